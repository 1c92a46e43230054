// Stand-in for the GPU image filtering library's lookup filter. The lookup table is a 512x512
// image of 8x8 squares of 64x64: blue picks the square, red and green the place within it.
package a.a.a.a.a;

import android.graphics.Bitmap;

/**
 * Maps each pixel through a colour lookup table. With no table set, pixels are left as they are.
 */
public class c_2 extends b_2 {

    private static final int SIZE = 512;

    private int[] table;

    /**
     * Sets the lookup table. A table the resources scaled on decoding is brought back to 512x512.
     */
    public void a(Bitmap lookup) {
        Bitmap scaled = lookup;
        if (lookup.getWidth() != SIZE || lookup.getHeight() != SIZE) {
            scaled = Bitmap.createScaledBitmap(lookup, SIZE, SIZE, false);
        }
        table = new int[SIZE * SIZE];
        scaled.getPixels(table, 0, SIZE, 0, 0, SIZE, SIZE);
    }

    /**
     * Blue (0-255) gives the square index 0-63 (row = index / 8, column = index % 8); red and
     * green give x and y within that square. The pixel's alpha is kept.
     */
    @Override
    public int a(int color) {
        if (table == null) {
            return color;
        }
        int red = (color >> 16) & 0xff;
        int green = (color >> 8) & 0xff;
        int blue = color & 0xff;
        int square = blue * 63 / 255;
        int x = (square % 8) * 64 + red * 63 / 255;
        int y = (square / 8) * 64 + green * 63 / 255;
        return (color & 0xff000000) | (table[y * SIZE + x] & 0x00ffffff);
    }
}
