/*
 * Builds an editable attribute form for bio component characteristic records, and makes each
 * auto-complete input open its dropdown on tap or focus while keeping the soft keyboard hidden.
 * onCreateView inflates a generic layout, gets the field views for the table key from
 * AttributeFormHelper and attaches the listeners. When the "editing_name" argument is true, it
 * fills the fields from the current feature. Otherwise it fills them with populateFormValues and
 * copies in the parent treatment GUID. selectedItems collects the coded items set or picked, keyed
 * by input view id. The listeners depend on imm and view, which are assigned before they are
 * attached.
 */
package app.biological.form;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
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
import app.treatment.form.TreatmentFormFragment;
import app.util2.CodedValueItem;
import app.util2.MessageDialog;

import common.text.StringUtils;

import gov.s1.s1mobile.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Form fragment for bio component characteristics.
 */
public class BioComponentFragment extends Fragment {
    public Map<String, Object> values;
    /**
     * Keys double as attribute names: they are looked up in the feature's attributes and in its
     * table's fields.
     */
    public Map<String, View> fieldViews;
    public Feature feature;
    public boolean editing;
    /**
     * The root of the inflated form. Listener code refers to it as BioComponentFragment.this.view,
     * because their own view parameters shadow this field.
     */
    public View view;
    public InputMethodManager imm;
    /**
     * Focus sets it true and a pick sets it false. Each tap flips it and shows the dropdown only
     * when it goes from false to true.
     */
    public Boolean dropdownShown = true;

    /**
     * Maps an input's view id to its chosen CodedValueItem. setFieldValue, populateFormValues and
     * dropdown picks all write into it.
     */
    public HashMap<Integer, CodedValueItem> selectedItems = new HashMap<>();


    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        }
    };

    public View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Safe to cast only because this listener is attached to AutoCompleteTextView inputs
            // alone.
            AutoCompleteTextView input = (AutoCompleteTextView) view;
            if (dropdownShown) {
                dropdownShown = false;
                // Qualified with the outer class because the method parameter named view hides the
                // root view field.
                imm.hideSoftInputFromWindow(BioComponentFragment.this.view.getWindowToken(), 0);
            } else {
                dropdownShown = true;
                input.showDropDown();
                imm.hideSoftInputFromWindow(BioComponentFragment.this.view.getWindowToken(), 0);
            }

        }
    };

    public View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (hasFocus) {
                // Setting true here means the first tap after focus goes to the branch that only
                // hides the keyboard.
                BioComponentFragment.this.dropdownShown = true;
                AutoCompleteTextView input = (AutoCompleteTextView) view;
                input.showDropDown();
                imm.hideSoftInputFromWindow(BioComponentFragment.this.view.getWindowToken(), 0);
            }
        }
    };

    /*
     * Lookup key of this form: the table prefix followed by the current table suffix
     */
    public static String buildBioKey() {
        // The suffix is a static read at each call, so two calls can give different keys if it
        // changes in between.
        return StringUtils.newBuilder("BIOCOMPONENT_CHARACTERISTIC_").append(AttributeFormHelper.currentTableSuffix).toString();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false; the fragment manager attaches the returned view.
        view = inflater.inflate(R.layout.fragment_vmap_generic, container, false);

        fieldViews = AttributeFormHelper.buildAttributeFields(view, buildBioKey());
        AttributeFormHelper.showEditingLayerName(getActivity());
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);


        if (getArguments() != null) {
            // Missing arguments leave editing false, which leads to the new-record branch below.
            editing = getArguments().getBoolean("editing_name");
        }


        // If we reload the form after creating the tab, do not run through logic again
        if (AttributeFormHelper.popFragmentIfSaved(getActivity(), savedInstanceState)) {
            // Returning here skips listener setup and value filling.
            return view;
        }

        // If we could not build the field mappings for the form, show an error
        if (fieldViews.size() == 0) {
            MessageDialog.showError(getContext(), getString(R.string.noTableFoundError));
            return view;

        }

        /*
         * Attach the listeners to the form's inputs
         */
        for (Map.Entry<String, View> entry : fieldViews.entrySet()) {
            // Spinners and plain text fields get no listeners; only auto-complete inputs do.
            if (entry.getValue() instanceof AutoCompleteTextView) {
                AutoCompleteTextView input = ((AutoCompleteTextView) entry.getValue());
                input.setOnClickListener(clickListener);
                input.setOnFocusChangeListener(focusListener);
                // A separate listener per input lets a pick clear and key the right input.
                input.setOnItemClickListener(new BioItemClickListener(input, itemClickListener));
            } else if (entry.getValue() instanceof Spinner) {
            } else if (entry.getValue() instanceof EditText) {

            }
        }

        /*
         * Now we will set values from a pre-existing feature.
         */


        if (editing) {
            try {
                //Get parent fields
                feature = FeatureInfoManager.getInstance().getCurrent().feature;
                // The cast requires a geodatabase-backed feature; any exception in this block is
                // caught below.
                GeodatabaseFeatureTable featureTable = (GeodatabaseFeatureTable) feature.getFeatureTable();
                Map<String, Object> featureAttributeValues = feature.getAttributes();

                //Get parent fields to populate
                for (Map.Entry<String, View> entry : fieldViews.entrySet()) {
                    // A null attribute leaves that field as inflated.
                    if (featureAttributeValues.get(entry.getKey()) == null)
                        continue;
                    View field = entry.getValue();
                    Field fieldType = featureTable.getField(entry.getKey());

                    //Values passed in and set to the form elements
                    AttributeFormHelper.setFieldValue(field, featureAttributeValues.get(entry.getKey()), fieldType, selectedItems);
                }
            } catch (Exception e) {
                // Any exception here is printed and shown. Values already set stay in place and the
                // view is still returned.
                e.printStackTrace();
                MessageDialog.showError(getContext(), e.toString());
            }
        } else {
            // selectedItems is replaced by the returned map, not merged.
            selectedItems = AttributeFormHelper.populateFormValues(buildBioKey(), fieldViews, 0);

            /*
             * Fill in the parent treatment's GUID
             */
            if (fieldViews.containsKey("TRT_GUID")) {
                // Assumes the TRT_GUID view is an EditText and copies the static treatment GUID
                // into it.
                EditText gd = (EditText) fieldViews.get("TRT_GUID");
                gd.setText(TreatmentFormFragment.treatmentGuid);
            }
        }

        return view;
    }

    /*
     * Handles item selection in an auto-complete field and records the chosen item
     */
    public class BioItemClickListener implements AdapterView.OnItemClickListener {
        public AutoCompleteTextView input;

        public BioItemClickListener(AutoCompleteTextView input, AdapterView.OnItemClickListener listener) {
            this.input = input;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
            //Get selected values

            CodedValueItem item = (CodedValueItem) parent.getAdapter().getItem(pos);
            // Choosing the search entry shows the keyboard, empties the input and reopens the list
            // without recording a selection.
            if ("<Search>".equals(item.code)) {
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                input.setText("");
                input.showDropDown();
            } else {
                // The not-found placeholder empties the text, yet it is still recorded below.
                if (getResources().getString(R.string.nothing_found).equals(item.name)) {
                    input.setText("");
                }

                dropdownShown = false;
                imm.hideSoftInputFromWindow(BioComponentFragment.this.view.getWindowToken(), 0);
                // Keyed by view id, so a later pick in the same input overwrites the earlier one.
                int id1 = input.getId();
                selectedItems.put(id1, item);
            }

        }
    }
}
