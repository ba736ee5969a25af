// Stand-in for the ArcGIS Runtime SDK's internal enum CoreOgcAxisOrder (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreOgcAxisOrder {
  AUTO, NOSWAP, SWAP
}
