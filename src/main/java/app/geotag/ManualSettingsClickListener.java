/*
 * Handles clicks on camera settings entries by comparing the clicked key against base names
 * suffixed with CaptureFragment.fragmentTag, so each tag keeps its own stored values. Manual
 * azimuth, pitch, roll and location open message dialogs whose text fields are prefilled from the
 * fragment's preferences and passed to matching cancel and confirm listeners. The date entry opens
 * a date picker, and the clear entry opens a checkbox dialog. Other keys launch compass
 * calibration or an image picker, store an icon choice, warn about PNG output, or delegate flash
 * mode to the fragment.
 */
package app.geotag;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.text.InputType;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import gov.s1.s1mobile.R;
import gov.s1.s1mobile.geoTag.CompassCalibrate;

import app.util2.MessageDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ManualSettingsClickListener implements Preference.OnPreferenceClickListener
{
  // signed decimal number input
  private static final int SIGNED_DECIMAL_INPUT = InputType.TYPE_CLASS_NUMBER
    | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL;

  public final CameraSettingsFragment fragment;

  public ManualSettingsClickListener(CameraSettingsFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public boolean onPreferenceClick(Preference preference)
  {
    // Every comparison below appends the same tag suffix. A key that matches nothing does nothing
    // and still reports the click as handled.
    final String activeTag = preference.getKey();
    if (("manualAzimuth" + CaptureFragment.fragmentTag).equals(activeTag)) {
      // Azimuth gets no input type, so free text is accepted, as the hint's mixed degree and
      // bearing forms suggest.
      EditText azimuthText = new EditText(fragment.themedContext);
      azimuthText.setHint("Ex. 268\u00b0 S88W TNP");
      // Prefilled with the stored value, or empty when none is stored.
      azimuthText.setText(fragment.prefs.getString("manualAzimuth" + CaptureFragment.fragmentTag, ""));
      azimuthText.setLayoutParams(new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
      MessageDialog.createDialogWithIcon(fragment.themedContext,
        fragment.themedContext.getResources().getString(R.string.manual_azimuth),
        fragment.themedContext.getResources().getString(R.string.manual_azimuth_summary),
        R.drawable.ic_azimuth, R.layout.alert_dialog_centered_btns,
        new AzimuthCancelListener(fragment, azimuthText), new AzimuthConfirmListener(fragment, azimuthText));
    } else if (("manualPitch" + CaptureFragment.fragmentTag).equals(activeTag)) {
      EditText pitchText = new EditText(fragment.themedContext);
      // setRawInputType selects a numeric keyboard with a sign and a decimal point but does not
      // filter typed text, so the confirm listener receives whatever was entered.
      pitchText.setRawInputType(SIGNED_DECIMAL_INPUT);
      pitchText.setHint("Ex. -68.4\u00b0");
      pitchText.setText(fragment.prefs.getString("manualPitch" + CaptureFragment.fragmentTag, ""));
      pitchText.setLayoutParams(new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
      MessageDialog.createDialogWithIcon(fragment.themedContext,
        fragment.themedContext.getResources().getString(R.string.manual_pitch),
        fragment.themedContext.getResources().getString(R.string.manual_pitch_summary),
        R.drawable.ic_pitch, R.layout.alert_dialog_centered_btns,
        new PitchCancelListener(fragment, pitchText), new PitchConfirmListener(fragment, pitchText));
    } else if (("manualRoll" + CaptureFragment.fragmentTag).equals(activeTag)) {
      EditText rollText = new EditText(fragment.themedContext);
      rollText.setRawInputType(SIGNED_DECIMAL_INPUT);
      rollText.setHint("Ex. -68.4\u00b0");
      rollText.setText(fragment.prefs.getString("manualRoll" + CaptureFragment.fragmentTag, ""));
      rollText.setLayoutParams(new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
      MessageDialog.createDialogWithIcon(fragment.themedContext,
        fragment.themedContext.getResources().getString(R.string.manual_roll),
        fragment.themedContext.getResources().getString(R.string.manual_roll_summary),
        R.drawable.ic_roll, R.layout.alert_dialog_centered_btns,
        new RollCancelListener(fragment, rollText), new RollConfirmListener(fragment, rollText));
    } else if (("manualLocation" + CaptureFragment.fragmentTag).equals(activeTag)) {
      EditText latitudeText = new EditText(fragment.themedContext);
      latitudeText.setRawInputType(SIGNED_DECIMAL_INPUT);
      latitudeText.setHint("Latitude");
      // Location is stored as three separate strings rather than under the manualLocation key, so
      // the prefills read latitudeString, longitudeString and altitudeString.
      latitudeText.setText(fragment.prefs.getString("latitudeString" + CaptureFragment.fragmentTag, ""));
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      latitudeText.setLayoutParams(params);
      EditText longitudeText = new EditText(fragment.themedContext);
      longitudeText.setRawInputType(SIGNED_DECIMAL_INPUT);
      longitudeText.setHint("Longitude");
      longitudeText.setText(fragment.prefs.getString("longitudeString" + CaptureFragment.fragmentTag, ""));
      // All three fields share one LayoutParams object: full width and wrapped height.
      longitudeText.setLayoutParams(params);
      EditText elevationText = new EditText(fragment.themedContext);
      elevationText.setRawInputType(SIGNED_DECIMAL_INPUT);
      elevationText.setHint("Elevation");
      elevationText.setText(fragment.prefs.getString("altitudeString" + CaptureFragment.fragmentTag, ""));
      elevationText.setLayoutParams(params);
      // The same three field objects go to both listeners, so cancel and confirm see the same
      // text.
      MessageDialog.createDialogWithIcon(fragment.themedContext, "Location",
        "All values needs to be filled. Place a zero if necessary.",
        R.drawable.ic_location_on, R.layout.alert_dialog_centered_btns,
        new LocationCancelListener(fragment, latitudeText, longitudeText, elevationText),
        new LocationConfirmListener(fragment, latitudeText, longitudeText, elevationText));
    } else if (("manualDate" + CaptureFragment.fragmentTag).equals(activeTag)) {
      DateSetListener dateListener = new DateSetListener(fragment);
      String savedDate = fragment.prefs.getString("manualDate" + CaptureFragment.fragmentTag, "");
      Date date = new Date();
      // A saved date is parsed strictly with the pattern from the manual_date_hint resource in the
      // US locale. A parse failure shows a toast and falls back to now, and an empty value goes
      // straight to now.
      if (savedDate != null && !savedDate.isEmpty()) {
        try {
          SimpleDateFormat format = new SimpleDateFormat(fragment.getString(R.string.manual_date_hint), Locale.US);
          format.setLenient(false);
          date = format.parse(savedDate);
        } catch (ParseException e) {
          Toast.makeText(fragment.getActivity(), "Failed to load previously set time", Toast.LENGTH_LONG).show();
          date = new Date();
        }
      }
      Activity activity = fragment.getActivity();
      Calendar calendar = Calendar.getInstance();
      // Calendar.MONTH is zero-based, which is what DatePickerDialog expects, so the month passes
      // through unadjusted.
      if (date != null) {
        calendar.setTime(date);
      }
      // Only the date part is picked here; DateSetListener receives the choice.
      new DatePickerDialog(activity, dateListener, calendar.get(Calendar.YEAR),
        calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    } else if (("manualClear" + CaptureFragment.fragmentTag).equals(activeTag)) {
      // allBox is the select-all box of the show listener; the reset listener reads the other five.
      CheckBox allBox = new CheckBox(fragment.themedContext);
      CheckBox azimuthBox = new CheckBox(fragment.themedContext);
      CheckBox pitchBox = new CheckBox(fragment.themedContext);
      CheckBox rollBox = new CheckBox(fragment.themedContext);
      CheckBox locationBox = new CheckBox(fragment.themedContext);
      CheckBox dateTimeBox = new CheckBox(fragment.themedContext);
      // The labels are set as hints, which a CheckBox with no text shows beside the box.
      allBox.setHint("All");
      azimuthBox.setHint("Azimuth");
      pitchBox.setHint("Pitch");
      rollBox.setHint("Roll");
      locationBox.setHint("Location");
      dateTimeBox.setHint("Date Time");
      MessageDialog.createDialogWithIcon(fragment.themedContext, "Clear values", "Clear some or all values.",
        R.drawable.ic_delete, R.layout.alert_dialog_centered_btns,
        new DialogShowListener(fragment, allBox, azimuthBox, pitchBox, rollBox, locationBox, dateTimeBox),
        new ResetClickListener(fragment, azimuthBox, pitchBox, rollBox, locationBox, dateTimeBox));
    } else if (("compassKey" + CaptureFragment.fragmentTag).equals(activeTag)) {
      // Launches the compass calibration screen; nothing is stored here.
      Intent compassIntent = new Intent(fragment.context, CompassCalibrate.class);
      fragment.startActivity(compassIntent);
    } else if (("flashModeKey" + CaptureFragment.fragmentTag).equals(activeTag)) {
      // This is the only branch whose return value comes from the fragment instead of a fixed
      // true.
      return fragment.updateFlashMode();
    } else if (("formatKey" + CaptureFragment.fragmentTag).equals(activeTag)) {
      // The cast holds only while this key is bound to a CheckBoxPreference. The toast ties the
      // unchecked state to PNG output, which carries no EXIF data.
      CheckBoxPreference geotag = (CheckBoxPreference) preference;
      if (!geotag.isChecked()) {
        Toast.makeText(fragment.context, "EXIF data will not be saved in PNG", Toast.LENGTH_LONG).show();
      }
    } else if (("blmKey" + CaptureFragment.fragmentTag).equals(activeTag)) {
      // The three icon entries write 0, 1 and 3 under the tagged iconOption key, then ask the
      // fragment to refresh its icon. apply writes to disk asynchronously but updates the
      // in-memory preferences first, so updateIcon can read the new value.
      fragment.prefs.edit().putInt("iconOption" + CaptureFragment.fragmentTag, 0).apply();
      fragment.updateIcon();
    } else if (("forestKey" + CaptureFragment.fragmentTag).equals(activeTag)) {
      fragment.prefs.edit().putInt("iconOption" + CaptureFragment.fragmentTag, 1).apply();
      fragment.updateIcon();
    } else if (("s1Key" + CaptureFragment.fragmentTag).equals(activeTag)) {
      fragment.prefs.edit().putInt("iconOption" + CaptureFragment.fragmentTag, 3).apply();
      fragment.updateIcon();
    } else if (("galleryKey" + CaptureFragment.fragmentTag).equals(activeTag)) {
      // Opens the system document picker, limited to images, inside a chooser. The result reaches
      // the fragment's onActivityResult with request code 100, which must be checked there.
      Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
      intent.setType("image/*");

      Intent chooser = Intent.createChooser(intent, "Choose Image");
      fragment.startActivityForResult(chooser, 100);
    }

    return true;
  }
}
