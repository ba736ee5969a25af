/*
 * Handles the waypoint popup menu of ManageLayersFragment. Id 1 asks for confirmation, then
 * deletes the waypoint file, removes the waypoint layer from the map and reloads the waypoints. Id
 * 2 shares the waypoint file through a send chooser.
 */
package app.map.layers;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.Toast;

import app.data.WaypointLayer;
import app.util2.MessageDialog;

import gov.s1.s1mobile.R;
import gov.s1.s1mobile.map.S1ViewerActivity;

import java.io.File;

public class WaypointMenuListener implements PopupMenu.OnMenuItemClickListener
{

	public final ManageLayersFragment fragment;
	
	public WaypointMenuListener(ManageLayersFragment fragment)
	{		
		this.fragment = fragment;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item)
	{
		
		//confirm deletion.
		if(item.getItemId()==1)
		{
			MessageDialog.showMessage(fragment.getContext(), fragment.getString(R.string.waypointDelete), fragment.getString(R.string.waypointConfirmDelete), "Cancel", "Yes", 
		       			new DialogInterface.OnClickListener()
					    {
							  public void onClick(DialogInterface dialog, int choice)
							  {
							    
								// Only the positive "Yes" button acts; Cancel leaves the file and
								// the layer untouched.
								if(choice == DialogInterface.BUTTON_POSITIVE)
								{
									// Attempt to delete and refresh.
									boolean deleted = false;
									try
									{
										// The file goes before the layer is removed and reloaded.
										// deleted is computed last, so an exception in any step
										// leaves it false.
										File f = new File(WaypointLayer.filePath);
										f.delete();											
										S1ViewerActivity.arcGISMap.getOperationalLayers().remove(WaypointLayer.layer);
										WaypointLayer.loadWaypoints();
										deleted = !f.exists();
									}
									catch(Exception e)
									{
										e.printStackTrace();
									}
									finally
									{
										// The toast appears only when the file was deleted and
										// the refresh completed.
										if(deleted)
										{
											Toast toast = Toast.makeText(fragment.getActivity(), fragment.getString(R.string.waypointDeleteOccured),Toast.LENGTH_SHORT);
											toast.show();
										}
									}
									
								}
							  }
					    });
		}
		
		
		//export file.
		else if(item.getItemId()==2)
		{	
			Intent emailIntent = new Intent();
			emailIntent.setAction(Intent.ACTION_SEND);
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, "S1Mobile Waypoints");
			emailIntent.putExtra(Intent.EXTRA_TEXT, "Waypoints from S1Mobile application.");
			
			// Attaches a file URI for WaypointLayer.filePath, built whether or not the file
			// currently exists.
			emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(WaypointLayer.filePath)));
			emailIntent.setType("vnd.android.cursor.dir/email");

			fragment.startActivity(Intent.createChooser(emailIntent, "Send"));		
		}	
		
		// Every click is reported as handled, including ids other than 1 and 2.
		return true;

	}

}
