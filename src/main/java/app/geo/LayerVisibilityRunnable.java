/*
 * Applies a saved visibility setting to one feature layer whose table has geometry. It builds a
 * key of the form path,serviceLayerName,off or path,serviceLayerName,on and searches the shared
 * activeDatabase text for it. An off entry removes the layer from the map, and an on entry resets
 * per-feature visibility and shows the layer.
 */
package app.geo;

import com.esri.arcgisruntime.data.FeatureTable;
import com.esri.arcgisruntime.data.GeodatabaseFeatureTable;
import com.esri.arcgisruntime.layers.FeatureLayer;

import gov.s1.s1mobile.map.S1ViewerActivity;

public class LayerVisibilityRunnable implements Runnable {
    public final S1ViewerActivity activity;
    public final FeatureTable table;
    public final FeatureLayer layer;
    public final GeodatabaseFeatureTable geodatabaseTable;

    public LayerVisibilityRunnable(S1ViewerActivity activity, FeatureTable table, FeatureLayer layer, GeodatabaseFeatureTable geodatabaseTable) {
        this.activity = activity;
        this.table = table;
        this.layer = layer;
        this.geodatabaseTable = geodatabaseTable;
    }

    @Override
    public void run() {
        if (table.hasGeometry()) {
            String name = layer.getName();
            // For example, path /data/a.geodatabase with service layer Roads gives
            // "/data/a.geodatabase,Roads,off". This is a plain substring test, and off is checked
            // first, so off wins when both are present. A layer with neither entry is left
            // unchanged.
            if (S1ViewerActivity.activeDatabase.contains(geodatabaseTable.getGeodatabase().getPath() + "," + geodatabaseTable.getLayerInfo().getServiceLayerName() + ",off")) {
                S1ViewerActivity.arcGISMap.getOperationalLayers().remove(layer);
            } else if (S1ViewerActivity.activeDatabase.contains(geodatabaseTable.getGeodatabase().getPath() + "," + geodatabaseTable.getLayerInfo().getServiceLayerName() + ",on")) {
                layer.resetFeaturesVisible();
                layer.setVisible(true);
            }
        }
    }
}
