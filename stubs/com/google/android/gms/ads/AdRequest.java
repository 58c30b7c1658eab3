// Stand-in for Google Mobile Ads' request (not served here; there is no ad service).
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        /**
         * Builds an empty request; no options can be set.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
