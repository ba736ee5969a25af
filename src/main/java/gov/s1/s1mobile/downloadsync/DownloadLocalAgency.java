/*
 * Downloads a portal item's data file to device storage as an offline base map or reference map,
 * running as an Android service. onStartCommand reads the item id, name, icon bitmap and map type
 * from the intent extras, builds the final path and a ".incomplete" sibling, and starts
 * DownloadTask on the thread pool. The task writes into the incomplete file, resuming with an HTTP
 * Range request when a partial file exists, and sends percentages to the notification. The shared
 * status field carries the outcome from the background thread to onPostExecute and
 * showErrorDialog; on success the file is renamed, an icon saved and the path handed to
 * S1ViewerActivity.
 */
package gov.s1.s1mobile.downloadsync;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.IBinder;
import android.widget.Toast;

import com.esri.arcgisruntime.portal.Portal;

import app.basemap.BasemapManager;
import app.items.portal.SaveIconTask;
import app.geo.GisUtils;
import app.autopopulate.AppOptions;
import app.util2.AnalyticsHelper;
import app.util2.MessageDialog;
import notify.download.DownloadNotification;

import gov.s1.s1mobile.map.S1ViewerActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadLocalAgency extends Service {
    /**
     * Set to true by refreshStatusIndicator when the viewer has no progress bar yet; nothing in
     * this class sets it back to false.
     */
    public static Boolean showWhenReady = false;
    public DownloadNotification notifier;
    public AsyncTask downloadTask;
    public String outputPath = "";
    public String incompletePath;//full path to the file being downloaded (as needed by DownloadTask and .renameTo)
    public String itemId;
    public String itemName;
    public Bitmap itemBitmap;
    public MapType mapType;
    /**
     * Holds "none", "alreadyOnDevice", "done", "error" or a raw exception message; written on the
     * background thread in doInBackground and read on the UI thread in onPostExecute.
     */
    public String status;

    /**
     * For status "error" picks a connection-loss message by user kind and map type; any other
     * status is shown as the dialog text itself. A non-public user with a null map type gets an
     * empty message, and exceptions are printed and swallowed.
     */
    public void showErrorDialog() {
        try {
            String tempMessage = "";
            if (status.equals("error")) {


                if (!AppOptions.getInstance().isPublicUser()) {
                    if (mapType == MapType.BASE_MAP) {
                        tempMessage = "Download must abort due to unstable internet connection.  After re-connect to network you will have to manually restart download by choosing Download Data->Agency Base Map";
                    } else if (mapType == MapType.REFERENCE_MAP) {
                        tempMessage = "Download must abort due to unstable internet connection.  After re-connect to network you will have to manually restart download by choosing Download Data->User Reference Map";
                    }
                } else {
                    tempMessage = "Download must abort due to unstable internet connection.  After re-connect to network you will have to manually restart download by choosing Download Maps->Tap on map of interest to download";
                }

            } else {
                tempMessage = status;
            }

            MessageDialog.showSimpleDialog(S1ViewerActivity.getInstance(), "Error", tempMessage, (dialog, which) -> dialog.dismiss());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        notifier = new DownloadNotification(this,
                "DownloadLocalAgency", "download");
        notifier.show();
    }

    @Override
    public void onDestroy() {
        // Cancelling makes isCancelled() true, which ends the copy loop, and routes the task to
        // onCancelled, which deletes the partial file.
        if (downloadTask != null) {
            downloadTask.cancel(true);
        }
        notifier.cancel(); //cancel the notification
        BasemapManager.getInstance().hideControls();
        stopSelf( );
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AnalyticsHelper.logItemSelected("S1_DownloadAgencyBasemap");
        try {
            // Reset first so the later status.equals calls in the task never run on a null value.
            status = "none";
            itemId = (String) intent.getExtras().get("itemID");
            itemName = (String) intent.getExtras().get("itemName");
            itemBitmap = (Bitmap) intent.getExtras().get("itemBitmap");
            mapType = (MapType) intent.getExtras().get("type"); //MapType is a enum variable
            // Needs itemName and mapType from the lines above; pathInside throws
            // IllegalArgumentException for an unacceptable name, which the catch below turns into
            // a dialog.
            outputPath = buildOutputPath();
            incompletePath = outputPath + ".incomplete";

            downloadTask = new DownloadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            S1ViewerActivity.getInstance().runOnUiThread(() -> {
                MessageDialog.createDialog(S1ViewerActivity.getInstance(), "Download Error", "Download Error: " + e.getMessage()
                        + ".  Try restarting device and then try downloading again.", 0, null, "OK");
                stopSelf();
            });
        }

        // START_REDELIVER_INTENT asks the system to restart the service with the same intent if it
        // is killed before it stops itself.
        return Service.START_REDELIVER_INTENT | Service.START_FLAG_RETRY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Clears every notification of the app, the progress notification included, when the user
        // removes the app's task.
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }


    public enum MapType {REFERENCE_MAP, BASE_MAP}

    /**
     * Inner class, so it reads and writes the service's fields; onPreExecute and the result
     * callbacks run on the UI thread, doInBackground on a pool thread.
     */
    public class DownloadTask extends AsyncTask<String, Integer, String> {
        protected void onPreExecute() {
            // When the finished file already exists the task is cancelled before any network work,
            // so the cancelled path runs instead of onPostExecute.
            if (outputFileExists(DownloadLocalAgency.this)) {
                status = "alreadyOnDevice";
                cancel(true);
                Toast.makeText(S1ViewerActivity.getInstance(), "Offline Base Map Already Downloaded on Device", Toast.LENGTH_SHORT).show();
                stopSelf();

            } else {
                S1ViewerActivity.getInstance().runOnUiThread(DownloadLocalAgency::refreshStatusIndicator);
            }
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {

                String dataUrl;

                // Without a signed-in portal the item URL is built from the configured server,
                // defaulting to the public ArcGIS address; with an OAuth credential the access
                // token is appended as a query parameter.
                if (S1ViewerActivity.portal == null) {
                    final Portal portal = new Portal(GisUtils.serverUrl(DownloadLocalAgency.this, "https://www.arcgis.com"));
                    dataUrl = portal.getUri() + "/sharing/rest/content/items/" + itemId + "/data";
                } else {
                    dataUrl = S1ViewerActivity.portal.getUri() + "/sharing/rest/content/items/" + itemId + "/data";
                    if (S1ViewerActivity.oAuthCredential != null) {
                        String accessToken = S1ViewerActivity.oAuthCredential.getAccessToken();
                        dataUrl = S1ViewerActivity.portal.getUri() + "/sharing/rest/content/items/" + itemId + "/data?token=" + accessToken;
                    }
                }
                URL url = new URL(dataUrl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                BufferedInputStream input = null;
                OutputStream output = null;
                try {
                // Read timeout of 10 seconds
                connection.setReadTimeout(10000);



                // A leftover partial file means an earlier attempt stopped; with 5000000 bytes on
                // disk the request asks for "bytes=5000000-".
                File file = new File(incompletePath);
                if (file.exists()) {
                    // If resuming is required, add Range attr to header
                    connection.setRequestProperty("Range", "bytes=" + file.length() + "-");
                }

                // download the file
                input = new BufferedInputStream(connection.getInputStream(), 16384);
                // a server that ignores the Range header sends the whole file again
                boolean resumed = file.exists() && connection.getResponseCode() == HttpURLConnection.HTTP_PARTIAL;

                // bytes already on disk from an earlier attempt count toward the progress
                File incompleteFile = new File(incompletePath);
                // Bytes on disk count toward progress only if the server answered 206; otherwise
                // the file is rewritten from the start and total begins at zero.
                int total;
                if (resumed) {
                    total = (int) incompleteFile.length();
                } else {
                    total = 0;
                }
                // this will be useful to display download percentage
                // might be -1: server did not report the length
                int fileLength = connection.getContentLength() + total;

                // The data is appended to the incomplete file only when the server resumes it
                output = new FileOutputStream(incompletePath, resumed);

                // Same size as the input stream's buffer, so each read can fill one buffered
                // block.
                byte data[] = new byte[16384];
                int count;
                int prevProgress = 0;
                // Stops at end of stream or once the task is cancelled, whichever comes first.
                while ((count = input.read(data)) != -1 && !isCancelled()) {
                    // writing data to file
                    output.write(data, 0, count);
                    // update progress bar
                    total += count;
                    // With 5000000 bytes resumed and a content length of 15000000, fileLength is
                    // 20000000; after another 5000000 bytes total is 10000000, giving 50.
                    int currProgress = (int) Math.round(total * 100.0 / fileLength);
                    // Publishes only when the whole percentage changes and the server reported a
                    // length, so the notification is not flooded with repeats.
                    if (prevProgress != currProgress && connection.getContentLength() > 0) {
                        publishProgress(currProgress);
                    }
                    prevProgress = currProgress;
                }

                output.flush();
                } finally {
                    // Runs whether the copy finished, was cancelled or threw, so the file and
                    // connection are released before status is set.
                    if (output != null) {
                        output.close();
                    }
                    if (input != null) {
                        input.close();
                    }
                    connection.disconnect();
                }
                // Also reached when the loop ended because of cancellation, since that leaves no
                // exception.
                status = "done";
            } catch (Exception e) {
                // Some exceptions carry no message, so toString() supplies text that the contains
                // checks and the dialog can use.
                String message = e.getMessage() != null ? e.getMessage() : e.toString();
                // Timeouts and read errors become "error" to get the reconnect message; other
                // failures keep their message as the status, unless the file was already on
                // device.
                if (message.contains("Connection timed out") || message.contains("Read error")) {
                    status = "error";
                } else if (!status.equals("alreadyOnDevice")) {
                    status = message;
                }
                e.printStackTrace();
            }

            return null;
        }

        /**
         * Called instead of onPostExecute after cancel, whether from onPreExecute or from
         * onDestroy.
         */
        public void onCancelled() {
            // This needs to be deleted so the next time this is run, a new download will happen instead
            //  trying to resume from previous (error) state
            File file = new File(incompletePath);
            if (file.exists()) {
                file.delete();
            }
        }

        @Override
        protected void onPostExecute(String result) {

            // Every branch ends in stopSelf below, so the service lives only as long as one
            // download.
            if (status.equals("error")) {
                showErrorDialog();
            } else if (status.equals("done")) {
                //rename from *.incomplete to actual name
                try {
                    File file = new File(incompletePath);
                    File newFile = new File(outputPath);
                    // Moving the file to outputPath is what makes outputFileExists stop later runs
                    // from downloading it again.
                    file.renameTo(newFile);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // For an item named "roads.tpk" this checks icons/roads.png and, if missing, saves
                // the bitmap under the name "roads".
                String saveIconNameSubString = itemName.replace(".tpk", ".png");

                String path = S1ViewerActivity.referenceDataPath + "/icons/" + saveIconNameSubString;
                File file = new File(path);
                if (!file.exists()) {
                    SaveIconTask saveIcon = new SaveIconTask(itemBitmap, itemName.replace(".tpk", ""));
                    saveIcon.execute();
                }

                // Hands the new file to the viewer through its static fields, base maps and
                // reference maps using different fields.
                if (mapType == MapType.BASE_MAP) {
                    S1ViewerActivity.basemapLayerPath = outputPath;
                } else if (mapType == MapType.REFERENCE_MAP) {
                    S1ViewerActivity.featureName = outputPath;
                }

                // Without the GPS flag the viewer is launched instead; a service has no activity
                // task of its own, so FLAG_ACTIVITY_NEW_TASK is needed.
                if (S1ViewerActivity.gpsEnabledFlag) {
                    if (mapType == MapType.BASE_MAP) {
                        S1ViewerActivity.showOfflineBasemapCalculationDialog();
                    } else if (mapType == MapType.REFERENCE_MAP) {
                        S1ViewerActivity.showReferenceDialog();
                    }
                } else {
                    Intent mStartActivity = new Intent(DownloadLocalAgency.this, S1ViewerActivity.class);
                    mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mStartActivity.setAction(Intent.ACTION_MAIN);
                    mStartActivity.addCategory(Intent.CATEGORY_LAUNCHER);
                    startActivity(mStartActivity);
                }

            } else if (status.equals("alreadyOnDevice")) {
                Toast.makeText(S1ViewerActivity.getInstance(), "Offline Base Map Already Downloaded on Device", Toast.LENGTH_SHORT).show();
            } else {
                showErrorDialog();
            }

            // Stopping leads to onDestroy, which cancels the notification and hides the basemap
            // controls.
            stopSelf();

        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            notifier.updateProgress(progress[0]);
        }
    }

    /**
     * Every type other than BASE_MAP, null included, goes to Local_Ref_Maps.
     */
    public final String buildOutputPath() {
        if (mapType == MapType.BASE_MAP) {
            return pathInside(S1ViewerActivity.referenceDataPath + "/Offline_Base_Maps/", itemName);
        } else if (mapType == MapType.REFERENCE_MAP) {
            return pathInside(S1ViewerActivity.referenceDataPath + "/Local_Ref_Maps/", itemName);
        } else {
            return pathInside(S1ViewerActivity.referenceDataPath + "/Local_Ref_Maps/", itemName);
        }
    }

    /**
     * Compares canonical paths so a name such as "../x.tpk" that resolves outside baseDir is
     * rejected; the trailing separator also rejects a name that resolves to baseDir itself. The
     * returned path is the plain concatenation, not the canonical one.
     */
    private static String pathInside(String baseDir, String name) {
        String path = baseDir + name;
        try {
            File base = new File(baseDir).getCanonicalFile();
            File target = new File(path).getCanonicalFile();
            if (!target.getPath().startsWith(base.getPath() + File.separator)) {
                throw new IllegalArgumentException("Invalid item name: " + name);
            }
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
        return path;
    }

    /**
     * Static and given the service, so the inner task can check the final path before downloading.
     */
    public static boolean outputFileExists(DownloadLocalAgency agency) {
        return new File(agency.outputPath).exists();
    }

    /**
     * Run on the UI thread from onPreExecute; when the viewer has no progress bar yet it only
     * records showWhenReady.
     */
    public static void refreshStatusIndicator( ) {
        if( S1ViewerActivity.getProgressBar() != null ) {
            BasemapManager.getInstance().showControls();
            S1ViewerActivity.getMessageText().setText("P");
        } else {
            showWhenReady = true;
        }
    }
}
