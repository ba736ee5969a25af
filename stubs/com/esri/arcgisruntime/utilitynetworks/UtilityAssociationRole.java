// Stand-in for the ArcGIS Runtime SDK enum UtilityAssociationRole (constants named by the fragments).
package com.esri.arcgisruntime.utilitynetworks;

public enum UtilityAssociationRole {
  CONTAINER, NONE, STRUCTURE
}
