/*
 * Builds an attribute form for the table whose key is CHEMICALPUPNUMBER_ plus the current suffix,
 * with AttributeFormHelper.buildAttributeFields mapping field names to views in a generic layout.
 * onCreateView attaches the shared click, focus and item listeners to every AutoCompleteTextView.
 * It then either copies the current feature's non-null attributes into the views when the
 * editing_name argument is true, or takes starting values from populateFormValues and writes
 * TreatmentFormFragment.treatmentGuid into a TRT_GUID field. The listeners share bdropdownopen,
 * inp and mRootView, and each pick is stored in selectedItems under the view's id.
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

public class ChemicalPupNumberFragment extends Fragment {
    public View mRootView;
    public Map<String, View> mAttributeFields;
    public InputMethodManager inp;
    public Feature mFeature;
    public Map<String, Object> mAttributes;
    public boolean mEditing;
    /**
     * Starts true. Gaining focus sets it true and opens the list, and after that each click flips
     * it, so clicks alternate between only hiding the keyboard and reopening the list.
     */
    public Boolean bdropdownopen = true;
    /**
     * Filled through setFieldValue when editing, replaced by the populateFormValues result
     * otherwise, and updated by each non-search pick.
     */
    public HashMap<Integer, CodedValueItem> selectedItems = new HashMap<>();


    //create a unique table key from the table name prefix and the current table suffix
    public static String getTableKey() {
        // The suffix is read on every call, so a suffix of 2 gives CHEMICALPUPNUMBER_2, and a
        // later change to the suffix gives a different key.
        return StringUtils.newBuilder("CHEMICALPUPNUMBER_").append(AttributeFormHelper.currentTableSuffix).toString();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mRootView =  inflater.inflate(R.layout.fragment_vmap_generic, container, false);
        mAttributeFields = AttributeFormHelper.buildAttributeFields(mRootView, getTableKey());
        // On true the bare layout is returned with no listeners or values, and inp stays null.
        if(AttributeFormHelper.popFragmentIfSaved(getActivity(), savedInstanceState))
            return mRootView;
        // An empty field map only shows the noTableFoundError message, and nothing else is wired.
        if (mAttributeFields.size() == 0)
            MessageDialog.showError(getContext(), getString(R.string.noTableFoundError));
        else {
            AttributeFormHelper.showEditingLayerName(this.getActivity());
            inp = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // With no arguments, or no editing_name entry, mEditing stays false and the new-record
            // branch runs.
            if(this.getArguments() != null){
                mEditing = this.getArguments().getBoolean("editing_name");
            }

            // Only AutoCompleteTextView fields get listeners here; Spinner and EditText fields are
            // left as built.
            for (Map.Entry<String, View> entry : mAttributeFields.entrySet()) {

                if (entry.getValue() instanceof AutoCompleteTextView) {
                    AutoCompleteTextView view = ((AutoCompleteTextView) entry.getValue());
                    view.setOnClickListener(clickListener);
                    view.setOnFocusChangeListener(onFocusChangeListener);
                    // Each field gets its own listener, which keeps the view to clear and whose id
                    // keys selectedItems.
                    view.setOnItemClickListener(new ChemicalPupNumberFragment.SearchItemClickListener(view, itemClickListener));


                } else if (entry.getValue() instanceof Spinner) {


                } else if (entry.getValue() instanceof EditText) {
                }

            }

            if(mEditing){
                // An exception here is printed and shown, and fields already set remain.
                try{
                    mFeature = FeatureInfoManager.getInstance().getCurrent().feature;
                    GeodatabaseFeatureTable featureTable = (GeodatabaseFeatureTable) mFeature.getFeatureTable();
                    Map<String, Object> attributes = mFeature.getAttributes();
                    for (Map.Entry<String, View> entry : mAttributeFields.entrySet()) {
                        // Fields whose attribute is null or absent from the feature keep whatever
                        // the layout gave them.
                        if(attributes.get(entry.getKey()) != null){
                            View v = entry.getValue();
                            Field f = featureTable.getField(entry.getKey());
                            AttributeFormHelper.setFieldValue(v, attributes.get(entry.getKey()), f, selectedItems);
                        }
                    }
                }catch (Exception ex){ex.printStackTrace(); MessageDialog.showError(getContext(), ex.toString());}
            }else{
                // The returned map replaces selectedItems rather than merging into it.
                selectedItems = AttributeFormHelper.populateFormValues(getTableKey(), mAttributeFields, 0);
                // This is written after populateFormValues, so the treatment GUID wins over any
                // value the helper put in TRT_GUID.
                if(mAttributeFields.containsKey("TRT_GUID")){
                    ((EditText)mAttributeFields.get("TRT_GUID")).setText(TreatmentFormFragment.treatmentGuid);
                }
            }
        }
        return mRootView;
    }

    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        }

    };

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AutoCompleteTextView sp = (AutoCompleteTextView) v;
            // Both branches hide the soft keyboard, but only the second opens the list, so a click
            // right after focus does not reopen it.
            if (bdropdownopen) {
                bdropdownopen = false;
                inp.hideSoftInputFromWindow(mRootView.getWindowToken(), 0);
            } else {
                bdropdownopen = true;
                sp.showDropDown();
                inp.hideSoftInputFromWindow(mRootView.getWindowToken(), 0);
            }
        }
    };
    public View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Losing focus does nothing, so the flag keeps whatever the last click set.
            if (hasFocus) {
                bdropdownopen = true;
                ((AutoCompleteTextView) v).showDropDown();
                inp.hideSoftInputFromWindow(mRootView.getWindowToken(), 0);
            }
        }
    };
    public class SearchItemClickListener implements AdapterView.OnItemClickListener {

        public AutoCompleteTextView view;

        public SearchItemClickListener(AutoCompleteTextView view, AdapterView.OnItemClickListener onItemClickListener) {
            this.view = view;
        }

        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            CodedValueItem cvi = (CodedValueItem)parent.getAdapter().getItem(position);
            // The <Search> entry turns the keyboard on, clears the text and reopens the list
            // without recording anything.
            if("<Search>".equals(cvi.code)) {
                inp.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                view.setText("");
                view.showDropDown();
            }else {
                // A picked nothing_found entry clears the text but is still stored in
                // selectedItems below.
                if(getResources().getString(R.string.nothing_found).equals(cvi.name)) {
                    view.setText("");
                }

                bdropdownopen = false;
                inp.hideSoftInputFromWindow(mRootView.getWindowToken(), 0);
                int viewID = view.getId();
                // Keyed by view id, so a new pick in the same field replaces the earlier one.
                selectedItems.put(viewID, cvi);


            }
        }
    }
}
