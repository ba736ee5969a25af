// Stand-in for the ArcGIS Runtime SDK enum LayerViewStatus.
package com.esri.arcgisruntime.mapping.view;

public enum LayerViewStatus { ACTIVE, ERROR, LOADING, NOT_VISIBLE, OUT_OF_SCALE, WARNING }
