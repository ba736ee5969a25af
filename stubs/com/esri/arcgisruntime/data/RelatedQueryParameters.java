// Stand-in for the ArcGIS Runtime SDK class RelatedQueryParameters: which relationship to follow.
package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.arcgisservices.RelationshipInfo;

public class RelatedQueryParameters {
  private final RelationshipInfo relationshipInfo;

  public RelatedQueryParameters(RelationshipInfo relationshipInfo) { this.relationshipInfo = relationshipInfo; }

  public RelationshipInfo getRelationshipInfo() { return relationshipInfo; }
}
