/*
 * Drives the Android form for one chemical treatment record. onCreateView inflates the layout,
 * maps field names to views and builds dropdown dependencies filtered by the chosen treatment
 * type. It then wires the listeners and fills the form from the feature being edited, from stored
 * repeat attributes, or from default values. Three related lists (chemical agents, adjuvants, PUP
 * numbers) are managed by add, edit and delete buttons that open child fragments on the back stack
 * with this form hidden. submit collects, validates and saves the field values, and the add
 * buttons call it first and stop if it fails. Selection events raised while fillFields sets master
 * spinners are swallowed through a queue that the pattern listener drains.
 */
package app.biological.form;

import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import common.text.StringUtils;
import app.util2.BitmapCache;

import app.data.FormUtils;
import app.data.RepeatAttributeStore;
import app.data.session.FeatureInfoManager;
import app.data.session.FeatureItem;
import app.editor.form.AttributeFormHelper;
import app.editor.form.CodedValueEntry;
import app.editor.form.FieldBinding;
import app.treatment.form.TreatmentFormFragment;
import app.util2.CodedValueItem;
import app.util2.MessageDialog;
import app.util2.SearchableAdapter;

import com.esri.arcgisruntime.data.Domain;
import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureQueryResult;
import com.esri.arcgisruntime.data.FeatureTable;
import com.esri.arcgisruntime.data.Field;
import com.esri.arcgisruntime.data.GeodatabaseFeatureTable;
import com.esri.arcgisruntime.data.QueryParameters;

import gov.s1.s1mobile.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class ChemicalTreatmentFragment extends Fragment {

    public ScrollView scrollView;
    public InputMethodManager inputMethodManager;
    public Button chemicalCompControlAddButton;
    public Button adjuvantComponentAddButton;
    public Button pupNumberAddButton;
    public Button chemicalCompControlEditButton;
    public Button adjuvantComponentEditButton;
    public Button pupNumberEditButton;
    public Button chemicalCompControlDeleteButton;
    public Button adjuvantComponentDeleteButton;
    public Button pupNumberDeleteButton;
    public ListView chemicalAgentListView;
    public ListView adjuvantAgentListView;
    public ListView pupNumberListView;
    public TextView chemicalAgentTitle;
    public TextView adjuvantAgentTitle;
    public TextView pupNumberTitle;
    public String adjuvantTableName;
    public String chemicalCompControlTableName;
    public String pupNumberTableName;
    public String treatmentSubtype;
    public Feature feature;
    public boolean repeatAttributes;
    public EditText timeEditText;
    public Calendar calendar;
    public boolean editing;
    public View rootView;
    public SimpleDateFormat timeFormat;
    // Selected dropdown items, by view id.
    public HashMap<Integer, CodedValueItem> selectedItems;
    /**
     * Works as a counter: fillFields adds one entry for each master spinner it sets, and
     * patternSelectedListener removes one entry and returns for each event while any remain. Only
     * the number of entries matters, not the stored value.
     */
    public ArrayList<Integer> skipEvents;
    /**
     * Field name to form view, built from the layout in onCreateView. Almost every method looks
     * views up here, and an empty map means the table was not found, so nothing else is wired.
     */
    public Map<String, View> viewsByName;
    // Filter clauses for the dependent dropdowns, by field name.
    public Map<String, CodedValueEntry> rowFilters;
    /**
     * Dependency map from buildDependencyMap. A key here marks the field as a master dropdown: its
     * spinner gets patternSelectedListener, and fillFields refreshes its filter before setting its
     * value.
     */
    public Map<String, FieldBinding> fieldInfos;
    /**
     * Set only by submit from collectFormValues, and null after a failed collect. validateInputs
     * and saveAttributes read it, so they depend on submit having run first.
     */
    public Map<String, Object> attributeValues;
    public TimePickerDialog timePickerDialog;
    /**
     * A Boolean object that starts true in the constructor. The dropdown click listener flips it,
     * and a failed submit or a chosen suggestion sets it to false.
     */
    public Boolean dropdownOpen;
    /**
     * Writes the picked hour and minute into the shared calendar and formats the result into
     * whichever field timeClickListener stored last. For example, 14:05 shows as "02:05 PM" under
     * the "hh:mm aa" pattern.
     */
    public final TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int min) {
            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            calendar.set(Calendar.MINUTE, min);
            timeEditText.setText(timeFormat.format(calendar.getTime()));
        }
    };
    /**
     * Both time fields share one dialog. Storing the tapped view here is how the picked time
     * reaches the right field.
     */
    public final View.OnClickListener timeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            timeEditText = (EditText) v;
            timePickerDialog.show();
        }
    };
    /**
     * Attached only to master spinners, meaning the fields keyed in fieldInfos. It updates the
     * field's filter clause and then the dropdowns that depend on it.
     */
    public final AdapterView.OnItemSelectedListener patternSelectedListener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            // The owning spinner is found as the parent of the row view, so an event without a row
            // view is ignored.
            if (view == null) {
                return;
            }

            // Skip the events queued while the fields were being filled.
            if (skipEvents.size() > 0) {
                skipEvents.remove(0);
                return;
            }

            // The spinner's tag holds its field name, which the comparisons below match without
            // regard to case.
            Spinner control = (Spinner) view.getParent();
            CodedValueItem item = (CodedValueItem) parent.getItemAtPosition(pos);
            String value = item.name;

            // The chosen chemical agent type is kept as the subtype handed to a new chemical agent
            // child form.
            if ("CHEM_CNTL_AGENT_TP_NM".equalsIgnoreCase(control.getTag().toString())) {
                treatmentSubtype = value;
            } else if ("DLVRY_MTHD_TYPE_NM".equalsIgnoreCase(control.getTag().toString())) {
                // A new delivery method rebuilds the pattern list before the filter is updated.
                refreshPatternSpinner();
            }

            // Save filter
            AttributeFormHelper.updateFilterClause(control, value, pos, rowFilters, fieldInfos);

            // Position 0 still updates the filter, but it leaves the dependent dropdowns as they
            // are.
            if (pos != 0) {
                AttributeFormHelper.refreshDependentDropdowns(AttributeFormHelper.treatmentTypeTableName, control, rowFilters, fieldInfos);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }
    };

    /**
     * Attached to the DILUENT_TY_NM spinner when that field is not a master dropdown. "NONE" sets
     * the volume to 0, forces the unit to NONE and locks both fields. Any other value unlocks
     * them. This listener does not consult skipEvents, so it also runs when fillFields sets the
     * diluent type.
     */
    public final AdapterView.OnItemSelectedListener dilutentSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            CodedValueItem item = (CodedValueItem) adapterView.getItemAtPosition(i);
            String value = item.name;

            if (viewsByName.containsKey("DILUENT_VOL_ME") && viewsByName.containsKey("DILUENT_UOM_NM")) {
                EditText editText = (EditText) viewsByName.get("DILUENT_VOL_ME");
                Spinner spinner = (Spinner) viewsByName.get("DILUENT_UOM_NM");
                if ("NONE".equalsIgnoreCase(value)) {
                    editText.setText("0");
                    editText.setEnabled(false);
                    FormUtils.selectSpinnerItem(spinner, "NONE", null);
                    spinner.setEnabled(false);
                } else {
                    editText.setEnabled(true);
                    spinner.setEnabled(true);
                }
            } else if ("Arial".equalsIgnoreCase(value)) {
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };

    /**
     * Attached to WNDMPH_ME. On every edit, text equal to "0" selects CLM in the wind direction
     * spinner and disables it; any other text enables it again. The match is on the exact text, so
     * "0.0" or "00" leave the spinner enabled.
     */
    public final TextWatcher volumeTextWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int pos, int code, int newSize) {
        }

        @Override
        public void onTextChanged(CharSequence s, int pos, int reCode, int offest) {
            String value = s.toString();

            if (viewsByName.containsKey("WNDDRCT_CD")) {
                Spinner spinner = (Spinner) viewsByName.get("WNDDRCT_CD");

                if ("0".equalsIgnoreCase(value)) {
                    FormUtils.selectSpinnerItem(spinner, "CLM", null);
                    spinner.setEnabled(false);
                } else {
                    spinner.setEnabled(true);
                }
            }
        }
    };

    /**
     * submit(false) collects and saves without the list and time checks, so a child record can be
     * added before the form is complete. If collection or saving fails, no child opens. This form
     * is hidden in the same transaction that adds the child.
     */
    public final View.OnClickListener addButtonListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Save the form before opening a child form.
            if (!submit(false)) {
                return;
            }

            FragmentManager fm = getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.hide(ChemicalTreatmentFragment.this);

            // Each branch commits only when no fragment with the button's tag exists yet, so a
            // second tap while a child is open adds nothing.
            switch (view.getId()) {
                case R.id.btnCHEMICALCOMPCONTROLAGENT: {
                    ChemCtrlActiveIngredientFragment fragment = (ChemCtrlActiveIngredientFragment) fm.findFragmentByTag("btnCHEMICALCOMPCONTROLAGENT");
                    if (fragment == null) {
                        // Add mode: the child table's feature cache is cleared and editing_name is
                        // false. The edit path instead sets the current feature first.
                        AttributeFormHelper.clearFeatureCache(ChemCtrlActiveIngredientFragment.getTableKey());

                        fragment = new ChemCtrlActiveIngredientFragment();
                        Bundle args = new Bundle();
                        args.putBoolean("editing_name", false);
                        // Carries the value last chosen in CHEM_CNTL_AGENT_TP_NM, which stays null
                        // if no type was chosen.
                        args.putString("treatment_subtype", treatmentSubtype);
                        fragment.setArguments(args);
                        transaction.add(R.id.attributeFormContainer, fragment, "btnCHEMICALCOMPCONTROLAGENT");
                        transaction.addToBackStack("btnCHEMICALCOMPCONTROLAGENT");
                        transaction.commit();
                    }
                    break;
                }
                case R.id.btnADJUVANTCOMPONENTAGENT: {
                    AdjuvantComponentFragment fragment = (AdjuvantComponentFragment) fm.findFragmentByTag("btnADJUVANTCOMPONENTAGENT");
                    if (fragment == null) {
                        AttributeFormHelper.clearFeatureCache(AdjuvantComponentFragment.buildAdjuvantKey());

                        fragment = new AdjuvantComponentFragment();
                        Bundle args = new Bundle();
                        args.putBoolean("editing_name", false);
                        fragment.setArguments(args);
                        transaction.add(R.id.attributeFormContainer, fragment, "btnADJUVANTCOMPONENTAGENT");
                        transaction.addToBackStack("btnADJUVANTCOMPONENTAGENT");
                        transaction.commit();
                    }
                    break;
                }
                case R.id.btnCHEMICALPUPNUMBER: {
                    ChemicalPupNumberFragment fragment = (ChemicalPupNumberFragment) fm.findFragmentByTag("btnCHEMICALPUPNUMBER");
                    if (fragment == null) {
                        AttributeFormHelper.clearFeatureCache(ChemicalPupNumberFragment.getTableKey());

                        fragment = new ChemicalPupNumberFragment();
                        Bundle args = new Bundle();
                        args.putBoolean("editing_name", false);
                        fragment.setArguments(args);
                        transaction.add(R.id.attributeFormContainer, fragment, "btnCHEMICALPUPNUMBER");
                        transaction.addToBackStack("btnCHEMICALPUPNUMBER");
                        transaction.commit();
                    }
                    break;
                }
            }
        }
    };

    /**
     * Edit opens the child form for the checked list row and does nothing when
     * getCheckedItemPosition returns -1. Delete hands the list to deleteRelatedRecord. Unlike the
     * add path, no submit runs first.
     */
    public final View.OnClickListener editDeleteListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            int selectedPos;

            switch (view.getId()) {
                case R.id.btnCHEMICALCOMPCONTROLAGENT_edit:
                    selectedPos = chemicalAgentListView.getCheckedItemPosition();
                    if (selectedPos >= 0) {
                        ChemCtrlActiveIngredientFragment fragment = (ChemCtrlActiveIngredientFragment) fm.findFragmentByTag("btnCHEMICALCOMPCONTROLAGENT");
                        if (fragment == null) {
                            // Set feature for editing mode
                            FeatureItem featureItem = (FeatureItem) chemicalAgentListView.getAdapter().getItem(selectedPos);
                            AttributeFormHelper.setCurrentFeature(ChemCtrlActiveIngredientFragment.getTableKey(), featureItem.feature);

                            // Get Chemical Subtype
                            String tradeName = featureItem.displayName;
                            // Single quotes are doubled so the name stays one SQL literal. For
                            // example, A'B becomes TRADE_NM='A''B'. String.valueOf turns a null
                            // name into the text "null".
                            String clause = "TRADE_NM='" + String.valueOf(tradeName).replace("'", "''") + "'";
                            GeodatabaseFeatureTable lookupTable = AttributeFormHelper.featureTables.get("LU_CHEMCTRLACTIVEINGREDIENT");
                            QueryParameters queryParams = new QueryParameters();
                            queryParams.setWhereClause(clause);
                            String chemSubtype = null;
                            // future.get() blocks the calling thread until the lookup query
                            // finishes. Only the first matching row is read. If no row matches or
                            // the query fails, chemSubtype stays null and the child still opens.
                            Future<FeatureQueryResult> future = lookupTable.queryFeaturesAsync(queryParams);
                            if (future != null) {
                                FeatureQueryResult result;
                                try {
                                    result = future.get();
                                    Iterator<Feature> iterator = result.iterator();
                                    if (iterator.hasNext()) {
                                        Feature entry = iterator.next();
                                        Map<String, Object> attrs = entry.getAttributes();
                                        chemSubtype = attrs.get("CHEM_CNTRL_AGENT_TP_NM").toString();
                                    }
                                } catch (ExecutionException | InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }

                            // The hide is queued only here, so when a child with this tag already
                            // exists nothing is hidden and nothing is committed.
                            transaction.hide(ChemicalTreatmentFragment.this);
                            fragment = new ChemCtrlActiveIngredientFragment();
                            Bundle args = new Bundle();
                            args.putBoolean("editing_name", true);
                            args.putString("treatment_subtype", chemSubtype);
                            fragment.setArguments(args);
                            transaction.add(R.id.attributeFormContainer, fragment, "btnCHEMICALCOMPCONTROLAGENT");
                            transaction.addToBackStack("btnCHEMICALCOMPCONTROLAGENT");
                            transaction.commit();
                        }
                    }
                    break;
                case R.id.btnCHEMICALCOMPCONTROLAGENT_delete:
                    AttributeFormHelper.deleteRelatedRecord(chemicalAgentListView);
                    break;
                case R.id.btnADJUVANTCOMPONENTAGENT_edit:
                    selectedPos = adjuvantAgentListView.getCheckedItemPosition();
                    if (selectedPos >= 0) {
                        AdjuvantComponentFragment fragment = (AdjuvantComponentFragment) fm.findFragmentByTag("btnADJUVANTCOMPONENTAGENT");
                        if (fragment == null) {
                            // Set feature for editing mode
                            FeatureItem featureItem = (FeatureItem) adjuvantAgentListView.getAdapter().getItem(selectedPos);
                            AttributeFormHelper.setCurrentFeature(AdjuvantComponentFragment.buildAdjuvantKey(), featureItem.feature);

                            transaction.hide(ChemicalTreatmentFragment.this);
                            fragment = new AdjuvantComponentFragment();
                            Bundle args = new Bundle();
                            args.putBoolean("editing_name", true);
                            fragment.setArguments(args);
                            transaction.add(R.id.attributeFormContainer, fragment, "btnADJUVANTCOMPONENTAGENT");
                            transaction.addToBackStack("btnADJUVANTCOMPONENTAGENT");
                            transaction.commit();
                        }
                    }
                    break;
                case R.id.btnADJUVANTCOMPONENTAGENT_delete:
                    AttributeFormHelper.deleteRelatedRecord(adjuvantAgentListView);
                    break;
                case R.id.btnCHEMICALPUPNUMBER_edit:
                    selectedPos = pupNumberListView.getCheckedItemPosition();
                    if (selectedPos >= 0) {
                        ChemicalPupNumberFragment fragment = (ChemicalPupNumberFragment) fm.findFragmentByTag("btnCHEMICALPUPNUMBER");
                        if (fragment == null) {
                            // Set feature for editing mode
                            FeatureItem featureItem = (FeatureItem) pupNumberListView.getAdapter().getItem(selectedPos);
                            AttributeFormHelper.setCurrentFeature(ChemicalPupNumberFragment.getTableKey(), featureItem.feature);

                            transaction.hide(ChemicalTreatmentFragment.this);
                            fragment = new ChemicalPupNumberFragment();
                            Bundle args = new Bundle();
                            args.putBoolean("editing_name", true);
                            fragment.setArguments(args);
                            transaction.add(R.id.attributeFormContainer, fragment, "btnCHEMICALPUPNUMBER");
                            transaction.addToBackStack("btnCHEMICALPUPNUMBER");
                            transaction.commit();
                        }
                    }
                    break;
                case R.id.btnCHEMICALPUPNUMBER_delete:
                    AttributeFormHelper.deleteRelatedRecord(pupNumberListView);
                    break;
            }
        }
    };

    public final View.OnClickListener titleClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Only the three list titles map to a list; a click on any other view returns without
            // resizing anything.
            ListView listView;
            switch (view.getId()) {
                case R.id.PUP_NUMBER_Title:
                    listView = pupNumberListView;
                    break;
                case R.id.ADJUVANT_AGENT_Title:
                    listView = adjuvantAgentListView;
                    break;
                case R.id.CHEMICAL_AGENT_Title:
                    listView = chemicalAgentListView;
                    break;
                default:
                    return;
            }

            // Tapping a title resizes its list so all of its rows show.
            AttributeFormHelper.sizeListToContent(listView, view.getContext());
        }
    };

    /*
     * Do nothing on item onClick event
     */
    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int index, long l) {
        }
    };

    /**
     * dropdownOpen starts true. A tap while it is true only clears the flag and hides the
     * keyboard; the next tap sets it and shows the suggestions. The keyboard is hidden in both
     * branches.
     */
    public View.OnClickListener dropdownClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            AutoCompleteTextView textView = (AutoCompleteTextView) view;

            if (dropdownOpen) {
                dropdownOpen = false;
                inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
            } else {
                dropdownOpen = true;
                textView.showDropDown();
                inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
            }
        }
    };

    /**
     * Gaining focus always opens the suggestions, marks them open and hides the keyboard. Losing
     * focus does nothing.
     */
    public View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                dropdownOpen = true;
                AutoCompleteTextView textView = (AutoCompleteTextView) v;

                textView.showDropDown();
                inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
            }
        }
    };

    /**
     * The three related table names are fixed from the table suffix current at construction.
     * getChemicalTableName, in contrast, reads the suffix on each call.
     */
    public ChemicalTreatmentFragment() {
        adjuvantTableName = "ADJUVANTCOMPONENTAGENT_" + AttributeFormHelper.currentTableSuffix;
        chemicalCompControlTableName = "CHEMICALCOMPCONTROLAGENT_" + AttributeFormHelper.currentTableSuffix;
        pupNumberTableName = "CHEMICALPUPNUMBER_" + AttributeFormHelper.currentTableSuffix;
        selectedItems = new HashMap<>();
        skipEvents = new ArrayList<>();
        rowFilters = new HashMap<>();
        fieldInfos = new HashMap<>();
        dropdownOpen = true;
    }

    /**
     * Name of the table this form saves into. It is used as the key into featureTables and for
     * building and collecting the fields.
     */
    public static String getChemicalTableName() {
        return "CHEMICALCOMPONENT_" + AttributeFormHelper.currentTableSuffix;
    }

    /**
     * Only views whose value in the map is non-null are touched; the other fields keep what they
     * show. For a master dropdown, the filter and its dependent lists are refreshed before the
     * value is set, and for a spinner one skip is queued for the selection event that setting it
     * raises.
     */
    public final void fillFields(Map<String, Object> attributeValues, GeodatabaseFeatureTable featureTable) {

        for (Map.Entry<String, View> entry : viewsByName.entrySet()) {
            // Fields absent from the map or mapped to null are left untouched.
            Object value = attributeValues.get(entry.getKey());

            if (value != null) {

                View view = entry.getValue();
                Object fieldValue = attributeValues.get(entry.getKey());
                // The field comes from the given table, which is the edited feature's own table or
                // the chemical table in the repeat path.
                Field field = featureTable.getField(entry.getKey());

                // If field is a master dropdown, update filter and refresh dependent spinners.

                if (fieldInfos.containsKey(entry.getKey())) {
                    // A fixed position of 1 is passed, rather than the value's place in the list.
                    AttributeFormHelper.updateFilterClause(view, String.valueOf(fieldValue), 1, rowFilters, fieldInfos);
                    // Update all dependent dropdowns
                    AttributeFormHelper.refreshDependentDropdowns(AttributeFormHelper.treatmentTypeTableName, view, rowFilters, fieldInfos);
                    // Now update value and skip the event
                    if (view instanceof Spinner) {
                        // Only spinners queue a skip, since patternSelectedListener is attached
                        // only to spinners.
                        skipEvents.add(1);
                    }
                }

                // Refresh the pattern list before its value is set.
                if ("PTTRN_NM".equalsIgnoreCase(entry.getKey())) {
                    refreshPatternSpinner();
                }

                // selectedItems is passed along so dropdown choices are recorded by view id, as
                // the suggestion listener does.
                AttributeFormHelper.setFieldValue(view, attributeValues.get(entry.getKey()), field,
                        selectedItems);
            }
        }
    }

    /**
     * Passing false skips all checks and returns true. Otherwise three checks run in order: at
     * least one chemical agent, at least one PUP number, and an end time not before the begin
     * time. The adjuvant list may be empty. The first failure shows a long toast and returns
     * false.
     */
    public final boolean validateInputs(boolean runValidation) {
        if (runValidation) {
            if (chemicalAgentListView.getAdapter() == null || chemicalAgentListView.getAdapter().getCount() == 0) {
                Toast.makeText(getContext(), "You must add at least one chemical agent.", Toast.LENGTH_LONG).show();
                return false;
            }

            if (pupNumberListView.getAdapter() == null || pupNumberListView.getAdapter().getCount() == 0) {
                Toast.makeText(getContext(), "You must add at least one PUP Number.", Toast.LENGTH_LONG).show();
                return false;
            }

            // The time check needs both keys in attributeValues. Both strings are parsed with
            // timeFormat, so "09:00 AM" to "08:30 AM" fails while equal times pass.
            if (this.attributeValues.containsKey("TRT_BEG_TM") && this.attributeValues.containsKey("TRT_END_TM")) {
                Long beginTime = 0L;
                Long endTime = 0L;
                beginTime = AttributeFormHelper.parseDate(timeFormat, this.attributeValues.get("TRT_BEG_TM").toString());
                endTime = AttributeFormHelper.parseDate(timeFormat, this.attributeValues.get("TRT_END_TM").toString());
                if (endTime < beginTime) {
                    Toast.makeText(getContext(), "End time must be greater than begin time.", Toast.LENGTH_LONG).show();
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Needs both the pattern and delivery method views, and returns otherwise. For Aerial
     * delivery, Spot is removed in place from the current adapter. Any other method rebuilds the
     * adapter from the PTTRN_NM domain of the chemical table, which brings Spot back.
     */
    public final void refreshPatternSpinner() {
        if (!viewsByName.containsKey("PTTRN_NM") || !viewsByName.containsKey("DLVRY_MTHD_TYPE_NM")) {
            return;
        }

        // Get Spinner control.
        View view = viewsByName.get("PTTRN_NM");

        // Get selected Delivery method
        CodedValueItem item = AttributeFormHelper.getSelectedDomainValue(viewsByName.get("DLVRY_MTHD_TYPE_NM"), selectedItems);

        if (view instanceof Spinner) {
            if ("Aerial".equalsIgnoreCase(item.name)) {
                // For aerial delivery, remove the Spot pattern from the spinner.

                Spinner spinner = (Spinner) view;
                // Removing through the Iterator changes the list during the scan without a
                // ConcurrentModificationException, and every Spot entry is removed. A second
                // Aerial pass finds nothing to remove.
                Iterator<CodedValueItem> iterator = ((AttributeFormHelper.CodedValueAdapter) spinner.getAdapter()).items.iterator();

                while (iterator.hasNext()) {
                    if ("Spot".equalsIgnoreCase(iterator.next().name)) {
                        iterator.remove();
                    }
                }

                ((AttributeFormHelper.CodedValueAdapter) spinner.getAdapter()).notifyDataSetChanged();
            } else {
                String saveAsTable = getChemicalTableName();

                String fieldName = "PTTRN_NM";

                ArrayList<CodedValueItem> items = new ArrayList<CodedValueItem>();

                GeodatabaseFeatureTable featureTable = AttributeFormHelper.featureTables.get(saveAsTable);
                Field entry = featureTable.getField(fieldName);

                if (entry != null) {
                    Domain domain = entry.getDomain();
                    if (domain != null) {
                        // Without a field or domain the adapter is built from an empty list,
                        // leaving the pattern spinner without choices.
                        items = BitmapCache.toCodedValueItems(domain);
                    }
                }

                AttributeFormHelper.CodedValueAdapter spinnerAdapter = new AttributeFormHelper.CodedValueAdapter(view.getContext(),
                        R.layout.spinner_text_generic, R.id.dropdownTextView, items);
                ((Spinner) view).setAdapter(spinnerAdapter);
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_chemical, container, false);

        // Built first, because every later step looks views up by field name.
        viewsByName = AttributeFormHelper.buildAttributeFields(rootView, getChemicalTableName());

        // A local name for the same inflated view, used for the lookups below.
        View rootView = this.rootView;

        AttributeFormHelper.showEditingLayerName(getActivity());

        scrollView = rootView.findViewById(R.id.mainLayout_ScrollView);
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        chemicalCompControlAddButton = rootView.findViewById(R.id.btnCHEMICALCOMPCONTROLAGENT);
        adjuvantComponentAddButton = rootView.findViewById(R.id.btnADJUVANTCOMPONENTAGENT);
        pupNumberAddButton = rootView.findViewById(R.id.btnCHEMICALPUPNUMBER);

        chemicalCompControlEditButton = rootView.findViewById(R.id.btnCHEMICALCOMPCONTROLAGENT_edit);
        adjuvantComponentEditButton = rootView.findViewById(R.id.btnADJUVANTCOMPONENTAGENT_edit);
        pupNumberEditButton = rootView.findViewById(R.id.btnCHEMICALPUPNUMBER_edit);

        chemicalCompControlDeleteButton = rootView.findViewById(R.id.btnCHEMICALCOMPCONTROLAGENT_delete);
        adjuvantComponentDeleteButton = rootView.findViewById(R.id.btnADJUVANTCOMPONENTAGENT_delete);
        pupNumberDeleteButton = rootView.findViewById(R.id.btnCHEMICALPUPNUMBER_delete);

        chemicalAgentListView = rootView.findViewById(R.id.CHEMICAL_AGENT_ListView);
        adjuvantAgentListView = rootView.findViewById(R.id.ADJUVANT_AGENT_ListView);
        pupNumberListView = rootView.findViewById(R.id.PUP_NUMBER_ListView);

        chemicalAgentTitle = rootView.findViewById(R.id.CHEMICAL_AGENT_Title);
        adjuvantAgentTitle = rootView.findViewById(R.id.ADJUVANT_AGENT_Title);
        pupNumberTitle = rootView.findViewById(R.id.PUP_NUMBER_Title);

        // Without arguments, editing and repeatAttributes stay false and the form takes the
        // default-values path.
        if (getArguments() != null) {
            this.editing = getArguments().getBoolean("editing_name");
            this.repeatAttributes = getArguments().getBoolean("repeat_attributes");
        }

        // 12-hour time with an AM/PM marker. Locale.US keeps the marker text fixed whatever the
        // device locale. The time picker result and validateInputs use this same format.
        timeFormat = new SimpleDateFormat("hh:mm aa", Locale.US);

        // Filter for the treatment type.
        String value = "TRT_TYPE='" + TreatmentFormFragment.selectedType + "'";
        // With a selected type of X, the clause is TRT_TYPE='X', stored at position 0. Because
        // TRT_TYPE is now in rowFilters, the adapter loop below skips that field.
        rowFilters.put("TRT_TYPE", new CodedValueEntry(0, value));
        // Must run before the adapter loop and the listener wiring, which both test membership in
        // fieldInfos.
        fieldInfos.putAll(AttributeFormHelper.buildDependencyMap(AttributeFormHelper.treatmentTypeTableName, viewsByName));

        // Populate the form only when it was not restored from the saved state.
        if (!AttributeFormHelper.popFragmentIfSaved(getActivity(), savedInstanceState)) {

            // An empty view map means the chemical table's fields were not found, so an error is
            // shown and nothing is wired.
            if (viewsByName.size() == 0) {
                MessageDialog.showError(this.getContext(), getString(R.string.noTableFoundError));
            } else {
                // Each dependency field without a fixed filter gets an adapter over its
                // otherItems: a SearchableAdapter for an auto-complete field, a CodedValueAdapter
                // for a spinner.
                for (Map.Entry<String, FieldBinding> entry : fieldInfos.entrySet()) {
                    String field = entry.getKey();

                    if (rowFilters.containsKey(field)) {
                        continue;
                    }

                    if (entry.getValue().view instanceof AutoCompleteTextView) {
                        ((AutoCompleteTextView) entry.getValue().view).setAdapter(new SearchableAdapter(getActivity(),
                                R.layout.spinner_text_generic, R.id.dropdownTextView, entry.getValue().otherItems));
                    } else if (entry.getValue().view instanceof Spinner) {
                        ((Spinner) entry.getValue().view).setAdapter(new AttributeFormHelper.CodedValueAdapter(getActivity(),
                                R.layout.spinner_text_generic, R.id.dropdownTextView, entry.getValue().otherItems));
                    }
                }

                // Set up listeners for text fields.
                for (Map.Entry<String, View> entry : viewsByName.entrySet()) {
                    // Listeners are chosen by view type, then by field name. EditText fields other
                    // than the two time fields and WNDMPH_ME get none.
                    if (entry.getValue() instanceof AutoCompleteTextView) {
                        AutoCompleteTextView textField = (AutoCompleteTextView) entry.getValue();

                        textField.setOnClickListener(dropdownClickListener);
                        textField.setOnFocusChangeListener(focusChangeListener);
                        textField.setOnItemClickListener(new SuggestionClickListener(textField, itemClickListener));
                    } else if (entry.getValue() instanceof Spinner) {
                        // A master spinner always gets the pattern listener. The diluent listener
                        // is used only when DILUENT_TY_NM is not a master field.
                        if (fieldInfos.containsKey(entry.getKey())) {
                            ((Spinner) entry.getValue()).setOnItemSelectedListener(patternSelectedListener);
                        } else if ("DILUENT_TY_NM".equalsIgnoreCase(entry.getKey())) {
                            ((Spinner) entry.getValue()).setOnItemSelectedListener(dilutentSelectedListener);
                        }
                    } else if (entry.getValue() instanceof EditText) {
                        EditText textField = (EditText) entry.getValue();

                        // The time fields are made non-focusable, so a tap opens the time picker
                        // instead of the keyboard.
                        if (entry.getKey().equalsIgnoreCase("TRT_BEG_TM") | entry.getKey().equalsIgnoreCase("TRT_END_TM")) {
                            textField.setHint(R.string.time_hint);
                            textField.setFocusable(false);
                            textField.setOnClickListener(timeClickListener);
                        } else if (entry.getKey().equalsIgnoreCase("WNDMPH_ME")) {
                            textField.addTextChangedListener(volumeTextWatcher);
                        }
                    }
                }

                // timeSetListener writes into this calendar, so it must exist before the dialog
                // can be shown. The dialog opens at the current hour and minute.
                calendar = Calendar.getInstance();

                // Create view for selecting time
                timePickerDialog = new TimePickerDialog(getActivity(), timeSetListener, calendar.get(Calendar.HOUR_OF_DAY),
                        calendar.get(Calendar.MINUTE), false);

                // Set up buttons click listeners.
                chemicalCompControlAddButton.setOnClickListener(addButtonListener);
                adjuvantComponentAddButton.setOnClickListener(addButtonListener);
                pupNumberAddButton.setOnClickListener(addButtonListener);

                chemicalCompControlEditButton.setOnClickListener(editDeleteListener);
                adjuvantComponentEditButton.setOnClickListener(editDeleteListener);
                pupNumberEditButton.setOnClickListener(editDeleteListener);

                chemicalCompControlDeleteButton.setOnClickListener(editDeleteListener);
                adjuvantComponentDeleteButton.setOnClickListener(editDeleteListener);
                pupNumberDeleteButton.setOnClickListener(editDeleteListener);

                // Add listeners to prevent the parent scrollview from stealing the touch event.
                chemicalAgentListView.setOnTouchListener(AttributeFormHelper.nestedScrollTouchListener);
                adjuvantAgentListView.setOnTouchListener(AttributeFormHelper.nestedScrollTouchListener);
                pupNumberListView.setOnTouchListener(AttributeFormHelper.nestedScrollTouchListener);

                // Add listener to list view item click.
                chemicalAgentListView.setOnItemClickListener(AttributeFormHelper.itemSelectListener);
                adjuvantAgentListView.setOnItemClickListener(AttributeFormHelper.itemSelectListener);
                pupNumberListView.setOnItemClickListener(AttributeFormHelper.itemSelectListener);

                // Listeners to expand list as big as its content.
                chemicalAgentTitle.setOnClickListener(titleClickListener);
                adjuvantAgentTitle.setOnClickListener(titleClickListener);
                pupNumberTitle.setOnClickListener(titleClickListener);

                // Setup the scrollview to scroll down when opening a dropdown selection keyboard.
                AttributeFormHelper.setupScrollFocus(scrollView, inputMethodManager);

                // Edit mode takes the current feature from FeatureInfoManager. The form is filled
                // from its attributes, then the three related lists are shown.
                if (editing) {
                    try {
                        feature = FeatureInfoManager.getInstance().getCurrent().feature;
                        GeodatabaseFeatureTable featureTable = (GeodatabaseFeatureTable) feature.getFeatureTable();

                        fillFields(feature.getAttributes(), featureTable);

                        // Show the related records of the feature.
                        AttributeFormHelper.showRelatedRecords(feature, AdjuvantComponentFragment.buildAdjuvantKey(), adjuvantAgentListView);
                        AttributeFormHelper.showRelatedRecords(feature, ChemCtrlActiveIngredientFragment.getTableKey(), chemicalAgentListView);
                        AttributeFormHelper.showRelatedRecords(feature, ChemicalPupNumberFragment.getTableKey(), pupNumberListView);
                    } catch (Exception e) {
                        e.printStackTrace();
                        MessageDialog.showError(getContext(), e.toString());
                    }
                } else if (repeatAttributes) {

                    Map<String, Object> repeatedAttributes = new RepeatAttributeStore().loadAttributes(
                            FormUtils.getGeodatabaseSuffix(AttributeFormHelper.featureTables.get(AttributeFormHelper.currentTableName)));

                    // Overwrites the stored GUID, so the repeated record links to the current
                    // treatment.
                    repeatedAttributes.put("TRT_GUID", TreatmentFormFragment.treatmentGuid);

                    // Bind all non multi-entity fields
                    fillFields(repeatedAttributes, AttributeFormHelper.featureTables.get(this.getChemicalTableName()));


                    try {
                        // Move the attributes that have no form field out of the map.
                        Map<String, Object> linkedAttributes = new HashMap<>();

                        // Each entry whose key has no form view moves, as text, into
                        // linkedAttributes. For example, the chemical agent table name key might
                        // hold "12,15". Only form-field values stay for createFeature.
                        Iterator<Map.Entry<String, Object>> itr = repeatedAttributes.entrySet().iterator();
                        while (itr.hasNext()) {
                            Map.Entry<String, Object> entry = itr.next();
                            if (!viewsByName.containsKey(entry.getKey())) {
                                linkedAttributes.put(entry.getKey(), entry.getValue().toString());
                                itr.remove();
                            }
                        }

                        FeatureTable featureTable = AttributeFormHelper.featureTables.get(this.getChemicalTableName());

                        AttributeFormHelper.convertAttributeValues(repeatedAttributes.entrySet().iterator(), (GeodatabaseFeatureTable) featureTable);

                        // Create feature
                        Feature newFeature = featureTable.createFeature(repeatedAttributes, null);

                        // Save feature
                        featureTable.addFeatureAsync(newFeature).get();

                        feature = newFeature;

                        // Save other entities
                        if (linkedAttributes.containsKey(this.chemicalCompControlTableName)) {
                            String[] values = ((String) linkedAttributes.get(this.chemicalCompControlTableName)).split(",");
                            for (String value2 : values) {
                                long pk = Long.parseLong(value2);
                                Map<String, Object> attributeValues = AttributeFormHelper.loadAttributesById(pk, this.chemicalCompControlTableName);

                                if (attributeValues.size() > 0) {
                                    attributeValues.put("TRT_GUID", UUID.fromString(TreatmentFormFragment.treatmentGuid));
                                    attributeValues.put("CONAGT_GUID", UUID.randomUUID());
                                    FeatureTable ft = AttributeFormHelper.featureTables.get(this.chemicalCompControlTableName);
                                    newFeature = ft.createFeature(attributeValues, null);
                                    ft.addFeatureAsync(newFeature).get();
                                }
                            }

                            AttributeFormHelper.showRelatedRecords(feature, this.chemicalCompControlTableName, chemicalAgentListView);
                        }

                        // Save other entities
                        if (linkedAttributes.containsKey(this.adjuvantTableName)) {
                            // Adjuvant copies keep every loaded value except TRT_GUID.
                            String[] values = ((String) linkedAttributes.get(this.adjuvantTableName)).split(",");
                            for (String value2 : values) {
                                long pk = Long.parseLong(value2);
                                Map<String, Object> attributeValues = AttributeFormHelper.loadAttributesById(pk, adjuvantTableName);

                                if (attributeValues.size() > 0) {
                                    attributeValues.put("TRT_GUID", UUID.fromString(TreatmentFormFragment.treatmentGuid));
                                    FeatureTable ft = (GeodatabaseFeatureTable) AttributeFormHelper.featureTables.get(this.adjuvantTableName);
                                    newFeature = ft.createFeature(attributeValues, null);
                                    ft.addFeatureAsync(newFeature).get();
                                }
                            }

                            AttributeFormHelper.showRelatedRecords(feature, this.adjuvantTableName, adjuvantAgentListView);
                        }

                        // Save other entities
                        if (linkedAttributes.containsKey(this.pupNumberTableName)) {
                            // PUP number copies likewise change only TRT_GUID.
                            String[] values = ((String) linkedAttributes.get(pupNumberTableName)).split(",");
                            for (String value2 : values) {
                                long pk = Long.parseLong(value2);
                                Map<String, Object> attributeValues = AttributeFormHelper.loadAttributesById(pk, this.pupNumberTableName);

                                if (attributeValues.size() > 0) {
                                    attributeValues.put("TRT_GUID", UUID.fromString(TreatmentFormFragment.treatmentGuid));
                                    FeatureTable ft = (GeodatabaseFeatureTable) AttributeFormHelper.featureTables.get(this.pupNumberTableName);
                                    newFeature = ft.createFeature(attributeValues, null);
                                    ft.addFeatureAsync(newFeature).get();
                                }
                            }

                            AttributeFormHelper.showRelatedRecords(feature, this.pupNumberTableName, pupNumberListView);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        StringUtils.showException(e, this.getActivity(), Toast.LENGTH_SHORT);
                    }
                } else {
                    // Initialize the values' selection for the spinners.
                    selectedItems = AttributeFormHelper.populateFormValues(this.getChemicalTableName(), viewsByName, 0);

                    // Shows the current treatment GUID in the TRT_GUID field, when the layout has
                    // one.
                    if (viewsByName.containsKey("TRT_GUID")) {
                        ((EditText) viewsByName.get("TRT_GUID")).setText(TreatmentFormFragment.treatmentGuid);
                    }
                }

                // Runs after all three fill paths, so the subtype matches what the form shows. It
                // stays unchanged if no type is selected.
                CodedValueItem item = AttributeFormHelper.getSelectedDomainValue(viewsByName.get("CHEM_CNTL_AGENT_TP_NM"), selectedItems);
                if ( item != null ) {
                    treatmentSubtype = item.name;
                }
            }
        }

        return rootView;
    }

    /**
     * Convenience method to collect form values and save them to a local datastore for Repeat
     */
    public final void saveAttributes() {
        // Only new records are written to the repeat store. The map is a copy, so the related list
        // entries added to it do not reach attributeValues, which submit saves right after.
        if (!this.editing) {

            Map<String, Object> map = new HashMap<>(this.attributeValues);
            RepeatAttributeStore dal = new RepeatAttributeStore();
            String saveAsTable = FormUtils.getGeodatabaseSuffix(AttributeFormHelper.featureTables.get(this.getChemicalTableName()));

            // Convert the ArrayLists to strings and save them into a comma delimited field.
            AttributeFormHelper.storeRelatedTableNames(chemicalAgentListView, map);
            AttributeFormHelper.storeRelatedTableNames(adjuvantAgentListView, map);
            AttributeFormHelper.storeRelatedTableNames(pupNumberListView, map);

            // Written under the geodatabase suffix of the chemical table, using the store's
            // profile name.
            dal.writeAttributes(dal.profileName, map, saveAsTable, null);
        }
    }

    /**
     * The order is collect, validate, write the repeat store, then save. A null collect or a
     * failed check resets dropdownOpen and returns false before anything is saved. Any exception
     * is shown as a short toast and also returns false.
     */
    public boolean submit(boolean validate) {
        try {
            this.attributeValues = AttributeFormHelper.collectFormValues(this.getChemicalTableName(), this.viewsByName,
                    this.selectedItems, this.getActivity());

            if (attributeValues == null) {
                dropdownOpen = false;
                return false;
            }

            if (!validateInputs(validate)) {
                dropdownOpen = false;
                return false;
            }

            saveAttributes();
            // The returned feature replaces this.feature, which the next submit passes back in.
            this.feature = AttributeFormHelper.saveFeature(this.getChemicalTableName(), this.feature,
                    this.attributeValues);

            return true;
        } catch (Exception e) {
            StringUtils.showException(e, this.getActivity(), Toast.LENGTH_SHORT);
            return false;
        }
    }

    /**
     * Handles a tap on an auto-complete suggestion. The search row and the normal rows take
     * different paths, and the chosen item is recorded by view id.
     */
    public class SuggestionClickListener implements AdapterView.OnItemClickListener {

        public AutoCompleteTextView textView;

        public SuggestionClickListener(AutoCompleteTextView view, AdapterView.OnItemClickListener listener) {
            textView = view;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            CodedValueItem item = (CodedValueItem) adapterView.getAdapter().getItem(position);
            // The search row shows the keyboard, clears the text and reopens the list so the user
            // can type a query. Nothing is recorded in selectedItems.
            if ("<Search>".equals(item.name)) {
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);

                textView.setText("");
                textView.showDropDown();
            } else {
                // The nothing-found row clears the text but still falls through, so it is recorded
                // in selectedItems like any other choice.
                if (getResources().getString(R.string.nothing_found).equals(item.name)) {
                    textView.setText("");
                }

                dropdownOpen = false;
                inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);

                // Save selected item.
                int id = textView.getId();
                // Recorded under the field view's id, the same key fillFields and the pattern
                // refresh use to read dropdown choices.
                selectedItems.put(id, item);
            }
        }
    }
}
