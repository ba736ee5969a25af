package com.esri.arcgisruntime.internal.kml.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.webkit.URLUtil;

import com.esri.arcgisruntime.internal.convert3.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreKMLAudioPlayer;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * KML audio player implementation using Android {@link MediaPlayer}.
 */
public final class MediaPlayerKmlAudioPlayer implements KmlAudioPlayer {

  public final String mMediaSource;

  public Context mContext;

  public MediaPlayer mMediaPlayer;

  public final CoreKmlAudioPlayerBridge mKmlAudioPlayerImpl;

  /**
   * True from the start of an asynchronous load until onPrepared runs, and after a failed load. While it is true, play()
   * does nothing, so an early play request is dropped.
   */
  public final AtomicBoolean mIsPendingPlay = new AtomicBoolean(false);

  /**
   * Creates a new instance.
   *
   * @param context the application's context.
   * @param source the url or absolute file path of the audio file.
   */
  public MediaPlayerKmlAudioPlayer(Context context, String source) {
    Preconditions.checkNotNull(context, "context");
    Preconditions.checkNotNull(source, "source");

    mContext = context;
    mMediaSource = source;
    // The bridge is built after mMediaSource is set, because its constructor reads getSource() to
    // create the core player.
    mKmlAudioPlayerImpl = new CoreKmlAudioPlayerBridge(this);

    mMediaPlayer = new MediaPlayer();

    try {
      // Only http and https sources load asynchronously and start by themselves once prepared. Any
      // other source is prepared synchronously here and waits for an explicit play().
      if (URLUtil.isHttpUrl(mMediaSource) || URLUtil.isHttpsUrl(mMediaSource)) {
        loadSource(mMediaSource);
      } else {
        mMediaPlayer.setDataSource(mMediaSource);
        mMediaPlayer.prepare();
      }
    } catch (IOException e) {
      // a failed load leaves the player unprepared, so play() does nothing
      mIsPendingPlay.set(true);
    }
  }

  // asynchronously loads MediaSource based on the passed url
  // returns immediately and plays the media resource when it is prepared
  private void loadSource(String source) throws IOException {
    final double audioFetchStartTime = System.currentTimeMillis();
    // Set before prepareAsync so that no play() call can start the player before it is prepared.
    mIsPendingPlay.set(true);
    mMediaPlayer.setDataSource(mContext, Uri.parse(source));
    mMediaPlayer.setOnPreparedListener((mp) -> {
      onPrepared(audioFetchStartTime, mp);
    });
    mMediaPlayer.prepareAsync();
  }

  @Override
  public void pause() {
    mMediaPlayer.pause();
  }

  @Override
  public void release() {
    // A second release finds null and does nothing.
    if (mMediaPlayer != null) {
      mMediaPlayer.release();
      mMediaPlayer = null;
    }
    mContext = null;
  }

  @Override
  public String getSource() {
    return mMediaSource;
  }

  @Override
  public void play() {
    // do not play when there is a pending request
    if (mIsPendingPlay.get() == false) {
      mMediaPlayer.start();
    }
  }

  @Override
  public double getDuration() {
    // MediaPlayer reports milliseconds, and this returns seconds, e.g. 2500 ms gives 2.5. An
    // unprepared player (loading or failed) has no duration.
    if (mIsPendingPlay.get()) {
      return 0;
    }
    return mMediaPlayer.getDuration() / 1000d;
  }

  @Override
  public double getPosition() {
    return mMediaPlayer.getCurrentPosition() / 1000d;
  }

  public CoreKMLAudioPlayer getCoreAudioPlayer() {
    return mKmlAudioPlayerImpl.getCoreKMLAudioPlayer();
  }

  // seek with the required delay and then play
  private void onPrepared(double audioFetchStartTime, MediaPlayer mp) {
    // final audio position = current system time - a time before fetching the audio from url.
    mMediaPlayer.seekTo((int) (System.currentTimeMillis() - audioFetchStartTime));
    // Seeks by the time spent loading, e.g. prepared 1800 ms after the fetch began seeks to 1800
    // ms. The flag is cleared before play() so the start is not skipped.
    mIsPendingPlay.set(false);
    // start playing the audio
    play();
  }
}
