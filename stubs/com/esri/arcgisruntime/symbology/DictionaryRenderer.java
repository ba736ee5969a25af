// Stand-in for the ArcGIS Runtime SDK class DictionaryRenderer: symbols from a dictionary style (kept as a type).
package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.jni.CoreDictionaryRenderer;

public class DictionaryRenderer extends Renderer {
  private DictionaryRenderer(CoreDictionaryRenderer internal) { super(internal); }

  public static DictionaryRenderer createFromInternal(CoreDictionaryRenderer internal) {
    return internal == null ? null : new DictionaryRenderer(internal);
  }
}
