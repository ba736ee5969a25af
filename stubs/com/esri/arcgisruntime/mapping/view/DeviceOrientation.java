// Stand-in for the ArcGIS Runtime SDK enum DeviceOrientation.
package com.esri.arcgisruntime.mapping.view;

public enum DeviceOrientation { LANDSCAPE_LEFT, LANDSCAPE_RIGHT, PORTRAIT, REVERSE_PORTRAIT }
