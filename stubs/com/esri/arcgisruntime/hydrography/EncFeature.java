// Stand-in for the ArcGIS Runtime SDK class EncFeature (a type the fragments name; no member of it is called).
package com.esri.arcgisruntime.hydrography;

public class EncFeature {}
