// Stand-in for the colour picker library's picker view; only its wheel-type enum is used.
package com.d.a;

public class c_2 {

    /**
     * The wheel type. The stand-in dialog stores it but draws every type the same way.
     */
    public enum a_2 {
        FLOWER, CIRCLE
    }
}
