/*
 * Shows the attribute form for a survey feature and the list of species records related to it,
 * inside an activity that must implement SurveyHost. onCreateView builds the field views through
 * AttributeFormHelper and wires their listeners. It then fills the form in one of three ways: from
 * the existing feature, from copied attributes, or from the repeat-attribute store. The
 * repeat-store path also creates the survey feature and its species records at once. submitForm
 * either saves the open child species form (tag "btnSurveySPECIES") or saves this survey through
 * saveFeature, which collects, validates, stores repeat values and writes the feature with its
 * geometry. State is shared through the static surveyGuid, static AttributeFormHelper fields such
 * as currentTableName, fillFromPrevious and copyAttributesOnSave, and the dropdownOpen flag that
 * several listeners toggle.
 */
package app.form.species;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.res.Configuration;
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
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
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

import app.data.RepeatAttributeStore;
import app.data.session.FeatureInfoManager;
import app.data.session.FeatureItem;
import app.editor.form.AttributeFormHelper;
import app.util2.CodedValueItem;
import app.util2.LabeledView;
import app.util2.MessageDialog;

import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureTable;
import com.esri.arcgisruntime.data.Field;
import com.esri.arcgisruntime.data.GeodatabaseFeatureTable;
import com.esri.arcgisruntime.geometry.Geometry;

import gov.s1.s1mobile.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

public class SurveyFragment extends Fragment {

    /**
     * Set from the loaded feature's SURV_GUID, from the SURV_GUID field on the repeat-store path,
     * or from the collected attributes on each successful save; being static, it is one value
     * shared by every instance.
     */
    public static String surveyGuid;
    /**
     * Maps field names to their input views; these keys are what populateFields and
     * collectFormValues match against attribute names.
     */
    public Map<String, View> fieldViews;
    /**
     * Holds the COORD_SRC and ACCURACY_FT entries that applyDefaultValues receives before each
     * save.
     */
    public ArrayList<LabeledView> fieldEntries;
    /**
     * Keyed by the view id of each AutoCompleteTextView and holding the item chosen in it; filled
     * by DropdownItemClickListener and populateFields, or replaced whole by populateFormValues on
     * a blank new form.
     */
    public HashMap<Integer, CodedValueItem> codedValues;
    /**
     * Values from the last collection in saveFeature; null until then, and validateInput and
     * applyRepeatedAttributes read it, so they only work after a collection.
     */
    public Map<String, Object> attributes;
    public Button addButton, editButton, deleteButton;
    public TextView titleView;
    public ListView speciesList;
    public ScrollView scrollView;
    /**
     * Shared by the picker and every date field; it keeps the last picked date.
     */
    public Calendar calendar;
    public DatePickerDialog datePicker;
    public Feature feature;
    public SurveyHost host;
    public View rootView;
    /**
     * The date field last tapped; onDateSet writes the chosen date into it.
     */
    public EditText dateField;
    public InputMethodManager inputMethodManager;
    /**
     * Tracks whether an autocomplete list is treated as open, so a tap on an open list closes it
     * instead of opening it again; a failed save resets it to false.
     */
    public Boolean dropdownOpen = true;

    public SurveyFragment() {
        fieldEntries = new ArrayList<>();

        codedValues = new HashMap<>();
    }

    /**
     * Static entry point used by the species button listener; it runs saveFeature on the given
     * fragment.
     */
    public static boolean trySave(SurveyFragment frag, boolean validate) {
        return frag.saveFeature(validate);
    }

    /**
     * When a child species form exists, cancelling drops the current FeatureInfoManager entry and
     * reports 3 to the host. Otherwise, for a new survey (fillFromPrevious false), it deletes any
     * feature already written by the repeat-store path or by an earlier save, so cancelling does
     * not leave that record behind. In both cases the top back-stack entry is popped afterwards.
     */
    public void cancelEditing() {
        // The keyboard is hidden before the view goes away, so it does not stay over the next
        // screen.
        inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
        InfestSurveySpeciesFragment f = (InfestSurveySpeciesFragment) getActivity().getSupportFragmentManager().findFragmentByTag("btnSurveySPECIES");
        if (f != null) {
            FeatureInfoManager.getInstance().discardCurrent();
            AttributeFormHelper.showEditingLayerName(getActivity());
            host.setFormResult(3);
        }
        else if (!AttributeFormHelper.fillFromPrevious && feature != null) {
            try {
                AttributeFormHelper.featureTables.get(AttributeFormHelper.currentTableName).deleteFeatureAsync(feature);
            }
            catch (Exception ex) {
                // A failure here is printed only and does not stop the back-stack pop below.
                ex.printStackTrace();
            }
        }
        getActivity().getSupportFragmentManager().popBackStack();
    }

    /** The map screen's submit (S1ViewerActivity.refreshActiveFragment) reaches the form here. */
    public void refreshForm() { submitForm(); }

    /**
     * With a child species form open, it saves that child's values under the species table key
     * into the child's feature. Otherwise it saves this survey with full validation and closes the
     * form.
     */
    public boolean submitForm() {
        inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);

        boolean saved = false;
        InfestSurveySpeciesFragment f = (InfestSurveySpeciesFragment)getActivity().getSupportFragmentManager().findFragmentByTag("btnSurveySPECIES");
        if (f != null) {
            try {
                // A null result means collection rejected the input; the child form then stays
                // open and its dropdownShown flag is reset.
                f.values = AttributeFormHelper.collectFormValues(InfestSurveySpeciesFragment.buildSurveyKey(), f.fieldViews, f.selectedItems, f.getActivity());
                if (f.values != null) {
                    f.feature = AttributeFormHelper.saveFeature(InfestSurveySpeciesFragment.buildSurveyKey(), f.feature, f.values);
                    saved = true;
                }
                else {
                    f.dropdownShown = false;
                }
            } catch (Exception e) {
                StringUtils.showException(e, f.getActivity(),Toast.LENGTH_SHORT);
            }

            // The child is popped only after a successful save, so a rejected or failed save keeps
            // the child form and its input on screen.
            if (saved) {
                getActivity().getSupportFragmentManager().popBackStack();
                FeatureInfoManager.getInstance().discardCurrent();
                AttributeFormHelper.showEditingLayerName(getActivity());
                host.setFormResult(3);

                //refresh the species list
                AttributeFormHelper.showRelatedRecords(feature, InfestSurveySpeciesFragment.buildSurveyKey(), speciesList);
            }
        }
        else if (saveFeature(true)) {
            getActivity().getSupportFragmentManager().popBackStack();
            AttributeFormHelper.updateTableFeature(AttributeFormHelper.featureTables.get(AttributeFormHelper.currentTableName), feature, AttributeFormHelper.fillFromPrevious);
            // When the manager reports closed, this form was a nested one: the user is told, then
            // undo and restoreSavedTable return the manager and table to the previous layer.
            if (FeatureInfoManager.getInstance().closed) {
                String message = "Nested Feature has been created. Returning to editing " + FeatureInfoManager.getInstance().getPrevious().layerName;
                // Not cancelable, so the user must acknowledge the message before going on.
                MessageDialog.showInfo(getContext(), message).setCancelable(false);
                FeatureInfoManager.getInstance().undo();
                AttributeFormHelper.restoreSavedTable();
                AttributeFormHelper.showEditingLayerName(getActivity());
            }
            else {
                FeatureInfoManager.getInstance().discardCurrent();
            }
            host.setFormResult(Activity.RESULT_OK);
        }

        return true;
    }

    /**
     * Only applies to new surveys. If the repeat box is ticked, it stores the current attributes
     * under the store's profile name and this table's suffix, plus a comma-joined list of the
     * listed species keys, and enables defaults. For example, items with keys 12 and 15 give
     * "12,15". If the box is unticked, defaults are disabled for the table.
     */
    public final void applyRepeatedAttributes() {
        if (!AttributeFormHelper.fillFromPrevious) {
            HashMap<String, Object> values = new HashMap<>(attributes);
            RepeatAttributeStore repeatStore = new RepeatAttributeStore();
            CheckBox cb = (CheckBox) rootView.findViewById(R.id.repeatAttributes);
            String tableName = FormUtils.getGeodatabaseSuffix(AttributeFormHelper.featureTables.get(AttributeFormHelper.currentTableName));
            if (cb.isChecked()) {
                Adapter adapter = speciesList.getAdapter();
                if (adapter != null) {
                    StringBuilder species = new StringBuilder();
                    String delim = "";
                    // The delimiter is empty for the first item, so the list has no leading comma.
                    for (int i = 0; i < adapter.getCount(); i++) {
                        FeatureItem item = ((FeatureItem)adapter.getItem(i));
                        species.append(delim).append(item.key);
                        delim = ",";
                    }
                    // This key is not a field of the form, so on the next load onCreateView treats
                    // the entry as the foreign-key list and splits it into species keys.
                    values.put(InfestSurveySpeciesFragment.buildSurveyKey(), species.toString());
                }
                repeatStore.writeAttributes(repeatStore.profileName, values, tableName, null);
                repeatStore.setDefaultEnabled(true, tableName);
            }
            else {
                repeatStore.setDefaultEnabled(false, tableName);
            }
        }
    }

    /**
     * onCreateView casts the host context to this interface, so an activity that does not
     * implement it fails with a ClassCastException.
     */
    public interface SurveyHost {
        void setFormResult(int result);
    }

    /**
     * monthOfYear is zero-based like Calendar.MONTH, so it is stored as given; the formatted date
     * goes into whichever field opened the dialog.
     */
    public final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            dateField.setText(AttributeFormHelper.dateFormat.format(calendar.getTime()));
        }
    };

    /**
     * One dialog serves every date field; the tapped field becomes the target before the dialog
     * shows.
     */
    public final View.OnClickListener dateFieldClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dateField = (EditText) v;
            datePicker.show();
        }
    };

    /**
     * One listener for the add, edit and delete buttons and the list title, which it tells apart
     * by view id.
     */
    public final View.OnClickListener speciesButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            FeatureItem item;
            InfestSurveySpeciesFragment f;
            switch (v.getId()) {
                case R.id.btnSurveySPECIES:
                    // The survey is saved first without validation, so its feature exists before
                    // species are attached; if that save fails (for example, no geometry), nothing
                    // opens.
                    if (!trySave(SurveyFragment.this, false)) return;

                    f = (InfestSurveySpeciesFragment)getActivity().getSupportFragmentManager().findFragmentByTag("btnSurveySPECIES");
                    // Opening only when no child with this tag exists keeps two species forms from
                    // stacking.
                    if (f == null) {
                        // Clearing the cache makes the new species form start empty; the edit case
                        // below sets the chosen feature instead.
                        AttributeFormHelper.clearFeatureCache(InfestSurveySpeciesFragment.buildSurveyKey());
                        host.setFormResult(3);
                        FragmentManager fm = getActivity().getSupportFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();
                        // Hiding this fragment rather than replacing it keeps its views and
                        // values, so a back-stack pop shows the form again as it was.
                        ft.hide(SurveyFragment.this);
                        Fragment speciesFrag = new InfestSurveySpeciesFragment();
                        Bundle args = new Bundle();
                        // false marks a new species record; the edit case passes true.
                        args.putBoolean("editing_name", false);
                        speciesFrag.setArguments(args);
                        ft.add(R.id.attributeFormContainer, speciesFrag, "btnSurveySPECIES");
                        ft.addToBackStack("btnSurveySPECIES");
                        ft.commit();
                    }

                    break;
                case R.id.btnSurveySPECIES_Edit:
                    // ListView returns -1 when nothing is checked, so Edit does nothing without a
                    // selection.
                    int position = speciesList.getCheckedItemPosition();
                    if (position >= 0) {
                        f = (InfestSurveySpeciesFragment) getActivity().getSupportFragmentManager().findFragmentByTag("btnSurveySPECIES");
                        if (f == null) {
                            item = (FeatureItem)speciesList.getAdapter().getItem(position);
                            AttributeFormHelper.setCurrentFeature(InfestSurveySpeciesFragment.buildSurveyKey(), item.feature);
                            host.setFormResult(3);
                            FragmentManager fm = getActivity().getSupportFragmentManager();
                            FragmentTransaction ft = fm.beginTransaction();
                            ft.hide(SurveyFragment.this);
                            Fragment speciesFrag = new InfestSurveySpeciesFragment();
                            Bundle args = new Bundle();
                            args.putBoolean("editing_name", true);
                            speciesFrag.setArguments(args);
                            ft.add(R.id.attributeFormContainer, speciesFrag, "btnSurveySPECIES");
                            ft.addToBackStack("btnSurveySPECIES");
                            ft.commit();
                        }
                    }
                    break;
                case R.id.btnSurveySPECIES_Delete:
                    AttributeFormHelper.deleteRelatedRecord(speciesList);
                    break;
                case R.id.SurveySpecies_Title:
                    // Tapping the title resizes the list to fit its items.
                    AttributeFormHelper.sizeListToContent(speciesList, v.getContext());
            }
        }
    };

    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }
    };

    /**
     * A tap toggles the list: if the list is open, it is only marked closed; otherwise it is
     * shown. The keyboard is hidden in both cases, so typing only starts through the "<Search>"
     * entry.
     */
    public View.OnClickListener dropdownClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AutoCompleteTextView tv = (AutoCompleteTextView)v;

            if (dropdownOpen) {
                dropdownOpen = false;
                inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
            }
            else {
                dropdownOpen = true;
                tv.showDropDown();
                inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
            }
        }
    };

    /**
     * Gaining focus opens the list at once and hides the keyboard.
     */
    public View.OnFocusChangeListener dropdownFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                dropdownOpen = true;
                AutoCompleteTextView tv = (AutoCompleteTextView)v;
                tv.showDropDown();
                inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
            }
        }
    };

    /**
     * Handles picks in one autocomplete field. "<Search>" opens the keyboard and clears the text
     * so the user can type a filter. Any other entry closes the list and is recorded in
     * codedValues under the field's view id. The nothing_found entry also clears the text, but it
     * is still recorded.
     */
    public class DropdownItemClickListener implements AdapterView.OnItemClickListener {
        public AutoCompleteTextView dropdown;
        public DropdownItemClickListener(AutoCompleteTextView dd, AdapterView.OnItemClickListener clickListener) {
            dropdown = dd;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            CodedValueItem selected = (CodedValueItem)parent.getAdapter().getItem(position);
            if ("<Search>".equals(selected.name)) {
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                dropdown.setText("");
                dropdown.showDropDown();
            }
            else {
                if (getResources().getString(R.string.nothing_found).equals(selected.name)) {
                    dropdown.setText("");
                }
                dropdownOpen = false;
                inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
                int id2 = dropdown.getId();
                codedValues.put(id2, selected);
            }
        }
    }


    /**
     * On a configuration change such as orientation, the form container is hidden and the edit
     * button's background is cleared instead of laying out the form again; both views are looked
     * up in the activity.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        FrameLayout v = (FrameLayout)getActivity().findViewById(R.id.attributeFormContainer);
        ImageButton button = (ImageButton)getActivity().findViewById(R.id.btnEditAttributes);
        inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
        v.setVisibility(View.GONE);
        button.setBackground(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set on the activity here, before onCreateView inflates this fragment's
        // layout.
        getActivity().setTheme(android.R.style.Theme_Holo_Light);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached here; the fragment manager attaches it to the container.
        rootView = inflater.inflate(R.layout.fragment_survey, container, false);
        fieldViews = AttributeFormHelper.buildAttributeFields(rootView, AttributeFormHelper.currentTableName);

        View v = rootView;
        AttributeFormHelper.showEditingLayerName(getActivity());
        addButton = (Button) v.findViewById(R.id.btnSurveySPECIES);
        editButton = (Button) v.findViewById(R.id.btnSurveySPECIES_Edit);
        deleteButton = (Button) v.findViewById(R.id.btnSurveySPECIES_Delete);
        titleView = (TextView) v.findViewById(R.id.SurveySpecies_Title);
        speciesList = (ListView) v.findViewById(R.id.SurveySpecies_ListView);
        scrollView = (ScrollView) v.findViewById((R.id.mainLayout_ScrollView));
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);

        calendar = Calendar.getInstance();
        // The picker opens on today, and setMaxDate keeps dates after today from being picked.
        datePicker = new DatePickerDialog(getActivity(), dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePicker.getDatePicker().setMaxDate(calendar.getTimeInMillis());

        host = (SurveyHost) getContext();

        // When popFragmentIfSaved returns true, none of the listeners or values below are set up
        // and the bare view is returned.
        if (!AttributeFormHelper.popFragmentIfSaved(getActivity(), savedInstanceState)) {
            // With no fields for the current table, an error shows and the form stays unwired.
            if (fieldViews.size() == 0) {
                MessageDialog.showError(getContext(), getString(R.string.noTableFoundError));
                return rootView;
            }

            for (Map.Entry<String, View> entry: fieldViews.entrySet()) {
                if (entry.getValue() instanceof AutoCompleteTextView) {
                    AutoCompleteTextView dv = (AutoCompleteTextView) entry.getValue();
                    dv.setOnClickListener(dropdownClickListener);
                    dv.setOnFocusChangeListener(dropdownFocusListener);
                    dv.setOnItemClickListener(new DropdownItemClickListener(dv, itemClickListener));
                }
                else if (entry.getValue() instanceof Spinner) {
                    // spinners need no extra listeners here
                }
                else if (entry.getValue() instanceof EditText) {
                    EditText tv = (EditText)entry.getValue();
                    // Only fields whose input type is exactly TYPE_CLASS_DATETIME are treated as
                    // dates: they default to today and are not focusable, so a tap opens the
                    // picker instead of the keyboard.
                    if (tv.getInputType() == InputType.TYPE_CLASS_DATETIME) {
                        tv.setText(AttributeFormHelper.dateFormat.format(calendar.getTime()));
                        tv.setFocusable(false);
                        tv.setOnClickListener(dateFieldClickListener);
                    }
                }
            }

            addButton.setOnClickListener(speciesButtonListener);
            editButton.setOnClickListener(speciesButtonListener);
            deleteButton.setOnClickListener(speciesButtonListener);
            speciesList.setOnTouchListener(AttributeFormHelper.nestedScrollTouchListener);
            speciesList.setOnItemClickListener(AttributeFormHelper.itemSelectListener);
            titleView.setOnClickListener(speciesButtonListener);
            AttributeFormHelper.setupScrollFocus(scrollView, inputMethodManager);

            // COORD_SRC and ACCURACY_FT must be among the field views, since they are used below
            // with no null check.
            View ct = fieldViews.get("COORD_SRC");
            View acc = fieldViews.get("ACCURACY_FT");
            // Users cannot edit these two fields; their values come from the defaults applied
            // through fieldEntries when saving.
            ct.setEnabled(false);
            acc.setFocusable(false);

            fieldEntries.add(new LabeledView("COORD_SRC", "COORD_SRC", ct, ""));
            fieldEntries.add(new LabeledView("ACCURACY_FT", "ACCURACY_FT", acc, ""));

            // An existing feature is loaded as is; SURV_GUID comes from its attributes and the
            // related species fill the list.
            if (AttributeFormHelper.fillFromPrevious) {
                feature = AttributeFormHelper.currentFeature;
                try {
                    Map<String, Object> values = feature.getAttributes();
                    // The existing feature must have SURV_GUID. If it does not, the exception is
                    // shown and the fields stay unfilled.
                    surveyGuid = values.get("SURV_GUID").toString();
                    populateFields(values, feature.getFeatureTable());
                    AttributeFormHelper.showRelatedRecords(feature, InfestSurveySpeciesFragment.buildSurveyKey(), speciesList);
                } catch (Exception e) {
                    e.printStackTrace();
                    StringUtils.showException(e, getActivity(), Toast.LENGTH_SHORT);
                }
            }
            else {
                // Binding runs on every new form; its result decides below whether stored repeat
                // values are used.
                boolean bound = AttributeFormHelper.bindRepeatAttributes(rootView, AttributeFormHelper.currentTableName);
                // Copied attributes take precedence over repeat values; geometry defaults are
                // added before the fields are filled.
                if (AttributeFormHelper.copyAttributesOnSave) {
                    Map<String, Object> values = FeatureInfoManager.getInstance().attributes;
                    AttributeFormHelper.applyGeometryDefaults(values);

                    populateFields(values, AttributeFormHelper.featureTables.get(AttributeFormHelper.currentTableName));
                }
                else if (bound) {
                    // Repeat path: stored values fill the form, and then a survey feature is
                    // created from them at once.
                    Map<String, Object> values = new RepeatAttributeStore().loadAttributes(FormUtils.getGeodatabaseSuffix(AttributeFormHelper.featureTables.get(AttributeFormHelper.currentTableName)));
                    populateFields(values, AttributeFormHelper.featureTables.get(AttributeFormHelper.currentTableName));

                    try {
                        // populateFields leaves GUID fields of a new feature unchanged, so this
                        // reads the field's own value rather than the stored one.
                        surveyGuid = ((EditText)fieldViews.get("SURV_GUID")).getText().toString();
                        values.put("SURV_GUID", surveyGuid);
                        // These override the stored accuracy and coordinate source for the new
                        // feature.
                        values.put("ACCURACY_FT", 0.0);
                        values.put("COORD_SRC", "MAP");
                        String foreignKeys = "";
                        String foreignKeyName = "";
                        // Entries without a field view are removed before the feature is created.
                        // The value and name of the last such entry are kept as the foreign-key
                        // list, for example "12,15" written by applyRepeatedAttributes.
                        Iterator<Map.Entry<String, Object>> it = values.entrySet().iterator();
                        while (it.hasNext()) {
                            Map.Entry<String, Object> entry2 = it.next();
                            if (!fieldViews.containsKey(entry2.getKey()))
                            {
                                foreignKeys = entry2.getValue().toString();
                                foreignKeyName = entry2.getKey();
                                it.remove();
                            }
                        }

                        GeodatabaseFeatureTable table = AttributeFormHelper.featureTables.get(AttributeFormHelper.currentTableName);
                        // Values are converted to the table's field types before createFeature
                        // uses them.
                        AttributeFormHelper.convertAttributeValues(values.entrySet().iterator(), table);
                        Feature f = table.createFeature(values, null);
                        // get() blocks until the add finishes, so the survey exists before species
                        // records carry its GUID.
                        table.addFeatureAsync(f).get();
                        feature = f;

                        // "".split(",") yields one empty element, which Long.parseLong would
                        // reject, so an empty list gives no keys instead.
                        String[] keyArray = foreignKeys.isEmpty() ? new String[0] : foreignKeys.split(",");
                        for (String key : keyArray) {
                            // Each key is loaded from the table named by the removed entry; keys
                            // that return an empty map create nothing.
                            Map<String, Object> speciesValues = AttributeFormHelper.loadAttributesById(Long.parseLong(key), foreignKeyName);
                            if (speciesValues.size() > 0) {
                                //set the survey guid to the one we just created
                                speciesValues.put("SURV_GUID", UUID.fromString(surveyGuid));
                                // The copied species records go into the species table, not the
                                // survey table.
                                table = AttributeFormHelper.featureTables.get(InfestSurveySpeciesFragment.buildSurveyKey());
                                f = table.createFeature(speciesValues, null);
                                table.addFeatureAsync(f).get();
                            }
                        }

                        AttributeFormHelper.showRelatedRecords(feature, InfestSurveySpeciesFragment.buildSurveyKey(), speciesList);
                    } catch (Exception e) {
                        e.printStackTrace();
                        StringUtils.showException(e, getActivity(), Toast.LENGTH_SHORT);
                    }
                }
                else {
                    // A plain new form takes defaults from populateFormValues, which replaces the
                    // whole codedValues map.
                    codedValues = AttributeFormHelper.populateFormValues(AttributeFormHelper.currentTableName, fieldViews, 0);
                }
            }
        }

        return rootView;
    }

    /**
     * For each field view with a non-null value: autocomplete fields select the matching item and
     * record it in codedValues; spinners select their item; date edit fields are formatted; GUID
     * fields of a new feature keep their text; any other edit field gets the value's text. The
     * autocomplete and spinner branches read the field type without a null check, so those fields
     * must exist in the table.
     */
    public final void populateFields(Map<String, Object> values, FeatureTable table) {
        for (Map.Entry<String, View> entry: fieldViews.entrySet()) {
            // Missing keys and null values are both skipped, so the field keeps its current text.
            if (values.get(entry.getKey()) == null)
            {
                continue;
            }

            View v = entry.getValue();
            Object value = values.get(entry.getKey());
            Field field = table.getField(entry.getKey());

            if (v instanceof AutoCompleteTextView) {
                CodedValueItem item = FormUtils.selectAutoCompleteItem((AutoCompleteTextView) v, value.toString(), field.getFieldType());
                codedValues.put(v.getId(), item);
            }
            else if (v instanceof Spinner) {
                FormUtils.selectSpinnerItem((Spinner)v, value.toString(), field.getFieldType());
            }
            else if (v instanceof EditText) {
                EditText editField = (EditText)v;
                if (field != null && field.getFieldType() == Field.Type.DATE) {
                    editField.setText(FormUtils.formatDateValue(value, AttributeFormHelper.dateFormat));
                }
                else if (!AttributeFormHelper.fillFromPrevious && field != null && field.getFieldType() == Field.Type.GUID) {
                    // GUID fields of a new feature are left unchanged
                }
                else {
                    editField.setText(value.toString());
                }
            }
        }
    }

    /**
     * checkDate false skips every check, which lets the species button save a survey that has no
     * species yet. Otherwise at least one species is required, and the BEGIN_DT and END_DT values
     * must be Calendar objects. Equal dates pass; for example, begin June 5 and end June 4 fails.
     */
    public final boolean validateInput(boolean checkDate) {
        if (checkDate) {
            Adapter adapter = speciesList.getAdapter();
            if (adapter == null || adapter.getCount() == 0) {
                Toast.makeText(getContext(), "You must add at least one species.", Toast.LENGTH_LONG).show();
                return false;
            }

            if (attributes.containsKey("BEGIN_DT") && attributes.containsKey("END_DT"))
            {

                Long begin = ((Calendar)attributes.get("BEGIN_DT")).getTimeInMillis();
                Long end = ((Calendar)attributes.get("END_DT")).getTimeInMillis();

                if (end < begin) {
                    Toast.makeText(getContext(), "End date must be greater than begin date.", Toast.LENGTH_LONG).show();
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Gets the current geometry, applies the default values, and collects and validates the form.
     * On success it records SURV_GUID, stores repeat values and writes the feature with the
     * geometry. Any exception is shown and makes the result false.
     */
    public final boolean saveFeature(boolean checkDate) {
        boolean ok = true;

        try {
            Geometry geometry = FormUtils.getCurrentGeometry(AttributeFormHelper.copyAttributesOnSave);
            // Only new features need a geometry; a missing one reports 4 to the host and a toast,
            // and stops the save.
            if (geometry == null && !AttributeFormHelper.fillFromPrevious) {
                String message = AttributeFormHelper.getInvalidGeometryMessage();
                host.setFormResult(4);
                Toast.makeText(rootView.getContext(), message, Toast.LENGTH_LONG).show();
                return false;
            }

            // Defaults run before collection, so COORD_SRC and ACCURACY_FT have values in the
            // collected attributes.
            AttributeFormHelper.applyDefaultValues(fieldEntries);

            attributes = AttributeFormHelper.collectFormValues(AttributeFormHelper.currentTableName, fieldViews, codedValues, rootView.getContext());
            ok = attributes != null && validateInput(checkDate);

            if (ok) {
                // SURV_GUID must be in the collected attributes; a null value throws, which the
                // catch below turns into a failed save.
                surveyGuid = attributes.get("SURV_GUID").toString();
                applyRepeatedAttributes();

                // The returned feature replaces the field, so later saves and cancelEditing act on
                // the written record.
                feature = AttributeFormHelper.saveFeatureWithGeometry(AttributeFormHelper.currentTableName, feature, attributes, geometry);
            }
            else {
                dropdownOpen = false;
            }
        } catch (Exception e) {
            StringUtils.showException(e, getActivity(),Toast.LENGTH_SHORT);
            ok = false;
        }

        return ok;
    }
}
