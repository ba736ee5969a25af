/*
 * Works out which basemap, reference layer and editable geodatabase to activate, loads them with
 * the ArcGIS runtime and records the outcome and a maximum scale through S1Options. onCreateView
 * copies paths and flags from the fragment arguments and starts MapLoadTask once. The task fills
 * missing paths from AppOptions, scans web map folders and loads either the basemap or a
 * geodatabase, posting map loads to the UI thread with done-loading listeners. initMapLayers and
 * applyMapState compare extents, choose a pendingMode for the host's ModeListener, hide the
 * activity's wait cursor and dismiss the dialog.
 */
package app.geo;

import androidx.fragment.app.DialogFragment;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.esri.arcgisruntime.data.Geodatabase;
import com.esri.arcgisruntime.data.GeodatabaseFeatureTable;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.GeodeticCurveType;
import com.esri.arcgisruntime.geometry.GeographicTransformation;
import com.esri.arcgisruntime.geometry.GeographicTransformationStep;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.LinearUnit;
import com.esri.arcgisruntime.geometry.LinearUnitId;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.layers.ArcGISTiledLayer;
import com.esri.arcgisruntime.layers.ArcGISVectorTiledLayer;
import com.esri.arcgisruntime.layers.Layer;
import com.esri.arcgisruntime.layers.RasterLayer;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.Basemap;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.esri.arcgisruntime.raster.MinMaxStretchParameters;
import com.esri.arcgisruntime.raster.Raster;
import com.esri.arcgisruntime.raster.StretchRenderer;

import app.autopopulate.AppOptions;
import app.data.session.FeatureInfoManager;

import gov.s1.s1mobile.R;
import gov.s1.s1mobile.map.S1ViewerActivity;
import gov.s1.s1mobile.settings.S1Options;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class MapCalculationDialog extends DialogFragment {
    /**
     * When true, initMapLayers hands on to loadLocalLayer instead of choosing a mode and
     * dismissing the dialog itself.
     */
    public Boolean localLoad;
    /**
     * This flag, gdbRemoved, offlineAdded, refAdded and submitQaqc are copied from fragment
     * arguments and decide pendingMode in initMapLayers and applyMapState.
     */
    public Boolean featureLayerLocal;
    public Boolean gdbRemoved;
    public ArcGISMap map;
    public ArcGISMap localMap;
    /**
     * Looked up in the activity's layout rather than this dialog's; every change to it after
     * onPreExecute is posted to the UI thread.
     */
    public LinearLayout waitCursor;
    /**
     * A suffix of .tpk, .tpkx or .vtpk picks the layer type in loadBasemap; null makes
     * doInBackground use the saved active basemap.
     */
    public String basemapPath;
    public Boolean offlineAdded;
    public Boolean refAdded;
    /**
     * An empty string means no reference layer, and loadLocalLayer then does nothing.
     */
    public String localRefPath;
    /**
     * Either a geodatabase file or, when it contains "_WebMap_", a folder scanned by
     * scanGeodatabases; doInBackground sets it to "" when the path does not exist.
     */
    public String dbPath;
    public Layer baseLayer;
    public MapView mapView;
    public View rootView;
    public Geometry referenceExtent;
    public Double maxScale;
    /**
     * Set true by loadGeodatabase as soon as the file exists, before it has loaded, and reset by
     * initMapLayers when the geodatabase lies outside the buffered basemap extent.
     */
    public Boolean geodatabaseAdded;
    public Geodatabase geodatabase;
    public ModeListener listener;
    public Boolean submitQaqc;
    public String webMapPath;
    /**
     * 0 means nothing to report; any other value is passed to listener.onLayerAction. Later flag
     * checks overwrite earlier ones, so the last true flag decides the value.
     */
    public int pendingMode ;

    /** Set once the load task has started, so a recreated view does not start it again. */
    private boolean loadStarted;

    /**
     * scanGeodatabases appends to this list without clearing it, and doInBackground opens only the
     * first entry.
     */
    public ArrayList<Geodatabase> geodatabases;

    /**
     * Raw AsyncTask. onPreExecute shows the wait cursor on the UI thread and doInBackground
     * resolves paths and starts loading. onPostExecute does nothing because the asynchronous loads
     * it starts complete later through listeners.
     */
    public class MapLoadTask extends AsyncTask {



        @Override
        public void onPreExecute() {
            waitCursor.setVisibility(View.VISIBLE);
        }

        @Override
        public Object doInBackground(Object[] pp) {
            try {
                // A null path means no argument supplied it, so the saved active selection from
                // AppOptions is used.
                if (basemapPath == null) {
                    basemapPath = AppOptions.getInstance().activeBaseMap;
                }
                if (localRefPath == null) {
                    localRefPath = AppOptions.getInstance().activeReferenceMap;
                    File local = new File(localRefPath);
                    // A missing saved reference file resets only the saved reference slot (the
                    // third argument) to "NONE". localRefPath keeps the missing path, which
                    // loadLocalLayer later skips because the file does not exist.
                    if (!local.exists()) {
                        S1Options.saveActiveMaps("", "", "NONE");
                    }
                }
                // Whether dbPath came from the arguments or from AppOptions, the same check
                // follows. A missing path becomes "" and the saved geodatabase slot (the first
                // argument) becomes "NONE", so only the basemap loads.
                if (dbPath == null) {
                    dbPath = AppOptions.getInstance().activeDbPath;
                    File file = new File(dbPath);
                    if (file.exists()) {
                        if (dbPath.contains("_WebMap_")) {
                            webMapPath = dbPath;
                            scanGeodatabases(MapCalculationDialog.this);
                        }
                    } else {
                        dbPath = "";
                        S1Options.saveActiveMaps("NONE", "", "");
                    }
                } else {
                    File file = new File(dbPath);
                    if (file.exists()) {
                        if (dbPath.contains("_WebMap_")) {
                            webMapPath = dbPath;
                            scanGeodatabases(MapCalculationDialog.this);
                        }
                    } else {
                        dbPath = "";
                        S1Options.saveActiveMaps("NONE", "", "");
                    }
                }
                // Three outcomes: an empty dbPath loads the basemap alone, a web map folder loads
                // its first scanned geodatabase, and any other path is opened as one geodatabase
                // file.
                if (dbPath.equals("")) {
                    loadBasemap(MapCalculationDialog.this);
                } else if (dbPath.contains("_WebMap_")) {
                    // An empty web map folder shows a message and closes the dialog; nothing
                    // further is loaded.
                    if (geodatabases.size() == 0) {
                        showToast("The Web Map Folder is empty.  Delete this Web Map via Manager Layers and then try re-downloading this Web Map.");
                        S1ViewerActivity.getInstance().runOnUiThread(() -> {
                            waitCursor.setVisibility(View.GONE);
                            if (getDialog() != null) {
                                dismissAllowingStateLoss();
                            }
                        });
                    } else {
                        // Only the first entry is opened, and which file that is follows
                        // File.listFiles, whose order is not guaranteed.
                        loadGeodatabase(MapCalculationDialog.this, geodatabases.get(0).getPath());
                    }
                } else {
                    loadGeodatabase(MapCalculationDialog.this, dbPath);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Object pp) {

        }
    }

    /**
     * Boolean flags start at false rather than null, so unboxing in tests such as if
     * (dialog.offlineAdded) does not throw when an argument was omitted.
     */
    public MapCalculationDialog() {
        this.localLoad = false;
        this.geodatabaseAdded = false;
        this.featureLayerLocal = false;
        this.offlineAdded = false;
        this.refAdded = false;
        this.gdbRemoved = false;
        this.pendingMode = 0;
        this.submitQaqc = false;
        this.webMapPath = null;
        this.geodatabases = new ArrayList();
    }

    /**
     * The host activity must implement this interface; onCreateView casts getActivity() to it, and
     * applyMapState and initMapLayers report pendingMode through it.
     */
    public interface ModeListener {

        void onLayerAction(int i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.S1DialogFragment);
        // Keeps this object, and so every field, alive when the activity is recreated; only the
        // view is rebuilt.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        try {
            rootView = inflater.inflate(R.layout.mapcalculationsml, container);
            // A host that does not implement ModeListener fails this cast; the exception is caught
            // below, and the load task is then not started.
            listener = (ModeListener) getActivity();
            waitCursor = S1ViewerActivity.getInstance().findViewById(R.id.mapViewWaitCursor);
            mapView = rootView.findViewById(R.id.map_maxscale2);
            Bundle args = getArguments();
            // Each key overrides its field only when present, so missing keys keep constructor
            // defaults or values from an earlier pass.
            if (args != null) {
                if (args.containsKey("basemapLayerPath")) {
                    basemapPath = args.getString("basemapLayerPath");
                }

                if (args.containsKey("LocalRefPath")) {
                    localRefPath = args.getString("LocalRefPath");
                }
                if (args.containsKey("DBPath")) {
                    dbPath = args.getString("DBPath");
                }
                if (args.containsKey("OfflineAdded")) {
                    offlineAdded = Boolean.valueOf(args.getBoolean("OfflineAdded"));
                }
                if (args.containsKey("RefAdded")) {
                    refAdded = Boolean.valueOf(args.getBoolean("RefAdded"));
                }

                if (args.containsKey("FeaturelayerLocal")) {
                    featureLayerLocal = Boolean.valueOf(args.getBoolean("FeaturelayerLocal"));
                }
                if (args.containsKey("gdbRemoved")) {
                    gdbRemoved = Boolean.valueOf(args.getBoolean("gdbRemoved"));
                }
                if (args.containsKey("submitQAQC")) {
                    submitQaqc = Boolean.valueOf(args.getBoolean("submitQAQC"));
                }
            }
            FeatureInfoManager.getInstance().editMode = FeatureInfoManager.EditMode.NONE;
            if (!loadStarted) {
                loadStarted = true;
                // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of
                // queuing behind them on the default serial executor.
                new MapLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Object[0]);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        return this.rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Any failure here, including a null mapView when view creation stopped early, is only
            // logged.
            mapView.dispose();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Relies on baseLayer and referenceExtent from initMapLayers and on the max scale of whichever
     * map mapView currently shows. It decides whether the saved reference layer is kept, saves a
     * max scale and pendingMode, updates shared activity state, then closes the dialog.
     */
    public static void applyMapState(MapCalculationDialog dialog) {
        try {
            Double mapview_maxscale = Double.valueOf(dialog.mapView.getMap().getMaxScale());
            Envelope current_extent = dialog.baseLayer.getFullExtent();
            SpatialReference sprTmp = dialog.baseLayer.getSpatialReference();
            // Only extents outside Web Mercator (wkid 102100 or 3857) are projected, so the
            // intersection test below compares coordinates in one reference.
            if (sprTmp.getWkid() != 102100 && sprTmp.getWkid() != 3857) {
                // project the layer extent into the main map's spatial reference
                Envelope current_extent2 = dialog.baseLayer.getFullExtent();
                current_extent = (Envelope) GeometryEngine.project(current_extent2, S1ViewerActivity.mapView.getSpatialReference(), GeographicTransformation.create(GeographicTransformationStep.create(1515)));
            }
            boolean boolIntersects = GeometryEngine.intersects(dialog.referenceExtent, current_extent);
            // Overlap saves localRefPath in the reference slot. No overlap clears refAdded, which
            // also skips the recentering below, saves "NONE" and warns the user.
            if (boolIntersects) {
                S1Options.saveActiveMaps("", "", dialog.localRefPath);
            } else {
                dialog.refAdded = false;
                S1Options.saveActiveMaps("", "", "NONE");
                dialog.showToast("User Reference Layer is not within BaseMap Extent!");
            }
            // While a geodatabase is added, a fixed 70.0 is saved. With overlap, the smaller of
            // maxScale and the map's value is saved; for example, 500.0 against 1128.5 saves
            // "500.0". Otherwise maxScale is saved as is.
            if (dialog.geodatabaseAdded) {
                S1Options.saveMaxScale(String.valueOf(70.0d));
            } else if (boolIntersects) {
                if (dialog.maxScale < mapview_maxscale) {
                    S1Options.saveMaxScale(String.valueOf(dialog.maxScale));
                } else {
                    S1Options.saveMaxScale(String.valueOf(mapview_maxscale));
                }
            } else {
                S1Options.saveMaxScale(String.valueOf(dialog.maxScale));
            }
            // Mode checks run in this order and each overwrites the last. gdbRemoved beats
            // featureLayerLocal, which beats refAdded, which beats offlineAdded; for example,
            // offlineAdded and refAdded both true end at 1.
            if (dialog.offlineAdded) {
                S1ViewerActivity.initialExtent = dialog.referenceExtent.getExtent();
                dialog.pendingMode = 5;
            }
            // The center and full extent come from whichever extent has the smaller area. A base
            // area of 100 against a reference area of 40 picks the reference extent, and equal
            // areas pick the base layer.
            if (dialog.refAdded) {
                Envelope fromProj = (Envelope) GeometryEngine.project(current_extent, SpatialReference.create(4326));
                Double base_area = GeometryEngine.area(current_extent);
                Double ref_area = GeometryEngine.area(dialog.referenceExtent.getExtent());
                if (base_area > ref_area) {
                    S1ViewerActivity.gpsPoint = dialog.referenceExtent.getExtent().getCenter();
                    S1ViewerActivity.fullExtent = dialog.referenceExtent.getExtent();
                } else {
                    S1ViewerActivity.gpsPoint = dialog.baseLayer.getFullExtent().getCenter();
                    S1ViewerActivity.fullExtent = current_extent;
                }
                dialog.pendingMode = 1;
            }
            if (dialog.featureLayerLocal) {
                dialog.pendingMode = 3;
            }
            if (dialog.gdbRemoved) {
                // submitQaqc is consumed here, so a later pass with gdbRemoved still set reports 4
                // rather than 6.
                if (dialog.submitQaqc) {
                    dialog.pendingMode = 6;
                    dialog.submitQaqc = false;
                } else {
                    dialog.pendingMode = 4;
                }
            }
            if (dialog.pendingMode != 0) {
                dialog.listener.onLayerAction(dialog.pendingMode);
            }
            // Closing is posted to the UI thread. The getDialog check skips dismissal when no
            // dialog exists, and dismissAllowingStateLoss avoids the exception a plain dismiss
            // throws after the activity has saved its state.
            S1ViewerActivity.getInstance().runOnUiThread(() -> {
                dialog.waitCursor.setVisibility(LinearLayout.GONE);
                if (dialog.getDialog() != null) {
                    dialog.dismissAllowingStateLoss();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows the layer at localRefPath in this dialog's mapView and chooses the type by suffix:
     * .tpk or .tpkx as tiled, .vtpk as vector tiled, anything else as a raster. An empty path or a
     * missing file leaves the map unchanged.
     */
    public final void loadLocalLayer() {
        try {
            if (!"".equals(localRefPath)) {
                File local = new File(localRefPath);
                if (local.exists()) {

                    if (localRefPath.endsWith(".tpk") || localRefPath.endsWith(".tpkx")) {
                        ArcGISTiledLayer tiledLayer = new ArcGISTiledLayer(localRefPath);
                        // The tiled and vector layers get different status listeners, added on the
                        // UI thread; the raster layer gets none.
                        S1ViewerActivity.getInstance().runOnUiThread(() -> tiledLayer.addLoadStatusChangedListener(new MapLoadStatusListener(MapCalculationDialog.this)));
                        Basemap baseRefMap = new Basemap(tiledLayer);
                        localMap = new ArcGISMap(baseRefMap);
                        mapView.setMap(localMap);

                    } else if (localRefPath.endsWith(".vtpk")) {
                        ArcGISVectorTiledLayer vectorLayer = new ArcGISVectorTiledLayer(localRefPath);
                        S1ViewerActivity.getInstance().runOnUiThread(() -> vectorLayer.addLoadStatusChangedListener(new MapLoadErrorListener(MapCalculationDialog.this)));

                        Basemap baseRefMap = new Basemap(vectorLayer);
                        localMap = new ArcGISMap(baseRefMap);
                        mapView.setMap(localMap);
                    } else {
                        Raster rtnLayer = new Raster(localRefPath);
                        RasterLayer globalLayer = new RasterLayer(rtnLayer);
                        MinMaxStretchParameters parms = new MinMaxStretchParameters(Collections.singletonList(Double.valueOf(0)), Collections.singletonList(Double.valueOf(255)));
                        StretchRenderer renderer = new StretchRenderer(parms, null, true, null);
                        globalLayer.setRasterRenderer(renderer);
                        Basemap baseRefMap = new Basemap(globalLayer);
                        localMap = new ArcGISMap(baseRefMap);
                        mapView.setMap(localMap);
                    }
                    // The local map loads on the UI thread, with BasemapLayerLoader attached to
                    // its completion.
                    S1ViewerActivity.getInstance().runOnUiThread(() -> {
                        localMap.loadAsync();
                        localMap.addDoneLoadingListener(new BasemapLayerLoader(MapCalculationDialog.this));
                    });
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Needs map from loadBasemap; sets the shared gpsPoint to the center of the full extent of its
     * first base layer.
     */
    public final void centerOnBasemap() {
        Envelope baseExtent = map.getBasemap().getBaseLayers().get(0).getFullExtent();
        S1ViewerActivity.gpsPoint = baseExtent.getCenter();
    }

    /**
     * Posting to the UI thread lets doInBackground, initMapLayers and applyMapState show messages
     * from any thread.
     */
    public final void showToast(String message) {
        S1ViewerActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(S1ViewerActivity.getInstance(), message, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Follows the same suffix rules as loadLocalLayer, except that any other suffix is also opened
     * as a tiled layer, with no status listener. basemapPath must be non-null, which is why
     * doInBackground fills it from AppOptions first.
     */
    public static void loadBasemap(MapCalculationDialog dialog) {
        String basemapUrl;
        Basemap mainBaseMap;
        if (dialog.basemapPath.endsWith(".tpk") || dialog.basemapPath.endsWith(".tpkx")) {
            ArcGISTiledLayer tiledLayer = new ArcGISTiledLayer(dialog.basemapPath);
            S1ViewerActivity.getInstance().runOnUiThread(() -> tiledLayer.addLoadStatusChangedListener(new MapLoadStatusListener(dialog)));
            mainBaseMap = new Basemap(tiledLayer);
            basemapUrl = tiledLayer.getUri();
        } else {
            if (dialog.basemapPath.endsWith(".vtpk")) {
                ArcGISVectorTiledLayer vectorLayer = new ArcGISVectorTiledLayer(dialog.basemapPath);
                S1ViewerActivity.getInstance().runOnUiThread(() -> vectorLayer.addLoadStatusChangedListener(new MapLoadErrorListener(dialog)));
                mainBaseMap = new Basemap(vectorLayer);
                basemapUrl = vectorLayer.getUri();
            } else {
                ArcGISTiledLayer tiledLayer = new ArcGISTiledLayer(dialog.basemapPath);
                mainBaseMap = new Basemap(tiledLayer);
                basemapUrl = tiledLayer.getUri();
            }
        }
        dialog.map = new ArcGISMap(mainBaseMap);
        final String url = basemapUrl;
        S1ViewerActivity.getInstance().runOnUiThread(() -> {
            dialog.map.loadAsync();
            dialog.map.addDoneLoadingListener(new FileCheckRunnable(dialog, url));
        });
    }

    /**
     * geodatabaseAdded is set as soon as the file exists, before loading finishes. A missing file
     * changes nothing and starts no load.
     */
    public static void loadGeodatabase(MapCalculationDialog dialog, String path) {
        try {
            File file = new File(path);
            if (file.exists()) {
                dialog.geodatabaseAdded = true;
                dialog.geodatabase = new Geodatabase(path);
                dialog.geodatabase.loadAsync();
                dialog.geodatabase.addDoneLoadingListener(new GeodatabaseLoader(dialog));
            }
        } catch (Exception ex) {
            // An exception whose message mentions "Invalid XML" is also reported on the UI thread
            // through CorruptGeodatabaseRunnable; every exception is printed.
            if (ex.getMessage().contains("Invalid XML")) {
                S1ViewerActivity.getInstance().runOnUiThread(new CorruptGeodatabaseRunnable(dialog));
            }
            ex.printStackTrace();
        }
    }

    /**
     * Looks through each child of the dbPath folder. A child named "p13" has each of its
     * subfolders listed through GeodatabaseFileFilter, and any other child folder is listed
     * through GeodatabaseNameFilter. Files whose lower-cased names end in ".geodatabase" are
     * appended to geodatabases, which this method does not clear.
     */
    public static void scanGeodatabases(MapCalculationDialog dialog) {
        File localFeatures = new File(dialog.dbPath);
        if (localFeatures.exists() && localFeatures.isDirectory()) {
            File[] old_layerlist = localFeatures.listFiles();
            for (File file : old_layerlist) {
                if (file.getName().equals("p13")) {
                    File[] list = file.listFiles();
                    for (File sList : list) {
                        if (sList.isDirectory()) {
                            File[] fListnew = new File(sList.getPath()).listFiles(new GeodatabaseFileFilter(dialog));
                            if (fListnew != null) {
                                for (File inFile : fListnew) {
                                    if (inFile.getName().toLowerCase().endsWith(".geodatabase")) {
                                        Geodatabase gdb = new Geodatabase(inFile.getPath());
                                        dialog.geodatabases.add(gdb);
                                    }
                                }
                            }
                        }
                    }
                } else if (file.isDirectory()) {
                    File[] fList = new File(file.getPath()).listFiles(new GeodatabaseNameFilter(dialog));
                    if (fList != null) {
                        for (File inFile : fList) {
                            if (inFile.getName().toLowerCase().endsWith(".geodatabase")) {
                                Geodatabase gdb2 = new Geodatabase(inFile.getPath());
                                dialog.geodatabases.add(gdb2);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Takes the loaded basemap's first layer to set baseLayer, referenceExtent and maxScale, and
     * checks an added geodatabase against that extent. It then either hands on to loadLocalLayer
     * or settles pendingMode and closes the dialog.
     */
    public static void initMapLayers(MapCalculationDialog dialog, String basemapUrl) {
        try {
            dialog.baseLayer = dialog.map.getBasemap().getBaseLayers().get(0);
            dialog.referenceExtent = dialog.baseLayer.getFullExtent();
            dialog.maxScale = Double.valueOf(dialog.baseLayer.getMaxScale());
            // A base layer reporting 0.0 falls back to the map's max scale.
            if (dialog.maxScale.equals(Double.valueOf(0.0d))) {
                dialog.maxScale = Double.valueOf(dialog.map.getMaxScale());
            }
            S1Options.saveActiveMaps("", dialog.basemapPath, "");
            if (dialog.geodatabaseAdded) {
                Geometry dbExtent;
                // A sync-enabled geodatabase is measured by its generate geometry; any other is
                // measured by the extent of its first feature table.
                if (dialog.geodatabase.isSyncEnabled()) {
                    dbExtent = dialog.geodatabase.getGenerateGeodatabaseGeometry();
                } else {
                    dbExtent = ((GeodatabaseFeatureTable) dialog.geodatabase.getGeodatabaseFeatureTables().get(0)).getExtent();
                }
                SpatialReference dbRef = dbExtent.getSpatialReference();
                // Any spatial reference whose JSON lacks ":102100," is projected into the main map
                // view's spatial reference before testing.
                if (!dbRef.toJson().contains(":102100,")) {
                    dbExtent = GeometryEngine.project(dbExtent, S1ViewerActivity.mapView.getSpatialReference());
                }
                // Buffering the basemap extent geodesically by 0.5 miles lets a geodatabase lying
                // just past its edge still count as inside.
                Geometry geomTmp = GeometryEngine.bufferGeodetic(dialog.referenceExtent, 0.5d, new LinearUnit(LinearUnitId.MILES), Double.NaN, GeodeticCurveType.GEODESIC);
                boolean boolIntersects = GeometryEngine.intersects(geomTmp, dbExtent);
                if (boolIntersects) {
                    if (dialog.webMapPath != null) {
                        S1Options.saveActiveMaps(dialog.webMapPath, "", "");
                    } else {
                        S1Options.saveActiveMaps(dialog.dbPath, "", "");
                    }
                } else {
                    // Outside the buffered extent the geodatabase is dropped: the flag is cleared
                    // and the geodatabase slot becomes "NONE". The warning is shown only when an
                    // oAuthCredential exists.
                    dialog.geodatabaseAdded = false;
                    if (S1ViewerActivity.oAuthCredential != null) {
                        dialog.showToast("Edit Geodatabase is not within BaseMap Extent!");
                    }
                    S1Options.saveActiveMaps("NONE", "", "");
                }
            }
            // Max scale is saved here only outside a local load and with no geodatabase still
            // added.
            if (!dialog.localLoad) {
                if (!dialog.geodatabaseAdded) {
                    S1Options.saveMaxScale(String.valueOf(dialog.maxScale));
                }
            }
            if (dialog.localLoad) {
                dialog.loadLocalLayer();
            } else {
                S1ViewerActivity.initialExtent = dialog.map.getBasemap().getBaseLayers().get(0).getFullExtent();
                // Uses the same mode order as applyMapState, but offlineAdded and gdbRemoved also
                // recenter gpsPoint on the basemap.
                if (dialog.offlineAdded) {
                    dialog.centerOnBasemap();
                    dialog.pendingMode = 5;
                }
                if (dialog.refAdded) {
                    dialog.pendingMode = 1;
                }
                if (dialog.featureLayerLocal) {
                    dialog.pendingMode = 3;
                }
                if (dialog.gdbRemoved) {
                    dialog.centerOnBasemap();
                    if (dialog.submitQaqc) {
                        dialog.pendingMode = 6;
                        dialog.submitQaqc = false;
                    } else {
                        dialog.pendingMode = 4;
                    }
                }
                if (dialog.pendingMode != 0) {
                    dialog.listener.onLayerAction(dialog.pendingMode);
                }
                S1ViewerActivity.getInstance().runOnUiThread(() -> {
                    dialog.waitCursor.setVisibility(LinearLayout.GONE);
                    Dialog mapcalc = dialog.getDialog();
                    if (mapcalc != null) {
                        dialog.dismissAllowingStateLoss();
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
