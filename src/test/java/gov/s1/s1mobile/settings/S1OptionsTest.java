/*
 * Drives the map's settings screen under Robolectric. Each test opens the map through ServerMap,
 * and most reach the settings through open(). The first changes values and checks them three ways:
 * in AppOptions, in the XML that AppOptions.loadDocument() reads, and in a screen opened again.
 * The second writes an options file into the app's files folder before the map opens. The third
 * follows the theme picker through its confirmation dialog to a recreated map.
 */
package gov.s1.s1mobile.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import androidx.preference.PreferenceManager;
import android.content.Context;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.w3c.dom.Document;

import java.io.File;
import java.io.FileWriter;

import app.autopopulate.AppOptions;
import app.geo.GeoScreen;
import app.util2.MessageDialog;
import gov.s1.s1mobile.R;
import gov.s1.s1mobile.map.S1ViewerActivity;
import testsupport.ServerMap;

/** The settings screen, opened from the map's options menu: what is saved there is read back, by the app and by the screen. */
@RunWith(RobolectricTestRunner.class)
public class S1OptionsTest {

    /**
     * Meters is chosen before the time radio is clicked, so the label moves from "(m)" to
     * "(seconds)" and shows that it follows the streaming type.
     */
    @Test
    public void settingsAreSavedOnBackAndShownAgain() throws Exception {
        ServerMap.open(false);
        AppOptions.getInstance().setUserType(AppOptions.UserType.BLM);
        S1Options options = open();
        EditText vertices = options.findViewById(R.id.txtNumAverageVert);
        assertEquals("10", vertices.getText().toString());
        TextView label = options.findViewById(R.id.txtStreamingInterval);
        select(options, R.id.spnLinearUnits, "Meters");
        assertEquals("Streaming interval (m)", label.getText().toString());
        options.findViewById(R.id.rdoTimeStreaming).performClick();
        assertEquals("Streaming interval (seconds)", label.getText().toString());

        vertices.setText("5");
        EditText interval = options.findViewById(R.id.txtStreamInterval);
        interval.setText("");
        // Down and up events pass each key through the field's input handling, which setText
        // skips. Typing 2, period, 5 leaves "25", and 25 seconds is the 25000 milliseconds checked
        // below.
        for (int key : new int[]{KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_PERIOD, KeyEvent.KEYCODE_5}) { // typed: the field takes whole numbers
            interval.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            interval.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
        ((RadioButton) options.findViewById(R.id.rdo95)).setChecked(true);
        select(options, R.id.spnCoordinateUnits, "UTM WGS84");
        select(options, R.id.spnSyncSettings, "Upload Only");
        // Back saves the screen. The checks that follow read both AppOptions' fields and the XML
        // file.
        options.onBackPressed();
        AppOptions app = AppOptions.getInstance();
        assertEquals(5, app.verticesAverage.intValue());
        assertEquals(25000, app.streamingIntervalMillis.intValue());
        assertEquals(AppOptions.StreamingType.INTERVAL, app.streamingType);
        Document file = AppOptions.loadDocument();
        // The file holds the spinner labels without their spaces: "UTM WGS84" becomes "UTMWGS84"
        // and "Upload Only" becomes "UploadOnly".
        assertEquals("UTMWGS84", file.getElementsByTagName("CoordinateSystemDisplay").item(0).getTextContent());
        assertEquals("UploadOnly", file.getElementsByTagName("SyncDirection").item(0).getTextContent());
        assertEquals("95", file.getElementsByTagName("EstimatedAccuracy").item(0).getTextContent());
        assertEquals("Meters", file.getElementsByTagName("LinearUnit").item(0).getTextContent());

        S1Options again = open();
        assertEquals("5", ((EditText) again.findViewById(R.id.txtNumAverageVert)).getText().toString());
        assertTrue(((RadioButton) again.findViewById(R.id.rdoTimeStreaming)).isChecked());
        assertTrue(((RadioButton) again.findViewById(R.id.rdo95)).isChecked());
        // Each pair is a spinner id and the position of its saved entry: Meters at 2, UTM WGS84 at
        // 4 and Upload Only at 1.
        for (int[] shown : new int[][]{{R.id.spnLinearUnits, 2}, {R.id.spnCoordinateUnits, 4}, {R.id.spnSyncSettings, 1}}) {
            assertEquals(shown[1], ((Spinner) again.findViewById(shown[0])).getSelectedItemPosition());
        }
    }

    /**
     * The file is written before ServerMap.open, so the map starts from a file holding an element
     * named Retired beside CoordinateSystemDisplay. The value UTM must survive the load.
     */
    @Test
    public void anUpdateKeepsTheSettingsOfAnOlderOptionsFile() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        try (FileWriter w = new FileWriter(new File(app.getFilesDir(), app.getString(R.string.S1OptionsFile)))) {
            w.write("<S1Options><Retired>1</Retired><CoordinateSystemDisplay>UTM</CoordinateSystemDisplay></S1Options>");
        }
        ServerMap.open(false);
        assertEquals("UTM", AppOptions.loadDocument().getElementsByTagName("CoordinateSystemDisplay").item(0).getTextContent());
    }

    /**
     * The theme is kept in the default shared preferences under THEME_NAME. The map that was open
     * must end destroyed, with S1ViewerActivity.getInstance() returning a new one.
     */
    @Test
    public void aNewThemeRestartsTheMapScreenWithIt() throws Exception {
        S1ViewerActivity map = ServerMap.open(false);
        S1Options options = open();
        options.findViewById(R.id.edtTheme).performClick();
        ServerMap.idle();
        GeoScreen.choose("USFS");
        ((MessageDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.okBtn).performClick();
        ServerMap.idle(); // both screens are destroyed and made again
        assertEquals("USFS", PreferenceManager.getDefaultSharedPreferences(map).getString("THEME_NAME", null));
        assertTrue(map.isDestroyed());
        assertNotSame(map, S1ViewerActivity.getInstance());
    }

    /** The settings screen, from the Options item of the map's options menu. */
    private static S1Options open() {
        GeoScreen.click(R.id.btnS1Options);
        GeoScreen.choose("Options");
        return ServerMap.next(S1Options.class);
    }

    /**
     * Selects by the entry's toString() text, not by position. Where several entries match, the
     * last one wins; where none does, the spinner keeps its selection.
     */
    private static void select(S1Options options, int spinner, String item) {
        Spinner s = options.findViewById(spinner);
        for (int i = 0; i < s.getCount(); i++) {
            if (item.equals(s.getItemAtPosition(i).toString())) s.setSelection(i);
        }
        // Android posts a spinner's selection callback rather than calling it at once. Idling here
        // lets it run before the caller checks effects such as the interval label.
        ServerMap.idle();
    }
}
