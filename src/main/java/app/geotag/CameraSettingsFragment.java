package app.geotag;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.autopopulate.AppOptions;
import app.util2.ThemeUtils;

import gov.s1.s1mobile.R;
import gov.s1.s1mobile.geoTag.CameraSurface;
import gov.s1.s1mobile.geoTag.CheckBoxPrefs;
import gov.s1.s1mobile.geoTag.EditTextPref;
import gov.s1.s1mobile.geoTag.RadioPrefs;
import gov.s1.s1mobile.geoTag.SeekBarPreference;
import gov.s1.s1mobile.map.S1ViewerActivity;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Preference fragment to show camera settings in a dialog
 */
public class CameraSettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Null until onCreateView has run. It is also returned unfilled when no viewer activity
     * exists.
     */
    public View rootView = null;

    /**
     * Static, so one value is shared by every instance of this fragment.
     */
    public static Location lastLocation;

    public ArrayList<Resolution> previews;
    public ArrayList<Resolution> pictures;

    public RadioPrefs previewSizePref;
    public RadioPrefs pictureSizePref;
    public CheckBoxPrefs displayHidePref;
    public Preference compassPref;
    public Preference blmPref;
    public Preference formatPref;
    public Preference resetDefaultPref;
    public Preference forestPref;
    public Preference manualAzimuthPref;
    public Preference manualPitchPref;
    public Preference manualRollPref;
    public Preference manualLocationPref;
    public Preference manualDatePref;
    public Preference manualClearPref;
    public Preference galleryPref;
    public Preference s1Pref;
    public Preference flashModePref;
    public PreferenceScreen manualPref;
    public PreferenceScreen iconPref;
    public EditTextPref nameConventionPref;
    public CheckBoxPreference magneticPref;
    public SeekBarPreference qualityPref;
    public SeekBarPreference sizePref;
    public SeekBarPreference declinationPref;

    public String galleryIconUri;
    public int flashModeIndex;
    public Activity activity;
    public LinearLayout dialogContainer;

    public SharedPreferences prefs;
    public Context context;

    public ContextThemeWrapper themedContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The toolbar is inserted into the view built by PreferenceFragment, so the superclass
        // view has to exist first.
        rootView = super.onCreateView(inflater, container, savedInstanceState);

        // Without the viewer activity, the settings screen is popped at once. Every field below
        // stays null in that case.
        if (S1ViewerActivity.getInstance() == null) {
            getFragmentManager().popBackStack();
            return rootView;
        }

        activity = S1ViewerActivity.getInstance();
        getActivity().setTheme(android.R.style.Theme_Holo_Light);

        LinearLayout toolbarRoot;

        // On API levels above 23 the list sits one layout level deeper, so the toolbar is added to
        // its grandparent instead of its parent.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            toolbarRoot = (LinearLayout) rootView.findViewById(android.R.id.list).getParent().getParent();
        } else {
            toolbarRoot = (LinearLayout) rootView.findViewById(android.R.id.list).getParent();
        }
        RelativeLayout statusBar = (RelativeLayout) inflater.inflate(R.layout.dialog_title, toolbarRoot, false);
        Toolbar toolbar = (Toolbar) statusBar.findViewById(R.id.toolbar);
        // Index 0 puts the title bar above the preference list.
        toolbarRoot.addView(statusBar, 0);
        if (getTag().contains("GeoTag"))
            ThemeUtils.setupDialogToolbar(toolbar, "Geotag Settings");
        else
            ThemeUtils.setupDialogToolbar(toolbar, "Attachment Settings");

        toolbar.setNavigationOnClickListener(new BackClickListener(this));

        // Preferences are read from the default SharedPreferences, so every key below carries the
        // fragmentTag suffix. This keeps the geotag and attachment settings apart.
        prefs = PreferenceManager.getDefaultSharedPreferences(new ContextThemeWrapper(activity, ThemeUtils.mapThemeStyle(activity, R.style.AppTheme_Dialog)));

        // Only one of the two XML screens is loaded. Every findPreference call below assumes one
        // of these branches matched. setDefaultValues with false writes defaults only the first
        // time.
        if ("CameraFragment".equals(CaptureFragment.fragmentTag)) {
            addPreferencesFromResource(R.xml.preferences);
            PreferenceManager.setDefaultValues(getActivity(), R.xml.preferences, false);
        }
        else if ("CameraFragmentAttachment".equals(CaptureFragment.fragmentTag)) {
            addPreferencesFromResource(R.xml.preferences_attachment);
            PreferenceManager.setDefaultValues(getActivity(), R.xml.preferences_attachment, false);
        }
        context = S1ViewerActivity.getAppContext();
        themedContext = new ContextThemeWrapper(getActivity(), R.style.AppDialog);

        // The entry values built below are indices into these two lists. A stored selection must
        // stay within their sizes.
        previews = S1ViewerActivity.getInstance().featureList;
        pictures = S1ViewerActivity.getInstance().attributeList;

        // This has to run before nameConventionPref.clickListener is assigned below, and after prefs is
        // set.
        initNameConvention();

        displayHidePref = (CheckBoxPrefs) findPreference("displayHideKey" + CaptureFragment.fragmentTag);
        pictureSizePref = (RadioPrefs) findPreference("pictureSizeKey" + CaptureFragment.fragmentTag);
        previewSizePref = (RadioPrefs) findPreference("previewSizeKey" + CaptureFragment.fragmentTag);
        magneticPref = (CheckBoxPreference) findPreference("magneticKey" + CaptureFragment.fragmentTag);
        declinationPref = (SeekBarPreference) findPreference("declinationKey" + CaptureFragment.fragmentTag);
        qualityPref = (SeekBarPreference) findPreference("qualityKey" + CaptureFragment.fragmentTag);
        iconPref = (PreferenceScreen) findPreference("iconKey" + CaptureFragment.fragmentTag);
        manualPref = (PreferenceScreen) findPreference("manualKey" + CaptureFragment.fragmentTag);
        resetDefaultPref = findPreference("resetDefaultKey" + CaptureFragment.fragmentTag);


        displayHidePref.listener = new PrefsCheckListener(CameraSettingsFragment.this);

        manualPref.setOnPreferenceClickListener(new OverridePrefListener(this));
                

        iconPref.setOnPreferenceClickListener(new BrandIconPrefListener(this));

        nameConventionPref.clickListener = new NamingConventionClickListener(this);

        resetDefaultPref.setOnPreferenceClickListener(new ResetDefaultsClickListener(this));

        // Public users lose the two agency icon choices. blmPref and forestPref then stay null,
        // which is why the click list for public users leaves them out.
        if (AppOptions.getInstance().isPublicUser()) {
            iconPref.removePreference(iconPref.findPreference("blmKey" + CaptureFragment.fragmentTag));
            iconPref.removePreference(iconPref.findPreference("forestKey" + CaptureFragment.fragmentTag));
            iconPref.setIcon(R.mipmap.ic_launcher);
            iconPref.setSummary("Select from gallery or S1 Icon");
        } else {
            blmPref = findPreference("blmKey" + CaptureFragment.fragmentTag);
            forestPref = findPreference("forestKey" + CaptureFragment.fragmentTag);
        }

        sizePref = (SeekBarPreference) findPreference("sizeKey" + CaptureFragment.fragmentTag);


        manualAzimuthPref = findPreference("manualAzimuth" + CaptureFragment.fragmentTag);
        manualPitchPref = findPreference("manualPitch" + CaptureFragment.fragmentTag);
        manualRollPref = findPreference("manualRoll" + CaptureFragment.fragmentTag);
        manualLocationPref = findPreference("manualLocation" + CaptureFragment.fragmentTag);
        manualDatePref = findPreference("manualDate" + CaptureFragment.fragmentTag);
        manualClearPref = findPreference("manualClear" + CaptureFragment.fragmentTag);
        compassPref = findPreference("compassKey" + CaptureFragment.fragmentTag);
        formatPref = findPreference("formatKey" + CaptureFragment.fragmentTag);

        flashModePref = findPreference("flashModeKey" + CaptureFragment.fragmentTag);
        galleryPref = findPreference("galleryKey" + CaptureFragment.fragmentTag);
        s1Pref = findPreference("s1Key" + CaptureFragment.fragmentTag);

        galleryIconUri = prefs.getString("galleryIcon" + CaptureFragment.fragmentTag, null);

        // This is the index saved by updateFlashMode. The modulo there wraps any stale value.
        flashModeIndex = prefs.getInt("flashModeKey" + CaptureFragment.fragmentTag, 0);

        // This call also saves the index and moves it forward. The summary shows the current mode,
        // and the next call moves to the next one.
        flashModePref.setEnabled(updateFlashMode());
        // Manual declination can only be edited while the magnetic option is unchecked.
        declinationPref.setEnabled(!magneticPref.isChecked());

        // Initialize the list-based preferences
        if (displayHidePref != null) {
            String[] strings = getResources().getStringArray(R.array.multiEntry);
            if (strings != null) {

                displayHidePref.entries = strings;
                // entries must be set before setCheckedValues, and checkedStates must match their
                // length, so the saved set can be mapped onto positions.
                displayHidePref.checkedStates = new boolean[strings.length];
                displayHidePref.entryValues = strings;
                Set<String> checks = prefs.getStringSet("displayHideKey" + CaptureFragment.fragmentTag, new HashSet<String>());
                displayHidePref.setCheckedValues(checks);
            }
        }

        // Entry values are the list positions as strings. For three sizes they are "0", "1" and
        // "2", so the stored int picks straight from pictures.
        pictureSizePref.entries = Resolution.toLabels(pictures, true);
        {
            String[] values = new String[pictures.size()];
            for (int i = 0; i < values.length; ++i)
                values[i] = String.valueOf(i);
            pictureSizePref.entryValues = values;
        }
        // With no saved choice, the first size in the list is used.
        int pictureSelected = prefs.getInt("pictureSelected" + CaptureFragment.fragmentTag, 0);
        Resolution r1 = pictures.get(pictureSelected);
        pictureSizePref.setSummary(Resolution.describe(r1, true));

        previewSizePref.entries = Resolution.toLabels(previews, false);
        {
            String[] values = new String[previews.size()];
            for (int i = 0; i < values.length; ++i)
                values[i] = String.valueOf(i);
            previewSizePref.entryValues = values;
        }
        int previewSelected = prefs.getInt("previewSelected" + CaptureFragment.fragmentTag, 0);
        Resolution r2 = previews.get(previewSelected);
        previewSizePref.setSummary(Resolution.describe(r2, false));

        // The declination summary shows 0 until the user has changed the declination. After that
        // it shows the stored value minus 25, so a stored 30 reads as 5 and a stored 0 as -25.
        boolean userChangedDefaults = prefs.getBoolean("mDeclinationChange" + CaptureFragment.fragmentTag, false);
        if(userChangedDefaults) {
            int progress = prefs.getInt("declinationKey" + CaptureFragment.fragmentTag, 0)-25;
            declinationPref.setSummary(getString(R.string.declination_summary).replace("$1", ""+progress));
        } else {
            declinationPref.setSummary(getString(R.string.declination_summary).replace("$1", 0+""));
        }
        qualityPref.setSummary(getString(R.string.quality_summary).replace("$1", ""+prefs.getInt("qualityKey" + CaptureFragment.fragmentTag, 100)));
        sizePref.setSummary(getString(R.string.size_summary).replace("$1", ""+prefs.getInt("sizeKey" + CaptureFragment.fragmentTag, 14)));
        // Registered here and unregistered in onStop, so summary updates only happen while the
        // fragment is started.
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);

        // A previously chosen gallery image becomes the gallery preference icon. If the file can
        // no longer be opened, the stock gallery icon is used instead.
        if(galleryIconUri != null) {
            try {
                Uri selectedImage = Uri.parse(galleryIconUri);
                InputStream imageStream = activity.getContentResolver().openInputStream(selectedImage);
                Drawable dp = Drawable.createFromStream(imageStream, galleryIconUri);
                galleryPref.setIcon(dp);

                updateIcon();
            } catch (FileNotFoundException e) {
                galleryPref.setIcon(android.R.drawable.ic_menu_gallery);
                updateIcon();
            }
        }

        // One listener instance is shared by all value-changing preferences.
        Preference.OnPreferenceChangeListener changeListener = new PreferenceChangeListener(this);
        Preference[] changed = new Preference[]{
                pictureSizePref,
                previewSizePref,
                magneticPref,
                declinationPref,
                nameConventionPref,
                formatPref
        };
        for (Preference p : changed) p.setOnPreferenceChangeListener(changeListener);

        // The same click listener serves every action row. Which rows it receives depends on
        // whether the agency icons were removed above.
        Preference.OnPreferenceClickListener clickListener = new ManualSettingsClickListener(this);

        if (AppOptions.getInstance().isPublicUser()) {
            Preference[] clicked = new Preference[]{
                    manualAzimuthPref,
                    manualPitchPref,
                    manualRollPref,
                    manualLocationPref,
                    manualDatePref,
                    manualClearPref,
                    compassPref,
                    flashModePref,
                    formatPref,
                    galleryPref,
                    s1Pref
            };

            for (Preference p : clicked) p.setOnPreferenceClickListener(clickListener);
        }

        else {
            Preference[] clicked = new Preference[]{
                    manualAzimuthPref,
                    manualPitchPref,
                    manualRollPref,
                    manualLocationPref,
                    manualDatePref,
                    manualClearPref,
                    compassPref,
                    flashModePref,
                    formatPref,
                    blmPref,
                    forestPref,
                    galleryPref,
                    s1Pref
            };


            for (Preference p : clicked) p.setOnPreferenceClickListener(clickListener);
        }

        // This final call covers the case where no gallery icon was stored.
        updateIcon();
        return rootView;
    }

    /**
     * Binds the naming-convention field to its saved text, which is an empty string when none is
     * stored, and sets the hint.
     */
    public final void initNameConvention() {
    	nameConventionPref = (EditTextPref) findPreference("nameConvention" + CaptureFragment.fragmentTag);                  
    	String hint = getActivity().getString(R.string.naming_convention_hint);
    	nameConventionPref.hint = hint;
    
    	String defValue = "";
    	String name = prefs.getString("nameConvention" + CaptureFragment.fragmentTag, defValue);
    
    	nameConventionPref.text = name;
    }    
    
    /**
     * Shows the icon for the stored iconOption: 0 agency or launcher icon, 1 forest, 2 gallery
     * image, 3 launcher icon. Any other value leaves the icon unchanged.
     */
    public final void updateIcon() {
        int option = prefs.getInt("iconOption" + CaptureFragment.fragmentTag, 0);

        switch (option) {
            case 0:
                // BLM
                Drawable d;
                if (AppOptions.getInstance().isPublicUser())
                    d = getResources().getDrawable(R.mipmap.ic_launcher, null);
                else
                    d = getResources().getDrawable(R.drawable.ic_blm, null);
                Set<String> branding = prefs.getStringSet("displayHideKey" + CaptureFragment.fragmentTag, new HashSet<String>());

                iconPref.setIcon(d);
                break;
            case 1:
                // Forest
                Drawable d2 = getResources().getDrawable(R.drawable.ic_forestservice, null);
                iconPref.setIcon(d2);
                break;
            case 2:
                // Gallery
                try {
                    // The URI is read again from prefs so a newly saved gallery choice is picked
                    // up.
                    galleryIconUri = prefs.getString("galleryIcon" + CaptureFragment.fragmentTag, null);
                    Uri selectedImage = Uri.parse(galleryIconUri);
                    InputStream imageStream = activity.getContentResolver().openInputStream(selectedImage);
                    Drawable dp = Drawable.createFromStream(imageStream, galleryIconUri);
                    iconPref.setIcon(dp);
                } catch (FileNotFoundException e) {
                    Toast.makeText(context, "Unable to grab picture", Toast.LENGTH_LONG).show();
                }
                break;
            case 3:
                // S1 icon
                Drawable d3 = getResources().getDrawable(R.mipmap.ic_launcher, null);
                iconPref.setIcon(d3);
        }

        // When the icon sub-screen dialog is open, choosing an icon turns on "Branding" in the
        // display set, then closes that dialog.
        if (iconPref != null && iconPref.getDialog() != null) {
            Set<String> displayHideSet = new HashSet<String>(prefs.getStringSet("displayHideKey" + CaptureFragment.fragmentTag, new HashSet<String>()));
            if (!displayHideSet.contains("Branding")) {
                displayHideSet.add("Branding");
                prefs.edit().putStringSet("displayHideKey" + CaptureFragment.fragmentTag, displayHideSet).commit();
                ((CheckBoxPrefs) findPreference("displayHideKey" + CaptureFragment.fragmentTag)).setCheckedValues(displayHideSet);
            }

            iconPref.getDialog().dismiss();
        }
        ((BaseAdapter) this.getPreferenceScreen().getRootAdapter()).notifyDataSetChanged();
    }
    
    /**
     * Returns false when no flash modes are known or the mode is not off, on or auto. The caller
     * uses the result to enable or disable the preference.
     */
    public final boolean updateFlashMode() {
        List<String> modes = CameraSurface.flashModes;
        if(modes == null)
            return false;
        
        // Wraps the index around the mode list. With 3 modes, index 3 becomes 0.
        flashModeIndex = flashModeIndex % modes.size();
        String mode  = modes.get(flashModeIndex);


        /* Update the flash index and save it to shared preferences */
        prefs.edit().putInt("flashModeKey" + CaptureFragment.fragmentTag, flashModeIndex++).apply();

        switch (mode) {
            case Camera.Parameters.FLASH_MODE_OFF:
                flashModePref.setSummary("Camera flash off");
                flashModePref.setIcon(getResources().getDrawable(R.drawable.ic_flash_off, null));
                break;
            case Camera.Parameters.FLASH_MODE_ON:
                flashModePref.setSummary("Camera flash on");
                flashModePref.setIcon(getResources().getDrawable(R.drawable.ic_flash_on, null));
                break;
            case Camera.Parameters.FLASH_MODE_AUTO:
                flashModePref.setSummary("Use camera flash automatically");
                flashModePref.setIcon(getResources().getDrawable(R.drawable.ic_flash_auto, null));
                break;
            default:
                return false;
        }
        return true;
    }
    
    

    @Override
    public void onStop() {
        super.onStop();
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent img) {
        // Only results for request code 100 are handled here. Cancelled picks change nothing.
        if (requestCode == 100){
            if (resultCode == Activity.RESULT_OK) {
                try {
                    final int takeFlags = img.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Uri uri = img.getData();
                    // Takes persistable permission so updateIcon can reopen the same URI in later
                    // sessions.
                    S1ViewerActivity.getAppContext().getContentResolver().takePersistableUriPermission(uri, takeFlags);
                    InputStream imageStream = activity.getContentResolver().openInputStream(uri);
                    Drawable d = Drawable.createFromStream(imageStream, img.getData().toString());
                    prefs.edit().putString("galleryIcon" + CaptureFragment.fragmentTag, img.getData().toString()).apply();
                    // Option 2 makes updateIcon load the stored gallery URI.
                    prefs.edit().putInt("iconOption" + CaptureFragment.fragmentTag, 2).apply();

                    galleryPref.setIcon(d);

                    updateIcon();
                } catch (FileNotFoundException e) {
                    Toast.makeText(context, "Unable to grab picture", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Only the three slider keys are handled here, to keep their summaries current. Other
     * preferences report through their change listener.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sp, String key) {

        if(("qualityKey" + CaptureFragment.fragmentTag).equals(key)) {
            //sets quality of pic
            qualityPref.setSummary(getString(R.string.quality_summary).replace("$1", ""+this.prefs.getInt("qualityKey" + CaptureFragment.fragmentTag, 100)));

        } else if(("declinationKey" + CaptureFragment.fragmentTag).equals(key)) {
            //sets declination settings
            int progress = prefs.getInt("declinationKey" + CaptureFragment.fragmentTag, 0)-25;
            declinationPref.setSummary(getString(R.string.declination_summary).replace("$1", ""+progress));


        } else if(("sizeKey" + CaptureFragment.fragmentTag).equals(key)) {
            //adjust size of pic
            sizePref.setSummary(getString(R.string.size_summary).replace("$1", ""+this.prefs.getInt("sizeKey" + CaptureFragment.fragmentTag, 14)));

        }



    }


    /**
     * Replaces the sub-screen dialog's action bar with the app toolbar. Its back arrow dismisses
     * that dialog.
     */
    public static void styleDialogToolbar(final CameraSettingsFragment p, final PreferenceScreen ps, String title) {

        final Dialog d = ps.getDialog();

        final ActionBar actionBar = d.getActionBar();

        actionBar.hide();

        // Create the custom title layout
        try {
            // The list's grandparent is tried first. If that cast fails, the list's parent is used
            // as on older layouts.
            p.dialogContainer = (LinearLayout) d.findViewById(android.R.id.list).getParent().getParent();
        } catch (Exception e){
            p.dialogContainer = (LinearLayout) d.findViewById(android.R.id.list).getParent();
        }
        RelativeLayout statusBar = (RelativeLayout) LayoutInflater.from(p.getActivity()).inflate(R.layout.dialog_title, p.dialogContainer, false);

        // Index 0 places the toolbar above the dialog's list.
        p.dialogContainer.addView(statusBar, 0);

        Toolbar toolbar = (Toolbar) statusBar.findViewById(R.id.toolbar);
        toolbar.setBackground(new ColorDrawable(ThemeUtils.getAccentColor()));
        toolbar.setTitle(title);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_36px);

        toolbar.setNavigationOnClickListener(new DismissClickListener(p,ps));
    }
 }
