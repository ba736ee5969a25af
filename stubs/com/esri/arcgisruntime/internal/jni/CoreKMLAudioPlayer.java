// Stand-in for the ArcGIS Runtime SDK internal class CoreKMLAudioPlayer: the native core's side of a KML tour's
// audio player, which the core calls back; the core is absent here, so nothing calls back.
package com.esri.arcgisruntime.internal.jni;

public class CoreKMLAudioPlayer {
  protected long handle;
  private final String mSource;
  private double mCurrentPosition, mTotalDuration;

  public CoreKMLAudioPlayer(String source) { mSource = source; }

  public long getHandle() { return handle; }

  public String getSource() { return mSource; }

  public void setPlayCallback(PlayCallback callback) {}

  public void setPauseCallback(PauseCallback callback) {}

  public void setDestroyCallback(DestroyCallback callback) {}

  public void setCurrentPositionCallback(CurrentPositionCallback callback) {}

  public void setTotalDurationChangedCallback(TotalDurationChangedCallback callback) {}

  public void setCurrentPosition(double seconds) { mCurrentPosition = seconds; }

  public void setTotalDuration(double seconds) { mTotalDuration = seconds; }
}
