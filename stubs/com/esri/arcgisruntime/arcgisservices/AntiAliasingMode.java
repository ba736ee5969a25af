// Stand-in for the ArcGIS Runtime SDK enum AntiAliasingMode (constants named by the fragments).
package com.esri.arcgisruntime.arcgisservices;

public enum AntiAliasingMode {
  BEST, FAST, FASTEST, NONE, NORMAL
}
