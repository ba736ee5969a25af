/*
 * Runs a paired Bluetooth laser rangefinder against a new Weeds point form under Robolectric.
 * openFormWithLaser pairs the device, turns the laser on and chooses a capture mode, then opens
 * the form and waits for the sensor's socket before attaching a LaserRangefinder to both ends of
 * it. Each test then sends shots or raw lines and waits on the sensor's static fields, the form's
 * fields or toasts. hangUp stops the listening thread and clears the shared statics so the next
 * test starts fresh.
 */
package app.laser.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.widget.EditText;

import com.esri.arcgisruntime.geometry.LinearUnitId;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.PointCollection;
import com.esri.arcgisruntime.geometry.SpatialReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import app.data.DataScreen;
import app.data.FeatureFormFragment;
import app.data.session.FeatureInfoManager;
import app.geo.GisUtils;
import gov.s1.s1mobile.map.S1ViewerActivity;
import standin.device.LaserRangefinder;
import testsupport.ServerMap;

/**
 * A paired laser rangefinder (the stand-in) with the laser turned on: the form of a new Weeds point
 * connects to it, and each shot fills the form (attribute capture) or places the point (geometry capture).
 */
@RunWith(RobolectricTestRunner.class)
public class LaserSensorTest extends DataScreen {
    LaserRangefinder laser;
    FeatureFormFragment form;

    void openFormWithLaser(String capture) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(device).setName(LaserRangefinder.NAME);
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        // Clears the static socket so the wait below can only be satisfied by the connection this
        // form opens, not one left over from an earlier test.
        LaserSensor.socket = null;
        // commit() writes synchronously, so the laser switch and the capture key passed in are
        // stored before the form reads them.
        map.getSharedPreferences("S1Prefs", 0).edit().putBoolean("LaserOnOffPreff", true).putBoolean(capture, true).commit();

        form = addFeature("Weeds", "staticDBPoint");
        // The sensor connects on its own thread, so this waits until the socket is connected and
        // its input stream is set before the shadow socket's streams are used.
        ServerMap.waitFor(() -> LaserSensor.socket != null && LaserSensor.socket.isConnected() && LaserSensor.inputStream != null);
        ShadowBluetoothSocket socket = shadowOf(LaserSensor.socket);
        laser = new LaserRangefinder(socket.getOutputStreamSink(), socket.getInputStreamFeeder());
        laser.start();
        // Sends no shot until the device has counted exactly one query from the sensor, so a shot
        // is not sent before the sensor has started talking to the device.
        ServerMap.waitFor(() -> laser.queries == 1);
    }

    @After
    public void hangUp() throws Exception {
        // Raises the stop flag before joining so the listener loop ends, and waits at most one
        // second so a stuck thread cannot hang the suite.
        LaserSensor.stopListening = true;
        LaserSensor.listenThread.join(1000);
        if (LaserSensor.socket != null) LaserSensor.socket.close();
        LaserSensor.socket = null;
        // lastPoint is static and is set by the geometry test, so it is cleared to keep it from
        // reaching other tests.
        S1ViewerActivity.lastPoint = null;
    }

    @Test
    public void eachShotOfThePairedLaserFillsTheOpenForm() throws Exception {
        openFormWithLaser("LaserAttributeCapture");
        laser.shoot(10, 123.4, 30, 'M');
        EditText azimuth = form.fieldControls.get("AZIMUTH").getEditText();
        ServerMap.waitFor(() -> azimuth.getText().length() > 0);
        assertEquals(123.4, Double.parseDouble(azimuth.getText().toString()), 1e-6);
        // A 30° inclination is about 57.7 percent slope, since tan 30° ≈ 0.577 × 100.
        assertEquals(Math.tan(Math.toRadians(30)) * 100, Double.parseDouble(form.fieldControls.get("SLOPE_PERCENT").getEditText().getText().toString()), 0.1);
        // Slope distance 10 at 30° gives a height difference of 10 × sin 30° = 5.
        assertEquals(5.0, LaserSensor.computeHeightDifference(), 1e-6);
        assertEquals(LinearUnitId.METERS, LaserSensor.linearUnit.getLinearUnitId());
    }

    @Test
    public void inGeometryCaptureAShotPlacesThePointAtItsDistanceAndAzimuthFromTheReferencePoint() throws Exception {
        // The reference point is set in Web Mercator before the form opens, so the shot is placed
        // relative to it.
        S1ViewerActivity.lastPoint = GisUtils.projectPoint(new Point(-116.2, 43.6, SpatialReference.create(4326)), GisUtils.webMercator);
        openFormWithLaser("LaserGeometryCapture");
        dgpsFix(-116.2, 43.6);
        laser.shoot(100, 90, 0, 'M');
        PointCollection sketch = FeatureInfoManager.getInstance().getCurrent().points;
        ServerMap.waitFor(() -> sketch.size() == 1);
        Point shot = GisUtils.projectPoint(sketch.get(0), SpatialReference.create(4326));
        assertEquals(43.6, shot.getY(), 1e-5);
        // Azimuth 90 with zero inclination moves the point due east, so latitude stays 43.6. One
        // degree of longitude there is about 111320 × cos 43.6° ≈ 80,620 m, so 100 m adds about
        // 0.00124° to give x ≈ -116.19876.
        assertEquals(-116.2 + 100 / (111_320 * Math.cos(Math.toRadians(43.6))), shot.getX(), 1e-5);

        form.fieldControls.get("NAME").getEditText().setText("Shot");
        submit();
        assertSavedWithTheDgpsFix(rowsOf("Weeds").get(0));
    }

    @Test
    public void linesThatAreNoValidShotAreRejectedAndLeaveNoReading() throws Exception {
        openFormWithLaser("LaserAttributeCapture");
        // Unsetting the unit lets the wait below detect the moment the feet shot has been parsed.
        LaserSensor.linearUnit = null;
        laser.shoot(10, 123.4, 30, 'F');
        ServerMap.waitFor(() -> LaserSensor.linearUnit != null);
        assertEquals(LinearUnitId.FEET, LaserSensor.linearUnit.getLinearUnitId());
        String[] bad = {
                "$PLTIT,HV,8.66,M,1.2E2,D,30.00,D,10.00,M*00",  // a number in exponent form
                "$PLTIT,HV,8.66,M,123.40,G,30.00,D,10.00,M*00", // grade angles while degrees are expected
                "$PLTIT,HV,8.66,M,123.40,D,30.00,D*00",         // fields missing
                "$PLTIT,HV,,,,,,,,*00"};                        // nothing measured
        for (String line : bad) {
            // -1 marks "no new reading". The wait ends on either a parsed distance or the error
            // toast, and the assert then requires the toast.
            LaserSensor.slopeDistance = -1.0;
            laser.send(line);
            ServerMap.waitFor(() -> LaserSensor.slopeDistance != -1.0 || ShadowToast.showedToast("Could not parse laser data."));
            assertTrue(line, ShadowToast.showedToast("Could not parse laser data."));
            // Clears the toast record so the next bad line cannot pass on this line's toast.
            ShadowToast.reset();
        }
        // These pass only if the rejected lines left the angle at zero and the unit unset, even
        // though the feet shot before them had set a unit.
        assertEquals(0.0, LaserSensor.horizontalAngle, 0);
        assertNull(LaserSensor.linearUnit);
    }
}
