// Stand-in for the ArcGIS Runtime SDK class Graphic: a geometry with attributes and an optional symbol,
// shown in a graphics overlay; it can be hidden and selected.
package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.mapping.GeoElement;
import com.esri.arcgisruntime.symbology.Symbol;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps a graphic's geometry, symbol, flags and attributes as plain fields; constructors copy the
 * given attribute map, and getAttributes returns the graphic's own live map.
 */
public final class Graphic implements GeoElement {
  private final Map<String, Object> mAttributes = new HashMap<>();
  private Geometry mGeometry;
  private Symbol mSymbol;
  private boolean mVisible = true, mSelected;

  public Graphic() {}

  public Graphic(Geometry geometry) { mGeometry = geometry; }

  public Graphic(Geometry geometry, Symbol symbol) {
    mGeometry = geometry;
    mSymbol = symbol;
  }

  public Graphic(Geometry geometry, Map<String, Object> attributes) { this(geometry, attributes, null); }

  public Graphic(Geometry geometry, Map<String, Object> attributes, Symbol symbol) {
    mGeometry = geometry;
    if (attributes != null) mAttributes.putAll(attributes);
    mSymbol = symbol;
  }

  @Override public Geometry getGeometry() { return mGeometry; }

  @Override public void setGeometry(Geometry geometry) { mGeometry = geometry; }

  @Override public Map<String, Object> getAttributes() { return mAttributes; }

  public Symbol getSymbol() { return mSymbol; }

  public void setSymbol(Symbol symbol) { mSymbol = symbol; }

  public boolean isVisible() { return mVisible; }

  public void setVisible(boolean visible) { mVisible = visible; }

  public boolean isSelected() { return mSelected; }

  public void setSelected(boolean selected) { mSelected = selected; }
}
