// Stand-in for the ArcGIS Runtime SDK enum TextAntiAliasingMode (constants named by the fragments).
package com.esri.arcgisruntime.arcgisservices;

public enum TextAntiAliasingMode {
  FORCE, NONE, NORMAL
}
