/*
 * Checks the lives-full notification, which MyNotifier posts at once, through an alarm it sets, or
 * through a broadcast to LivesFullReceiver. Each check reads the notification with id 1 from
 * NotificationManager's shadow and verifies its text, its sound (the default notification tone or
 * none) and that tapping it opens MyQtActivity.
 */
package com.renvivia.bubbleblasterquest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;

import org.junit.Test;
import org.qtproject.qt5.android.bindings.LivesFullReceiver;
import org.qtproject.qt5.android.bindings.MyConstants;
import org.qtproject.qt5.android.bindings.MyNotifier;
import org.qtproject.qt5.android.bindings.MyQtActivity;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowSystem;

public class NotificationsTest extends GameTest {

    private Notification livesFull() {
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(1);
    }

    private ScheduledAlarm nextAlarm() {
        return shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
    }

    private void assertLivesFull(String text, boolean withSound) {
        Notification notification = livesFull();
        assertEquals(text, shadowOf(notification).getContentText());
        // The sound must be exactly the default notification URI, or null when the notification is
        // silent.
        assertEquals(withSound ? RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION) : null,
                notification.sound);
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MyQtActivity.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void quickNotifyLivesFullPostsAtOnceWithSoundAndOpensTheGame() {
        MyNotifier.quickNotifyLivesFull();
        assertLivesFull("Lives full!", true);
    }

    @Test
    public void notifyLivesFullSetsAnAlarmWhoseFiringPostsTheNotification() throws Exception {
        long now = ShadowSystem.currentTimeMillis();
        MyNotifier.notifyLivesFull(60001);
        ScheduledAlarm alarm = nextAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // The alarm is an RTC_WAKEUP set for now plus the delay given, e.g. now + 60001 ms.
        assertEquals(now + 60001, alarm.getTriggerAtMs());
        // Firing the alarm sends its PendingIntent, and idle(0) lets the receiver run and post the
        // notification.
        alarm.operation.send();
        idle(0);
        assertLivesFull(MyConstants.NOTIFICATION_MESSAGE, true);

        // A 60000 ms delay gives a silent notification while 60001 ms gives sound, so the sound
        // cut-off lies between these two values.
        MyNotifier.notifyLivesFull(60000);
        nextAlarm().operation.send();
        idle(0);
        assertLivesFull(MyConstants.NOTIFICATION_MESSAGE, false);
    }

    @Test
    public void cancelNotifyLivesFullCancelsTheAlarm() {
        MyNotifier.notifyLivesFull(60001);
        assertNotNull(nextAlarm());
        MyNotifier.cancelNotifyLivesFull();
        // After the cancel, no alarm remains scheduled.
        assertNull(nextAlarm());
    }

    @Test
    public void aBroadcastToLivesFullReceiverPostsTheNotification() {
        // A broadcast without the soundOn extra plays the sound, and one with soundOn false is
        // silent.
        activity.sendBroadcast(new Intent(activity, LivesFullReceiver.class));
        idle(0);
        assertLivesFull(MyConstants.NOTIFICATION_MESSAGE, true);

        activity.sendBroadcast(new Intent(activity, LivesFullReceiver.class).putExtra("soundOn", false));
        idle(0);
        assertLivesFull(MyConstants.NOTIFICATION_MESSAGE, false);
    }
}
