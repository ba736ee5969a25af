/*
 * Serves the rename and delete buttons of the tracklog management screen and tells them apart by
 * view id. Both act on the fragment's selectedTracklog. When the action cannot proceed they show a
 * toast; otherwise they open a dialog whose button listener does the actual work.
 */
package app.data;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.util2.MessageDialog;

import gov.s1.s1mobile.R;

public class TracklogButtonListener implements View.OnClickListener
{
    public final TracklogManagementFragment fragment;

    public TracklogButtonListener(TracklogManagementFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        final TracklogManagementFragment host = this.fragment;
        switch (v.getId())
        {
            case R.id.btnRenameTracklog: {
                // A tracklog must first be picked in the list; the fragment's item click handler
                // sets this field.
                if (host.selectedTracklog == null)
                {
                    Toast.makeText(host.getActivity(), host.getString(R.string.tracklogMustSelect), Toast.LENGTH_SHORT).show();
                }
                else if (host.selectedTracklog.isVisible)
                {
                    // isVisible is true for tracklogs whose Archived attribute is "false", so only
                    // archived tracklogs can be renamed.
                    Toast.makeText(host.getActivity(), host.getString(R.string.tracklogCannotRename), Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // One EditText, prefilled with the current name, is shared by two listeners:
                    // the show listener adds it to the dialog, and the click listener reads the
                    // new name from it.
                    final EditText input = new EditText(host.getContext());
                    input.setText(host.selectedTracklog.name);
                    input.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                    DialogInterface.OnClickListener renameClickListener = new TracklogRenameListener(host, input);
                    DialogInterface.OnShowListener showListener = new RenameDialogShowListener(host, input);
                    MessageDialog.createDialogFull(host.getContext(),
                            host.getString(R.string.enterNewName),
                            "",
                            0,
                            "Cancel",
                            host.getString(R.string.rename),
                            R.layout.alert_dialog,
                            renameClickListener,
                            null,
                            showListener);
                }
                break;

            }
            case R.id.btnDeleteTracklog: {
                if (host.selectedTracklog == null)
                {
                    // Deleting without a selection only shows a toast.
                    Toast.makeText(host.getActivity(), host.getString(R.string.tracklogCannotDelete), Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // The confirmation text names the tracklog; only its positive button, handled
                    // by TracklogDeleteListener, deletes it.
                    DialogInterface.OnClickListener confirmClickListener = new TracklogDeleteListener(host);
                    MessageDialog.showMessage(host.getContext(),
                            host.getString(R.string.deleteFile),
                            host.getString(R.string.tracklogConfirmDelete) + " " + host.selectedTracklog.name + " " + host.getString(R.string.tracklogConfirmDeleteEnding),
                            "Cancel",
                            "Yes",
                            confirmClickListener);
                }
                break;
            }
        }
    }

}
