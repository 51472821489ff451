/*
 * Broadcast receiver that posts one auto-cancelling notification telling the player their lives
 * are full. Tapping it reopens the game through the package's launch intent. The intent's soundOn
 * extra decides whether the default notification sound plays, and a broadcast without that extra
 * counts as sound on.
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

public class LivesFullReceiver extends BroadcastReceiver {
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
        if (intent.getBooleanExtra("soundOn", true))
            m_builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        Notification not = m_builder.getNotification();
        // FLAG_AUTO_CANCEL removes the notification from the shade once the user taps it.
        not.flags |= Notification.FLAG_AUTO_CANCEL;
        // Notification id 1 is fixed, so a new post replaces the lives-full notification already
        // shown instead of stacking beside it.
        m_notificationManager.notify(1,not);
    }
}
