// Stand-in for the ArcGIS Runtime SDK class ExtensionLicense (a type the fragments name; no member of it is called).
package com.esri.arcgisruntime;

public class ExtensionLicense {}
