/*
 * Logs scores and unlocks and returns bare screen intents instead of calling the Play Games
 * service.
 */
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for the Play Games API; the service is not rebuilt. Scores and achievements are logged
 * with their values, and each screen is an intent that says what it shows.
 */
public final class Games {
    static final String TAG = "Games";

    public static final String API = "Games.API";
    public static final String SCOPE_GAMES = "https://www.googleapis.com/auth/games";

    public static void signOut(GoogleApiClient client) {
        Log.i(TAG, "signOut");
        client.disconnect();
    }

    public static final class Players {
        public static Player getCurrentPlayer(GoogleApiClient client) {
            final String name = GoogleApiClient.signedInPlayer();
            if (!client.isConnected() || name == null)
                return null;
            return new Player() {
                public String getDisplayName() {
                    return name;
                }
            };
        }
    }

    public static final class Leaderboards {
        /**
         * Unlike Play Games, nothing reaches a leaderboard; the score is only logged.
         */
        public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            Log.i(TAG, "submitScore " + leaderboardId + " " + score);
        }

        public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
            return new Intent("com.google.android.gms.games.SHOW_LEADERBOARD")
                    .putExtra("leaderboardId", leaderboardId);
        }

        public static Intent getAllLeaderboardsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.SHOW_ALL_LEADERBOARDS");
        }
    }

    public static final class Achievements {
        public static void unlock(GoogleApiClient client, String id) {
            Log.i(TAG, "unlock " + id);
        }

        public static Intent getAchievementsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
        }
    }
}
