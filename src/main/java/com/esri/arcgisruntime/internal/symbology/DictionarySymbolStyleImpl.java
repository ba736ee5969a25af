/*
 * Wraps a native dictionary symbol style and exposes its name, id, field-name lists, configuration
 * properties and settings, and asynchronous symbol generation. It can be built from a dictionary
 * name plus a style path, from a dictionary name alone through the native factory, or from an
 * existing native object. Every one of these routes ends in the constructor that takes the native
 * object. The collection getters wrap the native data on first call and cache the wrapper in a
 * public field. generateSymbolAsync converts the attribute map, starts a native task and turns its
 * result into a public symbol.
 */
package com.esri.arcgisruntime.internal.symbology;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.concurrent.CoreTaskFuture;
import com.esri.arcgisruntime.internal.jni.CoreDictionarySymbolStyle;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreSymbol;
import com.esri.arcgisruntime.internal.jni.CoreSymbolStyle;
import com.esri.arcgisruntime.internal.jni.CoreTask;
import com.esri.arcgisruntime.internal.convert3.CoreArrayList;
import com.esri.arcgisruntime.internal.convert3.CoreDictionaryMap2;
import com.esri.arcgisruntime.internal.convert3.ElementConverter;
import com.esri.arcgisruntime.internal.convert3.EnumConverter;
import com.esri.arcgisruntime.internal.convert3.Preconditions;
import com.esri.arcgisruntime.symbology.DictionarySymbolStyleConfiguration;
import com.esri.arcgisruntime.symbology.Symbol;
import com.esri.arcgisruntime.symbology.SymbolStyle;

import java.util.List;
import java.util.Map;

public final class DictionarySymbolStyleImpl extends SymbolStyle {

  /**
   * The native style that every getter reads from; the native-object constructor sets it and also
   * passes it to the base class.
   */
  public CoreDictionarySymbolStyle mCoreDictionarySymbolStyle;

  /**
   * These caches stay null until the matching getter first runs.
   */
  public Map<String, String> mConfigurationProperties;
  public List<DictionarySymbolStyleConfiguration> mConfigurationSettings;
  public List<String> mSymbologyFieldNames;
  public List<String> mTextFieldNames;

  public DictionarySymbolStyleImpl(String dictName, String dictStylePath) {
    this(new CoreDictionarySymbolStyle(dictName, dictStylePath));
  }

  public static DictionarySymbolStyleImpl fromDictionaryName(String dictName) {
    return new DictionarySymbolStyleImpl(CoreDictionarySymbolStyle.createFromDictionaryName(dictName));
  }

  public Map<String, String> getConfigurationProperties() {
    // The wrapper is built on the first call and cached, so later calls return the same object.
    if (mConfigurationProperties == null) {
      mConfigurationProperties = new CoreDictionaryMap2<>(mCoreDictionarySymbolStyle.getConfigurationProperties());
    }
    return mConfigurationProperties;
  }

  public List<String> getTextFieldNames() {
    if (mTextFieldNames == null) {
      mTextFieldNames = CoreArrayList.wrap(mCoreDictionarySymbolStyle.getTextFieldNames());
    }
    return mTextFieldNames;
  }

  public List<String> getSymbologyFieldNames() {
    if (mSymbologyFieldNames == null) {
      mSymbologyFieldNames = CoreArrayList.wrap(mCoreDictionarySymbolStyle.getSymbologyFieldNames());
    }
    return mSymbologyFieldNames;
  }

  public String getStyleName() {
    return mCoreDictionarySymbolStyle.getStyleName();
  }

  public List<DictionarySymbolStyleConfiguration> getConfigurationSettings() {
    // Unlike the other cached getters, this one also rebuilds a cached list that is empty, so it
    // reads the native settings again on each call until they return entries.
    if (mConfigurationSettings == null || mConfigurationSettings.isEmpty()) {
      mConfigurationSettings = CoreArrayList.wrap(mCoreDictionarySymbolStyle.getConfigurationSettings());
    }
    return mConfigurationSettings;
  }

  public CoreDictionarySymbolStyle getCoreDictionarySymbolStyle() {
    return mCoreDictionarySymbolStyle;
  }

  @Override
  public CoreSymbolStyle getInternal() {
    return getCoreDictionarySymbolStyle();
  }

  /**
   * Every other constructor and factory arrives here, and the base class receives the same native
   * object this class keeps.
   */
  public DictionarySymbolStyleImpl(CoreDictionarySymbolStyle coreDictionarySymbolStyle) {
    super(coreDictionarySymbolStyle);
    mCoreDictionarySymbolStyle = coreDictionarySymbolStyle;
  }

  public String getStyleId() {
    return mCoreDictionarySymbolStyle.getStyleId();
  }

  public ListenableFuture<Symbol> generateSymbolAsync(Map<String, Object> attributes) {

    // A null map fails here, before any native task is created.
    Preconditions.checkNotNull(attributes, "attributes");

    CoreTask coreTask = mCoreDictionarySymbolStyle.generateSymbolAsync(ElementConverter.toCoreMap(attributes, String.class, Object.class));

    return new CoreTaskFuture<Symbol>(coreTask) {
      @Override
      public Symbol convert(CoreElement result) {
        // Runs when the native task completes: it unwraps the native symbol from the result
        // element and converts it to the matching public symbol type.
        CoreSymbol coreSymbol = result.getSymbol();
        return EnumConverter.toSymbol(coreSymbol);
      }
    };
  }

  /**
   * Returns null for null input instead of building a wrapper around nothing.
   */
  public static DictionarySymbolStyleImpl fromCore(CoreDictionarySymbolStyle coreDictionaryStyle) {
    if (coreDictionaryStyle != null) {
      return new DictionarySymbolStyleImpl(coreDictionaryStyle);
    }
    return null;
  }
}
