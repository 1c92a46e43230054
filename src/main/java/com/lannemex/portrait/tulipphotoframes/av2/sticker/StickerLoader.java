package com.lannemex.portrait.tulipphotoframes.av2.sticker;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Lists the sticker categories and images under assets/stickers. Each category is a folder there.
 */
public class StickerLoader {

    /**
     * The folder names under assets/stickers, in the order AssetManager lists them. An unreadable
     * folder gives an empty list. A device lists the folders themselves; Robolectric lists the
     * files in them as "folder/file", so only the part before the first "/" is kept, once.
     */
    public static ArrayList<String> getFolderNames(Context context) {
        ArrayList<String> names = new ArrayList<>();
        try {
            for (String entry : context.getAssets().list("stickers")) {
                String name = entry.contains("/") ? entry.substring(0, entry.indexOf("/")) : entry;
                if (!names.contains(name)) {
                    names.add(name);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return names;
    }

    /**
     * Asset paths "stickers/&lt;folder&gt;/&lt;file&gt;" of the folder's images, for
     * getAssets().open or, after "file:///android_asset/", for Glide.
     */
    public static ArrayList<String> getFolderImages(String folder, Context context) throws IOException {
        ArrayList<String> images = new ArrayList<>();
        for (String file : context.getAssets().list("stickers/" + folder)) {
            images.add("stickers/" + folder + "/" + file);
        }
        return images;
    }
}
