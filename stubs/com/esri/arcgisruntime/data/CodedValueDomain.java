// Stand-in for the ArcGIS Runtime SDK class CodedValueDomain.
package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.internal.jni.CoreCodedValueDomain;
import java.util.Collections;
import java.util.List;

public final class CodedValueDomain extends Domain {
  private final List<CodedValue> codedValues;

  CodedValueDomain(String name, List<CodedValue> codedValues) {
    super(name);
    this.codedValues = Collections.unmodifiableList(codedValues);
  }

  public List<CodedValue> getCodedValues() { return codedValues; }

  /** This stand-in is not backed by an object of the native core, so none can be wrapped. */
  public static CodedValueDomain createFromInternal(CoreCodedValueDomain internal) {
    if (internal == null) return null;
    throw new UnsupportedOperationException("native core");
  }
}
