package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Google Mobile Ads SDK entry point; the ad service is not rebuilt. It logs the
 * app id and the volume it is given.
 */
public class MobileAds {
    static final String TAG = "Ads";

    public static void initialize(Context context, String applicationId) {
        Log.i(TAG, "initialize " + applicationId);
    }

    public static void setAppVolume(float volume) {
        Log.i(TAG, "setAppVolume " + volume);
    }
}
