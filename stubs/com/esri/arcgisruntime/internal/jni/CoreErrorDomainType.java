// Stand-in for the ArcGIS Runtime SDK's internal enum CoreErrorDomainType (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreErrorDomainType {
  ARCGISRUNTIME, ARCGISSERVER, UNKNOWN
}
