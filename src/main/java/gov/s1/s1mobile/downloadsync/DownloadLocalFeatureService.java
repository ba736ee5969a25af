/*
 * Downloads a feature service into a local geodatabase from an Android started service, through a
 * chain of asynchronous callbacks. onStartCommand reads the item id, area geometry and project
 * name from the intent. loadPortalItem, loadSyncTask, startDownload (sometimes through
 * checkUserSubmitStatus), prepareGenerateParams, the loadTableInfo chain and createGeodatabaseJob
 * each start the next step from a load or done listener. The steps share state only through the
 * instance fields, so each one relies on earlier steps having set tags, serviceUrl, serviceName,
 * serviceInfo, layerIds, generateParams and the local paths. Many error paths end in
 * cleanupAndStop or stopSelf, and a successful job writes side files and hands the geodatabase
 * path to the viewer activity.
 */
package gov.s1.s1mobile.downloadsync;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.IBinder;
import android.view.WindowManager;
import android.widget.Toast;

import app.basemap.BasemapManager;
import app.data.session.FeatureInfoManager;
import app.geo.GisUtils;
import app.util2.AnalyticsHelper;
import app.util2.MessageDialog;

import androidx.preference.PreferenceManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import com.esri.arcgisruntime.arcgisservices.ArcGISFeatureLayerInfo;
import com.esri.arcgisruntime.arcgisservices.ArcGISFeatureServiceInfo;
import com.esri.arcgisruntime.arcgisservices.IdInfo;
import com.esri.arcgisruntime.concurrent.Job;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.ArcGISFeatureTable;
import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureQueryResult;
import com.esri.arcgisruntime.data.QueryParameters;
import com.esri.arcgisruntime.data.ServiceFeatureTable;
import com.esri.arcgisruntime.geometry.GeographicTransformation;
import com.esri.arcgisruntime.geometry.GeographicTransformationStep;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.portal.PortalItem;
import com.esri.arcgisruntime.tasks.geodatabase.GenerateGeodatabaseJob;
import com.esri.arcgisruntime.tasks.geodatabase.GenerateGeodatabaseParameters;
import com.esri.arcgisruntime.tasks.geodatabase.GenerateLayerOption;
import com.esri.arcgisruntime.tasks.geodatabase.GeodatabaseSyncTask;

import notify.download.DownloadNotification;

import gov.s1.s1mobile.map.S1ViewerActivity;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.Future;

/**
 * A started-only service that keeps every intermediate result of one download in public fields. A
 * second start command on the same instance overwrites most of them, but layerIds and
 * trackingRecords keep growing because nothing clears them.
 */
public class DownloadLocalFeatureService extends Service {

    /**
     * Comes from the portal item. For agency services whose URL names a single layer, loadSyncTask
     * shortens it so that it ends at /FeatureServer.
     */
    public String serviceUrl;
    public String itemId;
    public String projectName;
    public PortalItem portalItem;
    /**
     * The download area, parsed in the map view's spatial reference; prepareGenerateParams
     * projects it before asking for default parameters.
     */
    public Geometry geometry;
    public SpatialReference spatialReference;
    public GeodatabaseSyncTask syncTask;
    public GenerateGeodatabaseParameters generateParams;
    public GenerateGeodatabaseJob generateJob;
    /**
     * Service layer ids used by recordVisibility and configureLayerOptions; filled once per
     * loadSyncTask run and only ever appended to.
     */
    public final ArrayList<Long> layerIds = new ArrayList<>();
    public List<String> tags;
    /**
     * The folder that holds the geodatabase; the job listeners delete it when generation fails.
     */
    public String localDirectory;
    public ArcGISFeatureServiceInfo serviceInfo;
    public DownloadNotification notifier;
    /**
     * Always a file directly inside localDirectory, so both paths must be built together in
     * startDownload.
     */
    public String geodatabasePath;
    /**
     * Non-null only when the item URL named one layer of an agency service; loadSyncTask then
     * collects related-table ids instead of all layer and table ids.
     */
    public String layerId;
    /**
     * The path segment just before /FeatureServer; it is used in file names, toasts and the
     * version check.
     */
    public String serviceName;
    /**
     * Semicolon-separated records of "geodatabasePath,tableName,visibility" that recordVisibility
     * rewrites to its file after each table loads.
     */
    public String trackingRecords = "";

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null because the service is only started, never bound.
        return null;
    }

    @Override
    public void onCreate() {
        // The notification appears at creation, before any extras are read, so every abandoned
        // path has to cancel it; cleanupAndStop does that.
        notifier = new DownloadNotification(this, "DownloadLocalFeatureService", "download");
        notifier.show();
    }

    @Override
    public void onDestroy() {
        // Cancels a running job and the notification whenever the service is destroyed, including
        // after stopSelf.
        cleanupAndStop();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // A missing extras bundle or key causes an exception here; the catch below shows a
            // dialog and stops the service.
            itemId = (String) intent.getExtras().get("itemID");
            // The geometry JSON is read in the live map view's spatial reference, which is also
            // kept as the output reference for the geodatabase.
            geometry = Geometry.fromJson((String) intent.getExtras().get("jsonGeometry"), S1ViewerActivity.mapView.getSpatialReference());
            spatialReference = S1ViewerActivity.mapView.getSpatialReference();
            projectName = (String) intent.getExtras().get("projectName");
            // Without a suitable connection the chain never starts: an error is shown and the
            // service stops immediately.
            if (!GisUtils.checkNetworkConnection(this, true, false, true)) {
                MessageDialog.showError(S1ViewerActivity.getAppContext(),
                        "You must have a strong cellular network or WiFi connection to Sync data. Try again later.");
                cleanupAndStop();
            } else {
                // Only starts the asynchronous chain; onStartCommand returns before any loading
                // finishes.
                loadPortalItem();
            }
        } catch (Exception e) {
            // Exceptions are recorded to Crashlytics, and the dialog is posted to the activity's
            // UI thread.
            FirebaseCrashlytics.getInstance().recordException(e);
            S1ViewerActivity.getInstance().runOnUiThread(
                    () -> MessageDialog.createDialog(S1ViewerActivity.getInstance(), "Download Error",
                            "Download Error: " + e.getMessage() + ".  Try restarting device and then try downloading again.", 0, null, "OK"));
            cleanupAndStop();
        }
        // Returned on every path, so Android redelivers the last intent if the process is killed
        // before the service stops itself.
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Clears all of this app's notifications when the user removes the task, so the progress
        // notification does not remain.
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }

    /**
     * Classifies the URL as hosted or agency, derives serviceName and layerId, builds and loads
     * the sync task, and then collects layer ids and calls startDownload. It is called from the
     * portal-item listener, so tags and serviceUrl are already set.
     */
    public final void loadSyncTask() {
        String syncOrg;
        if (serviceUrl != null) {
            // Any URL containing the hosted-service domain counts as hosted; every other URL is
            // treated as agency.
            if (serviceUrl.contains("arcgis.com")) {
                syncOrg = "hosted";
            } else {
                syncOrg = "agency";
            }
            // Example: ".../services/Roads/FeatureServer/3" gives temp ".../services/Roads" and
            // serviceName "Roads". A URL without "/FeatureServer" makes substring(0, -1) throw,
            // and the portal-item listener's catch handles that.
            String temp = serviceUrl.substring(0, serviceUrl.lastIndexOf("/FeatureServer"));
            serviceName = temp.substring(temp.lastIndexOf("/") + 1);
            if (syncOrg.equals("agency")) {
                // Only agency URLs that continue past /FeatureServer are split. In
                // ".../Roads/FeatureServer/3", layerId becomes "3", and the 14 added to indexOf is
                // the length of "/FeatureServer", so the URL is cut to ".../Roads/FeatureServer".
                if (!serviceUrl.endsWith("/FeatureServer") && serviceUrl.contains("/FeatureServer")) {
                    layerId = serviceUrl.substring(serviceUrl.lastIndexOf("/") + 1);
                    serviceUrl = serviceUrl.substring(0, serviceUrl.indexOf("/FeatureServer") + 14);
                }
                syncTask = new GeodatabaseSyncTask(serviceUrl);
                // The agency task's credential depends on whether the portal URI is hosted. Hosted
                // services always use the OAuth credential.
                if (S1ViewerActivity.portal.getUri().contains("arcgis.com")) {
                    syncTask.setCredential(S1ViewerActivity.credential);
                } else {
                    syncTask.setCredential(S1ViewerActivity.oAuthCredential);
                }
            } else {
                syncTask = new GeodatabaseSyncTask(serviceUrl);
                syncTask.setCredential(S1ViewerActivity.oAuthCredential);
            }
        }
        // Stays null only when serviceUrl was null, because both branches above assign syncTask.
        if (syncTask != null) {
            try {
                syncTask.loadAsync();
                syncTask.addDoneLoadingListener(() -> {
                    try {
                        serviceInfo = syncTask.getFeatureServiceInfo();
                        // Services without sync capability stop here with an "FSNotSyncEnabled"
                        // report, because a geodatabase cannot be generated from them.
                        if (serviceInfo.isSyncEnabled()) {
                            // In single-layer mode only related-table ids are gathered. Otherwise
                            // collectLayerIds adds every layer and table id.
                            if (layerId != null) {
                                ServiceFeatureTable tempTable = new ServiceFeatureTable(serviceUrl);
                                List<ArcGISFeatureTable> relatedTables = tempTable.getRelatedTables();
                                if (relatedTables != null) {
                                    for (ArcGISFeatureTable table : relatedTables) {
                                        long someLayerId = table.getServiceLayerId();
                                        layerIds.add(someLayerId);
                                    }
                                }
                            } else {
                                collectLayerIds(serviceInfo);
                            }
                            // Runs only after serviceInfo and layerIds are filled, which
                            // prepareGenerateParams and the later steps read.
                            startDownload();
                        } else {
                            GisUtils.reportDownloadError("FSNotSyncEnabled");
                            cleanupAndStop();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        GisUtils.reportDownloadError(e.getMessage());
                        cleanupAndStop();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                GisUtils.reportDownloadError(e.getMessage());
                cleanupAndStop();
            }
        } else {
            GisUtils.reportDownloadError("Service URL missing");
            cleanupAndStop();
        }
    }

    /**
     * Builds a unique folder and geodatabase path, then chooses between the submit-status check
     * and going straight to parameter preparation. Exceptions are only printed.
     */
    public final void startDownload() {
        try {
            String uuid = UUID.randomUUID().toString();
            // An exact "VersionTracking" tag is required here. A tag such as "VersionTracking=X"
            // does not match this list test, although isVersionMatch does accept it.
            if (tags.contains("VersionTracking")) {
                // Example: data directory "/d", project "Proj", service "Roads" and uuid "u" give
                // "/d/ProjRoads_u_VersionTracking/ProjRoads.geodatabase". Without the tag the
                // suffix is dropped.
                localDirectory = S1ViewerActivity.dataDirectory + "/" + projectName + serviceName + "_" + uuid + "_VersionTracking";
                geodatabasePath = S1ViewerActivity.dataDirectory + "/" + projectName + serviceName + "_" + uuid + "_VersionTracking/" + projectName + serviceName + ".geodatabase";

            } else {
                localDirectory = S1ViewerActivity.dataDirectory + "/" + projectName + serviceName + "_" + uuid;
                geodatabasePath = S1ViewerActivity.dataDirectory + "/" + projectName + serviceName + "_" + uuid + "/" + projectName + serviceName + ".geodatabase";
            }
            File f = new File(localDirectory);
            // mkdir creates only the last folder level and its result is ignored, so the data
            // directory must already exist.
            f.mkdir();

            // Only agency-host services whose URL contains the tagged version name go through
            // checkUserSubmitStatus first. All others prepare parameters directly.
            if (serviceUrl.contains("landagency.example")) {
                boolean isSyncAndSubmit = isVersionMatch();
                if (isSyncAndSubmit) {
                    checkUserSubmitStatus(serviceUrl);
                } else {
                    prepareGenerateParams();
                }
            } else {
                prepareGenerateParams();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Projects the area into the form passed to the default-parameter request, then finishes setup
     * inside that request's done listener.
     */
    public final void prepareGenerateParams() {
        try {
            SpatialReference ssr = serviceInfo.getSpatialReference();
            Geometry serviceGeometry;
            // The geometry is used unchanged when the service reference equals the Web Mercator
            // instance. Otherwise it is projected to spatialReference: without a transformation
            // when ssr equals the WGS84 instance, and with transformation step 1515 in every other
            // case, including the named Albers case.
            if (ssr != SpatialReferences.getWebMercator()) {
                if (!ssr.toString().contains("Oregon_Washington_Albers") && !ssr.toString().contains("102218")) {
                    if (ssr == SpatialReferences.getWgs84()) {
                        serviceGeometry = GeometryEngine.project(geometry, spatialReference);
                    } else {
                        serviceGeometry = GeometryEngine.project(geometry, spatialReference, GeographicTransformation.create(GeographicTransformationStep.create(1515)));
                    }
                } else {
                    serviceGeometry = GeometryEngine.project(geometry, spatialReference, GeographicTransformation.create(GeographicTransformationStep.create(1515)));
                }
            } else {
                serviceGeometry = geometry;
            }

            // The default parameters arrive asynchronously, and the remaining setup runs in the
            // done listener.
            ListenableFuture<GenerateGeodatabaseParameters> paramsFuture = syncTask.createDefaultGenerateGeodatabaseParametersAsync(serviceGeometry);
            paramsFuture.addDoneListener(() -> {
                try {
                    generateParams = paramsFuture.get();
                    // The output geodatabase uses the map's spatial reference, so local data lines
                    // up with the map view.
                    generateParams.setOutSpatialReference(spatialReference);
                    // Must run before the loadTableInfo chain, which switches some of these table
                    // options back to ALL.
                    applyTableOptions();

                    // When attachments are turned off, none are downloaded and the attachment
                    // direction is set to UPLOAD only. When they are on, the defaults are kept.
                    if (!isDownloadAttachments()) {
                        generateParams.setReturnAttachments(isDownloadAttachments());
                        generateParams.setAttachmentSyncDirection(GenerateGeodatabaseParameters.AttachmentSyncDirection.UPLOAD);
                    }

                    // The "downloadGDBData" preference defaults to true. Only false triggers
                    // configureLayerOptions, which turns editable layers into schema-only
                    // downloads.
                    boolean populateGDBWithData = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("downloadGDBData", true);
                    if (!populateGDBWithData) {
                        configureLayerOptions();
                    }
                    List<IdInfo> tableInfos = serviceInfo.getTableInfos();
                    String sURL = serviceInfo.getUrl();
                    // With standalone tables present, the job starts only at the end of the
                    // loadTableInfo chain. Without them it starts at once.
                    if (tableInfos.size() > 0) {
                        loadTableInfo(tableInfos, sURL, 0);
                    } else {
                        createGeodatabaseJob();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reads the "downloadAttachments" preference through the activity instance, defaulting to
     * true.
     */
    public final Boolean isDownloadAttachments() {
        return PreferenceManager.getDefaultSharedPreferences(S1ViewerActivity.getInstance()).getBoolean("downloadAttachments", true);
    }

    /**
     * Creates the job for geodatabasePath, wires the progress, failure and completion listeners,
     * and then starts it. The listeners are attached before start so that no status change is
     * missed.
     */
    public final void createGeodatabaseJob() {
        try {
            generateJob = syncTask.generateGeodatabase(generateParams, geodatabasePath);
            GisUtils.logUserAction("DownloadLocalFeatureService");
            // Forwards job progress into the download notification.
            generateJob.addProgressChangedListener(() -> notifier.updateProgress(generateJob.getProgress()));

            // On FAILED, the folder is deleted and the service stopped on the UI thread. The
            // completion listener below also runs for the same job.
            generateJob.addJobChangedListener(() -> {
                try {
                    if (generateJob.getStatus() == Job.Status.FAILED) {
                        GisUtils.writeLog(generateJob.getError().getMessage());
                        S1ViewerActivity.getInstance().runOnUiThread(() -> {
                            File f = new File(localDirectory);
                            File localDirFile = f.getParentFile();
                            // f becomes localDirectory's parent unless that parent is named
                            // "Edit_Data", in which case localDirectory itself is deleted.
                            // requireNonNull throws for a path with no parent.
                            if (!Objects.requireNonNull(localDirFile).getName().equals("Edit_Data")) {
                                f = localDirFile;
                            }
                            if (f.exists()) {
                                deleteRecursively(f);
                            }
                            cleanupAndStop();
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            // Runs for every finished job. The notification and map controls are cleared first on
            // the UI thread, then the outcome is handled.
            generateJob.addJobDoneListener(() -> {
                S1ViewerActivity.getInstance().runOnUiThread(() -> {
                    notifier.cancel();
                    BasemapManager.getInstance().hideControls();
                });
                try {
                    GisUtils.writeLog("Completed");
                    // Side files are written only on success: layer visibility, the creator data,
                    // the agency creator data (when an OAuth credential exists for an agency host)
                    // and the attachment limit.
                    if (generateJob.getStatus() == Job.Status.SUCCEEDED) {
                        Toast.makeText(S1ViewerActivity.getAppContext(), serviceName + " Download Successful", Toast.LENGTH_LONG).show();
                        FeatureInfoManager.getInstance().discardCurrent();
                        FeatureInfoManager.getInstance().resetMode();
                        // Record each layer's default visibility in a data file
                        writeVisibilityFile(serviceInfo);
                        BasemapManager.getInstance().writeCreator(localDirectory);
                        if (S1ViewerActivity.oAuthCredential != null) {
                            if (serviceUrl.contains("landagency.example")) {
                                BasemapManager.getInstance().writeCreatorAgency(localDirectory);
                            }
                        }
                        writeAttachmentMarker();
                        // With GPS enabled, the calculation dialog opens directly when no sync
                        // status text is pending. Otherwise the pending status is shown first, and
                        // dbPath is cleared together with pendingIndex.
                        if (S1ViewerActivity.gpsEnabledFlag) {
                            if (SyncUtility.statusText.equals("")) {
                                S1ViewerActivity.showGeodatabaseCalculationDialog(geodatabasePath);
                            } else {
                                SyncUtility.pendingIndex = 0;
                                S1ViewerActivity.dbPath = null;
                                String tempS = SyncUtility.statusText;
                                try {
                                    Activity tempActivity = S1ViewerActivity.getInstance();
                                    tempActivity.runOnUiThread(() -> MessageDialog.showMessage(tempActivity, "Info", tempS, null, "OK", (DialogInterface.OnClickListener) (dialog, buttonIndex) -> {
                                        switch (buttonIndex) {
                                            // -1 is DialogInterface.BUTTON_POSITIVE, so only "OK"
                                            // clears the status text and moves on to the
                                            // calculation dialog.
                                            case -1:
                                                SyncUtility.statusText = "";
                                                S1ViewerActivity.showGeodatabaseCalculationDialog(geodatabasePath);
                                                break;
                                        }
                                    }));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // Without GPS, the path is handed over through the static dbPath field
                            // and the viewer is launched. FLAG_ACTIVITY_NEW_TASK is required when
                            // starting an activity from a service context.
                            S1ViewerActivity.dbPath = geodatabasePath;
                            Intent launchIntent = new Intent(this, S1ViewerActivity.class);
                            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            launchIntent.setAction(Intent.ACTION_MAIN);
                            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                            startActivity(launchIntent);
                        }
                        // Stopping triggers onDestroy, whose cleanupAndStop then cancels an
                        // already finished job.
                        stopSelf();
                    } else {
                        if (generateJob.getError() != null) {
                            // A "User canceled" error, which cleanupAndStop's cancel can produce,
                            // is not shown; the folder is still deleted below.
                            if (!Objects.requireNonNull(generateJob.getError().getMessage()).equals("User canceled")) {
                                try {
                                    // requireNonNull throws when the error has no cause, which
                                    // sends control to the catch that builds the message without a
                                    // cause.
                                    String causeM = Objects.requireNonNull(generateJob.getError().getCause()).getMessage();
                                    showErrorDialog("Error: " + generateJob.getError().getMessage() + ", Cause: " + causeM);
                                } catch (Exception ex) {
                                    // Errors whose message contains "Illegal state" get a hint
                                    // that the connection is the likely cause.
                                    if (generateJob.getError().getMessage().contains("Illegal state")) {
                                        showErrorDialog("Error: " + generateJob.getError().getMessage() + " -> Bad WiFi/4G connection " +
                                                "likely cause.");
                                    } else {
                                        showErrorDialog("Error: " + generateJob.getError().getMessage());
                                    }
                                }
                            }
                        } else {
                            showErrorDialog("Unknown Error generating geodatabase.");
                        }
                        // Deletes only localDirectory. The FAILED listener above may already have
                        // removed it or its parent.
                        File file = new File(localDirectory);
                        if (file.exists()) {
                            deleteRecursively(file);
                        }
                        stopSelf();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            });

            generateJob.start();
            Toast.makeText(S1ViewerActivity.getAppContext(), "Starting Download of " + serviceName, Toast.LENGTH_LONG).show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shared exit path: cancels the job and notification and hides the controls. stopSelf is
     * outside the try, so the service stops even if one of those calls throws.
     */
    public final void cleanupAndStop() {
        try {
            if (generateJob != null) {
                generateJob.cancel();
            }
            if (notifier != null) {
                notifier.cancel();
            }
            BasemapManager.getInstance().hideControls();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        stopSelf();
    }

    /**
     * First step of the chain, run from onStartCommand on the main thread, which the window and
     * text-view calls here need. It loads the portal item and passes its tags and URL on to
     * loadSyncTask.
     */
    public final void loadPortalItem() {
        AnalyticsHelper.logItemSelected("S1_DownloadFeatureService");
        BasemapManager.getInstance().showControls();
        S1ViewerActivity.getMessageText().setText("P");
        S1ViewerActivity.getInstance().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        try {
            portalItem = new PortalItem(S1ViewerActivity.portal, itemId);
            portalItem.loadAsync();
            // Failures here occur before any job exists, so only the notification is cancelled
            // before stopSelf.
            portalItem.addDoneLoadingListener(() -> {
                try {
                    // tags and serviceUrl must be set before loadSyncTask. Later steps iterate
                    // tags without null checks.
                    tags = portalItem.getTags();
                    serviceUrl = portalItem.getServiceUrl();
                    loadSyncTask();

                } catch (Exception e) {
                    notifier.cancel();
                    GisUtils.reportDownloadError(e.getMessage());
                    stopSelf();
                }
            });
        } catch (Exception e) {
            GisUtils.reportDownloadError(e.getMessage());
            cleanupAndStop();
        }
    }

    /**
     * Writes the value of each "Attachment=" tag to "attachment_max" in the download folder. Each
     * write overwrites the file, so the last matching tag wins.
     */
    public final void writeAttachmentMarker() {
        for (String aTag : tags) {
            if (aTag.contains("Attachment=")) {
                // Example: "Attachment=25" gives "25". A bare "Attachment=" tag leaves only one
                // field, so fields[1] throws, and that exception is not an IOException.
                String[] fields = aTag.split("=");
                String val = fields[1];
                try {
                    File markerFile = new File(localDirectory, "attachment_max");
                    FileWriter fw = new FileWriter(markerFile);
                    fw.append(val);
                    fw.flush();
                    fw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Marks every layer option whose id belongs to a standalone table (not a layer) as NONE with
     * related rows included. loadTableInfo later switches relationship-free tables to ALL.
     */
    public final void applyTableOptions() {
        for (GenerateLayerOption layerOption : generateParams.getLayerOptions()) {
            boolean found = false;
            long currentId = layerOption.getLayerId();
            // Scans every table id without stopping early; found only records whether any id
            // matched.
            for (IdInfo tInfo : serviceInfo.getTableInfos()) {
                if (currentId == tInfo.getId()) {
                    found = true;
                }
            }
            if (found) {
                layerOption.setIncludeRelated(true);
                layerOption.setQueryOption(GenerateLayerOption.QueryOption.NONE);
            }
        }
    }

    /**
     * Posts the error dialog to the UI thread because the job listeners call this from other
     * threads.
     */
    public final void showErrorDialog(String errorMessage) {
        S1ViewerActivity.getInstance().runOnUiThread(() -> {
            try {
                MessageDialog.showError(S1ViewerActivity.getInstance(), "Error creating geodatabase: " + errorMessage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Returns true when the version name taken from the tags occurs anywhere in serviceUrl; this
     * decides whether checkUserSubmitStatus runs.
     */
    public final boolean isVersionMatch() {
        // Get the version from item tags
        String temp = "";
        // The last matching tag wins. "VersionTracking=Roads" yields "Roads", and a bare
        // "VersionTracking" falls back to serviceName, which always occurs in the URL.
        for (String tag : tags) {
            if (tag.contains("VersionTracking=")) {
                temp = tag.substring(tag.indexOf("=") + 1);
            } else if (tag.contains("VersionTracking")) {
                temp = serviceName;
            }
        }

        // An empty name, from no tag or "VersionTracking=", returns false and skips the submit
        // check.
        if (!temp.equals("") && serviceUrl.contains(temp)) {
            return true;
        }
        return false;
    }

    /**
     * Starts a fresh, empty visibility file for this service name, then fills it asynchronously
     * through recordVisibility.
     */
    public final void writeVisibilityFile(ArcGISFeatureServiceInfo serviceInfo) {
        try {
            // The file sits in the shared data directory, not the download folder, so a later
            // download of the same service replaces it.
            File trackingFile = new File(S1ViewerActivity.dataDirectory, "defaultVisibility9999" + serviceName);
            if (trackingFile.exists()) {
                trackingFile.delete();
            }
            trackingFile.createNewFile();
            recordVisibility(serviceInfo, trackingFile);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Loads each collected layer as a service table. Each one that loads and has geometry adds a
     * record to trackingRecords and rewrites the whole file.
     */
    public final void recordVisibility(ArcGISFeatureServiceInfo serviceInfo, File trackingFile) {
        for (long currentId : layerIds) {
            // The credential pairing here is the reverse of loadSyncTask's hosted branch: hosted
            // URLs get the OAuth credential, and others get the plain one.
            ServiceFeatureTable ft = new ServiceFeatureTable(serviceInfo.getUrl() + "/" + currentId);
            if (serviceInfo.getUrl().contains("arcgis.com")) {
                ft.setCredential(S1ViewerActivity.oAuthCredential);
            } else {
                ft.setCredential(S1ViewerActivity.credential);
            }
            ft.loadAsync();
            // Records arrive in load-completion order, not in layerIds order. Tables that fail to
            // load or lack geometry are skipped.
            ft.addDoneLoadingListener(() -> {
                if (ft.getLoadStatus() == LoadStatus.LOADED) {
                    try {
                        if (ft.hasGeometry()) {
                            Boolean visible = ft.getLayerInfo().hasDefaultVisibility();
                            String tableName = ft.getTableName();
                            String strVisibility = String.valueOf(visible);

                            // Example: two spatial layers give
                            // "/d/P_u/P.geodatabase,Roads,true;/d/P_u/P.geodatabase,Trails,false".
                            if (trackingRecords.equals("")) {
                                trackingRecords = geodatabasePath + "," + tableName + "," + strVisibility;
                            } else {
                                String temp = trackingRecords + ";" + geodatabasePath + "," + tableName + "," + strVisibility;
                                trackingRecords = temp;
                            }
                            // The file is opened without append and the full accumulated string is
                            // written, so after each callback the file holds every record so far.
                            FileWriter fw = new FileWriter(trackingFile.getPath(), false);
                            BufferedWriter bw = new BufferedWriter(fw);
                            bw.write(trackingRecords);
                            bw.close();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * For each collected id, when data download is off, sets editable layers to schema only
     * (QueryOption NONE) with related rows included. It runs synchronously inside the parameters
     * listener.
     */
    public final void configureLayerOptions() {
        for (long currentId : layerIds) {
            try {
                String sURL = serviceInfo.getUrl();
                ServiceFeatureTable ft = new ServiceFeatureTable(sURL + "/" + currentId);
                if (serviceInfo.getUrl().contains("arcgis.com")) {
                    ft.setCredential(S1ViewerActivity.oAuthCredential);
                } else {
                    ft.setCredential(S1ViewerActivity.credential);
                }

                QueryParameters params = new QueryParameters();
                // Blocks on an extent query limited to the map's current visible area before the
                // layer info is read below.
                params.setGeometry(S1ViewerActivity.mapView.getCurrentViewpoint(Viewpoint.Type.BOUNDING_GEOMETRY).getTargetGeometry());
                ft.queryExtentAsync(params).get();

                try {
                    boolean populateGDBWithData = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("downloadGDBData", true);
                    if (!populateGDBWithData) {
                        ArcGISFeatureLayerInfo layerInfo = ft.getLayerInfo();
                        // Only layers whose capabilities allow editing are changed; other layers
                        // keep their default query option.
                        if (layerInfo.getCapabilities().isSupportsEditing()) {
                            Integer currentIdInt = (int) layerInfo.getServiceLayerId();
                            // The option whose layer id equals the service layer id is changed.
                            for (GenerateLayerOption layerOptions : generateParams.getLayerOptions()) {
                                // The Integer id is unboxed and widened to long for this
                                // comparison.
                                if (layerOptions.getLayerId() == currentIdInt) {
                                    layerOptions.setQueryOption(GenerateLayerOption.QueryOption.NONE);
                                    layerOptions.setIncludeRelated(true);
                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Deletes depth-first, because File.delete fails on a non-empty directory. Every delete result
     * is ignored.
     */
    public final void deleteRecursively(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (File f : files) {
                    deleteRecursively(f);
                }
            }
            file.delete();
        } else {
            file.delete();
        }
    }

    /**
     * Before an agency download, queries a version-tracking table for this user. A record with a
     * null status stops the download; otherwise the chain continues with prepareGenerateParams on
     * the UI thread.
     */
    public final void checkUserSubmitStatus(String fsURL) {
        String checkURL;
        String temp;
        String tempServiceName;
        // Example: ".../services/FC/AGENCY_Natl_VMAP_FC/FeatureServer" gives the service name, and
        // replace removes every occurrence of that name from the base, leaving ".../services/FC/".
        temp = fsURL.substring(0, fsURL.lastIndexOf("/FeatureServer"));
        tempServiceName = temp.substring(temp.lastIndexOf("/") + 1);
        temp = temp.replace(tempServiceName, "");

        // The tracking service is chosen by host (test or not), by whether the service name is the
        // VMAP one, and by whether the portal is hosted. Only the test VMAP case reuses the
        // derived base path.
        if (fsURL.contains("gis.test.landagency.example")) {
            if (tempServiceName.contains("AGENCY_Natl_VMAP_FC")) {
                checkURL = temp + "AGENCY_Natl_VMAP_MobileVersionTrack/FeatureServer/";
            } else {
                if (S1ViewerActivity.portal.getUri().contains("arcgis.com")) {
                    checkURL = "https://gis.test.landagency.example/orarcgistokenauth/rest/services/EFS/ExtMobileVerTrackingTNS_D/FeatureServer/";
                } else {
                    checkURL = "https://gis.test.landagency.example/mobilearcgisfed1/rest/services/EFS/ExtMobileVerTracking_MPT/FeatureServer/";
                }
            }
        } else {
            if (tempServiceName.contains("AGENCY_Natl_VMAP_FC")) {
                checkURL = "https://gis.landagency.example/vmaparcgistokenauth/rest/services/FC/AGENCY_Natl_VMAP_MobileVersionTrack/FeatureServer/";
            } else {
                if (S1ViewerActivity.portal.getUri().contains("arcgis.com")) {
                    checkURL = "https://gis.landagency.example/orarcgistokenauth/rest/services/EFS/ExtMobileVerTrackingTNS/FeatureServer/";
                } else {
                    checkURL = "https://gis.landagency.example/mobilearcgisfed1/rest/services/EFS/ExtMobileVerTracking_MPP/FeatureServer/";
                }
            }
        }

        // Appending the int 1 to the string adds "1", which addresses sublayer 1 of the chosen
        // tracking service.
        checkURL = GisUtils.serverUrl(this, checkURL + 1);
        ServiceFeatureTable fsTabule = new ServiceFeatureTable(checkURL);
        // In MANUAL_CACHE mode the table holds only what populateFromServiceAsync below fetches.
        fsTabule.setFeatureRequestMode(ServiceFeatureTable.FeatureRequestMode.MANUAL_CACHE);
        if (S1ViewerActivity.portal.getUri().contains("arcgis.com")) {
            fsTabule.setCredential(S1ViewerActivity.credential);
        } else {
            fsTabule.setCredential(S1ViewerActivity.oAuthCredential);
        }
        fsTabule.loadAsync();
        // Only a table that reaches LOADED continues the chain; for any other status this listener
        // does nothing.
        fsTabule.addDoneLoadingListener(() -> {
            if (fsTabule.getLoadStatus() == LoadStatus.LOADED) {
                try {
                    QueryParameters queryParameters = new QueryParameters();
                    List<String> groupNames = new ArrayList<>();
                    groupNames.add("*");

                    String username;
                    if (S1ViewerActivity.portal.getUri().contains("arcgis.com")) {
                        username = S1ViewerActivity.credential.getUsername();
                        if (username.contains("AGENCY\\")) {
                            username = username.replace("AGENCY\\", "%");
                        }
                    } else {
                        username = S1ViewerActivity.portal.getUser().getUsername();
                        String[] parts = username.split("@");
                        username = parts[0];
                    }

                    // Single quotes are doubled so that the name stays inside the SQL string
                    // literal.
                    queryParameters.setWhereClause("MBL_USER LIKE '" + username.replace("'", "''") + "'");
                    queryParameters.setReturnGeometry(false);
                    // "*" requests every field. true clears the cache before the fetched rows are
                    // added.
                    Future<FeatureQueryResult> results = fsTabule.populateFromServiceAsync(queryParameters, true, groupNames);
                    boolean isSubmittedEDits = false;
                    try {
                        // get blocks this listener's thread until the query finishes.
                        FeatureQueryResult resultsFeature = results.get();
                        for (Feature feature : resultsFeature) {
                            String mblSTATUS = String.valueOf(feature.getAttributes().get("MBL_STATUS"));
                            String mblUser = String.valueOf(feature.getAttributes().get("MBL_USER"));
                            // The wildcard and the domain prefix are removed so that this exact
                            // comparison works on plain names.
                            username = username.replace("%", "");
                            if (mblUser.contains("AGENCY\\")) {
                                mblUser = mblUser.replace("AGENCY\\", "");
                            }
                            if (mblUser.equals(username)) {
                                // String.valueOf turns a null attribute into "null", so a record
                                // with no status for this user counts as submitted edits.
                                if (mblSTATUS.equals("null")) {
                                    isSubmittedEDits = true;
                                    break;
                                }
                            }
                        }
                        final boolean fIsSubmitted = isSubmittedEDits;
                        // Both outcomes are posted to the UI thread; the download either stops
                        // with "Sync AndSubmit" or continues.
                        S1ViewerActivity.getInstance().runOnUiThread(() -> {
                            if (fIsSubmitted) {
                                GisUtils.reportDownloadError("Sync AndSubmit");
                                cleanupAndStop();
                            } else {
                                prepareGenerateParams();
                            }
                        });
                    } catch (Exception ex) {
                        String errorMessage = ex.getMessage();
                        S1ViewerActivity.getInstance().runOnUiThread(() -> {
                            Toast.makeText(S1ViewerActivity.getAppContext(), "Sync Service Error: " + errorMessage, Toast.LENGTH_LONG).show();
                            cleanupAndStop();
                        });
                    }

                } catch (Exception e) {
                    String errorMessage = e.getMessage();
                    S1ViewerActivity.getInstance().runOnUiThread(() -> {
                        Toast.makeText(S1ViewerActivity.getAppContext(), "Sync Service Error: " + errorMessage, Toast.LENGTH_LONG).show();
                        cleanupAndStop();
                    });
                }
            }
        });
    }

    /**
     * Loads the standalone table at index, then advances to index + 1 from its done listener. The
     * last table starts the job, so the job always waits for every table's callback.
     */
    public final void loadTableInfo(List<IdInfo> tableInfos, String sURL, int index) {
        try {
            IdInfo idInfo = tableInfos.get(index);
            ServiceFeatureTable ft = new ServiceFeatureTable(sURL + "/" + idInfo.getId());
            if (serviceInfo.getUrl().contains("arcgis.com")) {
                ft.setCredential(S1ViewerActivity.oAuthCredential);
            } else {
                ft.setCredential(S1ViewerActivity.credential);
            }
            ft.loadAsync();
            ft.addDoneLoadingListener(new Runnable() {
                @Override
                public void run() {
                    // A loaded table with no relationships gets QueryOption ALL, replacing the
                    // NONE that applyTableOptions set, so its rows are downloaded in full.
                    if (ft.getLoadStatus() == LoadStatus.LOADED && ft.getLayerInfo().getRelationshipInfos().size() == 0) {
                        long tableId = ft.getLayerInfo().getServiceLayerId();
                        for (GenerateLayerOption layerOption : generateParams.getLayerOptions()) {
                            long graphicIndex = layerOption.getLayerId();
                            if (layerOption.getLayerId() == tableId) {
                                layerOption.setQueryOption(GenerateLayerOption.QueryOption.ALL);
                            }
                        }
                    }
                    // The chain advances whether or not the load succeeded. Example: with two
                    // tables, index 0 leads to index 1, and 1 + 1 < 2 is false, so the job starts.
                    if (index + 1 < tableInfos.size()) {
                        continueTableLoad(DownloadLocalFeatureService.this, tableInfos, sURL, index + 1);
                    } else {
                        startGeodatabaseJob(DownloadLocalFeatureService.this);
                    }
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Static forwarders let the anonymous Runnable above reach the enclosing instance's methods
     * explicitly.
     */
    public static void continueTableLoad(DownloadLocalFeatureService downloadLocalFeatureService, List<IdInfo> tableInfos, String sURL, int i) {
        downloadLocalFeatureService.loadTableInfo(tableInfos, sURL, i);
    }

    public static void startGeodatabaseJob(DownloadLocalFeatureService downloadLocalFeatureService) {
        downloadLocalFeatureService.createGeodatabaseJob();
    }

    /**
     * Adds every layer id and then every table id, appending to any ids already present.
     */
    public final void collectLayerIds(ArcGISFeatureServiceInfo serviceInfo) {
        for (IdInfo info : serviceInfo.getLayerInfos()) {
            layerIds.add(info.getId());
        }
        for (IdInfo info : serviceInfo.getTableInfos()) {
            layerIds.add(info.getId());
        }
    }
}
