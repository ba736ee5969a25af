// Stand-in for the ArcGIS Runtime SDK class LabelingInfo (a type the fragments name; no member of it is called).
package com.esri.arcgisruntime.arcgisservices;

public class LabelingInfo {}
