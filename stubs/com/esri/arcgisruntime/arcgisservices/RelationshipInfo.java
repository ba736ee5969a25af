// Stand-in for the ArcGIS Runtime SDK class RelationshipInfo: one side of a relationship between two
// tables of a service or geodatabase (the keyField is this side's key).
package com.esri.arcgisruntime.arcgisservices;

public class RelationshipInfo {
  private final long id;
  private final String name;
  private final long relatedTableId;
  private final RelationshipRole role;
  private final String keyField;
  private final RelationshipCardinality cardinality;
  private final boolean composite;

  public RelationshipInfo(long id, String name, long relatedTableId, RelationshipRole role, String keyField,
      RelationshipCardinality cardinality, boolean composite) {
    this.id = id;
    this.name = name;
    this.relatedTableId = relatedTableId;
    this.role = role;
    this.keyField = keyField;
    this.cardinality = cardinality;
    this.composite = composite;
  }

  public long getId() { return id; }

  public String getName() { return name; }

  public long getRelatedTableId() { return relatedTableId; }

  public RelationshipRole getRole() { return role; }

  public String getKeyField() { return keyField; }

  public RelationshipCardinality getCardinality() { return cardinality; }

  public boolean isComposite() { return composite; }
}
