/*
 * Checks MyGooglePlayGameServices against a client that takes the device's player from the
 * games.player system property: when the property is set, connect succeeds on the next main-looper
 * pass, and when it is not, the connection fails and offers a sign-in screen as the resolution.
 * The tests cover logging in and out, the single sign-in screen and its result, scores and
 * achievements being sent or dropped, and the achievement and leaderboard screens, or the dialogs
 * shown instead when signed out. signIn sets the player before logIn, so the posted connect
 * succeeds once idle(0) runs it.
 */
package com.renvivia.bubbleblasterquest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.List;

import org.junit.Test;
import org.qtproject.qt5.android.bindings.MyGooglePlayGameServices;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

public class PlayGamesTest extends GameTest {

    private void signIn() {
        // The property is read when the posted connect runs, so setting it any time before idle(0)
        // is enough.
        System.setProperty("games.player", "Ann");
        MyGooglePlayGameServices.initGooglePlayGameServices();
        MyGooglePlayGameServices.logIn();
        idle(0);
    }

    private static String dialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void logInConnectsTheDevicePlayerAndLogOutOrDestroyDisconnects() {
        signIn();
        assertTrue(MyGooglePlayGameServices.isLoggedIn());
        MyGooglePlayGameServices.logOut();
        assertFalse(MyGooglePlayGameServices.isLoggedIn());

        MyGooglePlayGameServices.logIn();
        idle(0);
        assertTrue(MyGooglePlayGameServices.isLoggedIn());
        // Destroying the activity disconnects the client, just as logOut does.
        controller.pause().stop().destroy();
        assertFalse(MyGooglePlayGameServices.isLoggedIn());
    }

    @Test
    public void aFailedConnectionStartsTheSignInOnceAndItsOkResultReconnects() {
        // With no player set, the first failure starts the sign-in screen, and a second failed
        // logIn starts nothing more, so exactly one screen is queued.
        MyGooglePlayGameServices.logIn();
        idle(0);
        MyGooglePlayGameServices.logIn();
        idle(0);
        IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.games.SIGN_IN", signIn.intent.getAction());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // The player is set before the OK result arrives, because the reconnect that follows reads
        // it.
        System.setProperty("games.player", "Ann");
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, null);
        idle(0);
        assertTrue(MyGooglePlayGameServices.isLoggedIn());
    }

    @Test
    public void aSignInResultOtherThanOkShowsTheError() {
        MyGooglePlayGameServices.logIn();
        idle(0);
        IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        // A cancelled sign-in shows the signin_other_error text and leaves the player signed out.
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
        assertEquals(activity.getString(R.string.signin_other_error), dialogMessage());
        assertFalse(MyGooglePlayGameServices.isLoggedIn());
    }

    @Test
    public void scoresAndAchievementsAreSentWhenSignedInAndDroppedWhenNot() {
        MyGooglePlayGameServices.initGooglePlayGameServices();
        MyGooglePlayGameServices.submitScore("board", 100);
        MyGooglePlayGameServices.unLockAchivement("first_win");
        // Before sign-in, both calls are dropped and nothing is logged under Games.
        assertTrue(logged("Games").isEmpty());

        signIn();
        MyGooglePlayGameServices.submitScore("board", 100);
        MyGooglePlayGameServices.unLockAchivement("first_win");
        // Once signed in, each call logs one line, in the order the calls were made.
        assertEquals(List.of("submitScore board 100", "unlock first_win"), logged("Games"));
    }

    @Test
    public void showAchievementsAndLeaderboardsOpenTheirScreensWhenSignedIn() {
        signIn();
        MyGooglePlayGameServices.showAchievements();
        Intent achievements = shadowOf(activity).getNextStartedActivity();
        MyGooglePlayGameServices.showLeaderboard("board");
        Intent leaderboard = shadowOf(activity).getNextStartedActivity();
        // An empty id opens the screen with all leaderboards, while a named one is passed as the
        // leaderboardId extra.
        MyGooglePlayGameServices.showLeaderboard("");
        Intent all = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS", achievements.getAction());
        assertEquals("com.google.android.gms.games.SHOW_LEADERBOARD", leaderboard.getAction());
        assertEquals("board", leaderboard.getStringExtra("leaderboardId"));
        assertEquals("com.google.android.gms.games.SHOW_ALL_LEADERBOARDS", all.getAction());
    }

    @Test
    public void showAchievementsAndLeaderboardsSayTheyAreNotAvailableWhenSignedOut() {
        MyGooglePlayGameServices.initGooglePlayGameServices();
        // When signed out, each request shows its own not-available text and starts no activity.
        MyGooglePlayGameServices.showAchievements();
        assertEquals(activity.getString(R.string.achievements_not_available), dialogMessage());
        MyGooglePlayGameServices.showLeaderboard("board");
        assertEquals(activity.getString(R.string.leaderboards_not_available), dialogMessage());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
