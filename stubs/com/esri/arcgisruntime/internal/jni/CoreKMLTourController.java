// Stand-in for the ArcGIS Runtime SDK internal class CoreKMLTourController: the native core's player of KML tours,
// which is absent here: a tour has no duration and playing does nothing.
package com.esri.arcgisruntime.internal.jni;

public class CoreKMLTourController {
  protected long handle;

  public CoreKMLTourController() {}

  public long getHandle() { return handle; }

  public void setTour(CoreKMLTour tour) {}

  public void addAudioPlayer(CoreKMLAudioPlayer player) {}

  public void setCreateAudioPlayerListener(CreateAudioPlayerListener listener) {}

  public void setCurrentPositionChangedListener(CurrentPositionChangedListener listener) {}

  public void setTotalDurationChangedListener(TotalDurationChangedListener listener) {}

  public double getTotalDuration() { return 0; }

  public double getCurrentPosition() { return 0; }

  public void play() {}

  public void pause() {}

  public void stop() {}
}
