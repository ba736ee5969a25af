// Stand-in for the ArcGIS Runtime SDK internal class CoreSyncGeodatabaseJob: a handle to an object of the native core, which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CoreSyncGeodatabaseJob extends CoreJob {}
