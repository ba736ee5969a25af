// Stand-in for the ArcGIS Runtime SDK internal interface CreateAudioPlayerListener: told by the native core's KML
// tour controller of an audio player made for a tour.
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.internal.kml.audio.KmlAudioPlayer;

public interface CreateAudioPlayerListener {
  void audioPlayerCreated(KmlAudioPlayer player, CoreKMLAudioPlayer corePlayer);
}
