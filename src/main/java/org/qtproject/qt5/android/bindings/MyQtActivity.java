/*
 * Qt activity that also acts as the hub for the native Qt side. It stores itself in the static
 * m_instance that every helper class uses, and exposes static methods for ads, dialogs, immersive
 * mode and a splash view. onCreate lays a full-window splash view over the window until
 * hideSplashScreen removes it. initAds creates the ad objects and starts a repeating timer that
 * reports their load state through native callbacks. Lifecycle methods forward to the ad banner
 * and to game services, and immersive full-screen is re-applied after dialogs, key presses and
 * resume.
 */
package org.qtproject.qt5.android.bindings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

public class MyQtActivity extends QtActivity {

    /**
     * Set in the constructor; MyNotifier, MyGoogleAnalytics and MyGooglePlayGameServices read it,
     * so they work only after the activity has been constructed.
     */
    public static MyQtActivity m_instance = null;


    /**
     * Bundle from the most recent onCreate, null on a fresh start.
     */
    public static Bundle mySavedInstanceState;

    public static boolean quitAfter = false;
    public static String m_message;
    public static String m_title;

    /**
     * Created in onCreate and removed by hideSplashScreen; viewGroup stays null when the decor
     * root is not a ViewGroup or the setup throws first.
     */
    public static View mySplashView = null;
    public static ViewGroup viewGroup = null;
    /**
     * Repeating poll timer from initAds, kept so a later initAds or onDestroy can cancel it.
     */
    public static CountDownTimer myAdTimer = null;

    /**
     * Records the newest instance; a recreated activity overwrites the reference.
     */
    public MyQtActivity(){
        super();
        m_instance = this;
    }



    /**
     * The ad objects are created only once; each call restarts the polling timer, which
     * onDestroy cancels.
     */
    static public void initAds(){
        if (MyAdMob.m_instance==null) {
            MyAdMob.m_instance = new MyAdMob();
            MyAdMob.createInterstitial();
            MyAdMob.createAdBanner();
        }
        m_instance.runOnUiThread(new Runnable() {
            public void run() {
                if (myAdTimer!=null)
                    myAdTimer.cancel();
                // The timer is created on the UI thread because CountDownTimer uses the Looper of
                // the thread that creates it. A Long.MAX_VALUE duration makes it effectively
                // endless, ticking every 2500 ms until it is cancelled.
                myAdTimer = new CountDownTimer(Long.MAX_VALUE, 2500) {
                    public void onTick(long millisUntilFinished) {
                        // Each tick sends both received flags to native code as the strings "true"
                        // or "false", so the Qt side learns of ads that load after startup.
                        if (MyAdMob.m_instance!=null) {
                            if (MyAdMob.wasAdMobBannerReceived)
                                setAdBannerReceived("true");
                            else
                                setAdBannerReceived("false");

                            if (MyAdMob.wasAdMobInterstitialReceived)
                                setAdInterstitialReceived("true");
                            else
                                setAdInterstitialReceived("false");
                        }
                    }

                    public void onFinish() {
                    }
                }.start();
            }
        });
    }

    static public void setAdVolume(float theVolume) {
        MyAdMob.setAdMobAdVolume(theVolume);
    }


    static public void setQuitAfter(){
        quitAfter = true;
    }
    /**
     * Does nothing until the interstitial has loaded, so callers need not check first.
     */
    static public void showInterstitial() {
        if (MyAdMob.wasAdMobInterstitialReceived)
            MyAdMob.showAdMobInterstitial();
    }
    /**
     * The visibility flag, position and size pass to MyAdMob unchanged, and only once a banner has
     * been received.
     */
    static public void showBannerAd(boolean toValue, float theBannerX, float theBannerY, float theBannerWidth, float theBannerHeigth) {
        if (MyAdMob.wasAdMobBannerReceived)
            MyAdMob.showAdMobBannerAd(toValue,theBannerX, theBannerY, theBannerWidth, theBannerHeigth);
    }


    /**
     * Implemented on the native side; the ad timer above calls the two Received methods on every
     * tick.
     */
    static public native void setAdBannerClicked();
    static public native void setAdBannerReceived(String receivedString);
    static public native void setAdInterstitialReceived(String receivedString);


    /**
     * Each dialog shows the title and message of its own call; the static fields keep the latest.
     */
    static public void showMessage(final String topic, final String message)
    {
        m_message=message;
        m_title = topic;
        m_instance.runOnUiThread(new Runnable() {
            public void run() {
                // THEME_HOLO_LIGHT fixes the dialog style whatever theme the activity uses.
                AlertDialog alertDialog = new AlertDialog.Builder(m_instance, AlertDialog.THEME_HOLO_LIGHT)
                        .setTitle(topic)
                        .setMessage(message)
                        .setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        //needed for fullscreenmode to work after the ok is pressed.
                                        m_instance.hideSystemUi();
                                    }
                                })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            public void onCancel(DialogInterface dialog) {
                                //needed for fullscreenmode to work after the dialog is cancelled.
                                m_instance.hideSystemUi();
                            }
                        })
                        .create();
                alertDialog.show();
            }
        });
    }

    /**
     * Immersive sticky mode needs API 19 (KitKat) or later; on older devices this does nothing.
     */
    static public void hideSystemUi() {
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) && (m_instance!=null)) {
            // Sticky immersive mode lets the bars reappear briefly after a swipe and then hide
            // again, while the layout flags keep content laid out as if the bars were absent.
            m_instance.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            );
        }
    }

    static public void hideSplashScreen() {
        Log.d(MyConstants.LOG_TAG, "............................ hideSplashScreen");

        m_instance.runOnUiThread(new Runnable() {
            public void run() {
                // Waits about 300 ms on the UI thread before the splash is removed; onTick does
                // nothing.
                new CountDownTimer(300, 200) {
                    public void onTick(long millisUntilFinished) {
                    }

                    public void onFinish() {
                        // Taking the view out of the decor view and hiding it stops it covering
                        // the Qt surface.
                        viewGroup.removeView(mySplashView);
                        mySplashView.setVisibility(View.INVISIBLE);
                    }
                }.start();
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Every key press schedules immersive mode to be re-applied one second later.
        m_instance.runOnUiThread(new Runnable() {
            public void run() {
                new CountDownTimer(1000, 750) {
                    public void onTick(long millisUntilFinished) {
                    }

                    public void onFinish() {
                        m_instance.hideSystemUi();
                    }
                }.start();
            }
        });

        // volume and zoom keys bypass the Qt key handling
        if ((event.getKeyCode()==KeyEvent.KEYCODE_VOLUME_UP) || (event.getKeyCode()==KeyEvent.KEYCODE_VOLUME_DOWN) || (event.getKeyCode()==KeyEvent.KEYCODE_VOLUME_MUTE) || (event.getKeyCode()==KeyEvent.KEYCODE_ZOOM_IN) || (event.getKeyCode()==KeyEvent.KEYCODE_ZOOM_OUT)) {
            return super.super_onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * This empty override ignores every orientation request, including calls made from QtActivity
     * code, so the orientation cannot be changed at run time.
     */
    @Override
    public void setRequestedOrientation (int requestedOrientation)
    {

    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs)
    {
        return super.onCreateView(name, context, attrs);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(MyConstants.LOG_TAG, "............................ ActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        if (MyGooglePlayGameServices.m_instance!=null)
            MyGooglePlayGameServices.onActivityResult(requestCode,resultCode,data);
    }


    @Override
    public void onCreate( Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Log.d(MyConstants.LOG_TAG, "............................ onCreate");
        mySavedInstanceState = savedInstanceState;

        //Display a view/image while the loading of assets is taking place i.e.as the "splash screen"

            try {
                // Reads the splash drawable id from this activity's
                // android.app.splash_screen_drawable meta-data entry. If the activity has no
                // meta-data, the bundle is null and the resulting exception is caught below, so no
                // splash appears.
                ActivityInfo ai = this.getPackageManager().getActivityInfo(this.getComponentName(), PackageManager.GET_META_DATA);
                Bundle bundle = ai.metaData;
                int res_id = bundle.getInt("android.app.splash_screen_drawable");


                mySplashView = new View(m_instance);
                View view = m_instance.getWindow().getDecorView().getRootView();
                // The splash is added only when the decor root is a ViewGroup; otherwise viewGroup
                // stays null.
                if (view instanceof ViewGroup) {
                    viewGroup = (ViewGroup) view;

                    ViewGroup.LayoutParams layoutParams;
                    // MATCH_PARENT in both directions and being added last make the splash cover
                    // the whole window above the Qt view.
                    layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    mySplashView.setLayoutParams(layoutParams);
                    viewGroup.addView(mySplashView);
                    mySplashView.setBackgroundResource(res_id);
                }
            }catch (Exception e){
                // A failure here is only logged, and the activity still starts without a splash.
                Log.d(MyConstants.LOG_TAG, "............................ Settings splashscreen FAILED ");

            }
    }

    @Override
    public void onResume() {
        Log.d(MyConstants.LOG_TAG, "............................ Resume");

        // The banner resumes before super.onResume and pauses before super.onPause, so ad state
        // follows the activity.
        if (MyAdMob.adView!=null)
            MyAdMob.adView.resume();
        super.onResume();

        // Immersive mode is re-applied one second after resume, once the window is back.
        m_instance.runOnUiThread(new Runnable() {
            public void run() {
                new CountDownTimer(1000, 750) {
                    public void onTick(long millisUntilFinished) {
                    }

                    public void onFinish() {
                        m_instance.hideSystemUi();
                    }
                }.start();
            }
        });

    }

    @Override
    public void onPause() {
        Log.d(MyConstants.LOG_TAG, "............................ Pause");
        if (MyAdMob.adView!=null)
            MyAdMob.adView.pause();
        super.onPause();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Log.d(MyConstants.LOG_TAG, "............................ OnSaveInstanceState");

        super.onSaveInstanceState(outState);
    }


    @Override
    public void onDestroy() {

        Log.d(MyConstants.LOG_TAG, "............................ Destroy");
        // Game services disconnect, the ad timer stops and the banner is destroyed before super.onDestroy.
        if (MyGooglePlayGameServices.m_instance!=null)
            MyGooglePlayGameServices.onStop();

        if (myAdTimer!=null)
            myAdTimer.cancel();

        if (MyAdMob.adView!=null)
            MyAdMob.adView.destroy();

        super.onDestroy();

    }





}
