// Stand-in for the ArcGIS Runtime SDK internal enum ErrorCode: a value list of the native core;
// the native side takes getValue().
package com.esri.arcgisruntime.internal.jni;

public enum ErrorCode {
  COMMONUSERCANCELED, COMMONUSERDEFINEDFAILURE, LICENSINGUNLICENSEDFEATURE;

  public int getValue() { return ordinal(); }

  public static ErrorCode fromValue(int value) { return values()[value]; }
}
