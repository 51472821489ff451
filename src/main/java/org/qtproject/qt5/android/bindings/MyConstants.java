/*
 * Holds shared string constants: app and package names, ad identifiers, the log tag used by the
 * other classes, and the lives-full notification text.
 */
package org.qtproject.qt5.android.bindings;

public final class MyConstants {


    public static final String APP_NAME = "Bubble Blaster Quest";
    public static final String PACKAGE_NAME = "com.renvivia.bubbleblasterquest";
    public static final String ADMOB_ID = "YOUR_ADMOB_APP_ID";
    public static final String ADMOB_AD_BANNER_ID = "YOUR_ADMOB_BANNER_AD_UNIT_ID";
    public static final String ADMOB_AD_INTERSTITIAL_ID = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";

    /**
     * Base tag for the debug logs of the analytics, game services and activity classes.
     */
    public static final String LOG_TAG = "MyApp";
    public static final String AMAZON_ADS_APP_KEY = "YOUR_AMAZON_ADS_APP_KEY";

    public static final String NOTIFICATION_MESSAGE = "Lives full! Come back and play to get through the next level!";


    /**
     * Throwing here blocks instantiation even through reflection.
     */
    private MyConstants() {
        throw new AssertionError();
    }
}
