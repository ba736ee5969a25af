// Stand-in for the ArcGIS Runtime SDK class LocationDisplay: shows the device location on a map view.
// It starts and stops a location data source (by default an AndroidLocationDataSource on Android's
// LocationManager), reports each fix to its listeners and through getLocation, and while an auto-pan mode
// is on keeps the map centered on the fix (NAVIGATION and COMPASS_NAVIGATION also turn it to the course).
package com.esri.arcgisruntime.mapping.view;

import android.graphics.Color;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.location.AndroidLocationDataSource;
import com.esri.arcgisruntime.location.LocationDataSource;
import com.esri.arcgisruntime.symbology.SimpleFillSymbol;
import com.esri.arcgisruntime.symbology.SimpleLineSymbol;
import com.esri.arcgisruntime.symbology.Symbol;
import java.util.EventObject;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LocationDisplay {
  public enum AutoPanMode { COMPASS_NAVIGATION, NAVIGATION, OFF, RECENTER }

  public interface AutoPanModeChangedListener { void onAutoPanModeChanged(AutoPanModeChangedEvent event); }

  public interface LocationChangedListener { void onLocationChanged(LocationChangedEvent event); }

  public static final class AutoPanModeChangedEvent extends EventObject {
    private final AutoPanMode mAutoPanMode;

    AutoPanModeChangedEvent(LocationDisplay source, AutoPanMode autoPanMode) {
      super(source);
      mAutoPanMode = autoPanMode;
    }

    public AutoPanMode getAutoPanMode() { return mAutoPanMode; }
  }

  public static final class LocationChangedEvent extends EventObject {
    private final LocationDataSource.Location mLocation;

    LocationChangedEvent(LocationDisplay source, LocationDataSource.Location location) {
      super(source);
      mLocation = location;
    }

    public LocationDataSource.Location getLocation() { return mLocation; }

    @Override public LocationDisplay getSource() { return (LocationDisplay) super.getSource(); }
  }

  private final MapView mMapView;
  private final List<AutoPanModeChangedListener> mAutoPanListeners = new CopyOnWriteArrayList<>();
  private final List<LocationChangedListener> mLocationListeners = new CopyOnWriteArrayList<>();
  private final LocationDataSource.LocationChangedListener mFixListener = e -> onFix(e.getLocation());
  private final Symbol mAccuracySymbol = new SimpleFillSymbol(SimpleFillSymbol.Style.SOLID, Color.argb(64, 0, 122, 194),
      new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, Color.argb(128, 0, 122, 194), 1));
  private LocationDataSource mDataSource;
  private AutoPanMode mAutoPanMode = AutoPanMode.OFF;
  private boolean mShowAccuracy = true, mUseCourseSymbolOnMovement;

  LocationDisplay(MapView mapView) { mMapView = mapView; }

  /** Replaces the data source; a started display stops the old one and starts the new one. */
  public void setLocationDataSource(LocationDataSource dataSource) {
    boolean started = isStarted();
    if (mDataSource != null) {
      if (started) mDataSource.stop();
      mDataSource.removeLocationChangedListener(mFixListener);
    }
    mDataSource = dataSource;
    if (dataSource != null) dataSource.addLocationChangedListener(mFixListener);
    if (started && dataSource != null) dataSource.startAsync();
  }

  /** Starts the data source, an AndroidLocationDataSource on the map view's context if none was set. */
  public ListenableFuture<Void> startAsync() {
    if (mDataSource == null) setLocationDataSource(new AndroidLocationDataSource(mMapView.getContext()));
    return mDataSource.startAsync();
  }

  public void stop() {
    if (mDataSource != null) mDataSource.stop();
  }

  public boolean isStarted() { return mDataSource != null && mDataSource.isStarted(); }

  /** The last fix of the data source, or null. */
  public LocationDataSource.Location getLocation() { return mDataSource == null ? null : mDataSource.getLocation(); }

  /** The last fix's position in the map view's spatial reference, or null. */
  public Point getMapLocation() {
    LocationDataSource.Location l = getLocation();
    Point p = l == null ? null : l.getPosition();
    SpatialReference sr = mMapView.getSpatialReference();
    if (p == null || sr == null || p.getSpatialReference() == null || sr.equals(p.getSpatialReference())) return p;
    return (Point) GeometryEngine.project(p, sr);
  }

  public AutoPanMode getAutoPanMode() { return mAutoPanMode; }

  public void setAutoPanMode(AutoPanMode autoPanMode) {
    if (autoPanMode == null || autoPanMode == mAutoPanMode) return;
    mAutoPanMode = autoPanMode;
    AutoPanModeChangedEvent event = new AutoPanModeChangedEvent(this, autoPanMode);
    for (AutoPanModeChangedListener l : mAutoPanListeners) l.onAutoPanModeChanged(event);
    pan();
  }

  private void onFix(LocationDataSource.Location location) {
    LocationChangedEvent event = new LocationChangedEvent(this, location);
    for (LocationChangedListener l : mLocationListeners) l.onLocationChanged(event);
    pan();
  }

  private void pan() {
    Point p = getMapLocation();
    if (p == null || mAutoPanMode == AutoPanMode.OFF) return;
    double course = getLocation().getCourse();
    if (mAutoPanMode != AutoPanMode.RECENTER && !Double.isNaN(course)) mMapView.setViewpointRotationAsync(course);
    mMapView.setViewpointCenterAsync(p);
  }

  public void setShowAccuracy(boolean showAccuracy) { mShowAccuracy = showAccuracy; }

  public void setUseCourseSymbolOnMovement(boolean useCourseSymbolOnMovement) {
    mUseCourseSymbolOnMovement = useCourseSymbolOnMovement;
  }

  public Symbol getAccuracySymbol() { return mAccuracySymbol; }

  public void addAutoPanModeChangedListener(AutoPanModeChangedListener listener) { mAutoPanListeners.add(listener); }

  public void addLocationChangedListener(LocationChangedListener listener) { mLocationListeners.add(listener); }

  public boolean removeLocationChangedListener(LocationChangedListener listener) { return mLocationListeners.remove(listener); }
}
