/*
 * Finishes map setup once a mobile map package has loaded. It makes the package's map the shared
 * arcGISMap, starts loading its tables, saves layer visibility, loads the base map, attaches map
 * listeners, loads the reference map, shows the geodatabase extent and adds overlays. The busy
 * indicator is then cleared on the UI thread.
 */
package app.geo;

import com.esri.arcgisruntime.data.FeatureTable;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.mapping.MobileMapPackage;

import app.autopopulate.AppOptions;

import gov.s1.s1mobile.map.S1ViewerActivity;

public class MapPackageLoadRunnable implements Runnable {

    public final S1ViewerActivity activity;
    public final MobileMapPackage mapPackage;

    public MapPackageLoadRunnable(S1ViewerActivity activity, MobileMapPackage mapPackage) {
        this.activity = activity;
        this.mapPackage = mapPackage;
    }

    @Override
    public void run() {
        try {
            // Only the first map in the package is used. If anything in the try throws, the catch
            // clears the busy flag instead of the setBusy(false) call below.
            S1ViewerActivity.arcGISMap = mapPackage.getMaps().get(0);
            // Only NOT_LOADED tables are started, so tables that are loading, loaded or failed are
            // skipped. No table load is awaited before the steps below.
            for (FeatureTable table : S1ViewerActivity.arcGISMap.getTables()) {
                if (table.getLoadStatus() == LoadStatus.NOT_LOADED) {
                    table.loadAsync();
                }
            }
            S1ViewerActivity.saveLayerVisibility(activity, S1ViewerActivity.activeDatabase, S1ViewerActivity.arcGISMap.getOperationalLayers());
            // Every step below reads the shared arcGISMap set above. Map listeners are attached
            // between the base map load and the reference map load.
            activity.loadLayer(AppOptions.getInstance().activeBaseMap);
            activity.initMapListeners();
            activity.loadLayer(AppOptions.getInstance().activeReferenceMap);
            activity.showGeodatabaseExtent();
            activity.setupOverlays();

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    S1ViewerActivity.setBusy(activity, false);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // The message is posted before the busy flag is cleared on the UI thread.
            S1ViewerActivity.postMessage(activity, e.getMessage());
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    S1ViewerActivity.setBusy(activity, false);
                }
            });
        }
    }
}
