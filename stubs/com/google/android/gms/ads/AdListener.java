// Stand-in for Google Mobile Ads' listener (not served here; there is no ad service).
package com.google.android.gms.ads;

public abstract class AdListener {
    /**
     * Only onAdClosed exists here; the real class has further callbacks.
     */
    public void onAdClosed() {
    }
}
