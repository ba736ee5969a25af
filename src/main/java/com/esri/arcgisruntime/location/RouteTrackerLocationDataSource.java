package com.esri.arcgisruntime.location;

import android.content.Context;

import com.esri.arcgisruntime.internal.convert3.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreRouteTrackerLocationDataSource;
import com.esri.arcgisruntime.navigation.RouteTracker;

/**
 * A location data source connected to a route tracker.
 * The locations of the given location data source are passed through the
 * {@linkplain RouteTracker RouteTracker}.
 */
public final class RouteTrackerLocationDataSource extends LocationDataSource {

  /**
   * The native route tracker source that the base class also wraps.
   */
  private final CoreRouteTrackerLocationDataSource mCoreRouteTrackerLocationDataSource;
  /**
   * These two fields are set only by the public constructor and stay null for instances made by
   * createFromInternal.
   */
  private RouteTracker mRouteTracker;
  private LocationDataSource mLocationDataSource;

  /**
   * Creates a RouteTrackerLocationDataSource.
   *
   * @param routeTracker       The route tracker the data source will use.
   * @param locationDataSource The location data source the route tracker will use.
   */
  public RouteTrackerLocationDataSource(RouteTracker routeTracker, LocationDataSource locationDataSource) {
    // Validation must happen inside the this(...) argument, because this(...) has to be the first
    // statement; the fields are assigned only after it succeeds.
    this(createCoreDataSource(routeTracker, locationDataSource));
    mRouteTracker = routeTracker;
    mLocationDataSource = locationDataSource;
  }

  /**
   * Creates a RouteTrackerLocationDataSource that uses an {@linkplain AndroidLocationDataSource AndroidLocationDataSource}.
   */
  public RouteTrackerLocationDataSource(Context context, RouteTracker routeTracker) {
    // A new AndroidLocationDataSource is built from the context each time.
    this(routeTracker, new AndroidLocationDataSource(context));
  }

  /*package*/ RouteTrackerLocationDataSource(CoreRouteTrackerLocationDataSource coreRouteTrackerLocationDataSource) {
    super(coreRouteTrackerLocationDataSource);
    mCoreRouteTrackerLocationDataSource = coreRouteTrackerLocationDataSource;
  }

  @Override public void onStart() {
    // Reports start as complete at once, passing null to onStartCompleted.
    onStartCompleted(null);
  }

  /**
   * Nothing to release on stop.
   */
  @Override public void onStop() {
  }

  private static CoreRouteTrackerLocationDataSource createCoreDataSource(RouteTracker routeTracker, LocationDataSource locationDataSource) {
    Preconditions.checkNotNull(routeTracker, "routeTracker");
    Preconditions.checkNotNull(locationDataSource, "locationDataSource");
    return new CoreRouteTrackerLocationDataSource(routeTracker.getInternal(), locationDataSource.getInternal());
  }

  /*package*/
  static RouteTrackerLocationDataSource createFromInternal(CoreRouteTrackerLocationDataSource coreRouteTrackerLocationDataSource) {
    return (coreRouteTrackerLocationDataSource == null) ? null : new RouteTrackerLocationDataSource(coreRouteTrackerLocationDataSource);
  }
}
