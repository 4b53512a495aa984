/* Plain stand-in for the Google Mobile Ads SDK (not to be had): an empty ad request and its
   builder. Written from the app's calls. */
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
