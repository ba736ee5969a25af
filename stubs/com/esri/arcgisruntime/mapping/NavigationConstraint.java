// Stand-in for the ArcGIS Runtime SDK enum NavigationConstraint.
package com.esri.arcgisruntime.mapping;

public enum NavigationConstraint { NONE, STAY_ABOVE }
