/*
 * A dialog preference that builds its dialog in code: a shared title view, the dialog message and
 * one EditText filled from text and hint. The buttons come from BitmapCache.attachDialogButtons. A
 * button press goes to clickListener when one is set; otherwise it just dismisses the dialog.
 * Callers set text, hint and clickListener before the dialog opens, because the view is built from
 * them each time it is created.
 */
package gov.s1.s1mobile.geoTag;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util2.BitmapCache;

public class EditTextPref extends DialogPreference { 
    public String hint = ""; 
    /**
     * Replaced with a new field every time the dialog view is built, so it always refers to the
     * most recent dialog.
     */
    public EditText editText = null; 
    public String text = ""; 
    /**
     * Only the four-argument constructor assigns this. onCreateDialogView overwrites it from
     * getContext() either way.
     */
    public Context context;
    public DialogInterface.OnClickListener clickListener;
    
    public EditTextPref(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes); 
        this.context = context;
     }
     @Override 
    public View onCreateDialogView() { 
         // The same layout params are shared by the message and the edit field.
         LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT); 
         context = getContext();

         LinearLayout layout = new LinearLayout(context);
         layout.setOrientation(LinearLayout.VERTICAL);
         layout.setPadding(0,0,0,0);
         View titleView = BitmapCache.createTitleView(context, getDialogTitle().toString(), getDialogIcon());
         layout.addView(titleView);
         
         TextView tView = new TextView(context);
         tView.setPadding(65, 20, 65, 2);
         tView.setGravity(Gravity.START); 
         tView.setText(getDialogMessage());
         
         layout.addView(tView,params); 
         editText = new EditText(context); 
         editText.setText(this.text); 
         editText.setHint(hint); 
         params.setMargins(0, 0, 0, 20);
         layout.addView(editText, params);
         
        // Delegates to clickListener when set, so callers can read editText themselves; without
        // one, every button simply closes the dialog.
        BitmapCache.attachDialogButtons(context, this.getDialog(), layout, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(clickListener != null){
				clickListener.onClick(dialog, which);
				} else {
				getDialog().dismiss();
				}
			}
		});      
         
         return layout; 
     } 

    public EditTextPref(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public EditTextPref(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public EditTextPref(Context context) {
		super(context);
	}
     
	@Override
	public void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		super.onPrepareDialogBuilder(builder);
		// Applies the shared dialog styling on top of the default builder setup.
		BitmapCache.styleDialogBuilder(builder);
	}
}
