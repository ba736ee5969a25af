/*
 * Builds the form for the table keyed PHYSICALCOMPONENT_ plus the current suffix, where some
 * dropdowns filter the choices of others. onCreateView seeds mAttributeAssociations with a
 * TRT_TYPE clause from TreatmentFormFragment.selectedType and takes field bindings from
 * AttributeFormHelper.buildDependencyMap. It then gives dependent fields adapters over their
 * otherItems and attaches listeners. Values come from the current feature when editing, from
 * RepeatAttributeStore when repeat_attributes is set, or from populateFormValues otherwise, and
 * the first two go through fillFromMap. A pick on a filter field updates its clause and, past
 * position 0, refreshes dependent dropdowns, while selectionQueue keeps spinner callbacks caused
 * by fillFromMap from doing that work a second time.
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
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.Field;
import com.esri.arcgisruntime.data.GeodatabaseFeatureTable;

import app.data.session.FeatureInfoManager;
import app.editor.form.AttributeFormHelper;
import app.editor.form.CodedValueEntry;
import app.editor.form.FieldBinding;
import app.treatment.form.TreatmentFormFragment;
import app.util2.CodedValueItem;
import app.util2.MessageDialog;
import app.util2.SearchableAdapter;
import common.text.StringUtils;
import app.data.FormUtils;
import app.data.RepeatAttributeStore;

import gov.s1.s1mobile.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class PhysicalComponentFragment extends Fragment {
    public View mRootView;
    public Map<String, View> mAttributeFields;
    /**
     * Kept in insertion order, with TRT_TYPE put first in onCreateView. The same map is handed to
     * every updateFilterClause and refreshDependentDropdowns call.
     */
    public Map<String, CodedValueEntry> mAttributeAssociations = new LinkedHashMap<>();
    /**
     * A key here makes fillFromMap update filters for that field and makes onCreateView attach
     * mFilterSelectListener to a Spinner of that name. Each binding also carries the view and the
     * otherItems used for its adapter.
     */
    public Map<String, FieldBinding> mFilterAssociations = new LinkedHashMap<>();
    public InputMethodManager inp;
    public Boolean bdropdownopen = true;
    public ScrollView scrollView;
    public Feature mFeature;
    public Map<String, Object> mAttributes;
    public boolean mEditing;
    /**
     * Keyed by view id. fillFromMap passes it to setFieldValue, each non-search dropdown pick adds
     * to it, and populateFormValues replaces it for a plain new record.
     */
    public HashMap<Integer, CodedValueItem> selectedItems = new HashMap<>();

    /**
     * fillFromMap adds one entry per filter spinner it sets. Each selection callback that has a row
     * view removes one entry and skips filtering. Only the size is read, never the stored 1.
     * Filling two filter spinners queues two entries, and the next two callbacks are consumed.
     */
    public ArrayList<Integer> selectionQueue = new ArrayList<>();
    public final AdapterView.OnItemSelectedListener mFilterSelectListener = new AdapterView.OnItemSelectedListener() {
        public void onItemSelected(final AdapterView<?> parent, View view, int position, long id){
            // A callback without a row view is ignored and leaves selectionQueue untouched.
            if(view != null) {
                if (selectionQueue.size() > 0) {
                    selectionQueue.remove(0);
                } else {
                    // The row view's parent is cast to Spinner, so the clause update is tied to
                    // the spinner rather than to the row.
                    Spinner sp = (Spinner) view.getParent();
                    String selectedValue = ((CodedValueItem) parent.getItemAtPosition(position)).code;
                    AttributeFormHelper.updateFilterClause(sp, selectedValue, position, mAttributeAssociations, mFilterAssociations);

                    // Position 0 still updates the clause but skips the dependent refresh. Any
                    // later position, such as 3, does both.
                    if (position != 0)
                        AttributeFormHelper.refreshDependentDropdowns(AttributeFormHelper.treatmentTypeTableName, sp, mAttributeAssociations, mFilterAssociations);
                }
            }
        }
        public void onNothingSelected(AdapterView<?> parent) {}

    };

    //create a unique table key from the table name prefix and the current table suffix
    public static String getTableKey() {
        // The suffix is read on each call, so a suffix of 2 gives PHYSICALCOMPONENT_2.
        return StringUtils.newBuilder("PHYSICALCOMPONENT_").append(AttributeFormHelper.currentTableSuffix).toString();
    }

    /**
     * Writes each non-null value from values into its view. Filter fields first get their clause
     * updated and their dependents refreshed, with a fixed position of 1, so the refresh always
     * runs here. Keys missing from values, or mapped to null, leave the view as it was.
     * mAttributeFields and mFilterAssociations must already be built before this is called.
     */
    public final void fillFromMap(Map<String, Object> values, GeodatabaseFeatureTable featureTable){
        for (Map.Entry<String, View> entry : mAttributeFields.entrySet()) {
            if(values.get(entry.getKey()) != null) {
                View v = entry.getValue();
                Object value = values.get(entry.getKey());
                Field f = featureTable.getField(entry.getKey());

                //get changes if any for the specified attribute
                if(mFilterAssociations.containsKey(entry.getKey())) {
                    // A numeric code becomes text, so 5 becomes "5", the same form as the code
                    // strings the listeners pass.
                    String temp = String.valueOf(value);
                    AttributeFormHelper.updateFilterClause(v, temp, 1, mAttributeAssociations, mFilterAssociations);
                    AttributeFormHelper.refreshDependentDropdowns(AttributeFormHelper.treatmentTypeTableName, v, mAttributeAssociations, mFilterAssociations);

                    // The entry is queued before setFieldValue below, so it is already waiting
                    // when that spinner's selection callback arrives. AutoCompleteTextView fields
                    // queue nothing.
                    if (v instanceof Spinner) {
                        selectionQueue.add(1);
                    }
                }
                // Runs for every non-null value, whether or not the field is a filter.
                AttributeFormHelper.setFieldValue(v, values.get(entry.getKey()), f, selectedItems);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mRootView =  inflater.inflate(R.layout.fragment_vmap_generic, container, false);
        mAttributeFields = AttributeFormHelper.buildAttributeFields(mRootView, getTableKey());
        View rootView = mRootView;

        // Unlike the table check, showing the layer name and reading the arguments happen before
        // popFragmentIfSaved, and also when no fields were found.
        AttributeFormHelper.showEditingLayerName(this.getActivity());

        scrollView =  rootView.findViewById(R.id.mainLayout_ScrollView);
        inp = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if(this.getArguments() != null){
            mEditing = this.getArguments().getBoolean("editing_name");
            // A missing repeat_attributes entry reads as false, and the flag only matters when
            // editing_name is false.
            repeatAttributes = this.getArguments().getBoolean("repeat_attributes");
        }

        //this will create the type dependency for the dropdowns
        String filter = StringUtils.concat(StringUtils.newBuilder("TRT_TYPE='"), TreatmentFormFragment.selectedType,"'");
        // Putting TRT_TYPE in this map also keeps the adapter loop below from replacing its
        // adapter.
        mAttributeAssociations.put("TRT_TYPE", new CodedValueEntry(0, filter));
        // putAll keeps the TRT_TYPE entry in the other map untouched and overwrites only bindings
        // with the same key.
        mFilterAssociations.putAll(AttributeFormHelper.buildDependencyMap(AttributeFormHelper.treatmentTypeTableName, mAttributeFields));

        // Both association maps are already built when this early return happens, but no adapters,
        // listeners or values are set.
        if(AttributeFormHelper.popFragmentIfSaved(getActivity(), savedInstanceState))
            return rootView;

        if (mAttributeFields.size() == 0)
            MessageDialog.showError(getContext(), getString(R.string.noTableFoundError));
        else {

            // Each dependent field gets an adapter over its otherItems: a SearchableAdapter for an
            // AutoCompleteTextView and a CodedValueAdapter for a Spinner. Other view kinds keep
            // what they had.
            for (Map.Entry<String, FieldBinding> entry : mFilterAssociations.entrySet()) {
                String key = entry.getKey();

                // Only TRT_TYPE is in mAttributeAssociations at this point, so only its binding is
                // skipped.
                if(mAttributeAssociations.containsKey(key))
                    continue;

                if (entry.getValue().view instanceof AutoCompleteTextView) {
                    ((AutoCompleteTextView)entry.getValue().view).setAdapter(new SearchableAdapter(getActivity(), R.layout.spinner_text_generic,R.id.dropdownTextView, entry.getValue().otherItems));
                }else if (entry.getValue().view instanceof Spinner) {
                    ((Spinner)entry.getValue().view).setAdapter(new AttributeFormHelper.CodedValueAdapter(getActivity(), R.layout.spinner_text_generic,R.id.dropdownTextView, entry.getValue().otherItems));
                }
            }

            for (Map.Entry<String, View> entry : mAttributeFields.entrySet()) {

                if (entry.getValue() instanceof AutoCompleteTextView) {
                    AutoCompleteTextView view = ((AutoCompleteTextView) entry.getValue());
                    view.setOnClickListener(clickListener);
                    view.setOnFocusChangeListener(onFocusChangeListener);
                    view.setOnItemClickListener(new DropdownItemClickListener(view, itemClickListener));


                } else if (entry.getValue() instanceof Spinner) {
                    // Only spinners that are filter keys get mFilterSelectListener, while other
                    // spinners and EditText fields get no listener.
                    if(mFilterAssociations.containsKey(entry.getKey()))
                        ((Spinner) entry.getValue()).setOnItemSelectedListener(mFilterSelectListener);


                } else if (entry.getValue() instanceof EditText) {
                }

            }

            if(mEditing){
                // Exceptions are printed and shown, and the fields set before the failure stay filled.
                try{
                    mFeature = FeatureInfoManager.getInstance().getCurrent().feature;
                    GeodatabaseFeatureTable featureTable = (GeodatabaseFeatureTable) mFeature.getFeatureTable();
                    // Going through fillFromMap rebuilds dependent dropdowns from the stored
                    // filter values before those fields are set.
                    fillFromMap(mFeature.getAttributes(), featureTable);
                }catch (Exception ex){ex.printStackTrace(); MessageDialog.showError(getContext(), ex.toString());}
            }else{
                if(repeatAttributes){
                    // The store key comes from the table registered under currentTableName, while
                    // field definitions come from the table under getTableKey().
                    String json = FormUtils.getGeodatabaseSuffix(AttributeFormHelper.featureTables.get(AttributeFormHelper.currentTableName));
                    Map<String, Object> newValue = (Map<String, Object>) new RepeatAttributeStore().loadAttributes(json);
                    // Added before fillFromMap, so TRT_GUID is written by setFieldValue like any
                    // other field and replaces any GUID in the stored values.
                    newValue.put("TRT_GUID", TreatmentFormFragment.treatmentGuid);
                    fillFromMap(newValue, AttributeFormHelper.featureTables.get(getTableKey()));

                }else {
                    // The returned map replaces selectedItems, and TRT_GUID is then overwritten
                    // with the current treatment GUID.
                    selectedItems = AttributeFormHelper.populateFormValues(getTableKey(), mAttributeFields, 0);
                    if (mAttributeFields.containsKey("TRT_GUID")) {
                        ((EditText) mAttributeFields.get("TRT_GUID")).setText(TreatmentFormFragment.treatmentGuid);
                    }
                }
            }


        }
        return mRootView;
    }

    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View list, int position, long id) {

        }

    };

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AutoCompleteTextView sp = (AutoCompleteTextView) v;
            // Clicks alternate: while the flag is true a click only hides the keyboard, and the
            // next click reopens the list and hides it again.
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
            // Gaining focus opens the list and sets the flag, so the first click afterwards only
            // hides the keyboard. Losing focus changes nothing.
            if (hasFocus) {
                bdropdownopen = true;
                ((AutoCompleteTextView) v).showDropDown();
                inp.hideSoftInputFromWindow(mRootView.getWindowToken(), 0);
            }
        }
    };
    /**
     * Read from the repeat_attributes argument in onCreateView. It chooses RepeatAttributeStore
     * values over populateFormValues for a new record.
     */
    public boolean repeatAttributes;

    /**
     * Unlike mFilterSelectListener, this path does not consult selectionQueue, so every non-search
     * pick tries a filter update.
     */
    public class DropdownItemClickListener implements AdapterView.OnItemClickListener {

        public AutoCompleteTextView view;

        public DropdownItemClickListener(AutoCompleteTextView view, AdapterView.OnItemClickListener onItemClickListener) {
            this.view = view;
        }

        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            CodedValueItem cvi = (CodedValueItem)parent.getAdapter().getItem(position);
            // The <Search> entry turns the keyboard on, clears the text and reopens the list
            // without recording a pick.
            if("<Search>".equals(cvi.code)) {
                inp.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                view.setText("");
                view.showDropDown();
            }else {
                bdropdownopen = false;
                inp.hideSoftInputFromWindow(mRootView.getWindowToken(), 0);
                int viewID = view.getId();
                selectedItems.put(viewID,cvi);
                // The pick is recorded and the keyboard hidden before this block, so a failed
                // filter update is only printed and leaves the choice in selectedItems.
                try {
                    AttributeFormHelper.updateFilterClause(view, cvi.code, position, mAttributeAssociations, mFilterAssociations);
                    // As with spinners, position 0 updates the clause but skips refreshing
                    // dependent dropdowns.
                    if(position != 0)
                        AttributeFormHelper.refreshDependentDropdowns(AttributeFormHelper.treatmentTypeTableName, view, mAttributeAssociations, mFilterAssociations);

                }catch (Exception ex){ex.printStackTrace();}



            }
        }
    }

}
