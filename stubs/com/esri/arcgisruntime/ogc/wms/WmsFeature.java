// Stand-in for the ArcGIS Runtime SDK class WmsFeature (a type the fragments name; no member of it is called).
package com.esri.arcgisruntime.ogc.wms;

public class WmsFeature {}
