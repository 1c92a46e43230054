package com.lannemex.portrait.tulipphotoframes.av2.drawer;

/**
 * One entry of the related-apps list. View type 1 is an app, and view type 2 is a sponsored slot
 * that leaves the other fields empty.
 */
public class AppItem {
    private int viewType;
    private String appLogo;
    private String appName;
    private String appUrl;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getAppLogo() {
        return appLogo;
    }

    public void setAppLogo(String appLogo) {
        this.appLogo = appLogo;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }
}
