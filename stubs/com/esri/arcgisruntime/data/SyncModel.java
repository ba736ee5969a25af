// Stand-in for the ArcGIS Runtime SDK enum SyncModel.
package com.esri.arcgisruntime.data;

public enum SyncModel { NONE, PER_GEODATABASE, PER_LAYER }
