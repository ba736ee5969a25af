/*
 * Checks the compass calibration screen on a device with only a magnetic field sensor. The screen
 * loads the calibrate.html guide from assets, warns that a required sensor combination is missing,
 * and registers as the magnetic sensor's listener. It also turns an accuracy change into a message
 * and a progress value.
 */
package gov.s1.s1mobile.geoTag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class CompassCalibrateTest {

    @Test
    public void showsGuideAndEachSensorsAccuracyAndFlagsMissingRotationSensor() throws Exception {
        SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor magnetic = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        // Only the magnetic sensor is registered, so the screen finds no rotation sensor.
        shadowOf(sm).addSensor(magnetic);

        CompassCalibrate screen = Robolectric.buildActivity(CompassCalibrate.class).setup().get();

        assertEquals("file:///android_asset/HTML/calibrate.html", shadowOf(screen.webView).getLastLoadedUrl());
        // read() returns -1 on an empty stream, so a positive first byte shows the asset exists
        // and has content.
        assertTrue(screen.getAssets().open("HTML/calibrate.html").read() > 0);
        assertTrue(screen.sensorResult.getText().toString().startsWith("A required combination of sensors"));
        assertEquals(5, screen.rotationProgress.getProgress());
        assertTrue(shadowOf(sm).hasListener(screen, magnetic));

        screen.onAccuracyChanged(magnetic, SensorManager.SENSOR_STATUS_ACCURACY_LOW);
        assertEquals("Magnetic is at low accuracy, calibration is needed.", screen.magneticText.getText().toString());
        assertEquals(3, screen.magneticProgress.getProgress());
    }
}
