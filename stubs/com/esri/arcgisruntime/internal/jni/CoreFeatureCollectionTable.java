// Stand-in for the ArcGIS Runtime SDK internal class CoreFeatureCollectionTable: a handle to an object of the native core, which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CoreFeatureCollectionTable extends CoreFeatureTable {}
