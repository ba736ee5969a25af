// Stand-in for the ArcGIS Runtime SDK's internal enum CoreKmlListItemType (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreKmlListItemType {
  CHECK, CHECKHIDECHILDREN, RADIOFOLDER, UNKNOWN
}
