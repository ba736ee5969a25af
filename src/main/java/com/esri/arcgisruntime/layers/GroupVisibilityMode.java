/*
 * Declares three group visibility mode constants that carry no fields or behavior.
 */
package com.esri.arcgisruntime.layers;

public enum GroupVisibilityMode {
  INDEPENDENT,
  INHERITED,
  EXCLUSIVE;
  
  private GroupVisibilityMode() {}
}
