package gov.s1.s1mobile.map;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.GeomagneticField;
import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;
import android.location.OnNmeaMessageListener;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.esri.arcgisruntime.data.Geodatabase;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.LocationDisplay;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.security.Credential;
import com.esri.arcgisruntime.security.OAuthTokenCredential;
import com.esri.arcgisruntime.symbology.PictureMarkerSymbol;
import com.esri.arcgisruntime.symbology.SimpleFillSymbol;
import com.esri.arcgisruntime.symbology.SimpleLineSymbol;
import com.esri.arcgisruntime.symbology.SimpleMarkerSymbol;
import com.google.android.gms.security.ProviderInstaller;
import com.google.firebase.analytics.FirebaseAnalytics;
import app.autopopulate.AppOptions;
import app.basemap.BaseMapDialog;
import app.basemap.MapDownloadInfoDialog;
import app.basemap.PortalContentDialog2;
import app.bluetooth.BluetoothConnectDialogFragment;
import app.coords.EnterCoordinatesDialog;
import app.data.AddFeatureDialog;
import app.data.BufferPointDialog;
import app.data.FeatureFormFragment;
import app.data.FeatureFormUtils;
import app.data.QueryFeaturesFragment;
import app.data.SketchTool;
import app.data.TracklogFragment;
import app.data.session.FeatureInfo;
import app.data.session.FeatureInfoManager;
import app.form.shared.SharedFormFragment;
import app.ui.form.InfestationFragment;
import app.form.species.SurveyFragment;
import app.treatment.form.TreatmentFormFragment;
import app.geo.AveragingDialogListener;
import app.geo.ClearMapListener;
import app.geo.ConfirmClickListener;
import app.geo.CoordinateSystemMenuListener;
import app.geo.EditToolbarController;
import app.geo.GisUtils;
import app.geo.MapCalculationDialog;
import app.geo.MeasureModeMenuListener;
import app.geo.tags.GeotagEntry;
import app.geotag.PreviewExtras;
import app.geotag.Resolution;
import app.login.FeatureServiceLoginDialog;
import app.login.PortalLoginDialog;
import app.map.layers.LayerListFragment;
import app.map.layers.ManageLayersFragment;
import app.util2.MessageDialog;
import app.util2.ThemeUtils;
import gov.s1.s1mobile.R;
import gov.s1.s1mobile.downloadsync.MapExtentDownload;
import gov.s1.s1mobile.downloadsync.MapExtentDownloadFS;
import gov.s1.s1mobile.downloadsync.MapExtentDownloadWM;
import gov.s1.s1mobile.downloadsync.SyncUtility;
import gov.s1.s1mobile.geoTag.PreviewHelper;
import gov.s1.s1mobile.photos.AttachmentForm;
import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

/**
 * This activity hosts the map and the editing, form, download and login callbacks. Most of its
 * state is static, so it outlives any single activity instance. Views are held through
 * WeakReference so that these static fields do not keep a destroyed activity's views alive.
 */
public class S1ViewerActivity extends FragmentActivity implements MapCalculationDialog.ModeListener,
        LayerListFragment.SelectionCallback, TracklogFragment.OnTracklogUtilityListener, EnterCoordinatesDialog.CoordinateListener,
        FeatureServiceLoginDialog.StatusListener, ManageLayersFragment.LayerCallbacks, ThemeUtils.NavBubbleHost,
        ProviderInstaller.ProviderInstallListener, AddFeatureDialog.FeatureListener, QueryFeaturesFragment.PositionCallback,
        FeatureFormFragment.FormCallback, TreatmentFormFragment.FormNavigator, SurveyFragment.SurveyHost, InfestationFragment.InfestationHost,
        SharedFormFragment.FormListener, PortalLoginDialog.LoginListener, MapExtentDownloadFS.ExtentSelectionListener, MapExtentDownload.TileCacheDownloader, MapExtentDownloadWM.DownloadListener,
        BaseMapDialog.DownloadCallback, PortalContentDialog2.DownloadCallback, MapDownloadInfoDialog.DownloadCallback, BluetoothConnectDialogFragment.DeviceSelectedListener,
        BufferPointDialog.BufferListener {

    // SYMBOLS
    public static final SimpleMarkerSymbol orangeMarkerSymbol = new SimpleMarkerSymbol(SimpleMarkerSymbol.Style.CIRCLE, Color.argb(180, 255, 128, 64), 11f);

    // CACHE / REFERENCES
    public static final ArrayList<Geodatabase> geodatabases = new ArrayList<>();
    public static final HashMap<String, String> pathMap = new HashMap<>();

    // STATIC CONTEXT
    public static WeakReference<Context> contextRef;

    public static PictureMarkerSymbol pictureSymbol;

    public static WeakReference<S1ViewerActivity> activityRef;
    public TextView coordinateSystemText;
    public GpsStatus.Listener gpsStatusListener;
    public OnNmeaMessageListener nmeaMessageListener;
    public GpsStatus.NmeaListener nmeaListener;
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
    public static String coordinateSystem;
    public static String currentLayerName = "";
    public static WeakReference<ImageButton> firstToolButtonRef;
    public static GeomagneticField geomagneticField;
    public static WeakReference<ImageButton> secondToolButtonRef;
    public static WeakReference<ImageButton> thirdToolButtonRef;
    public static WeakReference<ImageButton> fourthToolButtonRef;
    public static WeakReference<ProgressBar> progressBarRef;
    public static WeakReference<TextView> infoTextRef;
    public static WeakReference<RelativeLayout> progressLayoutRef;
    public static WeakReference<TextView> messageTextRef;
    public static WeakReference<ViewGroup> mainViewGroupRef;
    public static Integer selectedIndex;
    public static Long lastUpdateTime = 0L;
    public static final ArrayList<GeotagEntry> geotags = new ArrayList<>();
    public static GraphicsOverlay measureOverlay = new GraphicsOverlay();
    public static GraphicsOverlay labelOverlay = new GraphicsOverlay();
    public static GraphicsOverlay geotagOverlay = new GraphicsOverlay();
    public static GraphicsOverlay selectionOverlay = new GraphicsOverlay();
    public static GraphicsOverlay tracklogOverlay = new GraphicsOverlay();

    // GIS / LIBRARY
    public static GraphicsOverlay graphicsOverlay = new GraphicsOverlay();
    public static GraphicsOverlay sketchOverlay = new GraphicsOverlay();
    public static Integer selectedVertexIndex = null;
    public static LocationManager locationManager;
    public static LocationDisplay locationDisplay;
    public static MapView mapView;
    public static ArcGISMap map;
    public static String portalUrl;
    public static String portalUserName;
    public static String portalItemId;
    public static String portalTitle;
    public static Credential credential;
    public static OAuthTokenCredential oauthCredential;
    public static Portal portal;
    public static Envelope fullExtent;
    public static Envelope downloadExtent;
    public static Boolean trackingEnabled = false;
    public static Point anchorPoint;
    public static Point targetPoint;
    public static String offlineMapPath;
    public static String basemapLayerPath;
    public static String pendingGeodatabasePath;
    public static Boolean mapLoaded;
    public static Boolean compassEnabled = false;
    public static String lastMessage = "";
    // WAKE LOCK
    public static PowerManager.WakeLock wakeLock = null;
    public static final SimpleLineSymbol blackLineSymbol = new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, Color.BLACK, 1.0f);
    /**
     * 0x50000000 is ARGB black with alpha 0x50, which is 80 of 255, about 31% opacity.
     */
    public static final SimpleFillSymbol translucentFillSymbol = new SimpleFillSymbol(SimpleFillSymbol.Style.SOLID, 0x50000000, blackLineSymbol);
    public static final SimpleLineSymbol dashedOrangeLineSymbol = new SimpleLineSymbol(SimpleLineSymbol.Style.DASH, Color.rgb(255, 170, 0), 3.0f);
    public static final SimpleMarkerSymbol blueMarkerSymbol = new SimpleMarkerSymbol(SimpleMarkerSymbol.Style.CIRCLE, Color.rgb(0, 197, 255), 10.00f);
    public static boolean dialogShowing = false;
    public static Boolean gpsConnected = false;
    public static Point calloutPoint;
    public static Boolean bluetoothConnected = false;
    public static Boolean usingExternalGps = false;
    public static Point tappedPoint;
    public static GraphicsOverlay highlightOverlay = new GraphicsOverlay();
    public static final SimpleMarkerSymbol magentaDiamondSymbol = new SimpleMarkerSymbol(SimpleMarkerSymbol.Style.DIAMOND, Color.MAGENTA, 17);
    // UI / etc.
    public ViewPager viewPager;
    public PagerAdapter pagerAdapter;
    public ImageButton menuButton;
    public FrameLayout formContainer;
    public LinearLayout buttonBar;
    public ImageView compassImage;
    public PowerManager.WakeLock activityWakeLock = null;
    public Timer averagingTimer = new Timer();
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
    public Location lastLocation;
    public boolean locationUpdatesStarted;
    public Envelope currentExtent;
    public Geometry editGeometry;
    public LinearLayout bottomLayout;
    public int retryCount = 0;
    public GnssStatus.Callback gnssStatusCallback;

    public static void requestMapStateRefresh(S1ViewerActivity s1ViewerActivity) {
        s1ViewerActivity.refreshMapState();
    }

    // Handles submitting the feature being edited
    public static void onSubmitClicked(S1ViewerActivity activity) {
        try {
            activity.prepareFeatureSubmit();
            // The visibility is read after prepareFeatureSubmit, so any change it makes to the
            // form container is reflected, and before the submit or the confirmation dialog runs.
            activity.formContainerVisible = activity.formContainer.getVisibility() == View.VISIBLE;
            // Tables have no geometry to check, so they are submitted at once without a prompt.
            if (FeatureInfoManager.getInstance().geometryType == FeatureInfoManager.GeometryType.TABLE) {
                activity.submitFeature();
            } else {
                //not a table: local feature layers ask for confirmation first
                if (FeatureInfoManager.getInstance().isLocalFeatureLayer()) {
                    //confirm save
                    MessageDialog.showConfirmation(activity, "Submit Feature", "Are you sure you want to submit the feature?", new ConfirmClickListener(activity));
                } else {
                    activity.submitFeature();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Shows the coordinate system menu and checks the current selection
    public static void showCoordinateSystemMenu(S1ViewerActivity activity) {
        try {
            PopupMenu popupMenu = new PopupMenu(activity, activity.coordinateSystemText);
            popupMenu.getMenuInflater().inflate(R.menu.projections_popup, popupMenu.getMenu());

            // Items 3 and 4 get their UTM zone suffix only when a current position exists.
            // Otherwise they keep the titles from the menu resource.
            if (locationDisplay.isStarted() && locationDisplay.getLocation().getPosition() != null) {
                // The zone is derived from the X (longitude) of the current position only.
                String strMGRSCoords = GisUtils.getUtmZone(locationDisplay.getLocation().getPosition().getX());
                popupMenu.getMenu().getItem(3).setTitle("UTM NAD83 " + strMGRSCoords);
                popupMenu.getMenu().getItem(4).setTitle("UTM WGS84 " + strMGRSCoords);

            }
            popupMenu.setOnMenuItemClickListener(new CoordinateSystemMenuListener(activity));
            popupMenu.show(); //display the menu

            // A null coordinateSystem makes this switch throw, and the catch below swallows it.
            // The menu is already showing by then, so it simply appears with no item checked. The
            // item indexes must follow the order of R.menu.projections_popup: GCS, GCSDDM, GCS83,
            // UTM, UTMWGS84, ORWAAlbers. An empty string counts as GCS.
            switch (coordinateSystem) {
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
        // The menu is offered only while the mode label reads Distance Mode or Area Mode, in any
        // letter case.
        if (modeText.equalsIgnoreCase("Distance Mode") || modeText.equalsIgnoreCase("Area Mode")) {
            PopupMenu popupMenu = new PopupMenu(activity, mode);
            popupMenu.getMenu().add("Distance");
            popupMenu.getMenu().add("Area");
            popupMenu.setOnMenuItemClickListener(new MeasureModeMenuListener(activity, mode));
            popupMenu.show();
        }
    }

    public static void acquireWakeLock() {
        // The lock releases itself after 3,600,000 ms (one hour) even if releaseWakeLock is never
        // called. wakeLock must be assigned before this is called, since it starts out null.
        wakeLock.acquire(3600000L /*1 hour*/);
    }

    public static Context getAppContext() {
        return contextRef.get();
    }

    public static ProgressBar getProgressBar() {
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

    public static void doNothing(S1ViewerActivity s1ViewerActivity) {
    }

    public static ImageButton getFirstToolButton() {
        return firstToolButtonRef.get();
    }

    public static ImageButton getThirdToolButton() {
        return thirdToolButtonRef.get();
    }

    public static void showGeodatabaseCalculationDialog(String dbPath) {
        try {
            // The pending path is cleared before the dialog opens, so later checks do not show the
            // same geodatabase twice. The dialog is not cancelable, so the user must finish it.
            pendingGeodatabasePath = null;
            FragmentManager manager = activityRef.get().getSupportFragmentManager();
            MapCalculationDialog dialog = new MapCalculationDialog();
            Bundle args = new Bundle();
            args.putBoolean("FeaturelayerLocal", true);
            args.putString("DBPath", dbPath);
            dialog.setArguments(args);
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
        // This reads, for example, "Averaging GPS Positions 0 of 10" when averagingCount is 10 and
        // no position has been collected yet.
        String waitingStatus = "Averaging GPS Positions " + FeatureInfoManager.getInstance().averagingPositions.size() + " of " + AppOptions.getInstance().averagingCount;
        getStatusText().setText(waitingStatus);
        s1ViewerActivity.averagingComplete = false;
        s1ViewerActivity.averagingActive = true;

        s1ViewerActivity.averagingTimer = new Timer();
        AveragingTask task = s1ViewerActivity.new AveragingTask();
        // The first averaging tick runs after 1.5 seconds, then one runs every second. A fresh
        // Timer replaces the field on each start, and the task runs on that timer's own thread,
        // not the UI thread.
        s1ViewerActivity.averagingTimer.schedule(task, 1500, 1000);
        s1ViewerActivity.updateEditButtons();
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
        if (FeatureFormUtils.isGeometryEditMode()) {
            SketchTool tool = SketchTool.getInstance();
            MapView mv = mapView;

            // At least one snapshot always stays on the stack, so undo never empties the history.
            // The attribute history is popped in step with the geometry history, so both lists
            // must be kept the same length, or the index lookups below throw.
            if (tool.geometryHistory.size() > 1) {
                SketchTool.GeometrySnapshot map = tool.geometryHistory.get(tool.geometryHistory.size() - 1);
                tool.geometryHistory.remove(tool.geometryHistory.size() - 1);
                tool.vertices.clear();
                tool.attributeHistory.remove(tool.attributeHistory.size() - 1);
                tool.attributes.clear();

                if (tool.geometryHistory.size() != 0) {
                    SketchTool.GeometrySnapshot gisPO = tool.geometryHistory.get(tool.geometryHistory.size() - 1);
                    tool.vertices.addAll(gisPO.vertices);
                    SketchTool.AttributeSnapshot map2 = tool.attributeHistory.get(tool.attributeHistory.size() - 1);
                    tool.attributes.addAll(map2.attributes);

                    // The selection flags come from the snapshot just removed (map), while the
                    // vertices and attributes come from the snapshot now on top.
                    tool.midpointSelected = map.midpointSelected;
                    tool.vertexSelected = map.vertexSelected;
                    tool.selectedIndex = map.selectedIndex;
                }

                tool.redraw(mv);
                getStatusText().setText(new StringBuilder().append("One edit undone ").append(tool.vertices.size()).append(" Total positions").toString());
            }

            s1ViewerActivity.refreshFeatureForm();
            s1ViewerActivity.updateEditButtons();
        }
        else {
            FeatureInfo currentFeature = FeatureInfoManager.getInstance().getCurrentFeature();

            //If we have a vertex to be removed
            if (currentFeature.points.size() > 0) {
                //remove the graphic
                currentFeature.points.remove(currentFeature.getLastPoint());
                s1ViewerActivity.redrawSketch();

                // When measuring, the measurement is recomputed instead of updating the status
                // text and the point form.
                if (FeatureInfoManager.getInstance().isMeasuring()) {
                    s1ViewerActivity.resetMeasurement();
                } else {
                    FeatureFormFragment featureForm = (FeatureFormFragment) s1ViewerActivity.getSupportFragmentManager().findFragmentByTag("staticDBPoint");

                    if (featureForm != null) {
                        // These lists are trimmed only while the point form is open. If one is
                        // already empty, remove(-1) throws, and the catch stops the trimming at
                        // that list.
                        try {
                            currentFeature.labels.remove(currentFeature.labels.size() - 1);
                            currentFeature.lengths.remove(currentFeature.lengths.size() - 1);
                            currentFeature.areas.remove(currentFeature.areas.size() - 1);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        s1ViewerActivity.refreshFeatureForm();
                    }

                    String retVal = "One position removed " + currentFeature.points.size() + " Total positions";
                    getStatusText().setText(retVal);
                    s1ViewerActivity.updateEditButtons();
                }
            }
        }

    }

    public static TextView getStatusText() {
        return statusTextRef.get();
    }

    // Handles cleaning up geometries from the map
    public static void cancelFeature(S1ViewerActivity s1ViewerActivity) {
        // Measuring is cancelled at once with no confirmation, and the readout goes back to "0.0".
        if (FeatureInfoManager.getInstance().isMeasuring()) {
            FeatureInfoManager featureInfoManager = FeatureInfoManager.getInstance();
            //indicate no edit mode
            featureInfoManager.editMode = FeatureInfoManager.EditMode.NONE;
            //clear all graphics
            GisUtils.clearGraphics();
            //reset text
            TextView mapLengthTextView = (TextView) s1ViewerActivity.findViewById(R.id.txtInfo);
            mapLengthTextView.setText("0.0");
            //clear feature info
            FeatureInfoManager.getInstance().clear();
            sketchOverlay.getGraphics().clear();
            selectedVertexIndex = null;
            //update the view
            s1ViewerActivity.updateEditButtons();
        } else {
            FeatureFormFragment relateForm1 = (FeatureFormFragment) s1ViewerActivity.getSupportFragmentManager().findFragmentByTag("staticDBPointRelate1");
            FeatureFormFragment relateForm2 = (FeatureFormFragment) s1ViewerActivity.getSupportFragmentManager().findFragmentByTag("staticDBPointRelate2");

            //close the topmost relate form first
            if (relateForm2 != null) {
                relateForm2.closeRelateForm();
            } else if (relateForm1 != null) {
                relateForm1.closeRelateForm();
            } else {
                // An existing feature is discarded without a prompt, and its wake lock is released
                // first. A new feature needs confirmation through ClearMapListener.
                if (s1ViewerActivity.isEditingExistingFeature()) {
                    releaseWakeLock();

                    s1ViewerActivity.finishEditing();
                } else {
                    String funcMessage = "Are you sure you want to cancel this feature?";
                    MessageDialog.showCancelConfirmation(s1ViewerActivity, "Cancel Feature", funcMessage, new ClearMapListener(s1ViewerActivity));
                }
            }

        }
    }

    // Opens the preview of the selected geotag photo
    public static void previewSelectedGeotag() {
        // selectedGeotag must be set before this is called.
        String imagePath = selectedGeotag.imagePath;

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
            intent.putExtra(PreviewExtras.EXTRA_IMAGE_PATH, imagePath);
            intent.putExtra(PreviewExtras.EXTRA_FROM_MAP, true);
            // Either side over 2000 px marks the image as large. For example, 4000x3000 is large,
            // while 2000x1500 is not, because the test is strictly greater. If decoding fails,
            // both sizes are -1, so the image is treated as not large.
            if (imageWidth > 2000 || imageHeight > 2000)
                intent.putExtra(PreviewExtras.EXTRA_LARGE_IMAGE, true);
            else
                intent.putExtra(PreviewExtras.EXTRA_LARGE_IMAGE, false);

            getInstance().startActivity(intent);
        } else {
            Toast.makeText(contextRef.get(), "Geotag no longer exists", Toast.LENGTH_SHORT).show();
        }
        // Graphics are cleared whether or not the file still exists.
        GisUtils.clearGraphics();
    }

    public static void openAttachmentForm(S1ViewerActivity s1ViewerActivity) {
        s1ViewerActivity.startActivity(new Intent(s1ViewerActivity, AttachmentForm.class));
    }

    public static void releaseWakeLock() {
        // Releasing a reference-counted wake lock that is not held throws, so the isHeld check
        // keeps repeated cancels harmless.
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    // Shows user prompt asking if they wish to save the vertex because the required number of averaged positions have not been reached.
    public static void confirmStoreVertex(S1ViewerActivity s1ViewerActivity) {
        // With zero collected positions there is nothing to store, so no prompt is shown and
        // nothing happens.
        if (FeatureInfoManager.getInstance().averagingPositions.size() >= 1) {
            MessageDialog.showConfirmation(s1ViewerActivity, "Store Vertex", "The specified number of positions has not yet been reached. Selecting OK will save the vertex with this number of positions.", new AveragingDialogListener(s1ViewerActivity));
        }
    }

    public static void showOfflineBasemapCalculationDialog() {
        try {
            FragmentManager manager = activityRef.get().getSupportFragmentManager();
            MapCalculationDialog dialog = new MapCalculationDialog();
            Bundle args = new Bundle();
            args.putBoolean("OfflineAdded", true);
            // The path is copied into the arguments before the static field is cleared. Swapping
            // these two lines would hand the dialog a null path.
            args.putString("basemapLayerPath", basemapLayerPath);
            basemapLayerPath = null;
            dialog.setArguments(args);
            dialog.setCancelable(false);
            dialog.show(manager, "MapCalcML");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
