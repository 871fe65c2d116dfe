// Stand-in for the banner ad view of Google's ads SDK, which no registry here serves: a plain
// view that takes the ad request and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    private AdRequest request;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stores the request only; the SDK view would load an ad.
     */
    public void loadAd(AdRequest request) {
        this.request = request;
    }
}
