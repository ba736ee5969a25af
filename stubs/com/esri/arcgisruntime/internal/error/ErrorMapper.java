// Stand-in for the ArcGIS Runtime SDK internal class ErrorMapper (error): the same mapping as
// internal.concurrent.ErrorMapper.
package com.esri.arcgisruntime.internal.error;

public final class ErrorMapper {
  private ErrorMapper() {}

  public static Throwable map(Exception e) { return com.esri.arcgisruntime.internal.concurrent.ErrorMapper.map(e); }
}
