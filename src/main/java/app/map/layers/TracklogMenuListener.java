/*
 * Handles the tracklog popup menu of ManageLayersFragment by item id. Id 1 asks for an archive
 * name when the fragment has a selected geodatabase, id 2 opens TracklogManagementFragment, and id
 * 3 shares the tracklog JSON file through a send chooser.
 */
package app.map.layers;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.Toast;

import app.data.TracklogManagementFragment;
import app.util2.AnalyticsHelper;
import app.util2.MessageDialog;

import androidx.fragment.app.FragmentManager;

import gov.s1.s1mobile.R;
import gov.s1.s1mobile.map.S1ViewerActivity;

import java.io.File;
import java.util.ArrayList;

public class TracklogMenuListener implements PopupMenu.OnMenuItemClickListener
{

	public final ManageLayersFragment fragment;
	
	public TracklogMenuListener(ManageLayersFragment fragment)
	{		
		this.fragment = fragment;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item)
	{
		
		// Ids 1 to 3 must match the ids the menu is built with; any other id does nothing but is
		// still reported as handled.
		if(item.getItemId() == 1)
		{
			
			// Archiving needs the fragment's selected geodatabase; without one, only a toast is
			// shown.
			if(fragment.selectedGdb != null)
			{
				LinearLayout layout = new LinearLayout(fragment.getContext());
				layout.setOrientation(LinearLayout.VERTICAL);
				String title = fragment.getContext().getString(R.string.tracklogArchive);
				
				final EditText nameField = new EditText(fragment.getContext());
				nameField.setText(fragment.getString(R.string.tracklogDefaultArchiveName));				
				
				final LinearLayout.LayoutParams fillButtonParams;
				
				//make the edit text fill its parent, with a margin
				fillButtonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				// The field fills its parent with 10-pixel margins; setMargins takes pixels, not
				// dp.
				fillButtonParams.setMargins(10, 10, 10, 10);
				nameField.setLayoutParams(fillButtonParams);
				
				// Both dialog listeners get the same EditText, which is prefilled with the default
				// archive name.
				ArchiveNameClickListener listener = new ArchiveNameClickListener(fragment,nameField);							
							
				MessageDialog.createDialogWithShowListener(fragment.getContext(), title, fragment.getString(R.string.tracklogArchiveEnterName), "Cancel", fragment.getString(R.string.archive), listener, new NameFieldShowListener(fragment, nameField));				
			}
			else
			{
				Toast toast = Toast.makeText(fragment.context, fragment.getString(R.string.tracklogNoCurrent), Toast.LENGTH_SHORT);
        		toast.show();	
			}
			
		}
		else if(item.getItemId() == 2)
		{
			TracklogManagementFragment tracklogManager = new TracklogManagementFragment();
			FragmentManager manager = fragment.getActivity().getSupportFragmentManager();
			tracklogManager.show(manager, null);			
		}
		else if(item.getItemId() == 3)
		{		
			
			AnalyticsHelper.logItemSelected("S1_ExportTracklog");
			Intent emailIntent = new Intent();
			emailIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, "S1Mobile Tracklogs");
			emailIntent.putExtra(Intent.EXTRA_TEXT, "Tracklogs from S1Mobile application.");
			
			TracklogManagementFragment tracklogManager = new TracklogManagementFragment();
			ArrayList<Uri> attachments = new ArrayList<Uri>();

			// Only the single S1Tracklogs.json file is attached; when it is missing, the chooser
			// opens with an empty attachment list.
			File file = new File(S1ViewerActivity.dataDirectory + "/Tracklog/S1Tracklogs.json" );
					
			if(file.exists())
			{
				attachments.add(Uri.fromFile(file));
			}
			
			emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, attachments);
			emailIntent.setType("vnd.android.cursor.dir/email");

			fragment.startActivity(Intent.createChooser(emailIntent, "Send"));			
		}
		
		return true;

	}

}
