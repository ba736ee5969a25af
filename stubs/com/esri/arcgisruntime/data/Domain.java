// Stand-in for the ArcGIS Runtime SDK class Domain: the valid values of a field.
package com.esri.arcgisruntime.data;

public abstract class Domain {
  private final String name;

  Domain(String name) { this.name = name; }

  public String getName() { return name; }
}
