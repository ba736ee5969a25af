/*
 * Selects junctions, edges, or both as the scope of traversal.
 */
package com.esri.arcgisruntime.utilitynetworks;

public enum UtilityTraversabilityScope
{
  JUNCTIONS_AND_EDGES, JUNCTIONS, EDGES;
}
