/*
 * When a MessageDialog is shown, this inserts the supplied view into the dialog's content layout.
 * The view is given match-parent sizing and margins scaled by screen density. Dialogs of any other
 * type are ignored.
 */
package app.geo;

import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;

import app.util2.MessageDialog;

import gov.s1.s1mobile.map.OffsetFragment;

public class DialogLayoutListener implements DialogInterface.OnShowListener {
    public final OffsetFragment fragment;
    public final float density;
    public final View view;

    public DialogLayoutListener(OffsetFragment fragment, float density, View view) {
        this.fragment = fragment;
        this.density = density;
        this.view = view;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if (dialog instanceof MessageDialog) {
            final MessageDialog s1Dialog = (MessageDialog) dialog;

            if (s1Dialog != null) {
                final LinearLayout contentLayout = s1Dialog.contentLayout;
                if (contentLayout != null) {
                    LinearLayout.LayoutParams params = new LinearLayout
                            .LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT);
                    // Margins are in dp converted to pixels by truncation. For example, density
                    // 2.0 gives 38 px left and right and 10 px top and bottom, and density 1.5
                    // gives 28 px and 7 px.
                    params.setMargins((int)(19 * density), (int)(5 * density),
                            (int)(19 * density), (int)(5 * density));
                    view.setLayoutParams(params);
                    // Android only lets a view be added when it has no parent, so the view must
                    // not already be inside another layout when the dialog is shown.
                    contentLayout.addView(view);
                    contentLayout.invalidate();
                }
            }
        }
    }
}
