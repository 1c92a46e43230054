/*
 * Host callback the text sticker screen uses to pass its field once non-empty text is submitted.
 */
package com.lannemex.portrait.tulipphotoframes.av2.listeners;

import com.lannemex.portrait.tulipphotoframes.av2.utils.BackAwareEditText;

public interface TextSubmitListener {
    void onTextSubmitted(BackAwareEditText editText);
}
