/*
 * Runnable that acts only when the owner dialog's geodatabase has loaded; any other status does
 * nothing. It resets FeatureInfoManager, starts loading the first feature table, and calls
 * loadBasemap once that load finishes. A failure reaching that table, such as an empty table list,
 * is printed and reported in a toast.
 */
package app.geo;

import com.esri.arcgisruntime.data.GeodatabaseFeatureTable;
import com.esri.arcgisruntime.loadable.LoadStatus;

import app.data.session.FeatureInfoManager;

public class GeodatabaseLoader implements Runnable {
        public final MapCalculationDialog owner;
        public GeodatabaseLoader(MapCalculationDialog layersDialog){
            this.owner = layersDialog;
        }
        @Override
        public void run() {
            if(owner.geodatabase.getLoadStatus() == LoadStatus.LOADED){
                FeatureInfoManager.reset();
                try {
                    final GeodatabaseFeatureTable gep = owner.geodatabase.getGeodatabaseFeatureTables().get(0);
                    gep.loadAsync();
                    // loadBasemap waits for the table's done-loading callback rather than running
                    // after loadAsync, which returns before loading ends.
                    gep.addDoneLoadingListener(new Runnable() {
                        @Override
                        public void run() {
                            MapCalculationDialog.loadBasemap(owner);
                        }
                    });
                }catch (Exception ex){
                    ex.printStackTrace();
                    owner.showToast("This Geodatabase is corrupt and cannot be loaded into S1.  You will need to delete this Web Map or Feature Service in Manage Layers and then re-download.");
                }

            }
        }
    }
