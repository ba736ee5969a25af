// Stand-in for the ArcGIS Runtime SDK internal class LoadErrorConverter: the Throwable a load error stands for.
package com.esri.arcgisruntime.internal.loadable;

import com.esri.arcgisruntime.ArcGISRuntimeException;

public final class LoadErrorConverter {
  private LoadErrorConverter() {}

  /** The error's cause where it wraps one, else the error itself. */
  public static Throwable toThrowable(ArcGISRuntimeException error) {
    return error != null && error.getCause() != null ? error.getCause() : error;
  }
}
