// Stand-in for the ArcGIS Runtime SDK class GeocodeResult (a type the fragments name; no member of it is called).
package com.esri.arcgisruntime.tasks.geocode;

public class GeocodeResult {}
