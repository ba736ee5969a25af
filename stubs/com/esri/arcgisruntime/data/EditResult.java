// Stand-in for the ArcGIS Runtime SDK class EditResult: the outcome of one edit sent to a service.
package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.internal.jni.CoreEditResult;
import com.esri.arcgisruntime.ArcGISRuntimeException;

public class EditResult {
  public enum EditOperation { ADD, DELETE, UNKNOWN, UPDATE }

  private final ArcGISRuntimeException error;

  EditResult(ArcGISRuntimeException error) { this.error = error; }

  public boolean hasCompletedWithErrors() { return error != null; }

  /** This stand-in is not backed by an object of the native core, so none can be wrapped. */
  public static EditResult createFromInternal(CoreEditResult internal) {
    if (internal == null) return null;
    throw new UnsupportedOperationException("native core");
  }
}
