/*
 * Lets the user frame an area on a map and choose a tile level of detail, then hands that extent
 * to a downloader for offline caching. onCreate reads the intent extras and checks the network;
 * setupBasemap then runs, after any mobile map package finishes loading. setupBasemap builds the
 * detail map and the preview map through loadBasemapLayers, adds any local reference layer, and
 * draws the extent and feature layers of the viewer's geodatabases. The first map scale change
 * fills minLevel, maxLevel and selectedLevel through findLevelForScale, and the seek bar, the size
 * estimate and centerLodMap all read those three fields. The download button passes the visible
 * extent and the chosen level to the downloader only when the size label holds a megabyte figure.
 */
package gov.s1.s1mobile.downloadsync;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import com.esri.arcgisruntime.arcgisservices.LevelOfDetail;
import com.esri.arcgisruntime.data.Geodatabase;
import com.esri.arcgisruntime.data.GeodatabaseFeatureTable;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.GeometryType;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.layers.ArcGISTiledLayer;
import com.esri.arcgisruntime.layers.ArcGISVectorTiledLayer;
import com.esri.arcgisruntime.layers.FeatureLayer;
import com.esri.arcgisruntime.layers.Layer;
import com.esri.arcgisruntime.layers.RasterLayer;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.Basemap;
import com.esri.arcgisruntime.mapping.MobileMapPackage;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.LocationDisplay;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.esri.arcgisruntime.raster.MinMaxStretchParameters;
import com.esri.arcgisruntime.raster.Raster;
import com.esri.arcgisruntime.raster.StretchRenderer;
import com.esri.arcgisruntime.symbology.SimpleFillSymbol;
import com.esri.arcgisruntime.symbology.SimpleLineSymbol;

import app.basemap.BaseMapDialog;
import app.basemap.BasemapsDialogFragment;
import app.basemap.ProjectChooserDialogFragment;
import app.basemap.MapScaleLocationListener;
import app.basemap.ExtentSeekBarListener;
import app.basemap.ExtentTouchListener;
import app.basemap.ExtentTouchAdapter;
import app.geo.GisUtils;
import app.autopopulate.AppOptions;
import app.util2.MessageDialog;
import app.util2.AppUtils;
import app.util2.ThemeUtils;

import gov.s1.s1mobile.R;
import gov.s1.s1mobile.map.S1ViewerActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Most state is held in public fields so that the seek bar, touch and location helper classes,
 * which receive this activity, can read and change the level fields and call back into its
 * methods.
 */
public class MapExtentDownload extends Activity {

    /**
     * Shown when the download button is pressed while the size label lacks "MB", for example after
     * estimateTileSizeMb wrote "File too big!" or before any estimate exists.
     */
    private static final String MSG_TILE_SIZE_ERROR =
            "You must have a valid tile size calculation prior to downloading map.";

    public String cacheSource;
    public String basemapId;
    public String cacheUrl;
    public Double scaleFactor = 0.0;
    /**
     * Contents of the layer visibility file, with its lines joined without separators. Entries are
     * matched as "path,serviceLayerName,on". An empty value means every layer that has geometry is
     * shown.
     */
    public String layerVisibility = "";
    /**
     * Geodatabases opened by this activity from the paths of the viewer's geodatabases. Feature
     * layers are built from these, not from the viewer's own instances.
     */
    public final ArrayList<Geodatabase> geodatabases = new ArrayList<>();

    // ArcGIS
    public Geometry selectedGeometry;
    /**
     * Tiled layer shown in extentMapView. Its tile info supplies the levels of detail that
     * findLevelForScale walks, so it must be set before any level calculation runs.
     */
    public ArcGISTiledLayer baseLayer;
    /**
     * Second layer built from the same source (or a sibling service for the "ESRI" source) so that
     * lodMapView has a layer instance of its own.
     */
    public ArcGISTiledLayer overlayLayer;
    /**
     * Map shown in extentMapView. Its basemap receives the base layer at index 0 and any reference
     * layer at index 1.
     */
    public ArcGISMap extentMap;
    public ArcGISMap lodMap;
    /**
     * Level chosen for download. It stays null until the first scale-driven setup, and
     * findLevelForScale calls applyMinimumLevel only while it is null.
     */
    public Integer selectedLevel;
    /**
     * Level matching the current map scale. The level setup paths raise it to at least 9, and
     * computeScaleRatio and estimateTileSizeMb take it as the coarsest level to download.
     */
    public Integer minLevel;
    /**
     * Index of the last level of detail in the base layer's tile info. It is used as the seek bar
     * maximum.
     */
    public Integer maxLevel;
    /**
     * Set only when the active database path holds a mobile map package. When set, extentMap is
     * that package's first map rather than a new map, and geodatabase feature layers are not
     * added.
     */
    public MobileMapPackage mapPackage;

    // Download target
    public TileCacheDownloader downloader;
    public String setName;
    public Bitmap itemBitmap;

    /**
     * One of "Topo", "Imagery" or "Street". estimateTileSizeMb picks its per-tile size and limit
     * from this value, and any other value uses the imagery figures.
     */
    public String layerType;
    /**
     * Set true by setupBasemap so that only the first scale change event after setup configures
     * the seek bar and labels. The listener clears it on entry.
     */
    public Boolean awaitingScaleUpdate = false;

    // Views and controls
    public MapView extentMapView;
    /**
     * Preview map that shows the centre of the selected extent at the scale of the selected level.
     * onCreate disables it, so it is driven only through centerLodMap.
     */
    public MapView lodMapView;
    public TextView maxLevelText;
    public TextView sizeText;
    public TextView seekValueText;
    public SeekBar levelSeekBar;
    public ImageButton gpsOnButton;
    public ImageButton gpsOffButton;
    /**
     * Full-screen overlay holding a spinner. It is added on top of the layout in onCreate and
     * hidden by the first scale change event.
     */
    public LinearLayout progressContainer;

    // GPS stuff
    public LocationManager locationManager;
    /**
     * Removed from the location manager both on download and in onDestroy.
     */
    public LocationListener gpsListener;
    public LocationDisplay locationDisplay;

    /**
     * Implemented by the object returned from S1ViewerActivity.getInstance().
     */
    public interface TileCacheDownloader
    {
        /**
         * The only call site passes, in order: cacheUrl (assigned only for the "BLM" and "USFS"
         * sources), the visible extent, the current map scale, the cache source, the basemap id,
         * the selected level as text in section, the set name and the item bitmap.
         */
        public void downloadTileCache(String serviceUrl, Geometry extent, Double scaleFactor, String mapType, String basemapId, String section, String setName, Bitmap itemBitmap);
    }

    /**
     * Static entry point for helper classes to refresh the level of detail for the current scale.
     */
    public static void refreshLevel(MapExtentDownload download) {
        // Delegates so that helper classes holding only this activity can recompute minLevel after
        // the user pans or zooms.
        download.findLevelForScale();
    }

    /**
     * Static entry point for helper classes to refresh the estimated download size.
     */
    public static void refreshSizeEstimate(MapExtentDownload download) {
        download.estimateTileSizeMb();
    }

    /**
     * Finds the level of detail that matches the current map scale.
     */
    public final void findLevelForScale() {
        try {

            // Levels are expected in order of decreasing scale, so each index i covers the scale
            // range from its own scale down to the scale of index i+1.
            List<LevelOfDetail> lodList = baseLayer.getTileInfo().getLevelsOfDetail();
            double currentScale = extentMapView.getMapScale();
            // The seek bar maximum is the last index, not the level number stored at that index.
            maxLevel = lodList.size()-1;
            // A NaN scale, before the view has a size, leaves minLevel as it was.
            if (!Double.isNaN(currentScale)) {
                for (int i = 0; i < lodList.size(); i++) {
                    double lodScale = baseLayer.getTileInfo().getLevelsOfDetail().get(i).getScale();
                    double lodEndScale;
                    // Reaching the last index means no earlier range matched, so the finest level
                    // is taken whatever the scale. A list of one level always ends here.
                    if ((i + 1) == lodList.size()) {
                        minLevel = baseLayer.getTileInfo().getLevelsOfDetail().get(i).getLevel();
                        return;
                    } else {
                        // The next level's scale is the exclusive lower bound of this level's
                        // range.
                        lodEndScale = baseLayer.getTileInfo().getLevelsOfDetail().get(i + 1).getScale();
                    }
                    // Scales coarser than the first level map to level 0.
                    if (i == 0 && currentScale > lodScale) {
                        minLevel = 0;
                        return;
                    } else if (currentScale > lodEndScale && currentScale <= lodScale) {
                        // Example: with level scales 577790 and 288895 at indices 10 and 11, a
                        // current scale of 400000 lies in (288895, 577790], so minLevel becomes
                        // the level stored at index 10.
                        minLevel = baseLayer.getTileInfo().getLevelsOfDetail().get(i).getLevel();
                        // On the first match after startup selectedLevel is still null, so the
                        // seek bar and labels are set up here. Later calls only update minLevel.
                        if (selectedLevel == null) {
                            applyMinimumLevel();
                        }
                        return;
                    }
                }
            }
        } catch (Exception err) {
            // Any failure, including a base layer whose tile info is not yet loaded, is reported
            // to Crashlytics and leaves the level fields unchanged.
            FirebaseCrashlytics.getInstance().recordException(err);
        }
    }

    /**
     * Calculates the scale ratio to the level of detail.
     * 
     * @return The ratio.
     */
    public final double computeScaleRatio () {
        // Compares the visible scale with the fixed scale of minLevel. Each table value is half of
        // the one before it, starting from level 0.
        double currentScale = extentMapView.getMapScale();
        double baseScale = 1.0;
        // minLevel is unboxed here, so a null minLevel throws. estimateTileSizeMb, the caller,
        // catches that and leaves the size label unchanged.
        if (minLevel == 0) {
            baseScale = 591657550.5;
        } else if (minLevel == 1) {
            baseScale = 295828775.3;
        } else if (minLevel == 2) {
            baseScale = 147914387.6;
        } else if (minLevel == 3) {
            baseScale = 73957193.82;
        } else if (minLevel == 4) {
            baseScale = 36978596.91;
        } else if (minLevel == 5) {
            baseScale = 18489298.45;
        } else if (minLevel == 6) {
            baseScale = 9244649.227;
        } else if (minLevel == 7) {
            baseScale = 4622324.614;
        } else if (minLevel == 8) {
            baseScale = 2311162.307;
        } else if (minLevel == 9) {
            baseScale = 1155581.153;
        } else if (minLevel == 10) {
            baseScale = 577790.5767;
        } else if (minLevel == 11) {
            baseScale = 288895.2884;
        } else if (minLevel == 12) {
            baseScale = 144447.6442;
        } else if (minLevel == 13) {
            baseScale = 72223.82209;
        } else if (minLevel == 14) {
            baseScale = 36111.91104;
        } else if (minLevel == 15) {
            baseScale = 18055.95552;
        } else if (minLevel == 16) {
            baseScale = 9027.977761;
        } else if (minLevel == 17) {
            baseScale = 4513.98888;
        } else if (minLevel == 18) {
            baseScale = 2256.99444;
        } else if (minLevel == 19) {
            baseScale = 1128.49722;
        } else if (minLevel == 20) {
            baseScale = 564.248588;
        } else if (minLevel == 21) {
            baseScale = 282.124294;
        } else if (minLevel == 22) {
            baseScale = 141.062147;
        } else if (minLevel == 23) {
            baseScale = 70.5310735;
        } else {
            // Levels outside 0 to 23 give a ratio of 0, which makes the size estimate 0 and shows
            // "0.1 MB".
            return 0;
        }
        // Example: minLevel 10 has a base scale of 577790.5767, and a current scale of 288895.28
        // gives a ratio of 0.5.
        double scaleRatio = currentScale / baseScale;
        return scaleRatio;
    }

    /**
     * Called automatically when first starting up this activity.  Figures out what basemap to use, if any, and
     * sets up the appropriate basemaps.
     */
    public void setupBasemap() {
        // Arms the one-time scale listener registered further down, so seek bar setup waits until
        // extentMapView reports a real scale for the new map.
        awaitingScaleUpdate = true;
        // Each source branch sets layerType, baseLayer and overlayLayer and then calls
        // loadBasemapLayers. An unmatched source or basemap id leaves the layers unset and
        // loadBasemapLayers is not called.
        switch (cacheSource) {
            case "Portal":
                // Portal ids use the same public service for both layers, passed through
                // GisUtils.serverUrl, and attach no credential.
                switch (basemapId) {
                    // USA Topo Maps
                    case "99cd5fbd98934028802b4f797c4b1732":
                        layerType = "Topo";
                        baseLayer = new ArcGISTiledLayer(GisUtils.serverUrl(this, "https://services.arcgisonline.com/ArcGIS/rest/services/USA_Topo_Maps/MapServer"));
                        overlayLayer = new ArcGISTiledLayer(GisUtils.serverUrl(this, "https://services.arcgisonline.com/ArcGIS/rest/services/USA_Topo_Maps/MapServer"));

                        loadBasemapLayers();
                        break;

                    // Imagery
                    case "10df2279f9684e4a9f6a7f08febac2a9":
                        layerType = "Imagery";
                        baseLayer = new ArcGISTiledLayer(GisUtils.serverUrl(this, "https://services.arcgisonline.com/ArcGIS/rest/services/World_Imagery/MapServer"));
                        overlayLayer = new ArcGISTiledLayer(GisUtils.serverUrl(this, "https://services.arcgisonline.com/ArcGIS/rest/services/World_Imagery/MapServer"));

                        loadBasemapLayers();
                        break;

                    // Light gray canvas base
                    case "ed712cb1db3e4bae9e85329040fb9a49":
                        layerType = "Imagery";
                        baseLayer = new ArcGISTiledLayer(GisUtils.serverUrl(this, "https://services.arcgisonline.com/ArcGIS/rest/services/Canvas/World_Light_Gray_Base/MapServer"));
                        overlayLayer = new ArcGISTiledLayer(GisUtils.serverUrl(this, "https://services.arcgisonline.com/ArcGIS/rest/services/Canvas/World_Light_Gray_Base/MapServer"));

                        loadBasemapLayers();
                        break;

                    // Light gray canvas reference
                    case "87fcdf91a0f14e4a9fda40a763c6f2b8":
                        layerType = "Imagery";
                        baseLayer = new ArcGISTiledLayer(GisUtils.serverUrl(this, "https://services.arcgisonline.com/ArcGIS/rest/services/Canvas/World_Light_Gray_Reference/MapServer"));
                        overlayLayer = new ArcGISTiledLayer(GisUtils.serverUrl(this, "https://services.arcgisonline.com/ArcGIS/rest/services/Canvas/World_Light_Gray_Reference/MapServer"));

                        loadBasemapLayers();
                    break;

                    // National Geographic
                    case "b9b1b422198944fbbd5250b3241691b6":
                        layerType = "Topo";
                        baseLayer = new ArcGISTiledLayer(GisUtils.serverUrl(this, "https://services.arcgisonline.com/arcgis/rest/services/NatGeo_World_Map/MapServer"));
                        overlayLayer = new ArcGISTiledLayer(GisUtils.serverUrl(this, "https://services.arcgisonline.com/arcgis/rest/services/NatGeo_World_Map/MapServer"));

                        loadBasemapLayers();
                    break;

                    // Streets
                    case "3b93337983e9436f8db950e38a8629af":
                        layerType = "Street";
                        baseLayer = new ArcGISTiledLayer(GisUtils.serverUrl(this, "https://services.arcgisonline.com/ArcGIS/rest/services/World_Street_Map/MapServer"));
                        overlayLayer = new ArcGISTiledLayer(GisUtils.serverUrl(this, "https://services.arcgisonline.com/ArcGIS/rest/services/World_Street_Map/MapServer"));

                        loadBasemapLayers();
                    break;

                    // Topographic
                    case "30e5fe3149c34df1ba922e6f5bbf808f":
                        layerType = "Topo";
                        baseLayer = new ArcGISTiledLayer(GisUtils.serverUrl(this, "https://services.arcgisonline.com/ArcGIS/rest/services/World_Topo_Map/MapServer"));
                        overlayLayer = new ArcGISTiledLayer(GisUtils.serverUrl(this, "https://services.arcgisonline.com/ArcGIS/rest/services/World_Topo_Map/MapServer"));

                        loadBasemapLayers();
                    break;

                    // Transportation
                    case "94f838a535334cf1aa061846514b77c7":
                        layerType = "Street";
                        baseLayer = new ArcGISTiledLayer(GisUtils.serverUrl(this, "https://services.arcgisonline.com/ArcGIS/rest/services/Reference/World_Transportation/MapServer"));
                        overlayLayer = new ArcGISTiledLayer(GisUtils.serverUrl(this, "https://services.arcgisonline.com/ArcGIS/rest/services/Reference/World_Transportation/MapServer"));

                        loadBasemapLayers();
                    break;

                    // Unknown portal basemap ids create no layers.
                    default:
                        break;
                }
                break;
            case "ESRI":
                // The "ESRI" ids build the base layer from a tiled-basemaps service and the
                // overlay from the matching public service. Both layers carry the viewer's shared
                // credential.
                switch (basemapId) {
                    // USA Topo Maps
                    case "cd422b61a748457993e508d012396fdb":
                        layerType = "Topo";
                        baseLayer = new ArcGISTiledLayer(GisUtils.serverUrl(this, "https://tiledbasemaps.arcgis.com/arcgis/rest/services/USA_Topo_Maps/MapServer"));
                        // The credential is set right after construction, before loadBasemapLayers
                        // starts loading the layer.
                        baseLayer.setCredential(S1ViewerActivity.credential);
                        overlayLayer = new ArcGISTiledLayer(GisUtils.serverUrl(this, "https://services.arcgisonline.com/ArcGIS/rest/services/USA_Topo_Maps/MapServer"));
                        overlayLayer.setCredential(S1ViewerActivity.credential);

                        loadBasemapLayers();
                        break;

                    // Imagery
                    case "226d23f076da478bba4589e7eae95952":
                        layerType = "Imagery";
                        baseLayer = new ArcGISTiledLayer(GisUtils.serverUrl(this, "https://tiledbasemaps.arcgis.com/arcgis/rest/services/World_Imagery/MapServer"));
                        baseLayer.setCredential(S1ViewerActivity.credential);
                        overlayLayer = new ArcGISTiledLayer(GisUtils.serverUrl(this, "https://services.arcgisonline.com/ArcGIS/rest/services/World_Imagery/MapServer"));
                        overlayLayer.setCredential(S1ViewerActivity.credential);

                        loadBasemapLayers();
                        break;

                    // Light gray canvas base
                    case "4e860d0d86fb45e292e8db90873e921a":
                        layerType = "Imagery";
                        baseLayer = new ArcGISTiledLayer(GisUtils.serverUrl(this, "https://tiledbasemaps.arcgis.com/arcgis/rest/services/Canvas/World_Light_Gray_Base/MapServer"));
                        overlayLayer = new ArcGISTiledLayer(GisUtils.serverUrl(this, "https://services.arcgisonline.com/ArcGIS/rest/services/Canvas/World_Light_Gray_Base/MapServer"));
                        baseLayer.setCredential(S1ViewerActivity.credential);
                        overlayLayer.setCredential(S1ViewerActivity.credential);

                        loadBasemapLayers();
                        break;

                    // Light gray canvas reference
                    case "ed1527cdc8964d358180134025991b8d":
                        layerType = "Imagery";
                        baseLayer = new ArcGISTiledLayer(GisUtils.serverUrl(this, "https://tiledbasemaps.arcgis.com/arcgis/rest/services/Canvas/World_Light_Gray_Reference/MapServer"));
                        overlayLayer = new ArcGISTiledLayer(GisUtils.serverUrl(this, "https://services.arcgisonline.com/ArcGIS/rest/services/Canvas/World_Light_Gray_Reference/MapServer"));
                        baseLayer.setCredential(S1ViewerActivity.credential);
                        overlayLayer.setCredential(S1ViewerActivity.credential);

                        loadBasemapLayers();
                    break;

                    // National Geographic
                    case "baabed05a76a4220867158473d189acf":
                        layerType = "Topo";
                        baseLayer = new ArcGISTiledLayer(GisUtils.serverUrl(this, "https://tiledbasemaps.arcgis.com/arcgis/rest/services/NatGeo_World_Map/MapServer"));
                        overlayLayer = new ArcGISTiledLayer(GisUtils.serverUrl(this, "https://services.arcgisonline.com/arcgis/rest/services/NatGeo_World_Map/MapServer"));
                        baseLayer.setCredential(S1ViewerActivity.credential);
                        overlayLayer.setCredential(S1ViewerActivity.credential);

                        loadBasemapLayers();
                    break;

                    // Streets
                    case "e384f5aa4eb1433c92afff09500b073d":
                        layerType = "Street";
                        baseLayer = new ArcGISTiledLayer(GisUtils.serverUrl(this, "https://tiledbasemaps.arcgis.com/arcgis/rest/services/World_Street_Map/MapServer"));
                        overlayLayer = new ArcGISTiledLayer(GisUtils.serverUrl(this, "https://services.arcgisonline.com/ArcGIS/rest/services/World_Street_Map/MapServer"));
                        baseLayer.setCredential(S1ViewerActivity.credential);
                        overlayLayer.setCredential(S1ViewerActivity.credential);

                        loadBasemapLayers();
                    break;

                    // Topographic
                    case "eaee8760ed754019a964a6d785613a50":
                        layerType = "Topo";
                        baseLayer = new ArcGISTiledLayer(GisUtils.serverUrl(this, "https://tiledbasemaps.arcgis.com/arcgis/rest/services/World_Topo_Map/MapServer"));
                        overlayLayer = new ArcGISTiledLayer(GisUtils.serverUrl(this, "https://services.arcgisonline.com/ArcGIS/rest/services/World_Topo_Map/MapServer"));
                        baseLayer.setCredential(S1ViewerActivity.credential);
                        overlayLayer.setCredential(S1ViewerActivity.credential);

                        loadBasemapLayers();
                    break;

                    // Transportation
                    case "c593a8c5f3e342bf9bf890de855fbd8a":
                        layerType = "Street";
                        baseLayer = new ArcGISTiledLayer(GisUtils.serverUrl(this, "https://tiledbasemaps.arcgis.com/arcgis/rest/services/Reference/World_Transportation/MapServer"));
                        overlayLayer = new ArcGISTiledLayer(GisUtils.serverUrl(this, "https://services.arcgisonline.com/ArcGIS/rest/services/Reference/World_Transportation/MapServer"));
                        baseLayer.setCredential(S1ViewerActivity.credential);
                        overlayLayer.setCredential(S1ViewerActivity.credential);

                        loadBasemapLayers();
                    break;

                    // Boundaries/Places
                    case "87fbe184f5934603b52053b527bc8f6f":
                        layerType = "Imagery";
                        baseLayer = new ArcGISTiledLayer(GisUtils.serverUrl(this, "https://tiledbasemaps.arcgis.com/arcgis/rest/services/Reference/World_Boundaries_and_Places/MapServer"));
                        overlayLayer = new ArcGISTiledLayer(GisUtils.serverUrl(this, "https://tiledbasemaps.arcgis.com/arcgis/rest/services/Reference/World_Boundaries_and_Places/MapServer"));
                        baseLayer.setCredential(S1ViewerActivity.credential);
                        overlayLayer.setCredential(S1ViewerActivity.credential);

                        loadBasemapLayers();
                    break;

                    default:
                        break;
                }
                break;
            case "BLM":
                layerType = "Imagery";
                // The "BLM" and "USFS" sources take the service URL from the intent, and cacheUrl
                // is then also the URL handed to the downloader.
                cacheUrl = (String) (getIntent().getExtras().get("cacheURL"));
                if (cacheUrl != null) {
                    baseLayer = new ArcGISTiledLayer(cacheUrl);
                    overlayLayer = new ArcGISTiledLayer(cacheUrl);

                    loadBasemapLayers();
                }
                break;
            case "USFS":
                layerType = "Imagery";
                cacheUrl = (String) (getIntent().getExtras().get("cacheURL"));
                if (cacheUrl != null) {
                    // The credential is attached only when the URL contains the host text checked
                    // here. Other servers are opened without one.
                    if (cacheUrl.contains("arcgis.com")) {
                        baseLayer = new ArcGISTiledLayer(cacheUrl);
                        overlayLayer = new ArcGISTiledLayer(cacheUrl);
                        baseLayer.setCredential(S1ViewerActivity.credential);
                        overlayLayer.setCredential(S1ViewerActivity.credential);
                    } else {
                        baseLayer = new ArcGISTiledLayer(cacheUrl);
                        overlayLayer = new ArcGISTiledLayer(cacheUrl);
                    }

                    loadBasemapLayers();
                }
                break;
        }

        // Get reference layers
           if (AppOptions.getInstance().activeReferenceMap != null) {
               // The reference map is optional. A null, empty or missing path adds nothing.
               String localBasemapName = AppOptions.getInstance().activeReferenceMap;
               if (!localBasemapName.equals("")) {
                   File localBasemapFile = new File(localBasemapName);
                   if (localBasemapFile.exists()) {

                       // Tile and vector tile packages are chosen by file extension. Any other
                       // existing file is opened as a raster.
                       if (localBasemapName.endsWith(".tpk") || localBasemapName.endsWith(".tpkx") || localBasemapName.endsWith(".vtpk")) {
                           if (localBasemapName.endsWith(".vtpk")) {
                               Basemap localBasemap = extentMapView.getMap().getBasemap();
                               // Index 1 places the reference layer directly above the base layer,
                               // so loadBasemapLayers must already have put a base layer at index
                               // 0.
                               localBasemap.getBaseLayers().add(1, new ArcGISVectorTiledLayer(localBasemapName));
                           } else {
                               Basemap localBasemap = extentMapView.getMap().getBasemap();
                               localBasemap.getBaseLayers().add(1, new ArcGISTiledLayer(localBasemapName));
                           }
                       } else {
                           // Raster failures, such as an unsupported file, are printed and the map
                           // continues without the reference layer.
                           try {
                               Raster localRaster = new Raster(localBasemapName);
                               RasterLayer localRasterLayer = new RasterLayer(localRaster);

                               // A single band stretch from 0 to 255. One-element lists are used
                               // because one min and one max value are supplied.
                               List<Double> minValues = java.util.Collections.singletonList(0.0);
                               List<Double> maxValues = java.util.Collections.singletonList(255.0);
                               MinMaxStretchParameters stretchParameters = new MinMaxStretchParameters(minValues, maxValues);

                               // Per the ArcGIS stretch renderer signature, the nulls leave the
                               // gamma values and colour ramp unset, and true requests an
                               // estimated statistics stretch.
                               StretchRenderer stretchRenderer = new StretchRenderer(stretchParameters, null, true, null);
                               localRasterLayer.setRasterRenderer(stretchRenderer);

                               // extentMap is the same map that loadBasemapLayers set on
                               // extentMapView, so this reaches the same basemap as the tile
                               // package branch above.
                               Basemap localBasemap = extentMap.getBasemap();
                               List<Layer> baseLayers = localBasemap.getBaseLayers();
                               baseLayers.add(1, localRasterLayer);
                           } catch (Exception err) {
                               err.printStackTrace();
                           }
                       }
                   }
               }
           }

        // Find and draw the geodatabase extent
        if (S1ViewerActivity.geodatabases.size() > 0) {
            // Create a graphics overlay for the geodatabase extents
            GraphicsOverlay graphicsOverlay = new GraphicsOverlay();
            // The overlay is added even when the mapPackage branch below skips the feature layers,
            // so the extent outline is drawn in both cases.
            extentMapView.getGraphicsOverlays().add(graphicsOverlay);
            // Only the first geodatabase's generation geometry is drawn as the outline.
            Geometry envelope = S1ViewerActivity.geodatabases.get(0).getGenerateGeodatabaseGeometry();

            // Project the geometry into the same spatial reference as the viewer map
            if (!envelope.getSpatialReference().toJson().contains(":102100,")) {
                // Geometry whose spatial reference JSON lacks the token tested above is projected
                // into the viewer map's spatial reference before drawing.
                envelope = GeometryEngine.project(envelope, S1ViewerActivity.mapView.getSpatialReference());
            }
            // Magenta outline with no fill
            SimpleLineSymbol lineSymbol = new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, Color.MAGENTA, 3);
            int fillColor = Color.TRANSPARENT;
            // The NULL fill style leaves the interior unpainted, so only the 3 pixel magenta
            // border shows over the basemap.
            SimpleFillSymbol fillSymbol = new SimpleFillSymbol(SimpleFillSymbol.Style.NULL, fillColor, lineSymbol);

            // Create graphics with a geodatabase extent and a symbol, then add them to the graphics overlay
            Graphic boundsGraphic = new Graphic(envelope, fillSymbol);
            graphicsOverlay.getGraphics().add(boundsGraphic);

            // With a mobile map package the package's own map supplies the operational layers, so
            // geodatabase layers are added only without one.
            if (mapPackage == null) {

                // Turn on the geodatabase layers as feature layers
                for (Geodatabase gdb : S1ViewerActivity.geodatabases) {
                    try {

                        // Get the file name
                        String gdbName = gdb.getPath();

                        // Initialize the geodatabase from the file name
                        Geodatabase localGdb = new Geodatabase(gdbName);

                        // Add the local geodatabase to the list of geodatabases that we will add feature layers for
                        geodatabases.add(localGdb);
                        // Loading starts here without waiting. The feature tables are read later,
                        // inside the base layer's done-loading listener.
                        localGdb.loadAsync();
                    } catch (Exception err) {
                        err.printStackTrace();
                    }
                }

                // Layer order and visibility are built only after the base layer finishes loading.
                // If it failed, no feature layers are added.
                baseLayer.addDoneLoadingListener(() -> {

                    // Runs once loading is done, including when the base layer has already
                    // loaded, and acts only when the base layer reports LOADED.
                    if (baseLayer.getLoadStatus().name().equals("LOADED")) {

                        // Load the layer visibility preference
                        File layerVisibilityFile = new File(S1ViewerActivity.dataDirectory, "S1LayerVisibility");
                        // A missing or unreadable file leaves layerVisibility as it was, which
                        // starts empty and so shows every layer.
                        try {
                            if (layerVisibilityFile.exists()) {
                                // Lines are appended without a separator, so each entry is matched
                                // by substring against the whole file text.
                                try (FileInputStream fileInputStream = new FileInputStream(layerVisibilityFile);
                                     BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream))) {
                                    StringBuilder stringBuilder = new StringBuilder();
                                    String text;
                                    while ((text = bufferedReader.readLine()) != null) {
                                        stringBuilder.append(text);
                                    }
                                    // Assigned only after the whole file is read, so a read error
                                    // midway keeps the earlier value.
                                    layerVisibility = stringBuilder.toString();
                                }
                            }
                        } catch (IOException ignored) {
                            // Keep the current visibility setting
                        }

                        // Create an empty list for the feature layers
                        List<FeatureLayer> layers = new ArrayList<>();

                        // Create feature layers.
                        for (Geodatabase localGdb : geodatabases) {
                            try {

                                // Each table of each opened geodatabase is sorted into a map layer
                                // or a map table. An exception skips the rest of that geodatabase
                                // only.
                                for (GeodatabaseFeatureTable localFeatureTable : localGdb.getGeodatabaseFeatureTables()) {
                                    // Waits for the added-feature count of each table before its
                                    // geometry is checked. The result is not kept.
                                    localFeatureTable.getAddedFeaturesCountAsync().get();
                                    // Tables with geometry become feature layers when the
                                    // visibility filter allows. Tables without geometry are
                                    // attached to the viewer's map instead.
                                    if (localFeatureTable.hasGeometry()) {

                                        // Skip this layer if we made it "off" the visibility preferences page
                                        if ("".equalsIgnoreCase(layerVisibility) || layerVisibility.contains(localGdb.getPath() + "," + localFeatureTable.getLayerInfo().getServiceLayerName() + ",on")) {
                                            // Example: for a table whose service layer name is
                                            // "Roads", the file must contain "<gdb
                                            // path>,Roads,on", or the file must be empty.
                                            FeatureLayer layer = new FeatureLayer(localFeatureTable);
                                            layers.add(layer);
                                        }
                                    } else {

                                        // Tables without geometry go to the viewer's map
                                        S1ViewerActivity.arcGISMap.getTables().add(localFeatureTable);
                                    }
                                }
                            } catch (Exception err) {
                                err.printStackTrace();
                            }
                        }
                        
                        // Reverse the order of all layers
                        Collections.reverse(layers);

                        // Add all polygon layers to the map.
                        for (FeatureLayer layer : layers) {
                            try {
                                // Three passes add polygons, then lines, then points. ArcGIS draws
                                // later operational layers on top, so points stay visible above
                                // lines and areas, and other geometry types are never added.
                                if (layer.getFeatureTable().getGeometryType() == GeometryType.POLYGON) {
                                    extentMapView.getMap().getOperationalLayers().add(layer);
                                } 
                            } catch (Exception err) {
                                err.printStackTrace();
                            }
                        }

                        // Add all line layers to the map.
                        for (FeatureLayer layer : layers) {
                            try {
                                if (layer.getFeatureTable().getGeometryType() == GeometryType.POLYLINE) {
                                    extentMapView.getMap().getOperationalLayers().add(layer);
                                }
                            } catch (Exception err) {
                                err.printStackTrace();
                            }
                        }

                        // Add all point layers to the map.
                        for (FeatureLayer layer : layers) {
                            try {
                                if (layer.getFeatureTable().getGeometryType() == GeometryType.POINT) {
                                    extentMapView.getMap().getOperationalLayers().add(layer);
                                }
                            } catch (Exception err) {
                                err.printStackTrace();
                            }
                        }
                    }
                });
            }
        }

        // Set the same map view and scale as what the current S1 Viewer Activity is displaying
        Viewpoint envelopeViewpoint = S1ViewerActivity.mapView.getCurrentViewpoint(Viewpoint.Type.BOUNDING_GEOMETRY);
        // Both maps start from the viewer's current bounding geometry, so the download extent
        // begins at what the user was looking at.
        extentMap.setInitialViewpoint(envelopeViewpoint);
        lodMap.setInitialViewpoint(envelopeViewpoint);

        // Configure the seekbar
        levelSeekBar.incrementProgressBy(1);
        // The seek bar listener receives this activity and changes selectedLevel through its
        // public fields and static refresh methods.
        ExtentSeekBarListener listener = new ExtentSeekBarListener(MapExtentDownload.this);
        levelSeekBar.setOnSeekBarChangeListener(listener);

        // Set up map panning listeners
        ExtentTouchListener mapTouchListener = new ExtentTouchListener(MapExtentDownload.this, MapExtentDownload.this, extentMapView);
        // Touch listeners on both views receive this activity so that panning or zooming can
        // recompute the level and size.
        extentMapView.setOnTouchListener(mapTouchListener);
        ExtentTouchAdapter lodTouchListener = new ExtentTouchAdapter(MapExtentDownload.this, MapExtentDownload.this, lodMapView);
        lodMapView.setOnTouchListener(lodTouchListener);

        // Register listeners
        extentMapView.addMapScaleChangedListener(mapScaleChangedEvent -> {
            // Runs once per setupBasemap call, because the flag is cleared immediately. Later
            // scale changes are handled by the touch listeners.
            if (awaitingScaleUpdate) {
                awaitingScaleUpdate = false;
                // The first scale event means the map has drawn, so the loading spinner is
                // removed.
                progressContainer.setVisibility(View.GONE);
                try {
                    // With selectedLevel still null this may already run applyMinimumLevel. The
                    // steps below then apply the same values again.
                    findLevelForScale();
                    levelSeekBar.setMax(maxLevel);
                    // Level 9 is the coarsest level offered. A null result (NaN scale) or any
                    // smaller level is raised to 9.
                    if (minLevel == null) {
                        minLevel = 9;
                    } else if (minLevel < 9) {
                        minLevel = 9;
                    }
                    levelSeekBar.setProgress(minLevel);
                    String maxLevelString = getString(R.string.mostDetailText) + maxLevel;
                    String minLevelString = getString(R.string.exportDetailText) + minLevel;
                    maxLevelText.setText(maxLevelString);
                    seekValueText.setText(minLevelString);
                    // selectedLevel is set before the calls below, so their findLevelForScale
                    // calls no longer reach applyMinimumLevel.
                    selectedLevel = minLevel;

                    // Refresh the estimated size and the listeners
                    estimateTileSizeMb();
                    // Moves the preview map to the chosen level's scale before
                    // increaseLevelForExtent may raise the level further.
                    centerLodMap();
                    // "Other" makes increaseLevelForExtent show a toast if it has to raise the
                    // chosen level.
                    increaseLevelForExtent("Other");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        final ImageButton btnDownloadTileCache = (ImageButton) findViewById(R.id.btndownloadTileCache);
        btnDownloadTileCache.setOnClickListener(v -> {
            try {
                // The label contains "MB" only after a successful estimate within the limit, so
                // "File too big!" or a blank label blocks the download.
                if (sizeText.getText().toString().contains("MB")) {
                    // Captured before the dialogs close, so the level passed to the downloader is
                    // the one shown on the seek bar.
                    String userChosenLevel = String.valueOf(selectedLevel);
                    // Dismisses the dialog references held by the basemap dialog classes. "BLM"
                    // and "USFS" sources came through BaseMapDialog, and the other sources through
                    // BasemapsDialogFragment.
                    ProjectChooserDialogFragment.currentDialog().dismiss();

                    // Only "BLM" and "USFS" are matched here. Every other source dismisses the
                    // basemaps dialog.
                    if (cacheSource.equals("BLM") || cacheSource.equals("USFS")) {
                        BaseMapDialog.dialogRef.get().dismiss(); 
                    } else {
                        BasemapsDialogFragment.dialogRef.get().dismiss();
                    }
                    if (gpsListener != null) {
                        locationManager.removeUpdates(gpsListener);
                    }
            
                    // Pass the geometry to the downloader
                    this.selectedGeometry = extentMapView.getCurrentViewpoint(Viewpoint.Type.BOUNDING_GEOMETRY).getTargetGeometry();
                    // The geometry is taken from the current viewpoint at press time, so any pan
                    // after the last estimate is still included.
                    downloader.downloadTileCache(cacheUrl, this.selectedGeometry, extentMapView.getMapScale(), cacheSource, basemapId, userChosenLevel, setName, itemBitmap);
                    // The activity closes once the request is handed off. onDestroy then disposes
                    // both map views.
                    finish();
                } else {
                    // Asks the user to adjust the extent or level until a valid megabyte estimate
                    // is shown.
                    Toast.makeText(this, MSG_TILE_SIZE_ERROR, Toast.LENGTH_LONG).show();
                }
            } catch (Exception err) {
                err.printStackTrace();
            }
        });

        // Initialize the gps button and go
        if (S1ViewerActivity.getGpsRunningButton().getVisibility() == View.VISIBLE) {
            // Location display starts automatically only if the viewer had its GPS running.
            setLocationTracking(true);
        }
        // The off button turns tracking back on with recentring. Its visibility is swapped by
        // setLocationTracking.
        gpsOffButton.setOnClickListener(v -> {
            setLocationTracking(false);
        });
    }

    /**
     * Builds extentMap and lodMap from baseLayer and overlayLayer and sets them on the two views.
     * Both layers must be assigned before this is called.
     */
    public final void loadBasemapLayers() {
        // Any failure, including a base layer that cannot load, shows a connectivity toast and
        // leaves both maps as they were.
        try {

            // Wait for the base layer's legend info before building the maps
            baseLayer.fetchLegendInfosAsync().get();

            // Without a mobile map package a new map is built around the base layer alone.
            if (mapPackage == null) {
                Basemap basemap = new Basemap(baseLayer);
                extentMap = new ArcGISMap(basemap);
            } else {
                // With a package, the package's first map is reused and its base layers are
                // replaced by baseLayer, so baseLayer sits at index 0 for the reference layer
                // insert.
                extentMap = mapPackage.getMaps().get(0);
                extentMap.getBasemap().getBaseLayers().clear();
                extentMap = mapPackage.getMaps().get(0);
                extentMap.getBasemap().getBaseLayers().add(baseLayer);
            }

            // Setting the map is what later raises the scale change event that the setup listener
            // waits for.
            extentMapView.setMap(extentMap);

            // The preview map gets its own layer instance, because a layer can belong to only one
            // map.
            Basemap overlayBasemap = new Basemap(overlayLayer);
            lodMap = new ArcGISMap(overlayBasemap);
            lodMapView.setMap(lodMap);
        } catch (Exception err) {
            Toast.makeText(MapExtentDownload.this, "Cannot load base map.  Either ArcGIS.com is down or you do not have an internet connection.", Toast.LENGTH_LONG).show();
            err.printStackTrace();
        }
    }

    /**
     * Centres the preview map on the middle of the visible extent at the fixed scale of
     * selectedLevel, so the user sees how much detail that level holds.
     */
    public void centerLodMap() {
        // Levels 1 to 22 have their own scales below. Any other value keeps this finest scale.
        double scale = 70.5310735;
        if (selectedLevel == 1) {
            scale = 295828775.3;
        } else if (selectedLevel == 2) {
            scale = 147914387.6;
        } else if (selectedLevel == 3) {
            scale = 73957193.82;
        } else if (selectedLevel == 4) {
            scale = 36978596.91;
        } else if (selectedLevel == 5) {
            scale = 18489298.45;
        } else if (selectedLevel == 6) {
            scale = 9244649.227;
        } else if (selectedLevel == 7) {
            scale = 4622324.614;
        } else if (selectedLevel == 8) {
            scale = 2311162.307;
        } else if (selectedLevel == 9) {
            scale = 1155581.153;
        } else if (selectedLevel == 10) {
            scale = 577790.5767;
        } else if (selectedLevel == 11) {
            scale = 288895.2884;
        } else if (selectedLevel == 12) {
            scale = 144447.6442;
        } else if (selectedLevel == 13) {
            scale = 72223.82209;
        } else if (selectedLevel == 14) {
            scale = 36111.91104;
        } else if (selectedLevel == 15) {
            scale = 18055.95552;
        } else if (selectedLevel == 16) {
            scale = 9027.977761;
        } else if (selectedLevel == 17) {
            scale = 4513.98888;
        } else if (selectedLevel == 18) {
            scale = 2256.99444;
        } else if (selectedLevel == 19) {
            scale = 1128.49722;
        } else if (selectedLevel == 20) {
            scale = 564.248588;
        } else if (selectedLevel == 21) {
            scale = 282.124294;
        } else if (selectedLevel == 22) {
            scale = 141.062147;
        }

        // Reads the extent from the detail view at call time, so the preview follows the last pan
        // or zoom.
        Viewpoint modernViewpoint = extentMapView.getCurrentViewpoint(Viewpoint.Type.BOUNDING_GEOMETRY);
        Geometry envelopeGeometry = modernViewpoint.getTargetGeometry();
        Point centerPoint = envelopeGeometry.getExtent().getCenter();
        // Only the centre and scale change. The preview's own extent is not linked to the detail
        // view's extent.
        lodMapView.setViewpointCenterAsync(centerPoint, scale);
    }

    /**
     * Called when the device configuration changes; reloads the layout.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The manifest decides whether this callback runs instead of a restart. When it runs, only
        // the layout is replaced.
        super.onConfigurationChanged(newConfig);
        // Re-inflates the layout. No view field is reassigned here.
        setContentView(R.layout.map_download_extent);
    }

    /**
     * Initializes the activity.
     *
     * @param savedInstanceState saved from the previous instance or null
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: the theme and layout come first, then view lookups, then intent
        // extras, and only then basemap setup, which needs all of them.
        super.onCreate(savedInstanceState);
        // Applied before setContentView so the inflated views pick up the theme.
        ThemeUtils.applyDefaultTheme(MapExtentDownload.this);

        // Load the main layout
        setContentView(R.layout.map_download_extent);

        // Add toolbar
        ThemeUtils.setupActivityToolbar(MapExtentDownload.this, "Set Map Extent");

        // These two views must be found before setupBasemap, which sets maps on them and registers
        // listeners.
        extentMapView = findViewById(R.id.map_extent);
        lodMapView = findViewById(R.id.map_lod);

        // Disable the lod map
        lodMapView.setEnabled(false);
        // Rotation is disabled and reset to 0 on both views, so extents, centre points and the
        // downloaded bounding geometry stay north-up.
        extentMapView.getInteractionOptions().setRotateEnabled(false);
        extentMapView.setViewpointRotationAsync(0.0);
        lodMapView.getInteractionOptions().setRotateEnabled(false);
        lodMapView.setViewpointRotationAsync(0.0);

        // The viewer activity instance acts as the downloader that the download button calls.
        downloader = S1ViewerActivity.getInstance();

        // The location display belongs to extentMapView, so tracking recentres the detail map.
        locationDisplay = extentMapView.getLocationDisplay();
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Created here but registered with the location manager only by code outside this class.
        // It is removed on download and in onDestroy.
        gpsListener = new MapScaleLocationListener(MapExtentDownload.this);
        gpsOnButton = (ImageButton) findViewById(R.id.btnGPS_download_extent);
        gpsOffButton = (ImageButton) findViewById(R.id.btnGPSOff_download_extent);

        levelSeekBar = findViewById(R.id.skbarLevels);
        ThemeUtils.tintSeekBar(levelSeekBar);
        maxLevelText = findViewById(R.id.txtMax);
        seekValueText = findViewById(R.id.txtseekbarvalue);

        // Get anything passed by the calling activity.
        basemapId = (String) (getIntent().getExtras().get("basemapID"));
        // cacheSource chooses the branch in setupBasemap and must be one of the string values it
        // matches.
        cacheSource = (String) (getIntent().getExtras().get("cacheSource"));
        itemBitmap = (Bitmap) (getIntent().getExtras().get("itemBitmap"));
        setName = (String) (getIntent().getExtras().get("setName"));

        // Must be assigned before setupBasemap, whose scale listener writes the size estimate into
        // it.
        sizeText = findViewById(R.id.txtSizeMB);

        // Show the progress container while we wait for the map.
        progressContainer = new LinearLayout(this);
        // The overlay fills the whole window, so the spinner is centred over the maps until the
        // first scale event hides it.
        progressContainer.setGravity(Gravity.CENTER);
        // addContentView layers this on top of the already inflated layout instead of replacing
        // it.
        addContentView(progressContainer, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
        ProgressBar bar = new ProgressBar(this);
        // Multiplying by black tints the indeterminate spinner drawable dark.
        bar.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        bar.setBackgroundResource(R.drawable.circular_progress_background);
        progressContainer.addView(bar);

        // The extras are fetched again so the optional "ErrorDownload" key can be checked with a
        // null guard.
        Bundle extras = getIntent().getExtras();
        // The caller sets this key when an earlier download failed.
        if (extras != null && extras.containsKey("ErrorDownload")) {
            Toast.makeText(MapExtentDownload.this, "There was a server or connectivity error.  Please try again. ", Toast.LENGTH_LONG).show();
        }

        // Basemap setup needs the network. Without it only an error dialog is shown and the maps
        // are never built.
        if (GisUtils.checkNetworkConnection(MapExtentDownload.this, true, false, true)) {
            // The mobile map package is loaded asynchronously, so setupBasemap waits for it to
            // finish before choosing between the package map and a new map.
            if (GisUtils.hasMobileMapPackage(AppOptions.getInstance().activeDbPath)) {
                mapPackage = new MobileMapPackage(AppOptions.getInstance().activeDbPath);
                mapPackage.loadAsync();
                // The listener fires after loading finishes, even if loading failed. In that case
                // setupBasemap still runs with a package that did not load.
                mapPackage.addDoneLoadingListener(MapExtentDownload.this::setupBasemap);
            } else {
                // Without a package, setup runs at once on the UI thread.
                setupBasemap();
            }
        } else {
            // The error is shown in the viewer's application context.
            MessageDialog.showError(S1ViewerActivity.getAppContext(), "You must have a strong cellular network or WiFi connection to Sync data. Try again later.");
        }
    }

    /**
     * Called when we switch to a different activity or go away from the app.
     */
    @Override
    public void onDestroy() {
        // Location updates are removed before the views are disposed.
        super.onDestroy();
        // gpsListener is set in onCreate, so this guard matters only if onCreate did not reach
        // that line.
        if (gpsListener != null) {
            locationManager.removeUpdates(gpsListener);
        }
        // Each view is disposed in its own try, so a failure on the first view still lets the
        // second be disposed.
        try {
            extentMapView.dispose();
        } catch (Exception err) {
            err.printStackTrace();
        }
        try {
            lodMapView.dispose();
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    /**
     * Applies the minimum level of detail to the seek bar and labels.
     */
    public void applyMinimumLevel() {
        // Sets the seek bar range and its starting value, the label texts and selectedLevel, then
        // refreshes the estimate and the preview. Called from findLevelForScale on the first
        // match.
        levelSeekBar.setMax(maxLevel);
        // Level 9 is the coarsest offered. For example, a minLevel of 6 is raised to 9 before it
        // is shown.
        if (minLevel < 9) {
            minLevel = 9;
        }
        levelSeekBar.setProgress(minLevel);
        String maxLevelString = getString(R.string.mostDetailText) + maxLevel;
        String minLevelString = getString(R.string.exportDetailText) + minLevel;
        maxLevelText.setText(maxLevelString);
        seekValueText.setText(minLevelString);
        // Setting selectedLevel here stops the findLevelForScale call inside
        // increaseLevelForExtent from calling back into this method.
        selectedLevel = minLevel;

        // Refresh the estimated size
        estimateTileSizeMb();
        centerLodMap();
        // Runs last so that it can raise the level above minLevel and show a toast if the seek bar
        // is still below it.
        increaseLevelForExtent("Other");
    }

    /**
     * Starts the location display.
     *
     * @param on When false, the map is also set to recenter on the location.
     */
    public void setLocationTracking(boolean on) {

        // start the GPS
        if (!on) {
            // Only false has an effect: it sets recentring. True starts tracking with the current
            // auto-pan mode.
            locationDisplay.setAutoPanMode(LocationDisplay.AutoPanMode.RECENTER);
        }

        // Hide the accuracy and course symbols on the SM-T280
        try {
            // The accuracy and course symbols are hidden only on the one manufacturer and model
            // tested below. Errors reading build info are printed and ignored.
            String manufacturer = android.os.Build.MANUFACTURER;
            String model = android.os.Build.MODEL;
            if (manufacturer.equals("samsung") && model.equals("SM-T280")) {
                locationDisplay.setShowAccuracy(false);
                locationDisplay.setUseCourseSymbolOnMovement(false);
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
        // Display starts before the provider check below, which may stop it again.
        locationDisplay.startAsync();

        // Get the current basemap so that we can check max scale
        Basemap mapBasemap = extentMapView.getMap().getBasemap();
        // The first base layer is the tiled layer from loadBasemapLayers.
        List<Layer> layers = mapBasemap.getBaseLayers();
        // A map with no base layers throws here, outside the try block.
        Layer layer = layers.get(0);
        layer.loadAsync();
        // Runs once the layer is loaded, including when it was already loaded, so its max scale is
        // valid when read.
        layer.addDoneLoadingListener(() -> {
            try {
                // Copying the layer's max scale stops zooming in past its finest tiles, and the
                // level is then recomputed for the new scale.
                double maxScale = layer.getMaxScale();
                extentMapView.getMap().setMaxScale(maxScale);

                findLevelForScale();
                gpsOffButton.setVisibility(View.GONE);
                gpsOnButton.setVisibility(View.VISIBLE);

                // Check whether any location provider is enabled
                LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                // A local location manager is used so the check reflects provider state at this
                // moment.
                boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

                // getting network status
                boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

                // With neither GPS nor network location enabled, tracking is undone, the buttons
                // show the off state, and the user is asked to change location settings.
                if (!gpsEnabled && !isNetworkEnabled) {
                    locationDisplay.stop();
                    gpsOnButton.setVisibility(View.GONE);
                    gpsOffButton.setVisibility(View.VISIBLE);
                    AppUtils.requestLocationSettings();
                }

            } catch (Exception err) {
                err.printStackTrace();
            }
        });

        // Set up gps listeners
        gpsOnButton.setOnClickListener(view -> {
            // Stopping the display only swaps the buttons. The off button handler set in
            // setupBasemap starts it again.
            locationDisplay.stop();
            gpsOnButton.setVisibility(View.GONE);
            gpsOffButton.setVisibility(View.VISIBLE);
        });
    }

    /**
     * Estimates the download size in megabytes.
     */
    public final void estimateTileSizeMb() {
        // Any error, including null levels or a null layerType, is printed and leaves the size
        // label unchanged.
        try {
            // The count is inclusive: for example, minLevel 10 and selectedLevel 12 give 3 levels.
            int numLevels = selectedLevel - minLevel + 1;

            // The ratio scales the tile count by how much larger the visible area is than one
            // reference area at minLevel.
            double scaleRatio = computeScaleRatio();
            double userMin = scaleRatio * 1.0;
            // Each level has four times as many tiles as the one before, so 3 levels multiply by
            // 4^3 = 64. Because userMin and userMax both equal the ratio, the min and max figures
            // are equal.
            double ratioMin = Math.pow(4, numLevels) * userMin;

            double userMax = scaleRatio;
            // The same product as ratioMin. ratioMax is used only for the size limit check.
            double ratioMax = Math.pow(4, numLevels) * userMax;

            // Defaults used for "Imagery" and any value not matched below: ratioKbPer is the limit
            // compared with the megabyte figure, and tileKb is the size factor per tile unit.
            double ratioKbPer = 1108.5;
            double tileKb = 11085.0;
            // A null layerType throws here, which the catch turns into no label change.
            switch (layerType) {
                case "Street":
                    ratioKbPer = 570.0;
                    tileKb = 5700.0;
                    break;
                case "Topo":
                    ratioKbPer = 2000.0;
                    tileKb = 20000.0;
                    break;
            }

            // Example: imagery, ratio 1.0 and 3 levels give 11085 × 64 = 709440.
            double ratioKbMax = tileKb * ratioMax;
            double ratioKbMin = tileKb * ratioMin;

            // Check the estimate against the limit for this layer type
            String ratioMBMaxStr;
            // Dividing by 1024 × 1024 turns 709440 into about 0.68, the figure shown as megabytes.
            double ratioMBMax = ratioKbMax / (1024.0 * 1024.0);
            double ratioMBMin = ratioKbMin / (1024.0 * 1024.0);
            // Above the per-type limit (1108.5 for imagery) the label says the file is too big,
            // which also blocks the download button.
            if (ratioMBMax > ratioKbPer) {
                ratioMBMaxStr = "File too big!";
            } else {
                // Shows one decimal place, so 0.68 is shown as "0.7 MB".
                ratioMBMaxStr = String.format("%.1f", ratioMBMin) + " MB";

                // Very small estimates are shown as "0.1 MB", so the label never reads "0.0 MB"
                // and the download stays possible.
                if (ratioMBMin < .09) {
                    ratioMBMaxStr = "0.1" + " MB";
                }
            }

            // The download button checks this text for "MB", so this label also controls whether
            // download is allowed.
            sizeText.setText(ratioMBMaxStr);
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    /**
     * Bumps up the level of detail for a given map extent.
     *
     * @param eventSource The event causing this action.
     */
    public final void increaseLevelForExtent(String eventSource) {
        // Recomputes minLevel for the current scale first. While selectedLevel is non-null this
        // only updates the level fields.
        findLevelForScale();
        // The same floor of 9 used by the other setup paths.
        if (minLevel < 9) {
            minLevel = 9;
        }
        // Only a seek bar value below minLevel is changed. An equal or higher choice is kept.
        if (levelSeekBar.getProgress() < minLevel) {
            int newMinLevel;
            // At or above the last level there is no finer level, so the seek bar is set to
            // minLevel itself.
            if (minLevel >= maxLevel) {
                newMinLevel = minLevel;
            } else {
                // Only the "Other" source shows a toast. Callers passing any other value raise the
                // level silently.
                if (eventSource.equals("Other")) {
                    Toast.makeText(MapExtentDownload.this,
                            "Your chosen level of detail has been increased to work with your current map extent.", Toast.LENGTH_LONG).show();
                }
                // The level is raised one step past minLevel. For example, seek bar 9, minLevel 11
                // and maxLevel 19 give 12.
                newMinLevel = minLevel + 1;
            }
            // This updates the seek bar, selectedLevel and the label. The size estimate and
            // preview map are not refreshed here.
            levelSeekBar.setProgress(newMinLevel);
            selectedLevel = newMinLevel;
            String minLevelString = getString(R.string.exportDetailText) + newMinLevel;
            seekValueText.setText(minLevelString);
        }
    }
}
