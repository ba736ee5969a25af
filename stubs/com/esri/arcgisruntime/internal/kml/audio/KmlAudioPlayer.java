// Stand-in for the ArcGIS Runtime SDK internal interface KmlAudioPlayer: plays the sound of a KML tour.
package com.esri.arcgisruntime.internal.kml.audio;

public interface KmlAudioPlayer {
  String getSource();

  void play();

  void pause();

  void release();

  /** Seconds. */
  double getDuration();

  /** Seconds. */
  double getPosition();
}
