package com.lannemex.portrait.tulipphotoframes.av2.drawer;

import android.app.Activity;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Names the files that finished pictures are saved to, in a folder of the public Pictures
 * directory.
 */
public class ImageFileSaver {

    /**
     * The folder of that name in the public Pictures directory. It may not exist yet.
     */
    public static File getFolder(String folderName) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folderName);
    }

    /**
     * Returns a PNG file in the folder whose name is taken from the current time, for example
     * IMG_20240131_142501_123.png, with "_1", "_2", ... added while that name is already taken.
     * The file itself is not created; the caller writes it. The folder is made when missing, and
     * null is returned when it cannot be. The activity is not used.
     */
    public static File createOutputFile(Activity activity, String folderName) {
        File folder = getFolder(folderName);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            return null;
        }
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        File file = new File(folder, name + ".png");
        int count = 1;
        while (file.exists()) {
            file = new File(folder, name + "_" + count + ".png");
            count++;
        }
        return file;
    }
}
