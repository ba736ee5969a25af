// Stand-in for the ArcGIS Runtime SDK enum DrawStatus.
package com.esri.arcgisruntime.mapping.view;

public enum DrawStatus { COMPLETED, IN_PROGRESS }
