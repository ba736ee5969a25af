/*
 * Cancels a running download: on any broadcast it shows a "Download Cancelled" toast, then stops
 * whichever of four download services matches the intent's action string. An action that matches
 * none still shows the toast but stops nothing.
 */
package gov.s1.s1mobile.notificationalert;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import gov.s1.s1mobile.downloadsync.CacheTileMapService;
import gov.s1.s1mobile.downloadsync.DownloadLocalAgency;
import gov.s1.s1mobile.downloadsync.DownloadLocalFeatureService;
import gov.s1.s1mobile.downloadsync.TakeWebMapOffline;

// this class stops the download service named by the received action
public class NotificationReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent) {
        try
        {
            String action = intent.getAction();

            // The toast appears before the action is checked. If the action is null, the toast
            // still shows, and the equals call then throws into the catch below.
            Toast.makeText(context, "Download Cancelled", Toast.LENGTH_LONG).show();
            if(action.equals("DownloadLocalAgency"))
            {
                context.stopService(new Intent(context, DownloadLocalAgency.class));
            }
            else if(action.equals("CacheTileMapService"))
            {
                context.stopService(new Intent(context, CacheTileMapService.class));
            }
            else if(action.equals("DownloadLocalFeatureService"))
            {
                context.stopService(new Intent(context, DownloadLocalFeatureService.class));
            }
            else if(action.equals("TakeWebMapOffline"))
            {
                context.stopService(new Intent(context, TakeWebMapOffline.class));
            }

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
}
