package com.renvivia.bubbleblasterquest;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.qtproject.qt5.android.bindings.MyQtActivity;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * The native Qt game's side of MyQtActivity's three natives, which the game registers on a device:
 * each call is kept and logged. It extends ShadowActivity, as the shadow of an activity must.
 */
@Implements(MyQtActivity.class)
public class GameNatives extends ShadowActivity {
    public static final List<String> calls = new ArrayList<>();

    @Implementation
    protected static void setAdBannerClicked() {
        received("setAdBannerClicked()");
    }

    @Implementation
    protected static void setAdBannerReceived(String receivedString) {
        received("setAdBannerReceived(" + receivedString + ")");
    }

    @Implementation
    protected static void setAdInterstitialReceived(String receivedString) {
        received("setAdInterstitialReceived(" + receivedString + ")");
    }

    private static void received(String call) {
        calls.add(call);
        Log.i("Game", call);
    }
}
