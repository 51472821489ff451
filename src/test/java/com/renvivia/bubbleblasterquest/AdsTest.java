/*
 * Drives the ad bindings through MyQtActivity as the game does, then checks what reaches the
 * game's natives, recorded in GameNatives.calls, along with the banner's and the interstitial's
 * state. Ads report a finished load through a callback posted to the main thread, so each test
 * calls idle before it reads a received flag or shows an ad.
 */
package com.renvivia.bubbleblasterquest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.qtproject.qt5.android.bindings.MyAdMob;
import org.qtproject.qt5.android.bindings.MyQtActivity;

public class AdsTest extends GameTest {

    @Test
    public void initAdsCreatesTheAdsOnceAndSendsBothFlagsEvery2500Ms() {
        MyQtActivity.initAds();
        AdView banner = MyAdMob.adView;
        // idle(0) runs both load callbacks and the first report, which sends one call for each
        // flag.
        idle(0);
        assertEquals(Arrays.asList("setAdBannerReceived(true)", "setAdInterstitialReceived(true)"),
                GameNatives.calls);

        // The flag is cleared by hand to show that each report sends its current value rather than
        // a stored true.
        MyAdMob.wasAdMobBannerReceived = false;
        // Nothing is sent at 2499 ms, and the next pair is sent at exactly 2500 ms.
        idle(2499);
        assertEquals(2, GameNatives.calls.size());
        idle(1);
        assertEquals(Arrays.asList("setAdBannerReceived(true)", "setAdInterstitialReceived(true)",
                "setAdBannerReceived(false)", "setAdInterstitialReceived(true)"), GameNatives.calls);

        // A repeated initAds keeps the same banner, and the call count shows that it adds no
        // second stream of reports.
        MyQtActivity.initAds();
        assertSame(banner, MyAdMob.adView);
        idle(2500);
        assertEquals("one timer sends the flags", 8, GameNatives.calls.size());
        // Destroying the activity stops the reports, so a later 2500 ms adds no calls.
        controller.pause().stop().destroy();
        idle(2500);
        assertEquals("none after destroy", 8, GameNatives.calls.size());
    }

    @Test
    public void showBannerAdPlacesAReceivedBannerOrHidesIt() {
        MyQtActivity.initAds();
        // Before the load callback has run, a show request leaves the banner hidden.
        MyQtActivity.showBannerAd(true, 10, 20, 300, 50);
        assertEquals(View.GONE, MyAdMob.adView.getVisibility());

        idle(0);
        MyQtActivity.showBannerAd(true, 10, 20, 300, 50);
        assertEquals(View.VISIBLE, MyAdMob.adView.getVisibility());
        assertSame(activity.findViewById(android.R.id.content), MyAdMob.adView.getParent());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) MyAdMob.adView.getLayoutParams();
        // The bounds pass through unchanged as whole pixels: 10, 20, 300, 50.
        assertEquals(Arrays.asList(10, 20, 300, 50),
                Arrays.asList(params.leftMargin, params.topMargin, params.width, params.height));

        MyQtActivity.showBannerAd(false, 0, 0, 0, 0);
        assertEquals(View.GONE, MyAdMob.adView.getVisibility());
    }

    @Test
    public void showInterstitialShowsAReceivedOneAndQuitsAfterItClosesWhenAsked() {
        MyQtActivity.initAds();
        MyQtActivity.showInterstitial();
        idle(0);
        assertTrue(MyAdMob.wasAdMobInterstitialReceived);

        MyQtActivity.showInterstitial();
        // Showing the ad clears isLoaded at once; the close callback then requests the next ad,
        // which loads on the following idle.
        assertFalse(MyAdMob.mInterstitialAd.isLoaded());
        idle(0);
        assertTrue("the next one is requested", MyAdMob.mInterstitialAd.isLoaded());
        assertFalse(activity.isFinishing());

        // Once quitAfter is set, the next close finishes the activity instead of loading another
        // ad.
        MyQtActivity.setQuitAfter();
        MyQtActivity.showInterstitial();
        idle(0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void setAdVolumeSetsTheAdsVolume() {
        MyQtActivity.setAdVolume(0.25f);
        assertEquals(List.of("setAppVolume 0.25"), logged("Ads"));
    }

    @Test
    public void aTapOnTheBannerReachesTheGame() {
        MyQtActivity.initAds();
        idle(0);
        // Clears the load reports so that only the call caused by the click remains.
        GameNatives.calls.clear();
        MyAdMob.adView.performClick();
        assertEquals(Arrays.asList("setAdBannerClicked()"), GameNatives.calls);
    }
}
