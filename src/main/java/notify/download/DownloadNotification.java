/*
 * Shows one system notification for a download or sync and keeps it current. The constructor picks
 * the icon and texts by mode and adds a Cancel action for certain download actions. show posts the
 * notification, updateProgress rewrites its text and mirrors the percent on the viewer screen, and
 * cancel removes it. Every post and cancel uses id 1, so each call replaces or removes whatever
 * was last posted under that id.
 */
package notify.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import androidx.core.app.NotificationCompat;

import app.basemap.BasemapManager;

import gov.s1.s1mobile.R;
import gov.s1.s1mobile.downloadsync.SyncUtility;
import gov.s1.s1mobile.map.S1ViewerActivity;
import gov.s1.s1mobile.notificationalert.NotificationReceiver;

/**
 * Class showing Notification message on the device when a download or sync is in progress
 */
public class DownloadNotification {
	public Context context;
	public NotificationManager notificationManager;
	public NotificationCompat.Builder builder;
	public int icon;
	public String title;
	public CharSequence ticker;
	public String action;
	public String mode;
	public String channelId;

	public DownloadNotification(Context context, String p_action, String p_mode) {
		this.context = context;
		action = p_action;
		mode = p_mode;
		channelId = context.getString(R.string.download_channel_id);

		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		String contentText;

		// Only the exact mode "sync_and_submit" gets sync texts; every other mode, including
		// null-free unknown ones, is shown as a download.
		if (p_mode.equals("sync_and_submit")){
			icon = android.R.drawable.stat_notify_sync;
			ticker = context.getString(R.string.sync_ticker);
			title = context.getString(R.string.sync_title);
            contentText = "Uploading Features";
		} else {
			icon = android.R.drawable.stat_sys_download;
			ticker = context.getString(R.string.download_ticker);
			title = context.getString(R.string.content_title);
			contentText = "Processing Request";
		}

		NotificationCompat.Action cancelIntent;

		Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(),R.mipmap.ic_launcher);

		// The builder is kept so updateProgress can change the text and rebuild.
		builder = new NotificationCompat.Builder(this.context, channelId)
				.setSmallIcon(icon)
				.setLargeIcon(largeIcon)
				.setContentTitle(title)
				.setContentText(contentText)
				.setTicker(ticker)
				.setAutoCancel(true)
				.setOnlyAlertOnce(true)
				.setPriority(NotificationCompat.PRIORITY_MAX);

		// Cancel is offered only for these four actions, and only when the mode is "download" in
		// any letter case.
		if (p_action.equals("DownloadLocalAgency") || p_action.equals("CacheTileMapService") || p_action.equals("DownloadLocalFeatureService") || p_action.equals("TakeWebMapOffline")) {
			if (this.mode.equalsIgnoreCase("download")) {
				// This Intent will be returned to the receiving BroadcastReceiver
				Intent i = new Intent(this.context, NotificationReceiver.class);
				i.setAction(p_action);
				// Create PendingIntent to wrap our intent
				PendingIntent pi = PendingIntent.getBroadcast(this.context, 12345, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
				cancelIntent = new NotificationCompat.Action(R.drawable.ic_action_cancel, "Cancel", pi);
				builder.addAction(cancelIntent);
			}
		}
	}

	/**
	 * Starts the notification
	 */

	public void show() {
		Notification notification = builder.build();
		// Assigning replaces every flag set by build, leaving only the ongoing flag, so the
		// notification can't be swiped away while work runs.
		notification.flags = Notification.FLAG_ONGOING_EVENT;
		try {
			notificationManager.notify(1, notification);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Updates the progress status of the feature download by the % value
	 */
	public void updateProgress(final int percent) {
		try {
			// Null flags count as false, so nothing is updated unless data collection or a sync is
			// active.
			if ((S1ViewerActivity.dataCollecting == null || !S1ViewerActivity.dataCollecting) && (SyncUtility.syncInProgress ==null || !SyncUtility.syncInProgress)) {
				return;
			}
			// Zero reads "Processing Request"; for example, 45 reads "45% complete".
			String contentText = (percent == 0) ? "Processing Request" : percent + "% complete";
			builder.setContentText(contentText);
			Notification notification = builder.build();
			notification.flags = Notification.FLAG_ONGOING_EVENT;
			notificationManager.notify(1, notification);
			final String percentText = percent + "%";
			// On-screen views must be changed on the UI thread, so that work is posted to the
			// viewer activity.
			S1ViewerActivity.getInstance().runOnUiThread(new Runnable() {
				@Override
				public void run() {
                    try {
				        // Basemap controls are shown first when the progress bar is hidden.
				        if (S1ViewerActivity.getProgressBar().getVisibility() == View.GONE){
                            BasemapManager.getInstance().showControls();
                        }
                        if (percentText.equals("0%")) {
                            S1ViewerActivity.getMessageText().setText("P");
                        }
                        else{
                            S1ViewerActivity.getMessageText().setText(percentText);
                        }
                    }
                    catch(Exception ex){
                        ex.printStackTrace();
                    }
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Hide the notification
	 */

	public void cancel() {
		try{
			notificationManager.cancel(1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
