// Stand-in for the GPU image filtering library's renderer. The filtering is done on the CPU:
// every pixel of the image is passed through the filter.
package a.a.a.a.a;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Holds an image and a filter, and draws the one through the other.
 */
public class a_2 {

    private Bitmap image;
    private b_2 filter = new b_2();

    public a_2(Context context) {
    }

    /**
     * Sets the image to filter.
     */
    public void a(Bitmap bitmap) {
        image = bitmap;
    }

    /**
     * Sets the filter.
     */
    public void a(b_2 filter) {
        this.filter = filter;
    }

    /**
     * Returns a new bitmap of the image drawn through the filter; the image is left as it is.
     */
    public Bitmap b() {
        int width = image.getWidth();
        int height = image.getHeight();
        int[] pixels = new int[width * height];
        image.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = filter.a(pixels[i]);
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
