// Stand-in for the ArcGIS Runtime SDK class UniqueValueRenderer: a symbol per combination of values of
// the named fields, and a default symbol for the rest.
package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.jni.CoreUniqueValueRenderer;
import java.util.ArrayList;
import java.util.List;

public class UniqueValueRenderer extends Renderer {
  public static class UniqueValue {
    private String mDescription, mLabel;
    private Symbol mSymbol;
    private final List<Object> mValues = new ArrayList<>();

    public UniqueValue(String description, String label, Symbol symbol, List<Object> values) {
      mDescription = description;
      mLabel = label;
      mSymbol = symbol;
      if (values != null) mValues.addAll(values);
    }

    public String getDescription() { return mDescription; }

    public String getLabel() { return mLabel; }

    public Symbol getSymbol() { return mSymbol; }
  }

  private final List<String> mFieldNames = new ArrayList<>();
  private final List<UniqueValue> mUniqueValues = new ArrayList<>();
  private String mDefaultLabel;
  private Symbol mDefaultSymbol;

  public UniqueValueRenderer() { this(null, null, null, null); }

  public UniqueValueRenderer(List<String> fieldNames, List<UniqueValue> uniqueValues, String defaultLabel,
      Symbol defaultSymbol) {
    super(null);
    if (fieldNames != null) mFieldNames.addAll(fieldNames);
    if (uniqueValues != null) mUniqueValues.addAll(uniqueValues);
    mDefaultLabel = defaultLabel;
    mDefaultSymbol = defaultSymbol;
  }

  /**
   * A renderer wrapped from a core object has no field names, unique values, default label or
   * default symbol in this stub, whereas the SDK reads them from the core object.
   */
  private UniqueValueRenderer(CoreUniqueValueRenderer internal) { super(internal); }

  public static UniqueValueRenderer createFromInternal(CoreUniqueValueRenderer internal) {
    return internal == null ? null : new UniqueValueRenderer(internal);
  }

  public List<String> getFieldNames() { return mFieldNames; }

  public List<UniqueValue> getUniqueValues() { return mUniqueValues; }

  public Symbol getDefaultSymbol() { return mDefaultSymbol; }
}
