/*
 * Single-method callback that hands a String result to its implementer.
 */
package com.lannemex.portrait.tulipphotoframes.av2.listeners;

public interface StringCallback {
    void accept(String result);
}
