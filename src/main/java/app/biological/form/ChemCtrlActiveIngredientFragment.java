package app.biological.form;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.Field;
import com.esri.arcgisruntime.data.GeodatabaseFeatureTable;

import app.data.FormUtils;
import app.data.session.FeatureInfoManager;
import app.editor.form.AttributeFormHelper;
import app.editor.form.CodedValueEntry;
import app.editor.form.FieldBinding;
import app.treatment.form.TreatmentFormFragment;
import app.util2.CodedValueItem;
import app.util2.MessageDialog;
import app.util2.SearchableAdapter;

import common.text.StringUtils;

import gov.s1.s1mobile.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Form for entering Chemical Control Active Ingredient information.
 * Contains logic for updating filters of dependent dropdowns, handling the <Search> entry,
 * clearing the EPA Registration Number when no trade name or manufacturer is selected,
 * and offering the unit of measure choices.
 */
public class ChemCtrlActiveIngredientFragment extends Fragment {
    public View rootView;

    public Map<String, View> fieldViews;
    public InputMethodManager inputMethodManager;
    public boolean isEditing;
    public Feature selectedFeature;
    public Map<String, Object> attributes;
    public Boolean dropDownOpen = true;
    /**
     * Last item picked in each autocomplete field, keyed by view id; updateRegistrationField reads
     * selections from here.
     */
    public HashMap<Integer, CodedValueItem> selectedItems = new HashMap<>();

    // Keeps track of filters applied for dependent dropdowns, keyed by field name
    public Map<String, CodedValueEntry> filters = new HashMap<>();

    /**
     * Dependency bindings from the LU_CHEMCTRLACTIVEINGREDIENT lookup table, keyed by field name.
     */
    public Map<String, FieldBinding> bindings = new HashMap<>();

    // Spinner selection events queued to be skipped
    public ArrayList<Integer> pendingSkips = new ArrayList<>();

    /**
     * Lookup table used for dependent-dropdown refreshes. onCreateView repeats the same name as a
     * literal, so both must change together.
     */
    public static String ingredientTableName = "LU_CHEMCTRLACTIVEINGREDIENT";

    /**
     * Get the key to use with AttributeFormHelper.featureTables to access the correct table for the fragment
     * @return A key used to access featureTables
     */
    public static String getTableKey() {
        // Depends on currentTableSuffix at call time; suffix "2" gives
        // "CHEMICALCOMPCONTROLAGENT_2".
        return StringUtils.newBuilder("CHEMICALCOMPCONTROLAGENT_").append(AttributeFormHelper.currentTableSuffix).toString();
    }

    public AdapterView.OnItemClickListener noOpItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        }
    };

    /**
     * Handle a dropdown where a field needs updated filter values within the AutoCompleteTextView
     */
    public class SearchItemClickListener implements AdapterView.OnItemClickListener {
        public AutoCompleteTextView searchView;
        public SearchItemClickListener(AutoCompleteTextView searchView, AdapterView.OnItemClickListener nestedListener) {
            this.searchView = searchView;
        }
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            CodedValueItem selectedItem = (CodedValueItem) parent.getAdapter().getItem(position);
            // The <Search> entry is matched by code. It records nothing and leaves filters alone;
            // it only raises the keyboard and reopens an empty list so the user can type.
            if ("<Search>".equals(selectedItem.code)) {
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                // Clear searchView and show the dropdown to allow input
                searchView.setText("");
                searchView.showDropDown();
            } else {
                // Clear the text when the "nothing found" item was picked
                if (getResources().getString(R.string.nothing_found).equals(selectedItem.name)) {
                    searchView.setText("");
                }
                // Marked closed so the next click on the field reopens the list.
                dropDownOpen = false;
                inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
                int viewId = searchView.getId();
                selectedItems.put(viewId, selectedItem);
                // Every pick updates the filter clause, but position 0 does not cascade to
                // dependent dropdowns, the registration number or the unit list.
                AttributeFormHelper.updateFilterClause(searchView, selectedItem.code, position, filters, bindings);
                if (position != 0) {
                    AttributeFormHelper.refreshDependentDropdowns(ingredientTableName, searchView, filters, bindings);
                    // Static helper, so the enclosing fragment is passed explicitly.
                    updateRegistrationField(ChemCtrlActiveIngredientFragment.this);
                    updateUnitSpinner();
                }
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

            // One flag serves every autocomplete field in the fragment and starts out true.
            // Closing only flips the flag and hides the keyboard; it does not dismiss the list.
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
            if (hasFocus) {
                // Focus always marks the list open, so the next click takes the closing branch.
                dropDownOpen = true;
                ((AutoCompleteTextView) v).showDropDown();
                inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
            }
        }
    };

    /**
     * Each queued skip consumes exactly one selection event, whatever value it holds. Events with
     * a null view are ignored and consume no skip.
     */
    public final AdapterView.OnItemSelectedListener spinnerSelectListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            if (view != null) {
                if (pendingSkips.size() > 0) {
                    // the event was queued to be skipped, so remove from the queue
                    pendingSkips.remove(0);
                } else {
                    // The selected row is a direct child of the spinner, so its parent is the
                    // spinner that fired.
                    Spinner targetView = (Spinner) view.getParent();
                    CodedValueItem selectedItem = (CodedValueItem) adapterView.getItemAtPosition(position);
                    AttributeFormHelper.updateFilterClause(targetView, selectedItem.code, position, filters, bindings);
                    if (position != 0) {
                        AttributeFormHelper.refreshDependentDropdowns(ingredientTableName, targetView, filters, bindings);
                        updateUnitSpinner();
                    }
                    // Unlike the autocomplete path, the registration check also runs when position
                    // 0 is picked.
                    updateRegistrationField(ChemCtrlActiveIngredientFragment.this);
                }
            }
        }
        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    };

    /**
     * Clears EPAREGISTRATIONNUMBER when either TRADE_NM or MNFCTR_NM has no code selected (an
     * autocomplete with no pick gives no item). It only ever clears; a complete pair leaves the
     * field as it is. All three keys must be present in fieldViews.
     */
    public static void updateRegistrationField(ChemCtrlActiveIngredientFragment instance) {
        CodedValueItem tradeName = AttributeFormHelper.getSelectedDomainValue(instance.fieldViews.get("TRADE_NM"), instance.selectedItems);
        CodedValueItem mnfr = AttributeFormHelper.getSelectedDomainValue(instance.fieldViews.get("MNFCTR_NM"), instance.selectedItems);
        if (tradeName == null || tradeName.code == null || mnfr.code == null) {
            View registrationView = instance.fieldViews.get("EPAREGISTRATIONNUMBER");
            if (registrationView instanceof Spinner) {
                ((Spinner) registrationView).setSelection(0);
            } else {
                ((TextView) registrationView).setText("");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_vmap_generic, container, false);
        fieldViews = AttributeFormHelper.buildAttributeFields(rootView, getTableKey());
        AttributeFormHelper.showEditingLayerName(getActivity());
        // AutoCompleteTextView extends TextView, so this check must come first. Otherwise the
        // registration field would only be disabled instead of replaced.
        if (fieldViews.get("EPAREGISTRATIONNUMBER") instanceof AutoCompleteTextView) {
            replaceWithSpinner("EPAREGISTRATIONNUMBER", rootView);
        } else if (fieldViews.get("EPAREGISTRATIONNUMBER") instanceof TextView) {
            fieldViews.get("EPAREGISTRATIONNUMBER").setEnabled(false);
        }
        // Both replacements run before buildDependencyMap, so the bindings refer to the spinners
        // and not to the removed views.
        if (fieldViews.get("MNFCTR_NM") instanceof AutoCompleteTextView) {
            replaceWithSpinner("MNFCTR_NM", rootView);
        }
        // Input method manager used to hide the keyboard
        inputMethodManager = (InputMethodManager) (getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE);
        String treatmentSubType = null;
        if (getArguments() != null) {
            isEditing = getArguments().getBoolean("editing_name");
            treatmentSubType = getArguments().getString("treatment_subtype");
        }
        // Narrows the agent lists by treatment subtype before the first refresh; subtype "A" gives
        // CHEM_CNTRL_AGENT_TP_NM='A'. Without the argument no such filter is applied.
        if (treatmentSubType != null) {
            String treatmentSubTypeFilter = StringUtils.concat("CHEM_CNTRL_AGENT_TP_NM='", treatmentSubType, "'");
            filters.put("CHEM_CNTRL_AGENT_TP_NM", new CodedValueEntry(0, treatmentSubTypeFilter));
        }
        bindings.putAll(AttributeFormHelper.buildDependencyMap("LU_CHEMCTRLACTIVEINGREDIENT", fieldViews));
        // When this returns true nothing below is set up, and the bare inflated view is returned.
        if (!AttributeFormHelper.popFragmentIfSaved(getActivity(), savedInstanceState)) {
            // No fields means the table key matched nothing. Only an error is shown and no
            // listeners are attached.
            if (fieldViews.size() == 0) {
                String msg = getString(R.string.noTableFoundError);
                MessageDialog.showError(getContext(), msg);
            } else {
                // Set adapters on the bound spinners
                for (Map.Entry<String, FieldBinding> bound : bindings.entrySet()) {
                    // Each adapter is given the binding's otherItems list. updateUnitSpinner
                    // refills that same list in place before notifying the adapter.
                    if (bound.getValue().view instanceof Spinner) {
                        ((Spinner)bound.getValue().view).setAdapter(
                            new AttributeFormHelper.CodedValueAdapter(
                                getActivity(), R.layout.spinner_text_generic, R.id.dropdownTextView, bound.getValue().otherItems
                            )
                        );
                    }
                }
                AttributeFormHelper.refreshDependentDropdowns("LU_CHEMCTRLACTIVEINGREDIENT", rootView, filters, bindings);
                // Reset every bound field
                Map<String, FieldBinding> binds = bindings;
                // These are aliases of bindings and selectedItems, so the puts below land in
                // selectedItems.
                HashMap<Integer, CodedValueItem> selectedToUpdate = selectedItems;
                for (Map.Entry<String, FieldBinding> entry : binds.entrySet()) {
                    View view = entry.getValue().view;
                    if (view instanceof AutoCompleteTextView) {
                        AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView) view;
                        CodedValueItem toUpdate = FormUtils.selectAutoCompleteItem(autoCompleteTextView, "", null);
                        selectedToUpdate.put(view.getId(), toUpdate);
                    } else if (view instanceof EditText) {
                        ((EditText)view).setText("");
                    } else if (view instanceof Spinner) {
                        FormUtils.selectSpinnerItem((Spinner) view, null, null);
                    }
                }
                for (Map.Entry<String, View> viewEntry : fieldViews.entrySet()) {
                    if (viewEntry.getValue() instanceof AutoCompleteTextView) {
                        AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView) viewEntry.getValue();
                        autoCompleteTextView.setOnClickListener(dropDownClickListener);
                        autoCompleteTextView.setOnFocusChangeListener(focusListener);
                        SearchItemClickListener listener = new SearchItemClickListener(autoCompleteTextView, noOpItemClickListener);
                        autoCompleteTextView.setOnItemClickListener(listener);
                    } else if (viewEntry.getValue() instanceof Spinner) {
                        // Only the manufacturer spinner reports selections; the
                        // registration-number spinner created above gets no listener.
                        if ("MNFCTR_NM".equalsIgnoreCase(viewEntry.getKey())) {
                            ((Spinner) viewEntry.getValue()).setOnItemSelectedListener(spinnerSelectListener);
                        }
                    } else if (viewEntry.getValue() instanceof EditText) {
                        // nothing to do
                    }
                }

                // Any exception is printed and an error is shown. Fields filled before it keep their
                // values and the rest stay reset.
                if (isEditing) {
                    try {
                        GeodatabaseFeatureTable table = (GeodatabaseFeatureTable) (selectedFeature = FeatureInfoManager.getInstance().getCurrent().feature)
                            .getFeatureTable();
                        Map<String, Object> attributes = selectedFeature.getAttributes();
                        // editing existing feature
                        for (Map.Entry<String, View> entry : fieldViews.entrySet()) {
                            // Null attributes are skipped, so those fields keep their reset value.
                            if (attributes.get(entry.getKey()) != null) {
                                View view = entry.getValue();
                                Object attributeValue = attributes.get(entry.getKey());
                                String toSet = String.valueOf(attributeValue);
                                Field field = table.getField(entry.getKey());
                                // Position 1 treats the stored value as a real pick, so dependents
                                // cascade. One skip is queued per bound spinner filled here, and the
                                // spinner listener drops that many selection events before acting.
                                if (bindings.containsKey(entry.getKey()) && !"APP_UOM_NM".equalsIgnoreCase(entry.getKey())) {
                                    AttributeFormHelper.updateFilterClause(view, toSet, 1, filters, bindings);
                                    AttributeFormHelper.refreshDependentDropdowns("LU_CHEMCTRLACTIVEINGREDIENT", view, filters, bindings);
                                    if (view instanceof Spinner) {
                                        pendingSkips.add(1);
                                    }
                                } else if ("APP_UOM_NM".equalsIgnoreCase(entry.getKey())) {
                                    // Rebuilds the unit choices before the stored unit is set.
                                    // updateUnitSpinner resets the selection to 0, so calling it
                                    // after setFieldValue would drop the stored unit.
                                    updateUnitSpinner();
                                }
                                AttributeFormHelper.setFieldValue(view, attributes.get(entry.getKey()), field, selectedItems);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        MessageDialog.showError(getContext(), "Could not load all saved values for this record.");
                    }
                } else {
                    // Replaces the map filled during the reset above with a fresh one.
                    selectedItems = AttributeFormHelper.populateFormValues(getTableKey(), fieldViews, 0);
                    if (fieldViews.containsKey("TRT_GUID")) {
                        ((EditText) fieldViews.get("TRT_GUID")).setText(TreatmentFormFragment.treatmentGuid);
                    }
                }
            }
        }
        return rootView;
    }

    /**
     * Rebuilds the APP_UOM_NM choices from the unit attribute of the binding's parent feature. DRY
     * gives a blank entry plus two weight rates, LIQUID a blank entry plus five liquid rates, and
     * anything else a copy of every domain item with no extra blank. Does nothing without the
     * binding, a parent feature or that attribute.
     */
    public final void updateUnitSpinner() {
        if (bindings.containsKey("APP_UOM_NM")) {
            FieldBinding selectedUnit = bindings.get("APP_UOM_NM");
            Feature parentFeature = selectedUnit.feature;
            if (parentFeature != null && parentFeature.getAttributes().containsKey(selectedUnit.label)) {
                Object unitObj = parentFeature.getAttributes().get(selectedUnit.label);
                String unit = String.valueOf(unitObj);
                ArrayList<CodedValueItem> otherItems = new ArrayList<>();
                otherItems.add(new CodedValueItem("", null));
                if ("DRY".equalsIgnoreCase(unit)) {
                    otherItems.add(matchUnitOfMeasure(new CodedValueItem("POUNDS PER ACRE", "POUNDS PER ACRE")));
                    otherItems.add(matchUnitOfMeasure(new CodedValueItem("OUNCES PER ACRE", "OUNCES PER ACRE")));
                } else if ("LIQUID".equalsIgnoreCase(unit)) {
                    otherItems.add(matchUnitOfMeasure(new CodedValueItem("PINTS PER ACRE", "PINTS PER ACRE")));
                    otherItems.add(matchUnitOfMeasure(new CodedValueItem("QUARTS PER ACRE", "QUARTS PER ACRE")));
                    otherItems.add(matchUnitOfMeasure(new CodedValueItem("FLUID OUNCES PER ACRE", "FLUID OUNCES PER ACRE")));
                    otherItems.add(matchUnitOfMeasure(new CodedValueItem("GALLONS PER ACRE", "GALLONS PER ACRE")));
                    otherItems.add(matchUnitOfMeasure(new CodedValueItem("% SOLUTION", "% SOLUTION")));
                } else {
                    otherItems.clear();
                    // The items are rebuilt as new objects, so later changes to otherItems entries
                    // leave items unchanged.
                    ArrayList<CodedValueItem> copy = new ArrayList<>(selectedUnit.items.size());
                    for (CodedValueItem item : selectedUnit.items) {
                        copy.add(new CodedValueItem(item.name, item.code));
                    }
                    otherItems.addAll(copy);
                }
                // Refilled in place rather than reassigned, because the adapter set in
                // onCreateView was given this same list.
                selectedUnit.otherItems.clear();
                selectedUnit.otherItems.addAll(otherItems);
                Spinner spinner = (Spinner) selectedUnit.view;
                ((BaseAdapter)spinner.getAdapter()).notifyDataSetChanged();
                // Any previous unit choice is dropped; for DRY and LIQUID the blank entry is
                // shown.
                spinner.setSelection(0);
            }
        }
    }

    /**
     * Find the unit of measure item whose code contains the first word of the given item's code.
     * @param unitItem The item to match
     * @return The first code starting with the word, else the first containing it, or unitItem
     */
    public final CodedValueItem matchUnitOfMeasure(CodedValueItem unitItem) {
        // Only the first word is matched, as a substring. A code that starts with it wins over an
        // earlier code that only contains it; otherwise the first hit in items order wins.
        // "FLUID OUNCES PER ACRE" looks for "FLUID" and "% SOLUTION" for "%". "OUNCES PER ACRE"
        // looks for "OUNCES", which also occurs in a fluid-ounce code.
        String unit = unitItem.code.split(" ")[0];
        // Requires the APP_UOM_NM binding, which updateUnitSpinner checks before calling.
        ArrayList<CodedValueItem> items = bindings.get("APP_UOM_NM").items;
        CodedValueItem matched = unitItem;
        for (int i = 0; i < items.size(); i++) {
            CodedValueItem appItem = items.get(i);
            // Items without a code are skipped; with no hit, the given item itself is returned.
            if (appItem.code != null && appItem.code.contains(unit)) {
                if (matched == unitItem) {
                    matched = appItem;
                }
                if (appItem.code.startsWith(unit)) {
                    matched = appItem;
                    break;
                }
            }
        }
        return matched;
    }

    /**
     * Replace the view with the given tag in the main layout by a spinner holding the same items.
     */
    public final void replaceWithSpinner(String tag, View rootView) {
        LinearLayout mainLayout = rootView.findViewById(R.id.mainLayout);
        View targetChild = mainLayout.findViewWithTag(tag);
        // Without a tagged view, neither the layout nor fieldViews changes.
        if (targetChild != null) {
            // The spinner takes the removed view's index, so field order in the layout is kept.
            int targetIndex = mainLayout.indexOfChild(targetChild);
            mainLayout.removeViewAt(targetIndex);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are in pixels: 10 below, none elsewhere.
            params.setMargins(0,0,0,10);
            Spinner spinner = AttributeFormHelper.createSpinner(params, rootView.getContext());
            spinner.setTag(tag);
            mainLayout.addView(spinner, targetIndex);
            View currentView = fieldViews.get(tag);
            if (currentView != null && currentView instanceof AutoCompleteTextView) {
                // The old adapter must be a SearchableAdapter; its allItems become the spinner's
                // choices.
                ArrayList<CodedValueItem> codedValues = ((SearchableAdapter) ((AutoCompleteTextView) currentView).getAdapter()).allItems;
                AttributeFormHelper.CodedValueAdapter adapter = new AttributeFormHelper.CodedValueAdapter(
                        currentView.getContext(), R.layout.spinner_text_generic, R.id.dropdownTextView, codedValues);
                spinner.setAdapter(adapter);
            }
            // Later lookups by tag, including buildDependencyMap, get the spinner.
            fieldViews.put(tag, spinner);
        }
    }
}
