// Stand-in for the ArcGIS Runtime SDK enum ExpirationType.
package com.esri.arcgisruntime.mapping;

public enum ExpirationType { ALLOW_EXPIRED_ACCESS, PREVENT_EXPIRED_ACCESS }
