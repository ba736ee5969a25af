/*
 * Edits one landscape appearance record: plot ID, livestock type, period-of-use dates, transect
 * azimuth, length and unit, comments and photos. Begin builds the form values, hides the form and
 * pushes a LandscapeListFragment over it for the usage counts. The finished and resumed flags
 * record that step and drive both the menu and finishForm. Finish builds the values again, taking
 * the usage counts from the list's adapter, saves them through FormHelper.saveFeature and exits.
 * When FormHelper has an edit feature, onCreateView fills the fields from its attributes and
 * rebuilds the nine shared appearance entries that the list and adapter read.
 */
package app.range.ui;

import android.app.DatePickerDialog;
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

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.esri.arcgisruntime.data.Feature;

import app.coords.IntRangeFilter;
import app.data.FormUtils;
import app.data.RepeatAttributeStore;
import app.data.session.FeatureInfoManager;
import app.species.SpeciesEntry;
import app.range.ui2.FormHelper;

import common.text.StringUtils;
import app.util2.BitmapCache;

import gov.s1.s1mobile.R;
import gov.s1.s1mobile.exceptions.EmptyObjectException;
import gov.s1.s1mobile.photos.AttachmentForm;
import gov.s1.s1mobile.range.MainActivity;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class LandscapeFormFragment extends Fragment {
  /**
   * Holds the most recently picked date and starts at the current time in onCreateView.
   */
  public Calendar calendar;
  /**
   * 1 targets the period start field and 2 the period end field. It is set just before the picker
   * is shown, so onDateSet knows which field to fill.
   */
  public int dateTarget;
  /**
   * A new instance is created in each onCreateView. Begin pushes it onto the back stack, and
   * buildValues reads its adapter.
   */
  public LandscapeListFragment collectFragment;

  /**
   * Remains set until the list's Done item clears it.
   */
  public boolean finished;
  /**
   * Set by Begin or when editing an existing record. It makes the menu show Resume and Finish.
   */
  public boolean resumed;

  /**
   * The edited record, or for a new record the one saved when a photo is first added; null before
   * that.
   */
  public Feature feature;
  /**
   * Replaced by each full buildValues call. Its keys are the record's field names.
   */
  public HashMap<String, Object> formValues;

  public EditText plotIdEdit;
  public Spinner livestockSpinner;
  public EditText periodStartEdit;
  public EditText periodEndEdit;
  public EditText azimuthEdit;
  public EditText transectLengthEdit;
  public Spinner unitSpinner;
  public EditText commentsEdit;
  public Button addPhotoButton;
  public CheckBox repeatCheck;
  public ConstraintLayout repeatWrapper;

  public DatePickerDialog datePicker;

  /**
   * Fills the widgets from a map of field names to values, for both an edited record's attributes
   * and repeated attributes. The usage counts are not handled here because they go through the
   * appearance entries.
   */
  public final void fillForm(Map<String, Object> map) {
    FormHelper.selectSpinnerItem(livestockSpinner, FormHelper.toStringOrNull(map.get("ANIMAL")));
    periodStartEdit.setText(FormUtils.formatDateValue(map.get("PERIOD_USE_BEGIN"), FormHelper.dateFormat));
    periodEndEdit.setText(FormUtils.formatDateValue(map.get("PERIOD_USE_END"), FormHelper.dateFormat));
    StringUtils.setTextFromMap(map, "COMMENTS", commentsEdit);
    StringUtils.setTextFromMap(map, "TRANSECT_AZ", azimuthEdit);
    StringUtils.setTextFromMap(map, "TRANSECT_LEN", transectLengthEdit);
    FormHelper.selectSpinnerItem(unitSpinner, FormHelper.toStringOrNull(map.get("TRANSECT_LEN_UOM")));
    StringUtils.setTextFromMap(map, "STUDY_ID", plotIdEdit);
  }

  /**
   * The finished flag is set by Begin. While it is set, the call only pops the back stack and
   * clears the flag, without building or saving. EmptyObjectException messages go to a toast; any
   * other exception is shown to the user as well.
   */
  public void finishForm(boolean save) {
    if (this.finished) {
      getActivity().getSupportFragmentManager().popBackStack();
      this.finished = false;
    } else {
      try {
        // Any exception thrown while building the values stops the save and leaves the form open,
        // with the message shown by the catch below.
        buildValues(save);

        if (!save) {
          // feature is null for a new record and holds the edited record otherwise; both cases go
          // through the same save call.
          FormHelper.saveFeature(FormHelper.tableName, feature, formValues, null);
        }

        // The form is popped first and the exit is then handed to the activity.
        getActivity().getSupportFragmentManager().popBackStack();
        ((MainActivity) getActivity()).releaseAndExit();

        // The repeat-attributes checkbox state is synced with the saved values only for new
        // records.
        if (!FormHelper.hasEditFeature()) {
          RepeatAttributeStore.syncCheckBox(repeatCheck, formValues, null, FormHelper.tables.get(FormHelper.tableName), null);
        }
      } catch (Exception e) {
        if (e instanceof EmptyObjectException)
          Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
        else
          StringUtils.showException(e, getActivity(), Toast.LENGTH_LONG);
      }
    }
  }

  /**
   * With partialSave true nothing is built and formValues is left as it was. Only false rebuilds
   * the map.
   */
  public final void buildValues(boolean partialSave) throws Exception {
    if (!partialSave) {
      double[] usageVals = null;

      // The adapter is created only in the list fragment's onCreateView. If the list was never
      // opened, a new record stores every usage field as null and an edited one its stored counts.
      if (this.collectFragment.adapter != null) {
        usageVals = this.collectFragment.adapter.usageValues;
      } else if (FormHelper.hasEditFeature()) {
        // This adapter is built only for its constructor, which computes usageValues from the
        // shared entries that onCreateView refilled from the record.
        usageVals = new AppearanceAdapter(BitmapCache.appearanceEntries).usageValues;
      }

      formValues = new HashMap<>();
      // Links the record to the selected feature through that feature's GLOBALID attribute.
      formValues.put("SP_GUID", FormHelper.selectedFeature.getAttributes().get("GLOBALID"));
      formValues.put("ANIMAL", FormHelper.getTextValue(livestockSpinner));
      formValues.put("PERIOD_USE_BEGIN", FormHelper.parseDateToMillis(FormHelper.getTextValue(periodStartEdit)));
      formValues.put("PERIOD_USE_END", FormHelper.parseDateToMillis(FormHelper.getTextValue(periodEndEdit)));
      // Counts are cast to int, and AVG_UTIL_LA takes the rounded average. Example: entries
      // 1,0,0,2,0,0,0 give USAGE_0_5 = 1, USAGE_41_60 = 2 and AVG_UTIL_LA = 34.0.
      formValues.put("USAGE_0_5", (usageVals == null) ? null : (int) usageVals[0]);
      formValues.put("USAGE_6_20", (usageVals == null) ? null : (int) usageVals[1]);
      formValues.put("USAGE_21_40", (usageVals == null) ? null : (int) usageVals[2]);
      formValues.put("USAGE_41_60", (usageVals == null) ? null : (int) usageVals[3]);
      formValues.put("USAGE_61_80", (usageVals == null) ? null : (int) usageVals[4]);
      formValues.put("USAGE_81_94", (usageVals == null) ? null : (int) usageVals[5]);
      formValues.put("USAGE_95_100",(usageVals == null) ? null : (int) usageVals[6]);
      formValues.put("AVG_UTIL_LA", (usageVals == null) ? null : (double) usageVals[7]);
      formValues.put("COMMENTS", FormHelper.getTextValue(commentsEdit));
      formValues.put("TRANSECT_AZ", FormHelper.getTextValue(azimuthEdit));
      formValues.put("TRANSECT_LEN", FormHelper.getTextValue(transectLengthEdit));
      formValues.put("TRANSECT_LEN_UOM", FormHelper.getTextValue(unitSpinner));
      // validateRequired runs on the plot ID after the other values are gathered. Any exception it
      // throws reaches the caller, which shows it.
      FormHelper.validateRequired(plotIdEdit);
      formValues.put("STUDY_ID", FormHelper.getTextValue(plotIdEdit));
    }
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.formstudy_main_menu, menu);

    // After Begin, or when editing, the begin item is retitled Resume and Finish becomes visible.
    if (this.resumed) {
      menu.findItem(R.id.action_begin).setTitle("Resume");
      menu.findItem(R.id.action_finish).setVisible(true);
    }

    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.action_begin:
        boolean started = false;

        try {
          FormHelper.hideKeyboard(getActivity());
          // Values are built first, so an error keeps the user on the form and the transaction
          // below never runs.
          buildValues(false);
          FragmentManager fm = getActivity().getSupportFragmentManager();
          FragmentTransaction transaction = fm.beginTransaction();
          // Hiding the form rather than replacing it keeps its views and entered text for when the
          // list is popped.
          transaction.hide(this);
          transaction.add(R.id.fragment_holder, collectFragment, "LandscapeCollect");
          transaction.addToBackStack("LandscapeCollect");
          transaction.commit();
          this.finished = true;
          this.resumed = true;
          started = true;
        } catch (Exception e) {
          StringUtils.showException(e, getActivity(), Toast.LENGTH_LONG);
        }

        // The item is reported as handled only if the list was actually shown.
        return started;

      case R.id.action_finish:
        finishForm(false);
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_landscape_main, parent, false);
    setHasOptionsMenu(true);

    plotIdEdit = view.findViewById(R.id.plot_id_EditText);
    livestockSpinner = view.findViewById(R.id.livestock_type_Spinner);
    periodStartEdit = view.findViewById(R.id.period_of_use_start_EditText);
    periodEndEdit = view.findViewById(R.id.period_of_use_end_EditText);
    azimuthEdit = view.findViewById(R.id.transect_azimuth_EditText);
    transectLengthEdit = view.findViewById(R.id.transect_length_EditText);
    unitSpinner = view.findViewById(R.id.unit_of_measure_Spinner);
    commentsEdit = view.findViewById(R.id.comments_EditText);
    addPhotoButton = view.findViewById(R.id.btnAddRangePhoto);
    repeatCheck = view.findViewById(R.id.repeatAttributes);
    repeatWrapper = view.findViewById(R.id.repeatAttributesWrapper);

    // Azimuth input goes through IntRangeFilter with bounds 0 and 359.
    azimuthEdit.setFilters(new InputFilter[]{ new IntRangeFilter(0, 359) });

    // This list fragment's adapter stays null until the list's own view is created, which
    // buildValues has to allow for.
    collectFragment = new LandscapeListFragment();
    livestockSpinner.setAdapter(FormHelper.createDomainAdapter(FormHelper.tableName, "ANIMAL"));
    unitSpinner.setAdapter(FormHelper.createDomainAdapter(FormHelper.tableName, "TRANSECT_LEN_UOM"));
    periodStartEdit.setOnClickListener(clickListener);
    periodEndEdit.setOnClickListener(clickListener);
    addPhotoButton.setOnClickListener(clickListener);
    calendar = Calendar.getInstance();
    // The shared picker opens at today's date and serves both date fields.
    datePicker = new DatePickerDialog(getActivity(), dateListener,
            calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

    if (FormHelper.hasEditFeature()) {
      this.resumed = true;
      feature = FormHelper.editFeature;

      try {
        Map<String, Object> attributes = feature.getAttributes();
        fillForm(attributes);
        // The shared entries are cleared and refilled from the stored record, replacing whatever
        // an earlier form left in them.
        BitmapCache.appearanceEntries.clear();

        int total = 0;

        // Rebuild the appearance entries from the stored usage values
        for (int i = 0; i < 9; i++) {
          String field = "";

          switch (i) {
            case 0: field = "USAGE_0_5";   break;
            case 1: field = "USAGE_6_20";  break;
            case 2: field = "USAGE_21_40"; break;
            case 3: field = "USAGE_41_60"; break;
            case 4: field = "USAGE_61_80"; break;
            case 5: field = "USAGE_81_94"; break;
            case 6: field = "USAGE_95_100";break;
            case 7: field = "AVG_UTIL_LA"; break;
          }

          // Missing counts become 0. Slot 8 has no field and receives the sum of slots 0 to 6.
          String fieldVal = FormHelper.toStringOrNull(attributes.get(field));
          int value = 0;

          if (i != 7 && fieldVal != null) {
            value = Integer.valueOf(fieldVal);
            total += value;
          }

          if (i == 8) {
            BitmapCache.appearanceEntries.add(new SpeciesEntry(BitmapCache.getTitle(i), String.valueOf(total), BitmapCache.getLinks(i)));
          } else if (i == 7)  {
            if (fieldVal != null) {
              // The stored average is reformatted as a double, for example 34 becomes "34.0", and
              // a missing average becomes "0". Example: stored counts 1,0,0,2,0,0,0 give entries
              // "1","0","0","2","0","0","0", then the average, then "3".
              BitmapCache.appearanceEntries.add(new SpeciesEntry(BitmapCache.getTitle(i), String.valueOf(Double.valueOf(fieldVal)), BitmapCache.getLinks(i)));
            } else {
              BitmapCache.appearanceEntries.add(new SpeciesEntry(BitmapCache.getTitle(i), "0", BitmapCache.getLinks(i)));
            }
          } else {
            BitmapCache.appearanceEntries.add(new SpeciesEntry(BitmapCache.getTitle(i), String.valueOf(value), BitmapCache.getLinks(i)));
          }
        }
      } catch (Exception e) {
        // Errors are only logged, so the form may be left partly filled.
        e.printStackTrace();
      }
    } else if (FormHelper.showRepeatInfo(repeatWrapper, repeatCheck, FormHelper.tableName)) {
      fillForm(FormHelper.buildAttributes());
    }

    return view;
  }

  /**
   * Attachments need a saved record, so a new form is built and saved first. The resulting feature
   * is kept, and later taps skip the save.
   */
  public static void openAttachmentForm(LandscapeFormFragment fragment) {
    Intent in = new Intent(fragment.getActivity(), AttachmentForm.class);

    if (fragment.feature == null) {
      try {
        fragment.buildValues(false);
        fragment.feature = FormHelper.saveFeature(FormHelper.tableName, fragment.feature, fragment.formValues, null);
        // The attachment screen gets the record through FeatureInfoManager's current entry, which
        // must be set before the activity starts.
        FeatureInfoManager.getInstance().getCurrent().feature = fragment.feature;
        fragment.startActivity(in);
      } catch (Exception e) {
        // If building or saving fails, the error is shown and the attachment screen is not opened.
        StringUtils.showException(e, fragment.getActivity(), Toast.LENGTH_LONG);
      }
    } else {
      FeatureInfoManager.getInstance().getCurrent().feature = fragment.feature;
      fragment.startActivity(in);
    }
  }

  public final DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
      calendar.set(Calendar.YEAR, year);
      calendar.set(Calendar.MONTH, month);
      calendar.set(Calendar.DAY_OF_MONTH, day);

      // dateTarget chooses the field to fill. Any other value changes only the calendar.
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

  public final View.OnClickListener clickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      switch (v.getId()) {
        case R.id.period_of_use_start_EditText:
          // The target is set before the picker is shown so that onDateSet writes to this field.
          dateTarget = 1;
          datePicker.show();
          break;
        case R.id.period_of_use_end_EditText:
          dateTarget = 2;
          datePicker.show();
          break;
        case R.id.btnAddRangePhoto:
          openAttachmentForm(LandscapeFormFragment.this);
          break;
      }
    }
  };
}
