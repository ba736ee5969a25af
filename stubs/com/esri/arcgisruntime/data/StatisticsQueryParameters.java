// Stand-in for the ArcGIS Runtime SDK class StatisticsQueryParameters (a type the fragments name; no member of it is called).
package com.esri.arcgisruntime.data;

public class StatisticsQueryParameters {}
