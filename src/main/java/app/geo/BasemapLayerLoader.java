/*
 * Runnable that stores the first base layer of the owner dialog's map basemap in its baseLayer
 * field, then calls applyMapState. An empty layer list throws, the exception is printed, and
 * applyMapState is skipped.
 */
package app.geo;

public class BasemapLayerLoader implements Runnable {
        public final MapCalculationDialog owner;
        public BasemapLayerLoader(MapCalculationDialog layersDialog){
            this.owner = layersDialog;
        }

        @Override
        public void run() {
            try {
                this.owner.baseLayer =  this.owner.mapView.getMap().getBasemap().getBaseLayers().get(0);
                MapCalculationDialog.applyMapState(this.owner);
            }catch(Exception ex){
                ex.printStackTrace();
            }
        }

    }
