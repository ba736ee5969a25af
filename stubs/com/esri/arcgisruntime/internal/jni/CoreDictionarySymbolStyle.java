// Stand-in for the ArcGIS Runtime SDK internal class CoreDictionarySymbolStyle: a handle to an object of the native core,
// which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CoreDictionarySymbolStyle extends CoreSymbolStyle {
  public CoreDictionarySymbolStyle() {}

  public CoreDictionarySymbolStyle(long handle) { super(handle); }

  // The dictionary style file is read by the native core, which is absent here.
  public CoreDictionarySymbolStyle(String dictionaryName, String stylePath) { throw new UnsupportedOperationException("native core"); }

  public static CoreDictionarySymbolStyle createFromDictionaryName(String dictionaryName) { throw new UnsupportedOperationException("native core"); }

  public CoreDictionary getConfigurationProperties() { throw new UnsupportedOperationException("native core"); }

  public CoreArray getTextFieldNames() { throw new UnsupportedOperationException("native core"); }

  public CoreArray getSymbologyFieldNames() { throw new UnsupportedOperationException("native core"); }

  public CoreArray getConfigurationSettings() { throw new UnsupportedOperationException("native core"); }

  public String getStyleName() { throw new UnsupportedOperationException("native core"); }

  public String getStyleId() { throw new UnsupportedOperationException("native core"); }

  public CoreTask generateSymbolAsync(CoreDictionary attributes) { throw new UnsupportedOperationException("native core"); }
}
