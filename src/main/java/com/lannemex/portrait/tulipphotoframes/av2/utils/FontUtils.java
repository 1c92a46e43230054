package com.lannemex.portrait.tulipphotoframes.av2.utils;

import java.util.ArrayList;

/**
 * The font and pattern asset paths shared by FramesActivity, which fills them, and the text-sticker
 * lists, which show them. Both lists start empty and are never null.
 */
public class FontUtils {
    private static ArrayList<String> fontList = new ArrayList<>();
    private static ArrayList<String> patternList = new ArrayList<>();

    /**
     * Asset-relative font paths such as "fonts/a.ttf".
     */
    public static ArrayList<String> getFontList() {
        return fontList;
    }

    /**
     * Keeps the given list itself, not a copy.
     */
    public static void setFontList(ArrayList<String> fontList) {
        FontUtils.fontList = fontList;
    }

    /**
     * Pattern image URIs such as "file:///android_asset/pattern/a.png".
     */
    public static ArrayList<String> getPatternList() {
        return patternList;
    }

    /**
     * Keeps the given list itself, not a copy.
     */
    public static void setPatternList(ArrayList<String> patternList) {
        FontUtils.patternList = patternList;
    }
}
