// Stand-in for the ArcGIS Runtime SDK class Bookmark (kept as a type).
package com.esri.arcgisruntime.mapping;

public final class Bookmark {
  private Bookmark() {}
}
