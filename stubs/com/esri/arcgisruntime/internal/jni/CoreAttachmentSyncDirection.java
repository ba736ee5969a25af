// Stand-in for the ArcGIS Runtime SDK's internal enum CoreAttachmentSyncDirection (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreAttachmentSyncDirection {
  BIDIRECTIONAL, NONE, UPLOAD
}
