/*
 * Builds and shows themed alert dialogs through static factory methods. Each factory packs the
 * title, message, button texts, icon and layout into a Bundle via createArgs. showDialog then
 * creates the dialog, attaches the listeners and the Bundle, and shows it on the UI thread.
 * onCreate runs on the first show: it reads the Bundle with defaults for missing keys, fills the
 * layout, wires the buttons and toolbar, and keeps certain critical messages from being dismissed.
 * dismissWithCallback lets button handlers close the dialog with or without notifying the caller's
 * dismiss listener.
 */
package app.util2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import gov.s1.s1mobile.R;
import gov.s1.s1mobile.map.S1ViewerActivity;

public class MessageDialog extends Dialog {
    /**
     * Installed as the dismiss listener only when the caller supplies neither a click listener nor
     * a dismiss listener.
     */
    public OnDismissListener selfDismissListener = new OnDismissListener() {
		@Override
		public void onDismiss(DialogInterface dialog) {
			MessageDialog.this.dismiss();
		}
    };
	/**
	 * Set in onCreate to the layout's content view, so it is null until the dialog is first shown.
	 */
	public LinearLayout contentLayout = null;
    
    public OnDismissListener dismissListener = null;
    public OnClickListener clickListener = null;
    public OnShowListener showListener = null;
    /**
     * Must be set before show(), because onCreate reads every option from it.
     */
    public Bundle arguments = null;

    static {
    	// This runs at class load, so getInstance() must already return a live activity before
    	// any dialog is used.
    	Resources res = S1ViewerActivity.getInstance().getApplicationContext().getResources();
    	DisplayMetrics dm = res.getDisplayMetrics();
		float density = dm.density;
    }
	
	public MessageDialog(Context context) {
		super(context);
	}
    
    public MessageDialog(Context context, OnShowListener listener) {
		super(context);
       	showListener = listener;
	}

    /**
     * Only these six keys are filled. Full-screen, hide-title, hide-back-arrow, cancellable and
     * dismissable are added by callers when needed; otherwise onCreate uses its defaults.
     */
    public static Bundle createArgs(String title, String message, int iconId, int layoutId, String cancelText, String okText) {
    	Bundle args = null;
    	try {
    		args = new Bundle();
    		args.putInt("DIALOG_LAYOUT_ID", layoutId);
    		args.putString("DIALOG_TITLE", title);
    		args.putString("DIALOG_MESSAGE", message);
    		args.putString("DIALOG_TEXT_CANCEL", cancelText);
    		args.putString("DIALOG_TEXT_OK", okText);
    		args.putInt("DIALOG_ICON", iconId);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	return args;
    }
    
    /**
     * There is no cancel button and no listener, so OK simply closes the dialog.
     */
    public static MessageDialog showInfo(Context context, String message) {
    	return MessageDialog.showMessage(context, "Info", message, null, "OK", null);
    }
    
    public static void showError(Context context, String message) {
    	MessageDialog.createDialogWithListener(context, "Error", message, 0, null, "OK", null);
	}
    
    public static void showErrorWithListener(Context context, String message, OnClickListener listener) {
    	MessageDialog.createDialogWithListener(context, "Error", message, 0, null, "OK", listener);
	}
    
    /**
     * With both flags off, a given listener must close the dialog itself; without a listener, OK
     * still closes it through dismissWithCallback.
     */
    public static void showSimpleDialog(Context context, String title, String message, OnClickListener listener) {
    	try {
	        Bundle args = createArgs(title, message, 0, R.layout.alert_dialog, null, "OK");
	        args.putBoolean("DIALOG_CANCELLABLE", false);
	        args.putBoolean("DIALOG_DISMISSABLE", false);
	        showDialog(context, args, listener, null, null);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
    
    /**
     * Yes and No reach the listener as BUTTON_POSITIVE and BUTTON_NEGATIVE while the dialog is
     * still open.
     */
    public static void showConfirm(Context context, String title, String message, OnClickListener listener) {
		try {
			 Bundle args = createArgs(title, message, 0, R.layout.alert_dialog, "No", "Yes");
			 args.putBoolean("DIALOG_CANCELLABLE", false);
			 args.putBoolean("DIALOG_DISMISSABLE", false);
			 showDialog(context, args, listener, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    public static void showWarning(Context context, String message, OnClickListener listener) {
        MessageDialog.showMessage(context, "Warning", message, null, "OK", listener);
	}
    
    public static void showWarningWithCancel(Context context, String title, String message, OnClickListener listener) {
        MessageDialog.showMessage(context, title, message, "Cancel", "OK", listener);
	}
    
    /**
     * Uses the back-arrow icon unless the message contains one of three specific texts, which get
     * no icon; a null message throws.
     */
    public static MessageDialog showMessage(Context context, String title, String message, String cancelText, String okText, OnClickListener listener) {        
        int iconId = R.drawable.ic_arrow_back_36px;
        if (message.contains("You are not properly authenticated to the wifi network") || 
        		message.contains("S1 Mobile Mapper requires location services") ||
        		message.contains("Nested Feature has been created. Returning to editing")) {
        	iconId = 0;
        }
        return createDialogFull(context, title, message, iconId, cancelText, okText, R.layout.alert_dialog, listener, null, null);
    }

    public static MessageDialog createDialog(Context context, String title, String message, int iconId, String cancelText, String okText) {
        return createDialogFull(context, title, message, iconId, cancelText, okText, R.layout.alert_dialog, null, null, null);
    }
    
    public static MessageDialog createDialogWithListener(Context context, String title, String message, int iconId, String cancelText, String okText, OnClickListener listener) {
        return createDialogFull(context, title, message, iconId, cancelText, okText, R.layout.alert_dialog, listener, null, null);
    }
    
    public static MessageDialog createDialogWithShowListener(Context context, String title, String message, String cancelText, String okText, OnClickListener listener, OnShowListener showListener) {
        return createDialogFull(context, title, message, R.drawable.ic_arrow_back_36px, cancelText, okText, R.layout.alert_dialog, listener, null, showListener);
    }
    
    public static MessageDialog createDialogWithIcon(Context context, String title, String message, int iconId, int layoutId, OnShowListener showListener, OnClickListener listener) {
        return createDialogFull(context, title, message, iconId, "Cancel", "OK", layoutId, listener, null, showListener);
    }
    
    public static void showDialogWithDismiss(Context context, String title, String message, OnClickListener listener, OnDismissListener dismissListener) {
        createDialogFull(context, title, message, R.drawable.ic_arrow_back_36px, "Cancel", "OK", R.layout.alert_dialog, listener, dismissListener, null);
    }
    
    /**
     * Any exception while building or posting the dialog is printed, and null is returned.
     */
    public static MessageDialog createDialogFull(Context context, String title, String message, int iconId, String cancelText, String okText, 
    		int layoutId, OnClickListener listener, OnDismissListener dismissListener, OnShowListener showListener) {
    	try {
	        Bundle args = createArgs(title, message, iconId, layoutId, cancelText, okText);
	        return showDialog(context, args, listener, dismissListener, showListener);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	return null;
    }
    
	/**
	 * Works like createDialogFull, but the dialog can be neither cancelled nor dismissed, so the
	 * click listener decides when it closes.
	 */
	public static MessageDialog createDialogWithListeners(Context context, String title, String message, int iconId, String cancelText, String okText,
			OnClickListener clickListener, OnShowListener showListener) {
    	MessageDialog dialog = null;
    	try {
	        Bundle args = createArgs(title, message, iconId, R.layout.alert_dialog, cancelText, okText);
	        args.putBoolean("DIALOG_CANCELLABLE", false);
	        args.putBoolean("DIALOG_DISMISSABLE", false);
	        dialog = showDialog(context, args, clickListener, null, showListener);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
        return dialog;
    }

	/**
	 * The dialog is created on the calling thread and returned at once. Listener wiring and show()
	 * are posted to the UI thread, so the returned dialog may not be visible yet. The wrapper
	 * context applies the dialog style mapped for the current theme.
	 */
	public static MessageDialog showDialog(Context context, Bundle args, final OnClickListener clickListener, 
			final OnDismissListener dismissListener, final OnShowListener showListener) {
    	int themeResId = ThemeUtils.mapThemeStyle(context, R.style.AppTheme_Dialog);
    	ContextThemeWrapper wrappedCtx = new ContextThemeWrapper(context, themeResId);
        final MessageDialog dialog = new MessageDialog(wrappedCtx, showListener);
        S1ViewerActivity.getInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					// A caller's dismiss listener takes priority; selfDismissListener is used only
					// when there is neither a click listener nor a dismiss listener.
					OnDismissListener listener1 = dismissListener != null ? dismissListener : null;
					if (listener1 == null && clickListener == null) {
						listener1 = dialog.selfDismissListener;
					} 
					dialog.clickListener = clickListener;
					dialog.dismissListener = listener1;
			    	dialog.setOnDismissListener(listener1);
			    	// The Bundle is attached before show() because show triggers onCreate, which
			    	// reads it.
			    	dialog.arguments = args;
					dialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
        });
        return dialog;
	}
	
	@Override
    public void onCreate(final Bundle savedInstanceState) {
        try {   
            // Defaults when a key is absent: not full screen, title shown, back arrow allowed,
            // cancellable and dismissable, empty title and message, no cancel button, "OK" text,
            // the standard alert layout and no icon.
            final boolean fullScreen = BitmapCache.hasArgument(arguments, "DIALOG_FULL_SCREEN") ? 
            		BitmapCache.getBooleanArgument(arguments, "DIALOG_FULL_SCREEN") : false;
            boolean hideTitle = BitmapCache.hasArgument(arguments, "DIALOG_HIDE_TITLE") ? 
            		BitmapCache.getBooleanArgument(arguments, "DIALOG_HIDE_TITLE") : false;
            final boolean hideBackArrow = BitmapCache.hasArgument(arguments, "DIALOG_HIDE_BACK_ARROW") ? 
            		BitmapCache.getBooleanArgument(arguments, "DIALOG_HIDE_BACK_ARROW") : false;
            boolean cancellable = BitmapCache.hasArgument(arguments, "DIALOG_CANCELLABLE") ? 
            		BitmapCache.getBooleanArgument(arguments, "DIALOG_CANCELLABLE") : true;
            boolean dismissable = BitmapCache.hasArgument(arguments, "DIALOG_DISMISSABLE") ? 
            		BitmapCache.getBooleanArgument(arguments, "DIALOG_DISMISSABLE") : true;
            final String title = BitmapCache.hasArgument(arguments, "DIALOG_TITLE") ? 
            		BitmapCache.getStringArgument(arguments, "DIALOG_TITLE") : "";
            final String message = BitmapCache.hasArgument(arguments, "DIALOG_MESSAGE") ? 
            		BitmapCache.getStringArgument(arguments, "DIALOG_MESSAGE") : "";
            final String cancelText = BitmapCache.hasArgument(arguments, "DIALOG_TEXT_CANCEL") ? 
            		BitmapCache.getStringArgument(arguments, "DIALOG_TEXT_CANCEL") : null;
            final String okText = BitmapCache.hasArgument(arguments, "DIALOG_TEXT_OK") ? 
            		BitmapCache.getStringArgument(arguments, "DIALOG_TEXT_OK") : "OK";
            final int layoutId = BitmapCache.hasArgument(arguments, "DIALOG_LAYOUT_ID") ? 
            		arguments != null ? arguments.getInt("DIALOG_LAYOUT_ID") : R.layout.alert_dialog : R.layout.alert_dialog;
            int iconId = BitmapCache.hasArgument(arguments, "DIALOG_ICON") ? 
            		arguments != null ? arguments.getInt("DIALOG_ICON") : 0 : 0;
            
        	// The no-title feature has to be requested before setContentView, or the platform
        	// throws.
        	this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		    super.onCreate(savedInstanceState);
	        setContentView(layoutId);
	        
	        // Back-button cancel and outside-touch dismissal follow the two flags, and the message
	        // check below can switch both off.
	        this.setCancelable(cancellable);
	        this.setCanceledOnTouchOutside(dismissable);
	        
	        // Critical errors must not be dismissed accidentally
	        if (message.contains("Untrusted server certificate") || 
	        		message.contains("Error creating geodatabase: ") || 
					message.contains("There was a server error downloading base map: ") ||
					message.contains("Illegal state")
	        		) {
	        	this.setCancelable(false);
	        	this.setCanceledOnTouchOutside(false);
	        }
	        
	        contentLayout = (LinearLayout) this.findViewById(R.id.content);
			
	        if (fullScreen) {
	            this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	        }
	        
	        // An empty message leaves the layout's own text in place.
	        if (!AppUtils.isEmpty(message)) {
		        TextView dlgMessage = (TextView) this.findViewById(R.id.dlgMessage);
		        if (dlgMessage != null) {
			        dlgMessage.setText(message);
		        }
	        }
	        
	        // A missing cancel text hides the button. A click first closes the dialog silently
	        // when it is dismissable, then passes BUTTON_NEGATIVE to the click listener or, with
	        // no listener, closes the dialog with the dismiss callback.
	        Button cancelBtn = (Button) this.findViewById(R.id.cancelBtn);
	        if (cancelBtn != null) {
	        	if (AppUtils.isEmpty(cancelText)) {
	        		cancelBtn.setVisibility(View.GONE);
	        	} else {
	        		cancelBtn.setText(cancelText);
					final boolean dismissOnClick = dismissable;
	        		cancelBtn.setOnClickListener(new View.OnClickListener() {
	        			@Override
	        			public void onClick(View view) {
	        				// When the dialog is not dismissable and a listener is present, the
	        				// dialog stays open until the listener closes it.
	        				if (dismissOnClick) dismissWithCallback(false);
	        				if (clickListener != null) {
	        					clickListener.onClick(MessageDialog.this, DialogInterface.BUTTON_NEGATIVE);
	        				} else {
	        					dismissWithCallback(true);
	        				}
	        			}
	        		});
	        	}
	        }
	        
	        // Follows the same flow as cancel but with BUTTON_POSITIVE; exceptions from the
	        // listener are printed instead of propagated.
	        Button okBtn = (Button) findViewById(R.id.okBtn);
	        if (okBtn != null) {
	        	if (AppUtils.isEmpty(okText)) {
	        		okBtn.setVisibility(View.GONE);
	        	} else {
	        		okBtn.setText(okText);
					final boolean dismissOnClick = dismissable;
	        		okBtn.setOnClickListener(new View.OnClickListener() {
	        			@Override
	        			public void onClick(View view) {
	        				if (dismissOnClick) dismissWithCallback(false);
	        				if (clickListener != null) {
		        				try {
									clickListener.onClick(MessageDialog.this, DialogInterface.BUTTON_POSITIVE);
								} catch (Exception ex) {
									ex.printStackTrace();
								}
	        				} else {
	        					dismissWithCallback(true);
	        				}
						}
	        		});
	        	}
	        }
	        
	        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
	        if (toolbar != null) {
	        	if (hideTitle) {
	        		toolbar.setVisibility(View.GONE);
	        	} else {
	        		// The icon is dropped only when it is the back arrow and either the back arrow
	        		// is hidden, the cancel text is "Cancel" or the title is "Error". Example:
	        		// showWarningWithCancel passes the back arrow with "Cancel" and ends up with
	        		// no icon, while showInfo keeps the arrow. Any other icon id is kept as is.
	        		final int finalIconId = (!hideBackArrow && !"Cancel".equalsIgnoreCase(cancelText) && !"Error".equalsIgnoreCase(title)) || R.drawable.ic_arrow_back_36px != iconId ? iconId : 0;
		        	OnDismissListener listener = null;
		        	// Only a dismissable dialog gets a toolbar dismiss listener, which closes the
		        	// dialog and notifies the caller's dismiss listener.
		        	if (dismissable) {
		        		listener = new OnDismissListener() {
		        			@Override
		        			public void onDismiss(DialogInterface dialog) {
		        				MessageDialog.this.dismissWithCallback(true);
		        			}
		        		};
		        	}
					ThemeUtils.styleToolbar(toolbar, title, Integer.valueOf(finalIconId), listener);
	        	}
	        }
	        
        	// The show listener runs here at the end of onCreate, after the views are set up, and
        	// not on the platform's show event.
        	if (showListener != null) {
        		showListener.onShow(this);
        	}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
	
	/**
	 * Clearing the listener around dismiss() stops the platform from firing it, so the caller is
	 * notified only when runCallback is true. Example: OK on a dismissable dialog with no click
	 * listener calls this first with false, then with true, so the listener fires once.
	 */
	public void dismissWithCallback(boolean runCallback) {
		this.setOnDismissListener(null);
		this.dismiss();
		this.setOnDismissListener(dismissListener);
		if (dismissListener != null && runCallback) {
			dismissListener.onDismiss(this);
		}
	}
}
