// Stand-in for the StartApp SDK's SplashConfig; only its Orientation enum is used.
package com.startapp.android.publish.ads.splash;

public class SplashConfig {

    public enum Orientation {
        PORTRAIT
    }
}
