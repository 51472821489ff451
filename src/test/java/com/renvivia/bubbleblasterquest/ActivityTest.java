/*
 * Checks MyQtActivity's window behaviour: the splash view that covers the decor view at launch and
 * is later removed, the immersive-sticky flags applied after a delay, the message dialogs, and
 * which keys the activity keeps for itself. Each test starts from the activity GameTest launched
 * and uses idle to advance the main looper, so delayed posts run at known points. barsHidden
 * treats a single flag as the sign that the bars are hidden, and showBars clears every flag so
 * that a later hide can be seen.
 */
package com.renvivia.bubbleblasterquest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.view.KeyEvent;
import android.view.View;

import java.util.List;

import org.junit.Test;
import org.qtproject.qt5.android.bindings.MyQtActivity;
import org.robolectric.shadows.ShadowAlertDialog;

public class ActivityTest extends GameTest {

    private boolean barsHidden() {
        // Only the IMMERSIVE_STICKY bit is read, so any hide that sets it counts, whatever the
        // other flags are.
        return (activity.getWindow().getDecorView().getSystemUiVisibility()
                & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) != 0;
    }

    private void showBars() {
        // SYSTEM_UI_FLAG_VISIBLE is zero, so this clears every flag and undoes a previous hide.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    @Test
    public void launchCoversTheWindowWithTheSplashAndHidesTheBarsAfterOneSecond() {
        assertSame(activity.getWindow().getDecorView(), MyQtActivity.mySplashView.getParent());
        assertEquals(R.drawable.splash,
                shadowOf(MyQtActivity.mySplashView.getBackground()).getCreatedFromResId());
        // At launch the bars are still visible; the hide is posted with a 1000 ms delay and lands
        // only once the clock reaches it.
        assertFalse(barsHidden());
        idle(1000);
        assertTrue(barsHidden());

        // A request for landscape is not kept: the activity still reports an unspecified
        // orientation afterwards.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
    }

    @Test
    public void hideSplashScreenRemovesTheSplashAfter300Ms() {
        MyQtActivity.hideSplashScreen();
        // At 200 ms the splash is still attached, and by 300 ms it is gone, so the removal is
        // delayed by more than 200 ms and no more than 300 ms.
        idle(200);
        assertSame(activity.getWindow().getDecorView(), MyQtActivity.mySplashView.getParent());
        idle(100);
        assertNull(MyQtActivity.mySplashView.getParent());
    }

    @Test
    public void hideSystemUiSetsImmersiveStickyMode() {
        MyQtActivity.hideSystemUi();
        // The comparison is exact, so any flag added to or dropped from hideSystemUi breaks this
        // test.
        assertEquals(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE,
                activity.getWindow().getDecorView().getSystemUiVisibility());
    }

    @Test
    public void showMessageShowsADialogWhoseOkOrCancelHidesTheBars() throws InterruptedException {
        MyQtActivity.showMessage("Level 3", "Well done!");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Level 3", shadowOf(dialog).getTitle());
        assertEquals("Well done!", shadowOf(dialog).getMessage());
        assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // idle(0) runs only work that is already due, so the hide follows the click directly and
        // not after a delay.
        idle(0);
        assertTrue(barsHidden());

        showBars();
        MyQtActivity.showMessage("Level 4", "Again");
        // Cancelling the dialog takes the same path as OK and hides the bars again.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        idle(0);
        assertTrue(barsHidden());

        // The game calls showMessage from its own thread; after join, idle(0) runs the work that
        // thread posted, and the two dialogs appear in call order.
        Thread game = new Thread(() -> {
            MyQtActivity.showMessage("First", "one");
            MyQtActivity.showMessage("Second", "two");
        });
        game.start();
        game.join();
        idle(0);
        List<Dialog> shown = ShadowAlertDialog.getShownDialogs();
        assertEquals("First", shadowOf((AlertDialog) shown.get(shown.size() - 2)).getTitle());
        assertEquals("two", shadowOf((AlertDialog) shown.get(shown.size() - 1)).getMessage());
    }

    @Test
    public void volumeAndZoomKeysGoToAndroidAndOtherKeysToQt() {
        // The launch hide is allowed to run first and the bars are then shown, so the hide checked
        // below can only come from the key press.
        idle(1000);
        showBars();
        // Volume and zoom keys return false so Android handles them, while space returns true, and
        // the bars are hidden again only 1000 ms after the press.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_ZOOM_IN,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ZOOM_IN)));
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_SPACE,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SPACE)));
        assertFalse(barsHidden());
        idle(1000);
        assertTrue(barsHidden());
    }
}
