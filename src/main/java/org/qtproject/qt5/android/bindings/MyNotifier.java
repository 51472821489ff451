/*
 * Posts lives-full notifications, either at once or later through AlarmManager.
 * quickNotifyLivesFull builds and posts the notification directly from MyQtActivity.m_instance.
 * notifyLivesFull instead schedules a broadcast to NotificationReceiver, which posts the
 * notification when the alarm fires. The scheduling and cancel methods build the same Intent with
 * request code 1, so their PendingIntents match and a new schedule or a cancel acts on the earlier
 * alarm.
 */
package org.qtproject.qt5.android.bindings;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;

import com.renvivia.bubbleblasterquest.R;

public class MyNotifier {

    static public void quickNotifyLivesFull() {

        System.out.println(" QUICK NOTIFY");

        NotificationManager m_notificationManager = (NotificationManager) MyQtActivity.m_instance.getSystemService(
                Context.NOTIFICATION_SERVICE);
        Notification.Builder m_builder = new Notification.Builder(MyQtActivity.m_instance);

        // prepare intent which is triggered if the
        // notification is selected
        Intent intent = MyQtActivity.m_instance.getPackageManager().getLaunchIntentForPackage("com.renvivia.bubbleblasterquest");
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        PendingIntent pi = PendingIntent.getActivity(MyQtActivity.m_instance, 0, intent, 0);

        m_builder.setSmallIcon(R.drawable.icon);
        m_builder.setContentTitle("Bubble Blaster Quest");
        m_builder.setContentIntent(pi);
        m_builder.setContentText("Lives full!");
            // Sound always plays here, unlike the scheduled path where the soundOn extra decides.
            m_builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        Notification not = m_builder.getNotification();
        not.flags |= Notification.FLAG_AUTO_CANCEL;
        // Id 1 is shared with the receivers, so this replaces any lives-full notification already
        // showing.
        m_notificationManager.notify(1,not);


    }

    /**
     * millisecondsToFire is a delay from now, not an absolute time. For example, 60001 fires about
     * a minute later with sound, while 60000 fires at nearly the same moment silently; a negative
     * value such as -999 gives remainder -999 and so no sound.
     */
    static public void notifyLivesFull(int millisecondsToFire) {

        Intent intent = new Intent(MyQtActivity.m_instance, NotificationReceiver.class);
        //sound is on only if millisecondsToFire % 1000 is 1
        if (millisecondsToFire%1000==1)
            intent.putExtra("soundOn",true);
        else
            intent.putExtra("soundOn",false);


        // Any earlier alarm with the same intent and request code is cancelled before the new one
        // is set, so only the newest delay stays pending. FLAG_UPDATE_CURRENT carries the current
        // soundOn extra, and RTC_WAKEUP lets the alarm wake the device.
        AlarmManager alarmManager = (AlarmManager) MyQtActivity.m_instance.getSystemService(Context.ALARM_SERVICE);

        // cancel
        alarmManager.cancel(PendingIntent.getBroadcast(MyQtActivity.m_instance, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT));

        // reset
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + millisecondsToFire, PendingIntent.getBroadcast(MyQtActivity.m_instance, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT));

        System.out.println(" Notify in "+millisecondsToFire);
    }

    static public void cancelNotifyLivesFull() {

        // The intent is rebuilt without extras; extras play no part in PendingIntent matching, so
        // this still finds the alarm set by notifyLivesFull.
        Intent intent = new Intent(MyQtActivity.m_instance, NotificationReceiver.class);
        AlarmManager alarmManager = (AlarmManager) MyQtActivity.m_instance.getSystemService(Context.ALARM_SERVICE);

        // cancel
        alarmManager.cancel(PendingIntent.getBroadcast(MyQtActivity.m_instance, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT));

    }
}
