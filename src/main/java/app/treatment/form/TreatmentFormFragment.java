/*
 * Provides the Android form for creating or editing one treatment record and the records linked to
 * it: a species list, a person list, and a single component record for the chosen treatment type.
 * onCreateView builds the attribute views from the current table and wires them up. It then fills
 * them from one of three sources: the current feature, copied attributes, or stored repeat
 * attributes. The repeat path also creates the new feature at once and copies its child rows. Add
 * and edit buttons save this form first, then stack a child form fragment on
 * attributeFormContainer under a fixed tag. saveAndClose finds the open child by that tag and
 * saves and pops it, or saves this form when no child is open. The static selectedType and
 * treatmentGuid, the helper's static tables and flags, and the FeatureInfoManager singleton are
 * shared with the other forms.
 */
package app.treatment.form;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureTable;
import com.esri.arcgisruntime.data.Field;
import com.esri.arcgisruntime.data.GeodatabaseFeatureTable;
import com.esri.arcgisruntime.geometry.Geometry;

import app.data.FormUtils;
import app.data.RepeatAttributeStore;
import app.data.session.FeatureInfoManager;
import app.data.session.FeatureItem;
import app.biological.form.BioComponentFragment;
import app.biological.form.BiologicalFragment;
import app.biological.form.AdjuvantComponentFragment;
import app.biological.form.ChemCtrlActiveIngredientFragment;
import app.biological.form.ChemicalPupNumberFragment;
import app.biological.form.ChemicalTreatmentFragment;
import app.biological.form.FireComponentFragment;
import app.biological.form.GenericVmapFragment;
import app.biological.form.PhysicalComponentFragment;
import app.biological.form.RevegSpeciesFragment;
import app.biological.form.RevegetationFragment;
import app.biological.form.TreatmentPersonFragment;
import app.editor.form.AttributeFormHelper;
import app.util2.CodedValueItem;
import app.util2.LabeledView;
import app.util2.MessageDialog;

import common.text.StringUtils;

import gov.s1.s1mobile.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

/**
 * The host context must implement FormNavigator, because onCreateView casts getContext() to it and
 * every save and reset path reports result codes through it.
 */
public class TreatmentFormFragment extends Fragment {
    public ScrollView scrollView;
    public InputMethodManager inputMethodManager;
    public View rootView;
    /**
     * Points at whichever date EditText was clicked last. All date fields share the one
     * datePicker, and dateSetListener writes the chosen date into this reference.
     */
    public EditText dateField;
    public DatePickerDialog datePicker;
    /**
     * Maps each attribute field name to its input view, as built from the current table's layout.
     * Every fill, collect and wiring step goes through this map, so a field missing from it is
     * neither shown nor saved.
     */
    public Map<String, View> fieldViews;
    /**
     * A single Calendar serves every date field. Picking a date in one field changes the value the
     * next picked field starts from, and it also supplies the default text that date fields get at
     * creation.
     */
    public Calendar calendar;
    public ListView personList, speciesList, typeList;
    public Button personButton, speciesButton, typeButton,
            speciesEditButton, personEditButton,
            typeEditButton, speciesDeleteButton,
            personDeleteButton, typeDeleteButton;
    public TextView speciesTitle, personTitle, typeTitle;
    /**
     * The key is built once, when the instance is created, from the suffix current at that moment.
     * The repeat branch of onCreateView looks for this key among the stored attributes to find
     * species ids to copy.
     */
    public String speciesTableName = StringUtils.newBuilder("TREATMENTSPECIES_")
            .append(AttributeFormHelper.currentTableSuffix)
            .toString();
    public String personTableName = StringUtils.newBuilder("TREATMENTPERSON_")
            .append(AttributeFormHelper.currentTableSuffix).toString();
    public Feature feature;
    /**
     * Holds the feature-table key of the component table for the selected type, or null when
     * findComponentTable finds no loaded table. deleteAndClose uses it to refresh typeList.
     */
    public String componentKey;
    public LinearLayout typeTableWrapper, personWrapper;
    /**
     * This is static, so it outlives the fragment instance. onCreateView resets it to null, and
     * the type spinner sets it to the chosen code. The add and edit type paths switch on it, so
     * they need a selection first.
     */
    public static String selectedType;
    /**
     * Holds the treatment's GUID string. Copied child rows in the repeat branch are re-parented to
     * it, so it must parse as a UUID there.
     */
    public static String treatmentGuid;
    /**
     * Tracks whether an autocomplete drop-down is considered open, so that each click on the field
     * alternates between closing and reopening it.
     */
    public Boolean dropDownShown = true;
    public Map<String, Object> values;
    /**
     * Maps an autocomplete view's id to the coded value chosen in it. populateFields and
     * SearchItemClickListener write it, and collectFormValues reads it, so a choice that is not
     * recorded here is not saved.
     */
    public HashMap<Integer, CodedValueItem> itemsById = new HashMap();
    public FormNavigator navigator;
    /**
     * Holds only the COORD_SRC and ACCURACY_FT views, added in onCreateView. validate hands this
     * list to applyDefaultValues before it collects values.
     */
    public ArrayList<LabeledView> formFields = new ArrayList();
    public final DatePickerDialog.OnDateSetListener dateSetListener =
            (view, year, month, dayOfMonth) -> {
                // The month comes from the DatePicker zero-based, which is the same convention
                // Calendar.MONTH uses, so it is stored without adjustment. The time of day in
                // calendar is left as it was.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                dateField.setText(AttributeFormHelper.dateFormat.format(calendar.getTime()));
            };

    public final View.OnClickListener dateClickListener = view -> {
        // The clicked view is stored before the dialog opens, because dateSetListener writes only
        // to dateField and has no other way to know which field was clicked.
        dateField = (EditText) view;
        datePicker.show();
    };

    public final View.OnTouchListener spinnerTouchListener = (view, event) -> {
        Adapter adapter = typeList.getAdapter();

        // Returning true consumes the touch, so once typeList holds a component record the type
        // spinner can no longer be opened. This keeps the type fixed while its record exists. A
        // null or empty adapter lets the touch through.
        return adapter != null && adapter.getCount() > 0;
    };

    public final AdapterView.OnItemSelectedListener typeSelectedListener =
            new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    CodedValueItem selected = (CodedValueItem) parent.getSelectedItem();
                    // A null or blank code hides the component section. Any other code picks the
                    // component table and decides whether the person section is needed.
                    selectedType = selected.code;

                    if (selectedType != null && !"".equalsIgnoreCase(selectedType)) {
                        // This can be null when no matching component table is loaded; the section
                        // is still shown in that case. A code shorter than three characters makes
                        // findComponentTable throw.
                        componentKey = findComponentTable(selected.code);
                        typeTitle.setText("\u00B1 " + selectedType);
                        typeTableWrapper.setVisibility(View.VISIBLE);
                        final String SELECTED = selectedType;

                        // Only chemical and biological-control treatments show the person section.
                        // checkRequired tests that section's visibility to decide whether at least
                        // one person is required.
                        if ("CHEMICAL".equalsIgnoreCase(SELECTED) ||
                                "BIOLOGICAL CONTROL".equalsIgnoreCase(SELECTED)) {
                            personWrapper.setVisibility(View.VISIBLE);
                        } else {
                            personWrapper.setVisibility(View.GONE);
                        }
                    } else {
                        typeTableWrapper.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            };
    /**
     * Adds a child record by saving this treatment first and then opening the child's form on top
     * of it.
     */
    public final View.OnClickListener addClickListener = view -> {
        //Build linked attribute fragment
        if (!validateSelf(this, false)) return;
        FragmentManager manager = getActivity().getSupportFragmentManager();

        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        // The hide is only queued. If a later branch returns without committing, the transaction
        // is dropped and this form stays visible.
        fragmentTransaction.hide(this);

        Fragment fragment;
        switch (view.getId()) {
            case R.id.btnTreatmentType:
                ListView currentTypeList = typeList;

                // Only one component record per treatment is allowed. A non-empty typeList stops
                // the add with a toast.
                if (currentTypeList.getAdapter() != null && currentTypeList.getAdapter().getCount() > 0) {
                    Toast.makeText(getContext(), "You can only have one treatment type record.",
                            Toast.LENGTH_LONG).show();
                    return;
                }

                // This clears the cached feature for the component table so that the child form
                // opens blank, and it reports result code 3. selectedType must be non-null here; a
                // null value makes findComponentTable, and the switch below, throw.
                resetComponent(this, findComponentTable(selectedType));

                switch (selectedType) {
                    case "CHEMICAL":
                        ChemicalTreatmentFragment chemicalTreatmentFragment =
                                (ChemicalTreatmentFragment) manager.findFragmentByTag("btnCHEMCOMP");

                        // A fragment already present under this tag means that form is open.
                        // Nothing is added, and the queued hide is never committed.
                        if (chemicalTreatmentFragment == null) {
                            // The checkbox state is passed to the child as repeat_attributes, and
                            // editing_name=false marks it as a new record.
                            boolean repeat = isRepeatChecked(this);
                            fragment = new ChemicalTreatmentFragment();
                            Bundle arguments = new Bundle();
                            arguments.putBoolean("editing_name", false);
                            arguments.putBoolean("repeat_attributes", repeat);
                            fragment.setArguments(arguments);
                            // The same string serves as both the fragment tag and the back-stack
                            // name. saveAndClose finds this child by the tag, and popBackStack
                            // removes it.
                            fragmentTransaction.add(R.id.attributeFormContainer, fragment,
                                    "btnCHEMCOMP");
                            fragmentTransaction.addToBackStack("btnCHEMCOMP");
                            fragmentTransaction.commit();

                        }
                        return;
                    case "BIOLOGICAL CONTROL":
                        BiologicalFragment biologicalFragment =
                                (BiologicalFragment) manager.findFragmentByTag("btnBIOLCOMP");

                        if (biologicalFragment == null) {
                            boolean repeat = isRepeatChecked(this);
                            fragment = new BiologicalFragment();
                            Bundle arguments = new Bundle();
                            arguments.putBoolean("editing_name", false);
                            arguments.putBoolean("repeat_attributes", repeat);
                            fragment.setArguments(arguments);
                            fragmentTransaction.add(R.id.attributeFormContainer, fragment,
                                    "btnBIOLCOMP");
                            fragmentTransaction.addToBackStack("btnBIOLCOMP");
                            fragmentTransaction.commit();
                        }
                        return;
                    case "REVEGETATION":
                        RevegetationFragment revegetationFragment =
                                (RevegetationFragment) manager.findFragmentByTag("btnREVGCOMP");

                        if (revegetationFragment == null) {
                            boolean repeat = isRepeatChecked(this);
                            fragment = new RevegetationFragment();
                            Bundle arguments = new Bundle();
                            arguments.putBoolean("editing_name", false);
                            arguments.putBoolean("repeat_attributes", repeat);
                            fragment.setArguments(arguments);
                            fragmentTransaction.add(R.id.attributeFormContainer, fragment,
                                    "btnREVGCOMP");
                            fragmentTransaction.addToBackStack("btnREVGCOMP");
                            fragmentTransaction.commit();
                        }
                        return;
                    case "FIRE":
                        FireComponentFragment fireComponentFragment =
                                (FireComponentFragment) manager.findFragmentByTag("btnFIRECOMP");

                        if (fireComponentFragment == null) {
                            boolean repeat = isRepeatChecked(this);
                            fragment = new FireComponentFragment();
                            Bundle arguments = new Bundle();
                            arguments.putBoolean("editing_name", false);
                            arguments.putBoolean("repeat_attributes", repeat);
                            fragment.setArguments(arguments);
                            fragmentTransaction.add(R.id.attributeFormContainer, fragment,
                                    "btnFIRECOMP");
                            fragmentTransaction.addToBackStack("btnFIRECOMP");
                            fragmentTransaction.commit();
                        }
                        return;
                    case "PHYSICAL":
                        PhysicalComponentFragment physicalComponentFragment =
                                (PhysicalComponentFragment) manager.findFragmentByTag("btnPHYSCOMP");

                        if (physicalComponentFragment == null) {
                            boolean repeat = isRepeatChecked(this);
                            fragment = new PhysicalComponentFragment();
                            Bundle arguments = new Bundle();
                            arguments.putBoolean("editing_name", false);
                            arguments.putBoolean("repeat_attributes", repeat);
                            fragment.setArguments(arguments);
                            fragmentTransaction.add(R.id.attributeFormContainer, fragment,
                                    "btnPHYSCOMP");
                            fragmentTransaction.addToBackStack("btnPHYSCOMP");
                            fragmentTransaction.commit();
                        }
                        return;
                }
                // A type code that matches no case reaches here, and the transaction is abandoned
                // without being committed.
                break;
            case R.id.btnSPECIES:
                GenericVmapFragment vmapFragment =
                        (GenericVmapFragment) manager.findFragmentByTag("btnSPECIES");

                if (vmapFragment == null) {
                    // Species and person children need no type selection. Their cache is cleared
                    // only when no form with that tag is already open.
                    resetComponent(this, GenericVmapFragment.getTableName());
                    fragment = new GenericVmapFragment();
                    Bundle arguments = new Bundle();
                    arguments.putBoolean("editing_name", false);
                    fragment.setArguments(arguments);
                    fragmentTransaction.add(R.id.attributeFormContainer, fragment,
                            "btnSPECIES");
                    fragmentTransaction.addToBackStack("btnSPECIES");
                    fragmentTransaction.commit();
                }

                return;

            case R.id.btnPERSON:
                TreatmentPersonFragment personFragment =
                        (TreatmentPersonFragment) manager.findFragmentByTag("btnPERSON");

                if (personFragment == null) {
                    resetComponent(this, TreatmentPersonFragment.getTableKey());
                    fragment = new TreatmentPersonFragment();
                    Bundle arguments = new Bundle();
                    arguments.putBoolean("editing_name", false);
                    fragment.setArguments(arguments);
                    fragmentTransaction.add(R.id.attributeFormContainer, fragment,
                            "btnPERSON");
                    fragmentTransaction.addToBackStack("btnPERSON");
                    fragmentTransaction.commit();

                }

                return;
        }
    };
    /**
     * Edit buttons mark the checked row's feature as current and open the matching child with
     * editing_name=true and repeat_attributes=false. Delete buttons hand the list to
     * deleteRelatedRecord. Unlike adding, neither path saves this form first.
     */
    public final View.OnClickListener editDeleteListener = view -> {
        FragmentManager manager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        Fragment fragment;
        switch (view.getId()) {

            case R.id.btnTreatmentType_edit:
                // getCheckedItemPosition returns a negative value when no row is checked, and the
                // branch then does nothing.
                int position = this.typeList.getCheckedItemPosition();
                if (position >= 0) {
                    final FeatureItem FE = (FeatureItem) this.typeList.getAdapter().getItem(position);
                    // editComponent runs before the switch checks for an already open child, so
                    // the current feature and result code 3 are set even when no new form opens.
                    editComponent(this, findComponentTable(selectedType), FE.feature);
                } else {
                    break;
                }
                fragmentTransaction.hide(this);

                // The switch uses the static selectedType, not the type stored on the checked row,
                // so the spinner's current value decides which child form opens.
                switch (selectedType) {
                    case "CHEMICAL":
                        ChemicalTreatmentFragment chemicalTreatmentFragment =
                                (ChemicalTreatmentFragment) manager.findFragmentByTag("btnCHEMCOMP");

                        if (chemicalTreatmentFragment == null) {
                            fragment = new ChemicalTreatmentFragment();
                            Bundle arguments = new Bundle();
                            arguments.putBoolean("editing_name", true);
                            arguments.putBoolean("repeat_attributes", false);
                            fragment.setArguments(arguments);
                            fragmentTransaction.add(R.id.attributeFormContainer, fragment,
                                    "btnCHEMCOMP");
                            fragmentTransaction.addToBackStack("btnCHEMCOMP");
                            fragmentTransaction.commit();
                            break;
                        } else {
                            break;
                        }

                    case "BIOLOGICAL CONTROL":
                        BiologicalFragment biologicalFragment =
                                (BiologicalFragment) manager.findFragmentByTag("btnBIOLCOMP");
                        if (biologicalFragment == null) {
                            fragment = new BiologicalFragment();
                            Bundle arguments = new Bundle();
                            arguments.putBoolean("editing_name", true);
                            arguments.putBoolean("repeat_attributes", false);
                            fragment.setArguments(arguments);
                            fragmentTransaction.add(R.id.attributeFormContainer, fragment,
                                    "btnBIOLCOMP");
                            fragmentTransaction.addToBackStack("btnBIOLCOMP");
                            fragmentTransaction.commit();
                            break;
                        } else {
                            break;
                        }
                    case "FIRE":
                        FireComponentFragment fireComponentFragment =
                                (FireComponentFragment) manager.findFragmentByTag("btnFIRECOMP");
                        if (fireComponentFragment == null) {
                            fragment = new FireComponentFragment();
                            Bundle arguments = new Bundle();
                            arguments.putBoolean("editing_name", true);
                            arguments.putBoolean("repeat_attributes", false);
                            fragment.setArguments(arguments);
                            fragmentTransaction.add(R.id.attributeFormContainer, fragment,
                                    "btnFIRECOMP");
                            fragmentTransaction.addToBackStack("btnFIRECOMP");
                            fragmentTransaction.commit();
                            break;
                        } else {
                            break;
                        }
                    case "REVEGETATION":
                        RevegetationFragment revegetationFragment =
                                (RevegetationFragment) manager.findFragmentByTag("btnREVGCOMP");
                        if (revegetationFragment == null) {
                            fragment = new RevegetationFragment();
                            Bundle arguments = new Bundle();
                            arguments.putBoolean("editing_name", true);
                            arguments.putBoolean("repeat_attributes", false);
                            fragment.setArguments(arguments);
                            fragmentTransaction.add(R.id.attributeFormContainer, fragment,
                                    "btnREVGCOMP");
                            fragmentTransaction.addToBackStack("btnREVGCOMP");
                            fragmentTransaction.commit();
                            break;
                        } else {
                            break;
                        }
                    case "PHYSICAL":
                        PhysicalComponentFragment physicalComponentFragment =
                                (PhysicalComponentFragment) manager.findFragmentByTag("btnPHYSCOMP");

                        if (physicalComponentFragment == null) {
                            fragment = new PhysicalComponentFragment();
                            Bundle arguments = new Bundle();
                            arguments.putBoolean("editing_name", true);
                            arguments.putBoolean("repeat_attributes", false);
                            fragment.setArguments(arguments);
                            fragmentTransaction.add(R.id.attributeFormContainer, fragment,
                                    "btnPHYSCOMP");
                            fragmentTransaction.addToBackStack("btnPHYSCOMP");
                            fragmentTransaction.commit();
                            break;
                        }
                }
                break;
            case R.id.btnTreatmentType_delete:
                AttributeFormHelper.deleteRelatedRecord(this.typeList);
                break;
            case R.id.btnSPECIES_delete:
                AttributeFormHelper.deleteRelatedRecord(this.speciesList);
                break;
            case R.id.btnPERSON_delete:
                AttributeFormHelper.deleteRelatedRecord(this.personList);
                break;
            case R.id.btnSPECIES_edit:
                // Species edit checks for an open species form before touching the checked row, so
                // an open form leaves the current feature untouched.
                GenericVmapFragment vmapFragment = (GenericVmapFragment) manager.findFragmentByTag("btnSPECIES");
                if (vmapFragment != null) {
                    break;
                }

                int SPECIESposition = this.speciesList.getCheckedItemPosition();
                if (SPECIESposition >= 0) {
                    final FeatureItem FE = (FeatureItem) this.speciesList.getAdapter().getItem(SPECIESposition);
                    editComponent(this, GenericVmapFragment.getTableName(), FE.feature);
                } else {
                    break;
                }
                fragmentTransaction.hide(this);
                fragment = new GenericVmapFragment();
                Bundle arguments = new Bundle();
                arguments.putBoolean("editing_name", true);
                fragment.setArguments(arguments);
                fragmentTransaction.add(R.id.attributeFormContainer, fragment,
                        "btnSPECIES");
                fragmentTransaction.addToBackStack("btnSPECIES");
                fragmentTransaction.commit();
                break;

            case R.id.btnPERSON_edit:
                int PERSONposition = this.personList.getCheckedItemPosition();
                if (PERSONposition >= 0) {
                    // Person edit checks for an open person form only after confirming a row is
                    // checked. The row's feature is marked current only when no person form is
                    // open.
                    TreatmentPersonFragment personFragment = (TreatmentPersonFragment) manager.findFragmentByTag("btnPERSON");
                    if (personFragment == null) {
                        final FeatureItem FE = (FeatureItem) this.personList.getAdapter().getItem(PERSONposition);
                        editComponent(this, TreatmentPersonFragment.getTableKey(), FE.feature);

                        fragmentTransaction.hide(this);
                        fragment = new TreatmentPersonFragment();
                        Bundle args2 = new Bundle();
                        args2.putBoolean("editing_name", true);
                        fragment.setArguments(args2);
                        fragmentTransaction.add(R.id.attributeFormContainer, fragment,
                                "btnPERSON");
                        fragmentTransaction.addToBackStack("btnPERSON");
                        fragmentTransaction.commit();
                    }
                }

                break;
        }
    };
    /**
     * Tapping a list's title resizes that list to fit its rows, through sizeListToContent.
     */
    public final View.OnClickListener titleClickListener = view -> {
        switch (view.getId()) {
            case R.id.TreatmentSpecies_Title:
                AttributeFormHelper.sizeListToContent(speciesList, view.getContext());
                break;
            case R.id.TreatmentPerson_Title:
                AttributeFormHelper.sizeListToContent(personList, view.getContext());
                break;
            case R.id.treatmentTypeTitle:
                AttributeFormHelper.sizeListToContent(typeList, view.getContext());
                break;
        }
    };
    //AutoComplete Init
    public AdapterView.OnItemClickListener itemClickListener =
            new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                }
            };
    /**
     * Each click alternates between closing and reopening the suggestion list, driven by
     * dropDownShown. The soft keyboard is hidden in both cases, so values are chosen from the list
     * rather than typed.
     */
    public View.OnClickListener dropDownClickListener =
            new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoCompleteTextView searchView = (AutoCompleteTextView) view;

                    if (dropDownShown) {
                        dropDownShown = false;
                        inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
                    } else {
                        dropDownShown = true;
                        searchView.showDropDown();
                        inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
                    }
                }
            };
    public View.OnFocusChangeListener dropDownFocusListener =
            new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    // Gaining focus opens the list and sets dropDownShown, so the next click on
                    // the same field closes it again.
                    if (hasFocus == true) {
                        dropDownShown = true;
                        AutoCompleteTextView searchView = (AutoCompleteTextView) view;
                        searchView.showDropDown();
                        inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
                    }
                }
            };

    /**
     * On a configuration change the keyboard is hidden, the whole attribute form container is
     * collapsed, and the edit button's background is cleared. The host activity must contain both
     * views, or the casts and calls fail.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        FrameLayout attributelayout = (FrameLayout)
                getActivity().findViewById(R.id.attributeFormContainer);
        ImageButton editattributeButton = (ImageButton)
                getActivity().findViewById(R.id.btnEditAttributes);

        inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);

        attributelayout.setVisibility(View.GONE);

        editattributeButton.setBackground(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is applied to the host activity before the fragment's own creation, so views
        // inflated afterwards use Holo Light.
        getActivity().setTheme(android.R.style.Theme_Holo_Light);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_treatment,
                container, false);
        this.rootView = rootView;
        // Views are built for the table named by the helper's static currentTableName, so that
        // must be set before this fragment is created.
        this.fieldViews =
                AttributeFormHelper.buildAttributeFields(rootView, AttributeFormHelper.currentTableName);
        AttributeFormHelper.showEditingLayerName(getActivity());

        // The treatment id is shown but cannot be edited.
        if (fieldViews.containsKey("TREATMENT_ID")) {
            this.fieldViews.get("TREATMENT_ID").setEnabled(false);
        }

        speciesButton = rootView.findViewById(R.id.btnSPECIES);
        personButton = rootView.findViewById(R.id.btnPERSON);
        typeButton = rootView.findViewById(R.id.btnTreatmentType);
        speciesEditButton = rootView.findViewById(R.id.btnSPECIES_edit);
        personEditButton = rootView.findViewById(R.id.btnPERSON_edit);
        typeEditButton = rootView.findViewById(R.id.btnTreatmentType_edit);
        speciesDeleteButton = rootView.findViewById(R.id.btnSPECIES_delete);
        personDeleteButton = rootView.findViewById(R.id.btnPERSON_delete);
        typeDeleteButton = rootView.findViewById(R.id.btnTreatmentType_delete);
        speciesList = rootView.findViewById(R.id.TreatmentSpecies_ListView);
        personList = rootView.findViewById(R.id.TreatmentPerson_ListView);
        typeList = rootView.findViewById(R.id.TreatmentType_ListView);

        typeTableWrapper = rootView.findViewById(R.id.treatmentTypeTableWrapper);
        personWrapper = rootView.findViewById(R.id.personWrapper);

        speciesTitle = rootView.findViewById(R.id.TreatmentSpecies_Title);
        personTitle = rootView.findViewById(R.id.TreatmentPerson_Title);
        typeTitle = rootView.findViewById(R.id.treatmentTypeTitle);
        // All three related lists share the helper's touch and item-click listeners. The
        // item-click listener is what makes getCheckedItemPosition meaningful for the edit
        // buttons.
        speciesList.setOnTouchListener(AttributeFormHelper.nestedScrollTouchListener);
        speciesList.setOnItemClickListener(AttributeFormHelper.itemSelectListener);
        personList.setOnTouchListener(AttributeFormHelper.nestedScrollTouchListener);
        personList.setOnItemClickListener(AttributeFormHelper.itemSelectListener);
        typeList.setOnTouchListener(AttributeFormHelper.nestedScrollTouchListener);
        typeList.setOnItemClickListener(AttributeFormHelper.itemSelectListener);

        scrollView = (ScrollView) rootView.findViewById(R.id.mainLayout_ScrollView);
        inputMethodManager =
                (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        // The statics are cleared so that a previous treatment form's type and GUID do not carry
        // over into this one.
        selectedType = null;
        treatmentGuid = null;

        calendar = Calendar.getInstance();
        // The picker opens on today's date. Setting the maximum date to now prevents picking any
        // future date.
        datePicker = new DatePickerDialog(getActivity(),
                dateSetListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DATE));
        datePicker.getDatePicker().setMaxDate(calendar.getTimeInMillis());
        // The cast throws ClassCastException when the host context does not implement
        // FormNavigator.
        navigator = (TreatmentFormFragment.FormNavigator) getContext();

        // When the helper reports a saved state and pops the fragment, the view is returned
        // without any listeners or values.
        if (AttributeFormHelper.popFragmentIfSaved(getActivity(), savedInstanceState)) {
            return rootView;
        }

        // An empty map means the table layout produced no fields. An error dialog is shown and
        // nothing further is wired.
        if (fieldViews.size() == 0) {
            MessageDialog.showError(getContext(), getString(R.string.noTableFoundError));
            return rootView;
        }
        Object fieldView;

        // The instanceof order matters: AutoCompleteTextView is a subclass of EditText, so it must
        // be tested first, or autocomplete fields would be treated as plain text.
        for (Map.Entry<String, View> entry : fieldViews.entrySet()) {
            if (entry.getValue() instanceof AutoCompleteTextView) {
                fieldView = entry.getValue();
                AutoCompleteTextView searchField = (AutoCompleteTextView) fieldView;
                searchField.setOnClickListener(dropDownClickListener);
                searchField.setOnFocusChangeListener(dropDownFocusListener);
                searchField.setOnItemClickListener(new
                        SearchItemClickListener(searchField, itemClickListener));
            }

            else if (entry.getValue() instanceof Spinner) {
                // Only the TRT_TYPE spinner gets the type-selection and touch-lock listeners.
                // Other spinners keep their defaults.
                if ("TRT_TYPE".equalsIgnoreCase(entry.getKey())) {
                    Spinner spinner = (Spinner) entry.getValue();

                    spinner.setOnItemSelectedListener(typeSelectedListener);
                    spinner.setOnTouchListener(spinnerTouchListener);
                }
            }

            else if (entry.getValue() instanceof EditText) {
                EditText field = (EditText) entry.getValue();

                // The comparison needs the input type to equal TYPE_CLASS_DATETIME exactly, so a
                // date field with extra variation flags is not matched. Matched fields show
                // today's date, take no keyboard focus, and open the picker on click.
                if (field.getInputType() == InputType.TYPE_CLASS_DATETIME) {
                    field.setText(AttributeFormHelper.dateFormat.format(calendar.getTime()));
                    field.setFocusable(false);
                    field.setOnClickListener(dateClickListener);
                }
            }
        }

        AttributeFormHelper.setupScrollFocus(scrollView, inputMethodManager);

        speciesButton.setOnClickListener(addClickListener);
        personButton.setOnClickListener(addClickListener);
        typeButton.setOnClickListener(addClickListener);
        speciesEditButton.setOnClickListener(editDeleteListener);
        personEditButton.setOnClickListener(editDeleteListener);
        typeEditButton.setOnClickListener(editDeleteListener);
        speciesDeleteButton.setOnClickListener(editDeleteListener);
        personDeleteButton.setOnClickListener(editDeleteListener);
        typeDeleteButton.setOnClickListener(editDeleteListener);
        speciesTitle.setOnClickListener(titleClickListener);
        personTitle.setOnClickListener(titleClickListener);
        typeTitle.setOnClickListener(titleClickListener);

        View coordSrcField = fieldViews.get("COORD_SRC");
        View accuracyField = fieldViews.get("ACCURACY_FT");
        // Both COORD_SRC and ACCURACY_FT must be in fieldViews, or these calls throw
        // NullPointerException. Coordinate source is disabled, and accuracy can be seen but not
        // typed into.
        coordSrcField.setEnabled(false);
        accuracyField.setFocusable(false);

        // Both fields are wrapped with an empty default so that applyDefaultValues can fill them
        // when validate runs.
        LabeledView coordSrcLabel = new LabeledView("COORD_SRC",
                "COORD_SRC", coordSrcField, "");
        formFields.add(coordSrcLabel);

        LabeledView accuracyLabel = new LabeledView("ACCURACY_FT",
                "ACCURACY_FT", accuracyField, "");
        formFields.add(accuracyLabel);

        // Exactly one fill source is used. fillFromPrevious edits the current feature; otherwise
        // copied attributes win over stored repeat attributes, and with neither the form gets the
        // helper's default values.
        if (AttributeFormHelper.fillFromPrevious) {
            this.feature = AttributeFormHelper.currentFeature;

            try {
                Map<String, Object> stereo = feature.getAttributes();
                // Both TRT_GUID and TRT_TYPE must be non-null on the feature. A null makes
                // toString throw, and the exception is shown as a short toast with the related
                // lists left unfilled.
                treatmentGuid = stereo.get("TRT_GUID").toString();
                String type = stereo.get("TRT_TYPE").toString();
                populateFields(stereo, this.feature.getFeatureTable());

                AttributeFormHelper.showRelatedRecords(this.feature,
                        GenericVmapFragment.getTableName(), speciesList);
                AttributeFormHelper.showRelatedRecords(this.feature,
                        TreatmentPersonFragment.getTableKey(), personList);
                // The component list is loaded only when a component table for the stored type
                // exists. Species and person lists are loaded whatever the type.
                componentKey = findComponentTable(type);
                if (componentKey != null) {
                    AttributeFormHelper.showRelatedRecords(this.feature,
                            componentKey, typeList);
                }
            } catch (Exception e) {
                e.printStackTrace();
                StringUtils.showException(e, getActivity(), Toast.LENGTH_SHORT);
            }

            return rootView;
        } else {
            // The return value reports whether stored repeat attributes were bound into the views.
            // When attributes were copied from another feature, it is computed but ignored.
            boolean hasFilledRepeatAttributes =
                    AttributeFormHelper.bindRepeatAttributes(this.rootView,
                            AttributeFormHelper.currentTableName);

            // Attributes copied from another feature take precedence over stored repeat attributes.
            if (AttributeFormHelper.copyAttributesOnSave) {
                // applyGeometryDefaults works on the shared FeatureInfoManager map before
                // populateFields reads it, so any defaults it sets are shown in the form.
                Map<String, Object> attributes = FeatureInfoManager.getInstance().attributes;
                AttributeFormHelper.applyGeometryDefaults(attributes);
                populateFields(attributes,
                        AttributeFormHelper.featureTables.get(AttributeFormHelper.currentTableName));
            }

            else if (hasFilledRepeatAttributes) {
                // The geodatabase suffix picks which stored repeat profile to load. The same key
                // is written by copyRepeatAttributes.
                final String KEY = FormUtils.getGeodatabaseSuffix(AttributeFormHelper.featureTables
                        .get(AttributeFormHelper.currentTableName));

                GeodatabaseFeatureTable geodatabaseFeature =
                        (GeodatabaseFeatureTable) AttributeFormHelper.featureTables
                                .get(AttributeFormHelper.currentTableName);

                Map<String, Object> repeatAttributes = new RepeatAttributeStore().loadAttributes(KEY);

                populateFields(repeatAttributes, AttributeFormHelper.featureTables
                        .get(AttributeFormHelper.currentTableName));

                try {
                    // If TRT_GUID is a GUID-typed field, populateFields left it untouched for this
                    // new feature. The GUID used is then whatever the view already showed, and it
                    // becomes both the new record's TRT_GUID and the parent id of every copied
                    // child.
                    EditText repeatTreatmentField = (EditText) fieldViews.get("TRT_GUID");
                    String repeatTreatmentSource = repeatTreatmentField.getText().toString();
                    treatmentGuid = repeatTreatmentSource;
                    repeatAttributes.put("TRT_GUID", repeatTreatmentSource);
                    // The new record's location fields are overwritten with fixed values: accuracy
                    // 0.0 and source "MAP". The stored values for these two fields are discarded.
                    repeatAttributes.put("ACCURACY_FT", 0.0);
                    repeatAttributes.put("COORD_SRC", "MAP");

                    final Map<String, String> treatmentComponents = new HashMap<>();
                    String newTreatmentType = "";

                    // An explicit iterator is used so entries can be removed while looping. Any
                    // stored key without a form field is treated as a related-table entry of
                    // comma-separated ids. It is moved into treatmentComponents and kept out of
                    // the new feature.
                    Iterator<Map.Entry<String, Object>> it =
                            repeatAttributes.entrySet().iterator();

                    while (it.hasNext()) {
                        Map.Entry<String, Object> field = it.next();

                        // The type is read before any removal, because the person copy below
                        // depends on it.
                        if ("TRT_TYPE".equalsIgnoreCase(field.getKey())) {
                            newTreatmentType = field.getValue().toString();
                        }

                        if (!fieldViews.containsKey(field.getKey())) {
                            // A null stored value makes toString throw. The catch below reports
                            // it, and the new feature is then never created.
                            treatmentComponents.put(field.getKey(), field.getValue().toString());
                            it.remove();
                        } else {
                            Field attrField = geodatabaseFeature.getField(field.getKey());
                            Object value = field.getValue();
                            // Values that stay are converted to their field's type by
                            // parseFieldValue, so that createFeature receives typed values rather
                            // than the stored strings.
                            field.setValue(FormUtils.parseFieldValue(attrField, value));
                        }
                    }

                    // The feature is created with no geometry. get() blocks until the add
                    // finishes, so a failed add is thrown and reported before any child is copied.
                    Feature newFE = geodatabaseFeature.createFeature(
                            repeatAttributes, null);
                    ListenableFuture<Void> saveFuture =
                            geodatabaseFeature.addFeatureAsync(newFE);
                    saveFuture.get();

                    // From now on the form holds the new feature, so the later saves in validate
                    // receive it instead of null.
                    this.feature = newFE;

                    if (treatmentComponents.containsKey(speciesTableName)) {
                        // A stored value such as "12,15" yields ids 12 and 15. Each is loaded from
                        // the species table and re-added as a new row under the new treatment. A
                        // blank id makes parseLong throw, which stops the copy.
                        String[] ids = treatmentComponents.get(speciesTableName)
                                .split(",");

                        for (String attrId : ids) {
                            final long ID = Long.parseLong(attrId);
                            Map<String, Object> attributes =
                                    AttributeFormHelper.loadAttributesById(ID, speciesTableName);

                            // An id that no longer loads returns an empty map and is skipped, so
                            // the copy does not fail when a stored row is gone.
                            if (attributes.size() > 0) {
                                // Each copied child is given the new treatment's GUID, so
                                // treatmentGuid must be a valid UUID string or UUID.fromString
                                // throws.
                                attributes.put("TRT_GUID", UUID.fromString(treatmentGuid));

                                GeodatabaseFeatureTable table =
                                        (GeodatabaseFeatureTable) AttributeFormHelper
                                                .featureTables.get(speciesTableName);

                                Feature feature = table.createFeature(attributes, null);
                                table.addFeatureAsync(feature).get();
                            }
                        }
                        AttributeFormHelper.showRelatedRecords(this.feature,
                                GenericVmapFragment.getTableName(), speciesList);
                    }

                    // Person rows are copied only for chemical and biological-control types, which
                    // are the types that show the person section.
                    if (treatmentComponents.containsKey(personTableName) &&
                    ("CHEMICAL".equalsIgnoreCase(newTreatmentType) ||
                            "BIOLOGICAL CONTROL".equalsIgnoreCase(newTreatmentType))) {
                        String[] ids = treatmentComponents.get(personTableName).split(",");

                        for (String attrId : ids) {
                            final long ID = Long.parseLong(attrId);
                            Map<String, Object> attributes =
                                    AttributeFormHelper.loadAttributesById(ID, personTableName);

                            if (attributes.size() > 0) {
                                attributes.put("TRT_GUID", UUID.fromString(treatmentGuid));

                                GeodatabaseFeatureTable table = (GeodatabaseFeatureTable) AttributeFormHelper.featureTables.get(personTableName);
                                Feature f = table.createFeature(attributes, null);
                                table.addFeatureAsync(f).get();
                            }
                        }
                        AttributeFormHelper.showRelatedRecords(this.feature,
                                TreatmentPersonFragment.getTableKey(), personList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    StringUtils.showException(e, getActivity(), Toast.LENGTH_SHORT);
                }
            } else {
                // With no source to fill from, the helper fills defaults and returns a fresh
                // coded-value map. That map replaces itemsById, so earlier entries are dropped.
                this.itemsById =
                        AttributeFormHelper.populateFormValues(AttributeFormHelper.currentTableName, this.fieldViews, 0);
            }
        }

        return rootView;
    }

    /**
     * Writes each non-null attribute into the view with the same field name. Autocomplete picks
     * are recorded in itemsById so they are saved, spinners are set by value, and date fields are
     * formatted. Autocomplete and spinner names must exist in the table, because their field type
     * is read without a null check.
     */
    public final void populateFields(Map<String, Object> attributes, FeatureTable table) {
        for (Map.Entry<String, View> entry : this.fieldViews.entrySet()) {
            if (attributes.get(entry.getKey()) != null) {
                View view = entry.getValue();
                Object value = attributes.get(entry.getKey());
                // A field name with no column in the table returns null here. Only the EditText
                // branch tolerates that.
                com.esri.arcgisruntime.data.Field field = table.getField(entry.getKey());
                CodedValueItem item;

                if (view instanceof AutoCompleteTextView) {
                    item = FormUtils.selectAutoCompleteItem(
                            (AutoCompleteTextView) view, value.toString(), field.getFieldType());
                    this.itemsById.put(view.getId(), item);
                }

                else if (view instanceof Spinner) {
                    FormUtils.selectSpinnerItem(
                            (Spinner) view, value.toString(), field.getFieldType());
                }

                else if (view instanceof EditText) {
                    EditText field_ = (EditText) view;

                    if (field != null &&
                            field.getFieldType() == com.esri.arcgisruntime.data.Field.Type.DATE) {
                        // Date values are formatted with the same dateFormat that the date picker
                        // writes, so later parsing sees one format.
                        field_.setText(FormUtils.formatDateValue(value, AttributeFormHelper.dateFormat));
                    }

                    else if (!AttributeFormHelper.fillFromPrevious &&
                            field != null &&
                            field.getFieldType() == com.esri.arcgisruntime.data.Field.Type.GUID) {
                        // new features keep the GUID already shown in the field
                    }

                    else {
                        // Any other value is shown as its toString text, including GUIDs when an
                        // existing feature is being edited.
                        field_.setText(value.toString());
                    }
                }
            }
        }
    }

    /**
     * Handles a pick from an autocomplete list. The "<Search>" item clears the text, shows the
     * keyboard and reopens the list so the user can type a filter. Any other item closes the list
     * and is recorded in itemsById under the field's view id.
     */
    public class SearchItemClickListener implements AdapterView.OnItemClickListener {
        public AutoCompleteTextView searchField;

        public SearchItemClickListener(AutoCompleteTextView field,
                                       AdapterView.OnItemClickListener listener) {
            searchField = field;
        }

        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            CodedValueItem item = (CodedValueItem) parent.getAdapter().getItem(position);

            if ("<Search>".equals(item.code)) {
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                searchField.setText("");
                searchField.showDropDown();
            } else {
                String value_ = item.name;
                Resources resource = getResources();

                // A pick whose label equals the "nothing found" string clears the visible text.
                // The item is still recorded below.
                if (resource.getString(R.string.nothing_found).equals(value_)) {
                    searchField.setText("");
                }

                dropDownShown = false;
                inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
                int id_ = searchField.getId();
                itemsById.put(id_, item);
            }
        }
    }

    /**
     * Codes passed in this file are 3 after a child is reset, edited or saved, 4 when the geometry
     * is missing, and Activity.RESULT_OK after this treatment's final save.
     */
    public interface FormNavigator {
        void setFormResult(int result);
    }

    /**
     * Collects and saves this treatment. errorsOnly=true, used for the final submit, also runs
     * checkRequired; false, used before opening a child, skips it. Any exception is shown as a
     * toast and yields false.
     */
    public final boolean validate(boolean errorsOnly) {
        try {
            Geometry targetGeometry =
                    FormUtils.getCurrentGeometry(AttributeFormHelper.copyAttributesOnSave);

            // A missing geometry blocks only new features. When editing an existing feature, the
            // save goes ahead with a null geometry.
            if ((targetGeometry == null) && !AttributeFormHelper.fillFromPrevious) {
                String message = AttributeFormHelper.getInvalidGeometryMessage();
                navigator.setFormResult(4);
                Toast.makeText(rootView.getContext(), message, Toast.LENGTH_LONG).show();
                return false;
            }

            AttributeFormHelper.applyDefaultValues(this.formFields);

            // A null result means the helper rejected the collected values. The save stops, and
            // the drop-down flag is reset so the next click reopens a list.
            this.values = AttributeFormHelper.collectFormValues(AttributeFormHelper.currentTableName,
                    this.fieldViews, this.itemsById, rootView.getContext());

            if (this.values == null || !this.checkRequired(errorsOnly)) {
                this.dropDownShown = false;
                return false;
            }

            // TRT_GUID must be among the collected values, or toString throws into the catch
            // block. The static treatmentGuid is refreshed here before the repeat copy and the
            // save.
            this.treatmentGuid = this.values.get("TRT_GUID").toString();
            // Repeat attributes are stored before the save. They work on a copy of values, so the
            // related-table names they add never reach the saved feature.
            this.copyRepeatAttributes();

            // The returned feature replaces this.feature, so a second validate, such as adding
            // another child, updates the same record instead of creating another.
            this.feature = AttributeFormHelper.saveFeatureWithGeometry(
                    AttributeFormHelper.currentTableName, this.feature, this.values, targetGeometry);
            return true;
        } catch (Exception e) {
            StringUtils.showException(e, getActivity(), Toast.LENGTH_SHORT);
        }

        return false;
    }

    /**
     * Checks run in a fixed order, and only the first failure is reported: person (only when that
     * section is visible), species, treatment type, then the date range. Equal begin and end times
     * pass. For example, begin at 1000 ms and end at 500 ms fails. Both dates must be Calendar
     * values, or the cast throws into validate's catch.
     */
    public final boolean checkRequired(boolean errorsOnly) {
        if (!errorsOnly) return true;

        if (personWrapper.getVisibility() == View.VISIBLE &&
                (personList.getAdapter() == null || personList.getAdapter().getCount() == 0)) {
            Toast.makeText(getContext(), "You must add at least one person.",
                    Toast.LENGTH_LONG).show();
            return false;
        }

        if (speciesList.getAdapter() == null || speciesList.getAdapter().getCount() == 0) {
            Toast.makeText(getContext(), "You must add at least one species.",
                    Toast.LENGTH_LONG).show();
            return false;
        } else if (typeList.getAdapter() == null || typeList.getAdapter().getCount() == 0) {
            Toast.makeText(getContext(), "You must add at least one treatment type.",
                    Toast.LENGTH_LONG).show();
            return false;
        } else if (this.values.containsKey("TRT_BEG_DT") &&
                this.values.containsKey("TRT_END_DT")) {
            Long start = ((Calendar) this.values.get("TRT_BEG_DT")).getTimeInMillis();
            Long end = ((Calendar) this.values.get("TRT_END_DT")).getTimeInMillis();

            if (end < start) {
                Toast.makeText(getContext(), "End date must be greater than begin date.",
                        Toast.LENGTH_LONG).show();
                return false;
            }

            return true;
        }

        return true;
    }

    public final String findComponentTable(String type) {
        // The first three letters pick the table. For example, "BIOLOGICAL CONTROL" gives "BIO",
        // which is contained in "BIOLOGICALCOMPONENT_", and with the current suffix appended the
        // key is returned if that table is loaded. A null type, or one shorter than three
        // characters, throws.
        String prefix = type.substring(0, 3);
        ArrayList<String> componentTables = new ArrayList();
        componentTables.add("BIOLOGICALCOMPONENT_");
        componentTables.add("CHEMICALCOMPONENT_");
        componentTables.add("FIRECOMPONENT_");
        componentTables.add("PHYSICALCOMPONENT_");
        componentTables.add("REVEGETATIONCOMPONENT_");

        for (String tableName : componentTables) {
            if (tableName.contains(prefix)) {
                String componentKey = StringUtils.newBuilder(tableName)
                        .append(AttributeFormHelper.currentTableSuffix)
                        .toString();

                // A name that matches but has no loaded table is skipped, and the loop tries the
                // remaining names. When none is loaded the result is null.
                if (AttributeFormHelper.featureTables.containsKey(componentKey)) {
                    return componentKey;
                }
            }
        }

        return null;
    }

    /** The map screen's submit (S1ViewerActivity.refreshActiveFragment) reaches the form here. */
    public void refreshForm() { saveAndClose(); }

    /**
     * Each call saves exactly one form: the first open form found by tag in the chain below, or
     * this treatment when none is open. A nested child is therefore saved and popped before its
     * parent component on the following submit. The order of these checks decides which form is
     * saved when several are open.
     */
    public void saveAndClose() {
        inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
        FragmentManager fm = getActivity().getSupportFragmentManager();
        GenericVmapFragment vmapFormFragment = (GenericVmapFragment) fm.findFragmentByTag("btnSPECIES");
        TreatmentPersonFragment personFormFragment =
                (TreatmentPersonFragment) fm.findFragmentByTag("btnPERSON");
        ChemicalTreatmentFragment chemicalFormFragment =
                (ChemicalTreatmentFragment) fm.findFragmentByTag("btnCHEMCOMP");
        BiologicalFragment biologicalFragment =
                (BiologicalFragment) fm.findFragmentByTag("btnBIOLCOMP");
        FireComponentFragment fireComponentFragment =
                (FireComponentFragment) fm.findFragmentByTag("btnFIRECOMP");
        RevegetationFragment revegetationFragment =
                (RevegetationFragment) fm.findFragmentByTag("btnREVGCOMP");
        PhysicalComponentFragment physicalComponentFragment =
                (PhysicalComponentFragment) fm.findFragmentByTag("btnPHYSCOMP");

        boolean dialogSaved;

        if (vmapFormFragment != null) {
            try {
                vmapFormFragment.attributes = AttributeFormHelper.collectFormValues(
                        GenericVmapFragment.getTableName(), vmapFormFragment.fieldViews,
                        vmapFormFragment.selectedItems, vmapFormFragment.getActivity());

                // The species form also has to pass its own cover check. On failure its drop-down
                // flag is reset, and the form stays open.
                if (vmapFormFragment.attributes != null && vmapFormFragment.validateCover()) {
                    vmapFormFragment.feature = AttributeFormHelper.saveFeature(
                            GenericVmapFragment.getTableName(), vmapFormFragment.feature,
                            vmapFormFragment.attributes);
                    dialogSaved = true;
                } else {
                    vmapFormFragment.dropdownShown = false;
                    dialogSaved = false;
                }
            } catch (Exception e) {
                dialogSaved = false;
                StringUtils.showException(e, vmapFormFragment.getActivity(), Toast.LENGTH_SHORT);
            }

            // A successful child save pops the child, discards the current FeatureInfoManager
            // entry, reports code 3, and reloads the species list from this treatment's feature.
            if (dialogSaved) {
                getActivity().getSupportFragmentManager().popBackStack();
                FeatureInfoManager.getInstance().discardCurrent();
                navigator.setFormResult(3);
                AttributeFormHelper.showEditingLayerName(getActivity());
                AttributeFormHelper.showRelatedRecords(feature, GenericVmapFragment.getTableName(), speciesList);
            }
        }

        else if (personFormFragment != null) {
            try {
                personFormFragment.mAttributes = AttributeFormHelper.collectFormValues(
                        TreatmentPersonFragment.getTableKey(), personFormFragment.mAttributeFields,
                        personFormFragment.selectedItems, personFormFragment.getActivity());

                if (personFormFragment.mAttributes != null) {
                    personFormFragment.mFeature = AttributeFormHelper.saveFeature(
                            TreatmentPersonFragment.getTableKey(), personFormFragment.mFeature,
                            personFormFragment.mAttributes);
                    dialogSaved = true;
                } else {
                    personFormFragment.bdropdownopen = false;
                    dialogSaved = false;
                }
            } catch (Exception e) {
                dialogSaved = false;
                StringUtils.showException(e, personFormFragment.getActivity(), Toast.LENGTH_SHORT);
            }

            if (dialogSaved) {
                getActivity().getSupportFragmentManager().popBackStack();
                FeatureInfoManager.getInstance().discardCurrent();
                navigator.setFormResult(3);
                AttributeFormHelper.showEditingLayerName(getActivity());
                AttributeFormHelper.showRelatedRecords(feature, TreatmentPersonFragment.getTableKey(), personList);
            }
        }

        else if (chemicalFormFragment != null) {
            ChemCtrlActiveIngredientFragment formFragment =
                    (ChemCtrlActiveIngredientFragment) fm.findFragmentByTag("btnCHEMICALCOMPCONTROLAGENT");

            AdjuvantComponentFragment adjuvactFormFragment =
                    (AdjuvantComponentFragment) fm.findFragmentByTag("btnADJUVANTCOMPONENTAGENT");

            ChemicalPupNumberFragment chemicalPupNumberFormFragment =
                    (ChemicalPupNumberFragment) fm.findFragmentByTag("btnCHEMICALPUPNUMBER");

            if (formFragment != null) {
                try {
                    formFragment.attributes = AttributeFormHelper.collectFormValues(
                            ChemCtrlActiveIngredientFragment.getTableKey(), formFragment.fieldViews,
                            formFragment.selectedItems, formFragment.getActivity());

                    if (formFragment.attributes != null) {
                        formFragment.selectedFeature = AttributeFormHelper.saveFeature(
                                ChemCtrlActiveIngredientFragment.getTableKey(), formFragment.selectedFeature,
                                formFragment.attributes);
                        dialogSaved = true;
                    } else {
                        dialogSaved = false;
                    }
                } catch (Exception e) {
                    dialogSaved = false;
                    StringUtils.showException(e, formFragment.getActivity(), Toast.LENGTH_SHORT);
                }

                if (dialogSaved) {
                    getActivity().getSupportFragmentManager().popBackStack();
                    FeatureInfoManager.getInstance().discardCurrent();
                    AttributeFormHelper.showEditingLayerName(getActivity());
                    AttributeFormHelper.showRelatedRecords(
                            chemicalFormFragment.feature, ChemCtrlActiveIngredientFragment.getTableKey(),
                            chemicalFormFragment.chemicalAgentListView);
                }
            }

            else if (adjuvactFormFragment != null) {
                try {
                    adjuvactFormFragment.values = AttributeFormHelper.collectFormValues(
                            AdjuvantComponentFragment.buildAdjuvantKey(), adjuvactFormFragment.fieldViews,
                            adjuvactFormFragment.selectedItems, adjuvactFormFragment.getActivity());

                    if (adjuvactFormFragment.values != null) {
                        adjuvactFormFragment.feature = AttributeFormHelper.saveFeature(
                                AdjuvantComponentFragment.buildAdjuvantKey(), adjuvactFormFragment.feature,
                                adjuvactFormFragment.values);
                        dialogSaved = true;
                    } else {
                        dialogSaved = false;
                    }
                } catch (Exception e) {
                    dialogSaved = false;
                    StringUtils.showException(e, adjuvactFormFragment.getActivity(), Toast.LENGTH_SHORT);
                }

                if (dialogSaved) {
                    getActivity().getSupportFragmentManager().popBackStack();
                    FeatureInfoManager.getInstance().discardCurrent();
                    AttributeFormHelper.showEditingLayerName(getActivity());
                    AttributeFormHelper.showRelatedRecords(
                            chemicalFormFragment.feature, AdjuvantComponentFragment.buildAdjuvantKey(),
                            chemicalFormFragment.adjuvantAgentListView);
                }
            }

            else if (chemicalPupNumberFormFragment != null) {
                try {
                    chemicalPupNumberFormFragment.mAttributes = AttributeFormHelper.collectFormValues(
                            ChemicalPupNumberFragment.getTableKey(), chemicalPupNumberFormFragment.mAttributeFields,
                            chemicalPupNumberFormFragment.selectedItems, chemicalPupNumberFormFragment.getActivity());

                    if (chemicalPupNumberFormFragment.mAttributes != null) {
                        chemicalPupNumberFormFragment.mFeature = AttributeFormHelper.saveFeature(
                                ChemicalPupNumberFragment.getTableKey(), chemicalPupNumberFormFragment.mFeature,
                                chemicalPupNumberFormFragment.mAttributes);
                        dialogSaved = true;
                    } else {
                        chemicalPupNumberFormFragment.bdropdownopen = false;
                        dialogSaved = false;
                    }
                } catch (Exception e) {
                    dialogSaved = false;
                    StringUtils.showException(e, chemicalPupNumberFormFragment.getActivity(), Toast.LENGTH_SHORT);
                }

                if (dialogSaved) {
                    getActivity().getSupportFragmentManager().popBackStack();
                    FeatureInfoManager.getInstance().discardCurrent();
                    AttributeFormHelper.showEditingLayerName(getActivity());
                    AttributeFormHelper.showRelatedRecords(
                            chemicalFormFragment.feature, ChemicalPupNumberFragment.getTableKey(),
                            chemicalFormFragment.pupNumberListView);
                }
            }

            else if (chemicalFormFragment.submit(true)) {
                getActivity().getSupportFragmentManager().popBackStack();
                FeatureInfoManager.getInstance().discardCurrent();
                navigator.setFormResult(3);
                AttributeFormHelper.showEditingLayerName(getActivity());
                AttributeFormHelper.showRelatedRecords(
                        feature, ChemicalTreatmentFragment.getChemicalTableName(), typeList);
            }
        }

        else if (biologicalFragment != null) {
            BioComponentFragment characteristicFragment =
                    (BioComponentFragment) fm.findFragmentByTag("btnBIOCOMPONENT_CHARACTERISTIC");

            // A biological characteristic child is saved before the biological form itself.
            // Success refreshes the biological fragment's list, not this one's.
            if (characteristicFragment != null) {
                try {
                    characteristicFragment.values = AttributeFormHelper.collectFormValues(
                            BioComponentFragment.buildBioKey(), characteristicFragment.fieldViews,
                            characteristicFragment.selectedItems, characteristicFragment.getActivity());

                    if (characteristicFragment.values != null) {
                        characteristicFragment.feature = AttributeFormHelper.saveFeature(
                                BioComponentFragment.buildBioKey(), characteristicFragment.feature,
                                characteristicFragment.values);
                        dialogSaved = true;
                    } else {
                        dialogSaved = false;
                        characteristicFragment.dropdownShown = false;
                    }
                } catch (Exception e) {
                    dialogSaved = false;
                    StringUtils.showException(e, characteristicFragment.getActivity(), Toast.LENGTH_SHORT);
                }

                if (dialogSaved) {
                    getActivity().getSupportFragmentManager().popBackStack();
                    FeatureInfoManager.getInstance().discardCurrent();
                    AttributeFormHelper.showEditingLayerName(getActivity());
                    AttributeFormHelper.showRelatedRecords(
                            biologicalFragment.feature, BioComponentFragment.buildBioKey(),
                            biologicalFragment.characteristicList);
                }
            }

            else if (biologicalFragment.saveFeature()) {
                getActivity().getSupportFragmentManager().popBackStack();
                FeatureInfoManager.getInstance().discardCurrent();
                navigator.setFormResult(3);
                AttributeFormHelper.showEditingLayerName(getActivity());
                AttributeFormHelper.showRelatedRecords(
                        feature, BiologicalFragment.getTableName(), typeList);
            }
        }

        else if (fireComponentFragment != null) {
            try {
                fireComponentFragment.attributes = AttributeFormHelper.collectFormValues(
                        FireComponentFragment.getComponentKey(), fireComponentFragment.fieldViews,
                        fireComponentFragment.selectedItems, fireComponentFragment.getActivity());

                if (fireComponentFragment.attributes != null) {
                    // New fire records are also stored as repeat attributes, keyed by the suffix
                    // of their geodatabase path, before the save. Edited records are not stored.
                    if (!fireComponentFragment.isEditing) {
                        final RepeatAttributeStore STORE = new RepeatAttributeStore();
                        GeodatabaseFeatureTable componentTable = (GeodatabaseFeatureTable) AttributeFormHelper.featureTables.get(FireComponentFragment.getComponentKey());
                        String componentKeySuffix =
                                FormUtils.getPathSuffix(componentTable.getGeodatabase().getPath());

                        STORE.saveAttributes(fireComponentFragment.attributes, componentKeySuffix);
                    }

                    fireComponentFragment.selectedFeature = AttributeFormHelper.saveFeature(
                            FireComponentFragment.getComponentKey(),
                            fireComponentFragment.selectedFeature,
                            fireComponentFragment.attributes);
                    dialogSaved = true;
                } else {
                    fireComponentFragment.dropDownOpen = false;
                    dialogSaved = false;
                }
            } catch (Exception e) {
                dialogSaved = false;
                StringUtils.showException(e, fireComponentFragment.getActivity(), Toast.LENGTH_SHORT);
            }

            if (dialogSaved) {
                getActivity().getSupportFragmentManager().popBackStack();
                FeatureInfoManager.getInstance().discardCurrent();
                navigator.setFormResult(3);
                AttributeFormHelper.showEditingLayerName(getActivity());
                AttributeFormHelper.showRelatedRecords(
                        feature, FireComponentFragment.getComponentKey(), typeList);
            }
        }

        else if (revegetationFragment != null) {
            // A revegetation species child is saved before the revegetation form itself. Success
            // refreshes the revegetation fragment's speciesList.
            RevegSpeciesFragment revegSpeciesFragment =
                    (RevegSpeciesFragment) fm.findFragmentByTag("btnREVEGSPECIES");

            if (revegSpeciesFragment != null) {
                try {
                    revegSpeciesFragment.formValues = AttributeFormHelper.collectFormValues(
                            RevegSpeciesFragment.getTableKey(), revegSpeciesFragment.fieldViews,
                            revegSpeciesFragment.selectedItems, revegSpeciesFragment.getActivity());

                    if (revegSpeciesFragment.formValues != null) {
                        revegSpeciesFragment.feature = AttributeFormHelper.saveFeature(
                                RevegSpeciesFragment.getTableKey(), revegSpeciesFragment.feature,
                                revegSpeciesFragment.formValues);
                        dialogSaved = true;
                    } else {
                        dialogSaved = false;
                        revegSpeciesFragment.dropDownVisible = false;
                    }
                } catch (Exception e) {
                    dialogSaved = false;
                    StringUtils.showException(e, revegSpeciesFragment.getActivity(), Toast.LENGTH_SHORT);
                }

                if (dialogSaved) {
                    getActivity().getSupportFragmentManager().popBackStack();
                    FeatureInfoManager.getInstance().discardCurrent();
                    AttributeFormHelper.showEditingLayerName(getActivity());
                    AttributeFormHelper.showRelatedRecords(revegetationFragment.feature,
                            RevegSpeciesFragment.getTableKey(), revegetationFragment.speciesList);
                }
            }

            else if (revegetationFragment.saveFeature(true)) {
                getActivity().getSupportFragmentManager().popBackStack();
                FeatureInfoManager.getInstance().discardCurrent();
                navigator.setFormResult(3);
                AttributeFormHelper.showEditingLayerName(getActivity());
                AttributeFormHelper.showRelatedRecords(
                        feature, RevegetationFragment.getTableKey(), typeList);
            }
        }

        else if (physicalComponentFragment != null) {
            try {
                physicalComponentFragment.mAttributes =
                        AttributeFormHelper.collectFormValues(PhysicalComponentFragment.getTableKey(),
                                physicalComponentFragment.mAttributeFields, physicalComponentFragment.selectedItems,
                                physicalComponentFragment.getActivity());

                if (physicalComponentFragment.mAttributes != null) {
                    // Physical records follow the fire pattern: only new records are stored as
                    // repeat attributes, and this happens before the save.
                    if (!physicalComponentFragment.mEditing) {
                        final RepeatAttributeStore STORE = new RepeatAttributeStore();
                        GeodatabaseFeatureTable componentTable = (GeodatabaseFeatureTable) AttributeFormHelper.featureTables.get(PhysicalComponentFragment.getTableKey());
                        String componentKeySuffix =
                                FormUtils.getPathSuffix(componentTable.getGeodatabase().getPath());

                        STORE.saveAttributes(physicalComponentFragment.mAttributes, componentKeySuffix);
                    }

                    physicalComponentFragment.mFeature =
                            AttributeFormHelper.saveFeature(PhysicalComponentFragment.getTableKey(),
                                    physicalComponentFragment.mFeature, physicalComponentFragment.mAttributes);
                    dialogSaved = true;
                } else {
                    physicalComponentFragment.bdropdownopen = false;
                    dialogSaved = false;
                }
            } catch (Exception e) {
                dialogSaved = false;
                StringUtils.showException(e, physicalComponentFragment.getActivity(), Toast.LENGTH_SHORT);
            }

            if (dialogSaved) {
                getActivity().getSupportFragmentManager().popBackStack();
                FeatureInfoManager.getInstance().discardCurrent();
                navigator.setFormResult(3);
                AttributeFormHelper.showEditingLayerName(getActivity());
                AttributeFormHelper.showRelatedRecords(
                        feature, PhysicalComponentFragment.getTableKey(), typeList);
            }
        }

        else {
            // With no child open, the full validation runs, including the required lists and the
            // date range. Nothing is popped or saved unless it passes.
            if (validate(true)) {
                getActivity().getSupportFragmentManager().popBackStack();
                GeodatabaseFeatureTable table =
                        (GeodatabaseFeatureTable) AttributeFormHelper.featureTables.get(AttributeFormHelper.currentTableName);
                // The fillFromPrevious flag is passed along to tell updateTableFeature whether
                // this was an edit of an existing feature.
                AttributeFormHelper.updateTableFeature(table, feature, AttributeFormHelper.fillFromPrevious);

                // A closed FeatureInfoManager entry means this treatment was created inside
                // another feature's edit. The user is told, the manager and the saved table are
                // restored to the previous layer, and the dialog cannot be dismissed by
                // cancelling.
                if(FeatureInfoManager.getInstance().closed) {
                    String msg = "Nested Feature has been created. Returning to editing "
                            + FeatureInfoManager.getInstance().getPrevious().layerName;
                    MessageDialog.showInfo(getContext(), msg).setCancelable(false);
                    FeatureInfoManager.getInstance().undo();
                    AttributeFormHelper.restoreSavedTable();
                    AttributeFormHelper.showEditingLayerName(getActivity());
                }
                else {
                    FeatureInfoManager.getInstance().discardCurrent();
                }

                // RESULT_OK is reported only on this final path, after the pop and the
                // FeatureInfoManager update.
                navigator.setFormResult(Activity.RESULT_OK);
            }
        }
    }

    /**
     * Repeat attributes apply only to new treatments. The checkbox either stores the values along
     * with the three lists' related ids and enables the profile, or disables it. onCreateView's
     * repeat branch treats any stored key without a form field as a related-table entry of
     * comma-separated ids.
     */
    public final void copyRepeatAttributes() {
        if (!AttributeFormHelper.fillFromPrevious) {
            // The values are copied so that the related-table entries added below stay out of the
            // map that validate saves next.
            Map<String, Object> copiedAttributes = new HashMap<>(this.values);
            final RepeatAttributeStore STORE = new RepeatAttributeStore();
            CheckBox repeatCheck = (CheckBox) this.rootView.findViewById(R.id.repeatAttributes);
            String key = FormUtils.getGeodatabaseSuffix(
                    AttributeFormHelper.featureTables.get(AttributeFormHelper.currentTableName));

            if (repeatCheck.isChecked()) {
                AttributeFormHelper.storeRelatedTableNames(speciesList, copiedAttributes);
                AttributeFormHelper.storeRelatedTableNames(personList, copiedAttributes);
                AttributeFormHelper.storeRelatedTableNames(typeList, copiedAttributes);
                STORE.writeAttributes(STORE.profileName, copiedAttributes, key, null);
                STORE.setDefaultEnabled(true, key);
            } else {
                STORE.setDefaultEnabled(false, key);
            }
        }
    }

    /**
     * Reads the repeat checkbox from this fragment's inflated view, so it must not be called
     * before onCreateView has run.
     */
    public static boolean isRepeatChecked(TreatmentFormFragment fragment) {
        return ((CheckBox) fragment.rootView
                .findViewById(R.id.repeatAttributes)).isChecked();
    }

    public static void resetComponent(TreatmentFormFragment fragment, String key) {
        // The key may be null when no component table matched. The cache clear and result code 3
        // always happen together.
        AttributeFormHelper.clearFeatureCache(key);
        fragment.navigator.setFormResult(3);
    }

    public static void editComponent(TreatmentFormFragment fragment, String key, Feature feature) {
        // Marks the given feature as current for its table, so the child form opened next edits
        // it, and reports code 3.
        AttributeFormHelper.setCurrentFeature(key, feature);
        fragment.navigator.setFormResult(3);
    }

    public static boolean validateSelf(TreatmentFormFragment fragment, boolean tolerateErrors) {
        // tolerateErrors is passed straight through as validate's errorsOnly, so false skips
        // checkRequired.
        return fragment.validate(tolerateErrors);
    }

    public void deleteAndClose() {
        inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);

        // When FeatureInfoManager's current index is 2, only that entry is discarded. When it is
        // 1, the entry is discarded and the component list reloaded from componentKey. Only at
        // other indices is a new, saved treatment feature deleted from its table.
        if(FeatureInfoManager.getInstance().getCurrentIndex() == 2) {
            FeatureInfoManager.getInstance().discardCurrent();
        }
        else if(FeatureInfoManager.getInstance().getCurrentIndex() == 1) {
            FeatureInfoManager.getInstance().discardCurrent();
            navigator.setFormResult(3);
            AttributeFormHelper.showRelatedRecords(this.feature, this.componentKey, this.typeList);
        }
        else if(!AttributeFormHelper.fillFromPrevious && this.feature != null) {
            try {
                FeatureTable table = AttributeFormHelper.featureTables.get(AttributeFormHelper.currentTableName);
                // The delete is started but not awaited. Only exceptions thrown while starting it
                // are caught, and those are just printed.
                table.deleteFeatureAsync(this.feature);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        AttributeFormHelper.showEditingLayerName(getActivity());
        // The back stack is popped on every path, so this form closes whether or not anything was
        // deleted.
        getActivity().getSupportFragmentManager().popBackStack();
    }
}
