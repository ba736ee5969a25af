package com.esri.arcgisruntime.utilitynetworks;

/**
 * Specifies whether the tier is radial or mesh.
 */
public enum UtilityTierTopologyType {

  /**
   * The tier is radial.
   */
  RADIAL,

  /**
   * The tier is mesh.
   */
  MESH
}
