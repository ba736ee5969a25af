// Stand-in for the ArcGIS Runtime SDK interface FeatureSet: a set of features.
package com.esri.arcgisruntime.data;

public interface FeatureSet extends Iterable<Feature> {}
