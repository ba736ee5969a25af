// Stand-in for the ArcGIS Runtime SDK class FeatureQueryResult: the features a query selected.
package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.internal.jni.CoreFeatureQueryResult;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class FeatureQueryResult implements FeatureSet {
  private final List<Feature> features;

  FeatureQueryResult(List<Feature> features) { this.features = Collections.unmodifiableList(features); }

  @Override public Iterator<Feature> iterator() { return features.iterator(); }

  /** There is no native core here: no core object stands behind the result. */
  public CoreFeatureQueryResult getInternal() { return null; }
}
