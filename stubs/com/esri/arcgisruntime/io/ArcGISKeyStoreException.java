// Stand-in for the ArcGIS Runtime SDK class ArcGISKeyStoreException: a client certificate could not be read
// from its key store.
package com.esri.arcgisruntime.io;

public class ArcGISKeyStoreException extends Exception {
  public ArcGISKeyStoreException(String message, Exception cause) { super(message, cause); }
}
