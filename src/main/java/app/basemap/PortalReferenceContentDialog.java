/*
 * Lists ArcGIS portal items and, when one is tapped, requests its download as a reference map.
 * onCreateView builds the list and starts ContentLoadTask, which fetches either the portal user's
 * own content or items of four tile and image types in the selected group. Each batch goes to
 * addItems, which posts inserts to the UI thread and starts chained thumbnail loads. A tap cancels
 * both tasks, skips maps already on disk, saves an icon, calls the viewer activity's download
 * callback and closes the dialog stack.
 */
package app.basemap;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.mapping.Item;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalFolder;
import com.esri.arcgisruntime.portal.PortalItem;
import com.esri.arcgisruntime.portal.PortalQueryParameters;
import com.esri.arcgisruntime.portal.PortalQueryResultSet;
import com.esri.arcgisruntime.portal.PortalUser;
import com.esri.arcgisruntime.portal.PortalUserContent;

import app.items.portal.ItemListAdapter;
import app.items.portal.ItemThumbnail;
import app.items.portal.SaveIconTask;
import app.items.portal.ThumbnailLoadTask;
import app.geo.GisUtils;
import app.util2.AppUtils;
import app.util2.ThemeUtils;

import gov.s1.s1mobile.R;
import gov.s1.s1mobile.downloadsync.DownloadLocalAgency;
import gov.s1.s1mobile.map.S1ViewerActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Future;

/**
 * DialogFragment that allows users to select a content item (map/gdb) from the
 * ArcGIS Portal.
 */
public class PortalReferenceContentDialog extends DialogFragment {

	/**
	 * Must be set by the caller before loading starts; if it is null, the resulting exception
	 * reaches a catch in the background task that shows the logoff prompt.
	 */
	public Portal portal;
	public ArrayList<ItemThumbnail> items = new ArrayList<>();
	public LinearLayout spinnerLayout = null;
	public final Boolean isDownloadMode = false;
	public String contentType;
	public View rootView;
	public ItemListAdapter adapter;
	/**
	 * Kept so that onDestroy and item clicks can cancel them; itemLoadTask holds the most recently
	 * started thumbnail task and stays null until addItems runs.
	 */
	public AsyncTask contentLoadTask, itemLoadTask;

	/**
	 * Callback to trigger download of specific map
	 */
	public interface DownloadCallback {
		/**
		 * The only call in this dialog passes a null thumbnail.
		 */
		public void download(String itemId, String itemName, Bitmap thumbnail,
		                     DownloadLocalAgency.MapType mapType);
	}

	public DownloadCallback callback;
	public Bitmap thumbnail;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Context context = getContext();
		// The theme is resolved and applied before super.onCreate so the dialog is built with it;
		// retaining the instance keeps the fragment and its tasks across configuration changes.
		int themeResId = ThemeUtils.mapThemeStyle(context, R.style.S1DialogFragment);
		setStyle(STYLE_NORMAL, themeResId);
		super.onCreate(savedInstanceState);
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		rootView = inflater.inflate(R.layout.list_layout, container, false);
		Resources resources = getResources();
		String title = resources.getString(R.string.selectUserRef);
		ThemeUtils.setupFragmentToolbar(this, rootView, title);
		spinnerLayout = (LinearLayout) rootView.findViewById(R.id.spinner_layout_list);
		ProgressBar progressBar = (ProgressBar) rootView.findViewById(R.id.pgbLoading);
		AppUtils.tintProgressBar(progressBar);

		// Set up the list view
		ListView listView = (ListView) rootView.findViewById(R.id.portalContentListView);
		items = new ArrayList<>();
		adapter = new ItemListAdapter(getContext(), items);
		listView.setAdapter(adapter);

		/* The viewer activity performs the download */
		callback = S1ViewerActivity.getInstance();
		// Either the literal "MyContent", which selects the user's own items, or a value passed as
		// the group to the portal query.
		contentType = ProgressDialogs.selectedGroupId;
		// Uses the thread pool rather than the serial executor, so it does not queue behind the
		// thumbnail tasks started with execute().
		contentLoadTask = new ContentLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

		listView.setOnItemClickListener((parent, view, position, id) -> {
				// Stops loading once a choice is made; if no thumbnail task has started yet,
				// itemLoadTask is null and the resulting NullPointerException is only printed.
				try {
					contentLoadTask.cancel(true);
					itemLoadTask.cancel(true);
				} catch (NullPointerException npe) {
					npe.printStackTrace();
				}

			// Get the selected item
			ItemThumbnail item = (ItemThumbnail) parent.getAdapter().getItem(position);
			Item portalItem = item.portalItem;
			// The placeholder row that onPostExecute adds to an empty list has no portal item, so
			// tapping it does nothing.
			if (portalItem != null) {
				// Get the item ID and name
				String itemId = portalItem.getItemId();
				String itemName = item.portalItem.getName();
				File refMap = new File(S1ViewerActivity.referenceDataPath
						+ "/Local_Ref_Maps/"
						+ itemName);
				// An existing file of this name under referenceDataPath/Local_Ref_Maps stops the
				// download and shows a toast instead.
				if (refMap.exists()) {
					Toast.makeText(S1ViewerActivity.getAppContext(),
							"The reference map " + itemName + " already downloaded to device!",
							Toast.LENGTH_LONG).show();
				} else {
					// Get the thumbnail
					ItemThumbnail itemThumbnail = item;
					thumbnail = itemThumbnail.thumbnail;
					// Uses the thumbnail cached by ThumbnailLoadTask if present; otherwise it
					// blocks on a fetch and falls back to the world.png class-path resource on any
					// failure.
					if (thumbnail == null) {
						Future<byte[]> future = item.portalItem.fetchThumbnailAsync();
						try {
							byte[] imgData = future.get();
							thumbnail = BitmapFactory.decodeByteArray(imgData, 0, imgData.length);
						} catch (Exception exception) {

							/* Fall back to a generic world image when the thumbnail can't be fetched */
							ClassLoader loader = PortalReferenceContentDialog.class.getClassLoader();
							try (InputStream world = loader.getResourceAsStream("world.png")) {
								thumbnail = BitmapFactory.decodeStream(world);
							} catch (IOException ioe) {
								ioe.printStackTrace();
							}
						}
					}
					/* Save the thumbnail as an icon for the downloaded map */
					try {
						// The icon name is the item name without its last extension, e.g.
						// "roads.tpk" gives "roads"; a name with no dot makes substring(0, -1)
						// throw, which is printed while the download still proceeds.
						String iconFileName = itemName.substring(0, itemName.lastIndexOf('.'));
						new SaveIconTask(thumbnail, iconFileName).execute();
					} catch (Exception ex) {
						ex.printStackTrace();
					}

					// Request the download of the item
					try {
						DownloadLocalAgency.MapType mapType = DownloadLocalAgency.MapType.REFERENCE_MAP;
						// An exception in any step is printed and leaves the dialogs after it
						// open.
						callback.download(itemId, itemName, null, mapType);
						ProjectChooserDialogFragment.currentDialog().dismiss();
						ProgressDialogs.currentDialog().dismiss();
						dismiss();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (contentLoadTask != null) {
			contentLoadTask.cancel(true);
		}
		if (itemLoadTask != null) {
			itemLoadTask.cancel(true);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Commit throws IllegalStateException once the activity state has been saved; that case is
		// only printed.
		try{
			releaseViews(rootView);
			spinnerLayout = null;
			rootView = null;
			FragmentManager fragmentManager = S1ViewerActivity.getInstance().getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.remove(this);
			transaction.commit();
		}catch(IllegalStateException imse){
			imse.printStackTrace();
		}

	}

	/**
	 * Works depth-first, detaching background drawables and emptying each ViewGroup after its
	 * children; AdapterView is skipped because removeAllViews throws on it.
	 */
	public final void releaseViews(View view) {
		if(view.getBackground()!=null){
			view.getBackground().setCallback(null);
		}
		if(view instanceof ViewGroup && !(view instanceof AdapterView)){
			for(int index=0;index<((ViewGroup)view).getChildCount();index++){
				releaseViews(((ViewGroup)view).getChildAt(index));
			}
			((ViewGroup)view).removeAllViews();
		}
	}

	/**
	 * Add all items in a collection to the {@link ItemThumbnail} wrapper and update
	 * adapter.
	 */
	public final void addItems(List<PortalItem> portalItems) {
		// Runs on the background thread: each insert and case-insensitive title sort is posted to
		// the UI thread, and each new ThumbnailLoadTask receives the previously started one.
		for (PortalItem portalItem : portalItems) {
			final ItemThumbnail item = new ItemThumbnail(portalItem, null);
			S1ViewerActivity.getInstance().runOnUiThread(() -> {
				adapter.addItem(item);
				// Sort the items based on their title
				Collections.sort(items, (o1, o2) -> String.valueOf(o1.portalItem.getTitle()).compareToIgnoreCase(o2.portalItem.getTitle()));
			});

			// Asynchronously load the thumbnail
			itemLoadTask = new ThumbnailLoadTask(itemLoadTask, adapter, item).execute();
		}
	}

	/**
	 * Loads the portal items into the list.
	 */
	public class ContentLoadTask extends AsyncTask<Void, Void, Void> {
		@Override
		public Void doInBackground(Void... voids) {
			try {
				// Load the content if this is for the user content
				if (contentType.equals("MyContent")) {
					try {
						// Load the user content
						PortalUser portalUser = portal.getUser();
						ListenableFuture<PortalUserContent> userContentFuture = portalUser.fetchContentAsync();
						PortalUserContent portalUserContent = userContentFuture.get();
						addItems(portalUserContent.getItems());
						// Look at the folders of the user content
						for (PortalFolder portalFolder : portalUserContent.getFolders()) {
							ListenableFuture<List<PortalItem>> folderContentFuture = portalUser.fetchContentInFolderAsync(portalFolder.getFolderId());
							List<PortalItem> portalFolderItems = folderContentFuture.get();
							addItems(portalFolderItems);

						}
					} catch (Exception e) {
						e.printStackTrace();
						if(!isDownloadMode && !isCancelled()){
							GisUtils.showLogoffPrompt("There was an error connecting to ArcGIS.com or your ArcGIS.com credentials are expired.  Check your network connectivity and username and password. Do you want to re-login into S1?  If you choose No you can still work offline, you will just not be able to download maps/geodatabases or sync_and_submit data.");
						}
					}

					// Otherwise query the tile package and image items of the group
				} else {
					// A failure while waiting for one type's results is printed inside queryItems,
					// and the remaining types are still queried.
					queryItems(PortalReferenceContentDialog.this, PortalItem.Type.TILE_PACKAGE);
					queryItems(PortalReferenceContentDialog.this, PortalItem.Type.COMPACT_TILE_PACKAGE);
					queryItems(PortalReferenceContentDialog.this, PortalItem.Type.VECTOR_TILE_PACKAGE);
					queryItems(PortalReferenceContentDialog.this, PortalItem.Type.IMAGE);
				}
			}catch(Exception e){
				e.printStackTrace();
				if(!isDownloadMode){
					GisUtils.showLogoffPrompt("There was an error connecting to ArcGIS.com or your ArcGIS.com credentials are expired.  Check your network connectivity and username and password. Do you want to re-login into S1?  If you choose No you can still work offline, you will just not be able to download maps/geodatabases or sync_and_submit data.");
				}
			}

			// getActivity is null once the fragment is detached; otherwise the spinner is hidden
			// whether loading succeeded or failed.
			Activity activity = getActivity();
			if (activity != null) {
				activity.runOnUiThread(() -> {
					if (spinnerLayout != null) {
						spinnerLayout.setVisibility(View.GONE);
					}
				});
			}

			return null;
		}

		@Override
		public void onCancelled() {
			if (isDownloadMode) {
				Toast.makeText(S1ViewerActivity.getInstance(),
						"Download to ArcGIS.com timed out.  Please try again later with faster network connection.",
						Toast.LENGTH_LONG).show();
				ProjectChooserDialogFragment.currentDialog().dismiss();
				ProgressDialogs.currentDialog().dismiss();
				dismiss();
			}
		}

		@Override
		public void onPostExecute(Void result) {
			if (contentLoadTask.isCancelled()) {
				return;
			}
			// Add an empty placeholder item if there are no items
			ListView listView = (ListView) rootView.findViewById(R.id.portalContentListView);
			ItemListAdapter adapter = (ItemListAdapter) listView.getAdapter();
			// An empty result gets one placeholder row with a null portal item, which the click
			// listener ignores.
			if (adapter.getCount() == 0) {
				ItemThumbnail item;
				item = new ItemThumbnail(null, null);
				adapter.items.add(item);
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Query and add all items of the given type.
	 */
	public static void queryItems(PortalReferenceContentDialog portalContentDialog,
	                        PortalItem.Type portalItemType) {
		PortalQueryParameters params = new PortalQueryParameters();
		// Returns up to 5000 items of the given type in the group named by contentType, sorted by
		// title; get blocks until the portal answers.
		params.setLimit(5000);
		params.setQuery(portalItemType, portalContentDialog.contentType, null);
		params.setSortField("title");
		params.setSortOrder(PortalQueryParameters.SortOrder.ASCENDING);
		ListenableFuture<PortalQueryResultSet<PortalItem>> portalQueryResultSetFuture = portalContentDialog.portal
				.findItemsAsync(params);
		try {
			PortalQueryResultSet<PortalItem> portalQueryResultSet = portalQueryResultSetFuture.get();
			List<PortalItem> portalItems = portalQueryResultSet.getResults();
			portalContentDialog.addItems(portalItems);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
