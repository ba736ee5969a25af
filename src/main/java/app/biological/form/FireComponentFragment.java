/*
 * Builds and fills the attribute form for a fire component record of the current treatment, one
 * view per field of the table found under getComponentKey(). Setup runs in onCreateView: it adds a
 * TRT_TYPE filter from the selected treatment type, binds dependent dropdowns through the
 * treatment type lookup table, and attaches listeners. It then fills the form from one of three
 * sources: the feature being edited, stored repeat attributes, or default values for a new record.
 * Fields are pre-filled through fillFields, which queues skips in pendingSkips. The spinner
 * listener consumes those skips, so the selection events caused by filling don't cascade again.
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
import java.util.Map;

public class FireComponentFragment extends Fragment {
    public Map<String, View> fieldViews;
    public InputMethodManager inputMethodManager;
    public boolean isEditing;
    /**
     * Read from the "repeat_attributes" argument; it only matters when not editing, and then it
     * makes the form start from stored attributes instead of defaults.
     */
    public boolean repeatAttributes;
    public Feature selectedFeature;
    public Map<String, Object> attributes;
    /**
     * A single open/closed flag shared by every autocomplete field, not one per field. It starts
     * as true.
     */
    public Boolean dropDownOpen = true;
    /**
     * Keyed by view id. The new-record path replaces this map with the one returned by
     * populateFormValues.
     */
    public HashMap<Integer, CodedValueItem> selectedItems = new HashMap<>();

    // Keeps track of filters applied for dependent dropdowns, keyed by field name
    public Map<String, CodedValueEntry> filters = new HashMap<>();

    public Map<String, FieldBinding> bindings = new HashMap<>();

    // Spinner selection events queued to be skipped
    public ArrayList<Integer> pendingSkips = new ArrayList<>();
    public View rootView;

    /**
     * Get the key to use with AttributeFormHelper.featureTables to access the correct table for the fragment
     * @return A key used to access featureTables
     */
    public static String getComponentKey() {
        // For example, a current suffix of "A1" gives the key "FIRECOMPONENT_A1".
        return StringUtils.newBuilder("FIRECOMPONENT_").append(AttributeFormHelper.currentTableSuffix).toString();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_vmap_generic, container, false);
        fieldViews = AttributeFormHelper.buildAttributeFields(rootView, getComponentKey());
        // When the helper pops the fragment, the inflated view is returned without listeners,
        // adapters or values.
        if (!AttributeFormHelper.popFragmentIfSaved(getActivity(), savedInstanceState)) {
            if (fieldViews.size() == 0) {
                String msg = getString(R.string.noTableFoundError);
                MessageDialog.showError(getContext(), msg);
            } else {
                AttributeFormHelper.showEditingLayerName(getActivity());
                // Input method manager used to hide the keyboard
                inputMethodManager = (InputMethodManager) (getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE);
                if (getArguments() != null) {
                    isEditing = getArguments().getBoolean("editing_name");
                    repeatAttributes = getArguments().getBoolean("repeat_attributes");
                }
                // For a selected type of "Burn" this yields the clause TRT_TYPE='Burn', stored at
                // position 0. It is put into filters before the adapter loop runs, so that loop
                // skips the TRT_TYPE binding.
                String treatmentTypeFilter = StringUtils.concat(StringUtils.newBuilder("TRT_TYPE='"), TreatmentFormFragment.selectedType, "'");
                filters.put("TRT_TYPE", new CodedValueEntry(0, treatmentTypeFilter));
                bindings.putAll(AttributeFormHelper.buildDependencyMap(AttributeFormHelper.treatmentTypeTableName, fieldViews));
                for (Map.Entry<String, FieldBinding> bound : bindings.entrySet()) {
                    String key = bound.getKey();
                    // At this point filters holds only TRT_TYPE. Every other bound autocomplete or
                    // spinner therefore gets an adapter built on its binding's otherItems list.
                    if (!filters.containsKey(key)) {
                        // set adapters directly on the views that have no filter
                        if (bound.getValue().view instanceof AutoCompleteTextView) {
                            ((AutoCompleteTextView)bound.getValue().view).setAdapter(
                                new SearchableAdapter(
                                    getActivity(), R.layout.spinner_text_generic, R.id.dropdownTextView, bound.getValue().otherItems)
                            );
                        } else if (bound.getValue().view instanceof Spinner) {
                            ((Spinner)bound.getValue().view).setAdapter(
                                new AttributeFormHelper.CodedValueAdapter(
                                    getActivity(), R.layout.spinner_text_generic, R.id.dropdownTextView, bound.getValue().otherItems
                                )
                            );
                        }
                    }
                }
                // Autocompletes get the click, focus and item-click listeners. Spinners only get
                // the selection listener when they are bound. Plain EditTexts get no listener.
                for (Map.Entry<String, View> viewEntry : fieldViews.entrySet()) {
                    if (viewEntry.getValue() instanceof AutoCompleteTextView) {
                        AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView) viewEntry.getValue();
                        autoCompleteTextView.setOnClickListener(dropDownClickListener);
                        autoCompleteTextView.setOnFocusChangeListener(focusListener);
                        SearchItemClickListener listener = new SearchItemClickListener(autoCompleteTextView, noOpItemClickListener);
                        autoCompleteTextView.setOnItemClickListener(listener);
                    } else if (viewEntry.getValue() instanceof Spinner) {
                        // set the select listeners only on the spinners in bindings
                        if (bindings.containsKey(viewEntry.getKey())) {
                            ((Spinner) viewEntry.getValue()).setOnItemSelectedListener(spinnerSelectListener);
                        }
                    } else if (viewEntry.getValue() instanceof EditText) {
                        // nothing to do
                    }
                }
                // Any exception is printed and shown; fields filled before it keep their values.
                if (isEditing) {
                    // Takes the feature from the session's current feature info and keeps it in
                    // selectedFeature. Its table must be a GeodatabaseFeatureTable for the cast to
                    // succeed.
                    try {
                        GeodatabaseFeatureTable table = (GeodatabaseFeatureTable) (selectedFeature = FeatureInfoManager.getInstance().getCurrent().feature)
                            .getFeatureTable();
                        fillFields(selectedFeature.getAttributes(), table);
                    } catch (Exception e) {
                        e.printStackTrace();
                        MessageDialog.showError(getContext(), e.toString());
                    }
                } else if (repeatAttributes) {
                    // Loads the stored attributes by the geodatabase suffix of the current table.
                    // TRT_GUID is then overwritten so the repeated record points at the current
                    // treatment. Field definitions come from this form's own table.
                    Map map = new RepeatAttributeStore().loadAttributes(FormUtils.getGeodatabaseSuffix(AttributeFormHelper.featureTables.get(AttributeFormHelper.currentTableName)));
                    //add current treatment guid to the attributes map
                    map.put("TRT_GUID", TreatmentFormFragment.treatmentGuid);
                    GeodatabaseFeatureTable table = AttributeFormHelper.featureTables.get(getComponentKey());
                    fillFields(map, table);
                } else {
                    // New record: default values are filled in and TRT_GUID is set to the current
                    // treatment's GUID.
                    selectedItems = AttributeFormHelper.populateFormValues(getComponentKey(), fieldViews, 0);
                    if (fieldViews.containsKey("TRT_GUID")) {
                        ((EditText)fieldViews.get("TRT_GUID")).setText(TreatmentFormFragment.treatmentGuid);
                    }
                }
            }
        }
        return rootView;
    }

    /**
     * Fills each field that has a non-null attribute; null or missing attributes leave the field
     * as it is. For bound fields the filter is updated first with position 1, so dependents
     * cascade as for a real pick. One skip is also queued per bound spinner, and the listener
     * drops that many selection events.
     */
    public final void fillFields(Map<String, Object> attributes, GeodatabaseFeatureTable table) {
        for (Map.Entry<String, View> entry : fieldViews.entrySet()) {
            if (attributes.get(entry.getKey()) != null) {
                View view = entry.getValue();
                Object attributeValue = attributes.get(entry.getKey());
                // The Field is looked up by the same key and passed on so setFieldValue can
                // interpret the raw value.
                Field field = table.getField(entry.getKey());
                if (bindings.containsKey(entry.getKey())) {
                    // The filter gets the string form of the value, so an Integer 3 becomes "3".
                    // setFieldValue below still receives the original object.
                    String toSet = String.valueOf(attributeValue);
                    AttributeFormHelper.updateFilterClause(view, toSet, 1, filters, bindings);
                    // Dependents refresh against the treatment type lookup table, the same table
                    // used in onCreateView.
                    AttributeFormHelper.refreshDependentDropdowns(AttributeFormHelper.treatmentTypeTableName, view, filters, bindings);
                    // Skips are queued only for spinners, because only spinners have
                    // spinnerSelectListener attached and would fire a selection event when filled.
                    if (view instanceof Spinner) {
                        pendingSkips.add(1);
                    }
                }
                AttributeFormHelper.setFieldValue(view, attributes.get(entry.getKey()), field, selectedItems);
            }
        }
    }

    public AdapterView.OnItemClickListener noOpItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        }
    };

    /**
     * Handle item selection in an AutoCompleteTextView
     */
    public class SearchItemClickListener implements AdapterView.OnItemClickListener {
        /**
         * The autocomplete this listener was created for; its view id keys the pick in
         * selectedItems.
         */
        public AutoCompleteTextView searchView;
        public SearchItemClickListener(AutoCompleteTextView searchView, AdapterView.OnItemClickListener nestedListener) {
            this.searchView = searchView;
        }
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            CodedValueItem selectedItem = (CodedValueItem) parent.getAdapter().getItem(position);
            // Picking the <Search> entry records nothing. It opens the keyboard, empties the text
            // and shows the list again so the user can type a query.
            if ("<Search>".equals(selectedItem.code)) {
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                // Clear searchView and show the dropdown to allow input
                searchView.setText("");
                searchView.showDropDown();
            } else {
                // Clear the text when the "nothing found" item was picked
                if (getResources().getString(R.string.nothing_found).equals(selectedItem.name)) {
                    // The "nothing found" entry clears the text but is still stored in
                    // selectedItems below.
                    searchView.setText("");
                }
                dropDownOpen = false;
                inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
                int viewId = searchView.getId();
                // Picks are recorded only by view id. Unlike spinner picks, they don't update
                // filters or refresh dependent dropdowns.
                selectedItems.put(viewId, selectedItem);
            }
        }
    }

    /**
     * Toggle the dropdown of an autoCompleteTextView on click
     */
    public View.OnClickListener dropDownClickListener =  new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //If the dropdown is marked open, mark it closed and hide the keyboard.  Otherwise show it and hide the keyboard.
            AutoCompleteTextView searchView = (AutoCompleteTextView) v;

            // Closing only clears the shared flag and hides the keyboard; it doesn't dismiss the
            // list. Opening shows the list. The keyboard is hidden in both cases.
            if (dropDownOpen) {
                dropDownOpen = false;
                inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
            } else {
                dropDownOpen = true;
                searchView.showDropDown();
                inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
            }
        }
    };

    /**
     * When an autocomplete field gets focus, show the drop down menu and hide the keyboard.
     */
    public View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Losing focus changes nothing. Gaining focus always marks the flag open, even if
            // another field had closed it.
            if (hasFocus) {
                dropDownOpen = true;
                ((AutoCompleteTextView) v).showDropDown();
                inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
            }
        }
    };

    public final AdapterView.OnItemSelectedListener spinnerSelectListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            // A null view means there is no selected item view to take the spinner from, so the
            // event is ignored.
            if (view != null) {
                // Drops one queued skip per event. For example, filling two bound spinners queues
                // two skips, and the next two selection events are ignored.
                if (pendingSkips.size() > 0) {
                    // the event was queued to be skipped, so remove from the queue
                    pendingSkips.remove(0);
                } else {
                    // The selected item view's parent is the Spinner itself, which the filter
                    // helpers expect.
                    Spinner targetView = (Spinner) view.getParent();
                    CodedValueItem selectedItem = (CodedValueItem) adapterView.getItemAtPosition(position);
                    AttributeFormHelper.updateFilterClause(targetView, selectedItem.code, position, filters, bindings);
                    // Position 0 still updates the filter for this spinner, but dependents are
                    // refreshed only for a real pick at positions above 0.
                    if (position != 0) {
                        AttributeFormHelper.refreshDependentDropdowns(AttributeFormHelper.treatmentTypeTableName, targetView, filters, bindings);
                    }
                }
            }
        }
        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    };
}
