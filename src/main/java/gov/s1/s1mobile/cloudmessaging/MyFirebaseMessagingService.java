/*
 * Turns each incoming Firebase Cloud Messaging message into a system notification that opens
 * S1ViewerActivity. The data payload is read first for three optional keys. Only when the message
 * also has a notification part are those values copied onto the activity intent, as extras
 * alongside the body. The channel id and notification id are the same every time, so a new message
 * replaces the one still on screen.
 */
package gov.s1.s1mobile.cloudmessaging;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import gov.s1.s1mobile.R;
import gov.s1.s1mobile.map.S1ViewerActivity;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // Stays null when the message has no notification part; then nothing is shown and the data
        // values are dropped.
        Intent intent = null;
        String obValue = null;
        String obValue1 = null;
        String obValue2 = null;

        // Map.get returns null for an absent key, so data lacking, say, "FSNotification" leaves
        // obValue1 null and that extra is skipped below.
        if (remoteMessage.getData().size() > 0) {
            Map<String, String> params = remoteMessage.getData();
            Object object = params.get("BLMNotification");
            obValue = (String) object;
            Object object1 = params.get("FSNotification");
            obValue1 = (String) object1;
            Object object2 = params.get("PublicNotification");
            obValue2 = (String) object2;
        }


        if (remoteMessage.getNotification() != null) {
            String title = remoteMessage.getNotification().getTitle();
            String message = remoteMessage.getNotification().getBody();
            intent = new Intent(this, S1ViewerActivity.class);
            // If S1ViewerActivity is already in the task, activities above it are finished and the
            // intent goes to that instance instead of stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The body is always passed, even when null, so the activity finds this key on every
            // notification it opens from.
            intent.putExtra("AllNotification", message);// All
            if(obValue!=null){
                intent.putExtra("BLMNotification", obValue);
            }
            if(obValue1!=null){
                intent.putExtra("FSNotification", obValue1);
            }
            if(obValue2!=null){
                intent.putExtra("PublicNotification", obValue2);
            }
            // With FLAG_ONE_SHOT, the pending intent can fire only once; FLAG_UPDATE_CURRENT gives it
            // this message's extras.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            String channelId = getString(R.string.notification_channel_id);
            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(this, channelId)
                            .setSmallIcon(R.drawable.ic_notification)
                            .setContentTitle(title)
                            .setContentText(message)
                            .setAutoCancel(true)
                            .setSound(defaultSoundUri)
                            .setContentIntent(pendingIntent);

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Since android Oreo notification channel is needed
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                // Creating a channel whose id already exists keeps its importance, so calling this
                // on every message has no effect after the first.
                NotificationChannel channel = new NotificationChannel(channelId,
                        "Notification", NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(channel);
            }
            // The fixed id 0 makes each notification replace the previous one rather than add
            // another.
            notificationManager.notify(0, notificationBuilder.build());
        }
    }

    @Override
    public void onNewToken(String s) {
        // The new registration token is only passed to the superclass; it is not stored or sent
        // anywhere here.
        super.onNewToken(s);
    }
}
