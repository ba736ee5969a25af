/*
 * Drives the biological-component data-entry form for a treatment record. onCreateView builds the
 * field views from the table definition and sets up dependent dropdowns, county filtering by
 * state, and rules that show or hide fields by the selected subtype and activity. It then fills
 * the form from the current feature, from stored repeat attributes, or from defaults. The spinner,
 * date, dropdown and button listeners share the fragment's maps (selectedCodes, filters,
 * spinnerBindings, fieldViews). Saving validates the required fields for the chosen subtype and
 * activity, stores repeat attributes for new records and writes the feature. Child characteristic
 * records open in a stacked BioComponentFragment.
 */
package app.biological.form;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import common.text.StringUtils;
import app.data.FormUtils;

import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.Field;
import com.esri.arcgisruntime.data.GeodatabaseFeatureTable;

import app.data.RepeatAttributeStore;
import app.data.session.FeatureInfoManager;
import app.data.session.FeatureItem;
import app.editor.form.AttributeFormHelper;
import app.editor.form.CodedValueEntry;
import app.editor.form.FieldBinding;
import app.editor.form.StringListPair;
import app.treatment.form.TreatmentFormFragment;
import app.util2.CodedValueItem;
import app.util2.MessageDialog;
import app.util2.SearchableAdapter;

import gov.s1.s1mobile.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Every map and listener here reads fieldViews, so onCreateView must build fieldViews before any
 * listener can fire.
 */
public class BiologicalFragment extends Fragment {

    /**
     * Inflated layout; permit label lookups, visibility updates and keyboard hiding all go through
     * it.
     */
    public View rootView;
    public ScrollView scrollView;
    public InputMethodManager inputMethodManager;
    /**
     * Target of the next date pick; dateFieldClickListener sets it just before a dialog opens, and
     * dateSetListener writes into it.
     */
    public EditText selectedDateField;
    /**
     * Shared by both date dialogs, so each pick changes the same instance and later picks start
     * from its current fields.
     */
    public Calendar calendar;
    public DatePickerDialog dateDialog;
    public DatePickerDialog expiryDateDialog;
    public Feature feature;
    /**
     * Where-clause entries keyed by field name; a key present here keeps onCreateView from giving
     * that spinner an unfiltered adapter.
     */
    public Map<String, CodedValueEntry> filters = new HashMap<>();
    /**
     * Parent/child dropdown bindings from the treatment-type table; only spinners with an entry
     * here get cascading refresh.
     */
    public Map<String, FieldBinding> spinnerBindings = new HashMap<>();
    /**
     * Full county list, read once before any state filter so a cleared state can restore every
     * county.
     */
    public ArrayList<CodedValueItem> codedValues = new ArrayList<>();
    /**
     * Per-field pair of allowed subtype names and allowed activity names; a null list places no
     * limit on that side.
     */
    public Map<String, StringListPair> visibilityRules = new HashMap<>();
    public boolean editing;
    public boolean repeatAttributes;
    /**
     * Field name to input view, from AttributeFormHelper.buildAttributeFields; empty means the
     * table was not found.
     */
    public Map<String, View> fieldViews;
    /**
     * Shared by label styling in the permit-flag branch and by the extra validation step when a
     * permit is required.
     */
    public static List<String> permitFields = Arrays.asList("RL_PRMT_HLDR_ID", "RL_PRMT_NR", "RL_PRMT_EXP_DT");
    /**
     * Toggled by the dropdown click handler; saveFeature sets it false when validation fails.
     */
    public Boolean dropdownOpen = true;
    /**
     * Values last collected from the form; checkRequiredFields reads them, so it depends on
     * saveFeature having filled them.
     */
    public Map<String, Object> attributes;
    public Button addButton;
    public Button editButton;
    public Button deleteButton;
    public ListView characteristicList;
    public TextView title;
    /**
     * Selected coded item keyed by view id, for autocomplete fields and coded lookups that plain
     * text cannot express.
     */
    public HashMap<Integer, CodedValueItem> selectedCodes = new HashMap<>();

    // spinner selections to skip while loading records
    public ArrayList<Integer> pendingSelections = new ArrayList<>();

    /**
     *
     * @return   name of the table for the BiologicalFragment
     */
    public static String getTableName() {
        // The suffix is read on each call, so the name follows any change to
        // AttributeFormHelper.currentTableSuffix.
        return "BIOLOGICALCOMPONENT_" + AttributeFormHelper.currentTableSuffix;
    }

    /**
     * Listener for when an item is selected from a dropdown
     */
    public final AdapterView.OnItemSelectedListener spinnerSelectionListener = new AdapterView.OnItemSelectedListener() {
        // Acts only on real selections; pending entries from populateFields absorb the
        // programmatic ones so loading a record does not clear or refilter other fields.
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            if(view != null) {
                // One pending entry is spent per event, so the count, not the stored value,
                // decides how many events are skipped.
                if(pendingSelections.size() > 0) {
                    pendingSelections.remove(0);
                } else {
                    // The selected item's view sits inside the spinner, so its parent gives the
                    // spinner whose tag names the field.
                    Spinner s = (Spinner)view.getParent();
                    String selectedCode = ((CodedValueItem)parent.getItemAtPosition(pos)).code;
                    // State selection filters the county autocomplete to counties whose names
                    // begin with the state code.
                    if ("CLSTATE_CD".equalsIgnoreCase(s.getTag().toString())) {
                        // Assumes the form has a CLLCNTY_NM field whenever it has CLSTATE_CD.
                        AutoCompleteTextView autoText = (AutoCompleteTextView) fieldViews.get("CLLCNTY_NM");
                        CodedValueItem previousSelection = selectedCodes.get(autoText.getId());

                        // A null code restores the full list kept in codedValues.
                        if (selectedCode == null) {
                            // clear filter, restore original adapter
                            autoText.setAdapter(new SearchableAdapter(getContext(), R.layout.spinner_text_generic, R.id.dropdownTextView, codedValues));
                        } else {
                            ArrayList<CodedValueItem> codedValuesFiltered = new ArrayList<>();
                            for (CodedValueItem item : codedValues) {
                                String name = item.name;
                                // Compares the first two characters of the county name with the
                                // code; for state code "CA", a name starting "CA" matches. Names
                                // of two characters or fewer, or null, never match.
                                if (name != null && name.length() > 2 && name.substring(0, 2).equalsIgnoreCase(selectedCode)) {
                                    codedValuesFiltered.add(item);
                                }
                            }

                            SearchableAdapter adapter = new SearchableAdapter(getContext(), R.layout.spinner_text_generic, R.id.dropdownTextView, codedValuesFiltered, true);
                            autoText.setAdapter(adapter);
                        }
                        // Tries to re-select the previous county in the new adapter by its code;
                        // the result, possibly null, replaces the stored selection.
                        CodedValueItem newSelectedItem = previousSelection != null && previousSelection.code != null ? FormUtils.selectAutoCompleteItem(autoText, previousSelection.code, null) : null;
                        selectedCodes.put(autoText.getId(), newSelectedItem);
                    } else if ("RL_PRMTREQ_FL".equalsIgnoreCase(s.getTag().toString())) {
                        CodedValueItem selectedValue = AttributeFormHelper.getSelectedDomainValue(fieldViews.get("RL_PRMTREQ_FL"), selectedCodes);
                        // Assumes getSelectedDomainValue returns an item here; its code may be
                        // null, and both comparisons then fail, giving plain labels.
                        String selectedPermit = selectedValue.code;

                        LinearLayout fieldLayout = (LinearLayout) rootView.findViewById(R.id.mainLayout);
                        for (String permitField : permitFields) {
                            TextView permitTextView = (TextView) fieldLayout.findViewWithTag(permitField + "Label");
                            if (permitTextView != null) {
                                if ("Y".equalsIgnoreCase(selectedPermit) || "YES".equalsIgnoreCase(selectedPermit)) {
                                    permitTextView.setTypeface(Typeface.DEFAULT_BOLD);
                                } else {
                                    permitTextView.setTypeface(Typeface.DEFAULT);
                                }
                            }
                        }
                        // Moves focus back to the scroll view after the restyle so no field keeps
                        // focus and its keyboard.
                        scrollView.requestFocusFromTouch();
                    } else {
                        // Any other bound spinner records its choice in filters and cascades to
                        // its children in the treatment-type table.
                        AttributeFormHelper.updateFilterClause(s, selectedCode, pos, filters, spinnerBindings);
                        // Position 0 updates the filter clause but does not refresh dependent
                        // dropdowns.
                        if (pos != 0){
                            AttributeFormHelper.refreshDependentDropdowns( AttributeFormHelper.treatmentTypeTableName, s, filters, spinnerBindings);
                        }
                        // Only subtype and activity changes affect visibility, so other spinners
                        // skip the recalculation.
                        if(s.getTag().toString().equalsIgnoreCase("TRT_SUBTYPE_NM")||s.getTag().toString().equalsIgnoreCase("TRT_ACTVTY_NM")){
                            updateFieldVisibility();
                        }
                    }
                }
            }
        }
        public void onNothingSelected(AdapterView<?> parent) { }
    };

    /**
     * Listener for when a date is selected from a date picker
     */
    public final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            // Both date dialogs share this listener; the text goes to whichever field
            // dateFieldClickListener last stored.
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // Formats with the shared AttributeFormHelper.dateFormat, the same format used for
                // default dates.
                selectedDateField.setText(AttributeFormHelper.dateFormat.format(calendar.getTime()));
            }
    };

    /**
     * Listener for BioComponent CRUD
     */
    public final View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener serves add, edit, delete and the list title.
            switch(v.getId()){
                case R.id.btnBIOCOMPONENT_CHARACTERISTIC:
                    // Adding a characteristic first saves this record; a failed save leaves the
                    // form open and opens no child form.
                    if (!saveFeature()) {
                        break;
                    }

                    // Opens the child form only when none is open under this tag, so repeated taps
                    // do not stack several forms.
                    if ( ((BioComponentFragment) getActivity().getSupportFragmentManager().findFragmentByTag("btnBIOCOMPONENT_CHARACTERISTIC")) == null) {
                        // open the characteristic form
                        FragmentManager fManager = getActivity().getSupportFragmentManager();
                        FragmentTransaction ft = fManager.beginTransaction();
                        // Hides this form instead of removing it so its view state survives; the
                        // back stack entry brings it back on back press.
                        ft.hide(BiologicalFragment.this);

                        // Clears the cached child feature so the new child form starts empty
                        // rather than showing the last edited one.
                        AttributeFormHelper.clearFeatureCache(BioComponentFragment.buildBioKey());
                        Fragment biologicalFragment = new BioComponentFragment();
                        Bundle args = new Bundle();
                        // false tells BioComponentFragment to create a record rather than edit
                        // one.
                        args.putBoolean("editing_name", false);
                        biologicalFragment.setArguments(args);
                        ft.add(R.id.attributeFormContainer, biologicalFragment, "btnBIOCOMPONENT_CHARACTERISTIC");
                        ft.addToBackStack("btnBIOCOMPONENT_CHARACTERISTIC");

                        ft.commit();
                    }
                    break;
                // Deletion of the checked characteristic is left to
                // AttributeFormHelper.deleteRelatedRecord.
                case R.id.btnBIOCOMPONENT_CHARACTERISTIC_delete:
                    AttributeFormHelper.deleteRelatedRecord(characteristicList);
                    break;
                case R.id.btnBIOCOMPONENT_CHARACTERISTIC_edit:

                    // ListView reports a negative position when nothing is checked, so editing
                    // with no selection does nothing.
                    int position = characteristicList.getCheckedItemPosition();
                    if(position >= 0) {
                        if((BioComponentFragment) getActivity().getSupportFragmentManager().findFragmentByTag("btnBIOCOMPONENT_CHARACTERISTIC") == null) {
                            // The list adapter holds FeatureItem entries; the chosen feature is
                            // set as the helper's current feature before the child form opens.
                            FeatureItem selectedItem = (FeatureItem)characteristicList.getAdapter().getItem(position);
                            AttributeFormHelper.setCurrentFeature( BioComponentFragment.buildBioKey(),selectedItem.feature);
                            FragmentManager fManager = getActivity().getSupportFragmentManager();
                            FragmentTransaction ft = fManager.beginTransaction();
                            // Unlike adding, editing does not save this form first.
                            ft.hide(BiologicalFragment.this);

                            Fragment biologicalFragment = new BioComponentFragment();
                            Bundle args = new Bundle();
                            args.putBoolean("editing_name", true);
                            biologicalFragment.setArguments(args);
                            ft.add(R.id.attributeFormContainer, biologicalFragment, "btnBIOCOMPONENT_CHARACTERISTIC");
                            ft.addToBackStack("btnBIOCOMPONENT_CHARACTERISTIC");
                            ft.commit();
                        }
                    }
                    break;
                // Tapping the title resizes the list to fit its rows.
                case R.id.BIOCOMPONENT_CHARACTERISTIC_Title:
                    AttributeFormHelper.sizeListToContent(characteristicList, v.getContext());
                    break;
            }
        }
    };

    // click listener for date fields
    public final View.OnClickListener dateFieldClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Stores the tapped field before showing a dialog, so dateSetListener knows which
            // field to fill.
            selectedDateField = (EditText)v;
            // The permit expiry field uses the dialog with no maximum date, allowing future dates;
            // all others use the dialog capped at today.
            if ("RL_PRMT_EXP_DT".equalsIgnoreCase(v.getTag().toString()))
                expiryDateDialog.show();
            else
                dateDialog.show();
        }
    };



    /**
     * Populates all fields on the form with the supplied values
     * @param atts         attributes to populate the form with
     * @param featureTable table used to look up the field definitions
     */
    public final void populateFields(Map<String, Object> atts, GeodatabaseFeatureTable featureTable){
        // Loops over the form's fields, not the attributes, so attributes with no view are
        // ignored.
        for (Map.Entry<String, View> entry : fieldViews.entrySet()) {
            if (atts.get(entry.getKey()) !=null){
                View view = entry.getValue();
                Object value = atts.get(entry.getKey());
                Field field = featureTable.getField(entry.getKey());
                // For bound spinners the filter is set and dependent dropdowns refreshed before
                // the value is applied, so children have their filtered items when their own
                // values are set.
                if(spinnerBindings.containsKey(entry.getKey())) {
                    AttributeFormHelper.updateFilterClause(view, String.valueOf(value) , 1, filters, spinnerBindings);
                    AttributeFormHelper.refreshDependentDropdowns(AttributeFormHelper.treatmentTypeTableName, view, filters, spinnerBindings);
                    // Each Spinner load adds one pending entry so the selection event caused by
                    // setFieldValue is ignored; a value of "Non-Classical" adds none, so its event
                    // runs the normal listener path.
                    if(view instanceof Spinner && !"Non-Classical".equalsIgnoreCase(String.valueOf(value)))
                        pendingSelections.add(1);
                }
                // setFieldValue also updates selectedCodes for coded fields.
                AttributeFormHelper.setFieldValue(view, atts.get(entry.getKey()), field, selectedCodes);
            }else{
                // Date fields get today's date in onCreateView; clearing the permit expiry date
                // when the record has none keeps that default from looking like stored data.
                if ("RL_PRMT_EXP_DT".equalsIgnoreCase(entry.getKey())) {
                    // clear value
                    View view = entry.getValue();
                    if (view instanceof EditText)
                        ((EditText) view).setText("");
                }
            }
        }
    }
    /**
     * Returns true only after the values are collected, validated, repeat attributes stored and
     * the feature written; any exception is shown as a toast and gives false.
     */
    public boolean saveFeature() {
        try {
            attributes = AttributeFormHelper.collectFormValues(getTableName(), fieldViews, selectedCodes, getActivity());
            // A null result from collectFormValues counts as a failed save the same way as a
            // failed required-field check.
            if (attributes == null || !isFormValid()) {
                dropdownOpen = false;
                return false;
            }
            // Runs before the feature write, so repeat attributes are stored even if that write
            // then throws.
            submitRecord();
            // update feature with attributes from the form
            feature = AttributeFormHelper.saveFeature(getTableName(), feature, attributes);
            return true;
        } catch (Exception e) {
            StringUtils.showException(e, getActivity(), Toast.LENGTH_SHORT);
        }
        return false;
    }

    /**
     * Saves the form values as repeat attributes for the next new record; edits of existing
     * records store nothing.
     */
    public final void submitRecord() {
        if (!editing){
            // Copies the attributes so adding the characteristic key does not change the map used
            // for the feature write.
            HashMap<String, Object> attrs = new HashMap<>(attributes);
            RepeatAttributeStore attrStore = new RepeatAttributeStore();
            // Repeat attributes are stored per geodatabase, identified by the suffix of this
            // form's table.
            String tableSuffix = FormUtils.getGeodatabaseSuffix(AttributeFormHelper.featureTables.get(getTableName()));

            Adapter adapter = characteristicList.getAdapter();
            if (adapter!=null){
                // Joins the keys of every listed characteristic with commas; keys 12 and 15 give
                // "12,15", which the repeat-load path in onCreateView splits and parses back.
                StringBuilder key = new StringBuilder();
                String seperator = "";
                for (int i = 0; i < adapter.getCount(); i++) {
                    FeatureItem item = (FeatureItem)adapter.getItem(i);
                    key.append(seperator);
                    key.append(item.key);
                    seperator = ",";
                }
                // Stored under the child table's key so the repeat-load path can tell it apart
                // from this form's fields.
                attrs.put(BioComponentFragment.buildBioKey(), key.toString());
            }
            attrStore.writeAttributes(attrStore.profileName, attrs, tableSuffix, null);
        }
    }

    /**
     * Shows each field only when both its subtype rule and its activity rule match the current
     * choices, and clears any field it hides.
     */
    public final void updateFieldVisibility(){
        LinearLayout rootLayout = (LinearLayout)rootView.findViewById(R.id.mainLayout);

        // Both selections are read once up front, so every rule in the loop is checked against the
        // same pair.
        CodedValueItem subtypeItem = AttributeFormHelper.getSelectedDomainValue(fieldViews.get("TRT_SUBTYPE_NM"), selectedCodes);

        CodedValueItem activityItem = AttributeFormHelper.getSelectedDomainValue(fieldViews.get("TRT_ACTVTY_NM"), selectedCodes);

        for (Map.Entry<String, StringListPair> entry : visibilityRules.entrySet()) {
            if(fieldViews.containsKey(entry.getKey())){
                View view = fieldViews.get(entry.getKey());
                // Assumes every field with a rule has a label tagged with its name plus "Label".
                TextView textView = (TextView) rootLayout.findViewWithTag(entry.getKey() + "Label");

                ArrayList<String> subTypeVisibilityRule = entry.getValue().first;
                ArrayList<String> activityVisibilityRule = entry.getValue().second;
                // Rules match on item names; with subtype "Classical" and activity "Collecting",
                // RL_MTHD (Classical, Releasing) is hidden while BIO_SCNTFC_CD (Classical, no
                // activity limit) is shown.
                boolean subTypeVisible = matchesFilter(subTypeVisibilityRule, subtypeItem);
                boolean activityVisible = matchesFilter(activityVisibilityRule, activityItem);
                if(subTypeVisible && activityVisible) {
                    view.setVisibility(View.VISIBLE);
                    textView.setVisibility(View.VISIBLE);
                    // Bold marks visible fields as required, in line with the lists in
                    // isFormValid.
                    textView.setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    view.setVisibility(View.GONE);
                    textView.setVisibility(View.GONE);
                    textView.setTypeface(Typeface.DEFAULT);
                    // AutoCompleteTextView is an EditText subclass, so it must be tested first to
                    // also reset its stored selection.
                    if (view instanceof AutoCompleteTextView) {
                        AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView) view;
                        CodedValueItem emptyEntry = new CodedValueItem("", null);
                        autoCompleteTextView.setText("");
                        // Stores an item with an empty code rather than removing the entry, so
                        // later lookups still find a value for this view.
                        selectedCodes.put(view.getId(), emptyEntry);
                    } else if (view instanceof Spinner) {
                        ((Spinner)view).setSelection(0);
                    } else if (view instanceof EditText) {
                        ((EditText)view).setText("");
                    }
                }
            }
        }
        // Pulls focus off any field that was just hidden.
        scrollView.requestFocusFromTouch();
    }

    /**
     * Required fields depend on subtype and activity; a subtype that is neither "Classical" nor
     * "Non-Classical" needs nothing and passes.
     */
    public final boolean isFormValid() {

        CodedValueItem subtypeItem = AttributeFormHelper.getSelectedDomainValue(fieldViews.get("TRT_SUBTYPE_NM"), selectedCodes);

        CodedValueItem activityItem = AttributeFormHelper.getSelectedDomainValue(fieldViews.get("TRT_ACTVTY_NM"), selectedCodes);

        // Read up front though used only in the Classical and Releasing branch.
        CodedValueItem permitItem = AttributeFormHelper.getSelectedDomainValue(fieldViews.get("RL_PRMTREQ_FL"), selectedCodes);

        ArrayList<String> classicalRequired = new ArrayList<>();
        // add all required fields for "Classical"
        classicalRequired.add("BIO_SCNTFC_CD");
        classicalRequired.add("EQPMNT_TYPE_NM");
        classicalRequired.add("SPC_USE_QY");
        classicalRequired.add("LFCYCLE_NM");
        classicalRequired.add("HSTMATL_NM");
        classicalRequired.add("CLSTATE_CD");
        classicalRequired.add("CLLCNTY_NM");
        classicalRequired.add("COLLECT_DT");
        classicalRequired.add("ORG_ID");
        classicalRequired.add("SL_TEXTURE_NM");
        classicalRequired.add("SITE_DISTRB_TY");
        classicalRequired.add("CLL_POC");

        ArrayList<String> nonClassicalRequired = new ArrayList<>();
        // add all required fields for "Non-Classical"
        nonClassicalRequired.add("BIO_TRGT_GRZ_SPCS_NM");
        nonClassicalRequired.add("TRGTD_SPECIES_NR");
        nonClassicalRequired.add("STKNG_RT_AM");
        nonClassicalRequired.add("STKNG_RT_UOM");
        nonClassicalRequired.add("DRY_WT_BIOMASS");


        ArrayList<String> releasingRequired = new ArrayList<>();
        // add all required fields for "Releasing"
        releasingRequired.add("RL_MTHD");
        releasingRequired.add("BCP_NR");
        releasingRequired.add("RL_PRMTREQ_FL");


        // Compares item codes, whereas updateFieldVisibility compares item names.
        if("Classical".equalsIgnoreCase(subtypeItem.code)){
            if(!checkRequiredFields(classicalRequired))
                return false;
            // Releasing adds its own required fields on top of the Classical ones.
            if("Releasing".equalsIgnoreCase(activityItem.code)) {
                if(!checkRequiredFields(releasingRequired))
                    return false;
                // The permit fields become required only for code "Y"; the label styling also
                // accepts "YES".
                if("Y".equalsIgnoreCase(permitItem.code)) {
                    if (!checkRequiredFields(permitFields))
                        return false;
                }
            }
        } else if ("Non-Classical".equalsIgnoreCase(subtypeItem.code)) {
            if(!checkRequiredFields(nonClassicalRequired))
                return false;
        }

        return true;
    }

    /**
     * Stops at the first empty required field, shows a toast with its alias and focuses its view;
     * fields missing from either the form or the collected attributes are not checked.
     */
    public final boolean checkRequiredFields(List<String> requiredFields) {
        // check required fields
        for (Map.Entry<String, View> entry : fieldViews.entrySet()) {
            for (String requiredField : requiredFields) {
                if (requiredField.equalsIgnoreCase(entry.getKey()) && attributes.containsKey(requiredField)) {
                    Object value = attributes.get(requiredField);
                    // An empty string counts as missing, as does null.
                    if (value == null || "".equalsIgnoreCase(value.toString())) {
                        // Assumes the table for this form is loaded in featureTables and has the
                        // field, since the alias comes from it.
                        Field dbField = AttributeFormHelper.featureTables.get(getTableName()).getField(requiredField);
                        String message = "You are missing required data. -- " + dbField.getAlias();
                        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                        if (fieldViews.containsKey(requiredField)) {
                            // move focus to the missing field
                            View fieldView = fieldViews.get(requiredField);
                            fieldView.requestFocus();
                            // Focusing an autocomplete field opens its dropdown through
                            // dropdownFocusListener; dismissing it leaves the field focused with
                            // the toast visible.
                            if (fieldView instanceof AutoCompleteTextView) {
                                ((AutoCompleteTextView)fieldView).dismissDropDown();
                            }
                        }
                        return false;
                    }
                }
            }
        }
        return true;
    }

  @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Built in a set order: field views, button and list lookups, date dialogs, filters and
        // bindings, visibility rules and the county list, then listeners and content.
        rootView = inflater.inflate(R.layout.fragment_biological, container, false);

        // Everything below reads fieldViews, so it is built first.
        this.fieldViews = AttributeFormHelper.buildAttributeFields(rootView, getTableName());

        View v = rootView;
        AttributeFormHelper.showEditingLayerName(getActivity());

        addButton = (Button)v.findViewById(R.id.btnBIOCOMPONENT_CHARACTERISTIC);
        editButton = (Button)v.findViewById(R.id.btnBIOCOMPONENT_CHARACTERISTIC_edit);
        deleteButton = (Button)v.findViewById(R.id.btnBIOCOMPONENT_CHARACTERISTIC_delete);
        characteristicList = (ListView)v.findViewById(R.id.BIOLOGICALCHARACTERISTIC_Listview);
        title = (TextView)v.findViewById(R.id.BIOCOMPONENT_CHARACTERISTIC_Title);

        scrollView = (ScrollView)v.findViewById(R.id.mainLayout_ScrollView);
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        // Without arguments both flags stay false and the form loads defaults.
        if (getArguments() != null) {
            editing = getArguments().getBoolean("editing_name");
            repeatAttributes = getArguments().getBoolean("repeat_attributes");
        }

        // create calendar and date picker for setting date fields
        calendar = Calendar.getInstance();
        dateDialog = new DatePickerDialog(getActivity(), dateSetListener,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Caps ordinary date picks at the moment the dialog is created; the expiry dialog below
        // has no cap.
        dateDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());

        expiryDateDialog = new DatePickerDialog(getActivity(), dateSetListener,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        // create filters for spinners (simple where clause for TRT_TYPE field)
        StringBuilder whereClause = new StringBuilder();

        // Restricts the treatment-type dropdowns to the type chosen on the treatment form; the
        // value is put straight into the clause text.
        whereClause.append("TRT_TYPE='");
        whereClause.append(TreatmentFormFragment.selectedType);
        whereClause.append("'");
        // The filter is keyed by TRT_TYPE, so a spinner of that name is skipped when unfiltered
        // adapters are set below.
        this.filters.put("TRT_TYPE", new CodedValueEntry(0, whereClause.toString()));


        // build a map of child/parent relationships for the spinners
        spinnerBindings.putAll(AttributeFormHelper.buildDependencyMap(AttributeFormHelper.treatmentTypeTableName, fieldViews));

        // Name lists reused across rules; shared StringListPair instances mean every field under
        // one rule reads the same lists.
        ArrayList<String> classicalSubType = new ArrayList<>();
        classicalSubType.add("Classical");
        ArrayList<String> nonClassicalSubType = new ArrayList<>();
        nonClassicalSubType.add("Non-Classical");
        ArrayList<String> bothSubTypes = new ArrayList<>();
        bothSubTypes.add("Classical");
        bothSubTypes.add("Non-Classical");

        ArrayList<String> releasingActivity = new ArrayList<>();
        releasingActivity.add("Releasing");

        // set visibility rules
        StringListPair classicalVisibilityRules = new StringListPair(classicalSubType, null);
        StringListPair nonClassicalVisibilityRules = new StringListPair(nonClassicalSubType, null);
        // Classical subtype and Releasing activity must both match for these fields to show.
        StringListPair releasingVisibilityRules = new StringListPair(classicalSubType, releasingActivity);

        //BIO_SCNTFC_CD: Classical
        visibilityRules.put("BIO_SCNTFC_CD", classicalVisibilityRules);
        //BIO_TRGT_GRZ_SPCS_NM: Non-Classical
        visibilityRules.put("BIO_TRGT_GRZ_SPCS_NM", nonClassicalVisibilityRules);

        //EQPMNT_TYPE_NM: Classical
        visibilityRules.put("EQPMNT_TYPE_NM", classicalVisibilityRules);

        //SPC_USE_QY: Classical
        visibilityRules.put("SPC_USE_QY", classicalVisibilityRules);
        //RL_MTHD: Classical, Releasing
        visibilityRules.put("RL_MTHD", releasingVisibilityRules);

        //BCP_NR: releasingVisibilityRules
        visibilityRules.put("BCP_NR", releasingVisibilityRules);

        //CLSTATE_CD: Classical
        visibilityRules.put("CLSTATE_CD", classicalVisibilityRules);

        //CLLCNTY_NM: Classical
        visibilityRules.put("CLLCNTY_NM", classicalVisibilityRules);

        //COLLECT_DT: Classical
        visibilityRules.put("COLLECT_DT", classicalVisibilityRules);

        //ORG_ID: Classical
        visibilityRules.put("ORG_ID", classicalVisibilityRules);

        //SL_TEXTURE_NM: Classical
        visibilityRules.put("SL_TEXTURE_NM", classicalVisibilityRules);

        //RL_PRMTREQ_FL: Classical, Releasing
        visibilityRules.put("RL_PRMTREQ_FL", releasingVisibilityRules);

        //RL_PRMT_HLDR_ID: Classical, Releasing
        visibilityRules.put("RL_PRMT_HLDR_ID", releasingVisibilityRules);

        //RL_PRMT_NR: Classical, Releasing
        visibilityRules.put("RL_PRMT_NR", releasingVisibilityRules);

        //RL_PRMT_EXP_DT: Classical, Releasing
        visibilityRules.put("RL_PRMT_EXP_DT", releasingVisibilityRules);

        //SITE_DISTRB_TY: Classical
        visibilityRules.put("SITE_DISTRB_TY", classicalVisibilityRules);

        //TRGTD_SPECIES_NR: Non-Classical
        visibilityRules.put("TRGTD_SPECIES_NR", nonClassicalVisibilityRules);

        //STKNG_RT_AM: Non-Classical
        visibilityRules.put("STKNG_RT_AM", nonClassicalVisibilityRules);

        //STKNG_RT_UOM: Non-Classical
        visibilityRules.put("STKNG_RT_UOM", nonClassicalVisibilityRules);

        //DRY_WT_BIOMASS: Non-Classical
        visibilityRules.put("DRY_WT_BIOMASS", nonClassicalVisibilityRules);

        //LFCYCLE_NM: Classical
        visibilityRules.put("LFCYCLE_NM", classicalVisibilityRules);

        //HSTMATL_NM: Classical
        visibilityRules.put("HSTMATL_NM", classicalVisibilityRules);

        //CLL_POC: Classical
        visibilityRules.put("CLL_POC", classicalVisibilityRules);

        // build arraylist of fields containing all county values for use when filtering
        AutoCompleteTextView autoText = (AutoCompleteTextView) fieldViews.get("CLLCNTY_NM");
        // The county adapter is read once, before any state filter is applied, so codedValues
        // holds every county. Without a CLLCNTY_NM field the list stays empty.
        if (autoText != null) {
            // Assumes buildAttributeFields gave the county field a SearchableAdapter; its allItems
            // becomes the full list for state filtering.
            SearchableAdapter adapter = (SearchableAdapter)autoText.getAdapter();
            codedValues = adapter.allItems;
        }

        // When the helper returns true, all setup below is skipped and the bare inflated view is
        // returned.
        if (!AttributeFormHelper.popFragmentIfSaved(getActivity(), savedInstanceState)) {
            if (fieldViews.size() == 0)
                MessageDialog.showError(getContext(), getString(R.string.noTableFoundError));
            else {
                // Gives each bound spinner without an active filter its full item list; filtered
                // spinners get items through refreshDependentDropdowns.
                for (Map.Entry<String, FieldBinding> entry : spinnerBindings.entrySet()) {
                    String key = entry.getKey();

                    // skip this field if it has an active filter
                    if (filters.containsKey(key)) continue;

                    Spinner s = (Spinner) entry.getValue().view;
                    AttributeFormHelper.CodedValueAdapter valuesAdapter = new AttributeFormHelper.CodedValueAdapter(getActivity(), R.layout.spinner_text_generic, R.id.dropdownTextView, entry.getValue().otherItems);

                    s.setAdapter(valuesAdapter);
                }

                for (Map.Entry<String, View> entry : fieldViews.entrySet()) {
                    if (entry.getValue() instanceof AutoCompleteTextView) {
                        AutoCompleteTextView thisAutoText = (AutoCompleteTextView)entry.getValue();

                        // Click, focus and item-click handlers together keep the keyboard hidden
                        // and the dropdown showing on entry.
                        thisAutoText.setOnClickListener(dropdownClickListener);
                        thisAutoText.setOnFocusChangeListener(dropdownFocusListener);
                        // The shared itemClickListener is passed in, but the handler keeps only
                        // the autocomplete view.
                        AutoCompleteItemClickHandler autoCompleteItemClickHandler = new AutoCompleteItemClickHandler(thisAutoText, itemClickListener);
                        thisAutoText.setOnItemClickListener(autoCompleteItemClickHandler);
                    } else if (entry.getValue() instanceof Spinner) {
                        // register a callback to load other bound dropdowns
                        if (spinnerBindings.containsKey(entry.getKey()))
                            ((Spinner) entry.getValue()).setOnItemSelectedListener(spinnerSelectionListener);

                        if ("CLSTATE_CD".equalsIgnoreCase(entry.getKey()) || "RL_PRMTREQ_FL".equalsIgnoreCase(entry.getKey()))
                            ((Spinner) entry.getValue()).setOnItemSelectedListener(spinnerSelectionListener);
                    } else if(entry.getValue() instanceof EditText) {
                        // format for date fields
                        EditText dateField = (EditText)entry.getValue();
                        // Only fields whose input type equals TYPE_CLASS_DATETIME are treated as
                        // dates.
                        if(dateField.getInputType() == InputType.TYPE_CLASS_DATETIME){
                            // set default date
                            dateField.setText(AttributeFormHelper.dateFormat.format(calendar.getTime()));
                            // Not focusable, so a tap runs the click listener and opens the picker
                            // instead of a keyboard.
                            dateField.setFocusable(false);

                            // add click gestures
                            dateField.setOnClickListener(dateFieldClickListener);
                        }
                    }
                }

                addButton.setOnClickListener(buttonClickListener);
                editButton.setOnClickListener(buttonClickListener);
                deleteButton.setOnClickListener(buttonClickListener);
                // The list sits inside the scroll view; the helper's touch listener handles
                // scrolling the list within it.
                characteristicList.setOnTouchListener(AttributeFormHelper.nestedScrollTouchListener);
                characteristicList.setOnItemClickListener(AttributeFormHelper.itemSelectListener);
                title.setOnClickListener(buttonClickListener);
                AttributeFormHelper.setupScrollFocus(scrollView, inputMethodManager);
                // Three ways to fill the form: an existing feature when editing, stored repeat
                // attributes for a repeated entry, otherwise table defaults.
                if (editing) {
                    try {
                        // populate the form fields
                        feature = FeatureInfoManager.getInstance().getCurrent().feature;
                        GeodatabaseFeatureTable featureTable = (GeodatabaseFeatureTable) feature.getFeatureTable();
                        Map<String, Object> atts = feature.getAttributes();

                        // Fields are filled before visibility is set, so visibility uses the
                        // loaded subtype and activity.
                        populateFields(atts, featureTable);
                        updateFieldVisibility();

                        // Lists the characteristic records already related to this feature.
                        AttributeFormHelper.showRelatedRecords(feature, BioComponentFragment.buildBioKey(),characteristicList);
                    } catch (Exception e) {
                        e.printStackTrace();
                        MessageDialog.showError(getContext(), e.toString());
                    }
                } else if (repeatAttributes){

                    // Loads by the suffix of AttributeFormHelper.currentTableName's table, while
                    // submitRecord stores by the suffix of this form's table.
                    String tableSuffix = FormUtils.getGeodatabaseSuffix(AttributeFormHelper.featureTables.get(AttributeFormHelper.currentTableName));
                    Map<String, Object> atts = new RepeatAttributeStore().loadAttributes(tableSuffix);
                    // The stored GUID belongs to an earlier treatment, so it is replaced with the
                    // current one before the form fills.
                    atts.put("TRT_GUID", TreatmentFormFragment.treatmentGuid);
                    populateFields(atts, AttributeFormHelper.featureTables.get(getTableName()));
                    updateFieldVisibility();

                    try{
                        Map<String, String> relatedAtts = new HashMap<>();
                        // Moves every attribute without a view on this form into relatedAtts, so
                        // the new feature is built only from form fields; the iterator's remove
                        // avoids a concurrent change to the map.
                        for (Iterator<Map.Entry<String, Object>> it =  atts.entrySet().iterator(); it.hasNext();) {
                            Map.Entry<String, Object> entry = it.next();
                            if (!fieldViews.containsKey(entry.getKey())){  // not a field on this form
                                // Calls toString on each such value, so a null value here throws
                                // and is reported by the catch below.
                                String value = entry.getValue().toString();
                                relatedAtts.put(entry.getKey(), value);
                                it.remove();
                            }
                        }
                        GeodatabaseFeatureTable table = AttributeFormHelper.featureTables.get(getTableName());
                        // Converts the remaining values to the column types before createFeature.
                        AttributeFormHelper.convertAttributeValues(atts.entrySet().iterator(), table);
                        Feature feature = table.createFeature(atts, null);
                        // The new feature is added and the call waits until the add completes. The
                        // related records below are also each awaited.
                        table.addFeatureAsync(feature).get();
                        // Holding the added feature lets a later save update it rather than add
                        // another.
                        this.feature = feature; // keep the saved copy

                        if (relatedAtts.containsKey(BioComponentFragment.buildBioKey())){
                            // recreate each feature
                            String ids = relatedAtts.get(BioComponentFragment.buildBioKey());
                            // An empty string yields no ids, because splitting it would give one
                            // empty entry that Long.parseLong rejects.
                            String[] idArray = ids.isEmpty() ? new String[0] : ids.split(",");
                            for (String idString : idArray) {
                                long id = Long.parseLong(idString);
                                // Each stored id is loaded from the child table; an id that yields
                                // no attributes is skipped.
                                Map<String, Object> attributes = AttributeFormHelper.loadAttributesById(id, BioComponentFragment.buildBioKey());
                                if (attributes.size()>0){
                                    // Each copied child is linked to the current treatment with
                                    // the GUID as a UUID object, not text.
                                    attributes.put("TRT_GUID", UUID.fromString(TreatmentFormFragment.treatmentGuid));
                                    GeodatabaseFeatureTable featureTable = (GeodatabaseFeatureTable) AttributeFormHelper.featureTables.get(BioComponentFragment.buildBioKey());
                                    Feature relatedFeature = featureTable.createFeature(attributes, null);
                                    // Each child add is also awaited, so a failure stops the
                                    // remaining copies and reaches the catch.
                                    featureTable.addFeatureAsync(relatedFeature).get();
                                }
                            }
                            // Lists the copied children under the new feature.
                            AttributeFormHelper.showRelatedRecords(feature, BioComponentFragment.buildBioKey(),characteristicList);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        StringUtils.showException(e, getActivity(), Toast.LENGTH_SHORT);
                    }

                }else{
                    /* populate with defaults */
                    selectedCodes = AttributeFormHelper.populateFormValues(getTableName(), fieldViews, 0);

                    // The treatment GUID field, when the form has one, is filled so the new record
                    // links to the current treatment.
                    if (fieldViews.containsKey("TRT_GUID")) {
                        EditText field = (EditText) fieldViews.get("TRT_GUID");
                        field.setText(TreatmentFormFragment.treatmentGuid);
                    }
                }
            }
        }
      return rootView;
    }

    // click listener that toggles the dropdown and keeps the keyboard hidden
    public View.OnClickListener dropdownClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Each tap flips dropdownOpen: closed shows the dropdown, open only clears the flag;
            // the keyboard is hidden either way.
            AutoCompleteTextView dropdown = ((AutoCompleteTextView) view);
            if (dropdownOpen){
                dropdownOpen= false;
                inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
            }else{
                dropdownOpen= true;
                dropdown.showDropDown();
                inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
            }
        }
    };

    // shows the dropdown when the field gains focus and hides the keyboard
    public View.OnFocusChangeListener dropdownFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean b) {
            // Gaining focus always opens the dropdown and sets the flag, so the first tap after
            // focusing runs the closing branch of the click handler.
            if (b) {
                dropdownOpen = true;
                AutoCompleteTextView dropdown = ((AutoCompleteTextView) view);
                dropdown.showDropDown();
                inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
            }
        }
    };


    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }
    };

    /*
    * clears the autocompletetext view if the name of the selected entry is nothing_found
    * */
    public class AutoCompleteItemClickHandler implements AdapterView.OnItemClickListener {
        public AutoCompleteTextView autoCompleteView;

        public AutoCompleteItemClickHandler(AutoCompleteTextView autoCompleteView, AdapterView.OnItemClickListener otherListener) {
            this.autoCompleteView  = autoCompleteView;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            CodedValueItem item = (CodedValueItem)parent.getAdapter().getItem(position);
            String value = item.code;
            // The "<Search>" entry clears the text and shows the keyboard and dropdown so the user
            // can type a query.
            if ("<Search>".equals(value)){
                inputMethodManager.toggleSoftInput(1,0);
                autoCompleteView.setText("");
                autoCompleteView.showDropDown();
            }
            else {
                // The nothing-found entry clears the shown text, but it is still stored in
                // selectedCodes like any other choice.
                if (getResources().getString(R.string.nothing_found).equals(item.name))
                    autoCompleteView.setText("");

                dropdownOpen = false;
                // Any real choice closes the dropdown state and hides the keyboard.
                inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
                int id1 = autoCompleteView.getId();
                selectedCodes.put(id1, item);
            }
        }
    };
    /**
     * A null filter puts no limit on that side and matches; otherwise the target's name must equal
     * one entry, ignoring case. For filter ["Classical"], name "classical" matches and
     * "Non-Classical" does not.
     */
    public final boolean matchesFilter(ArrayList<String> filter, CodedValueItem targetItem) {
        if(filter == null){
            return true;
        }
        for (String item : filter){
            if(item.equalsIgnoreCase(targetItem.name)){
                return true;
            }
        }
        return false;
    }

}
