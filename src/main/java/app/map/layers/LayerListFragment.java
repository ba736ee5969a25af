/*
 * Shows a dialog grid of map files of one kind: offline base maps, reference maps or edit
 * geodatabases, picked by the "DataType" argument. The user can load, remove, recover or delete
 * the checked file. onCreate reads the kind, and onCreateView builds the grid over the shared
 * items list and wires the buttons. onResume fills that list through loadItems while it is empty.
 * BasemapAdapter calls onItemClick, which hands the chosen path to a MapCalculationDialog, and
 * onItemCheck, which records selectedItem for the buttons. Removing and deleting update the saved
 * active maps through S1Options and report to the host activity through SelectionCallback codes.
 */
package app.map.layers;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.esri.arcgisruntime.data.Geodatabase;

import app.autopopulate.AppOptions;
import app.data.session.FeatureInfoManager;
import app.geo.GisUtils;
import app.geo.MapCalculationDialog;
import app.map.file.FileThumbnail;
import app.map.file.MapFile;
import app.util2.MessageDialog;
import app.util2.ThemeUtils;

import gov.s1.s1mobile.R;
import gov.s1.s1mobile.map.S1ViewerActivity;
import gov.s1.s1mobile.settings.S1Options;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.util2.BitmapCache;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

public class LayerListFragment extends DialogFragment implements BasemapAdapter.BasemapListener
{
	public View rootView = null;
	public BasemapAdapter adapter = null;
	/**
	 * Backing list handed to BasemapAdapter in onCreateView; loadItems appends to this same
	 * instance, so the adapter sees whatever it adds.
	 */
	public ArrayList<MapFile> items;
	/**
	 * Set by onItemCheck to the last clicked item; the remove, recover and delete handlers read
	 * its path and name.
	 */
	public MapFile selectedItem;
	public ViewGroup selectParent = null;
	public View separator = null;
	public DataType dataType;
	/**
	 * These three strings are matched case-insensitively against the "DataType" argument in
	 * onCreate; any other value, or no argument, leaves dataType null.
	 */
	public static String baseMapsType = "BaseMaps";
	public static String localRefType = "LocalRef";
	public static String localGdbType = "LocalGDB";
	public String rootPath;	
	/**
	 * Name of the bundled base map that may not be deleted, and whose .tpk becomes the active base
	 * map when the active one is deleted.
	 */
	public static String defaultMapName = "Default_Map";
	public static int pendingCount = 0;
	/**
	 * Reset to "None" in onCreate; onDismiss shows a logoff prompt only when it contains the
	 * different-user phrase.
	 */
	public static String loginMessage;

	/**
	 * Implemented by the hosting activity; this file passes code 2 after a reference map is
	 * unloaded or deleted, and 4 after the edit geodatabase is unloaded.
	 */
	public interface SelectionCallback
	{		
		void onLayerAction(int refScale);
	}
	public enum DataType
	{
		BASEMAP,
		LOCALREF,
		LOCALGDB
	}
	
	public SelectionCallback callback;


	/**
	 * Walks the tree depth first, clearing each background drawable's callback and then emptying
	 * each ViewGroup. Children are released before removeAllViews, because removing them first
	 * would make getChildCount zero and skip them. AdapterView subclasses are not emptied, since
	 * AdapterView throws UnsupportedOperationException from removeAllViews.
	 */
	public final void releaseViews(View view)
	{
		if (view.getBackground() != null)
		{
			view.getBackground().setCallback(null);
		}

		if (view instanceof ViewGroup && !(view instanceof AdapterView<?>))
		{
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
			{
				releaseViews(((ViewGroup) view).getChildAt(i));
			}
			((ViewGroup) view).removeAllViews();
		}

	}



	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		int style = DialogFragment.STYLE_NORMAL, theme = 0;
		// The style is set before super.onCreate so it is in place when DialogFragment builds the
		// dialog.
		theme = ThemeUtils.mapThemeStyle(getContext(), R.style.S1DialogFragment);
		setStyle(style, theme);

		super.onCreate(savedInstanceState);
		
		// Retaining the instance keeps dataType and selectedItem across configuration changes;
		// onCreateView still creates a new empty list, which onResume reloads.
		this.setRetainInstance(true);
		loginMessage = "None";
		
		rootPath = S1ViewerActivity.referenceDataPath;

		// The hosting activity must implement SelectionCallback, or this cast throws
		// ClassCastException.
		callback = (SelectionCallback) this.getActivity();
		if (getArguments() != null && getArguments().containsKey("DataType"))
		{			

			String bundleData = getArguments().getString("DataType");
			if (LayerListFragment.localGdbType.equalsIgnoreCase(bundleData))
			{
				dataType = DataType.LOCALGDB;

			}
			else if (LayerListFragment.localRefType.equalsIgnoreCase(bundleData))
			{
				dataType = DataType.LOCALREF;

			}
			else if (LayerListFragment.baseMapsType.equalsIgnoreCase(bundleData))
			{
				dataType = DataType.BASEMAP;

			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		
		this.rootView = inflater.inflate(R.layout.map_grid_layout, container, false);
		
		
		String titleString = "";
		// A null dataType falls through to the edit geodatabase title.
		if (dataType == DataType.BASEMAP)
		{
			titleString = "Select Offline Base Map";
		}
		else if (dataType == DataType.LOCALREF)
		{
			titleString = getResources().getString(R.string.selectUserRef);
		}
		else
		{
			titleString = getResources().getString(R.string.selectEditGeodatabase);
		}

		ThemeUtils.setupFragmentToolbar(this, this.rootView, titleString);

		GridView gridView = (GridView) this.rootView.findViewById(R.id.basemap_gridview);
		// A fresh empty list for every view creation, which is what makes onResume call loadItems.
		this.items = new ArrayList<MapFile>();
		this.adapter = new BasemapAdapter(this.getActivity(), this.items, this);
		gridView.setAdapter(this.adapter);

		// The button container and separator are shown or hidden by onItemCheck, according to
		// whether the selected item is checked.
		this.selectParent = (ViewGroup)this.rootView.findViewById(R.id.btnSelectParent);
		this.separator = this.rootView.findViewById(R.id.btnSelectSeparator);
		
		//  Remove button - only applies for Reference Maps and Edit Geodatabases.
		View btnRemove = rootView.findViewById(R.id.btnRemoveMapLayer);
		if (dataType == LayerListFragment.DataType.BASEMAP)
		{	
			// If it is a base map, do not show the remove button.
			btnRemove.setVisibility(View.GONE);
			rootView.findViewById(R.id.spacerRemoveMapLayer).setVisibility(View.GONE);
		}
		else
		{
			// Only applies to reference maps and local database.
			btnRemove.setOnClickListener(v ->
			{
				    // Remove only unloads the map from the saved settings; the file stays on the
				    // device. It acts only when the selected path equals the active reference map
				    // path, and otherwise shows an error.
				    if (LayerListFragment.this.dataType == LayerListFragment.DataType.LOCALREF)					 
				    {
				    	if(AppOptions.getInstance().activeReferenceMap.equals(selectedItem.path))
				    	{
							// Passes "NONE" in the third position, the position this file uses for
							// the reference map, and clears the max scale before telling the
							// activity with code 2.
							S1Options.saveActiveMaps("", "", "NONE");
							S1Options.saveMaxScale("");
							callback.onLayerAction(2);
							
							dismissManageLayers();
							dismiss();
				    	}
				    	else
				    	{
				    		MessageDialog.showError(getActivity(), "This layer is not loaded in the map currently so cannot be removed.  Choose delete if you want to delete the map from the device.");
				    	}
					}
				   else if (LayerListFragment.this.dataType == LayerListFragment.DataType.LOCALGDB)
				   {
					   
					   // For the active geodatabase, FeatureInfoManager is reset and the
					   // S1LayerVisibility file deleted before "NONE" is saved as the first
					   // active-map value and code 4 is sent. An exception in any of these steps
					   // skips the rest, and both dialogs stay open.
					   if(AppOptions.getInstance().activeDbPath.equals(selectedItem.path))
					   {
						   S1Options.saveMaxScale("");
						   try
						   {
							   FeatureInfoManager.reset();
							   // delete the S1LayerVisibility file
							   File f = new File(S1ViewerActivity.dataDirectory, "S1LayerVisibility");
						        if (f.exists())
						        {
						        	f.delete();
						        }
						        
						        S1Options.saveActiveMaps("NONE", "", "");
						        
								callback.onLayerAction(4);
								
								dismissManageLayers();
								dismiss();
						   }
						   catch(Exception e)
						   {
							   e.printStackTrace();
						   }				
					   }
					   else
					   {
						   String errorMessage = "This geodatabase is not loaded in the map currently so cannot be removed.  Choose delete if you want to delete the geodatabase from the device.";
						   MessageDialog.showWarning(getActivity(), errorMessage, null);
					   }
				   }
			});
		}
		
		
		// Recover button - only applies for Edit Geodabase.
		if (dataType == LayerListFragment.DataType.LOCALGDB)
		{		
			View btnRecover = rootView.findViewById(R.id.btnRecoverGDB);			
			rootView.findViewById(R.id.lastSpace).setVisibility(View.VISIBLE);
			btnRecover.setVisibility(View.VISIBLE);
			
			
			// Copies the Edit_Data subfolder holding the selected geodatabase into a RecoveredGDB
			// folder under the app directory. The copy is named after that folder with its last
			// underscore suffix replaced by a yyyyMMdd_HHmmss timestamp; for example, Roads_3
			// becomes Roads_ followed by the timestamp.
			btnRecover.setOnClickListener(v ->
			{
				final String path = selectedItem.path;
				
				//Create a duplicate copy of the Edit folder.
				File gdbFile = new File(path);
				File editDirectory = findEditDataFolder(gdbFile);

				// Timestamp for the recovered folder name.
				SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd_HHmmss");
				String dateTime = sf.format(new Date());
				
				String originalDirName = editDirectory.getName();
				int position = originalDirName.lastIndexOf("_");
				// position > 0 leaves names with no underscore, or with only a leading one,
				// unchanged; "A_B_C" becomes "A_B".
				if(position>0)
				{
					originalDirName = originalDirName.substring(0, position);
				}
				
								
				StringBuilder builder = new StringBuilder();
				String parentDirectoryPath = GisUtils.getS1MobileDir() + File.separator + "RecoveredGDB";
				
				File parentDirectory = new File(parentDirectoryPath);
				if (!parentDirectory.exists())
				{
					parentDirectory.mkdirs();
				}
				builder.append(parentDirectory).append(File.separator).append(originalDirName).append("_").append(dateTime);
				String newDirectoryPath = builder.toString();
				File destinationDirectory = new File(newDirectoryPath);
				
				try 
				{					
					FileUtils.copyDirectory(editDirectory, destinationDirectory);
					String destPath = destinationDirectory.getPath();
					// Drops everything up to and including the fourth slash, so "/a/b/c/d/e" shows
					// as "d/e". With fewer than four slashes, ordinalIndexOf returns -1 and the
					// whole path is shown.
					String shortPath = destPath.substring(StringUtils.ordinalIndexOf(destPath, "/", 4) + 1);
					String mesg = "GDB Recovery to <b>"+ shortPath + "</b> has succeeded";
					// Converting through Html.fromHtml and toString strips the bold tags, so the
					// dialog receives plain text.
					Spanned mesg2 = Html.fromHtml(mesg);	
					
					MessageDialog.showMessage(getContext(), "GDB Recovery", mesg2.toString(), "Cancel", "OK", null);
				} 
				catch (Exception e)
				{
					Toast.makeText(getContext(), "GDB Recovery has failed", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			});
		}		

		//Required button on this dialog for Base Maps and Reference Maps and Edit Geodatabases.
		Button btnDelete = (Button) rootView.findViewById(R.id.btnDeleteMapLayer);
		btnDelete.setOnClickListener(v ->
		{
			if (LayerListFragment.this.dataType == LayerListFragment.DataType.BASEMAP)
			{
				// Default_Map is protected by name only, whatever folder it sits in.
				if (selectedItem.name.equals(LayerListFragment.defaultMapName))
				{
					MessageDialog.showWarning(getActivity(), "Deleting Default_Map is not allowed!", null);
				}
				else
				{
					// This removes the item AND disables the map if the active map.  
					
					String path = selectedItem.path;
					
					// Deletes the .tpk file and its thumbnail file, each only if it exists.
					File f = new File(path);
					if (f.exists())
					{
						f.delete();
					}

					File thumbnail = selectedItem.thumbnail.file;
					if (thumbnail != null && thumbnail.exists())
					{
						thumbnail.delete();
					}

					// Switch back to the default base map if the deleted one is active.
					if(AppOptions.getInstance().activeBaseMap.equals(selectedItem.path))
					{
						// If the deleted map was the active base map, the bundled Default_Map.tpk
						// is saved in the second position. A non-cancelable MapCalculationDialog
						// with OfflineAdded then rebuilds the map.
						S1Options.saveActiveMaps("", this.rootPath + "/Offline_Base_Maps/"+ LayerListFragment.defaultMapName + ".tpk", "");
						MapCalculationDialog calc = new MapCalculationDialog();
						Bundle args = new Bundle();
						args.putBoolean("OfflineAdded", true);

						// Launch calculation class to init the map.
						calc.setArguments(args);
						calc.setCancelable(false);
						calc.show(getActivity().getSupportFragmentManager(), "MapCalcML");
					}

					dismissManageLayers();
					dismiss();
				}
			}
			else if (LayerListFragment.this.dataType == LayerListFragment.DataType.LOCALREF)							 
			{
				File deleteFile = new File(selectedItem.path);
				if (deleteFile.exists())
				{
					// The activity is told with code 2 before the file goes, but only when the
					// absolute path matches the active reference map; saved settings are not
					// changed in this branch.
					if (deleteFile.getAbsolutePath().equals(AppOptions.getInstance().activeReferenceMap))
					{	
						callback.onLayerAction(2);
					}

					deleteFile.delete();
				}

				File thumbnail = selectedItem.thumbnail.file;
				if (thumbnail != null && thumbnail.exists())
				{
					thumbnail.delete();
				}	

				dismissManageLayers();
				dismiss();
			}
			else if (LayerListFragment.this.dataType == LayerListFragment.DataType.LOCALGDB)
			{
				Context context = LayerListFragment.this.getContext();
				
				Boolean WiFi =true;
				Boolean cellular = true;
				Boolean onboot = false;
				
				// With no connection, the dialog shows an error and closes without deleting
				// anything.
				Boolean isConnected = GisUtils.checkNetworkConnection(context,WiFi,cellular, onboot);

				if (isConnected == false)
				{
					String errorMessage = "You do not have a network connection.  You cannot delete an Edit Geodatabase without a network connection because online Feature Service Replica must be deleted.";					
					MessageDialog.showError(LayerListFragment.this.getActivity(), errorMessage);
					LayerListFragment.this.dismiss();
				}
				else
				{					
					final String gdbPath = selectedItem.path;		
					// Folders named with _WebMap_ are listed by loadItems as one item and may hold
					// several geodatabases in subfolders; other items are single geodatabase
					// files.
					boolean editData = gdbPath.contains("_WebMap_");								
					
					if (editData)
					{								
						ArrayList<String> gdbList = findGeodatabases(gdbPath);
						
						// For each geodatabase whose service URL contains the literal host text,
						// compares the URL before "rest" with the stored credential's JSON before
						// "tokens". On the first mismatch the shared credential is cleared and the
						// scan stops. Geodatabases that fail to open are skipped.
						for (final String dbPath : gdbList)
						{
							try
							{
								Geodatabase gdb = new Geodatabase(dbPath);
								String serviceUrl = gdb.getServiceUrl();
								
								if (serviceUrl.contains("agency.example"))
								{								
									if ( (S1ViewerActivity.credential == null) || ((serviceUrl.split("rest")[0]).equals((S1ViewerActivity.credential.toJson().split("tokens")[0]))) )
									{
										// no credential, or the same service.
									}
									else
									{
										S1ViewerActivity.credential = null;
										break;
									}
								}
							}
							catch (Exception e)
							{
								e.printStackTrace();
							}
						}		
						
						
						// Scanned again after the credential pass; this list is what gets deleted.
						ArrayList<String> securedList = findGeodatabases(gdbPath);
						final ArrayList<String> geodatabasesToDelete = securedList;
						//In case of multiple gdbs in a folder.									
						if (securedList.size() == 0)
						{	
							try
							{	
								
								File folder = new File(gdbPath);
								GeodatabaseDeleter.deleteRecursively(folder);
								
								DialogFragment prev = (ManageLayersFragment)getActivity().getSupportFragmentManager().findFragmentByTag("manageLayers");
								if (prev != null)
								{
									prev.dismiss();									
								}
								
								DialogFragment prev1 = (LayerListFragment)getActivity().getSupportFragmentManager().findFragmentByTag("basemapFragment");
								if (prev1 != null)
								{
									prev1.dismiss();
								}
								
								Activity activity = S1ViewerActivity.getInstance();
								activity.runOnUiThread(new GeodatabaseDeletedToast(this));
								
								
								dismiss();									
							}
							catch(Exception e)
							{
								e.printStackTrace();
							}
						}
						else
						{
							// Otherwise GeodatabaseDeleter.deleteAt starts at index 0 of the list,
							// with the first geodatabase's parent folder as the directory.
							File geodatabase = new File(securedList.get(0));
							String directory = geodatabase.getParentFile().getPath();
							FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
							GeodatabaseDeleter dbDeleter = new GeodatabaseDeleter();
							dbDeleter.deleteAt(geodatabasesToDelete, 0, directory, fragmentManager);			
						}
					}
					else
					{
						// A single geodatabase file is handed to deleteGeodatabase, together with
						// its parent folder.
						File folder  = new File(gdbPath);
						String directory = folder.getParentFile().getAbsolutePath();			
						FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
						GeodatabaseDeleter dbDeleter = new GeodatabaseDeleter();
						dbDeleter.deleteGeodatabase(gdbPath, directory, fragmentManager);			
					}										
					// The layer visibility file is removed after either deletion path, but never
					// when there is no network connection.
					File layerVisibilityPath = new File(S1ViewerActivity.dataDirectory, "S1LayerVisibility");
			        if (layerVisibilityPath.exists())
			        {
			        	layerVisibilityPath.delete();
			        }
				}			
			}					
		});
		
		return this.rootView;
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();

		try
		{
			// Releases the view tree and then removes this retained fragment from the activity's
			// manager. commitAllowingStateLoss permits this after state has been saved, and an
			// IllegalStateException from the release or commit is caught and printed.
			releaseViews(this.rootView);
			this.rootView = null;

			FragmentTransaction ft = S1ViewerActivity.getInstance().getSupportFragmentManager().beginTransaction();
			ft.remove(this);
			ft.commitAllowingStateLoss();
		}
		catch (IllegalStateException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onCancel(DialogInterface dialog)
	{

	}

	@Override
	public void onDismiss(DialogInterface dialog)
	{
		
		super.onDismiss(dialog);

		// The prompt depends only on the static loginMessage; onCreate resets it to "None", which
		// never matches.
		if (LayerListFragment.loginMessage.contains("logged in as a different user"))
		{
			GisUtils.showLogoffPrompt(LayerListFragment.loginMessage);
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();

		// Loads only while the list is empty, so a retained fragment whose list still holds items
		// keeps them. An exception leaves the list partly filled.
		if (this.items.size() == 0)
		{
			try
			{
				this.loadItems();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onItemClick(int position)
	{

		// Called when user clicks on an item in the selection list to load the map/gdb

		Bundle args = new Bundle();
		// Builds the MapCalculationDialog arguments by kind: a flag plus the path under
		// basemapLayerPath, LocalRefPath or DBPath. A null dataType adds neither.
		if (this.dataType == LayerListFragment.DataType.BASEMAP)
		{
			args.putBoolean("OfflineAdded", true);
			args.putString("basemapLayerPath", this.items.get(position).path);
		}
		else if (this.dataType == LayerListFragment.DataType.LOCALREF)
		{
			args.putBoolean("RefAdded", true);
			args.putString("LocalRefPath", this.items.get(position).path);
		}
		else if (this.dataType == LayerListFragment.DataType.LOCALGDB)
		{					
			//Select Edit Geodatabase
			GisUtils.clearSelectionsAndCallout();			
			args.putBoolean("FeaturelayerLocal", true);					
			args.putString("DBPath", this.items.get(position).path);					
		}
		MapCalculationDialog calc = new MapCalculationDialog();
		
		// Place your parameters in the Bundle.
		calc.setArguments(args);
		calc.setCancelable(false);
		// The calculation dialog cannot be cancelled; both layer dialogs close right after it is
		// shown.
		calc.show(this.getActivity().getSupportFragmentManager(), "MapCalcML");
		
		this.dismissManageLayers();
		this.dismiss();
	}

	@Override
	public void onItemCheck(int position)
	{
		// When the clicked item is checked, every other checked item is unchecked and the grid
		// refreshed; unchecking an item never changes the others. Example: items 0 and 2 are
		// checked and the user checks 1, so 0 and 2 are cleared, action becomes 1 and
		// notifyDataSetChanged runs.
		int action = 0;
		if (this.adapter != null)
		{
			// The clicked item becomes selectedItem whether it is now checked or not, and the
			// button bar below follows its checked state.
			this.selectedItem = this.items.get(position);
			boolean itemIsChecked = this.selectedItem.checked;
			boolean otherIsChecked =  false;

			for (int i = 0; i < this.adapter.getCount(); i++)
			{
				MapFile item = (MapFile) this.adapter.getItem(i);
				if (item != null)
				{
					otherIsChecked = item.checked;
					if (i != position && otherIsChecked && itemIsChecked)
					{
						item.checked = false;
						action = 1;
					}
				}
			}

		}
		if (action == 1)
		{
			this.adapter.notifyDataSetChanged();
		}

		if (this.selectParent != null)
		{
			this.selectParent.setVisibility(this.selectedItem.checked ? View.VISIBLE : View.GONE);
		}

		if (this.separator != null)
		{
			this.separator.setVisibility(this.selectedItem.checked ? View.VISIBLE : View.GONE);
		}

	}

	// Walks up to the folder that lies directly inside Edit_Data.
	public final File findEditDataFolder(File file)
	{		
		// Example: ".../Edit_Data/Roads_3/sub/x.geodatabase" returns ".../Edit_Data/Roads_3". The
		// only stop is an Edit_Data parent, so a path without one climbs until getParentFile
		// returns null.
		File file2 = file.getParentFile();
		File deleteDir;
		
		if(file2.getName().equalsIgnoreCase("Edit_Data"))
		{			
			deleteDir = file;		
			return deleteDir;
		}
		
		return findEditDataFolder(file2);
	}
	
	
	/**
	 * Returns the paths of the .geodatabase files in the subfolders of the given directory,
	 * or in the subfolders of its p13 subdirectory if none are found there.
	 */
	public final ArrayList<String> findGeodatabases(String dirname) 
	{
		ArrayList<String> gdbList = new ArrayList<String>();
		try
		{
			File folder = new File(dirname);
			if (folder.exists() && folder.isDirectory())
			{
				// Searches only one level down; .geodatabase files directly inside dirname are not
				// listed.
				File[] files = folder.listFiles();
				for (File file : files) 
				{					
					if (file.isDirectory()) 
					{						
						FilenameFilter filter = new FilenameFilter()
						{							
							public boolean accept(File file, String name)
							{
								return name.toLowerCase().endsWith(".geodatabase");
							}
						};
						
						// add only .geodatabase files.
						File[] gdbFiles = file.listFiles(filter);
						for (File gdb : gdbFiles) 
						{
							if (gdb.getName().toLowerCase().endsWith(".geodatabase"))
							{
								gdbList.add(gdb.getPath());
							}
						}							
					}
				}
				
				
				// If none were found, check the p13 subdirectory too.
				if (gdbList.size()==0)
				{
					// p13 is searched only when the first pass found nothing. A missing p13 makes
					// listFiles return null, and the resulting exception is caught, so the empty
					// list is returned.
					File folder1 = new File(dirname+ "/p13");					
					for (File file : folder1.listFiles()) 
					{
						
						if (file.isDirectory()) 
						{						
							FilenameFilter filter = new FilenameFilter()
							{							
								public boolean accept(File file, String name)
								{
									return name.toLowerCase().endsWith(".geodatabase");
								}
							};
							
							// add only .geodatabase files.
							File[] gdbFiles = file.listFiles(filter);
							for (File gdb : gdbFiles) 
							{
								if (gdb.getName().toLowerCase().endsWith(".geodatabase"))
								{
									gdbList.add(gdb.getPath());
								}
							}							
						}
					}
				}				
			}
		}		
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return gdbList;
	}
	
	
	public final void dismissManageLayers()
	{
		// Looks up the dialog registered under the "manageLayers" tag; the cast requires that tag
		// to hold a ManageLayersFragment.
		DialogFragment prev = (ManageLayersFragment)getActivity().getSupportFragmentManager().findFragmentByTag("manageLayers");
		if (prev != null)
		{
			prev.dismiss();
		}			
	}

	public final void loadItems()
	{
		// Appends without clearing, so callers rely on the list being empty first. Base maps come
		// from Offline_Base_Maps under rootPath plus the GisUtils base map folder, through
		// TpkFileFilter. Reference maps come from Local_Ref_Maps plus the reference map folder,
		// through TpkTifFileFilter.
		if (this.dataType == LayerListFragment.DataType.BASEMAP || this.dataType == LayerListFragment.DataType.LOCALREF)
		{
			FilenameFilter tpkFilter = null;
			File offlinebaseMapsFolder = null;
			File loadedReferenceMapsFolder = null;

			if (dataType == LayerListFragment.DataType.BASEMAP)
			{
				offlinebaseMapsFolder = new File(rootPath + "/Offline_Base_Maps");

				loadedReferenceMapsFolder = new File(GisUtils.getBaseMapsDir());

				tpkFilter = new TpkFileFilter(this);
			}
			else
			{				
				offlinebaseMapsFolder = new File(rootPath + "/Local_Ref_Maps");
				loadedReferenceMapsFolder = new File(GisUtils.getReferenceMapsDir());

				tpkFilter = new TpkTifFileFilter(this);
			}

			File[] localItems = offlinebaseMapsFolder.listFiles(tpkFilter);
			File[] loadedItems = loadedReferenceMapsFolder.listFiles(tpkFilter);

			ArrayList<File> maps = new ArrayList<File>();

			// listFiles returns null for a missing or unreadable folder, so either source may
			// contribute nothing.
			if (localItems != null)
			{
				Collections.addAll(maps, localItems);
			}

			if (loadedItems != null)
			{
				Collections.addAll(maps, loadedItems);
			}
			
			if (maps.size() > 0)
			{	
				for (File file : maps)
				{ 
					MapFile mapFile = new MapFile(file);
					this.items.add(mapFile);
				}
			}
			else
			{
				// With no files, a single "NOTHING FOUND" item with a null path is shown instead.
				MapFile mapFile = new MapFile("NOTHING FOUND", null, new FileThumbnail(null, null));
				this.items.add(mapFile);
			}

		}
		//End If BASEMAP or LOCALREF
		else if (this.dataType == LayerListFragment.DataType.LOCALGDB)
		{
			File file1 = null;

			// Geodatabase files whose names contain this text are excluded from the list.
			String hotList = "client_delta";			
			
			//finds directory in Files
			file1 = new File(S1ViewerActivity.dataDirectory);
			if (file1.exists() && file1.isDirectory())
			{
				for (File file : file1.listFiles())
				{
					if (file.isDirectory())
					{
						String fileName = file.getName();
						
						if (fileName.contains("_WebMap_"))
						{
							// get bmp and put on thumbnail.
							
							String trimmedName = fileName.split("_WebMap_")[0];
														
							MapFile mapFile = new MapFile(trimmedName, file.getAbsolutePath(), new FileThumbnail(BitmapCache.getThumbnailFile(trimmedName), BitmapCache.getThumbnail(trimmedName)));

							this.items.add(mapFile);
							
						}
						else
						{						
							File dir = file;																	
							// Any other folder contributes each file accepted by
							// GeodatabaseFileFilter, one level deep.
							for (File gdb: dir.listFiles(new GeodatabaseFileFilter(this)))
							{
							
								// Sync delta files ("..client_delta..") are no edit geodatabases.
								if (!gdb.getName().contains(hotList))
								{							
									MapFile mapFile = new MapFile(gdb);									
									this.items.add(mapFile);								
								}
							}
						}
					}
				}
			}

			// The placeholder is added only when neither kind of folder produced an item.
			if (this.items.size() == 0)
			{
				MapFile mapFile = new MapFile("NOTHING FOUND", null, new FileThumbnail(null, null));

				this.items.add(mapFile);
			}

		}		
	}

	

}
