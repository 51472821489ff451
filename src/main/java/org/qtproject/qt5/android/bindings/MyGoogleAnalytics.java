/*
 * Static wrapper that forwards game events to Firebase Analytics and mirrors each one to the debug
 * log. initGoogleAnalytics must run after MyQtActivity has an instance; it creates the singleton,
 * whose constructor fills the shared FirebaseAnalytics field from that activity. Until then every
 * logging method does nothing, because each one checks both static fields first.
 */
package org.qtproject.qt5.android.bindings;

import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

public class MyGoogleAnalytics {
    public static MyGoogleAnalytics m_instance=null;

    private static FirebaseAnalytics mFirebaseAnalytics=null;

    /**
     * Repeated calls keep the first instance, so the constructor and its Firebase lookup run only
     * once.
     */
    public static void initGoogleAnalytics() {
        if (m_instance==null) {
            m_instance = new MyGoogleAnalytics();
        }
    }

    public MyGoogleAnalytics() {
        // Stored in a static field shared by all the static methods below; relies on
        // MyQtActivity.m_instance already being set as the context.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(MyQtActivity.m_instance);
    }

    public static void postScore(long score) {
        if (m_instance!=null && mFirebaseAnalytics!=null) {
            final Bundle params = new Bundle();
            params.putLong("score", score);
            mFirebaseAnalytics.logEvent("post_score", params);

            final String message = String.format("FIREBASE=>postScore (%d)",score);
            Log.d(MyConstants.LOG_TAG, message);
        }
    }

    /**
     * Logs two events per call: post_score with both values, then level_up with only the level.
     * For example (1200, 5) yields post_score with score 1200 and level 5, and level_up with level
     * 5.
     */
    public static void postScoreLevel(long score,long level) {
        if (m_instance!=null && mFirebaseAnalytics!=null) {
            final Bundle params = new Bundle();
            params.putLong("score", score);
            params.putLong("level", level);
            mFirebaseAnalytics.logEvent("post_score", params);
            final Bundle params2 = new Bundle();
            params2.putLong("level", level);
            mFirebaseAnalytics.logEvent("level_up", params2);


            final String message = String.format("FIREBASE=>postScoreLevel (%d,%d)",score,level);
            Log.d(MyConstants.LOG_TAG, message);
        }
    }

    /**
     * Maps the arguments onto the item_name, value and virtual_currency_name parameters of the
     * spend_virtual_currency event.
     */
    public static void spendCurrency(String item_name, long value_spended, String currency) {
        if (m_instance!=null && mFirebaseAnalytics!=null){
            final Bundle params = new Bundle();
            params.putString("item_name", item_name);
            params.putLong("value", value_spended);
            params.putString("virtual_currency_name", currency);

            mFirebaseAnalytics.logEvent("spend_virtual_currency", params);


            final String message = String.format("FIREBASE=>spendCurrency (%s,%d,%s)", item_name, value_spended, currency);
            Log.d(MyConstants.LOG_TAG, message);
        }
    }

    /**
     * Sends the given event name with an empty parameter bundle.
     */
    public static void postEvent(String event) {
        if (m_instance!=null && mFirebaseAnalytics!=null) {
            final Bundle params = new Bundle();

            mFirebaseAnalytics.logEvent(event, params);


            final String message = String.format("FIREBASE=>postEvent (%s)",event);
            Log.d(MyConstants.LOG_TAG, message);
        }
    }

    public static void setUserData(String property, String value) {
        if (m_instance!=null && mFirebaseAnalytics!=null){
            mFirebaseAnalytics.setUserProperty(property, value);


            final String message = String.format("FIREBASE=>setUserData (%s,%s)",property,value);
            Log.d(MyConstants.LOG_TAG, message);
        }
    }

}
