/*
 * Records the device's track as one polyline feature in a feature collection table titled
 * TRACKLOG_TABLE, kept in a JSON file under the data directory. addTracklogLayer loads or creates
 * that table on the map. When the fragment is created, it finds the table, restores the last
 * unarchived track into points, and starts a Timer whose task appends locations at least 3 m apart
 * and draws each on the overlay. On every tenth point and on stop, syncFeature rebuilds the
 * polyline, and the finished async edit rewrites the file. The fragment object is the lock the
 * timer thread and callers share.
 */
package app.data;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.util2.BitmapCache;
import app.geo.GisUtils;
import app.util2.AnalyticsHelper;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureCollection;
import com.esri.arcgisruntime.data.FeatureCollectionTable;
import com.esri.arcgisruntime.data.Field;
import com.esri.arcgisruntime.geometry.AngularUnit;
import com.esri.arcgisruntime.geometry.AngularUnitId;
import com.esri.arcgisruntime.geometry.GeodeticCurveType;
import com.esri.arcgisruntime.geometry.GeodeticDistanceResult;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.GeometryType;
import com.esri.arcgisruntime.geometry.LinearUnit;
import com.esri.arcgisruntime.geometry.LinearUnitId;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.PointCollection;
import com.esri.arcgisruntime.geometry.Polyline;
import com.esri.arcgisruntime.layers.FeatureCollectionLayer;
import com.esri.arcgisruntime.layers.Layer;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.LocationDisplay;
import com.esri.arcgisruntime.symbology.MultilayerPointSymbol;
import com.esri.arcgisruntime.symbology.MultilayerSymbol;
import com.esri.arcgisruntime.symbology.SimpleLineSymbol;
import com.esri.arcgisruntime.symbology.SimpleMarkerSymbol;
import com.esri.arcgisruntime.symbology.SimpleRenderer;
import com.esri.arcgisruntime.symbology.SymbolLayer;
import com.esri.arcgisruntime.symbology.UniqueValueRenderer;
import com.esri.arcgisruntime.symbology.VectorMarkerSymbolLayer;

import gov.s1.s1mobile.R;
import gov.s1.s1mobile.map.S1ViewerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class TracklogFragment extends Fragment {

  /**
   * Set in onAttach from the host activity. startTracking and stopTracking notify it.
   */
  public OnTracklogUtilityListener listener;

  /**
   * Non-null while tracking. isTracking reads it, and both stopTracking and onDestroy set it back
   * to null.
   */
  public Timer timer;

  /**
   * Vertices of the current track in web Mercator: restored vertices first, then each recorded
   * location. The timer task appends to it while holding the fragment's monitor.
   */
  public PointCollection points = new PointCollection(GisUtils.webMercator);

  /**
   * The table feature holding the current track. It stays null until restoreTrack adopts a feature
   * or syncFeature creates one.
   */
  public Feature tracklogFeature;

  public FeatureCollectionTable table;

  public boolean isTracking() {
    return timer != null;
  }

  /**
   * Built by applyTracklogSymbology and used both for tracklog features and for the overlay
   * graphics.
   */
  public static MultilayerPointSymbol markerSymbol;

  /**
   * Schema of the tracklog table. WaypointLayer.createFields turns each name into a 250-character
   * string field, and syncFeature fills all four.
   */
  public static List<String> fieldNames = Arrays.asList(
      "Name",
      "Date",
      "Visibility",
      "Archived"
  );

  /**
   * Serializes the given table on its own as a feature collection and overwrites the tracklog JSON
   * file. A null table writes nothing. Any failure, such as a missing Tracklog folder, is printed
   * and swallowed.
   */
  public static void writeTable(FeatureCollectionTable table) {
    try {

      String tracklogPath = S1ViewerActivity.dataDirectory + "/Tracklog/S1Tracklogs.json";
      File featureCollectionFile = new File(tracklogPath);

      if (table != null) {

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

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Does the same write as writeTable, but for this fragment's own table. It runs after each async
   * add or update in syncFeature and again in stopTracking.
   */
  public void save() {

    try {

      String tracklogPath = S1ViewerActivity.dataDirectory + "/Tracklog/S1Tracklogs.json";
      File featureCollectionFile = new File(tracklogPath);

      if (table != null) {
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

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Puts the tracklog table on the map as a feature collection layer. The table is read from the
   * JSON file when that file exists and has content; otherwise it is a new empty polyline table
   * with the fieldNames schema. Symbology is applied afterwards, because findTracklogTable can
   * only see the layer once it has been added.
   */
  public static void addTracklogLayer() {

    try {

      String tracklogPath = S1ViewerActivity.dataDirectory + "/Tracklog/S1Tracklogs.json";
      File featureCollectionFile = new File(tracklogPath);

      FeatureCollection featureCollection;

      if (featureCollectionFile.exists()) {
        String featureCollectionStr = BitmapCache.readFile(featureCollectionFile.getAbsolutePath());

        // An empty file falls through to the same fresh table as a missing file.
        if (!"".equalsIgnoreCase(featureCollectionStr)) {
          featureCollection = FeatureCollection.fromJson(featureCollectionStr);
        }

        else {
          Field[] fields = WaypointLayer.createFields(fieldNames);

          // create a new empty table with the above schema
          FeatureCollectionTable table = new FeatureCollectionTable(Arrays.asList(fields), GeometryType.POLYLINE, GisUtils.webMercator);
          // findTracklogTable matches this title, ignoring case.
          table.setTitle("TRACKLOG_TABLE");

          List<FeatureCollectionTable> tables =
            Collections.singletonList(table);

          featureCollection = new FeatureCollection(tables);
        }
      }
      else {
        Field[] fields = WaypointLayer.createFields(fieldNames);

        // create a new empty table with the above schema
        FeatureCollectionTable table = new FeatureCollectionTable(Arrays.asList(fields), GeometryType.POLYLINE, GisUtils.webMercator);
        table.setTitle("TRACKLOG_TABLE");

        List<FeatureCollectionTable> tables =
            Collections.singletonList(table);

        featureCollection = new FeatureCollection(tables);
      }

      FeatureCollectionLayer featureCollectionLayer = new FeatureCollectionLayer(featureCollection);
      S1ViewerActivity.arcGISMap.getOperationalLayers().add(featureCollectionLayer);

      applyTracklogSymbology();

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns the first table titled TRACKLOG_TABLE, case ignored, in any feature collection layer
   * of the map, or null when there is none yet.
   */
  public static FeatureCollectionTable findTracklogTable() {

    for (Layer layer : S1ViewerActivity.arcGISMap.getOperationalLayers()) {

      if (layer instanceof FeatureCollectionLayer) {

        FeatureCollectionLayer featureCollectionLayer = (FeatureCollectionLayer) layer;

        FeatureCollection featureCollection = featureCollectionLayer.getFeatureCollection();

        for (FeatureCollectionTable featureTable : featureCollection.getTables()) {

          if (featureTable.getTitle().equalsIgnoreCase("TRACKLOG_TABLE")) {
            return featureTable;
          }

        }
      }
    }
    return null;
  }

  /**
   * Pushes the in-memory track into the table. The first call creates the feature with its four
   * attributes and no geometry. Later calls set the polyline once at least two points exist.
   * Either way, save runs after the async edit completes. The method is synchronized, so it cannot
   * run while the timer task is appending.
   */
  public final synchronized void syncFeature() {

    try {

      PointCollection ccWebMercator =  this.points;
      // Builds the polyline from a copy, so appends made after this point do not change it.
      PointCollection ccWebMercator2 = new PointCollection(GisUtils.webMercator);
      ccWebMercator2.addAll(ccWebMercator);
      Polyline newPolyLine = new Polyline(ccWebMercator2);

      if (this.table != null) {
        if (this.tracklogFeature == null) {

          Map<String, Object> attributes = new HashMap<>();
          attributes.put("Name", "Current_Tracklog");
          attributes.put("Date", todayDate());
          attributes.put("Visibility", "true");
          attributes.put("Archived", "false");

          this.tracklogFeature = this.table.createFeature();
          this.tracklogFeature.getAttributes().putAll(attributes);

          // add the feature to the table
          ListenableFuture<Void> result = this.table.addFeatureAsync(tracklogFeature);
          result.addDoneListener(new Runnable() {

            @Override
            public void run() {
              save();
            }
          });

        } else {

          // A polyline needs two vertices; with zero or one point, the stored geometry is left
          // unchanged.
          if (points.size() > 1) {
            tracklogFeature.setGeometry(newPolyLine);

            ListenableFuture<Void> result = this.table.updateFeatureAsync(tracklogFeature);
            result.addDoneListener(new Runnable() {
              @Override
              public void run() {
                save();
              }
            });
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Writes the final track and file, clears the drawn vertices from the overlay, cancels the timer
   * and notifies the listener. It expects timer to be non-null, which the callers ensure by
   * checking isTracking first.
   */
  public synchronized void stopTracking() {
    syncFeature();
    save();
    S1ViewerActivity.downloadOverlay.getGraphics().clear();
    timer.cancel();
    timer.purge();
    timer = null;
    listener.onTrackingStopped();
  }

  /**
   * Creates a new Timer whose task samples the location on the timer's own thread. It is called
   * when timer is null, from onCreate or from the toggle after isTracking returned false.
   */
  public void startTracking() {

    AnalyticsHelper.logItemSelected("S1_StartTracklog");
    TracklogTimerTask tracklogTimerTask = new TracklogTimerTask();
    timer = new Timer();
    // wait 1.5 seconds before the first run, then run every second
    timer.schedule(tracklogTimerTask, 1500, 1000);

    listener.onTrackingStarted();
  }

  /**
   * Resumes the first feature whose Archived attribute reads false, ignoring case. Its polyline
   * vertices, with all parts flattened, go in front of any points already held, and it becomes
   * tracklogFeature. A missing Archived value reads as the text null and does not match. If no
   * feature qualifies, syncFeature creates a new Current_Tracklog feature; with no table, nothing
   * happens.
   */
  public final void restoreTrack() {

    if (this.table != null) {

      for (Feature feature : this.table) {
        Map<String, Object> attributes = feature.getAttributes();

        String archived =
            String.valueOf(attributes.get("Archived"));
        if ("false".equalsIgnoreCase(archived)) {

          Geometry geometry = feature.getGeometry();

          try {
            if (geometry instanceof Polyline) {
              Polyline polyline = (Polyline)geometry;

              Iterable<Point> pc = polyline.getParts().getPartsAsPoints();
              List<Point> pc2 = new ArrayList<>();
              for (Point p : pc) {
                pc2.add(p);
              }

              this.points.addAll(0, pc2);
            }
          }
          catch (Exception e) {
            e.printStackTrace();
          }

          this.tracklogFeature = feature;

          // Returning here skips the syncFeature call below, so a resumed track is not written
          // again until the next multiple-of-ten sync or stop.
          return;
        }
      }

      syncFeature();
    }
  }

  /**
   * Returns true when currentPoint lies at least 3 meters from the last stored point along the
   * geodesic. With no stored points, get(-1) throws and the result is false; the timer task still
   * keeps that first point because it checks the size first. Example: a 2.9 m step returns false
   * and the point is dropped, while a 3.0 m step returns true.
   */
  public static boolean isFarEnough(
     TracklogFragment tracklogFragment,
     Point currentPoint
  ) {
    boolean ret;

    try {

      // the distance between the last recorded point and the current point
      PointCollection pc = tracklogFragment.points;
      Point lastPoint = pc.get(pc.size()-1);

      AngularUnit angularUnit = new AngularUnit(AngularUnitId.DEGREES);
      LinearUnit linearUnit = new LinearUnit(LinearUnitId.METERS);

      // measure the geodesic distance
      GeodeticDistanceResult result = GeometryEngine.distanceGeodetic(lastPoint, currentPoint, linearUnit, angularUnit, GeodeticCurveType.GEODESIC);

      // distance in meters
      double dist = result.getDistance();

      ret = Double.compare(dist, 3) >= 0;
    }
    catch (Exception e) {
      ret = false;
    }

    return ret;
  }

  /**
   * Today's date in the device time zone as month/day/four-digit year, stored in the Date
   * attribute.
   */
  public static String todayDate() {
    Calendar mcurrentTime = Calendar.getInstance(TimeZone.getDefault());
    Date currentDate = new Date(mcurrentTime.getTimeInMillis());

    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
    return sdf.format(currentDate);
  }

  /**
   * Stops and then removes the fragment registered under the Tracklog tag, so the final track is
   * saved before removal. Does nothing when no such fragment exists.
   */
  public static void removeTracklog(FragmentActivity fragmentManager) {

    TracklogFragment tracklogFragment = (TracklogFragment)
       fragmentManager.getSupportFragmentManager().findFragmentByTag("Tracklog");
    if (tracklogFragment != null && tracklogFragment.isTracking()) {
      tracklogFragment.stopTracking();
    }

    if (tracklogFragment != null) {
      fragmentManager
         .getSupportFragmentManager()
         .beginTransaction()
         .remove(tracklogFragment)
         .commit();
    }
  }

  /**
   * Builds the shared marker from a gray size-11 circle layer and a blue size-7 circle layer, with
   * gray listed first. The marker is used for the overlay and as the tracklog renderer's default
   * symbol. Features whose Visibility attribute is the text false match the unique value and get a
   * NULL-style line of width 0 instead.
   */
  public static void applyTracklogSymbology() {
    SimpleMarkerSymbol simpleMarkerSymbol1 = new SimpleMarkerSymbol(SimpleMarkerSymbol.Style.CIRCLE, Color.BLUE, 7);
    SimpleMarkerSymbol simpleMarkerSymbol2 = new SimpleMarkerSymbol(SimpleMarkerSymbol.Style.CIRCLE, Color.GRAY, 11);

    // convert to multilayer point symbols
    MultilayerSymbol multi1 = simpleMarkerSymbol1.toMultilayerSymbol();
    MultilayerSymbol multi2 = simpleMarkerSymbol2.toMultilayerSymbol();

    VectorMarkerSymbolLayer
       vectorSymbolLayer1 = (VectorMarkerSymbolLayer) multi1.getSymbolLayers().get(0);
    VectorMarkerSymbolLayer
       vectorSymbolLayer2 = (VectorMarkerSymbolLayer) multi2.getSymbolLayers().get(0);

    ArrayList<SymbolLayer> symbolLayers = new ArrayList<>();
    symbolLayers.add(vectorSymbolLayer2);
    symbolLayers.add(vectorSymbolLayer1);

    // create new MultilayerPointSymbol from SymbolLayers
    markerSymbol = new MultilayerPointSymbol(symbolLayers);

    SimpleLineSymbol simpleLineSymbol = new SimpleLineSymbol(SimpleLineSymbol.Style.NULL, Color.BLACK, 0);

    // No field names or default label are passed here; Visibility is added next, so the renderer
    // keys on that one attribute.
    UniqueValueRenderer renderer = new UniqueValueRenderer(null, null, null, markerSymbol);
    renderer.getFieldNames().add("Visibility");

    ArrayList<Object> value = new ArrayList<>();
    value.add("false");

    UniqueValueRenderer.UniqueValue uniqueValue =
       new UniqueValueRenderer.UniqueValue("Visibility: False", "Not Visible", simpleLineSymbol, value);

    renderer.getUniqueValues().add(uniqueValue);

    // Create a simple renderer for the overlay graphics using the marker symbol
    SimpleRenderer downloadOverlayRenderer = new SimpleRenderer(markerSymbol);

    // If the tracklog layer is not on the map yet, only the overlay renderer is set.
    FeatureCollectionTable tracks = findTracklogTable();
    if (tracks != null) {
      tracks.setRenderer(renderer);
    }

    S1ViewerActivity.downloadOverlay.setRenderer(downloadOverlayRenderer);
  }

  /**
   * Sets Visibility to true or false on the live fragment's current feature, which is the
   * attribute the renderer's false value keys on. It edits only the feature's attribute map and
   * issues no table update.
   */
  public static void setTracklogVisible(boolean visible) {

    TracklogFragment tracklogFragment = (TracklogFragment)
       S1ViewerActivity.getInstance().getSupportFragmentManager().findFragmentByTag("Tracklog");
    Feature feature = tracklogFragment != null ? tracklogFragment.tracklogFeature : null;
    if (feature != null) {
      feature.getAttributes().put("Visibility", String.valueOf(visible));
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_tracklog_utility, container, false);
  }

  /**
   * Cancels the timer directly, without the sync, save or listener call that stopTracking makes.
   */
  @Override
  public void onDestroy() {
    if (timer != null) {
      timer.cancel();
      timer.purge();
      timer = null;
    }
    super.onDestroy();
  }

  /**
   * The host must implement OnTracklogUtilityListener; if it does not, this throws a
   * ClassCastException naming the context.
   */
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    try {
      this.listener = (OnTracklogUtilityListener) context;
    }
    catch (ClassCastException e) {
      throw new ClassCastException(context.toString() + " must implement OnTracklogUtilityListener");
    }
  }

  /**
   * The table has to be found before restoreTrack reads it, and the track restored before the
   * timer appends new points. On any failure, the fragment removes itself and prints the error.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    try {

      this.table = findTracklogTable();
      restoreTrack();
      startTracking();
    }
    catch (Exception e) {
      getActivity()
         .getSupportFragmentManager()
         .beginTransaction()
         .remove(this)
         .commit();
      e.printStackTrace();
    }
  }


  @Override
  public void onStop() {
    super.onStop();
  }

  /**
   * Runs once per second on the Timer's thread. It appends the current map location when the fix,
   * geotag or tracking flag is set.
   */
  public class TracklogTimerTask extends TimerTask {

    @Override
    public void run() {

      try {

        if (S1ViewerActivity.hasFix || S1ViewerActivity.geotagEnabled || S1ViewerActivity.trackingEnabled) {

          // get the map view's location display

          LocationDisplay locationDisplay = S1ViewerActivity.mapView.getLocationDisplay();

            // get location from location display
            Point currentLocation = locationDisplay.getMapLocation();

            // Skips a location whose X or Y lies within 1e-7 of zero; both coordinates must be
            // farther from zero than that.
            if (!(Math.abs(currentLocation.getX()) <= Math.abs(0.0000001)) &&
               !(Math.abs(currentLocation.getY()) <= Math.abs(0.0000001))) {

              // Holding the fragment's monitor keeps the check, append and sync from interleaving
              // with syncFeature or stopTracking on other threads.
              synchronized (TracklogFragment.this) {
              boolean isFarEnough = isFarEnough(TracklogFragment.this, currentLocation);

              // The first point is always kept; later points are kept only when isFarEnough
              // reports 3 m or more.
              if (points.size() > 0 && !isFarEnough) {
                return;
              }

              TracklogFragment.this.points.add(currentLocation);

              // add as a vertex
              Graphic graphic = new Graphic(currentLocation);
              S1ViewerActivity.downloadOverlay.getGraphics().add(graphic);

              // At every 10th point (10, 20, 30 and so on) the line is updated and the file
              // written.
              if (TracklogFragment.this.points.size() % 10 == 0) {
                // Restored points count toward the size. For example, with 23 restored points the
                // first sync comes after 7 new ones, at 30.
                TracklogFragment.this.syncFeature();
              }
              }
            }
        }
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Callbacks the host activity receives when tracking starts and after stopTracking has saved the
   * track.
   */
  public interface OnTracklogUtilityListener {
    void onTrackingStarted();
    void onTrackingStopped();
  }
}
