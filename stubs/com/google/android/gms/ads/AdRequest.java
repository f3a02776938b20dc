/*
 * Stand-in for the ad service's request (com.google.android.gms.ads.AdRequest): built with its
 * Builder and handed to the stand-in AdView, which loads nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
