// Stand-in for the ArcGIS Runtime SDK class CodedValue: a code and its name in a CodedValueDomain.
package com.esri.arcgisruntime.data;

public final class CodedValue {
  private final Object code;
  private final String name;

  CodedValue(Object code, String name) {
    this.code = code;
    this.name = name;
  }

  public Object getCode() { return code; }

  public String getName() { return name; }
}
