// Stand-in for the ArcGIS Runtime SDK class IdInfo: the id and name of a service's layer or table.
package com.esri.arcgisruntime.arcgisservices;

import com.esri.arcgisruntime.internal.jni.CoreIdInfo;

public class IdInfo {
  private final long id;
  private final String name;

  public IdInfo(long id, String name) {
    this.id = id;
    this.name = name;
  }

  public long getId() { return id; }

  public String getName() { return name; }

  /** This stand-in is not backed by an object of the native core, so none can be wrapped. */
  public static IdInfo createFromInternal(CoreIdInfo internal) {
    if (internal == null) return null;
    throw new UnsupportedOperationException("native core");
  }
}
