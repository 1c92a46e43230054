// Stand-in for the GPU image filtering library's base filter, which leaves pixels as they are.
package a.a.a.a.a;

/**
 * The base filter. Subclasses change a(int) to map each pixel.
 */
public class b_2 {

    /**
     * Maps one ARGB pixel; the base filter returns it unchanged.
     */
    public int a(int color) {
        return color;
    }
}
