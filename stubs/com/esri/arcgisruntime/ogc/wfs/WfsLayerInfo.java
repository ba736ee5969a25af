// Stand-in for the ArcGIS Runtime SDK class WfsLayerInfo (a type the fragments name; no member of it is called).
package com.esri.arcgisruntime.ogc.wfs;

public class WfsLayerInfo {}
