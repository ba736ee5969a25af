// Stand-in for the ArcGIS Runtime SDK class JsonEmbeddedException: an error that a server answered inside its
// JSON ({"error": {code, message}}), handed on as the cause of the ArcGISRuntimeException that reports it.
package com.esri.arcgisruntime.io;

public final class JsonEmbeddedException extends Exception {
  private final int mCode;

  public JsonEmbeddedException(int code, String message) {
    super(message);
    mCode = code;
  }

  public int getCode() { return mCode; }
}
