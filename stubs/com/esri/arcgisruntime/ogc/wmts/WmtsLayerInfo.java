// Stand-in for the ArcGIS Runtime SDK class WmtsLayerInfo (a type the fragments name; no member of it is called).
package com.esri.arcgisruntime.ogc.wmts;

public class WmtsLayerInfo {}
