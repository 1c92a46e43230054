// Stand-in for the several-images result of the image chooser library (not served), which the app
// calls under the short name com.f.a.a.d. The app only receives it, so it carries nothing.
package com.f.a.a;

/**
 * Several chosen pictures. The chooser here picks one picture at a time and never hands this out.
 */
public class d {
}
