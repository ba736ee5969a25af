// Stand-in for the ArcGIS Runtime SDK class RelatedFeatureQueryResult: the features related to one feature
// through one relationship.
package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.internal.jni.CoreRelatedFeatureQueryResult;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class RelatedFeatureQueryResult implements FeatureSet {
  private final List<Feature> features;

  RelatedFeatureQueryResult(List<Feature> features) { this.features = Collections.unmodifiableList(features); }

  @Override public Iterator<Feature> iterator() { return features.iterator(); }

  /** There is no native core here: no core object stands behind the result. */
  public CoreRelatedFeatureQueryResult getInternal() { return null; }
}
