/*
 * Lists a portal's map services and tile packages in a dialog, and starts a download or a naming
 * step when the user taps one. onCreateView builds the list and loads a Portal. Once that portal
 * has loaded, PortalItemsTask picks agencyCode and baseMapId from the organization name, runs a
 * query and posts each matching item to the list on the UI thread, along with a thumbnail loader.
 * A tapped tile package goes straight to the activity's DownloadCallback. A tapped map service
 * gets its thumbnail fetched first, then ItemUrlTask reads the item's JSON for its service url and
 * hands the derived name to BasemapManager. Fields such as thumbnail, serviceUrl, baseMapId and
 * agencyCode are written on background threads and read by later tasks.
 */
package app.basemap;

import android.app.Dialog;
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
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.mapping.Item;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalItem;
import com.esri.arcgisruntime.portal.PortalQueryParameters;
import com.esri.arcgisruntime.portal.PortalQueryResultSet;

import app.geo.GisUtils;
import app.items.portal.ItemListAdapter;
import app.items.portal.ItemThumbnail;
import app.items.portal.ThumbnailLoadTask;
import app.util2.AppUtils;
import app.util2.ThemeUtils;

import gov.s1.s1mobile.R;
import gov.s1.s1mobile.downloadsync.DownloadLocalAgency;
import gov.s1.s1mobile.map.S1ViewerActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Future;

import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;

public class BaseMapDialog extends DialogFragment
{
    /**
     * Implemented by the activity, which receives the chosen tile package's id, name, thumbnail
     * (null when fetching it failed) and map type.
     */
    public interface DownloadCallback
    {
        void download(String itemId, String name, Bitmap bitmap, DownloadLocalAgency.MapType mapType);
    }
    /**
     * Set by PortalItemsTask from the organization name and passed into the item query; it stays
     * null for an organization that matches none of the known names.
     */
    public String baseMapId;
    /**
     * Overwritten by ItemUrlTask with the top-level url field of the item JSON.
     */
    public String serviceUrl = "";
    /**
     * Thumbnail of the last map service picked, decoded by DownloadTask and later read by
     * ItemUrlTask; tile packages keep theirs on the ItemThumbnail instead.
     */
    public Bitmap thumbnail;
    public Portal portal;
    /**
     * The running PortalItemsTask; its item loop polls this task's cancelled flag, and onDestroy
     * cancels it.
     */
    public AsyncTask loadTask;
    /**
     * The most recent ThumbnailLoadTask; each new one is built with the previous one, and
     * onDestroy cancels the last.
     */
    public AsyncTask thumbnailTask;
    public String itemId;
    public DownloadCallback callback;
    public View rootView;
    public ArrayList<ItemThumbnail> items;
    public ItemListAdapter adapter;
    public static WeakReference<Dialog> dialogRef;
    public final Boolean timedOut = false;
    public LinearLayout spinnerLayout = null;
    public String agencyCode;


    /**
     * Walks the view tree depth first, detaching each background drawable's callback and emptying
     * every ViewGroup after its children are cleared, so drawables stop referring to the views.
     * AdapterView subclasses such as the ListView are not descended into or emptied, because
     * removeAllViews is unsupported on them.
     */
    public final void clearViews(View V) {
        if (V.getBackground() != null)
            V.getBackground().setCallback(null);
        if (V instanceof ViewGroup && !(V instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) V).getChildCount(); i++) {
                clearViews(((ViewGroup) V).getChildAt(i));
            }
            ((ViewGroup) V).removeAllViews();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setStyle only takes effect before the dialog is created, so it runs ahead of
        // super.onCreate.
        setStyle(DialogFragment.STYLE_NORMAL,
                ThemeUtils.mapThemeStyle(getContext(), R.style.S1DialogFragment));
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(R.layout.list_layout, container, false);
        ThemeUtils.setupFragmentToolbar(this, rootView, this.getResources().getString(R.string.selectAgencyBaseMap));

        spinnerLayout = (LinearLayout) rootView.findViewById(R.id.spinner_layout_list);

        ProgressBar pbar = (ProgressBar) rootView.findViewById(R.id.pgbLoading);
        AppUtils.tintProgressBar(pbar);

        // getDialog() returns null when the fragment is not shown as a dialog; the weak reference
        // keeps this static field from holding the dialog alive.
        BaseMapDialog.dialogRef = new WeakReference<>(getDialog());

        ListView listView = rootView.findViewById(R.id.portalContentListView);

        items = new ArrayList<>();
        adapter = new ItemListAdapter(getContext(),  items);
        listView.setAdapter(adapter);

        this.callback = S1ViewerActivity.getInstance();

        // Uses the URI of the activity's portal when there is one, and falls back to the URI
        // BasemapManager supplies when there is none or reading it throws; the second argument
        // requires a signed-in user.
        if (S1ViewerActivity.portal == null)
        {
            portal = new Portal(BasemapManager.getInstance().loadPortal(), true);
        }
        else
        {
            try
            {
                portal = new Portal(S1ViewerActivity.portal.getUri(), true);
            }
            catch (Exception e)
            {
                portal = new Portal(BasemapManager.getInstance().loadPortal(), true);
            }
        }

        portal.loadAsync();
        // The listener runs once loading ends, whether it succeeded or failed, so only a LOADED
        // portal starts the item query.
        portal.addDoneLoadingListener(() -> {//Runnable method

            try
            {
                if (portal.getLoadStatus() == LoadStatus.LOADED)
                {
                    loadTask = new PortalItemsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }//try
        });

        // The placeholder row added for an empty list has a null portalItem, so tapping it does
        // nothing. A base map counts as downloaded when anything with the item's name exists under
        // Offline_Base_Maps: for item name X the check is referenceDataPath +
        // "/Offline_Base_Maps/X".
        listView.setOnItemClickListener((parent, view, position, id) ->
        {
            ItemThumbnail thumb = (ItemThumbnail)parent.getAdapter().getItem(position);
            final Item item = thumb.portalItem;

            if (item != null)
            {
                String name = item.getName();
                File baseMap = new File(S1ViewerActivity.referenceDataPath + "/Offline_Base_Maps/" + name);
                if (baseMap.exists())
                {
                    Toast.makeText(S1ViewerActivity.getAppContext(), "The base map " + name + " already downloaded to device!", Toast.LENGTH_LONG).show();
                }
                else
                {
                    // Runs on the thread pool so the blocking thumbnail fetch in doInBackground
                    // stays off the UI thread.
                    DownloadTask downloadTask = new DownloadTask(thumb);
                    downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        });

        return rootView;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // A cancelled AsyncTask runs onCancelled instead of onPostExecute, and the item loop stops
        // at its next isCancelled check.
        if (loadTask != null) loadTask.cancel(true);
        if (thumbnailTask != null) thumbnailTask.cancel(true);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        try
        {
            // The fragment also removes itself from the activity's fragment manager;
            // commitAllowingStateLoss lets this go through after state has been saved, where
            // commit would throw IllegalStateException.
            clearViews(rootView);
            rootView = null;
            spinnerLayout = null;
            FragmentManager fragManager = S1ViewerActivity.getInstance().getSupportFragmentManager();
            FragmentTransaction ft = fragManager.beginTransaction();
            ft.remove(this);
            ft.commitAllowingStateLoss();
        }
        catch (IllegalStateException e)
        {
            e.printStackTrace();
        }
    }//onDestroyView

    /**
     * Handles a tapped row off the UI thread, sending tile packages to the download callback and
     * sending map services on to ItemUrlTask.
     */
    public class DownloadTask extends AsyncTask<Object, Object, Object>
    {
        public final ItemThumbnail item;

        public DownloadTask(ItemThumbnail i)
        {
            this.item = i;
        }

        @Override
        public Object doInBackground(Object[] objects) {
            final String itemType = item.portalItem.getType().toString();
            // The id is kept in this task and handed to ItemUrlTask for the map service path, so
            // another download started meanwhile cannot change it.
            final String itemId = item.portalItem.getItemId();

            // Only the exact type string "Tile Package" takes this branch; every other type,
            // including "Map Service", goes to the service path.
            if (itemType.equals("Tile Package"))
            {
                final String name = item.portalItem.getName();
                // Reuses the thumbnail already loaded for the row; otherwise this thread blocks on
                // the fetch. If fetching or decoding fails, the thumbnail stays null and the
                // download still starts.
                if (item.thumbnail == null)
                {
                    try
                    {
                        byte[] thumbData = (byte[]) item.portalItem.fetchThumbnailAsync().get();
                        Bitmap thumbBitmap = BitmapFactory.decodeByteArray(thumbData, 0,
                                thumbData.length);
                        item.thumbnail = thumbBitmap;
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }//try
                }//if

                try
                {
                    final Bitmap b = item.thumbnail;
                    // The callback and both dismiss calls touch the UI, so they run on the UI
                    // thread; the project chooser dialog closes together with this one.
                    S1ViewerActivity.getInstance().runOnUiThread(() -> {
                        callback.download(itemId, name, b, DownloadLocalAgency.MapType.BASE_MAP);
                        ProjectChooserDialogFragment.currentDialog().dismiss();
                        dismiss();
                    });
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }//try
            }
            else
            { // map service
                try
                {
                    byte[] thumbData = (byte[]) item.portalItem.fetchThumbnailAsync().get();
                    // Stored in the shared field rather than on the row, so that ItemUrlTask can
                    // pass it to the naming dialog.
                    thumbnail = BitmapFactory.decodeByteArray(thumbData, 0, thumbData.length);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }//try

                // AsyncTask requires execution to start on the UI thread, so starting the next
                // task is posted there.
                S1ViewerActivity.getInstance().runOnUiThread(() -> new ItemUrlTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, itemId));
            }
            return null;
        }

        @Override
        public void onCancelled()
        {
        }
    }

    /**
     * Takes the item id as its first parameter and resolves it to the map service's url and name.
     */
    public class ItemUrlTask extends AsyncTask<Object, Object, Object>
    {
        @Override
        public Object doInBackground(Object[] objects)
        {
            try
            {
                String portName = portal.getUri();
                // Asks the portal's REST endpoint for the item's JSON, which holds the service
                // url. The item id is passed in by DownloadTask.
                String itemUrl = portName + "/sharing/rest/content/items/" + objects[0];
                final ListenableFuture<String> portalFuture = portal.sendRequestAsync(itemUrl);
                // The response is handled in a done listener, so doInBackground returns at once
                // and the parsing runs wherever the future invokes the listener.
                portalFuture.addDoneListener(() -> {
                    try
                    {
                        String s = portalFuture.get();
                        JsonParser jParser = new JsonFactory().createJsonParser(s);
                        // The loop ends at the END_OBJECT that closes the outermost object, the
                        // only point where the context is back in root. A url key counts only when
                        // its parent context is the root, so nested url keys are ignored: for
                        // {"url":"a","x":{"url":"b"}} serviceUrl ends as a. The value token is
                        // read after the field-name token, so the value is what remains.
                        while (jParser.nextToken() != JsonToken.END_OBJECT || !jParser.getParsingContext().inRoot())
                        {
                            try
                            {
                                if ("url".equals(jParser.getCurrentName()) && jParser.getParsingContext().getParent().inRoot())
                                {
                                    serviceUrl = jParser.getText();
                                }
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }//try
                        }//while
                        jParser.close();

                        // The service name is the second-to-last path segment; for example,
                        // .../rest/services/Roads/MapServer gives Roads.
                        String[] urlParts = serviceUrl.split("/");
                        final String serviceName = urlParts[urlParts.length - 2];
                        // Passes the thumbnail field that DownloadTask decoded just before
                        // starting this task.
                        S1ViewerActivity.getInstance().runOnUiThread(() -> BasemapManager.getInstance().showBasemapNameDialog(getContext(), serviceName, thumbnail, baseMapId, serviceUrl, agencyCode));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }  //try
                }); // ADd Done Listener Async
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }  //try

            return null;

        }

    }

    /**
     * Fills the list from a portal query on a background thread, posting each row to the UI
     * thread, then hides the spinner.
     */
    public class PortalItemsTask extends AsyncTask<Void, Object, Void> {
        public PortalItemsTask() {
        }

        @Override
        public Void doInBackground(Void... voids) {
            try {

                // The organization name selects agencyCode and baseMapId. The first two names must
                // match exactly, while the third case matches any name containing "geoplatform" in
                // any letter case.
                String organizationName = portal.getPortalInfo().getOrganizationName();
                if (organizationName.equals("Bureau of Land Management")) {
                    agencyCode = "BLM";
                    baseMapId = "f1083e127d17462f9e7ca64cf6f8a42f";
                }
                else if (organizationName.equals("U.S. Forest Service")) {
                    agencyCode = "USFS";
                    baseMapId = "6fa5ebda136547d3a420eef0ecc29fe2";
                }
                else if (organizationName.toLowerCase().contains("geoplatform"))
                {
                    agencyCode = "GPLAT";
                    baseMapId = "a809e5714093455d8a7370bd08ffad4e";
                }
                else {
                    agencyCode = "Other";
                    // The dialog is closed on the UI thread, but execution continues here, so the
                    // query below still runs with the current baseMapId.
                    getActivity().runOnUiThread(() ->
                    {
                        Toast.makeText(S1ViewerActivity.getInstance(), "The organization you are logged in with does not have agency base maps set up", Toast.LENGTH_LONG)
                                .show();
                        BaseMapDialog.this.dismiss();
                    });
                }

                PortalQueryParameters params = new PortalQueryParameters();
                // Returns at most 1000 results, sorted by title in ascending order.
                params.setLimit(1000);
                params.setSortField("title");
                params.setSortOrder(PortalQueryParameters.SortOrder.ASCENDING);
                params.setQuery(null, baseMapId, null);

                Future<PortalQueryResultSet<PortalItem>> futureItems = portal.findItemsAsync(params);
                try {
                    // Blocks this background thread until the query completes.
                    PortalQueryResultSet<PortalItem> itemResults = futureItems.get();

                    List<PortalItem> portalItems = itemResults.getResults();
                    for (final PortalItem item : portalItems) {
                        if (loadTask.isCancelled())
                            break;

                        final String desc = item.getType().toString();
                        // Only map services and tile packages get rows, and each row starts
                        // without a thumbnail.
                        if ((desc.equals("Map Service")) || desc.equals("Tile Package"))
                        {
                            final ItemThumbnail thumb = new ItemThumbnail(item, null);
                            // The list and the adapter are changed only on the UI thread; each
                            // ThumbnailLoadTask receives the task started before it.
                            S1ViewerActivity.getInstance().runOnUiThread(() -> {
                                try
                                {
                                    items.add(thumb);
                                    adapter.notifyDataSetChanged();
                                    thumbnailTask = new ThumbnailLoadTask(thumbnailTask, adapter, thumb).execute();
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            });
                        }   // end if item type is map service or tile package
                    }       // end for each portal item

                    BaseMapDialog.this.getActivity().runOnUiThread( ()-> {
                        // onDestroyView sets spinnerLayout to null, so the dialog may already be
                        // gone by the time this runs.
                        if(spinnerLayout != null)
                        {
                            spinnerLayout.setVisibility(View.GONE);
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                // Any failure in the outer block, including a missing portal info or organization
                // name, passes the exception message to showAuthError and closes both dialogs.
                try {
                    e.printStackTrace();
                    if (timedOut == false) {
                        final String msg = e.getMessage();
                        BaseMapDialog.this.getActivity().runOnUiThread( ()-> showAuthError(msg));
                        ProjectChooserDialogFragment.currentDialog().dismiss();
                        BaseMapDialog.this.dismiss();
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void o)
        {
            try
            {
                // Rows posted with runOnUiThread during doInBackground are queued ahead of this
                // call, so the count includes them. When none were added, a single row with no
                // portal item is shown, and its null item makes taps on it do nothing.
                if (!loadTask.isCancelled())
                {
                    // If the list is empty, add a non-thumbnail item (meaning it has no items).
                    ListView listView = rootView.findViewById(R.id.portalContentListView);
                    ItemListAdapter adapter = (ItemListAdapter) listView.getAdapter();
                    if (adapter.getCount() == 0) {
                        ItemThumbnail thumb = new ItemThumbnail(null, null);
                        adapter.items.add(thumb);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        @Override
        public void onCancelled() {
            // Shows the timeout message and closes both dialogs only when timedOut is true.
            if (timedOut == true) {
                Toast.makeText(S1ViewerActivity.getInstance(), "Download to ArcGIS.com timed out.  "
                        + "Please try again later with faster network connection.", Toast.LENGTH_LONG).show();
                ProjectChooserDialogFragment.currentDialog().dismiss();
                BaseMapDialog.this.dismiss();
            }

        }//end onCancelled

    }//end PortalItemsTask class

    /**
     * Picks one of four prompts for GisUtils.showLogoffPrompt. An invalid-token message leads to
     * the expired, invalid-while-signed-in or not-signed-in text, depending on the stored OAuth
     * credential and its expiration; any other message gets the generic connection prompt.
     */
    public static void showAuthError(String msg) {
        if (msg.contains("Invalid token used to access a secure service")) {
            if (S1ViewerActivity.oAuthCredential != null) { //user still logged in.
                Calendar expiredTime = S1ViewerActivity.oAuthCredential.getExpiration();
                Date expDate = expiredTime.getTime();
                // The credential counts as expired once the current time is past its expiration
                // time.
                if (new Date(System.currentTimeMillis()).after(expDate)) {
                    String ms = "Your credentials are expired.  In order to download or sync_and_submit you will need to re-login again to S1.  Do you want to re-login into S1?  If you choose No you can still work offline, you will just not be able to download maps/geodatabases or sync_and_submit data.";
                    GisUtils.showLogoffPrompt(ms);
                } else { //user logged in - but something went wrong.
                    final String ms = "Your credentials are invalid.  You may be logged in as a different user then who downloaded this feature service.  In order to download or sync_and_submit you will need to re-login again to S1.  Do you want to re-login into S1?  If you choose No you can still work offline, you will just not be able to download maps/geodatabases or sync_and_submit data.";
                    GisUtils.showLogoffPrompt(ms);
                }
            } else { //user not logged in
                final String ms = "Your credentials are invalid.  In order to download or sync_and_submit you will need to re-login again to S1.  Do you want to re-login into S1?  If you choose No you can still work offline, you will just not be able to download maps/geodatabases or sync_and_submit data.";
                GisUtils.showLogoffPrompt(ms);
            }
        } else {
            final String ms = "There was an error connecting to ArcGIS.com or your ArcGIS.com credentials are expired.  Check your network connectivity and username and password.  Do you want to re-login into S1?  If you choose No you can still work offline, you will just not be able to download maps/geodatabases or sync_and_submit data.";
            GisUtils.showLogoffPrompt(ms);
        }
    }
}
