// Stand-in for the ArcGIS Runtime SDK class LocationLineOfSight (a type the fragments name; no member of it is called).
package com.esri.arcgisruntime.geoanalysis;

public class LocationLineOfSight extends LineOfSight {}
