// Stand-in for the ArcGIS Runtime SDK class AttributeParameterValue (a type the fragments name; no member of it is called).
package com.esri.arcgisruntime.tasks.networkanalysis;

public class AttributeParameterValue {}
