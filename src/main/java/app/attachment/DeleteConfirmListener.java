/*
 * Handles the buttons of the delete confirmation dialog: positive deletes the form's selected
 * attachments, negative dismisses the dialog, and any other button does nothing.
 */
package app.attachment;

import android.content.DialogInterface;

import gov.s1.s1mobile.photos.AttachmentForm;

public class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final AttachmentForm form;

    public DeleteConfirmListener(AttachmentForm form) {
        this.form = form;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                AttachmentForm.deleteSelectedAttachments(form);
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                dialog.dismiss();
                break;
        }
    }
}
