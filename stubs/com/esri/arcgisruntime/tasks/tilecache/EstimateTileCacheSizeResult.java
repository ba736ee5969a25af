// Stand-in for the ArcGIS Runtime SDK class EstimateTileCacheSizeResult (a type the fragments name; no member of it is called).
package com.esri.arcgisruntime.tasks.tilecache;

public class EstimateTileCacheSizeResult {}
