// Stand-in for the ArcGIS Runtime SDK class InheritedDomain: a feature type keeps the field's own domain.
package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.internal.jni.CoreInheritedDomain;

public final class InheritedDomain extends Domain {
  InheritedDomain() { super(null); }

  /** This stand-in is not backed by an object of the native core, so none can be wrapped. */
  public static InheritedDomain createFromInternal(CoreInheritedDomain internal) {
    if (internal == null) return null;
    throw new UnsupportedOperationException("native core");
  }
}
