// Stand-in for the ArcGIS Runtime SDK's internal enum CoreReturnLayerAttachmentOption (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreReturnLayerAttachmentOption {
  ALLLAYERS, EDITABLELAYERS, NONE, READONLYLAYERS
}
