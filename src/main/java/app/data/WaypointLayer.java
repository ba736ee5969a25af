/*
 * Keeps user waypoints in a point feature collection table titled S1Waypoint, held in static
 * fields and mirrored to a JSON file under the data directory. loadWaypoints has to run first: it
 * reads or creates the table, adds its layer to the map, finds the table by title and applies the
 * stored visibility. updateWaypoint and deleteWaypoint edit a feature's table asynchronously and
 * then call saveWaypoints, which rewrites the file or deletes it once the table is empty.
 */
package app.data;

import android.content.Context;

import app.util2.BitmapCache;
import app.geo.GisUtils;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureCollection;
import com.esri.arcgisruntime.data.FeatureCollectionTable;
import com.esri.arcgisruntime.data.FeatureTable;
import com.esri.arcgisruntime.data.Field;
import com.esri.arcgisruntime.geometry.GeometryType;
import com.esri.arcgisruntime.layers.FeatureCollectionLayer;
import com.esri.arcgisruntime.layers.Layer;
import com.esri.arcgisruntime.symbology.SimpleRenderer;

import gov.s1.s1mobile.map.S1ViewerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class WaypointLayer {

  /**
   * Both are set by loadWaypoints. saveWaypoints and AddWaypointClickListener read them, so
   * loadWaypoints must have run before those.
   */
  public static FeatureCollectionLayer layer;
  public static FeatureCollectionTable table;

  public static List<String> waypointFields = Arrays.asList(
      "Name",
      "Description",
      "ACCURACY_M",
      "ACCURACY_FT",
      "COORD_SRC"
  );

  /**
   * Turns each name into a string field whose alias equals the name and whose length is 250.
   * TracklogFragment reuses this for its own schema.
   */
  public static Field[] createFields(List<String> fields) {
    Field[] temp = new Field[fields.size()];

    for (int i = 0; i < fields.size(); i++) {
      temp[i] = Field.createString(fields.get(i), fields.get(i), 250);
    }
    return temp;
  }

  /**
   * Computed once when the class initializes, so it keeps whatever data directory was set at that
   * moment.
   */
  public static String filePath = S1ViewerActivity.dataDirectory + "/Waypoints/S1waypoints.json";

  /**
   * The file is saved only after the async table update finishes, so the JSON includes the edit.
   */
  public static void updateWaypoint(final Feature feature) {
    final FeatureTable featureCollectionTable = feature.getFeatureTable();

    ListenableFuture<Void> updateFeatureTask = featureCollectionTable.updateFeatureAsync(feature);

    updateFeatureTask.addDoneListener(new Runnable() {

      @Override
      public void run() {
        saveWaypoints();
      }
    });
  }

  public static void deleteWaypoint(final Feature feature) {
    final FeatureTable featureCollectionTable = feature.getFeatureTable();

    ListenableFuture<Void> updateFeatureTask = featureCollectionTable.deleteFeatureAsync(feature);

    updateFeatureTask.addDoneListener(new Runnable() {

      @Override
      public void run() {
        saveWaypoints();
      }
    });
  }

  /**
   * Writes the static table on its own as feature collection JSON, overwriting the file. When the
   * table holds no features, the file is deleted instead, so the next loadWaypoints starts from a
   * fresh table. Errors are printed and swallowed.
   */
  public static void saveWaypoints() {
    try {

      File featureCollectionFile = new File(filePath);

      if (table.getTotalFeatureCount() > 0) {

        List<FeatureCollectionTable> tables =
          Collections.singletonList(table);

        String featureCollectionStr = new FeatureCollection(tables).toJson();
        FileOutputStream fos = new FileOutputStream(featureCollectionFile);
        try {
          fos.write(featureCollectionStr.getBytes());
          fos.flush();
        } finally {
          fos.close();
        }
      }
      else if (featureCollectionFile.exists()) {
        featureCollectionFile.delete();
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sets table to the map table titled S1Waypoint, case ignored. With several matches the last one
   * wins; with none, table keeps its previous value.
   */
  public static void findWaypointTable() {

    for (Layer layer : S1ViewerActivity.arcGISMap.getOperationalLayers()) {

      if (layer instanceof FeatureCollectionLayer) {

        FeatureCollectionLayer featureCollectionLayer = (FeatureCollectionLayer) layer;

        FeatureCollection featureCollection = featureCollectionLayer.getFeatureCollection();

        for (FeatureCollectionTable featureTable : featureCollection.getTables()) {

          if (featureTable.getTitle().equalsIgnoreCase("S1Waypoint")) {
            table = featureTable;
          }
        }

      }
    }
  }

  public static void loadWaypoints() {

    try {

      File featureCollectionFile = new File(filePath);

      FeatureCollection featureCollection;

      if (featureCollectionFile.exists()) {
        String featureCollectionStr = BitmapCache.readFile(featureCollectionFile.getAbsolutePath());

        // No renderer is set on this path; only a new table gets the marker renderer below.
        featureCollection = FeatureCollection.fromJson(featureCollectionStr);
      }
      else {
        Field[] fields = createFields(waypointFields);

        // create a new empty table with the above schema
        table = new FeatureCollectionTable(Arrays.asList(fields), GeometryType.POINT, GisUtils.webMercator);
        table.setTitle("S1Waypoint");

        // create renderer for FeatureCollection Table
        SimpleRenderer renderer = new SimpleRenderer(S1ViewerActivity.markerSymbol);

        // set renderer to FeatureCollection Table
        table.setRenderer(renderer);

        List<FeatureCollectionTable> tables =
            Collections.singletonList(table);

        featureCollection = new FeatureCollection(tables);
      }

      layer = new FeatureCollectionLayer(featureCollection);
      S1ViewerActivity.arcGISMap.getOperationalLayers().add(layer);

      // Required on the file path, where table is otherwise unset. On the new-table path it finds
      // the same table again.
      findWaypointTable();

      // Defaults to visible when the preference was never written. AddWaypointClickListener writes
      // true to this key.
      boolean visible = S1ViewerActivity.getAppContext()
          .getSharedPreferences("S1Prefs", Context.MODE_PRIVATE)
          .getBoolean("WaypointVisibility", true);

      layer.setVisible(visible);

    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
