// Stand-in for the ArcGIS Runtime SDK class ArcGISFeatureTable: a feature table of an ArcGIS service or
// geodatabase, with layer info, feature types, attachments and relationships.
package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.arcgisservices.ArcGISFeatureLayerInfo;
import com.esri.arcgisruntime.arcgisservices.RelationshipInfo;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.concurrent.SettableListenableFuture;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.internal.jni.CoreArcGISFeatureTable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public abstract class ArcGISFeatureTable extends FeatureTable {
  // Filled by GeodatabaseSchema.read.
  String typeIdField;
  boolean hasAttachments;
  ArcGISFeatureLayerInfo layerInfo;
  final List<FeatureType> featureTypes = new ArrayList<>();
  /** Templates of the table itself (not of a feature type). */
  final List<FeatureTemplate> featureTemplates = new ArrayList<>();

  @Override public CoreArcGISFeatureTable getInternal() { return (CoreArcGISFeatureTable) super.getInternal(); }

  @Override Feature newFeature(Map<String, Object> attributes, Geometry geometry, long id) {
    return new ArcGISFeature(this, attributes, geometry, id);
  }

  public ArcGISFeatureLayerInfo getLayerInfo() { return layerInfo; }

  @Override public String getDisplayName() { return layerInfo == null ? getTableName() : layerInfo.getServiceLayerName(); }

  public long getServiceLayerId() { return layerInfo == null ? -1 : layerInfo.getServiceLayerId(); }

  public String getObjectIdField() { return objectIdField; }

  public String getGlobalIdField() { return globalIdField; }

  /** The type-id (subtype) field, or null. */
  public String getSubtypeField() { return typeIdField; }

  public List<FeatureType> getFeatureTypes() { return Collections.unmodifiableList(featureTypes); }

  public List<FeatureTemplate> getFeatureTemplates() { return Collections.unmodifiableList(featureTemplates); }

  public boolean hasAttachments() { return hasAttachments; }

  public List<Field> getEditableAttributeFields() {
    List<Field> out = new ArrayList<>();
    for (Field f : fields) {
      Field.Type t = f.getFieldType();
      if (f.isEditable() && t != Field.Type.OID && t != Field.Type.GLOBALID && t != Field.Type.GEOMETRY) out.add(f);
    }
    return out;
  }

  /** The table with the given service layer id that this table's relationships lead to, or null. */
  abstract ArcGISFeatureTable relatedTable(long serviceLayerId);

  public ListenableFuture<List<RelatedFeatureQueryResult>> queryRelatedFeaturesAsync(ArcGISFeature feature) {
    return queryRelatedFeaturesAsync(feature, null);
  }

  /**
   * Follows each relationship of this table (or the one of the parameters): the feature's value of this
   * side's key field selects the rows of the related table whose key field (of the other side of the same
   * relationship id) holds it.
   */
  public ListenableFuture<List<RelatedFeatureQueryResult>> queryRelatedFeaturesAsync(ArcGISFeature feature,
      RelatedQueryParameters parameters) {
    return SettableListenableFuture.run(() -> {
      ensureLoaded();
      List<RelatedFeatureQueryResult> out = new ArrayList<>();
      RelationshipInfo only = parameters == null ? null : parameters.getRelationshipInfo();
      for (RelationshipInfo r : layerInfo.getRelationshipInfos()) {
        if (only != null && only.getId() != r.getId()) continue;
        ArcGISFeatureTable other = relatedTable(r.getRelatedTableId());
        if (other == null) continue;
        other.ensureLoaded();
        RelationshipInfo back = null;
        for (RelationshipInfo o : other.layerInfo.getRelationshipInfos()) if (o.getId() == r.getId()) back = o;
        Field key = getField(r.getKeyField());
        if (back == null || key == null) continue;
        Object value = null;
        for (Map.Entry<String, Object> e : feature.getAttributes().entrySet()) {
          if (e.getKey().equalsIgnoreCase(key.getName())) value = e.getValue();
        }
        List<Feature> related = value == null ? new ArrayList<>()
            : other.select(GeodatabaseSchema.q(back.getKeyField()) + " = ?",
                new String[] {String.valueOf(GeodatabaseSchema.toSql(value, key.getFieldType()))}, null, true);
        out.add(new RelatedFeatureQueryResult(related));
      }
      return out;
    });
  }
}
