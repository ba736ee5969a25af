/*
 * Drives the survey line form on the map screen, using the helpers inherited from FormScreen. A
 * feature is added, two map taps give the line its vertices, and the survey's species button opens
 * the species subform. The first test saves a species and then the survey, and checks that both
 * tables share the survey's SURV_GUID. The second checks that a save is refused, with a toast and
 * the form left open, while no species is listed or while the end date is before the begin date.
 * In both tests the first save() after picking a species returns to the survey form, and a later
 * save() acts on the survey itself.
 */
package app.form.species;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import gov.s1.s1mobile.R;
import testsupport.FormScreen;

@RunWith(RobolectricTestRunner.class)
public class SurveyFormTest extends FormScreen {

    @Test
    public void surveyLineIsSavedWithItsSpecies() throws Exception {
        SurveyFragment survey = addFeature("SurveyLN", "Survey");
        showAttributes();
        // Two taps give the line a start vertex and an end vertex.
        tapMap(-12800000, 5400000);
        tapMap(-12800100, 5400100);
        click(survey.rootView, R.id.btnSurveySPECIES);
        InfestSurveySpeciesFragment species = form("btnSurveySPECIES");
        // Index 2 of the species choices is the one stored as EUES, as the table check below
        // shows.
        pick(species.fieldViews, "SPECIES_CD", 2);
        save();
        // The first save closes the species subform and adds its row to the survey's species list.
        assertEquals(1, survey.speciesList.getAdapter().getCount());
        save();

        List<Map<String, Object>> saved = rows("SurveyLN");
        assertEquals(1, saved.size());
        List<Map<String, Object>> found = rows("INFESTSURVEYSPECIES_LN");
        assertEquals("EUES", found.get(0).get("SPECIES_CD"));
        // The species row points back at its survey through SURV_GUID, so the child rows carry the
        // parent's key.
        assertEquals(saved.get(0).get("SURV_GUID"), found.get(0).get("SURV_GUID"));
        // A successful save removes the survey form.
        assertNull(map.getSupportFragmentManager().findFragmentByTag("Survey"));
    }

    @Test
    public void surveyNeedsASpeciesAndAnEndNotBeforeItsBegin() throws Exception {
        SurveyFragment survey = addFeature("SurveyLN", "Survey");
        showAttributes();
        tapMap(-12800000, 5400000);
        tapMap(-12800100, 5400100);
        // Saving with no species fails with this toast and leaves the form open.
        save();
        assertEquals("You must add at least one species.", ShadowToast.getTextOfLatestToast());
        click(survey.rootView, R.id.btnSurveySPECIES);
        pick(this.<InfestSurveySpeciesFragment>form("btnSurveySPECIES").fieldViews, "SPECIES_CD", 1);
        save();

        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        survey.fieldViews.get("END_DT").performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The end date picker allows no day after now.
        assertTrue(picker.getDatePicker().getMaxDate() <= System.currentTimeMillis());
        picker.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Yesterday is earlier than the begin date the form starts with, so this save is refused
        // and the same fragment stays under its tag.
        save();
        assertEquals("End date must be greater than begin date.", ShadowToast.getTextOfLatestToast());
        assertSame(survey, map.getSupportFragmentManager().findFragmentByTag("Survey"));
    }
}
