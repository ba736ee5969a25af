/*
 * Checks the Enter Coordinates dialog against the map. Each test opens the dialog with a GPS fix
 * at 38.5 N, 119.5 W, picks a coordinate system by its label, types values and presses one of the
 * dialog's buttons. It then reads the map viewpoint, a toast, the next dialog's arguments or the
 * intent that was started.
 */
package app.coords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;

import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.mapping.Viewpoint;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.geo.GeoScreen;
import gov.s1.s1mobile.R;
import gov.s1.s1mobile.map.S1ViewerActivity;
import testsupport.ServerMap;

/** Typed coordinates (Options, Tools, Enter Coordinates) and what the dialog's buttons do with them. */
@RunWith(RobolectricTestRunner.class)
public class EnterCoordinatesTest {
    S1ViewerActivity map;
    View dialog;

    @Before
    public void openDialog() throws Exception {
        map = GeoScreen.open();
        // The fix chooses the default UTM zone: floor((-119.5 + 180) / 6) + 1 = 11.
        GeoScreen.fix(38.5, -119.5);
        GeoScreen.click(R.id.btnS1Options);
        GeoScreen.choose("Tools");
        GeoScreen.choose("Enter Coordinates");
        dialog = ((DialogFragment) map.getSupportFragmentManager().findFragmentByTag("EnterCoordinates")).getView();
    }

    @Test
    public void utmFromTheZoneOfTheFixIsFoundOnTheMap() {
        select(R.id.spnCoordSystems, "UTM NAD83");
        assertEquals("Zone 11", ((Spinner) dialog.findViewById(R.id.spnUTMZone)).getSelectedItem());
        type(R.id.etXCoordUTM, "281990");
        type(R.id.etYCoordUTM, "4264255");
        dialog.findViewById(R.id.btnSearch).performClick();
        ServerMap.idle();

        Point centre = (Point) S1ViewerActivity.mapView.getCurrentViewpoint(Viewpoint.Type.CENTER_AND_SCALE).getTargetGeometry();
        // The web mercator x of longitude -119.5 is about -119.5 × 111319.5 = -13302679 metres,
        // checked within 3.
        assertEquals(-13302679, centre.getX(), 3);
        assertEquals(4650302, centre.getY(), 3);
        // A successful search also dismisses the dialog.
        assertNull(map.getSupportFragmentManager().findFragmentByTag("EnterCoordinates"));
    }

    @Test
    public void hemispheresSignTheDegreesAndAMissingValueIsAskedFor() {
        select(R.id.spnCoordSystems, "Lat/Long DD WGS84");
        type(R.id.etYCoord, "38.5");
        dialog.findViewById(R.id.btnNavigateTurnByTurn).performClick();
        ServerMap.idle();
        // With only the latitude typed, navigation stops with a toast and the dialog stays open.
        assertEquals("You must enter in a longitude value", ShadowToast.getTextOfLatestToast());
        assertNotNull(map.getSupportFragmentManager().findFragmentByTag("EnterCoordinates"));

        type(R.id.etXCoord, "119.5");
        dialog.findViewById(R.id.btnCreatePoint).performClick();
        ServerMap.idle();
        DialogFragment add = (DialogFragment) map.getSupportFragmentManager().findFragmentByTag("sometag");
        assertTrue(add.getArguments().getBoolean("PointOnly"));
        // The typed 119.5 carries no sign, yet X is that of -119.5, because the default hemisphere
        // makes it west.
        assertEquals(-13302679, add.getArguments().getDouble("X"), 3);

        // Switching to South flips the sign of the same 38.5 latitude in the geo URI.
        select(R.id.spnNorthOrSouth, "South");
        dialog.findViewById(R.id.btnNavigateTurnByTurn).performClick();
        ServerMap.idle();
        // The loop below skips any other activities started earlier until it reaches the
        // ACTION_VIEW intent for navigation.
        Intent maps = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (!Intent.ACTION_VIEW.equals(maps.getAction())) maps = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("geo:0,0?q=S1 Nav. Target@-38.500000,-119.500000", Uri.decode(maps.getData().toString()));
    }

    private void select(int spinner, String item) {
        Spinner s = dialog.findViewById(spinner);
        // Every item is compared, so when labels repeat the last match wins. The assertion below
        // fails when nothing matches.
        for (int i = 0; i < s.getCount(); i++) {
            if (item.equals(s.getItemAtPosition(i))) s.setSelection(i);
        }
        ServerMap.idle();
        assertEquals(item, s.getSelectedItem());
    }

    private void type(int field, String text) {
        EditText e = dialog.findViewById(field);
        // Clearing first makes the field hold exactly the new text when a test types into it a
        // second time.
        e.setText("");
        e.append(text);
    }
}
