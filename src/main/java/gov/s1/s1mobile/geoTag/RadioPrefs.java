/*
 * A dialog preference that lists entries as radio-button rows through the inner RadioAdapter,
 * under a shared title view and a cancel button. Pressing a row's radio button sets selectedIndex,
 * passes the matching entryValues string to the preference change listener and closes the dialog.
 * Which row shows as checked is not taken from selectedIndex. It is read from SharedPreferences
 * under a key picked by the dialog title. entries and entryValues are public and are filled from
 * outside this class; while entries is null the list is empty.
 */
package gov.s1.s1mobile.geoTag;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.DialogPreference;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import common.text.StringUtils;
import app.util2.BitmapCache;

import app.geotag.CaptureFragment;

import gov.s1.s1mobile.R;

public class RadioPrefs extends DialogPreference {
     /**
      * Updated by selectValue and by row clicks; drawing the rows never reads it.
      */
     public int selectedIndex = 0; 
     /**
      * Parallel arrays: entries[i] is the row label and entryValues[i] is the value sent on click.
      * entryValues must be at least as long as entries.
      */
     public CharSequence[] entries, entryValues; 
     /**
      * Stays null until onCreateDialogView runs.
      */
     public RadioAdapter adapter = null; 

     public RadioPrefs(Context context, AttributeSet attrs,
             int defStyle, int defStyleRes) {
         super(context, attrs, defStyle, defStyleRes);
     }


     public RadioPrefs(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public RadioPrefs(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RadioPrefs(Context context) {
		super(context);
	}

	@Override 
     public View onCreateDialogView() { 
         LinearLayout.LayoutParams params; 
         LinearLayout layout = new LinearLayout(getContext());
         layout.setOrientation(LinearLayout.VERTICAL);
         layout.setPadding(0,0,0,0);
         
         View titleView = BitmapCache.createTitleView(getContext(), getDialogTitle().toString(), getDialogIcon());
         layout.addView(titleView);
         
 		ListView list = new ListView(getContext()); 
 		
 		// A height of 0 with a weight lets the list take the vertical space left after the title
 		// and buttons.
 		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0); 
 		params.weight = 30; 
 		list.setLayoutParams(params); 
 		adapter = new RadioAdapter(getContext()); 
 		list.setAdapter(adapter);
 		layout.addView(list);
 		
 		// The cancel button only dismisses the dialog; a choice is made only through the radio
 		// buttons.
 		BitmapCache.attachDialogButtons(getContext(), this.getDialog(), layout, R.id.cancelBtn, 0, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				RadioPrefs.this.getDialog().dismiss();
			}
		});
 		
 		return layout; 
     } 
	@Override
	public void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		super.onPrepareDialogBuilder(builder);
		BitmapCache.styleDialogBuilder(builder);
	}
     /**
      * Returns callChangeListener's result: true when no listener is set or the listener accepts
      * the value. The row click ignores that result.
      */
     public static boolean notifyPreferenceChange(RadioPrefs radioPrefs, Object newValue) {
    	return radioPrefs.callChangeListener(newValue); 
     } 

     /**
      * Linear search for the first matching value, so with duplicate values the lowest index wins;
      * no match leaves selectedIndex unchanged. A match needs the adapter, so the dialog view must
      * have been built by then.
      */
     public void selectValue(String value){
       if (entryValues != null) 
       for (int i = 0; i < entryValues.length; i++) { 
             String val = entryValues[i].toString(); 
             if (val.equals(value)) { 
                     this.selectedIndex = i;  
                     adapter.notifyDataSetInvalidated(); 
                     return; 
             } 
     } 
     }

     

     public class RadioAdapter extends BaseAdapter { 
         public Context context; 
         public LayoutInflater inflater; 

         public RadioAdapter(Context context) { 
                 this.context = context; 
                 this.inflater = LayoutInflater.from(context); 
         } 

         public int getCount() { 
                 // A null entries array yields zero rows rather than an exception.
                 return entries != null ? entries.length : 0; 
         } 

         /**
          * Items and ids are unused; rows are addressed only by position.
          */
         public Object getItem(int position) { 
                 return null; 
         } 

         public long getItemId(int position) { 
                 return 0; 
         } 

         public View getView(final int position, View convertView, ViewGroup parent) { 
                 // convertView is ignored, so every call inflates a fresh row.
                 View row = inflater.inflate(R.layout.radio_pref_item, null); 
                 TextView text = (TextView)row.findViewById(R.id.radioText); 
                 RadioButton button = (RadioButton)row.findViewById(R.id.radioBtn); 
                 button.setOnClickListener(new View.OnClickListener() { 
                         @Override 
                         public void onClick(View v) { 
                                 selectedIndex = position; 
                                 RadioPrefs.notifyPreferenceChange(RadioPrefs.this, entryValues[selectedIndex].toString());
                                 RadioPrefs.this.getDialog().dismiss();
                         } 
                 }); 

                 text.setText(entries[position]); 

             SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getContext());
             // The key is "previewSelected" or "pictureSelected" plus CaptureFragment.fragmentTag,
             // chosen by whether the title is exactly "Preview Resolution". The default of 0
             // checks the first row when the key is absent. For example, with that title and a
             // stored 2, the third row is checked. This class never writes these keys.
             int selector = getDialogTitle().toString().equals("Preview Resolution") ? settings.getInt(StringUtils.newBuilder("previewSelected").append(CaptureFragment.fragmentTag).toString(), 0) : settings.getInt(StringUtils.newBuilder("pictureSelected").append(CaptureFragment.fragmentTag).toString(), 0); 
                 button.setChecked(position == selector);

                 return row; 
         } 
 } 

	
	
}
