// Stand-in for the ArcGIS Runtime SDK class PolylineBarrier (a type the fragments name; no member of it is called).
package com.esri.arcgisruntime.tasks.networkanalysis;

public class PolylineBarrier {}
