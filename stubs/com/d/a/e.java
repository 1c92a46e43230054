// Stand-in for the colour picker library's colour-selected listener.
package com.d.a;

/**
 * Told the colour of each swatch the user taps.
 */
public interface e {
    void a(int selectedColor);
}
