// Stand-in for the ArcGIS Runtime SDK class SketchStyle: the symbols of a sketch: vertices (plain,
// selected, mid, feedback), lines and fills. The multilayer variants are unset (null).
package com.esri.arcgisruntime.mapping.view;

import android.graphics.Color;
import com.esri.arcgisruntime.symbology.SimpleFillSymbol;
import com.esri.arcgisruntime.symbology.SimpleLineSymbol;
import com.esri.arcgisruntime.symbology.SimpleMarkerSymbol;
import com.esri.arcgisruntime.symbology.Symbol;

/**
 * Unlike the SDK class, which has a setter for each of these symbols, this stub has only getters,
 * so every symbol stays as built when the style is made.
 */
public class SketchStyle {
  private static final int SKETCH = Color.rgb(0, 122, 194), SELECTED = Color.RED;

  private final Symbol mVertex = new SimpleMarkerSymbol(SimpleMarkerSymbol.Style.SQUARE, SKETCH, 10);
  private final Symbol mSelectedVertex = new SimpleMarkerSymbol(SimpleMarkerSymbol.Style.SQUARE, SELECTED, 12);
  private final Symbol mMidVertex = new SimpleMarkerSymbol(SimpleMarkerSymbol.Style.CIRCLE, Color.WHITE, 8);
  private final Symbol mSelectedMidVertex = new SimpleMarkerSymbol(SimpleMarkerSymbol.Style.CIRCLE, SELECTED, 8);
  private final Symbol mFeedbackVertex = new SimpleMarkerSymbol(SimpleMarkerSymbol.Style.SQUARE, Color.GRAY, 10);
  private final Symbol mLine = new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, SKETCH, 2);
  private final Symbol mFeedbackLine = new SimpleLineSymbol(SimpleLineSymbol.Style.DASH, Color.GRAY, 2);
  private final Symbol mFill = new SimpleFillSymbol(SimpleFillSymbol.Style.SOLID, Color.argb(64, 0, 122, 194), null);
  private final Symbol mFeedbackFill = new SimpleFillSymbol(SimpleFillSymbol.Style.SOLID, Color.argb(64, 128, 128, 128), null);

  public SketchStyle() {}

  public Symbol getVertexSymbol() { return mVertex; }

  public Symbol getSelectedVertexSymbol() { return mSelectedVertex; }

  public Symbol getMidVertexSymbol() { return mMidVertex; }

  public Symbol getSelectedMidVertexSymbol() { return mSelectedMidVertex; }

  public Symbol getFeedbackVertexSymbol() { return mFeedbackVertex; }

  public Symbol getLineSymbol() { return mLine; }

  public Symbol getFeedbackLineSymbol() { return mFeedbackLine; }

  public Symbol getFillSymbol() { return mFill; }

  public Symbol getFeedbackFillSymbol() { return mFeedbackFill; }

  public Symbol getMultilayerVertexSymbol() { return null; }

  public Symbol getMultilayerSelectedVertexSymbol() { return null; }

  public Symbol getMultilayerMidVertexSymbol() { return null; }

  public Symbol getMultilayerSelectedMidVertexSymbol() { return null; }

  public Symbol getMultilayerFeedbackVertexSymbol() { return null; }

  public Symbol getMultilayerLineSymbol() { return null; }

  public Symbol getMultilayerFeedbackLineSymbol() { return null; }

  public Symbol getMultilayerFillSymbol() { return null; }

  public Symbol getMultilayerFeedbackFillSymbol() { return null; }
}
