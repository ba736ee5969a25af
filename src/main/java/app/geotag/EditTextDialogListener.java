/*
 * When a message dialog appears, places a caller-supplied single-line text field into the dialog's
 * content layout. The field is prefilled with the first of the given values and selects all of its
 * text on focus. Other dialog types are ignored.
 */
package app.geotag;

import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.util2.MessageDialog;

public class EditTextDialogListener implements DialogInterface.OnShowListener
{
  public final CaptureFragment owner;
  public final EditText editText;
  public final String[] values;

  public EditTextDialogListener(
    final CaptureFragment owner, final EditText editText, final String[] values)
  {
    this.owner = owner;
    this.editText = editText;
    this.values = values;
  }

  @Override
  public void onShow(DialogInterface dialog)
  {
    // only a MessageDialog has the content layout the field is added to
    if(dialog instanceof MessageDialog) {
      MessageDialog statusDialog = (MessageDialog) dialog;
      if (statusDialog != null && statusDialog.contentLayout != null) {
        final LinearLayout containerLayout = statusDialog.contentLayout;

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // 15 dp converted to pixels for the current screen. For example, at a display density of
        // 2.0 this is 30 px.
        final int margin = (int) TypedValue.applyDimension(
          TypedValue.COMPLEX_UNIT_DIP, 15, owner.getResources().getDisplayMetrics()
        );
        params.setMargins(margin, 0, margin, 0);
        editText.setLayoutParams(params);
        editText.setSingleLine();
        editText.setSelectAllOnFocus(true);
        // values must hold at least one element, or this line throws.
        editText.setText(values[0]);

        LinearLayout.LayoutParams paramsLinear = new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.MATCH_PARENT,
          LinearLayout.LayoutParams.MATCH_PARENT
        );
        editText.setLayoutParams(paramsLinear);
        // The field is added each time the dialog is shown. A view that already has a parent
        // cannot be added again, so this listener suits a dialog that is shown once.
        containerLayout.addView(editText);
      }
    }
  }

}
