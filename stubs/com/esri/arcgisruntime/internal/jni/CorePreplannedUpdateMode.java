// Stand-in for the ArcGIS Runtime SDK's internal enum CorePreplannedUpdateMode (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CorePreplannedUpdateMode {
  DOWNLOADSCHEDULEDUPDATES, NOUPDATES, SYNCWITHFEATURESERVICES
}
