// Stand-in for the Facebook Audience Network SDK, an ad service that is not rebuilt here:
// it never serves an ad, so every load ends in onError.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * onError fires synchronously inside loadAd here, while the real SDK reports it asynchronously
     * after a network request.
     */
    public void loadAd() {
        if (listener != null) {
            listener.onError(this, new AdError("No ad available"));
        }
    }

    public void show() {
    }
}
