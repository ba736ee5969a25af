// Stand-in for the ArcGIS Runtime SDK class UtilityAssetType (a type the fragments name; no member of it is called).
package com.esri.arcgisruntime.utilitynetworks;

public class UtilityAssetType {}
