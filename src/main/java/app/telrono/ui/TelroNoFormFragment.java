package app.telrono.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.esri.arcgisruntime.data.Feature;

import app.coords.IntRangeFilter;
import app.data.FormUtils;
import app.data.RepeatAttributeStore;
import app.data.session.FeatureInfoManager;
import app.range.data.Choice;
import app.util2.BitmapCache;
import app.range.ui2.FormHelper;
import common.text.StringUtils;

import gov.s1.s1mobile.R;
import gov.s1.s1mobile.exceptions.EmptyObjectException;
import gov.s1.s1mobile.photos.AttachmentForm;
import gov.s1.s1mobile.range.telrono.TelroNoCollect;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Form for one key species record: up to four key species names, period of use, transect data and
 * a plot ID. The per-species counts live in BitmapCache.categories, one list of nine Choice rows
 * per species.
 */
public class TelroNoFormFragment extends Fragment {

    public Activity activity;

    // Attribute values of the record, keyed by field name.
    public HashMap<String, Object> attributes;

    // The record being edited, or the one saved when a photo is added
    public Feature feature;

    // Form UI components
    public EditText periodUseStartEditText, periodUseEndEditText, telroNo1stEditText,
            telroNo2ndEditText, telroNo3rdEditText, telroNo4thEditText, transectAzimuthEditText,
            transectLengthEditText, commentsEditText, plotIdEditText;
    public Spinner unitOfMeasureSpinner;

    public Spinner livestockTypeSpinner;

    public CheckBox repeatAttributesCheckBox;
    public ConstraintLayout repeatAttributesWrapper;
    public Button addPhotoButton;

    public DatePickerDialog datePickerDialog;
    public Calendar c;
    public int pickerTarget;

    public boolean started = false;


    public ArrayList<String> telroNo;



    /**
     * Opening the attachment form needs a saved record. With no feature yet, the form is
     * validated, built and saved first. The saved feature is kept, so later photos reuse it
     * instead of saving another record.
     */
    public static void openAttachmentForm(TelroNoFormFragment telroNoFormFragment) {
        Intent intent = new Intent(telroNoFormFragment.getActivity(), AttachmentForm.class);

        //If there is no feature, then create one... If there is one...don't create one
        if (telroNoFormFragment.feature == null) {

            //Validate required fields before going into save feature
            if(telroNoFormFragment.validateTelroNo()) {
                try {
                    telroNoFormFragment.buildAttributes();//build all the attributes
                    // A null feature is passed to saveFeature, and its result becomes this form's
                    // feature from here on.
                    telroNoFormFragment.feature = FormHelper.saveFeature(FormHelper.tableName, telroNoFormFragment.feature, telroNoFormFragment.attributes, null);
                    // Both branches hand the feature over through FeatureInfoManager, not through
                    // intent extras.
                    FeatureInfoManager.getInstance().getCurrent().feature = telroNoFormFragment.feature;
                    telroNoFormFragment.startActivity(intent);

                } catch (Exception e) {
                    // On failure the attachment form is not opened and feature stays null, so the
                    // next tap tries the save again.
                    StringUtils.showException(e, telroNoFormFragment.getActivity(), Toast.LENGTH_LONG);
                }
            }
        }
        else {
            FeatureInfoManager.getInstance().getCurrent().feature = telroNoFormFragment.feature;

            telroNoFormFragment.startActivity(intent);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.formstudy_main_menu, menu);
        // Once data collection has begun, or an existing record is edited, Begin reads "Resume"
        // and Finish is shown.
        if (started) {
            menu.findItem(R.id.action_begin).setTitle("Resume");
            menu.findItem(R.id.action_finish).setVisible(true);
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    // Date picker pops up with this listener to get the year, month, day that the user chooses
    public final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // The shared calendar c keeps the last picked date. Only pickerTarget decides which
            // field receives it.
            c.set(Calendar.YEAR, year);
            c.set(Calendar.MONTH, monthOfYear);
            c.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            // 1 is the start field and 2 is the end field, as set in clickListener. Any other
            // value changes no text.
            switch (pickerTarget) {
                case 1:
                    periodUseStartEditText.setText(FormHelper.dateFormat.format(c.getTime()));
                    break;
                case 2:
                    periodUseEndEditText.setText(FormHelper.dateFormat.format(c.getTime()));
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewRoot = inflater.inflate(R.layout.key_species_main, container, false);

        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not used for this
        // fragment.
        setHasOptionsMenu(true);

        // Associate local variables with UI components:

        plotIdEditText=viewRoot.findViewById(R.id.plot_id_EditText);
        livestockTypeSpinner = viewRoot.findViewById(R.id.livestock_type_Spinner);
        periodUseStartEditText = viewRoot.findViewById(R.id.period_of_use_start_EditText);
        periodUseEndEditText = viewRoot.findViewById(R.id.period_of_use_end_EditText);
        telroNo1stEditText = viewRoot.findViewById(R.id.key_species_1st_EditText);
        telroNo2ndEditText = viewRoot.findViewById(R.id.key_species_2nd_EditText);
        telroNo3rdEditText = viewRoot.findViewById(R.id.key_species_3rd_EditText);
        telroNo4thEditText = viewRoot.findViewById(R.id.key_species_4th_EditText);
        transectAzimuthEditText = viewRoot.findViewById(R.id.transect_azimuth_EditText);
        transectLengthEditText = viewRoot.findViewById(R.id.transect_length_EditText);
        unitOfMeasureSpinner = viewRoot.findViewById(R.id.unit_of_measure_Spinner);
        commentsEditText = viewRoot.findViewById(R.id.comments_EditText);
        addPhotoButton = viewRoot.findViewById(R.id.btnAddRangePhoto);
        repeatAttributesCheckBox = viewRoot.findViewById(R.id.repeatAttributes);
        repeatAttributesWrapper = viewRoot.findViewById(R.id.repeatAttributesWrapper);

        this.activity = getActivity();


        // Azimuth input is limited to whole numbers from 0 to 359 while typing.
        transectAzimuthEditText.setFilters(new InputFilter[] { new IntRangeFilter(0, 359) });

        //set the adapter values to the livestock type spinner
        livestockTypeSpinner.setAdapter(FormHelper.createDomainAdapter(FormHelper.tableName, "ANIMAL"));

        //set the adapter values to the transect length unit of measure.
        unitOfMeasureSpinner.setAdapter(FormHelper.createDomainAdapter(FormHelper.tableName, "TRANSECT_LEN_UOM"));




        // put listeners onto the date edittext boxes and the photo button
        periodUseStartEditText.setOnClickListener(clickListener);
        periodUseEndEditText.setOnClickListener(clickListener);
        addPhotoButton.setOnClickListener(clickListener);


        // use the current date as the datepickers initial date
        c = Calendar.getInstance();
        // One dialog serves both date fields and opens on today's date.
        datePickerDialog = new DatePickerDialog(getActivity(), dateSetListener,
                c.get(Calendar.YEAR),
                c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH));

        // check if the user came from the edit form button
        if (FormHelper.hasEditFeature()) {
            // Editing counts as already started, so the menu shows Resume and Finish.
            started = true;

            try {
                feature = FormHelper.editFeature;
                Map<String, Object> attributes = feature.getAttributes();
                populateForm(attributes);

                // first remove everything in the current range model
                BitmapCache.categories.clear();

                // Each species gets nine rows: indexes 0 to 6 hold counts, 7 holds the average
                // utilization and 8 holds the total.
                for (int i = 0; i < 4; i++) { //for all kinds of key species which is 4.

                    ArrayList<Choice> choices = new ArrayList<>();
                    int total = 0;
                    for (int j = 0; j < 9; j++) { //for each key species there is 9 attributes to look up and save here.

                        //get the attribute at position j
                        String attValue = FormHelper.toStringOrNull(attributes.get(getAttributeKey(i,j)));

                        // A missing count is shown as "0" and adds nothing to the total.
                        if (attValue == null) {
                            attValue = "0";
                        } else if (j != 7) { // the average utilization is not part of the total
                            // Counts are parsed as integers. A value that does not parse ends the
                            // rebuild in the catch below, leaving categories partly filled.
                            total += Integer.valueOf(attValue);
                        }

                        // Row 8 shows the sum of the counts read so far rather than a stored
                        // value. For example, counts 2, 0, 1, 0, 0, 0, 3 give "6".
                        if (j == 8) { //index position 8 holds the total
                            choices.add(new Choice(BitmapCache.getTitle(j), String.valueOf(total), BitmapCache.getLinks(j)));
                        } else {
                            choices.add(new Choice(BitmapCache.getTitle(j), attValue, BitmapCache.getLinks(j)));
                        }

                    }
                    BitmapCache.categories.add(choices);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Fills telroNo from the fields populated above, so that Begin and Finish have the
            // names. A toast shows if all four are blank.
            validateTelroNo();//make the key species array list
        }
        else if (FormHelper.showRepeatInfo(repeatAttributesWrapper, repeatAttributesCheckBox, FormHelper.tableName)) {

            // Only when showRepeatInfo returns true is the form pre-filled from
            // FormHelper.buildAttributes().
            populateForm(FormHelper.buildAttributes());
        }

        return viewRoot;
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {

            case R.id.action_finish:

                // Rebuild the names from the current text, as Begin does.
                if (!validateTelroNo()) {
                    result = false;
                    break;
                }

                try {

                    // buildAttributes reads telroNo, which is filled by validateTelroNo.
                    buildAttributes();//build all the attributes

                    FormHelper.saveFeature(FormHelper.tableName, feature, attributes, null);

                    // Repeat values are stored only for new records, never when editing.
                    if (!FormHelper.hasEditFeature()) {

                        RepeatAttributeStore.syncCheckBox(repeatAttributesCheckBox, attributes, null,
                                FormHelper.tables.get(FormHelper.tableName), null);
                    }

                    // The form is left only after a successful save.
                    getActivity().onBackPressed();

                } catch (Exception e) {
                    if (e instanceof EmptyObjectException) {
                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
                    } else {
                        StringUtils.showException(e, getActivity(), Toast.LENGTH_LONG);
                    }
                }

               // A failure only shows a toast and the form stays open.
               result = super.onOptionsItemSelected(item);
               break;

            case R.id.action_begin:
                try {
                    //If key species validates - then build the attribute
                    if(validateTelroNo()) {

                        buildAttributes();

                        Intent intent = new Intent(activity, TelroNoCollect.class);
                        intent.putStringArrayListExtra("TelroNo", telroNo);
                        startActivity(intent);

                        if (!started) {
                            started = true;
                        }
                        // true is returned only when the collect screen was started.
                        return result;
                    }

                } catch (Exception e) {
                    if (e instanceof EmptyObjectException) {
                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
                    } else {
                        e.printStackTrace();
                    }
                }
                // Reached when validation fails or an exception is caught, so the item is reported
                // as not handled.
                result = false;
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }


    //onResume menu will display the resume button or begin button
    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the menu on return from the collect screen, so that the changed started flag
        // shows as Resume and Finish.
        getActivity().invalidateOptionsMenu();
    }




    /**
     * Rebuilds telroNo from the four fields on every call, so it always matches the current
     * text.
     */
    public final boolean validateTelroNo(){//will make sure that at least one key species value is not empty
        telroNo = new ArrayList<>();

        String editText1=telroNo1stEditText.getText().toString();
        String editText2=telroNo2ndEditText.getText().toString();
        String editText3=telroNo3rdEditText.getText().toString();
        String editText4=telroNo4thEditText.getText().toString();

        // Blank fields are skipped and the list is compacted. Names in the 1st and 3rd boxes
        // become entries 0 and 1, and are saved as KEY_SP1 and KEY_SP2.
        if(!editText1.isEmpty()) telroNo.add(editText1);
        if(!editText2.isEmpty()) telroNo.add(editText2);
        if(!editText3.isEmpty()) telroNo.add(editText3);
        if(!editText4.isEmpty()) telroNo.add(editText4);

        if(telroNo.size()>0){
            return true;
        }else {
            Toast.makeText(getActivity(), "Need at least one key species", Toast.LENGTH_LONG).show();
            return false;
        }

    }

    // Populate the form elements using the supplied attributes map:
    public final void populateForm(Map<String, Object> attributes) {

        FormHelper.selectSpinnerItem(livestockTypeSpinner, FormHelper.toStringOrNull(attributes.get("ANIMAL")));

        // Stored dates are formatted with the same FormHelper.dateFormat that onDateSet writes.
        periodUseStartEditText.setText(FormUtils.formatDateValue(attributes.get("PERIOD_USE_BEGIN"), FormHelper.dateFormat));
        periodUseEndEditText.setText(FormUtils.formatDateValue(attributes.get("PERIOD_USE_END"), FormHelper.dateFormat));
        StringUtils.setTextFromMap(attributes, "KEY_SP1", telroNo1stEditText);
        StringUtils.setTextFromMap(attributes, "KEY_SP2", telroNo2ndEditText);
        StringUtils.setTextFromMap(attributes, "KEY_SP3", telroNo3rdEditText);
        StringUtils.setTextFromMap(attributes, "KEY_SP4", telroNo4thEditText);
        StringUtils.setTextFromMap(attributes, "COMMENTS", commentsEditText);

        StringUtils.setTextFromMap(attributes, "TRANSECT_AZ", transectAzimuthEditText);
        StringUtils.setTextFromMap(attributes, "TRANSECT_LEN", transectLengthEditText);
        FormHelper.selectSpinnerItem(unitOfMeasureSpinner, FormHelper.toStringOrNull(attributes.get("TRANSECT_LEN_UOM")));

        StringUtils.setTextFromMap(attributes, "STUDY_ID", plotIdEditText);

    }



    // Build the HashMap that holds all of the form data:
    public final void buildAttributes() throws Exception {

        // Collect the values of each key species section, if the collect screen was opened:
        ArrayList<double[]> data = null;
        // data stays null unless TelroNoCollect.sectionCollectors is set. In that case no SPn
        // count fields are written at all.
        if (TelroNoCollect.sectionCollectors != null) {
            data = new ArrayList<>();
            for (TelroNoAdapter k : TelroNoCollect.sectionCollectors) {
                data.add(k.values);
            }
        }

        // A new map is built on every call, so earlier values never linger.
        attributes=new HashMap<>();
        attributes.put("SP_GUID", FormHelper.selectedFeature.getAttributes().get("GLOBALID"));
        attributes.put("ANIMAL", FormHelper.getTextValue(livestockTypeSpinner));
        attributes.put("PERIOD_USE_BEGIN",FormHelper.parseDateToMillis(FormHelper.getTextValue(periodUseStartEditText)));
        attributes.put("PERIOD_USE_END",FormHelper.parseDateToMillis(FormHelper.getTextValue(periodUseEndEditText)));
        // Names are stored upper-cased. A slot beyond the number of non-blank names is stored as
        // null.
        attributes.put("KEY_SP1", telroNo.size() > 0 ? telroNo.get(0).toUpperCase() : null);
        attributes.put("KEY_SP2", telroNo.size() > 1 ? telroNo.get(1).toUpperCase() : null);
        attributes.put("KEY_SP3", telroNo.size() > 2 ? telroNo.get(2).toUpperCase() : null);
        attributes.put("KEY_SP4", telroNo.size() > 3 ? telroNo.get(3).toUpperCase() : null);
        attributes.put("COMMENTS", FormHelper.getTextValue(commentsEditText));
        attributes.put("TRANSECT_AZ", FormHelper.getTextValue(transectAzimuthEditText));
        attributes.put("TRANSECT_LEN",FormHelper.getTextValue(transectLengthEditText));
        attributes.put("TRANSECT_LEN_UOM",FormHelper.getTextValue(unitOfMeasureSpinner));
        // Checked before STUDY_ID is stored. Every field above it is already in the map by then.
        FormHelper.validateRequired(plotIdEditText);
        attributes.put("STUDY_ID", FormHelper.getTextValue(plotIdEditText));

        // data only decides which species are written. The values themselves come from
        // BitmapCache.categories, and a species whose adapter values are null is skipped.
        if (data != null) {
            //KEY SPECIES 1
            if (data.size() > 0) {
                if (data.get(0) != null) {
                    attributes.put("SP1_0_5", Integer.valueOf(BitmapCache.categories.get(0).get(0).value));
                    attributes.put("SP1_6_20", Integer.valueOf(BitmapCache.categories.get(0).get(1).value));
                    attributes.put("SP1_21_40", Integer.valueOf(BitmapCache.categories.get(0).get(2).value));
                    attributes.put("SP1_41_60", Integer.valueOf(BitmapCache.categories.get(0).get(3).value));
                    attributes.put("SP1_61_80", Integer.valueOf(BitmapCache.categories.get(0).get(4).value));
                    attributes.put("SP1_81_94", Integer.valueOf(BitmapCache.categories.get(0).get(5).value));
                    attributes.put("SP1_95_100", Integer.valueOf(BitmapCache.categories.get(0).get(6).value));
                    // The average row holds decimal text such as "34.00", so it is parsed as a
                    // Double. The count rows are parsed as Integer.
                    attributes.put("SP1_AVG_UTIL", Double.valueOf(BitmapCache.categories.get(0).get(7).value));
                }
            }

            //KEY SPECIES 2
            if (data.size() > 1) {
                if (data.get(1) != null) {

                    attributes.put("SP2_0_5", Integer.valueOf(BitmapCache.categories.get(1).get(0).value));
                    attributes.put("SP2_6_20", Integer.valueOf(BitmapCache.categories.get(1).get(1).value));
                    attributes.put("SP2_21_40", Integer.valueOf(BitmapCache.categories.get(1).get(2).value));
                    attributes.put("SP2_41_60", Integer.valueOf(BitmapCache.categories.get(1).get(3).value));
                    attributes.put("SP2_61_80", Integer.valueOf(BitmapCache.categories.get(1).get(4).value));
                    attributes.put("SP2_81_94", Integer.valueOf(BitmapCache.categories.get(1).get(5).value));
                    attributes.put("SP2_95_100", Integer.valueOf(BitmapCache.categories.get(1).get(6).value));
                    attributes.put("SP2_AVG_UTIL", Double.valueOf(BitmapCache.categories.get(1).get(7).value));
                }
            }

            //KEY SPECIES 3
            if (data.size() > 2) {
                if (data.get(2) != null) {

                    attributes.put("SP3_0_5", Integer.valueOf(BitmapCache.categories.get(2).get(0).value));
                    attributes.put("SP3_6_20", Integer.valueOf(BitmapCache.categories.get(2).get(1).value));
                    attributes.put("SP3_21_40", Integer.valueOf(BitmapCache.categories.get(2).get(2).value));
                    attributes.put("SP3_41_60", Integer.valueOf(BitmapCache.categories.get(2).get(3).value));
                    attributes.put("SP3_61_80", Integer.valueOf(BitmapCache.categories.get(2).get(4).value));
                    attributes.put("SP3_81_94", Integer.valueOf(BitmapCache.categories.get(2).get(5).value));
                    attributes.put("SP3_95_100", Integer.valueOf(BitmapCache.categories.get(2).get(6).value));
                    attributes.put("SP3_AVG_UTIL", Double.valueOf(BitmapCache.categories.get(2).get(7).value));
                }
            }
            //KEY SPECIES 4
            if (data.size() > 3) {
                if (data.get(3) != null) {

                    attributes.put("SP4_0_5", Integer.valueOf(BitmapCache.categories.get(3).get(0).value));
                    attributes.put("SP4_6_20", Integer.valueOf(BitmapCache.categories.get(3).get(1).value));
                    attributes.put("SP4_21_40", Integer.valueOf(BitmapCache.categories.get(3).get(2).value));
                    attributes.put("SP4_41_60", Integer.valueOf(BitmapCache.categories.get(3).get(3).value));
                    attributes.put("SP4_61_80", Integer.valueOf(BitmapCache.categories.get(3).get(4).value));
                    attributes.put("SP4_81_94", Integer.valueOf(BitmapCache.categories.get(3).get(5).value));
                    attributes.put("SP4_95_100", Integer.valueOf(BitmapCache.categories.get(3).get(6).value));
                    attributes.put("SP4_AVG_UTIL", Double.valueOf(BitmapCache.categories.get(3).get(7).value));
                }
            }
        }
    }




    // Below are the two date picker boxes, which grab the target of the
    //date picker boxes and opens a date picker box for the user to pick a date,
    //and the photo button, which opens the attachment form:
    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnAddRangePhoto:
                    openAttachmentForm(TelroNoFormFragment.this);
                    break;

                case R.id.period_of_use_start_EditText:
                    // Remembers which field the shared date dialog fills when a date is set.
                    pickerTarget = 1;
                    datePickerDialog.show();
                    break;

                case R.id.period_of_use_end_EditText:
                    pickerTarget = 2;
                    datePickerDialog.show();
                    break;
            }
        }
    };

    // Builds the attribute key for a key species (0-3) and a percentage column (0-7),
    // e.g. "SP1_0_5". Any other column gives an empty key.
    public final String getAttributeKey(int telrono, int columnLocation) {
        // A telrono outside 0 to 3 adds no prefix. A column outside 0 to 7 gives an empty key.
        String telroNoPrefix = "";
        String attributeKey = "";

        switch (telrono) {
            case 0:
                telroNoPrefix = "SP1_";
                break;
            case 1:
                telroNoPrefix = "SP2_";
                break;
            case 2:
                telroNoPrefix = "SP3_";
                break;
            case 3:
                telroNoPrefix = "SP4_";
                break;
        }

        switch (columnLocation) {
            case 0:
                attributeKey = StringUtils.concat(telroNoPrefix, "0_5");
                break;
            case 1:
                attributeKey = StringUtils.concat(telroNoPrefix, "6_20");
                break;
            case 2:
                attributeKey = StringUtils.concat(telroNoPrefix, "21_40");
                break;
            case 3:
                attributeKey = StringUtils.concat(telroNoPrefix, "41_60");
                break;
            case 4:
                attributeKey = StringUtils.concat(telroNoPrefix, "61_80");
                break;
            case 5:
                attributeKey = StringUtils.concat(telroNoPrefix, "81_94");
                break;
            case 6:
                attributeKey = StringUtils.concat(telroNoPrefix, "95_100");
                break;
            case 7:
                attributeKey = StringUtils.concat(telroNoPrefix, "AVG_UTIL");
                break;
        }
        return attributeKey;
    }
}
