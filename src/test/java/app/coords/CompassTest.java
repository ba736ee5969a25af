/*
 * Drives the map screen through Options, Tools and Enter Coordinates to navigate to a typed UTM
 * point. It then feeds one accelerometer reading and one magnetic reading to the compass and
 * compares the compass text with an expected string worked out separately from the same two
 * readings. navigateAndTurn sets the display rotation before anything else. azimuthText reads the
 * activity's static geomagneticField, so each test calls it only after navigateAndTurn has opened
 * the map and given the fix.
 */
package app.coords;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.Surface;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import app.geo.GeoScreen;
import gov.s1.s1mobile.R;
import gov.s1.s1mobile.map.S1ViewerActivity;
import testsupport.ServerMap;

/** The compass that opens when the user navigates to typed coordinates: heading, bearing and distance. */
@RunWith(RobolectricTestRunner.class)
public class CompassTest {
    /**
     * FLAT puts all of gravity on the z axis, a device lying face up. The same two arrays feed
     * both the sensor events and the expected azimuth, so the test does not rely on any particular
     * heading.
     */
    static final float[] FLAT = {0f, 0f, 9.81f}, FIELD = {-19f, 23f, -40f};

    @Test
    public void headingAndDistanceToTheTargetShow() throws Exception {
        String shown = navigateAndTurn(Surface.ROTATION_0);
        assertEquals(azimuthText(0), shown);
    }

    @Test
    public void aTurnedScreenGivesAHeadingWithinOneCircle() throws Exception {
        String shown = navigateAndTurn(Surface.ROTATION_270);
        // The expected text takes 90 degrees off for ROTATION_270. A raw heading of 30 becomes
        // -60, and it must show as 300, N60W, rather than as a negative value.
        assertEquals(azimuthText(-90), shown);
    }

    /** Navigates to a point 1000 m north of the fix, with the screen so turned, and gives the sensors a reading. */
    private static String navigateAndTurn(int rotation) throws Exception {
        S1ViewerActivity map = GeoScreen.open();
        shadowOf(map.getWindowManager().getDefaultDisplay()).setRotation(rotation);
        SensorManager sensors = map.getSystemService(SensorManager.class);
        // Both sensors are added to the shadow sensor manager before the compass exists, so they
        // are there when it looks for them.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER), magnetic = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        shadowOf(sensors).addSensor(accelerometer);
        shadowOf(sensors).addSensor(magnetic);
        GeoScreen.fix(38.5, -119.5);
        GeoScreen.click(R.id.btnS1Options);
        GeoScreen.choose("Tools");
        GeoScreen.choose("Enter Coordinates");
        DialogFragment dialog = (DialogFragment) map.getSupportFragmentManager().findFragmentByTag("EnterCoordinates");
        ((Spinner) dialog.getView().findViewById(R.id.spnCoordSystems)).setSelection(4);
        // The coordinate system spinner was set by position, to its fifth entry. The idle lets the
        // dialog switch its input fields before the UTM values are typed.
        ServerMap.idle();
        ((EditText) dialog.getView().findViewById(R.id.etXCoordUTM)).setText("281990");
        ((EditText) dialog.getView().findViewById(R.id.etYCoordUTM)).setText("4265255");
        dialog.getView().findViewById(R.id.btnNavigateEnterCoord).performClick();
        ServerMap.idle();

        CompassFragment compass = (CompassFragment) map.getSupportFragmentManager().findFragmentByTag("Compass");
        // Sends exactly one accelerometer event and then one magnetic event, because the heading
        // needs both readings.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(FLAT).build());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(magnetic).setValues(FIELD).build());
        return compass.bearingText.getText().toString();
    }

    /** The text for the reading FIELD on a flat device, with the screen turned by offset degrees. */
    private static String azimuthText(int offset) {
        float[] r = new float[9], o = new float[3];
        SensorManager.getRotationMatrix(r, null, FLAT, FIELD);
        SensorManager.getOrientation(r, o);
        // Turns the radian azimuth into 0 to 360 degrees, then adds the declination and the screen
        // offset, which together can push it below 0 or past 360.
        float azimuth = (float) ((Math.toDegrees(o[0]) + 360) % 360) + S1ViewerActivity.geomagneticField.getDeclination() + offset;
        int a = (int) ((azimuth + 360) % 360);
        // Builds a quadrant bearing from the whole-degree azimuth: 300 gives N60W, 200 gives S20W,
        // 100 gives S80E and 45 gives N45E.
        String bearing = a >= 270 ? "N" + (360 - a) + "W" : a >= 180 ? "S" + (a - 180) + "W" : a >= 90 ? "S" + (180 - a) + "E" : "N" + a + "E";
        return "Azimuth: " + a + "°\n Bearing: " + bearing + "\n Distance: 3281.2 ft";
    }
}
