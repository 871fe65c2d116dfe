package com.drasatec.numbercontinue.number.learninggames;

import android.content.Context;
import android.os.Bundle;

/**
 * Consent for the banner ad. The app collects no consent, so every ad request asks for
 * non-personalised ads.
 */
public class GDPR {

    /**
     * The context is not read; each call returns a new bundle holding only this one extra.
     */
    public static Bundle getBundleAd(Context context) {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }
}
