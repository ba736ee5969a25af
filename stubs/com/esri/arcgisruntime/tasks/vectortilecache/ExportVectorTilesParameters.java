// Stand-in for the ArcGIS Runtime SDK class ExportVectorTilesParameters (a type the fragments name; no member of it is called).
package com.esri.arcgisruntime.tasks.vectortilecache;

public class ExportVectorTilesParameters {}
