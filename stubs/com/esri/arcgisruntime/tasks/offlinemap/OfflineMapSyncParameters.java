// Stand-in for the ArcGIS Runtime SDK class OfflineMapSyncParameters (a type the fragments name; no member of it is called).
package com.esri.arcgisruntime.tasks.offlinemap;

public class OfflineMapSyncParameters {}
