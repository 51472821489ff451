/*
 * Checks that MyGoogleAnalytics drops every call made before initGoogleAnalytics and afterwards
 * turns each game call into analytics events or a user property, read back from the log under the
 * FirebaseAnalytics tag. One postScoreLevel call yields two events: a score post that carries the
 * level and a level_up.
 */
package com.renvivia.bubbleblasterquest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.qtproject.qt5.android.bindings.MyGoogleAnalytics;

public class AnalyticsTest extends GameTest {

    private static void playAll() {
        MyGoogleAnalytics.postScore(1200);
        MyGoogleAnalytics.postScoreLevel(1500, 4);
        MyGoogleAnalytics.spendCurrency("bomb", 30, "coins");
        MyGoogleAnalytics.postEvent("tutorial_done");
        MyGoogleAnalytics.setUserData("difficulty", "hard");
    }

    @Test
    public void callsBeforeInitAreDroppedAndAfterItTheirEventsAreSent() {
        playAll();
        // None of the five calls before init leaves any entry under the tag.
        assertTrue(logged("FirebaseAnalytics").isEmpty());

        MyGoogleAnalytics.initGoogleAnalytics();
        playAll();
        assertEquals(List.of("event post_score score=1200",
                "event post_score level=4 score=1500",
                "event level_up level=4",
                "event spend_virtual_currency item_name=bomb virtual_currency_name=coins value=30",
                "event tutorial_done",
                "user property difficulty=hard"), logged("FirebaseAnalytics"));
    }
}
