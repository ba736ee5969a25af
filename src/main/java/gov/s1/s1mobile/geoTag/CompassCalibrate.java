/*
 * Shows a live accuracy report for the rotation vector, accelerometer, magnetic field and
 * gyroscope sensors next to a local HTML calibration guide in a WebView. onCreate binds one text
 * and progress-bar pair per sensor and gives each bar a maximum of 5. onResume looks up the
 * default sensors: a missing sensor gets a full red bar, and each present one gets this activity
 * registered as its listener. onPause unregisters the listener. The sensors report accuracy
 * through onAccuracyChanged, which turns each code into a message and a bar level, while
 * onSensorChanged ignores the readings themselves. sensorManager is assigned only in onResume, and
 * onPause reads it, so the lifecycle order of resume before pause is what keeps it non-null.
 */
package gov.s1.s1mobile.geoTag;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.util2.ThemeUtils;

import gov.s1.s1mobile.R;

/**
 *
 * CompassCalibrate.class
 *
 * Shows the current accuracy of the device sensors next to a calibration guide, to help the
 * user calibrate their Compass.
 *
 *
 */
public class CompassCalibrate extends Activity implements SensorEventListener {

    /**
     * Holds the calibration guide page; onBackPressed destroys it before finishing.
     */
    public WebView webView;
    /**
     * Re-fetched on every onResume and used by onPause to unregister this listener from all its
     * sensors.
     */
    public SensorManager sensorManager;
    /**
     * One-line summary set in onResume; its text depends only on whether a rotation vector sensor
     * exists.
     */
    public TextView sensorResult;
    public TextView rotationText;
    public ProgressBar rotationProgress;
    public TextView accelerometerText;
    public ProgressBar accelerometerProgress;
    public TextView magneticText;
    public ProgressBar magneticProgress;
    public TextView gyroscopeText;
    public ProgressBar gyroscopeProgress;

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

        // Stays empty if the code matches no case, so an unexpected value blanks the label.
        String accuracy = "";

        switch (sensor.getType()) {

            case Sensor.TYPE_MAGNETIC_FIELD:
                switch (i) {
                    case -1:
                        accuracy = "Magnetic values cannot be trusted because the sensor had no contact with what it was measuring.";
                        break;
                    case 0:
                        accuracy = "Magnetic values cannot be trusted, calibration is needed or the environment doesn't allow readings.";
                        break;
                    case 1:
                        accuracy = "Magnetic is at low accuracy, calibration is needed.";
                        break;
                    case 2:
                        accuracy = "Magnetic is at an average level of accuracy, calibration may improve the readings.";
                        break;
                    case 3:
                        accuracy = "Magnetic is at maximum accuracy.";
                        break;
                }
                magneticText.setText(accuracy);
                // Adding 2 maps the codes -1 to 3 onto 1 to 5 of the 0 to 5 bar. For example, low
                // accuracy (1) shows 3 of 5, and maximum accuracy (3) fills the bar.
                magneticProgress.setProgress(i + 2);
                break;

            case Sensor.TYPE_ACCELEROMETER:
                switch (i) {
                    case -1:
                        accuracy = "Accelerometer values cannot be trusted because the sensor had no contact with what it was measuring.";
                        break;
                    case 0:
                        accuracy = "Accelerometer values cannot be trusted, calibration is needed or the environment doesn't allow readings.";
                        break;
                    case 1:
                        accuracy = "Accelerometer is at low accuracy, calibration is needed.";
                        break;
                    case 2:
                        accuracy = "Accelerometer is at an average level of accuracy, calibration may improve the readings.";
                        break;
                    case 3:
                        accuracy = "Accelerometer is at maximum accuracy.";
                        break;
                }
                accelerometerText.setText(accuracy);
                accelerometerProgress.setProgress(i + 2);
                break;

            case Sensor.TYPE_ROTATION_VECTOR:
                switch (i) {
                    case -1:
                        accuracy = "Rotation Vector values cannot be trusted because the sensor had no contact with what it was measuring.";
                        break;
                    case 0:
                        accuracy = "Rotation Vector values cannot be trusted, calibration is needed or the environment doesn't allow readings.";
                        break;
                    case 1:
                        accuracy = "Rotation Vector is at low accuracy, calibration is needed.";
                        break;
                    case 2:
                        accuracy = "Rotation Vector is at an average level of accuracy, calibration may improve the readings.";
                        break;
                    case 3:
                        accuracy = "Rotation Vector is at maximum accuracy.";
                        break;
                }
                rotationText.setText(accuracy);
                rotationProgress.setProgress(i + 2);
                break;

            case Sensor.TYPE_GYROSCOPE:
                switch (i) {
                    case -1:
                        accuracy = "Gyroscope values cannot be trusted because the sensor had no contact with what it was measuring.";
                        break;
                    case 0:
                        accuracy = "Gyroscope values cannot be trusted, calibration is needed or the environment doesn't allow readings.";
                        break;
                    case 1:
                        accuracy = "Gyroscope is at low accuracy, calibration is needed.";
                        break;
                    case 2:
                        accuracy = "Gyroscope is at an average level of accuracy, calibration may improve the readings.";
                        break;
                    case 3:
                        accuracy = "Gyroscope is at maximum accuracy.";
                        break;
                }
                gyroscopeText.setText(accuracy);
                gyroscopeProgress.setProgress(i + 2);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The WebView is destroyed first, so nothing may touch webView after this point.
        webView.destroy();
        this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before the content view is set, so this runs ahead
        // of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        ThemeUtils.applyDefaultTheme(this);
        setContentView(R.layout.activity_calibrate);
        ThemeUtils.setupActivityToolbar(this, "Calibrate Sensors");

        sensorResult = (TextView) findViewById(R.id.sensorResult);

        rotationText = (TextView) findViewById(R.id.rotationText);
        rotationProgress = (ProgressBar) findViewById(R.id.rotationProgressBar);
        // A maximum of 5 matches the range that onAccuracyChanged produces with accuracy + 2.
        rotationProgress.setMax(5);

        accelerometerText = (TextView) findViewById(R.id.accelerometerText);
        accelerometerProgress = (ProgressBar) findViewById(R.id.accelerometerProgressBar);
        accelerometerProgress.setMax(5);

        magneticText = (TextView) findViewById(R.id.magneticText);
        magneticProgress = (ProgressBar) findViewById(R.id.magneticProgressBar);
        magneticProgress.setMax(5);

        gyroscopeText = (TextView) findViewById(R.id.gyroscopeText);
        gyroscopeProgress = (ProgressBar) findViewById(R.id.gyroscopeProgressBar);
        gyroscopeProgress.setMax(5);

        webView = (WebView) findViewById(R.id.webView);
        // Transparent, so the activity's theme shows behind the guide page.
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.loadUrl("file:///android_asset/HTML/calibrate.html");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops delivery from every sensor registered in onResume, which otherwise keeps running
        // at the fastest rate while paused.
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

        Sensor rotation = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetic = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        Sensor gyroscope = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);

        if (rotation == null) {
            rotationText.setText(R.string.rotation_unavailable);
            // mutate() gives this bar its own drawable state, so the red tint does not spread to
            // other bars that share it. A full red bar at 5 marks the sensor as absent.
            rotationProgress.getProgressDrawable().mutate().setColorFilter(0xffff0000, PorterDuff.Mode.SRC_IN);
            rotationProgress.setProgress(5);

        } else {
            // The readings are ignored, but registering is what makes the platform send accuracy
            // reports for this sensor.
            sensorManager.registerListener(this,
                    rotation,
                    SensorManager.SENSOR_DELAY_FASTEST
            );
        }

        if (accelerometer == null) {
            accelerometerText.setText(R.string.accelerometer_unavailable);
            accelerometerProgress.getProgressDrawable().mutate().setColorFilter(0xffff0000, PorterDuff.Mode.SRC_IN);
            accelerometerProgress.setProgress(5);

        } else {
            sensorManager.registerListener(this,
                    accelerometer,
                    SensorManager.SENSOR_DELAY_FASTEST
            );
        }

        if (magnetic == null) {
            magneticText.setText(R.string.magnetic_unavailable);
            magneticProgress.getProgressDrawable().mutate().setColorFilter(0xffff0000, PorterDuff.Mode.SRC_IN);
            magneticProgress.setProgress(5);
        } else {
            sensorManager.registerListener(this,
                    magnetic,
                    SensorManager.SENSOR_DELAY_FASTEST
            );
            // This text stays until the first accuracy report for the magnetic sensor replaces it.
            magneticText.setText(R.string.magnetic_delay);
        }

        if (gyroscope == null) {
            gyroscopeText.setText(R.string.gyroscope_unavailable);
            gyroscopeProgress.getProgressDrawable().mutate().setColorFilter(0xffff0000, PorterDuff.Mode.SRC_IN);
            gyroscopeProgress.setProgress(5);
        } else {
            sensorManager.registerListener(this,
                    gyroscope,
                    SensorManager.SENSOR_DELAY_FASTEST
            );
        }

        // Only the rotation vector decides the message. A missing accelerometer, magnetometer or
        // gyroscope still yields the "all features enabled" text.
        sensorResult.setText(
                rotation == null ? "A required combination of sensors are not available. Azimuth, pitch, and roll are disabled." : "All features are enabled with the most accurate data possible.");
    }

    /**
     * Deliberately empty; only accuracy changes drive this screen.
     */
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {

    }
}
