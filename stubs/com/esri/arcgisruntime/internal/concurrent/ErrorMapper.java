// Stand-in for the ArcGIS Runtime SDK internal class ErrorMapper: the error a failed request reports, an
// ArcGISRuntimeException wrapping the exception.
package com.esri.arcgisruntime.internal.concurrent;

import com.esri.arcgisruntime.ArcGISRuntimeException;

public final class ErrorMapper {
  private ErrorMapper() {}

  public static Throwable map(Exception e) { return ArcGISRuntimeException.wrap(e); }
}
