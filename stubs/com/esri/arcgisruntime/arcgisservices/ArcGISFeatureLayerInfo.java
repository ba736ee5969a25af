// Stand-in for the ArcGIS Runtime SDK class ArcGISFeatureLayerInfo: what a feature table's service layer
// (or geodatabase table) says of itself. Filled by the data stand-in from its schema.
package com.esri.arcgisruntime.arcgisservices;

import java.util.Collections;
import java.util.List;

public class ArcGISFeatureLayerInfo {
  public enum ServiceType { ANNOTATION_LAYER, GROUP_LAYER, LAYER, TABLE, UNKNOWN }

  public static class Capabilities {
    private final boolean supportsEditing;

    public Capabilities(boolean supportsEditing) { this.supportsEditing = supportsEditing; }

    public boolean isSupportsEditing() { return supportsEditing; }
  }

  private final long serviceLayerId;
  private final String serviceLayerName, displayFieldName, subtypeField;
  private final boolean defaultVisibility;
  private final Capabilities capabilities;
  private final List<RelationshipInfo> relationshipInfos;
  private final EditFieldsInfo editFieldsInfo;
  private final OwnershipBasedAccessControlInfo ownershipBasedAccessControl;

  /**
   * Unlike the SDK, where the runtime builds this info from the service or geodatabase, this stub
   * derives nothing and takes every value from its caller as given.
   */
  public ArcGISFeatureLayerInfo(long serviceLayerId, String serviceLayerName, String displayFieldName,
      String subtypeField, boolean defaultVisibility, boolean supportsEditing, List<RelationshipInfo> relationshipInfos,
      EditFieldsInfo editFieldsInfo, OwnershipBasedAccessControlInfo ownershipBasedAccessControl) {
    this.serviceLayerId = serviceLayerId;
    this.serviceLayerName = serviceLayerName;
    this.displayFieldName = displayFieldName;
    this.subtypeField = subtypeField;
    this.defaultVisibility = defaultVisibility;
    this.capabilities = new Capabilities(supportsEditing);
    this.relationshipInfos = Collections.unmodifiableList(relationshipInfos);
    this.editFieldsInfo = editFieldsInfo;
    this.ownershipBasedAccessControl = ownershipBasedAccessControl;
  }

  public long getServiceLayerId() { return serviceLayerId; }

  public String getServiceLayerName() { return serviceLayerName; }

  public String getDisplayFieldName() { return displayFieldName; }

  /** The type-id (subtype) field, or null. */
  public String getSubtypeField() { return subtypeField; }

  public boolean hasDefaultVisibility() { return defaultVisibility; }

  public Capabilities getCapabilities() { return capabilities; }

  public List<RelationshipInfo> getRelationshipInfos() { return relationshipInfos; }

  public EditFieldsInfo getEditFieldsInfo() { return editFieldsInfo; }

  public OwnershipBasedAccessControlInfo getOwnershipBasedAccessControl() { return ownershipBasedAccessControl; }
}
