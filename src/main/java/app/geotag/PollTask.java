/*
 * Polls on each timer tick until the top-left text shows both a position and an elevation. After
 * repeated misses, it requests network location instead.
 */
package app.geotag;

import java.util.Timer;
import java.util.TimerTask;

/**
 * CaptureFragment's listener for GPS polling
 */

public class PollTask extends TimerTask {

	public final CaptureFragment owner;
	public final Timer timer;

	public PollTask(CaptureFragment fragment, Timer pollTimer) {
		owner = fragment;
		timer = pollTimer;
	}

	@Override
	public void run() {
		// Each miss raises displayOption by one. Starting from 0, five misses reach 5, and the
		// sixth tick requests updates and stops the timer.
		if (owner.displayOption >= 5) {
			owner.hostActivity.runOnUiThread(new LocationRequestRunnable(owner));
			timer.purge();
			timer.cancel();
		} else if (!owner.topLeftText.getText().toString().contains("Lat, Lon:") || !owner.topLeftText.getText().toString().contains("Elevation: ")) {
			owner.displayOption++;
		} else {
			// Both labels are present, so polling stops.
			timer.purge();
			timer.cancel();
		}
	}
}
