/*
 * Starts an asynchronous load of every feature table in a geodatabase, but only once the
 * geodatabase reports LOADED; in any other status run does nothing.
 */
package app.geo;

import com.esri.arcgisruntime.data.Geodatabase;
import com.esri.arcgisruntime.data.GeodatabaseFeatureTable;
import com.esri.arcgisruntime.loadable.LoadStatus;

import gov.s1.s1mobile.map.S1ViewerActivity;

public class GeodatabaseLoadRunnable implements Runnable {

    public final S1ViewerActivity activity;
    public final Geodatabase geodatabase;

    public GeodatabaseLoadRunnable(S1ViewerActivity activity, Geodatabase geodatabase) {
        this.activity = activity;
        this.geodatabase = geodatabase;
    }

    @Override
    public void run() {
        if (geodatabase.getLoadStatus() == LoadStatus.LOADED) {
            for (GeodatabaseFeatureTable table : geodatabase.getGeodatabaseFeatureTables()) {
                // loadAsync returns at once and nothing waits here, so each table finishes loading
                // in the background.
                table.loadAsync();
            }
        }
    }
}
