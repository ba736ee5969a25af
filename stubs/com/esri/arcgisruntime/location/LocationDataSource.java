// Stand-in for the ArcGIS Runtime SDK class LocationDataSource: a source of location fixes that a
// LocationDisplay starts and stops. Subclasses do the work in onStart/onStop, call onStartCompleted
// once started (or failed) and updateLocation with each fix, which listeners hear of.
package com.esri.arcgisruntime.location;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.concurrent.SettableListenableFuture;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.internal.jni.CoreLocation;
import com.esri.arcgisruntime.internal.jni.CoreLocationDataSource;
import java.util.EventObject;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class LocationDataSource {
  public interface LocationChangedListener { void locationChanged(LocationChangedEvent event); }

  public static final class LocationChangedEvent extends EventObject {
    private final Location mLocation;

    LocationChangedEvent(LocationDataSource source, Location location) {
      super(source);
      mLocation = location;
    }

    public Location getLocation() { return mLocation; }
  }

  /** One fix: the position and the course (degrees clockwise from north; NaN if unknown). */
  public static class Location {
    private final Point mPosition;
    private final double mCourse;

    public Location(Point position, double course) {
      mPosition = position;
      mCourse = course;
    }

    /** A fix held by the native core, which is absent here: its values are unknown. */
    Location(CoreLocation internal) { this(null, Double.NaN); }

    public Point getPosition() { return mPosition; }

    public double getCourse() { return mCourse; }

    /** The native core is absent: no core object stands behind a fix here. */
    CoreLocation getInternal() { return null; }
  }

  private final CoreLocationDataSource mInternal;
  private final List<LocationChangedListener> mListeners = new CopyOnWriteArrayList<>();
  private volatile boolean mStarted;
  private volatile Location mLocation;
  private SettableListenableFuture<Void> mStartFuture;

  protected LocationDataSource() { this(null); }

  LocationDataSource(CoreLocationDataSource internal) { mInternal = internal; }

  CoreLocationDataSource getInternal() { return mInternal; }

  /** Starts the source; the future completes when onStart has called onStartCompleted. */
  public synchronized ListenableFuture<Void> startAsync() {
    if (mStartFuture == null || mStartFuture.isDone() && !mStarted) {
      mStartFuture = new SettableListenableFuture<>();
      try {
        onStart();
      } catch (RuntimeException e) {
        onStartCompleted(e);
      }
    }
    return mStartFuture;
  }

  public synchronized void stop() {
    if (!mStarted) return;
    onStop();
    mStarted = false;
    mStartFuture = null;
  }

  protected abstract void onStart();

  protected abstract void onStop();

  /** Called by onStart when starting ends; a non-null error means the source failed to start. */
  protected final synchronized void onStartCompleted(Throwable error) {
    mStarted = error == null;
    if (mStartFuture == null) return;
    if (error == null) mStartFuture.set(null); else mStartFuture.setException(error);
  }

  /** Called by subclasses with each new fix. */
  protected final void updateLocation(Location location) {
    mLocation = location;
    LocationChangedEvent event = new LocationChangedEvent(this, location);
    for (LocationChangedListener l : mListeners) l.locationChanged(event);
  }

  public boolean isStarted() { return mStarted; }

  /** The last fix, or null. */
  public Location getLocation() { return mLocation; }

  public void addLocationChangedListener(LocationChangedListener listener) { mListeners.add(listener); }

  public boolean removeLocationChangedListener(LocationChangedListener listener) { return mListeners.remove(listener); }
}
