package gov.s1.s1mobile.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.Process;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;

import app.util2.MessageDialog;

import gov.s1.s1mobile.R;
import gov.s1.s1mobile.map.S1ViewerActivity;

/**
 * Foreground service that keeps a "Collecting GPS Data" notification up. It is started, never
 * bound, and not restarted after being killed.
 */
public class GPSService extends Service {

	public Looper serviceLooper;
	public ServiceHandler serviceHandler;

	// Handler that receives messages from the thread
	public final class ServiceHandler extends Handler {
		public ServiceHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
		}
	}

	public final Notification buildNotification(String msg) {

		String channelId = getString(R.string.gps_service_channel_id);

		NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);

		builder.setSmallIcon(R.drawable.gpson);

		builder.setContentTitle(msg);
		builder.setPriority(NotificationCompat.PRIORITY_HIGH);

		return builder.build();
	}

	@Override
	public void onCreate() {
		// Start up the thread running the service at background priority.
		HandlerThread thread = new HandlerThread("ServiceStartArguments",
				Process.THREAD_PRIORITY_BACKGROUND);
		// The thread must be started before getLooper, which returns null otherwise.
		thread.start();

		// Get the HandlerThread's Looper and use it for our Handler
		serviceLooper = thread.getLooper();
		serviceHandler = new ServiceHandler(serviceLooper);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
			if (powerManager.isPowerSaveMode()) {
				// A service has no window, so the dialog is shown on the viewer activity. The
				// positive button opens the battery saver settings.
				MessageDialog.showMessage(S1ViewerActivity.getInstance(), "Warning",
						"Power save mode is enabled on this device.  This may interfere with GPS data collection. To ensure better collection please remove this setting.",
						"Cancel", "Disable Power Save Mode", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								if (DialogInterface.BUTTON_POSITIVE == which) {
									// Started from the service, so it needs a task of its own.
									Intent intent = new Intent ( Settings.ACTION_BATTERY_SAVER_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									startActivity(intent);
								}
							}
						});
			}
		}

		// Run as a foreground service with a location type on Android 10 and up.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			// The overload that takes a service type exists only from Android 10.
			startForeground(1, buildNotification("Collecting GPS Data"), ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
		} else {
			startForeground(1, buildNotification("Collecting GPS Data"));
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// onCreate always runs before this, so serviceHandler is already set. Each start id is
		// passed to the handler thread.
		Message msg = serviceHandler.obtainMessage();
		msg.arg1 = startId;
		serviceHandler.sendMessage(msg);

		// Show the intent's action as the notification text.
		if (intent != null) {
			String update = intent.getAction();

			NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);

			// This posts under the foreground notification's id 1, so the action replaces its
			// text.
			if (update != null && notificationManager != null)
				notificationManager.notify(1, buildNotification(update));
		}

		// Not restarted if it gets killed.
		return Service.START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// We don't provide binding, so return null
		return null;
	}

	@Override
	public void onDestroy() {
		serviceLooper.quit();
		stopSelf();
	}

}
