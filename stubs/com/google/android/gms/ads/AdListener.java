package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's listener: what an ad reports, called on the main thread.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdClicked() {
    }
}
