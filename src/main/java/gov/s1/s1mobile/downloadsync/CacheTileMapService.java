/*
 * Runs as an Android started service that exports a tile package for a chosen basemap and area so
 * it can be used offline. onStartCommand copies the geometry, basemap id, source, level, set name,
 * icon bitmap and scale from the intent extras into public fields. startDownload then picks the
 * tile service URL by source and id, requests default export parameters between two scales, and
 * starts an export job writing a .tpk file. The job's listeners update the notification made in
 * onCreate and the activity's message text, then end the service through stopDownload. The
 * destroyed flag lets the asynchronous parameters callback skip creating a job once the service is
 * gone.
 */
package gov.s1.s1mobile.downloadsync;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.items.portal.SaveIconTask;
import app.basemap.BasemapManager;
import app.geo.GisUtils;
import notify.download.DownloadNotification;
import app.util2.AnalyticsHelper;
import app.util2.MessageDialog;

import com.esri.arcgisruntime.concurrent.Job;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.layers.ArcGISTiledLayer;
import com.esri.arcgisruntime.layers.Layer;
import com.esri.arcgisruntime.mapping.Basemap;
import com.esri.arcgisruntime.tasks.tilecache.ExportTileCacheJob;
import com.esri.arcgisruntime.tasks.tilecache.ExportTileCacheParameters;
import com.esri.arcgisruntime.tasks.tilecache.ExportTileCacheTask;

import gov.s1.s1mobile.map.S1ViewerActivity;

import java.io.File;

public class CacheTileMapService extends Service {

    public ExportTileCacheTask exportTask;
    public ExportTileCacheJob exportJob;
    /**
     * Built in startDownload as offlineMapsDir/setName.tpk and published to the activity after a
     * successful export.
     */
    public String tpkPath;
    public Geometry geometry;
    public String cacheSource;
    /**
     * Level string from the intent; getScaleForLevel turns it into the finer scale limit.
     */
    public String level;
    public String basemapId;
    public DownloadNotification notifier;
    public String cacheUrl;
    public String setName;
    public Bitmap itemBitmap;
    public File offlineMapsDir;
    /**
     * Coarser scale limit from the intent; startDownload raises it above the level's scale when it
     * is not larger.
     */
    public Double minScale;
    /**
     * Read by the export-parameters callback; true once onDestroy has run.
     */
    public boolean destroyed;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // Shown as soon as the service is created, before any command is read, so every download
        // has a notification to update and cancel.
        notifier = new DownloadNotification(this, "CacheTileMapService", "download");
        notifier.show();
    }

    @Override
    public void onDestroy() {
        // Must be set before stopDownload so a parameters callback still pending returns instead
        // of creating and starting a job.
        destroyed = true;
        stopDownload();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // An absent extra surfaces as an exception here or at cacheSource.equals; the catch
            // below records it, shows a dialog and stops the service without downloading.
            geometry = Geometry.fromJson((String) intent.getExtras().get("jsonGeometry"), S1ViewerActivity.mapView.getSpatialReference());
            basemapId = (String) intent.getExtras().get("basemapID");
            cacheSource = (String) intent.getExtras().get("cacheSource");
            level = (String) intent.getExtras().get("level");
            setName = (String) intent.getExtras().get("setName");
            itemBitmap = (Bitmap) intent.getExtras().get("itemBitmap");
            offlineMapsDir = new File(S1ViewerActivity.referenceDataPath + "/Offline_Base_Maps");
            minScale = (Double) intent.getExtras().get("minScale");
            // Only these two sources carry their own service URL; "ESRI" and "Portal" resolve
            // theirs from the basemap id in startDownload.
            if (cacheSource.equals("BLM") || cacheSource.equals("USFS")) {
                cacheUrl = (String) intent.getExtras().get("cacheURL");
            }
            BasemapManager.getInstance().showControls();
            S1ViewerActivity.getMessageText().setText("P");
            S1ViewerActivity.getInstance().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            startDownload();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            S1ViewerActivity.getInstance().runOnUiThread(() -> {
                MessageDialog.createDialog(S1ViewerActivity.getInstance(), "Download Error",
                        "Download Error: " + e.getMessage() + ".  Try restarting device and then try downloading again.", 0, null, "OK");
                stopSelf();
            });
        }
        // If the process is killed, the system restarts the service and delivers this same intent
        // again, so startDownload runs once more.
        return START_REDELIVER_INTENT;
    }

    /** User chose to close the app. */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Clears this app's notifications, including the download notification, when the task is
        // removed; the service and job are not stopped here.
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    public final void showError(final String s) {
        // Posted to the activity's UI thread because callers include the job's done listener.
        S1ViewerActivity.getInstance().runOnUiThread(() -> {
            MessageDialog.showError(S1ViewerActivity.getInstance(), "Please try again later.  There was a server error downloading base map: " + s);
        });
    }

    /** Cancels the job, the notifier, and the service. */
    public final void stopDownload() {
        // Each step is guarded so a failure in cancel or hideControls is only printed and stopSelf
        // still runs.
        try {
            if (exportJob != null) {
                // exportJob stays null until the parameters callback creates it, so a stop before
                // then has no job to cancel.
                exportJob.cancel();
            }
            if (notifier != null) {
                notifier.cancel();
            }
            BasemapManager.getInstance().hideControls();
        } catch (Exception e) {
            e.printStackTrace();
        }
        stopSelf();
    }

    /**
     * Each listed level halves the previous value, e.g. "13" gives 72223.82209 and "14" gives
     * 36111.91104. Any unlisted string, "16" included, falls to the default 9027.977761. A null
     * level makes the string switch throw NullPointerException.
     */
    public final Double getScaleForLevel() {
        Double minScale;
        switch(level) {
            case "9":
                minScale = 1155581.153;
                break;
            case "10":
                minScale = 577790.5767;
                break;
            case "11":
                minScale = 288895.2884;
                break;
            case "12":
                minScale = 144447.6442;
                break;
            case "13":
                minScale = 72223.82209;
                break;
            case "14":
                minScale = 36111.91104;
                break;
            case "15":
                minScale = 18055.95552;
                break;
            case "17":
                minScale = 4513.98888;
                break;
            case "18":
                minScale = 2256.99444;
                break;
            case "19":
                minScale = 1128.49722;
                break;
            case "20":
                minScale = 564.248588;
                break;
            case "21":
                minScale = 282.124294;
                break;
            case "22":
                minScale = 141.062147;
                break;
            case "23":
                minScale = 70.5310735;
                break;
            default:
                minScale = 9027.977761;
        }
        return minScale;
    }

    public final void startDownload() {
        // Uses contains, not equals, so any source name holding "ESRI" logs the ESRI event and
        // every other source logs the agency event.
        if (cacheSource.contains("ESRI")) {
            AnalyticsHelper.logItemSelected("S1_DownloadEsriBasemap");
        } else {
            AnalyticsHelper.logItemSelected("S1_DownloadAgencyBasemap");
        }
        // E.g. setName "Ridge" gives <referenceDataPath>/Offline_Base_Maps/Ridge.tpk.
        tpkPath = offlineMapsDir + "/" + setName + ".tpk";
        String basemapServiceUrl;
        switch(cacheSource) {
            case "ESRI":
                // Each known item id selects a hosted tiled map service passed through
                // GisUtils.serverUrl; the activity's OAuth credential is attached after the
                // switch.
                switch (basemapId) {
                    case "cd422b61a748457993e508d012396fdb":
                        exportTask = new ExportTileCacheTask(GisUtils.serverUrl(this, "https://tiledbasemaps.arcgis.com/arcgis/rest/services/" + "USA_Topo_Maps" + "/MapServer"));
                        break;
                    case "226d23f076da478bba4589e7eae95952":
                        exportTask = new ExportTileCacheTask(GisUtils.serverUrl(this, "https://tiledbasemaps.arcgis.com/arcgis/rest/services/" + "World_Imagery" + "/MapServer"));
                        break;
                    case "4e860d0d86fb45e292e8db90873e921a":
                        exportTask = new ExportTileCacheTask(GisUtils.serverUrl(this, "https://tiledbasemaps.arcgis.com/arcgis/rest/services/Canvas/" + "World_Light_Gray_Base" + "/MapServer"));
                        break;
                    case "ed1527cdc8964d358180134025991b8d":
                        exportTask = new ExportTileCacheTask(GisUtils.serverUrl(this, "https://tiledbasemaps.arcgis.com/arcgis/rest/services/Canvas/" + "World_Light_Gray_Reference" + "/MapServer"));
                        break;
                    case "baabed05a76a4220867158473d189acf":
                        exportTask = new ExportTileCacheTask(GisUtils.serverUrl(this, "https://tiledbasemaps.arcgis.com/arcgis/rest/services/" + "NatGeo_World_Map" + "/MapServer"));
                        break;
                    case "87fbe184f5934603b52053b527bc8f6f":
                        exportTask = new ExportTileCacheTask(GisUtils.serverUrl(this, "https://tiledbasemaps.arcgis.com/arcgis/rest/services/" + "Reference/World_Boundaries_and_Places" + "/MapServer"));
                        break;
                    case "e384f5aa4eb1433c92afff09500b073d":
                        exportTask = new ExportTileCacheTask(GisUtils.serverUrl(this, "https://tiledbasemaps.arcgis.com/arcgis/rest/services/" + "World_Street_Map" + "/MapServer"));
                        break;
                    case "eaee8760ed754019a964a6d785613a50":
                        exportTask = new ExportTileCacheTask(GisUtils.serverUrl(this, "https://tiledbasemaps.arcgis.com/arcgis/rest/services/" + "World_Topo_Map" + "/MapServer"));
                        break;
                    case "c593a8c5f3e342bf9bf890de855fbd8a":
                        exportTask = new ExportTileCacheTask(GisUtils.serverUrl(this, "https://tiledbasemaps.arcgis.com/arcgis/rest/services/" + "Reference/World_Transportation" + "/MapServer"));
                        break;
                }
                exportTask.setCredential(S1ViewerActivity.oAuthCredential);
                break;
            case "Portal":
                // Portal ids are resolved by service name among the loaded basemaps; two ids both
                // map to World_Imagery, and an unknown id leaves the URL empty.
                switch(basemapId) {
                    case "99cd5fbd98934028802b4f797c4b1732": {
                        basemapServiceUrl = findLayerUri("USA_Topo_Maps");
                    }   break;
                    case "10df2279f9684e4a9f6a7f08febac2a9": {
                        basemapServiceUrl = findLayerUri("World_Imagery");
                    }   break;
                    case "ed712cb1db3e4bae9e85329040fb9a49": {
                        basemapServiceUrl = findLayerUri("World_Light_Gray_Base");
                    }   break;
                    case "87fcdf91a0f14e4a9fda40a763c6f2b8": {
                        basemapServiceUrl = findLayerUri("World_Light_Gray_Reference");
                    }   break;
                    case "b9b1b422198944fbbd5250b3241691b6": {
                        basemapServiceUrl = findLayerUri("NatGeo_World_Map");
                    }   break;
                    case "3b93337983e9436f8db950e38a8629af": {
                        basemapServiceUrl = findLayerUri("World_Imagery");
                    }   break;
                    case "30e5fe3149c34df1ba922e6f5bbf808f": {
                        basemapServiceUrl = findLayerUri("World_Street_Map");
                    }   break;
                    case "94f838a535334cf1aa061846514b77c7": {
                        basemapServiceUrl = findLayerUri("World_Transportation");
                    }   break;
                    default:
                        basemapServiceUrl = "";
                        break;
                }
                exportTask = new ExportTileCacheTask(basemapServiceUrl);
                break;
            case "BLM":
            case "USFS":
                // Only URLs on arcgis.com get the OAuth credential; other servers are reached
                // without it.
                if (cacheUrl.contains("arcgis.com")) {
                    exportTask = new ExportTileCacheTask(cacheUrl);
                    exportTask.setCredential(S1ViewerActivity.oAuthCredential);
                } else {
                    exportTask = new ExportTileCacheTask(cacheUrl);
                }
                break;
        }

        try {
            // Example: level "14" gives maxScale 36111.91104; an intent minScale of 20000 is not
            // larger, so it becomes 36112.91104, keeping minScale above maxScale.
            Double maxScale = getScaleForLevel();
            if (minScale <= maxScale) {
                minScale = maxScale + 1.0;
            }
            // Parameters are computed asynchronously; the job is created only in the done listener
            // below, after this method has returned.
            ListenableFuture<ExportTileCacheParameters> ff = exportTask.createDefaultExportTileCacheParametersAsync(geometry, minScale, maxScale);
            GisUtils.logUserAction("CacheTileMapService");
            // ff.get() returns at once here, as the default parameters are ready.
            ff.addDoneListener(() -> {
            // The service may have been stopped while the parameters were fetched.
            if (destroyed) return;
            try {
            // Creates the job that writes tiles for the area and scale range to tpkPath; nothing
            // downloads until start() at the end of this block.
            exportJob = exportTask.exportTileCache(ff.get(), tpkPath);
            // Resets the notification to zero before the first progress event arrives.
            notifier.updateProgress(0);
            exportJob.addProgressChangedListener(() -> {
                try {
                    // update the progress of the export job
                    notifier.updateProgress(exportJob.getProgress());
                    // Progress 0 shows "P", the same text set in onStartCommand; later values show
                    // as, e.g., "42%".
                    if (exportJob.getProgress() == 0) {
                        S1ViewerActivity.getInstance().runOnUiThread(() -> S1ViewerActivity.getMessageText().setText("P"));
                    } else {
                        S1ViewerActivity.getInstance().runOnUiThread(() -> S1ViewerActivity.getMessageText().setText(exportJob.getProgress() + "%"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            exportJob.addJobDoneListener(() -> {
                Job.Status status = exportJob.getStatus();
                if (Job.Status.SUCCEEDED == status) {
                    GisUtils.writeLog("Complete");
                    // Publishes the finished package path through the activity's static field
                    // before the UI is shown.
                    S1ViewerActivity.basemapLayerPath = tpkPath;
                    // With GPS enabled the activity's dialog is shown directly; otherwise the
                    // activity is brought forward with a launcher-style intent.
                    if (S1ViewerActivity.gpsEnabledFlag) {
                        S1ViewerActivity.showOfflineBasemapCalculationDialog();
                    } else {
                        Intent notificationIntent = new Intent(this, S1ViewerActivity.class);
                        // NEW_TASK is required when an activity is started from a Service context
                        // rather than from an activity.
                        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        notificationIntent.setAction(Intent.ACTION_MAIN);
                        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                        startActivity(notificationIntent);
                    }
                    stopDownload();
                } else {
                    // A "User canceled" message is passed over without a dialog; any other message
                    // is shown and logged.
                    String error = exportJob.getError().getMessage();
                    if (error != null) {
                        if (!error.equals("User canceled")) {
                            try {
                                // When the error has no cause, getCause().getMessage() throws and
                                // the catch shows a shorter message, adding a connection hint for
                                // "Illegal state" errors.
                                showError("Error: " + error + ", Cause: " + exportJob.getError().getCause().getMessage());
                            } catch (Exception e) {
                                if (exportJob.getError().getMessage().contains("Illegal state")) {
                                    showError("Error: " + error + " -> Bad WiFi/4G connection likely cause.");
                                } else {
                                    showError("Error: " + error);
                                }
                            }
                            GisUtils.writeLog(exportJob.getError().getMessage());
                        }
                        // Errors that carry a message reach stopDownload here.
                        stopDownload();
                    } else {
                        // A failed job with no error message still reports an error and stops the
                        // service.
                        showError("Unknown Error generating Base Map.");
                        stopDownload();
                    }
                }
            });
            exportJob.start();
            } catch (Exception e) {
                // Failures creating or starting the job become a toast and stop the service; the
                // outer catch below does the same for failures requesting parameters.
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
                e.printStackTrace();
                stopDownload();
            }
            });
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
            e.printStackTrace();
            stopDownload();
        }
        // Runs as soon as the job is scheduled, not when it finishes, and also after either catch
        // above, saving the item's bitmap under setName.
        new SaveIconTask(itemBitmap, setName).execute();
    }

    /**
     * Returns the URI of the first basemap whose first base layer is an ArcGISTiledLayer with a
     * URI containing s, or "" when none matches. Each tiled layer checked gets the OAuth
     * credential and is loaded by blocking on fetchLegendInfosAsync().get(), so the calling thread
     * waits on each load. Any exception, such as a basemap with no base layers, is printed and
     * ends the search with "".
     */
    public final String findLayerUri(String s) {
        String layerUri = "";
        try {
            BasemapManager.getInstance();
            for (Basemap bm : BasemapManager.basemaps) {
                Layer layer = bm.getBaseLayers().get(0);
                if (layer instanceof ArcGISTiledLayer) {
                    ArcGISTiledLayer featureLayer = (ArcGISTiledLayer) layer;
                    featureLayer.setCredential(S1ViewerActivity.oAuthCredential);
                    featureLayer.fetchLegendInfosAsync().get();
                    if (featureLayer.getUri().contains(s)) {
                        layerUri = featureLayer.getUri();
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return layerUri;
    }

}
