// Stand-in for the ArcGIS Runtime SDK enum OgcAxisOrder (constants named by the fragments).
package com.esri.arcgisruntime.ogc.wfs;

public enum OgcAxisOrder {
  AUTO, NO_SWAP, SWAP
}
