/*
 * Runs geodatabase synchronization as an Android service that walks the activity's static list of
 * downloaded geodatabases one entry at a time, using the static currentIndex as a cursor shared
 * across calls and service instances. onStartCommand loads a portal, then routes by the taskToRun
 * extra to startSyncAndSubmit, startSubmitSync or startDataSync, which lead into startSync to
 * choose credentials and build a GeodatabaseSyncTask, then into loadSyncTask and startSyncJob to
 * run the ArcGIS sync job. Each job outcome comes back as a text message to handleSyncMessage,
 * which advances to the next geodatabase, writes a version tracking feature for submit runs, or
 * shows a final dialog. Credential and connection failures go through handleSyncError, and the
 * end-of-run paths cancel the job, clear syncInProgress and hide the sync UI before stopping the
 * service.
 */
package gov.s1.s1mobile.downloadsync;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import com.esri.arcgisruntime.arcgisservices.ArcGISFeatureServiceInfo;
import com.esri.arcgisruntime.arcgisservices.SyncCapabilities;
import com.esri.arcgisruntime.concurrent.Job;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.ArcGISFeature;
import com.esri.arcgisruntime.data.FeatureEditResult;
import com.esri.arcgisruntime.data.Geodatabase;
import com.esri.arcgisruntime.data.GeodatabaseFeatureTable;
import com.esri.arcgisruntime.data.ServiceFeatureTable;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.security.Credential;
import com.esri.arcgisruntime.tasks.geodatabase.GeodatabaseSyncTask;
import com.esri.arcgisruntime.tasks.geodatabase.SyncGeodatabaseJob;
import com.esri.arcgisruntime.tasks.geodatabase.SyncGeodatabaseParameters;
import com.esri.arcgisruntime.tasks.geodatabase.SyncLayerOption;

import app.basemap.BasemapManager;
import app.items.task.ResolveTask;
import app.map.layers.GeodatabaseDeleter;
import app.geo.GisUtils;
import app.util2.AnalyticsHelper;
import app.util2.AppUtils;
import app.util2.MessageDialog;
import app.autopopulate.AppOptions;
import app.login.FeatureServiceLoginDialog;
import notify.download.DownloadNotification;

import gov.s1.s1mobile.map.S1ViewerActivity;
import gov.s1.s1mobile.settings.S1Options;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Run state lives partly in instance fields, which each new service instance starts without, and
 * partly in static fields such as currentIndex, syncInProgress and syncTask0, which keep their
 * values across instances while the process lives. Most methods look up the current geodatabase in
 * S1ViewerActivity.geodatabases by currentIndex instead of taking it as a parameter, so
 * currentIndex must point into that list before they run.
 */
public class SyncUtility extends Service {
    /**
     * databaseSource, adminUnitId, description and editorUsername are filled from intent extras
     * only by the submit task in onStartCommand; lastError is set only by the catch in
     * startSyncJob's job-done listener.
     */
    public String databaseSource, adminUnitId, description, editorUsername, lastError, taskToRun;
    public static String statusText = "";
    public String syncType;
    public String themeGroup;
    /**
     * Name parts from the gdbArray extra; recordVersionTracking matches them against the current
     * geodatabase path to pick themeGroup.
     */
    public ArrayList<String> gdbPaths;
    /**
     * Set to true in startSync and back to false on the teardown paths; handleSyncMessage reads it
     * in its fallback branch when lastError is set and shows that dialog only while it is still
     * true.
     */
    public static Boolean syncInProgress = false;
    /**
     * Rebuilt by each startSync call for the current serviceUrl; startSyncJob creates the sync job
     * from this static task.
     */
    public static GeodatabaseSyncTask syncTask0;
    public Geodatabase geodatabase;
    /**
     * Cursor into S1ViewerActivity.geodatabases. Being static, a value left by an earlier run is
     * reused by onStartCommand; startSyncAndSubmit sets it to 0 only when it is null,
     * startDataSync and advanceToNextGdb move it forward, and startSync steps it back by one when
     * it has run past the end of the list.
     */
    public static Integer currentIndex;
    public static Integer pendingIndex;
    public String errorMessage = "";
    public String serviceUrl;
    public DownloadNotification notifier;
    public Portal portal;

    /**
     * Operation name last passed to startSync (sync, sync_and_submit or submitQAQCSync);
     * loadSyncTask hands it on to startSyncJob.
     */
    public String operation;


    public SyncUtility() {
        this.databaseSource = "";
    }


    /**
     * One binder per service instance; onBind returns this same object to every client.
     */
    public final IBinder binder = new SyncUtility.SyncBinder(this);


    @Override
    public void onCreate() {
        // The service is being created
    }


    public static class SyncBinder extends Binder {
        public SyncBinder(Service service) {
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        // get binder
        return binder;
    }

    /**
     * cancelSync cancels any running job and the notification and hides the sync controls, so
     * destroying the service mid-run abandons the current sync instead of leaving it running.
     */
    @Override
    public void onDestroy() {
        // The service is no longer used and is being destroyed
        cancelSync();
        super.onDestroy();
    }


    /*
      Runs the background task named by the "taskToRun" extra of the intent that started this service.
      The portal is loaded first and then the matching task is started.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Everything after reading taskToRun runs inside the portal's done-loading listener,
        // because the tasks it starts test portal.getUri() to choose credentials and URLs. A
        // failure before the listener is registered, such as an intent without extras, lands in
        // the outer catch, which reports it, tears down the sync state and stops the service.
        try {
            //bring in the string for which background task to run
            taskToRun = (String) (intent.getExtras().get("taskToRun"));
            //If we have a currentIndex then set the geodatabase and serviceUrl for that index to variables readable by whole service
            if (currentIndex != null) {
                // Only when a previous run left currentIndex set; otherwise geodatabase and
                // serviceUrl stay unset here and startSync fills them for the entry it syncs.
                geodatabase = S1ViewerActivity.geodatabases.get(currentIndex);
                serviceUrl = geodatabase.getServiceUrl();
            }
            //Get portal info.  Many steps depend upon knowing if the portal we are connecting to is ArcGIS Online.
            //If the activity has no portal, or it cannot be used, fall back to the stored portal
            if (S1ViewerActivity.portal == null) {
                // With no portal on the activity the portal stored by BasemapManager is used; the
                // catch below falls back to the same stored portal when building one from the
                // activity portal's URI throws.
                portal = new Portal(BasemapManager.getInstance().loadPortal(), true);
            } else {
                try {
                    portal = new Portal(S1ViewerActivity.portal.getUri(), true);
                } catch (Exception e) {
                    portal = new Portal(BasemapManager.getInstance().loadPortal(), true);
                }

            }
            // The done-loading listener fires whether loading succeeded or failed, and the switch
            // runs either way; the tasks it starts read the portal's URI for routing.
            portal.loadAsync();
            portal.addDoneLoadingListener(() -> {
                //start the task matching the value of taskToRun
                try {
                    // A null taskToRun makes this switch throw, which the catch below turns into
                    // an error dialog; an unrecognised value matches no case, so nothing starts
                    // and the service keeps running.
                    switch (taskToRun) {
                        //if the task is initiateSyncFSLoginBackgroundTask start the sync and submit
                        case "initiateSyncFSLoginBackgroundTask":
                            // This case reads no further extras and resumes at the static
                            // currentIndex, or at 0 when it is null.
                            startSyncAndSubmit();
                            break;
                        case "initiateSyncSubmitBackgroundTask":
                            // Only the submit task reads these extras, and recordVersionTracking
                            // later uses them to fill the tracking feature; a missing extra is
                            // read as null here and only fails where that later code uses it.
                            databaseSource = (String) (intent.getExtras().get("databaseSource"));
                            adminUnitId = (String) (intent.getExtras().get("adminUnitChosenID"));
                            gdbPaths = (ArrayList<String>) (intent.getExtras().get("gdbArray"));
                            description = (String) (intent.getExtras().get("theDescriptionInfo"));
                            editorUsername = (String) (intent.getExtras().get("theEditorUsername"));
                            // A geodatabase whose path contains _VersionTracking takes the submit
                            // route, which may skip the sync and only write a tracking feature;
                            // any other geodatabase is simply synced. advanceToNextGdb repeats
                            // this routing for later list entries.
                            if (S1ViewerActivity.geodatabases.get(currentIndex).getPath().contains("_VersionTracking")) {
                                startSubmitSync();
                            } else {
                                startDataSync();
                            }
                            break;
                        case "initiateSyncBackgroundTask":
                            startDataSync();
                            break;
                    }
                } catch (Exception e) {
                    // Failures thrown while starting the chosen task are sent to Crashlytics, then
                    // the dialog and the full teardown are posted to the activity's UI thread,
                    // where the dialog is created.
                    FirebaseCrashlytics.getInstance().recordException(e);
                    S1ViewerActivity.getInstance().runOnUiThread(() -> {
                        MessageDialog.createDialog(S1ViewerActivity.getInstance(), "Sync Error", "S1 Sync Error: " + e.getMessage() + ".  Try restarting device and then try syncing again.", 0, null, "OK");
                        cancelSync();
                        syncInProgress = false;
                        setSyncUi(false);
                        stopSelf();
                    });

                }
            });
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            S1ViewerActivity.getInstance().runOnUiThread(() -> {
                MessageDialog.createDialog(S1ViewerActivity.getInstance(), "Sync Error", "S1 Sync Error: " + e.getMessage() + ".  Try restarting device and then try syncing again.", 0, null, "OK");
                cancelSync();
                syncInProgress = false;
                setSyncUi(false);
                stopSelf();
            });
        }
        // START_REDELIVER_INTENT asks Android to recreate the service and deliver this same intent
        // again if the process is killed before the service stops itself.
        return Service.START_REDELIVER_INTENT;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        //cancel all notifications when the task gets removed
        NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // NotificationManager.cancelAll removes every notification this app has posted, not only
        // the sync progress notification, when the user removes the app's task.
        nMgr.cancelAll();
    }

    /**
     * Sync Task
     */
    public final void loadSyncTask(GeodatabaseSyncTask syncTask0r) {
        // Loads the task asynchronously and, in its done-loading listener, either starts the job,
        // skips the geodatabase through advanceToNextGdb, or stops the run on a load failure. The
        // job is started with the operation field, so startSync must have set it first.
        syncTask0r.loadAsync();
        //once feature service has loaded take next step
        syncTask0r.addDoneLoadingListener(() -> {
            try {
                // A task that fails to load stops the whole run with a restart dialog instead of
                // skipping to the next geodatabase.
                if (syncTask0r.getLoadStatus() == LoadStatus.LOADED) {
                    // get feature service info
                    ArcGISFeatureServiceInfo featureServiceInfo = syncTask0r.getFeatureServiceInfo();
                    // With editable tables only the service's sync-enabled flag decides; a service
                    // that is not sync enabled is skipped and the run moves to the next
                    // geodatabase.
                    if (hasEditableTables()) {
                        if (featureServiceInfo.isSyncEnabled()) {
                            // sync the layers for both Submit or Sync only
                            startSyncJob(operation);
                        } else {
                            //feature service is not sync enabled, advance to next step
                            S1ViewerActivity.getInstance().runOnUiThread(this::advanceToNextGdb);
                        }

                    } else {
                        //no editable tables in this geodatabase; only sync if the service supports
                        //the per-layer sync model
                        if (featureServiceInfo.isSyncEnabled()) {
                            SyncCapabilities gdbServiceInfo = featureServiceInfo.getSyncCapabilities();
                            // A geodatabase without editable tables is synced only when its
                            // service supports the per-layer sync model; otherwise it is skipped.
                            if (gdbServiceInfo.isSupportsSyncModelLayer()) {
                                startSyncJob(operation);
                            } else {
                                S1ViewerActivity.getInstance().runOnUiThread(this::advanceToNextGdb);
                            }
                        }
                    }
                } else {
                    // error loading the sync task, display the error
                    String messageToShow = "Feature Service (" + serviceUrl + ") failed to load.  Either the Service is currently down or you have accessed a new ArcGIS Token Service.  Restarting S1 will solve the issue if you are accessing a new ArcGIS Token Service.  If problem persists after restart contact your local GIS support.";
                    BasemapManager.getInstance().showRestartDialog(S1ViewerActivity.getInstance(), messageToShow);
                    cancelSync();
                    syncInProgress = false;
                    setSyncUi(false);
                    stopSelf();
                }
            } catch (Exception e) {
                // Exceptions inside the listener, for example from reading the service info or
                // looking up the geodatabase, hide the sync UI and go through handleSyncError,
                // which maps the message to a dialog or a login prompt.
                setSyncUi(false);
                handleSyncError(e.getMessage());
            }
        });
    }

    /**
     * Reads the tables of the geodatabase at currentIndex, not the geodatabase field, so the
     * answer follows whatever currentIndex points to when called. Returns true when at least one
     * table is editable, and false for a geodatabase with no tables.
     */
    public final boolean hasEditableTables() {
        boolean hasEdits = false;
        //Figure out if you have any edits in this gdb.  First get all tables
        List<GeodatabaseFeatureTable> tables = S1ViewerActivity.geodatabases.get(currentIndex).getGeodatabaseFeatureTables();
        //loop through tables and figure out if any of them where editable
        for (GeodatabaseFeatureTable table : tables) {
            //if table is Editable set this to true
            if (table.isEditable()) {
                hasEdits = true;
            }
        }
        return hasEdits;
    }


    //Show login fragment.  This will occur if user attempts a Sync and Service Token is invalid
    public final void showLoginFragment() {
        try {

            // The login dialog receives fromSync set to true and the current geodatabase, and
            // BasemapManager.pendingPath receives syncType, the operation name last passed to
            // startSync, such as sync or submitQAQCSync.
            FeatureServiceLoginDialog loginFrag = new FeatureServiceLoginDialog();
            loginFrag.fromSync = true;
            loginFrag.geodatabase = geodatabase;
            BasemapManager.pendingPath = syncType;
            FragmentManager fm = S1ViewerActivity.getInstance().getSupportFragmentManager();
            // The transaction is committed with commitAllowingStateLoss, which does not throw when
            // the activity has already saved its instance state, as can happen when a sync
            // callback arrives while it is in the background.
            FragmentTransaction ft = fm.beginTransaction();
            //add the frag to activity
            ft.add(0, loginFrag, "featureServiceLogin");
            //then make sure to commit all of your changes
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Every job result, error text and start notice arrives here as a plain string and is routed
     * by substring checks in a fixed order where the first match wins, so a text containing both
     * Not Found and Starting Sync is handled as Not Found. The whole body runs on the UI thread,
     * and each message is first written to the log.
     */
    public final void handleSyncMessage(String message) {
        // handle any Syncing Messages
        S1ViewerActivity.getInstance().runOnUiThread(() -> {
            try {
                GisUtils.writeLog(message);
                if (message.contains("Sync Completed Without Errors")) {
                    // Detects the last geodatabase. With three geodatabases and currentIndex 1,
                    // 1+1 is not 3, so the else branch advances; at currentIndex 2, 2+1 equals 3
                    // and the run finishes. A single-entry list matches through the size test.
                    if (S1ViewerActivity.geodatabases.size() == 1 || (currentIndex + 1) == S1ViewerActivity.geodatabases.size()) {
                        // last geodatabase in the list has been synced
                        if (S1ViewerActivity.pageCount != null) {
                            // A submit run on a version tracking geodatabase still has to write
                            // its tracking feature, and recordVersionTracking then calls
                            // showSubmitComplete itself; other submit runs finish at once.
                            if (taskToRun.equals("initiateSyncSubmitBackgroundTask")) {
                                if (S1ViewerActivity.geodatabases.get(currentIndex).getPath().contains("_VersionTracking")) {
                                    recordVersionTracking(serviceUrl);
                                } else {
                                    showSubmitComplete();
                                }
                            } else {
                                // A plain sync ends with a summary of pendingEditCount and
                                // pageCount, and the cached copy of every listed geodatabase path
                                // is deleted through AppUtils before the dialog tears the service
                                // down.
                                String messageToDisplay = "Sync has completed. \n\n" + S1ViewerActivity.pendingEditCount + " feature(s) have been synchronized. \n\n" + S1ViewerActivity.pageCount + " photos have been synchronized.";
                                for (Geodatabase fileName : S1ViewerActivity.geodatabases) {
                                    AppUtils.deleteCachedFile(fileName.getPath());

                                }
                                showDialogAndStop("Sync Complete", messageToDisplay);
                            }
                        } else {
                            // Same routing as the branch above, except that for a plain sync both
                            // the photo line and the cache deletion depend on pageCount being set.
                            String messageToDisplay;
                            if (taskToRun.equals("initiateSyncSubmitBackgroundTask")) {
                                if (S1ViewerActivity.geodatabases.get(currentIndex).getPath().contains("_VersionTracking")) {
                                    recordVersionTracking(serviceUrl);
                                } else {
                                    showSubmitComplete();
                                }

                            } else {
                                if (S1ViewerActivity.pageCount != null) {
                                    messageToDisplay = "Sync has completed. \n\n" + S1ViewerActivity.pendingEditCount + " feature(s) have been synchronized. \n\n" + S1ViewerActivity.pageCount + " photos have been synchronized.";
                                    for (Geodatabase fileName : S1ViewerActivity.geodatabases) {
                                        AppUtils.deleteCachedFile(fileName.getPath());
                                    }
                                } else {
                                    messageToDisplay = "Sync has completed. \n\n" + S1ViewerActivity.pendingEditCount + " feature(s) have been synchronized.";
                                }
                                showDialogAndStop("Sync Complete", messageToDisplay);
                            }
                        }
                    } else {
                        // more geodatabases remain in the list
                        if (taskToRun.equals("initiateSyncSubmitBackgroundTask")) {
                            // For a version tracking geodatabase that is not the last one, the
                            // tracking feature is written first; recordVersionTracking then calls
                            // advanceToNextGdb itself once the edit is applied, so the chain
                            // continues from there.
                            if (S1ViewerActivity.geodatabases.get(currentIndex).getPath().contains("_VersionTracking")) {
                                recordVersionTracking(S1ViewerActivity.geodatabases.get(currentIndex).getServiceUrl());
                            } else {
                                S1ViewerActivity.getInstance().runOnUiThread(this::advanceToNextGdb);
                            }
                        } else {
                            S1ViewerActivity.getInstance().runOnUiThread(this::advanceToNextGdb);
                        }
                    }
                } else if (message.contains("Sync Completed With Errors")) {
                    // A job that finished with errors ends the whole run, so the geodatabases
                    // after the current one are not synced.
                    String messageToDisplay = "An error occured. Sync has NOT completed. " + message;
                    showDialogAndStop("Sync Error", messageToDisplay);
                } else if (message.contains("Untrusted server certificate")) {
                    // Certificate failures get a network hint, with extra wording when serviceUrl
                    // is on the agency host.
                    if (serviceUrl.contains("agency.example")) {
                        showDialogAndStop("Error", "Security Error Connecting to Feature Service. Agency Web Application Firewall or bad network connection are the most likely causes.  Have you exceeded your 4G data plan and are getting throttled?  Try a more stable Wi-Fi network.: " + message);

                    } else {
                        showDialogAndStop("Error", "Security Error Connecting to Feature Service.  Most likely cause is issue with network you are connected to.  Have you exceeded your 4G data plan and are getting throttled?  Try a more stable Wi-Fi network.: " + message);
                    }

                } else if (message.contains("Not Found")) {
                    S1ViewerActivity.getInstance().runOnUiThread(() -> showDialogAndStop("Error", "Either Internal Feature Service or ArcGIS.com is down. Error details: " + message));

                } else if (message.contains("current license level")) {
                    // A license-level failure is reported as expired credentials with instructions
                    // to log off and back in, and the run stops.
                    showDialogAndStop("Error", "Your credentials have expired.  You must Log Off of S1 and Log back in.  To do this go to Options menu and choose option to Log Off.  When prompted type in your username and password.");
                } else if (message.contains("Starting Sync")) {
                    //if that database has edits show message that sync started
                    if (hasEditableTables()) {
                        // startSyncJob sends a Starting Sync message for every geodatabase, but
                        // the toast appears only for those with editable tables, so read-only
                        // syncs start without it.
                        Toast.makeText(S1ViewerActivity.getInstance(), message, Toast.LENGTH_LONG).show();
                    }

                } else {
                    // something bad has happened, present the error to the user
                    if (lastError != null) {
                        // lastError holds an exception's toString text, class name included; an
                        // Esri service exception there is shown with the raw message.
                        if (lastError.contains("com.esri.core.io.EsriServiceException:")) {
                            S1ViewerActivity.getInstance().runOnUiThread(() -> showDialogAndStop("Error", "Error details: " + message));
                        } else {
                            // some other unknown error occurred
                            if (syncInProgress) {
                                // Other errors recorded in lastError produce a dialog only while
                                // syncInProgress is still true.
                                S1ViewerActivity.getInstance().runOnUiThread(() -> {
                                    String messageToDisplay = "Error details: " + message;
                                    // Host resolution and refused-connection errors get a
                                    // connectivity hint; the unauthorized check below can still
                                    // replace it.
                                    if (message.contains("Unable to resolve host") || message.contains("refused")) {
                                        messageToDisplay = "Error details: Internet connection unstable.  Cannot reach ArcGIS.com.  Please verify you are connected to Wi-Fi Network or 4G and then try to Sync again.";
                                    }
                                    // For unauthorized access the dialog names the original
                                    // downloader, read from a file next to the geodatabase:
                                    // creatorAgency, read with readFileText, for services on the
                                    // agency host, and creator, read with readFile, otherwise. A
                                    // missing file or any read failure falls back to the text
                                    // without a name.
                                    if (message.contains("Unauthorized access to a secure service")) {
                                        try {
                                            if (geodatabase.getServiceUrl().contains("agency.example")) {
                                                // name of the original downloader is stored in the creatorAgency file
                                                String creatorAgencyFile = findSiblingFile("creatorAgency");
                                                if (!creatorAgencyFile.equals("Not there")) {
                                                    messageToDisplay = "Unauthorized access to a secure service.  Make sure that you are the person who originally downloaded this Geodatbase.  This Geodatabase was originally downloaded by " + BasemapManager.getInstance().readFileText(creatorAgencyFile) + ".";
                                                } else {
                                                    messageToDisplay = "Unauthorized access to a secure service.  Make sure that you are the person who originally downloaded this Geodatbase.";
                                                }
                                            } else {
                                                // name of the original downloader is stored in the creator file
                                                String creatorFile = findSiblingFile("creator");
                                                if (!creatorFile.equals("Not there")) {
                                                    messageToDisplay = "Unauthorized access to a secure service.  Make sure that you are the person who originally downloaded this Geodatbase.  This Geodatabase was originally downloaded by " + BasemapManager.getInstance().readFile(creatorFile) + ".";
                                                } else {
                                                    messageToDisplay = "Unauthorized access to a secure service.  Make sure that you are the person who originally downloaded this Geodatbase.";
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            messageToDisplay = "Unauthorized access to a secure service.  Make sure that you are the person who originally downloaded this Geodatbase.";
                                        }

                                    }
                                    showDialogAndStop("Error", messageToDisplay);
                                });
                            }
                        }
                    } else {
                        // With no lastError the message is mapped by substring to a friendlier
                        // text; the String.length check comes last and overrides any earlier
                        // choice.
                        if (message.contains("Time-out") || message.contains("Bad Gateway") || message.contains("Service Unavailable")) {
                            errorMessage = "Connection timed out.  Your feature service is unavailable.  Most likely reason is ArcGIS Online Outage.  Try again later.";
                        } else if (message.contains("EsriServiceException")) {
                            errorMessage = "Feature Service is currently down.  Try back later.  If this situation persists notify your local GIS staff.";
                        } else {
                            errorMessage = "Error details: " + message;
                        }
                        if (message.contains("int java.lang.String.length")) {
                            errorMessage = "Something went wrong with Sync.  You may have closed S1 right after initiating Sync.  Try to Sync again and this time leave S1 open";
                        }
                        // The field value is copied into a final local so the posted lambda shows
                        // this text even if errorMessage changes before it runs.
                        final String theErrorMessage = errorMessage;
                        S1ViewerActivity.getInstance().runOnUiThread(() -> showDialogAndStop("Error", theErrorMessage));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }


    /**
     * Sync
     */

    //perform sync of data and upload of photos in one process
    public void startSyncAndSubmit() {
        try {
            // A null currentIndex marks a fresh run: the cursor starts at 0 and geodatabase and
            // serviceUrl are primed from the first list entry. A non-null index resumes at the
            // geodatabase where a previous run stopped.
            if (currentIndex == null) {
                // starting a brand new sync so set the currentIndex equal to zero
                // you may have multiple downloaded Geodatabases, or a PhotoGeodatabase and a data Geodatabase
                // you may have one downloaded geodatabase
                currentIndex = 0;
                geodatabase = S1ViewerActivity.geodatabases.get(currentIndex);
                serviceUrl = geodatabase.getServiceUrl();
            }
            // sync operation
            startSync(S1ViewerActivity.credential, "sync_and_submit");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startDataSync() {
        // Syncs the geodatabase at currentIndex with a credential chosen by where the portal and
        // the service are hosted. Nothing is thrown to the caller: any failure, including a
        // geodatabase with no tables at get(0), is only printed and no sync starts.
        AnalyticsHelper.logItemSelected("S1_SyncDataEvent");
        try {
            String syncSrcUrl = S1ViewerActivity.geodatabases.get(currentIndex).getServiceUrl();
            // The direction tested is that of a newly built SyncLayerOption for the first table's
            // layer id; when it reports DOWNLOAD the current geodatabase is skipped by moving
            // currentIndex forward by one.
            SyncLayerOption layerOption = new SyncLayerOption(S1ViewerActivity.geodatabases.get(currentIndex).getGeodatabaseFeatureTables().get(0).getServiceLayerId());
            //a download only geodatabase is skipped
            if (layerOption.getSyncDirection() == SyncGeodatabaseParameters.SyncDirection.DOWNLOAD) {
                // increment to next index
                currentIndex = currentIndex + 1;
                // If that skip moves past the end of the list, this lookup throws, syncSrcUrl
                // keeps the skipped geodatabase's URL, and startSync then hits the out-of-range
                // index and finishes the run through its IndexOutOfBoundsException handler.
                try {
                    //pass serviceUrl for that next index into srcUrl
                    syncSrcUrl = S1ViewerActivity.geodatabases.get(currentIndex).getServiceUrl();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (syncSrcUrl != null) {
                // Portal and service both on ArcGIS Online use the OAuth credential; an ArcGIS
                // Online portal with a service hosted elsewhere uses the stored agency credential;
                // any other portal uses the OAuth credential. startSync repeats the portal and
                // service test to decide how the task is loaded.
                if (portal.getUri().contains("arcgis.com")) {
                    if (syncSrcUrl.contains("arcgis.com")) {
                        // authenticate as an oAuth user
                        startSync(S1ViewerActivity.oAuthCredential, "sync");

                    } else {
                        // authenticate as an agency user
                        startSync(S1ViewerActivity.credential, "sync");
                    }
                } else {
                    startSync(S1ViewerActivity.oAuthCredential, "sync");
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the path of a named file in the folder of the current geodatabase: for
     * /data/maps/roads.geodatabase and the name creator it checks /data/maps/creator. Returns that
     * path when the file exists, otherwise the text Not there, which callers compare against.
     */
    public final String findSiblingFile(String fileNameAndExtension) {
        String returnFile = "Not there";
        String absolutePath = new File(geodatabase.getPath()).getParentFile().getPath() + "/" + fileNameAndExtension;
        File searchFile = new File(absolutePath);
        if (searchFile.exists()) {
            returnFile = searchFile.getPath();
        }
        return returnFile;
    }

    /**
     * Submit Sync
     */
    //Sync and Submit on Version Tracking.  If there are pending edits sync them first,
    //otherwise record the submission in the version tracking table
    public void startSubmitSync() {
        // With pending edits the geodatabase is synced first under the operation name
        // submitQAQCSync, and handleSyncMessage writes the tracking feature after success; with
        // none the tracking feature is written at once for serviceUrl, which must already point at
        // the current geodatabase's service.
        AnalyticsHelper.logItemSelected("S1_SyncSubmitEvent");
        try {
            //If you have pending edits
            if (S1ViewerActivity.pendingEditCount > 0) {
                //Start the sync
                startSync(S1ViewerActivity.credential, "submitQAQCSync");
            } else {
                //no pending edits, record the submission in version tracking
                recordVersionTracking(serviceUrl);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the operation for loadSyncTask, creates a fresh notifier, marks the run in progress
     * and shows the sync UI before any network call. It then builds syncTask0 for the service of
     * the geodatabase at currentIndex and loads it along a path chosen by portal, service host and
     * credential.
     */
    public void startSync(Credential credential, String syncOperation) {
        try {
            operation = syncOperation;

            notifier = new DownloadNotification(S1ViewerActivity.getAppContext(), "S1ViewerActivity", "sync_and_submit");
            syncInProgress = true;
            syncType = syncOperation;
            setSyncUi(true);
            //pull feature service for the index of geodatabase that is actively being synced
            geodatabase = S1ViewerActivity.geodatabases.get(currentIndex);
            serviceUrl = geodatabase.getServiceUrl();
            //set syncTask0 to serviceUrl for sync_and_submit / Sync Only
            syncTask0 = new GeodatabaseSyncTask(serviceUrl);
            // The credential is set before loading, because loading the task fetches the feature
            // service info, which a secured service only returns to an authenticated request.
            syncTask0.setCredential(credential);
            // A service on ArcGIS Online under an ArcGIS Online portal loads directly, and so does
            // every service under any other portal; only a service hosted elsewhere behind an
            // ArcGIS Online portal goes through the credential and agency checks below.
            if (portal.getUri().contains("arcgis.com")) {
                if (serviceUrl.contains("arcgis.com")) {
                    loadSyncTask(syncTask0);
                } else {

                    if (credential != null) {

                        //agency feature services are resolved first
                        if (serviceUrl.contains("agency.example")) {
                            // Agency services are first passed to ResolveTask, and the result of
                            // execute(...).get() is cast to a String; only the exact text Success
                            // goes on, and any other text is handed to handleSyncError as the
                            // error message.
                            ResolveTask task = new ResolveTask();
                            String resultMsg = (String) task.execute(serviceUrl).get();
                            if (resultMsg.equals("Success")) {
                                // After a successful resolve a second task is built with the
                                // activity's stored credential and loaded.
                                GeodatabaseSyncTask newAgencySyncTask = new GeodatabaseSyncTask(serviceUrl);
                                newAgencySyncTask.setCredential(S1ViewerActivity.credential);
                                loadSyncTask(newAgencySyncTask);

                            } else {
                                handleSyncError(resultMsg);
                            }
                        } else {
                            loadSyncTask(syncTask0);
                        }
                    } else {
                        // Without a credential an agency service is not attempted; the
                        // Unauthorized text steers handleSyncError into its authentication branch,
                        // which opens the login dialog because the service is not on ArcGIS
                        // Online.
                        if (serviceUrl.contains("agency.example")) {
                            //no credential for an agency feature service
                            handleSyncError("Unauthorized access to a secure service");
                        } else {
                            loadSyncTask(syncTask0);
                        }
                    }
                }
            } else {
                loadSyncTask(syncTask0);
            }


        } catch (Exception e) {
            //if you hit the end of your array step back and finish the sync
            if (e.toString().contains("IndexOutOfBoundsException")) {
                // An index past the end of the list, for example after startDataSync skipped a
                // download-only last geodatabase, is treated as the end of the run: the index
                // steps back so the last-geodatabase test in handleSyncMessage matches, and the
                // run finishes as successful. With three geodatabases, index 3 becomes 2, and 2+1
                // equals the size.
                currentIndex -= 1;
                cancelSync();
                syncInProgress = false;
                setSyncUi(false);
                handleSyncMessage("Sync Completed Without Errors");
            } else {
                e.printStackTrace();
            }
        }
    }


    /**
     * Sync logic
     */
    public final void startSyncJob(String syncOperation) {
        // Builds one layer option per table, creates the job from syncTask0 and attaches listeners
        // that report progress and pass the result to handleSyncMessage. geodatabase, syncTask0
        // and notifier must already be set by startSync.
        try {

            // The operation name is logged as the user's action before the job is created.
            GisUtils.logUserAction(syncOperation);

            if (S1ViewerActivity.pageCount != null) {
                int pageCount = S1ViewerActivity.pageCount;
            }
            //This code will sync additive only Geodatabases or Sync and Submit.
            SyncGeodatabaseParameters moreThanOneParameter = new SyncGeodatabaseParameters();
            //Evaluate each layer and you will want to sync_and_submit layers that are editable.
            //you will want to sync only those layers that are Read Only.
            for (GeodatabaseFeatureTable tablesToSync : geodatabase.getGeodatabaseFeatureTables()) {
                long layerId = tablesToSync.getServiceLayerId();
                SyncLayerOption layerOption = new SyncLayerOption(layerId);
                moreThanOneParameter.getLayerOptions().add(layerOption);
                // The UploadOnly app option forces UPLOAD on every layer; otherwise editable
                // tables sync both ways and read-only tables only download. A geodatabase with one
                // editable and one read-only table gets BIDIRECTIONAL and DOWNLOAD.
                if (AppOptions.getInstance().syncDirection.equals("UploadOnly")) {
                    layerOption.setSyncDirection(SyncGeodatabaseParameters.SyncDirection.UPLOAD);
                } else {
                    if (tablesToSync.isEditable()) {
                        layerOption.setSyncDirection(SyncGeodatabaseParameters.SyncDirection.BIDIRECTIONAL);
                    } else {
                        layerOption.setSyncDirection(SyncGeodatabaseParameters.SyncDirection.DOWNLOAD);
                    }
                }
            }

            //show status notification when Geodatabase sync initiated
            notifier.show();
            // The geodatabase's base file name labels both the start notice and any error text
            // from this job.
            String loggedVersionName = AppUtils.getBaseName(geodatabase.getPath());
            String syncMessage = "Starting Sync of " + loggedVersionName;
            // Sent through handleSyncMessage so its Starting Sync toast rule applies; the message
            // is queued on the UI thread and may show after the job has started.
            handleSyncMessage(syncMessage);
            // syncJob is kept in a field so cancelSync can cancel it; progressJob gives the
            // progress listener a fixed reference to this job even if syncJob is later replaced.
            syncJob = syncTask0.syncGeodatabase(moreThanOneParameter, geodatabase);
            final Job progressJob = syncJob;

            // if a job is in progress give a progress update
            syncJob.addProgressChangedListener(() -> {
                try {
                    // Each progress event updates the on-screen percentage and reposts the
                    // notification under id 1 with FLAG_ONGOING_EVENT, which keeps the user from
                    // swiping it away while the job runs; a job at 42 percent shows 42% in both
                    // places.
                    S1ViewerActivity.getInstance().runOnUiThread(() -> {
                        S1ViewerActivity.getMessageText().setText(progressJob.getProgress() + "%");
                        String progress = progressJob.getProgress() + "%";
                        notifier.builder.setContentText(progress);
                        Notification notification = notifier.builder.build();
                        notification.flags = Notification.FLAG_ONGOING_EVENT;
                        notifier.notificationManager.notify(1, notification);
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            // if the job is done check the status, if the job wasn't successful show the error
            syncJob.addJobDoneListener(() -> {
                try {
                    // Only SUCCEEDED counts as success; any other final status tears the run down
                    // before the error text is routed.
                    if (syncJob.getStatus() == Job.Status.SUCCEEDED) {

                        GisUtils.writeLog("Completed");
                        handleSyncMessage("Sync Completed Without Errors");

                    } else {
                        cancelSync();
                        syncInProgress = false;
                        setSyncUi(false);
                        try {

                            GisUtils.writeLog(syncJob.getError().getMessage());
                            // The cause's message is tried first; when the error has no cause,
                            // getCause() returns null, this line throws, and the catch uses the
                            // outer error message instead. Either way the geodatabase name is
                            // appended.
                            handleSyncMessage(syncJob.getError().getCause().getMessage() + "  Geodatabase causing issue is: " + loggedVersionName);
                        } catch (Exception e) {

                            GisUtils.writeLog(syncJob.getError().getMessage());
                            handleSyncMessage(syncJob.getError().getMessage() + "  Geodatabase causing issue is: " + loggedVersionName);
                        }

                    }

                } catch (Exception e) {
                    // Exceptions raised while handling the result are stored in lastError, so
                    // handleSyncMessage's fallback branch can look at the exception class in the
                    // text.
                    String errorMessage = e.toString();
                    lastError = errorMessage;
                    handleSyncMessage(errorMessage);
                    setSyncUi(false);
                }
            });
            syncJob.start();

        } catch (Exception e) {
            // handle any exceptions thrown
            handleSyncMessage(e.getMessage());
            // A failure while building or starting the job, for example from syncGeodatabase, is
            // routed by its message, and the sync UI is hidden.
            setSyncUi(false);
        }
    }

    /**
     * Ends a submit run: it tears down the sync state, then asks for confirmation, and only on OK
     * deletes the submitted local data, hides the progress bar, removes the layer visibility file
     * and stops the service. cancelSync already requests stopSelf before the dialog is built, so
     * the dialog belongs to the activity, not the service.
     */
    public final void showSubmitComplete() {
        S1ViewerActivity.getInstance().runOnUiThread(() -> {
            //clear edits and hide map
            cancelSync();
            //we are going to reset sync service variables
            syncInProgress = false;
            setSyncUi(false);
            String messageToDisplay;
            // Whether pageCount is set decides if the photo count line is included; both texts
            // tell the user the local geodatabase will be deleted.
            if (S1ViewerActivity.pageCount != null) {
                messageToDisplay = "Sync has completed. \n\n" + S1ViewerActivity.pendingEditCount + " feature(s) have been synchronized. \n\n" + S1ViewerActivity.pageCount + " photos have been synchronized. \n\nYour Sync and Submit Version request has been successfully submitted.  Local GDB will be deleted and you must re-download GDB to collect more data.  Expect email confirmation to you and the appropriate GIS editor within 5 minutes.  Please wait to receive a submission confirmation email before attempting to download this service again.";
            } else {
                messageToDisplay = "Sync has completed. \n\n" + S1ViewerActivity.pendingEditCount + " feature(s) have been synchronized. \n\nYour Sync and Submit Version request has been successfully submitted.  Local GDB will be deleted and you must re-download GDB to collect more data.  Expect email confirmation to you and the appropriate GIS editor within 5 minutes.  Please wait to receive a submission confirmation email before attempting to download this service again.";
            }
            MessageDialog.showConfirm(S1ViewerActivity.getInstance(), "Sync & Submit Complete", messageToDisplay, (dialog, ok) -> {
                dialog.dismiss();
                // Any button other than the positive one leaves the geodatabase files in place.
                if (ok == DialogInterface.BUTTON_POSITIVE) {
                    //web map downloads keep their geodatabases in subfolders of a common folder
                    if (geodatabase.getPath().contains("_WebMap_")) {
                        //find the common parent folder
                        String pathToDeleteFrom = Objects.requireNonNull(new File(geodatabase.getPath()).getParentFile()).getParent();
                        // For a web map download the common folder is the geodatabase's
                        // grandparent: for /maps/Area_WebMap_1/layers/a.geodatabase it is
                        // /maps/Area_WebMap_1, and every .geodatabase file in each of its direct
                        // subfolders is collected, so the geodatabases of the same web map are
                        // deleted together.
                        ArrayList<String> gdbPathList = new ArrayList<>();
                        try {
                            File folder = new File(pathToDeleteFrom);
                            //build a list of all Geodatabase files in its subfolders
                            if (folder.exists() && folder.isDirectory()) {
                                for (File file : Objects.requireNonNull(folder.listFiles())) {
                                    if (file.isDirectory()) {
                                        File[] filesToAdd = file.listFiles((dir, fileWithExtension) -> fileWithExtension.toLowerCase().endsWith(".geodatabase"));
                                        for (File gdbFileToAdd : Objects.requireNonNull(filesToAdd)) {
                                            if (gdbFileToAdd.getName().toLowerCase().endsWith(".geodatabase")) {
                                                gdbPathList.add(gdbFileToAdd.getPath());
                                            }
                                        }
                                    }
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        //delete the listed geodatabases
                        File gdbFile = new File(gdbPathList.get(0));

                        GeodatabaseDeleter gdbDeleter = new GeodatabaseDeleter();
                        // Deletion starts at index 0 of the collected list, and the folder passed
                        // in is the parent of the first file found, in whatever order
                        // File.listFiles returned them.
                        gdbDeleter.deleteAt(gdbPathList, 0, gdbFile.getParentFile().getPath(), S1ViewerActivity.getInstance().getSupportFragmentManager());
                    } else {
                        //delete the single geodatabase
                        File gdbFile = new File(geodatabase.getPath());
                        GeodatabaseDeleter gdbDeleter = new GeodatabaseDeleter();
                        // A single download deletes only this geodatabase, passing its own folder.
                        gdbDeleter.deleteGeodatabase(geodatabase.getPath(), gdbFile.getParentFile().getAbsolutePath(), S1ViewerActivity.getInstance().getSupportFragmentManager());
                    }
                    S1ViewerActivity.getProgressBar().setVisibility(View.GONE);

                    //delete the layer visibility file
                    File file = new File(S1ViewerActivity.dataDirectory, "S1LayerVisibility");
                    // The S1LayerVisibility file in the data directory is removed along with the
                    // deleted data.
                    if (file.exists()) {
                        file.delete();
                    }

                    // Requests the stop again after the user confirms; cancelSync already asked
                    // for one before the dialog was shown.
                    stopSelf();
                }
            });

        });
    }

    /**
     * Maps a sync or resolve failure message to the user's next step. It first cancels the job,
     * clears syncInProgress and hides the sync UI, then tests substrings in order: outages,
     * service exceptions, authentication failures, and everything else on the UI thread.
     */
    public final void handleSyncError(String message) {
        cancelSync();
        //we are going to reset sync service variables
        syncInProgress = false;
        setSyncUi(false);
        if (message.contains("Time-out") || message.contains("Bad Gateway") || message.contains("Service Unavailable")) {
            MessageDialog.showError(S1ViewerActivity.getInstance(), "Connection timed out.  Your feature service is unavailable.  Most likely reason is ArcGIS Online Outage.  Try again later.");
        } else if (message.contains("EsriServiceException")) {
            MessageDialog.showError(S1ViewerActivity.getInstance(), "Feature Service is currently down.  Try back later.  If this situation persists notify your local GIS staff.");
        } else if (message.contains("Unauthorized access to a secure service") || message.contains("Error while generating a token") || message.contains("Invalid credentials")) {
            // For a service on ArcGIS Online the user is told they may be signed in as someone
            // other than the downloader: the creator file next to the geodatabase supplies the
            // original name, shown beside the OAuth credential's username, and a log-off prompt
            // follows. A missing or unreadable creator file gives the same prompt without names.
            if (serviceUrl.contains("arcgis.com")) {
                //You are attempting to Sync on Feature Service that is hosted on ArcGIS Online
                S1ViewerActivity.getInstance().runOnUiThread(() -> {
                    String creatorFilePath = new File(geodatabase.getPath()).getParentFile().getPath() + "/creator";
                    File creatorFile = new File(creatorFilePath);
                    if (creatorFile.exists()) {
                        //Display original user
                        try {
                            String messageToDisplay = "You are logged in as a different user than who downloaded this feature service.  User who created this GDB is " + BasemapManager.getInstance().readFile(creatorFilePath) + " and user currently logged in is " + S1ViewerActivity.oAuthCredential.getUsername() + ".  In order to sync_and_submit this GDB " + BasemapManager.getInstance().readFile(creatorFilePath) + " will need to re-login to S1.  Do you want to Log Off S1?  If you choose No you can still work offline, you will just not be able to sync_and_submit this GDB.";
                            GisUtils.showLogoffPrompt(messageToDisplay);
                        } catch (IOException e) {
                            GisUtils.showLogoffPrompt("You may be logged in as a different user than who downloaded this feature service.  In order to sync_and_submit this GDB original user will need to re-login to S1.  Do you want to Log Off S1?  If you choose No you can still work offline, you will just not be able to sync_and_submit this GDB.");
                        }
                    } else {
                        GisUtils.showLogoffPrompt("You may be logged in as a different user than who downloaded this feature service.  In order to sync_and_submit this GDB original user will need to re-login to S1.  Do you want to Log Off S1?  If you choose No you can still work offline, you will just not be able to sync_and_submit this GDB.");
                    }
                });
            } else {
                //drop the stored credential and ask the user to log in to the feature service again
                S1ViewerActivity.credential = null;
                if (!message.contains("Error while generating a token")) {
                    message.contains("Invalid credentials");
                }
                // For services elsewhere the stored credential has just been cleared, so the login
                // dialog opened here is how new credentials reach the next attempt.
                showLoginFragment();
            }
        } else {
            S1ViewerActivity.getInstance().runOnUiThread(() -> {
                // Invalid-token failures split three ways: a service on ArcGIS Online prompts to
                // log off; an ArcGIS Online portal with a service elsewhere reopens the login
                // dialog; any other portal only warns when the OAuth user differs from the name in
                // creatorAgency.
                if (message.contains("Invalid token used to access a secure service")) {
                    if (serviceUrl.contains("arcgis.com")) {
                        GisUtils.showLogoffPrompt("Your credentials are invalid.  You may be logged in as a different user then who downloaded this feature service.  In order to download or sync_and_submit you will need to re-login again to S1.  Do you want to re-login into S1?  If you choose No you can still work offline, you will just not be able to download maps/geodatabases or sync_and_submit data.");
                    } else if (portal.getUri().contains("arcgis.com")) {
                        if (S1ViewerActivity.credential != null) {
                            //compare the stored credential with the user who downloaded the data,
                            //then ask for credentials again
                            String noRolePage;
                            try {
                                // Spaces are stripped from both the stored downloader name and the
                                // credential username before comparing, so a name written with a
                                // space matches the same name without it. A match means the
                                // credential came from another authentication service, a mismatch
                                // names the original user, and either way the login dialog opens
                                // unless reading the file throws, in which case nothing is shown.
                                noRolePage = BasemapManager.getInstance().readFileText(findSiblingFile("creatorAgency")).replace(" ", "");
                                if (S1ViewerActivity.credential.getUsername().replace(" ", "").equals(noRolePage)) {
                                    Toast.makeText(S1ViewerActivity.getInstance(), "Stored credentials are from different authentication service.  You will need to provide AD Credentials again", Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(S1ViewerActivity.getInstance(), "Wrong user.  Original download user was " + noRolePage + "!", Toast.LENGTH_LONG).show();
                                }
                                showLoginFragment();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            //no stored credential, authenticate against the feature service
                            showLoginFragment();
                        }
                    } else {
                        //tell the user if they are not the user who downloaded the data
                        String noRolePage;
                        try {
                            noRolePage = BasemapManager.getInstance().readFileText(findSiblingFile("creatorAgency")).replace(" ", "");
                            // Compared the same way without spaces; a matching user gets no
                            // message, and this path does nothing further.
                            if (!S1ViewerActivity.oAuthCredential.getUsername().replace(" ", "").equals(noRolePage)) {
                                Toast.makeText(S1ViewerActivity.getInstance(), "Wrong user.  Original download user was " + noRolePage + "!", Toast.LENGTH_LONG).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                } else if (message.contains("Unable to resolve host") || message.contains("Network is unreachable") || message.contains("refused")) {
                    // Network-level failures end with a connectivity hint; any other message is
                    // shown as it is.
                    showDialogAndStop("Error", "Error details: Internet connection unstable or Feature Service is down.  Please verify you are connected to Wi-Fi Network or 4G and then try to Sync again.");
                } else {
                    showDialogAndStop("Error", message);
                }
            });
        }
    }

    /**
     * VERSION TRACKING
     */
    public void recordVersionTracking(String downloadedServiceUrl) {
        //pick the version tracking service that matches the service the geodatabase was downloaded from
        String downloadTrackingServiceUrl = "";
        // Writes one feature to a version tracking service to record the submission of the current
        // geodatabase, then finishes the run or moves to the next geodatabase. The tracking
        // service is picked from the downloaded service's host (test or production),
        // databaseSource, and whether the portal is on ArcGIS Online.
        if (downloadedServiceUrl.contains("gis.test.agency.example")) {
            //Trap the NISIMS submission
            if (databaseSource.equals("NISIMS")) {
                String replaceStringUrl;
                String temp = "";
                int pos;
                // For NISIMS on the test host the tracking URL is derived from the downloaded one:
                // the text before the last /FeatureServer is kept, its last path segment is
                // removed, and the tracking service path is appended. A URL ending in
                // /services/FC/Roads/FeatureServer yields one ending in /services/FC/ plus that
                // path; String.replace removes every occurrence of the segment, including any
                // earlier in the URL.
                temp = downloadedServiceUrl.substring(0, downloadedServiceUrl.lastIndexOf("/FeatureServer"));
                pos = temp.lastIndexOf("/");
                replaceStringUrl = temp.substring(pos + 1, temp.length());
                String ext = "Agency_Natl_VMAP_MobileVersionTrack/FeatureServer/";
                downloadTrackingServiceUrl = temp.replace(replaceStringUrl, "");
                downloadTrackingServiceUrl += ext;
            } else {
                //ArcGIS Online portals use the token auth tracking service, otherwise the federated one
                if (portal.getUri().contains("arcgis.com")) {
                    downloadTrackingServiceUrl = "https://gis.test.agency.example/orarcgistokenauth/rest/services/EFS/ExtMobileVerTrackingTNS_D/FeatureServer/";
                } else {
                    downloadTrackingServiceUrl = "https://gis.test.agency.example/mobilearcgisfed1/rest/services/EFS/ExtMobileVerTracking_MPT/FeatureServer/";
                }
            }

        } else {
            //NISIMS users submit directly to the vmap tracking service
            if (databaseSource.equals("NISIMS")) {
                downloadTrackingServiceUrl = "https://gis.agency.example/vmaparcgistokenauth/rest/services/FC/Agency_Natl_VMAP_MobileVersionTrack/FeatureServer/";
            } else {
                if (portal.getUri().contains("arcgis.com")) {
                    downloadTrackingServiceUrl = "https://gis.agency.example/orarcgistokenauth/rest/services/EFS/ExtMobileVerTrackingTNS/FeatureServer/";
                } else {
                    downloadTrackingServiceUrl = "https://gis.agency.example/mobilearcgisfed1/rest/services/EFS/ExtMobileVerTracking_MPP/FeatureServer/";
                }
            }
        }

        // Layer 1 of the chosen tracking service is used, and the URL passes through
        // GisUtils.serverUrl before the table is built.
        downloadTrackingServiceUrl = GisUtils.serverUrl(this, downloadTrackingServiceUrl + "1");
        ServiceFeatureTable versionTable = new ServiceFeatureTable(downloadTrackingServiceUrl);
        //add credential based upon the portal in use
        String userName;
        // An ArcGIS Online portal uses the stored agency credential and its username; any other
        // portal uses the OAuth credential and the portal user's name cut at the first @, so
        // user@domain becomes user.
        if (portal.getUri().contains("arcgis.com")) {
            versionTable.setCredential(S1ViewerActivity.credential);
            userName = S1ViewerActivity.credential.getUsername();
        } else {
            versionTable.setCredential(S1ViewerActivity.oAuthCredential);
            userName = portal.getUser().getUsername().split(("@"))[0];
        }
        final String userNameToPass = userName;
        // MANUAL_CACHE stops the table from querying features on its own; it is only used here to
        // add one feature and apply that edit.
        versionTable.setFeatureRequestMode(ServiceFeatureTable.FeatureRequestMode.MANUAL_CACHE);
        versionTable.loadAsync();

        versionTable.addDoneLoadingListener(() -> {
            try {
                if (versionTable.getLoadStatus() == LoadStatus.LOADED) {
                    try {
                        // find the gdb name contained in the current geodatabase path and store it in themeGroup;
                        // it goes into the MBL_THEME_GROUP attribute of the new feature

                        final String currentVersionName = S1ViewerActivity.geodatabases.get(currentIndex).getPath();
                        // themeGroup becomes the gdbPaths entry contained in the current
                        // geodatabase path; if several entries match, the last one in the list
                        // wins.
                        for (String gdbName : gdbPaths) {
                            if (currentVersionName.contains(gdbName)) {
                                themeGroup = gdbName;
                            }
                        }

                        if (downloadedServiceUrl.contains("gis.test.agency.example")) {
                            //test services append _D to the version name, this needs to be removed
                            if (themeGroup.contains("_D")) {
                                // Every _D in the name is removed, not only a trailing one, so
                                // Roads_Data_D becomes Roadsata.
                                themeGroup = themeGroup.replace("_D", "");
                            }
                        }
                        // create feature
                        ArcGISFeature feature = (ArcGISFeature) versionTable.createFeature();
                        // The new feature is loaded before its attributes are set; everything
                        // after runs in its done-loading listener.
                        feature.loadAsync();
                        // if feature is created
                        feature.addDoneLoadingListener(() -> {
                            try {
                                // populate feature attribute fields
                                feature.getAttributes().put("MBL_USER", userNameToPass);
                                feature.getAttributes().put("MBL_THEME_GROUP", themeGroup);
                                feature.getAttributes().put("MBL_DISTRICT", adminUnitId);
                                // An empty description becomes a default text, and then the
                                // characters \ / : * ? " < > | are stripped, so a:b/c is stored as
                                // abc.
                                if (description.equals("")) {
                                    description = "No description provided";
                                }
                                //the version table rejects the special characters \/:*?"<>| in field values
                                description = description.replaceAll("[\\\\/:*?\"<>|]", "");
                                feature.getAttributes().put("MBL_DESC_TXT", description);
                                Calendar cal = Calendar.getInstance();
                                cal.setTimeInMillis(System.currentTimeMillis());
                                feature.getAttributes().put("MBL_DATE", cal);

                                //put in the editor username for NISIMS downloads
                                if (databaseSource.equals("NISIMS")) {
                                    // Only NISIMS submissions with a non-empty editor name fill
                                    // EDITOR: spaces are removed, the name is trimmed, and a fixed
                                    // domain suffix is appended.
                                    if (!editorUsername.equals("")) {
                                        editorUsername = editorUsername.replace(" ", "");
                                        editorUsername = editorUsername.trim();
                                        feature.getAttributes().put("EDITOR", editorUsername + "@agency.example");
                                    }
                                }
                                Future<Void> future = versionTable.addFeatureAsync(feature);
                                // future.get() blocks until the feature is added to the local
                                // table; only then are the edits sent to the service with
                                // applyEditsAsync.
                                future.get();
                                if (future.isDone()) {
                                    ListenableFuture<List<FeatureEditResult>> applyFuture = versionTable.applyEditsAsync();
                                    try {
                                        feature.refresh();
                                        // applyFuture.get() waits for the service's answer. Only
                                        // the first edit result is checked, since one feature was
                                        // added; without errors the run completes through
                                        // showSubmitComplete or moves on through advanceToNextGdb,
                                        // using the same last-geodatabase test as
                                        // handleSyncMessage.
                                        List<FeatureEditResult> featureEditResults = applyFuture.get();
                                        if (!featureEditResults.isEmpty()) {
                                            if (!featureEditResults.get(0).hasCompletedWithErrors()) {

                                                //no errors, finish or proceed to next database
                                                if (S1ViewerActivity.geodatabases.size() == 1 || (currentIndex + 1) == S1ViewerActivity.geodatabases.size()) {
                                                    showSubmitComplete();
                                                } else {
                                                    advanceToNextGdb();
                                                }
                                            }
                                        }

                                    } catch (InterruptedException | ExecutionException e) {
                                        // A failure while waiting for the apply result is shown as
                                        // a toast, and the run is torn down and the service
                                        // stopped on the UI thread.
                                        S1ViewerActivity.getInstance().runOnUiThread(() -> {
                                            String errorMessage = "Error getting feature edit result: " + e.getMessage();
                                            Toast.makeText(S1ViewerActivity.getAppContext(), errorMessage, Toast.LENGTH_LONG).show();
                                            cancelSync();
                                            syncInProgress = false;
                                            setSyncUi(false);
                                            stopSelf();
                                        });
                                    }

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // error loading the version tracking table, display the error
                } else {
                    // A tracking table that fails to load stops the whole run with a restart
                    // dialog.
                    S1ViewerActivity.getInstance().runOnUiThread(() -> {

                        BasemapManager.getInstance().showRestartDialog(S1ViewerActivity.getInstance(), "Sync and Submit Change Table Failed to Load.  Either the Change Table is currently down or you have accessed a new ArcGIS Token Service.  Restarting S1 will solve the issue if you are accessing a new ArcGIS Token Service.  If problem persists after restart contact your local GIS support.");
                        cancelSync();
                        syncInProgress = false;
                        setSyncUi(false);
                        stopSelf();
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

    }

    /**
     * Resets the saved photo path to none in every case, then moves currentIndex to the next
     * geodatabase and starts it with the same routing as onStartCommand. Nothing else happens for
     * a one-entry list or at the last entry: with two geodatabases and currentIndex 1, nextIndex
     * is 2, which is not below the size.
     */
    public final void advanceToNextGdb() {
        S1Options.savePhotoPath("none");
        try {
            if (S1ViewerActivity.geodatabases.size() > 1) {
                // increment to next index
                int nextIndex = currentIndex + 1;
                if (nextIndex < S1ViewerActivity.geodatabases.size()) {
                    currentIndex = nextIndex;
                    if (taskToRun.equals("initiateSyncSubmitBackgroundTask")) {
                        // serviceUrl is updated before startSubmitSync because, with no pending
                        // edits, that method writes the tracking feature for serviceUrl directly,
                        // without going through startSync.
                        if (S1ViewerActivity.geodatabases.get(currentIndex).getPath().contains("_VersionTracking")) {
                            // set current service path to true active service
                            serviceUrl = S1ViewerActivity.geodatabases.get(currentIndex).getServiceUrl();
                            startSubmitSync();
                        } else {
                            startDataSync();
                        }
                    } else {
                        // perform the sync on the next geodatabase sequentially in the list
                        startDataSync();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sync helpers
     */
    public final void setSyncUi(boolean showIndeterminateProgress) {
        // Posts to the UI thread. false undoes what true sets up: it hides the sync controls,
        // cancels the notification and releases the wake lock, while true shows the progress bar
        // and an empty status text, leaves full-screen mode and acquires the wake lock for the
        // duration of the run. Teardown paths call it with false after startSync called it with
        // true.
        S1ViewerActivity.getInstance().runOnUiThread(() -> {
            //hide the sync UI and cancel the notification when the sync stops
            if (!showIndeterminateProgress) {
                BasemapManager.getInstance().hideControls();
                try {
                    // notifier is null until the first startSync, so teardown before any sync
                    // throws here; the catch keeps the wake lock release below from being skipped.
                    notifier.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                S1ViewerActivity.releaseWakeLock();
            } else {
                // show syncing text so user knows they must remain on screen while Sync runs
                S1ViewerActivity.getProgressBar().setVisibility(View.VISIBLE);
                S1ViewerActivity.getMessageText().setVisibility(View.VISIBLE);
                S1ViewerActivity.getMessageText().setText("");
                S1ViewerActivity.getInstance().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                S1ViewerActivity.acquireWakeLock();
            }
        });

    }


    /**
     * Shared end-of-run path: posts a dialog with a single OK button, then cancels the job and
     * notification, clears syncInProgress, hides the sync UI and stops the service, all on the UI
     * thread.
     */
    public final void showDialogAndStop(String titleMessage, String messageToDisplay) {
        try {
            S1ViewerActivity.getInstance().runOnUiThread(() -> {
                MessageDialog.createDialog(S1ViewerActivity.getInstance(), titleMessage, messageToDisplay, 0, null, "OK");
                cancelSync();
                syncInProgress = false;
                setSyncUi(false);
                stopSelf();
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Background Cancel Functions
     */
    public SyncGeodatabaseJob syncJob;

    /**
     * Cancels the current job, if any, and the notification, hides the sync controls, and requests
     * stopSelf even when one of those steps throws. It leaves syncInProgress and the wake lock
     * alone, so callers also clear the flag and call setSyncUi(false).
     */
    public final void cancelSync() {
        // cancel all sync activities/job/task
        try {
            // syncJob is null until startSyncJob has run, so teardown before any job skips the
            // cancel.
            if (syncJob != null) {
                syncJob.cancel();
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

}
