// Stand-in for the ArcGIS Runtime SDK class WmsLayerInfo (a type the fragments name; no member of it is called).
package com.esri.arcgisruntime.ogc.wms;

public class WmsLayerInfo {}
