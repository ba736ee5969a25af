/*
 * Tests the push path. A RemoteMessage built like the messaging service's bundle is passed to
 * MyFirebaseMessagingService.onMessageReceived, and the posted notification's content intent is
 * replayed into a new map activity. The message of the shown S1 Notification dialog is then read
 * back. That message joins the notification body and the data notice for the user's type with a
 * blank line. A third test creates the download service and fires its notification's Cancel
 * action.
 */
package gov.s1.s1mobile.cloudmessaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.autopopulate.AppOptions;
import app.util2.MessageDialog;
import gov.s1.s1mobile.downloadsync.DownloadLocalAgency;
import gov.s1.s1mobile.map.S1ViewerActivity;
import testsupport.ServerMap;

/**
 * Push notices: a cloud message becomes a notification whose tap opens the map screen with the
 * "S1 Notification" dialog; the Cancel action of a download's notification stops that download.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    /**
     * The application's notification manager; its shadow keeps the posted notifications by id.
     */
    final NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);

    @Test
    public void tappedPushNotificationShowsTheNoticeForTheUsersAgency() throws Exception {
        ServerMap.open(false);
        AppOptions.getInstance().setUserType(AppOptions.UserType.BLM);
        receive(push("Servers are up again", true));
        receive(push("Servers are down tonight", true)); // replaces the first
        // Both messages were posted under id 0, so this is the later one.
        Notification shown = shadowOf(notifications).getNotification(0);
        assertEquals("S1 Mobile", shown.extras.getString(Notification.EXTRA_TITLE));

        // Launching the content PendingIntent's saved intent as a new activity does what a tap
        // would; the dialog appears after idle().
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        Robolectric.buildActivity(S1ViewerActivity.class, tap).setup();
        ServerMap.idle();
        // With user type BLM, the BLM data notice follows the body after a blank line.
        assertEquals("Servers are down tonight\n\nSync BLM data by Friday", notice());
    }

    @Test
    public void publicUsersSeeOnlyThePublicNoticeAndDataOnlyMessagesAreNotShown() throws Exception {
        ServerMap.open(false);
        // A bundle with only data keys posts no notification, so id 0 stays empty.
        receive(push(null, true));
        assertNull(shadowOf(notifications).getNotification(0));

        receive(push("Update available", true));
        Robolectric.buildActivity(S1ViewerActivity.class, shadowOf(shadowOf(notifications).getNotification(0).contentIntent).getSavedIntent()).setup();
        ServerMap.idle();
        // No user type is set in this test, and the public notice is the one appended.
        assertEquals("Update available\n\nNew public maps", notice());
    }

    @Test
    public void cancelOnADownloadsNotificationStopsTheDownload() throws Exception {
        S1ViewerActivity map = ServerMap.open(false);
        // The download queues DownloadLocalAgency. Building and creating it from that intent posts
        // a notification under id 1, whose first action is Cancel.
        map.download("tp1", "Ridge.tpk", null, DownloadLocalAgency.MapType.BASE_MAP);
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(DownloadLocalAgency.class, start).create();
        Notification.Action cancel = shadowOf(notifications).getNotification(1).actions[0];
        assertEquals("Cancel", cancel.title.toString());

        // Sending the action's PendingIntent stops the service: a toast confirms it, and
        // DownloadLocalAgency is the next stopped service.
        cancel.actionIntent.send();
        ServerMap.idle();
        assertEquals("Download Cancelled", ShadowToast.getTextOfLatestToast());
        assertEquals(DownloadLocalAgency.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
    }

    /** A message as the messaging service hands it over: a notification (when body is given) and the agencies' notices as data. */
    private static RemoteMessage push(String body, boolean withData) {
        // The gcm.n. keys, set only when a body is given, make the bundle a notification message.
        // withData adds one notice per user type.
        Bundle b = new Bundle();
        if (body != null) {
            b.putString("gcm.n.e", "1");
            b.putString("gcm.n.title", "S1 Mobile");
            b.putString("gcm.n.body", body);
        }
        if (withData) {
            b.putString("BLMNotification", "Sync BLM data by Friday");
            b.putString("FSNotification", "Forest roads closed");
            b.putString("PublicNotification", "New public maps");
        }
        return new RemoteMessage(b);
    }

    /** The message of the "S1 Notification" dialog shown last. */
    private static String notice() {
        // Walks every shown dialog and keeps the message of the last MessageDialog with that
        // title, so a later notice overrides an earlier one; the result is null when none matches.
        String out = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            Bundle a = d instanceof MessageDialog ? ((MessageDialog) d).arguments : null;
            if (a != null && "S1 Notification".equals(a.getString("DIALOG_TITLE"))) out = a.getString("DIALOG_MESSAGE");
        }
        return out;
    }

    private static void receive(RemoteMessage message) {
        // A fresh service instance is created for each message, and onMessageReceived is called
        // directly, as the messaging library would.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(message);
    }
}
