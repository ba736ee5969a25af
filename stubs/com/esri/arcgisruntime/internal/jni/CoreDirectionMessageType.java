// Stand-in for the ArcGIS Runtime SDK's internal enum CoreDirectionMessageType (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreDirectionMessageType {
  ALTERNATIVENAME, BRANCH, CROSSSTREET, CUMULATIVELENGTH, ESTIMATEDARRIVALTIME, EXIT, LENGTH, SERVICETIME,
  STREETNAME, SUMMARY, TIME, TIMEWINDOW, TOWARD, VIOLATIONTIME, WAITTIME
}
