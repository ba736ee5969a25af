// Stand-in for the ArcGIS Runtime SDK internal class CoreLicenseInfo: a handle to an object of the native core,
// which is absent here. Only what the first commit's fragments call.
package com.esri.arcgisruntime.internal.jni;

public class CoreLicenseInfo {
  protected long handle;

  public CoreLicenseInfo() {}

  public CoreLicenseInfo(long handle) { this.handle = handle; }

  public long getHandle() { return handle; }

  public static CoreLicenseInfo fromHandle(long handle) { return handle == 0 ? null : new CoreLicenseInfo(handle); }
}
