/*
 * Toggles tracklog recording from the add-feature dialog. An existing fragment is stopped or
 * started. When there is none, a new fragment is added under the Tracklog tag, and its onCreate
 * begins tracking. The dialog closes either way.
 */
package app.data;

import android.view.View;

public class TracklogToggleClickListener implements View.OnClickListener {

    public final TracklogFragment tracklog;
    public final AddFeatureDialog dialog;

  public TracklogToggleClickListener(AddFeatureDialog dialog, TracklogFragment tracklog) {
    this.dialog = dialog;
    this.tracklog = tracklog;
  }

  @Override
  public void onClick(View v) {
    if (tracklog != null) {

      if (tracklog.isTracking()) {
        tracklog.stopTracking();
      }
      else {
        tracklog.startTracking();

        // Code 2 is sent whenever tracking starts, never on stop.
        dialog.listener.onFeatureSelected(
          2,
          null
        );

      }
    }

    else {
      TracklogFragment newTracklog = new TracklogFragment();

      dialog.getActivity()
        .getSupportFragmentManager()
        .beginTransaction()
        .add(newTracklog, "Tracklog")
        .commit();

      dialog.listener.onFeatureSelected(
        2,
        null
      );
    }

    dialog.dismiss();
  }
}
