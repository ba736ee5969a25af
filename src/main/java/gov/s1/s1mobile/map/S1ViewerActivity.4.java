package gov.s1.s1mobile.map;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.graphics.Color;
import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.viewpager.widget.ViewPager;
import b.m.d.d_2;
import com.esri.arcgisruntime.data.Geodatabase;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.PointCollection;
import com.esri.arcgisruntime.geometry.Polygon;
import com.esri.arcgisruntime.geometry.Polyline;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.location.AndroidLocationDataSource;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.LocationDisplay;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.esri.arcgisruntime.symbology.PictureMarkerSymbol;
import com.esri.arcgisruntime.symbology.SimpleFillSymbol;
import com.esri.arcgisruntime.symbology.SimpleLineSymbol;
import com.esri.arcgisruntime.symbology.SimpleMarkerSymbol;
import com.google.android.gms.security.ProviderInstaller;

import app.bluetooth.BluetoothConnectDialogFragment;
import app.data.AddFeatureDialog;
import app.data.BufferPointDialog;
import app.data.FeatureFormFragment;
import app.data.FeatureFormUtils;
import app.data.QueryFeaturesFragment;
import app.data.TracklogFragment;
import app.data.session.FeatureInfoManager;
import app.basemap.BaseMapDialog;
import app.basemap.MapDownloadInfoDialog;
import app.basemap.PortalContentDialog2;
import app.geotag.Resolution;
import app.map.layers.LayerListFragment;
import app.map.layers.ManageLayersFragment;
import app.geo.ButtonTouchListener;
import app.geo.EditToolbarController;
import app.geo.GisUtils;
import app.geo.MapCalculationDialog;
import app.geo.PageChangeListener;
import app.geo.ToolbarClickListener;
import app.geo.ViewerLongClickListener;
import app.geo.ViewerLongClickListener2;
import app.pager.MapPagerAdapter;
import app.coords.EnterCoordinatesDialog;
import app.ui.form.InfestationFragment;
import app.form.species.SurveyFragment;
import app.treatment.form.TreatmentFormFragment;
import app.autopopulate.AppOptions;
import app.login.FeatureServiceLoginDialog;
import app.login.StartupController;
import app.util2.AnalyticsHelper;
import app.util2.MessageDialog;
import app.util2.ThemeUtils;
import app.feature.action.ActionFragment;
import gov.s1.s1mobile.R;
import gov.s1.s1mobile.downloadsync.MapExtentDownload;
import gov.s1.s1mobile.downloadsync.MapExtentDownloadFS;
import gov.s1.s1mobile.downloadsync.MapExtentDownloadWM;
import gov.s1.s1mobile.downloadsync.SyncUtility;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * This is the main map screen. It acts as the callback target for the many dialogs and fragments
 * listed, and it keeps map, location and sketch state in static fields that outlive any one
 * instance.
 */
public class S1ViewerActivity extends d_2 implements
        MapCalculationDialog.ModeListener,
        LayerListFragment.SelectionCallback,
        TracklogFragment.OnTracklogUtilityListener,
        EnterCoordinatesDialog.CoordinateListener,
        FeatureServiceLoginDialog.StatusListener,
        ManageLayersFragment.LayerCallbacks,
        ProviderInstaller.ProviderInstallListener,
        AddFeatureDialog.FeatureListener,
        QueryFeaturesFragment.PositionCallback,
        FeatureFormFragment.FormCallback,
        TreatmentFormFragment.FormNavigator,
        SurveyFragment.SurveyHost,
        InfestationFragment.InfestationHost,
        ActionFragment.ActionListener,
        StartupController.LoginCallback,
        MapExtentDownloadFS.ExtentSelectionListener,
        MapExtentDownload.TileCacheDownloader,
        MapExtentDownloadWM.DownloadListener,
        BaseMapDialog.DownloadCallback,
        PortalContentDialog2.DownloadCallback,
        MapDownloadInfoDialog.DownloadCallback,
        BluetoothConnectDialogFragment.DeviceSelectedListener,
        BufferPointDialog.BufferListener,
        ThemeUtils.NavBubbleHost {

    public LinearLayout bottomLayout;
    public ImageView imageView;
    public PowerManager.WakeLock wakeLock2 = null;
    public int fixQuality;
    /**
     * A weak reference, so this static does not keep a destroyed activity alive.
     */
    public static WeakReference<S1ViewerActivity> activityRef;

    public boolean settingsReturned;
    /**
     * Boxed, so it is null until first assigned. Unboxing it before then throws
     * NullPointerException.
     */
    public static Boolean trackingEnabled;
    public MessageDialog controller;

    public Location lastLocation;
    public static LocationManager locationManager;
    public GpsStatus.Listener gpsStatusListener;
    public GpsStatus.NmeaListener nmeaListener;
    public LocationDisplay.LocationChangedListener locationChangedListener;
    public GnssStatus.Callback gnssStatusCallback;
    public static LocationDisplay locationDisplay;
    public static MapView mapView;
    public TextView locationText;
    public EditToolbarController locationHelper;

    public ViewPager viewPager;
    public b.z.a.a_2 pagerAdapter;
    public ImageButton toolbarButton;
    public ArrayList<Resolution> attributeList;
    public FrameLayout attributeContainer;
    public LinearLayout bottomPanel;

    /**
     * Alpha 180 of 255 leaves the marker about 71% opaque.
     */
    public static final SimpleMarkerSymbol markerSymbol = new SimpleMarkerSymbol(
            SimpleMarkerSymbol.Style.CIRCLE, Color.argb(180, 255, 128, 64), 11); // last number is the size; orange
    public static PictureMarkerSymbol pictureMarker;

    public static Boolean gpsEnabledFlag;

    public static final ArrayList<Geodatabase> geodatabases = new ArrayList<>();

    public static final HashMap<String, String> attributeMap = new HashMap<>();

    /**
     * These overlays are static, so their graphics survive the activity being recreated and are
     * shared by every instance.
     */
    public static GraphicsOverlay graphicsOverlay = new GraphicsOverlay();
    public static GraphicsOverlay extentOverlay2 = new GraphicsOverlay();

    /**
     * Weak references, so these statics do not pin the button views or their activity.
     */
    public static WeakReference<ImageButton> buttonRef, gpsOffButtonRef, bluetoothGpsButtonRef, bluetoothGpsOffButtonRef;

    public static Point lastPoint;
    public static Point destinationPoint;
    public TextView bluetoothStatusText;
    public ImageButton accuracyButton, addButton, helpButton;

    public static boolean bluetoothConnected, bluetoothConnecting;

    public int mapMode;

    public static final SimpleLineSymbol lineSymbolSolid;
    public static final SimpleFillSymbol fillSymbol;
    public static final SimpleLineSymbol lineSymbol;
    public static final SimpleMarkerSymbol markerSymbolBlue;

    /**
     * Passed to applyMode as boxed values. They are null unless set before applyLocationSettings
     * runs.
     */
    public Boolean hasTrackLog;
    public Boolean averaging;

    public Envelope extent;

    public static Boolean firstRunPending;
    public boolean attributesVisible;

    public String currentLayerName;
    public Geometry geometry;

    public final void showPendingNotifications() {
        try {
            String notification = "";

            // Each extra is removed once read, so the same notification is not shown again for
            // this intent.
            if (getIntent().hasExtra("AllNotification")) {
                notification = getIntent().getStringExtra("AllNotification");
                getIntent().removeExtra("AllNotification");
            }
            // Only the first matching role-specific notice is appended. If there is no general
            // notice, the text starts with two blank lines.
            if (AppOptions.getInstance().userType == AppOptions.UserType.BLM && getIntent().hasExtra("BLMNotification")) {
                notification += "\n\n" + getIntent().getStringExtra("BLMNotification");
                getIntent().removeExtra("BLMNotification");
            } else if (AppOptions.getInstance().userType == AppOptions.UserType.USFS && getIntent().hasExtra("FSNotification")) {
                notification += "\n\n" + getIntent().getStringExtra("FSNotification");
                getIntent().removeExtra("FSNotification");
            } else if (AppOptions.getInstance().isPublicUser() && getIntent().hasExtra("PublicNotification")) {
                notification += "\n\n" + getIntent().getStringExtra("PublicNotification");
                getIntent().removeExtra("PublicNotification");
            }
            // No dialog is shown when neither a general nor a role-specific notice was present.
            if (!"".equalsIgnoreCase(notification)) {
                MessageDialog.showSimpleDialog(activityRef.get(), "S1 Notification", notification, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void navigateToDestination() {
        AnalyticsHelper.logItemSelected("S1_NavigateToDriving");
        // The geo URI wants latitude then longitude in degrees, so the point is first projected to
        // WGS 84 (4326), and Y is written before X.
        Point pointLatLong = (Point) GeometryEngine.project(destinationPoint, SpatialReference.create(4326));
        String name = "S1 Nav. Target";
        Uri uri = Uri.parse(String.format(Locale.ENGLISH, "geo:0,0?q=") + Uri.encode(String.format("%s@%f,%f",
                name, pointLatLong.getY(), pointLatLong.getX()), "UTF-8"));
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK is required because the intent is started from the application context rather
        // than from an activity.
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        S1ViewerActivity.getAppContext().startActivity(it);
    }

    public final void startSyncService() {
        Intent service = new Intent(S1ViewerActivity
                .getAppContext(), SyncUtility.class);
        service.putExtra("taskToRun", "initiateSyncBackgroundTask");
        S1ViewerActivity.getActivity2().startService(service);
        try {
            // Flag 0 leaves out BIND_AUTO_CREATE, so this bind never creates the service. It
            // relies on the startService call above having already started it, so keep that order.
            bindService(service, new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                }
            }, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void updateAttributeContainerVisibility() {
        ImageButton btnEditAttributes = findViewById(R.id.btnEditAttributes);
        // The attribute panel can show only on tablets. On phones it is always hidden.
        if (getResources().getBoolean(R.bool.isTablet) && attributesVisible) {
            attributeContainer.setVisibility(View.VISIBLE);
            btnEditAttributes.setBackgroundColor(ThemeUtils.getPagerBackColor());
        } else {
            attributeContainer.setVisibility(View.GONE);
            btnEditAttributes.setBackground(null);
        }
    }

    public final void applyLocationSettings() {
        locationHelper.applyMode(hasTrackLog, averaging);
    }

    public void startGpsTracking() {
        try {
            getViewGroup().setVisibility(View.VISIBLE);
            getLocateButton().setVisibility(View.GONE);
            getPanButton().setVisibility(View.VISIBLE);
            bluetoothConnecting = false;
            getPanButton().setEnabled(true);
            getLayout().setVisibility(View.GONE);
            getUndoButton().setVisibility(View.GONE);
            getZoomInButton().setVisibility(View.GONE);
            // startAsync returns before any fix arrives, so trackingEnabled is set true before a
            // location is actually available.
            locationDisplay.setShowAccuracy(true);
            locationDisplay.setUseCourseSymbolOnMovement(true);
            GisUtils.setRecenterAutoPan();
            locationDisplay.startAsync();
            trackingEnabled = true;
            bluetoothConnected = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void redrawGraphics() {
        PointCollection pointCollection = FeatureInfoManager.getInstance().getCurrent().points;
        Geometry geometry2 = FeatureInfoManager.getInstance().getCurrent().geometry;
        FeatureInfoManager.GeometryType2 geometryType = FeatureInfoManager.getInstance().geometryType;
        // The sketch overlay is rebuilt from scratch on every call. The extent overlay is kept
        // while the current feature is closed.
        graphicsOverlay.getGraphics().clear();
        if (!FeatureInfoManager.getInstance().closed) {
            extentOverlay2.getGraphics().clear();
        }
        // A multi-part geometry takes precedence over the point list and is always drawn with the
        // line symbol. If it is not multi-part and there are no points, the overlay stays empty.
        if (geometry2 != null && GisUtils.isMultiPart(geometry2)) {
            graphicsOverlay.getGraphics().clear();
            Graphic graphic = new Graphic(geometry2, lineSymbol);
            graphicsOverlay.getGraphics().add(graphic);
        } else if (pointCollection.size() > 0) {
            updateSketchMode(true, geometryType, pointCollection);
            if (geometryType == FeatureInfoManager.GeometryType2.POINT) {
                // For point features only the most recently added point is drawn.
                Point point = pointCollection.get(pointCollection.size() - 1);
                Graphic graphic = new Graphic(point, markerSymbolBlue);
                graphicsOverlay.getGraphics().add(graphic);
            } else if (geometryType == FeatureInfoManager.GeometryType2.POLYLINE) {
                Polyline polyline = new Polyline(pointCollection);
                Graphic graphic = new Graphic(polyline, lineSymbol);
                graphicsOverlay.getGraphics().add(graphic);
            } else if (geometryType == FeatureInfoManager.GeometryType2.POLYGON) {
                Polygon polygon = new Polygon(pointCollection);
                Graphic graphic = new Graphic(polygon, fillSymbol);
                graphicsOverlay.getGraphics().add(graphic);

            }
        }
    }

    @Override
    public void acquireAndStartGps() {
        // The timeout lets the lock lapse on its own if stopTrackingAndRelease is never reached.
        // 60 * 60 * 1000 = 3,600,000 ms. wakeLock2 starts as null, so it must be assigned before
        // this runs.
        wakeLock2.acquire(60 * 60 * 1000L /*60 minutes*/);
        startGpsService((String) null);
    }

    @Override
    public void initViewsAndListeners() {
        try {

            mapView.setOnTouchListener(new MapTouchListener(this, mapView));
            toolbarButton = findViewById(R.id.btnSaveFeature);

            locationDisplay = mapView.getLocationDisplay();
            AndroidLocationDataSource dataSource = new AndroidLocationDataSource(this);
            locationDisplay.setLocationDataSource(dataSource);

            // pager
            this.viewPager = findViewById(R.id.pager_main);
            this.pagerAdapter = new MapPagerAdapter(f());
            this.viewPager.setAdapter(pagerAdapter);
            ViewPager viewx = this.viewPager;
            PageChangeListener pageChangeListener = new PageChangeListener(this);
            // add the page listener straight to the pager's listener list
            if (viewx.S == null) {
                viewx.S = new ArrayList<>();
            }
            viewx.S.add(pageChangeListener);
            this.initPagerState();
            // Map listeners are set up here only when the active database path has no mobile map.
            if (!GisUtils.hasMobileMap(AppOptions.getInstance().activeDbPath)) {
                this.initMapListeners();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These references are set outside the try, so they are assigned even if the map and pager
        // setup above fails.
        bluetoothGpsButtonRef = new WeakReference<>(findViewById(R.id.btnBluetoothGPS));
        bluetoothGpsOffButtonRef = new WeakReference<>(findViewById(R.id.btnBluetoothGPSOff));
        //  toolbar
        buttonRef = new WeakReference<>(findViewById(R.id.btnGPSRunning));
        gpsOffButtonRef = new WeakReference<>(findViewById(R.id.btnGPSOff));

        ImageButton btnS1Options = findViewById(R.id.btnS1Options);
        TextView txtModeInfo = findViewById(R.id.txtModeInfo);
        ImageButton btnSwitch = findViewById(R.id.btnSwitch);
        ImageButton btnS1Help = findViewById(R.id.btnS1Help);
        ImageButton btnCollectFeatureOptions = findViewById(R.id.btnCollectFeatureOptions);
        ImageButton btnPauseFeature = findViewById(R.id.btnPauseFeature);
        ImageButton btnPlayFeature = findViewById(R.id.btnPlayFeature);
        ImageButton btnAverageVertexAdd = findViewById(R.id.btnAverageVertexAdd);
        ImageButton btnAddFeature = findViewById(R.id.btnAddFeature);
        ImageButton btnUndoVertex = findViewById(R.id.btnUndoVertex);
        ImageButton btnCancelFeature = findViewById(R.id.btnCancelFeature);
        ImageButton btnAttachment = findViewById(R.id.btnAttachment);
        ImageButton btnStopAverageVertex = findViewById(R.id.btnStopAverageVertex);
        ImageButton btnNavigateTBT = bottomPanel.findViewById(R.id.btnNavigateTBT);
        ImageButton btnNavigationTop = findViewById(R.id.btnNavigationTop);
        ImageButton btnNavigationBottom = findViewById(R.id.btnNavigationBottom);
        ImageButton btnNavigationCarTop = findViewById(R.id.btnNavigationCarTop);
        ImageButton btnNavigationCarBottom = findViewById(R.id.btnNavigationCarBottom);
        ImageButton btnEditFeature = findViewById(R.id.btnEditFeature);
        ImageButton btnDeleteFeature = findViewById(R.id.btnDeleteFeature);
        ImageButton btnEditAttributes = findViewById(R.id.btnEditAttributes);
        ImageButton btnSaveGeometryEdits = findViewById(R.id.btnSaveGeometryEdits);
        ImageButton btnCancelGeometryEdits = findViewById(R.id.btnCancelGeometryEdits);
        ImageButton btnAttachToSelectedFeature = findViewById(R.id.btnAttachToSelectedFeature);
        ImageButton btnCopyGeometry = findViewById(R.id.btnCopyGeometry);

        getPanButton().setOnLongClickListener(new ViewerLongClickListener(this));
        getZoomInButton().setOnLongClickListener(new ViewerLongClickListener2(this));

        ToolbarClickListener toolbarClickListener = new ToolbarClickListener(this);
        // Every entry must resolve to a view. A null here throws at setOnClickListener, and this
        // loop is outside the try.
        View[] clickableViews = {
                getPanButton(), getUndoButton(), getZoomInButton(), getLocateButton(), btnS1Options,
                toolbarButton, locationText,
                txtModeInfo, btnSwitch, btnS1Help, btnCollectFeatureOptions,
                btnPauseFeature, btnPlayFeature, btnAverageVertexAdd, btnAddFeature,
                btnUndoVertex, btnCancelFeature, btnAttachment,
                btnStopAverageVertex, btnNavigateTBT, btnEditFeature,
                btnNavigationTop, btnNavigationBottom, btnNavigationCarTop,
                btnNavigationCarBottom, btnDeleteFeature, btnEditAttributes,
                btnSaveGeometryEdits, btnCancelGeometryEdits,
                btnAttachToSelectedFeature, btnCopyGeometry, imageView,
                getProgressBar()
        };
        for (View view : clickableViews) {
            view.setOnClickListener(toolbarClickListener);
        }
        // These two buttons get a touch listener as well as the shared click listener.
        toolbarButton.setOnTouchListener(new ButtonTouchListener(this));
        btnCancelFeature.setOnTouchListener(new ButtonTouchListener(this));

        // Mode settings are applied before the location listeners are registered.
        applyLocationSettings();
        initLocationListeners();

        // locationManager is static, so this runs once per process, and only below API 23.
        if (locationManager == null && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            initLocationManager();
        }
    }

    @Override
    public void stopTrackingAndRelease() {
        // A timed lock may already have lapsed, and releasing a lock that is not held throws, so
        // release only while it is still held.
        if (wakeLock2.isHeld()) {
            wakeLock2.release();
        }
        stopTrackLogService();
    }

    public final void updateNavigationInfo() {
        try {
            String navInfoText;
            double distance;
            TextView bearingText = (TextView) findViewById(R.id.txtNavBearing);
            TextView distanceText = (TextView) findViewById(R.id.txtNavDistance);
            Point currentLocation = mapView.getLocationDisplay().getMapLocation();

            // Both points are placed in a web Mercator collection, so the current location and the
            // destination are taken to be in that reference.
            PointCollection pointCollection = new PointCollection(GisUtils.webMercator);

            pointCollection.add(currentLocation);
            pointCollection.add(destinationPoint);
            Polyline polyline = new Polyline(pointCollection);
            navInfoText = AppOptions.getInstance().getLengthText(polyline);
            distance = AppOptions.getInstance().getLength(polyline);
            double bearing = GisUtils.bearingDegrees(currentLocation, destinationPoint);
            // This fires on every update while inside the alert distance, so the toast and
            // vibration repeat until the user moves out of range.
            if (distance <= AppOptions.getInstance().navigationAlertDistance) {
                Toast.makeText(activityRef.get(), "Approaching Destination", Toast.LENGTH_SHORT).show();
                Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                if (v != null) {
                    // Vibrate for 500 milliseconds
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        v.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
                    } else {
                        //deprecated in API 26
                        v.vibrate(500);
                    }
                }
            }
            // The bearing is appended as a raw double with no rounding.
            String txt1 = getString(R.string.azimuth) + bearing + " \u00b0";
            String txt = "Distance: " + navInfoText;
            bearingText.setText(txt1);
            distanceText.setText(txt);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 10 refreshes the info text only when the result is OK and a measurement is in
        // progress.
        if (requestCode == 10) {
            if (resultCode == RESULT_OK) {
                if (FeatureInfoManager.getInstance().isMeasuring()) {
                    updateInfoText();
                }

            }
        } else if (requestCode == 9876) {
            // Code 9876 is handled whatever the result code is.
            handlePermissionResult(requestCode);
        } else if (requestCode == 2486 && resultCode == RESULT_OK) {
            // Code 2486 expects a JSON point in "offsetPoint". The result is cast to Point, so any
            // other geometry type throws ClassCastException.
            String pointJson = data.getStringExtra("offsetPoint");
            Point resultPoint = (Point) Geometry.fromJson(pointJson);
            handleOffsetPoint(resultPoint, true, true);
        }
        // This is checked outside the chain above. Code 1 marks a return from settings whatever
        // its result.
        if (requestCode == 1) {
            settingsReturned = true;
        }
    }

    @Override
    public void onBackPressed() {

        // Back is handled in this order: close the info panel, then pop the framework back stack,
        // then refuse to close while editing, downloading or syncing, then step back through f(),
        // and only then stop GPS and finish.
        if (bottomPanel.getVisibility() == View.VISIBLE) {
            hideInfoPanel();
        } else {
            FeatureInfoManager.GeometryType2 geometryType = FeatureInfoManager.getInstance().geometryType;
            if (getFragmentManager().getBackStackEntryCount() > 0) {
                getFragmentManager().popBackStack();
            } else {
                // In an editing geometry mode, closing is refused only while one of the form
                // fragments below is present under its tag. Otherwise it falls through.
                if (geometryType == FeatureInfoManager.GeometryType2.POINT || geometryType == FeatureInfoManager.GeometryType2.POLYLINE
                        || geometryType == FeatureInfoManager.GeometryType2.POLYGON || FeatureFormUtils.isGeometryEditMode()
                        || geometryType == FeatureInfoManager.GeometryType2.TABLE) {
                    FeatureFormFragment pointNestFragment = ((FeatureFormFragment) f().b("staticDBPointNest"));
                    FeatureFormFragment pointFragment = ((FeatureFormFragment) f().b("staticDBPoint"));
                    TreatmentFormFragment treatmentFormFragment = (TreatmentFormFragment) (f().b("Treatment"));
                    TreatmentFormFragment treatmentNestFormFragment = (TreatmentFormFragment) (f().b("TreatmentNest"));
                    InfestationFragment infestationFragment = (InfestationFragment) f().b("Infestation");
                    InfestationFragment infestationNestFragment = (InfestationFragment) f().b("InfestationNest");
                    SurveyFragment surveyFragment = (SurveyFragment) f().b("Survey");
                    SurveyFragment surveyNestFragment = (SurveyFragment) f().b("SurveyNest");
                    if ((pointNestFragment != null) || (pointFragment != null) || (treatmentFormFragment != null) || treatmentNestFormFragment != null || (infestationFragment != null)
                            || (infestationNestFragment != null) || (surveyFragment != null) || (surveyNestFragment != null)) {
                        Toast.makeText(S1ViewerActivity.this, "S1 Mobile cannot be closed when application is in Edit Mode.", Toast.LENGTH_LONG).show();
                        return;
                    }
                } else {
                    // The download check applies only while the pan or undo button is showing. The
                    // sync check applies only while both are hidden.
                    if (getPanButton().getVisibility() == View.VISIBLE || getUndoButton().getVisibility() == View.VISIBLE) {
                        if (GisUtils.isDownloadRunning()) {
                            Toast.makeText(S1ViewerActivity.this, "S1 Mobile cannot be closed when connected to a Bluetooth GPS Receiver.", Toast.LENGTH_LONG).show();
                            return;
                        }
                    } else if (SyncUtility.w) {
                        Toast.makeText(S1ViewerActivity.this, "S1 Mobile cannot be closed when Sync is running.", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                if (f().g() > 0) {
                    QueryFeaturesFragment queryFeaturesFragment = ((QueryFeaturesFragment) f().b("queryFeatures"));
                    if (queryFeaturesFragment != null) {
                        attributeContainer.setVisibility(View.GONE);
                    }
                    f().k();
                } else {
                    // The GPS service is stopped before finishing so it does not outlive the
                    // screen.
                    stopGpsService();
                    this.finish();
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (attributeContainer != null) {
            // The width is read before screenWidth is updated, so setViewWidth gets the
            // pre-rotation width. Nothing happens while attributeContainer is unset.
            int currentWidth = attributeContainer.getWidth();
            // Update screen width and adjust AttributeContainer width
            AttributeContainer.screenWidth = getResources().getDisplayMetrics().widthPixels;
            AttributeContainer.setViewWidth(currentWidth, S1ViewerActivity.this.attributeContainer);
        }
    }
}
