/*
 * Drives a height-weight utilization study. It has a scrollable header form of study fields and a
 * RecyclerView of point entries, and menu actions switch between the two. On creation it either
 * loads the feature being edited, filling the fields and loading its related points into the
 * static HeightWeightEntry.entries list, or prefills repeated attributes for a new study. Points
 * are added or opened in a HeightWeightEditFragment pushed on the back stack, and a left swipe
 * deletes one. Saving merges the form fields with totals computed from the entries and writes the
 * feature through FormHelper. The started, listMode and pointEditorOpen flags are shared by the
 * menu, the save path and finishStudy.
 */
package heightweight;

import androidx.appcompat.app.ActionBar;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.coords.IntRangeFilter;
import app.data.FormUtils;
import app.data.RepeatAttributeStore;
import app.data.session.FeatureInfoManager;
import data.heightweight.HeightWeightEntry;
import app.range.ui2.FormHelper;
import app.range.ui2.SwipeCallback;
import app.util2.MessageDialog;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;

import common.text.StringUtils;

import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.RelatedFeatureQueryResult;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import gov.s1.s1mobile.R;
import gov.s1.s1mobile.photos.AttachmentForm;
import gov.s1.s1mobile.range.MainActivity;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Handles its own list events: taps arrive through onPointSelected and swipes through
 * onItemChanged.
 */
public class HeightWeightFragment extends Fragment implements HeightWeightAdapter.ItemClickListener,
        SwipeCallback.SwipeListener {
    public ConstraintLayout repeatAttributesWrapper;
    public CheckBox repeatAttributesBox;
    public View emptyWarning;

    /**
     * Chooses which field the shared date picker fills: 1 for period start, 2 for period end. Any
     * other value makes the picker fill no field.
     */
    public int dateFieldIndex;

    public View scrollView;
    public HeightWeightAdapter adapter;
    public RecyclerView recyclerView;

    /**
     * True while the header form is showing and false while the point list is showing;
     * toggleListMode reads it to pick the view and then flips it.
     */
    public boolean listMode;
    /**
     * Set once the study is begun, or immediately when an existing feature is edited; together
     * with listMode it chooses the menu items.
     */
    public boolean started;
    /**
     * True while a point editor covers the list; it hides both menu items and makes Finish close
     * the editor.
     */
    public boolean pointEditorOpen;
    /**
     * Set when loading related points throws; saveRecord then refuses to save, so totals computed
     * from an incomplete list are never written.
     */
    private boolean featuresLoadFailed;

    /**
     * Null for a new study until its first save, then the feature returned by
     * FormHelper.saveFeature, which later saves pass back in.
     */
    public Feature feature;
    /**
     * Static, so it outlives this fragment instance; set from the feature's GLOBALID when editing
     * and after a save that switches to the list.
     */
    public static UUID studyGuid;

    public DatePickerDialog datePicker;
    public Calendar calendar;
    public EditText periodStartEdit;
    public EditText periodEndEdit;
    public EditText plotIdEdit;
    public EditText transectLengthEdit;
    public Spinner transectUnitSpinner;
    public EditText transectAzimuthEdit;
    public EditText samplingIntervalEdit;
    public Spinner livestockSpinner;
    public EditText telroNoEdit;
    public Spinner culmSpinner;
    public Spinner plantHeightUomSpinner;
    public EditText commentsEdit;

    public FloatingActionButton addButton;
    public Button addPhotoButton;
    public MenuItem finishItem;
    public MenuItem beginItem;
    /**
     * Attribute map built by the most recent saveRecord call; it is also handed to
     * RepeatAttributeStore.syncCheckBox.
     */
    public HashMap<String, Object> formValues;

    public final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            // DatePicker months are zero-based, the same as Calendar.MONTH, so the values are
            // stored unchanged before formatting.
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            switch (dateFieldIndex) {
                case 1:
                    periodStartEdit.setText(FormHelper.dateFormat.format(calendar.getTime()));
                    break;
                case 2:
                    periodEndEdit.setText(FormHelper.dateFormat.format(calendar.getTime()));
                    break;
            }
        }
    };

    /**
     * One listener serves both date fields and both buttons, switching on the clicked view's id.
     */
    public final View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            switch (view.getId()) {
                case R.id.btnAddRangePhoto:
                    openAttachments(HeightWeightFragment.this);
                    break;


                case R.id.fab_Add:
                    openAddPoint(HeightWeightFragment.this);
                    break;

                case R.id.period_of_use_start_EditText:
                    // Period start and end share one picker; the index set here tells
                    // dateSetListener which field to fill.
                    dateFieldIndex = 1;
                    datePicker.show();
                    break;


                case R.id.period_of_use_end_EditText:
                    dateFieldIndex = 2;
                    datePicker.show();
                    break;

                default:
                    // Any other view opens the picker without changing dateFieldIndex, so the last
                    // chosen date field is the one filled.
                    datePicker.show();
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new instance starts not begun and with listMode true, meaning the header form is the
        // current view.
        started = false;
        listMode = true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.formstudy_main_menu, menu);

        beginItem = menu.findItem(R.id.action_begin);
        finishItem = menu.findItem(R.id.action_finish);

        // Branch order matters: an open point editor hides both items whatever the other flags
        // are. E.g. started with listMode false (list showing) hides Begin and relabels Finish as
        // Done.
        if(pointEditorOpen) {
            beginItem.setVisible(false);
            finishItem.setVisible(false);
        }
        else if(started && listMode){
            beginItem.setTitle("Resume");
            finishItem.setVisible(true);
        }
        else if(!started && listMode){
            beginItem.setVisible(true);
            finishItem.setVisible(false);
        }
        else if(started) {
            beginItem.setVisible(false);
            finishItem.setTitle("Done");
            finishItem.setVisible(true);
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            // finish the study
            case R.id.action_finish:
                return finishStudy(false);
            // save the form and toggle between list and form modes
            case R.id.action_begin:
                // listMode is forced true so that the toggleListMode call inside a successful save
                // always switches to the point list.
                listMode = true;
                started = true;
                FormHelper.hideKeyboard(getActivity());
                return saveRecord(true,false, false);
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_height_weight_main, container, false);
        // Without this, onCreateOptionsMenu is not called for this fragment.
        setHasOptionsMenu(true);

        emptyWarning = view.findViewById(R.id.emptyWarning);
        scrollView = view.findViewById(R.id.heightWeight_scroll);
        periodStartEdit = view.findViewById(R.id.period_of_use_start_EditText);
        periodEndEdit = view.findViewById(R.id.period_of_use_end_EditText);
        plotIdEdit = view.findViewById(R.id.plot_id_EditText);
        transectLengthEdit = view.findViewById(R.id.transect_length_EditText);
        transectUnitSpinner = view.findViewById(R.id.transect_length_unit_of_measure_Spinner);
        transectAzimuthEdit = view.findViewById(R.id.transect_azimuth_EditText);
        samplingIntervalEdit = view.findViewById(R.id.sampling_interval_EditText);
        livestockSpinner = view.findViewById(R.id.livestock_type_Spinner);
        telroNoEdit = view.findViewById(R.id.key_species_EditText);
        culmSpinner = view.findViewById(R.id.culm_Spinner);
        plantHeightUomSpinner = view.findViewById(R.id.plant_height_uom_Spinner);
        commentsEdit = view.findViewById(R.id.comments_EditText);
        addPhotoButton = view.findViewById(R.id.btnAddRangePhoto);
        addButton = view.findViewById(R.id.fab_Add);
        recyclerView = view.findViewById(R.id.recycler_holder);
        repeatAttributesBox = view.findViewById(R.id.repeatAttributes);
        repeatAttributesWrapper = view.findViewById(R.id.repeatAttributesWrapper);
        // Azimuth entry is filtered by IntRangeFilter with the bounds 0 and 359.
        transectAzimuthEdit.setFilters(new InputFilter[]{new IntRangeFilter(0, 359)});

        // vertical orientation, not reversed
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        // The fragment itself receives row taps through onPointSelected.
        adapter = new HeightWeightAdapter(this);
        recyclerView.setAdapter(adapter);
        // The value 1 is DividerItemDecoration.VERTICAL, which draws a line between stacked rows.
        DividerItemDecoration decoration = new DividerItemDecoration(recyclerView.getContext(), 1);
        recyclerView.addItemDecoration(decoration);

        // Each spinner's choices come from FormHelper.createDomainAdapter for the named field of
        // the current table.
        transectUnitSpinner.setAdapter(FormHelper.createDomainAdapter(FormHelper.tableName, "TRANSECT_LEN_UOM"));
        culmSpinner.setAdapter(FormHelper.createDomainAdapter(FormHelper.tableName, "CULM_PRESENT"));
        livestockSpinner.setAdapter(FormHelper.createDomainAdapter(FormHelper.tableName, "ANIMAL"));
        plantHeightUomSpinner.setAdapter(FormHelper.createDomainAdapter(FormHelper.tableName, "GRAZED_UNGRAZED_UOM"));

        periodStartEdit.setOnClickListener(buttonClickListener);
        periodEndEdit.setOnClickListener(buttonClickListener);
        addButton.setOnClickListener(buttonClickListener);
        addPhotoButton.setOnClickListener(buttonClickListener);
        // swipe direction 4 (left) deletes a point
        SwipeCallback swipeCallback = new SwipeCallback(getActivity(), 0, 4, this);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        calendar = Calendar.getInstance();
        // Created once and reused for both date fields; it opens on today's date.
        datePicker = new DatePickerDialog(getActivity(), dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));

        // check to see if we are in edit mode
        if (FormHelper.hasEditFeature()) {
            // Editing an existing study counts as already started.
            started = true;
            try {
                // if so, fill in the value of the fields and load any existing point features
                feature = FormHelper.editFeature;
                // If the GLOBALID cast or populateFields throws, loadFeatures is skipped and only
                // a stack trace is printed.
                studyGuid = (UUID)feature.getAttributes().get("GLOBALID");
                populateFields(feature.getAttributes());
                loadFeatures();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        else if (FormHelper.showRepeatInfo(repeatAttributesWrapper, repeatAttributesBox, FormHelper.tableName)) {
            // load in the repeat attributes
            Map<String, Object> initialValues = FormHelper.buildAttributes();
            populateFields(initialValues);
        }
        return view;
    }

    // fill in the values of the fields
    public final void populateFields(Map<String, Object> attributes) {
        Object date;
        StringUtils.setTextFromMap(attributes, "SAMP_INT", samplingIntervalEdit);
        FormHelper.selectSpinnerItem(livestockSpinner, FormHelper.toStringOrNull(attributes.get("ANIMAL")));

        date = attributes.get("PERIOD_USE_BEGIN");
        periodStartEdit.setText(FormUtils.formatDateValue(date, FormHelper.dateFormat));

        date = attributes.get("PERIOD_USE_END");
        periodEndEdit.setText(FormUtils.formatDateValue(date, FormHelper.dateFormat));

        StringUtils.setTextFromMap(attributes, "COMMENTS", commentsEdit);
        FormHelper.selectSpinnerItem(culmSpinner, FormHelper.toStringOrNull(attributes.get("CULM_PRESENT")));
        StringUtils.setTextFromMap(attributes, "TRANSECT_AZ", transectAzimuthEdit);
        StringUtils.setTextFromMap(attributes, "TRANSECT_LEN", transectLengthEdit);
        FormHelper.selectSpinnerItem(transectUnitSpinner, FormHelper.toStringOrNull(attributes.get("TRANSECT_LEN_UOM")));
        FormHelper.selectSpinnerItem(plantHeightUomSpinner, FormHelper.toStringOrNull(attributes.get("GRAZED_UNGRAZED_UOM")));
        StringUtils.setTextFromMap(attributes, "KEY_SPECIES", telroNoEdit);
        StringUtils.setTextFromMap(attributes, "STUDY_ID", plotIdEdit);
    }

    // given an existing list of features, compute summary info and load the features into the list
    public final void loadFeatures() {
        // get the editable children of the currently selected form
        if (FormHelper.hasEditFeature()) {
            try {
                List<RelatedFeatureQueryResult> features = FormHelper.queryRelatedFeatures(feature);

                int ungrazedCount = 0;
                for (RelatedFeatureQueryResult result : features) {
                    // iterate the child records for the currently selected parent
                    for (Feature childFeature : result) {
                        Map<String, Object> attrs = childFeature.getAttributes();

                        String h_grazedStr = FormHelper.toStringOrNull(attrs.get("GRAZED_HT"));
                        // The percent is parsed as a double and truncated toward zero, e.g. 37.8
                        // becomes 37. A missing value makes parseDouble throw, which ends the
                        // whole load as failed.
                        int percent = (int)Double.parseDouble(FormHelper.toStringOrNull(attrs.get("PCT_UTILIZATION")));
                        double value;
                        // A point is grazed exactly when it has a GRAZED_HT value; otherwise its
                        // height is read from UNGRAZED_HT.
                        boolean grazed = h_grazedStr != null;

                        if (h_grazedStr != null) {
                            value = Double.valueOf(h_grazedStr);
                        }
                        else {
                            // If both heights are missing, valueOf throws and the load is marked
                            // as failed.
                            value = Double.valueOf(FormHelper.toStringOrNull(attrs.get("UNGRAZED_HT")));
                            ungrazedCount++;
                        }

                        HeightWeightEntry entry = new HeightWeightEntry(grazed, value, percent, childFeature);
                        HeightWeightEntry.entries.add(entry);
                    }
                }
                // Assigned only after every child has parsed, so a failure part-way leaves the
                // previous static value in place.
                HeightWeightEntry.ungrazedCount = ungrazedCount;
            } catch (Exception ex) {
                ex.printStackTrace();
                // Makes every later saveRecord call fail with the load-failure message.
                featuresLoadFailed = true;
                Toast.makeText(getActivity(), "Points could not be loaded: " + ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Tallies the entries into the values saveRecord writes: point count, summed percent
     * utilization, count and summed height of ungrazed points, and two averages. Counts are stored
     * as Integer and the other values as Double. E.g. entries (grazed, 40%), (ungrazed, height
     * 10.0, 0%) and (ungrazed, height 14.0, 0%) give NumberSampled 3, TotalPercentUtilized 40.0,
     * TotalUngrazedPlants 2, TotalHeightUngrazedPlants 24.0, AverageUtilization 13.33 and
     * AverageHeightUngrazedPlants 12.0.
     */
    public final HashMap<String, Object> computeSummary(){
        int entries = 0;
        int ungrazed = 0;
        double heightUngrazed = 0;
        double sum = 0;
        double average =  0, averageUngrazedHeight = 0;

        if (!HeightWeightEntry.entries.isEmpty()) {
            for (HeightWeightEntry entry: HeightWeightEntry.entries) {
                // increment the count of entries and add the percent to the total
                entries++;
                sum += entry.percentUtilization;

                // increment the count of ungrazed plants
                if (!entry.grazed) {
                    ungrazed++;
                }

                // increment the sum (total) of ungrazed plant heights
                if (!entry.grazed) {
                    heightUngrazed += entry.height;
                }
            }
        }

        // store the results
        HashMap<String, Object> summary = new HashMap<>();
        summary.put("NumberSampled", entries);
        summary.put("TotalPercentUtilized", sum);
        summary.put("TotalUngrazedPlants", ungrazed);
        summary.put("TotalHeightUngrazedPlants", heightUngrazed);

        // compute the averages
        try {
            // Both divisions are floating point and guarded by the count checks, so an empty list
            // gives 0.0 for each average instead of NaN.
            average = entries > 0 ? sum / entries : 0;
            summary.put("AverageUtilization", average);
            averageUngrazedHeight = ungrazed > 0 ? heightUngrazed / ungrazed : 0;
            summary.put("AverageHeightUngrazedPlants", averageUngrazedHeight);
        }
        catch (ArithmeticException ax) {
            summary.put("AverageUtilization", 0);
            summary.put("AverageHeightUngrazedPlants", 0.0);
        }

        return summary;
    }

    /**
     * When the list is in use, shows the add button, plus the empty-list warning if there are no
     * points; otherwise hides both.
     */
    public void setEditing(boolean editing) {
        if(editing) {
            addButton.show();

            if(HeightWeightEntry.entries.isEmpty())
                emptyWarning.setVisibility(View.VISIBLE);
            else
                emptyWarning.setVisibility(View.GONE);
        }
        else {
            addButton.hide();
            emptyWarning.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the point list or the header form according to listMode, then flips listMode so it
     * names the view the next call will show. E.g. with listMode true the list becomes visible,
     * the add button shows and listMode becomes false. The menu is invalidated so it is rebuilt
     * from the new flags.
     */
    public final void toggleListMode(){
        getActivity().invalidateOptionsMenu();

        if(listMode) {
            recyclerView.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
        }
        else {
            recyclerView.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
        }

        setEditing(listMode);
        listMode = !listMode;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the menu on every resume so item visibility matches the current flags.
        getActivity().invalidateOptionsMenu();
    }

    /**
     * Opens a HeightWeightEditFragment for a new point unless a fragment with the collect tag is
     * already present.
     */
    public static void openAddPoint(HeightWeightFragment fragment) {
        HeightWeightEditFragment newFragment = (HeightWeightEditFragment) fragment.getActivity().getSupportFragmentManager().findFragmentByTag(fragment.getString(R.string.height_weight_collect_fragment));

        if(newFragment == null) {
            Bundle args = new Bundle();
            // The new point is numbered one past the current count, e.g. 5 entries gives the
            // point_number text followed by 6.
            args.putString("title", fragment.getResources().getString(R.string.point_number) + (HeightWeightEntry.entries.size() + 1));
            args.putBoolean("edit", false);

            newFragment = new HeightWeightEditFragment();
            newFragment.setArguments(args);

            FragmentTransaction transaction = fragment.getActivity().getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_up, R.anim.slide_down,
                    R.anim.slide_up, R.anim.slide_down);
            // last argument 1 is the add operation
            transaction.add(R.id.container, newFragment, fragment.getString(R.string.height_weight_collect_fragment));
            // Placing the editor on the back stack lets finishStudy close it with popBackStack.
            transaction.addToBackStack("FullScreen");
            transaction.commit();
            // Marks the editor as open and hides the add button and the empty warning while the
            // editor covers the list.
            fragment.pointEditorOpen = true;
            fragment.setEditing(false);
        }
    }

    @Override
    public void onPointSelected(int point) {
        HeightWeightEditFragment newFragment = (HeightWeightEditFragment)getActivity().getSupportFragmentManager().findFragmentByTag(getString(R.string.height_weight_collect_fragment));

        if(newFragment == null) {
            Bundle args = new Bundle();
            args.putString("title", getResources().getString(R.string.point_number) + (point + 1));
            args.putBoolean("edit", true);
            args.putInt("index", point);

            newFragment = new HeightWeightEditFragment();
            newFragment.setArguments(args);

            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_up, R.anim.slide_down,
                    R.anim.slide_up, R.anim.slide_down);
            // last argument 1 is the add operation
            transaction.add(R.id.container, newFragment, getString(R.string.height_weight_collect_fragment));
            transaction.addToBackStack("FullScreen");
            transaction.commit();
            pointEditorOpen = true;
            setEditing(false);
        }
    }

    /**
     * The Finish/Done action steps back one level. It closes an open point editor; otherwise it
     * returns from the point list to the header form; otherwise it saves and exits. The final save
     * needs at least 20 ungrazed points, and with fewer it saves only if the warning is confirmed.
     * combo is passed as saveRecord's finish flag, so true exits without saving.
     */
    public boolean finishStudy(boolean combo) {
        // close the point editor if it is open
        if(pointEditorOpen) {
            // change the action bar title back to the header study title
            AppCompatActivity activity = (AppCompatActivity)getActivity();
            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(false);
                actionBar.setTitle(R.string.height_weight_study_name);
            }

            // The add button is shown again because the list is now visible beneath.
            addButton.show();

            // switch back to the list of points
            getActivity().getSupportFragmentManager().popBackStack();
            pointEditorOpen = false;
        }
        // toggle between form view and study points list
        else if (!listMode) {
            toggleListMode();
        }
        else {
            HashMap<String, Object> summary = computeSummary();

            // The count is unboxed and compared with 20; e.g. 19 ungrazed points brings up the
            // warning.
            if(((Integer)summary.get("TotalUngrazedPlants")) >= 20)
                return saveRecord(false, combo, false);
            else
                MessageDialog.showConfirm(getContext(), "Warning", getContext().getResources().getString(R.string.not_enough_plants), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The dialog is dismissed first; only the positive button saves, and any
                        // other button keeps the study open.
                        if(which == DialogInterface.BUTTON_POSITIVE) {
                            // save the form record
                            HeightWeightFragment.saveForm(HeightWeightFragment.this, false, combo, false);
                        }
                    }
                });
        }

        // The result is true except when the direct save above fails.
        return true;
    }

    /**
     * Static entry point for listeners that hold the fragment; it only forwards to saveRecord.
     */
    public static boolean saveForm(HeightWeightFragment fragment, boolean toggleList, boolean finish, boolean test) {
        return fragment.saveRecord(toggleList, finish, test);
    }

    /**
     * A true finish flag short-circuits: it pops the back stack and exits through MainActivity
     * without saving. Otherwise it builds formValues from the fields and the summary, then saves
     * the feature. test stops after the save, toggleList switches to the point list, and the
     * remaining case leaves the form. Any exception, including the load-failure check, becomes a
     * short toast and a false result.
     */
    public final boolean saveRecord(boolean toggleList, boolean finish, boolean test) {
        // see if we want to finish and return
        if (finish) {
            getActivity().getSupportFragmentManager().popBackStack();
            ((MainActivity)getActivity()).releaseAndExit();
            return true;
        }

        // read any fields needed directly from the form
        try {
            if (featuresLoadFailed) {
                throw new IllegalStateException("Points could not be loaded; the record cannot be saved.");
            }
            HashMap<String, Object> summary = computeSummary();
            formValues = new HashMap<>();

            // The parent link is taken from FormHelper.selectedFeature, not from this study's own
            // feature.
            formValues.put("SP_GUID", FormHelper.selectedFeature.getAttributes().get("GLOBALID"));
            formValues.put("SAMP_INT", FormHelper.getTextValue(samplingIntervalEdit));
            formValues.put("ANIMAL", FormHelper.getTextValue(livestockSpinner));
            // Dates are parsed back from the formatted field text and stored as milliseconds.
            formValues.put("PERIOD_USE_BEGIN", FormHelper.parseDateToMillis(FormHelper.getTextValue(periodStartEdit)));
            formValues.put("PERIOD_USE_END", FormHelper.parseDateToMillis(FormHelper.getTextValue(periodEndEdit)));
            formValues.put("COMMENTS", FormHelper.getTextValue(commentsEdit));
            formValues.put("CULM_PRESENT", FormHelper.getTextValue(culmSpinner));
            // The casts match the types computeSummary stores: Integer for counts, Double for
            // totals and averages.
            formValues.put("NUM_UNGRAZED_PLANTS", (Integer) summary.get("TotalUngrazedPlants"));
            formValues.put("TOT_HGT_UNGRAZED", (Double) summary.get("TotalHeightUngrazedPlants"));
            formValues.put("NUM_SAMPLED_PLANTS", (Integer) summary.get("NumberSampled"));
            formValues.put("TOT_PCT_UTIL_SAMPLED_PLANTS", (Double) summary.get("TotalPercentUtilized"));
            formValues.put("AVG_UNGRAZED_PLANT_HGT", (Double) summary.get("AverageHeightUngrazedPlants"));
            formValues.put("AVG_UTIL_HW", summary.get("AverageUtilization"));
            formValues.put("TRANSECT_AZ", FormHelper.getTextValue(transectAzimuthEdit));
            formValues.put("TRANSECT_LEN", FormHelper.getTextValue(transectLengthEdit));
            formValues.put("TRANSECT_LEN_UOM", FormHelper.getTextValue(transectUnitSpinner));
            formValues.put("GRAZED_UNGRAZED_UOM", FormHelper.getTextValue(plantHeightUomSpinner));
            // Key species and study id pass validateRequired before they are read, and key species
            // is stored in upper case.
            FormHelper.validateRequired(telroNoEdit);
            formValues.put("KEY_SPECIES", FormHelper.getTextValue(telroNoEdit).toUpperCase());
            FormHelper.validateRequired(plotIdEdit);
            formValues.put("STUDY_ID", FormHelper.getTextValue(plotIdEdit));

            // Keeping the returned feature means later saves and attachments use this same
            // feature.
            feature = FormHelper.saveFeature(FormHelper.tableName, feature, formValues, null);

            if(test)
                return true;

            // handle button options
            if (toggleList) {
                // switch to list view
                studyGuid = (UUID)feature.getAttributes().get("GLOBALID");
                toggleListMode();
            }
            else {
                // exit the form and sync check box
                getActivity().getSupportFragmentManager().popBackStack();
                ((MainActivity)getActivity()).releaseAndExit();

                // The repeat checkbox is synced only for a new study, not when an existing feature
                // is edited.
                if (!FormHelper.hasEditFeature())
                    RepeatAttributeStore.syncCheckBox(repeatAttributesBox, formValues, null, FormHelper.tables.get(FormHelper.tableName),null );
            }

            return true;
        } catch (Exception ex) {
            Toast.makeText(getActivity(), ex.getMessage(), Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * The attachment screen needs a feature, so a new study is first saved with test true, which
     * skips navigation, and the screen opens only if that save succeeds. The feature is handed
     * over through FeatureInfoManager's current entry before the activity starts.
     */
    public static void openAttachments(HeightWeightFragment fragment) {
        Intent activity = new Intent(fragment.getActivity(), AttachmentForm.class);

        if(fragment.feature == null) {
            // save the form first so there is a feature to attach to
            if(HeightWeightFragment.saveForm(fragment, false, false, true)) {
                FeatureInfoManager.getInstance().getCurrent().feature = fragment.feature;
                fragment.startActivity(activity);
            }
        }
        else {
            FeatureInfoManager.getInstance().getCurrent().feature = fragment.feature;
            fragment.startActivity(activity);
        }
    }

    @Override
    public void onItemChanged(RecyclerView.ViewHolder viewHolder, int direction, int position) {
        // direction 4 is a left swipe
        if(direction == 4) {
            // Only a left swipe asks for deletion; the dismiss listener runs on back, an outside tap
            // or the toolbar arrow; the buttons go to DeleteClickListener.
            MessageDialog.showDialogWithDismiss(getActivity(), "Delete", "Delete Record?",
                    new DeleteClickListener(this, viewHolder), new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            // Redraws all rows so the swiped-away row returns when the dialog
                            // closes.
                            adapter.notifyDataSetChanged();
                        }
                    });
        }
    }
}
