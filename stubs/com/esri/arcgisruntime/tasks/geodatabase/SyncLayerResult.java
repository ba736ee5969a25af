// Stand-in for the ArcGIS Runtime SDK class SyncLayerResult (a type the fragments name; no member of it is called).
package com.esri.arcgisruntime.tasks.geodatabase;

public class SyncLayerResult {}
