// Stand-in for the ArcGIS Runtime SDK enum DirectionMessageType (constants named by the fragments).
package com.esri.arcgisruntime.tasks.networkanalysis;

public enum DirectionMessageType {
  ALTERNATIVE_NAME, BRANCH, CROSS_STREET, CUMULATIVE_LENGTH, ESTIMATED_ARRIVAL_TIME, EXIT, LENGTH, SERVICE_TIME,
  STREET_NAME, SUMMARY, TIME, TIME_WINDOW, TOWARD, VIOLATION_TIME, WAIT_TIME
}
