/*
 * Builds an editable attribute form for infestation survey species records. It wires auto-complete
 * inputs the same way as the other component forms, and spinners to a listener that updates
 * dependent domains and prefills values. onCreateView gets the field views for the table key,
 * attaches the listeners, and then fills the fields from the current feature or, for a new record,
 * from populateFormValues plus the parent survey GUID. While editing, the field whose name matches
 * the current feature's title drives updateDomainsForType before values are set. The spinner
 * listener skips each spinner's first selection event by remembering spinners in
 * initializedSpinners. selectedItems, dropdownShown, imm and view are shared between onCreateView
 * and the listeners.
 */
package app.form.species;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.Field;
import com.esri.arcgisruntime.data.GeodatabaseFeatureTable;

import app.data.session.FeatureInfoManager;
import app.editor.form.AttributeFormHelper;
import app.util2.CodedValueItem;
import app.util2.MessageDialog;

import common.text.StringUtils;

import gov.s1.s1mobile.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class InfestSurveySpeciesFragment extends Fragment {
    public Feature feature;
    public boolean editing;
    public Map<String, Object> values;
    /**
     * Keys are attribute names; they index the feature's attributes and its table's fields.
     */
    public Map<String, View> fieldViews;
    /**
     * Root of the inflated form; listeners reach it as InfestSurveySpeciesFragment.this.view
     * because their parameters hide it.
     */
    public View view;
    public InputMethodManager imm;

    /**
     * Focus sets it true and a pick sets it false; each tap flips it and shows the dropdown only
     * on the false-to-true flip.
     */
    public Boolean dropdownShown = true;

    /**
     * View id to chosen CodedValueItem; written by setFieldValue, populateFormValues, spinner
     * prefill and dropdown picks.
     */
    public HashMap<Integer, CodedValueItem> selectedItems = new HashMap<>();


    /**
     * While this flag is set, the first selection event of each spinner is skipped. Later events
     * are handled as user picks.
     */
    public boolean supressSelection = true;
    /**
     * Holds every spinner that has already reported a selection. add returns true only the first
     * time a spinner is seen, which is how that first event is detected.
     */
    private final Set<AdapterView<?>> initializedSpinners = new HashSet<>();
    public final AdapterView.OnItemSelectedListener spinnerListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {

        	/*
        	 *  The first call of each spinner comes from its initialization and is skipped.
        	 */
            if (supressSelection && initializedSpinners.add(parent)) {
                return;
            }

            // A spinner without an adapter has no item to read, so the event is ignored.
            Adapter source = parent.getAdapter();
            if(source == null)
                return;


            // update the domains of other spinners that are further down
            // the editing list
            CodedValueItem item = (CodedValueItem)source.getItem(pos);

            // The domain update runs for every handled position, including position 0, before any
            // prefill.
            AttributeFormHelper.updateDomainsForType(fieldViews, item.code, buildSurveyKey());
            /*
             * Do not prefill anything if the 0th item is selected.
             */
            if (pos > 0) {
                // Position pos maps to index pos - 1; for example, position 3 prefills from index
                // 2. The table name used is currentTableName rather than the survey key, and the
                // result is merged into selectedItems with putAll rather than replacing it.
                selectedItems.putAll(AttributeFormHelper.populateFormValues(AttributeFormHelper.currentTableName, fieldViews, pos - 1));

            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {


        }
    };


    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        }
    };

    public View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // The cast relies on this listener being attached only to AutoCompleteTextView inputs.
            AutoCompleteTextView input = (AutoCompleteTextView) view;
            if (dropdownShown) {
                dropdownShown = false;
                imm.hideSoftInputFromWindow(InfestSurveySpeciesFragment.this.view.getWindowToken(), 0);
            } else {
                dropdownShown = true;
                input.showDropDown();
                imm.hideSoftInputFromWindow(InfestSurveySpeciesFragment.this.view.getWindowToken(), 0);

            }

        }
    };

    public View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (hasFocus) {
                // Setting true here means the first tap after focus only hides the keyboard
                // instead of reopening the list.
                dropdownShown = true;
                AutoCompleteTextView input = (AutoCompleteTextView) view;
                input.showDropDown();
                imm.hideSoftInputFromWindow(InfestSurveySpeciesFragment.this.view.getWindowToken(), 0);

            }
        }
    };

    /*
     * Lookup key of this form: the table prefix followed by the current table suffix
     */
    public static String buildSurveyKey() {
        // currentTableSuffix is read at each call, so the key tracks its current value.
        return StringUtils.newBuilder("INFESTSURVEYSPECIES_").append(AttributeFormHelper.currentTableSuffix).toString();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the view.
        view = inflater.inflate(R.layout.fragment_vmap_generic, container, false);

        fieldViews = AttributeFormHelper.buildAttributeFields(view, buildSurveyKey());
        AttributeFormHelper.showEditingLayerName(getActivity());

        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        if(getArguments() !=null){

            // Without arguments editing stays false and the new-record branch runs.
            editing = getArguments().getBoolean("editing_name");

        }


        // If we reload the form after creating the tab, do not run through logic again
        if (AttributeFormHelper.popFragmentIfSaved(getActivity(), savedInstanceState)) {
            // Returning here skips listener setup and value filling.
            return view;
        }

        if (fieldViews.size() == 0) {
            MessageDialog.showError(getContext(), getString(R.string.noTableFoundError));
            return view;

        }

        /*
         * Attach the listeners to the form's inputs
         */
        for (Map.Entry<String, View> entry : fieldViews.entrySet()) {
            // Attaching spinnerListener makes Android deliver an initial selection for each
            // spinner; that first call is the one skipped through initializedSpinners.
            if (entry.getValue() instanceof AutoCompleteTextView) {
                AutoCompleteTextView input = ((AutoCompleteTextView) entry.getValue());
                input.setOnClickListener(clickListener);
                input.setOnFocusChangeListener(focusListener);
                // Each input gets its own listener so a pick clears and keys that input.
                input.setOnItemClickListener(new SpeciesItemClickListener(input, itemClickListener));

            } else if (entry.getValue() instanceof Spinner) {
                ((Spinner) entry.getValue()).setOnItemSelectedListener(spinnerListener);
            } else if (entry.getValue() instanceof EditText) {


            }
        }

        //region IF EDITING WHEN CREATING VIEW
        /*
         * Now we will set values from a pre-existing feature.
         */



        if (editing) { // If editing
            // Any exception here is printed and shown to the user. Values already set stay in place
            // and the view is still returned.
            try {
                //Select value of the feature
                feature = FeatureInfoManager.getInstance().getCurrent().feature;
                // The cast needs a geodatabase-backed feature; failures land in the catch below.
                GeodatabaseFeatureTable featureTable = (GeodatabaseFeatureTable) feature.getFeatureTable();
                Map<String,Object> featureAttributeValues = feature.getAttributes();
                // The current feature's title is compared, ignoring case, against each field name
                // to find the field whose value selects the domains.
                String tempKeyField = FeatureInfoManager.getInstance().getCurrent().title;


                //Get parent fields to populate
                for (Map.Entry<String, View> entry : fieldViews.entrySet()) {
                    // Null attributes are skipped, which also keeps toString below from being
                    // called on null.
                    if (featureAttributeValues.get(entry.getKey()) == null)
                        continue;
                    View field = entry.getValue();
                    String temp = featureAttributeValues.get(entry.getKey()).toString();
                    Field fieldType = featureTable.getField(entry.getKey());


                    if(entry.getKey().equalsIgnoreCase(tempKeyField)) {
                        // Fields visited before the matching one are set before this domain
                        // update; the visit order is that of the map from buildAttributeFields.
                        AttributeFormHelper.updateDomainsForType(fieldViews, temp, buildSurveyKey());
                    }

                    //Values passed in and set to the form elements
                    AttributeFormHelper.setFieldValue(field, featureAttributeValues.get(entry.getKey()), fieldType, selectedItems);
                }

            } catch (Exception e) {
                e.printStackTrace();
                MessageDialog.showError(getContext(), e.toString());
            }
        }
        //endregion

        else //If creating a new child feature
        {
            // Index 0 is passed, and the returned map replaces selectedItems.
            selectedItems = AttributeFormHelper.populateFormValues(buildSurveyKey(), fieldViews, 0);
            if (fieldViews.containsKey("SURV_GUID")) {
                // Assumes the SURV_GUID view is an EditText; the GUID comes from a static field of
                // SurveyFragment.
                EditText gd = (EditText) fieldViews.get("SURV_GUID");
                gd.setText(SurveyFragment.surveyGuid);
            }
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public class SpeciesItemClickListener implements AdapterView.OnItemClickListener {
        public AutoCompleteTextView input;

        public SpeciesItemClickListener(AutoCompleteTextView input, AdapterView.OnItemClickListener listener) {
            this.input = input;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
            //Get selected values

            CodedValueItem item = (CodedValueItem) parent.getAdapter().getItem(pos);
            // The search entry shows the keyboard, clears the input and reopens the list,
            // recording nothing.
            if ("<Search>".equals(item.code)) {
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                input.setText("");
                input.showDropDown();
            } else {
                // The not-found placeholder clears the text but is still stored in selectedItems
                // below.
                if (getResources().getString(R.string.nothing_found).equals(item.name)) {
                    input.setText("");
                }

                dropdownShown = false;
                imm.hideSoftInputFromWindow(InfestSurveySpeciesFragment.this.view.getWindowToken(), 0);
                // Stored by view id, so a newer pick in the same input replaces the older one.
                int id1 = input.getId();
                selectedItems.put(id1, item);
            }
        }
    }





}
