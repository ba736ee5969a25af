// Stand-in for the ArcGIS Runtime SDK class KmlTourController: plays a KML tour; the playing is done by its
// internal.kml.audio.KmlTourBase over the native core, which is absent here. The fragments call none of its members.
package com.esri.arcgisruntime.ogc.kml;

public class KmlTourController {}
