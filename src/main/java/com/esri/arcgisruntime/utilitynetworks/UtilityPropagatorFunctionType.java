package com.esri.arcgisruntime.utilitynetworks;

/**
 * Specifies the function that a propagator will apply.
 */
public enum UtilityPropagatorFunctionType {

  /**
   * Performs a binary AND operation.
   */
  BITWISE_AND,

  /**
   * Calculates the maximum value.
   */
  MAX,

  /**
   * Calculates the minimum value.
   */
  MIN
}
