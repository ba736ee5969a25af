package gov.s1.s1mobile.map;

import android.Manifest;
import android.app.AppOpsManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.MenuInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.viewpager.widget.ViewPager;
import b.m.d.d_2;

import com.esri.arcgisruntime.data.ArcGISFeature;
import com.esri.arcgisruntime.data.Attachment;
import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureQueryResult;
import com.esri.arcgisruntime.data.FeatureTable;
import com.esri.arcgisruntime.data.Geodatabase;
import com.esri.arcgisruntime.data.GeodatabaseFeatureTable;
import com.esri.arcgisruntime.data.QueryParameters;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.GeometryType;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.Polygon;
import com.esri.arcgisruntime.geometry.Polyline;
import com.esri.arcgisruntime.layers.FeatureLayer;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.LocationDisplay;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.esri.arcgisruntime.symbology.PictureMarkerSymbol;
import com.esri.arcgisruntime.symbology.SimpleLineSymbol;
import com.esri.arcgisruntime.symbology.SimpleMarkerSymbol;
import com.esri.arcgisruntime.symbology.SimpleRenderer;
import com.esri.arcgisruntime.util.ListenableList;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.security.ProviderInstaller;
import com.google.android.gms.tasks.Task;

import app.basemap.BaseMapDialog;
import app.bluetooth.BluetoothConnectDialogFragment;
import app.basemap.PortalContentDialog2;
import app.basemap.SyncSubmitFragment;
import app.coords.EnterCoordinatesDialog;
import app.data.AddFeatureDialog;
import app.data.AppSession;
import app.data.FeatureFormFragment;
import app.data.QueryFeaturesFragment;
import app.data.SketchTool;
import app.login.StartupController;
import app.data.TracklogFragment;
import app.data.WaypointLayer;
import app.data.BufferPointDialog;
import app.editor.form.AttributeFormHelper;
import app.ui.form.InfestationFragment;
import app.form.species.SurveyFragment;
import app.treatment.form.TreatmentFormFragment;
import app.geo.GisUtils;
import app.geo.GraphicIndexListener;
import app.geo.LocationSuccessListener;
import app.geo.MainMenuListener;
import app.geo.MapCalculationDialog;
import app.geo.StopServiceClickListener;
import app.mobile.core.geo.pager.FeatureEditState;
import app.geotag.CaptureFragment;
import app.geotag.Resolution;
import app.map.layers.ManageLayersFragment;
import app.mobile.core.layers.SelectionCallbackHolder;
import app.login.FeatureServiceLoginDialog;
import app.basemap.MapDownloadInfoDialog;
import app.autopopulate.AppOptions;
import app.mobile.core.tools.ui.ToolFragment;
import app.util2.AnalyticsHelper;
import app.util2.MessageDialog;
import app.util2.ThemeUtils;

import gov.s1.s1mobile.R;
import gov.s1.s1mobile.bluetooth.BluetoothService;
import gov.s1.s1mobile.downloadsync.MapExtentDownload;
import gov.s1.s1mobile.downloadsync.MapExtentDownloadFS;
import gov.s1.s1mobile.downloadsync.MapExtentDownloadWM;
import gov.s1.s1mobile.settings.S1Options;
import gov.s1.s1mobile.util.GPSService;
import java.io.File;
import java.io.FilenameFilter;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

public class S1ViewerActivity extends d_2 implements MapCalculationDialog.ModeListener, SelectionCallbackHolder.SelectionCallback, TracklogFragment.OnTracklogUtilityListener, EnterCoordinatesDialog.CoordinateListener, FeatureServiceLoginDialog.StatusListener, ManageLayersFragment.LayerCallbacks, ThemeUtils.NavBubbleHost, ProviderInstaller.ProviderInstallListener, AddFeatureDialog.FeatureListener, QueryFeaturesFragment.PositionCallback, FeatureFormFragment.FormCallback, TreatmentFormFragment.FormNavigator, SurveyFragment.SurveyHost, InfestationFragment.InfestationHost, ToolFragment.ToolCallback, MapDownloadInfoDialog.DownloadCallback, MapExtentDownloadFS.ExtentSelectionListener, MapExtentDownload.TileCacheDownloader, MapExtentDownloadWM.DownloadCallback, BaseMapDialog.DownloadCallback, PortalContentDialog2.DownloadCallback, BluetoothConnectDialogFragment.DeviceSelectedListener, BufferPointDialog.BufferListener, StartupController.LoginCallback {
    public static FeatureEditState editState;
    public static LocationManager locationManager;
    public static LocationDisplay locationDisplay;
    public static MapView mapView;
    public static ArcGISMap arcGISMap;
    public static Point gpsPoint;
    public static WeakReference<Context> contextRef;
    public static WeakReference<S1ViewerActivity> activityRef;
    public static PictureMarkerSymbol pictureMarker;
    public static WeakReference<ImageButton> buttonRef;
    public static Point lastPoint;
    public static final SimpleMarkerSymbol markerSymbol = new SimpleMarkerSymbol(SimpleMarkerSymbol.Style.CIRCLE, Color.argb(180, 255, 128, 64), 11);
    public static final ArrayList<Geodatabase> geodatabases = new ArrayList<>();
    public static final HashMap<String, String> attributeMap = new HashMap<>();
    public static GraphicsOverlay extentOverlay = new GraphicsOverlay();
    public static GraphicsOverlay graphicsOverlay = new GraphicsOverlay();
    public static GraphicsOverlay extentOverlay2 = new GraphicsOverlay();
    public static GraphicsOverlay featureOverlay = new GraphicsOverlay();
    public static GraphicsOverlay sketchOverlay = new GraphicsOverlay();
    public static GraphicsOverlay downloadOverlay = new GraphicsOverlay();
    public static GraphicsOverlay attachmentOverlay = new GraphicsOverlay();
    public static boolean bluetoothConnecting;
    public static String activeDatabase;
    public static PowerManager.WakeLock wakeLock;
    public static final SimpleLineSymbol lineSymbol;
    public static boolean gpsRunning;
    public static Boolean dataCollecting;
    public static GraphicsOverlay selectionOverlay;
    public static final SimpleMarkerSymbol markerSymbolDiamond;
    public TextView headerText;
    public boolean loaded;
    public Envelope extent;
    public GpsStatus.Listener gpsStatusListener;
    public LocationDisplay.LocationChangedListener locationChangedListener;
    public GnssStatus.Callback gnssStatusCallback;
    public String selectedName;
    public ViewPager viewPager;
    public ImageButton menuButton;
    public FrameLayout attributeContainer;
    public LinearLayout bottomPanel;
    public ImageView iconView;
    public PowerManager.WakeLock screenWakeLock = null;
    public Timer timer = new Timer();
    public Boolean hasTrackLog;
    public Boolean averaging;
    public boolean active;
    public TextView positionText;
    public TextView accuracyText;
    public ImageButton leftButton;
    public ImageButton rightButton;
    public TextView countText;
    public ArrayList<Resolution> resolutions;
    public int selectedIndex;

    public final void setupOverlays() {
        // The index listener is attached before the overlay goes on the map, so it sees every
        // graphic added from here on.
        graphicsOverlay.getGraphics().addListChangedListener(new GraphicIndexListener());

        // Overlays draw in list order, with later ones on top. Extent outlines sit lowest and
        // featureOverlay is drawn above the others added here.
        mapView.getGraphicsOverlays().add(extentOverlay);
        mapView.getGraphicsOverlays().add(extentOverlay2);
        mapView.getGraphicsOverlays().add(sketchOverlay);
        mapView.getGraphicsOverlays().add(downloadOverlay);
        mapView.getGraphicsOverlays().add(graphicsOverlay);
        mapView.getGraphicsOverlays().add(selectionOverlay);
        mapView.getGraphicsOverlays().add(featureOverlay);
        TracklogFragment.addTracklogLayer();
        WaypointLayer.loadWaypoints();
        CaptureFragment.loadGeotagGraphics(contextRef.get());

        // Attachment markers are built only when an active database path is set.
        if (!AppOptions.getInstance().activeDbPath.equals("")) {
            // This empties the overlay first, so running setup again does not stack a second
            // marker on each feature.
            ListenableList<Graphic> attachments = attachmentOverlay.getGraphics();
            attachmentOverlay.getGraphics().removeAll(attachments);

            try {

                // A minimum scale of 200000 hides the attachment markers whenever the map is
                // zoomed out past 1:200,000. At 1:500,000 they are hidden, and at 1:50,000 they
                // are drawn.
                attachmentOverlay.setMinScale(200000);


                // The attachment overlay is added after the others and after the tracklog,
                // waypoint and geotag loads, so its markers draw above them.
                mapView.getGraphicsOverlays().add(attachmentOverlay);

                // The get() blocks until the symbol is built. If it fails, the outer catch logs it
                // and the overlay stays on the map without markers.
                PictureMarkerSymbol symAttach = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync((BitmapDrawable) getResources().getDrawable(R.drawable.attachment_present, null)).get();
                // With an offset of (5, 10) and a size of 15 x 15, the marker is drawn as a small
                // badge beside the feature's point rather than on it.
                symAttach.setOffsetX(5);
                symAttach.setOffsetY(10);
                symAttach.setHeight(15);
                symAttach.setWidth(15);

                SimpleRenderer pointRenderer = new SimpleRenderer(pictureMarker);
                attachmentOverlay.setRenderer(pointRenderer);

                try {

                    QueryParameters query = new QueryParameters();
                    // Only features inside the full extent of the first basemap layer are marked.
                    // If the basemap has no layers, this throws and the inner catch skips marking.
                    query.setGeometry(arcGISMap.getBasemap().getBaseLayers().get(0).getFullExtent());
                    List<FeatureLayer> layers = GisUtils.getFeatureLayers();
                    // Mark every feature that has attachments with the attachment symbol
                    for (FeatureLayer layer : layers) {

                        FeatureTable table = layer.getFeatureTable();
                        if (table instanceof GeodatabaseFeatureTable) {
                            GeodatabaseFeatureTable geodbLayer = (GeodatabaseFeatureTable) table;
                            if (geodbLayer.hasGeometry()) {
                                String idField = geodbLayer.getObjectIdField();
                                // The query and each attachment fetch below block on get(). The
                                // whole scan runs on the calling thread, with one fetch per
                                // feature.
                                FeatureQueryResult result = geodbLayer.queryFeaturesAsync(query).get();
                                for (Feature candidateFeature : result) {

                                    ArcGISFeature feature = (ArcGISFeature) candidateFeature;
                                    // The object id becomes the graphic's key. A missing id value
                                    // becomes the text "null".
                                    final String fid = String.valueOf(feature.getAttributes().get(idField));
                                    List<Attachment> attLst = feature.fetchAttachmentsAsync().get();
                                    if (attLst.size() > 0) {
                                        GeometryType geomType = layer.getFeatureTable().getGeometryType();
                                        if (geomType == GeometryType.POINT) {
                                            addAttachmentGraphic((Point) feature.getGeometry(), symAttach, fid);
                                        } else if (geomType == GeometryType.POLYLINE) {
                                            Polyline line = (Polyline) feature.getGeometry();
                                            // The marker sits at half the line's length along it.
                                            // For a 300-unit line, it lands 150 units from the
                                            // start.
                                            addAttachmentGraphic(GeometryEngine.createPointAlong(line, GeometryEngine.length(line) / 2), symAttach, fid);
                                        } else if (geomType == GeometryType.POLYGON) {
                                            // The label point lies inside the polygon even when
                                            // the polygon is concave, so the marker stays on the
                                            // feature.
                                            addAttachmentGraphic(GeometryEngine.labelPoint((Polygon) feature.getGeometry()), symAttach, fid);
                                        }


                                    }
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

    public final void setupStats() {
        AppSession.FeatureInfo stats = AppSession.FeatureInfoManager.getInstance().getCurrent();
        // Labels, lengths and areas are parallel lists. Each entry must be added to all three so
        // their indexes stay aligned.
        stats.labels.add("MAP");
        stats.lengths.add(0.0F);
        stats.areas.add(0.0F);
    }

    @Override
    public void onRefreshRequested(int i) {
        // Only code 1 clears selections and reapplies location settings; other codes are ignored.
        if (i == 1) {
            GisUtils.clearAllSelections();
            applyLocationSettings();
        }
    }

    public final ArrayList<String> findGeodatabaseFiles() {
        String listOfFilesLbl;
        ArrayList<String> geoDbsList = new ArrayList<String>();

        try {
            listOfFilesLbl = AppOptions.getInstance().activeDbPath;
            // A web map path points at a geodatabase inside the download folder; climb back to that folder
            if (listOfFilesLbl.contains("_WebMap_") && listOfFilesLbl.endsWith(".geodatabase")) {
                File tmp = new File(listOfFilesLbl);
                listOfFilesLbl = tmp.getParent();
                tmp = new File(listOfFilesLbl);
                listOfFilesLbl = tmp.getParent();
                S1Options.saveActiveMaps(listOfFilesLbl, "", "");
            }

            File search = new File(listOfFilesLbl);

            if (search.exists()) {
                if (AppOptions.getInstance().activeDbPath.contains("_WebMap_")) {

                    // listFiles returns null if the folder cannot be read. The loop then throws,
                    // the catch logs it, and whatever was found so far is returned.
                    File[] folders = search.listFiles();
                    for (File folder : folders) {
                        // Inside a "p13" folder, geodatabases are looked for one level deeper, in
                        // its subfolders.
                        if (folder.getName().equals("p13")) {
                            File[] folderNames = folder.listFiles();
                            for (File folderName : folderNames) {
                                if (folderName.isDirectory()) {
                                    File internalSearch = new File(folderName.getPath());

                                    FilenameFilter filter = new FilenameFilter() {
                                        @Override
                                        public boolean accept(File dir, String name) {
                                            return name.toLowerCase().endsWith(".geodatabase");
                                        }
                                    };

                                    File[] internalfiles = internalSearch.listFiles(filter);

                                    if (internalfiles != null) {
                                        for (File f : internalfiles) {
                                            if (f.getName().toLowerCase().endsWith(".geodatabase")) {
                                                geoDbsList.add(f.getPath());
                                            }
                                        }
                                    }
                                }
                            }
                            // Scanning stops at "p13". Sibling folders listed after it are not
                            // searched, and listFiles gives no fixed order.
                            break;
                        }

                        // Any other subfolder is searched only for geodatabases directly inside
                        // it.
                        if (folder.isDirectory()) {
                            File internalSearch = new File(folder.getPath());

                            FilenameFilter filter = new FilenameFilter() {
                                @Override
                                public boolean accept(File dir, String name) {
                                    return name.toLowerCase().endsWith(".geodatabase");
                                }
                            };

                            File[] internalfiles = internalSearch.listFiles(filter);

                            if (internalfiles != null) {
                                for (File f : internalfiles) {
                                    if (f.getName().toLowerCase().endsWith(".geodatabase")) {
                                        geoDbsList.add(f.getPath());
                                    }
                                }
                            }

                        }

                    }

                } else {
                    // For a non-web-map path, the path itself is the only entry. A missing path
                    // yields an empty list.
                    geoDbsList.add(listOfFilesLbl);
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return geoDbsList;
    }

    public static void showSyncSubmitDialog(S1ViewerActivity s1ViewerActivity) {
        // The status text and progress layout are shown before the dialog looks up the service.
        getStatusText().setText("Finding Sync and Submit Service");
        getLayout().setVisibility(View.VISIBLE);
        SyncSubmitFragment ssFrag = new SyncSubmitFragment();
        ssFrag.show(activityRef.get().f(), "SubmitQAQC");
    }

    public final void stopGpsTracking() {
        // The GPS cannot be turned off while the bottom panel shows a running GPS action.
        if (isBottomPanelVisible()) {
            Toast.makeText(S1ViewerActivity.this, "You cannot turn off the GPS while performing a GPS action.", Toast.LENGTH_SHORT).show();
        } else {
            if (bottomPanel != null && bottomPanel.getVisibility() == View.VISIBLE) {
                hideInfoPanel();
            }

            // The display is stopped and gpsRunning cleared before tracking is reset and the
            // service stopped, so no late fix is drawn.
            locationDisplay.stop();
            gpsRunning = false;

            resetTracking();
            stopGpsService();
            getViewGroup().setVisibility(View.GONE);
            applyLocationSettings();

            setStatusText("");
            // The download controls are restored only when a download is running.
            if (GisUtils.isDownloadRunning()) {
                getLocateButton().setVisibility(View.GONE);
                getZoomInButton().setVisibility(View.GONE);
                getPanButton().setVisibility(View.VISIBLE);
                bluetoothConnecting = false;
                getPanButton().setEnabled(true);
                getLayout().setVisibility(View.GONE);
            }

        }
    }

    public static void confirmCancelDownload(S1ViewerActivity s1ViewerActivity) {
        MessageDialog.showConfirm(getActivity2(), "Cancel Download?", "Are you sure you want to cancel this download?", new StopServiceClickListener(s1ViewerActivity));
    }

    public final void stopTrackLogService() {

        TracklogFragment mTracklogFragment = (TracklogFragment) f().b("Tracklog");


        if (mTracklogFragment == null || !mTracklogFragment.isTracking()) {
            // hasTrackLog and averaging are boxed and must be non-null here. The GPS service is
            // stopped only when no tracklog is recording and neither flag is set.
            if (!hasTrackLog && !averaging) stopService(new Intent(getApplicationContext(), GPSService.class));
        }
    }

    public static void startGpsAcquisition(final S1ViewerActivity s1ViewerActivity) {
        if (locationManager == null) {

            locationManager = (LocationManager) getActivity2().getSystemService(Context.LOCATION_SERVICE);

        }


        // A last fix from a mock provider means a test provider is still registered, so it is
        // removed before acquiring.
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location != null && location.isFromMockProvider()) {
            s1ViewerActivity.removeTestGpsProvider();
        }
        // Location listeners are created once, on the first acquisition.
        if (s1ViewerActivity.locationChangedListener == null)
            s1ViewerActivity.initLocationListeners();
        boolean permissionCheck = b.i.f.a_2.a(s1ViewerActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (!permissionCheck) {
            // Without fine location permission, this only asks for it under request code 98 and
            // does not start.
            s1ViewerActivity.requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, 98);
        } else {
            if (!locationDisplay.isStarted()) {


                if (locationManager == null) {
                    s1ViewerActivity.initLocationListeners();
                    try {
                        locationManager.removeTestProvider(LocationManager.GPS_PROVIDER);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                int dev = Settings.Secure.getInt(s1ViewerActivity.getContentResolver(),
                        Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0);
                s1ViewerActivity.setStatusText("Bluetooth GPS Acquiring Fix");

                // Bluetooth GPS needs Developer Options, because positions from the receiver are
                // supplied through the mock location setting.
                if (dev == 0) {
                    Toast.makeText(s1ViewerActivity.getApplicationContext(), "Please enable Developer Options Under Settings > About Phone/Tablet then tap on Build Number 10 Times.  Bluetooth GPS requires Developer Options be enabled.", Toast.LENGTH_LONG).show();
                    s1ViewerActivity.startActivity(new Intent(Settings.ACTION_DEVICE_INFO_SETTINGS));
                } else {

                    // If a socket is already connected, the pending connect task is cancelled.
                    if (BluetoothService.socket != null && BluetoothService.socket.isConnected())
                        BluetoothService.connectTask.cancel(true);

                    boolean isEnabled = true;

                    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                    if (adapter == null) {
                        Toast.makeText(s1ViewerActivity.getApplicationContext(), "Your device does not support Bluetooth", Toast.LENGTH_LONG).show();
                        // Device does not support Bluetooth
                    } else {
                        if (!adapter.isEnabled()) {
                            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            // The enable request (code 1) does not wait for an answer. If
                            // Bluetooth is still off when isEnabled is checked below, no location
                            // is requested.
                            s1ViewerActivity.startActivityForResult(enableBtIntent, 1);
                        }

                        boolean mockEnabled;

                        try {

                            // Before API 23, mock locations are a global setting where "0" means
                            // off. From API 23 on, this app must hold the mock location app-op.
                            if (Build.VERSION.SDK_INT < 23) {
                                mockEnabled = !Settings.Secure.getString(contextRef.get().getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION).equals("0");
                            } else {
                                AppOpsManager opsManager = (AppOpsManager) contextRef.get().getSystemService(Context.APP_OPS_SERVICE);
                                mockEnabled = (opsManager.checkOp(AppOpsManager.OPSTR_MOCK_LOCATION, android.os.Process.myUid(), "gov.s1.s1mobile") == AppOpsManager.MODE_ALLOWED);
                            }
                        } catch (Exception ex) {
                            bluetoothConnecting = false;
                            Toast.makeText(s1ViewerActivity.getApplicationContext(), "Mock Location Application not set to S1 Mobile.  You must set S1 Mobile as Mock Location Application under Developer Options", Toast.LENGTH_LONG).show();
                            try {

                                s1ViewerActivity.startActivity(new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS));
                            } catch (android.content.ActivityNotFoundException anf) {
                                Toast.makeText(s1ViewerActivity.getApplicationContext(), "Please enable Developer Options Under Settings > About Phone/Tablet then tap on Build Number 10 Times.  Bluetooth GPS requires Developer Options be enabled.", Toast.LENGTH_LONG).show();
                                anf.printStackTrace();
                            }
                            mockEnabled = false;
                        }
                        if (!mockEnabled) {
                            // The prompt here shows only before API 23. On API 23 and later, a
                            // denied app-op ends the call with no message.
                            if (Build.VERSION.SDK_INT < 23) {

                                bluetoothConnecting = false;
                                Toast.makeText(s1ViewerActivity.getApplicationContext(), "Mock Locations is Disabled.  You must enable Mock Locations under Developer Options", Toast.LENGTH_LONG).show();
                                try {
                                    s1ViewerActivity.startActivity(new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS));
                                } catch (android.content.ActivityNotFoundException anf) {
                                    Toast.makeText(s1ViewerActivity.getApplicationContext(), "Please enable Developer Options Under Settings > About Phone/Tablet then tap on Build Number 10 Times.  Bluetooth GPS requires Developer Options be enabled.", Toast.LENGTH_LONG).show();
                                    anf.printStackTrace();
                                }
                            }
                        } else {
                            try {
                                isEnabled = adapter.isEnabled();
                                if (isEnabled) {
                                    try {
                                        // The fused provider's last location goes to
                                        // LocationSuccessListener. A SecurityException is thrown
                                        // if permission was withdrawn in the meantime.
                                        FusedLocationProviderClient flpc = LocationServices.getFusedLocationProviderClient(getActivity2());
                                        Task<Location> loc = flpc.getLastLocation();
                                        loc.addOnSuccessListener(getActivity2(), new LocationSuccessListener(s1ViewerActivity));
                                    } catch (SecurityException ex) {
                                        ex.printStackTrace();
                                    }

                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }

                }

            }
        }
    }

    public static void pauseStreaming(S1ViewerActivity s1ViewerActivity) {
        s1ViewerActivity.resetTracking();
        s1ViewerActivity.applyLocationSettings();

        getInfoText().setVisibility(View.VISIBLE);

        // The total counts both collected points and sketch vertices. For example, 12 points and 3
        // vertices show "15 Total".
        int tot = AppSession.FeatureInfoManager.getInstance().getCurrent().points.size() + SketchTool.getInstance().getVertexCount();

        String msg = "Streaming GPS Paused " + tot + " Total";
        getInfoText().setText(msg);
        // Streaming graphics are cleared before the current location graphic is redrawn.
        graphicsOverlay.getGraphics().clear();
        updateLocationGraphic(null, true, true);
        s1ViewerActivity.refreshFragmentDetails();
        // The wake lock is released before the service is stopped. The service keeps running if a
        // tracklog or averaging still needs it.
        releaseWakeLock();
        s1ViewerActivity.stopTrackLogService();

    }

    public static void showMainMenu(S1ViewerActivity s1ViewerActivity, View view) {
        b.b.q.o0 popupMenu = new b.b.q.o0(s1ViewerActivity, view);
        MenuInflater inflater = popupMenu.a();

        inflater.inflate(R.menu.main_s1_menu, popupMenu.b_4);

        popupMenu.b_4.s = true;

        if (AppOptions.getInstance().isPublicUser()) {
            // Menu items are addressed by position, so these indexes must follow the item order in
            // main_s1_menu.
            popupMenu.b_4.getItem(2).setVisible(false);
            popupMenu.b_4.getItem(5).setVisible(false);
            popupMenu.b_4.getItem(6).setVisible(true);
        }


        popupMenu.e = new MainMenuListener(s1ViewerActivity);
        popupMenu.b();

    }

    public final void refreshFragmentDetails() {

        TreatmentFormFragment trtFragment = (TreatmentFormFragment) f().b("Treatment");
        TreatmentFormFragment trtFragment2 = (TreatmentFormFragment) f().b("TreatmentNest");

        InfestationFragment iaFragment = (InfestationFragment) f().b("Infestation");
        InfestationFragment iaFragment2 = (InfestationFragment) f().b("InfestationNest");

        SurveyFragment surFragment = (SurveyFragment) f().b("Survey");
        SurveyFragment surFragment2 = (SurveyFragment) f().b("SurveyNest");

        FeatureFormFragment fragment2 = (FeatureFormFragment) f().b("staticDBPointNest");
        FeatureFormFragment fragment = (FeatureFormFragment) f().b("staticDBPoint");


        // Nested forms take precedence over the top-level ones
        if (fragment2 != null) {
            fragment2.refreshFields(0);
        } else if (trtFragment2 != null) {
            AttributeFormHelper.applyGeometryDefaults(trtFragment2.formFields);
        } else if (iaFragment2 != null) {
            AttributeFormHelper.applyGeometryDefaults(iaFragment2.fieldDefinitions);
        } else if (surFragment2 != null) {
            AttributeFormHelper.applyGeometryDefaults(surFragment2.fieldEntries);
        } else if (fragment != null) {
            fragment.refreshFields(0);
        } else if (trtFragment != null) {
            AttributeFormHelper.applyGeometryDefaults(trtFragment.formFields);
        } else if (iaFragment != null) {
            AttributeFormHelper.applyGeometryDefaults(iaFragment.fieldDefinitions);
        } else if (surFragment != null) {
            AttributeFormHelper.applyGeometryDefaults(surFragment.fieldEntries);
        }

    }

    @Override
    public void onBufferCreated(int i) {
        // Only code 1 triggers a redraw.
        if (i == 1) {
            redrawGraphics();
        }

    }

    public static void updateSelectionGraphic(S1ViewerActivity s1ViewerActivity) {
        try {
            Geometry g = editState.feature.getGeometry();

            // For non-point geometry, lastPoint keeps its previous value, so the diamond is drawn
            // at the last point seen.
            if (g.getGeometryType() == GeometryType.POINT) {
                lastPoint = (Point) g;

            }
            // The overlay is cleared first so only one selection diamond exists at a time.
            selectionOverlay.getGraphics().clear();

            selectionOverlay.getGraphics().add(new Graphic(lastPoint, markerSymbolDiamond));
            GisUtils.clearAllSelections();
            AppSession.FeatureInfoManager.getInstance().resetMode();

            s1ViewerActivity.applyLocationSettings();


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void toggleEditPanel(S1ViewerActivity s1ViewerActivity, View view) {

        AnalyticsHelper.logItemSelected("S1_EditFeature");

        try {
            if (s1ViewerActivity.attributeContainer != null) {
                try {
                    // The view must be an ImageButton. Any other view is caught and logged without
                    // toggling.
                    ImageButton toolbarButton = (ImageButton) view;
                    Drawable db = view.getBackground();
                    // The button's background serves as the open/closed state. A null background
                    // means closed, so the panel opens and the button is tinted. Otherwise the
                    // panel closes and the background is cleared.
                    if (db == null) {
                        s1ViewerActivity.attributeContainer.setVisibility(View.VISIBLE);
                        toolbarButton.setBackgroundColor(ThemeUtils.getPagerBackColor());
                    } else {
                        s1ViewerActivity.hideKeyboard();
                        s1ViewerActivity.attributeContainer.setVisibility(View.GONE);
                        toolbarButton.setBackground(null);

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                // With no attribute container, this button starts an extent download instead.
                s1ViewerActivity.downloadExtent();

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
