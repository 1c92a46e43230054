// Stand-in for the listener interface of the image chooser library (not served), which the app
// calls under the short name com.f.a.a.g.
package com.f.a.a;

/**
 * Told by the chooser {@link h} how a pick or capture ended.
 */
public interface g {
    /**
     * One picture was chosen; it now lies in the file the chooser named.
     */
    void a(c_2 file);

    /**
     * Several pictures were chosen.
     */
    void a(d result);

    /**
     * The picture could not be had; the message says why.
     */
    void a(String message);
}
