/*
 * Wraps TracklogFragment.writeTable for one table in a Runnable, so the JSON write can be posted
 * and run later.
 */
package app.data;

import com.esri.arcgisruntime.data.FeatureCollectionTable;

public final class SaveTracklogRunnable implements Runnable {

  public final FeatureCollectionTable table;

  public SaveTracklogRunnable(FeatureCollectionTable table) {
    this.table = table;
  }

  @Override
  public void run() {
    TracklogFragment.writeTable(table);
  }
}
