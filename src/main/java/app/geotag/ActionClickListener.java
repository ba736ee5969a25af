/*
 * Routes clicks on the capture screen's buttons, by view id, to CaptureFragment or CameraSurface,
 * and builds the share text itself. Sharing reads state held by the owning fragment: preferences
 * for a manual date and the elevation unit, the latest location fix, the map coordinate fields and
 * the orientation text views. The assembled text goes out through the system chooser. Ids missing
 * from the switch are ignored.
 */
package app.geotag;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import common.text.StringUtils;

import gov.s1.s1mobile.R;
import gov.s1.s1mobile.geoTag.CameraSurface;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ActionClickListener implements View.OnClickListener {

	public final CaptureFragment owner;

	public ActionClickListener(CaptureFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.textRename:
				CaptureFragment.renameFile(owner, view);
				break;
			case R.id.share:
				// Sharing needs the progress bar gone and Geolocation or Elevation among the
				// selections; otherwise a toast says no location is available.
				if (owner.mProgressBar.getVisibility() == View.GONE &&
						(owner.mSelections.contains("Geolocation") || owner.mSelections.contains("Elevation"))) {
					Date date = new Date();
					// A manual date stored under "manualDate" plus the fragment tag replaces the
					// current time. A blank value keeps now, and a string that fails strict
					// parsing is logged and also keeps now.
					String manualDate = owner.prefs.getString(StringUtils.newBuilder("manualDate").append(CaptureFragment.fragmentTag).toString(), "");
					SimpleDateFormat simpleDateFormat = new SimpleDateFormat(owner.getString(R.string.manual_date_hint), Locale.US);
					simpleDateFormat.setLenient(false);
					if (!"".equals(manualDate.trim())) {
						try {
							date = simpleDateFormat.parse(manualDate);
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}
					// One pattern both parses and formats, so the shared time matches the format
					// DateSetListener saves in.
					String time = simpleDateFormat.format(date);
					String gcs = owner.mapCoordFields.get("Y") + ", "
							+ owner.mapCoordFields.get("X");
					SharedPreferences prefs = owner.prefs;
					String elevation;
					// The flag defaults to true, which gives metres. False converts to feet by
					// dividing by 0.3048 and truncating, so 100 m becomes 328 ft.
					if (StringUtils.getFlag(StringUtils.newBuilder("altitudeKey"), CaptureFragment.fragmentTag, prefs, true)) {
						elevation = StringUtils.append(new StringBuilder(), (int) owner.location.getAltitude(), " m");
					} else {
						elevation = StringUtils.append(new StringBuilder(), (int) (owner.location.getAltitude() / 0.3048), " ft");
					}
					String bearing = owner.bearingText.getText().toString();
					String pitch = owner.pitchText.getText().toString();
					String roll = owner.rollText.getText().toString();
					String latlon = owner.location.getLatitude() + "," + owner.location.getLongitude();
					String maps = StringUtils.concat("Google Maps: https://maps.google.com/maps?q=", latlon);
					String staticMap = "Google Static Map: https://maps.googleapis.com/maps/api/staticmap?center=" + latlon
							+ "&zoom=9&size=640x640&markers=color:red%7C" + latlon + "&key=YOUR_GOOGLE_MAPS_API_KEY";
					String streetView = StringUtils.newBuilder("Google Street View: https://maps.googleapis.com/maps/api/streetview?size=640x640&location=", latlon, "&heading=")
							.append(owner.smoothedAzimuth)
							.append("&pitch=")
							.append(owner.smoothedPitch)
							.append("&key=YOUR_GOOGLE_MAPS_API_KEY").toString();
					StringBuilder textString = new StringBuilder();
					textString.append("Time: ")
							.append(time).append("\n")
							.append("Location: ")
							.append(gcs).append("\n")
							.append("Elevation: ")
							.append(elevation).append("\n");
					// Empty orientation fields are left out. Line breaks in the bearing text
					// become ": " so it stays on one line.
					if (!"".equals(bearing)) {
						textString.append(bearing.replace("\n", ": ")).append("\n");
					}
					if (!"".equals(pitch)) {
						StringUtils.append(textString, "Pitch: ", pitch, "\n");
					}
					if (!"".equals(roll)) {
						StringUtils.append(textString, "Roll: ", roll, "\n");
					}
					// The map links use the raw fix coordinates, while the Location line uses the
					// map coordinate fields with Y before X.
					textString.append("\n").append(maps).append("\n\n").append(staticMap)
							.append("\n\n").append(streetView);
					Intent share = new Intent();
					share.setAction(Intent.ACTION_SEND);
					share.putExtra(Intent.EXTRA_TEXT, textString.toString());
					share.setType("text/plain");
					share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					owner.startActivity(Intent.createChooser(share, "Send"));
				} else {
					Toast.makeText(owner.appContext, "Location not available to share", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.zoom:
				CameraSurface.zoomIn(owner.appContext);
				break;
			case R.id.unZoom:
				CameraSurface.zoomOut(owner.appContext);
				break;
			case R.id.input:
				CaptureFragment.openSettings(owner, view);
				break;
			case R.id.offset:
				CaptureFragment.capturePhoto(owner, view);
				break;
		}
	}
}
