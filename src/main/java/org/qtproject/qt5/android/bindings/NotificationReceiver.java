/*
 * Receives the alarm broadcast scheduled by MyNotifier.notifyLivesFull and posts the lives-full
 * notification with id 1, replacing any earlier one. Tapping the notification relaunches the game
 * package. Sound plays only when the soundOn extra is true.
 */
package org.qtproject.qt5.android.bindings;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;

import com.renvivia.bubbleblasterquest.R;

public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager m_notificationManager = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);
        Notification.Builder m_builder = new Notification.Builder(context);

        Intent myIntent = context.getPackageManager().getLaunchIntentForPackage("com.renvivia.bubbleblasterquest");
        myIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        PendingIntent pi = PendingIntent.getActivity(context, 0, myIntent, 0);

        m_builder.setSmallIcon(R.drawable.icon);
        m_builder.setContentTitle("Bubble Blaster Quest");
        m_builder.setContentIntent(pi);
        m_builder.setContentText("Lives full! Come back and play to get through the next level!");
        // MyNotifier sets soundOn in both of its branches, so the default of true applies only to
        // broadcasts that carry no such extra.
        if (intent.getBooleanExtra("soundOn",true))
            m_builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        Notification not = m_builder.getNotification();
        // Auto-cancel clears the notification as soon as it is tapped.
        not.flags |= Notification.FLAG_AUTO_CANCEL;
        m_notificationManager.notify(1,not);
    }
}
