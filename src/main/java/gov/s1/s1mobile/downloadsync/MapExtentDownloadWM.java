/*
 * Frames a download area on a web map and passes it, with a tile level and the base map layer
 * names, to the viewer. onCreate reads the intent extras and loads the same portal item twice:
 * into the interactive mapView and into lodMapView, a disabled preview. After the map loads, on
 * each touch release while the level panel shows, and on slider moves, some or all of these run:
 * updateExtent derives minLevel from the current scale, applyExtentMode keeps selectedLevel above
 * it, onScaleIncreased rewrites the size estimate and refreshDownloadInfo moves the preview.
 * download reads that shared state, and onCreate and onBackPressed step BasemapManager.latch and
 * the challenge flag.
 */
package gov.s1.s1mobile.downloadsync;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.mapping.view.DefaultMapViewOnTouchListener;
import com.esri.arcgisruntime.mapping.view.LocationDisplay;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.esri.arcgisruntime.portal.PortalItem;

import app.basemap.BasemapManager;
import app.basemap.LocationUpdateListener;
import app.basemap.PortalContentDialog;
import app.basemap.ProgressDialogs;
import app.basemap.ProjectChooserDialogFragment;
import app.login.FeatureServiceLoginDialog;
import app.login.S1AuthenticationChallengeHandler;
import app.util2.AppUtils;
import app.util2.ThemeUtils;

import gov.s1.s1mobile.R;
import gov.s1.s1mobile.map.S1ViewerActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lets the user frame the area of a web map to take offline (started by PortalContentDialog). The
 * web map is drawn as it will be downloaded. While its basemap is downloaded too (preference
 * "wmDownloadBaseMap", set from the menu), extentView shows the most detailed tile level with a
 * preview and a size estimate. The choice goes to the DownloadListener, which starts
 * TakeWebMapOffline.
 */
public class MapExtentDownloadWM extends AppCompatActivity {

    /**
     * Scale of tile level 0. levelScale halves it once per level and updateExtent takes log base 2
     * of it over the map scale, so the two stay inverse of each other.
     */
    public static final double LEVEL_ZERO_SCALE = 591657550.5;
    /**
     * Most detailed level: the slider's maximum and the upper clamp in updateExtent and
     * applyExtentMode.
     */
    public static final int MAX_LEVEL = 23;
    /**
     * Item id of the base map toggle that onCreateOptionsMenu adds by code; onOptionsItemSelected
     * tells it from the inflated items by this id.
     */
    public static final int MENU_BASEMAP = 1;

    /**
     * Weak, so the static field does not keep a finished screen in memory; getInstance then
     * returns null.
     */
    public static WeakReference<MapExtentDownloadWM> instance;
    public MapView mapView;
    public MapView lodMapView;
    public View extentView;
    public SeekBar levelSeekBar;
    public TextView seekValueText;
    public TextView sizeText;
    public double previousScale;
    /**
     * Lowest tile level that covers the current scale, never below 9; the 9 also stands until the
     * map has a valid scale.
     */
    public int minLevel = 9;
    public int selectedLevel = 9;
    public ArcGISMap webMap;
    public DownloadListener downloadListener;
    public String itemId;
    public String projectName;
    public String webmapName = "";
    public String baseMapName = "";
    public String vectorBaseMapName = "";
    public Boolean versionTracking = false;
    public String versionTag = "";
    public Boolean vtpkBasemap = false;
    /**
     * Kept empty when the intent has no featureServicesInWebMap extra, so download then tracks
     * nothing.
     */
    public ArrayList<String> featureServiceUrls = new ArrayList<>();
    public LocationDisplay locationDisplay;
    public LocationManager locationManager;
    public LocationUpdateListener gpsListener;
    public ImageButton gpsButton;
    public ImageButton gpsOffButton;

    /** Implemented by the object returned from S1ViewerActivity.getInstance(). */
    public interface DownloadListener {
        /**
         * download passes level null when the base map is off, and null for both thumbnails.
         */
        void downloadWebMap(String webmapItemId, Geometry geometry, Double minScale, String level, String projectName, String baseMapName, String webmapName, Bitmap thumbnail, ArrayList<String> versionTrackingNames, String vectorBaseMapName, Bitmap thumbnail2, Boolean vtpkBasemap);
    }

    /** Null until the screen is first created. */
    public static MapExtentDownloadWM getInstance() {
        return instance == null ? null : instance.get();
    }

    /** The scale of a tile level: each level halves the one before, level 9 is 1155581.153. */
    public static double levelScale(int level) {
        return LEVEL_ZERO_SCALE / Math.pow(2, level);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeUtils.applyDefaultTheme(this);
        setContentView(R.layout.map_download_extent);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ThemeUtils.setupActivityToolbar(this, "Set Web Map Extent");
        instance = new WeakReference<>(this);
        downloadListener = S1ViewerActivity.getInstance();
        // As on the feature service screen: a waiting authentication challenge is released.
        if (BasemapManager.latch != null && S1AuthenticationChallengeHandler.handlingChallenge) {
            BasemapManager.latch.countDown();
        }
        BasemapManager.pendingPath = "downloadWM";
        S1AuthenticationChallengeHandler.handlingChallenge = false;

        // getExtras() is read without a null check, so this screen must be started with extras.
        Bundle extras = getIntent().getExtras();
        itemId = extras.getString("itemID");
        projectName = extras.getString("projectName");
        versionTracking = extras.getBoolean("versionTracking", false);
        versionTag = extras.getString("versionTrackingTag", "");
        if (extras.containsKey("featureServicesInWebMap")) {
            featureServiceUrls = extras.getStringArrayList("featureServicesInWebMap");
        }
        // Parsed from the web map JSON before any map loads; a missing or malformed string leaves
        // both names empty.
        readBasemapNames(extras.getString("jsonWebMap"));

        mapView = findViewById(R.id.map_extent);
        lodMapView = findViewById(R.id.map_lod);
        extentView = findViewById(R.id.extent_panel);
        levelSeekBar = findViewById(R.id.skbarLevels);
        seekValueText = findViewById(R.id.txtseekbarvalue);
        sizeText = findViewById(R.id.txtSizeMB);
        gpsButton = findViewById(R.id.btnGPS_download_extent);
        gpsOffButton = findViewById(R.id.btnGPSOff_download_extent);
        ThemeUtils.tintSeekBar(levelSeekBar);
        ((TextView) findViewById(R.id.txtMax)).setText(getString(R.string.mostDetailText) + MAX_LEVEL);
        // The bar runs from 0 to 23; onProgressChanged lifts anything under 9 to 9.
        levelSeekBar.setMax(MAX_LEVEL);
        // The level panel follows the saved base map choice, default off, as the menu check does.
        showLevels(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("wmDownloadBaseMap", false));
        mapView.getInteractionOptions().setRotateEnabled(false);
        // The preview moves only through refreshDownloadInfo and takes no touches.
        lodMapView.setEnabled(false);

        // The web map as it will be taken offline, opened where the viewer is looking.
        Viewpoint viewpoint = S1ViewerActivity.mapView.getCurrentViewpoint(Viewpoint.Type.BOUNDING_GEOMETRY);
        webMap = new ArcGISMap(new PortalItem(S1ViewerActivity.portal, itemId));
        mapView.setMap(webMap);
        // A separate map object for the preview, so its viewpoint moves apart from mapView's.
        lodMapView.setMap(new ArcGISMap(new PortalItem(S1ViewerActivity.portal, itemId)));
        // runOnUiThread runs the block at once when already on the UI thread and posts it
        // otherwise, so the views are only touched there.
        webMap.addDoneLoadingListener(() -> runOnUiThread(() -> {
            if (webMap.getItem() != null && webMap.getItem().getTitle() != null) {
                webmapName = webMap.getItem().getTitle();
            }
            if (viewpoint != null) {
                mapView.setViewpointAsync(viewpoint);
            }
            // minLevel comes from the scale at this moment, since setViewpointAsync need not have
            // finished; selectedLevel is then reset to it, so the first estimate covers a single
            // level.
            updateExtent();
            selectedLevel = minLevel;
            levelSeekBar.setProgress(selectedLevel);
            seekValueText.setText(getString(R.string.exportDetailText) + selectedLevel);
            onScaleIncreased();
            refreshDownloadInfo();
            previousScale = mapView.getMapScale();
        }));

        mapView.setOnTouchListener(new DefaultMapViewOnTouchListener(this, mapView) {
            @Override
            public boolean onRotate(MotionEvent event, double rotationAngle) {
                // Rotation gestures are refused as well as disabled, so the framed extent stays
                // unrotated.
                return false;
            }

            @Override
            public boolean onUp(MotionEvent up) {
                // With the base map off there is no level panel, so a pan or zoom changes nothing
                // here.
                if (extentView.getVisibility() == View.VISIBLE) {
                    updateExtent();
                    onScaleIncreased();
                    refreshDownloadInfo();
                    // The source "Other" lets applyExtentMode show its toast when it raises the
                    // level.
                    applyExtentMode("Other");
                    previousScale = mapView.getMapScale();
                }
                return true;
            }
        });
        levelSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Slider positions under 9 still give level 9. setProgress calls from code
                    // arrive with fromUser false, so applyExtentMode's own setProgress does not
                    // loop back here.
                    selectedLevel = Math.max(progress, 9);
                    seekValueText.setText(getString(R.string.exportDetailText) + selectedLevel);
                    // The estimate is only recomputed when the drag ends, in onStopTrackingTouch;
                    // until then sizeText holds this placeholder, which download checks for "MB".
                    sizeText.setText(getString(R.string.calculatingText));
                    refreshDownloadInfo();
                    applyExtentMode("ProgressChange");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                onScaleIncreased();
            }
        });

        locationDisplay = mapView.getLocationDisplay();
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        gpsListener = new LocationUpdateListener(this);
        // Location starts here only when the viewer's GPS-running button is visible, with autoPan
        // true so the pan mode is left as it is.
        if (S1ViewerActivity.getGpsRunningButton().getVisibility() == View.VISIBLE) {
            enableLocation(true);
        }
        gpsOffButton.setOnClickListener(v -> enableLocation(false));
        findViewById(R.id.btndownloadTileCache).setOnClickListener(v -> download());
    }

    /**
     * Names the web map's basemap layers as TakeWebMapOffline files them: the first tiled layer
     * (.tpk) and the first vector tile layer (.vtpk); vtpkBasemap when the bottom layer is vector.
     */
    public final void readBasemapNames(String jsonWebMap) {
        try {
            JSONObject baseMap = new JSONObject(jsonWebMap).getJSONObject("baseMap");
            JSONArray layers = baseMap.getJSONArray("baseMapLayers");
            BasemapManager manager = BasemapManager.getInstance();
            for (int i = 0; i < layers.length(); i++) {
                JSONObject layer = layers.getJSONObject(i);
                // A layer without its own title takes the base map's title.
                String title = manager.normalizeMapName(layer.optString("title", baseMap.optString("title")));
                boolean vector = "VectorTileLayer".equals(layer.optString("layerType"));
                // Only the first name of each kind is kept, since a layer fills its slot only
                // while that slot is empty. Example: a vector layer "A" at index 0 over a tiled
                // layer "B" gives vectorBaseMapName A, baseMapName B and vtpkBasemap true.
                if (vector && vectorBaseMapName.isEmpty()) {
                    vectorBaseMapName = title;
                } else if (!vector && baseMapName.isEmpty()) {
                    baseMapName = title;
                }
                if (i == 0) {
                    vtpkBasemap = vector;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The tile level whose scale range holds the map's scale, raised to at least 9. */
    public void updateExtent() {
        double scale = mapView.getMapScale();
        if (!Double.isNaN(scale) && scale > 0) {
            // floor(log2(level-0 scale / map scale)). Example: scale 100000 gives log2(5916.6) ≈
            // 12.53, level 12; scale 5000000 gives about 6.9, raised to 9.
            int level = (int) Math.floor(Math.log(LEVEL_ZERO_SCALE / scale) / Math.log(2));
            minLevel = Math.max(9, Math.min(MAX_LEVEL, level));
        }
    }

    /** Estimates the basemap download in megabytes, with the imagery figures of MapExtentDownload. */
    public void onScaleIncreased() {
        double ratio = mapView.getMapScale() / levelScale(minLevel);
        // The ratio is at most 1 unless the clamp to 9 applied, because levelScale(minLevel) is
        // then at or above the map scale; each extra level multiplies the tiles by 4. Example:
        // ratio 1 and selectedLevel 5 above minLevel give 11085 × 4^6 / 1048576 ≈ 43.3 MB.
        double mb = 11085.0 * ratio * Math.pow(4, selectedLevel - minLevel + 1) / (1024.0 * 1024.0);
        // Over 1108.5 MB shows "File too big!", which has no "MB", so download is refused; at
        // ratio 1 that starts 8 levels above minLevel (about 2771 MB). Small results show at least
        // 0.1.
        sizeText.setText(mb > 1108.5 ? "File too big!" : String.format("%.1f", Math.max(mb, 0.1)) + " MB");
    }

    /** Centres the level preview on the framed area at the chosen level's scale. */
    public void refreshDownloadInfo() {
        Viewpoint viewpoint = mapView.getCurrentViewpoint(Viewpoint.Type.BOUNDING_GEOMETRY);
        // A null viewpoint, as before the map is drawn, leaves the preview where it is.
        if (viewpoint != null) {
            lodMapView.setViewpointCenterAsync(viewpoint.getTargetGeometry().getExtent().getCenter(), levelScale(selectedLevel));
        }
    }

    /** Raises the chosen level when the framed area needs a more detailed one. */
    public void applyExtentMode(String eventSource) {
        updateExtent();
        if (selectedLevel < minLevel) {
            if (eventSource.equals("Other")) {
                Toast.makeText(this, "Your chosen level of detail has been increased to work with your current map extent.", Toast.LENGTH_LONG).show();
            }
            // The new level is one above minLevel, capped at 23. Example: minLevel 12 and
            // selectedLevel 10 give 13.
            selectedLevel = Math.min(minLevel + 1, MAX_LEVEL);
            levelSeekBar.setProgress(selectedLevel);
            seekValueText.setText(getString(R.string.exportDetailText) + selectedLevel);
            onScaleIncreased();
        }
    }

    public final void showLevels(boolean withBasemap) {
        // GONE also makes onUp skip its updates and makes download send no level.
        extentView.setVisibility(withBasemap ? View.VISIBLE : View.GONE);
    }

    /**
     * Hands the framed area to the listener. With the basemap, the size estimate must show an
     * "MB" figure. Version tracked services: those named by a "VersionTracking=<name>" tag, or
     * every feature service of the web map for a bare "VersionTracking" tag.
     */
    public final void download() {
        try {
            boolean withBasemap = extentView.getVisibility() == View.VISIBLE;
            // The size check applies only with the base map; without it the level is sent as null
            // and the text is not read.
            if (withBasemap && !sizeText.getText().toString().contains("MB")) {
                Toast.makeText(this, "You must have a valid tile size calculation prior to downloading map.", Toast.LENGTH_LONG).show();
                return;
            }
            ArrayList<String> trackedNames = new ArrayList<>();
            for (String url : featureServiceUrls) {
                // The service name is the path segment before /FeatureServer, or the last segment
                // when that is absent. Example: ".../services/Roads/FeatureServer/0" gives Roads.
                // A tag without "=", an empty one too, tracks every service;
                // "VersionTracking=Roads" tracks Roads only; versionTracking false gives an empty
                // list.
                int end = url.lastIndexOf("/FeatureServer");
                String service = end < 0 ? url : url.substring(0, end);
                service = service.substring(service.lastIndexOf("/") + 1);
                if (versionTracking && (!versionTag.contains("=") || versionTag.substring(versionTag.indexOf("=") + 1).equals(service))) {
                    trackedNames.add(service);
                }
            }
            // A null viewpoint throws here; the outer catch prints it and the screen stays open.
            Geometry geometry = mapView.getCurrentViewpoint(Viewpoint.Type.BOUNDING_GEOMETRY).getTargetGeometry();
            if (locationManager != null) {
                locationManager.removeUpdates(gpsListener);
            }
            // The three dismissals share one try, so once one throws, the ones after it are
            // skipped; the download still goes ahead.
            try {
                ProjectChooserDialogFragment.currentDialog().dismiss();
                ProgressDialogs.currentDialog().dismiss();
                PortalContentDialog.dialogRef.get().dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            downloadListener.downloadWebMap(itemId, geometry, mapView.getMapScale(), withBasemap ? String.valueOf(selectedLevel) : null,
                    projectName, baseMapName, webmapName, null, trackedNames, vectorBaseMapName, null, vtpkBasemap);
            // Closes through onBackPressed, so a latch still at count 1 is released as on a plain
            // back press.
            onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Shows the location, following it when autoPan is false; fixes then update the level. */
    public final void enableLocation(boolean autoPan) {
        gpsOffButton.setVisibility(View.GONE);
        gpsButton.setVisibility(View.VISIBLE);
        // With autoPan true the current pan mode is kept.
        if (!autoPan) {
            locationDisplay.setAutoPanMode(LocationDisplay.AutoPanMode.RECENTER);
        }
        locationDisplay.startAsync();
        try {
            // Updates come every 1000 ms with no minimum distance; a missing permission throws
            // here and is only printed.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, gpsListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With neither GPS nor network on, the display is stopped, the off button restored and the
        // settings prompt shown.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            locationDisplay.stop();
            gpsButton.setVisibility(View.GONE);
            gpsOffButton.setVisibility(View.VISIBLE);
            AppUtils.requestLocationSettings();
        }
        // The running button turns off both the display and the fixes.
        gpsButton.setOnClickListener(v -> {
            locationDisplay.stop();
            locationManager.removeUpdates(gpsListener);
            gpsButton.setVisibility(View.GONE);
            gpsOffButton.setVisibility(View.VISIBLE);
        });
    }

    /** Re-entry from the authentication challenge: asks for the feature service login. */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        try {
            // The tag check keeps a repeated intent from stacking a second login dialog.
            if (getSupportFragmentManager().findFragmentByTag("featureServiceLogin") == null) {
                FeatureServiceLoginDialog dialog = new FeatureServiceLoginDialog();
                FeatureServiceLoginDialog.loginError = intent.getStringExtra("errorLabel");
                dialog.itemId = itemId;
                dialog.fsUrl = intent.getStringExtra("fsURLPassIn");
                dialog.projectName = projectName;
                dialog.versionTracking = versionTracking;
                dialog.versionTrackingTag = versionTag;
                BasemapManager.pendingPath = "downloadWM";
                // Container id 0 adds the dialog without placing it in a view; state loss is
                // allowed because the intent can arrive after the state is saved.
                getSupportFragmentManager().beginTransaction().add(0, dialog, "featureServiceLogin").commitAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Only a latch still at 1 is released, and the challenge flag is then set; onCreate does
        // the reverse, releasing while the flag is set and clearing it.
        if (BasemapManager.latch != null && BasemapManager.latch.getCount() == 1) {
            BasemapManager.latch.countDown();
            S1AuthenticationChallengeHandler.handlingChallenge = true;
        }
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.featureservice_options, menu);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        boolean withData = prefs.getBoolean("downloadGDBData", true);
        // Data and schema act as a pair: the saved choice, default data, picks which one is
        // checked.
        menu.findItem(withData ? R.id.datafs : R.id.schemafs).setChecked(true);
        menu.findItem(R.id.bring_attachments_fs).setChecked(prefs.getBoolean("downloadAttachments", true));
        menu.add(Menu.NONE, MENU_BASEMAP, Menu.NONE, "Base map").setCheckable(true).setChecked(prefs.getBoolean("wmDownloadBaseMap", false));
        return true;
    }

    /** The same download options as the feature service screen, plus the base map. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        int id = item.getItemId();
        if (id == R.id.datafs || id == R.id.schemafs) {
            item.setChecked(true);
            editor.putBoolean("downloadGDBData", id == R.id.datafs).apply();
        } else if (id == R.id.bring_attachments_fs || id == MENU_BASEMAP) {
            // Checkable items are not toggled by the menu itself, so the check is flipped here and
            // its new state saved.
            item.setChecked(!item.isChecked());
            editor.putBoolean(id == MENU_BASEMAP ? "wmDownloadBaseMap" : "downloadAttachments", item.isChecked()).apply();
            // The level panel shows or hides at once, without reloading the screen.
            if (id == MENU_BASEMAP) {
                showLevels(item.isChecked());
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Shared try: if removing updates throws, neither map view is disposed.
            locationManager.removeUpdates(gpsListener);
            mapView.dispose();
            lodMapView.dispose();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
