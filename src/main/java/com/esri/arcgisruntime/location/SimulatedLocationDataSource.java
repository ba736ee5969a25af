package com.esri.arcgisruntime.location;

import com.esri.arcgisruntime.geometry.Polyline;
import com.esri.arcgisruntime.internal.convert3.CoreVectorList;
import com.esri.arcgisruntime.internal.convert3.ElementConverter;
import com.esri.arcgisruntime.internal.convert3.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreSimulatedLocationDataSource;

import java.util.Collections;
import java.util.List;

/**
 * A {@linkplain LocationDataSource location data source} used to produce {@linkplain LocationDataSource.Location ArcGISLocations} using simulated data.
 * <p>
 * Locations can either be a list of locations or be created from a {@linkplain Polyline Polyline}. Use the
 * {@linkplain SimulationParameters SimulationParameters} to define properties such as velocity and accuracy.
 * </p>
 */
public final class SimulatedLocationDataSource extends LocationDataSource {
  /**
   * Creates a new simulated location data source.
   */
  public SimulatedLocationDataSource() {
    // Creates a new native simulated source with no locations given from Java.
    this(new CoreSimulatedLocationDataSource());
  }

  private final CoreSimulatedLocationDataSource mCoreSimulatedLocationDataSource;
  /**
   * Read-only view cached by getLocations. Every setLocations overload resets it to null so the
   * next read picks up the new native list.
   */
  private List<Location> mLocationList;

  /**
   * Create java java object by calling constructor with internal core object.
   */
  /*package*/
  static SimulatedLocationDataSource createFromInternal(CoreSimulatedLocationDataSource coreSimulatedLocationDataSource) {
    return (coreSimulatedLocationDataSource == null) ? null : new SimulatedLocationDataSource(coreSimulatedLocationDataSource);
  }

  /**
   * Constructor called by static method createFromInternal to initialize java object with internal core object.
   *
   * @param coreSimulatedLocationDataSource the internal core object
   */
  private SimulatedLocationDataSource(CoreSimulatedLocationDataSource coreSimulatedLocationDataSource) {
    super(coreSimulatedLocationDataSource);
    mCoreSimulatedLocationDataSource = coreSimulatedLocationDataSource;
  }

  /**
   * Where in the iteration process of the simulated location data source to return locations.
   *
   * @return index of the location that will be returned
   */
  public int getCurrentLocationIndex() {
    return mCoreSimulatedLocationDataSource.getCurrentLocationIndex();
  }

  /**
   * The rate that the simulated location data source iterates through locations.
   *
   * @return iteration rate in seconds
   */
  public double getIterationRate() {
    return mCoreSimulatedLocationDataSource.getIterationRate();
  }

  /**
   * A list of simulated locations.
   *
   * @return list of simulated locations
   */
  public List<Location> getLocations() {
    if (mLocationList == null) {
      // Unmodifiable, so the locations can only be changed through setLocations, which also clears
      // this cache.
      mLocationList = Collections.unmodifiableList(new CoreVectorList<>(mCoreSimulatedLocationDataSource.getLocations(), "location"));
    }
    return mLocationList;
  }

  @Override protected void onStart() {
    // Reports start as complete at once, passing null to onStartCompleted.
    onStartCompleted(null);
  }

  @Override protected void onStop() {
  }

  /**
   * Set where in the iteration process of the simulated location data source to return locations.
   *
   * @param currentLocationIndex index of the location that will be returned
   */
  public void setCurrentLocationIndex(int currentLocationIndex) {
    // Checked before the native source is touched; a rejected index leaves the current index
    // unchanged.
    Preconditions.checkValidInt(currentLocationIndex, "index");
    mCoreSimulatedLocationDataSource.setCurrentLocationIndex(currentLocationIndex);
  }

  /**
   * Sets the iteration rate, in seconds, for the simulated location data source.
   *
   * @param iterationRate Iteration rate in seconds.
   */
  public void setIterationRate(double iterationRate) {
    // Negative rates are rejected; zero passes this check.
    Preconditions.checkNotNegative(iterationRate, "iterationRate");
    mCoreSimulatedLocationDataSource.setIterationRate(iterationRate);
  }

  /**
   * Sets the list of simulated locations using a list of locations.
   *
   * @param locations List of locations to be copied into shared memory.
   */
  public void setLocations(Iterable<Location> locations) {
    Preconditions.checkNotNull(locations, "locations");
    // The cache is cleared before the native call, so a later getLocations re-reads the native
    // list even if the call below throws.
    mLocationList = null;
    // The locations are converted to a native vector, so later changes to the caller's iterable do
    // not affect this source.
    mCoreSimulatedLocationDataSource.setLocations(ElementConverter.toCoreVector(locations, Location.class));
  }

  /**
   * Sets the list of simulated locations using a {@linkplain com.esri.arcgisruntime.geometry.Polyline polyline}.
   * <p></p>
   * The locations will be based on the polyline's parts, using the default simulation parameters.
   *
   * @param polyline list of polyline vertices to be used for locations
   */
  public void setLocations(Polyline polyline) {
    // Passing null selects the native default simulation parameters.
    setLocations(polyline, null);
  }

  /**
   * Sets the list of simulated locations using a {@linkplain com.esri.arcgisruntime.geometry.Polyline polyline}, and
   * {@linkplain SimulationParameters simulation parameters}.
   *
   * @param polyline   list of polyline vertices to be used for locations
   * @param properties property values for Locations, or null to use the defaults
   */
  public void setLocations(Polyline polyline, SimulationParameters properties) {
    Preconditions.checkNotNull(polyline, "polyline");
    mLocationList = null;
    // A null properties argument selects the native overload that takes no parameters.
    if (properties == null) {
      mCoreSimulatedLocationDataSource.setLocationsWithPolyline(polyline.getInternal());
    } else {
      mCoreSimulatedLocationDataSource.setLocationsWithPolylineAndParameters(polyline.getInternal(), properties.getInternal());
    }
  }
}
