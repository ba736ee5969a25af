/*
 * Shows an integer preference as a dialog holding a title, an optional message, a large value
 * label and a seek bar, and saves the bar's position when the positive button is pressed. The
 * constructor reads the message, suffix, default and max from android-namespace XML attributes.
 * onCreateDialogView builds the layout and loads the persisted value, onBindDialogView re-applies
 * max and progress, and onProgressChanged keeps the label in step with the bar. A max of exactly
 * 50 switches on centred mode, where shown numbers are shifted by 25, and a shared-preference flag
 * keyed by the capture fragment's tag decides whether the stored value is shifted before it is put
 * on the bar.
 */
package gov.s1.s1mobile.geoTag;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.DialogPreference;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.geotag.CaptureFragment;
import app.util2.ThemeUtils;

import app.util2.BitmapCache;

import gov.s1.s1mobile.R;

public class SeekBarPreference extends
        DialogPreference implements SeekBar.OnSeekBarChangeListener {

	public final Context context;
	public int value;
	public final int max;
	public final int defaultValue;
	public DialogInterface.OnClickListener clickListener;
	public final String suffix;
	public final String dialogMessage;

	public SeekBar seekBar;
	public TextView valueView;
	/**
	 * Default shared preferences, read only for the flag that chooses whether a centred value is
	 * shifted by 25 before it becomes the bar's progress.
	 */
	public final SharedPreferences prefs;
	// True when the bar is shown centred around zero (max of 50, offset by 25)
	public boolean centered;

	public SeekBarPreference(final Context context) {
		this(context, null);
	}

	public SeekBarPreference(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		
		ContextThemeWrapper appContext = new ContextThemeWrapper(context, ThemeUtils.mapThemeStyle(context, R.style.AppTheme_Dialog));
		prefs = PreferenceManager.getDefaultSharedPreferences(appContext);

		// A resource id wins over a literal string; with no attributes (the one-argument
		// constructor) the message stays null and no message text is set on the dialog.
		int mDialogMessageId = attrs == null ? 0 : attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "dialogMessage", 0); 
        if (mDialogMessageId == 0){
        	dialogMessage = attrs == null ? null : attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "dialogMessage");
        }else{ 
        	dialogMessage = this.context.getString(mDialogMessageId);
        }		
				
		final int mSuffixId = attrs == null ? 0 : attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "text", 0);
        if (mSuffixId == 0) 
            suffix = attrs == null ? null : attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text");
        else 
            suffix = this.context.getString(mSuffixId);
        
        // Without attributes the default is 0 and max is 100, so centred mode is never turned on.
        defaultValue = attrs == null ? 0 : attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "defaultValue", 0);
        max = attrs == null ? 100 : attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "max", 100);
		
		// Only an exact max of 50 selects the centred display; e.g. progress 30 is then shown as 5
		// and progress 0 as -25.
		if(max == 50){
			centered = true;
		}
		
	}
	
	@Override
	public void onBindDialogView(final View view) {
		super.onBindDialogView(view);
		seekBar.setMax(max);
		// Runs after onCreateDialogView has created seekBar, so the bar exists here; when centred
		// and the flag is unset, stored value 30 is placed at progress 5, otherwise the stored
		// value becomes the progress unchanged.
		if(centered && !prefs.getBoolean("mDeclinationChange" + CaptureFragment.fragmentTag, false)){
			seekBar.setProgress(value-25);
		}else{
		seekBar.setProgress(value);
		}
	}

	@Override
	public View onCreateDialogView() {

		LinearLayout.LayoutParams params;
		final LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(0, 0, 0, 0);
		
		layout.addView(BitmapCache.createTitleView(context, getDialogTitle().toString(), getDialogIcon()));

		final TextView splashText = new TextView(context);
		splashText.setPadding(65, 20, 65, 20);
		splashText.setGravity(Gravity.START);

		if (dialogMessage != null)
		splashText.setText(dialogMessage);		
		
		layout.addView(splashText);

		valueView = new TextView(context);
		valueView.setGravity(Gravity.CENTER_HORIZONTAL);
		valueView.setPadding(0, 0, 0, 30);
		valueView.setTextSize(32);
		params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
		layout.addView(valueView, params);

		seekBar = new SeekBar(context);
		seekBar.setOnSeekBarChangeListener(this);
		layout.addView(seekBar, new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));

		// Reloads the persisted value each time the dialog view is built, falling back to the XML
		// default when nothing is stored.
		if (shouldPersist())
			value = getPersistedInt(defaultValue);

		seekBar.setMax(max);
		if(centered && !prefs.getBoolean("mDeclinationChange" + CaptureFragment.fragmentTag, false)){
			seekBar.setProgress(value-25);
		}else{
		seekBar.setProgress(value);
		}
		
		// Saves only on the positive button and only when the preference persists; the raw
		// progress, not the shifted label, is stored, kept in value and passed to change
		// listeners. Other buttons just close the dialog, unless an outside clickListener is set,
		// which then takes over dismissal.
		BitmapCache.attachDialogButtons(context, getDialog(), layout, new DialogInterface.OnClickListener() {
			    public void onClick(final DialogInterface dialog, final int which) {
		
			        if (DialogInterface.BUTTON_POSITIVE == which && shouldPersist()) {
			            value = seekBar.getProgress();
			            persistInt(seekBar.getProgress());
			            callChangeListener(seekBar.getProgress());
			        }
		
			        if (clickListener != null) {
			            clickListener.onClick(getDialog(), which);
			        } else {
			            getDialog().dismiss();
			        }
		        }
		    });
		return layout;
	}
	
	@Override
	public void onPrepareDialogBuilder(final AlertDialog.Builder builder) {
		super.onPrepareDialogBuilder(builder);
		BitmapCache.styleDialogBuilder(builder);
	}

	public void onProgressChanged(final SeekBar seek, final int value, final boolean fromTouch) {
		// Uses the bar's own progress argument rather than the value field; e.g. centred progress
		// 40 shows 15, followed by the suffix when one was given.
		final String t = String.valueOf(centered ? value - 25 : value);
		valueView.setText(suffix == null ? t : t.concat(suffix));
	}

	public void onStartTrackingTouch(final SeekBar seek) {
	}

	public void onStopTrackingTouch(final SeekBar seek) {
	}

	@Override
	public void onSetInitialValue(final boolean restore, final Object defaultValue) {
		super.onSetInitialValue(restore, defaultValue);
		// When restoring, the saved int is read with the XML default as fallback, or 0 if not
		// persisted; otherwise the supplied default object is cast to Integer, so it must hold an
		// integer.
		if (restore)
			value = shouldPersist() ? getPersistedInt(this.defaultValue) : 0;
		else
			value = (Integer)defaultValue;
	}

	@Override
    public void showDialog(final Bundle state) {
        super.showDialog(state);
    }
}
