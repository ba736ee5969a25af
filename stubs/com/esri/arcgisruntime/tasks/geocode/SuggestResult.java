// Stand-in for the ArcGIS Runtime SDK class SuggestResult (a type the fragments name; no member of it is called).
package com.esri.arcgisruntime.tasks.geocode;

public class SuggestResult {}
