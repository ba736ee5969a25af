/*
 * An Android service that turns a portal web map into an offline mobile map package and registers
 * its files with the viewer. onStartCommand reads the intent extras into fields and derives a
 * scale range. It then calls startDownload either at once or, when vtpkBaseLayerZero is set, after
 * the map has loaded and gained an extra tiled base layer. startDownload runs a
 * GenerateOfflineMapJob into a new folder. On success the done listener moves tile packages out of
 * the package's p13 folder, renames geodatabases through rewriteMapJson and rewrites
 * mobile_map.mmap through writeMapFile before handing the path to the viewer. Fields such as
 * projectName, outputPath, tpkPath and versionTrackingNames are shared across these steps, so
 * onStartCommand must set them before startDownload and its listeners read them.
 */
package gov.s1.s1mobile.downloadsync;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.widget.Toast;

import androidx.preference.PreferenceManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import com.esri.arcgisruntime.concurrent.Job;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.layers.ArcGISTiledLayer;
import com.esri.arcgisruntime.layers.Layer;
import com.esri.arcgisruntime.loadable.LoadStatusChangedEvent;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.MobileMapPackage;
import com.esri.arcgisruntime.portal.PortalItem;
import com.esri.arcgisruntime.tasks.geodatabase.GenerateGeodatabaseParameters;
import com.esri.arcgisruntime.tasks.offlinemap.GenerateOfflineMapJob;
import com.esri.arcgisruntime.tasks.offlinemap.GenerateOfflineMapParameters;
import com.esri.arcgisruntime.tasks.offlinemap.OfflineMapTask;

import app.basemap.BasemapManager;
import app.items.portal.SaveIconTask;
import app.util2.MessageDialog;
import app.geo.GisUtils;
import notify.download.DownloadNotification;

import gov.s1.s1mobile.map.S1ViewerActivity;
import gov.s1.s1mobile.settings.S1Options;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Service that downloads a web map for offline use with an offline map job.
 */
public class TakeWebMapOffline extends Service {

    /**
     * Zoom level string from the intent; null selects a fixed maximum scale of 70.0, any other
     * value goes through levelToMaxScale.
     */
    public String level;

    /**
     * Joined after projectName to name both the saved item icon and the moved .tpk file, so the
     * two share one name.
     */
    public String baseMapName;
    /**
     * Joined after projectName to name the user reference icon and the moved .vtpk file.
     */
    public String vectorBaseMapName;
    /**
     * Prefix for the output folder, the moved package files and every renamed geodatabase folder
     * and file.
     */
    public String projectName;
    /**
     * Stays empty unless a .tpk was moved; a non-empty value triggers saveActiveMaps and replaces
     * the old reference in the map file.
     */
    public String tpkPath = "";
    public String vtpkPath = "";
    /**
     * Set by buildOutputPath inside startDownload; the done listener and rewriteMapJson use it to
     * find the p13 folder, and it is deleted when the job does not succeed.
     */
    public String outputPath;
    /**
     * Still referenced in onDestroy so a download in progress is cancelled when the service is
     * destroyed.
     */
    public GenerateOfflineMapJob offlineMapJob;
    /**
     * Created in onCreate, updated from the job's progress listener and cancelled in onDestroy.
     */
    public DownloadNotification notifier;
    /**
     * Set only when vtpkBaseLayerZero is true; each exit path removes it from webMap when it is
     * non-null.
     */
    public LoadStatusChangedListener loadStatusListener;
    public ArcGISMap webMap;
    /**
     * Service layer names whose geodatabase folder gets a "_VersionTracking" suffix; null means no
     * layer gets it.
     */
    public ArrayList<String> versionTrackingNames;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so the service runs only through startService and
        // onStartCommand.
        return null;
    }

    @Override
    public void onCreate() {
        // The notification exists before any command is handled, so the job's progress listener
        // always has a target.
        notifier = new DownloadNotification(getApplicationContext(), TakeWebMapOffline.class.getSimpleName(),
                "download");
        notifier.show();
    }

    @Override
    public void onDestroy() {
        // A failure in any of these teardown calls is only printed, and teardown still goes on to
        // listener removal and super.onDestroy.
        try {
            if (offlineMapJob != null) {
                offlineMapJob.cancel();
            }
            if (notifier != null){
                notifier.cancel();
            }
            BasemapManager.getInstance().hideControls();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // webMap is always assigned before the listener is created, so it is set whenever the
        // listener is.
        if(loadStatusListener != null){
            webMap.removeLoadStatusChangedListener(loadStatusListener);
        }

        stopSelf();

        super.onDestroy();

    }



    /**
     * OnStartCommand is called request to start , or call to startService(). It start the process to generate Offline mapping
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Any exception while reading extras or building the map is sent to Crashlytics, shown in
        // a dialog on the viewer, and stops the service.
        try {

            // Controls shown here are hidden again in onDestroy.
            BasemapManager.getInstance().showControls();

            S1ViewerActivity.getMessageText().setText("P");

            // Each extra is cast to its expected type; a missing or differently typed extra throws
            // and ends in the catch below.
            String itemID = (String) intent.getExtras().get("itemID");
            versionTrackingNames = (ArrayList<String>) intent.getExtras().get("versionTrackingGDBName");
            String jsonGeometry = (String) intent.getExtras().get("jsonGeometry");
            // The area JSON is parsed in the viewer map view's spatial reference, so it must
            // describe a geometry in that reference.
            Geometry geometry = Geometry.fromJson(jsonGeometry, S1ViewerActivity.mapView.getSpatialReference());
            Double minScale = (Double) intent.getExtras().get("wmMinScale");
            level = (String) intent.getExtras().get("level");
            baseMapName = (String) intent.getExtras().get("baseMapName");
            vectorBaseMapName = (String) intent.getExtras().get("vectorBaseMapName");
            String webmapName = (String) intent.getExtras().get("webmapName");
            Boolean vtpkBaseLayerZero = (Boolean) intent.getExtras().get("vtpkBaseLayerZero");

            Double maxScale;

            if (level == null) {
                maxScale = 70.0;

            } else {
                maxScale = levelToMaxScale();

            }

            // Keeps the minimum scale strictly above the maximum; for example wmMinScale 5000 with
            // level "16" (9027.977761) becomes 9028.977761.
            if(minScale <= maxScale){
                minScale = maxScale + 1.0;
            }
            projectName = (String) intent.getExtras().get("projectName");


            // Icons are saved under the same projectName-plus-name keys that the moved tile
            // package files receive later.
            if (intent.getExtras().containsKey("itemBitmap")) {
                Bitmap bitmap = (Bitmap) intent.getExtras().get("itemBitmap");
                new SaveIconTask(bitmap, projectName + baseMapName).execute();
            }
            if (intent.getExtras().containsKey("itemUserRefBitmap")) {
                Bitmap bitmap = (Bitmap) intent.getExtras().get("itemUserRefBitmap");
                new SaveIconTask(bitmap, projectName + vectorBaseMapName).execute();
            }
            // portal item for the webmap
            PortalItem portalItem = new PortalItem(S1ViewerActivity.portal, itemID);

            // create a new ArcGISMap from the portal item
            webMap = new ArcGISMap(portalItem);
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);

            // With this flag the download waits for the map to load so an extra tiled layer can
            // join its basemap; without it the job starts from the map as constructed.
            if (vtpkBaseLayerZero) {
                // minScale may be reassigned above, so the anonymous listener captures this final
                // copy.
                final Double listenerMinScale = minScale;

                loadStatusListener = new LoadStatusChangedListener() {
                    @Override
                    public void loadStatusChanged(final LoadStatusChangedEvent event) {
                        // Only the LOADED status starts work; every other status change is ignored
                        // by this listener.
                        String newLoadStatus = event.getNewLoadStatus().name();
                        if (newLoadStatus.equals("LOADED")) {
                            try {
                                // The layer is built from a fixed service address passed through
                                // GisUtils.serverUrl.
                                Layer testLayer = new ArcGISTiledLayer(GisUtils.serverUrl(TakeWebMapOffline.this, "https://services.arcgisonline.com/arcgis/rest/services/Elevation/World_Hillshade/MapServer"));
                                // get() blocks until the legend request finishes, so a layer that
                                // cannot be reached throws here and is never added.
                                testLayer.fetchLegendInfosAsync().get();
                                webMap.getBasemap().getBaseLayers().add(testLayer);

                                // maxScale is never reassigned, so the listener can capture it
                                // directly.
                                startDownload(geometry, listenerMinScale, maxScale, webMap, webmapName, settings);
                            } catch (Exception e) {
                                e.printStackTrace();
                                showError("Error: " + e.getMessage());
                                stopSelf();
                            }
                        }
                    }
                };
                // The listener is attached before loadAsync so the transition to LOADED is not
                // missed.
                webMap.addLoadStatusChangedListener(loadStatusListener);
                webMap.loadAsync();
            } else {
                startDownload(geometry, minScale, maxScale, webMap, webmapName, settings);
            }


        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            final String errorMsg = "Download Error: " + e.getMessage() + ".  Try restarting device and then try downloading again.";
            S1ViewerActivity.getInstance().runOnUiThread(() -> MessageDialog.createDialog(S1ViewerActivity.getInstance(), "Download Error", errorMsg, 0, null, "OK"));

            if(loadStatusListener != null){
                webMap.removeLoadStatusChangedListener(loadStatusListener);
            }

            stopSelf();

        }

        // If the process is killed, the system restarts the service and delivers the same intent
        // again, so the whole download restarts from its extras.
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Removing the app's task cancels every notification of the app, including the download
        // notification; the service is not stopped here.
        NotificationManager manager = (NotificationManager) TakeWebMapOffline.this.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
    }

    /**
     * StartDownload Handle the Process Offline map job request and compiling the Offline Map once downloaded from ESRI generateOfflineMap Task
     */
    public final void startDownload(Geometry geometry, Double minScale, Double maxScale, ArcGISMap webMap, String webmapName, SharedPreferences settings) {
        try {


            // The area and the adjusted scale pair from onStartCommand define what the job takes
            // offline.
            final GenerateOfflineMapParameters params = new GenerateOfflineMapParameters(
                    geometry,
                    minScale,
                    maxScale);
            // The basemap is included only when the user turned on "wmDownloadBaseMap", whose
            // default is false.
            params.setIncludeBasemap((Boolean)PreferenceManager.getDefaultSharedPreferences(S1ViewerActivity.getInstance()).getBoolean("wmDownloadBaseMap" , false));
                // Attachments default to on; when they are off, none are returned and the sync
                // direction is set to UPLOAD only.
                boolean exportAttach = (Boolean)PreferenceManager.getDefaultSharedPreferences( S1ViewerActivity.getInstance()).getBoolean("downloadAttachments", true);

                if(!exportAttach){
                    params.setReturnLayerAttachmentOption(GenerateOfflineMapParameters.ReturnLayerAttachmentOption.NONE);
                    params.setAttachmentSyncDirection(GenerateGeodatabaseParameters.AttachmentSyncDirection.UPLOAD);
                }
                // With "downloadGDBData" off, editable layers come down as schema only, without
                // their features.
                if(!settings.getBoolean("downloadGDBData" , true)){
                    params.setReturnSchemaOnlyForEditableLayers(true);
                }
                // create offline mapping task from the web map
                final OfflineMapTask offlineMapTask = new OfflineMapTask(webMap);

                // build the output path for the offline map
                outputPath = buildOutputPath(webmapName);

                // create the job
                offlineMapJob = offlineMapTask.generateOfflineMap(params, outputPath);

                GisUtils.logUserAction(this.getClass().getSimpleName());

                // Runs once the job ends, whether it succeeded, failed or was cancelled.
                offlineMapJob.addJobDoneListener(() -> {
                    GisUtils.writeLog("Completed");

                    try {


                        if (offlineMapJob.getStatus() == Job.Status.SUCCEEDED) {

                            Toast.makeText(S1ViewerActivity.getAppContext(), webmapName + " Download Successful", Toast.LENGTH_LONG).show();


                            MobileMapPackage result = offlineMapJob.getResult().getMobileMapPackage();

                            result.loadAsync();
                            result.addDoneLoadingListener(() -> {

                                File[] listfiles = null;

                                // The generated package is read from its "p13" subfolder, the same
                                // folder rewriteMapJson builds its new geodatabase paths in.
                                String path = result.getPath() + "/p13";

                                File file = new File(path);
                                listfiles = file.listFiles();

                                File mapFile = new File(path + "/mobile_map.mmap");

                                String tpkName = "";
                                String vtpkName = "";


                                // tpkName keeps the original file name so writeMapFile can replace
                                // the old relative reference with the new absolute path.
                                for (File oldFile : listfiles) {
                                    String fileName = oldFile.getName();
                                    if (fileName.toLowerCase().endsWith(".tpk")) {

                                        File renamedFile = new File(S1ViewerActivity.referenceDataPath + "/Offline_Base_Maps/" + projectName + baseMapName + ".tpk");

                                        tpkPath = S1ViewerActivity.referenceDataPath + "/Offline_Base_Maps/" + projectName + baseMapName + ".tpk";

                                        oldFile.renameTo(renamedFile);
                                        tpkName = fileName;

                                    }

                                }

                                // A second pass does the same for vector tile packages, which go
                                // to Local_Ref_Maps under the reference data path.
                                for (File oldFile : listfiles) {
                                    String fileName = oldFile.getName();
                                    if (fileName.toLowerCase().endsWith(".vtpk")) {

                                        File renamedFile = new File(S1ViewerActivity.referenceDataPath + "/Local_Ref_Maps/" + projectName + vectorBaseMapName + ".vtpk");

                                        vtpkPath = S1ViewerActivity.referenceDataPath + "/Local_Ref_Maps/" + projectName + vectorBaseMapName + ".vtpk";

                                        oldFile.renameTo(renamedFile);
                                        vtpkName = fileName;

                                    }

                                }

                                // Lines are joined without separators, which the JSON parsing in
                                // rewriteMapJson does not need.
                                String content;


                                try {
                                    String filePath = mapFile.getPath();
                                    FileInputStream inputStream = new FileInputStream(filePath);

                                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                                    StringBuilder stringBuilder = new StringBuilder();
                                    String line = null;
                                    while ((line = reader.readLine()) != null) {
                                        stringBuilder.append(line);
                                    }
                                    reader.close();
                                    inputStream.close();
                                    content = stringBuilder.toString();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    // The map file is left as it is when it cannot be read.
                                    showError("Error: " + e.getMessage());
                                    // return leaves only this listener; stopSelf then leads to
                                    // onDestroy for cleanup.
                                    stopSelf();
                                    return;
                                }



                                try {
                                    // Order matters: geodatabase references are rewritten and
                                    // their files moved first, then writeMapFile replaces tile
                                    // package references and writes the result.
                                    content = rewriteMapJson(content, listfiles);
                                    writeMapFile(mapFile, content, tpkName, vtpkName);

                                    // saveActiveMaps is called once per path, with empty strings
                                    // in the other slots.
                                    if(!tpkPath.equals("")){
                                        S1Options.saveActiveMaps("", tpkPath, "");
                                    }
                                    if(!vtpkPath.equals("")){
                                        S1Options.saveActiveMaps("", "", vtpkPath);
                                    }

                                    // If the viewer is not active, the path is left in
                                    // dbPath for the launched activity.
                                    // FLAG_ACTIVITY_NEW_TASK is required to start an activity from
                                    // a service context.
                                    if (S1ViewerActivity.gpsEnabledFlag) {
                                        // When the viewer is active, it receives the new package
                                        // path directly through the calculation dialog.
                                        S1ViewerActivity.showGeodatabaseCalculationDialog(outputPath);
                                    } else {
                                        S1ViewerActivity.dbPath = outputPath;
                                        Intent i = new Intent(getApplicationContext(), S1ViewerActivity.class);
                                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        i.setAction(Intent.ACTION_MAIN);
                                        i.addCategory(Intent.CATEGORY_LAUNCHER);
                                        startActivity(i);
                                    }

                                    if(loadStatusListener != null){
                                        webMap.removeLoadStatusChangedListener(loadStatusListener);
                                    }

                                    // The job has already ended, so stopping here mainly cancels
                                    // the notification and hides the controls in onDestroy.
                                    stopSelf();

                                } catch (Exception e){
                                    e.printStackTrace();
                                    showError("Error: " + e.getMessage());
                                    stopSelf();
                                }

                            });

                        } else {
                            String message = "";
                            if (offlineMapJob.getError() != null) {
                                message = offlineMapJob.getError().getMessage();
                                // A cancellation by the user shows no dialog, but its output
                                // folder is still deleted below.
                                if(!offlineMapJob.getError().getMessage().equals("User canceled")){
                                    try {
                                        // getCause may return null; the resulting exception falls
                                        // into the catch, which shows the message without a cause
                                        // and adds a connection hint when the message contains
                                        // "Illegal state".
                                        message += ", Cause: " + offlineMapJob.getError().getCause().getMessage();
                                        showError("Error: " + message);
                                    } catch (Exception nullException) {
                                        if (message.contains("Illegal state")) {
                                            showError("Error: " + message + " -> Bad WiFi/4G connection likely cause.");
                                        } else {
                                            showError("Error: " + message);
                                        }
                                    }
                                }
                            } else {
                                showError("Unknown Error generating geodatabase.");
                            }

                            // Partial output is removed so a failed or cancelled download leaves
                            // no folder behind.
                            File file = new File(outputPath);
                            if (file.exists()) {
                                deleteRecursively(file);
                            }
                            if(loadStatusListener != null) {
                                this.webMap.removeLoadStatusChangedListener(loadStatusListener);
                            }


                            stopSelf();


                        }
                    } catch (Exception ex){
                        ex.printStackTrace();
                        showError("Error: " + ex.getMessage());
                        stopSelf();
                    }
                });

                // Progress goes to the notification on the viewer's UI thread; any exception, such
                // as no viewer instance, is printed and ignored.
                offlineMapJob.addProgressChangedListener(() -> {
                    try {

                    S1ViewerActivity.getInstance().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            notifier.updateProgress(offlineMapJob.getProgress());
                        }
                    });
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                });

                // Only failures are logged here; the done listener above handles reporting to the
                // user.
                offlineMapJob.addJobChangedListener(() -> {
                    if (offlineMapJob.getStatus() == Job.Status.FAILED) {
                        GisUtils.writeLog(offlineMapJob.getError().getMessage());
                    }
                });
                // All listeners are registered before start, so no status or progress change is
                // missed.
                offlineMapJob.start();
                Toast.makeText(S1ViewerActivity.getAppContext(), "Starting Download of " + webmapName, Toast.LENGTH_LONG).show();
        }catch (Exception e){
            e.printStackTrace();
            showError("Error: " + e.getMessage());
            stopSelf();
        }
    }

    /**
     * May be called from job and load listener threads, so the dialog is posted to the viewer's UI
     * thread.
     */
    public final void showError(final String error){
        S1ViewerActivity.getInstance().runOnUiThread(new Runnable() {
            public void run() {
                try {
                    MessageDialog.showError(S1ViewerActivity.getInstance(), "Error creating geodatabase: " + error);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Needs projectName from onStartCommand; with a null projectName the folder name would begin
     * with "null".
     */
    public final String buildOutputPath(String webmapName){

        // A new random UUID per call keeps repeated downloads of the same map from sharing a
        // folder.
        String generatedUUID = UUID.randomUUID().toString();
        BasemapManager basemapManager = BasemapManager.getInstance();
        String cleanMapName = webmapName;
        cleanMapName = basemapManager.normalizeMapName(cleanMapName);
        // Example: project "P1" and map "Roads" give dataDirectory + "/P1Roads_WebMap_" +
        // UUID, using the name as normalized.
        return S1ViewerActivity.dataDirectory + "/" + projectName + cleanMapName + "_WebMap_" + generatedUUID;
    }

    /**
     * Besides returning the rewritten JSON, this moves each matching geodatabase file on disk into
     * a new folder under outputPath + "/p13", so outputPath must already be set.
     */
    public final String rewriteMapJson(String content, File[] listFiles){

        try{
            // Any JSON or string error stops the loop; the exception is printed and the content is
            // returned with the replacements made so far.
            JSONArray opLayers = new JSONObject(content).getJSONObject("map").getJSONArray("operationalLayers");

            int len = opLayers.length();

            ArrayList<String> arrGeoDBNames= new ArrayList<String>();

            for(int i = 0 ; i < len ; i++) {

                JSONObject obj = opLayers.getJSONObject(i);

                // Each layer gets its own UUID, used both in the rewritten reference and in the
                // folder that receives the file.
                String generatedUUID = UUID.randomUUID().toString();
                String geodatabaseName;
                String layerName;
                String path = obj.getString("path");

                if(path.contains(".geodatabase")){
                    String url = obj.getString("url");
                    // Example: url ".../services/Roads/FeatureServer/0" gives serviceUrl
                    // ".../services/Roads" and layerName "Roads"; a url without "/FeatureServer"
                    // gives -1 and substring throws.
                    int urlEndIndex = url.lastIndexOf("/FeatureServer");
                    String serviceUrl = url.substring(0, urlEndIndex);
                    layerName = serviceUrl.substring(serviceUrl.lastIndexOf("/")+1, serviceUrl.length());
                    // Example: "file:./abc.geodatabase?itemId=x" becomes "abc", the original file
                    // name without its extension.
                    geodatabaseName = path.replace("file:./", "");
                    geodatabaseName = geodatabaseName.split("\\?itemId=")[0].replace(".geodatabase", "");

                    // With project "P1", layer "Roads" and tracking on, "./abc" becomes
                    // "./P1Roads_<uuid>_VersionTracking/P1Roads"; without tracking the suffix is
                    // left out. The replace affects every occurrence in the whole JSON text.
                    if(versionTrackingNames != null ){
                        boolean vTracking = versionTrackingNames.contains(layerName);

                        if(vTracking){
                            content = content.replace("./" + geodatabaseName, "./" + projectName + layerName + "_" + generatedUUID + "_VersionTracking"
                                    + "/" + projectName + layerName);
                        } else {
                            content = content.replace("./" + geodatabaseName, "./" + projectName + layerName + "_" + generatedUUID
                                    + "/" + projectName + layerName);
                        }
                    } else{
                        content = content.replace("./" + geodatabaseName, "./" + projectName + layerName + "_" + generatedUUID
                                + "/" + projectName + layerName);
                    }

                    // The first layer of a service rewrites every "./abc" occurrence, so later
                    // layers with the same name find nothing to replace, and this check moves the
                    // file only once per layer name.
                    if (!arrGeoDBNames.contains(layerName)) {
                        arrGeoDBNames.add(layerName);
                        // listFiles is the listing of p13 taken before the tile packages were
                        // moved, matched here against the original geodatabase name.
                        for (File file : listFiles) {
                            String fileName = file.getName();
                            if (fileName.toLowerCase().endsWith(".geodatabase")) {
                                if (fileName.equals(geodatabaseName + ".geodatabase")) {

                                    File gdbFile;
                                        if(versionTrackingNames != null){
                                            boolean vTracking = versionTrackingNames.contains(layerName);

                                            if(vTracking){
                                                 gdbFile = new File(outputPath + "/p13/" + projectName + layerName + "_" + generatedUUID + "_VersionTracking"
                                                        + "/");
                                            } else{
                                                 gdbFile = new File(outputPath + "/p13/" + projectName + layerName + "_" + generatedUUID);
                                            }
                                        } else{
                                             gdbFile = new File(outputPath + "/p13/" + projectName + layerName + "_" + generatedUUID);
                                        }

                                    // A new UUID makes the folder normally absent, so the file is
                                    // moved into a fresh directory.
                                    if(!gdbFile.exists()) {
                                        gdbFile.mkdir();
                                        File layerGDBFile;
                                        if(versionTrackingNames != null){
                                            boolean vTracking = versionTrackingNames.contains(layerName);

                                            if (vTracking) {
                                                 layerGDBFile = new File(outputPath + "/p13/" + projectName + layerName + "_" + generatedUUID + "_VersionTracking"
                                                        , projectName + layerName + ".geodatabase");
                                            } else {
                                                 layerGDBFile = new File(outputPath + "/p13/" + projectName + layerName + "_" + generatedUUID
                                                        , projectName + layerName + ".geodatabase");
                                            }
                                        } else{
                                             layerGDBFile = new File(outputPath + "/p13/" + projectName + layerName + "_" + generatedUUID
                                                    , projectName + layerName + ".geodatabase");
                                        }

                                        if(file.exists()) {
                                            // The new file name, with the kept
                                            // ".geodatabase?itemId" tail, matches the rewritten
                                            // reference, e.g.
                                            // "file:./P1Roads_<uuid>/P1Roads.geodatabase?itemId=x".
                                            file.renameTo(layerGDBFile);
                                        }

                                        // Writes creator information into the new folder; two
                                        // substring checks on the portal URI and the layer url
                                        // decide whether writeCreatorAgency also runs.
                                        BasemapManager.getInstance().writeCreator(gdbFile.getPath());
                                        if (S1ViewerActivity.portal.getUri().contains("arcgis.com")) {
                                            if (url.contains("agency.example")) {
                                                BasemapManager.getInstance().writeCreatorAgency(gdbFile.getPath());
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return content;
    }

    /**
     * FileWriter truncates the map file as soon as it is opened. The relative "./name" references
     * to the moved tile packages, where there are any, are then replaced with their absolute paths.
     */
    public final void writeMapFile(File mapFile, String content, String tpkFileName, String vtpkFileName){
        // Failures are only printed, so the caller goes on to saveActiveMaps even if the map file
        // was not written.
        try {
            FileWriter fileWriter = new FileWriter(mapFile);
            // Example: "./x.tpk" in the JSON is replaced by the absolute tpkPath set when the file
            // was moved.
            if (!tpkFileName.isEmpty()) content = content.replace("./" + tpkFileName, tpkPath);
            if (!vtpkFileName.isEmpty()) content = content.replace("./" + vtpkFileName, vtpkPath);
            fileWriter.append(content);
            fileWriter.flush();
            fileWriter.close();
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }


    /**
     * Children are deleted before their directory, since a directory must be empty to delete; if
     * listFiles returns null, the delete of the directory is still attempted, and delete results
     * are not checked.
     */
    public final void deleteRecursively(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (File f :
                        files) {
                    deleteRecursively(f);
                }
            }
            file.delete(); //delete empty dir
        } else {
            file.delete();
        }
    }

    /**
     * Maps a level string to a maximum scale: "9" gives 1155581.153 and each higher level roughly
     * halves it, down to 70.5310735 for "23". Unknown strings fall back to the "16" value, and the
     * caller calls this only with a non-null level.
     */
    public final Double levelToMaxScale() {

        switch (level) {

            case "9":
                return 1155581.153;
            case "10":
                return 577790.5767;
            case "11":
                return 288895.2884;
            case "12":
                return 144447.6442;
            case "13":
                return 72223.82209;
            case "14":
                return 36111.91104;
            case "15":
                return 18055.95552;
            case "16":
                return 9027.977761;
            case "17":
                return 4513.98888;
            case "18":
                return 2256.99444;
            case "19":
                return 1128.49722;
            case "20":
                return 564.248588;
            case "21":
                return 282.124294;
            case "22":
                return 141.062147;
            case "23":
                return 70.5310735;
            default:
                return 9027.977761;
        }
    }
}
