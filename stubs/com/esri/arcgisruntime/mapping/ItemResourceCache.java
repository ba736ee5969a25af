// Stand-in for the ArcGIS Runtime SDK class ItemResourceCache (kept as a type).
package com.esri.arcgisruntime.mapping;

public final class ItemResourceCache {
  private ItemResourceCache() {}
}
