// Stand-in for the ArcGIS Runtime SDK class ArcGISRuntimeEnvironment: the wrappers of the native core call
// initialize() before use; the native core is absent here, so there is nothing to load.
package com.esri.arcgisruntime;

public final class ArcGISRuntimeEnvironment {
  private ArcGISRuntimeEnvironment() {}

  public static void initialize() {}

  /** The User-Agent of the runtime's HTTP requests. */
  public static String getUserAgent() { return "ArcGISRuntime-Android (" + System.getProperty("http.agent", "Java") + ")"; }

  /** The licence the runtime runs with: none is set here, so the lowest level (LicenseInfo). */
  public static LicenseInfo getLicense() { return new LicenseInfo(); }
}
