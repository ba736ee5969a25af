/*
 * Shows a form for recording one line-point-intercept point (top canopy, three lower layers, soil
 * surface and an optional soil surface code, each with a dead flag), either as a new point or as
 * an edit of an existing one. onCreate reads the arguments (edit flag, index, sample interval,
 * unit, title) and finds the hosting intercept fragment. onCreateView builds the fields, loads the
 * shared coded-value lists and, when editing, fills the fields from RangeRecord.records at index.
 * Drop-down picks are kept in selectedFeatures by view id; the save item reads them back, writes a
 * feature to LPI_DATA_TBL, updates RangeRecord.records and the intercept fragment's adapter, then
 * closes through resetAndClose. onCreate must run before onCreateView, since the position label
 * and the record lookup use index, sampleInter and uom.
 */
package app.lpi;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.DialogFragment;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.data.FormUtils;
import app.range.ui2.FormHelper;
import app.range.model.RangeRecord;
import app.util2.BitmapCache;
import app.util2.CodedValueItem;
import app.util2.SearchableAdapter;

import androidx.appcompat.app.AppCompatActivity;

import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.Field;

import gov.s1.s1mobile.R;
import gov.s1.s1mobile.range.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LinePointAppearanceFragment extends DialogFragment {

	/**
	 * Spacing between points, from the sampleInterval argument; multiplied by the one-based point
	 * number to show how far along the line this point lies.
	 */
	public Double sampleInter;
    /**
     * Zero-based position of this point in RangeRecord.records; for a new point it is the current
     * list size, so the new record lands at the end.
     */
    public int index;
    public boolean editing;
    /**
     * Feature behind this point: taken from the record when editing, and replaced after each save
     * by what FormHelper.saveFeature returns.
     */
    public Feature feature;
    public Spinner soilSurfaceSpinner;
    public ActionBar actionBar;
    public LinePointInterceptFragment interceptFragment;
    /**
     * Its visibility when saving decides whether the soil surface code is required and stored;
     * while hidden, SOIL_SURFACE_PC is saved as null.
     */
    public RelativeLayout soilSurfaceCodeLayout;
    public String uom;
    public View rootView;
    public TextView positionLabel;
    /**
     * The five auto-complete fields, gathered so one loop can give each the same listeners and
     * drop-down width.
     */
    public List<AutoCompleteTextView> editTexts = new ArrayList<>();
    public AutoCompleteTextView topCanopyEdit;
    public AutoCompleteTextView layer1Edit;
    public AutoCompleteTextView layer2Edit;
    public AutoCompleteTextView layer3Edit;
    public AutoCompleteTextView soilSurfaceCodeEdit;
    public CheckBox topCanopyDead;
    public CheckBox layer1Dead;
    public CheckBox layer2Dead;
    public CheckBox layer3Dead;
    public CheckBox soilSurfaceDead;
    /**
     * Toggle read by fieldClickListener; it starts true, is set true whenever a field gains focus
     * and false after a pick.
     */
    public Boolean dropDownShown = true;
    public InputMethodManager imm;

    /**
     * Static, so the lists are shared by every instance of this fragment and loaded from the
     * LPI_DATA_TBL domains only when onCreateView finds the top canopy list empty.
     */
    public static ArrayList<CodedValueItem> topCanopyItems = new ArrayList<>();
    public static ArrayList<CodedValueItem> lower1Items = new ArrayList<>();
    public static ArrayList<CodedValueItem> lower2Items = new ArrayList<>();
    public static ArrayList<CodedValueItem> lower3Items = new ArrayList<>();
    public static ArrayList<CodedValueItem> soilSurfaceItems = new ArrayList<>();

    /**
     * Maps an auto-complete field's view id to the coded value last picked in it; passed to
     * FormHelper.getSelectedCode when saving.
     */
    public HashMap<Integer, CodedValueItem> selectedFeatures = new HashMap<>();
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Lets onCreateOptionsMenu add the save item and routes its clicks to
        // onOptionsItemSelected.
        setHasOptionsMenu(true);

        Bundle args = getArguments();
        actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();

        // The edit flag chooses where index comes from: the given position, or the list size for a
        // new point. With 4 records, a new point gets index 4 and is saved with POINT_NUM 5.
        editing = args.getBoolean("edit");
        if (editing) {
            index = args.getInt("index");
        }
        else {
            index = RangeRecord.records.size();
        }

        sampleInter = (args.getDouble("sampleInterval"));
        uom = args.getString("UOM");

        if (actionBar != null) {
            actionBar.setTitle(args.getString("title"));
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_action_cancel);

	        // The intercept fragment is found by its tag; save updates its adapter and
	        // resetAndClose resets its collecting and edit state.
	        interceptFragment = (LinePointInterceptFragment) getActivity().getSupportFragmentManager().findFragmentByTag("LinePointIntercept");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window w = dialog.getWindow();
        if (w != null) {
            WindowManager.LayoutParams lp = w.getAttributes();
            // Sets the dialog window's enter and exit animation; the attributes object is changed
            // in place.
            lp.windowAnimations = R.style.DialogAnimation;
            return dialog;
        } else {
            // With no window, a plain dialog is returned without the animation style.
            return new Dialog(getActivity());
        }
    }

    /**
     * Hides the keyboard, pops this form off the back stack, restores the action bar, and puts the
     * intercept fragment back in edit mode with collecting off. It then clears each field's search
     * filter so the full lists show the next time the form opens. Always returns true, so the menu
     * event counts as handled.
     */
    public final boolean resetAndClose() {
        FormHelper.hideKeyboard(getActivity());

        ((MainActivity) getActivity()).getSupportFragmentManager().popBackStack();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setTitle(R.string.LPI_study_name);
        }

        interceptFragment.collecting = false;
        interceptFragment.setEditMode(true);

        ((SearchableAdapter)topCanopyEdit.getAdapter()).searchFilter.filter("");
        ((SearchableAdapter)layer1Edit.getAdapter()).searchFilter.filter("");
        ((SearchableAdapter)layer2Edit.getAdapter()).searchFilter.filter("");
        ((SearchableAdapter)layer3Edit.getAdapter()).searchFilter.filter("");
        ((SearchableAdapter)soilSurfaceCodeEdit.getAdapter()).searchFilter.filter("");

        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.save:
                // Any exception from validation, code lookup or saving lands in the catch, which
                // shows its message and returns false, so the form stays open with its input kept.
                try {
                    FormHelper.validateRequired(topCanopyEdit);
                    AutoCompleteTextView field = topCanopyEdit;
                    String topCanopyCode = FormHelper.getSelectedCode(
                            field, selectedFeatures);
                    String layer1Code = FormHelper.getSelectedCode(
                            layer1Edit, selectedFeatures);
                    String layer2Code = FormHelper.getSelectedCode(
                            layer2Edit, selectedFeatures);
                    String layer3Code = FormHelper.getSelectedCode(
                            layer3Edit, selectedFeatures);

                    // Soil surface comes from the spinner and is always required; its text value
                    // is stored, not a looked-up code.
                    FormHelper.validateRequired(soilSurfaceSpinner);
                    String soilSurfaceCode = FormHelper.getTextValue(soilSurfaceSpinner);

                    String soilSurfaceCodePc;
                    // The soil surface code is required only while its layout is shown.
                    if (soilSurfaceCodeLayout.getVisibility() == View.VISIBLE) {
                        FormHelper.validateRequired(soilSurfaceCodeEdit);
                        soilSurfaceCodePc = FormHelper.getSelectedCode(
                                soilSurfaceCodeEdit, selectedFeatures);
                    }
                    else {
                        soilSurfaceCodePc = null;
                    }

                    HashMap<String, Object> attributes = new HashMap<>();
                    attributes.put("VISIT_GUID", LinePointInterceptFragment.globalId);
                    // POINT_NUM is one-based: index 0 is stored as point 1.
                    attributes.put("POINT_NUM", index + 1);
                    attributes.put("TOP_CANOPY", topCanopyCode);
                    attributes.put("LOWER_1", layer1Code);
                    attributes.put("LOWER_2", layer2Code);
                    attributes.put("LOWER_3", layer3Code);
                    attributes.put("SOIL_SURFACE", soilSurfaceCode);
                    attributes.put("SOIL_SURFACE_PC", soilSurfaceCodePc);
                    // Dead flags are stored as 1 when checked and 0 otherwise.
                    attributes.put("TOP_CANOPY_DEAD", checkboxToInt(topCanopyDead));
                    attributes.put("LOWER_1_DEAD", checkboxToInt(layer1Dead));
                    attributes.put("LOWER_2_DEAD", checkboxToInt(layer2Dead));
                    attributes.put("LOWER_3_DEAD", checkboxToInt(layer3Dead));
                    attributes.put("SOIL_SURFACE_PC_DEAD", checkboxToInt(soilSurfaceDead));
                    // Keeping the returned feature means a second save from the same form passes
                    // that feature back to saveFeature.
                    feature = FormHelper.saveFeature("LPI_DATA_TBL", feature,
                            attributes, null);
                    
                    // The in-memory record holds the same codes and flags as the saved attributes,
                    // in the order the RangeRecord constructor takes them.
                    RangeRecord newRecord = new RangeRecord(topCanopyCode, layer1Code, layer2Code, layer3Code, soilSurfaceCode, soilSurfaceCodePc, feature,
		                    checkboxToInt(topCanopyDead), checkboxToInt(layer1Dead), checkboxToInt(layer2Dead), checkboxToInt(layer3Dead), checkboxToInt(soilSurfaceDead));
	                
                    // An edit replaces the record at index and refreshes that row; a new point is
                    // appended, and since index equals the old list size, notifyItemInserted
                    // points at the new last row.
                    if (editing) {
		                RangeRecord.records.set(index, newRecord);
                        interceptFragment.adapter.notifyItemChanged(index);
                    }
                    else {
		                RangeRecord.records.add(newRecord);
                        interceptFragment.adapter.notifyItemInserted(index);
                    }
                }
                catch (Exception e) {
                    Toast.makeText(getActivity(), e.getMessage(),
                            Toast.LENGTH_SHORT).show();
                    return false;
                }
                // after a successful save, fall through and close the form
                
            case android.R.id.home:
                // Reached by the up button, which shows a cancel icon and discards input, or by
                // falling through after a successful save; either way the form closes.
                return resetAndClose();
            default:
                // Other menu items are left to the default handling.
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.save_menu, menu);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflated without attaching; the fragment machinery adds the view to the container.
        rootView = inflater.inflate(
                R.layout.linepointintercept_appearance_item, container, false);

        topCanopyEdit = (AutoCompleteTextView) rootView.findViewById(R.id.top_canopy_EditText);
        layer1Edit = (AutoCompleteTextView) rootView.findViewById(R.id.layer_1_EditText);
        layer2Edit = (AutoCompleteTextView) rootView.findViewById(R.id.layer_2_EditText);
        layer3Edit = (AutoCompleteTextView) rootView.findViewById(R.id.layer_3_EditText);
        soilSurfaceSpinner = (Spinner) rootView.findViewById(R.id.soil_surface_Spinner);
        soilSurfaceCodeEdit = (AutoCompleteTextView) rootView.findViewById(R.id.soil_surface_code_EditText);
        topCanopyDead = (CheckBox) rootView.findViewById(R.id.top_canopy_dead);
        layer1Dead = (CheckBox) rootView.findViewById(R.id.layer_1_dead);
        layer2Dead = (CheckBox) rootView.findViewById(R.id.layer_2_dead);
        layer3Dead = (CheckBox) rootView.findViewById(R.id.layer_3_dead);
        soilSurfaceDead = (CheckBox) rootView.findViewById(R.id.soil_surface_code_dead);
        soilSurfaceCodeLayout = (RelativeLayout) rootView.findViewById(R.id.soil_surface_code);

        positionLabel = (TextView) rootView.findViewById(R.id.currentPositionEditText);

        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        editTexts.add(topCanopyEdit);
        editTexts.add(layer1Edit);
        editTexts.add(layer2Edit);
        editTexts.add(layer3Edit);
        editTexts.add(soilSurfaceCodeEdit);

        // prevent soft input keyboard from opening
        topCanopyEdit.setShowSoftInputOnFocus(false);
        layer1Edit.setShowSoftInputOnFocus(false);
        layer2Edit.setShowSoftInputOnFocus(false);
        layer3Edit.setShowSoftInputOnFocus(false);
        soilSurfaceCodeEdit.setShowSoftInputOnFocus(false);

        // Only the top canopy list is checked, so the five lists are reloaded together, and only
        // while that list is empty.
        if (topCanopyItems.size() == 0) {

            topCanopyItems = BitmapCache.getCodedValues(FormHelper.getDomain("LPI_DATA_TBL", "TOP_CANOPY"));
            lower1Items = BitmapCache.getCodedValues(FormHelper.getDomain("LPI_DATA_TBL", "LOWER_1"));
            lower2Items = BitmapCache.getCodedValues(FormHelper.getDomain("LPI_DATA_TBL", "LOWER_2"));
            lower3Items = BitmapCache.getCodedValues(FormHelper.getDomain("LPI_DATA_TBL", "LOWER_3"));
            soilSurfaceItems = BitmapCache.getCodedValues(FormHelper.getDomain("LPI_DATA_TBL", "SOIL_SURFACE_PC"));

        }

        // Row layout and text view used for every searchable drop-down entry.
        int resource = R.layout.spinner_text_generic;
        int textViewResourceId = R.id.dropdownTextView;

        topCanopyEdit.setAdapter(new SearchableAdapter(topCanopyEdit.getContext(), resource, textViewResourceId, topCanopyItems));
        layer1Edit.setAdapter(new SearchableAdapter(layer1Edit.getContext(), resource, textViewResourceId, lower1Items));
        layer2Edit.setAdapter(new SearchableAdapter(layer2Edit.getContext(), resource, textViewResourceId, lower2Items));
        layer3Edit.setAdapter(new SearchableAdapter(layer3Edit.getContext(), resource, textViewResourceId, lower3Items));
        soilSurfaceCodeEdit.setAdapter(new SearchableAdapter(soilSurfaceCodeEdit.getContext(), resource, textViewResourceId, soilSurfaceItems));

        // Soil surface uses a plain spinner over the SOIL_SURFACE domain rather than a searchable
        // list.
        ArrayAdapter<CodedValueItem> adapter =
                FormHelper.createDomainAdapter("LPI_DATA_TBL", "SOIL_SURFACE");
        soilSurfaceSpinner.setAdapter(adapter);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;

        for (AutoCompleteTextView editText : editTexts) {
            editText.setOnClickListener(fieldClickListener);
            editText.setOnFocusChangeListener(focusListener);
            editText.setOnItemClickListener(
                    new DropDownItemClickListener(editText, itemClickListener));
            // Each drop-down is as wide as the screen in pixels.
            editText.setDropDownWidth(screenWidth);
        }

        soilSurfaceSpinner.setOnItemSelectedListener(new UomSelectionListener(this));

        // The label shows the point's distance: with sampleInter 0.5 and index 3 it is 0.5 × 4 =
        // 2.0, shown as "2.0" followed by a space and uom.
        String distance = String.valueOf((sampleInter * (index + 1))) + " " + uom;
        positionLabel.setText(distance);

        // Editing fills each field from the record and also stores the matched item in
        // selectedFeatures, so saving without touching a field keeps its stored value.
        if (editing) {
            RangeRecord record = RangeRecord.records.get(index);

	        CodedValueItem item;

            item = FormUtils.selectAutoCompleteItem(
                    topCanopyEdit, record.name, Field.Type.TEXT);
            selectedFeatures.put(topCanopyEdit.getId(), item);

            item = FormUtils.selectAutoCompleteItem(
                    layer1Edit, record.label, Field.Type.TEXT);
            selectedFeatures.put(layer1Edit.getId(), item);

            item = FormUtils.selectAutoCompleteItem(
                    layer2Edit, record.code, Field.Type.TEXT);
            selectedFeatures.put(layer2Edit.getId(), item);

            item = FormUtils.selectAutoCompleteItem(
                    layer3Edit, record.unit, Field.Type.TEXT);
            selectedFeatures.put(layer3Edit.getId(), item);

            item = FormUtils.selectAutoCompleteItem(
                    soilSurfaceCodeEdit, record.description, Field.Type.TEXT);
            selectedFeatures.put(soilSurfaceCodeEdit.getId(), item);

            // select Spinner items
            FormHelper.selectSpinnerItem(soilSurfaceSpinner, record.group);

            // A dead box is checked only when the stored flag is exactly 1.
            topCanopyDead.setChecked(intToBoolean(record.startValue));
            layer1Dead.setChecked(intToBoolean(record.endValue));
            layer2Dead.setChecked(intToBoolean(record.stepValue));
            layer3Dead.setChecked(intToBoolean(record.minValue));
            soilSurfaceDead.setChecked(intToBoolean(record.maxValue));

            // The record's feature is kept so that a save passes it to saveFeature.
            feature = record.feature;
        }

        return rootView;
    }

    /**
     * Handles a pick in one field's drop-down, acting on the field it was built with.
     */
    public class DropDownItemClickListener implements
            AdapterView.OnItemClickListener {

        public AutoCompleteTextView anchorView;

        public DropDownItemClickListener(AutoCompleteTextView anchorView,
                                  AdapterView.OnItemClickListener listener) {
            super();
            this.anchorView = anchorView;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {

            ListAdapter listAdapter = (ListAdapter) parent.getAdapter();
	        CodedValueItem item = (CodedValueItem) listAdapter.getItem(position);

            // The "<Search>" entry opens the keyboard, clears the text and reopens the list so the
            // user can type to filter it.
            if ("<Search>".equals(item.code)) {
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0); // show soft input
                anchorView.setText("");
                anchorView.showDropDown();
            } else {

                // Picking the "nothing found" entry clears the text; the entry is still stored in
                // selectedFeatures below like any other pick.
                if (getResources().getString(R.string.nothing_found)
                        .equals(item.name)) {
                    anchorView.setText("");
                }
                // After a pick the keyboard is hidden and the item is recorded under the field's
                // view id for getSelectedCode to read at save time.
                dropDownShown = false;
                FormHelper.hideKeyboard(getActivity());

                int fieldId = anchorView.getId();
                selectedFeatures.put(fieldId, item);
                // Moves the cursor to the start of the chosen text before focus is cleared.
                anchorView.setSelection(0);
                anchorView.clearFocus();
            }
        }
    }

    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
        }
    };

    /**
     * A tap toggles dropDownShown: when it is true, the tap only sets it false and hides the
     * keyboard; when false, it sets it true and opens the list. The keyboard is hidden either way,
     * since values are picked from lists.
     */
    public View.OnClickListener fieldClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            AutoCompleteTextView field = (AutoCompleteTextView) view;

            if (dropDownShown) {
                dropDownShown = false;
                FormHelper.hideKeyboard(getActivity());
            } else {
                dropDownShown = true;
                field.showDropDown();
                FormHelper.hideKeyboard(getActivity());
            }
        }
    };

    /**
     * Gaining focus always opens the field's list and sets dropDownShown, so the next tap on the
     * same field takes the branch that sets it false.
     */
    public View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (hasFocus) {
                dropDownShown = true;
                AutoCompleteTextView field = (AutoCompleteTextView) view;
                field.showDropDown();
                FormHelper.hideKeyboard(getActivity());
            }
        }
    };

    /**
     * Converts a dead box to the 1 or 0 stored in the feature and the record.
     */
    public final int checkboxToInt(CheckBox checkBox) {
        return (checkBox.isChecked() ? 1 : 0);
    }

    /**
     * Only 1 maps to true; 0 or any other value, such as 2, maps to false.
     */
    public final boolean intToBoolean(int integer) {
        return (integer == 1);
    }
}
