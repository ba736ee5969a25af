// Stand-in for the ArcGIS Runtime SDK class ArcGISRuntimeException: the unchecked error that the
// stand-in's futures and loadables report, with a code and a domain.
package com.esri.arcgisruntime;

import com.esri.arcgisruntime.internal.jni.CoreError;

public class ArcGISRuntimeException extends RuntimeException {
  public enum ErrorDomain { ARCGIS_RUNTIME, ARCGIS_SERVER, UNKNOWN }

  private final int errorCode;

  public ArcGISRuntimeException(int errorCode, ErrorDomain errorDomain, String message, String additionalMessage,
      Throwable cause) {
    super(message, cause);
    this.errorCode = errorCode;
  }

  /** An error of the native core, which is absent here: only its presence is known. */
  public static ArcGISRuntimeException createFromInternal(CoreError coreError) {
    return coreError == null ? null : new ArcGISRuntimeException(-1, ErrorDomain.UNKNOWN, "Error of the native core", null, null);
  }

  /** Wraps any throwable; an ArcGISRuntimeException is returned as it is. */
  public static ArcGISRuntimeException wrap(Throwable t) {
    if (t instanceof ArcGISRuntimeException) return (ArcGISRuntimeException) t;
    return new ArcGISRuntimeException(1, ErrorDomain.ARCGIS_RUNTIME, String.valueOf(t.getMessage()), t.toString(), t);
  }

  public int getErrorCode() { return errorCode; }
}
