package gov.s1.s1mobile.map;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.GpsStatus;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.viewpager.widget.ViewPager;

import b.b.p.i.g_2;
import b.m.d.d_2;
import com.esri.arcgisruntime.data.FeatureTable;
import com.esri.arcgisruntime.data.Geodatabase;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.GeometryType;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.PointCollection;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.LocationDisplay;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.esri.arcgisruntime.security.AuthenticationManager;
import com.esri.arcgisruntime.security.OAuthTokenCredential;
import com.esri.arcgisruntime.symbology.PictureMarkerSymbol;
import com.esri.arcgisruntime.symbology.SimpleLineSymbol;
import com.esri.arcgisruntime.symbology.SimpleMarkerSymbol;
import com.google.android.gms.security.ProviderInstaller;

import app.bluetooth.BluetoothConnectDialogFragment;
import app.data.AddFeatureDialog;
import app.data.BufferPointDialog;
import app.data.FeatureFormFragment;
import app.data.QueryFeaturesFragment;
import app.data.SketchTool;
import app.data.TracklogFragment;
import app.data.session.FeatureInfoManager;
import app.basemap.BaseMapDialog;
import app.basemap.BasemapManager;
import app.basemap.MapDownloadInfoDialog;
import app.basemap.PortalContentDialog2;
import app.panels.side.SidePanel;
import app.map.layers.LayerListFragment;
import app.map.layers.ManageLayersFragment;
import app.geo.DeleteConfirmListener;
import app.geo.GisUtils;
import app.geo.MapCalculationDialog;
import app.geo.MenuItemClickListener;
import app.geo.ResetMapListener;
import app.geo.SyncResetListener;
import app.geo.UpgradeRestartListener;
import app.geo.VimeoDialogListener;
import app.geo.pager.FeatureInfo;
import app.coords.EnterCoordinatesDialog;
import app.autopopulate.AppOptions;
import app.treatment.form.TreatmentFormFragment;
import app.form.species.SurveyFragment;
import app.ui.form.InfestationFragment;
import app.login.EncryptedObjectStore;
import app.login.FeatureServiceLoginDialog;
import app.login.StartupController;
import app.util2.AnalyticsHelper;
import app.util2.AppUtils;
import app.util2.LabeledView;
import app.util2.MessageDialog;
import app.util2.ThemeUtils;
import app.util2.VertexInfo;
import gov.s1.s1mobile.R;
import gov.s1.s1mobile.downloadsync.MapExtentDownload;
import gov.s1.s1mobile.downloadsync.MapExtentDownloadFS;
import gov.s1.s1mobile.downloadsync.MapExtentDownloadWM;
import gov.s1.s1mobile.downloadsync.SyncUtility;
import gov.s1.s1mobile.util.GPSService;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TreeMap;

/**
 * Main map activity of S1 Mobile Mapper.
 *
 * Holds the shared map state (map view, graphics overlays, symbols, geodatabase list)
 * as static fields so that helpers and listeners can reach it.
 */
public class S1ViewerActivity extends d_2 implements MapCalculationDialog.ModeListener, LayerListFragment.SelectionCallback, TracklogFragment.OnTracklogUtilityListener, EnterCoordinatesDialog.CoordinateListener, FeatureServiceLoginDialog.StatusListener, ManageLayersFragment.LayerCallbacks, ThemeUtils.NavBubbleHost, ProviderInstaller.ProviderInstallListener, AddFeatureDialog.FeatureListener, QueryFeaturesFragment.PositionCallback, FeatureFormFragment.FormCallback, TreatmentFormFragment.FormNavigator, SurveyFragment.SurveyHost, InfestationFragment.InfestationHost, SidePanel.PanelListener, StartupController.LoginCallback, MapExtentDownloadFS.ExtentSelectionListener, MapExtentDownload.TileCacheDownloader, MapExtentDownloadWM.DownloadListener, BaseMapDialog.DownloadCallback, PortalContentDialog2.DownloadCallback, MapDownloadInfoDialog.DownloadCallback, BluetoothConnectDialogFragment.DeviceSelectedListener, BufferPointDialog.BufferListener {

    /**
     * The feature currently selected for editing.
     */
    public static FeatureInfo editState;

    /**
     * LocationManager shared across files.
     */
    public static LocationManager locationManager;

    /**
     * The main map view.
     */
    public static MapView mapView;

    /**
     * OAuth token credential for portal-hosted operations.
     */
    public static OAuthTokenCredential oAuthCredential;

    /**
     * Local reference path handed to the MapCalculationDialog; cleared once the dialog is shown.
     */
    public static String featureName;

    /**
     * Pending basemap path; when set, the basemap dialog is shown on resume.
     */
    public static String basemapLayerPath;

    /**
     * Pending local database path; when set, it is handled on resume.
     */
    public static String dbPath;

    public static Boolean gpsEnabledFlag;

    /**
     * Context stored as WeakReference so static helpers can access context without leaking it.
     */
    public static WeakReference<Context> contextRef;

    public static WeakReference<S1ViewerActivity> activityRef;

    public static PictureMarkerSymbol pictureMarker;

    public static WeakReference<ImageButton> buttonRef;

    static Point lastPoint;

    public static WeakReference<ImageButton> toolButtonRef;
    public static WeakReference<ImageButton> actionButtonRef;
    public static WeakReference<RelativeLayout> layoutRef;

    /**
     * Semi-transparent circle at alpha 180 of 255, size 11.
     */
    public static final SimpleMarkerSymbol markerSymbol = new SimpleMarkerSymbol(SimpleMarkerSymbol.Style.CIRCLE, Color.argb(180, 255, 128, 64), 11f);

    public static final ArrayList<Geodatabase> geodatabases = new ArrayList<>();
    public static final HashMap<String, String> attributeMap = new HashMap<>();

    public static GraphicsOverlay graphicsOverlay = new GraphicsOverlay();
    public static GraphicsOverlay extentOverlay2 = new GraphicsOverlay();
    public static GraphicsOverlay featureOverlay = new GraphicsOverlay();
    public static GraphicsOverlay downloadOverlay = new GraphicsOverlay();

    /**
     * Index of the selected graphic in {@link #graphicsOverlay}.
     */
    public static Integer selectedIndex = null;

    static boolean bluetoothConnected;
    static boolean bluetoothConnecting;
    static Boolean disconnecting;

    static final SimpleLineSymbol lineSymbol;

    static Boolean dataCollecting;
    static Boolean firstRunPending;

    static final SimpleMarkerSymbol markerSymbolDiamond;

    public boolean activeFlag;
    public Envelope extent;
    public GpsStatus.Listener gpsStatusListener;
    public LocationDisplay.LocationChangedListener locationChangedListener;
    public MessageDialog controller;
    public String layerName;
    public ViewPager viewPager;
    public ImageButton imageButton;
    public LinearLayout bottomPanel;
    public PowerManager.WakeLock wakeLock = null;
    public Timer timer = new Timer();
    public Boolean hasTrackLog;
    public Boolean optionEnabled;
    public boolean busy;
    public Boolean collecting;
    public TextView headerText;
    public TextView detailText;
    public ImageButton leftButton;
    public ImageButton rightButton;
    public TextView hintText;
    public ImageButton extraButton;

    /**
     * Starts geometry editing of the feature in {@link #editState}.
     */
    public static void startGeometryEdit(S1ViewerActivity s) {
        // Kind 2 is a tracklog; kind 1 is always edited as a point
        int kind = editState.kind;
        // Kind 0 only clears the geotag and returns before any edit mode is set.
        if (kind == 0) {
            clearGeotag();
            return;
        }
        if (kind == 2) {
            Toast.makeText(s, "You cannot edit a Tracklog", Toast.LENGTH_SHORT).show();
            return;
        }
        FeatureInfoManager.getInstance().editMode = FeatureInfoManager.EditMode.GEOMETRY_EDIT;

        if (editState.kind == 1) {
            SketchTool.getInstance().mode = SketchTool.SketchMode.POINT;
        } else {
            FeatureTable featureTable = editState.table;
            // A table whose geometry type is not point, polyline or polygon leaves the sketch mode
            // as it was.
            if (featureTable.getGeometryType() == GeometryType.POINT) {
                SketchTool.getInstance().mode = SketchTool.SketchMode.POINT;
            } else if (featureTable.getGeometryType() == GeometryType.POLYLINE) {
                SketchTool.getInstance().mode = SketchTool.SketchMode.POLYLINE;
            } else if (featureTable.getGeometryType() == GeometryType.POLYGON) {
                SketchTool.getInstance().mode = SketchTool.SketchMode.POLYGON;
            }
        }

        Geometry geometryNew = editState.feature.getGeometry();
        boolean isMultipart = GisUtils.isMultiPart(geometryNew);
        SketchTool.getInstance().multipart = isMultipart;
        PointCollection vertices = GisUtils.geometryToPoints(editState.feature.getGeometry());
        SketchTool sketch = SketchTool.getInstance();
        sketch.vertices = new PointCollection(vertices.getSpatialReference());
        sketch.partVertices = new PointCollection(vertices.getSpatialReference());
        sketch.vertices = vertices;
        // The first history entry holds the unedited vertices of the feature.
        sketch.history.add(sketch.new Snapshot(vertices, false, false, 0));

        try {
            // Attribute names are looked up case-insensitively, so configured field names match
            // regardless of how the table cases them.
            Map<String, Object> attrs1 = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            attrs1.putAll(editState.feature.getAttributes());

            Map<String, List<LabeledView>> fieldMap = AppOptions.getInstance().autoPopulateFields;
            for (Map.Entry<String, List<LabeledView>> m : fieldMap.entrySet()) {
                for (LabeledView field : m.getValue()) {
                    Object attr1 = attrs1.get(field.text);
                    if (attr1 != null) {
                        // The map key decides which sketch field is filled, and its list holds
                        // candidate attribute names. When several candidates have values, the last
                        // one read wins.
                        if (m.getKey().equalsIgnoreCase("COORD_SRC")) {
                            sketch.coordinateSource = attr1.toString();
                        } else if (m.getKey().equalsIgnoreCase("ACCURACY_M")) {
                            // A value that does not parse as a number throws here and jumps to the
                            // catch below. The remaining fields are then not read and no
                            // per-vertex attributes are built.
                            sketch.accuracyMeters = Float.parseFloat(attr1.toString());
                        } else if (m.getKey().equalsIgnoreCase("Accuracy_FT")) {
                            sketch.accuracyFeet = Float.parseFloat(attr1.toString());
                        } else if (m.getKey().equalsIgnoreCase("ESRIGNSS_NUMSATS")) {
                            sketch.satelliteCount = Integer.parseInt(attr1.toString());
                        }
                    }
                }
            }

            // Accuracy in meters; falls back to the feet value converted to meters
            Float w = null;
            if (sketch.accuracyMeters != null) {
                w = sketch.accuracyMeters;
            } else if (sketch.accuracyFeet != null) {
                // Meters take precedence over feet. Feet are converted at 3.28084 ft per meter, so
                // an Accuracy_FT of 10 gives about 3.05 m.
                w = (sketch.accuracyFeet / 3.28084f);
            }

            // Every vertex gets the same feature-level accuracy, coordinate source and satellite
            // count.
            for (Point it2 : sketch.vertices) {
                VertexInfo fi = new VertexInfo();
                fi.weight = w;
                fi.label = sketch.coordinateSource;
                fi.count = sketch.satelliteCount;
                sketch.attributes.add(fi);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // This runs even when the try block failed, so an attribute checkpoint is always recorded,
        // possibly with an empty attribute list.
        sketch.attributeHistory.add(sketch.new AttributeCheckpoint(sketch.attributes));

        // Multipart geometries are drawn whole with the line symbol in the feature overlay instead
        // of through the sketch redraw.
        if (isMultipart) {
            featureOverlay.getGraphics().clear();
            Graphic graphic = new Graphic(geometryNew, lineSymbol);
            featureOverlay.getGraphics().add(graphic);
        } else {
            SketchTool.getInstance().redraw(mapView);
        }

        getInfoText().setVisibility(View.VISIBLE);
        // With 4 vertices this reads "4 positions total".
        String str = SketchTool.getInstance().getVertexCount() + " positions total";
        getInfoText().setText(str);

        s.downloadExtent();
        s.applyLocationSettings();
        GisUtils.clearAllSelections();
    }

    /**
     * Launches the MapCalculationDialog with "reference added" mode and clears {@link #featureName}.
     */
    public static void showReferenceDialog() {
        try {
            b.m.d.q fm = activityRef.get().f();
            MapCalculationDialog dialog = new MapCalculationDialog();
            Bundle b = new Bundle();
            b.putBoolean("RefAdded", true);
            b.putString("LocalRefPath", featureName);
            // Cleared before showing, so the next resume does not open the dialog again. If the
            // activity lookup above throws, the path stays set and the next resume retries.
            featureName = null;
            dialog.setArguments(b);
            // Not cancelable, so it can only be closed through the dialog's own controls.
            dialog.setCancelable(false);

            dialog.show(fm, "MapCalcRef");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void confirmDeleteFeature(S1ViewerActivity c) {
        // Logged before the confirmation, so it is counted even when the user declines.
        AnalyticsHelper.logItemSelected("S1_DeleteFeature");

        MessageDialog.showConfirm(
            c,
            "Delete Feature",
            "Are you sure you want to delete this feature?",
            new DeleteConfirmListener(c));
    }

    public static void confirmCancelEdit(S1ViewerActivity c) {
        MessageDialog.showConfirm(
            c,
            "Warning",
            "Are you sure you want to cancel editing this feature? Any edits made will be discarded.",
            new ResetMapListener(c));
    }

    public static void updateSelection(S1ViewerActivity c) {
        c.disableStaticDbPoints();
    }

    public static void updateLocationDisplay(S1ViewerActivity c) {
        c.redrawGraphics();
    }

    public static void openVimeoShowcase(S1ViewerActivity c) {
        // When the app is installed, the intent is restricted to it. Otherwise the user is asked
        // whether to install it.
        if (GisUtils.isPackageInstalled("com.vimeo.android.videoapp")) {
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://vimeo.com/showcase/7812188"));
            intent.setPackage("com.vimeo.android.videoapp");
            c.startActivity(intent);
        } else {
            MessageDialog.showConfirm(
                c,
                "Vimeo App Not Installed",
                "Install Vimeo? Choosing No will open in Web Browser",
                new VimeoDialogListener(c));
        }
    }

    public static void refreshMapState(S1ViewerActivity c) {
        c.applyLocationSettings();
    }

    public static void reloadMapData(S1ViewerActivity c) {
        c.resetTracking();
    }

    public static void clearStaticDbFragment(S1ViewerActivity c) {
        FeatureFormFragment catPoint = (FeatureFormFragment) c.f().b("staticDBPointNest");
        FeatureFormFragment basePoint = (FeatureFormFragment) c.f().b("staticDBPoint");
        // The nested form takes precedence, and at most one form is closed.
        if (catPoint != null) {
            catPoint.closeForm();
        } else if (basePoint != null) {
            basePoint.closeForm();
        }
    }

    public static boolean isS1Active(S1ViewerActivity c) {
        return c.closeTopPanel();
    }

    public static void showOptionsMenu(S1ViewerActivity c) {
        final ImageButton btnS1Options = c.findViewById(R.id.btnS1Options);
        b.b.q.o0 popup = new b.b.q.o0(c, btnS1Options);

        popup.a().inflate(R.menu.options_menu, popup.b_4);

        final g_2 menu = popup.b_4;
        menu.s = true;
        if (AppOptions.getInstance().isPublicMode()) {
            menu.findItem(R.id.SyncData).setVisible(false);
        } else {
            menu.findItem(R.id.DownloadMaps).setTitle("Download Data");
        }

        boolean hasTrackingLog = false;
        for (Geodatabase g : geodatabases) {
            // Any loaded geodatabase whose path contains "_VersionTracking" enables Sync and
            // Submit.
            if (g.getPath().contains("_VersionTracking")) {
                hasTrackingLog = true;
                break;
            }
        }

        if (hasTrackingLog) {
            menu.findItem(R.id.SyncAndSubmit).setVisible(true);
        }

        // With no geodatabases loaded, the Sync Data item is only tinted, not hidden.
        if (geodatabases.size() <= 0) {
            AppUtils.tintMenuItem(menu.findItem(R.id.SyncData));
        }

        // Exactly one Bluetooth action is shown. Connecting takes precedence over connected.
        if (bluetoothConnecting) {
            menu.findItem(R.id.AbortBluetooth).setVisible(true);
        } else if (bluetoothConnected) {
            menu.findItem(R.id.DisconnectBluetooth).setVisible(true);
        } else {
            menu.findItem(R.id.ConnectBluetooth).setVisible(true);
        }

        // Order matters in these checks. Later ones override earlier ones, so a visible undo
        // button re-enables the group even after zoom, pan or disconnecting disabled it.
        if (getZoomInButton().getVisibility() == View.VISIBLE) {
            menu.setGroupEnabled(R.id.bluetoothGroup, false);
        }

        // disconnecting must be non-null here. Unboxing a null Boolean throws.
        if (disconnecting) {
            AppUtils.tintMenuItem(menu.findItem(R.id.DisconnectBluetooth));
            menu.setGroupEnabled(R.id.bluetoothGroup, false);
        }

        if (getPanButton().getVisibility() == View.VISIBLE) {
            AppUtils.tintMenuItem(menu.findItem(R.id.DisconnectBluetooth));
            menu.setGroupEnabled(R.id.bluetoothGroup, false);
        }

        if (getUndoButton().getVisibility() == View.VISIBLE) {
            menu.setGroupEnabled(R.id.bluetoothGroup, true);
        }

        // While a Bluetooth connection is in progress and its status is shown, the group stays
        // enabled so the attempt can be aborted.
        if (getStatusText().getVisibility() == View.VISIBLE && getStatusText().getText().toString().contains("Bluetooth Connection") && bluetoothConnecting) {
            menu.setGroupEnabled(R.id.bluetoothGroup, true);
        }

        popup.e = new MenuItemClickListener(c, menu);
        popup.b();
    }

    /**
     * Shows the area (polygons) or length (other shapes) of the selected graphic in the info text.
     */
    public final void updateInfoText() {
        try {
            Geometry g = null;
            // With an empty overlay, g stays null and is passed on as is.
            if (graphicsOverlay.getGraphics().size() > 0) {
                // selectedIndex must be set whenever the overlay has graphics. A null index throws
                // on unboxing and is caught below.
                g = graphicsOverlay.getGraphics().get(selectedIndex).getGeometry();
            }
            String text;
            // Polygons show area; every other type shows length.
            if (FeatureInfoManager.getInstance().geometryType == FeatureInfoManager.GeometryType2.POLYGON) {
                text = AppOptions.getInstance().getAreaText(g);
            } else {
                text = AppOptions.getInstance().getLengthText(g);
            }
            final TextView infoText = (findViewById(R.id.txtInfo));
            infoText.setText(text);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void refreshActiveFragment() {
        TreatmentFormFragment plantTreatFrag = (TreatmentFormFragment)f().b("Treatment");
        TreatmentFormFragment batchTreatFrag = (TreatmentFormFragment)f().b("TreatmentNest");
        InfestationFragment plantInfestFrag = (InfestationFragment)f().b("Infestation");
        InfestationFragment batchInfestFrag = (InfestationFragment)f().b("InfestationNest");
        SurveyFragment plantSurveyFrag = (SurveyFragment)f().b("Survey");
        SurveyFragment batchSurveyFrag = (SurveyFragment)f().b("SurveyNest");

        // Nested ("Nest") fragments are checked before the plain ones, and only the first one
        // found is refreshed.
        if (batchTreatFrag != null) {
            batchTreatFrag.refreshForm();
        } else if (batchInfestFrag != null) {
            batchInfestFrag.refreshForm();
        } else if (batchSurveyFrag != null) {
            batchSurveyFrag.refreshForm();
        } else if (plantTreatFrag != null) {
            plantTreatFrag.refreshForm();
        } else if (plantInfestFrag != null) {
            plantInfestFrag.refreshForm();
        } else if (plantSurveyFrag != null) {
            plantSurveyFrag.refreshForm();
        }
    }

    public final void stopGpsService() {
        final Intent intent = new Intent(getApplicationContext(), GPSService.class);
        stopService(intent);
    }

    public void hideInfoPanel() {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.fadeout);
        bottomPanel.startAnimation(anim);
        // The panel is hidden immediately after the fade-out starts. Clearing the graphics,
        // releasing the wake lock and stopping the tracklog service happen on every hide.
        bottomPanel.setVisibility(View.GONE);
        graphicsOverlay.getGraphics().clear();
        releaseWakeLock();
        stopTrackLogService();
    }

    public final void removeTestGpsProvider() {
        try {
            // Throws when no test GPS provider is registered. That case is caught and printed.
            locationManager.removeTestProvider(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void restoreActivityState() {
        // The map view is resumed before any of the state below is restored.
        mapView.resume();
        final String Credentials_filename = getResources().getString(R.string.credentials_filename);

        final TextView publicOrPrivateView = (findViewById(R.id.txtPublicMode));
        if (!AppOptions.getInstance().isPublicMode()) {
            publicOrPrivateView.setVisibility(View.GONE);
            // Saved credentials are restored only in non-public mode and only when none is held in
            // memory. A failed load is printed and skipped.
            if (oAuthCredential == null) {
                // Check if token file exists
                if (contextRef.get().getFileStreamPath(Credentials_filename).exists()) {
                    try {
                        // Load the saved credential json
                        String challengeResponse = String.valueOf(EncryptedObjectStore.load(getApplicationContext(), Credentials_filename));
                        // Hydrate AuthenticationManager
                        AuthenticationManager.CredentialCache.restoreFromJson(challengeResponse);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        } else {
            publicOrPrivateView.setVisibility(View.VISIBLE);
        }

        // Reset to true on every restore.
        gpsEnabledFlag = true;

        // These static paths are set elsewhere and act as pending requests that are handled here
        // on resume.
        if (basemapLayerPath != null) {
            showOfflineBasemapDialog();
        }

        if (featureName != null) {
            showReferenceDialog();
        }

        if (dbPath != null) {
            // A non-empty sync status message is shown instead of the local database dialog.
            if (SyncUtility.statusText != null && !SyncUtility.statusText.isEmpty()) {
                MessageDialog.showSimpleDialog(activityRef.get(), "Warning", SyncUtility.statusText, new SyncResetListener(this));
            } else {
                showLocalDbDialog(dbPath);
            }
        }

        if (SyncUtility.syncInProgress) {
            getProgressBar().setVisibility(View.VISIBLE);
        }

        // dataCollecting must be non-null here, and so must hasTrackLog below. Unboxing a null
        // Boolean throws.
        if (dataCollecting) {
            BasemapManager.getInstance().showControls();
            getModeInfoText().setText("P");
        }

        if (hasTrackLog) {
            updateStreamingState(null, true, false);
            // The total adds the sketch vertices to the current feature's points. For example, 12
            // and 3 give "Streaming GPS Positions 15 Total".
            int pointCount = FeatureInfoManager.getInstance().getCurrent().points.size();
            String streamPoints = "Streaming GPS Positions " + (SketchTool.getInstance().getVertexCount() + pointCount) + " Total";
            getInfoText().setText(streamPoints);
        }

        // controller is null only on the first restore of this instance, so the first-run and
        // upgrade check runs once per activity instance.
        if (controller == null) {
            controller = new MessageDialog(this);
            final SharedPreferences sPref = getActivity2().getSharedPreferences("S1Prefs", MODE_PRIVATE);
            boolean newUser = sPref.getBoolean("user_first_time", true);
            // New users never see the upgrade prompt. The flag is written as false for them.
            if (newUser) {
                sPref.getBoolean("upgrade_4x", true);
                final SharedPreferences.Editor sPrefEdit = sPref.edit();
                sPrefEdit.putBoolean("upgrade_4x", false);
                sPrefEdit.apply();
                sPrefEdit.commit();
            } else {
                // The flag defaults to true, so an existing user without the key is prompted. The
                // listener receives the preferences so it can act on them.
                boolean upgrade = sPref.getBoolean("upgrade_4x", true);
                if (upgrade) {
                    MessageDialog.showSimpleDialog(
                        getActivity2(),
                        "S1 Update Requires Restart!",
                        "S1 has been updated and must restart.  If you were logged in with version 4.X you will have to login again.  Note that S1WayPoints and Tracklogs collected in 4.X and older versions of S1 Mobile Mapper are not supported in 5.0 and newer.  You will need to manually copy these files off of device and import in either ArcGIS Pro or ArcMap.",
                        new UpgradeRestartListener(this, sPref));
                }
            }
        }
    }
}
