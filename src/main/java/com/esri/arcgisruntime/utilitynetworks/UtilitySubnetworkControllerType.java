package com.esri.arcgisruntime.utilitynetworks;

/**
 * Represents different types of terminals that can be subnetwork controllers.
 */
public enum UtilitySubnetworkControllerType {

  /**
   * Represents a case when the terminal is not a subnetwork controller.
   */
  NONE,

  /**
   * Represents a case when the terminal is a subnetwork controller, and it
   * is a source.
   */
  SOURCE,

  /**
   * Represents a case when the terminal is a subnetwork controller, and it
   * is a sink.
   */
  SINK
}
