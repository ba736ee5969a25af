/*
 * Dispatches clicks from the map's popup tools menu. Most items delegate to static helpers on
 * S1ViewerActivity or open a dialog or fragment. The download, sync and sync-and-submit items
 * first check the network and the shared static flags and credentials on S1ViewerActivity. Measure
 * reconfigures the FeatureInfoManager singleton in a fixed order, and may seed it from the
 * selected editState feature. The Tools item does not act itself. Instead it shows or hides
 * entries of the held menu depending on user type, edit mode and saved preferences.
 */
package app.geo;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.esri.arcgisruntime.data.Geodatabase;
import com.esri.arcgisruntime.geometry.GeometryType;
import com.esri.arcgisruntime.geometry.PointCollection;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.security.OAuthTokenCredential;

import app.autopopulate.AppOptions;
import app.basemap.BasemapManager;
import app.coords.EnterCoordinatesDialog;
import app.data.QueryFeaturesFragment;
import app.data.session.FeatureInfo;
import app.data.session.FeatureInfoManager;
import app.login.FeatureServiceLoginDialog;
import app.login.StartupController;
import app.util2.AnalyticsHelper;
import app.util2.MessageDialog;

import gov.s1.s1mobile.R;
import gov.s1.s1mobile.downloadsync.SyncUtility;
import gov.s1.s1mobile.map.S1ViewerActivity;
import gov.s1.s1mobile.settings.S1Options;

import static gov.s1.s1mobile.map.S1ViewerActivity.credential;
import static gov.s1.s1mobile.map.S1ViewerActivity.geodatabases;
import static gov.s1.s1mobile.map.S1ViewerActivity.getInstance;
import static gov.s1.s1mobile.map.S1ViewerActivity.getAppContext;
import static gov.s1.s1mobile.map.S1ViewerActivity.lastPoint;
import static gov.s1.s1mobile.map.S1ViewerActivity.oAuthCredential;
import static gov.s1.s1mobile.map.S1ViewerActivity.pageCount;
import static gov.s1.s1mobile.map.S1ViewerActivity.pendingEditCount;
import static gov.s1.s1mobile.map.S1ViewerActivity.portal;
import static gov.s1.s1mobile.map.S1ViewerActivity.editState;

public class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final S1ViewerActivity activity;
    /**
     * This is the popup's menu, whose items the Tools case shows or hides. It is kept so those
     * items can be found by id.
     */
    public final Menu menu;

    public MenuItemClickListener(S1ViewerActivity activity, Menu menu) {
        this.activity = activity;
        this.menu = menu;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Every case returns true, and ids that match no case also reach the final return true, so
        // each click is reported as handled.
        switch (item.getItemId()) {
            case R.id.ClearReferencePoint:
                S1ViewerActivity.clearSelectionOverlay(activity);
                return true;

            case R.id.CopyGeometry:
                S1ViewerActivity.copyFeatureGeometry(activity);
                return true;

            case R.id.BufferGeometry:
                S1ViewerActivity.showBufferFragment(activity, true);
                return true;

            case R.id.OccupyReferencePoint:
                S1ViewerActivity.updateSelectionGraphic(activity);
                return true;

            case R.id.DownloadMaps:
                // Downloading is refused while a sync is running or data collection is active.
                // Both flags are shared statics.
                if (!SyncUtility.syncInProgress && !S1ViewerActivity.dataCollecting) {
                    if (GisUtils.checkNetworkConnection(getInstance(),
                            true, true, true)) {
                        // On Android 10 (Q) and later, the download chooser only opens once the
                        // draw-over-other-apps permission is granted. On older versions it opens
                        // directly.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                            if(!Settings.canDrawOverlays(getAppContext())) {
                                MessageDialog.showConfirm(getInstance(), "App Permission",
                                        "Please enable Draw over other apps. S1 needs this permission to alert you to completed downloads.",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                                    try {
                                                        // This opens the system overlay-permission screen
                                                        // for this package with request code 0. This branch
                                                        // never opens the chooser, so after granting the
                                                        // permission the user has to pick Download Maps
                                                        // again.
                                                        Intent myIntent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
                                                        getInstance().startActivityForResult(myIntent, 0);
                                                    } catch (Exception ex) {
                                                        ex.printStackTrace();
                                                    }
                                                }
                                            }
                                        });
                            }
                            else{
                                S1ViewerActivity.showDownloadChooser(activity);
                            }
                        }
                        else{
                            S1ViewerActivity.showDownloadChooser(activity);
                        }
                    }
                }
                else {
                    Toast.makeText(activity.getBaseContext(),
                            "You cannot Download Data while you are syncing or already downloading something else.  Wait for sync or other download to complete and then try again.",
                            Toast.LENGTH_LONG).show();
                }
                return true;

            case R.id.EnterCoordinates:
                final EnterCoordinatesDialog coordinatesDialog = new EnterCoordinatesDialog();
                coordinatesDialog.show(activity.getSupportFragmentManager(), "EnterCoordinates");
                return true;

            case R.id.Options:
                Intent myIntent = new Intent(activity, S1Options.class);
                // The options screen is started for a result under request code 10. The activity
                // receives that result, not this listener.
                activity.startActivityForResult(myIntent, 10);
                return true;
            case R.id.Measure:
                AnalyticsHelper.logItemSelected("S1_MeasureTool");
                FeatureInfoManager manager = FeatureInfoManager.getInstance();
                // Setting the mode to NONE and refreshing first resets the map state before
                // measuring begins.
                manager.editMode = FeatureInfoManager.EditMode.NONE;
                S1ViewerActivity.refreshMapState(activity);

                // A FeatureInfo with a null argument is appended to the manager's infos list. Its
                // points are filled below when a feature is selected.
                FeatureInfo featureInfo = new FeatureInfo(null);
                FeatureInfoManager.getInstance().infos.add(featureInfo);

                manager = FeatureInfoManager.getInstance();
                // Measuring defaults to a polyline with the distance prompt. It switches to
                // polygon and the area prompt only when the selected feature's table is a polygon
                // table.
                manager.geometryType = FeatureInfoManager.GeometryType.POLYLINE;
                FeatureInfoManager.getInstance().editMode = FeatureInfoManager.EditMode.MEASURE;

                activity.applyLocationSettings();

                TextView infoText = (TextView) activity.findViewById(R.id.txtModeInfo);
                infoText.setText(activity.getString(R.string.measure_distance_mode));

                // With a selected feature, its geometry becomes the starting points of the
                // measurement and the selection is cleared afterwards. Without a selected feature,
                // measuring starts empty.
                if (editState != null && editState.table != null) {
                    if (editState.table.getGeometryType() == GeometryType.POLYGON) {
                        manager = FeatureInfoManager.getInstance();
                        manager.geometryType = FeatureInfoManager.GeometryType.POLYGON;
                        infoText.setText(activity.getString(R.string.measure_area_mode));
                    } else if (editState.table.getGeometryType() == GeometryType.POLYLINE) {
                        manager = FeatureInfoManager.getInstance();
                        manager.geometryType = FeatureInfoManager.GeometryType.POLYLINE;
                    }
                    // A selected point feature keeps the POLYLINE type, but its geometry is still
                    // converted and copied into the current info.
                    PointCollection pointCollection = GisUtils.geometryToPoints(editState.feature.getGeometry());
                    FeatureInfoManager.getInstance().getCurrent().points = pointCollection;
                    activity.redrawGraphics();
                    activity.updateInfoText();
                    GisUtils.clearAllSelections();
                }
                return true;

            case R.id.Query:
                AnalyticsHelper.logItemSelected("S1_QueryTool");
                // Location-driven selection is switched off before the query form opens.
                activity.locationHelper.setSelectionMode(false, false);

                final QueryFeaturesFragment queryFragment = new QueryFeaturesFragment();
                final FragmentManager fragmentManager = activity.getSupportFragmentManager();
                final FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.attributeFormContainer, queryFragment, "queryFeatures");
                // The transaction goes on the back stack so the dismiss listener below can undo it
                // with popBackStack.
                transaction.addToBackStack((String) null);
                transaction.commit();
                activity.attributeContainer.setVisibility(View.VISIBLE);

                // The listener is attached after commit. On dismiss it pops the query fragment and
                // hides the container that was made visible above.
                queryFragment.dismissListener = new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        fragmentManager.popBackStack();
                        activity.attributeContainer.setVisibility(View.GONE);
                    }
                };
                return true;

            case R.id.ConnectBluetooth:
                S1ViewerActivity.startGpsAcquisition(activity);
                return true;
            case R.id.DisconnectBluetooth:
            // Disconnect and Abort share one handler.
            case R.id.AbortBluetooth:
                activity.disconnectBluetooth();
                return true;
            case R.id.SyncAndSubmit:
                // For a portal URI containing "arcgis.com", the path depends on whether a
                // credential exists. Any other portal goes straight to the OAuth check in the else
                // branch below.
                if (portal.getUri().contains("arcgis.com")) {
                    if (credential != null) {
                        if (GisUtils.checkNetworkConnection(getInstance(), false,
                                true, true)) {
                            // Pending edits are counted before any dialog is shown, so the dialog
                            // sees current counts in the shared pendingEditCount and pageCount.
                            S1ViewerActivity.countPendingEdits(activity);

                            // The OAuth credential is filled in from the portal on first use. If
                            // the portal failed to load, the session is restored with the tag
                            // "SyncAndSubmit", and no dialog is shown from here.
                            if (oAuthCredential == null) {
                                if (portal.getLoadStatus() == LoadStatus.FAILED_TO_LOAD) {
                                    try {
                                        StartupController.restoreSession("SyncAndSubmit");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    oAuthCredential = (OAuthTokenCredential) portal.getCredential();
                                    S1ViewerActivity.showSyncSubmitDialog(activity);
                                }
                            } else {
                                S1ViewerActivity.showSyncSubmitDialog(activity);
                            }
                        } else {
                            MessageDialog.showError(activity.getBaseContext(),
                                    "You must have a strong cellular network or WiFi connection to Sync data. Try again later.");
                        }
                    } else {
                        if (GisUtils.checkNetworkConnection(getInstance(),
                                false, true, true)) {
                            S1ViewerActivity.countPendingEdits(activity);
                            // Without a credential, the user logs in to a feature service first.
                            // fromSync and pendingPath mark this login as part of the
                            // sync-and-submit flow.
                            FeatureServiceLoginDialog loginDialogFragment = new FeatureServiceLoginDialog();
                            loginDialogFragment.fromSync = true;
                            BasemapManager.pendingPath = "submitQAQCSync";
                            // Every geodatabase whose path contains "_VersionTracking" is checked
                            // in turn, so the last match wins. If none match, geodatabase and
                            // fsUrl are left unset on the dialog.
                            for (Geodatabase geodatabase : geodatabases) {
                                try {
                                    if (geodatabase.getPath().contains("_VersionTracking")) {
                                        loginDialogFragment.geodatabase = geodatabase;
                                        loginDialogFragment.fsUrl = geodatabase.getServiceUrl();
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                            loginDialogFragment.show(activity.getSupportFragmentManager(), "featureServiceLogin");
                        } else {
                            MessageDialog.showError(activity.getBaseContext(),
                                    "You must have a strong cellular network or WiFi connection to Sync data. Try again later.");
                        }
                    }

                } else {
                    // A non-arcgis.com portal follows the same OAuth steps as above, with no
                    // credential check.
                    if (GisUtils.checkNetworkConnection(getInstance(), false,
                            true, true)) {
                        S1ViewerActivity.countPendingEdits(activity);

                        if (oAuthCredential == null) {
                            if (portal.getLoadStatus() == LoadStatus.FAILED_TO_LOAD) {
                                try {
                                    StartupController.restoreSession("SyncAndSubmit");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                oAuthCredential = (OAuthTokenCredential) portal.getCredential();
                                S1ViewerActivity.showSyncSubmitDialog(activity);
                            }
                        } else {
                            S1ViewerActivity.showSyncSubmitDialog(activity);
                        }
                    } else {
                        MessageDialog.showError(activity.getBaseContext(),
                                "You must have a strong cellular network or WiFi connection to Sync data. Try again later.");
                    }
                }
                return true;

            case R.id.SyncData:
                if (GisUtils.checkNetworkConnection(getInstance(), false,
                        true, true)) {
                    S1ViewerActivity.countPendingEdits(activity);

                    // Both counts being zero or negative means there is nothing to upload, so the
                    // user is warned before a download-only sync.
                    if (pendingEditCount <= 0 && pageCount <= 0) {
                        // This requires the options document to contain at least one SyncDirection
                        // element. Only the first element's text is used.
                        final String syncDirection = AppOptions.loadDocument()
                                .getElementsByTagName("SyncDirection").item(0).getTextContent();
                        String message = "You do not have any new records.  If you sync now any new records inside of your GDB extent will be brought down locally.  Do you want to continue?";
                        // The comparison ignores case, so "uploadonly" also selects the
                        // upload-only message.
                        if (syncDirection.equalsIgnoreCase("UploadOnly")) {
                            message = "Sync Settings are set to Upload Only in Options and you have no new features to upload.  Change to Bidirectional if you want to get features from other users.";
                        }
                        MessageDialog.createDialogFull(activity, "Sync", message, 0, "No", "Yes",
                                R.layout.alert_dialog, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // When the direction is upload-only, Yes does nothing,
                                        // because there is nothing to upload and nothing may be
                                        // downloaded.
                                        if ((DialogInterface.BUTTON_POSITIVE == which) &&
                                                (!syncDirection.equalsIgnoreCase("UploadOnly"))) {
                                            if (oAuthCredential == null) {
                                                if (portal.getLoadStatus() == LoadStatus.FAILED_TO_LOAD) {
                                                    try {
                                                        StartupController.restoreSession("Sync");
                                                    } catch (Exception ex) {
                                                        ex.printStackTrace();
                                                    }
                                                } else {
                                                    oAuthCredential = (OAuthTokenCredential) portal.getCredential();
                                                    activity.syncGeodatabases();
                                                }
                                            } else {
                                                activity.syncGeodatabases();
                                            }
                                        }
                                    }
                                }, null, null);
                    } else {
                        // For example, 3 pending edits and 2 pages produce "You are about to sync
                        // 3 Features and 2 Attachment(s). Do you want to continue?"
                        String message = "You are about to sync " + pendingEditCount + " Features and " + pageCount + " Attachment(s). Do you want to continue?";
                        MessageDialog.createDialogFull(activity, "Sync", message, 0, "No", "Yes",
                                R.layout.alert_dialog, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Only the positive button starts the sync, with the same
                                        // OAuth fallback used when there is nothing to upload.
                                        if (DialogInterface.BUTTON_POSITIVE == which) {
                                            if (oAuthCredential == null) {
                                                if (portal.getLoadStatus() == LoadStatus.FAILED_TO_LOAD) {
                                                    try {
                                                        StartupController.restoreSession("Sync");
                                                    } catch (Exception ex) {
                                                        ex.printStackTrace();
                                                    }
                                                } else {
                                                    oAuthCredential = (OAuthTokenCredential) portal.getCredential();
                                                    activity.syncGeodatabases();
                                                }
                                            } else {
                                                activity.syncGeodatabases();
                                            }
                                        }
                                    }
                                }, null, null);
                    }
                }
                return true;

            // This case only changes item visibility on the held menu. Apart from hiding Query for
            // public users, it only ever sets items visible, and it never hides them again.
            case R.id.Tools:
                if (AppOptions.getInstance().isPublicUser()) {
                    menu.findItem(R.id.Query).setVisible(false);
                }

                // Copy and Buffer are offered only while the manager is in SELECTION mode.
                if (FeatureInfoManager.getInstance().editMode ==
                        FeatureInfoManager.EditMode.SELECTION) {
                    menu.findItem(R.id.CopyGeometry).setVisible(true);
                    menu.findItem(R.id.BufferGeometry).setVisible(true);

                    // The laser setting is read from the "S1Prefs" file under the key
                    // "LaserOnOffPreff". It counts as off when the key is absent.
                    final SharedPreferences preferences = activity
                            .getSharedPreferences("S1Prefs",
                                    Context.MODE_PRIVATE);
                    final boolean laserOn = preferences
                            .getBoolean("LaserOnOffPreff", false);

                    // Only appear when the laser preference is on
                    if (!AppOptions.getInstance().isPublicUser() && laserOn) {
                        menu.findItem(R.id.OccupyReferencePoint).setVisible(true);
                    }
                }

                // Clear Reference Point appears for non-public users once a shared lastPoint
                // exists.
                if (!AppOptions.getInstance().isPublicUser() && lastPoint != null) {
                    menu.findItem(R.id.ClearReferencePoint).setVisible(true);
                }
                return true;
        }

        // Reached only by ids that match no case.
        return true;
    }
}
