// Stand-in for Google Mobile Ads' banner (not served here; there is no ad service): an empty view
// that takes its place in the layout.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loads nothing; the real banner requests an ad.
     */
    public void loadAd(AdRequest request) {
    }
}
