// Stand-in for the ArcGIS Runtime SDK's internal enum CoreEnum (native core; the fragments name no constant,
// they only size a table by values()).
package com.esri.arcgisruntime.internal.jni;

public enum CoreEnum {}
