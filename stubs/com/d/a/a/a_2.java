// Stand-in for the colour picker library's positive-button listener.
package com.d.a.a;

import android.content.DialogInterface;

/**
 * Receives the selected colour and all the colours offered when the positive button is pressed.
 */
public interface a_2 {
    void a(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
