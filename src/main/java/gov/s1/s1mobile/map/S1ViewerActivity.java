/*
 * Drives the map screen: it builds the map from base, reference and geodatabase layers, follows
 * the device's or a Bluetooth receiver's position, collects features from taps or from streamed or
 * averaged GPS positions, and turns taps into selection, navigation or form actions. resetMap
 * rebuilds the layers through loadLayer and loadGeodatabases, whose polling timer ends in
 * addFeatureLayers, showGeodatabaseExtent and setupOverlays, or in a map package load. A new
 * feature lives in FeatureInfoManager's current entry, while a geometry edit of an existing
 * feature lives in SketchTool and editState. Forms are found by fragment tag, nested tags first,
 * and many steps end in applyLocationSettings to refresh the toolbar.
 */
package gov.s1.s1mobile.map;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.GeomagneticField;
import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;
import android.location.OnNmeaMessageListener;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.StrictMode;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.ArcGISFeature;
import com.esri.arcgisruntime.data.Attachment;
import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureQueryResult;
import com.esri.arcgisruntime.data.FeatureTable;
import com.esri.arcgisruntime.data.Field;
import com.esri.arcgisruntime.data.Geodatabase;
import com.esri.arcgisruntime.data.GeodatabaseFeatureTable;
import com.esri.arcgisruntime.data.QueryParameters;
import com.esri.arcgisruntime.geometry.AngularUnit;
import com.esri.arcgisruntime.geometry.AngularUnitId;
import com.esri.arcgisruntime.geometry.AreaUnit;
import com.esri.arcgisruntime.geometry.AreaUnitId;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.GeodeticCurveType;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.GeometryType;
import com.esri.arcgisruntime.geometry.LinearUnit;
import com.esri.arcgisruntime.geometry.LinearUnitId;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.PointCollection;
import com.esri.arcgisruntime.geometry.Polygon;
import com.esri.arcgisruntime.geometry.Polyline;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.geometry.Unit;
import com.esri.arcgisruntime.layers.ArcGISTiledLayer;
import com.esri.arcgisruntime.layers.ArcGISVectorTiledLayer;
import com.esri.arcgisruntime.layers.FeatureLayer;
import com.esri.arcgisruntime.layers.Layer;
import com.esri.arcgisruntime.layers.RasterLayer;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.location.AndroidLocationDataSource;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.Basemap;
import com.esri.arcgisruntime.mapping.MobileMapPackage;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.mapping.view.DefaultMapViewOnTouchListener;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.IdentifyGraphicsOverlayResult;
import com.esri.arcgisruntime.mapping.view.LocationDisplay;
import com.esri.arcgisruntime.mapping.view.MapRotationChangedEvent;
import com.esri.arcgisruntime.mapping.view.MapRotationChangedListener;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.raster.Raster;
import com.esri.arcgisruntime.security.AuthenticationManager;
import com.esri.arcgisruntime.security.Credential;
import com.esri.arcgisruntime.security.OAuthTokenCredential;
import com.esri.arcgisruntime.symbology.PictureMarkerSymbol;
import com.esri.arcgisruntime.symbology.SimpleFillSymbol;
import com.esri.arcgisruntime.symbology.SimpleLineSymbol;
import com.esri.arcgisruntime.symbology.SimpleMarkerSymbol;
import com.esri.arcgisruntime.symbology.SimpleRenderer;
import com.esri.arcgisruntime.util.ListenableList;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.security.ProviderInstaller;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import app.autopopulate.AppOptions;
import app.basemap.BaseMapDialog;
import app.basemap.BasemapManager;
import app.basemap.MapDownloadInfoDialog;
import app.basemap.PortalReferenceContentDialog;
import app.basemap.ProjectChooserDialogFragment;
import app.basemap.SyncSubmitFragment;
import app.bluetooth.BluetoothConnectDialogFragment;
import app.laser.bluetooth.LaserSensor;
import app.coords.CompassFragment;
import app.coords.EnterCoordinatesDialog;
import app.data.AddFeatureDialog;
import app.data.BufferPointDialog;
import app.data.FeatureFormFragment;
import app.data.FormUtils;
import app.data.QueryFeaturesFragment;
import app.data.SketchTool;
import app.data.TracklogFragment;
import app.data.WaypointLayer;
import app.data.session.FeatureInfoManager;
import app.editor.form.AttributeFormHelper;
import app.form.species.SurveyFragment;
import app.geo.AddGraphicRunnable;
import app.geo.AveragingDialogListener;
import app.geo.ButtonTouchListener;
import app.geo.ClearMapListener;
import app.geo.ConfirmClickListener;
import app.geo.CoordinateSystemMenuListener;
import app.geo.DeleteConfirmListener;
import app.geo.EditToolbarController;
import app.geo.GeodatabaseLoadRunnable;
import app.geo.GisUtils;
import app.geo.GraphicIndexListener;
import app.geo.LayerVisibilityRunnable;
import app.geo.LocationSuccessListener;
import app.geo.MainMenuListener;
import app.geo.MapCalculationDialog;
import app.geo.MapPackageLoadRunnable;
import app.geo.MeasureModeMenuListener;
import app.geo.MenuItemClickListener;
import app.geo.PageChangeListener;
import app.geo.ResetMapListener;
import app.geo.StopServiceClickListener;
import app.geo.SyncResetListener;
import app.geo.ToastRunnable;
import app.geo.ToggleVisibilityRunnable;
import app.geo.ToolMenuListener;
import app.geo.ToolbarClickListener;
import app.geo.UpgradeRestartListener;
import app.geo.ViewerLongClickListener;
import app.geo.RecenterLongClickListener;
import app.geo.VimeoDialogListener;
import app.geo.tags.GeotagEntry;
import app.geotag.CaptureFragment;
import app.geotag.GeotagFragment;
import app.geotag.Resolution;
import app.login.EncryptedObjectStore;
import app.login.FeatureServiceLoginDialog;
import app.login.StartupController;
import app.map.layers.GeodatabaseDeleter;
import app.map.layers.LayerListFragment;
import app.map.layers.ManageLayersFragment;
import app.mobile.core.map.LocationPermissionListener;
import app.pager.FeatureInfo;
import app.pager.MapPagerAdapter;
import app.treatment.form.TreatmentFormFragment;
import app.ui.form.InfestationFragment;
import app.util2.BitmapCache;
import app.util2.AnalyticsHelper;
import app.util2.AppUtils;
import app.util2.LabeledView;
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
import gov.s1.s1mobile.downloadsync.TakeWebMapOffline;
import gov.s1.s1mobile.geoTag.PreviewHelper;
import gov.s1.s1mobile.photos.AttachmentForm;
import gov.s1.s1mobile.settings.S1Options;
import gov.s1.s1mobile.util.GPSService;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Main map screen. It hosts the map, the GPS status views and the attribute form fragments, and it is
 * the callback target of the editing, form, download and login dialogs and fragments listed below;
 * map gestures are routed through MapTouchListener. Most of its state (map view, graphics overlays,
 * symbols, geodatabase list, location and sketch state) is static, so it outlives any single activity
 * instance and static helpers and listeners can reach it. Views are held through WeakReference so that
 * these static fields do not keep a destroyed activity's views alive.
 * @see Geodatabase
 */
public class S1ViewerActivity extends FragmentActivity implements MapCalculationDialog.ModeListener,
        LayerListFragment.SelectionCallback, TracklogFragment.OnTracklogUtilityListener, EnterCoordinatesDialog.CoordinateListener,
        FeatureServiceLoginDialog.StatusListener, ManageLayersFragment.LayerCallbacks, ThemeUtils.NavBubbleHost,
        ProviderInstaller.ProviderInstallListener, AddFeatureDialog.FeatureListener, QueryFeaturesFragment.PositionCallback,
        FeatureFormFragment.FormCallback, TreatmentFormFragment.FormNavigator, SurveyFragment.SurveyHost, InfestationFragment.InfestationHost,
        StartupController.LoginCallback, MapExtentDownloadFS.ExtentSelectionListener, MapExtentDownload.TileCacheDownloader, MapExtentDownloadWM.DownloadListener,
        BaseMapDialog.DownloadCallback, PortalReferenceContentDialog.DownloadCallback, MapDownloadInfoDialog.DownloadCallback, BluetoothConnectDialogFragment.DeviceSelectedListener,
        BufferPointDialog.BufferListener {

    // SYMBOLS
    public static final SimpleMarkerSymbol orangeMarkerSymbol = new SimpleMarkerSymbol(SimpleMarkerSymbol.Style.CIRCLE, Color.argb(180, 255, 128, 64), 11f);

    // CACHE / REFERENCES
    /**
     * This list is static, so it is shared by every instance and survives activity recreation.
     * onRestoreInstanceState looks up the active table in it. Order matters here: showGeodatabaseExtent
     * only reads the first entry, so that geodatabase decides the outline drawn and the zoom target.
     */
    public static final ArrayList<Geodatabase> geodatabases = new ArrayList<>();
    public static final HashMap<String, String> pathMap = new HashMap<>();

    // STATIC CONTEXT
    /**
     * Context stored as WeakReference so static helpers can access context without leaking it.
     */
    public static WeakReference<Context> contextRef;

    public static PictureMarkerSymbol pictureSymbol;

    /**
     * Set in onCreate by the instance that keeps running. getInstance and the static helpers reach
     * the activity through it, so they get null once that instance has been collected.
     */
    public static WeakReference<S1ViewerActivity> activityRef;
    public TextView coordinateSystemText;
    public GpsStatus.Listener gpsStatusListener;
    public OnNmeaMessageListener nmeaMessageListener;
    public OnNmeaMessageListener nmeaListener;
    public LocationDisplay.LocationChangedListener locationChangedListener;
    public MessageDialog messageDialog;
    public String selectedLayerName;
    public static GeotagEntry selectedGeotag;
    public static boolean initialized = false;
    public static FirebaseAnalytics firebaseAnalytics;
    // FLAGS
    public static Boolean offlineMode = false;
    public static boolean mapReady = false;
    public static boolean layersReady = false;
    public static WeakReference<TextView> statusTextRef;
    /**
     * Key of the coordinate system chosen for the position readout. showCoordinateSystemMenu
     * checks the matching menu item, and updateLocationFix passes it to
     * GisUtils.getCoordinateFields, treating an empty string as "GCS".
     */
    public static String coordinateFormat;
    /**
     * Names the kind of the last download started: "FeatureService", "TiledMapService",
     * "TakeWebMapOffline" or "DownloadLocalAgency", one per download callback.
     */
    public static String currentLayerName = "";
    public static WeakReference<ImageButton> firstToolButtonRef;
    /**
     * Built once, by the first fix that reaches updateLocationFix, and kept after that.
     * startNavigation reads its declination for the compass, so no compass appears before a first
     * fix.
     */
    public static GeomagneticField geomagneticField;
    public static WeakReference<ImageButton> secondToolButtonRef;
    public static WeakReference<ImageButton> thirdToolButtonRef;
    public static WeakReference<ImageButton> fourthToolButtonRef;
    /**
     * Download and sync spinner (R.id.pgbDownload). onCreate tints it black, and
     * restoreActivityState shows it again while a sync is still running.
     */
    public static WeakReference<ProgressBar> progressBarRef;
    /**
     * Bottom info line (R.id.txtTestTextBottom) that shows position counts such as "Streaming GPS
     * Positions 8 Total" or "12 positions total".
     */
    public static WeakReference<TextView> infoTextRef;
    /**
     * Progress overlay (R.id.taskprogress) shown while a Bluetooth connection or the Sync and
     * Submit search is under way.
     */
    public static WeakReference<RelativeLayout> progressLayoutRef;
    /**
     * Text in the download area (R.id.txtdownloadpercentage); it shows a percentage, or "P" while
     * data collection controls are shown.
     */
    public static WeakReference<TextView> messageTextRef;
    /**
     * The GPS info bar (R.id.InfoBar). onCreate hides it, and each path that starts the location
     * display shows it again.
     */
    public static WeakReference<ViewGroup> mainViewGroupRef;
    /**
     * Index of the selected graphic in {@link #graphicsOverlay}; null means no feature is selected.
     */
    public static Integer selectedIndex = null;
    public static Long lastUpdateTime = 0L;
    public static final ArrayList<GeotagEntry> geotags = new ArrayList<>();
    public static GraphicsOverlay measureOverlay = new GraphicsOverlay();
    public static GraphicsOverlay labelOverlay = new GraphicsOverlay();
    public static GraphicsOverlay geotagOverlay = new GraphicsOverlay();
    /**
     * Holds the magenta diamond drawn by updateSelectionGraphic at lastPoint;
     * clearSelectionOverlay empties it and clears lastPoint.
     */
    public static GraphicsOverlay selectionOverlay = new GraphicsOverlay();
    /**
     * Declared with the other overlays, but setupOverlays does not add it to the map view; the
     * tracklog layer comes from TracklogFragment.addTracklogLayer.
     */
    public static GraphicsOverlay tracklogOverlay = new GraphicsOverlay();

    // GIS / LIBRARY
    public static GraphicsOverlay graphicsOverlay = new GraphicsOverlay();
    /**
     * identifyFeatures reads the graphics hit in this overlay as geotag photos, taking each one's
     * "path" attribute; cancelFeature empties it when measuring ends.
     */
    public static GraphicsOverlay sketchOverlay = new GraphicsOverlay();
    /**
     * Reset to null by cancelFeature together with the sketch overlay.
     */
    public static Integer selectedVertexIndex = null;
    /**
     * LocationManager shared across files.
     */
    public static LocationManager locationManager;
    /**
     * Taken from mapView in initViewsAndListeners and replaced with a fresh one in
     * disconnectBluetooth, each time with a new AndroidLocationDataSource.
     */
    public static LocationDisplay locationDisplay;
    /**
     * The main map view.
     */
    public static MapView mapView;
    public static ArcGISMap map;
    public static String portalUrl;
    public static String portalUserName;
    public static String portalItemId;
    public static String portalTitle;
    /**
     * Agency sign-in used by the AOPBLM sync path. syncGeodatabases clears it when its user
     * differs from the one who downloaded the geodatabase, so the next sync asks for a login
     * again.
     */
    public static Credential credential;
    public static OAuthTokenCredential oauthCredential;
    /**
     * Portal of the current session. showDownloadChooser takes the OAuth credential from it once
     * it has loaded, and onDestroy drops it.
     */
    public static Portal portal;
    /**
     * Limit that zoomToExtent weighs the current view against.
     */
    public static Envelope fullExtent;
    public static Envelope downloadExtent;
    /** Full extent of the map last added through MapCalculationDialog. */
    public static Envelope initialExtent;
    /**
     * Set true by the Bluetooth start (startGpsTracking with no argument) and false by the device
     * GPS start (startGpsTracking(int)).
     */
    public static Boolean trackingEnabled = false;
    public static Point anchorPoint;
    public static Point targetPoint;
    public static String offlineMapPath;
    /**
     * Pending basemap path; when set, the basemap dialog is shown on resume.
     */
    public static String basemapLayerPath;
    public static String pendingGeodatabasePath;
    public static Boolean mapLoaded;
    public static Boolean compassEnabled = false;
    public static String lastMessage = "";
    // WAKE LOCK
    public static PowerManager.WakeLock wakeLock = null;
    public static final SimpleLineSymbol blackLineSymbol = new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, Color.BLACK, 1.0f);
    /**
     * 0x50000000 is an ARGB color: alpha 0x50 (80 of 255, about 31% opaque) over black, so
     * polygons under construction stay see-through with a thin black outline.
     */
    public static final SimpleFillSymbol translucentFillSymbol = new SimpleFillSymbol(SimpleFillSymbol.Style.SOLID, 0x50000000, blackLineSymbol);
    /**
     * Used, through the lineSymbol alias, for lines under construction and for any multipart
     * geometry drawn whole.
     */
    public static final SimpleLineSymbol dashedOrangeLineSymbol = new SimpleLineSymbol(SimpleLineSymbol.Style.DASH, Color.rgb(255, 170, 0), 3.0f);
    /**
     * Used, through the markerSymbolBlue and pointSymbol aliases, for point features and for each
     * vertex marker of lines and polygons.
     */
    public static final SimpleMarkerSymbol blueMarkerSymbol = new SimpleMarkerSymbol(SimpleMarkerSymbol.Style.CIRCLE, Color.rgb(0, 197, 255), 10.00f);
    public static boolean dialogShowing = false;
    public static Boolean gpsConnected = false;
    public static Point calloutPoint;
    /**Decide if a Bluetooth GPS is connected.*/
    public static Boolean bluetoothConnected = false;
    public static Boolean usingExternalGps = false;
    public static Point tappedPoint;
    public static GraphicsOverlay highlightOverlay = new GraphicsOverlay();
    /**
     * Marks the selected feature, through markerSymbolDiamond, in updateSelectionGraphic.
     */
    public static final SimpleMarkerSymbol magentaDiamondSymbol = new SimpleMarkerSymbol(SimpleMarkerSymbol.Style.DIAMOND, Color.MAGENTA, 17);
    // UI / etc.
    public ViewPager viewPager;
    /**
     * A MapPagerAdapter over the identify results; identifyFeatures and onPositionPicked call
     * notifyDataSetChanged after changing featureStates.
     */
    public PagerAdapter pagerAdapter;
    public ImageButton menuButton;
    public FrameLayout formContainer;
    public LinearLayout buttonBar;
    public ImageView compassImage;
    public PowerManager.WakeLock activityWakeLock = null;
    public Timer averagingTimer = new Timer();
    /**
     * Cleared by startAveraging when a new averaging round begins.
     */
    public Boolean averagingComplete = false;
    public Boolean averagingActive = false;
    public boolean formContainerVisible = false;
    public Boolean editing = false;
    public TextView titleText = null;
    public TextView subtitleText = null;
    public ImageButton undoButton = null;
    public ImageButton doneButton = null;
    public TextView countText = null;
    public ImageButton cancelButton = null;
    public TextView hintText = null;
    public Boolean menuOpen = false;
    public ArrayList<Resolution> resolutions = new ArrayList<>();
    public ArrayList<Resolution> selectedResolutions = new ArrayList<>();
    public int currentPage;
    public EditToolbarController editToolbar;
    /**
     * Last known fix accepted by onLocationChanged, from the GPS or the network provider.
     * updateLocationFix reads altitude and accuracy from it, and setupStats(true) stores its
     * accuracy.
     */
    public Location lastLocation;
    public boolean locationUpdatesStarted;
    public Envelope currentExtent;
    public Geometry editGeometry;
    /**
     * Wait cursor area (R.id.mapViewWaitCursor).
     */
    public LinearLayout bottomLayout;
    public int retryCount = 0;
    public GnssStatus.Callback gnssStatusCallback;

    /**
     * The feature currently selected for editing.
     */
    public static FeatureInfo editState;

    /**
     * OAuth token credential for portal-hosted operations.
     */
    public static OAuthTokenCredential oAuthCredential;

    /**
     * Local reference path handed to the MapCalculationDialog; cleared once the dialog is shown.
     */
    public static String featureName;

    /**
     * Pending local database path; when set, it is handled on resume.
     */
    public static String dbPath;

    /**
     * True while the activity is resumed: restoreActivityState sets it and onPause clears it.
     */
    public static Boolean gpsEnabledFlag;

    /**
     * Geotag layer icon, 14 by 14, built in onCreate. setupOverlays also uses it as the renderer
     * symbol of attachmentOverlay.
     */
    public static PictureMarkerSymbol pictureMarker;

    public static WeakReference<ImageButton> toolButtonRef;
    public static WeakReference<ImageButton> actionButtonRef;
    public static WeakReference<RelativeLayout> layoutRef;

    /**
     * Semi-transparent orange circle, size 11: alpha 180 of 255 (about 70% opaque), so features
     * under it stay partly visible.
     */
    public static final SimpleMarkerSymbol markerSymbol = new SimpleMarkerSymbol(SimpleMarkerSymbol.Style.CIRCLE, Color.argb(180, 255, 128, 64), 11f);
    public static final HashMap<String, String> attributeMap = new HashMap<>();
    /**
     * redrawGraphics empties it unless the current feature is closed, so its graphics only survive
     * while a closed feature is shown.
     */
    public static GraphicsOverlay extentOverlay2 = new GraphicsOverlay();
    /**
     * Draws an existing multipart geometry whole when startGeometryEdit opens it, since such a
     * geometry is not turned into an editable sketch.
     */
    public static GraphicsOverlay featureOverlay = new GraphicsOverlay();
    /**
     * onStop clears it when the activity finishes while a tracklog is still recording.
     */
    public static GraphicsOverlay downloadOverlay = new GraphicsOverlay();

    public boolean activeFlag;
    /**
     * Envelope of the view when onLayerAction last ran; zoomToExtent compares its area with
     * fullExtent.
     */
    public Envelope extent;
    /**
     * Null only until the first restoreActivityState of this instance; that call sets it, so the
     * first-run and upgrade checks run once per activity instance.
     */
    public MessageDialog controller;
    public String layerName;
    public ImageButton imageButton;
    public LinearLayout bottomPanel;
    /**
     * Runs the current AveragingTask. It is replaced at each start because resetTracking cancels
     * it, and a cancelled java.util.Timer refuses new tasks.
     */
    public Timer timer = new Timer();
    /**
     * True while GPS positions are streamed into the feature (startGpsStreaming). AveragingTask
     * ticks and isBottomPanelVisible read it, and resetTracking clears it.
     */
    public Boolean hasTrackLog = false;
    public Boolean optionEnabled;
    public boolean busy;
    public Boolean collecting;
    public TextView headerText;
    public TextView detailText;
    public ImageButton leftButton;
    public ImageButton rightButton;
    public ImageButton extraButton;
    /**Store the ArcGIS map.*/
    public static ArcGISMap arcGISMap;
    /**
     * Start point of the laser measurement in recordLocation. updateSelectionGraphic sets it only
     * for point features, so after a line or polygon is selected it keeps the earlier point.
     */
    public static Point lastPoint;
    public ImageButton toolbarButton;
    public static WeakReference<TextView> downloadPercentRef;
    /**Decide if location manager has a fix.*/
    public static boolean hasFix;
    /**Decide if there is a network connection.*/
    public static Boolean networkEnabled;
    /**Store the fix type read from the NMEA GGA sentences.*/
    public static String locationStatusText = "";
    public static final SimpleLineSymbol lineSymbol = dashedOrangeLineSymbol;
    /**
     * When true, onRequestPermissionsResult also runs the first-run steps after handling the
     * answer.
     */
    public static Boolean firstRunPending = false;
    /**
     * True from onCreate. The first onPause clears it without saving the extent, later pauses save
     * the extent, and showGeodatabaseExtent only moves the view once it is false.
     */
    public Boolean isLocked;
    /**
     * The view's bounding geometry saved by onLayerAction. showGeodatabaseExtent fills it from the
     * saved extent polygon when it is still null.
     */
    public Geometry geometry;
    /**
     * Holds the GNSS status callback; on O and later initLocationListeners assigns it twice, and
     * onDestroy unregisters the value it holds then.
     */
    public GnssStatus.Callback gnssCallback;
    public boolean fixReceived;
    /**
     * Registered by reflection below Android N in initLocationListeners, and removed the same way
     * in onDestroy.
     */
    public GpsStatus.NmeaListener legacyNmeaListener;
    public String downloadSource;
    /**
     * Number of satellites used in the last fix, counted in the GNSS callbacks. It is shown in
     * bluetoothStatusText and stored as the third stat of each GPS position.
     */
    public int fixQuality;
    /**Store the image view for the compasss.*/
    public ImageView imageView;
    public ArrayList<Resolution> featureList;
    /**
     * Partial wake lock for tracklog recording, created in onCreate. onTrackingStarted holds it
     * for up to an hour, onPause keeps the map running while it is held, and startGpsTracking(int)
     * restarts GPSService when it is held.
     */
    public PowerManager.WakeLock wakeLock2 = null;

    public boolean settingsReturned;
    /**
     * Shows either the formatted position (updateLocationFix) or a status message
     * (showLocationStatus), and anchors the coordinate system menu.
     */
    public TextView locationText;
    /**
     * Created in onCreate. applyLocationSettings and setSelectionMode go through it, so both must
     * only run after onCreate.
     */
    public EditToolbarController locationHelper;
    public ArrayList<Resolution> attributeList;
    /**
     * Container of the attribute forms (R.id.attributeFormContainer); each feature and survey form
     * fragment is added to it.
     */
    public FrameLayout attributeContainer;

    /**
     * Assigned in initViewsAndListeners. Which of these buttons is visible is the GPS state that
     * showOptionsMenu, onBackPressed and the navigation helpers read.
     */
    public static WeakReference<ImageButton> gpsRunningButtonRef, gpsOffButtonRef, bluetoothGpsButtonRef, bluetoothGpsOffButtonRef;
    /**
     * Navigation target, set from a long press, an entered coordinate or the selected feature;
     * startNavigation and navigateToDestination read it.
     */
    public static Point destinationPoint;
    /**
     * R.id.satelliteText; updateLocationFix writes fixQuality, the count of satellites used, into
     * it.
     */
    public TextView bluetoothStatusText;
    public ImageButton accuracyButton, addButton, helpButton;

    /**
     * True while a Bluetooth connection is being set up; showOptionsMenu then shows the abort
     * item.
     */
    public static boolean bluetoothConnecting;

    /**
     * -1 after onCreate; openManageLayers sets 1 and onLayerAction stores its action.
     * showGeodatabaseExtent only moves the view when it is 3.
     */
    public int mapMode;

    public static final SimpleLineSymbol lineSymbolSolid = blackLineSymbol;
    public static final SimpleFillSymbol fillSymbol = translucentFillSymbol;
    public static final SimpleMarkerSymbol markerSymbolBlue = blueMarkerSymbol;
    /**
     * Passed to applyMode as boxed values, with hasTrackLog. They are null unless set before
     * applyLocationSettings runs.
     */
    public Boolean averaging = false;
    /**
     * Captured by onSubmitClicked; updateAttributeContainerVisibility keeps the form container
     * open only on tablets and only when this is true.
     */
    public boolean attributesVisible;

    public static WeakReference<ViewGroup> infoBar;
    /**
     * Folder set by GisUtils.initStorageDirs. It holds the S1LayerVisibility file, the
     * per-geodatabase count files and the folders that syncGeodatabases cleans.
     */
    public static String dataDirectory;
    /**
     * The app's private data folder, from ApplicationInfo in onCreate.
     */
    public static String dataDir;
    public static FirebaseAnalytics analytics;
    public static WeakReference<TextView> bottomTextView;
    public static WeakReference<ProgressBar> downloadProgressRef;
    public static WeakReference<TextView> progressSpinnerTextRef;
    /**
     * Set when the Google Play services error dialog returns (request code 1); onPostResume
     * consumes it to retry the provider install once.
     */
    public boolean providerInstallPending;
    public Envelope mapExtent;
    public TextView accuracyLabel;
    public TextView altitudeLabel;
    public TextView fixStatusLabel;
	/**
	 * Text of the S1LayerVisibility file, entries shaped "path,layer,on" or "path,layer,off". An
	 * empty string makes addFeatureLayers add every spatial table.
	 */
	public static String activeDatabase = "";
	public static String fixStatus;
	/**
	 * While true, showOptionsMenu tints the disconnect item and disables the Bluetooth group.
	 */
	public static Boolean disconnecting = false;
	public static String layerVisibility;
	/**
	 * Set by startGpsTracking(int) and cleared by turnOffGps and stopGpsTracking.
	 */
	public static boolean gpsRunning;
	public static final SimpleMarkerSymbol pointSymbol = blueMarkerSymbol;
	public Boolean bufferingOn;
    /**
     * Drag state of MapTouchListener: true while a sketch vertex or midpoint is being dragged,
     * cleared by onUp and by openManageLayers.
     */
    public Boolean isEnabled = false;
	public int currentLayer;
    public static Point gpsPoint;
    /**
     * Holds the magenta outline of the first geodatabase drawn by showGeodatabaseExtent; resetMap
     * and onLayerAction action 6 clear it.
     */
    public static GraphicsOverlay extentOverlay = new GraphicsOverlay();
    /**
     * Marker layer for features with attachments, filled by setupOverlays through
     * addAttachmentMarker; each graphic carries the feature's object id as "FeatOID".
     */
    public static GraphicsOverlay attachmentOverlay = new GraphicsOverlay();
    /**
     * When true on resume, restoreActivityState shows the basemap controls and sets the message
     * text to "P".
     */
    public static Boolean dataCollecting = false;
    public static final SimpleMarkerSymbol markerSymbolDiamond = magentaDiamondSymbol;
    public boolean loaded;
    public String selectedName;
    public ImageView iconView;
    public PowerManager.WakeLock screenWakeLock = null;
    public boolean active;
    public TextView positionText;
    public TextView accuracyText;
	/**
	 * Total of comma-separated fields found in the per-geodatabase count files, summed by
	 * countPendingEdits.
	 */
	public static Integer pageCount;
	/**
	 * Sum of added, updated and deleted feature counts over the spatial tables of all
	 * geodatabases, recomputed by countPendingEdits.
	 */
	public static Long pendingEditCount = 0L;
    /**
     * identifyFeatures appends each hit here as a FeatureInfo (kind 0 geotag, 1 waypoint, 2
     * tracklog, 3 geodatabase feature); the first entry becomes editState and the pager shows
     * them.
     */
    public static final ArrayList<FeatureInfo> featureStates = new ArrayList<>();
	/**
	 * onLayerAction action 7 clears it before resetMap.
	 */
	public static Boolean layersHidden = false;
	/** Folders of the reference data (base maps, reference maps, icons) and of the app data, set by GisUtils.initStorageDirs. */
	public static String referenceDataPath, appDataPath;
	/**
	 * Map point of the last tap passed to identifyFeatures.
	 */
	public static Point gpsPointA;
	/**
	 * Holds whether the network location provider was enabled when startGpsTracking(int) last ran;
	 * onLocationChanged then also accepts fixes that match the last network location.
	 */
	public static Boolean geotagEnabled;
	public Boolean enabled;
	public Boolean ready;
    /**
     * With this false and the location display stopped, a tap in geometry edit digitizes a vertex;
     * otherwise the tap selects or inserts a vertex.
     */
    public static boolean locating = false;
    public static PictureMarkerSymbol pictureMarkerSymbol;


    public static void requestMapStateRefresh(S1ViewerActivity s1ViewerActivity) {
        // Same as refreshMapState: recomputes the toolbar from the streaming and averaging flags.
        refreshMapState(s1ViewerActivity);
    }

    // Handles submitting the feature being edited
    public static void onSubmitClicked(S1ViewerActivity activity) {
        try {
            activity.hideKeyboard();
            // The visibility is read after hideKeyboard, so any change it makes to the
            // form container is reflected, and before the submit or the confirmation dialog runs.
            activity.attributesVisible = activity.attributeContainer.getVisibility() == View.VISIBLE;
            // A table has no geometry to confirm, so the open form is saved at once, or the active
            // form refreshed, through disableStaticDbPoints.
            if (FeatureInfoManager.getInstance().geometryType == FeatureInfoManager.GeometryType.TABLE) {
                activity.disableStaticDbPoints();
            } else {
                //not a table: local feature layers ask for confirmation first
                if (FeatureInfoManager.getInstance().isLocalFeatureLayer()) {
                    //confirm save
                    MessageDialog.showConfirm(activity, "Submit Feature", "Are you sure you want to submit the feature?", new ConfirmClickListener(activity));
                } else {
                    // Features of other than local layers are saved without the confirmation
                    // prompt.
                    activity.disableStaticDbPoints();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Shows the coordinate system menu and checks the current selection
    public static void showCoordinateSystemMenu(S1ViewerActivity activity) {
        try {
            // The popup is anchored to the coordinate readout, locationText.
            PopupMenu popupMenu = new PopupMenu(activity, activity.locationText);
            popupMenu.getMenuInflater().inflate(R.menu.projections_popup, popupMenu.getMenu());

            // Items 3 and 4 get the UTM zone of the current position's X in their titles, but only
            // while the location display runs and has a position; otherwise they keep the titles
            // from the menu resource.
            if (locationDisplay.isStarted() && locationDisplay.getLocation().getPosition() != null) {
                String strMGRSCoords = GisUtils.getUtmZone(locationDisplay.getLocation().getPosition().getX());
                popupMenu.getMenu().getItem(3).setTitle("UTM NAD83 " + strMGRSCoords);
                popupMenu.getMenu().getItem(4).setTitle("UTM WGS84 " + strMGRSCoords);

            }
            // The listener applies the choice the user taps; the check marks set below only show
            // the current one.
            popupMenu.setOnMenuItemClickListener(new CoordinateSystemMenuListener(activity));
            popupMenu.show(); //display the menu

            // A null coordinateFormat makes this switch throw, and the catch below swallows it.
            // The menu is already showing by then, so it simply appears with no item checked. The
            // item indexes must follow the order of R.menu.projections_popup: GCS, GCSDDM, GCS83,
            // UTM, UTMWGS84, ORWAAlbers. An empty string counts as GCS.
            switch (coordinateFormat) {
                case "GCS":
                case "":
                    popupMenu.getMenu().getItem(0).setChecked(true);
                    break;
                case "GCSDDM":
                    popupMenu.getMenu().getItem(1).setChecked(true);
                    break;
                case "GCS83":
                    popupMenu.getMenu().getItem(2).setChecked(true);
                    break;
                case "UTM":
                    popupMenu.getMenu().getItem(3).setChecked(true);
                    break;
                case "UTMWGS84":
                    popupMenu.getMenu().getItem(4).setChecked(true);
                    break;
                case "ORWAAlbers":
                    popupMenu.getMenu().getItem(5).setChecked(true);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Lets the user switch between distance and area measuring
    public static void showMeasureModeMenu(S1ViewerActivity activity) {
        TextView mode = (TextView) activity.findViewById(R.id.txtModeInfo);
        String modeText = (String) mode.getText();
        // The menu opens only while the mode label reads "Distance Mode" or "Area Mode", case
        // ignored; any other label leaves the tap without a menu.
        if (modeText.equalsIgnoreCase("Distance Mode") || modeText.equalsIgnoreCase("Area Mode")) {
            PopupMenu popupMenu = new PopupMenu(activity, mode);
            // Items are added by title only, with no ids.
            popupMenu.getMenu().add("Distance");
            popupMenu.getMenu().add("Area");
            popupMenu.setOnMenuItemClickListener(new MeasureModeMenuListener(activity, mode));
            popupMenu.show();
        }
    }

    public static void acquireWakeLock() {
        // wakeLock is created in onCreate, so this must not run earlier. The timeout lets the lock
        // lapse after 3,600,000 ms even if releaseWakeLock is never reached.
        wakeLock.acquire(3600000L /*1 hour*/);
    }

    public static Context getAppContext() {
        // Valid only after onCreate has assigned contextRef; it returns the application context,
        // not the activity.
        return contextRef.get();
    }

    public static ProgressBar getProgressBar() {
        // This and the other view getters return the view saved by onCreate or
        // initViewsAndListeners through a WeakReference, so they give null once that view is gone.
        return progressBarRef.get();
    }

    public static ViewGroup getMainViewGroup() {
        return mainViewGroupRef.get();
    }

    public static ImageButton getSecondToolButton() {
        return secondToolButtonRef.get();
    }

    public static ImageButton getFourthToolButton() {
        return fourthToolButtonRef.get();
    }

    /**
     * Empty hook, called from the cancel listener of onProviderInstallFailed.
     */
    public static void doNothing(S1ViewerActivity s1ViewerActivity) {
    }

    public static ImageButton getFirstToolButton() {
        return firstToolButtonRef.get();
    }

    public static ImageButton getThirdToolButton() {
        return thirdToolButtonRef.get();
    }

    /** The GPS buttons that initViewsAndListeners looks up: internal GPS on and off, Bluetooth GPS on and off. */
    public static ImageButton getGpsRunningButton() {
        return gpsRunningButtonRef.get();
    }

    public static ImageButton getGpsOffButton() {
        return gpsOffButtonRef.get();
    }

    public static ImageButton getBluetoothGpsButton() {
        return bluetoothGpsButtonRef.get();
    }

    public static ImageButton getBluetoothGpsOffButton() {
        return bluetoothGpsOffButtonRef.get();
    }

    public static void showBufferFragment(S1ViewerActivity activity, boolean useFeatureGeometry) {
        // The flag goes unchanged to the BufferPointDialog constructor; the dialog is shown under
        // the tag "BufferPoint".
        new BufferPointDialog(useFeatureGeometry).show(activity.getSupportFragmentManager(), "BufferPoint");
    }

    /** Hides the layers of a map package that the saved visibility ("path,layer,on|off" entries) turns off. */
    public static void saveLayerVisibility(S1ViewerActivity activity, String visibility, List<Layer> layers) {
        for (Layer layer : layers) {
            // A plain substring test for ",name,off": with visibility "pkgA,Roads,off" a layer
            // named Roads is hidden. The path part is not compared, so an entry saved under
            // another path with the same layer name also hides it, and layers already hidden stay
            // hidden.
            if (visibility.contains("," + layer.getName() + ",off")) layer.setVisible(false);
        }
    }

    public static void showGeodatabaseCalculationDialog(String dbPath) {
        try {
            // The field is cleared before the dialog is built so restoreActivityState, which opens
            // this dialog whenever dbPath is set, does not open it again on the next resume; the
            // parameter still holds the path.
            S1ViewerActivity.dbPath = null;
            FragmentManager manager = activityRef.get().getSupportFragmentManager();
            MapCalculationDialog dialog = new MapCalculationDialog();
            Bundle args = new Bundle();
            args.putBoolean("FeaturelayerLocal", true);
            args.putString("DBPath", dbPath);
            dialog.setArguments(args);
            // Not cancelable, so the dialog only closes through its own buttons;
            // restoreActivityState's other pending dialogs use the same pattern.
            dialog.setCancelable(false);
            dialog.show(manager, "MapCalcGDB");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static RelativeLayout getProgressLayout() {
        return progressLayoutRef.get();
    }

    public static TextView getInfoText() {
        return infoTextRef.get();
    }

    // Starts collecting GPS positions to average into one vertex
    public static void startAveraging(S1ViewerActivity s1ViewerActivity) {
        getStatusText().setVisibility(View.VISIBLE);
        // The first status counts positions already in FeatureInfoManager.vertices against the
        // configured target, for example "0 of 5" for a fresh vertex.
        String waitingStatus = "Averaging GPS Positions " + FeatureInfoManager.getInstance().vertices.size() + " of " + AppOptions.getInstance().verticesAverage;
        getStatusText().setText(waitingStatus);
        s1ViewerActivity.averagingComplete = false;
        // averaging must be true before the first tick, because each AveragingTask tick drops
        // itself while the flag is false.
        s1ViewerActivity.averaging = true;

        // A fresh Timer is needed: resetTracking cancels the old one, and a cancelled Timer
        // rejects schedule calls.
        s1ViewerActivity.timer = new Timer();
        AveragingTask task = s1ViewerActivity.new AveragingTask();
        // The first tick runs after 1,500 ms and then every 1,000 ms, so 5 positions take at least
        // about 1.5 + 4 = 5.5 s; ticks without a map location add nothing.
        s1ViewerActivity.timer.schedule(task, 1500, 1000);
        // Re-applies the toolbar now that averaging is true.
        s1ViewerActivity.applyLocationSettings();
        acquireWakeLock();
    }

    public static TextView getMessageText() {
        return messageTextRef.get();
    }

    // Handles adding a new feature to the editLayer
    public static void showAddFeatureDialog(S1ViewerActivity s1ViewerActivity) {
        // Adding is refused while SyncUtility reports a sync in progress.
        if (!SyncUtility.syncInProgress) {
            new AddFeatureDialog().show(s1ViewerActivity.getSupportFragmentManager(), "AddFeatures");
        } else {
            Toast.makeText(s1ViewerActivity, "You cannot add a feature while you are syncing", Toast.LENGTH_SHORT).show();
        }
    }

    public static S1ViewerActivity getInstance() {
        return activityRef.get();
    }

    // Undoes the last geometry edit or removes the last collected position
    public static void undoLastPosition(S1ViewerActivity s1ViewerActivity) {
        // Two undo paths: in geometry edit the SketchTool history is stepped back, otherwise the
        // last point of the current FeatureInfoManager entry is removed.
        if (FormUtils.isGeometryEditMode()) {
            SketchTool tool = SketchTool.getInstance();
            MapView mv = mapView;

            // Undo needs at least two snapshots, so the first one (the original geometry added by
            // startGeometryEdit) always stays. With history [original, moved] the "moved" snapshot
            // is popped and the original vertices come back.
            if (tool.geometryHistory.size() > 1) {
                SketchTool.GeometrySnapshot map = tool.geometryHistory.get(tool.geometryHistory.size() - 1);
                tool.geometryHistory.remove(tool.geometryHistory.size() - 1);
                tool.vertices.clear();
                // attributeHistory is popped together with geometryHistory, so the two lists must
                // grow and shrink in step.
                tool.attributeHistory.remove(tool.attributeHistory.size() - 1);
                tool.attributes.clear();

                if (tool.geometryHistory.size() != 0) {
                    SketchTool.GeometrySnapshot gisPO = tool.geometryHistory.get(tool.geometryHistory.size() - 1);
                    tool.vertices.addAll(gisPO.vertices);
                    SketchTool.AttributeSnapshot map2 = tool.attributeHistory.get(tool.attributeHistory.size() - 1);
                    tool.attributes.addAll(map2.attributes);

                    // The selection flags and index come from the snapshot just removed, while
                    // vertices and attributes come from the one now on top.
                    tool.midpointSelected = map.midpointSelected;
                    tool.vertexSelected = map.vertexSelected;
                    tool.selectedIndex = map.selectedIndex;
                }

                // Redraws the restored sketch and reports the new vertex count, for example "One
                // edit undone 4 Total positions".
                tool.redraw(mv);
                getStatusText().setText(new StringBuilder().append("One edit undone ").append(tool.vertices.size()).append(" Total positions").toString());
            }

            // Forms refresh their derived fields and the toolbar is recomputed even when there was
            // nothing to undo.
            s1ViewerActivity.refreshFragmentDetails();
            s1ViewerActivity.applyLocationSettings();
        }
        else {
            // The current entry of FeatureInfoManager holds the points collected for the new
            // feature.
            app.data.session.FeatureInfo currentFeature = FeatureInfoManager.getInstance().getCurrent();

            //If we have a vertex to be removed
            if (currentFeature.points.size() > 0) {
                //remove the graphic
                currentFeature.points.remove(currentFeature.getLastPoint());
                // Rebuilds the overlay from the remaining points, so the removed vertex disappears
                // from the map.
                s1ViewerActivity.redrawGraphics();

                // While measuring only the graphic and the length or area text are recomputed; no
                // stats or form are touched.
                if (FeatureInfoManager.getInstance().isMeasuring()) {
                    resetMeasurement(s1ViewerActivity);
                } else {
                    // labels, lengths and areas hold one entry per position (setupStats adds
                    // them), so the last entry of each goes with the last point; they are only
                    // trimmed while a staticDBPoint form is open.
                    FeatureFormFragment featureForm = (FeatureFormFragment) s1ViewerActivity.getSupportFragmentManager().findFragmentByTag("staticDBPoint");

                    if (featureForm != null) {
                        try {
                            currentFeature.labels.remove(currentFeature.labels.size() - 1);
                            currentFeature.lengths.remove(currentFeature.lengths.size() - 1);
                            currentFeature.areas.remove(currentFeature.areas.size() - 1);
                        } catch (Exception ex) {
                            // An empty stats list throws here; the exception is printed and the
                            // form is still refreshed.
                            ex.printStackTrace();
                        }

                        s1ViewerActivity.refreshFragmentDetails();
                    }

                    // For example, "One position removed 3 Total positions" after going from four
                    // points to three.
                    String retVal = "One position removed " + currentFeature.points.size() + " Total positions";
                    getStatusText().setText(retVal);
                    s1ViewerActivity.applyLocationSettings();
                }
            }
        }

    }

    public static TextView getStatusText() {
        return statusTextRef.get();
    }

    // Handles cleaning up geometries from the map
    public static void cancelFeature(S1ViewerActivity s1ViewerActivity) {
        if (FeatureInfoManager.getInstance().isMeasuring()) {
            // Measuring ends with every trace cleared: edit mode, graphics, the length text, the
            // manager's entries and the sketch overlay.
            FeatureInfoManager featureInfoManager = FeatureInfoManager.getInstance();
            //indicate no edit mode
            featureInfoManager.editMode = FeatureInfoManager.EditMode.NONE;
            //clear all graphics
            GisUtils.clearGraphics();
            //reset text
            TextView mapLengthTextView = (TextView) s1ViewerActivity.findViewById(R.id.txtInfo);
            mapLengthTextView.setText("0.0");
            //clear feature info
            FeatureInfoManager.reset();
            sketchOverlay.getGraphics().clear();
            selectedVertexIndex = null;
            //update the view
            s1ViewerActivity.applyLocationSettings();
        } else {
            // Relate forms are closed one per call, Relate2 before Relate1; only when neither is
            // open is the feature itself cancelled.
            FeatureFormFragment relateForm1 = (FeatureFormFragment) s1ViewerActivity.getSupportFragmentManager().findFragmentByTag("staticDBPointRelate1");
            FeatureFormFragment relateForm2 = (FeatureFormFragment) s1ViewerActivity.getSupportFragmentManager().findFragmentByTag("staticDBPointRelate2");

            //close the topmost relate form first
            if (relateForm2 != null) {
                relateForm2.closeForm();
            } else if (relateForm1 != null) {
                relateForm1.closeForm();
            } else {
                // A geometry edit of an existing feature ends at once with no prompt; a new
                // feature asks first, and ClearMapListener does the clearing when confirmed.
                if (s1ViewerActivity.isEditingExistingFeature()) {
                    // Releases the collection wake lock before the sketch is dropped.
                    releaseWakeLock();

                    s1ViewerActivity.finishEditing();
                } else {
                    String funcMessage = "Are you sure you want to cancel this feature?";
                    MessageDialog.showConfirm(s1ViewerActivity, "Cancel Feature", funcMessage, new ClearMapListener(s1ViewerActivity));
                }
            }

        }
    }

    // Opens the preview of the selected geotag photo
    public static void previewSelectedGeotag() {
        // editState must be the geotag (kind 0) result, whose caption is the photo path.
        String imagePath = editState.caption;

        // Edit mode is cleared and the toolbar reset before the preview opens, so returning from
        // the preview shows the idle toolbar.
        FeatureInfoManager featureInfoManager = FeatureInfoManager.getInstance();
        //indicate no edit mode
        featureInfoManager.editMode = FeatureInfoManager.EditMode.NONE;
        EditToolbarController toolbar = new EditToolbarController(getInstance());
        toolbar.update(false, false);

        //check to see if the file exists, if it does not then the pic has been deleted
        File file = new File(imagePath);

        if (file.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            //only read the dimensions, without decoding the bitmap
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);

            //get the dimensions of the bitmap
            int imageHeight = options.outHeight;
            int imageWidth = options.outWidth;

            Intent intent = new Intent(activityRef.get(), PreviewHelper.class);
            intent.putExtra(GeotagFragment.ARG_PATH, imagePath);
            intent.putExtra(GeotagFragment.ARG_HIDE_BUTTONS, true);
            // Images over 2000 px in either dimension open in low quality: 4000 by 3000 gives
            // true, 1600 by 1200 gives false.
            if (imageWidth > 2000 || imageHeight > 2000)
                intent.putExtra(GeotagFragment.ARG_LOW_QUALITY, true);
            else
                intent.putExtra(GeotagFragment.ARG_LOW_QUALITY, false);

            getInstance().startActivity(intent);
        } else {
            Toast.makeText(contextRef.get(), "Geotag no longer exists", Toast.LENGTH_SHORT).show();
        }
        // Graphics are cleared on both paths, including when the photo file was missing.
        GisUtils.clearGraphics();
    }

    public static void openAttachmentForm(S1ViewerActivity s1ViewerActivity) {
        // AttachmentForm gets no extras here.
        s1ViewerActivity.startActivity(new Intent(s1ViewerActivity, AttachmentForm.class));
    }

    public static void releaseWakeLock() {
        // Releases only while held, so extra calls do nothing; wakeLock itself must already exist.
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    // Shows user prompt asking if they wish to save the vertex because the required number of averaged positions have not been reached.
    public static void confirmStoreVertex(S1ViewerActivity s1ViewerActivity) {
        // With no averaged position there is nothing to store, so no prompt appears.
        if (FeatureInfoManager.getInstance().vertices.size() >= 1) {
            MessageDialog.showConfirm(s1ViewerActivity, "Store Vertex", "The specified number of positions has not yet been reached. Selecting OK will save the vertex with this number of positions.", new AveragingDialogListener(s1ViewerActivity));
        }
    }

    public static void showOfflineBasemapCalculationDialog() {
        try {
            FragmentManager manager = activityRef.get().getSupportFragmentManager();
            MapCalculationDialog dialog = new MapCalculationDialog();
            Bundle args = new Bundle();
            args.putBoolean("OfflineAdded", true);
            // The pending path is copied into the arguments before the field is cleared, so the
            // dialog still gets it while restoreActivityState will not reopen it.
            args.putString("basemapLayerPath", basemapLayerPath);
            basemapLayerPath = null;
            dialog.setArguments(args);
            dialog.setCancelable(false);
            dialog.show(manager, "MapCalcML");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Starts geometry editing of the feature in {@link #editState}.
     */
    public static void startGeometryEdit(S1ViewerActivity s) {
        // Kind 2 is a tracklog; kind 1 is always edited as a point
        int kind = editState.kind;
        // Kind 0, a geotag photo, opens the photo preview instead of an edit.
        if (kind == 0) {
            previewSelectedGeotag();
            return;
        }
        if (kind == 2) {
            Toast.makeText(s, "You cannot edit a Tracklog", Toast.LENGTH_SHORT).show();
            return;
        }
        // GEOMETRY_EDIT is what isEditingExistingFeature checks, and it changes how cancelFeature
        // ends the edit.
        FeatureInfoManager.getInstance().editMode = FeatureInfoManager.EditMode.GEOMETRY_EDIT;

        if (editState.kind == 1) {
            SketchTool.getInstance().mode = SketchTool.SketchMode.POINT;
        } else {
            // Geodatabase features take the sketch mode from their table's geometry type; any
            // other type leaves the earlier mode in place.
            FeatureTable featureTable = editState.table;
            if (featureTable.getGeometryType() == GeometryType.POINT) {
                SketchTool.getInstance().mode = SketchTool.SketchMode.POINT;
            } else if (featureTable.getGeometryType() == GeometryType.POLYLINE) {
                SketchTool.getInstance().mode = SketchTool.SketchMode.POLYLINE;
            } else if (featureTable.getGeometryType() == GeometryType.POLYGON) {
                SketchTool.getInstance().mode = SketchTool.SketchMode.POLYGON;
            }
        }

        Geometry geometryNew = editState.feature.getGeometry();
        // A multipart geometry is drawn whole in featureOverlay further down instead of as an
        // editable sketch.
        boolean isMultipart = GisUtils.isMultiPart(geometryNew);
        SketchTool.getInstance().multipart = isMultipart;
        PointCollection vertices = GisUtils.geometryToPoints(editState.feature.getGeometry());
        SketchTool sketch = SketchTool.getInstance();
        // vertices ends as the collection converted from the geometry, while midpoints starts
        // empty in the same spatial reference.
        sketch.vertices = new PointCollection(vertices.getSpatialReference());
        sketch.midpoints = new PointCollection(vertices.getSpatialReference());
        sketch.vertices = vertices;
        // The first history snapshot is the untouched geometry with nothing selected;
        // undoLastPosition never removes it.
        sketch.geometryHistory.add(sketch.new GeometrySnapshot(vertices, false, false, 0));

        try {
            // A case-insensitive map lets configured field names match attribute keys whatever
            // their case, so "accuracy_m" finds "ACCURACY_M".
            Map<String, Object> attrs1 = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            attrs1.putAll(editState.feature.getAttributes());

            // autoPopulateFields maps a category (COORD_SRC, ACCURACY_M, Accuracy_FT,
            // ESRIGNSS_NUMSATS, compared without case) to the fields that hold it; for each
            // category the last field with a value wins.
            Map<String, List<LabeledView>> fieldMap = AppOptions.getInstance().autoPopulateFields;
            for (Map.Entry<String, List<LabeledView>> m : fieldMap.entrySet()) {
                for (LabeledView field : m.getValue()) {
                    Object attr1 = attrs1.get(field.text);
                    if (attr1 != null) {
                        if (m.getKey().equalsIgnoreCase("COORD_SRC")) {
                            sketch.coordinateSource = attr1.toString();
                        } else if (m.getKey().equalsIgnoreCase("ACCURACY_M")) {
                            // A value that does not parse jumps to the catch below and leaves
                            // sketch.attributes without per-vertex entries for this edit.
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
                // Feet to meters at 3.28084 feet per meter: 10 ft gives about 3.048 m.
                w = (sketch.accuracyFeet / 3.28084f);
            }

            // One attribute entry per vertex, all with the same accuracy, source and satellite
            // count, so attributes lines up index for index with vertices.
            for (Point it2 : sketch.vertices) {
                app.util2.FeatureInfo fi = new app.util2.FeatureInfo();
                fi.weight = w;
                fi.label = sketch.coordinateSource;
                fi.count = sketch.satelliteCount;
                sketch.attributes.add(fi);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // This attribute snapshot pairs with the first geometry snapshot added above.
        sketch.attributeHistory.add(sketch.new AttributeSnapshot(sketch.attributes));

        if (isMultipart) {
            featureOverlay.getGraphics().clear();
            // Drawn with the dashed line symbol whatever the geometry type.
            Graphic graphic = new Graphic(geometryNew, lineSymbol);
            featureOverlay.getGraphics().add(graphic);
        } else {
            SketchTool.getInstance().redraw(mapView);
        }

        getInfoText().setVisibility(View.VISIBLE);
        // For example "12 positions total" for a twelve-vertex line.
        String str = SketchTool.getInstance().getVertexCount() + " positions total";
        getInfoText().setText(str);

        // The form opens first, then the toolbar switches to edit mode and the selection highlight
        // is dropped.
        s.openAttributeForm();
        s.applyLocationSettings();
        GisUtils.clearAllSelections();
    }

    /**
     * Launches the MapCalculationDialog with "reference added" mode and clears {@link #featureName}.
     */
    public static void showReferenceDialog() {
        try {
            FragmentManager fm = activityRef.get().getSupportFragmentManager();
            MapCalculationDialog dialog = new MapCalculationDialog();
            Bundle b = new Bundle();
            b.putBoolean("RefAdded", true);
            // The pending path is read into the arguments before the field is cleared, so the
            // dialog opens once.
            b.putString("LocalRefPath", featureName);
            featureName = null;
            dialog.setArguments(b);
            dialog.setCancelable(false);

            dialog.show(fm, "MapCalcRef");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void confirmDeleteFeature(S1ViewerActivity c) {
        // The choice is logged before the prompt, so deletes the user then cancels are counted
        // too.
        AnalyticsHelper.logItemSelected("S1_DeleteFeature");

        MessageDialog.showConfirm(
            c,
            "Delete Feature",
            "Are you sure you want to delete this feature?",
            new DeleteConfirmListener(c));
    }

    public static void confirmCancelEdit(S1ViewerActivity c) {
        // ResetMapListener does the discarding when the user confirms.
        MessageDialog.showConfirm(
            c,
            "Warning",
            "Are you sure you want to cancel editing this feature? Any edits made will be discarded.",
            new ResetMapListener(c));
    }

    public static void updateSelection(S1ViewerActivity c) {
        // Saves the innermost open static point form, or refreshes the active survey form when
        // none is open.
        c.disableStaticDbPoints();
    }

    public static void updateLocationDisplay(S1ViewerActivity c) {
        // Rebuilds the current feature's graphics from its points.
        c.redrawGraphics();
    }

    public static void openVimeoShowcase(S1ViewerActivity c) {
        // With the video app installed the showcase opens in it; otherwise VimeoDialogListener
        // handles the install-or-browser choice.
        if (GisUtils.isAppInstalled("com.vimeo.android.videoapp")) {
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
        // Recomputes the toolbar from the streaming and averaging flags.
        c.applyLocationSettings();
    }

    public static void reloadMapData(S1ViewerActivity c) {
        // Stops any streaming or averaging and clears the averaged positions.
        c.resetTracking();
    }

    public static void clearStaticDbFragment(S1ViewerActivity c) {
        FeatureFormFragment catPoint = (FeatureFormFragment) c.getSupportFragmentManager().findFragmentByTag("staticDBPointNest");
        FeatureFormFragment basePoint = (FeatureFormFragment) c.getSupportFragmentManager().findFragmentByTag("staticDBPoint");
        // Only one form closes per call: the nested one when present, else the top one.
        if (catPoint != null) {
            catPoint.closeForm();
        } else if (basePoint != null) {
            basePoint.closeForm();
        }
    }

    public static boolean isS1Active(S1ViewerActivity c) {
        // True when closeTopPanel closed a survey form.
        return c.closeTopPanel();
    }

    public static void showOptionsMenu(S1ViewerActivity c) {
        final ImageButton btnS1Options = c.findViewById(R.id.btnS1Options);
        PopupMenu popup = new PopupMenu(c, btnS1Options);

        popup.getMenuInflater().inflate(R.menu.options_menu, popup.getMenu());

        final MenuBuilder menu = (MenuBuilder) popup.getMenu();
        menu.setOptionalIconsVisible(true);
        // Public users cannot sync; agency users see the download item titled "Download Data".
        if (AppOptions.getInstance().isPublicUser()) {
            menu.findItem(R.id.SyncData).setVisible(false);
        } else {
            menu.findItem(R.id.DownloadMaps).setTitle("Download Data");
        }

        // Any geodatabase whose path contains "_VersionTracking" shows the Sync and Submit item.
        boolean hasTrackingLog = false;
        for (Geodatabase g : geodatabases) {
            if (g.getPath().contains("_VersionTracking")) {
                hasTrackingLog = true;
                break;
            }
        }

        if (hasTrackingLog) {
            menu.findItem(R.id.SyncAndSubmit).setVisible(true);
        }

        // With no geodatabases the sync item is tinted through AppUtils.tintMenuItem rather than
        // hidden.
        if (geodatabases.size() <= 0) {
            AppUtils.tintMenuItem(menu.findItem(R.id.SyncData));
        }

        // One of abort, disconnect or connect is shown, by connection state, with connecting
        // checked first.
        if (bluetoothConnecting) {
            menu.findItem(R.id.AbortBluetooth).setVisible(true);
        } else if (bluetoothConnected) {
            menu.findItem(R.id.DisconnectBluetooth).setVisible(true);
        } else {
            menu.findItem(R.id.ConnectBluetooth).setVisible(true);
        }

        // These checks run in order and later ones override earlier ones: the Bluetooth-off button
        // being visible enables the group again even if an earlier check disabled it.
        if (getGpsRunningButton().getVisibility() == View.VISIBLE) {
            menu.setGroupEnabled(R.id.bluetoothGroup, false);
        }

        if (disconnecting) {
            AppUtils.tintMenuItem(menu.findItem(R.id.DisconnectBluetooth));
            menu.setGroupEnabled(R.id.bluetoothGroup, false);
        }

        if (getBluetoothGpsButton().getVisibility() == View.VISIBLE) {
            AppUtils.tintMenuItem(menu.findItem(R.id.DisconnectBluetooth));
            menu.setGroupEnabled(R.id.bluetoothGroup, false);
        }

        if (getBluetoothGpsOffButton().getVisibility() == View.VISIBLE) {
            menu.setGroupEnabled(R.id.bluetoothGroup, true);
        }

        // While connecting, with the status text showing the Bluetooth connection message, the
        // group is enabled again.
        if (getStatusText().getVisibility() == View.VISIBLE && getStatusText().getText().toString().contains("Bluetooth Connection") && bluetoothConnecting) {
            menu.setGroupEnabled(R.id.bluetoothGroup, true);
        }

        // The listener gets the built menu too, not only the clicked item.
        popup.setOnMenuItemClickListener(new MenuItemClickListener(c, menu));
        popup.show();
    }

    /**
     * Shows the area (polygons) or length (other shapes) of the selected graphic in the info text.
     */
    public final void updateInfoText() {
        try {
            Geometry g = null;
            // The graphic at selectedIndex is the one measured.
            if (graphicsOverlay.getGraphics().size() > 0) {
                g = graphicsOverlay.getGraphics().get(selectedIndex).getGeometry();
            }
            String text;
            // Polygons report area, anything else length; both texts are formatted by AppOptions
            // in its chosen units.
            if (FeatureInfoManager.getInstance().geometryType == FeatureInfoManager.GeometryType.POLYGON) {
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
        TreatmentFormFragment plantTreatFrag = (TreatmentFormFragment)getSupportFragmentManager().findFragmentByTag("Treatment");
        TreatmentFormFragment batchTreatFrag = (TreatmentFormFragment)getSupportFragmentManager().findFragmentByTag("TreatmentNest");
        InfestationFragment plantInfestFrag = (InfestationFragment)getSupportFragmentManager().findFragmentByTag("Infestation");
        InfestationFragment batchInfestFrag = (InfestationFragment)getSupportFragmentManager().findFragmentByTag("InfestationNest");
        SurveyFragment plantSurveyFrag = (SurveyFragment)getSupportFragmentManager().findFragmentByTag("Survey");
        SurveyFragment batchSurveyFrag = (SurveyFragment)getSupportFragmentManager().findFragmentByTag("SurveyNest");

        // Only one form is refreshed: nested forms before top-level ones, and within each level
        // treatment before infestation before survey.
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
        // Stops GPSService whoever started it; stopTrackLogService is the variant that spares a
        // running tracklog or collection.
        final Intent intent = new Intent(getApplicationContext(), GPSService.class);
        stopService(intent);
    }

    public void hideInfoPanel() {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.fadeout);
        // The fade-out is started before the panel is hidden; the navigation pin goes with the
        // overlay graphics.
        bottomPanel.startAnimation(anim);
        bottomPanel.setVisibility(View.GONE);
        graphicsOverlay.getGraphics().clear();
        // Leaving navigation releases the wake lock and lets stopTrackLogService stop GPSService
        // unless a tracklog or collection still needs it.
        releaseWakeLock();
        stopTrackLogService();
    }

    public final void removeTestGpsProvider() {
        try {
            // Removes a mock GPS provider left by an earlier Bluetooth session; the platform
            // throws when none exists or the app may not remove it, and that is printed and
            // ignored.
            locationManager.removeTestProvider(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void restoreActivityState() {
        // Resumes the map view that onPause may have paused.
        mapView.resume();
        final String Credentials_filename = getResources().getString(R.string.credentials_filename);

        final TextView publicOrPrivateView = (findViewById(R.id.txtPublicMode));
        // Only agency users restore saved credentials, and only when no OAuth credential is held
        // and the credentials file exists.
        if (!AppOptions.getInstance().isPublicUser()) {
            publicOrPrivateView.setVisibility(View.GONE);
            if (oAuthCredential == null) {
                // Check if token file exists
                if (contextRef.get().getFileStreamPath(Credentials_filename).exists()) {
                    try {
                        // Load the saved credential json
                        String challengeResponse = String.valueOf(EncryptedObjectStore.loadObject(getApplicationContext(), Credentials_filename));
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

        gpsEnabledFlag = true;

        // Work requested by other screens while the map was away is picked up here; each dialog
        // clears its own field so it opens once.
        if (basemapLayerPath != null) {
            showOfflineBasemapCalculationDialog();
        }

        if (featureName != null) {
            showReferenceDialog();
        }

        if (dbPath != null) {
            // A non-empty sync status takes priority: the warning is shown and the geodatabase
            // dialog is not opened on this resume.
            if (SyncUtility.statusText != null && !SyncUtility.statusText.isEmpty()) {
                MessageDialog.showSimpleDialog(activityRef.get(), "Warning", SyncUtility.statusText, new SyncResetListener(this));
            } else {
                showGeodatabaseCalculationDialog(dbPath);
            }
        }

        // The spinner is shown again for a sync that is still running.
        if (SyncUtility.syncInProgress) {
            getProgressBar().setVisibility(View.VISIBLE);
        }

        if (dataCollecting) {
            BasemapManager.getInstance().showControls();
            getMessageText().setText("P");
        }

        // While streaming, the sketch is redrawn and the count restored, for example 3 sketch
        // vertices plus 5 points gives "Streaming GPS Positions 8 Total".
        if (hasTrackLog) {
            updateSketchGraphic(null, true, false);
            int pointCount = FeatureInfoManager.getInstance().getCurrent().points.size();
            String streamPoints = "Streaming GPS Positions " + (SketchTool.getInstance().getVertexCount() + pointCount) + " Total";
            getInfoText().setText(streamPoints);
        }

        if (controller == null) {
            controller = new MessageDialog(this);
            final SharedPreferences sPref = getInstance().getSharedPreferences("S1Prefs", MODE_PRIVATE);
            boolean newUser = sPref.getBoolean("user_first_time", true);
            // A first-time user never needs the upgrade notice, so the flag is stored as false
            // right away.
            if (newUser) {
                sPref.getBoolean("upgrade_4x", true);
                final SharedPreferences.Editor sPrefEdit = sPref.edit();
                sPrefEdit.putBoolean("upgrade_4x", false);
                sPrefEdit.apply();
                sPrefEdit.commit();
            } else {
                // An existing user sees the restart prompt until UpgradeRestartListener clears the
                // flag; a flag never written reads as true.
                boolean upgrade = sPref.getBoolean("upgrade_4x", true);
                if (upgrade) {
                    MessageDialog.showSimpleDialog(
                        getInstance(),
                        "S1 Update Requires Restart!",
                        "S1 has been updated and must restart.  If you were logged in with version 4.X you will have to login again.  Note that S1WayPoints and Tracklogs collected in 4.X and older versions of S1 Mobile Mapper are not supported in 5.0 and newer.  You will need to manually copy these files off of device and import in either ArcGIS Pro or ArcMap.",
                        new UpgradeRestartListener(this, sPref));
                }
            }
        }
    }

    public final void initMapListeners() {
        // After each viewpoint change, the view is checked against the full extent of the first
        // base layer.
        mapView.addViewpointChangedListener(event -> {
            try {
                String mapViewEvent = event.getSource().toString();
                Viewpoint viewpoint = mapView.getCurrentViewpoint(Viewpoint.Type.BOUNDING_GEOMETRY);
                // Only events whose source text names the MapView class and contains "ID" are
                // handled.
                if (mapViewEvent.contains("ID") && mapViewEvent.contains("arcgisruntime.mapping.view.MapView")) {
                    Geometry extent = viewpoint.getTargetGeometry();
                    LinearUnit linearUnit = new LinearUnit(LinearUnitId.MILES);
                    if (extent != null) {
                        // The view is grown by half a mile geodesically; if even the grown area
                        // misses the basemap's extent the view jumps back to that extent, so the
                        // user cannot pan wholly off the basemap.
                        Geometry bufferGeometry = GeometryEngine.bufferGeodetic(extent, 0.5, linearUnit, Double.NaN, GeodeticCurveType.GEODESIC);
                        if (!GeometryEngine.intersects(bufferGeometry, arcGISMap.getBasemap().getBaseLayers().get(0).getFullExtent())) {
                            mapView.setViewpointGeometryAsync(arcGISMap.getBasemap().getBaseLayers().get(0).getFullExtent());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        locationDisplay.addAutoPanModeChangedListener(new LocationDisplay.AutoPanModeChangedListener() {
            @Override
            public void onAutoPanModeChanged(LocationDisplay.AutoPanModeChangedEvent event) {
                LocationDisplay.AutoPanMode mode = event.getAutoPanMode();

                // Set the UI button's icon according to the auto pan mode.
                if (mode == LocationDisplay.AutoPanMode.RECENTER) {
                    // RECENTER shows the tracking icon and OFF the pan-off icon;
                    // GisUtils.isDownloadRunning picks which GPS button receives it. Other pan
                    // modes leave the icons alone.
                    if (GisUtils.isDownloadRunning()) {
                        BitmapDrawable d = (BitmapDrawable) getDrawable(R.drawable.bluetoothgps);
                        getBluetoothGpsButton().setImageDrawable(d);
                    } else {
                        BitmapDrawable d = (BitmapDrawable) getDrawable(R.drawable.gpson);
                        getGpsRunningButton().setImageDrawable(d);
                    }
                } else if (mode == LocationDisplay.AutoPanMode.OFF) {
                    if (GisUtils.isDownloadRunning()) {
                        BitmapDrawable d = (BitmapDrawable) getDrawable(R.drawable.bluetoothgpson_panoff);
                        getBluetoothGpsButton().setImageDrawable(d);
                    } else {
                        BitmapDrawable d = (BitmapDrawable) getDrawable(R.drawable.gpson_panoff);
                        getGpsRunningButton().setImageDrawable(d);
                    }
                }
            }
        });

        /** Overrides the default ESRI compass and sets an custom image view */
        mapView.addMapRotationChangedListener(new MapRotationChangedListener() {
            @Override
            public void mapRotationChanged(MapRotationChangedEvent event) {
                // The arrow turns opposite to the map: a map rotated 30 degrees gives the arrow
                // -30, so it keeps pointing north.
                float rotation = (float) mapView.getMapRotation();
                imageView.setRotation(-rotation);
            }
        });

        /** A long press event to lock and unlock map rotation **/
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // String.valueOf of a missing tag is "null", so the first long press on an
                // untagged arrow locks rotation.
                if ("locked".equalsIgnoreCase(String.valueOf(imageView.getTag()))) {
                    Drawable bm1 = getDrawable(R.drawable.round_navigation_black_24dp);
                    imageView.setImageDrawable(bm1);
                    imageView.setTag("unlocked");

                } else {
                    Drawable bm1 = getDrawable(R.drawable.baseline_lock_black_24dp);
                    imageView.setImageDrawable(bm1);
                    imageView.setTag("locked");
                    // Locking resets both the arrow and the map to 0 degrees;
                    // MapTouchListener.onRotate then refuses rotation gestures.
                    imageView.setRotation(0);
                    mapView.setViewpointRotationAsync(0);

                }
                // Returning false leaves the event unconsumed, so the shared ToolbarClickListener
                // on imageView also gets the click.
                return false;
            }
        });

        arcGISMap.loadAsync();
        // once the map is loaded, load each geodatabase feature table of the operational layers
        arcGISMap.addDoneLoadingListener(new Runnable() {
            @Override
            public void run() {
                // Zooming in stops at scale 1:70.
                arcGISMap.setMaxScale(70);
                // Only for a mobile map package: each geodatabase-backed feature table is loaded
                // and LayerVisibilityRunnable runs for it once loaded.
                if (GisUtils.hasMobileMapPackage(AppOptions.getInstance().activeDbPath)) {
                    try {
                        for (Layer layer : arcGISMap.getOperationalLayers()) {
                            if (layer instanceof FeatureLayer) {
                                layer.getName();
                                FeatureLayer featureLayer = (FeatureLayer) layer;
                                FeatureTable featureTable = featureLayer.getFeatureTable();
                                if (featureTable instanceof GeodatabaseFeatureTable) {
                                    GeodatabaseFeatureTable geodatabaseTable = (GeodatabaseFeatureTable) featureTable;
                                    geodatabaseTable.loadAsync();
                                    geodatabaseTable.addDoneLoadingListener(new LayerVisibilityRunnable(S1ViewerActivity.this, featureTable, featureLayer, geodatabaseTable));
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**Place the navigation pin and show the bottom panel and the compass.*/
    public final void startNavigation() {
        AnalyticsHelper.logItemSelected("S1_NavigateTo");

        // A fresh target: earlier graphics and selections go before the pin is placed.
        graphicsOverlay.getGraphics().clear();
        GisUtils.clearAllSelections();

        setSelectionMode(false);

        try {
            // get blocks until the symbol is created; AddGraphicRunnable adds the pin once the
            // symbol has loaded.
            ListenableFuture<PictureMarkerSymbol> pinStarFuture = PictureMarkerSymbol.createAsync((BitmapDrawable) getResources().getDrawable(R.drawable.map_pin, null));
            PictureMarkerSymbol pinStarSymbol = pinStarFuture.get();
            pinStarSymbol.loadAsync();

            pinStarSymbol.addDoneLoadingListener(new AddGraphicRunnable(this, pinStarSymbol));
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        // Fills the bearing and distance right away instead of waiting for the next fix.
        updateNavigationInfo();

        FeatureInfoManager mgr = FeatureInfoManager.getInstance();
        // Turn-by-turn is hidden while in selection mode.
        if (mgr.editMode == FeatureInfoManager.EditMode.SELECTION) {
            ImageButton btnTBT = (ImageButton) findViewById(R.id.btnNavigateTBT);
            btnTBT.setVisibility(View.GONE);
        }

        Animation bottomUp = AnimationUtils.loadAnimation(activityRef.get(), R.anim.fadein);
        bottomPanel.setVisibility(View.VISIBLE);
        bottomPanel.startAnimation(bottomUp);
        // Tapping the panel opens the full compass with details; it needs the declination, so
        // nothing opens before the first fix.
        bottomPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (geomagneticField != null) {
                    float decl = geomagneticField.getDeclination();
                    CompassFragment frag = new CompassFragment();
                    Bundle bundle = new Bundle();
                    bundle.putFloat("declination", decl);
                    frag.setArguments(bundle);
                    frag.showDetails = true;
                    frag.show(getSupportFragmentManager(), "Compass");
                }
            }
        });

        // The embedded compass shows no details; like the dialog, it only appears once
        // geomagneticField exists.
        if (geomagneticField != null) {
            float decl = geomagneticField.getDeclination();
            CompassFragment frag = new CompassFragment();
            Bundle bundle = new Bundle();
            bundle.putFloat("declination", decl);
            frag.setArguments(bundle);
            frag.showDetails = false;
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.compassFragmentLayout, frag, "Compass");
            // commitAllowingStateLoss lets this run even after the activity state has been saved.
            transaction.commitAllowingStateLoss();
        }
    }

    /** Uses an envelope to zoom in and out of map extent boundaries */
    public final void zoomToExtent() {
        if (geometry != null && fullExtent != null) {
            // The view overlaps fullExtent: the area of the saved view envelope is compared with
            // the area of fullExtent's corners; a larger view zooms to fullExtent, otherwise the
            // saved view is restored.
            if (GeometryEngine.intersects(geometry, fullExtent)) {
                PointCollection polygonBuilder = new PointCollection(mapView.getSpatialReference());
                // upper right corner
                polygonBuilder.add(fullExtent.getXMax(), fullExtent.getYMax());
                // upper left corner
                polygonBuilder.add(fullExtent.getXMin(), fullExtent.getYMax());
                // lower left corner
                polygonBuilder.add(fullExtent.getXMin(), fullExtent.getYMin());
                // lower right corner
                polygonBuilder.add(fullExtent.getXMax(), fullExtent.getYMin());
                Polygon newEnv = new Polygon(polygonBuilder);
                Double env1Area = GeometryEngine.area(extent);
                Double env2Area = GeometryEngine.area(newEnv);
                if (env1Area > env2Area) {
                    mapView.setViewpointGeometryAsync(fullExtent);
                } else {
                    mapView.setViewpointGeometryAsync(geometry);
                }
            } else {
                // A view entirely outside fullExtent is sent to fullExtent.
                mapView.setViewpointGeometryAsync(fullExtent);
            }
        }
    }

    /**Set up the library to look for updated location information.*/
    public final void initLocationListeners() {
        // On Android N and later this listener is built but not registered; the older branch below
        // builds and registers its own.
        gpsStatusListener = new GpsStatus.Listener() {
            public void onGpsStatusChanged(int event) {
                switch (event) {
                    case GpsStatus.GPS_EVENT_STOPPED:
                        hasFix = false;
                        break;
                    case GpsStatus.GPS_EVENT_FIRST_FIX:
                        hasFix = true;
                        break;
                }
            }
        };

        try {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                nmeaListener = new OnNmeaMessageListener() {
                    @Override
                    public void onNmeaMessage(String message, long timestamp) {
                        // Field 6 of a GGA sentence (index 6 after splitting on commas) is the
                        // NMEA fix quality. For "$GPGGA,120000,4500.000,N,12000.000,W,2,09,..." it
                        // is "2", shown as DGPS; codes outside 0 to 8 give UNKNOWN.
                        if (message.contains("GGA")) {
                            // save each part of the message
                            String[] gga = message.split(",");
                            switch (gga[6]) {
                                case "0":
                                    locationStatusText = "No Fix";
                                    break;
                                case "1":
                                    locationStatusText = "GPS";
                                    break;
                                case "2":
                                    locationStatusText = "DGPS";
                                    break;
                                case "3":
                                    locationStatusText = "PPS";
                                    break;
                                case "4":
                                    locationStatusText = "RTK";
                                    break;
                                case "5":
                                    locationStatusText = "FRTK";
                                    break;
                                case "6":
                                    locationStatusText = "EDR";
                                    break;
                                case "7":
                                    locationStatusText = "MIM";
                                    break;
                                case "8":
                                    locationStatusText = "SIM";
                                    break;
                                default:
                                    locationStatusText = "UNKNOWN";
                                    break;
                            }
                        } // end if
                    }
                };
                // This listener and the GNSS callback below need locationManager to be set
                // already.
                locationManager.addNmeaListener(nmeaListener);

                gnssCallback = new GnssStatus.Callback() {
                    @Override
                    public void onSatelliteStatusChanged(GnssStatus status) {
                        super.onSatelliteStatusChanged(status);
                        // Counts satellites used in the fix: 7 used out of 12 visible gives
                        // fixQuality 7, and four or more set hasFix; this callback never clears
                        // it.
                        int counter = 0;
                        for (int n = 0; n < status.getSatelliteCount(); n++) {
                            if (status.usedInFix(n)) {
                                counter++;
                            }
                        }
                        fixQuality = counter;
                        if (counter >= 4) {
                            hasFix = true;
                        }
                        // Until a GGA sentence has labelled the fix, any satellite in use labels
                        // it "GPS".
                        if (locationStatusText.equals("") && counter > 0) {
                            locationStatusText = "GPS";
                        }
                    }
                };
                locationManager.registerGnssStatusCallback(gnssCallback);
            }
            else {
                try {
                    gpsStatusListener = new GpsStatus.Listener() {
                        public void onGpsStatusChanged(int event) {
                            switch (event) {
                                case GpsStatus.GPS_EVENT_STOPPED:
                                    hasFix = false;
                                    break;
                                case GpsStatus.GPS_EVENT_FIRST_FIX:
                                    hasFix = true;
                                    break;
                            }
                        }
                    };
                    if (locationManager == null) {
                        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
                    }
                    // Below Android N the GPS status events set and clear hasFix.
                    locationManager.addGpsStatusListener(gpsStatusListener);
                    // Register the legacy NMEA listener through reflection
                    java.lang.reflect.Method method = LocationManager.class.getMethod("addNmeaListener", GpsStatus.NmeaListener.class);
                    legacyNmeaListener = new GpsStatus.NmeaListener() {
                        @Override
                        public void onNmeaReceived(long timestamp, String s) {
                            if (s.contains("GGA")) {
                                // save each part of the message
                                String[] gga = s.split(",");
                                switch (gga[6]) {
                                    case "0":
                                        locationStatusText = "No Fix";
                                        break;
                                    case "1":
                                        locationStatusText = "GPS";
                                        break;
                                    case "2":
                                        locationStatusText = "DGPS";
                                        break;
                                    case "3":
                                        locationStatusText = "PPS";
                                        break;
                                    case "4":
                                        locationStatusText = "RTK";
                                        break;
                                    case "5":
                                        locationStatusText = "FRTK";
                                        break;
                                    case "6":
                                        locationStatusText = "EDR";
                                        break;
                                    case "7":
                                        locationStatusText = "MIM";
                                        break;
                                    case "8":
                                        locationStatusText = "SIM";
                                        break;
                                    default:
                                        locationStatusText = "UNKNOWN";
                                        break;
                                }
                            } // end if
                        }
                    };
                    // Any failure here, including a missing method, is printed and leaves the fix
                    // label to the GNSS callback.
                    method.invoke(locationManager, legacyNmeaListener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (SecurityException ex) {
            ex.printStackTrace();
        }

        try {
            locationChangedListener = new LocationDisplay.LocationChangedListener() {
                @Override
                public void onLocationChanged(LocationDisplay.LocationChangedEvent locationChangedEvent) {
                    try {
                        if (locationChangedEvent.getLocation().getPosition() != null) {
                            double latitude = locationChangedEvent.getLocation().getPosition().getY();
                            double longitude = locationChangedEvent.getLocation().getPosition().getX();

                            // A position is shown only when the location manager confirms it.
                            // Without a Bluetooth receiver it must equal the last GPS fix exactly,
                            // or, when network location was on or there is no GPS fix, match the
                            // last network fix in latitude or longitude.
                            lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                            if (!bluetoothConnected) {
                                if (lastLocation != null) {
                                    if (lastLocation.getLatitude() == latitude && lastLocation.getLongitude() == longitude) {
                                        updateLocationFix(S1ViewerActivity.this, latitude, longitude);
                                    } else if (geotagEnabled) {
                                        Location networkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                                        if (networkLocation.getLatitude() == latitude || networkLocation.getLongitude() == longitude) {
                                            lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                                            updateLocationFix(S1ViewerActivity.this, latitude, longitude);
                                        }
                                    } // end if networkEnabled
                                } else { // end if lastLocation
                                    Location networkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                                    if (networkLocation.getLatitude() == latitude || networkLocation.getLongitude() == longitude) {
                                        lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                                        updateLocationFix(S1ViewerActivity.this, latitude, longitude);
                                    }
                                }
                            } else { // end if bluetoothConnected
                                // A connected Bluetooth receiver's positions are shown as they
                                // come.
                                updateLocationFix(S1ViewerActivity.this, latitude, longitude);
                            }
                        }
                    } // end try
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                } // end locationChanged
            };
            locationDisplay.addLocationChangedListener(locationChangedListener);
        } // end try
        catch (SecurityException e) {
            e.printStackTrace();
        }

        // if the build version is at least Oreo SDK level
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                // On O and later this callback replaces the one assigned above in gnssCallback; it
                // updates fixQuality and the label but does not set hasFix.
                gnssCallback = new GnssStatus.Callback() {
                    @Override
                    public void onSatelliteStatusChanged(GnssStatus status) {
                        super.onSatelliteStatusChanged(status);
                        int counter = 0;
                        for (int n = 0; n < status.getSatelliteCount(); n++) {
                            if (status.usedInFix(n)) {
                                counter++;
                            }
                        }
                        fixQuality = counter;
                        if (locationStatusText.equals("") && counter > 0) {
                            locationStatusText = "GPS";
                        }
                    }
                };
                locationManager.registerGnssStatusCallback(gnssCallback);
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
    }

    public final void showPendingNotifications() {
        try {
            String notification = "";

            // Builds one message: the text for all users plus the text for the user's type (BLM,
            // USFS or public, first match only), joined by a blank line. Only the type text gives
            // "\n\nB".
            if (getIntent().hasExtra("AllNotification")) {
                notification = getIntent().getStringExtra("AllNotification");
                // Extras are removed after reading so a later call, or the same intent seen again,
                // does not show them twice.
                getIntent().removeExtra("AllNotification");
            }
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
            // Nothing is shown when both texts are missing.
            if (!"".equalsIgnoreCase(notification)) {
                MessageDialog.showSimpleDialog(activityRef.get(), "S1 Notification", notification, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void navigateToDestination() {
        AnalyticsHelper.logItemSelected("S1_NavigateToDriving");
        // Projected to WKID 4326 so Y and X can be written into the geo URI as latitude and
        // longitude.
        Point pointLatLong = (Point) GeometryEngine.project(destinationPoint, SpatialReference.create(4326));
        String name = "S1 Nav. Target";
        Uri uri = Uri.parse(String.format(Locale.ENGLISH, "geo:0,0?q=") + Uri.encode(String.format(Locale.ENGLISH, "%s@%f,%f",
                name, pointLatLong.getY(), pointLatLong.getX()), "UTF-8"));
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK is required because the activity is started from the application context.
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        S1ViewerActivity.getAppContext().startActivity(it);
    }

    public final void startSyncService() {
        Intent service = new Intent(S1ViewerActivity
                .getAppContext(), SyncUtility.class);
        // The extra tells SyncUtility which task to run.
        service.putExtra("taskToRun", "initiateSyncBackgroundTask");
        S1ViewerActivity.getInstance().startService(service);
        try {
            // The bind uses flags 0, so it does not create the service; it only attaches to the
            // one just started, and the empty connection ignores the callbacks.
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
        // Only tablets show the form beside the map: on phones the container is hidden whatever
        // attributesVisible says.
        if (getResources().getBoolean(R.bool.isTablet) && attributesVisible) {
            attributeContainer.setVisibility(View.VISIBLE);
            btnEditAttributes.setBackgroundColor(ThemeUtils.getPagerBackColor());
        } else {
            attributeContainer.setVisibility(View.GONE);
            btnEditAttributes.setBackground(null);
        }
    }

    public final void applyLocationSettings() {
        // The central toolbar refresh: streaming and averaging flags go to
        // EditToolbarController.applyMode.
        locationHelper.applyMode(hasTrackLog, averaging);
    }

    public void startGpsTracking() {
        try {
            // Bluetooth start: the info bar and the Bluetooth GPS button are shown, the other GPS
            // buttons hidden.
            getMainViewGroup().setVisibility(View.VISIBLE);
            getGpsOffButton().setVisibility(View.GONE);
            getBluetoothGpsButton().setVisibility(View.VISIBLE);
            bluetoothConnecting = false;
            getBluetoothGpsButton().setEnabled(true);
            getProgressLayout().setVisibility(View.GONE);
            getBluetoothGpsOffButton().setVisibility(View.GONE);
            getGpsRunningButton().setVisibility(View.GONE);
            // The location display shows accuracy and a course symbol while moving, and auto-pan
            // recenters on the position.
            locationDisplay.setShowAccuracy(true);
            locationDisplay.setUseCourseSymbolOnMovement(true);
            GisUtils.setRecenterAutoPan();
            locationDisplay.startAsync();
            trackingEnabled = true;
            // Marks the receiver connected, so onLocationChanged takes its positions without
            // checking them.
            bluetoothConnected = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void redrawGraphics() {
        PointCollection pointCollection = FeatureInfoManager.getInstance().getCurrent().points;
        Geometry geometry2 = FeatureInfoManager.getInstance().getCurrent().geometry;
        FeatureInfoManager.GeometryType geometryType = FeatureInfoManager.getInstance().geometryType;
        graphicsOverlay.getGraphics().clear();
        // extentOverlay2 keeps its graphics while the current feature is closed.
        if (!FeatureInfoManager.getInstance().closed) {
            extentOverlay2.getGraphics().clear();
        }
        // A multipart geometry is drawn whole with the dashed line symbol instead of from points.
        if (geometry2 != null && GisUtils.isMultiPart(geometry2)) {
            graphicsOverlay.getGraphics().clear();
            Graphic graphic = new Graphic(geometry2, lineSymbol);
            graphicsOverlay.getGraphics().add(graphic);
        } else if (pointCollection.size() > 0) {
            // Vertex markers go in first and the shape after them; a point feature shows only its
            // last point, in blue.
            addVertexMarkers(true, geometryType, pointCollection);
            if (geometryType == FeatureInfoManager.GeometryType.POINT) {
                Point point = pointCollection.get(pointCollection.size() - 1);
                Graphic graphic = new Graphic(point, markerSymbolBlue);
                graphicsOverlay.getGraphics().add(graphic);
            } else if (geometryType == FeatureInfoManager.GeometryType.POLYLINE) {
                // For points [a, b, c] this gives three vertex markers and a dashed line a-b-c.
                Polyline polyline = new Polyline(pointCollection);
                Graphic graphic = new Graphic(polyline, lineSymbol);
                graphicsOverlay.getGraphics().add(graphic);
            } else if (geometryType == FeatureInfoManager.GeometryType.POLYGON) {
                Polygon polygon = new Polygon(pointCollection);
                Graphic graphic = new Graphic(polygon, fillSymbol);
                graphicsOverlay.getGraphics().add(graphic);

            }
        }
    }

    @Override
    public void onTrackingStarted() {
        // The timeout lets the lock lapse on its own if onTrackingStopped is never reached.
        // 60 * 60 * 1000 = 3,600,000 ms. wakeLock2 starts as null, so it must be assigned before
        // this runs.
        wakeLock2.acquire(60 * 60 * 1000L /*60 minutes*/);
        // No action is set on the service intent.
        startGpsService((String) null);
    }

    @Override
    public void initViewsAndListeners() {
        try {

            // All map gestures go through MapTouchListener.
            mapView.setOnTouchListener(new MapTouchListener(this, mapView));
            toolbarButton = findViewById(R.id.btnSaveFeature);

            // The display's data source is the device's location; disconnectBluetooth installs a
            // fresh one the same way.
            locationDisplay = mapView.getLocationDisplay();
            AndroidLocationDataSource dataSource = new AndroidLocationDataSource(this);
            locationDisplay.setLocationDataSource(dataSource);

            // pager
            this.viewPager = findViewById(R.id.pager_main);
            // The pager shows featureStates through this adapter; PageChangeListener follows page
            // changes.
            this.pagerAdapter = new MapPagerAdapter(getSupportFragmentManager());
            this.viewPager.setAdapter(pagerAdapter);
            ViewPager viewx = this.viewPager;
            PageChangeListener pageChangeListener = new PageChangeListener(this);
            // add the page listener straight to the pager's listener list
            viewx.addOnPageChangeListener(pageChangeListener);
            // Starts with selection mode off, so the idle toolbar shows.
            this.setSelectionMode(false);
            // Without a mobile map package the map's listeners are set up here.
            if (!GisUtils.hasMobileMapPackage(AppOptions.getInstance().activeDbPath)) {
                this.initMapListeners();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These are set after the try block, so they exist even if the map setup above threw; the
        // GPS button getters rely on them.
        bluetoothGpsButtonRef = new WeakReference<>(findViewById(R.id.btnBluetoothGPS));
        bluetoothGpsOffButtonRef = new WeakReference<>(findViewById(R.id.btnBluetoothGPSOff));
        //  toolbar
        gpsRunningButtonRef = new WeakReference<>(findViewById(R.id.btnGPSRunning));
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
        // This button is looked up inside the navigation panel.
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

        getBluetoothGpsButton().setOnLongClickListener(new ViewerLongClickListener(this));
        getGpsRunningButton().setOnLongClickListener(new RecenterLongClickListener(this));

        // One shared listener instance serves every view in the list.
        ToolbarClickListener toolbarClickListener = new ToolbarClickListener(this);
        View[] clickableViews = {
                getBluetoothGpsButton(), getBluetoothGpsOffButton(), getGpsRunningButton(), getGpsOffButton(), btnS1Options,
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
        // Save and cancel get a touch listener as well as the click listener.
        toolbarButton.setOnTouchListener(new ButtonTouchListener(this));
        btnCancelFeature.setOnTouchListener(new ButtonTouchListener(this));

        // The toolbar is set before the location listeners are added.
        applyLocationSettings();
        initLocationListeners();

        // Below Android M the manager is fetched here; on M and later startGpsTracking and
        // startGpsAcquisition fetch it when still null.
        if (locationManager == null && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            initLocationManager();
        }
    }

    @Override
    public void onTrackingStopped() {
        // Releases only while held, then lets stopTrackLogService stop GPSService unless streaming
        // or averaging still needs it.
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

            // A two-point line from the current map location to the target, used both for the
            // distance text and the distance value.
            PointCollection pointCollection = new PointCollection(GisUtils.webMercator);

            pointCollection.add(currentLocation);
            pointCollection.add(destinationPoint);
            Polyline polyline = new Polyline(pointCollection);
            navInfoText = AppOptions.getInstance().getLengthText(polyline);
            distance = AppOptions.getInstance().getLength(polyline);
            double bearing = GisUtils.getBearing(currentLocation, destinationPoint);
            // At or inside navigationAlertDistance a toast and a 500 ms vibration fire;
            // updateLocationFix calls this on each fix while the panel is open, so the alert
            // repeats.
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
            // For example "Azimuth: 47.5 °" with the label from R.string.azimuth.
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
        // Code 10 refreshes the length or area text after a successful return while measuring.
        if (requestCode == 10) {
            if (resultCode == RESULT_OK) {
                if (FeatureInfoManager.getInstance().isMeasuring()) {
                    updateInfoText();
                }

            }
        } else if (requestCode == 9876) {
            // Code 9876 starts tracking in the mode that skips the location settings prompt.
            startGpsTracking(requestCode);
        } else if (requestCode == 2486 && resultCode == RESULT_OK) {
            // Code 2486 returns a point as JSON under "offsetPoint"; it is added to the sketch as
            // a new vertex with markers.
            String pointJson = data.getStringExtra("offsetPoint");
            Point resultPoint = (Point) Geometry.fromJson(pointJson);
            updateSketchGraphic(resultPoint, true, true);
        }
        // This is checked outside the chain above. Code 1 is the return from the Google Play
        // services dialog of onProviderInstallFailed, so onPostResume retries the install.
        if (requestCode == 1) {
            providerInstallPending = true;
        }
    }

    @Override
    public void onBackPressed() {

        // Back is handled in this order: close the info panel, then pop the framework back stack,
        // then refuse to close while editing, downloading or syncing, then step back through getSupportFragmentManager(),
        // and only then stop GPS and finish.
        if (bottomPanel.getVisibility() == View.VISIBLE) {
            hideInfoPanel();
        } else {
            FeatureInfoManager.GeometryType geometryType = FeatureInfoManager.getInstance().geometryType;
            // The framework back stack is popped before the support one is looked at.
            if (getFragmentManager().getBackStackEntryCount() > 0) {
                getFragmentManager().popBackStack();
            } else {
                // With a feature or table under way, or a geometry edit, back is refused while any
                // attribute or survey form is open.
                if (geometryType == FeatureInfoManager.GeometryType.POINT || geometryType == FeatureInfoManager.GeometryType.POLYLINE
                        || geometryType == FeatureInfoManager.GeometryType.POLYGON || FormUtils.isGeometryEditMode()
                        || geometryType == FeatureInfoManager.GeometryType.TABLE) {
                    FeatureFormFragment pointNestFragment = ((FeatureFormFragment) getSupportFragmentManager().findFragmentByTag("staticDBPointNest"));
                    FeatureFormFragment pointFragment = ((FeatureFormFragment) getSupportFragmentManager().findFragmentByTag("staticDBPoint"));
                    TreatmentFormFragment treatmentFormFragment = (TreatmentFormFragment) (getSupportFragmentManager().findFragmentByTag("Treatment"));
                    TreatmentFormFragment treatmentNestFormFragment = (TreatmentFormFragment) (getSupportFragmentManager().findFragmentByTag("TreatmentNest"));
                    InfestationFragment infestationFragment = (InfestationFragment) getSupportFragmentManager().findFragmentByTag("Infestation");
                    InfestationFragment infestationNestFragment = (InfestationFragment) getSupportFragmentManager().findFragmentByTag("InfestationNest");
                    SurveyFragment surveyFragment = (SurveyFragment) getSupportFragmentManager().findFragmentByTag("Survey");
                    SurveyFragment surveyNestFragment = (SurveyFragment) getSupportFragmentManager().findFragmentByTag("SurveyNest");
                    if ((pointNestFragment != null) || (pointFragment != null) || (treatmentFormFragment != null) || treatmentNestFormFragment != null || (infestationFragment != null)
                            || (infestationNestFragment != null) || (surveyFragment != null) || (surveyNestFragment != null)) {
                        Toast.makeText(S1ViewerActivity.this, "S1 Mobile cannot be closed when application is in Edit Mode.", Toast.LENGTH_LONG).show();
                        return;
                    }
                } else {
                    // Otherwise back is refused while a Bluetooth GPS button shows and a download
                    // runs, or, without those buttons, while a sync runs.
                    if (getBluetoothGpsButton().getVisibility() == View.VISIBLE || getBluetoothGpsOffButton().getVisibility() == View.VISIBLE) {
                        if (GisUtils.isDownloadRunning()) {
                            Toast.makeText(S1ViewerActivity.this, "S1 Mobile cannot be closed when connected to a Bluetooth GPS Receiver.", Toast.LENGTH_LONG).show();
                            return;
                        }
                    } else if (SyncUtility.syncInProgress) {
                        Toast.makeText(S1ViewerActivity.this, "S1 Mobile cannot be closed when Sync is running.", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    // Popping the query results also hides the form container.
                    QueryFeaturesFragment queryFeaturesFragment = ((QueryFeaturesFragment) getSupportFragmentManager().findFragmentByTag("queryFeatures"));
                    if (queryFeaturesFragment != null) {
                        attributeContainer.setVisibility(View.GONE);
                    }
                    getSupportFragmentManager().popBackStack();
                } else {
                    // GPS is stopped before finishing so GPSService does not keep running.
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
            int currentWidth = attributeContainer.getWidth();
            // Update screen width and adjust AttributeContainer width
            AttributeContainer.screenWidth = getResources().getDisplayMetrics().widthPixels;
            AttributeContainer.setViewWidth(currentWidth, S1ViewerActivity.this.attributeContainer);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, which is why it precedes super.onCreate and the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        ThemeUtils.applyDefaultTheme(this);
        setContentView(R.layout.main);
        dataDir = getApplicationInfo().dataDir;

        // initStorageDirs is tried up to twice when the folder is still unset.
        if (S1ViewerActivity.dataDirectory == null) {
            GisUtils.initStorageDirs(this);
            if (S1ViewerActivity.dataDirectory == null) {
                GisUtils.initStorageDirs(this);
            }
        }
        // The security provider update runs in the background; onProviderInstalled or
        // onProviderInstallFailed reports back.
        ProviderInstaller.installIfNeededAsync(this, this);
        try {
            // Only when the flags are exactly FLAG_ACTIVITY_CLEAR_TOP does the difference come to
            // zero: CLEAR_TOP alone takes over the static references, while CLEAR_TOP with
            // NEW_TASK falls to the task-root test.
            if ((getIntent().getFlags() - Intent.FLAG_ACTIVITY_CLEAR_TOP) == 0) {
                activityRef = new WeakReference<>(this);
                contextRef = new WeakReference<>(this.getApplicationContext());
            } else if (!isTaskRoot()) {
                // Another instance already owns the task
                showPendingNotifications();
                // A second, non-root instance shows any notification text from its intent and
                // closes, leaving the running instance in place.
                finish();
                return;
            } else {
                activityRef = new WeakReference<>(this);
                contextRef = new WeakReference<>(this.getApplicationContext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The first onPause will then skip saving the extent.
        isLocked = true;

        mapMode = -1;

        try {
            Drawable gpsIcon = getResources().getDrawable(R.drawable.ic_geotag_layers, null);
            BitmapDrawable gpsBitmap = (BitmapDrawable) gpsIcon;
            // get blocks until the symbol is created.
            pictureMarker = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync(gpsBitmap).get();
            pictureMarker.setHeight(14);
            pictureMarker.setWidth(14);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Request code 99; onRequestPermissionsResult takes no action for this permission.
            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 99);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                // Calls the hidden StrictMode method by reflection so file URIs can be handed to
                // other apps on N and later.
                StrictMode.class.getMethod("disableDeathOnFileUriExposure").invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            // The GPS channel is high importance and the download channel low, both silent;
            // creating a channel that already exists keeps the same channel.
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
            // Two partial wake locks keep the CPU running with the screen off: one for collection
            // and navigation, one for tracklogs.
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "S1Mobile:WakeLock");
            wakeLock2 = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "S1Mobile:WakeLockTracklog");
        } catch (Exception e) {
            e.printStackTrace();
        }

        AppOptions tabFragment = AppOptions.getInstance();
        // The options file is copied from the app's assets when missing, then loaded.
        tabFragment.copyAssetIfMissing(getInstance().getFilesDir().toString(), getInstance().getAssets(), getInstance().getString(R.string.S1OptionsFile));
        AppOptions.getInstance().load(getInstance());

        mapView = findViewById(R.id.mainMapView);
        bottomLayout = findViewById(R.id.mapViewWaitCursor);
        progressLayoutRef = new WeakReference<>(findViewById(R.id.taskprogress));
        statusTextRef = new WeakReference<>(findViewById(R.id.ProgressSpinnerText));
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
        mainViewGroupRef = new WeakReference<>((ViewGroup) findViewById(R.id.InfoBar));
        // Needs the GPS labels above, so it must come after their lookups.
        showLocationStatus("");
        getMainViewGroup().setVisibility(View.GONE);

        infoTextRef = new WeakReference<>(findViewById(R.id.txtTestTextBottom));

        progressBarRef = new WeakReference<>(findViewById(R.id.pgbDownload));
        // Tints the indeterminate spinner black.
        getProgressBar().getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        messageTextRef = new WeakReference<>(findViewById(R.id.txtdownloadpercentage));

        GisUtils.listenSignalStrength(this);

        // Must exist before anything calls applyLocationSettings.
        locationHelper = new EditToolbarController(this);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        showPendingNotifications();
        analytics = FirebaseAnalytics.getInstance(this);
        analytics.setUserProperty("user_type", AppOptions.getInstance().userType.label);

        // Startup runs only for the root instance of the task
        try {
            // Startup runs for the instance that kept the static references, under the same flag
            // test as above.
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
            // Overlays are detached before the map view is disposed.
            mapView.getGraphicsOverlays().clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            mapView.dispose();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The GPS, Bluetooth, download, tile cache and sync services stop with the activity.
        stopGpsService();

        Intent bt = new Intent(getInstance(), BluetoothService.class);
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

        // Listeners are removed only when a location manager exists; the portal and the credential
        // cache are also cleared only inside this block.
        if (S1ViewerActivity.locationManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                S1ViewerActivity.locationManager.removeNmeaListener(nmeaListener);
            } else {
                S1ViewerActivity.locationManager.removeGpsStatusListener(gpsStatusListener);
                try {
                    LocationManager.class.getMethod("removeNmeaListener", GpsStatus.NmeaListener.class).invoke(S1ViewerActivity.locationManager, legacyNmeaListener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                S1ViewerActivity.locationManager.unregisterGnssStatusCallback(gnssCallback);

            }
            S1ViewerActivity.portal = null;
            AuthenticationManager.CredentialCache.clear();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, so the removeExtra calls below act on
        // it.
        this.setIntent(intent);
        Bundle bundle = intent.getExtras();
        // Only the first matching key is handled: a Bluetooth disconnect, a log-off or a
        // geodatabase sync.
        if (bundle.containsKey("bluetoothDisconnect")) {
            getIntent().removeExtra("bluetoothDisconnect");
            disconnectBluetooth();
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
            S1ViewerActivity.gpsEnabledFlag = false;

            // The first pause after onCreate only clears isLocked; later pauses save the map
            // extent.
            if (isLocked) {
                isLocked = false;
            } else {
                S1Options.saveExtent(S1ViewerActivity.mapView);
            }
            // The map view keeps running while either wake lock is held, so collection and
            // tracklog recording go on in the background.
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

        // Retries the provider install once after the Google Play services dialog returns.
        if (providerInstallPending) {
            ProviderInstaller.installIfNeededAsync(this, this);
        }
        providerInstallPending = false;
    }

    @Override
    public void onProviderInstalled() {
        // The security provider is up to date; nothing waits for it.
    }

    public final void requestPermission(String permission, int requestCode) {
        // The answer arrives in onRequestPermissionsResult with the same code.
        ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
    }

    public final void initLocationManager() {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public void onProviderInstallFailed(int errorCode, Intent recoveryIntent) {
        GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        // Request code 1 ties the dialog's return to onActivityResult, which sets
        // providerInstallPending; errors the user cannot resolve show nothing.
        if (availability.isUserResolvableError(errorCode)) {
            availability.showErrorDialogFragment(
                    S1ViewerActivity.this,
                    errorCode,
                    1,
                    new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            doNothing(S1ViewerActivity.this);
                            MessageDialog.showError(S1ViewerActivity.this.getBaseContext(), "S1 has detected this device needs a Google Services update.  You can continue to work Offline but Download and Sync will no longer work until you allow update of Google Services to run.  Close S1 and re-open to re-initiate update.");
                        }
                    });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        int permCount = 0;
        for (String permission : permissions) {
            switch (permission) {
                case Manifest.permission.ACCESS_FINE_LOCATION:
                    // -1 and 0 are PackageManager.PERMISSION_DENIED and PERMISSION_GRANTED;
                    // grantResults is read at the same index as permissions.
                    if (grantResults[permCount] == -1) {
                        String locationMsg = getString(R.string.critical_foreground_location_msg);
                        MessageDialog.showMessage(getInstance(), "App Permission", locationMsg, "Exit", "Enable", new LocationPermissionListener(this));
                    } else if (grantResults[permCount] == 0) {
                        // A grant for request 98 (from the GPS start paths) starts tracking right
                        // away.
                        if (requestCode == 98) {
                            startGpsTracking(0);
                        }
                    }
                    break;
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    break;
            }
            permCount++;
        }
        if (firstRunPending) {
            try {
                SharedPreferences settings = getSharedPreferences("S1Prefs", Context.MODE_PRIVATE);
                // The first-time flag is flipped once; a public user with a network connection
                // then goes straight to the map download screen.
                boolean userFirstTime = settings.getBoolean("user_first_time", true);
                if (userFirstTime) {
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putBoolean("user_first_time", false);
                    editor.apply();
                    AppOptions tabFragment = AppOptions.getInstance();
                    if (tabFragment.isPublicUser()) {
                        boolean connected = GisUtils.checkNetworkConnection(this, true, true, false);
                        if (connected) {
                            Intent intent = new Intent(getInstance(), MapDownloadPublic.class);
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
                // The saved table name is looked up in every geodatabase; the first match wins and
                // ends both loops.
                String activeTable = savedInstanceState.getString("ActiveTable");
                geodatabaseLoop:
                for (Geodatabase geoDatabase : S1ViewerActivity.geodatabases) {
                    for (GeodatabaseFeatureTable geodatabaseFeatureTable : geoDatabase.getGeodatabaseFeatureTables()) {
                        if (geodatabaseFeatureTable.getTableName().equals(activeTable)) {
                            BitmapCache.setActiveTable(geodatabaseFeatureTable);
                            // Editable tables reopen their edit session with the saved study type;
                            // other tables reopen the feature form, as an edit when an object id
                            // was saved.
                            if (AppUtils.isEditableTable(geodatabaseFeatureTable)) {
                                if (savedInstanceState.containsKey("studyType")) {
                                    AttributeFormHelper.initEditSession(geodatabaseFeatureTable.getGeodatabase(), null, savedInstanceState.getString("studyType"), this, false, null, false, false);
                                    BitmapCache.setActiveTable(AttributeFormHelper.featureTables.get(AttributeFormHelper.currentTableName));
                                }
                            } else {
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
            // A download that asked to be shown once ready gets its controls back with "0%".
            if (DownloadLocalAgency.showWhenReady) {
                BasemapManager.getInstance().showControls();
                getMessageText().setText("0%");
                DownloadLocalAgency.showWhenReady = false;
            }
            // A camera fragment left over from before the restore is popped.
            CaptureFragment captureFragment = (CaptureFragment) getSupportFragmentManager().findFragmentByTag("CameraFragment");
            if (captureFragment != null) {
                getSupportFragmentManager().popBackStack();
            }
        }
        // The base class restores views after the forms above are set up.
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
        SharedPreferences settings = getInstance().getSharedPreferences("S1Prefs", Context.MODE_PRIVATE);
        boolean userFirstTime = settings.getBoolean("user_first_time", true);
        // Nothing is saved until the first run is over, including the base class state.
        if (!userFirstTime) {
            String activeTable = FeatureInfoManager.getInstance().getCurrent().tableName;
            if (activeTable != null) {
                // onRestoreInstanceState looks this name up to reopen the form.
                savedInstanceState.putString("ActiveTable", activeTable);
            }
            savedInstanceState.putString("Client_ID2", StartupController.clientId);

            if (S1ViewerActivity.locationDisplay != null) {
                if (S1ViewerActivity.locationDisplay.isStarted()) {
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
        TracklogFragment tracklogFragment = (TracklogFragment) getSupportFragmentManager().findFragmentByTag("Tracklog");
        // Leaving the map for good ends an active tracklog and clears the download overlay
        // graphics. A stop with the screen off or another app in front keeps it recording.
        if (isFinishing() && tracklogFragment != null && tracklogFragment.isTracking()) {
            tracklogFragment.stopTracking();
            tracklogFragment.save();
            downloadOverlay.getGraphics().clear();
        }
    }

    public final void updateModeInfo() {
        FeatureInfoManager manager = FeatureInfoManager.getInstance();
        // When the manager cannot undo and the current entry is closed, it steps back one entry,
        // restores the saved table, redraws and shows the table name in the mode label.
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
            // The sketch is cleared and the toolbar refreshed before the forms are looked at.
            SketchTool.getInstance().clear();
            applyLocationSettings();
            FeatureInfoManager manager = FeatureInfoManager.getInstance();
            // With no feature entries left, the form container hides, the wake lock goes and
            // GPSService may stop.
            if (manager.infos.size() == 0) {
                attributeContainer.setVisibility(View.GONE);
                releaseWakeLock();
                stopTrackLogService();
                return;
            }

            updateAttributeContainerVisibility();

            FragmentManager m = getSupportFragmentManager();
            FragmentTransaction t = m.beginTransaction();
            FeatureFormFragment featureFormFragment = (FeatureFormFragment) m.findFragmentByTag("staticDBPoint");
            TreatmentFormFragment treatmentFormFragment = (TreatmentFormFragment) m.findFragmentByTag("Treatment");
            InfestationFragment infestationFragment = (InfestationFragment) m.findFragmentByTag("Infestation");
            SurveyFragment surveyFragment = (SurveyFragment) m.findFragmentByTag("Survey");

            // Shows the first form found, point form before treatment before infestation before
            // survey.
            if (featureFormFragment != null) {
                t.show(featureFormFragment);
            } else if (treatmentFormFragment != null) {
                t.show(treatmentFormFragment);
            } else if (infestationFragment != null) {
                t.show(infestationFragment);
            } else if (surveyFragment != null) {
                t.show(surveyFragment);
            }

            t.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final boolean isBottomPanelVisible() {
        // True while streaming, averaging or navigating; turnOffGps and stopGpsTracking refuse to
        // stop the GPS then.
        return hasTrackLog || averaging || (bottomPanel.getVisibility() == View.VISIBLE);
    }

    public static void handlePointTap(S1ViewerActivity activity, Point point, android.graphics.Point screenPoint) {
        // Identifies the features under the tap.
        activity.identifyFeatures(point, screenPoint);
    }

    public static void showDownloadChooser(S1ViewerActivity activity) {
        AppOptions tabFragment = AppOptions.getInstance();
        // Public users go to the public download screen; agency users need a credential first.
        if (tabFragment.isPublicUser()) {
            Intent intent = new Intent(contextRef.get(), MapDownloadPublic.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            contextRef.get().startActivity(intent);
        } else if (S1ViewerActivity.oAuthCredential == null) {
            if (S1ViewerActivity.portal != null) {
                // A portal that failed to load, or no portal at all, makes StartupController
                // restore the session first.
                if (S1ViewerActivity.portal.getLoadStatus() == LoadStatus.FAILED_TO_LOAD) {
                    try {
                        StartupController.restoreSession("DownloadChooser");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // A loaded portal supplies the credential, and the project chooser opens.
                    S1ViewerActivity.oAuthCredential = (OAuthTokenCredential) S1ViewerActivity.portal.getCredential();
                    ProjectChooserDialogFragment newFragment = new ProjectChooserDialogFragment();
                    newFragment.show(activity.getSupportFragmentManager(), "DownloadChooser");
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
            newFragment.show(activity.getSupportFragmentManager(), "DownloadChooser");
        }
    }

	// Saves the innermost open static point form, or refreshes when none is open.
	public final void disableStaticDbPoints() {
		try {
			FeatureFormFragment frag = (FeatureFormFragment)getSupportFragmentManager().findFragmentByTag("staticDBPointNest");
			FeatureFormFragment staticDBPointWP = (FeatureFormFragment)getSupportFragmentManager().findFragmentByTag("staticDBPoint");
			FeatureFormFragment relateFrag1 = (FeatureFormFragment)getSupportFragmentManager().findFragmentByTag("staticDBPointRelate1");
			FeatureFormFragment relateFrag2 = (FeatureFormFragment)getSupportFragmentManager().findFragmentByTag("staticDBPointRelate2");

			// Relate forms win over their parent: Relate2, then Relate1, then the nested or top
			// form; saveFeature gets false.
			if (frag != null) {
				if (relateFrag2 != null) {
					relateFrag2.saveFeature(false);
				}
				else if (relateFrag1 != null) {
					relateFrag1.saveFeature(false);
				}
				else {
					frag.saveFeature(false);
				}
			}
			else if (staticDBPointWP != null) {//not in a nest form
				if (relateFrag2 != null) {
					relateFrag2.saveFeature(false);
				}
				else if (relateFrag1 != null) {
					relateFrag1.saveFeature(false);
				}
				else {
					staticDBPointWP.saveFeature(false);
				}
			}
			else {
				// With no point form open, the active survey form is refreshed instead.
				refreshActiveFragment();
			}
		} catch (Exception ex) {ex.printStackTrace();}

	}



	public final void loadGeodatabases() {
		try{
			// Marks the screen busy before any file work.
			runOnUiThread(new ToggleVisibilityRunnable(S1ViewerActivity.this, true));

			// Reads the saved layer visibility first, since addFeatureLayers filters layers by it.
			readLayerVisibility();

			// Found paths are added to the shared static list.
			for (String path : findGeodatabaseFiles()) {
				Geodatabase geodatabase = new Geodatabase(path);
				geodatabases.add(geodatabase);
			}

			for (Geodatabase geodatabase : geodatabases) {
				geodatabase.loadAsync();
				// GeodatabaseLoadRunnable runs for each geodatabase once it has loaded.
				geodatabase.addDoneLoadingListener(new GeodatabaseLoadRunnable(S1ViewerActivity.this, geodatabase));
			}

			// Polls until every geodatabase and its tables have finished loading
			final Timer t = new Timer();
			TimerTask tt = new TimerTask() {
				@Override
				public void run() {
					try {
						if (allGeodatabasesLoaded(S1ViewerActivity.this)) {
							t.cancel();
							// A mobile map package takes over map building in
							// MapPackageLoadRunnable; otherwise the geodatabase tables become
							// feature layers here.
							if (GisUtils.hasMobileMapPackage(AppOptions.getInstance().activeDbPath)) {
								MobileMapPackage mapPackage = new MobileMapPackage(AppOptions.getInstance().activeDbPath);
								mapPackage.loadAsync();
								mapPackage.addDoneLoadingListener(new MapPackageLoadRunnable(S1ViewerActivity.this, mapPackage));
							} else {
								addFeatureLayers(S1ViewerActivity.this);
								setBusy(S1ViewerActivity.this, false);
							}
						}
					} catch (Exception e) {
						// A failed load stops polling, shows the message as a toast on the UI
						// thread and clears the busy state.
						t.cancel();
						postMessage(S1ViewerActivity.this, e.getMessage());
						setBusy(S1ViewerActivity.this, false);
					}
				}
			};
			// First check after 200 ms, then every 200 ms until the task cancels the timer on success
			// or on error.
			t.schedule(tt, 200L, 200L);
		} catch (Exception e){e.printStackTrace();}
	}

	// Closes the open form, nested forms first; returns whether one was closed.
	public final boolean closeTopPanel() {
		TreatmentFormFragment fragFormTreatment = (TreatmentFormFragment)getSupportFragmentManager().findFragmentByTag("Treatment");
		TreatmentFormFragment fragFormTreatmentNest = (TreatmentFormFragment)getSupportFragmentManager().findFragmentByTag("TreatmentNest");

		InfestationFragment fragFormInfestation = (InfestationFragment)getSupportFragmentManager().findFragmentByTag("Infestation");
		InfestationFragment fragFormInfestationNest = (InfestationFragment)getSupportFragmentManager().findFragmentByTag("InfestationNest");

		SurveyFragment fragFormSurvey = (SurveyFragment)getSupportFragmentManager().findFragmentByTag("Survey");
		SurveyFragment fragFormSurveyNest = (SurveyFragment)getSupportFragmentManager().findFragmentByTag("SurveyNest");

		// Nested forms close first and step the feature manager back with updateModeInfo; top
		// forms end the edit through closeEditor. Each form type has its own close call.
		if (fragFormTreatmentNest != null) {
			updateModeInfo();
			fragFormTreatmentNest.deleteAndClose();
			return true;
		}

		if (fragFormInfestationNest != null) {
			updateModeInfo();
			fragFormInfestationNest.discard();
			return true;
		}

		if (fragFormSurveyNest != null) {
			updateModeInfo();
			fragFormSurveyNest.cancelEditing();
			return true;
		}

		if (fragFormTreatment != null) {
			closeEditor();
			fragFormTreatment.deleteAndClose();
			return true;
		}

		if (fragFormInfestation != null) {
			closeEditor();
			fragFormInfestation.discard();
			return true;
		}

		if (fragFormSurvey != null) {
			closeEditor();
			fragFormSurvey.cancelEditing();
			return true;
		}

		return false;
	}

	public final void turnOffGps() {

		// Refused while streaming, averaging or navigating.
		if (isBottomPanelVisible()) {
			Toast.makeText(this, "You cannot turn off the GPS while performing a GPS action.", Toast.LENGTH_SHORT).show();
		} else {
			if (bottomPanel != null && bottomPanel.getVisibility() == View.VISIBLE) {
				hideInfoPanel();
			}
			// Unlike stopGpsTracking, GPSService is left running here.
			locationDisplay.stop();
			gpsRunning = false;
			resetTracking();
			getMainViewGroup().setVisibility(View.GONE);
			applyLocationSettings();
			showLocationStatus("");
			// While a download runs only the Bluetooth-off button stays.
			if (GisUtils.isDownloadRunning()) {
				getGpsOffButton().setVisibility(View.GONE);
				getGpsRunningButton().setVisibility(View.GONE);
				getBluetoothGpsButton().setVisibility(View.GONE);
				getBluetoothGpsOffButton().setVisibility(View.VISIBLE);
			}
		}
	}

	public final void hideKeyboard() {
		// Nothing to hide when no view has focus
		View view = this.getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	// Drops the Bluetooth receiver and falls back to the device's own location source.
	public final void disconnectBluetooth() {
		// Clears the connection flags and status before the location display is rebuilt.
		getProgressLayout().setVisibility(View.GONE);
		bluetoothConnected = false;
		showLocationStatus("");
		// A connection still being set up is cancelled.
		AsyncTask connectTask = BluetoothService.connectTask;
		if (connectTask != null) {
			connectTask.cancel(true);
		}
		getBluetoothGpsButton().setVisibility(View.GONE);
		getBluetoothGpsOffButton().setVisibility(View.GONE);
		getGpsOffButton().setVisibility(View.VISIBLE);
		getGpsOffButton().setEnabled(true);
		locationStatusText = "";
		bluetoothConnecting = false;
		try {
			locationDisplay.stop();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The mock provider used for the receiver's positions is removed.
		removeTestGpsProvider();
		try {
			// A new display with the device's own location source replaces the receiver's.
			locationDisplay = mapView.getLocationDisplay();
			AndroidLocationDataSource source = new AndroidLocationDataSource(this);
			locationDisplay.setLocationDataSource(source);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// With no connection task left, the GPS-off button and the idle flags are restored, and
		// the status text reset.
		if (BluetoothService.connectTask == null) {
			getGpsOffButton().setVisibility(View.VISIBLE);
			getBluetoothGpsButton().setVisibility(View.GONE);
			bluetoothConnecting = false;
			bluetoothConnected = false;
			disconnecting = false;
			getStatusText().setText("Initializing\nBluetooth Connection");
			getProgressLayout().setVisibility(View.GONE);
		}
	}

	public final void readLayerVisibility() {
		try {
			File file = new File(dataDirectory, "S1LayerVisibility");
			if (file.exists()) {
				try (FileInputStream stream = new FileInputStream(file);
						BufferedReader reader = new BufferedReader(new InputStreamReader(stream))) {
					StringBuilder builder = new StringBuilder();
					while (true) {
						String line = reader.readLine();
						if (line == null) {
							break;
						}
						// Line breaks are dropped, so "a" and "b" on two lines become "ab". A missing
						// file leaves activeDatabase unchanged.
						builder.append(line);
					}
					// Joined entries still match: "p,A,onp,B,off" contains ",A,on" and ",B,off",
					// which is what addFeatureLayers and saveLayerVisibility test for.
					activeDatabase = builder.toString();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void clearSelectionOverlay(S1ViewerActivity activity) {
		// Also forgets lastPoint, the laser start point.
		selectionOverlay.getGraphics().clear();
		lastPoint = null;
	}

	public static boolean allGeodatabasesLoaded(S1ViewerActivity activity) throws Exception {
		// Throws on the first failed geodatabase or table, returns false while any is still
		// loading, and true when all have loaded or the list is empty.
		for (Geodatabase geodatabase : geodatabases) {
			// Example: two geodatabases, the second still LOADING, gives false; the timer polls
			// again 200 ms later.
			if (geodatabase.getLoadStatus() == LoadStatus.FAILED_TO_LOAD) {
				throw new Exception(geodatabase.getPath() + " failed to load.");
			} else if (geodatabase.getLoadStatus() == LoadStatus.LOADED) {
				for (GeodatabaseFeatureTable t : geodatabase.getGeodatabaseFeatureTables()) {
					if (t.getLoadStatus() == LoadStatus.FAILED_TO_LOAD) {
						throw new Exception(t.getDisplayName() + " failed to load.");
					} else if (t.getLoadStatus() != LoadStatus.LOADED) {
						return false;
					}
				}
			} else {
				return false;
			}
		}
		return true;
	}

	public static void openManageLayers(S1ViewerActivity activity) {
		if (!SyncUtility.syncInProgress) {
			// Starts a layer change with drag state off and mapMode 1.
			activity.isEnabled = false;
			activity.mapMode = 1;
			ManageLayersFragment manageLayersFragment = new ManageLayersFragment();
			FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
			// Added without a container view.
			transaction.add(manageLayersFragment, "manageLayers");
			transaction.commit();
		} else {
			Toast.makeText(activity, "You cannot switch maps while syncing", Toast.LENGTH_SHORT).show();
		}
	}

	public static void startGpsStreaming(final S1ViewerActivity activity) {

		// The first count includes both sketch vertices and points already collected.
		getInfoText().setVisibility(View.VISIBLE);

		int count = FeatureInfoManager.getInstance().getCurrent().points.size();
		String status = "Streaming GPS Positions " + (SketchTool.getInstance().getVertexCount() + count) + " Total";
		getInfoText().setText(status);

		graphicsOverlay.getGraphics().clear();
		// With no selected index, updateSketchGraphic draws a new graphic instead of updating one.
		selectedIndex = null;
		updateSketchGraphic(null, false, false);
		// Set before scheduling, because each tick drops itself while hasTrackLog is false.
		activity.hasTrackLog = true;
		activity.timer = new Timer();

		AveragingTask task = activity.new AveragingTask(null);

		// DISTANCE ticks every second and lets the task filter by distance; INTERVAL ticks at the
		// configured interval, for example 5000 ms.
		if (AppOptions.getInstance().streamingType == AppOptions.StreamingType.DISTANCE) {
			activity.timer.schedule(task, 1500L, 1000L);
		} else {
			activity.timer.schedule(task, 1500L, AppOptions.getInstance().streamingIntervalMillis.intValue());
		}

		activity.applyLocationSettings();

		// The wake lock and GPSService keep positions coming with the screen off.
		acquireWakeLock();
		activity.startGpsService((String) null);
	}

	public final void syncGeodatabases() {
		try
		{
			// Clear leftovers of earlier sync attempts
			File[] directoryListing = new File(dataDirectory).listFiles();

			if (directoryListing != null) {

				for (File child1 : directoryListing) {

					// One folder level below the data folder is cleaned: files whose names contain
					// "client_delta" and folders named "SyncGdbRequest".
					if (child1.isDirectory()){
						File[] files = child1.listFiles();

						if (files != null && files.length > 0) {

							for (File child : files) {

								String last = child.getName();
								// getName holds no slash, so this is the whole name.
								String name = last.substring(last.lastIndexOf("/") + 1);
								if (name.contains("client_delta")) {
									child.delete();
								}
								if (name.equals("SyncGdbRequest")) {
									AppUtils.deleteRecursive(child);
								}

							}
						}
					}
				}
			}
			getProgressBar().setVisibility(View.VISIBLE);

			GisUtils.logUserAction("Sync");

			// The first geodatabase's agency type chooses the sync rules; with no geodatabases
			// this throws and the catch shows the error.
			String agencyType = BasemapManager.getInstance().getAgencyType(geodatabases.get(0));

			if (agencyType.equals("AH")){
				// A missing creator file ("Not there") lets the sync start; otherwise the user who
				// downloaded must match the one signed in, spaces ignored.
				String agencyIDPath = BasemapManager.getInstance().resolveSiblingPath("creator", geodatabases.get(0).getPath());
				if (agencyIDPath.equals("Not there")) {
					// The sync service starts from the first geodatabase.
					SyncUtility.currentIndex = 0;
					startSyncService();
				} else {
					String geotaggerWhoDownloaded = BasemapManager.getInstance().readFile(agencyIDPath).replace(" ", "");
					String geotaggerCurrentUser = oAuthCredential.getUsername().replace(" ", "");
					if (geotaggerCurrentUser.equals(geotaggerWhoDownloaded)) {
						SyncUtility.currentIndex = 0;
						startSyncService();
					} else {//current user is different than user that downloaded GDB
						String msg = "You are logging into Feature Service as a different user than who downloaded this feature service.  User who created this GDB is "
								+ geotaggerWhoDownloaded + " and user currently logged in is " + oAuthCredential.getUsername() + ".  In order to sync this GDB " +
								geotaggerWhoDownloaded + " will need to re-login to S1.  Do you want to Log Off S1?  If you choose No you can still work offline, " +
								"you will just not be able to delete this GDB.";
						GisUtils.showLogoffPrompt(msg);
						getProgressBar().setVisibility(View.GONE);
						getMessageText().setVisibility(View.GONE);
					}
				}

			} else if (agencyType.equals("AOPBLM")){
				// The AOPBLM path needs an agency sign-in; without one the feature service login
				// opens and the sync goes on from there.
				if (credential != null) {

					String adAgencyIDPath = BasemapManager.getInstance().resolveSiblingPath("creatorAgency", geodatabases.get(0).getPath());
					if (adAgencyIDPath.equals("Not there")) {
						SyncUtility.currentIndex = 0;
						startSyncService();
					} else {
						String adWhoDownloaded = BasemapManager.getInstance().readFileText(adAgencyIDPath).replace(" ", "");
						String adCurrentUser = credential.getUsername().replace(" ", "");
						if (adCurrentUser.equals(adWhoDownloaded)) {
							SyncUtility.currentIndex = 0;
							startSyncService();
						} else {
							String msg = "You are logging into Feature Service as a different AD user than who downloaded this feature service.  User who created this GDB is "
									+ adWhoDownloaded + " and user currently logged in is " + credential.getUsername() + ".  In order to sync this GDB " +
									adWhoDownloaded + " will need to try to sync again with the proper AD account.";
							MessageDialog.createDialog(getInstance(), "Sync Error", msg, 0, null, "OK");
							// The credential is dropped so the next attempt asks for a login.
							credential = null;
							getProgressBar().setVisibility(View.GONE);
							getMessageText().setVisibility(View.GONE);
						}
					}
				} else {
					FeatureServiceLoginDialog dialog = new FeatureServiceLoginDialog();
					dialog.fromSync = true;
					dialog.geodatabase = geodatabases.get(0);
					// Marks the login as coming from a sync.
					BasemapManager.pendingPath = "sync";
					dialog.show(getSupportFragmentManager(), "featureServiceLogin");
				}
			} else if (agencyType.equals("AOPOther")){
				SyncUtility.currentIndex = 0;
				// AOPOther syncs with no user check.
				startSyncService();
			} else if (agencyType.equals("IP")){

				String creatorAgencyIDPath = BasemapManager.getInstance().resolveSiblingPath("creatorAgency", geodatabases.get(0).getPath());
				// The IP path always reads the creatorAgency file and compares users, spaces
				// ignored.
				String geotaggerWhoDownloaded = BasemapManager.getInstance().readFileText(creatorAgencyIDPath).replace(" ", "");
				String geotaggerCurrentUser = oAuthCredential.getUsername().replace(" ", "");
				if (geotaggerCurrentUser.equals(geotaggerWhoDownloaded)) {
					SyncUtility.currentIndex = 0;
					startSyncService();
				} else {//current user is different than user that downloaded GDB
					String msg = "You are logging into Feature Service as a different AD user than who downloaded this feature service.  User who created this GDB is "
							+ geotaggerWhoDownloaded + " and user currently logged in is " + oAuthCredential.getUsername() + ".  In order to sync this GDB " +
							geotaggerWhoDownloaded + " will need to re-login to S1.  Do you want to Log Off S1?  If you choose No you can still work offline, " +
							"you will just not be able to delete this GDB.";
					GisUtils.showLogoffPrompt(msg);
					getProgressBar().setVisibility(View.GONE);
					getMessageText().setVisibility(View.GONE);
				}

			}

			// Scans for geodatabases to delete after any agency path.
			GeodatabaseDeleter deleter = new GeodatabaseDeleter();
			deleter.scanArchive();

		}
		catch (Exception e) {
			// Any failure hides the controls and asks the user to retry.
			BasemapManager.getInstance().hideControls();
			MessageDialog.showError(getInstance(), "Error: " + e.getMessage() + ". Please try again");
		}
	}

    public final void setupOverlays() {
        // The listener watches changes to the main overlay's graphics.
        graphicsOverlay.getGraphics().addListChangedListener(new GraphicIndexListener());

        // Overlays draw in list order, later ones on top, so features, selection and the sketch
        // cover the geodatabase outline.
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

        // Attachment markers are built only when a geodatabase is active.
        if (!AppOptions.getInstance().activeDbPath.equals("")) {
            ListenableList<Graphic> attachments = attachmentOverlay.getGraphics();
            attachmentOverlay.getGraphics().removeAll(attachments);

            try {

                // Markers are hidden when zoomed out beyond 1:200,000.
                attachmentOverlay.setMinScale(200000);


                mapView.getGraphicsOverlays().add(attachmentOverlay);

                PictureMarkerSymbol symAttach = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync((BitmapDrawable) getResources().getDrawable(R.drawable.attachment_present, null)).get();
                symAttach.setOffsetX(5);
                symAttach.setOffsetY(10);
                symAttach.setHeight(15);
                symAttach.setWidth(15);

                SimpleRenderer pointRenderer = new SimpleRenderer(pictureMarker);
                attachmentOverlay.setRenderer(pointRenderer);

                try {

                    QueryParameters query = new QueryParameters();
                    // Features are queried within the first base layer's full extent.
                    query.setGeometry(arcGISMap.getBasemap().getBaseLayers().get(0).getFullExtent());
                    List<FeatureLayer> layers = GisUtils.getFeatureLayers();
                    // Mark every feature that has attachments with the attachment symbol
                    for (FeatureLayer layer : layers) {

                        FeatureTable table = layer.getFeatureTable();
                        if (table instanceof GeodatabaseFeatureTable) {
                            GeodatabaseFeatureTable geodbLayer = (GeodatabaseFeatureTable) table;
                            if (geodbLayer.hasGeometry()) {
                                String idField = geodbLayer.getObjectIdField();
                                FeatureQueryResult result = geodbLayer.queryFeaturesAsync(query).get();
                                for (Feature candidateFeature : result) {

                                    ArcGISFeature feature = (ArcGISFeature) candidateFeature;
                                    final String fid = String.valueOf(feature.getAttributes().get(idField));
                                    // Each feature's attachments are fetched and waited for one by
                                    // one.
                                    List<Attachment> attLst = feature.fetchAttachmentsAsync().get();
                                    if (attLst.size() > 0) {
                                        GeometryType geomType = layer.getFeatureTable().getGeometryType();
                                        // Markers sit on the point itself, halfway along a line by
                                        // its length, or on a polygon's label point.
                                        if (geomType == GeometryType.POINT) {
                                            addAttachmentMarker((Point) feature.getGeometry(), symAttach, fid);
                                        } else if (geomType == GeometryType.POLYLINE) {
                                            Polyline line = (Polyline) feature.getGeometry();
                                            addAttachmentMarker(GeometryEngine.createPointAlong(line, GeometryEngine.length(line) / 2), symAttach, fid);
                                        } else if (geomType == GeometryType.POLYGON) {
                                            addAttachmentMarker(GeometryEngine.labelPoint((Polygon) feature.getGeometry()), symAttach, fid);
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
        setupStats(false);
    }

    /** A tap adds "MAP", 0 m and 0 satellites; a GPS position its fix's source, accuracy (m) and satellites used. */
    public final void setupStats(boolean gps) {
        app.data.session.FeatureInfo stats = FeatureInfoManager.getInstance().getCurrent();
        stats.labels.add(gps ? locationStatusText : "MAP");
        // The accuracy in meters of the last accepted fix, or 0 without one.
        stats.lengths.add(gps && lastLocation != null ? lastLocation.getAccuracy() : 0.0F);
        stats.areas.add(gps ? fixQuality : 0.0F);
    }

    @Override
    public void onRefreshRequested(int i) {
        // Only value 1 refreshes: selections drop and the toolbar is recomputed.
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
                // For web maps each subfolder is searched for .geodatabase files; a folder named
                // "p13" is searched one level deeper and ends the search.
                if (AppOptions.getInstance().activeDbPath.contains("_WebMap_")) {

                    File[] folders = search.listFiles();
                    for (File folder : folders) {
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
                            break;
                        }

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
                    // Any other path is taken as a single geodatabase path.
                    geoDbsList.add(listOfFilesLbl);
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return geoDbsList;
    }

    public static void showSyncSubmitDialog(S1ViewerActivity s1ViewerActivity) {
        // The dialog finds the service; the status text and overlay show meanwhile.
        getStatusText().setText("Finding Sync and Submit Service");
        getProgressLayout().setVisibility(View.VISIBLE);
        SyncSubmitFragment ssFrag = new SyncSubmitFragment();
        ssFrag.show(activityRef.get().getSupportFragmentManager(), "SubmitQAQC");
    }

    public final void stopGpsTracking() {
        // Refused while streaming, averaging or navigating.
        if (isBottomPanelVisible()) {
            Toast.makeText(S1ViewerActivity.this, "You cannot turn off the GPS while performing a GPS action.", Toast.LENGTH_SHORT).show();
        } else {
            if (bottomPanel != null && bottomPanel.getVisibility() == View.VISIBLE) {
                hideInfoPanel();
            }

            locationDisplay.stop();
            gpsRunning = false;

            resetTracking();
            // Unlike turnOffGps this also stops GPSService.
            stopGpsService();
            getMainViewGroup().setVisibility(View.GONE);
            applyLocationSettings();

            showLocationStatus("");
            // While a download runs, the Bluetooth GPS button comes back enabled.
            if (GisUtils.isDownloadRunning()) {
                getGpsOffButton().setVisibility(View.GONE);
                getGpsRunningButton().setVisibility(View.GONE);
                getBluetoothGpsButton().setVisibility(View.VISIBLE);
                bluetoothConnecting = false;
                getBluetoothGpsButton().setEnabled(true);
                getProgressLayout().setVisibility(View.GONE);
            }

        }
    }

    public static void confirmCancelDownload(S1ViewerActivity s1ViewerActivity) {
        // StopServiceClickListener stops the download when confirmed.
        MessageDialog.showConfirm(getInstance(), "Cancel Download?", "Are you sure you want to cancel this download?", new StopServiceClickListener(s1ViewerActivity));
    }

    public final void stopTrackLogService() {

        TracklogFragment mTracklogFragment = (TracklogFragment) getSupportFragmentManager().findFragmentByTag("Tracklog");


        // GPSService stops only when no tracklog is recording and neither streaming nor averaging
        // runs.
        if (mTracklogFragment == null || !mTracklogFragment.isTracking()) {
            if (!hasTrackLog && !averaging) stopService(new Intent(getApplicationContext(), GPSService.class));
        }
    }

    public static void startGpsAcquisition(final S1ViewerActivity s1ViewerActivity) {
        if (locationManager == null) {

            locationManager = (LocationManager) getInstance().getSystemService(Context.LOCATION_SERVICE);

        }


        // A last fix from a mock provider shows a leftover provider, which is removed first.
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location != null && location.isFromMockProvider()) {
            s1ViewerActivity.removeTestGpsProvider();
        }
        if (s1ViewerActivity.locationChangedListener == null)
            s1ViewerActivity.initLocationListeners();
        // Without fine location permission the request goes out with code 98 and nothing else
        // happens.
        boolean permissionCheck = ContextCompat.checkSelfPermission(s1ViewerActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (!permissionCheck) {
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
                // Bluetooth GPS needs developer options: with them off, the user is sent to the
                // device info screen.
                int dev = Settings.Secure.getInt(s1ViewerActivity.getContentResolver(),
                        Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0);
                s1ViewerActivity.showLocationStatus("Bluetooth GPS Acquiring Fix");

                if (dev == 0) {
                    Toast.makeText(s1ViewerActivity.getApplicationContext(), "Please enable Developer Options Under Settings > About Phone/Tablet then tap on Build Number 10 Times.  Bluetooth GPS requires Developer Options be enabled.", Toast.LENGTH_LONG).show();
                    s1ViewerActivity.startActivity(new Intent(Settings.ACTION_DEVICE_INFO_SETTINGS));
                } else {

                    // An open receiver socket cancels the current connection task.
                    if (BluetoothService.socket != null && BluetoothService.socket.isConnected())
                        BluetoothService.connectTask.cancel(true);

                    boolean isEnabled = true;

                    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                    if (adapter == null) {
                        Toast.makeText(s1ViewerActivity.getApplicationContext(), "Your device does not support Bluetooth", Toast.LENGTH_LONG).show();
                        // Device does not support Bluetooth
                    } else {
                        // Asks to turn Bluetooth on with request code 1 and goes on checking.
                        if (!adapter.isEnabled()) {
                            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            s1ViewerActivity.startActivityForResult(enableBtIntent, 1);
                        }

                        boolean mockEnabled;

                        try {

                            // Below M the mock location setting is a secure string; from M on it
                            // is the mock location app operation for this package.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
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
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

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
                                        // With mock locations allowed and Bluetooth on,
                                        // LocationSuccessListener gets the last fused location.
                                        FusedLocationProviderClient flpc = LocationServices.getFusedLocationProviderClient(getInstance());
                                        Task<Location> loc = flpc.getLastLocation();
                                        loc.addOnSuccessListener(getInstance(), new LocationSuccessListener(s1ViewerActivity));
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
        // Stops the timer and clears the streaming flag, so pending ticks drop themselves.
        s1ViewerActivity.resetTracking();
        s1ViewerActivity.applyLocationSettings();

        getInfoText().setVisibility(View.VISIBLE);

        // For example 5 points plus 3 sketch vertices gives "Streaming GPS Paused 8 Total".
        int tot = FeatureInfoManager.getInstance().getCurrent().points.size() + SketchTool.getInstance().getVertexCount();

        String msg = "Streaming GPS Paused " + tot + " Total";
        getInfoText().setText(msg);
        graphicsOverlay.getGraphics().clear();
        // Redraws the line or polygon with vertex markers.
        updateSketchGraphic(null, true, true);
        s1ViewerActivity.refreshFragmentDetails();
        // Without streaming, the wake lock and GPSService are no longer needed.
        releaseWakeLock();
        s1ViewerActivity.stopTrackLogService();

    }

    public static void showMainMenu(S1ViewerActivity s1ViewerActivity, View view) {
        PopupMenu popupMenu = new PopupMenu(s1ViewerActivity, view);
        MenuInflater inflater = popupMenu.getMenuInflater();

        inflater.inflate(R.menu.main_s1_menu, popupMenu.getMenu());

        ((MenuBuilder) popupMenu.getMenu()).setOptionalIconsVisible(true);

        // Items are hidden by position, so they must follow the order of R.menu.main_s1_menu.
        if (AppOptions.getInstance().isPublicUser()) {
            popupMenu.getMenu().getItem(2).setVisible(false);
            popupMenu.getMenu().getItem(5).setVisible(false);
            popupMenu.getMenu().getItem(6).setVisible(true);
        }


        popupMenu.setOnMenuItemClickListener(new MainMenuListener(s1ViewerActivity));
        popupMenu.show();

    }

    public final void refreshFragmentDetails() {

        TreatmentFormFragment trtFragment = (TreatmentFormFragment) getSupportFragmentManager().findFragmentByTag("Treatment");
        TreatmentFormFragment trtFragment2 = (TreatmentFormFragment) getSupportFragmentManager().findFragmentByTag("TreatmentNest");

        InfestationFragment iaFragment = (InfestationFragment) getSupportFragmentManager().findFragmentByTag("Infestation");
        InfestationFragment iaFragment2 = (InfestationFragment) getSupportFragmentManager().findFragmentByTag("InfestationNest");

        SurveyFragment surFragment = (SurveyFragment) getSupportFragmentManager().findFragmentByTag("Survey");
        SurveyFragment surFragment2 = (SurveyFragment) getSupportFragmentManager().findFragmentByTag("SurveyNest");

        FeatureFormFragment fragment2 = (FeatureFormFragment) getSupportFragmentManager().findFragmentByTag("staticDBPointNest");
        FeatureFormFragment fragment = (FeatureFormFragment) getSupportFragmentManager().findFragmentByTag("staticDBPoint");


        // Nested forms take precedence over the top-level ones
        if (fragment2 != null) {
            // Point forms refresh their fields for index 0; survey forms reapply their default
            // values.
            fragment2.refreshFields(0);
        } else if (trtFragment2 != null) {
            AttributeFormHelper.applyDefaultValues(trtFragment2.formFields);
        } else if (iaFragment2 != null) {
            AttributeFormHelper.applyDefaultValues(iaFragment2.fieldDefinitions);
        } else if (surFragment2 != null) {
            AttributeFormHelper.applyDefaultValues(surFragment2.fieldEntries);
        } else if (fragment != null) {
            fragment.refreshFields(0);
        } else if (trtFragment != null) {
            AttributeFormHelper.applyDefaultValues(trtFragment.formFields);
        } else if (iaFragment != null) {
            AttributeFormHelper.applyDefaultValues(iaFragment.fieldDefinitions);
        } else if (surFragment != null) {
            AttributeFormHelper.applyDefaultValues(surFragment.fieldEntries);
        }

    }

    @Override
    public void onBufferCreated(int i) {
        // Only value 1 redraws the buffered feature.
        if (i == 1) {
            redrawGraphics();
        }

    }

    public static void updateSelectionGraphic(S1ViewerActivity s1ViewerActivity) {
        try {
            // editState must hold a feature; a geotag or any exception is printed and nothing
            // changes.
            Geometry g = editState.feature.getGeometry();

            if (g.getGeometryType() == GeometryType.POINT) {
                // Only point features move lastPoint, so the diamond of a line or polygon appears
                // at the earlier point.
                lastPoint = (Point) g;

            }
            selectionOverlay.getGraphics().clear();

            selectionOverlay.getGraphics().add(new Graphic(lastPoint, markerSymbolDiamond));
            GisUtils.clearAllSelections();
            // The selection is cleared and the mode reset after the diamond is placed.
            FeatureInfoManager.getInstance().resetMode();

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
                    ImageButton toolbarButton = (ImageButton) view;
                    Drawable db = view.getBackground();
                    // No background means the form is closed, so the tap opens it; a background
                    // means the tap closes it.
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
                // With no attribute container, this button opens the attribute form instead.
                s1ViewerActivity.openAttributeForm();

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

	public final void openAttributeForm() {
		// The active table and the current feature come from the selected feature.
		BitmapCache.setActiveTable(editState.table);
		FeatureInfoManager.getInstance().getCurrent().feature = editState.feature;
		FeatureInfo info = editState;
		// Kind 1, a waypoint, opens the feature form; editable tables open an edit session titled
		// by the selection; other tables open the form.
		if (info.kind != 1) {
			if (AppUtils.isEditableTable(info.table)) {
				updateAttributeContainerVisibility();
				Geodatabase geodatabase = editState.table.getGeodatabase();
				FeatureInfo current = editState;
				AttributeFormHelper.initEditSession(geodatabase, null, current.title, this, true, current.feature, false, false);
			} else {
				showAttributeForm(true, null, null);
			}
		} else {
			showAttributeForm(true, null, null);
		}
	}

	@Override
	public void onStatusChanged(int status) {
		// The status value is not read; a network check decides whether Sync and Submit can start.
		if(GisUtils.checkNetworkConnection(this.getInstance(),false, true, true)) {
			try {
				this.getStatusText().setText("Finding Sync and Submit Service");
				this.getProgressLayout().setVisibility(View.VISIBLE);
				new SyncSubmitFragment().show(getSupportFragmentManager(),"SubmitQAQC");
			} catch(Exception e) {
				e.printStackTrace();
			}
		} else {
			MessageDialog.showError(this,
					"You must have a strong cellular network or WiFi connection to Sync data. Try again later.");
		}
	}

	@Override
	public void onPositionPicked(int position) {
		// Picks the first result when the query list is open, whatever the position.
		QueryFeaturesFragment queryFeaturesFragment = (QueryFeaturesFragment) getSupportFragmentManager().findFragmentByTag("queryFeatures");
		if(queryFeaturesFragment != null) {
			editState = featureStates.get(0);
			setSelectionMode(true);
			pagerAdapter.notifyDataSetChanged();
		}
	}

	public static void setBusy(final S1ViewerActivity context, final boolean status) {
		// Can be called from any thread; the change runs on the UI thread.
		context.runOnUiThread(new ToggleVisibilityRunnable(context, status));
	}

	public static void postMessage(final S1ViewerActivity context, final String message) {
		// Can be called from any thread; the toast runs on the UI thread.
		context.runOnUiThread(new ToastRunnable(context, message));
	}

	@Override
	public void onLayerAction(int action) {
		// Stored so showGeodatabaseExtent zooms only after action 3.
		mapMode = action;
		try {
			// The current view is saved first so the rebuild can return to it.
			geometry = mapView.getCurrentViewpoint(Viewpoint.Type.BOUNDING_GEOMETRY).getTargetGeometry();
			extent = (Envelope) mapView.getCurrentViewpoint(Viewpoint.Type.BOUNDING_GEOMETRY).getTargetGeometry();
			// 1 swaps the reference map, 2 removes it, 3 forgets layer visibility and rebuilds, 4
			// and 5 rebuild, 6 closes the geodatabases after a Sync and Submit, 7 shows hidden
			// layers and rebuilds.
			if (action == 1) {
				GisUtils.removeReferenceLayer(arcGISMap);
				loadLayer(AppOptions.getInstance().activeReferenceMap);
			} else if (action == 2) {
				GisUtils.removeReferenceLayer(arcGISMap);
			} else if (action == 3) {
				S1ViewerActivity.activeDatabase = "";
				File layerVisibility = new File(dataDirectory, "S1LayerVisibility");
				if(layerVisibility.exists()) {
					layerVisibility.delete();
				}
				resetMap();
			} else if (action == 4) {
				resetMap();
			} else if (action == 5) {
				resetMap();
			} else if (action == 6) {
				setSelectionMode(false);
				extentOverlay.getGraphics().clear();
				GisUtils.closeGeodatabases();
				getProgressBar().setVisibility(View.GONE);
				MessageDialog.showInfo(this, "Sync and Submit Version Successful");
			} else if (action == 7) {
				layersHidden = false;
				resetMap();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

	public static void copyFeatureGeometry(S1ViewerActivity context) {
		try {
			if (editState.kind == 0) {
				Toast.makeText(context, "You cannot copy geometry of a Geotag Photo.", Toast.LENGTH_LONG).show();
			} else {
				FeatureInfoManager manager = FeatureInfoManager.getInstance();
				Feature feature = editState.feature;
				// manager.geometry keeps the feature's own geometry and manager.points its vertices,
				// which commitSketch copies into the new feature's entry.
				manager.points = GisUtils.geometryToPoints(manager.geometry = feature.getGeometry());
				// The source attributes go along so AddFeatureDialog can copy them.
				manager.attributes = feature.getAttributes();
				AddFeatureDialog.newCopyGeometryDialog().show(context.getSupportFragmentManager(), "addFeaturesFragment");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void countPendingEdits(final S1ViewerActivity context) {
		// Both totals start from zero on each call.
		pendingEditCount = 0L;
		pageCount = 0;
		for (Geodatabase geodatabase : geodatabases) {
			for (GeodatabaseFeatureTable geodatabaseFeatureTable : geodatabase.getGeodatabaseFeatureTables()) {
				if (geodatabaseFeatureTable.hasGeometry()) {
					long added, updated, deleted;
					try {
						// Each count is waited for in turn; a failed count is printed and skipped.
						Future<Long> countAdded = geodatabaseFeatureTable.getAddedFeaturesCountAsync();
						Future<Long> countUpdated = geodatabaseFeatureTable.getUpdatedFeaturesCountAsync();
						Future<Long> countDeleted = geodatabaseFeatureTable.getDeletedFeaturesCountAsync();
						added = 	countAdded.get();
						updated = 	countUpdated.get();
						deleted = 	countDeleted.get();
						pendingEditCount = pendingEditCount + added + updated + deleted;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			try {
				String gdbName = AppUtils.getBaseName(geodatabase.getPath());
				// The count file sits in the data folder under the geodatabase's base name.
				File illChecking      = new File(S1ViewerActivity.dataDirectory, gdbName);
				if(illChecking.exists()) {
					try {
						FileInputStream         fis     = new FileInputStream(illChecking);
						BufferedReader          reader  = new BufferedReader(new InputStreamReader(fis));
						StringBuilder           sb      = new StringBuilder();
						String                  line;
						while ((line = reader.readLine()) != null) {
							sb.append(line).append("\n");
						}
						// Fields are counted by commas: "a,b,c" gives 3, and an empty file still
						// gives 1, since splitting "" yields one empty field.
						String[]                parts   = sb.toString().split(",");
						pageCount += parts.length;
						reader.close();
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void navigateToLocation(final S1ViewerActivity context, final String type) {
		try {
			acquireWakeLock();
			// A wake lock and GPSService keep the navigation running.
			context.startGpsService("Navigating to location");
			if (editState.kind == 0) {
				// A geotag's target is the graphic's point.
				destinationPoint = (Point) editState.graphic.getGeometry();
			} else {
				Geometry geometry = editState.feature.getGeometry();
				// An empty geometry leaves the earlier target in place.
				if (!geometry.isEmpty()) {
					if(geometry.getGeometryType() == GeometryType.POLYLINE) {
						String lengthText = AppOptions.getInstance().getLengthText(geometry);
						double distanceMeters = 0.0;
						double lineDistance = Double.valueOf(lengthText.split(" ")[0]);
						// "mi" and "km" both contain "m", so they are checked first
						if (lengthText.contains("mi")) {
							// For example "1.5 mi" gives 2414.01 m, and the midpoint target sits
							// 1207.005 along the line.
							distanceMeters = lineDistance * 1609.34;
						} else if (lengthText.contains("km")) {
							distanceMeters = lineDistance * 1000;
						} else if (lengthText.contains("m")) {
							distanceMeters = lineDistance;
						}
						double midPoint = distanceMeters / 2;
						destinationPoint = GeometryEngine.createPointAlong((Polyline) geometry, midPoint);
					} else if (geometry.getGeometryType() == GeometryType.POLYGON) {
						destinationPoint = GeometryEngine.labelPoint((Polygon) geometry);
					} else {
						destinationPoint = (Point) geometry;
					}
				}
			}
			// GPS starts first when it is off.
			if (getGpsOffButton().getVisibility() == View.VISIBLE) {
                context.startGpsTracking(0);
			}
			context.startNavigation();
			// "car" also hands the target to an external maps app.
			if (type.equals("car")) {
				context.navigateToDestination();
			}
		} catch (Exception e) {
			Toast.makeText(S1ViewerActivity.contextRef.get(),"Unable to navigate",Toast.LENGTH_SHORT).show();
		}
	}

    public final void showGeodatabaseExtent() {
		// Clears the feature manager before drawing.
		FeatureInfoManager.reset();
		if (geodatabases.size() > 0) {
			GisUtils.loadWebMapCapabilities(geodatabases.get(0).getPath());
			try {
				Geometry geodatabaseExtent;
				// A sync-enabled geodatabase uses its generation geometry; otherwise the first
				// table's extent.
				if (geodatabases.get(0).isSyncEnabled()) {
					geodatabaseExtent = geodatabases.get(0).getGenerateGeodatabaseGeometry();
				} else {
					geodatabaseExtent = geodatabases.get(0).getGeodatabaseFeatureTables().get(0).getExtent();
				}

				// Extents whose spatial reference JSON lacks ":102100," are projected to the map's
				// spatial reference.
				if (!geodatabaseExtent.getSpatialReference().toJson().contains(":102100,")) {
					geodatabaseExtent = GeometryEngine.project(geodatabaseExtent, mapView.getSpatialReference());
				}

				SimpleLineSymbol simpleLineSymbol = new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, Color.MAGENTA, 3);
				// Outline only: magenta, 3 wide, with no fill.
				SimpleFillSymbol boundary = new SimpleFillSymbol(SimpleFillSymbol.Style.NULL, Color.TRANSPARENT, simpleLineSymbol);

				Graphic graphic = new Graphic(geodatabaseExtent, boundary);
				S1ViewerActivity.extentOverlay.getGraphics().add(graphic);

				// The view only moves after the first pause, and only when mapMode is 3.
				if (!isLocked) {
					if (geometry == null) {
						if (S1Options.readExtentPolygon() != null) {
							geometry = (new Viewpoint(S1Options.readExtentPolygon().getExtent())).getTargetGeometry();
						}
					}
					if (GeometryEngine.intersects(geometry,geodatabaseExtent)) {
						Geometry targetGeometry = graphic.getGeometry();
						AreaUnit areaHect 		= new AreaUnit(AreaUnitId.HECTARES);
						// Areas in hectares: a view of 500 ha over a 200 ha geodatabase zooms to
						// the geodatabase; a smaller view keeps itself.
						Double areaMapExtent 	= GeometryEngine.areaGeodetic(geometry, areaHect, GeodeticCurveType.GEODESIC);
						Double areaTargetGeometry = GeometryEngine.areaGeodetic(targetGeometry, areaHect, GeodeticCurveType.GEODESIC);
						if (areaMapExtent > areaTargetGeometry) {
							if (mapMode == 3) {
								mapView.setViewpointGeometryAsync(geodatabaseExtent);
							}
						} else {
							if (mapMode == 3) {
								mapView.setViewpointGeometryAsync(geometry);
							}
						}
					} else {
						// A view that misses the geodatabase jumps to it.
						if (mapMode == 3) {
							mapView.setViewpointGeometryAsync(geodatabaseExtent);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }

    public final void closeEditor() {
        // Only when the form is the single back stack entry is the feature discarded and the map
        // cleared.
        if(getSupportFragmentManager().getBackStackEntryCount() == 1) {
            resetTracking();
            graphicsOverlay.getGraphics().clear();
            FeatureInfoManager.getInstance().discardCurrent();
            attributeContainer.setVisibility(View.GONE);
            applyLocationSettings();
        }
    }

	public static void addFeatureLayers(S1ViewerActivity context) {
		ArrayList<FeatureLayer> layers = new ArrayList<>();
		for (Geodatabase geodatabase : geodatabases) {
			for (GeodatabaseFeatureTable geodatabaseFeatureTable : geodatabase.getGeodatabaseFeatureTables()) {
				if (geodatabaseFeatureTable.hasGeometry()) {
					// With no saved visibility every spatial table becomes a layer; otherwise only
					// tables listed as "path,layer,on".
					if ("".equalsIgnoreCase(S1ViewerActivity.activeDatabase)) {
						layers.add(new FeatureLayer(geodatabaseFeatureTable));
					} else {
						if (S1ViewerActivity.activeDatabase.contains(geodatabase.getPath() +
								"," + geodatabaseFeatureTable.getLayerInfo().getServiceLayerName() +",on")) {
							layers.add(new FeatureLayer(geodatabaseFeatureTable));
						}
					}
				} else {
                    // Tables without geometry join the map's tables.
                    arcGISMap.getTables().add(geodatabaseFeatureTable);
                }
			}
		}
		// Reversed, then polygons, lines and points are added in that order, so points draw on
		// top: [A polygon, B point, C line] gives A, C, B.
		Collections.reverse(layers);
		try {
			for (FeatureLayer fLayer : layers) {
				if (fLayer.getFeatureTable().getGeometryType() == GeometryType.POLYGON) {
                    arcGISMap.getOperationalLayers().add(fLayer);
				}
			}
			for (FeatureLayer fp : layers) {
				if (fp.getFeatureTable().getGeometryType() == GeometryType.POLYLINE) {
                    arcGISMap.getOperationalLayers().add(fp);
				}
			}
			for (FeatureLayer fp : layers) {
				if (fp.getFeatureTable().getGeometryType() == GeometryType.POINT) {
                    arcGISMap.getOperationalLayers().add(fp);
				}
			}
			// Once the layers are in, the extent outline is drawn and the overlays set up.
			context.showGeodatabaseExtent();
            context.setupOverlays();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	public final void resetTracking() {
		// Averaged positions are discarded along with the timer.
		FeatureInfoManager.getInstance().vertices.clear();
		// After cancel the Timer cannot be reused, so each start makes a new one.
		timer.cancel();
		timer.purge();
        averaging 	= false;
        hasTrackLog = false;
        if(FormUtils.isGeometryEditMode()) {
			getInfoText().setVisibility(View.GONE);
			getInfoText().setText("");
		}
	}

    @RequiresApi(api = Build.VERSION_CODES.O)
    public final void startGpsService(String action) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // An active notification on the GPS channel means the service already runs, so it is
            // not started again.
            for (StatusBarNotification item : notificationManager.getActiveNotifications()) {
                if (item.getNotification().getChannelId().matches(getString(gov.s1.s1mobile.R.string.gps_service_channel_id))) {
                    return;
                }
            }
            Intent intent = new Intent(this, GPSService.class);
            if (action != null) {
                intent.setAction(action);
            }
            startForegroundService(intent);
        }
    }

	@Override
	public void setBubbleState(int state) {
		// Only 1 hides the navigation panel.
		if(state == 1) {
			hideInfoPanel();
		}
	}

    public static void panToLocation(S1ViewerActivity context, String mode) {
		// Short press with auto-pan off and the position inside the basemap recenters; anything
		// else turns the GPS off.
		if(GeometryEngine.contains(arcGISMap.getBasemap().getBaseLayers().get(0).getFullExtent(), locationDisplay.getMapLocation())) {
			if (locationDisplay.getAutoPanMode() == LocationDisplay.AutoPanMode.OFF &&
					mode.equals("short")) {
				GisUtils.setRecenterAutoPan();
			} else {
                context.turnOffGps();
			}
		} else {
            context.turnOffGps();
		}
    }

    @Override
	public void setFormResult(int resultType) {
		// The info line shows "Table Feature" for tables, otherwise the point count.
		String count = FeatureInfoManager.getInstance().geometryType == FeatureInfoManager.GeometryType.TABLE
				? "Table Feature"
				: FeatureInfoManager.getInstance().getCurrent().points.size() + " Total positions";
		getInfoText().setText(count);
		// -1 redraws, stops collection and refreshes forms; 1 refreshes forms; 2 redraws and
		// updates the toolbar; 3 updates the toolbar; 4 pulses the play and average buttons.
		if (resultType == -1) {
			redrawGraphics();
			resetTracking();
			refreshFragments();
		} else if(resultType == 1) {
			refreshFragments();
        } else if(resultType == 2) {
            redrawGraphics();
            applyLocationSettings();
		} else if(resultType == 3) {
            applyLocationSettings();
		} else if(resultType == 4) {
			Animation animation = AnimationUtils.loadAnimation(this, gov.s1.s1mobile.R.anim.anim_scale);
			ImageButton imgPlay = (ImageButton) findViewById(gov.s1.s1mobile.R.id.btnPlayFeature);
			ImageButton imgStop = (ImageButton) findViewById(gov.s1.s1mobile.R.id.btnAverageVertexAdd);
			if (imgStop.getVisibility() == View.VISIBLE) {
				imgStop.startAnimation(animation);
			}
			if (imgPlay.getVisibility() == View.VISIBLE) {
				imgPlay.startAnimation(animation);
			}
		} else if(resultType == -9) {
			// -9 narrows a full-width container by one pixel: 1080 wide on a 1080 screen becomes
			// 1079.
			int currentWidth = attributeContainer.getWidth();
			if(currentWidth >= AttributeContainer.screenWidth) {
				AttributeContainer.setViewWidth(currentWidth - 1, attributeContainer);
			}
		}
    }

	public static void showFeatureOptionsMenu(S1ViewerActivity context) {
		ImageButton button = (ImageButton) context.findViewById(gov.s1.s1mobile.R.id.btnCollectFeatureOptions);
		PopupMenu popup = new PopupMenu(context, button);
		popup.getMenuInflater().inflate(gov.s1.s1mobile.R.menu.feature_options, popup.getMenu());
		Menu menu = popup.getMenu();
		FeatureInfoManager instance = FeatureInfoManager.getInstance();
        // Public users never see offset, nest or buffer.
        if(AppOptions.getInstance().isPublicUser()) {
			MenuItem offset = menu.findItem(gov.s1.s1mobile.R.id.Offset);
			offset.setVisible(false);
			MenuItem nest = menu.findItem(gov.s1.s1mobile.R.id.NestFeature);
			nest.setVisible(false);
			MenuItem buffer = menu.findItem(gov.s1.s1mobile.R.id.Buffer);
			buffer.setVisible(false);
		}
		// Measuring hides offset and nest; point features hide nest; lines and polygons hide
		// offset.
		if (instance.isMeasuring()) {
			MenuItem offset = menu.findItem(gov.s1.s1mobile.R.id.Offset);
			offset.setVisible(false);
			MenuItem nest = menu.findItem(gov.s1.s1mobile.R.id.NestFeature);
			nest.setVisible(false);
        } else if(instance.geometryType == FeatureInfoManager.GeometryType.POINT) {
			MenuItem nest = menu.findItem(gov.s1.s1mobile.R.id.NestFeature);
			nest.setVisible(false);
        } else {
			MenuItem offset = menu.findItem(gov.s1.s1mobile.R.id.Offset);
			offset.setVisible(false);
			// Nest is tinted for a feature with no points or one already closed.
			if (instance.getCurrent().points.size() < 1) {
				MenuItem nest = menu.findItem(gov.s1.s1mobile.R.id.NestFeature);
				AppUtils.tintMenuItem(nest);
			} else if (instance.closed) {
				MenuItem nest = menu.findItem(gov.s1.s1mobile.R.id.NestFeature);
				AppUtils.tintMenuItem(nest);
			}
			// Buffer appears for polygons only when no sketch is active.
			if (instance.geometryType == FeatureInfoManager.GeometryType.POLYGON &&
					SketchTool.getInstance().mode == SketchTool.SketchMode.NONE) {
				MenuItem buffer = menu.findItem(gov.s1.s1mobile.R.id.Buffer);
				buffer.setVisible(true);
			}
			// Line and polygon sketches hide options and nest and show vertex delete.
			if (SketchTool.getInstance().mode == SketchTool.SketchMode.POLYLINE  ||
					SketchTool.getInstance().mode == SketchTool.SketchMode.POLYGON) {
				MenuItem options = menu.findItem(gov.s1.s1mobile.R.id.Options);
				options.setVisible(false);
				MenuItem nest = menu.findItem(gov.s1.s1mobile.R.id.NestFeature);
				nest.setVisible(false);
				MenuItem delete = menu.findItem(gov.s1.s1mobile.R.id.DeleteVertex);
				delete.setVisible(true);
			} else if (SketchTool.getInstance().mode == SketchTool.SketchMode.POINT) {
                MenuItem nest = menu.findItem(gov.s1.s1mobile.R.id.NestFeature);
                nest.setVisible(false);
            }
		}
		popup.setOnMenuItemClickListener(new ToolMenuListener(context));
		popup.show();
	}

	public static void notifyNestFragment(int newIndex) {
		FeatureFormFragment nestFragment = (FeatureFormFragment) getInstance().getSupportFragmentManager().findFragmentByTag("staticDBPointNest");
		FeatureFormFragment pointFragment = (FeatureFormFragment) getInstance().getSupportFragmentManager().findFragmentByTag("staticDBPoint");
		// The nested form gets the new index, else the top form.
		if(nestFragment != null) {
			nestFragment.refreshFields(newIndex);
		} else if(pointFragment != null) {
			pointFragment.refreshFields(newIndex);
		}
	}


	// Places a point at the laser's measured distance and bearing from the last position.
	public static void recordLocation(Double previousHeight, Double eyeHeight) {

		FeatureInfoManager featureInfoManager = FeatureInfoManager.getInstance();
		FeatureTable featureTable = featureInfoManager.getCurrent().table;

		// Needs a feature type chosen first.
		if(featureInfoManager.geometryType != FeatureInfoManager.GeometryType.NONE){
			Point point = lastPoint;

			Double observerZValue = 0.0;
			// The observer's Z is kept aside and removed, so the move is done in 2D.
			if (point.hasZ()) {
				observerZValue = lastPoint.getZ();
				point = (Point) GeometryEngine.removeZ(lastPoint);
			}

			// Moves by the laser's horizontal distance and bearing in degrees along a geodesic.
			Point resultPoint = GeometryEngine.moveGeodetic(point, LaserSensor.horizontalDistance, LaserSensor.linearUnit,
					LaserSensor.horizontalAngle,
					new AngularUnit(AngularUnitId.DEGREES),
					GeodeticCurveType.GEODESIC);


			if (featureTable != null) {
				if (featureTable.hasZ()) {
					Double eyeAltitude = 0.00;

					if(previousHeight.doubleValue() != 0.0){
						// With a previous height the eye height difference is added: eye 1.7,
						// previous 1.5 and height 3.0 give 3.2.
						eyeAltitude = (eyeHeight - previousHeight)+ LaserSensor.computeHeightDifference();
					}
					else{
						eyeAltitude = LaserSensor.computeHeightDifference();
					}


					Unit unitZ = lastPoint.getSpatialReference().getUnit();
					// convert altitude unit to layer's unit type
					if (unitZ != LaserSensor.linearUnit) {
						// Converted to the unit of lastPoint's spatial reference when it differs
						// from the laser's.
						eyeAltitude = LaserSensor.linearUnit.convertTo((LinearUnit) unitZ, eyeAltitude);
					}

					// new measurement point's Z = observer's Z + Laser's altitude;
					Double laserZ = observerZValue + eyeAltitude;
					resultPoint= new Point(resultPoint.getX(),resultPoint.getY(), laserZ);
				}
			}


			if (resultPoint != null) {
				// Stores the GPS stats with the new vertex, then adds it with markers.
				getInstance().setupStats(true);
				updateSketchGraphic(resultPoint, true, true);
			}
			EditToolbarController controller = new EditToolbarController(getInstance());
			// Resets the toolbar with streaming and averaging off.
			controller.applyMode(false, false);
		}
		else{
			Toast.makeText(getAppContext(), "You select a feature to add before firing the laser.", Toast.LENGTH_SHORT).show();
		}


	}

	public void startGpsTracking(int mode) {

		try{
			boolean hasFineLocationPermission = (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)== PackageManager.PERMISSION_GRANTED) ;


			// Without permission only the request (code 98) goes out; tracking starts from
			// onRequestPermissionsResult.
			if (!hasFineLocationPermission) {

				requestPermission(Manifest.permission.ACCESS_FINE_LOCATION,
						98);
			}else if (!locationDisplay.isStarted()) {


				if (locationManager == null) {
					locationManager =   (LocationManager) getSystemService(Context.LOCATION_SERVICE);
				}

				Location loc = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				// A mock last fix means a leftover provider, which is removed.
				if (loc != null && loc.isFromMockProvider()) {
					removeTestGpsProvider();
				}


				if (locationChangedListener == null) {
					initLocationListeners();
				}

				// Marks the device GPS as running and clears the fix label.
				trackingEnabled = false;
				gpsRunning = true;
				locationStatusText = "";

				boolean gpsStatus = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
				geotagEnabled = locationManager
						.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
				// With network location on, the user is warned that GPS only is recommended.
				if (geotagEnabled) {
					showLocationStatus("Acquiring Location via Network: Not Recommended");

					Toast.makeText(
							getBaseContext(),
							"Using High Accuracy (Network) for location.  Recommend GPS Only.  Change under Location Settings to GPS Only.",
							Toast.LENGTH_LONG).show();

				} else {
					showLocationStatus("Acquiring Location");
				}

				// S1 gps service
				if (wakeLock2.isHeld()) {
					startGpsService(null);
				}

				// With both providers off, the location settings prompt opens instead of the
				// display.
				if (!gpsStatus && !geotagEnabled) {
					// mode 9876 skips the location settings prompt
					if (mode != 9876) {
						AppUtils.requestLocationSettings();
					}

				} else {
					try {
						getMainViewGroup().setVisibility(View.VISIBLE);
						locationDisplay.setShowAccuracy(true);
						GisUtils.setRecenterAutoPan();
						locationDisplay.getAccuracySymbol();

						locationDisplay.startAsync();
						applyLocationSettings();

					}
					catch (Exception e){
						e.printStackTrace();
					}
				}

			}
		}
		catch(Exception e){
			e.printStackTrace();
		}


	}


	/**
	 * Adds a base or reference map file to the basemap of the main map: a tile package (.tpk,
	 * .tpkx), a vector tile package (.vtpk) or a raster. The reference map is named "RefLayer" for
	 * GisUtils.removeReferenceLayer. The main map is made and shown first when there is none, so an
	 * empty or missing path still leaves a map for initMapListeners.
	 */
	public final void loadLayer(String path) {
		if (arcGISMap == null) arcGISMap = new ArcGISMap(new Basemap());
		if (mapView.getMap() != arcGISMap) mapView.setMap(arcGISMap);
		if (path == null || !new File(path).exists()) return;
		// Chosen by extension: "city.vtpk" gives a vector tile layer, "a.tpk" or "a.tpkx" a tiled
		// layer, anything else such as "b.tif" a raster.
		Layer layer = path.endsWith(".vtpk") ? new ArcGISVectorTiledLayer(path)
				: path.endsWith(".tpk") || path.endsWith(".tpkx") ? new ArcGISTiledLayer(path) : new RasterLayer(new Raster(path));
		// The active reference map gets the name GisUtils.removeReferenceLayer looks for.
		if (path.equals(AppOptions.getInstance().activeReferenceMap)) layer.setName("RefLayer");
		arcGISMap.getBasemap().getBaseLayers().add(layer);
	}

	/**
	 * Opens the attribute form of the current feature as "staticDBPoint", or as
	 * "staticDBPointNest" over an open one. The form gets "EDITING" for a feature being edited,
	 * the geometry source ("CopyGeometry" or "BufferGeometry") and the feature type.
	 */
	public final void showAttributeForm(boolean editing, String geometrySource, String featureType) {
		updateAttributeContainerVisibility();
		Bundle arguments = new Bundle();
		if (editing) arguments.putBoolean("EDITING", true);
		if (geometrySource != null) arguments.putBoolean(geometrySource, true);
		if (featureType != null) arguments.putString("FeatureType", featureType);
		FeatureFormFragment form = new FeatureFormFragment();
		form.setArguments(arguments);
		Fragment parent = getSupportFragmentManager().findFragmentByTag("staticDBPoint");
		// A form opened over an existing one is tagged as nested, and the parent is hidden.
		String tag = parent == null ? "staticDBPoint" : "staticDBPointNest";
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (parent != null) transaction.hide(parent);
		transaction.add(R.id.attributeFormContainer, form, tag).commit();
	}

	public final void resetMap() {
		try {
			// Everything is torn down first: outline, overlays, layers, geodatabases and the
			// feature manager.
			extentOverlay.getGraphics().clear();
			mapView.getGraphicsOverlays().clear();
			if (arcGISMap != null) {
				arcGISMap.getBasemap().getBaseLayers().clear();
				arcGISMap.getOperationalLayers().clear();

			}

			GisUtils.closeGeodatabases();
			FeatureInfoManager.reset();

			// The toolbar refresh is posted to the UI thread.
			runOnUiThread(this::applyLocationSettings);

			if (!AppOptions.getInstance().activeDbPath.equals("")) {
				// A mobile map package only needs its geodatabases; the package supplies the map.
				if (GisUtils.hasMobileMapPackage(AppOptions.getInstance().activeDbPath)) {
					loadGeodatabases();
				} else {
					// basemap
					loadLayer(AppOptions.getInstance().activeBaseMap);
					// Agency users also get the reference map and geodatabases; public users get
					// only the overlays.
					if (!AppOptions.getInstance().isPublicUser()) {
						// reference map
						loadLayer(AppOptions.getInstance().activeReferenceMap);
						loadGeodatabases();
					}
					else{
						setupOverlays();
					}

				}

			}
			else {
				// basemap
				loadLayer(AppOptions.getInstance().activeBaseMap);

				if (!AppOptions.getInstance().isPublicUser()) {
					// reference map
					loadLayer(AppOptions.getInstance().activeReferenceMap);
					loadGeodatabases();
				}
				else{
					setupOverlays();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	@Override
	public void onFeatureSelected(int type, String path) {

		// 1 redraws, -1 updates the form and toolbar, -2, -3 and -6 open a new form (plain, copied
		// or buffered geometry), -4 and -5 zoom to the first point, 2 starts GPS.
		if (type == 1) {
			redrawGraphics();

		}
		else if (type == -1) {
			updateAttributeContainerVisibility();
			applyLocationSettings();

		} else if (type == -2) {
			showAttributeForm(false,null, path);
			applyLocationSettings();
		}
		else if (type == -3) {
			showAttributeForm(false, "CopyGeometry", path);
			applyLocationSettings();
		} else if (type == -6) {
			showAttributeForm(false, "BufferGeometry", path);
			applyLocationSettings();
		}
		else if (type == -4 || type == -5) {
			if (type == -4) {
				showAttributeForm(false, null,path);
			}
			Point point = FeatureInfoManager.getInstance().getCurrent().points.get(0);
			mapView.setViewpointCenterAsync(point);
			// Halving the scale zooms in: 1:10,000 becomes 1:5,000.
			double scale = mapView.getMapScale() / 2;
			mapView.setViewpointScaleAsync(scale);
			updateSketchInfo(null);

			applyLocationSettings();
		}
		else if (type == 2) {
			startGpsTracking(0);
		}

	}

	/**
	 * Shows a new fix in the GPS info bar: the position in the chosen coordinate system ("" counts
	 * as GCS), the accuracy, the altitude, the fix type and the satellites in use. It also sets the
	 * declination the compass needs and keeps an open navigation bubble current.
	 */
	public static void updateLocationFix(S1ViewerActivity activity, double latitude, double longitude) {
		Location fix = activity.lastLocation;
		// Built once, with altitude 0 when no fix is known.
		if (geomagneticField == null) {
			geomagneticField = new GeomagneticField((float) latitude, (float) longitude, fix == null ? 0f : (float) fix.getAltitude(), System.currentTimeMillis());
		}
		HashMap<String, String> position = GisUtils.getCoordinateFields("".equals(coordinateFormat) ? "GCS" : coordinateFormat, longitude, latitude);
		// Written Y then X, for example latitude then longitude.
		activity.locationText.setText(position.get("Y") + ", " + position.get("X"));
		activity.accuracyLabel.setText(fix == null ? "" : AppOptions.getInstance().formatLengthFloat(fix.getAccuracy()));
		// Altitude is cut to whole meters: 123.9 gives "123 m".
		activity.altitudeLabel.setText(fix == null ? "" : (int) fix.getAltitude() + " m");
		activity.fixStatusLabel.setText(locationStatusText);
		activity.bluetoothStatusText.setText(String.valueOf(activity.fixQuality));
		for (View view : new View[]{activity.locationText, activity.bluetoothStatusText, activity.accuracyLabel, activity.helpButton,
				activity.accuracyButton, activity.addButton, activity.altitudeLabel, activity.fixStatusLabel}) {
			view.setVisibility(View.VISIBLE);
		}
		// An open navigation panel gets new bearing and distance on each fix.
		if (activity.bottomPanel.getVisibility() == View.VISIBLE) activity.updateNavigationInfo();
	}

	public void showLocationStatus(String statusMessage) {
		// Only the status text stays; every GPS detail label hides.
		locationText.setVisibility(View.VISIBLE);
		locationText.setText(statusMessage);
		bluetoothStatusText.setVisibility(View.GONE);
		accuracyLabel.setVisibility(View.GONE);
		helpButton.setVisibility(View.GONE);
		accuracyButton.setVisibility(View.GONE);
		addButton.setVisibility(View.GONE);
		altitudeLabel.setVisibility(View.GONE);
		fixStatusLabel.setVisibility(View.GONE);
	}


	@Override
	public void onCoordinateSet(int mode, Point pointMap) {


		// 1 navigates to the point, starting GPS if off; 2 centers on it and identifies features
		// there.
		if (mode == 1) {
			if (getGpsOffButton().getVisibility() == View.VISIBLE) {
				startGpsTracking(0);
			}

			destinationPoint = pointMap;
			startNavigation();
		} else if (mode == 2) {
			mapView.setViewpointCenterAsync(pointMap);
			identifyFeatures(pointMap, mapView.locationToScreen(pointMap));
		}
	}


	public static void recenterOnLocation(S1ViewerActivity activity, String recenter) {

		try {
			Point mapCenterPt = locationDisplay.getMapLocation();

			boolean isInside = GeometryEngine.contains(
					arcGISMap.getBasemap().getBaseLayers().get(0).getFullExtent(),
					mapCenterPt);

			if (isInside) {

				// Same rule as panToLocation, but leaving uses stopGpsTracking, which also stops
				// GPSService.
				if (locationDisplay.getAutoPanMode() == LocationDisplay.AutoPanMode.OFF
						&& recenter.equals("short")) {
					GisUtils.setRecenterAutoPan();

				} else {
					activity.stopGpsTracking();
				}
			} else {
				activity.stopGpsTracking();

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onExtentSelected(String itemID, Geometry geometry,String downloadPathName) {
		currentLayerName= "FeatureService";

		// The service downloads the feature service inside the given extent.
		final Intent intent = new Intent(getInstance(), DownloadLocalFeatureService.class);
		intent.putExtra("itemID", itemID);
		intent.putExtra("jsonGeometry", geometry.toJson());
		intent.putExtra("projectName", downloadPathName);

		startService(intent);

	}

	@Override
	public void downloadTileCache(String vtpkUrl, Geometry geometry, Double minScale, String versionNumb, String baseMapItemID, String level, String versionTrackingGDBName, Bitmap thumbnail) {
		currentLayerName =  "TiledMapService";

		final Intent intent = new Intent(getInstance(), CacheTileMapService.class);
		// The cache URL is added only when given.
		if (vtpkUrl != null) {
			intent.putExtra("cacheURL", vtpkUrl);
		}
		intent.putExtra("jsonGeometry", geometry.toJson());
		intent.putExtra("minScale", minScale);
		intent.putExtra("cacheSource", versionNumb);
		intent.putExtra("basemapID", baseMapItemID);
		intent.putExtra("level", level);
		intent.putExtra("dirPathRefData", referenceDataPath);
		intent.putExtra("setName", versionTrackingGDBName);
		// The thumbnail travels inside the intent.
		intent.putExtra("itemBitmap",thumbnail);


		startService(intent);


	}

	@Override
	public void downloadWebMap(String webmapItemId, Geometry geometry, Double minScale, String imageFormat, String projectName, String baseMapName, String webmapName, Bitmap thumbnail, ArrayList<String>versionTrackingNames, String vectorBaseMapName, Bitmap thumbnail2, Boolean vtpkBasemap) {

		currentLayerName = "TakeWebMapOffline";

		final Intent intent = new Intent(getInstance(), TakeWebMapOffline.class);
		String fileName = projectName;
		String jsonGeometry = geometry.toJson();

		// Thumbnails are added only when present.
		if (thumbnail!= null) {
			intent.putExtra("itemBitmap", thumbnail);

		}

		if (thumbnail2 != null) {
			intent.putExtra("itemUserRefBitmap", thumbnail2);

		}

		intent.putExtra("itemID", webmapItemId);
		intent.putExtra("jsonGeometry", jsonGeometry);
		intent.putExtra("level", imageFormat);
		intent.putExtra("wmMinScale", minScale);
		intent.putExtra("projectName", fileName);
		intent.putExtra("baseMapName", baseMapName);
		String tempHold = vectorBaseMapName;
		intent.putExtra("vectorBaseMapName", tempHold);
		intent.putExtra("webmapName", webmapName);
		intent.putExtra("versionTrackingGDBName", versionTrackingNames);
		intent.putExtra("vtpkBaseLayerZero", vtpkBasemap);

		startService(intent);

	}

	@Override
	public void download(String itemID, String downloadPathName, Bitmap thumbnail, DownloadLocalAgency.MapType baseMap) {
		currentLayerName =  "DownloadLocalAgency";
		final Intent intent = new Intent(getInstance(), DownloadLocalAgency.class);
		// "type" is put twice; the second put replaces BASE_MAP with the caller's value.
		intent.putExtra("type", DownloadLocalAgency.MapType.BASE_MAP);
		intent.putExtra("itemID", itemID);
		intent.putExtra("itemName", downloadPathName);
		intent.putExtra("itemBitmap", thumbnail);

		intent.putExtra("type", baseMap);

		startService(intent);

	}


	@Override
	public void onDeviceSelected(BluetoothDevice device) {
		Intent intent = new Intent(getInstance(), BluetoothService.class);
		intent.putExtra("mBluetoothDevice", device);
		// On O and later the service starts in the foreground.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			startForegroundService(intent);
		} else {
			startService(intent);
		}
	}


	public final void addAttachmentMarker(Point point, PictureMarkerSymbol symbol, String descrip) {
		HashMap<String,Object> newMap = new HashMap<>();
		// The object id lets a tap on the marker find its feature.
		newMap.put("FeatOID", descrip);
		final Graphic graphic = new Graphic(point, newMap, symbol);
		attachmentOverlay.getGraphics().add(graphic);

	}

	public final void setSelectionMode(Boolean isLocationPriority) {
		// The second flag passed is false.
		locationHelper.setSelectionMode(isLocationPriority, false);
	}

	/** True while an existing feature's geometry is edited (startGeometryEdit). */
	public final boolean isEditingExistingFeature() {
		return FeatureInfoManager.getInstance().editMode == FeatureInfoManager.EditMode.GEOMETRY_EDIT;
	}

	/** Leaves the geometry edit without saving: the feature's form closes and the sketch is dropped. */
	public final void finishEditing() {
		closeTopPanel();
		clearStaticDbFragment(this);
		SketchTool.getInstance().clear();
		FeatureInfoManager.getInstance().editMode = FeatureInfoManager.EditMode.NONE;
		getInfoText().setText("");
		getInfoText().setVisibility(View.GONE);
		applyLocationSettings();
	}

	/** Redraws the measured points as the current geometry type and shows their length or area. */
	public static void resetMeasurement(S1ViewerActivity activity) {
		activity.redrawGraphics();
		activity.updateInfoText();
	}


	public static void updateSketchGraphic(Point point, boolean includePoints, boolean includeMarkers) {
		// Points are projected into the current entry's spatial reference and appended.
		try {
			// get the current position points
			PointCollection points = FeatureInfoManager.getInstance().getCurrent().points;
			// get the current geometry, or null if this is a new sketch
			Geometry geometry = FeatureInfoManager.getInstance().getCurrent().geometry;
			// the geometry type of the sketch
			FeatureInfoManager.GeometryType geometryType = FeatureInfoManager.getInstance().geometryType;

			if (geometryType != FeatureInfoManager.GeometryType.NONE) {
				// A multipart geometry is drawn whole and cannot be added to.
				if (geometry != null && GisUtils.isMultiPart(geometry)) {

					graphicsOverlay.getGraphics().clear();
					final Graphic graphic = new Graphic(geometry, lineSymbol);
					graphicsOverlay.getGraphics().add(graphic);
					Toast.makeText(
							getInstance(),
							"The geometry you selected is multipart or self-intersecting.  You cannot edit or add to this geometry.",
							Toast.LENGTH_LONG).show();

				} else {


					if (point != null) {
						// create an equivalent point in the map's
						// spatial reference
						Point pointProjected = GisUtils.projectPoint(point,
								points.getSpatialReference());
						points.add(pointProjected);

					}

					Graphic newGraphic = null;

					if (points.size() >= 1) {
						// update the selected graphic in place
						if (selectedIndex != null && !includePoints) {

							newGraphic = graphicsOverlay.getGraphics().get(selectedIndex);
							if (newGraphic != null) {

								Geometry g = newGraphic.getGeometry();

								if (g instanceof Polygon) {
									newGraphic.setGeometry(new Polygon(points));
								} else if (g instanceof Polyline) {
									newGraphic.setGeometry(new Polyline(points));
								} else if (g instanceof Point) {
									newGraphic.setGeometry(point);

								}
							}
						} else {

							if (geometryType == FeatureInfoManager.GeometryType.POINT) {
								newGraphic = new Graphic(point, markerSymbolBlue);

							} else if (geometryType == FeatureInfoManager.GeometryType.POLYLINE) {

								Polyline polyline = new Polyline(points);
								newGraphic = new Graphic(polyline, lineSymbol);

							} else if (geometryType == FeatureInfoManager.GeometryType.POLYGON) {

								Polygon polygon = new Polygon(points);
								newGraphic = new Graphic(polygon, fillSymbol);
							}

							// Without a selected index the overlay is not cleared here, so callers
							// clear it first, as startGpsStreaming and pauseStreaming do.
							if (selectedIndex != null) {
								graphicsOverlay.getGraphics().clear();
							}

							addVertexMarkers(includeMarkers, geometryType, points);
							if (newGraphic != null) {
								graphicsOverlay.getGraphics().add(newGraphic);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void addVertexMarkers(boolean includeMarkers, FeatureInfoManager.GeometryType geometryType, PointCollection points) {

		if (includeMarkers) {
			// Only lines and polygons get vertex markers.
			if (geometryType != FeatureInfoManager.GeometryType.POINT) {

				// only add vertices for lines and polygons

				for (Point pt : points) {
					Graphic vertexGraphic = new Graphic(pt, markerSymbolBlue);
					graphicsOverlay.getGraphics().add(vertexGraphic);

				}


			}

		}

	}

	public final void identifyFeatures(Point pointMap,android.graphics.Point pointScreen) {



		gpsPointA = pointMap;

		mapView.announceForAccessibility("Select features");
		// Identify on the map, to find the feature where the user tapped
		final double identifyRadius = 10;
		final int maxResults = 1000;

		// 10 dp in map units: at 2.4 map units per dp the search square reaches 24 units from the
		// tap each way.
		double deltaX = mapView.getUnitsPerDensityIndependentPixel() * identifyRadius;
		double deltaY = mapView.getUnitsPerDensityIndependentPixel() * identifyRadius;
		Envelope envelope = new Envelope((pointMap.getX() - deltaX),
				(pointMap.getY() - deltaY), (pointMap.getX() + deltaX),
				(pointMap.getY() + deltaY), mapView.getSpatialReference());


		// Earlier selections are cleared before new ones are made.
		GisUtils.clearAllSelections();

		QueryParameters mQuery = new QueryParameters();
		mQuery.setGeometry(envelope);


		List<FeatureLayer> featureLayers = GisUtils.getFeatureLayers();
		for (FeatureLayer fLayer : featureLayers) {
			FeatureTable fTable = fLayer.getFeatureTable();
			if (fTable instanceof GeodatabaseFeatureTable) {
				GeodatabaseFeatureTable table = (GeodatabaseFeatureTable) fTable;

				// Make sure the table is geo-enabled
				if (table.hasGeometry()) {
					try {
						// Selects each spatial table's features in the square; each hit becomes
						// kind 3 with its object id and display value.
						FeatureQueryResult result = fLayer.selectFeaturesAsync(mQuery, FeatureLayer.SelectionMode.NEW).get();
						for (Feature feature : result) {
							Map<String, Object> attribs = feature.getAttributes();
							final String batchListItem = attribs
									.get(table.getObjectIdField()).toString();
							long id = Long.parseLong(batchListItem);

							Field displayField = FormUtils.getDisplayField(table);

							FeatureInfo info = new FeatureInfo(
									3,
									id,
									table,
									table.getLayerInfo()
											.getServiceLayerName(),
									displayField,
									attribs.get(table.getLayerInfo()
											.getDisplayFieldName()), feature);
							featureStates.add(info);
						}


					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

		}


		for (FeatureLayer waypointLayer : WaypointLayer.layer.getLayers()) {
			Future<FeatureQueryResult> future = waypointLayer.selectFeaturesAsync(mQuery, FeatureLayer.SelectionMode.NEW);
			try {
				FeatureQueryResult result = future.get();

				for (Feature feature : result) {
					// Waypoints become kind 1.
					FeatureInfo info = new FeatureInfo(1, feature.getFeatureTable().getTableName(), feature);
					featureStates.add(info);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}


		Future<IdentifyGraphicsOverlayResult> identifyFuture = mapView
				.identifyGraphicsOverlayAsync(sketchOverlay, pointScreen, identifyRadius, false, maxResults);
		try {
			List<Graphic> graphics = identifyFuture.get().getGraphics();

			if (!graphics.isEmpty()) {

				for (Graphic resultFeature : graphics) {
					Map<String, Object> attribs = resultFeature.getAttributes();
					resultFeature.setSelected(true);
					// Graphics hit in the sketch overlay become kind 0 geotags with their photo
					// path.
					FeatureInfo info = new FeatureInfo(
							0,
							getResources().getString(
									gov.s1.s1mobile.R.string.S1GeoTag),
							attribs.get("path").toString(), resultFeature);
					featureStates.add(info);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();

		}


		FeatureTable tempTable = TracklogFragment.findTracklogTable();

		if(tempTable != null) {
			FeatureLayer trackingLyr = (FeatureLayer) tempTable.getLayer();
			Future<FeatureQueryResult> query2 = trackingLyr.selectFeaturesAsync(mQuery, FeatureLayer.SelectionMode.NEW);
			try {
				FeatureQueryResult result2 = query2.get();

				for (Feature feature : result2) {
					// Tracklog features become kind 2.
					FeatureInfo info = new FeatureInfo(2, "TRACKLOG", feature);
					featureStates.add(info);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}


		// No hits resets the mode and closes the callout; hits make the first one editState.
		if (featureStates.size() == 0) {
			FeatureInfoManager.getInstance().resetMode();
			setSelectionMode(false);
			mapView.getCallout().dismiss();
		} else {
			editState = featureStates.get(0);

			BitmapCache.clear();

			setSelectionMode(true);

		}

		pagerAdapter.notifyDataSetChanged();
		// The pager returns to the first result.
		viewPager.setCurrentItem(0);

	}

	public final void updateSketchInfo(Point sketchPoint) {

		// Stats for a tapped position.
		setupStats();

		// add point to sketch
		if (sketchPoint != null) {
			updateSketchGraphic(sketchPoint, true, true);
		} else {
			redrawGraphics();
		}

		// update all sketch details
		refreshFragmentDetails();

		applyLocationSettings();

		String infoText;

		// For example "One position digitized 4 Total positions".
		infoText = "One position digitized "
				+ FeatureInfoManager.getInstance().getCurrent().points.size()
				+ " Total positions";

		getInfoText().setText(infoText);


	}

    /**
     * The GPS collection that startAveraging and startGpsStreaming schedule on a Timer; it posts
     * its work to the UI thread. Made without a position it averages: each tick adds the map
     * location to FeatureInfoManager.vertices, and at AppOptions.verticesAverage positions the mean
     * is stored as the "Store Vertex" confirmation does. Made with the last streamed position (null
     * at the start) it streams: each tick (INTERVAL), or each move of at least the streaming
     * distance (DISTANCE), adds the location as a vertex. Each position taken adds its fix to the
     * current feature's stats (setupStats).
     */
    public class AveragingTask extends TimerTask {
        public final boolean streaming;
        public Point lastPosition;

        public AveragingTask() {
            // An averaging task adds positions to FeatureInfoManager.vertices.
            streaming = false;
        }

        public AveragingTask(Point lastPosition) {
            // A streaming task adds positions to the feature, starting after lastPosition.
            streaming = true;
            this.lastPosition = lastPosition;
        }

        @Override
        public void run() {
            // The map location is read on the timer thread; with none the tick does nothing.
            final Point position = locationDisplay.getMapLocation();
            if (position == null) return;
            runOnUiThread(() -> {
                // A tick posted before the collection ended is dropped.
                if (streaming ? !hasTrackLog : !averaging) return;
                AppOptions options = AppOptions.getInstance();
                if (!streaming) {
                    ArrayList<Point> positions = FeatureInfoManager.getInstance().vertices;
                    positions.add(position);
                    setupStats(true);
                    getStatusText().setText("Averaging GPS Positions " + positions.size() + " of " + options.verticesAverage);
                    // Reaching the target stores the vertex as if the user confirmed: with a
                    // target of 5, the fifth position stores it.
                    if (positions.size() >= options.verticesAverage) {
                        new AveragingDialogListener(S1ViewerActivity.this).onClick(null, DialogInterface.BUTTON_POSITIVE);
                    }
                } else if (options.streamingType == AppOptions.StreamingType.INTERVAL || lastPosition == null || options.isWithinDistance(lastPosition, position)) {
                    lastPosition = position;
                    setupStats(true);
                    // Geometry edits add to SketchTool, new features to the current entry.
                    if (FormUtils.isGeometryEditMode()) SketchTool.getInstance().addVertex(position, mapView);
                    else updateSketchGraphic(position, true, true);
                    refreshFragmentDetails();
                    int total = SketchTool.getInstance().getVertexCount() + FeatureInfoManager.getInstance().getCurrent().points.size();
                    getInfoText().setText("Streaming GPS Positions " + total + " Total");
                }
            });
        }
    }

    public class MapTouchListener extends DefaultMapViewOnTouchListener {
        /**
         * The ACTION_DOWN event of a geometry edit gesture; onTouch compares drags with it.
         */
        public MotionEvent down;

        public MapTouchListener(Context context, MapView mapView) {
            super(context, mapView);
        }

        @Override
        public void onLongPress(MotionEvent motionEvent) {

            FeatureInfoManager.EditMode editMode = FeatureInfoManager.getInstance().editMode;

            // Long press navigates only when idle or selecting; a selection is cleared first.
            if ((FeatureInfoManager.getInstance().geometryType == FeatureInfoManager.GeometryType.NONE && editMode == FeatureInfoManager.EditMode.NONE) || editMode == FeatureInfoManager.EditMode.SELECTION) {
                if (editMode == FeatureInfoManager.EditMode.SELECTION) {
                    GisUtils.clearAllSelections();
                    SketchTool.getInstance().clear();
                    FeatureInfoManager.getInstance().resetMode();
                    locationHelper.setSelectionMode(false, false);
                    applyLocationSettings();
                    getInfoText().setVisibility(View.GONE);
                }

                // Navigation needs the position readout showing; GPS starts first when off.
                if (locationText.getVisibility() == View.VISIBLE) {
                    if (getGpsOffButton().getVisibility() == View.VISIBLE)
                        startGpsTracking(0);
                    android.graphics.Point screenPoint = new android.graphics.Point(Math.round(motionEvent.getX()), Math.round(motionEvent.getY()));
                    destinationPoint = mMapView.screenToLocation(screenPoint);
                    startNavigation();
                }

            }

            // Sent on every long press.
            GisUtils.sendFirebaseToken(S1ViewerActivity.this);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            mMapView.announceForAccessibility("Panning");
            return true;
        }

        @Override
        public boolean onDoubleTouchDrag(MotionEvent motionEvent) {
            mMapView.announceForAccessibility("Zooming");
            return super.onDoubleTouchDrag(motionEvent);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
            try {
                FeatureInfoManager.GeometryType geometryType = FeatureInfoManager.getInstance().geometryType;
                FeatureInfoManager.EditMode editMode = FeatureInfoManager.getInstance().editMode;

                // Taps add measuring points, digitize or edit vertices, add points to a new
                // feature, or identify, in that order of checks.
                if (FeatureInfoManager.getInstance().isMeasuring()) {
                    android.graphics.Point screenPoint = new android.graphics.Point(Math.round(motionEvent.getX()), Math.round(motionEvent.getY()));

                    Point mapPoint = mMapView.screenToLocation(screenPoint);

                    updateSketchGraphic(mapPoint, true, true);

                    updateInfoText();
                } else if (FormUtils.isGeometryEditMode() && !hasTrackLog && !averaging) {
                    // GPS off and not locating: the tap digitizes; otherwise it selects and
                    // inserts a vertex.
                    if (!locating && !locationDisplay.isStarted()) {
                        setupStats();
                        SketchTool.getInstance().digitize(motionEvent, mMapView);
                        refreshFragmentDetails();
                    } else {
                        SketchTool.getInstance().selectVertex(motionEvent);
                        SketchTool.getInstance().insertVertex(motionEvent, mMapView);
                    }

                    applyLocationSettings();
                } else if (geometryType == FeatureInfoManager.GeometryType.POINT | geometryType == FeatureInfoManager.GeometryType.POLYGON | geometryType == FeatureInfoManager.GeometryType.POLYLINE) {
                    // Tapping points in needs the GPS off.
                    if (!locationDisplay.isStarted()) {
                        mMapView.announceForAccessibility("Digitize feature");
                        android.graphics.Point screenPoint = new android.graphics.Point(Math.round(motionEvent.getX()), Math.round(motionEvent.getY()));
                        Point mapPoint = mMapView.screenToLocation(screenPoint);
                        updateSketchInfo(mapPoint);
                    } else
                        Toast.makeText(getBaseContext(), "GPS must be turned off to digitize feature on map.", Toast.LENGTH_LONG).show();
                } else if (geometryType != FeatureInfoManager.GeometryType.TABLE && (editMode == FeatureInfoManager.EditMode.NONE | editMode == FeatureInfoManager.EditMode.SELECTION)) {
                    android.graphics.Point screenPoint = new android.graphics.Point(Math.round(motionEvent.getX()), Math.round(motionEvent.getY()));
                    Point mapPoint = mMapView.screenToLocation(screenPoint);
                    handlePointTap(S1ViewerActivity.this, mapPoint, screenPoint);
                }

                // Any tap hides the navigation panel.
                if (bottomPanel != null && bottomPanel.getVisibility() == View.VISIBLE)
                    hideInfoPanel();

                return true;
            } catch (Exception ex) {

                ex.printStackTrace();

                return false;
            }
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Remembers where a geometry edit gesture started.
                    if (FormUtils.isGeometryEditMode() && !hasTrackLog && !averaging) {
                        down = motionEvent;
                    }

                    break;

                case MotionEvent.ACTION_MOVE:
                    break;
                // Events other than down and move go to the default handling.
                default:
                    super.onTouch(view, motionEvent);
                    return true;
            }

            // a drag is taken over by the sketch when it started on a vertex or a midpoint
            if (FormUtils.isGeometryEditMode() && !hasTrackLog && !averaging && !locationDisplay.isStarted() && (isEnabled || SketchTool.getInstance().findNearestIndex(down.getX(), down.getY(), SketchTool.getInstance().midpoints, 35) != -1 || SketchTool.getInstance().findNearestIndex(down.getX(), down.getY(), SketchTool.getInstance().vertices, 50) != -1)) {
                if (!isEnabled)
                    SketchTool.getInstance().selectVertex(motionEvent);
                else {
                    Boolean success = true;
                    SketchTool sketchTool = SketchTool.getInstance();
                    if (!sketchTool.rejectIfMultipart()) {
                        Point mapPoint = sketchTool.toMapPoint(motionEvent);
                        if (sketchTool.midpointSelected) {
                            // dragging a midpoint turns it into a new vertex
                            sketchTool.vertices.add(sketchTool.selectedIndex + 1, mapPoint);
                            sketchTool.midpointSelected = false;
                            sketchTool.insertAttribute(sketchTool.selectedIndex + 1, success);
                            int index = sketchTool.findNearestIndex(motionEvent.getX(), motionEvent.getY(), sketchTool.vertices, 5);
                            if (index != -1) {
                                sketchTool.vertexSelected = true;
                                sketchTool.selectedIndex = index;
                            }
                        } else {
                            // A dragged vertex is replaced in a copied list, which then replaces
                            // the vertices.
                            ArrayList<Point> moved = new ArrayList<>();
                            for (int i = 0; i < sketchTool.vertices.size(); i++) {
                                if (i == sketchTool.selectedIndex)
                                    moved.add(mapPoint);
                                else
                                    moved.add(sketchTool.vertices.get(i));
                            }

                            sketchTool.vertices.clear();
                            sketchTool.vertices.addAll(moved);
                            sketchTool.setAttributeAt(sketchTool.selectedIndex, success);
                        }

                        sketchTool.redraw(mapView);
                    }
                }
                // The first move only selects; later moves drag.
                isEnabled = true;

                return true;
            } else {
                super.onTouch(view, motionEvent);
                return true;
            }
        }

        @Override
        public boolean onUp(MotionEvent motionEvent) {
            // Lifting the finger commits the drag through moveVertex, then the toolbar refreshes
            // and drag state ends.
            if (FormUtils.isGeometryEditMode() && isEnabled && !hasTrackLog && !averaging) {
                Point mapPoint = SketchTool.getInstance().toMapPoint(motionEvent);
                SketchTool.getInstance().moveVertex(mapPoint, true);
                applyLocationSettings();
                isEnabled = false;
            }

            // Returning false lets the default handling run too.
            return false;
        }

        @Override
        public boolean onRotate(MotionEvent event, double rotationAngle) {
            // no rotation while the map is locked
            if ("locked".equalsIgnoreCase(String.valueOf(imageView.getTag())))
                return false;
            return super.onRotate(event, rotationAngle);
        }
    }
}
