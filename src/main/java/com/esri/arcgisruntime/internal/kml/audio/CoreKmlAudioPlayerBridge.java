package com.esri.arcgisruntime.internal.kml.audio;

import com.esri.arcgisruntime.internal.convert3.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreKMLAudioPlayer;
import com.esri.arcgisruntime.internal.jni.CurrentPositionCallback;
import com.esri.arcgisruntime.internal.jni.DestroyCallback;
import com.esri.arcgisruntime.internal.jni.PauseCallback;
import com.esri.arcgisruntime.internal.jni.PlayCallback;
import com.esri.arcgisruntime.internal.jni.TotalDurationChangedCallback;

/**
 * A bridge between a {@link CoreKMLAudioPlayer} and {@link KmlAudioPlayer} instances.
 *
 * Implements callbacks on the CoreKMLAudioPlayer level which delegate to the equivalent interface methods on the KmlAudioPlayer instance being wrapped.
 */
public final class CoreKmlAudioPlayerBridge {

  //holds on to the core IKmlAudioPlayer instance so that the underlying C++ object is not GCed
  public final CoreKMLAudioPlayer mCoreKMLAudioPlayer;
  //implementation of KmlAudioPlayer that has been encapsulated
  public final KmlAudioPlayer mKmlAudioPlayer;

  //C++ callback reference for pause
  public final PauseCallback mPauseCallback = this::pauseFromNative;

  //C++ callback reference for destroy
  public final DestroyCallback mDestroyCallback = this::destroyFromNative;

  //C++ callback reference for Play
  public final PlayCallback mPlayCallback = this::playFromNative;

  // C++ callback reference for updating the current position
  public final CurrentPositionCallback mCurrentPositionCallback = this::updatePosition;

  // C++ callback reference for updating the duration
  public final TotalDurationChangedCallback mTotalDurationChangedCallback = this::updateDuration;

  /**
   * Configures the CoreKMLAudioPlayer instance being encapsulated. This includes holding a permanent reference so that it is not GCed.
   *
   * @param kmlAudioPlayer implementation of the KmlAudioPlayer to be encapsulated.
   */
  public CoreKmlAudioPlayerBridge(KmlAudioPlayer kmlAudioPlayer) {
    Preconditions.checkNotNull(kmlAudioPlayer, "kmlAudioPlayer");

    // Assigned before the core player is created, because the core player's source is read from
    // this player.
    mKmlAudioPlayer = kmlAudioPlayer;

    // instantiate a new CoreKMLAudioPlayer instance, passing in specified source
    mCoreKMLAudioPlayer = new CoreKMLAudioPlayer(mKmlAudioPlayer.getSource());

    //apply delegating callbacks
    mCoreKMLAudioPlayer.setPlayCallback(mPlayCallback);
    // The stored field instances are passed rather than new method references. This keeps each
    // callback object reachable for as long as this bridge is.
    mCoreKMLAudioPlayer.setPauseCallback(mPauseCallback);
    mCoreKMLAudioPlayer.setDestroyCallback(mDestroyCallback);
    mCoreKMLAudioPlayer.setCurrentPositionCallback(mCurrentPositionCallback);
    mCoreKMLAudioPlayer.setTotalDurationChangedCallback(mTotalDurationChangedCallback);
  }

  //called on Play from native, triggers Play on the encapsulated KmlAudioPlayer
  private void playFromNative() {
    // Unlike destroy, play is forwarded without any check for a released player.
    mKmlAudioPlayer.play();
  }

  //called on Pause from native, triggers Pause on the encapsulated KmlAudioPlayer
  private void pauseFromNative() {
    mKmlAudioPlayer.pause();
  }

  //called on Release from native, triggers Release on the encapsulated KmlAudioPlayer
  private void destroyFromNative() {
    // The wrapped player is released here. MediaPlayerKmlAudioPlayer drops its MediaPlayer at this
    // point.
    mKmlAudioPlayer.release();
  }

  // called from native to push the current position of the encapsulated KmlAudioPlayer
  private void updatePosition() {
    // Forwards the wrapped player's position as is. setCurrentPosition documents this value in
    // seconds.
    setCurrentPosition(mKmlAudioPlayer.getPosition());
  }

  // called from native to push the duration of the encapsulated KmlAudioPlayer
  private void updateDuration() {
    // Forwards the wrapped player's duration as is, in seconds for MediaPlayerKmlAudioPlayer.
    setTotalDuration(mKmlAudioPlayer.getDuration());
  }

  //gets the underlying CoreKMLAudioPlayer being encapsulated by this instance
  public CoreKMLAudioPlayer getCoreKMLAudioPlayer() {
    // Always returns the same instance, which is created once in the constructor.
    return mCoreKMLAudioPlayer;
  }

  /**
   * Sets the current position of the KmlAudioPlayer (in seconds) on the encapsulated CoreKMLAudioPlayer
   *
   * @param currentPositionSeconds The current position (seconds).
   */
  public void setCurrentPosition(double currentPositionSeconds) {
    mCoreKMLAudioPlayer.setCurrentPosition(currentPositionSeconds);
  }

  /**
   * Sets the total duration of the KmlAudioPlayer on the encapsulated CoreKMLAudioPlayer
   *
   * @param totalDurationSeconds The total duration of the audio being played (seconds).
   */
  public void setTotalDuration(double totalDurationSeconds) {
    mCoreKMLAudioPlayer.setTotalDuration(totalDurationSeconds);
  }
}
