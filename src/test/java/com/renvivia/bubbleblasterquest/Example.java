package com.renvivia.bubbleblasterquest;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.qtproject.qt5.android.bindings.MyAdMob;
import org.qtproject.qt5.android.bindings.MyGoogleAnalytics;
import org.qtproject.qt5.android.bindings.MyGooglePlayGameServices;
import org.qtproject.qt5.android.bindings.MyNotifier;
import org.qtproject.qt5.android.bindings.MyQtActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * One short game session, with Robolectric as the Android host: Android launches MyQtActivity,
 * and this plays the native Qt game's part, calling the bindings as the game does over JNI while
 * GameNatives answers the three natives. Run it with
 * mvn -q test -Dtest=Example -Drobolectric.logging=stdout
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.qtproject.qt5.android.bindings", shadows = GameNatives.class)
public class Example {

    private static void play(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void oneGameSession() {
        System.setProperty("games.player", "Ann");
        Robolectric.buildActivity(MyQtActivity.class).setup();
        MyQtActivity.hideSplashScreen();
        play(300);
        System.out.println("splash removed: " + (MyQtActivity.mySplashView.getParent() == null));

        MyQtActivity.initAds();
        play(2500);
        MyQtActivity.showBannerAd(true, 0, 0, 320, 50);
        System.out.println("banner shown: " + (MyAdMob.adView.getVisibility() == View.VISIBLE));

        MyGooglePlayGameServices.initGooglePlayGameServices();
        MyGooglePlayGameServices.logIn();
        play(0);
        System.out.println("signed in: " + MyGooglePlayGameServices.isLoggedIn());
        MyGooglePlayGameServices.submitScore("main_leaderboard", 4200);

        MyGoogleAnalytics.initGoogleAnalytics();
        MyGoogleAnalytics.postEvent("level_complete");

        MyNotifier.notifyLivesFull(60001);
        MyQtActivity.showMessage("Level 1", "Cleared!");
        System.out.println("message shown: " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }
}
