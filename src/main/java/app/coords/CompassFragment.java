/*
 * Shows a compass dialog that turns a compass image to the device heading and turns a second line
 * toward a destination on the map, with text for azimuth, quadrant bearing and distance.
 * Accelerometer and magnetic field readings arrive in onSensorChanged and are smoothed by lowPass.
 * They are then combined into a heading, which is corrected by the declination argument and by the
 * screen rotation offset kept by updateRotation. The previous image and line angles are kept in
 * fields so that each animation starts where the last one ended. The device location and the
 * destination come from shared static fields of S1ViewerActivity.
 */
package app.coords;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.PointCollection;
import com.esri.arcgisruntime.geometry.Polyline;

import app.autopopulate.AppOptions;
import app.geo.GisUtils;
import app.util2.ThemeUtils;

import gov.s1.s1mobile.R;
import gov.s1.s1mobile.map.S1ViewerActivity;

public class CompassFragment extends DialogFragment implements SensorEventListener {

    public View compassView;
    public ImageView compassImage;
    public float declination;
    public TextView bearingText;
    public SensorManager sensorManager;
    /**
     * Smoothed accelerometer reading; it is null until the first event and afterwards holds the
     * filter state.
     */
    public float[] accelerometer;
    /**
     * Smoothed magnetic field reading, kept the same way as the accelerometer array.
     */
    public float[] magneticField;
    /**
     * Negated azimuth of the last drawn frame, used both as the start angle of the next image
     * animation and in the change check.
     */
    public float lastAzimuth;
    public View bearingLine;
    /**
     * End angle of the last bearing line animation, which is the start angle of the next one.
     */
    public float lastBearing;
    public int rotationOffset;

    /**
     * Read only in onCreateView, so it must be set before the view is created to show the title
     * and the bearing text.
     */
    public boolean showDetails = false;

    /**
     * Moves each stored value a quarter of the way toward the new reading, e.g. stored 10 and
     * input 20 give 12.5. With no stored array the input itself is returned and becomes the state,
     * so the first reading seeds the filter; both arrays are expected to have the same length.
     */
    public float[] lowPass( float[] input, float[] output ) {
        if ( output == null ) return input;
        for ( int i = 0, l = input.length; i < l; i++ ) {
            output[i] = output[i] = output[i] + 0.25f * (input[i] - output[i]);
        }
        return output;
    }

    /**
     * Degrees added to the azimuth for display rotation: ROTATION_0 gives 0, ROTATION_90 gives 90 and
     * ROTATION_270 gives -90. Any other rotation keeps the previous offset.
     */
    public final void updateRotation() {
        if (this.getActivity().getWindowManager().getDefaultDisplay().getRotation() == Surface.ROTATION_0) {
            rotationOffset = 0;
        } else if (this.getActivity().getWindowManager().getDefaultDisplay().getRotation() == Surface.ROTATION_90) {
            rotationOffset = 90;
        } else if (this.getActivity().getWindowManager().getDefaultDisplay().getRotation() == Surface.ROTATION_270) {
            rotationOffset = -90;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Refreshes the offset so that headings after a screen turn use the new orientation.
        updateRotation();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The style is set before the dialog is built so that it takes effect.
        setStyle(STYLE_NORMAL, ThemeUtils.mapThemeStyle(getContext(), R.style.S1DialogFragment));
        super.onCreate(savedInstanceState);
        // Keeps this instance, with its filter state and last angles, across configuration
        // changes.
        setRetainInstance(true);

        // Without arguments, or without the key, declination is 0 and no correction is applied.
        if (getArguments() != null) {
            this.declination = getArguments().getFloat("declination");
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        compassView = inflater.inflate(R.layout.compass, container, false);
        compassImage = compassView.findViewById(R.id.myCompass);
        if (showDetails) {
            RelativeLayout compassTitle = compassView.findViewById(R.id.compassTitle);
            compassTitle.setVisibility(View.VISIBLE);
        }
        bearingText = compassView.findViewById(R.id.myBearing);
        bearingLine = compassView.findViewById(R.id.bearingLine);
        sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        Sensor magneticFieldSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

        // Listening starts only when both sensors exist; otherwise a toast names the missing one
        // and the compass never turns.
        if (accelerometerSensor != null) {
            if (magneticFieldSensor != null) {
                sensorManager.registerListener(this, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
                sensorManager.registerListener(this, magneticFieldSensor, SensorManager.SENSOR_DELAY_NORMAL);
            } else {
                Toast.makeText(getContext(), "Device has no magnetic sensor!", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(getContext(), "Device has no accelerometer!", Toast.LENGTH_LONG).show();
        }

        // Sets the offset for the current screen orientation before the first reading arrives.
        updateRotation();

        if (showDetails) {
            bearingText.setVisibility(View.VISIBLE);
        } else {
            bearingText.setVisibility(View.GONE);
        }

        // A toolbar setup failure is printed, and the view is still returned.
        try {
            ThemeUtils.setupFragmentToolbar(this, compassView, "Compass");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return compassView;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // One call removes this listener from both sensors it was registered with.
        sensorManager.unregisterListener(this);

    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        try {
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                // The clone gives the filter its own array, because on the first reading lowPass
                // returns the array it is given and keeps it as state.
                accelerometer = lowPass( event.values.clone(), accelerometer );
            }

            if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                magneticField = lowPass( event.values.clone(), magneticField );
            }

            // Nothing is drawn until both sensors have reported at least once.
            if (accelerometer != null && magneticField != null) {
                float R[] = new float[9];
                float I[] = new float[9];

                boolean success = SensorManager.getRotationMatrix(R, I, accelerometer, magneticField);

                // When no rotation matrix can be built, the reading is dropped.
                if (success) {
                    float orientation[] = new float[3];
                    SensorManager.getOrientation(R, orientation);

                    // orientation[0] is in radians from -π to π; adding 360 and taking the
                    // remainder maps -90° to 270° and keeps 45° as 45°.
                    float azimuth = (float) ((Math.toDegrees(orientation[0]) + 360) % 360);
                    // The sum can leave the 0 to 360 range, which the wrap further down handles.
                    azimuth = azimuth + declination + rotationOffset;

                    // Because lastAzimuth holds the negated previous azimuth, this sum is the
                    // change in heading; moves of one degree or less are not redrawn.
                    double changeIndicator = Math.abs(lastAzimuth + azimuth);
                    if (changeIndicator > 1.0) {
                        // The image turns by the negative heading so that its north mark stays on
                        // north; it pivots on its centre, and fill-after keeps the final angle.
                        RotateAnimation rotateAnimation = new RotateAnimation(lastAzimuth, -azimuth, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        rotateAnimation.setDuration(50);
                        rotateAnimation.setFillAfter(true);
                        compassImage.startAnimation(rotateAnimation);
                        Point tapLocation = S1ViewerActivity.mapView.getLocationDisplay().getMapLocation();

                        // Bearing from the device's map location to the destination, which is
                        // compared directly with the azimuth in degrees.
                        double bearingBetween = GisUtils.getBearing( tapLocation,  S1ViewerActivity.destinationPoint);

                        // Subtracting the heading makes the line angle relative to where the
                        // device points, e.g. a target bearing of 90 with a heading of 30 gives
                        // 60.
                        float bearing = (float) bearingBetween - azimuth;
                        RotateAnimation bearingAnimation = new RotateAnimation(lastBearing, bearing, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        bearingAnimation.setDuration(50);
                        bearingAnimation.setFillAfter(true);
                        bearingLine.startAnimation(bearingAnimation);

                        // A two-point line in the map's spatial reference, from the device to the
                        // destination, whose length becomes the distance text.
                        PointCollection points = new PointCollection(S1ViewerActivity.mapView.getSpatialReference());
                        points.add(tapLocation);
                        points.add(S1ViewerActivity.destinationPoint);
                        Polyline line = new Polyline(points);

                        String message = "";

                        String measureText = AppOptions.getInstance().getLengthText(line);

                        // Stored after drawing so that the next frame starts each animation from
                        // these angles.
                        lastAzimuth = -azimuth;
                        lastBearing = bearing;

                        int intAzi = (int) azimuth;

                        // One full turn is removed or added, e.g. 365 becomes 5 and -30 (a
                        // negative declination or a turned screen) becomes 330.
                        if (azimuth >= 360) {
                            intAzi = (int) (azimuth - 360);
                        } else if (azimuth < 0) {
                            intAzi = (int) (azimuth + 360);
                        }

                        // Quadrant bearing from the wrapped azimuth: 300 gives N60W, 200 gives
                        // S20W, 120 gives S60E and 45 gives N45E.
                        if (intAzi >= 270) {
                            message = "Azimuth: " + intAzi + "°\n Bearing: N" + (360 - intAzi) + "W";
                        } else if (intAzi >= 180) {
                            message = "Azimuth: " + intAzi + "°\n Bearing: S" + (intAzi - 180) + "W";
                        } else if (intAzi >= 90) {
                            message = "Azimuth: " + intAzi + "°\n Bearing: S" + (180-intAzi) + "E";
                        } else {
                            message = "Azimuth: " + intAzi + "°\n Bearing: N" + intAzi + "E";
                        }

                        bearingText.setText(message + "\n Distance: " + measureText);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as one from the shared map fields, is printed, and the rest of
            // that reading is skipped.
            e.printStackTrace();
        }
    }

    /**
     * Accuracy changes are ignored, and readings are used as they come.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }
}
