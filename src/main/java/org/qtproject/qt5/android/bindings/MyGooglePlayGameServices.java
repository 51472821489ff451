/*
 * Manages sign-in to Google Play Games through one static GoogleApiClient and exposes leaderboard
 * and achievement calls to the app. initGooglePlayGameServices builds the client against
 * MyQtActivity.m_instance, with the singleton as connection and failure listener. logIn connects;
 * a failed connection may launch a sign-in resolution whose result returns through
 * onActivityResult under RC_SIGN_IN. The flags mResolvingConnectionFailure, mSignInClicked and
 * mAutoStartSignInFlow coordinate that flow so only one resolution runs at a time. Score and
 * achievement calls do nothing, and the display calls show a dialog instead, unless the client is
 * connected.
 */
package org.qtproject.qt5.android.bindings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.example.games.basegameutils.BaseGameUtils;
import com.renvivia.bubbleblasterquest.R;

public class MyGooglePlayGameServices implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    // Client used to interact with Google APIs.
    public static GoogleApiClient mGoogleApiClient;

    // Are we currently resolving a connection failure?
    public static boolean mResolvingConnectionFailure = false;

    // Has the user clicked the sign-in button?
    public static boolean mSignInClicked = false;

    // Set to true to automatically start the sign in flow when the Activity starts.
    // Set to false to require the user to click the button in order to sign in.
    public static boolean mAutoStartSignInFlow = true;

    // Request code used to invoke sign in user interactions.
    private static final int RC_SIGN_IN = 9001;
    /**
     * Request code for the achievements and leaderboard screens; onActivityResult has no case for
     * it, so their results are ignored.
     */
    private static final int RC_UNUSED = 5001;
    private static final int RC_RESOLVE = 5000;

    public static MyGooglePlayGameServices m_instance=null;

    public static void initGooglePlayGameServices() {
        if (m_instance==null) {
            m_instance = new MyGooglePlayGameServices();
        }

        // A new client is built on every call, even when the singleton already exists, and
        // replaces the previous client reference.
        mGoogleApiClient = new GoogleApiClient.Builder(MyQtActivity.m_instance)
            .addConnectionCallbacks(m_instance)
            .addOnConnectionFailedListener(m_instance)
            .addApi(Games.API)
            .addScope(Games.SCOPE_GAMES)
            .build();
    }

    static public void logIn() {
        Log.d(MyConstants.LOG_TAG+"-MyGooglePlayGameServices", "logIn(): connecting");
        // Initialises lazily so logIn also works when initGooglePlayGameServices was never called.
        if (m_instance==null)
            initGooglePlayGameServices();

        // Marks the attempt as user-started so onConnectionFailed launches a resolution even after
        // auto sign-in has been switched off.
        mSignInClicked = true;
        mGoogleApiClient.connect();
    }

    static public void logOut() {
        Log.d(MyConstants.LOG_TAG+"-MyGooglePlayGameServices", "logOut()");
        mSignInClicked = false;
        // Signs out while the client is still connected, then disconnects it.
        Games.signOut(mGoogleApiClient);
        mGoogleApiClient.disconnect();
    }

    static public boolean isLoggedIn() {
        // False before initGooglePlayGameServices has built a client, so callers can check it at
        // any time.
        return mGoogleApiClient != null && mGoogleApiClient.isConnected();
    }

    static public void onStop() {
        Log.d(MyConstants.LOG_TAG+"-MyGooglePlayGameServices", "onStop(): disconnecting");
        // MyQtActivity.onDestroy calls this only when the singleton exists, which means the client
        // has been built.
        if (mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    public
    void onConnected(Bundle connectionHint) {
        Log.d(MyConstants.LOG_TAG+"-MyGooglePlayGameServices", "onConnected(): connected to Google APIs");

        // Fetches the signed-in player; a null result is only logged.
        Player p = Games.Players.getCurrentPlayer(mGoogleApiClient);
        if (p == null) {
            Log.w(MyConstants.LOG_TAG+"-MyGooglePlayGameServices", "mGamesClient.getCurrentPlayer() is NULL!");
        } else {
            p.getDisplayName();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.d(MyConstants.LOG_TAG + "-MyGooglePlayGameServices", "onConnectionSuspended(): attempting to connect");
        // Reconnects straight away, whatever the suspension cause.
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d(MyConstants.LOG_TAG+"-MyGooglePlayGameServices", "onConnectionFailed(): attempting to resolve");
        // A resolution is already in flight, so a second failure callback must not open another
        // sign-in screen.
        if (mResolvingConnectionFailure) {
            Log.d(MyConstants.LOG_TAG+"-MyGooglePlayGameServices", "onConnectionFailed(): already resolving");
            return;
        }

        // Launch the sign-in flow if the button was clicked or if auto sign-in is enabled
        if (mSignInClicked || mAutoStartSignInFlow) {
            // Both triggers are cleared first, so a later failure without a new logIn does not
            // relaunch the flow; auto sign-in therefore fires at most once.
            mAutoStartSignInFlow = false;
            mSignInClicked = false;
            mResolvingConnectionFailure = true;

            // Attempt to resolve the connection failure using BaseGameUtils.
            if (!BaseGameUtils.resolveConnectionFailure(MyQtActivity.m_instance,
                    mGoogleApiClient, connectionResult,
                    RC_SIGN_IN, "There was an issue with sign in.  Please try again later.")) {
                // A false result means no resolution is pending, so the guard is released for
                // later failures.
                mResolvingConnectionFailure = false;
            }

        }
    }

    static public void onActivityResult(int requestCode, int responseCode, Intent intent) {

        // Only RC_SIGN_IN is handled; results for any other request code, including the RC_UNUSED
        // screens, fall through.
        switch (requestCode) {
            case RC_SIGN_IN:
                mSignInClicked = false;
                mResolvingConnectionFailure = false;

                // On success the client reconnects now that the user has acted on the sign-in
                // screen; any other result shows the sign-in error string from resources.
                if (responseCode == Activity.RESULT_OK) {
                    mGoogleApiClient.connect();
                } else {
                    BaseGameUtils.showActivityResultError(MyQtActivity.m_instance,
                            requestCode, responseCode, R.string.signin_other_error);
                }
                break;
        }
    }

    static public void submitScore(String leaderBoardId, int score) {
        if (isLoggedIn()) {
            Games.Leaderboards.submitScore(mGoogleApiClient,
                    leaderBoardId,
                    score);
        }
    }

    static public void unLockAchivement(String achivement) {
        if (isLoggedIn()) {
            Games.Achievements.unlock(mGoogleApiClient, achivement);
        }
    }

    static public void showAchievements() {
        if (isLoggedIn()) {
            MyQtActivity.m_instance.startActivityForResult(Games.Achievements.getAchievementsIntent(mGoogleApiClient), RC_UNUSED);
        } else {
            BaseGameUtils.makeSimpleDialog(MyQtActivity.m_instance, MyQtActivity.m_instance.getString(R.string.achievements_not_available)).show();
        }
    }

    static public void showLeaderboard(String leaderBoardId) {
        if (isLoggedIn()) {
            // An empty id opens the list of all leaderboards, and a non-empty id opens that board
            // only.
            if (leaderBoardId.length()>0) {
                MyQtActivity.m_instance.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient, leaderBoardId), RC_UNUSED);
            } else {
                MyQtActivity.m_instance.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(mGoogleApiClient), RC_UNUSED);
            }
        } else {
            BaseGameUtils.makeSimpleDialog(MyQtActivity.m_instance, MyQtActivity.m_instance.getString(R.string.leaderboards_not_available)).show();
        }
    }

}
