/*
 * Builds an attribute form for the table whose key is TREATMENTPERSON_ plus the current suffix,
 * using AttributeFormHelper.buildAttributeFields to map field names to views in a generic layout.
 * onCreateView gives every AutoCompleteTextView the shared click, focus and item listeners. It
 * then fills the views from the current feature when the editing_name argument is true, or from
 * populateFormValues otherwise, with TreatmentFormFragment.treatmentGuid put into a TRT_GUID
 * field. The listeners share bdropdownopen, inp and mRootView, and every non-search pick lands in
 * selectedItems under its view id.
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

public class TreatmentPersonFragment extends Fragment {
    public View mRootView;
    public Map<String, View> mAttributeFields;
    public InputMethodManager inp;
    public Feature mFeature;
    public Map<String, Object> mAttributes;
    public boolean mEditing;
    /**
     * Starts true. Focus sets it true and opens the list, and each click then flips it, so clicks
     * alternate between hiding the keyboard and reopening the list.
     */
    public Boolean bdropdownopen = true;
    /**
     * Keyed by view id. It is passed to setFieldValue when editing, replaced by populateFormValues
     * for a new record, and updated by each pick.
     */
    public HashMap<Integer, CodedValueItem> selectedItems = new HashMap<>();


    //create a unique table key from the table name prefix and the current table suffix
    public static String getTableKey() {
        // Built on every call from the current suffix, so a suffix of 2 gives TREATMENTPERSON_2.
        return StringUtils.newBuilder("TREATMENTPERSON_").append(AttributeFormHelper.currentTableSuffix).toString();
    }

    /**
     * onAttach, onCreate and onDetach only call the superclass, so all setup happens in
     * onCreateView.
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mRootView =  inflater.inflate(R.layout.fragment_vmap_generic, container, false);
        mAttributeFields = AttributeFormHelper.buildAttributeFields(mRootView, getTableKey());
        // When this returns true, the layout comes back with no listeners or values and inp is
        // left null.
        if(AttributeFormHelper.popFragmentIfSaved(getActivity(), savedInstanceState))
            return mRootView;
        // With no fields for the key, the user sees noTableFoundError and no listener is attached.
        if (mAttributeFields.size() == 0)
            MessageDialog.showError(getContext(), getString(R.string.noTableFoundError));
        else {
            AttributeFormHelper.showEditingLayerName(this.getActivity());
            inp = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if(this.getArguments() != null){
                // A missing editing_name entry reads as false and sends the form down the
                // new-record branch.
                mEditing = this.getArguments().getBoolean("editing_name");
            }

            // Listeners go only on AutoCompleteTextView fields; Spinner and EditText fields are
            // left as built.
            for (Map.Entry<String, View> entry : mAttributeFields.entrySet()) {

                if (entry.getValue() instanceof AutoCompleteTextView) {
                    AutoCompleteTextView view = ((AutoCompleteTextView) entry.getValue());
                    view.setOnClickListener(clickListener);
                    view.setOnFocusChangeListener(onFocusChangeListener);
                    // Each field gets its own listener, so a pick clears or records the right
                    // view.
                    view.setOnItemClickListener(new SearchItemClickListener(view, itemClickListener));


                } else if (entry.getValue() instanceof Spinner) {


                } else if (entry.getValue() instanceof EditText) {
                }

            }

            if(mEditing){
                // Any exception while reading the current feature is printed and shown to the
                // user, and the fields set before it stay filled.
                try{
                    mFeature = FeatureInfoManager.getInstance().getCurrent().feature;
                    GeodatabaseFeatureTable featureTable = (GeodatabaseFeatureTable) mFeature.getFeatureTable();
                    Map<String, Object> attributes = mFeature.getAttributes();
                    for (Map.Entry<String, View> entry : mAttributeFields.entrySet()) {
                        // Only non-null attributes are written, so fields without a stored value
                        // keep their layout defaults.
                        if(attributes.get(entry.getKey()) != null){
                            View v = entry.getValue();
                            Field f = featureTable.getField(entry.getKey());
                            AttributeFormHelper.setFieldValue(v, attributes.get(entry.getKey()), f, selectedItems);
                        }
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                    MessageDialog.showError(getContext(), ex.toString());
                }
            }else{
                // Replaces selectedItems wholesale instead of merging with earlier entries.
                selectedItems = AttributeFormHelper.populateFormValues(getTableKey(), mAttributeFields, 0);
                // Set after populateFormValues, so the current treatment GUID overrides whatever
                // the helper put there.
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
            // Both branches hide the keyboard, and only the false branch opens the list. A click
            // right after focus therefore just hides the keyboard.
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
            // Only gaining focus acts, and losing focus leaves the flag as the last click set it.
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
            // Picking <Search> shows the keyboard, empties the text and reopens the list, and
            // records nothing.
            if("<Search>".equals(cvi.code)) {
                inp.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                view.setText("");
                view.showDropDown();
            }else {
                // The nothing_found entry is matched by its display name. The text is cleared, but
                // the entry is still stored below.
                if(getResources().getString(R.string.nothing_found).equals(cvi.name)) {
                    view.setText("");
                }

                bdropdownopen = false;
                inp.hideSoftInputFromWindow(mRootView.getWindowToken(), 0);
                int viewID = view.getId();
                // A later pick in the same field overwrites this entry, since the key is the view
                // id.
                selectedItems.put(viewID, cvi);


            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
