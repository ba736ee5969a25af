/*
 * Holds a native simulation-parameters object with a start time, a velocity and horizontal and
 * vertical accuracies. These values are read and written through static native calls keyed by the
 * handle. An instance is built either empty or with all four values at once, and the finalizer
 * destroys the native object through dispose. CoreSimulatedLocationDataSource takes one when it
 * derives locations from a polyline.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreSimulationParameters
{
  /**
   * Pointer to the native parameters object; it is 0 after dispose.
   */
  public long handle;

  public long getHandle()
  {
      return handle;
  }

  public double getHorizontalAccuracy()
  {
      return nativeGetHorizontalAccuracy(getHandle());
  }

  public CoreDateTime getStartTime()
  {
      return CoreDateTime.fromHandle(nativeGetStartTime(getHandle()));
  }

  public double getVelocity()
  {
      return nativeGetVelocity(getHandle());
  }

  public double getVerticalAccuracy()
  {
      return nativeGetVerticalAccuracy(getHandle());
  }

  @Override
  public void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception ex) {
      System.err.println("Error - exception thrown in finalizer of CoreSimulationParameters.\n" + ex.getMessage());
      ex.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  public void setHorizontalAccuracy(double horizontalAccuracy)
  {
      nativeSetHorizontalAccuracy(getHandle(), horizontalAccuracy);
  }

  public void setVelocity(double velocity)
  {
      nativeSetVelocity(getHandle(), velocity);
  }

  public void setVerticalAccuracy(double verticalAccuracy)
  {
      nativeSetVerticalAccuracy(getHandle(), verticalAccuracy);
  }

  public void setStartTime(CoreDateTime startTime)
  {
      // A null start time is sent as handle 0.
      nativeSetStartTime(getHandle(), startTime != null ? startTime.getHandle() : 0);
  }

  public CoreSimulationParameters()
  {
      handle = nativeCreate();
  }

  public CoreSimulationParameters(CoreDateTime startTime, double velocity, double horizontalAccuracy, double verticalAccuracy)
  {
      // A null startTime becomes handle 0. Velocity and both accuracies go to native code exactly
      // as given, and nothing on the Java side checks their range.
      handle = nativeCreateWithArguments(startTime != null ? startTime.getHandle() : 0, velocity, horizontalAccuracy, verticalAccuracy);
  }

  private void dispose()
  {
    // Only the first caller to flip mDisposed destroys the handle, and zeroing handle afterwards
    // makes later calls pass 0 to native code instead of a freed pointer.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
          nativeDestroy(getHandle());
      }
        handle = 0;
    }
  }

  public final AtomicBoolean mDisposed =
      new AtomicBoolean(false);

  static {
    // Runs once when the class is initialized, so it comes before the first native create or
    // getter.
    ArcGISRuntimeEnvironment.initialize();
  }

  public static native long nativeCreate();
  public static native long nativeCreateWithArguments(long startTime, double velocity, double horizontalAccuracy, double verticalAccuracy);
  public static native double nativeGetHorizontalAccuracy(long handle);
  public static native long nativeGetStartTime(long handle);
  public static native double nativeGetVelocity(long handle);
  public static native double nativeGetVerticalAccuracy(long handle);
  public static native void nativeDestroy(long handle);
  public static native void nativeSetHorizontalAccuracy(long handle, double horizontalAccuracy);
  public static native void nativeSetStartTime(long handle, long startTime);
  public static native void nativeSetVelocity(long handle, double velocity);
  public static native void nativeSetVerticalAccuracy(long handle, double verticalAccuracy);
}
