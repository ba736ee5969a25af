// Stand-in for the ArcGIS Runtime SDK internal class CoreElement: a handle to an object of the native core,
// which is absent here. Only what the first commit's fragments call.
package com.esri.arcgisruntime.internal.jni;

public class CoreElement {
  protected long handle;

  public CoreElement() {}

  public CoreElement(long handle) { this.handle = handle; }

  public long getHandle() { return handle; }

  public static CoreElement fromHandle(long handle) { return handle == 0 ? null : new CoreElement(handle); }

  /** a, b, aT and cN are the SDK's shrunk names: create from a value, value type, satellite info, dispose. */
  public static CoreElement a(Object value) { throw new UnsupportedOperationException("native core"); }

  public static CoreElement fromFeatureQueryResult(CoreFeatureQueryResult value) { throw new UnsupportedOperationException("native core"); }

  public static CoreElement fromFeatureCollectionTable(CoreFeatureCollectionTable value) { throw new UnsupportedOperationException("native core"); }

  public static CoreElement fromGeoprocessingFeatureSet(CoreGeoprocessingFeatureSet value) { throw new UnsupportedOperationException("native core"); }

  public static CoreElement fromRelatedFeatureQueryResult(CoreRelatedFeatureQueryResult value) { throw new UnsupportedOperationException("native core"); }

  public CoreValueType getType() { throw new UnsupportedOperationException("native core"); }

  public CoreValueType b() { return getType(); }

  public CoreNMEASatelliteInfo aT() { throw new UnsupportedOperationException("native core"); }

  public CoreArray getArray() { throw new UnsupportedOperationException("native core"); }

  public CoreFeature getFeature() { throw new UnsupportedOperationException("native core"); }

  public CoreSymbol getSymbol() { throw new UnsupportedOperationException("native core"); }

  public CoreRouteParameters getRouteParameters() { throw new UnsupportedOperationException("native core"); }

  public CoreRouteResult getRouteResult() { throw new UnsupportedOperationException("native core"); }

  public CoreServiceAreaParameters getServiceAreaParameters() { throw new UnsupportedOperationException("native core"); }

  public CoreServiceAreaResult getServiceAreaResult() { throw new UnsupportedOperationException("native core"); }

  public CoreServiceVersionInfo getServiceVersionInfo() { throw new UnsupportedOperationException("native core"); }

  public CoreStatisticRecord getStatisticRecord() { throw new UnsupportedOperationException("native core"); }

  public void dispose() { handle = 0; }

  public void cN() { dispose(); }

  public void release() { dispose(); }
}
