// Stand-in for the ArcGIS Runtime SDK class OwnershipBasedAccessControlInfo.
package com.esri.arcgisruntime.arcgisservices;

public class OwnershipBasedAccessControlInfo {
  private final boolean allowOthersToUpdate;

  public OwnershipBasedAccessControlInfo(boolean allowOthersToUpdate) { this.allowOthersToUpdate = allowOthersToUpdate; }

  public boolean isAllowOthersToUpdate() { return allowOthersToUpdate; }
}
