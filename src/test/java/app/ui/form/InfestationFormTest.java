/*
 * Exercises the infestation point form through the FormScreen helpers, then reads the stored
 * InfestationPT and ASSOCIATEDCHARACTERISTIC_PT rows. The tests cover saving with an associated
 * characteristic, refusal without a location, the repeat option that starts the next feature
 * already saved, and cancelling an edit of a stored feature. Child rows point to their parent
 * through INF_GUID. Spinner positions picked here come back from the table as type codes such as
 * "1" and "2".
 */
package app.ui.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.Spinner;

import com.esri.arcgisruntime.geometry.Point;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import app.geo.GisUtils;
import app.util2.CodedValueItem;
import gov.s1.s1mobile.R;
import gov.s1.s1mobile.map.S1ViewerActivity;
import testsupport.FormScreen;

@RunWith(RobolectricTestRunner.class)
public class InfestationFormTest extends FormScreen {

    @Test
    public void infestationIsSavedWithItsAssociatedCharacteristic() throws Exception {
        InfestationFragment infestation = addFeature("InfestationPT", "Infestation");
        showAttributes();
        tapMap(-12800000, 5400000);
        // Position 2 of INFEST_TY_NM is stored as the code "2" (checked below).
        pick(infestation.fieldViews, "INFEST_TY_NM", 2);
        click(infestation.rootView, R.id.btnAssociatedChar);
        AttributeFormFragment characteristic = form("btnAssociatedChar");
        type(characteristic.fieldViews, "CHAR_NM", "Dense stand");
        save();
        // The characteristic is listed on the parent form as soon as its child form is saved,
        // before the parent's own save.
        assertEquals(1, infestation.associatedListView.getAdapter().getCount());
        save();

        List<Map<String, Object>> saved = rows("InfestationPT");
        assertEquals(1, saved.size());
        assertEquals("2", saved.get(0).get("INFEST_TY_NM"));
        List<Map<String, Object>> chars = rows("ASSOCIATEDCHARACTERISTIC_PT");
        assertEquals("Dense stand", chars.get(0).get("CHAR_NM"));
        // The characteristic row carries the parent's INF_GUID, which is how the two tables are
        // joined.
        assertEquals(saved.get(0).get("INF_GUID"), chars.get(0).get("INF_GUID"));
        assertNull(map.getSupportFragmentManager().findFragmentByTag("Infestation"));
    }

    @Test
    public void newInfestationIsNotSavedWithoutALocation() throws Exception {
        InfestationFragment infestation = addFeature("InfestationPT", "Infestation");
        showAttributes();
        // No map tap happened, so the feature has no location; the save is refused, nothing is
        // stored and the form stays under its tag.
        save();
        assertEquals("Valid location required. Collect location by GPS or tapping on the map.", ShadowToast.getTextOfLatestToast());
        assertTrue(rows("InfestationPT").isEmpty());
        assertSame(infestation, map.getSupportFragmentManager().findFragmentByTag("Infestation"));
    }

    @Test
    public void repeatedInfestationStartsSavedWithCopiesOfItsCharacteristics() throws Exception {
        InfestationFragment first = addFeature("InfestationPT", "Infestation");
        showAttributes();
        tapMap(-12800000, 5400000);
        pick(first.fieldViews, "INFEST_TY_NM", 2);
        ((CheckBox) first.rootView.findViewById(R.id.repeatAttributes)).setChecked(true);
        // The checkbox stays checked through this save, so it applies when the next infestation is
        // added.
        click(first.rootView, R.id.btnAssociatedChar);
        type(this.<AttributeFormFragment>form("btnAssociatedChar").fieldViews, "CHAR_NM", "Seedlings");
        save();
        save();

        // When addFeature returns after a save with repeat checked, a second row is already
        // stored. It has the same type code, a new INF_GUID and a copied characteristic row
        // pointing to that new GUID, though no tap or save happened for it.
        InfestationFragment repeated = addFeature("InfestationPT", "Infestation");
        List<Map<String, Object>> saved = rows("InfestationPT");
        assertEquals(2, saved.size());
        assertEquals("2", saved.get(1).get("INFEST_TY_NM"));
        assertNotEquals(saved.get(0).get("INF_GUID"), saved.get(1).get("INF_GUID"));
        List<Map<String, Object>> chars = rows("ASSOCIATEDCHARACTERISTIC_PT");
        assertEquals(2, chars.size());
        assertEquals("Seedlings", chars.get(1).get("CHAR_NM"));
        assertEquals(saved.get(1).get("INF_GUID"), chars.get(1).get("INF_GUID"));
        // The new form's list shows the one copied characteristic.
        assertEquals(1, repeated.associatedListView.getAdapter().getCount());
    }

    @Test
    public void cancellingTheEditOfAStoredInfestationKeepsIt() throws Exception {
        InfestationFragment infestation = addFeature("InfestationPT", "Infestation");
        showAttributes();
        tapMap(-12800000, 5400000);
        pick(infestation.fieldViews, "INFEST_TY_NM", 1);
        // Stores the infestation with type code "1" so the edit below can start from it.
        save();

        // Taps the stored feature's location through the activity's tap handler. idle() lets the
        // resulting work finish before the edit button is clicked.
        S1ViewerActivity.handlePointTap(map, new Point(-12800000, 5400000, GisUtils.webMercator), new android.graphics.Point(0, 0));
        idle();
        click(map.getWindow().getDecorView(), R.id.btnEditFeature);
        InfestationFragment edit = form("Infestation");
        // The edit form opens with the stored code "1" selected.
        assertEquals("1", ((CodedValueItem) ((Spinner) edit.fieldViews.get("INFEST_TY_NM")).getSelectedItem()).code);
        pick(edit.fieldViews, "INFEST_TY_NM", 2);
        // Cancelling asks for confirmation. okBtn on the latest dialog confirms, the form closes,
        // and the type change to 2 is never written, so the row keeps "1".
        click(map.getWindow().getDecorView(), R.id.btnCancelGeometryEdits);
        ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();
        idle();

        assertNull(map.getSupportFragmentManager().findFragmentByTag("Infestation"));
        List<Map<String, Object>> saved = rows("InfestationPT");
        assertEquals(1, saved.size());
        assertEquals("1", saved.get(0).get("INFEST_TY_NM"));
    }
}
