package com.lannemex.portrait.tulipphotoframes.av2.utils;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;

/**
 * An edit field that reports the back key before the soft keyboard handles it, so a listener can
 * react while the keyboard is still closing.
 */
public class BackAwareEditText extends AppCompatEditText {

    private OnBackPressedListener onBackPressedListener;

    public BackAwareEditText(Context context) {
        super(context);
    }

    public BackAwareEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackAwareEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnBackPressedListener(OnBackPressedListener onBackPressedListener) {
        this.onBackPressedListener = onBackPressedListener;
    }

    /**
     * The listener hears the release of the back key. The key still goes on to the default
     * handling, which closes the keyboard.
     */
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && onBackPressedListener != null) {
            onBackPressedListener.onBackPressed(this);
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public interface OnBackPressedListener {
        void onBackPressed(BackAwareEditText editText);
    }
}
