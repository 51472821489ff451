/*
 * Base for the Robolectric tests. Before each test it resets the bindings' static fields and then
 * launches MyQtActivity through setup, so every test starts with a fresh activity, no ads, no
 * client and no signed-in player. These static fields live for the whole test run, so a field left
 * out of the reset would carry one test's state into the next.
 */
package com.renvivia.bubbleblasterquest;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.qtproject.qt5.android.bindings.MyAdMob;
import org.qtproject.qt5.android.bindings.MyGoogleAnalytics;
import org.qtproject.qt5.android.bindings.MyGooglePlayGameServices;
import org.qtproject.qt5.android.bindings.MyQtActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * Launches MyQtActivity as Android does, with the game's natives played by GameNatives. The
 * bindings' static state outlives a test, so it is cleared first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.qtproject.qt5.android.bindings", shadows = GameNatives.class)
public abstract class GameTest {
    /**
     * Kept so a test can drive later lifecycle steps, such as pause, stop and destroy.
     */
    protected ActivityController<MyQtActivity> controller;
    protected MyQtActivity activity;

    @Before
    public void launch() {
        GameNatives.calls.clear();
        // With no player property set, a connect fails until a test sets one.
        System.clearProperty("games.player");
        MyQtActivity.quitAfter = false;
        MyAdMob.m_instance = null;
        MyAdMob.adView = null;
        MyAdMob.wasAdMobBannerReceived = false;
        MyAdMob.wasAdMobInterstitialReceived = false;
        MyGooglePlayGameServices.m_instance = null;
        MyGooglePlayGameServices.mGoogleApiClient = null;
        // Makes the first failed connection start the sign-in screen again, as it does on a fresh
        // launch.
        MyGooglePlayGameServices.mAutoStartSignInFlow = true;
        MyGooglePlayGameServices.mResolvingConnectionFailure = false;
        MyGoogleAnalytics.m_instance = null;
        // The launch comes after the reset, so the activity sees clean static state.
        controller = Robolectric.buildActivity(MyQtActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Returns the messages for the tag in the order they were logged, so a test can compare the
     * whole list at once.
     */
    protected static List<String> logged(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
            messages.add(item.msg);
        return messages;
    }

    protected static void idle(long millis) {
        // Runs the main-looper work that falls due within the given milliseconds of fake time;
        // idle(0) runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
