/*
 * Tests the offset screen reached from a collected point's feature options, where a slope
 * distance, azimuth and inclination, typed or read from the rotation sensor, move the point.
 * offsetOfATappedPoint adds a feature, taps a point, records it in start and opens typed input.
 * applied presses offset, hands the result back to the map and measures the geodesic distance and
 * azimuth from start to the moved point. Map, feature and tap helpers come from DataScreen.
 */
package gov.s1.s1mobile.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import com.esri.arcgisruntime.geometry.AngularUnit;
import com.esri.arcgisruntime.geometry.AngularUnitId;
import com.esri.arcgisruntime.geometry.GeodeticCurveType;
import com.esri.arcgisruntime.geometry.GeodeticDistanceResult;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.LinearUnit;
import com.esri.arcgisruntime.geometry.LinearUnitId;
import com.esri.arcgisruntime.geometry.Point;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.data.DataScreen;
import app.data.session.FeatureInfoManager;
import app.geo.GeoScreen;
import gov.s1.s1mobile.R;
import testsupport.ServerMap;

/** The offset screen, from the feature options of a point being collected: slope distance, azimuth and inclination move the point. */
@RunWith(RobolectricTestRunner.class)
public class OffsetTest extends DataScreen {
    /**
     * The tapped point before the offset, set in offsetOfATappedPoint and measured from in
     * applied.
     */
    Point start;

    @Test
    public void offsetMovesThePointByTheHorizontalDistanceAlongTheAzimuth() throws Exception {
        OffsetFragment offset = offsetOfATappedPoint("10");
        // With no inclination, the horizontal distance equals the 10 m slope distance.
        ServerMap.waitFor(() -> "10.00 m".equals(offset.horizontalDistanceView.getText().toString())); // each change computes in the background
        offset.inclinationEdit.setText("30");
        // At 30° the horizontal distance is 10 × cos 30°, about 8.66 m.
        ServerMap.waitFor(() -> "8.66 m".equals(offset.horizontalDistanceView.getText().toString()));
        offset.azimuthEdit.setText("90");
        ok();
        GeodeticDistanceResult d = applied(offset);
        // The point moves the 8.66 m horizontal distance, not the 10 m slope distance, at an
        // azimuth of 90°.
        assertEquals(8.66, d.getDistance(), 0.01);
        assertEquals(90, d.getAzimuth1(), 0.01);
    }

    @Test
    public void aSensorOffsetMovesThePointByTheDistanceAlongTheAzimuthThePhoneReads() throws Exception {
        SensorManager sensors = map.getSystemService(SensorManager.class);
        Sensor rotation = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
        shadowOf(sensors).addSensor(rotation);
        OffsetFragment offset = offsetOfATappedPoint("10");
        // Confirms the input dialog before any sensor event arrives, with distance 10 and no
        // azimuth typed.
        ok();
        // held upright and level, its back to the east
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(rotation).setValues(new float[] {0.5f, -0.5f, -0.5f, 0.5f}).build());
        ServerMap.idle();
        assertEquals("90° TNP", offset.bearingValue.getText().toString());
        GeodeticDistanceResult d = applied(offset);
        // The whole 10 m slope distance is applied, so the reading gives no inclination to shorten
        // it.
        assertEquals(10, d.getDistance(), 0.01);
        assertEquals(90, d.getAzimuth1(), 0.01);
    }

    @Test
    public void offsetNeedsAPointADistanceAndAnglesInRange() throws Exception {
        addFeature("Weeds", "staticDBPoint");
        OffsetFragment none = openOffset();
        assertTrue(ShadowToast.showedToast("No feature to offset"));
        // With no point tapped, the screen closes itself after the toast.
        assertTrue(none.isFinishing());

        tapMap(-12800000, 5400000);
        OffsetFragment offset = openOffset();
        // Pressing offset before any input reports the missing slope distance.
        offset.offsetButton.performClick();
        assertEquals("Slope distance is required for offset", ShadowToast.getTextOfLatestToast());
        offset.inputButton.performClick();
        ServerMap.idle();
        offset.azimuthEdit.setText("360");
        offset.inclinationEdit.setText("-91");
        ok();
        assertTrue(ShadowToast.showedToast("Azimuth: 360 out of range. (0° to 359°)"));
        // Each out-of-range value is reported separately; the inclination appears as a decimal,
        // -91.0, and the azimuth as typed.
        assertTrue(ShadowToast.showedToast("Inclination: -91.0 out of range. (-90° to +90°)"));
        // The rejected values leave the readings at 0 and the screen open.
        assertEquals("0° TNP", offset.bearingValue.getText().toString());
        assertEquals("0°", offset.pitchValue.getText().toString());
        assertFalse(offset.isFinishing());
    }

    /** A point tapped on a new feature, then the offset screen's typed input with that slope distance. */
    private OffsetFragment offsetOfATappedPoint(String distance) throws Exception {
        addFeature("Weeds", "staticDBPoint");
        tapMap(-12800000, 5400000);
        start = FeatureInfoManager.getInstance().getCurrent().getLastPoint();
        OffsetFragment offset = openOffset();
        offset.inputButton.performClick();
        ServerMap.idle();
        offset.distanceEdit.setText(distance);
        return offset;
    }

    /** The offset button, the point moved as the map takes the result: its distance and azimuth from the tapped point. */
    private GeodeticDistanceResult applied(OffsetFragment offset) {
        offset.offsetButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(offset).getResultCode());
        // Feeds the offset screen's result back to the map as its activity result, which is what
        // moves the point.
        shadowOf(map).receiveResult(offset.getIntent(), Activity.RESULT_OK, shadowOf(offset).getResultIntent());
        ServerMap.idle();
        Point moved = FeatureInfoManager.getInstance().getCurrent().getLastPoint();
        // Gives the geodesic distance in metres and the first azimuth in degrees from the tapped
        // point to the moved one.
        return GeometryEngine.distanceGeodetic(start, moved, new LinearUnit(LinearUnitId.METERS), new AngularUnit(AngularUnitId.DEGREES), GeodeticCurveType.GEODESIC);
    }

    private OffsetFragment openOffset() {
        GeoScreen.click(R.id.btnCollectFeatureOptions);
        GeoScreen.choose("Offset");
        // The next started activity, built as an OffsetFragment.
        return ServerMap.next(OffsetFragment.class);
    }

    /** The OK button of the offset dialog. */
    private static void ok() {
        ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();
        ServerMap.idle();
    }
}
