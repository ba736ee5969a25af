package com.esri.arcgisruntime.internal.kml.audio;

import com.esri.arcgisruntime.internal.convert3.Preconditions;
import com.esri.arcgisruntime.internal.attribution.ListenerRunner;
import com.esri.arcgisruntime.internal.jni.CoreKMLAudioPlayer;
import com.esri.arcgisruntime.internal.jni.CoreKMLTour;
import com.esri.arcgisruntime.internal.jni.CoreKMLTourController;
import com.esri.arcgisruntime.internal.jni.CreateAudioPlayerListener;
import com.esri.arcgisruntime.internal.jni.CurrentPositionChangedListener;
import com.esri.arcgisruntime.internal.jni.TotalDurationChangedListener;
import com.esri.arcgisruntime.ogc.kml.KmlTour;
import com.esri.arcgisruntime.ogc.kml.KmlTourController;
import com.esri.arcgisruntime.ogc.kml.KmlTourCurrentPositionChangedEvent;
import com.esri.arcgisruntime.ogc.kml.KmlTourCurrentPositionChangedListener;
import com.esri.arcgisruntime.ogc.kml.KmlTourStatus;
import com.esri.arcgisruntime.ogc.kml.KmlTourStatusChangedEvent;
import com.esri.arcgisruntime.ogc.kml.KmlTourStatusChangedListener;
import com.esri.arcgisruntime.ogc.kml.KmlTourTotalDurationChangedEvent;
import com.esri.arcgisruntime.ogc.kml.KmlTourTotalDurationChangedListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An abstract class that can be used to create platform-specific KML tour models.
 * It encapsulates a core KMLTourController instance and KmlTourController instance and maps setters/getters accordingly.
 */
public abstract class KmlTourBase {

  //delegating callback for receiving total duration changes from core KmlTourController
  public final TotalDurationChangedListener mCoreTotalDurationChangedListener = this::fireTotalDurationChanged;

  //delegating callback for receiving current position changes from core KmlTourController
  public final CurrentPositionChangedListener mCoreCurrentPositionChangedListener = this::fireCurrentPositionChanged;

  //holds a reference to the encapsulated core KMLTourController
  public final CoreKMLTourController mCoreKMLTourController;

  //KmlTourController instance being mapped to
  public final KmlTourController mKmlTourController;

  //called from core when a CreateAudioPlayer event triggers
  public final CreateAudioPlayerListener mCoreCreateAudioPlayerListener = this::addAudioPlayer;

  //listeners for custom KmlTour events that can be subscribed to by external parties
  public final List<ListenerRunner<KmlTourTotalDurationChangedListener, KmlTourTotalDurationChangedEvent>> mTotalDurationChangedListenerRunners = new CopyOnWriteArrayList<>();
  /**
   * Copy-on-write lets listeners be added or removed during dispatch. The loop runs over a
   * snapshot, so a change applies from the next event.
   */
  public final List<ListenerRunner<KmlTourCurrentPositionChangedListener, KmlTourCurrentPositionChangedEvent>> mCurrentPositionChangedListenerRunners = new CopyOnWriteArrayList<>();

  public KmlTour mKmlTour;

  //holds a reference to audio players that have been added to the encapsulated CoreKMLTourController.
  //KmlAudioPlayer instances must not be GC'd until the tour has been cleared (stopped, reset, or completed).
  public final List<KmlAudioPlayer> mAudioPlayers = new ArrayList<>();

  /**
   * Configures the CoreKMLTourController component being encapsulated.
   *
   * @param kmlTourController corresponding KmlTourController being mapped to
   */
  public KmlTourBase(KmlTourController kmlTourController) {
    Preconditions.checkNotNull(kmlTourController, "kmlTourController");
    // Stored before the core controller exists, because events fired through the listeners below
    // carry this controller as their source.
    mKmlTourController = kmlTourController;

    //instantiate new core component
    mCoreKMLTourController = new CoreKMLTourController();

    //pass listener references into the core component so callbacks can delegate to the appropriate handlers
    mCoreKMLTourController.setCreateAudioPlayerListener(mCoreCreateAudioPlayerListener);
    mCoreKMLTourController.setCurrentPositionChangedListener(mCoreCurrentPositionChangedListener);
    mCoreKMLTourController.setTotalDurationChangedListener(mCoreTotalDurationChangedListener);
  }

  /**
   * Loads the KML tour from the resource at the specified url.
   *
   * @param url url of the KML to be loaded
   */
  public abstract void loadTour(String url);

  //listener for KmlTour status changes used to clear audio players when the tour is completed or reset.
  public KmlTourStatusChangedListener mKmlTourStatusChangedListener = this::onStatusChanged;

  private void onStatusChanged(KmlTourStatusChangedEvent event) {
    // Players are dropped only on reset (INITIALIZED) or completion. Through any other status they
    // stay referenced. Only Java references are removed here; the core controller is not told.
    if (event.getStatus() == KmlTourStatus.INITIALIZED || event.getStatus() == KmlTourStatus.COMPLETED) {
      mAudioPlayers.clear();
    }
  }

  /**
   * Gets the total duration of the currently loaded KML Tour.
   *
   * @return total duration of KML Tour.
   */
  public double getTotalDuration() {
    return mCoreKMLTourController.getTotalDuration();
  }

  /**
   * Gets the current position of the currently loaded KML Tour.
   *
   * @return current position in seconds.
   */
  public double getCurrentPosition() {
    return mCoreKMLTourController.getCurrentPosition();
  }

  /**
   * Begins playing the currently loaded KML Tour.
   */
  public void startTour() {
    mCoreKMLTourController.play();
  }

  /**
   * Pauses playing the currently loaded KML Tour.
   */
  public void pauseTour() {
    mCoreKMLTourController.pause();
  }

  /**
   * Stops playing and completes the currently loaded KML Tour.
   */
  public void stopTour() {
    mCoreKMLTourController.stop();
  }

  /**
   * Removes an existing {@link KmlTourTotalDurationChangedListener} from
   * this KML tour. If the specified listener is not registered then this
   * method will do nothing.
   *
   * @param listener the {@code KmlTourTotalDurationChangedListener} to remove
   * @return true if the listener was removed, otherwise false
   */
  public boolean removeTotalDurationChangedListener(KmlTourTotalDurationChangedListener listener) {
      return ListenerRunner.removeListener(mTotalDurationChangedListenerRunners, listener);
  }

  /**
   * Removes an existing {@link KmlTourCurrentPositionChangedListener} from
   * this KML tour. If the specified listener is not registered then this
   * method will do nothing.
   *
   * @param listener the {@code KmlTourCurrentPositionChangedListener} to remove
   * @return true if the listener was removed, otherwise false
   */
  public boolean removeCurrentPositionChangedListener(KmlTourCurrentPositionChangedListener listener) {
      return ListenerRunner.removeListener(mCurrentPositionChangedListenerRunners, listener);
  }

  //message dispatcher for TotalDurationChanged events
  private void fireTotalDurationChanged(double duration) {
    //only trigger an event if listener(s) have been registered
    if (!mTotalDurationChangedListenerRunners.isEmpty()) {
      // One event object is built and shared by every listener, and only when at least one
      // listener is registered.
      KmlTourTotalDurationChangedEvent event = new KmlTourTotalDurationChangedEvent(mKmlTourController, duration);

      //forward event to all registered listeners
      for (ListenerRunner<KmlTourTotalDurationChangedListener, KmlTourTotalDurationChangedEvent> runner : mTotalDurationChangedListenerRunners) {
        runner.run(event);
      }
    }
  }

  /**
   * Sets a KmlTour on the CoreKMLTourController.
   *
   * @param kmlTour the KmlTour instance to set.
   */
  public void setKmlTour(KmlTour kmlTour) {
    // Unsubscribes from the previous tour first, so status changes from a replaced tour can no
    // longer clear this object's audio players.
    if (mKmlTour != null) {
      mKmlTour.removeStatusChangedListener(mKmlTourStatusChangedListener);
    }
    mKmlTour = kmlTour;
    if (mKmlTour != null) {
      // The core controller is given the tour before the status listener is attached.
      mCoreKMLTourController.setTour(mKmlTour.getInternal());
      mKmlTour.addStatusChangedListener(mKmlTourStatusChangedListener);
    } else {
      // A null tour also clears the tour on the core controller.
      mCoreKMLTourController.setTour((CoreKMLTour) null);
    }
  }

  /**
   * Gets the currently loaded KML tour.
   *
   * @return the KmlTour.
   */
  public KmlTour getKmlTour() {
    return mKmlTour;
  }

  /**
   * Adds a new listener to this KML tour which will be notified whenever
   * total duration of the KML Tour is changed.
   *
   * @param listener {@link KmlTourTotalDurationChangedListener} to be notified on total duration change
   */
  public void addTotalDurationChangedListener(KmlTourTotalDurationChangedListener listener) {
    Preconditions.checkNotNull(listener, "listener");
    // Each call adds a new runner, even for a listener that is already registered. A listener
    // added twice is notified twice.
    mTotalDurationChangedListenerRunners.add(new ListenerRunner<KmlTourTotalDurationChangedListener, KmlTourTotalDurationChangedEvent>(listener) {
      @Override
      public void notifyListener(KmlTourTotalDurationChangedEvent event) {
        listener.totalDurationChanged(event);
      }
    });
  }

  /**
   * Adds a new listener to this KML tour which will be notified whenever
   * current position of the KML Tour is changed.
   *
   * @param listener {@link KmlTourCurrentPositionChangedListener} to be notified on current position change
   */
  public void addCurrentPositionChangedListener(KmlTourCurrentPositionChangedListener listener) {
    Preconditions.checkNotNull(listener, "listener");
    // Each call adds a new runner, even for a listener that is already registered. A listener
    // added twice is notified twice.
    mCurrentPositionChangedListenerRunners.add(new ListenerRunner<KmlTourCurrentPositionChangedListener, KmlTourCurrentPositionChangedEvent>(listener) {
      @Override
      public void notifyListener(KmlTourCurrentPositionChangedEvent event) {
        listener.currentPositionChanged(event);
      }
    });
  }

  // called when a new AudioPlayer has been created during a tour to register with the core controller
  public void addAudioPlayer(KmlAudioPlayer kmlAudioPlayer, CoreKMLAudioPlayer coreKMLAudioPlayer) {
    // The Java reference is kept before core receives the player, so the player stays reachable
    // while the tour uses it.
    mAudioPlayers.add(kmlAudioPlayer);
    mCoreKMLTourController.addAudioPlayer(coreKMLAudioPlayer);
  }

  //message dispatcher for CurrentPositionChanged events
  private void fireCurrentPositionChanged(double position) {
    //only trigger an event if listener(s) have been registered
    if (!mCurrentPositionChangedListenerRunners.isEmpty()) {
      // One event object is built and shared by every listener, and only when at least one
      // listener is registered.
      KmlTourCurrentPositionChangedEvent event = new KmlTourCurrentPositionChangedEvent(mKmlTourController, position);

      //forward event to all registered listeners
      for (ListenerRunner<KmlTourCurrentPositionChangedListener, KmlTourCurrentPositionChangedEvent> runner : mCurrentPositionChangedListenerRunners) {
        runner.run(event);
      }
    }
  }
}
