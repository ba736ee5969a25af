// Stand-in for the ArcGIS Runtime SDK's internal enum CoreENCColorScheme (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreENCColorScheme {
  DAY, DUSK, NIGHT
}
