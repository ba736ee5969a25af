/*
 * Checks the location shown in the info bar and the text GisUtils gives for each coordinate
 * system. The first test reads decimal degrees from a GPS fix, then picks UTM from the info bar's
 * popup. It checks that the choice is saved in the options document and that the next fix shows an
 * easting and a northing. The second test calls GisUtils directly for UTM, Albers, degrees with
 * decimal minutes, and NAD83 degrees.
 */
package app.geo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import app.autopopulate.AppOptions;
import gov.s1.s1mobile.R;
import gov.s1.s1mobile.map.S1ViewerActivity;

/** The position in the info bar, in the coordinate system the user picks from its popup. */
@RunWith(RobolectricTestRunner.class)
public class CoordinateDisplayTest {

    @Test
    public void pickedSystemIsSavedAndShowsTheNextFix() throws Exception {
        S1ViewerActivity map = GeoScreen.open();
        GeoScreen.fix(38.5, -119.5);
        // Latitude comes first, and both values have five decimals.
        assertEquals("38.50000° , -119.50000° ", map.locationText.getText().toString());

        GeoScreen.click(R.id.locationText);
        GeoScreen.choose("UTM NAD83 Zone 11");
        assertEquals("UTM", AppOptions.loadDocument().getElementsByTagName("CoordinateSystemDisplay").item(0).getTextContent());

        GeoScreen.fix(38.5, -119.5);
        // A UTM position shows as an easting and a northing separated by ", ".
        String[] shown = map.locationText.getText().toString().split(", ");
        near("E 281990", shown[0], 2);
        near("N 4264255", shown[1], 2);
    }

    @Test
    public void eachSystemGivesItsOwnCoordinates() {
        Map<String, String> utm = GisUtils.getCoordinateFields("UTMWGS84", -119.5, 38.5);
        near("N 4264255", utm.get("X"), 1);
        near("E 281990", utm.get("Y"), 1);
        // The zone follows from the longitude: floor((-119.5 + 180) / 6) + 1 = floor(10.08) + 1 =
        // 11.
        assertEquals("Zone 11", utm.get("Zone"));

        Map<String, String> albers = GisUtils.getCoordinateFields("ORWAAlbers", -119.5, 38.5);
        near("E 643870", albers.get("X"), 2);
        near("N 494206", albers.get("Y"), 2);

        Map<String, String> ddm = GisUtils.getCoordinateFields("GCSDDM", -119.5, 38.5);
        // Only the fraction is turned into minutes: 0.5° × 60 = 30.0'.
        assertEquals("-119° 30.0'", ddm.get("X"));
        assertEquals("38° 30.0'", ddm.get("Y"));

        Map<String, String> nad83 = GisUtils.getCoordinateFields("GCS83", -119.5, 38.5);
        // The degree sign and its trailing space are stripped before parsing.
        assertEquals(-119.5, Double.parseDouble(nad83.get("X").replace("° ", "")), 0.00003);
        assertEquals(38.5, Double.parseDouble(nad83.get("Y").replace("° ", "")), 0.00003);
    }

    /** Same prefix ("E ", "N ") and a whole-metre value within tolerance. */
    private static void near(String expected, String actual, double metres) {
        // Only the two-character prefix is compared as text, so the numbers may differ by the
        // tolerance; the actual string is the assertion message.
        assertTrue(actual, actual.startsWith(expected.substring(0, 2)));
        assertEquals(Double.parseDouble(expected.substring(2)), Double.parseDouble(actual.substring(2)), metres);
    }
}
