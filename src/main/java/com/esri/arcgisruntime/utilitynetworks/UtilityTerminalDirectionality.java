package com.esri.arcgisruntime.utilitynetworks;

/**
 * Represents the directionality of a terminal of a terminal configuration.
 */
public enum UtilityTerminalDirectionality {

  /**
   * Represents the case when the terminal is unidirectional.
   */
  UNIDIRECTIONAL,

  /**
   * Represents the case when the terminal is bidirectional.
   */
  BIDIRECTIONAL
}
