// Stand-in for the ArcGIS Runtime SDK internal class CoreArcGISRuntimeEnvironment: paths handed to the native
// core (a = installation directory, e = resources directory; the SDK's shrunk names), kept here.
package com.esri.arcgisruntime.internal.jni;

public final class CoreArcGISRuntimeEnvironment {
  private static String sInstallDirectory, sResourcesDirectory, sTempDirectory;

  private CoreArcGISRuntimeEnvironment() {}

  public static void a(String installDirectory) { sInstallDirectory = installDirectory; }

  public static void e(String resourcesDirectory) { sResourcesDirectory = resourcesDirectory; }

  public static void setTempDirectory(String tempDirectory) { sTempDirectory = tempDirectory; }
}
