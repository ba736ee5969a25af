package com.esri.arcgisruntime.internal.attribution;

import com.esri.arcgisruntime.mapping.view.SketchStyle;
import com.esri.arcgisruntime.symbology.Symbol;
import com.esri.arcgisruntime.internal.convert3.Preconditions;

/**
 * Gives access to the symbols of a sketch style, falling back to the multilayer symbols when a symbol is not set.
 */
public final class SketchSymbolAdapter {

  /**
   * A reference to the style, not a copy. Every getter reads it on each call, so later changes to
   * the style's symbols show up here.
   */
  public final SketchStyle mSketchStyle;

  //Creates symbol access with a style
  public SketchSymbolAdapter(SketchStyle sketchStyle) {
    Preconditions.checkNotNull(sketchStyle, "sketchStyle");
    mSketchStyle = sketchStyle;
  }

  //gets the vertex symbol for the sketch
  public Symbol getVertexSymbol() {
    // Each symbol falls back on its own. An unset vertex symbol uses the multilayer one even when
    // the other symbols are set.
    Symbol symbol = mSketchStyle.getVertexSymbol();
    return symbol == null ? mSketchStyle.getMultilayerVertexSymbol() : symbol;
  }

  //gets the mid vertex symbol for the sketch
  public Symbol getMidVertexSymbol() {
    Symbol symbol = mSketchStyle.getMidVertexSymbol();
    return symbol == null ? mSketchStyle.getMultilayerMidVertexSymbol() : symbol;
  }

  //gets the selected vertex symbol for the sketch
  public Symbol getSelectedVertexSymbol() {
    Symbol symbol = mSketchStyle.getSelectedVertexSymbol();
    return symbol == null ? mSketchStyle.getMultilayerSelectedVertexSymbol() : symbol;
  }

  //gets the selected mid vertex symbol for the sketch
  public Symbol getSelectedMidVertexSymbol() {
    Symbol symbol = mSketchStyle.getSelectedMidVertexSymbol();
    return symbol == null ? mSketchStyle.getMultilayerSelectedMidVertexSymbol() : symbol;
  }

  //gets the feedback vertex symbol for the sketch
  public Symbol getFeedbackVertexSymbol() {
    Symbol symbol = mSketchStyle.getFeedbackVertexSymbol();
    return symbol == null ? mSketchStyle.getMultilayerFeedbackVertexSymbol() : symbol;
  }

  //gets the line symbol for the sketch
  public Symbol getLineSymbol() {
    Symbol symbol = mSketchStyle.getLineSymbol();
    return symbol == null ? mSketchStyle.getMultilayerLineSymbol() : symbol;
  }

  //gets the feedback line symbol for the sketch
  public Symbol getFeedbackLineSymbol() {
    Symbol symbol = mSketchStyle.getFeedbackLineSymbol();
    return symbol == null ? mSketchStyle.getMultilayerFeedbackLineSymbol() : symbol;
  }

  //gets the polygon symbol for the sketch
  public Symbol getFillSymbol() {
    Symbol symbol = mSketchStyle.getFillSymbol();
    // The same fallback applies to polygon fills. If both symbols are unset, the result is
    // whatever the multilayer getter returns.
    return symbol == null ? mSketchStyle.getMultilayerFillSymbol() : symbol;
  }

  //gets the feedback polygon symbol for the sketch
  public Symbol getFeedbackFillSymbol() {
    Symbol symbol = mSketchStyle.getFeedbackFillSymbol();
    return symbol == null ? mSketchStyle.getMultilayerFeedbackFillSymbol() : symbol;
  }

}
