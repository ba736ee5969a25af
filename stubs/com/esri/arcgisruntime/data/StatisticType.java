// Stand-in for the ArcGIS Runtime SDK enum StatisticType.
package com.esri.arcgisruntime.data;

public enum StatisticType { AVERAGE, COUNT, MAXIMUM, MINIMUM, STANDARD_DEVIATION, SUM, VARIANCE }
