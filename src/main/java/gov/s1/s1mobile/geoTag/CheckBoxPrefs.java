/*
 * A multi-select dialog preference that lists entries with checkboxes and saves the chosen
 * entryValues as a string set. Callers fill entries and entryValues and call setCheckedValues
 * before the dialog opens, because the adapter and the save step both index checkedStates by row.
 * Checkbox clicks only update checkedStates. The positive button writes the checked values through
 * the listener's owner, under a key ending in the capture fragment tag, and any button then
 * dismisses the owner's dialog; with no listener nothing is stored.
 */
package gov.s1.s1mobile.geoTag;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.util2.BitmapCache;

import app.geotag.CaptureFragment;
import app.geotag.PrefsCheckListener;
import app.util2.AppUtils;

import gov.s1.s1mobile.R;

import java.util.HashSet;
import java.util.Set;

public class CheckBoxPrefs extends DialogPreference
{
	/**
	 * Parallel arrays: entries holds the shown labels, entryValues the stored strings and
	 * checkedStates the current tick for each index, so all three must be the same length.
	 */
	public CharSequence[] entries = null;
	public CharSequence[] entryValues = null;
	public boolean[] checkedStates;
	
	public CheckBoxAdapter adapter = null;
	
	/**
	 * Must be a PrefsCheckListener; the button handler casts it to reach the owner's preferences
	 * and dialog.
	 */
	public OnPrefsChangedListener listener = null;
	
	public CheckBoxPrefs(Context cntxt, AttributeSet attrs)
	{
		super(cntxt, attrs);
	}
	
	public CheckBoxPrefs(Context cntxt)
	{
		super(cntxt);
	}
	
	public CheckBoxPrefs(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle); 
	}
	
	public CheckBoxPrefs(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super(context, attrs, defStyleAttr, defStyleRes);
	}
	
	/**
	 * Linear search using equals. Returns -1 when entryValues is null, when AppUtils.isEmpty
	 * rejects the value or when nothing matches, and returns the first index when values repeat.
	 */
	public int findIndexOfValue(String value)
	{
		if(entryValues != null && !AppUtils.isEmpty(value))
		{
			for(int i = 0; i < entryValues.length; ++i)
				if(entryValues[i].equals(value))
					return(i);
		}
		return(-1);
	}
	
	@Override
	public View onCreateDialogView()
	{
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(0, 0, 0, 0);
		
		// Title
		layout.addView(BitmapCache.createTitleView(getContext(), getDialogTitle().toString(), getDialogIcon()));
		
		// List
		ListView list = new ListView(getContext());
		// Zero height with a weight lets the list fill the vertical space left after the title and
		// the buttons.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0);
		params.weight = 30.0f;
		list.setLayoutParams(params);
		list.setAdapter(adapter = new CheckBoxAdapter(getContext()));
		layout.addView(list);
		
		BitmapCache.attachDialogButtons(getContext(), getDialog(), layout, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				if(listener != null)
				{
					PrefsCheckListener checkListener = (PrefsCheckListener)listener;
					// Store the checked values when the positive button was pressed
					if(which == DialogInterface.BUTTON_POSITIVE)
					{
						// Checked rows become a set of their entryValues, and commit writes the
						// set synchronously.
						HashSet<String> values = new HashSet<>();
						for(int i = 0; i < checkedStates.length; ++i)
							if(checkedStates[i])
								values.add(entryValues[i].toString());
						checkListener.owner.prefs.edit().putStringSet("displayHideKey" + CaptureFragment.fragmentTag, values).commit();
					}
					checkListener.owner.displayHidePref.getDialog().dismiss();
				}
				else
					getDialog().dismiss();
			}
		});
		
		return layout;
	}
	
	@Override
	public void onPrepareDialogBuilder(AlertDialog.Builder builder)
	{
		super.onPrepareDialogBuilder(builder);
		BitmapCache.styleDialogBuilder(builder);
	}
	
	/**
	 * Rebuilds checkedStates at the size of entryValues, all false, then ticks each value it finds
	 * and skips unknown ones. Example: entryValues [a, b, c] with {c} gives [false, false, true].
	 */
	public void setCheckedValues(Set<String> values)
	{
		checkedStates = new boolean[entryValues.length];
		for(String val:values)
		{
			int index = findIndexOfValue(val);
			if(index >= 0)
				checkedStates[index] = true;
		}
	}
	
	public class CheckBoxAdapter extends BaseAdapter
	{
		public Context context;
		public LayoutInflater inflater;
		
		public CheckBoxAdapter(Context cntxt)
		{
			context = cntxt;
			inflater = LayoutInflater.from(cntxt);
		}
		
		@Override
		public int getCount()
		{
			// The list has zero rows until entries is set.
			return(entries != null ? entries.length : 0);
		}
		
		@Override
		public Object getItem(int position)
		{
			return(null);
		}
		
		@Override
		public long getItemId(int position)
		{
			return(0);
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			// A new row is inflated for every position instead of reusing convertView, so each
			// click listener holds its own checkbox and position.
			convertView = inflater.inflate(R.layout.check_pref_item, null);
			final TextView titleView = (TextView)convertView.findViewById(R.id.checkText);
			final CheckBox checkBox = (CheckBox)convertView.findViewById(R.id.checkBtn);
			checkBox.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View arg0)
				{
					// Rows are indexed like entryValues, so the row position is the index.
					checkedStates[position] = checkBox.isChecked();
				}
			});
			titleView.setText(entries[position]);
			checkBox.setChecked(checkedStates[position]);
			return convertView;
		}
	}
	
	public interface OnPrefsChangedListener
	{
	}
}
