/*
 * Runs a data-entry screen for one study record and its sampled plants, switching between a
 * scrolling form of record attributes and a swipeable list backed by the shared static
 * PlotPoint.points collection. When FormHelper holds an edit feature, the form is filled from it
 * and its related features become PlotPoint entries; otherwise repeated attributes from an earlier
 * record may prefill the form. The flags started, listMode and collecting decide which view is
 * visible and which menu actions appear. Menu actions and back presses move between the form, the
 * list, the per-plant edit fragment and exit. saveRecord gathers widget values, plus counts and
 * ratios taken from PlotPoint, into one attribute map and passes it to FormHelper.saveFeature.
 */
package app.velvirix;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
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

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.RelatedFeatureQueryResult;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.data.FormUtils;
import app.data.RepeatAttributeStore;
import app.data.session.FeatureInfoManager;
import app.coords.IntRangeFilter;
import app.sampling.points.PlotPoint;
import app.range.ui2.FormHelper;
import app.range.ui2.SwipeCallback;
import app.util2.CodedValueItem;
import app.util2.MessageDialog;
import common.text.StringUtils;

import gov.s1.s1mobile.R;
import gov.s1.s1mobile.photos.AttachmentForm;
import gov.s1.s1mobile.range.MainActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Serves as the adapter's click listener and the swipe listener, so tapping a row opens the edit
 * fragment for that plant and swiping left asks to delete it.
 */
public class VelviRixFragment extends Fragment implements VelviRixAdapter.OnItemClickListener, SwipeCallback.SwipeListener {

    //globals
    public static UUID savedGlobalId;
    /**
     * collecting is true while a per-plant edit fragment is on top, and started turns true once a
     * record is begun or opened for editing. toggleListMode shows the list when it finds listMode
     * true and then flips it, so between calls true goes with the form and false with the list.
     */
    public boolean collecting, listMode, started;
    //1 = period of use start, 2 = period of use end
    public int dateTarget;
    /**
     * Rebuilt from scratch on every save attempt, so no value from an earlier or failed save
     * carries over.
     */
    public Map<String, Object> formValues;
    public FloatingActionButton addButton;
    /**
     * Null for a new record until the first successful save; on later saves it is passed back to
     * saveFeature, and it is also handed to the attachments form.
     */
    public Feature currentFeature;
    public View emptyWarningView, scrollView;
    /**
     * Set when loading related plants throws; saveRecord then refuses to save, because the plant
     * totals would come from a partial list.
     */
    private boolean plantsLoadFailed;

    //calendar
    public DatePickerDialog datePickerDialog;
    /**
     * The picked day is written into this shared calendar, which is then formatted into whichever
     * date field dateTarget selects.
     */
    public Calendar calendar;
    public MenuItem beginMenuItem, finishMenuItem;

    //adapter
    public RecyclerView recyclerView;
    public VelviRixAdapter adapter;

    //form widgets
    public Button addPhotoButton;
    public CheckBox repeatAttributesBox;
    public ConstraintLayout repeatAttributesWrapper;
    public EditText studyIdEdit, periodStartEdit, periodEndEdit, commentsEdit, telroNoEdit,
            azimuthEdit, lengthEdit, samplingIntervalEdit;

    public Spinner livestockSpinner, lengthUomSpinner, leaderLengthSpinner;

    //listens for DatePicker
    public final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            // DatePicker gives the month zero-based, which matches Calendar.MONTH, so it is set
            // without adjustment.
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, day);
            // clickListener sets dateTarget just before opening the dialog; any value other than 1
            // or 2 leaves both fields unchanged.
            switch (dateTarget) {
                case 1:
                    periodStartEdit.setText(FormHelper.dateFormat.format(calendar.getTime()));
                    break;
                case 2:
                    periodEndEdit.setText(FormHelper.dateFormat.format(calendar.getTime()));
                    break;
            }
        }
    };

    //initializes page contents
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_velvirix_main, container, false);
        // Needed so that onCreateOptionsMenu and onOptionsItemSelected are called for this
        // fragment.
        setHasOptionsMenu(true);

        emptyWarningView = view.findViewById(R.id.emptyWarning);
        scrollView = view.findViewById(R.id.velviRix_scroll);

        addButton = view.findViewById(R.id.fab_Add);
        studyIdEdit = view.findViewById(R.id.plot_id_EditText);
        livestockSpinner = view.findViewById(R.id.livestock_type_Spinner);
        telroNoEdit = view.findViewById(R.id.key_species_EditText);
        periodStartEdit = view.findViewById(R.id.period_of_use_start_EditText);
        periodEndEdit = view.findViewById(R.id.period_of_use_end_EditText);
        azimuthEdit = view.findViewById(R.id.transect_azimuth_EditText);
        lengthEdit = view.findViewById(R.id.transect_length_EditText);
        lengthUomSpinner = view.findViewById(R.id.unit_of_measure_Spinner);
        samplingIntervalEdit = view.findViewById(R.id.sampling_interval_EditText);
        leaderLengthSpinner = view.findViewById(R.id.leader_length_Spinner);
        commentsEdit = view.findViewById(R.id.comments_EditText);
        addPhotoButton = view.findViewById(R.id.btnAddRangePhoto);

        recyclerView = view.findViewById(R.id.recycler_holder);

        //repeat previous attributes option
        repeatAttributesBox = view.findViewById(R.id.repeatAttributes);
        repeatAttributesWrapper = view.findViewById(R.id.repeatAttributesWrapper);
        started = false;

        // Starts true so that the first switch, made when the begin action saves, shows the plant
        // list.
        listMode = true;

        // Limits typed azimuth values to the bounds 0 and 359 given to the filter.
        azimuthEdit.setFilters(new InputFilter[]{new IntRangeFilter(0, 359)});

        //recycler view
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        adapter = new VelviRixAdapter(this);
        recyclerView.setAdapter(adapter);
        Context context = recyclerView.getContext();
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                context, DividerItemDecoration.VERTICAL
        );
        recyclerView.addItemDecoration(dividerItemDecoration);

        //spinners
        livestockSpinner.setAdapter(FormHelper.createDomainAdapter(FormHelper.tableName, "ANIMAL"));
        lengthUomSpinner.setAdapter(FormHelper.createDomainAdapter(FormHelper.tableName, "TRANSECT_LEN_UOM"));
        leaderLengthSpinner.setAdapter(FormHelper.createDomainAdapter(FormHelper.tableName, "LEADER_LENGTH_UOM"));


        //set listeners for DatePickers
        periodStartEdit.setOnClickListener(clickListener);
        periodEndEdit.setOnClickListener(clickListener);
        addButton.setOnClickListener(clickListener);
        addPhotoButton.setOnClickListener(clickListener);

        int dragDirs = 0;
        // 4 is the value of ItemTouchHelper.LEFT, so only left swipes are enabled, which matches
        // the check in onItemChanged; dragging stays off.
        int swipeDirs = 0x00000004;
        SwipeCallback swipeCallback = new SwipeCallback(getActivity(), dragDirs, swipeDirs, this);
        ItemTouchHelper touchHelper = new ItemTouchHelper(swipeCallback);
        touchHelper.attachToRecyclerView(recyclerView);

        calendar = Calendar.getInstance();
        datePickerDialog = new DatePickerDialog(getActivity(), dateSetListener,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        //if editing feature, put data on screen
        if (FormHelper.hasEditFeature()) {
            // An existing record counts as started, so the menu offers Resume rather than Begin.
            started = true;
            try {
                // With the edit feature kept as currentFeature, later saves pass it to saveFeature
                // and openAttachments skips its pre-save.
                currentFeature = FormHelper.editFeature;
                Map<String, Object> attributes = currentFeature.getAttributes();
                populateFields(attributes);
                loadSampledPlants(); // adds PlotPoint objects to points collection

            } catch (Exception ex) {
                // Failures here are only printed; failures inside loadSampledPlants are caught
                // there and also set plantsLoadFailed.
                ex.printStackTrace();
            }
        } else if (FormHelper.showRepeatInfo(repeatAttributesWrapper, repeatAttributesBox, FormHelper.tableName)) {
            // Prefills the form from attributes that FormHelper builds when showRepeatInfo returns
            // true; no plants are loaded in this case.
            Map<String, Object> map = FormHelper.buildAttributes();
            populateFields(map);
        }


        return view;
    }

    //sets function to screen buttons
    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both date fields share one dialog, and dateTarget tells the listener which field
            // receives the result.
            switch (v.getId()) {
                case R.id.period_of_use_start_EditText:
                    dateTarget = 1;
                    datePickerDialog.show();
                    break;

                case R.id.period_of_use_end_EditText:
                    dateTarget = 2;
                    datePickerDialog.show();
                    break;

                case R.id.fab_Add:
                    openNewPoint(VelviRixFragment.this);
                    break;

                case R.id.btnAddRangePhoto:
                    openAttachments(VelviRixFragment.this);
                    break;

                // Any other view wired to this listener also opens the date picker, leaving
                // dateTarget as it was.
                default:
                    datePickerDialog.show();
                    break;

            }
        }
    };

    //if there are saved points, display them in list view
    public final void loadSampledPlants() {
        // Runs only for an existing record. Each related feature becomes one PlotPoint appended to
        // the shared static list, with its coded values turned into list positions and its leader
        // lengths averaged.
        if (FormHelper.hasEditFeature()) {

            // Built once before the loop and reused to turn each plant's code strings into
            // positions.
            ArrayAdapter<CodedValueItem> fcCvl= FormHelper.createDomainAdapter("COLE_BROWSE_DATA_TBL", "FORM_CLASS");
            ArrayAdapter<CodedValueItem> ageCvl = FormHelper.createDomainAdapter("COLE_BROWSE_DATA_TBL", "AGE_CLASS");
            ArrayAdapter<CodedValueItem> useCvl = FormHelper.createDomainAdapter("COLE_BROWSE_DATA_TBL", "LEADER_USE_PCT");

            try {
                for (RelatedFeatureQueryResult result : FormHelper.queryRelatedFeatures(currentFeature)) {
                    for (Feature feature : result) {
                        Map attributes = feature.getAttributes();

                        String fc = FormHelper.toStringOrNull(attributes.get("FORM_CLASS"));
                        String ac = FormHelper.toStringOrNull(attributes.get("AGE_CLASS"));
                        String up = FormHelper.toStringOrNull(attributes.get("LEADER_USE_PCT"));

                        ArrayList<Float> ll = new ArrayList<Float>();
                        float aggregate = 0;
                        int activeMeasures = 0;

                        // Reads LEADER_LENGTH_1 through LEADER_LENGTH_11. Null values are skipped
                        // and unparsable ones are logged and skipped, so activeMeasures counts
                        // only numeric entries. For example, 4.0, null, "x" and 6.0 give two
                        // measures with an aggregate of 10.0.
                        for (int i = 0; i < 11; i++) {
                            try {
                                String foo = FormHelper.toStringOrNull(attributes.get("LEADER_LENGTH_" + (i + 1)));
                                if (foo != null) {
                                    float v = Float.valueOf(foo);
                                    ll.add(v);
                                    activeMeasures++;
                                    aggregate += v;
                                }
                            } catch (NumberFormatException ex) {
                                Log.i(".VelviRix", "Bad or empty Float, skip it!");
                            }
                        }
                        // Uses float division, so the example above gives 5.0; with no numeric
                        // lengths, 0/0 yields NaN instead of throwing.
                        float avgLeaderLength = aggregate / activeMeasures;

                        // Each search starts at index 1, so index 0 is never compared and remains
                        // the position when the code is null or not found. Matching ignores case.
                        int fcPosition = 0, acPosition = 0, upPosition = 0;
                        for (int i = 1; i < fcCvl.getCount(); i++) {
                            if (fcCvl.getItem(i).code.equalsIgnoreCase(fc)) {
                                fcPosition = i;
                                break;
                            }
                        }
                        for (int i = 1; i < ageCvl.getCount(); i++) {
                            if (ageCvl.getItem(i).code.equalsIgnoreCase(ac)) {
                                acPosition = i;
                                break;
                            }
                        }
                        for (int i = 1; i < useCvl.getCount(); i++) {
                            if (useCvl.getItem(i).code.equalsIgnoreCase(up)) {
                                upPosition = i;
                                break;
                            }
                        }

                        // The size before adding becomes this plant's zero-based number, so plants
                        // are numbered in query order after any already in the list.
                        int pointNum = PlotPoint.points.size();
                        PlotPoint p = new PlotPoint(feature, ll, pointNum, fcPosition, acPosition, ac, upPosition, up, activeMeasures, avgLeaderLength, false, pointNum);

                        PlotPoint.points.add(p);
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
                // Makes saveRecord refuse to save, so a record is not stored with totals from a
                // partial plant list.
                plantsLoadFailed = true;
                StringUtils.showException(ex, getActivity(), Toast.LENGTH_SHORT);
            }

        }
    }

    //toggle between list view and data form
    public final void toggleListMode() {
        // Rebuilds the menu so its items follow the new listMode value.
        getActivity().invalidateOptionsMenu();

        if (listMode) {
            recyclerView.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
        }
        // Passes the value from before the flip: true when switching to the list, which shows the
        // add button and possibly the empty warning.
        updateEmptyState(listMode);
        // Flipped last, so it ends false while the list is shown and true while the form is shown.
        listMode = !listMode;
    }

    //fills some form widgets based on saved attributes
    public final void populateFields(Map<String, Object> attributes) {
        // Serves both an edited record's attributes and repeated attributes. Dates are formatted
        // with FormHelper.dateFormat, the same format dateSetListener writes.
        StringUtils.setTextFromMap(attributes, "SAMP_INT", samplingIntervalEdit);
        FormHelper.selectSpinnerItem(livestockSpinner, FormHelper.toStringOrNull(attributes.get("ANIMAL")));
        periodStartEdit.setText(FormUtils.formatDateValue(attributes.get("PERIOD_USE_BEGIN"), FormHelper.dateFormat));
        periodEndEdit.setText(FormUtils.formatDateValue(attributes.get("PERIOD_USE_END"), FormHelper.dateFormat));
        StringUtils.setTextFromMap(attributes, "COMMENTS", commentsEdit);
        StringUtils.setTextFromMap(attributes, "TRANSECT_AZ", azimuthEdit);
        StringUtils.setTextFromMap(attributes, "TRANSECT_LEN", lengthEdit);
        FormHelper.selectSpinnerItem(lengthUomSpinner, FormHelper.toStringOrNull(attributes.get("TRANSECT_LEN_UOM")));
        FormHelper.selectSpinnerItem(leaderLengthSpinner, FormHelper.toStringOrNull(attributes.get("LEADER_LENGTH_UOM")));
        StringUtils.setTextFromMap(attributes, "KEY_SPECIES", telroNoEdit);
        StringUtils.setTextFromMap(attributes, "STUDY_ID", studyIdEdit);
    }


    //navigates to individual cole utilization points collection screen
    public static void openNewPoint(VelviRixFragment velvirixFragment) {
        // The tag lookup keeps a second edit fragment from being stacked while one is already
        // open.
        VelviRixEditFragment existingForm = (VelviRixEditFragment) velvirixFragment.getActivity().getSupportFragmentManager()
                .findFragmentByTag(velvirixFragment.getString(R.string.cole_browse_collect_fragment));
        if (existingForm == null) {

            Bundle bundle = new Bundle();
            // The title numbers the new plant one past the current count; for example, 3 plants
            // gives point number 4.
            bundle.putString("title", velvirixFragment.getResources().getString(R.string.point_number) + (PlotPoint.points.size() + 1));
            bundle.putBoolean("edit", false);

            VelviRixEditFragment editFragment = new VelviRixEditFragment();
            editFragment.setArguments(bundle);

            FragmentManager fm = velvirixFragment.getActivity().getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.setCustomAnimations(
                    R.anim.slide_up,
                    R.anim.slide_down,
                    R.anim.slide_up,
                    R.anim.slide_down
            );
            ft.add(R.id.container, editFragment, velvirixFragment.getString(R.string.cole_browse_collect_fragment));
            // Added to the back stack so that popBackStack in handleBackOrFinish removes it.
            ft.addToBackStack("FullScreen");
            ft.commit();

            // Marking collecting hides both menu items, and the add button and empty warning are
            // hidden under the edit fragment.
            velvirixFragment.collecting = true;
            velvirixFragment.updateEmptyState(false);
        }
    }

    //navigates to individual cole utilization point entry screen
    @Override
    public void onItemClick(int position) {
        VelviRixEditFragment existingForm = (VelviRixEditFragment) getActivity()
                .getSupportFragmentManager().findFragmentByTag(getString(R.string.cole_browse_collect_fragment));
        if (existingForm == null) {

            Bundle bundle = new Bundle();
            // Same as openNewPoint, except edit is true and the zero-based index is passed, so row
            // 0 is titled point 1.
            bundle.putString("title", getResources().getString(R.string.point_number) + (position + 1));
            bundle.putBoolean("edit", true);
            bundle.putInt("index", position);

            VelviRixEditFragment editFragment = new VelviRixEditFragment();
            editFragment.setArguments(bundle);

            FragmentManager fm = getActivity().getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.setCustomAnimations(
                    R.anim.slide_up,
                    R.anim.slide_down,
                    R.anim.slide_up,
                    R.anim.slide_down
            );
            ft.add(R.id.container, editFragment, getString(R.string.cole_browse_collect_fragment));
            ft.addToBackStack("FullScreen");
            ft.commit();

            collecting = true;
            updateEmptyState(false);
        }
    }

    //navigates to attachments form
    public static void openAttachments(VelviRixFragment velvirixFragment) {
        Intent intent = new Intent(velvirixFragment.getActivity(), AttachmentForm.class);
        // A new record has no feature to attach to, so it is saved first with doAttachments true,
        // which returns right after saving without navigating. If that save fails, nothing opens.
        if (velvirixFragment.currentFeature == null) {
            if (velvirixFragment.saveRecord(false, false, true)) {
                // The feature is placed on FeatureInfoManager's current entry before the activity
                // starts.
                FeatureInfoManager.getInstance().getCurrent().feature = velvirixFragment.currentFeature;
                velvirixFragment.startActivity(intent);
            }
        } else {
            FeatureInfoManager.getInstance().getCurrent().feature = velvirixFragment.currentFeature;
            velvirixFragment.startActivity(intent);
        }
    }

    //adds options to menu bar
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.formstudy_main_menu, menu);
        beginMenuItem = menu.findItem(R.id.action_begin);
        finishMenuItem = menu.findItem(R.id.action_finish);

        // Covers four states. Collecting hides both items. Started on the form retitles begin to
        // Resume and shows finish. Not yet started on the form shows only begin. Started on the
        // list hides begin and shows finish titled Done. Not started with listMode false matches
        // no branch and keeps the inflated defaults.
        if (collecting) {
            beginMenuItem.setVisible(false);
            finishMenuItem.setVisible(false);
        } else {
            if (started && listMode) {
                beginMenuItem.setTitle("Resume");
                finishMenuItem.setVisible(true);
            } else if (!started && listMode) {
                beginMenuItem.setVisible(true);
                finishMenuItem.setVisible(false);
            } else if (started) {
                beginMenuItem.setVisible(false);
                finishMenuItem.setTitle("Done");
                finishMenuItem.setVisible(true);
            }
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    //Makes menu icons work
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemID = item.getItemId();
        switch (itemID) {
            case R.id.action_begin:
                //start plot collection
                listMode = true;
                // Begin marks the record started and calls saveRecord with doAdd, which toggles to
                // the list only if the save succeeds; listMode is forced true so that toggle shows
                // the list.
                started = true;
                FormHelper.hideKeyboard(getActivity());
                return saveRecord(true, false, false);
            case R.id.action_finish:
                //Finish screen
                return handleBackOrFinish(false);
        }

        return super.onOptionsItemSelected(item);
    }

    //refreshes menu bar
    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the menu on return so it reflects flags changed while another screen was on
        // top.
        getActivity().invalidateOptionsMenu();
    }

    //return from collection screen to data form screen
    public boolean handleBackOrFinish(boolean forceRemove) {
        // While an edit fragment is open, this closes it and restores the title. Otherwise it goes
        // from the list back to the form, or, from the form, saves and exits.
        if (collecting) {
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(false);
                actionBar.setTitle(R.string.cole_browse_study_name);
            }
            getActivity().getSupportFragmentManager().popBackStack();
            collecting = false;
            updateEmptyState(true);
        } else {
            // If forceRemove is true, saveRecord exits without saving or validating.
            if (listMode) {
                //Save and go back to Study List screen
                return saveRecord(false, forceRemove, false);
            }
            toggleListMode();
        }
        return true;
    }

    //shows or hides the add button and the empty list warning
    public void updateEmptyState(boolean showList) {
        // The empty warning shows only when the list is being shown and PlotPoint.points holds no
        // plants.
        if (showList) {
            addButton.show();
            if (PlotPoint.points.isEmpty()) {
                emptyWarningView.setVisibility(View.VISIBLE);
            } else {
                emptyWarningView.setVisibility(View.GONE);
            }
        } else {
            addButton.hide();
            emptyWarningView.setVisibility(View.GONE);
        }
    }

    //saves entered data
    public final boolean saveRecord(boolean doAdd, boolean doFinish, boolean doAttachments) {
        // doFinish leaves at once, before any values are read or checked.
        if (doFinish) {
            getActivity().getSupportFragmentManager().popBackStack();
            ((MainActivity) getActivity()).releaseAndExit();
            return true;
        }
        try {
            boolean success = false;
            // Thrown into the outer catch, which shows the message and returns false.
            if (plantsLoadFailed) {
                throw new IllegalStateException("Sampled plants could not be loaded, so the record was not saved.");
            }

            formValues = new HashMap<>();

            formValues.put("SP_GUID", FormHelper.selectedFeature.getAttributes().get("GLOBALID"));
            formValues.put("ANIMAL", FormHelper.getTextValue(livestockSpinner));
            formValues.put("PERIOD_USE_BEGIN", FormHelper.parseDateToMillis(FormHelper.getTextValue(periodStartEdit)));
            formValues.put("PERIOD_USE_END", FormHelper.parseDateToMillis(FormHelper.getTextValue(periodEndEdit)));
            formValues.put("COMMENTS", FormHelper.getTextValue(commentsEdit));
            formValues.put("TRANSECT_AZ", FormHelper.getTextValue(azimuthEdit));
            formValues.put("TRANSECT_LEN", FormHelper.getTextValue(lengthEdit));

            // Per-class totals come from PlotPoint's static counters: indices 0–7 for form
            // classes, 0–3 for age classes, and 0–5 for the use classes named 0 to 95 percent.
            formValues.put("TOT_FORM_CLASS_1", PlotPoint.formCounts.get(0));
            formValues.put("TOT_FORM_CLASS_2", PlotPoint.formCounts.get(1));
            formValues.put("TOT_FORM_CLASS_3", PlotPoint.formCounts.get(2));
            formValues.put("TOT_FORM_CLASS_4", PlotPoint.formCounts.get(3));
            formValues.put("TOT_FORM_CLASS_5", PlotPoint.formCounts.get(4));
            formValues.put("TOT_FORM_CLASS_6", PlotPoint.formCounts.get(5));
            formValues.put("TOT_FORM_CLASS_7", PlotPoint.formCounts.get(6));
            formValues.put("TOT_FORM_CLASS_8", PlotPoint.formCounts.get(7));

            formValues.put("TOT_AGE_CLASS_1", PlotPoint.ageClassCounts.get(0));
            formValues.put("TOT_AGE_CLASS_2", PlotPoint.ageClassCounts.get(1));
            formValues.put("TOT_AGE_CLASS_3", PlotPoint.ageClassCounts.get(2));
            formValues.put("TOT_AGE_CLASS_4", PlotPoint.ageClassCounts.get(3));

            formValues.put("TOT_LEADER_USE_PCT_0", PlotPoint.useClassCounts.get(0));
            formValues.put("TOT_LEADER_USE_PCT_5", PlotPoint.useClassCounts.get(1));
            formValues.put("TOT_LEADER_USE_PCT_25", PlotPoint.useClassCounts.get(2));
            formValues.put("TOT_LEADER_USE_PCT_50", PlotPoint.useClassCounts.get(3));
            formValues.put("TOT_LEADER_USE_PCT_75", PlotPoint.useClassCounts.get(4));
            formValues.put("TOT_LEADER_USE_PCT_95", PlotPoint.useClassCounts.get(5));

            formValues.put("NUM_SAMPLED_PLANTS", PlotPoint.points.size());
            formValues.put("TOT_LEADER_LENGTH", PlotPoint.totalLeaderLength());
            formValues.put("NUM_PLANTS_FORM_CLASS_7_8", PlotPoint.unusableCount());
            formValues.put("NUM_LEADERS_MEASURED", PlotPoint.totalLeaderCount());

            formValues.put("TRANSECT_LEN_UOM", FormHelper.getTextValue(lengthUomSpinner));

            try {
                // Rounds to two decimals by scaling: 37.456 becomes 3745.6, rounds to 3746, and
                // divides back to 37.46.
                formValues.put("AVG_LEADER_USE", Math.round((PlotPoint.weightedUsePct() * 100.0)) / 100.0);
                // The growth index is total leader length per measured leader; for example, a
                // total of 50 over 10 leaders gives 5.0, then two-decimal rounding.
                formValues.put("GROWTH_INDEX", (Math.round(((PlotPoint.totalLeaderLength().floatValue() / PlotPoint.totalLeaderCount()) * 100.0)) / 100.0));

                double growthIndex = PlotPoint.totalLeaderLength() / PlotPoint.totalLeaderCount();
                double useIndex = PlotPoint.weightedUsePct();
                // The use index scales the weighted use percent by the growth index: use 40 and
                // growth 5 give 40 × 5 / 100 = 2.0, then two-decimal rounding.
                formValues.put("USE_INDEX", FormHelper.asDouble(Math.round(useIndex * growthIndex / 100.0 * 100.0) / 100.0));

                // Each share is a class count over the total, times 100. If any division in this
                // block throws ArithmeticException, the catch below skips the remaining ratio
                // fields and the save continues without them.
                formValues.put("PCT_FORM_CLASS_1",  FormHelper.asDouble( (PlotPoint.formCounts.get(0) / PlotPoint.totalFormCount()) * 100.0));
                formValues.put("PCT_FORM_CLASS_2",  FormHelper.asDouble( (PlotPoint.formCounts.get(1) / PlotPoint.totalFormCount()) * 100.0));
                formValues.put("PCT_FORM_CLASS_3",  FormHelper.asDouble( (PlotPoint.formCounts.get(2) / PlotPoint.totalFormCount()) * 100.0));
                formValues.put("PCT_FORM_CLASS_4",  FormHelper.asDouble( (PlotPoint.formCounts.get(3) / PlotPoint.totalFormCount()) * 100.0));
                formValues.put("PCT_FORM_CLASS_5",  FormHelper.asDouble( (PlotPoint.formCounts.get(4) / PlotPoint.totalFormCount()) * 100.0));
                formValues.put("PCT_FORM_CLASS_6",  FormHelper.asDouble( (PlotPoint.formCounts.get(5) / PlotPoint.totalFormCount()) * 100.0));
                formValues.put("PCT_FORM_CLASS_7",  FormHelper.asDouble( (PlotPoint.formCounts.get(6) / PlotPoint.totalFormCount()) * 100.0));
                formValues.put("PCT_FORM_CLASS_8",  FormHelper.asDouble( (PlotPoint.formCounts.get(7) / PlotPoint.totalFormCount()) * 100.0));

                formValues.put("PCT_AGE_CLASS_1", FormHelper.asDouble( (PlotPoint.ageClassCounts.get(0) / PlotPoint.validPointCount()) * 100.0) );
                formValues.put("PCT_AGE_CLASS_2", FormHelper.asDouble( (PlotPoint.ageClassCounts.get(1) / PlotPoint.validPointCount()) * 100.0) );
                formValues.put("PCT_AGE_CLASS_3", FormHelper.asDouble( (PlotPoint.ageClassCounts.get(2) / PlotPoint.validPointCount()) * 100.0) );
                formValues.put("PCT_AGE_CLASS_4", FormHelper.asDouble( (PlotPoint.ageClassCounts.get(3) / PlotPoint.validPointCount()) * 100.0) );
            } catch (ArithmeticException ex) {
                ex.printStackTrace();
            }

            // Each required field is checked just before its value is put. An exception from a
            // check lands in the outer catch before saveFeature runs, so nothing is saved.
            FormHelper.validateRequired(leaderLengthSpinner);
            formValues.put("LEADER_LENGTH_UOM", FormHelper.getTextValue(leaderLengthSpinner));
            FormHelper.validateRequired(telroNoEdit);
            formValues.put("KEY_SPECIES", FormHelper.getTextValue(telroNoEdit).toUpperCase());
            FormHelper.validateRequired(studyIdEdit);
            formValues.put("STUDY_ID", FormHelper.getTextValue(studyIdEdit));

            // The returned feature replaces currentFeature, so a later save passes it back in. Its
            // GLOBALID is kept in the static savedGlobalId.
            currentFeature = FormHelper.saveFeature(FormHelper.tableName, currentFeature, formValues, null);
            savedGlobalId = (UUID) currentFeature.getAttributes().get("GLOBALID");
            success = true;

            // Attachments need only the saved feature, so the screen is left as it is.
            if (doAttachments) {
                return success;
            }
            // doAdd, set by the begin action, switches to the plant list; otherwise the fragment
            // is popped and the activity's releaseAndExit runs.
            if (doAdd) {
                toggleListMode();
            } else {
                getActivity().getSupportFragmentManager().popBackStack();
                ((MainActivity) getActivity()).releaseAndExit();
                // Repeat attributes are synced only for new records, using the values just saved.
                if (!FormHelper.hasEditFeature()) {
                    RepeatAttributeStore.syncCheckBox(repeatAttributesBox, formValues, null, FormHelper.tables.get(FormHelper.tableName), null );
                }
            }
            return success;
        } catch (Exception ex) {
            // Any failure, including a failed required-field check and the plant-load guard, is
            // shown as a short toast and reported as false.
            StringUtils.showException(ex, getActivity(), Toast.LENGTH_SHORT);
            return false;
        }
    }

    //deletes point list record on user swipe
    @Override
    public void onItemChanged(RecyclerView.ViewHolder viewHolder, int swipeDirection, int layoutPosition) {
        // Only left swipes act, matching the direction enabled in onCreateView; the deletion
        // itself is left to DeleteClickListener.
        if (swipeDirection == ItemTouchHelper.LEFT) {
            MessageDialog.showDialogWithDismiss(getActivity(), "Delete", "Delete Record?", new DeleteClickListener(this, viewHolder),
                    new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Redraws all rows from the data once the dialog closes, so a swiped
                            // row that is still in the data is shown again.
                            adapter.notifyDataSetChanged();
                        }
                    });
        }
    }
}
