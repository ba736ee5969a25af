// Stand-in for the ArcGIS Runtime SDK internal class LocalizedResources: the localized strings handed to the
// native core's route and service area tasks.
package com.esri.arcgisruntime.internal.convert2;

import com.esri.arcgisruntime.internal.jni.CoreLocalizedResources;

public class LocalizedResources {
  private final CoreLocalizedResources mInternal;

  public LocalizedResources(CoreLocalizedResources internal) { mInternal = internal; }

  public CoreLocalizedResources getInternal() { return mInternal; }
}
