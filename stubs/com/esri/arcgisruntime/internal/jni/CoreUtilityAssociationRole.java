// Stand-in for the ArcGIS Runtime SDK's internal enum CoreUtilityAssociationRole (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreUtilityAssociationRole {
  CONTAINER, NONE, STRUCTURE
}
