// Stand-in for the colour picker library's dialog builder. The dialog offers `density` colour
// swatches spread evenly round the hue circle (full saturation and value); a tap selects one.
package com.d.a.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.GridLayout;

import com.d.a.c_2;
import com.d.a.e;

/**
 * Builds the colour picker dialog. The first swatch starts selected.
 */
public class b_2 {

    private static final int COLUMNS = 4;

    private final Context context;
    private String title;
    private c_2.a_2 wheelType;
    private int density;
    private e selectedListener;
    private String positiveText;
    private a_2 positiveListener;
    private String negativeText;
    private DialogInterface.OnClickListener negativeListener;

    private int selectedColor;
    private View selectedSwatch;

    private b_2(Context context) {
        this.context = context;
    }

    public static b_2 a(Context context) {
        return new b_2(context);
    }

    public b_2 a(String title) {
        this.title = title;
        return this;
    }

    public b_2 a(c_2.a_2 wheelType) {
        this.wheelType = wheelType;
        return this;
    }

    /**
     * Sets the number of swatches.
     */
    public b_2 a(int density) {
        this.density = density;
        return this;
    }

    public b_2 a(e listener) {
        this.selectedListener = listener;
        return this;
    }

    public b_2 a(String text, a_2 listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }

    public b_2 a(String text, DialogInterface.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }

    /**
     * Builds the dialog; the caller shows it.
     */
    public AlertDialog a() {
        final Integer[] colors = new Integer[density];
        for (int i = 0; i < density; i++) {
            colors[i] = Color.HSVToColor(new float[]{360.0f * i / density, 1.0f, 1.0f});
        }

        float scale = context.getResources().getDisplayMetrics().density;
        int size = Math.round(48 * scale);
        int margin = Math.round(6 * scale);

        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(COLUMNS);
        grid.setPadding(margin, margin, margin, margin);
        for (int i = 0; i < density; i++) {
            final int color = colors[i];
            final View swatch = new View(context);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(margin, margin, margin, margin);
            swatch.setLayoutParams(params);
            swatch.setBackground(swatchDrawable(color, false, scale));
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(swatch, color, scale);
                    if (selectedListener != null) {
                        selectedListener.a(color);
                    }
                }
            });
            grid.addView(swatch);
            if (i == 0) {
                select(swatch, color, scale);
            }
        }

        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(grid)
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (positiveListener != null) {
                            positiveListener.a(dialog, selectedColor, colors);
                        }
                    }
                })
                .setNegativeButton(negativeText, negativeListener)
                .create();
    }

    /**
     * Marks the swatch with a border and unmarks the one selected before.
     */
    private void select(View swatch, int color, float scale) {
        if (selectedSwatch != null) {
            selectedSwatch.setBackground(swatchDrawable(selectedColor, false, scale));
        }
        selectedSwatch = swatch;
        selectedColor = color;
        swatch.setBackground(swatchDrawable(color, true, scale));
    }

    private static GradientDrawable swatchDrawable(int color, boolean selected, float scale) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        if (selected) {
            drawable.setStroke(Math.round(4 * scale), Color.DKGRAY);
        }
        return drawable;
    }
}
