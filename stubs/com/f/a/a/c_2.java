// Stand-in for the chosen-image class of the image chooser library (not served), which the app
// calls under the short name com.f.a.a.c_2.
package com.f.a.a;

/**
 * One chosen picture, held in a file of the app's own.
 */
public class c_2 {
    private final String path;

    public c_2(String path) {
        this.path = path;
    }

    /**
     * Returns the path of the file holding the picture.
     */
    public String a() {
        return path;
    }
}
