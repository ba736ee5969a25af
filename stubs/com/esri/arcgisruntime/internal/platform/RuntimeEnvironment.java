// Stand-in for the ArcGIS Runtime SDK internal class RuntimeEnvironment (platform): whether the caller is on the
// Android main thread; the same test as internal.concurrent.RuntimeEnvironment.
package com.esri.arcgisruntime.internal.platform;

public final class RuntimeEnvironment {
  private RuntimeEnvironment() {}

  public static boolean isOnMainThread() { return com.esri.arcgisruntime.internal.concurrent.RuntimeEnvironment.isMainThread(); }
}
