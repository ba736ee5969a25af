/*
 * Dialog dismiss listener that ignores every dismissal and does nothing.
 */
package app.geotag;

import android.content.DialogInterface;

/**
 * Empty listener.
 */
public final class EmptyDismissListener implements DialogInterface.OnDismissListener {
	@Override public void onDismiss(DialogInterface dialog) {}
}
