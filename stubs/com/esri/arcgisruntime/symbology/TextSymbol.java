// Stand-in for the ArcGIS Runtime SDK class TextSymbol: a text label (kept as a type; nothing is drawn).
package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.jni.CoreTextSymbol;

public class TextSymbol extends Symbol {
  public enum FontDecoration { LINE_THROUGH, NONE, UNDERLINE }

  public enum FontStyle { ITALIC, NORMAL, OBLIQUE }

  public enum FontWeight { BOLD, NORMAL }

  public enum HorizontalAlignment { CENTER, LEFT, RIGHT }

  public enum VerticalAlignment { BOTTOM, MIDDLE, TOP }

  private TextSymbol(CoreTextSymbol internal) { super(internal); }

  public static TextSymbol createFromInternal(CoreTextSymbol internal) {
    return internal == null ? null : new TextSymbol(internal);
  }
}
