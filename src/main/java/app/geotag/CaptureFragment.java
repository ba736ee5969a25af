/*
 * Runs the geotag camera overlay. It reads the rotation-vector sensor to show bearing, pitch and
 * roll, and listens for location to show the date, coordinates and elevation. It styles and names
 * the picture from shared preferences whose keys carry the fragment tag. onCreateView inflates the
 * views and looks up the sensors; onResume reloads every preference, registers sensors and
 * location updates and builds the file name; onPause unregisters both. Sensor and location
 * callbacks feed the text views. capturePhoto hides the buttons, snapshots the overlay and passes
 * it, with the location and name, to CameraSurface.savePhoto, while static helpers open settings,
 * rename the file and plot saved photos on the map.
 */
package app.geotag;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.autopopulate.AppOptions;
import app.geo.GisUtils;
import app.util2.MessageDialog;
import app.util2.ThemeUtils;

import common.text.StringUtils;
import app.util2.BitmapCache;

import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.symbology.SimpleMarkerSymbol;
import com.esri.arcgisruntime.symbology.SimpleRenderer;

import gov.s1.s1mobile.R;
import gov.s1.s1mobile.geoTag.CameraSurface;
import gov.s1.s1mobile.geoTag.PreferencesHelper;
import gov.s1.s1mobile.map.S1ViewerActivity;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements SensorEventListener itself, so registerSensors registers this fragment with each
 * sensor and onPause removes it from all of them with one call.
 */
public class CaptureFragment extends Fragment implements SensorEventListener {

    public Context appContext;
    public SharedPreferences prefs;
    public View rootView, crosshairHorizontal, crosshairVertical;
    /**
     * Static, so it holds the tag of whichever instance last ran onCreateView; it is appended to
     * every preference key, keeping 'CameraFragment' and 'CameraFragmentAttachment' settings
     * apart, and openSettings reads it without an instance.
     */
    public static String fragmentTag;
    public SensorManager sensorManager;
    public TextView topLeftText, imageNameText, bearingText, pitchText, rollText;
    public ImageView inputButton, offsetButton, brandingView, renameButton, shareButton, zoomButton, unZoomButton;
    public Location location;
    /**
     * Picture file name including its extension, built in onResume, kept across recreation through
     * the saved state, and split at dots by renameFile.
     */
    public String finalName;
    public LocationListener mLocationListener;
    /**
     * declinationOffset is the manual correction in degrees added to the bearing; sensorMode is 0
     * until registerSensors runs, 1 with a rotation-vector sensor and 4 without one;
     * accuracyEventCount counts accuracy callbacks since the last onResume.
     */
    public int declinationOffset, sensorMode, displayOption, accuracyEventCount;
    public float dragOffsetX;
    /**
     * warnSensor lets one sensor-accuracy toast through and is then cleared; incompleteSensor and
     * toastPending must both be true, together with a message, for the missing-sensor toast in
     * registerSensors.
     */
    public boolean warnSensor, incompleteSensor, toastPending;
    public Sensor rotationSensor, magneticSensor, accelerometer, gyroscope;
    /**
     * firstReading makes the stutter filter accept the first bearing without comparing it to the
     * zero the field starts from.
     */
    public boolean pendingFlag, firstReading;
    public float dragOffsetY;
    /**
     * Latest rotation-vector values; events from the other three sensors recompute the orientation
     * from this cached array.
     */
    public float[] rotationVector;
    public HashMap<String, String> mapCoordFields;
    // Variables related to stuttering filter
    public int smoothedAzimuth;
    /**
     * Last values put on screen; with the stutter filter on they change only when a reading moves
     * past the thresholds in onSensorChanged.
     */
    public float smoothedPitch, smoothedRoll;

    public FragmentActivity hostActivity;
    /**
     * Holds the capture dialog so capturePhoto can dismiss it when saving fails.
     */
    public CaptureCountdown mHandler;
    /**
     * Names of the items the user chose to display, copied from the displayHideKey preference in
     * onResume; the sensor and location code reads it, so it must be loaded before they run.
     */
    public Set<String> mSelections;
    /**
     * Loading spinner shown in onResume until location text is available; capturePhoto refuses to
     * shoot while it is visible and a location item is selected.
     */
    public View mProgressBar;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

        // Only the first callback after onResume starts this check, because onResume resets the
        // counter to zero.
        if (accuracyEventCount == 0) {
            // One-shot timer: it fires once after 5000 ms and cancels itself, which ends its
            // thread.
            final Timer t = new Timer();
            t.schedule(new TimerTask() {
                @Override
                public void run() {
                    t.cancel();

                    try {
                        // Runs on the timer thread; if the fragment is detached by then,
                        // getActivity returns null and the exception is caught below.
                        FragmentManager fm = getActivity().getSupportFragmentManager();
                        CaptureFragment mCameraFragment = ((CaptureFragment) fm.findFragmentByTag(fragmentTag));

                        // The warning is skipped if at least four accuracy callbacks have arrived,
                        // matching the four sensors registered in registerSensors. It is also
                        // skipped if the fragment is no longer found under its tag.
                        if (accuracyEventCount >= 4 || mCameraFragment == null) {
                            return;
                        }

                        // Toasts are shown from the UI thread, so the warning is posted there.
                        hostActivity.runOnUiThread(new Runnable() {
                            public void run() {

                                // warnSensor is shared with the accuracy toast below, so only the
                                // first of the two warnings appears.
                                if (warnSensor) {
                                    warnSensor = false;
                                    String msg = "A sensor did not respond. Visit the calibration menu.";
                                    Toast.makeText(appContext, msg, Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 5000);
        }

        // Counted after the timer check so the 5 s task sees every callback that arrives before it
        // fires.
        accuracyEventCount++;
        // SENSOR_STATUS_NO_CONTACT (-1), UNRELIABLE (0), LOW (1) and MEDIUM (2) all pass; only
        // HIGH (3) stays silent.
        if (accuracy <= SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM) {
            if (warnSensor) {
                warnSensor = false;
                String msg = "";

                switch (accuracy) {
                    case SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM:
                        msg = StringUtils.concat(msg, "Sensor is reporting data with average accuracy, calibration may improve the readings.");
                        break;
                    case SensorManager.SENSOR_STATUS_ACCURACY_LOW:
                        msg = StringUtils.concat(msg, "Sensor is reporting data with low accuracy, calibration is needed.");
                        break;
                    case SensorManager.SENSOR_STATUS_UNRELIABLE:
                        msg = StringUtils.concat(msg, "Sensor values cannot be trusted, calibration is needed or the environment doesn't allow readings.");
                        break;
                    case SensorManager.SENSOR_STATUS_NO_CONTACT:
                        msg = StringUtils.concat(msg, "Sensor values cannot be trusted because it had no contact with what it was measuring.");
                        break;
                }

                Toast.makeText(appContext, msg, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Cached so the timer, sensor and location code can reach the activity without calling
        // getActivity each time.
        hostActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        rootView = inflater.inflate(R.layout.activity_capture, container, false);
        topLeftText = (TextView) rootView.findViewById(R.id.top_left);
        imageNameText = (TextView) rootView.findViewById(R.id.image_name);
        bearingText = (TextView) rootView.findViewById(R.id.bearing);
        pitchText = (TextView) rootView.findViewById(R.id.pitch);
        rollText = (TextView) rootView.findViewById(R.id.roll);
        inputButton = (ImageView) rootView.findViewById(R.id.input);
        offsetButton = (ImageView) rootView.findViewById(R.id.offset);
        brandingView = (ImageView) rootView.findViewById(R.id.branding);
        renameButton = (ImageView) rootView.findViewById(R.id.textRename);
        shareButton = (ImageView) rootView.findViewById(R.id.share);
        zoomButton = (ImageView) rootView.findViewById(R.id.zoom);
        unZoomButton = (ImageView) rootView.findViewById(R.id.unZoom);

        crosshairHorizontal = rootView.findViewById(R.id.crosshairHorizontal);
        crosshairVertical = rootView.findViewById(R.id.crosshairVertical);
        mProgressBar = rootView.findViewById(R.id.loadingPanel);
        // One listener instance serves all six buttons.
        View.OnClickListener clickListener = new ActionClickListener(this);
        renameButton.setOnClickListener(clickListener);
        shareButton.setOnClickListener(clickListener);
        inputButton.setOnClickListener(clickListener);
        offsetButton.setOnClickListener(clickListener);
        zoomButton.setOnClickListener(clickListener);
        unZoomButton.setOnClickListener(clickListener);
        // prefs and appContext must be set before registerSensors and onResume, which read them.
        prefs = PreferenceManager.getDefaultSharedPreferences(hostActivity);
        appContext = hostActivity.getApplicationContext();
        // Overwrites the static tag; the branch below loads the default values of the preference
        // file for that tag, and passing true makes the defaults apply to keys not yet set.
        fragmentTag = getTag();

        if ("CameraFragment".equals(fragmentTag)) {

            // Refer to "preferences.xml" in xml folder to edit geotagging preferences
            PreferenceManager.setDefaultValues(hostActivity, R.xml.preferences, true);
        } else if ("CameraFragmentAttachment".equals(fragmentTag)) {

            // Refer to "preferences_attachment.xml" in xml folder to edit geotagging preferences
            PreferenceManager.setDefaultValues(hostActivity, R.xml.preferences_attachment, true);
        }

        // Reset on each view creation, so a new view starts with an empty coordinate map and a
        // stutter filter that accepts its first reading.
        mapCoordFields = new HashMap<>();
        displayOption = 0;
        firstReading = true;

        // Restores the name and both one-time warning flags, so recreation neither renames the
        // picture nor repeats warnings; a fresh start arms both warnings.
        if (savedInstanceState != null) {
            // Retrieve state form the bundle
            finalName = savedInstanceState.getString("mFinalName");
            incompleteSensor = savedInstanceState.getBoolean("mIncompleteSensor");
            warnSensor = savedInstanceState.getBoolean("mWarnSensor");
        } else {
            incompleteSensor = true;
            warnSensor = true;
        }

        // Only looks up the sensors; registration waits for onResume, which calls
        // registerSensors(false).
        registerSensors(true);
        return rootView;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onPause() {

        super.onPause();

        // Stops every sensor for this listener; onResume registers them again.
        sensorManager.unregisterListener(this);
        try {

            // The listener is created only when a location item is selected, so it may still be
            // null.
            if (S1ViewerActivity.locationManager != null && mLocationListener != null) {
                S1ViewerActivity.locationManager.removeUpdates(mLocationListener);
            }
        } catch (SecurityException se) {
            se.printStackTrace();
        }
    }

    @Override
    public void onResume() {

        super.onResume();
        // Rearms the 5 s sensor check in onAccuracyChanged.
        accuracyEventCount = 0;
        mProgressBar.setVisibility(View.VISIBLE);

        // Use default value related to magnetic field, get the prefs flag
        if (StringUtils.getFlag(StringUtils.newBuilder("magneticKey"),
                fragmentTag, prefs, true)) {
            declinationOffset = 0;
        } else {

            // Use the declination as set by the user if the declination change flag is set
            if (StringUtils.getFlag(StringUtils.newBuilder("mDeclinationChange"), fragmentTag, prefs, false)) {
                int delta = prefs.getInt(StringUtils.newBuilder("declinationKey")
                        .append(fragmentTag).toString(), 0);
                // The stored value is offset by 25, so a stored 30 gives +5 degrees and a missing
                // value gives -25. This branch runs only when magneticKey is off, and
                // onSensorChanged adds automatic declination only when it is on, so the two are
                // never combined.
                declinationOffset = (int) (delta - 25);
            } else {
                declinationOffset = 0;
            }
        }

        View[] touchOnTheseTextViews = new View[]{
                topLeftText,
                imageNameText,
                bearingText,
                pitchText,
                rollText,
                brandingView
        };

        // When lockKey is true the info texts and the logo get drag listeners; otherwise the
        // listeners are removed and the views stay where they are.
        if (StringUtils.getFlag(StringUtils.newBuilder("lockKey"),
                fragmentTag, prefs, false)) {

            // Set drag listener from the first to the last view
            for (int i = 0; i < touchOnTheseTextViews.length; i++) {
                touchOnTheseTextViews[i].setOnTouchListener(new DragTouchListener(this));
            }
        } else {

            // Remove drag listener from the first to the last view
            for (int i = 0; i < touchOnTheseTextViews.length; i++) {
                touchOnTheseTextViews[i].setOnTouchListener(null);
            }
        }

        // Get string set from Preferences
        mSelections = new HashSet<String>(prefs.getStringSet(StringUtils.newBuilder("displayHideKey")
                .append(fragmentTag).toString(), new HashSet<String>()));

        // sensorManager is set in onCreateView. This runs after mSelections is loaded because,
        // without a rotation sensor, registering calls onSensorChanged at once and that method
        // reads mSelections.
        if ((sensorManager != null)) {
            registerSensors(false);
        }

        // Maps the stored value 'Altitude' to 'Elevation' and writes the set back, so later reads
        // match the names checked below.
        if (mSelections.contains("Altitude")) {
            mSelections.remove("Altitude");
            mSelections.add("Elevation");
            prefs.edit().putStringSet(StringUtils.newBuilder("displayHideKey")
                    .append(fragmentTag).toString(), mSelections).apply();
        }

        // Same mapping from 'Time Zone' to 'Date and Time'.
        if (mSelections.contains("Time Zone")) {
            mSelections.remove("Time Zone");
            mSelections.add("Date and Time");
            prefs.edit().putStringSet(StringUtils.newBuilder("displayHideKey")
                    .append(fragmentTag).toString(), mSelections).apply();
        }

        // Only run the following code if the user has selected geolocation or elevation to be displayed
        if (mSelections != null && (mSelections.contains("Geolocation") || mSelections.contains("Elevation"))) {

            // Location work starts only when coordinates or elevation are shown.
            S1ViewerActivity.getInstance().startGpsTracking(0);

            // A new listener is made on each resume; onPause removes the one stored here.
            mLocationListener = new LocationUpdateListener(this);

            boolean mGPSEnabled, mNETEnabled;

            mGPSEnabled = S1ViewerActivity.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            mNETEnabled = S1ViewerActivity.locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            // Location services are disabled
            if (!mGPSEnabled && !mNETEnabled) {

                String text = "Location is turned off. Check phone settings";
                Toast toast = Toast.makeText(appContext, text, Toast.LENGTH_LONG);
                toast.show();

                // No fix can arrive, so the spinner is hidden; capturePhoto would otherwise refuse
                // to shoot.
                mProgressBar.setVisibility(View.GONE);

            } else if (mGPSEnabled) {
                try {

                    // Zero interval and zero distance ask for every GPS fix.
                    S1ViewerActivity.locationManager.requestLocationUpdates(
                            LocationManager.GPS_PROVIDER,
                            0 ,				// Minimum time between updates in milliseconds
                            0,       		// Update if position changed approximately n meters
                            mLocationListener); // Listener

                    // A polling path alongside the listener: PollTask is handed this fragment and
                    // the Timer and runs every 1000 ms, starting at once.
                    final Timer t = new Timer();

                    t.schedule(new PollTask(this, t),//Set how long before to start calling the TimerTask (in milliseconds)
                            0,
                            1000);
                } catch (SecurityException se) {
                    se.printStackTrace();
                }
            } else {

                // With only the network provider enabled, the request is made from a runnable on
                // the UI thread instead.
                hostActivity.runOnUiThread(new LocationRequestRunnable(this));
            }
        }

        if (mSelections != null && mSelections.contains("Branding")) {
            brandingView.setVisibility(View.VISIBLE);
            int iconOption = prefs.getInt(StringUtils.newBuilder("iconOption")
                    .append(fragmentTag).toString(), 0);

            // Option 0 picks one of two app icons by user type, 1 and 3 are fixed drawables, and 2
            // is a gallery image URI stored in preferences; any other value leaves the previous
            // image.
            switch (iconOption) {
                case 2:
                    // Choose Gallery Icon
                    brandingView.setImageURI(Uri.parse(prefs.getString(StringUtils.newBuilder(
                            "galleryIcon").append(fragmentTag).toString(), null)));
                    break;

                case 0:
                    // Choose App Icon

                    if (AppOptions.getInstance().isPublicUser()) {
                        brandingView.setImageDrawable(getResources().getDrawable(R.mipmap.ic_launcher, null));
                    } else {
                        brandingView.setImageDrawable(getResources().getDrawable(R.drawable.ic_blm, null));
                    }

                    break;

                case 1:
                    // Choose National Forest Service logo
                    brandingView.setImageDrawable(getResources().getDrawable(R.drawable.ic_forestservice, null));
                    break;

                case 3:
                    // Choose Mobile App Icon
                    brandingView.setImageDrawable(getResources().getDrawable(R.mipmap.ic_launcher, null));
                    break;
            }
        } else {
            brandingView.setVisibility(View.INVISIBLE);
        }

        if (mSelections != null && mSelections.contains("Crosshair")) {
            crosshairHorizontal.setVisibility(View.VISIBLE);
            crosshairVertical.setVisibility(View.VISIBLE);
        } else {
            crosshairHorizontal.setVisibility(View.GONE);
            crosshairVertical.setVisibility(View.GONE);
        }

        int size;

        // The default of 14 goes through setTextSize(int), which treats it as scaled pixels.
        size = prefs.getInt(StringUtils.newBuilder("sizeKey")
                .append(fragmentTag).toString(), 14);

        if (topLeftText.getTextSize() != size) {
            topLeftText.setTextSize(size);
            imageNameText.setTextSize(size);
            bearingText.setTextSize(size);
            pitchText.setTextSize(size);
            rollText.setTextSize(size);
        }

        int color;

        // The default of -1 is opaque white (0xFFFFFFFF).
        color = prefs.getInt(StringUtils.newBuilder("simplePreference").append(fragmentTag).toString(), -1);

        if (color != topLeftText.getCurrentTextColor()) {
            topLeftText.setTextColor(color);
            imageNameText.setTextColor(color);
            bearingText.setTextColor(color);
            pitchText.setTextColor(color);
            rollText.setTextColor(color);
        }

        // The outline is a shadow of radius 5 with no offset, drawn around the text in the chosen
        // color.
        color = prefs.getInt(StringUtils.newBuilder("outlineKey")
                .append(fragmentTag).toString(), Color.BLACK);

        if (color != topLeftText.getShadowColor()) {
            topLeftText.setShadowLayer(5, 0, 0, color);
            imageNameText.setShadowLayer(5, 0, 0, color);
            bearingText.setShadowLayer(5, 0, 0, color);
            pitchText.setShadowLayer(5, 0, 0, color);
            rollText.setShadowLayer(5, 0, 0, color);
        }

        // Draws the top-left text at once from the location field, which may still be null.
        updateLocationText(location);

        // Set image name
        if (finalName != null && (!StringUtils.getFlag(StringUtils.newBuilder("nameChange"),
                fragmentTag, prefs, false) && (!StringUtils.getFlag(
                StringUtils.newBuilder("formatChange"), fragmentTag, prefs, false)))) {
            imageNameText.setText(finalName);
        } else {

            prefs.edit().putBoolean(StringUtils.newBuilder("nameChange").append(fragmentTag).toString(), false).apply();
            prefs.edit().putBoolean(StringUtils.newBuilder("formatChange").append(fragmentTag).toString(), false).apply();

            String scheme = prefs.getString(StringUtils.newBuilder("nameConvention")
                    .append(fragmentTag).toString(), null), nameScheme;
            Date rightNow = new Date();

            File[] externalStorageVolumes;
            File mediaStorageDir;

            // Prefers the second external files directory, such as a removable card, when there is
            // one; replace swaps every occurrence of 'files' in the path for the folder name.
            externalStorageVolumes = appContext.getExternalFilesDirs(null);
            if ("CameraFragment".equals(fragmentTag)) {
                if (externalStorageVolumes.length > 1 && externalStorageVolumes[1]!=null)
                    mediaStorageDir = new File(externalStorageVolumes[1].toString().replace("files", "Manage Geotag Photos"));
                else
                    mediaStorageDir = new File(externalStorageVolumes[0].toString().replace("files", "Manage Geotag Photos"));
            }
            else if ("CameraFragmentAttachment".equals(fragmentTag)) {
                if (externalStorageVolumes.length > 1 && externalStorageVolumes[1]!=null)
                    mediaStorageDir = new File(externalStorageVolumes[1].toString().replace("files", "S1 Attachments"));
                else
                    mediaStorageDir = new File(externalStorageVolumes[0].toString().replace("files", "S1 Attachments"));
            }
            else
                mediaStorageDir = new File(externalStorageVolumes[0].toString().replace("files", "Manage Geotag Photos"));

            // Example: the scheme 'Site$count_$date' splits to the prefix 'Site'. With three files
            // whose paths contain 'Site' the count becomes 4, giving 'Site4_' followed by the date
            // as MMddyy, a space, the hour from 1 to 24 and the minutes. A scheme that starts with
            // $count has an empty prefix, so every file counts.
            if (scheme != null && !scheme.equals("") && scheme.contains("$count")) {

                int inc = 1;
                String[] stringArr = scheme.split("\\$");
                File[] files = mediaStorageDir.listFiles();

                // listFiles returns null when the folder does not exist yet, which leaves the
                // count at 1.
                if (files != null) {
                    for (File file : files) {
                        if (file.toString().contains(stringArr[0])) {
                            inc++;
                        }
                    }
                }

                scheme = scheme.replace("$count", String.valueOf(inc));
                if (scheme.contains("$date")) {
                    String replacementDate = new SimpleDateFormat("MMddyy kkmm", Locale.US).format(rightNow.getTime());
                    nameScheme = scheme.replace("$date", replacementDate);
                    finalName = nameScheme;
                } else {
                    finalName = scheme;
                }
            } else {
                // Without $count the scheme is ignored, $date included, and the name is the
                // current time in epoch milliseconds.
                nameScheme = String.valueOf(rightNow.getTime());
                finalName = nameScheme;
            }

            // The format flag defaults to true (JPG); false selects PNG.
            if (!StringUtils.getFlag(StringUtils.newBuilder("formatKey"),
                    fragmentTag, prefs, true)) {
                finalName = StringUtils.append(new StringBuilder(), finalName, ".png");

            } else {
                finalName = StringUtils.append(new StringBuilder(), finalName, ".jpg");
            }
        }

        // Hiding the name blanks and collapses its view, but finalName is still used when saving.
        if (!mSelections.contains("File Name")) {
            imageNameText.setText("");
            imageNameText.setVisibility(View.GONE);
        } else {
            imageNameText.setText(finalName);
            imageNameText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Save the user's current state
        savedInstanceState.putString("mFinalName", finalName);
        savedInstanceState.putBoolean("mIncompleteSensor", incompleteSensor);
        savedInstanceState.putBoolean("mWarnSensor", warnSensor);

        // Always call the super
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        // Without the required sensors only the manually entered values are shown
        if (sensorMode == 4) {

            // Mode 4 only shows manual values and never touches event, which is why
            // registerSensors can call this method with null.
            String tempString;

            tempString = prefs.getString(StringUtils.newBuilder("manualAzimuth").append(fragmentTag).toString(), null);
            if (mSelections.contains("Azimuth and Bearing")) {
                if (tempString != null && !tempString.trim().equals("")) {
                    bearingText.setText(tempString);
                }
            }

            tempString = prefs.getString(StringUtils.newBuilder("manualPitch").append(fragmentTag).toString(), null);
            if (mSelections.contains("Pitch")) {
                // A lone '.' counts as empty, so a half-typed decimal is not shown.
                if (tempString != null && (!"".equals(tempString) && !".".equals(tempString))) {
                    tempString = tempString + "\u00B0";
                    pitchText.setText(tempString);
                }
            }

            tempString = prefs.getString(StringUtils.newBuilder("manualRoll").append(fragmentTag).toString(), null);
            if (mSelections.contains("Roll")) {
                if (tempString != null && (!"".equals(tempString) && !".".equals(tempString))) {
                    tempString = tempString + "\u00B0";
                    rollText.setText(tempString);
                }
            }

            return;
        }

        // Only rotation-vector events replace the cached vector; events from the other sensors
        // reuse it and just refresh the display.
        if (event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {
            rotationVector = event.values;
        }

        float[] remappedR = new float[9];
        float[] rotationMatrix = new float[9];
        float[] orientation = new float[3];
        float translateAngle = 0, declination = 0;
        int rotationOffset = 0;

        if (rotationVector != null) {
            // Remapping X and Z makes the device's Y axis the viewing direction, so azimuth
            // follows where the back camera points with the phone held upright.
            SensorManager.getRotationMatrixFromVector(rotationMatrix, rotationVector);
            SensorManager.remapCoordinateSystem(rotationMatrix, SensorManager.AXIS_X, SensorManager.AXIS_Z, remappedR);
            SensorManager.getOrientation(remappedR, orientation);
        }

        // Automatic declination needs a geomagnetic field from the viewer, magneticKey on and a
        // location item selected; otherwise it stays 0.
        if (S1ViewerActivity.geomagneticField != null) {
            if (StringUtils.getFlag(StringUtils.newBuilder("magneticKey"),
                    fragmentTag, prefs, true) &&
                    (mSelections.contains("Geolocation") ||
                            mSelections.contains("Elevation"))) {

                declination = S1ViewerActivity.geomagneticField.getDeclination();
            }
        }

        // Nothing is drawn until a rotation vector has arrived.
        if (rotationVector == null) {
            return;
        }

        // The screen rotation selects both the correction below and the pitch and roll display
        // mapping further down.
        int rotation = hostActivity.getWindowManager().getDefaultDisplay().getRotation();

        // Mode 1 adds the rotation correction, modes 2 and 3 use the raw angles, and any other
        // mode, including 0 before registration, draws nothing.
        switch (sensorMode) {
            case 2:
            case 3:
                break;
            case 1:
                // Correct pitch and roll for the screen orientation
                switch (rotation) {
                    case Surface.ROTATION_90:
                        translateAngle = 90;
                        break;
                    case Surface.ROTATION_180:
                        rotationOffset = 90;
                        break;
                    case Surface.ROTATION_270:
                        translateAngle = -90;
                        break;
                }
                break;
            default:
                return;
        }

        // True bearing in degrees, 0 to 359.x: the magnetic azimuth (−180 to 180) plus the east-positive
        // declination, shifted by +360 before the modulo. For example, an azimuth of −30 with offset
        // 0 and declination 10 gives −30 + 0 + 10 + 360 = 340.
        float bearing = (float) Math.abs(Math.toDegrees(orientation[0]) + declinationOffset + declination + 360) % 360;
        float pitch = (float) (Math.toDegrees(orientation[1]) + rotationOffset); //-90 : 0 : +90
        float roll = (float) (Math.toDegrees(orientation[2]) + translateAngle); //-90 : 0 : +90

        // The label reads MNP when neither declination nor an offset was applied and TNP when
        // either was.
        String modeAzimuth = (declination == 0 && declinationOffset == 0) ? ("Azimuth and Bearing (MNP)\n") : ("Azimuth and Bearing (TNP)\n"),
                finalAzimuth = "", finalPitch = "";

        boolean valuesUpdated[] = new boolean[3];

        // With stutterKey on, bearing changes of 1 degree or less and pitch or roll changes of 0.3
        // degrees or less are ignored. For example, a shown 120 stays for a bearing of 120.8 but
        // becomes 121 at 121.2.
        if (StringUtils.getFlag(StringUtils.newBuilder("stutterKey"),
                fragmentTag, prefs, false)) {
            if (!firstReading) {
                if ((smoothedAzimuth + 1.0 < bearing) ||
                        (smoothedAzimuth - 1.0 > bearing)) {
                    smoothedAzimuth = (int) bearing;
                    firstReading = false;
                    valuesUpdated[0] = true;
                }
            } else {
                smoothedAzimuth = (int) bearing;
                firstReading = false;
                valuesUpdated[0] = true;
            }

            if ((smoothedPitch + 0.3 < pitch) ||
                    (smoothedPitch - 0.3 > pitch)) {
                smoothedPitch = pitch;
                valuesUpdated[1] = true;
            }

            if ((smoothedRoll + 0.3 < roll) || (smoothedRoll - 0.3 > roll)) {
                smoothedRoll = roll;
                valuesUpdated[2] = true;
            }
        } else {
            // Without the filter every value is redrawn on each event.
            valuesUpdated[0] = valuesUpdated[1] = valuesUpdated[2] = true;
            smoothedAzimuth = (int) bearing;
            smoothedPitch = pitch;
            smoothedRoll = roll;
        }

        String tempString;

        // A non-blank manual azimuth replaces the sensor bearing and is shown without the label.
        tempString = prefs.getString(StringUtils.newBuilder("manualAzimuth").append(fragmentTag).toString(), null);
        if (mSelections.contains("Azimuth and Bearing")) {
            if (tempString != null && !tempString.trim().equals("")) {
                bearingText.setText(tempString);
            } else if (valuesUpdated[0]) {
                // Quadrant notation after the whole-degree bearing: 300 gives N60W, 200 gives
                // S20W, 120 gives S60E and 45 gives N45E.
                if (bearing >= 270) {
                    finalAzimuth = StringUtils.newBuilder(modeAzimuth).append((int) bearing).append("\u00B0 N").append(360 - (int) bearing).append("W").toString();

                } else if (bearing >= 180) {
                    finalAzimuth = StringUtils.newBuilder(modeAzimuth).append((int) bearing).append("\u00B0 S").append((int) bearing - 180).append("W").toString();

                } else if (bearing >= 90) {
                    finalAzimuth = StringUtils.newBuilder(modeAzimuth).append((int) bearing).append("\u00B0 S").append(180 - (int) bearing).append("E").toString();

                } else {
                    finalAzimuth = StringUtils.newBuilder(modeAzimuth).append((int) bearing).append("\u00B0 N").append((int) bearing).append("E").toString();
                }
                bearingText.setText(finalAzimuth);
            }
        } else {
            // Unselected items are blanked, not hidden.
            bearingText.setText("");
        }

        tempString = prefs.getString(StringUtils.newBuilder("manualPitch").append(fragmentTag).toString(), null);
        if (mSelections.contains("Pitch")) {
            if (tempString != null && (!"".equals(tempString) && !".".equals(tempString))) {
                tempString = tempString + "\u00B0";
                pitchText.setText(tempString);
            } else if (valuesUpdated[1]) {
                // Truncates toward zero, then maps by rotation. Upright and 90 negate the value.
                // At 180, where 90 was already added, 100 gives -10 and 70 gives 20. At 270 the
                // value is negated.
                int tempNum = (int) pitch;
                String finalNum = "";

                switch (rotation) {
                    case Surface.ROTATION_0:
                        finalNum = String.valueOf(tempNum * -1);
                        break;
                    case Surface.ROTATION_90:
                        finalNum = String.valueOf(tempNum * -1);
                        break;

                    case Surface.ROTATION_180:
                        if (tempNum > 90) {
                            tempNum = 90 - tempNum;
                            finalNum = String.valueOf(tempNum);
                        } else {
                            finalNum = String.valueOf(Math.abs(90 - tempNum));
                        }
                        break;

                    case Surface.ROTATION_270:
                        tempNum = tempNum * -1;
                        finalNum = String.valueOf(tempNum);
                        break;
                }

                // With angleUnitsKey true the value is shown in degrees; with false it is shown as
                // a percent grade, 100·tan(angle), so 10 degrees gives 18 and 45 gives 100.
                if (StringUtils.getFlag(StringUtils.newBuilder("angleUnitsKey"),
                        fragmentTag, prefs, true)) {

                    finalPitch = String.format(getResources().getString(R.string.pitch), finalNum);
                } else {

                    double pitchTan = (Double.valueOf(finalNum) * Math.PI) / (180);
                    Long mathTan = Math.round(100 * Math.tan(pitchTan));
                    finalPitch = String.format(getResources().getString(R.string.pitchperc), String.valueOf(mathTan));
                }
                pitchText.setText(finalPitch);
            }

        } else {
            pitchText.setText("");
        }

        tempString = prefs.getString(StringUtils.newBuilder("manualRoll").append(fragmentTag).toString(), null);
        if (mSelections.contains("Roll")) {
            if (tempString != null && (!"".equals(tempString) && !".".equals(tempString))) {
                tempString = tempString + "\u00B0";
                rollText.setText(tempString);
            } else if (valuesUpdated[2]) {
                String finalNum = "";
                // Roll mapping. Upright folds values past ±90 back, so 120 gives 60 and -120 gives
                // 60. At 90 the value is kept. At 180 a negative value becomes 179 + value (-10
                // gives 169) and any other becomes value - 179 (10 gives -169). At 270 it is
                // negated.
                int tempNum = (int) roll;

                switch (rotation) {
                    case Surface.ROTATION_0:
                        finalNum = String.valueOf(tempNum);
                        if (tempNum > 90) {
                            finalNum = String.valueOf(180 - tempNum);
                        } else if (tempNum < -90) {
                            tempNum = 180 + tempNum;
                            finalNum = String.valueOf(tempNum);
                        }
                        break;

                    case Surface.ROTATION_90:
                        finalNum = String.valueOf(tempNum);
                        break;

                    case Surface.ROTATION_180:
                        if (tempNum < 0) {
                            tempNum = 179 + tempNum;
                            finalNum = String.valueOf(tempNum);
                        } else {
                            tempNum = tempNum - 179;
                            finalNum = String.valueOf(tempNum);
                        }
                        break;

                    case Surface.ROTATION_270:
                        finalNum = String.valueOf(tempNum * -1);
                        break;
                }

                // Same unit choice as for pitch; finalPitch is reused to hold the roll text.
                if (StringUtils.getFlag(StringUtils.newBuilder("angleUnitsKey"),
                        fragmentTag, prefs, true)) {

                    finalPitch = String.format(getResources().getString(R.string.roll), finalNum);
                } else {

                    double rollTan = (Double.valueOf(finalNum) * Math.PI) / (180);
                    Long mathTan = Math.round(100 * Math.tan(rollTan));
                    finalPitch = String.format(getResources().getString(R.string.rollperc), String.valueOf(mathTan));
                }
                rollText.setText(finalPitch);
            }

        } else {
            rollText.setText("");
        }
    }

    /**
     * Two-phase setup. true looks up the default rotation-vector, magnetic, accelerometer and
     * gyroscope sensors. false registers them with this listener, or falls back to manual mode 4
     * when there is no rotation-vector sensor.
     */
    public final void registerSensors(boolean firstTime) {

        if (firstTime) {
            sensorManager = (SensorManager) hostActivity.getSystemService(Context.SENSOR_SERVICE);
            rotationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
            magneticSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            gyroscope = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);

        } else {

            String msg = "";
            if (rotationSensor != null) {
                // The rotation vector, which drives the display, gets the fastest rate; the other
                // three use the normal rate and only trigger redraws from the cached vector.
                sensorManager.registerListener(this, rotationSensor, SensorManager.SENSOR_DELAY_FASTEST);
                sensorManager.registerListener(this, magneticSensor, SensorManager.SENSOR_DELAY_NORMAL);
                sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
                sensorManager.registerListener(this, gyroscope, SensorManager.SENSOR_DELAY_NORMAL);
                sensorMode = 1;

            } else {
                sensorMode = 4;
                // Paints the manual values right away, since without a sensor no event will ever
                // call it.
                onSensorChanged(null); //start auto with manual entries
                msg = "A required combination of sensors are unavailable. Azimuth, pitch, and roll are disabled.";
            }

            // Clearing both flags limits this toast to one showing, and incompleteSensor is kept
            // across recreation through the saved state.
            if (incompleteSensor && !"".equals(msg) && toastPending) {
                toastPending = false;
                incompleteSensor = false;
                Toast.makeText(appContext, msg, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Hides the buttons and crosshairs for the overlay snapshot and returns the crosshair's
     * visibility, so setOverlayVisibility can restore it and a crosshair the user turned off stays
     * off.
     */
    public final int hideOverlays() {

        int tempVis = crosshairHorizontal.getVisibility();
        View[] views = {
                inputButton,
                offsetButton,
                shareButton,
                zoomButton,
                unZoomButton,
                renameButton,
                crosshairHorizontal,
                crosshairVertical
        };

        for (View view : views) {

            // A view whose resource entry name is 's1Branding' is shown instead of hidden;
            // setOverlayVisibility hides it again.
            if ("s1Branding".equals(getResources().getResourceEntryName(view.getId()))) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.INVISIBLE);
            }
        }

        return tempVis;
    }

    /**
     * Reverses hideOverlays: the crosshairs get the saved visibility, 's1Branding' is hidden, and
     * every other listed view becomes visible.
     */
    public final void setOverlayVisibility(int tempVis) {
        View[] views = {inputButton, offsetButton, shareButton, zoomButton, unZoomButton,
                renameButton, crosshairHorizontal, crosshairVertical
        };

        for (View view : views) {

            if ("s1Branding".equals(getResources().getResourceEntryName(view.getId()))) {
                view.setVisibility(View.INVISIBLE);
            } else if ("crosshairHorizontal".equals(getResources().getResourceEntryName(view.getId())) ||
                    "crosshairVertical".equals(getResources().getResourceEntryName(view.getId()))) {
                view.setVisibility(tempVis);
            } else {
                view.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Shows a non-cancelable, untitled, transparent progress dialog with an accent-colored message
     * and keeps it in mHandler for later dismissal; any error is only logged.
     */
    public final void showCaptureDialog() {


        try {

            Dialog dialog = new Dialog(getActivity());
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.progress_dialog);
            ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
            // Both drawables are tinted black by multiplying their colors.
            progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
            progressBar.getProgressDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
            TextView mTextviewMessage = (TextView) dialog.findViewById(R.id.dlgMessage);

            mTextviewMessage.setText("Steady...");
            mTextviewMessage.setBackgroundDrawable(new ColorDrawable(ThemeUtils.getAccentColor(hostActivity)));
            TextView subMessage = (TextView) dialog.findViewById(R.id.dlgSubMessage);
            subMessage.setText("Capturing the image");
            subMessage.setVisibility(View.VISIBLE);
            dialog.setCancelable(false);
            dialog.show();
            mHandler = new CaptureCountdown(getActivity(), dialog, mTextviewMessage, subMessage);

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds up to three lines for the top-left text: date, coordinates and elevation. An item
     * that is unselected or unavailable adds an empty string.
     */
    public final void updateLocationText(Location location) {

        try {

            String displayFinal = "", date = "", coords = "", elevation = "";

            if (mSelections.contains("Date and Time")) {

                Date rightNow = new Date(), nDate;

                // A manual date is read with the same pattern used for output, taken from a string
                // resource. Strict parsing rejects out-of-range fields, and when parsing fails the
                // current time is kept.
                String dateInput = (prefs.getString("manualDate" + fragmentTag, "")),
                        dateOutput = getString(R.string.manual_date_hint);

                SimpleDateFormat dateFormat = new SimpleDateFormat(dateOutput, Locale.US);
                dateFormat.setLenient(false);

                // A manually entered date replaces the current one
                if (!"".equals(dateInput.trim())) {
                    try {
                        nDate = dateFormat.parse(dateInput);
                        rightNow = nDate;
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                date = dateFormat.format(rightNow) + "\n";
            }

            // Use the location set in CameraSettingsFragment when there is one

            if (CameraSettingsFragment.lastLocation != null) {
                // Reassigns the parameter too, so the elevation below also uses the settings
                // location.
                location = CameraSettingsFragment.lastLocation;
                this.location = CameraSettingsFragment.lastLocation;

                if (mSelections.contains("Geolocation")) {
                    // Raw decimal degrees, latitude first.
                    coords = location.getLatitude() + ", " + location.getLongitude() + "\n";
                }
            } else if (mSelections.contains("Geolocation") && location != null && S1ViewerActivity.locationDisplay != null
                    && S1ViewerActivity.locationDisplay.getLocation() != null) {
                // Coordinates come from the map's location display, formatted by GisUtils in the
                // viewer's coordinate format, with the Y field printed before X. The location
                // argument only gates this branch and feeds the elevation line.
                try {
                    mapCoordFields = GisUtils.getCoordinateFields(
                            S1ViewerActivity.coordinateFormat,
                            S1ViewerActivity.locationDisplay.getLocation().getPosition().getX(),
                            S1ViewerActivity.locationDisplay.getLocation().getPosition().getY());
                    coords = mapCoordFields.get("Y") + ", " + mapCoordFields.get("X") + "\n";

                } catch (Exception e) {
                    e.printStackTrace();
                    coords = "";
                }
            } else {
                coords = "";
            }


            if (mSelections.contains("Elevation") && location != null) {
                if (prefs.getBoolean("altitudeKey" + fragmentTag, true)) {

                    // With altitudeKey true the elevation is in metres, with false in feet: 100 m
                    // divided by 0.3048 is 328.08, printed as 328 ft.
                    elevation = "Elevation: " + (int) location.getAltitude() + " m";
                } else {
                    elevation = "Elevation: " + (int) (location.getAltitude() / .3048) + " ft";
                }
            }

            displayFinal = date + coords + elevation;

            final String text = displayFinal;
            // Set through runOnUiThread, so callers that are not on the UI thread can use this
            // method.
            hostActivity.runOnUiThread(new Runnable() {
                public void run() {
                    topLeftText.setText(text);
                }
            });

            // Net effect: the spinner stays while Elevation is selected, no "Elevation:" line is
            // shown yet and there is no "Lat, Lon:" line for a selected Geolocation, or while
            // Geolocation alone is selected and no coordinates are shown yet.
            if ((mSelections.contains("Geolocation") && topLeftText.getText().toString().contains("Lat, Lon:")) ||
                    (mSelections.contains("Elevation") && topLeftText.getText().toString().contains("Elevation:"))) {
                mProgressBar.setVisibility(View.GONE);
            } else if (mSelections.contains("Geolocation") && !mSelections.contains("Elevation") && !"".equals(coords)) {
                mProgressBar.setVisibility(View.GONE);
            } else if (!mSelections.contains("Geolocation") && !mSelections.contains("Elevation")) {
                mProgressBar.setVisibility(View.GONE);
            }
        } catch (IllegalStateException
                e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the capture dialog, its activity and its two text views so other code can reach and
     * dismiss them; as a Handler built with no arguments, it is bound to the looper of the thread
     * that creates it.
     */
    public static class CaptureCountdown extends Handler {

        public Dialog dialog;
        public TextView messageText, subMessageText;
        public Activity activity;

        public CaptureCountdown(Activity activity, Dialog dialog, TextView messageText, TextView subMessageText) {
            this.activity = activity;
            this.dialog = dialog;
            this.messageText = messageText;
            this.subMessageText = subMessageText;
        }
    }

    /**
     * Opens the preference screen, marking it as geotag preferences when the static tag is
     * 'CameraFragment'. It then collects the open camera's supported sizes and stores them on the
     * viewer activity, so CameraSurface.camera must already be open.
     */
    public static void openSettings(CaptureFragment captureFragment, View v) {

        Intent intent = new Intent(captureFragment.getActivity(), PreferencesHelper.class);

        if ("CameraFragment".equals(fragmentTag)){
            intent.putExtra("GEOTAG_PREFERENCES", true);
        }

        captureFragment.startActivity(intent);

        //when the geotag preference menu is opened
        //Get list of camera features / attributes
        ArrayList<Resolution> featureList;
        ArrayList<Resolution> attributeList;
        featureList = new ArrayList<>();
        attributeList = new ArrayList<>();

        // Preview sizes go to featureList and picture sizes go to attributeList, each as a
        // width-and-height Resolution in the order the camera reports them.
        for (Camera.Size size : CameraSurface.camera.getParameters().getSupportedPreviewSizes()) {
            Resolution resolution = new Resolution(size.width, size.height);
            featureList.add(resolution);
        }

        for (Camera.Size size : CameraSurface.camera.getParameters().getSupportedPictureSizes()) {
            Resolution resolution = new Resolution(size.width, size.height);
            attributeList.add(resolution);
        }

        //transfer to S1Viewer for later use
        S1ViewerActivity.getInstance().featureList = featureList;
        S1ViewerActivity.getInstance().attributeList = attributeList;
    }

    /**
     * Forces the keyboard open and shows a rename dialog whose listeners receive the edit field
     * and the current name split at dots.
     */
    public static void renameFile(CaptureFragment getCamera, View v) {

        InputMethodManager inputManager = (InputMethodManager) S1ViewerActivity.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        // For example, 'Site4.jpg' splits into 'Site4' and 'jpg'; split takes a regex, so the dot
        // is escaped.
        final String[] fileName = getCamera.finalName.split("\\.");
        final String[] buttonString = {"Cancel", "Done"};

        ContextThemeWrapper wrapper = new ContextThemeWrapper(getCamera.hostActivity, R.style.AppDialog);
        EditText editText = new EditText(wrapper);

        EditTextDialogListener listenerEdit = new EditTextDialogListener(getCamera, editText, fileName);
        FileNameClickListener listenerYes = new FileNameClickListener(getCamera, editText, inputManager, fileName);

        MessageDialog.createDialogFull(wrapper, "Rename the file",
                "Do not use the following special characters in the file name: . / * \u201C : ? \\ | < >",
                0, buttonString[0], buttonString[1],
                R.layout.alert_dialog, listenerYes, null, listenerEdit);
    }

    /**
     * Rebuilds the photo layer. It clears the sketch overlay, then adds a point for each saved
     * photo whose embedded location converts to Mercator and has a nonzero longitude, storing the
     * file path as the 'path' attribute.
     */
    public static void loadGeotagGraphics(Context context) {
        File[] externalStorageVolumes;
        externalStorageVolumes = context.getExternalFilesDirs(null);
        //here we want External Storage 1 so that the external Storage Card is used even if the internal one is available.
        File mediaStorageDir;
        // Same folder choice as onResume makes for the 'CameraFragment' tag, so the map shows the
        // pictures that screen saves.
        if (externalStorageVolumes.length > 1 && externalStorageVolumes[1]!=null)
            mediaStorageDir = new File(externalStorageVolumes[1].toString().replace("files", "Manage Geotag Photos"));
        else
            mediaStorageDir = new File(externalStorageVolumes[0].toString().replace("files", "Manage Geotag Photos"));

        S1ViewerActivity.sketchOverlay.getGraphics().clear();

        Location loc;
        double[] mxMy;
        File[] files;
        files = mediaStorageDir.listFiles();
        Graphic pointGraphic;

        if (files != null) {
            for (File f : files) {
                loc = BitmapCache.readLocation(f.getAbsolutePath());
                mxMy = toMercator(loc.getLongitude(), loc.getLatitude());
                // A longitude of exactly 0 counts as no location, and toMercator returns null
                // outside ±180 and ±90, so such files get no point.
                if (loc.getLongitude() != 0 && mxMy != null) {
                    HashMap<String, Object> attr = new HashMap<>();
                    attr.put("path", f.getAbsolutePath());
                    // The Mercator metres are tagged with the map view's spatial reference.
                    pointGraphic = new Graphic(new Point(mxMy[0], mxMy[1], S1ViewerActivity.mapView.getSpatialReference()), attr);
                    S1ViewerActivity.sketchOverlay.getGraphics().add(pointGraphic);
                }
            }
        }

        SharedPreferences preferences;
        preferences = PreferenceManager.getDefaultSharedPreferences(new ContextThemeWrapper(context, ThemeUtils.mapThemeStyle(context, R.style.AppTheme_Dialog)));

        // Visibility comes from the visibilityGeotag preference, default true, and is applied by
        // swapping renderers rather than by removing graphics.
        setMapRenderer(preferences.getBoolean("visibilityGeotag", true));
    }

    /**
     * true draws each point with the viewer's picture marker; false uses a transparent circle of
     * size zero, so the graphics stay in the overlay but cannot be seen.
     */
    public static void setMapRenderer(boolean setTo) {

        if (setTo) {
            SimpleRenderer renderer = new SimpleRenderer(S1ViewerActivity.pictureMarker);
            S1ViewerActivity.sketchOverlay.setRenderer(renderer);
        } else {

            SimpleMarkerSymbol defaultSymbol = new SimpleMarkerSymbol(SimpleMarkerSymbol.Style.CIRCLE, Color.TRANSPARENT, 0);
            SimpleRenderer renderer = new SimpleRenderer(defaultSymbol);
            S1ViewerActivity.sketchOverlay.setRenderer(renderer);
        }
    }

    /**
     * Converts WGS84 degrees to spherical Web Mercator metres on a sphere of radius 6378137, and
     * returns null for input out of range.
     */
    public static double[] toMercator(double longt, double lat) {
        double[] val = new double[2];

        if (Math.abs(longt) > 180 || Math.abs(lat) > 90) return null;

        // 0.017453292519943295 is π/180, so x is the arc length along the equator: 1 degree gives
        // about 111319.5 m.
        val[0] = longt * 0.017453292519943295 * 6378137.0;
        // 3189068.5 is half the radius, and half of ln((1 + sin φ)/(1 − sin φ)) equals ln(tan(π/4
        // + φ/2)), the Mercator y; latitude 0 gives 0.
        val[1] = 3189068.5 * Math.log((1.0 + Math.sin(lat * 0.017453292519943295)) / (1.0 - Math.sin(lat * 0.017453292519943295)));
        return val;
    }

    /**
     * Capture order: refuse while location is still loading, show the dialog, hide the overlays,
     * snapshot the overlay view, save with the current location and name, then restore the
     * overlays.
     */
    public static void capturePhoto(CaptureFragment getCamera, View v) {

        // -1 is not a View visibility value, so it marks that the overlays were not hidden yet
        // when an error occurs.
        int tempVis = -1;
        try {
            // Shooting waits until the spinner is gone whenever coordinates or elevation are
            // selected.
            if (getCamera.mProgressBar.getVisibility() != View.GONE && (getCamera.mSelections.contains("Geolocation") ||
                    getCamera.mSelections.contains("Elevation"))) {
                Toast.makeText(getCamera.appContext, "Location not available yet. Either wait or hide geolocation & elevation.", Toast.LENGTH_LONG).show();
                return;
            }

            getCamera.showCaptureDialog();

            tempVis = getCamera.hideOverlays();

            View overlay = getCamera.rootView.findViewById(R.id.overLay);

            // The drawing cache renders the overlay on a transparent background, so only the
            // overlay views still visible end up in the bitmap; the cache is turned off right
            // after the copy.
            overlay.setBackgroundColor(Color.TRANSPARENT);
            overlay.setDrawingCacheBackgroundColor(Color.TRANSPARENT);
            overlay.setDrawingCacheEnabled(true);
            Bitmap overlayImage = Bitmap.createBitmap(overlay.getDrawingCache());
            overlay.setDrawingCacheEnabled(false);

            // Passes getTag rather than the static tag, so the save follows this instance's own
            // tag.
            CameraSurface.savePhoto(getCamera.hostActivity, overlayImage, getCamera.appContext, getCamera.prefs, getCamera.location, getCamera.finalName, getCamera.getTag());
            getCamera.setOverlayVisibility(tempVis);

        } catch (Throwable e) {
            // Restores the overlays and dismisses the dialog only if hideOverlays had already run.
            if (tempVis != -1) {
                getCamera.setOverlayVisibility(tempVis);
                if (getCamera.mHandler != null && getCamera.mHandler.dialog != null) {
                    getCamera.mHandler.dialog.dismiss();
                }
            }
            Toast.makeText(getCamera.appContext, "Unable to capture image", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

}
