/* Plain stand-in for the Google Mobile Ads SDK (not to be had): an ad size in dp; only the
   banner size the app asks for. Written from the app's calls. */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    private final int widthDp;
    private final int heightDp;

    private AdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    int getHeightDp() {
        return heightDp;
    }
}
