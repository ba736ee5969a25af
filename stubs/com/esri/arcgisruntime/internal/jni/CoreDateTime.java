// Stand-in for the ArcGIS Runtime SDK internal class CoreDateTime: a handle to an object of the native core,
// which is absent here. Only what the first commit's fragments call.
package com.esri.arcgisruntime.internal.jni;

public class CoreDateTime {
  protected long handle;

  public CoreDateTime() {}

  public CoreDateTime(long handle) { this.handle = handle; }

  public long getHandle() { return handle; }

  public static CoreDateTime fromHandle(long handle) { return handle == 0 ? null : new CoreDateTime(handle); }

  private long mMillis;

  public static CoreDateTime fromMillis(long millis) {
    CoreDateTime d = new CoreDateTime();
    d.mMillis = millis;
    return d;
  }

  public static CoreDateTime fromEpochTime(long millis) { return fromMillis(millis); }

  public long toMillis() { return mMillis; }

  /** b and c are the SDK's shrunk names for the epoch time and dispose. */
  public long b() { return mMillis; }

  public void c() { handle = 0; }
}
