// Stand-in for the ArcGIS Runtime SDK class Feature: attributes and a geometry, in a feature table.
package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.internal.jni.CoreFeature;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.mapping.GeoElement;
import java.util.Map;

public class Feature implements GeoElement {
  final FeatureTable table;
  final Map<String, Object> attributes;
  Geometry geometry;
  /** The row id (object id) in the table; -1 until the feature is added. */
  long id;

  Feature(FeatureTable table, Map<String, Object> attributes, Geometry geometry, long id) {
    this.table = table;
    this.attributes = attributes;
    this.geometry = geometry;
    this.id = id;
  }

  /** The attributes, changeable; changes are stored by the table's updateFeatureAsync. */
  @Override public Map<String, Object> getAttributes() { return attributes; }

  @Override public Geometry getGeometry() { return geometry; }

  @Override public void setGeometry(Geometry geometry) { this.geometry = geometry; }

  public FeatureTable getFeatureTable() { return table; }

  /** This stand-in is not backed by an object of the native core, so none can be wrapped. */
  public static Feature createFromInternal(CoreFeature internal) {
    if (internal == null) return null;
    throw new UnsupportedOperationException("native core");
  }
}
