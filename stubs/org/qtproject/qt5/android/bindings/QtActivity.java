package org.qtproject.qt5.android.bindings;

import android.app.Activity;
import android.view.KeyEvent;

/**
 * Stand-in for Qt for Android's QtActivity. The Qt engine and its renderer are not rebuilt: this
 * holds only what MyQtActivity calls.
 */
public class QtActivity extends Activity {

    /**
     * Hands the key to Android's own handling, past Qt.
     */
    public boolean super_onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Stands for Qt's key handling, which takes every key for the Qt app.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }
}
