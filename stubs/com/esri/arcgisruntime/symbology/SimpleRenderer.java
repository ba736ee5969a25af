// Stand-in for the ArcGIS Runtime SDK class SimpleRenderer: one symbol for everything.
package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.jni.CoreSimpleRenderer;

public class SimpleRenderer extends Renderer {
  private Symbol mSymbol;

  public SimpleRenderer() { this((Symbol) null); }

  public SimpleRenderer(Symbol symbol) {
    super(null);
    mSymbol = symbol;
  }

  /**
   * The symbol stays null in this stub, whereas the SDK reads it from the core object.
   */
  private SimpleRenderer(CoreSimpleRenderer internal) { super(internal); }

  public static SimpleRenderer createFromInternal(CoreSimpleRenderer internal) {
    return internal == null ? null : new SimpleRenderer(internal);
  }

  public Symbol getSymbol() { return mSymbol; }

  public void setSymbol(Symbol symbol) { mSymbol = symbol; }
}
