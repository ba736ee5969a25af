// Stand-in for the ArcGIS Runtime SDK internal enum of the kinds of request the native core makes.
package com.esri.arcgisruntime.internal.jni;

public enum CoreRequestType { OTHER, UNKNOWNLAYER, MODELSYMBOL, PICTUREFILLSYMBOL, PICTUREMARKERSYMBOL }
