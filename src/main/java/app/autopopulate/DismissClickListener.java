/*
 * Closes the add-field dialog it was built with when clicked, and saves nothing.
 */
package app.autopopulate;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    public final AddFieldDialogFragment dialog;

    public DismissClickListener(AddFieldDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
