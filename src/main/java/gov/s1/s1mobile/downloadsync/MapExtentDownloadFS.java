/*
 * Shows a map on which the user pans and zooms to pick the area for an offline geodatabase
 * download from one feature service. onCreate builds the basemap, copies the main viewer's current
 * extent, reads the intent extras and then calls loadFeatureService. loadFeatureService loads a
 * GeodatabaseSyncTask and adds a FeatureLayer for each layer the service lists. A layer-view
 * listener counts those layers as they draw and, once all have drawn, allows the download button
 * to pass the visible extent to the main viewer and close. A repeating timer warns about a slow
 * basemap until the first layer-view event arrives, and static flags in BasemapManager and
 * S1AuthenticationChallengeHandler are shared with the login flow.
 */
package gov.s1.s1mobile.downloadsync;

import androidx.preference.PreferenceManager;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.arcgisservices.ArcGISFeatureServiceInfo;
import com.esri.arcgisruntime.arcgisservices.IdInfo;
import com.esri.arcgisruntime.data.ServiceFeatureTable;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.io.JsonEmbeddedException;
import com.esri.arcgisruntime.layers.ArcGISTiledLayer;
import com.esri.arcgisruntime.layers.ArcGISVectorTiledLayer;
import com.esri.arcgisruntime.layers.FeatureLayer;
import com.esri.arcgisruntime.layers.RasterLayer;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.Basemap;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.mapping.view.DefaultMapViewOnTouchListener;
import com.esri.arcgisruntime.mapping.view.LocationDisplay;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.esri.arcgisruntime.raster.MinMaxStretchParameters;
import com.esri.arcgisruntime.raster.Raster;
import com.esri.arcgisruntime.raster.StretchRenderer;
import com.esri.arcgisruntime.tasks.geodatabase.GeodatabaseSyncTask;

import app.autopopulate.AppOptions;
import app.basemap.BasemapManager;
import app.basemap.PortalContentDialog;
import app.basemap.ProgressDialogs;
import app.basemap.ProjectChooserDialogFragment;
import app.geo.GisUtils;
import app.login.FeatureServiceLoginDialog;
import app.login.S1AuthenticationChallengeHandler;
import app.util2.AppUtils;
import app.util2.MessageDialog;
import app.util2.ThemeUtils;

import gov.s1.s1mobile.R;
import gov.s1.s1mobile.map.S1ViewerActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class MapExtentDownloadFS extends AppCompatActivity {

    public MapView mapView;
    public ArcGISMap map;
    /**
     * Assigned in onCreate; until then it is null, so getInstance must not be called before the
     * first onCreate.
     */
    public static WeakReference<MapExtentDownloadFS> instance;
    /**
     * Set to the main viewer activity; it receives the chosen extent together with itemId and
     * projectName.
     */
    public ExtentSelectionListener downloadListener;
    /**
     * Becomes true only when loadedLayerCount reaches layerCount; until then the download button
     * shows a toast instead of sending the extent.
     */
    public boolean layersLoaded = false;
    public LinearLayout progressLayout;
    public ImageButton gpsButton;
    public ImageButton gpsOffButton;
    /**
     * The task scheduled on timer by setBasemap. It is cancelled by the first layer-view event, by
     * opening the login dialog, or by the timeout dialog's button.
     */
    public BasemapTimeoutTask timeoutTask;
    /**
     * The constructor creates a timer, but setBasemap replaces it with a fresh one before
     * scheduling, because a cancelled Timer cannot schedule again.
     */
    public Timer timer;
    public String projectName;
    public Boolean versionTracking;
    public String versionTag = "";
    public GeodatabaseSyncTask syncTask;
    /**
     * The number of feature layers expected to draw: the size of the service's layer list, or 1
     * when the URL names a single layer.
     */
    public int layerCount = 0;
    /**
     * Increments at most once per distinct feature layer, because countedLayers filters repeats.
     */
    public int loadedLayerCount = 0;
    public String itemId;
    public Context context;
    public String serviceUrl;
    public LocationDisplay locationDisplay;
    /**
     * The trailing path segment of a layer URL; it is set only when serviceUrl continues past
     * "/FeatureServer".
     */
    public String layerName;
    /**
     * add returns false for a layer that is already present, so a layer that reports ACTIVE or
     * OUT_OF_SCALE more than once is counted only once.
     */
    private final Set<Object> countedLayers = new HashSet<>();

    public MapExtentDownloadFS() {
        timer = new Timer();
    }

    public static MapExtentDownloadFS getInstance() {
        return instance.get();
    }

    /**
     * Implemented by the main viewer; it is called once per accepted extent, just before this
     * activity closes.
     */
    public interface ExtentSelectionListener {
        void onExtentSelected(String itemId, Geometry geometry, String projectName);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            ThemeUtils.applyDefaultTheme(this);
            setContentView(R.layout.map_extent_download_fs);

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            Objects.requireNonNull(getSupportActionBar()).setTitle("Set GDB Extent");
            ThemeUtils.setupActivityToolbar(this, "Set GDB Extent");

            // Published before any listener runs, so other screens can reach this activity through
            // getInstance.
            instance = new WeakReference<>(this);

            mapView = findViewById(R.id.map_extentfs);
            // Rotation is switched off and reset to 0 so the extent taken from the viewpoint stays
            // north-up; the touch listener below also declines rotate gestures.
            mapView.getInteractionOptions().setRotateEnabled(false);
            mapView.setViewpointRotationAsync(0);

            downloadListener = S1ViewerActivity.getInstance();
            // When a login challenge left a latch waiting, counting it down here releases the
            // waiting side. The challenge flag is cleared afterwards, and pendingPath marks this
            // download route for the login flow.
            if (BasemapManager.latch != null) {
                if (S1AuthenticationChallengeHandler.handlingChallenge) {
                    BasemapManager.latch.countDown();
                }
            }
            BasemapManager.pendingPath = "download";
            S1AuthenticationChallengeHandler.handlingChallenge = false;
            //first see if it is on arcgis.com or on premise

            if (S1ViewerActivity.portal.getUri().contains("arcgis.com")) {
                // setBasemap attaches the OAuth credential to this world tiled layer only when the
                // portal is on arcgis.com.
                ArcGISTiledLayer basemapLayer = new ArcGISTiledLayer(GisUtils.serverUrl(this, "https://services.arcgisonline.com/arcgis/rest/services/NatGeo_World_Map/MapServer"));
                setBasemap(basemapLayer);
            } else {
                ArcGISTiledLayer basemapLayer = new ArcGISTiledLayer(GisUtils.serverUrl(this, "https://services.arcgisonline.com/arcgis/rest/services/NatGeo_World_Map/MapServer"));
                setBasemap(basemapLayer);
            }

            //make sure the map gets the most recent viewpoint/zoom of the main map

            final Viewpoint viewpoint = S1ViewerActivity.mapView.getCurrentViewpoint(Viewpoint.Type.BOUNDING_GEOMETRY);
            // This must come after setBasemap, because map is created there; otherwise map would
            // still be null.
            map.setInitialViewpoint(viewpoint);
            locationDisplay = mapView.getLocationDisplay();
            gpsButton = findViewById(R.id.btnGPS_download_extentfs);
            gpsOffButton = findViewById(R.id.btnGPSOff_download_extentfs);
            ImageButton btnSendData = findViewById(R.id.btndownloadfs);

            // The order matters: the spinner overlay is added first, readIntentExtras sets
            // serviceUrl, and loadFeatureService needs that URL. If serviceUrl is null,
            // loadFeatureService throws and its catch only prints the trace.
            showProgress();
            readIntentExtras();
            loadFeatureService();
            // Read later by showErrorDialog, which may run from the service's done-loading
            // callback.
            context = this;

            // Mirrors the main viewer's GPS state. Passing true keeps the current auto-pan mode,
            // while the off button passes false to switch to RECENTER.
            if (S1ViewerActivity.getGpsRunningButton().getVisibility() == android.view.View.VISIBLE) {
                enableLocation(true);
            }
            gpsOffButton.setOnClickListener(v -> {
                enableLocation(false);
            });
            // The extent is the bounding geometry of what is currently on screen. The dialogs from
            // the earlier screens are closed before the listener gets the geometry, and then
            // onBackPressed releases any pending latch and finishes.
            btnSendData.setOnClickListener(v -> {
                if (!layersLoaded) {
                    Toast.makeText(MapExtentDownloadFS.this, R.string.layerNotLoaded, Toast.LENGTH_LONG).show();
                } else {
                    Viewpoint extentViewPoint = mapView.getCurrentViewpoint(Viewpoint.Type.BOUNDING_GEOMETRY);
                    Geometry calcedGeometry = extentViewPoint.getTargetGeometry();
                    ProjectChooserDialogFragment.currentDialog().dismiss();
                    ProgressDialogs.currentDialog().dismiss();
                    PortalContentDialog.dialogRef.get().dismiss();
                    downloadListener.onExtentSelected(itemId, calcedGeometry, projectName);
                    onBackPressed();
                }
            });

            // Any layer-view event proves the map is responding, so the timeout warning and its
            // timer are stopped for good on the first event.
            mapView.addLayerViewStateChangedListener(event -> {
                timeoutTask.cancel();
                timer.cancel();
                timer.purge();

                String layerName2 = event.getLayer().toString();
                String error;

                // Only the first status in the set is examined, and it is compared by its enum
                // name.
                String status = event.getLayerViewStatus().iterator().next().toString();
                if (status.equals("ERROR")) {

                    ArcGISRuntimeException exception = event.getError();
                    Throwable cause = exception.getCause();

                    // A service error whose message does not mention "Invalid Token" is shown and
                    // closes the activity. An invalid-token error stays silent here, leaving it to
                    // the authentication challenge.
                    if (cause instanceof JsonEmbeddedException) {
                        JsonEmbeddedException esriServiceException = (JsonEmbeddedException) cause;

                        if (!Objects.requireNonNull(esriServiceException.getMessage()).contains("Invalid Token")) {
                            Toast.makeText(S1ViewerActivity.getAppContext(), "Error with cause: " + "JsonEmbeddedException - code: " + esriServiceException.getCode() + " message: " + esriServiceException.getMessage(), Toast.LENGTH_LONG).show();
                            finish();
                        }
                    } else if (exception.getErrorCode() != 22) {
                        try {
                            error = event.getError().getErrorCode() + " message: " + cause.getMessage();
                            Toast.makeText(S1ViewerActivity.getAppContext(), " Error with cause - code: " + error, Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                            Toast.makeText(S1ViewerActivity.getAppContext(), " Error with - code: " + event.getError().getErrorCode() + " message: " + event.getError().getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                    // The spinner is hidden on any layer error, but layersLoaded stays false, so
                    // the download button keeps refusing.
                    runOnUiThread(() -> {
                        progressLayout.setVisibility(View.GONE);
                    });

                } else if (status.equals("ACTIVE") || status.equals("OUT_OF_SCALE")) {
                    // The layer's toString picks out feature layers, so basemap layers never
                    // count. For example, with layerCount 3, three distinct feature layers
                    // reaching ACTIVE or OUT_OF_SCALE give 1, 2 and then 3, and only then is the
                    // spinner hidden.
                    if (layerName2.contains("FeatureLayer") && countedLayers.add(event.getLayer())) {
                        // the service counts as loaded once every feature layer has drawn
                        loadedLayerCount += 1;
                        if (loadedLayerCount == layerCount) {
                            layersLoaded = true;
                            runOnUiThread(() -> {
                                progressLayout.setVisibility(View.GONE);
                            });
                        }
                    }
                }
            });
            // Reports rotate gestures as not handled, together with the rotate interaction that is
            // switched off above.
            mapView.setOnTouchListener(new DefaultMapViewOnTouchListener(this, mapView) {
                @Override
                public boolean onRotate(MotionEvent event, double rotationAngle) {
                    return false;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called when the login flow relaunches this activity. The new intent must carry extras,
     * because getExtras is dereferenced without a null check; the extras supply the error label
     * and the service URL for the login dialog.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);

        String errorLabel = (String) getIntent().getExtras().get("errorLabel");
        String result = (String) getIntent().getExtras().get("fsURLPassIn");
        showLoginFragment(errorLabel, result);
    }

    /**
     * Every key is optional. A missing key leaves its field unchanged: versionTag stays "" and the
     * others stay null.
     */
    public final void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("fsURL")) {
                serviceUrl = (String) getIntent().getExtras().get("fsURL");
            }
            if (bundle.containsKey("itemID")) {
                itemId = (String) getIntent().getExtras().get("itemID");
            }
            if (bundle.containsKey("projectName")) {
                projectName = (String) getIntent().getExtras().get("projectName");
            }
            if (bundle.containsKey("versionTracking")) {
                versionTracking = (Boolean) getIntent().getExtras().get("versionTracking");
            }
            if (bundle.containsKey("versionTrackingTag")) {
                versionTag = (String) getIntent().getExtras().get("versionTrackingTag");
            }
        }
    }

    /**
     * Adds a full-screen overlay above the content layout with addContentView. It is hidden when
     * all feature layers have drawn or when a layer reports an error.
     */
    public final void showProgress() {
        progressLayout = new LinearLayout(this);
        progressLayout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        addContentView(progressLayout, params);
        ProgressBar spinner = new ProgressBar(this);
        spinner.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        spinner.setBackgroundResource(R.drawable.circular_progress_background);
        progressLayout.addView(spinner);
    }

    /**
     * When exactly one count remains on the latch, counting it down releases the waiting side, and
     * handlingChallenge is set so the next onCreate counts down again. Any fragment, such as the
     * login dialog, is popped before finishing.
     */
    @Override
    public void onBackPressed() {
        if (BasemapManager.latch != null) {
            if (BasemapManager.latch.getCount() == 1) {
                BasemapManager.latch.countDown();
                S1AuthenticationChallengeHandler.handlingChallenge = true;
            }
        }
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        }
        finish();
    }

    /**
     * downloadGDBData defaults to true, which checks the full-data item; false checks the schema
     * item instead. downloadAttachments also defaults to true.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.featureservice_options, menu);
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        boolean useSchemaOnly = sharedPref.getBoolean("downloadGDBData", true);
        menu.findItem(R.id.datafs).setChecked(useSchemaOnly);

        boolean isDownloadingAttachments = sharedPref.getBoolean("downloadAttachments", true);
        menu.findItem(R.id.bring_attachments_fs).setChecked(isDownloadingAttachments);

        if (!useSchemaOnly) {
            menu.findItem(R.id.schemafs).setChecked(true);
        }

        return true;
    }

    /**
     * The timer is cancelled so no timeout dialog fires after the activity is gone. dispose is
     * wrapped because mapView may be null if onCreate failed early.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        timer.cancel();
        try {
            mapView.dispose();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new map on the given tiled layer, which sits at base index 0, and schedules the
     * timeout warning with a first delay and a period of 20000 ms. A non-default active basemap is
     * inserted at index 1, and the reference layer goes above it in addLocalBasemap.
     */
    public final void setBasemap(ArcGISTiledLayer basemapLayer) {
        try {
            if (S1ViewerActivity.portal.getUri().contains("arcgis.com")) {
                basemapLayer.setCredential(S1ViewerActivity.oAuthCredential);
            }
            Basemap basemap = new Basemap(basemapLayer);
            map = new ArcGISMap(basemap);
            mapView.setMap(map);
            timer = new Timer();
            timeoutTask = new BasemapTimeoutTask();
            // warn every 20 seconds until a layer reports its state
            timer.schedule(timeoutTask, 20000, 20000);
            if (!AppOptions.getInstance().activeBaseMap.contains("Default_Map.tpk")) {
                ArcGISTiledLayer basemapLayers = new ArcGISTiledLayer(AppOptions.getInstance().activeBaseMap);
                map.getBasemap().getBaseLayers().add(1, basemapLayers);
            }
            addLocalBasemap(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the reference map, if one is set and its file exists, above the other base layers. With
     * the default active basemap the layers are [world], so it goes at index 1. Otherwise they are
     * [world, active], so it goes at 2. An empty path or a missing file adds nothing.
     */
    public final void addLocalBasemap(ArcGISMap map2) {
        Raster raster2;
        RasterLayer layer;
        try {

            if (AppOptions.getInstance().activeReferenceMap == null) {
                return;
            }
            String path = AppOptions.getInstance().activeReferenceMap;
            if (!path.equals("")) {
                File localFile = new File(path);

                if (localFile.exists()) {
                    // ".vtpk" also contains "tpk", so vector tile packages take this branch and
                    // are split out by the inner check.
                    if (path.contains("tpk")) {
                        if (AppOptions.getInstance().activeBaseMap.contains("Default_Map.tpk")) {
                            if (path.contains(".vtpk")) {
                                ArcGISVectorTiledLayer rasterBasemap = new ArcGISVectorTiledLayer(path);
                                map2.getBasemap().getBaseLayers().add(1, rasterBasemap);
                            } else {
                                ArcGISTiledLayer tiledBasemap = new ArcGISTiledLayer(path);
                                map2.getBasemap().getBaseLayers().add(1, tiledBasemap);
                            }
                        } else {
                            if (path.contains(".vtpk")) {
                                ArcGISVectorTiledLayer rasterBasemap = new ArcGISVectorTiledLayer(path);
                                map2.getBasemap().getBaseLayers().add(2, rasterBasemap);
                            } else {
                                ArcGISTiledLayer tiledBasemap = new ArcGISTiledLayer(path);
                                map2.getBasemap().getBaseLayers().add(2, tiledBasemap);
                            }
                        }
                    } else {
                        // Any other file is opened as a raster and drawn with a min-max stretch
                        // that maps input values 0 to 255 onto the full display range.
                        raster2 = new Raster(path);
                        layer = new RasterLayer(raster2);
                        MinMaxStretchParameters minMaxStretchParameters = new MinMaxStretchParameters(Collections.singletonList(0d), Collections.singletonList(255d));
                        StretchRenderer stretchRenderer = new StretchRenderer(minMaxStretchParameters, null, true, null);
                        layer.setRasterRenderer(stretchRenderer);
                        if (AppOptions.getInstance().activeBaseMap.contains("Default_Map.tpk")) {
                            map2.getBasemap().getBaseLayers().add(1, layer);
                        } else {
                            map2.getBasemap().getBaseLayers().add(2, layer);
                        }
                    }
                }
            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * The GPS button is shown first, and the display starts before the providers are checked. If
     * neither GPS nor network location is enabled, the display stops, the off button returns, and
     * the user is sent to the location settings.
     */
    public final void enableLocation(boolean autoPan) {
        gpsOffButton.setVisibility(View.GONE);
        this.gpsButton.setVisibility(View.VISIBLE);
        if(!autoPan){
            locationDisplay.setAutoPanMode(LocationDisplay.AutoPanMode.RECENTER);
        }
        try {
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            // Accuracy and course symbols are switched off for one specific manufacturer and model
            // only.
            if (manufacturer.equals("samsung")) {
                if (model.equals("SM-T280")) {
                    locationDisplay.setShowAccuracy(false);
                    locationDisplay.setUseCourseSymbolOnMovement(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        locationDisplay.startAsync();
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean isGpsOn = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetworkOn = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (!isGpsOn && !isNetworkOn) {
            locationDisplay.stop();
            this.gpsButton.setVisibility(View.GONE);
            gpsOffButton.setVisibility(View.VISIBLE);
            AppUtils.requestLocationSettings();
        }
        // Tapping the on button stops location and swaps back to the off button, whose own
        // listener restarts it through enableLocation(false).
        this.gpsButton.setOnClickListener(v -> {
            locationDisplay.stop();
            this.gpsButton.setVisibility(View.GONE);
            gpsOffButton.setVisibility(View.VISIBLE);
        });
    }

    /**
     * The credential follows where the service lives. A service on arcgis.com gets the OAuth
     * credential. A service elsewhere under an arcgis.com portal gets the portal credential, if
     * one exists. Everything else gets the OAuth credential.
     */
    public final void loadFeatureService() {
        try {
            //split a layer URL into the service URL and the layer id
            if (!serviceUrl.endsWith("/FeatureServer")) {
                // For example, ".../FeatureServer/3" gives layerName "3" and serviceUrl
                // ".../FeatureServer", because 14 is the length of "/FeatureServer".
                if (serviceUrl.contains("/FeatureServer")) {
                    String passedInURL = serviceUrl;
                    String layerNameMine = passedInURL.substring(passedInURL.lastIndexOf("/") + 1, passedInURL.length());
                    layerName = layerNameMine;
                    String urlMine = passedInURL.substring(0, passedInURL.indexOf("/FeatureServer") + 14);
                    serviceUrl = urlMine;
                }
            }

            syncTask = new GeodatabaseSyncTask(serviceUrl);

            if (serviceUrl.contains("arcgis.com")) {
                syncTask.setCredential(S1ViewerActivity.oAuthCredential);
            } else if (S1ViewerActivity.portal.getUri().contains("arcgis.com")) {
                if (S1ViewerActivity.credential != null) {
                    syncTask.setCredential(S1ViewerActivity.credential);
                }
            } else { //on premise
                syncTask.setCredential(S1ViewerActivity.oAuthCredential);
            }
            try {

                syncTask.loadAsync();
                // Layers are added only after the sync task has loaded, so that the service's
                // layer list and layerCount are known before any layer-view event can be counted.
                syncTask.addDoneLoadingListener(() -> {
                    try {
                        // When loading fails, a service not on arcgis.com gets the restart dialog.
                        // An arcgis.com service passes the load error's message and cause to
                        // handleLoadError instead. Without a load error, the status name is
                        // passed and shown as is.
                        if (syncTask.getLoadStatus() != LoadStatus.LOADED) {
                            if (!serviceUrl.contains("arcgis.com")) {
                                final String msg = "Feature Service (" + serviceUrl + ") failed to load.  Either the Service is currently down or you have accessed a new ArcGIS Token Service.  Restarting S1 will solve the issue if you are accessing a new ArcGIS Token Service.  If problem persists after restart contact your local GIS support.";
                                BasemapManager.getInstance().showRestartDialog(this, msg);
                            } else {
                                ArcGISRuntimeException loadError = syncTask.getLoadError();
                                String errorMessage = syncTask.getLoadStatus().name();
                                if (loadError != null) {
                                    errorMessage = loadError.getMessage() + (loadError.getCause() != null ? " " + loadError.getCause().getMessage() : "");
                                }
                                handleLoadError(errorMessage);
                            }

                        } else {
                            ArcGISFeatureServiceInfo serviceInfo = syncTask.getFeatureServiceInfo();
                            if (serviceInfo != null) {

                                List<IdInfo> layerInfos = serviceInfo.getLayerInfos();
                                layerCount = layerInfos.size();
                                // An arcgis.com service always adds every listed layer with the
                                // OAuth credential, even when layerName was taken from the URL.
                                if (serviceUrl.contains("arcgis.com")) {
                                    for (int i = 0; i < layerCount; i++) {
                                        IdInfo lt = layerInfos.get(i);
                                        long id = lt.getId();
                                        ServiceFeatureTable featureTable = new ServiceFeatureTable(serviceUrl + "/" + id);
                                        featureTable.setCredential(S1ViewerActivity.oAuthCredential);
                                        FeatureLayer layer = new FeatureLayer(featureTable);
                                        map.getOperationalLayers().add(layer);
                                    }
                                } else {
                                    if (layerName != null) { //single layer given in the URL
                                        // layerCount is overridden to 1 so the loaded counter
                                        // waits only for the one layer named in the URL.
                                        layerCount = 1;
                                        ServiceFeatureTable featureTable = new ServiceFeatureTable(serviceUrl + "/" + layerName);
                                        if (S1ViewerActivity.portal.getUri().contains("arcgis.com")) {
                                            if (S1ViewerActivity.credential != null) {
                                                featureTable.setCredential(S1ViewerActivity.credential);
                                                featureTable.setCredential(S1ViewerActivity.credential);
                                            }
                                        } else { //on premise
                                            featureTable.setCredential(S1ViewerActivity.oAuthCredential);
                                        }
                                        FeatureLayer layer = new FeatureLayer(featureTable);
                                        map.getOperationalLayers().add(layer);
                                    } else if (layerCount == 0) { //on premise

                                        Toast.makeText(S1ViewerActivity.getAppContext(), "Cannot load On Premise Feature Service.  Thanks ESRI and Contoso Security :(", Toast.LENGTH_LONG).show();
                                        finish();
                                    } else {
                                        for (int i = 0; i < layerCount; i++) {
                                            IdInfo lt = layerInfos.get(i);
                                            long id = lt.getId();
                                            ServiceFeatureTable featureTable = new ServiceFeatureTable(serviceUrl + "/" + id);
                                            if (S1ViewerActivity.portal.getUri().contains("arcgis.com")) {
                                                if (S1ViewerActivity.credential != null) {
                                                    featureTable.setCredential(S1ViewerActivity.credential);
                                                }
                                            } else { //on premise
                                                featureTable.setCredential(S1ViewerActivity.oAuthCredential);
                                            }
                                            FeatureLayer layer = new FeatureLayer(featureTable);
                                            map.getOperationalLayers().add(layer);
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                });
            } catch (Exception e) {
                String errorMessage = Objects.requireNonNull(e.getMessage());
                handleLoadError(errorMessage);
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gateway, timeout and unavailable texts are replaced with an outage message, for example "503
     * Service Unavailable". Any unmatched message is shown unchanged, which lets showErrorDialog
     * still recognise the invalid-token and certificate texts.
     */
    public final void handleLoadError(String errorMessage) {
        if ((errorMessage.contains("Time-out")) || errorMessage.contains("Bad Gateway") || errorMessage.contains("Service Unavailable")) {
            showErrorDialog("Connection timed out.  Your feature service is unavailable.  Most likely reason is ArcGIS Online Outage.  Try again later.");
        } else if (errorMessage.contains("EsriServiceException")) {

            showErrorDialog("Feature Service is currently down.  Try back later.  If this situation persists notify your local GIS staff.");
        } else {
            showErrorDialog(errorMessage);
        }
    }

    /**
     * The data and schema items behave as a pair: selecting one only ever checks it, and the
     * preference is written only when the choice changes. The attachments item flips its check and
     * its stored value together.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        if (item.getItemId() == R.id.datafs) {
            if (!item.isChecked()) {
                item.setChecked(true);
                editor.putBoolean("downloadGDBData", true).apply();
            }
        } else if (item.getItemId() == R.id.schemafs) {
            if (!item.isChecked()) {
                item.setChecked(true);
                editor.putBoolean("downloadGDBData", false).apply();
            }
        } else if (item.getItemId() == R.id.bring_attachments_fs) {
            if (item.isChecked()) {
                item.setChecked(false);
                editor.putBoolean("downloadAttachments", false).apply();
            } else {
                item.setChecked(true);
                editor.putBoolean("downloadAttachments", true).apply();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Posted to the UI thread because callers include the sync task's done-loading callback. Only
     * the positive button acts; any other button leaves the activity open.
     */
    public final void showErrorDialog(String errorMessage) {
        runOnUiThread(() -> {
            try {
                MessageDialog.showErrorWithListener(context, errorMessage, (dialog, which) -> {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        // An invalid-token message opens the login dialog for the current service
                        // URL and keeps this activity open.
                        if (errorMessage.contains("Invalid token used to access a secure service")) {
                            showLoginFragment("", serviceUrl);
                            return;
                        }
                        if (errorMessage.contains("Untrusted server certificate")) {
                            // restart the app
                            Activity a = S1ViewerActivity.getInstance();
                            PackageManager pm = a.getPackageManager();
                            Intent intent = pm.getLaunchIntentForPackage(a.getPackageName());
                            ComponentName cn = intent.getComponent();
                            Intent mainIntent = Intent.makeRestartActivityTask(cn);
                            a.startActivity(mainIntent);
                            Runtime.getRuntime().exit(0);
                        }
                        finish();

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * The tag lookup means repeated calls never stack a second login dialog. The dialog receives
     * everything needed to reopen this download afterwards. Adding it with container id 0 gives it
     * no view parent, and the state-loss commit lets it open after state has been saved, for
     * example from onNewIntent.
     */
    public final void showLoginFragment(String errorLabel, String result) {
        try {
            final FeatureServiceLoginDialog dialog = (FeatureServiceLoginDialog) getSupportFragmentManager().findFragmentByTag("featureServiceLogin");
            if (dialog == null) {
                FeatureServiceLoginDialog newFragment = new FeatureServiceLoginDialog();
                FeatureServiceLoginDialog.loginError = errorLabel;
                newFragment.itemId = itemId;
                newFragment.fsUrl = result;
                BasemapManager.pendingPath = "download";
                newFragment.projectName = projectName;
                newFragment.versionTracking = versionTracking;
                newFragment.versionTrackingTag = versionTag;

                FragmentManager mFragMan = getSupportFragmentManager();
                FragmentTransaction mFragTra = mFragMan.beginTransaction();
                mFragTra.add(0, newFragment, "featureServiceLogin");
                mFragTra.commitAllowingStateLoss();
                // The timeout warning is stopped so it cannot appear on top of the login dialog.
                timeoutTask.cancel();
                timer.cancel();
                timer.purge();

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the timer's thread every 20 s until a layer-view event cancels it, so it posts its
     * dialog to the UI thread. Pressing the dialog's button stops the timer and closes the
     * activity.
     */
    public class BasemapTimeoutTask extends TimerTask {

        BasemapTimeoutTask() {
        }

        @Override
        public void run() {
            runOnUiThread(() -> {
                try {
                    MessageDialog.showErrorWithListener(MapExtentDownloadFS.this, "Basemap load time out.  Please disable then re-enable WiFi on device then try again.", (dialog, which) -> {
                        timeoutTask.cancel();
                        timer.cancel();
                        timer.purge();
                        finish();

                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }
}
