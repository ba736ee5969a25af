/*
 * Drives a line-point-intercept form: header fields in a scroll view, a RecyclerView over the
 * static RangeRecord.records list, and a full-screen LinePointAppearanceFragment pushed on the
 * back stack to add or edit one point. The flags started, listMode and collecting decide which
 * menu items show and what Begin/Resume and Finish/Done do. Saving computes cover percentages from
 * the point list, checks required fields, gathers the form into an attribute map and hands it to
 * FormHelper.saveFeature. Editing an existing feature first fills the form from its attributes and
 * loads its related point features. Left-swipe deletion is handed to DeleteRecordListener.
 */
package app.lpi;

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

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.RelatedFeatureQueryResult;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.coords.IntRangeFilter;
import app.data.FormUtils;
import app.data.RepeatAttributeStore;
import app.data.session.FeatureInfoManager;
import app.range.model.RangeRecord;
import app.range.ui2.FormHelper;
import app.range.ui2.SwipeCallback;
import app.util2.MessageDialog;

import common.text.StringUtils;

import gov.s1.s1mobile.R;
import gov.s1.s1mobile.photos.AttachmentForm;
import gov.s1.s1mobile.range.MainActivity;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class LinePointInterceptFragment extends Fragment implements PointAdapter.PointClickListener,
        SwipeCallback.SwipeListener {
    //    RecyclerView components
    public RecyclerView recyclerView;
    /**
     * Reads RangeRecord.records directly, so every change to that list has to be followed by a
     * notify call on this adapter.
     */
    public PointAdapter adapter;

    //    Layout components
    public View emptyWarningView;
    public View scrollView;

    public ConstraintLayout repeatWrapper;
    public CheckBox repeatCheckBox;
    public EditText periodStartEdit;
    public EditText periodEndEdit;
    public EditText plotIdEdit;
    public EditText recorderEdit;
    public EditText transectLengthEdit;
    public Spinner uomSpinner;
    public EditText azimuthEdit;
    public EditText intervalEdit;
    public EditText commentsEdit;
    public Button addPhotoButton;

    //    Fragment components
    public Calendar calendar;
    public DatePickerDialog datePicker;
    /**
     * Selects which date field the picker fills: 1 for period start, 2 for period end;
     * clickListener sets it just before showing the picker.
     */
    public int pickerTarget;
    public FloatingActionButton addFab;
    /**
     * Attribute map built by the latest saveRecord call; after a new record is finished it is also
     * handed to RepeatAttributeStore.
     */
    public HashMap<String, Object> formValues;

    public Feature feature;
    /**
     * Static, so the GLOBALID of the feature being edited, or last saved through Begin, is shared
     * by every instance of this fragment.
     */
    public static UUID globalId;

    //    boolean for distinguishing between edit list mode and add new mode
    public boolean listMode;
    /**
     * Set once Begin has saved the header or when an existing feature is opened; together with
     * listMode it selects the menu state.
     */
    public boolean started;
    /**
     * True while a point screen is open; Finish then closes that screen instead of saving the
     * record.
     */
    public boolean collecting;
    /**
     * Set when related points fail to load; saveRecord then refuses to save, so cover values are
     * not computed from points that could not be read.
     */
    private boolean recordsLoadFailed;
    public MenuItem beginMenuItem;
    public MenuItem finishMenuItem;

    /**
     * The picker's month is zero-based like Calendar.MONTH, so it is stored unchanged before the
     * date is formatted into the chosen field.
     */
    public final DatePickerDialog.OnDateSetListener dateSetListener =
            new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int day) {
                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.MONTH, month);
                    calendar.set(Calendar.DAY_OF_MONTH, day);
                    // Any pickerTarget other than 1 or 2 leaves both date fields unchanged.
                    switch (pickerTarget) {
                        case 1:
                            periodStartEdit.setText(FormHelper.dateFormat.format(calendar.getTime()));
                            break;
                        case 2:
                            periodEndEdit.setText(FormHelper.dateFormat.format(calendar.getTime()));
                    }
                }
            };

    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Routes the add button, the photo button and both date fields, each registered in
            // onCreateView, to their actions; other views do nothing.
            switch (v.getId()) {
                case R.id.fab_Add:
                    openNewPointDialog(LinePointInterceptFragment.this);
                    break;
                case R.id.btnAddRangePhoto:
                    openAttachmentForm(LinePointInterceptFragment.this);
                    break;
                case R.id.period_of_use_start_EditText:
                    pickerTarget = 1;
                    datePicker.show();
                    break;
                case R.id.period_of_use_end_EditText:
                    pickerTarget = 2;
                    datePicker.show();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh fragment starts unstarted in list mode, so the first menu shows Begin and hides
        // Finish.
        started = false;
        listMode = true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.formstudy_main_menu, menu);
        beginMenuItem = menu.findItem(R.id.action_begin);
        finishMenuItem = menu.findItem(R.id.action_finish);

        // While a point screen is open both items are hidden; started with listMode shows Resume
        // and Finish; unstarted with listMode shows only Begin; started without listMode hides
        // Begin and retitles Finish to Done. Unstarted without listMode matches no branch and
        // keeps the inflated defaults.
        if (collecting) {
            beginMenuItem.setVisible(false);
            finishMenuItem.setVisible(false);
        } else if (started && listMode) {
//        if editing list of records
            beginMenuItem.setTitle("Resume");
            finishMenuItem.setVisible(true);
        } else if (!started && listMode) {
//            editing new record
            beginMenuItem.setVisible(true);
            finishMenuItem.setVisible(false);
        } else if (started) {
//            editing new form entries
            beginMenuItem.setVisible(false);
            finishMenuItem.setTitle("Done");
            finishMenuItem.setVisible(true);
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_line_point_intercept,
                container, false);
        // Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called.
        setHasOptionsMenu(true);

        emptyWarningView = view.findViewById(R.id.emptyWarning);
        scrollView = view.findViewById(R.id.linePointIntercept_scroll);

        periodStartEdit = (EditText) view.findViewById(R.id.period_of_use_start_EditText);
        periodEndEdit = (EditText) view.findViewById(R.id.period_of_use_end_EditText);
        plotIdEdit = (EditText) view.findViewById(R.id.plot_id_EditText);
        recorderEdit = (EditText) view.findViewById(R.id.recorder_EditText);
        transectLengthEdit = (EditText) view.findViewById(R.id.transect_length_EditText);
        uomSpinner = (Spinner) view.findViewById(R.id.transect_length_uom_EditText);
        azimuthEdit = (EditText) view.findViewById(R.id.transect_azimuth_EditText);
        intervalEdit = (EditText) view.findViewById(R.id.sampling_interval_EditText);
        commentsEdit = (EditText) view.findViewById(R.id.comments_EditText);
        addPhotoButton = (Button) view.findViewById(R.id.btnAddRangePhoto);
        addFab = (FloatingActionButton) view.findViewById(R.id.fab_Add);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_holder);
        repeatCheckBox = (CheckBox) view.findViewById(R.id.repeatAttributes);
        repeatWrapper = (ConstraintLayout) view.findViewById(R.id.repeatAttributesWrapper);

        //        set input filter for transect azimuth, which should be 0 - 359
        InputFilter intRangeFilter = new IntRangeFilter(0, 359);
        azimuthEdit.setFilters(new InputFilter[]{intRangeFilter});

        //    vertical list of recorded points
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        adapter = new PointAdapter(this);
        recyclerView.setAdapter(adapter);

//        item decorator is line
        DividerItemDecoration itemDecoration = new
                DividerItemDecoration(recyclerView.getContext(), 1);
        recyclerView.addItemDecoration(itemDecoration);

//        spinner for unit of measure
        uomSpinner.setAdapter(FormHelper.createDomainAdapter(FormHelper.tableName, "TRANSECT_LEN_UOM"));

// Set on click behavior for date fields and buttons
        periodStartEdit.setOnClickListener(clickListener);
        periodEndEdit.setOnClickListener(clickListener);
        addFab.setOnClickListener(clickListener);
        addPhotoButton.setOnClickListener(clickListener);

// Create and attach swipe-to-delete handler (4 = swipe left)
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new SwipeCallback(getActivity(), 0 , 4, this));
        itemTouchHelper.attachToRecyclerView(recyclerView);

// set up date picker dialog
        calendar = Calendar.getInstance();
        datePicker = new DatePickerDialog(getActivity(), dateSetListener,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

// if editing an existing feature
        if (FormHelper.hasEditFeature()) {
            // An opened feature counts as started, so the menu offers Resume and Finish instead of
            // Begin.
            started = true;
            // A failure here is only printed; loadRecords catches its own errors and records them
            // in recordsLoadFailed.
            try {
                feature = FormHelper.editFeature;
//                use global id to identify feature to edit
                globalId = (UUID) feature.getAttributes().get("GLOBALID");
                populateForm(feature.getAttributes());
                loadRecords();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
//            some attribute repeat needed - see if values exist from last save or last used
            if(FormHelper.showRepeatInfo(repeatWrapper, repeatCheckBox, FormHelper.tableName)) {
                // When repeat information is shown, the header is prefilled from the attributes
                // FormHelper builds for reuse.
                Map<String, Object> buildAttributes = FormHelper.buildAttributes();
                populateForm(buildAttributes);
            }
        }

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // Begin or Resume: saveRecord with keepEditing stores the header and, on success,
            // calls toggleListMode, which shows the point list and flips listMode to false; a
            // failed save only shows a toast and keeps the flags just set.
            case R.id.action_begin: {
                listMode = true;
                started = true;
                FormHelper.hideKeyboard(getActivity());
                return saveRecord(true, false, false);
            }
            case R.id.action_finish:
                // Finish or Done backs out one level from the current state; see finishOrCancel.
                return finishOrCancel(false);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Unwinds one level per call: an open point screen is popped first, then the point list goes
     * back to the header form, and from the header the record is saved and the activity released.
     * discard is only passed on to saveRecord, where it skips saving.
     */
    public boolean finishOrCancel(boolean discard) {
        if (collecting) {
            AppCompatActivity pointsActivity = ((AppCompatActivity) getActivity());
            // The action bar is reset to the study title with no up arrow before the point screen
            // is popped.
            ActionBar mainActionBar = pointsActivity.getSupportActionBar();
            if (null != mainActionBar) {
                mainActionBar.setDisplayHomeAsUpEnabled(false);
                mainActionBar.setTitle(R.string.LPI_study_name);
            }
            getActivity().getSupportFragmentManager().popBackStack();
            collecting = false;
            // Back on the list, the add button returns and the empty warning reflects whether any
            // points exist.
            setEditMode(true);
            return true;
        } else {
            if (listMode) {
//            Done or Cancelled from records list: sum records to determine coverage values and
//            retrieve other values from form
                return saveRecord(false, discard, false);
            } else {

// Done or Cancelled from data entry: update records screen with what was done
                toggleListMode();
                return true;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the menu so it matches the current flags whenever the fragment comes back to
        // the foreground.
        getActivity().invalidateOptionsMenu();
    }

    /**
     * Does nothing if a screen with the collect tag is already present, so repeated taps don't
     * stack screens. The title number is one past the list size, e.g. 3 points give number 4, and
     * the screen receives the header's sampling interval, parsed as a double, and its unit.
     */
    public static void openNewPointDialog(LinePointInterceptFragment fragment) {

        LinePointAppearanceFragment editFragment = (LinePointAppearanceFragment) fragment.getActivity().getSupportFragmentManager().findFragmentByTag(fragment.getString(R.string.LPI_collect_fragment));
        if (editFragment == null) {
            String titleString = fragment.getResources().getString(R.string.point_number) + (RangeRecord.records.size() + 1);
            Bundle dataBundle = new Bundle();
            dataBundle.putString("title", titleString);
            dataBundle.putBoolean("edit", false);
            dataBundle.putDouble("sampleInterval", Double.parseDouble(fragment.intervalEdit.getText().toString()));
            dataBundle.putString("UOM", FormHelper.getTextValue(fragment.uomSpinner));
            editFragment = new LinePointAppearanceFragment();
            editFragment.setArguments(dataBundle);
            FragmentManager fm = fragment.getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_up, R.anim.slide_down, R.anim.slide_up, R.anim.slide_down);
            transaction.add(R.id.container, editFragment, fragment.getString(R.string.LPI_collect_fragment));
            // Added to the back stack so popBackStack in finishOrCancel and saveRecord removes it.
            transaction.addToBackStack("FullScreen");
            transaction.commit();
            fragment.collecting = true;
            // Hides the add button and the empty warning while the point screen covers the list.
            fragment.setEditMode(false);
        }
    }

    /**
     * Attachments need a saved feature, so when none exists the header is saved first with
     * initialSave set, which returns right after the save without switching views or leaving the
     * screen; if that save fails no form opens.
     */
    public static void openAttachmentForm(LinePointInterceptFragment fragment) {
//        If no feature selected, so can't get objectid to write to attachment, save feature and try again
        if (fragment.feature == null) {
            boolean saved = fragment.saveRecord(false, false, true);

            if (saved) {
                Intent photoIntent = new Intent(fragment.getActivity(), AttachmentForm.class);
                // AttachmentForm gets the feature through the shared FeatureInfoManager current
                // entry, so it is set before the activity starts.
                FeatureInfoManager.getInstance().getCurrent().feature = fragment.feature;
                fragment.startActivity(photoIntent);
            }
        } else {
            Intent photoIntent = new Intent(fragment.getActivity(), AttachmentForm.class);
            FeatureInfoManager.getInstance().getCurrent().feature = fragment.feature;
            fragment.startActivity(photoIntent);
        }
    }
    /**
     * Opens the point screen in edit mode for the tapped row; index is zero-based, so row 0 is
     * titled with number 1, and it is passed on as index so the screen can find that record.
     */
    @Override
    public void onPointClick(int index) {
        LinePointAppearanceFragment editFragment = (LinePointAppearanceFragment) getActivity().getSupportFragmentManager().findFragmentByTag(getString(R.string.LPI_collect_fragment));
        if (editFragment == null) {
            String titleString = getResources().getString(R.string.point_number) + (index + 1);
            Bundle dataBundle = new Bundle();
            dataBundle.putString("title", titleString);
            dataBundle.putBoolean("edit", true);
            dataBundle.putDouble("sampleInterval", Double.parseDouble(intervalEdit.getText().toString()));
            dataBundle.putString("UOM", FormHelper.getTextValue(uomSpinner));
            dataBundle.putInt("index", index);
            editFragment = new LinePointAppearanceFragment();
            editFragment.setArguments(dataBundle);
            FragmentManager fm = getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_up, R.anim.slide_down, R.anim.slide_up, R.anim.slide_down);
            transaction.add(R.id.container, editFragment, getString(R.string.LPI_collect_fragment));
            transaction.addToBackStack("FullScreen");
            transaction.commit();
            collecting = true;
            setEditMode(false);
        }
    }

    /**
     * true shows the add button and shows the empty warning only when the point list is empty;
     * false hides both.
     */
    public void setEditMode(boolean editMode) {
        if (editMode) {
            addFab.show();
            if (RangeRecord.records.isEmpty()) {
                emptyWarningView.setVisibility(View.VISIBLE);
            } else {
                emptyWarningView.setVisibility(View.GONE);
            }
        } else {
            addFab.hide();
            emptyWarningView.setVisibility(View.GONE);
        }
    }

    /**
     * discard pops and releases the activity without saving. Otherwise the form is gathered and
     * saved, after which initialSave returns at once, keepEditing switches to the point list, and
     * with neither the screen is closed. An exception from any step is shown as a toast and gives
     * false.
     */
    public final boolean saveRecord(boolean keepEditing, boolean discard, boolean initialSave) {
        boolean success;
        if (discard) {
            getActivity().getSupportFragmentManager().popBackStack();
            MainActivity parent = (MainActivity) getActivity();
            parent.releaseAndExit();
            return true;
        }
        try {
            if (recordsLoadFailed) {
                throw new IllegalStateException("Points could not be loaded; the record cannot be saved.");
            }
            // Computed from the current RangeRecord.records before any form field is read.
            HashMap<String, Object> canopyCoverMap = computeCoverPercents();
            formValues = new HashMap<>();

            // Links the record to the feature selected in FormHelper through that feature's
            // GLOBALID.
            formValues.put("SP_GUID", FormHelper.selectedFeature.getAttributes().get("GLOBALID"));
            // Required fields are the interval, transect length, unit, recorder and plot ID;
            // azimuth, comments and both dates are stored without a check.
            FormHelper.validateRequired(intervalEdit);
            formValues.put("SAMP_INT", FormHelper.getTextValue(intervalEdit));
            formValues.put("COMMENTS", FormHelper.getTextValue(commentsEdit));
            // The casts match the Float values that computeCoverPercents stores.
            formValues.put("PCT_CANOPY_COVER", (Float) canopyCoverMap.get("PercentCanopyCover"));
            formValues.put("PCT_BARE_GROUND", (Float) canopyCoverMap.get("PercentBareGround"));
            formValues.put("PCT_BASAL_COVER", (Float) canopyCoverMap.get("PercentBasalCover"));
            formValues.put("TRANSECT_AZ", FormHelper.getTextValue(azimuthEdit));
            FormHelper.validateRequired(transectLengthEdit);
            formValues.put("TRANSECT_LEN", FormHelper.getTextValue(transectLengthEdit));
            // Dates are stored as milliseconds parsed from the displayed text.
            formValues.put("PERIOD_USE_BEGIN", FormHelper.parseDateToMillis(FormHelper.getTextValue(periodStartEdit)));
            formValues.put("PERIOD_USE_END", FormHelper.parseDateToMillis(FormHelper.getTextValue(periodEndEdit)));
            FormHelper.validateRequired(uomSpinner);
            formValues.put("TRANSECT_LEN_UOM", FormHelper.getTextValue(uomSpinner));
            FormHelper.validateRequired(recorderEdit);
            formValues.put("RECORDER", FormHelper.getTextValue(recorderEdit));
            FormHelper.validateRequired(plotIdEdit);
            formValues.put("STUDY_ID", FormHelper.getTextValue(plotIdEdit));
            // save the form values to the feature
            feature = FormHelper.saveFeature(FormHelper.tableName, feature, formValues, null);

            // Used by openAttachmentForm, which only needs the feature to exist.
            if (initialSave) {
                return true;
            }
            if (keepEditing) {
                // Keeps the static id in step with the feature just saved.
                globalId = (UUID) feature.getAttributes().get("GLOBALID");
                toggleListMode();
            } else {
                // Closing pops the back stack and releases the activity before repeat attributes
                // are stored.
                getActivity().getSupportFragmentManager().popBackStack();
                MainActivity parent = (MainActivity) getActivity();
                parent.releaseAndExit();

                // Repeat attributes are stored only for a new record, not for an edited one.
                if (!FormHelper.hasEditFeature()) {
                    // Store repeat attributes for the next new record
                    RepeatAttributeStore.syncCheckBox(repeatCheckBox, formValues, null, FormHelper.tables.get(FormHelper.tableName), null);
                }
            }
            success = true;

        } catch (Exception invalid) {
            Toast.makeText(getActivity(), invalid.getMessage(), Toast.LENGTH_SHORT).show();
            success = false;
        }
        return success;
    }

    /**
     * Each point counts once in the total and adds 100/total percent to each category it matches.
     * Canopy needs a name other than null, empty or none; bare ground needs no canopy, null or
     * empty label, code and unit, and group S; basal needs only group PC and is counted
     * separately, so one point can add to both canopy and basal. For 4 points with 2 canopy, 1
     * bare and 1 PC the step is 25, giving 50, 25 and 25. An empty list gives 0 for all three.
     */
    public final HashMap<String, Object> computeCoverPercents() {

        int totalCount = 0;
        if (!RangeRecord.records.isEmpty()) {
            float percent = 0;
            int canopyCount = 0;
            int surfaceCount = 0;
            int basalCount = 0;
            for (RangeRecord record : RangeRecord.records) {
                totalCount++;
                // Top canopy is used to calculate canopy cover
                if (!(record.name == null || "".equalsIgnoreCase(record.name) || "none".equalsIgnoreCase(record.name))) {
                    canopyCount++;
                    // If there is no top canopy, then check for empty soil surface code
                } else if ((record.name == null || "".equalsIgnoreCase(record.name) || "none".equalsIgnoreCase(record.name)) &&
                        (record.label == null || "".equalsIgnoreCase(record.label)) &&
                        (record.code == null || "".equalsIgnoreCase(record.code)) &&
                        (record.unit == null || "".equalsIgnoreCase(record.unit)) &&
                        "S".equalsIgnoreCase(record.group)) {
                    surfaceCount++;
                }
                if ("PC".equalsIgnoreCase(record.group)) {
                    basalCount++;
                }
            }
            if (totalCount > 0) {
                percent = 100f / totalCount;
            }
            HashMap<String, Object> coverMap = new HashMap<>();
            coverMap.put("PercentCanopyCover", canopyCount * percent);
            coverMap.put("PercentBareGround", surfaceCount * percent);
            coverMap.put("PercentBasalCover", basalCount * percent);
            return coverMap;
        }
        HashMap<String, Object> coverMap = new HashMap<>();
        coverMap.put("PercentCanopyCover", totalCount * 0f);
        coverMap.put("PercentBareGround", totalCount * 0f);
        coverMap.put("PercentBasalCover", totalCount * 0f);
        return coverMap;
    }

    /**
     * Serves both an edited feature's attributes and repeat attributes; dates are formatted with
     * the form's date format and the unit spinner is selected by its string value.
     */
    public final void populateForm(Map<String, Object> attributeMap) {
        StringUtils.setTextFromMap(attributeMap, "SAMP_INT", intervalEdit);
        periodStartEdit.setText(FormUtils.formatDateValue(attributeMap.get("PERIOD_USE_BEGIN"), FormHelper.dateFormat));
        periodEndEdit.setText(FormUtils.formatDateValue(attributeMap.get("PERIOD_USE_END"), FormHelper.dateFormat));
        StringUtils.setTextFromMap(attributeMap, "COMMENTS", commentsEdit);
        StringUtils.setTextFromMap(attributeMap, "TRANSECT_AZ", azimuthEdit);
        StringUtils.setTextFromMap(attributeMap, "TRANSECT_LEN", transectLengthEdit);
        FormHelper.selectSpinnerItem(uomSpinner, FormHelper.toStringOrNull(attributeMap.get("TRANSECT_LEN_UOM")));
        StringUtils.setTextFromMap(attributeMap, "STUDY_ID", plotIdEdit);
        StringUtils.setTextFromMap(attributeMap, "RECORDER", recorderEdit);
    }

    /**
     * Only a left swipe opens the delete dialog; DeleteRecordListener removes the point on
     * confirm, and dismissing the dialog in any way redraws the list so the swiped row is drawn
     * again or is gone.
     */
    @Override
    public void onItemChanged(RecyclerView.ViewHolder viewHolder, int direction, int position) {
        // direction 4 is a swipe to the left
        if (direction == 4) {
            String message = "Delete Record?";
            MessageDialog.showDialogWithDismiss(getActivity(), "Delete", message, new DeleteRecordListener(this, viewHolder), new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    //    Load existing records for repeated editing
    public final void loadRecords() {
        // Appends one RangeRecord per related feature to the static list, in query order. Any
        // exception sets recordsLoadFailed, which makes every later saveRecord fail, and reports
        // the error in a toast.
        if (FormHelper.hasEditFeature()) {
            try {
//                query the records related to the line feature
                Iterable<RelatedFeatureQueryResult> relatedFeatures = FormHelper.queryRelatedFeatures(feature);
                for (RelatedFeatureQueryResult result : relatedFeatures) {
                    for (Feature currentFeature : result) {
                        Map<String, Object> attributes = currentFeature.getAttributes();
                        String topCanopy = FormHelper.toStringOrNull(attributes.get("TOP_CANOPY"));
                        String lower1 = FormHelper.toStringOrNull(attributes.get("LOWER_1"));
                        String lower2 = FormHelper.toStringOrNull(attributes.get("LOWER_2"));
                        String lower3 = FormHelper.toStringOrNull(attributes.get("LOWER_3"));
                        String soilSurface = FormHelper.toStringOrNull(attributes.get("SOIL_SURFACE"));
                        String soilSurfacePc = FormHelper.toStringOrNull(attributes.get("SOIL_SURFACE_PC"));
                        Integer topCanopyDead = FormHelper.asInteger(attributes.get("TOP_CANOPY_DEAD"));
                        Integer lower1Dead = FormHelper.asInteger(attributes.get("LOWER_1_DEAD"));
                        Integer lower2Dead = FormHelper.asInteger(attributes.get("LOWER_2_DEAD"));
                        Integer lower3Dead = FormHelper.asInteger(attributes.get("LOWER_3_DEAD"));
                        Integer soilSurfacePcDead = FormHelper.asInteger(attributes.get("SOIL_SURFACE_PC_DEAD"));
                        RangeRecord line = new RangeRecord(topCanopy, lower1, lower2, lower3, soilSurface, soilSurfacePc, currentFeature, topCanopyDead, lower1Dead, lower2Dead, lower3Dead, soilSurfacePcDead);
                        RangeRecord.records.add(line);
                    }
                }
            } catch (Exception invalid) {
                invalid.printStackTrace();
                recordsLoadFailed = true;
                Toast.makeText(getActivity(), "Points could not be loaded: " + invalid.getMessage(), Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * With listMode true it shows the point list, hides the header scroll view and enables adding;
     * with false it does the reverse. The flag then flips, so the next call does the opposite.
     */
    public final void toggleListMode() {

        getActivity().invalidateOptionsMenu();
        if (listMode) {
            recyclerView.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
        }
        // setEditMode receives the value from before the flip, so the add button shows exactly
        // when the list becomes visible.
        setEditMode(listMode);
        listMode = !listMode;
    }

}
