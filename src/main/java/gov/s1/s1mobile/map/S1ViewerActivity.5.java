package gov.s1.s1mobile.map;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.LocationManager;
import android.location.OnNmeaMessageListener;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.StrictMode;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import b.m.d.a0;
import b.m.d.d_2;
import com.esri.arcgisruntime.data.Geodatabase;
import com.esri.arcgisruntime.data.GeodatabaseFeatureTable;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.LocationDisplay;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.security.AuthenticationManager;
import com.esri.arcgisruntime.security.OAuthTokenCredential;
import com.esri.arcgisruntime.symbology.PictureMarkerSymbol;
import com.esri.arcgisruntime.symbology.SimpleLineSymbol;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.security.ProviderInstaller;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.bluetooth.BluetoothConnectDialogFragment;
import app.geotag.CaptureFragment;
import app.coords.EnterCoordinatesDialog;
import app.basemap.BaseMapDialog;
import app.basemap.BasemapManager;
import app.basemap.MapDownloadInfoDialog;
import app.basemap.PortalContentDialog2;
import app.basemap.ProjectChooserDialogFragment;
import app.data.AddFeatureDialog;
import app.data.BufferPointDialog;
import app.data.FeatureFormFragment;
import app.data.QueryFeaturesFragment;
import app.data.SketchTool;
import app.data.TracklogFragment;
import app.data.session.FeatureInfoManager;
import app.map.layers.LayerListFragment;
import app.map.layers.ManageLayersFragment;
import app.login.FeatureServiceLoginDialog;
import app.login.StartupController;
import app.geo.EditToolbarController;
import app.geo.GisUtils;
import app.mobile.core.map.LocationPermissionListener;
import app.geo.MapCalculationDialog;
import app.autopopulate.AppOptions;
import app.mobile.core.shapes.forms.ShapeFormFragment;
import app.editor.form.AttributeFormHelper;
import app.ui.form.InfestationFragment;
import app.form.species.SurveyFragment;
import app.treatment.form.TreatmentFormFragment;
import app.util2.AppUtils;
import app.util2.MessageDialog;
import app.util2.ThemeUtils;

import gov.s1.s1mobile.R;
import gov.s1.s1mobile.bluetooth.BluetoothService;
import gov.s1.s1mobile.downloadsync.CacheTileMapService;
import gov.s1.s1mobile.downloadsync.DownloadLocalAgency;
import gov.s1.s1mobile.downloadsync.DownloadLocalFeatureService;
import gov.s1.s1mobile.downloadsync.MapDownloadPublic;
import gov.s1.s1mobile.downloadsync.MapExtentDownload;
import gov.s1.s1mobile.downloadsync.MapExtentDownloadFS;
import gov.s1.s1mobile.downloadsync.MapExtentDownloadWM;
import gov.s1.s1mobile.downloadsync.SyncUtility;
import gov.s1.s1mobile.settings.S1Options;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

/**
 * Main activity for S1 Mobile.  Contains the map view, the GPS status views and the
 * attribute form fragments.
 * @see Geodatabase
 */
public class S1ViewerActivity extends d_2 implements MapCalculationDialog.ModeListener, LayerListFragment.SelectionCallback,
        TracklogFragment.OnTracklogUtilityListener, EnterCoordinatesDialog.CoordinateListener, FeatureServiceLoginDialog.StatusListener, ManageLayersFragment.LayerCallbacks, ThemeUtils.NavBubbleHost, ProviderInstaller.ProviderInstallListener, AddFeatureDialog.FeatureListener, QueryFeaturesFragment.PositionCallback, FeatureFormFragment.FormCallback, TreatmentFormFragment.FormNavigator, SurveyFragment.SurveyHost, InfestationFragment.InfestationHost, ShapeFormFragment.HostCallback, StartupController.LoginCallback, MapExtentDownloadFS.ExtentSelectionListener, MapExtentDownload.TileCacheDownloader, MapExtentDownloadWM.WebMapListener, BaseMapDialog.DownloadCallback, PortalContentDialog2.DownloadCallback, MapDownloadInfoDialog.DownloadCallback, BluetoothConnectDialogFragment.DeviceSelectedListener, BufferPointDialog.BufferListener {

    /**
     * Views and the activity are held through weak references so these static fields do not keep a
     * destroyed activity alive.
     */
    public static WeakReference<ViewGroup> infoBar;
    public static LocationManager locationManager;
    public static LocationDisplay locationDisplay;
    public static MapView mapView;
    public static String dataDirectory;
    public static String dataDir;
    public static OAuthTokenCredential oAuthCredential;
    public static Portal portal;
    public static Boolean gpsEnabledFlag;
    public static WeakReference<Context> contextRef;
    public static WeakReference<S1ViewerActivity> activityRef;
    public static PictureMarkerSymbol pictureMarker;
    public static FirebaseAnalytics analytics;
    public static WeakReference<TextView> bottomTextView;
    public static Point lastPoint;
    public static WeakReference<ProgressBar> downloadProgressRef;
    public static WeakReference<TextView> downloadPercentRef;
    public static WeakReference<RelativeLayout> layoutRef;
    public static WeakReference<TextView> progressSpinnerTextRef;
    /**
     * This list is static, so it is shared by every instance and survives activity recreation.
     * onRestoreInstanceState looks up the active table in it.
     */
    public static final ArrayList<Geodatabase> geodatabases = new ArrayList<>();
    public static final HashMap<String, String> attributeMap = new HashMap<>();
    public static GraphicsOverlay graphicsOverlay = new GraphicsOverlay();
    public static GraphicsOverlay downloadOverlay = new GraphicsOverlay();
    public static PowerManager.WakeLock wakeLock;
    public static final SimpleLineSymbol lineSymbol;
    public static Boolean firstRunPending;

    public TextView locationText;
    public LinearLayout bottomLayout;
    public int mapMode;
    public EditToolbarController locationHelper;
    public boolean providerInstallPending;
    public Envelope mapExtent;
    public GpsStatus.Listener gpsStatusListener;
    public OnNmeaMessageListener nmeaListener;
    public GpsStatus.NmeaListener legacyNmeaListener;
    public LocationDisplay.LocationChangedListener locationChangedListener;
    public GnssStatus.Callback gnssCallback;
    public MessageDialog controller;
    public ViewPager viewPager;
    public ImageButton toolbarButton;
    public FrameLayout attributeContainer;
    public LinearLayout bottomPanel;
    public ImageView imageView;
    public PowerManager.WakeLock wakeLock2 = null;
    public Timer timer = new Timer();
    public Boolean hasTrackLog;
    public Boolean averaging;
    public TextView accuracyLabel;
    public TextView bluetoothStatusText;
    public ImageButton accuracyButton;
    public ImageButton addButton;
    public TextView altitudeLabel;
    public ImageButton helpButton;
    public TextView fixStatusLabel;
    public Boolean isLocked;
    public int fixQuality;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        ThemeUtils.applyDefaultTheme(this);
        setContentView(R.layout.main);
        dataDir = getApplicationInfo().dataDir;

        // If the first call still leaves dataDirectory null, it is tried once more. After that
        // onCreate continues either way, so dataDirectory can stay null.
        if (S1ViewerActivity.dataDirectory == null) {
            GisUtils.initStorageDirs(this);
            if (S1ViewerActivity.dataDirectory == null) {
                GisUtils.initStorageDirs(this);
            }
        }
        // The result arrives through onProviderInstallFailed on this activity. onPostResume
        // repeats the call when providerInstallPending is set.
        ProviderInstaller.installIfNeededAsync(this, this);
        try {
            // The subtraction is zero only when the flags are exactly FLAG_ACTIVITY_CLEAR_TOP; any
            // other flag set next to it, such as FLAG_ACTIVITY_NEW_TASK, makes this branch miss
            // and falls through to the task-root test.
            if ((getIntent().getFlags() - Intent.FLAG_ACTIVITY_CLEAR_TOP) == 0) {
                activityRef = new WeakReference<>(this);
                contextRef = new WeakReference<>(this.getApplicationContext());
            } else if (!isTaskRoot()) {
                // Another instance already owns the task
                showPendingNotifications();
                // Returning here keeps the duplicate instance from building views, wake locks or
                // channels, and from overwriting activityRef and contextRef.
                finish();
                return;
            } else {
                activityRef = new WeakReference<>(this);
                contextRef = new WeakReference<>(this.getApplicationContext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The first onPause after onCreate only clears this flag. The map extent is saved from the
        // second pause onward.
        isLocked = true;

        mapMode = -1;

        try {
            Drawable gpsIcon = getResources().getDrawable(R.drawable.ic_geotag_layers, null);
            BitmapDrawable gpsBitmap = (BitmapDrawable) gpsIcon;
            // get() blocks the UI thread until the symbol is built. If the drawable is not a
            // BitmapDrawable, the cast throws, the catch logs it, and pictureMarker keeps its
            // earlier value.
            pictureMarker = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync(gpsBitmap).get();
            pictureMarker.setHeight(14);
            pictureMarker.setWidth(14);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= 23) {
            // Request code 99 is the storage request. onRequestPermissionsResult ignores the
            // result for this permission.
            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 99);
        }
        if (Build.VERSION.SDK_INT >= 24) {
            try {
                StrictMode.class.getMethod("disableDeathOnFileUriExposure").invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Channels exist only from API 26. Creating a channel with an existing id updates it
        // instead of duplicating it, so this is safe on every onCreate.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            NotificationChannel notificationChannel = new NotificationChannel(getString(R.string.gps_service_channel_id), "GPS", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription("Running Gps");
            notificationChannel.setSound(null, null);
            notificationManager.createNotificationChannel(notificationChannel);

            NotificationChannel downloadNotificationChannel = new NotificationChannel(getString(R.string.download_channel_id), "Downloads", NotificationManager.IMPORTANCE_LOW);
            downloadNotificationChannel.setDescription("Downloading information");
            downloadNotificationChannel.setSound(null, null);
            notificationManager.createNotificationChannel(downloadNotificationChannel);
        }

        try {
            PowerManager powerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
            // Both partial wake locks are only created here, not acquired. wakeLock is static and
            // shared across instances, while wakeLock2 belongs to this instance.
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "S1Mobile:WakeLock");
            wakeLock2 = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "S1Mobile:WakeLockTracklog");
        } catch (Exception e) {
            e.printStackTrace();
        }

        AppOptions tabFragment = AppOptions.getInstance();
        // The options file is copied from assets only when it is missing, so the load on the next
        // line always has a file the first time the app starts.
        tabFragment.copyAssetIfMissing(getActivity2().getFilesDir().toString(), getActivity2().getAssets(), getActivity2().getString(R.string.S1OptionsFile));
        AppOptions.getInstance().load(getActivity2());

        mapView = findViewById(R.id.mainMapView);
        bottomLayout = findViewById(R.id.mapViewWaitCursor);
        layoutRef = new WeakReference<>(findViewById(R.id.taskprogress));
        progressSpinnerTextRef = new WeakReference<>(findViewById(R.id.ProgressSpinnerText));
        locationText = findViewById(R.id.locationText);
        accuracyButton = findViewById(R.id.accuracyBtn);
        addButton = findViewById(R.id.elevationBtn);
        altitudeLabel = findViewById(R.id.elevationText);
        helpButton = findViewById(R.id.satelliteBtn);
        attributeContainer = findViewById(R.id.attributeFormContainer);
        accuracyLabel = findViewById(R.id.accuracyText);
        fixStatusLabel = findViewById(R.id.fixText);
        bluetoothStatusText = findViewById(R.id.satelliteText);
        bottomPanel = findViewById(R.id.navbubble);
        imageView = findViewById(R.id.mapNorthArrow);
        ThemeUtils.setupDialogToolbar(bottomPanel, "Navigation");
        infoBar = new WeakReference<>((ViewGroup) findViewById(R.id.InfoBar));
        setLocationText("");
        getViewGroup().setVisibility(View.GONE);

        bottomTextView = new WeakReference<>(findViewById(R.id.txtTestTextBottom));

        downloadProgressRef = new WeakReference<>(findViewById(R.id.pgbDownload));
        getProgressBar().getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        downloadPercentRef = new WeakReference<>(findViewById(R.id.txtdownloadpercentage));

        GisUtils.listenSignalStrength(this);

        locationHelper = new EditToolbarController(this);
        b.b.k.j.a(true);
        showPendingNotifications();
        analytics = FirebaseAnalytics.getInstance(this);
        analytics.setUserProperty("user_type", AppOptions.getInstance().userType.value);

        // Startup runs only for the root instance of the task
        try {
            // This is the same condition as the check at the top of onCreate. A non-root instance
            // with other flags has already finished and returned, so startup is skipped only if
            // that earlier check threw.
            if ((getIntent().getFlags() - Intent.FLAG_ACTIVITY_CLEAR_TOP) == 0) {
                new StartupController().handleStartup("fromS1ViewerActivity");
            } else if (isTaskRoot()) {
                new StartupController().handleStartup("fromS1ViewerActivity");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Each teardown step has its own try, so a failure in one step does not skip the later
            // service stops.
            mapView.getGraphicsOverlays().clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            mapView.dispose();
        } catch (Exception e) {
            e.printStackTrace();
        }

        stopGpsService();

        Intent bt = new Intent(getActivity2(), BluetoothService.class);
        stopService(bt);

        try {
            Intent downloadIntent = new Intent(this, DownloadLocalAgency.class);
            stopService(downloadIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Intent downloadFSIntent = new Intent(this, DownloadLocalFeatureService.class);
            stopService(downloadFSIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Intent serviceIntent = new Intent(this, CacheTileMapService.class);
            stopService(serviceIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Intent syncIntent = new Intent(this, SyncUtility.class);
            stopService(syncIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The portal and the credential cache are cleared only inside this block, so when
        // locationManager was never set they survive onDestroy.
        if (S1ViewerActivity.locationManager != null) {
            S1ViewerActivity.locationManager.removeGpsStatusListener(gpsStatusListener);
            if (Build.VERSION.SDK_INT >= 24) {
                S1ViewerActivity.locationManager.removeNmeaListener(nmeaListener);
            } else {
                try {
                    // On API 23 and lower, the old GpsStatus.NmeaListener overload is called by
                    // reflection. A failure is only logged.
                    LocationManager.class.getMethod("removeNmeaListener", GpsStatus.NmeaListener.class).invoke(S1ViewerActivity.locationManager, legacyNmeaListener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (Build.VERSION.SDK_INT >= 26) {
                S1ViewerActivity.locationManager.unregisterGnssStatusCallback(gnssCallback);

            }
            S1ViewerActivity.portal = null;
            AuthenticationManager.CredentialCache.clear();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.setIntent(intent);
        Bundle bundle = intent.getExtras();
        if (bundle.containsKey("bluetoothDisconnect")) {
            // Each extra is removed after use so a later read of getIntent() does not run the
            // action again. Only the first key found is handled, in the order bluetoothDisconnect,
            // Logoff, SyncGDB.
            getIntent().removeExtra("bluetoothDisconnect");
            resetMapState();
        } else if (bundle.containsKey("Logoff")) {
            getIntent().removeExtra("Logoff");
            StartupController.logOffOrLogIn("Logoff");
        } else if (bundle.containsKey("SyncGDB")) {
            getIntent().removeExtra("SyncGDB");
            syncGeodatabases();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // The GPS flag is cleared on every pause, even if saving the extent fails.
            S1ViewerActivity.gpsEnabledFlag = false;

            if (isLocked) {
                isLocked = false;
            } else {
                S1Options.saveExtent(S1ViewerActivity.mapView);
            }
            // The map keeps running in the background while either wake lock is held. If wakeLock2
            // was never created, this throws, the catch logs it, and the map is not paused.
            if (!wakeLock.isHeld() && !wakeLock2.isHeld()) {
                mapView.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPostResume() {
        super.onPostResume();

        // providerInstallPending is cleared after each resume, whether or not a retry was started.
        if (providerInstallPending) {
            ProviderInstaller.installIfNeededAsync(this, this);
        }
        providerInstallPending = false;
    }

    @Override
    public void onProviderInstallFailed(int errorCode, Intent recoveryIntent) {
        GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        // The update dialog appears only for errors the user can resolve. Other error codes are
        // dropped without a message.
        if (availability.isUserResolvableError(errorCode)) {
            availability.showErrorDialogFragment(
                    S1ViewerActivity.this,
                    errorCode,
                    1,
                    new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            checkActivity(S1ViewerActivity.this);
                            MessageDialog.showError(S1ViewerActivity.this.getBaseContext(), "S1 has detected this device needs a Google Services update.  You can continue to work Offline but Download and Sync will no longer work until you allow update of Google Services to run.  Close S1 and re-open to re-initiate update.");
                        }
                    });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        int permCount = 0;
        // grantResults is read at the same index as permissions. By the platform constants, -1
        // means denied and 0 means granted.
        for (String permission : permissions) {
            switch (permission) {
                case Manifest.permission.ACCESS_FINE_LOCATION:
                    if (grantResults[permCount] == -1) {
                        String locationMsg = getString(R.string.critical_foreground_location_msg);
                        MessageDialog.showMessage(getActivity2(), "App Permission", locationMsg, "Exit", "Enable", new LocationPermissionListener(this));
                    } else if (grantResults[permCount] == 0) {
                        // A granted location result acts only for request code 98. The storage
                        // request in onCreate uses 99, and its result is ignored.
                        if (requestCode == 98) {
                            onLocationPermissionGranted(0);
                        }
                    }
                    break;
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    break;
            }
            permCount++;
        }
        // user_first_time is set to false before the network check. The download prompt for public
        // users is therefore offered only once, even if the device is offline then.
        if (firstRunPending) {
            try {
                SharedPreferences settings = getSharedPreferences("S1Prefs", Context.MODE_PRIVATE);
                boolean userFirstTime = settings.getBoolean("user_first_time", true);
                if (userFirstTime) {
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putBoolean("user_first_time", false);
                    editor.apply();
                    AppOptions tabFragment = AppOptions.getInstance();
                    if (tabFragment.isPublicUser()) {
                        boolean connected = GisUtils.checkNetworkConnection(this, true, true, false);
                        if (connected) {
                            Intent intent = new Intent(getActivity2(), MapDownloadPublic.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } else {
                            MessageDialog.showError(this, "You must have a network connection to download maps.");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("ActiveTable")) {
                String activeTable = savedInstanceState.getString("ActiveTable");
                // The first table whose name matches, across all geodatabases, is restored, and
                // the labeled break stops the search there.
                geodatabaseLoop:
                for (Geodatabase geoDatabase : S1ViewerActivity.geodatabases) {
                    for (GeodatabaseFeatureTable geodatabaseFeatureTable : geoDatabase.getGeodatabaseFeatureTables()) {
                        if (geodatabaseFeatureTable.getTableName().equals(activeTable)) {
                            c.d.a.a.j.r.a.d_2.b(geodatabaseFeatureTable);
                            // A study table is reopened only when studyType was saved. Otherwise
                            // it gets no form.
                            if (AppUtils.isStudyTable(geodatabaseFeatureTable)) {
                                if (savedInstanceState.containsKey("studyType")) {
                                    AttributeFormHelper.initEditSession(geodatabaseFeatureTable.getGeodatabase(), null, savedInstanceState.getString("studyType"), this, false, null, false, false);
                                    c.d.a.a.j.r.a.d_2.b(AttributeFormHelper.featureTables.get(AttributeFormHelper.currentTableName));
                                }
                            } else {
                                // Whether "oid" was saved decides the first argument to
                                // showAttributeForm.
                                if (savedInstanceState.containsKey("oid")) {
                                    showAttributeForm(true, null, null);
                                } else {
                                    showAttributeForm(false, null, null);
                                }
                            }
                            applyLocationSettings();
                            savedInstanceState.containsKey("Geometry");
                            break geodatabaseLoop;
                        }
                    }
                }
            }
            // A download that asked to show when ready gets its controls back with the percentage
            // reset to 0%. The flag is cleared so this happens once.
            if (DownloadLocalAgency.showWhenReady) {
                BasemapManager.getInstance().showControls();
                getModeInfoText().setText("0%");
                DownloadLocalAgency.showWhenReady = false;
            }
            CaptureFragment captureFragment = (CaptureFragment) f().b("CameraFragment");
            if (captureFragment != null) {
                f().k();
            }
        }
        // super runs after the custom restore, so the form and table state above is rebuilt before
        // the framework restores views.
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        restoreActivityState();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        SharedPreferences settings = getActivity2().getSharedPreferences("S1Prefs", Context.MODE_PRIVATE);
        boolean userFirstTime = settings.getBoolean("user_first_time", true);
        // On the first run nothing is saved, and super.onSaveInstanceState is not called either,
        // so the framework keeps no view or fragment state for that pass.
        if (!userFirstTime) {
            String activeTable = FeatureInfoManager.getInstance().getCurrent().tableName;
            // ActiveTable is left out when there is no current table, and onRestoreInstanceState
            // then skips the table restore.
            if (activeTable != null) {
                savedInstanceState.putString("ActiveTable", activeTable);
            }
            savedInstanceState.putString("Client_ID2", StartupController.clientId);

            if (S1ViewerActivity.locationDisplay != null) {
                if (S1ViewerActivity.locationDisplay.isStarted()) {
                    // gpsStatus is written only when a location display exists. When
                    // locationDisplay is null, the key is absent.
                    savedInstanceState.putBoolean("gpsStatus", true);
                } else {
                    savedInstanceState.putBoolean("gpsStatus", false);
                }
            }
            super.onSaveInstanceState(savedInstanceState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        TracklogFragment tracklogFragment = (TracklogFragment) f().b("Tracklog");
        // Stopping the activity always ends an active tracklog and clears the download overlay
        // graphics, not only when the activity is destroyed.
        if (tracklogFragment != null && tracklogFragment.isTracklogActive()) {
            tracklogFragment.stopTracklog();
            tracklogFragment.finishTracklog();
            downloadOverlay.getGraphics().clear();
        }
    }

    public final void updateModeInfo() {
        FeatureInfoManager manager = FeatureInfoManager.getInstance();
        // This acts only when the manager is closed and reports that it cannot undo. The mode text
        // then shows the current table name after the restore.
        if (!manager.canUndo() && manager.closed) {
            manager.undo();
            AttributeFormHelper.restoreSavedTable();
            redrawGraphics();
            TextView modeInfoTextView = findViewById(R.id.txtModeInfo);
            modeInfoTextView.setText(FeatureInfoManager.getInstance().getCurrent().tableName);
        }
    }

    public final void refreshFragments() {
        try {

            hideKeyboard();
            SketchTool.getInstance().clear2();
            applyLocationSettings();
            FeatureInfoManager manager = FeatureInfoManager.getInstance();
            // With no feature infos left, the form container is hidden and tracking resources are
            // released. Nothing else is refreshed.
            if (manager.infos.size() == 0) {
                attributeContainer.setVisibility(View.GONE);
                releaseWakeLock();
                stopTrackLogService();
                return;
            }

            showAttributeForms();

            b.m.d.q m = f();
            a0 t = new b.m.d.a_2(m);
            FeatureFormFragment featureFormFragment = (FeatureFormFragment) m.b("staticDBPoint");
            TreatmentFormFragment treatmentFormFragment = (TreatmentFormFragment) m.b("Treatment");
            InfestationFragment infestationFragment = (InfestationFragment) m.b("Infestation");
            SurveyFragment surveyFragment = (SurveyFragment) m.b("Survey");

            // Only the first fragment found is passed to t.c, in the order staticDBPoint,
            // Treatment, Infestation, Survey.
            if (featureFormFragment != null) {
                t.c(featureFormFragment);
            } else if (treatmentFormFragment != null) {
                t.c(treatmentFormFragment);
            } else if (infestationFragment != null) {
                t.c(infestationFragment);
            } else if (surveyFragment != null) {
                t.c(surveyFragment);
            }

            t.a();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final boolean isBottomPanelVisible() {
        // hasTrackLog and averaging must be set before this is called, because a null Boolean
        // throws on unboxing.
        return hasTrackLog || averaging || (bottomPanel.getVisibility() == View.VISIBLE);
    }

    public static void handlePointTap(S1ViewerActivity activity, Point point, android.graphics.Point screenPoint) {
        activity.processTap(point, screenPoint);
    }

    public static void showDownloadChooser(S1ViewerActivity activity) {
        AppOptions tabFragment = AppOptions.getInstance();
        // Public users go straight to the public download screen. Because it is started from the
        // application context, FLAG_ACTIVITY_NEW_TASK is required.
        if (tabFragment.isPublicUser()) {
            Intent intent = new Intent(contextRef.get(), MapDownloadPublic.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            contextRef.get().startActivity(intent);
        } else if (S1ViewerActivity.oAuthCredential == null) {
            if (S1ViewerActivity.portal != null) {
                // A portal that failed to load, or no portal at all, leads to a session restore
                // instead of the chooser.
                if (S1ViewerActivity.portal.getLoadStatus() == LoadStatus.FAILED_TO_LOAD) {
                    try {
                        StartupController.restoreSession("DownloadChooser");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // The portal's credential is cached as the OAuth credential. It must be an
                    // OAuthTokenCredential, or the cast throws.
                    S1ViewerActivity.oAuthCredential = (OAuthTokenCredential) S1ViewerActivity.portal.getCredential();
                    ProjectChooserDialogFragment newFragment = new ProjectChooserDialogFragment();
                    newFragment.show(activity.f(), "DownloadChooser");
                }
            } else {
                try {
                    StartupController.restoreSession("DownloadChooser");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            ProjectChooserDialogFragment newFragment = new ProjectChooserDialogFragment();
            newFragment.show(activity.f(), "DownloadChooser");
        }
    }
}
