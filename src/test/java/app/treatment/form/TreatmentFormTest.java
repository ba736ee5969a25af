/*
 * Drives the treatment point form under Robolectric. Each test adds a TreatmentPT feature, places
 * it with a map tap, fills its child forms and saves, then checks the stored rows or the toast
 * that validation shows. The helper treatment builds the shared starting state: a located
 * treatment of a chosen type with one species record saved. Later clicks on btnTreatmentType open
 * the child form for that type: positions 1 to 5 give the chemical, biological, fire, physical and
 * revegetation forms. Here save() acts on the form opened last, so saves pair with opens, and a
 * refused save leaves its form open.
 */
package app.treatment.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import app.biological.form.AdjuvantComponentFragment;
import app.biological.form.BioComponentFragment;
import app.biological.form.BiologicalFragment;
import app.biological.form.ChemicalPupNumberFragment;
import app.biological.form.ChemicalTreatmentFragment;
import app.biological.form.FireComponentFragment;
import app.biological.form.GenericVmapFragment;
import app.biological.form.PhysicalComponentFragment;
import app.biological.form.RevegSpeciesFragment;
import app.biological.form.RevegetationFragment;
import app.biological.form.TreatmentPersonFragment;
import app.util2.CodedValueItem;
import gov.s1.s1mobile.R;
import testsupport.FormScreen;

@RunWith(RobolectricTestRunner.class)
public class TreatmentFormTest extends FormScreen {

    /**
     * Adds a Treatment feature, shows its attributes and places it with a tap. It picks the given
     * TRT_TYPE position, then opens the species child and saves it with INFEST_TY_NM position 2
     * and cover 20, which meets the species requirement. The parent form stays open, so callers
     * add its type record and save the parent themselves.
     */
    private TreatmentFormFragment treatment(int type) throws Exception {
        TreatmentFormFragment treatment = addFeature("TreatmentPT", "Treatment");
        showAttributes();
        tapMap(-12800000, 5400000);
        pick(treatment.fieldViews, "TRT_TYPE", type);
        click(treatment.rootView, R.id.btnSPECIES);
        GenericVmapFragment species = form("btnSPECIES");
        pick(species.fieldViews, "INFEST_TY_NM", 2);
        // A cover of 0 is refused with the percent-cover toast (see
        // speciesCoverAndOneTypeRecordAreRequired), so a nonzero value is typed here.
        type(species.fieldViews, "EST_CVR_RT", "20");
        // This saves only the species child; the treatment form is still the open parent.
        save();
        return treatment;
    }

    /**
     * Sets a time field as a user does. The click opens a TimePickerDialog, fetched as the latest
     * shown dialog; its time is updated and the positive button confirms it. idle() then lets
     * posted work run, so the field holds the value before the next step.
     */
    private static void pickTime(View field, int hour, int minute) {
        field.performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void chemicalTreatmentIsSavedWithSpeciesPersonAndItsComponent() throws Exception {
        // Position 1 of TRT_TYPE makes btnTreatmentType open the chemical form, tagged
        // btnCHEMCOMP.
        TreatmentFormFragment treatment = treatment(1);
        click(treatment.rootView, R.id.btnPERSON);
        TreatmentPersonFragment person = form("btnPERSON");
        // This person record satisfies the rule that a chemical treatment has at least one person;
        // without it the treatment save is refused.
        type(person.mAttributeFields, "PERSON_NM", "J. Doe");
        save();

        click(treatment.rootView, R.id.btnTreatmentType);
        ChemicalTreatmentFragment chemical = form("btnCHEMCOMP");
        pickTime(chemical.viewsByName.get("TRT_BEG_TM"), 8, 30);
        pickTime(chemical.viewsByName.get("TRT_END_TM"), 14, 5);
        click(chemical.rootView, R.id.btnCHEMICALCOMPCONTROLAGENT);
        // The control agent form is saved with no field typed; opening and saving it is enough to
        // store one CHEMICALCOMPCONTROLAGENT_PT row.
        form("btnCHEMICALCOMPCONTROLAGENT");
        save();
        click(chemical.rootView, R.id.btnADJUVANTCOMPONENTAGENT);
        AdjuvantComponentFragment adjuvant = form("btnADJUVANTCOMPONENTAGENT");
        type(adjuvant.fieldViews, "ADJ_NM", "Surfactant");
        save();
        click(chemical.rootView, R.id.btnCHEMICALPUPNUMBER);
        ChemicalPupNumberFragment pup = form("btnCHEMICALPUPNUMBER");
        type(pup.mAttributeFields, "PUP_NR", "PUP-7");
        save();
        // The first save closes the chemical form and adds one entry to the treatment's type list;
        // the save after the check stores the treatment.
        save();
        assertEquals(1, treatment.typeList.getAdapter().getCount());
        save();

        List<Map<String, Object>> saved = rows("TreatmentPT");
        assertEquals(1, saved.size());
        Object guid = saved.get(0).get("TRT_GUID");
        // Each child table, including the agent, adjuvant and PUP rows nested under the chemical
        // component, must hold exactly one row carrying the parent's TRT_GUID. The table name is
        // the assertion message, so a failure names the table.
        for (String table : new String[]{"TREATMENTSPECIES_PT", "TREATMENTPERSON_PT", "CHEMICALCOMPONENT_PT",
                "CHEMICALCOMPCONTROLAGENT_PT", "ADJUVANTCOMPONENTAGENT_PT", "CHEMICALPUPNUMBER_PT"}) {
            List<Map<String, Object>> children = rows(table);
            assertEquals(table, 1, children.size());
            assertEquals(table, guid, children.get(0).get("TRT_GUID"));
        }
        assertEquals("PUP-7", rows("CHEMICALPUPNUMBER_PT").get(0).get("PUP_NR"));
        // The end time picked as 14:05 is stored in 12-hour form with a zero-padded hour: "02:05
        // PM".
        assertEquals("02:05 PM", rows("CHEMICALCOMPONENT_PT").get(0).get("TRT_END_TM"));
        // Once the parent saves, no fragment is left under the Treatment tag, so the whole form
        // stack has closed.
        assertNull(map.getSupportFragmentManager().findFragmentByTag("Treatment"));
    }

    @Test
    public void biologicalComponentIsSavedWithItsCharacteristic() throws Exception {
        TreatmentFormFragment treatment = treatment(2);
        click(treatment.rootView, R.id.btnTreatmentType);
        BiologicalFragment biological = form("btnBIOLCOMP");
        // Subtype position 2 stores "Non-Classical", sets the activity spinner to the Grazing code
        // and keeps the county field hidden; position 1 shows it instead (see the classical test
        // below).
        pick(biological.fieldViews, "TRT_SUBTYPE_NM", 2);
        assertEquals("Grazing", ((CodedValueItem) ((Spinner) biological.fieldViews.get("TRT_ACTVTY_NM")).getSelectedItem()).code);
        assertEquals(View.GONE, biological.fieldViews.get("CLLCNTY_NM").getVisibility());
        click(biological.rootView, R.id.btnBIOCOMPONENT_CHARACTERISTIC);
        BioComponentFragment characteristic = form("btnBIOCOMPONENT_CHARACTERISTIC");
        type(characteristic.fieldViews, "CHAR_NM", "Larvae");
        save();
        // The saved characteristic is listed on the biological form before that form itself is
        // saved.
        assertEquals(1, biological.characteristicList.getAdapter().getCount());
        save();
        assertEquals(1, treatment.typeList.getAdapter().getCount());

        Map<String, Object> component = rows("BIOLOGICALCOMPONENT_PT").get(0);
        assertEquals("Non-Classical", component.get("TRT_SUBTYPE_NM"));
        assertEquals("Grazing", component.get("TRT_ACTVTY_NM"));
        // The characteristic row is linked through the same TRT_GUID as the biological component
        // row.
        assertEquals(component.get("TRT_GUID"), rows("BIOCOMPONENT_CHARACTERISTIC_PT").get(0).get("TRT_GUID"));
    }

    @Test
    public void fireAndPhysicalComponentsAreSaved() throws Exception {
        TreatmentFormFragment treatment = treatment(3);
        click(treatment.rootView, R.id.btnTreatmentType);
        FireComponentFragment fire = form("btnFIRECOMP");
        type(fire.fieldViews, "FIRE_NM", "Broadcast burn");
        // The fire form needs only its name; its row is already stored after this child save,
        // before the parent is saved.
        save();
        assertEquals("Broadcast burn", rows("FIRECOMPONENT_PT").get(0).get("FIRE_NM"));
        save();
        assertEquals(1, rows("TreatmentPT").size());

        // A second treatment in the same test. Row 1 of TreatmentPT is read while its form is
        // still open, so the parent row is stored by then, and the physical row must carry that
        // second GUID.
        treatment = treatment(4);
        click(treatment.rootView, R.id.btnTreatmentType);
        PhysicalComponentFragment physical = form("btnPHYSCOMP");
        type(physical.mAttributeFields, "MTHD_NM", "Hand pulling");
        save();
        assertEquals(1, treatment.typeList.getAdapter().getCount());
        assertEquals(rows("TreatmentPT").get(1).get("TRT_GUID"), rows("PHYSICALCOMPONENT_PT").get(0).get("TRT_GUID"));
    }

    @Test
    public void revegetationIsSavedWithItsSpecies() throws Exception {
        TreatmentFormFragment treatment = treatment(5);
        click(treatment.rootView, R.id.btnTreatmentType);
        RevegetationFragment revegetation = form("btnREVGCOMP");
        // Subtype position 2 is stored as "Plant Seedling" and makes the species wrapper visible,
        // which gives access to btnREVEGSPECIES.
        pick(revegetation.fieldViews, "TRT_SUBTYPE_NM", 2);
        assertEquals(View.VISIBLE, revegetation.speciesWrapper.getVisibility());
        click(revegetation.rootView, R.id.btnREVEGSPECIES);
        RevegSpeciesFragment species = form("btnREVEGSPECIES");
        type(species.fieldViews, "SPECIES_CD", "PSSP6");
        save();
        // The reveg species entry appears in the revegetation form's list as soon as the species
        // child is saved.
        assertEquals(1, revegetation.speciesList.getAdapter().getCount());
        save();
        assertEquals(1, treatment.typeList.getAdapter().getCount());
        assertEquals("Plant Seedling", rows("REVEGETATIONCOMPONENT_PT").get(0).get("TRT_SUBTYPE_NM"));
        assertEquals("PSSP6", rows("REVEGSPECIES_PT").get(0).get("SPECIES_CD"));
    }

    @Test
    public void chemicalTreatmentNeedsAPersonAndItsComponentAgentsPupNumbersAndOrderedTimes() throws Exception {
        TreatmentFormFragment treatment = treatment(1);
        // This save acts on the treatment form itself, since the species form already closed, and
        // is refused because no person was added.
        save();
        assertEquals("You must add at least one person.", ShadowToast.getTextOfLatestToast());
        click(treatment.rootView, R.id.btnTreatmentType);
        ChemicalTreatmentFragment chemical = form("btnCHEMCOMP");
        // The begin time of 14:00 is later than the end time of 9:00. The time order is checked
        // only after the agent and PUP rules pass, so its toast comes last.
        pickTime(chemical.viewsByName.get("TRT_BEG_TM"), 14, 0);
        pickTime(chemical.viewsByName.get("TRT_END_TM"), 9, 0);
        save();
        assertEquals("You must add at least one chemical agent.", ShadowToast.getTextOfLatestToast());
        click(chemical.rootView, R.id.btnCHEMICALCOMPCONTROLAGENT);
        // The first save closes the empty agent form; the second retries the chemical form, which
        // is now refused for lacking a PUP number.
        save();
        save();
        assertEquals("You must add at least one PUP Number.", ShadowToast.getTextOfLatestToast());
        click(chemical.rootView, R.id.btnCHEMICALPUPNUMBER);
        // After the PUP form is saved, the chemical save gets past every list rule and is refused
        // only for the time order.
        save();
        save();
        assertEquals("End time must be greater than begin time.", ShadowToast.getTextOfLatestToast());
        // The refused chemical form is still the fragment registered under btnCHEMCOMP.
        assertSame(chemical, map.getSupportFragmentManager().findFragmentByTag("btnCHEMCOMP"));
    }

    @Test
    public void speciesCoverAndOneTypeRecordAreRequired() throws Exception {
        TreatmentFormFragment treatment = addFeature("TreatmentPT", "Treatment");
        showAttributes();
        tapMap(-12800000, 5400000);
        // These steps repeat treatment() by hand with type 3 (fire) and a LIFECYCLE_NM pick, so
        // the species save can first be tried with cover 0.
        pick(treatment.fieldViews, "TRT_TYPE", 3);
        click(treatment.rootView, R.id.btnSPECIES);
        GenericVmapFragment species = form("btnSPECIES");
        pick(species.fieldViews, "INFEST_TY_NM", 1);
        pick(species.fieldViews, "LIFECYCLE_NM", 1);
        type(species.fieldViews, "EST_CVR_RT", "0");
        // The refused species form stays open, so its cover can be retyped and saved again.
        save();
        assertEquals("You must have a value for percent cover.", ShadowToast.getTextOfLatestToast());
        type(species.fieldViews, "EST_CVR_RT", "5");
        save();
        // The species save now succeeds. The next save, on the treatment, is refused because no
        // type record exists yet.
        save();
        assertEquals("You must add at least one treatment type.", ShadowToast.getTextOfLatestToast());
        click(treatment.rootView, R.id.btnTreatmentType);
        // Saves the fire form that btnTreatmentType opened, with no field typed.
        save();
        // A second tap on btnTreatmentType opens no new form. It shows the one-record toast, and
        // FIRECOMPONENT_PT keeps a single row.
        click(treatment.rootView, R.id.btnTreatmentType);
        assertEquals("You can only have one treatment type record.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows("FIRECOMPONENT_PT").size());
        // The cover typed as the text "5" is stored as the double 5.0.
        assertEquals(5.0, rows("TREATMENTSPECIES_PT").get(0).get("EST_CVR_RT"));
    }

    @Test
    public void classicalControlNeedsACountyPickedFromTheSearchableList() throws Exception {
        TreatmentFormFragment treatment = treatment(2);
        click(treatment.rootView, R.id.btnTreatmentType);
        BiologicalFragment biological = form("btnBIOLCOMP");
        // Subtype position 1 shows the county AutoCompleteTextView and makes it required.
        pick(biological.fieldViews, "TRT_SUBTYPE_NM", 1);
        AutoCompleteTextView county = (AutoCompleteTextView) biological.fieldViews.get("CLLCNTY_NM");
        assertEquals(View.VISIBLE, county.getVisibility());
        save();
        // The toast appends the missing field's name after the fixed message.
        assertEquals("You are missing required data. -- CLLCNTY_NM", ShadowToast.getTextOfLatestToast());

        // A ListView given the field's adapter lets the field's item-click listener be called
        // directly with a chosen position, as its drop-down would.
        ListView list = new ListView(county.getContext());
        list.setAdapter(county.getAdapter());
        county.setText("WY");
        // With "WY" typed, choosing position 1 clears the field rather than filling it, so no
        // county is taken from that pick.
        county.getOnItemClickListener().onItemClick(list, null, 1, 1);
        assertEquals("", county.getText().toString());
        // Position 2 fills the field; the save then succeeds and stores "ID County 0".
        county.getOnItemClickListener().onItemClick(list, null, 2, 2);
        save();
        assertEquals(1, treatment.typeList.getAdapter().getCount());
        assertEquals("ID County 0", rows("BIOLOGICALCOMPONENT_PT").get(0).get("CLLCNTY_NM"));
    }
}
