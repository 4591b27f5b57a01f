// Stand-in for the Audience Network's ad colour scheme: accent a, body text b and title text c,
// each for a regular ad or for an app-install ad.
package com.facebook.ads.internal.adapters.a;

public class d {
    private final int[] regular;
    private final int[] appInstall;

    /** Each array holds the accent, body and title colours, in that order. */
    public d(int[] regular, int[] appInstall) {
        this.regular = regular;
        this.appInstall = appInstall;
    }

    public int a(boolean isAppInstall) {
        return (isAppInstall ? appInstall : regular)[0];
    }

    public int b(boolean isAppInstall) {
        return (isAppInstall ? appInstall : regular)[1];
    }

    public int c(boolean isAppInstall) {
        return (isAppInstall ? appInstall : regular)[2];
    }
}
