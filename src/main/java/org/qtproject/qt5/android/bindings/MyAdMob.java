/*
 * Holds one banner view and one full-screen ad in static fields, and builds, loads, places and
 * shows them on the activity's main thread through runOnUiThread. The ad listeners are the only
 * writers of the two received flags in this class, and they also forward banner taps to the
 * activity. The constructor starts the ads SDK. createAdBanner must have run before
 * showAdMobBannerAd, and createInterstitial before showAdMobInterstitial, because the show methods
 * use adView and mInterstitialAd directly.
 */
package org.qtproject.qt5.android.bindings;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

/**
 * Static wrapper around one AdMob banner and one interstitial. The "received" flags are polled by
 * MyQtActivity and passed on to native code.
 */
public class MyAdMob {
    public static MyAdMob m_instance = null;

    /**
     * Null until the posted work in createAdBanner runs on the main thread; showAdMobBannerAd
     * needs it set.
     */
    public static AdView adView = null;
    /**
     * Replaced on each createInterstitial call; after a close, the same object is loaded again
     * rather than rebuilt.
     */
    public static InterstitialAd mInterstitialAd = null;

    /**
     * Set true by the banner listener once a load finishes; nothing in this class sets it back to
     * false.
     */
    public static boolean wasAdMobBannerReceived = false;
    /**
     * True from a finished interstitial load until that ad closes, so a caller can tell whether
     * one is ready to show.
     */
    public static boolean wasAdMobInterstitialReceived = false;

    public MyAdMob() {
        // MyQtActivity.m_instance must already be set, because it is the context handed to the
        // SDK.
        MobileAds.initialize(MyQtActivity.m_instance, MyConstants.ADMOB_ID);
    }

    /**
     * The next interstitial is requested each time one closes; after setQuitAfter the game quits
     * instead.
     */
    static public void createInterstitial() {
        // The method returns before the ad exists, so mInterstitialAd can still be null right
        // after the call; the load result arrives later through onAdLoaded.
        MyQtActivity.m_instance.runOnUiThread(new Runnable() {
            public void run() {
                mInterstitialAd = new InterstitialAd(MyQtActivity.m_instance);
                mInterstitialAd.setAdUnitId(MyConstants.ADMOB_AD_INTERSTITIAL_ID);
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        wasAdMobInterstitialReceived = true;
                    }

                    @Override
                    public void onAdClosed() {
                        // Cleared before any reload so a closed ad is never reported as ready;
                        // onAdLoaded sets it again when the next load finishes.
                        wasAdMobInterstitialReceived = false;
                        // quitAfter is read when the ad closes, so setting it at any point before
                        // then ends the activity instead of requesting another ad.
                        if (MyQtActivity.quitAfter)
                            MyQtActivity.m_instance.finish();
                        else
                            mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    }
                });
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    /**
     * The banner lies over the game in the activity's window and stays hidden until
     * showAdMobBannerAd places it.
     */
    static public void createAdBanner() {
        MyQtActivity.m_instance.runOnUiThread(new Runnable() {
            public void run() {
                adView = new AdView(MyQtActivity.m_instance);
                adView.setAdSize(AdSize.SMART_BANNER);
                adView.setAdUnitId(MyConstants.ADMOB_AD_BANNER_ID);
                // Starts hidden so the banner takes no space until showAdMobBannerAd gives it real
                // bounds.
                adView.setVisibility(View.GONE);
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        wasAdMobBannerReceived = true;
                    }

                    @Override
                    public void onAdClicked() {
                        // Hands the tap to MyQtActivity.setAdBannerClicked, the static method
                        // through which the game's native side hears of it.
                        MyQtActivity.setAdBannerClicked();
                    }
                });
                // addContentView lays the banner over the existing content in the window's content
                // frame; the 0×0 size is only a placeholder until showAdMobBannerAd sets real
                // params.
                MyQtActivity.m_instance.addContentView(adView, new FrameLayout.LayoutParams(0, 0));
                adView.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    static public void setAdMobAdVolume(float theVolume) {
        // The volume goes straight to the SDK, which expects a value from 0 to 1, e.g. 0.25 for a
        // quarter of full volume.
        MobileAds.setAppVolume(theVolume);
    }

    static public void showAdMobInterstitial() {
        MyQtActivity.m_instance.runOnUiThread(new Runnable() {
            public void run() {
                // A call made before an ad has loaded does nothing and is not queued, so the
                // caller has to ask again later.
                if (mInterstitialAd.isLoaded())
                    mInterstitialAd.show();
            }
        });
    }

    /**
     * Places the banner at (x, y) in pixels with the given size, or hides it when show is false.
     */
    static public void showAdMobBannerAd(final boolean show, final float x, final float y, final float width, final float height) {
        MyQtActivity.m_instance.runOnUiThread(new Runnable() {
            public void run() {
                if (show) {
                    // The int casts truncate toward zero, e.g. x = 10.9 gives leftMargin 10; width
                    // and height become the view's size in pixels.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) width, (int) height);
                    params.leftMargin = (int) x;
                    params.topMargin = (int) y;
                    // New params are set on every show, so a banner that is already visible can be
                    // moved or resized.
                    adView.setLayoutParams(params);
                    adView.setVisibility(View.VISIBLE);
                } else {
                    // A hidden banner stays attached and keeps its last params, so the next show
                    // only needs to set new bounds.
                    adView.setVisibility(View.GONE);
                }
            }
        });
    }
}
