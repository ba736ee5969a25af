package com.esri.arcgisruntime.utilitynetworks;

/**
 * Defines the type of a utility tier.
 */
public enum UtilityTierType {

  /**
   * The tier is hierarchical.
   */
  HIERARCHICAL,

  /**
   * The tier is partitioned.
   */
  PARTITIONED
}
