/*
 * Shows a full-screen list of portal web maps and feature services, either for the selected group
 * or for the signed-in user's own content, and starts an offline geodatabase download for the
 * entry the user taps. A background task fills the shared items list through addItems, which posts
 * each entry to the adapter on the UI thread and chains a thumbnail load. A tap runs ItemOpenTask,
 * which resolves the title, service URL and version-tracking tag, then calls showProjectNameDialog
 * to set projectPrefix and launch DownloadTask. DownloadTask checks the data directory with
 * hasGeodatabase, saves an icon through prepareItem, and starts the web map or feature service
 * download activity with the collected extras. The steps hand state to each other through public
 * fields, so each step relies on the earlier ones having set them.
 */
package app.basemap;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.ServiceFeatureTable;
import com.esri.arcgisruntime.layers.FeatureLayer;
import com.esri.arcgisruntime.layers.Layer;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.LayerList;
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
import app.util2.MessageDialog;
import app.util2.ThemeUtils;

import gov.s1.s1mobile.R;
import gov.s1.s1mobile.downloadsync.MapExtentDownloadFS;
import gov.s1.s1mobile.downloadsync.MapExtentDownloadWM;
import gov.s1.s1mobile.map.S1ViewerActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Future;

import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;

/**
 * Lifecycle: onCreate applies the theme, onCreateView builds the list and starts loading,
 * onDestroy cancels the three tasks, and onDestroyView tears down the view tree and removes the
 * fragment.
 */
public class PortalContentDialog extends DialogFragment {

    //Weak reference to the dialog currently shown
    public static WeakReference<Dialog> dialogRef;
    /**
     * The same list object is passed to the adapter in onCreateView, and loadPortalContent sorts
     * it in place for the MyContent case.
     */
    public ArrayList<ItemThumbnail> items = null;
    public View rootView;
    public ItemListAdapter adapter;
    /**
     * Progress overlay. It is shown when a real item is tapped and hidden when loading ends, when
     * the name prompt is cancelled, or after DownloadTask finishes.
     */
    public LinearLayout spinnerLayout=null;
    /**
     * Read from ProgressDialogs.selectedGroupId in onCreateView. The exact value "MyContent"
     * switches loading to the signed-in user's own items instead of a portal query.
     */
    public String contentType;     //group ID
    /**
     * Filled by ItemOpenTask from the item's JSON. It is checked by hasGeodatabase and sent as the
     * fsURL extra for feature service downloads.
     */
    public String serviceUrl = "";
    /**
     * Built from the tapped web map item in ItemOpenTask but loaded only later, in DownloadTask.
     */
    public ArcGISMap webMap;
    /**
     * Either "WebMap" or "FeatureService", set by ItemOpenTask. DownloadTask branches on it.
     */
    public String itemType = "";
    /**
     * Prepended to geodatabase and icon names. It is empty when version tracking is on, and
     * otherwise the cleaned user input plus "_". It stays null until one of those paths sets it.
     */
    public String projectPrefix;
    public ItemThumbnail selectedItem;
    /**
     * Must be assigned before the view is created, because ContentLoadTask starts querying it
     * right away in onCreateView.
     */
    public Portal portal;
    /**
     * thumbnailTask always holds the most recently started thumbnail load, which is handed to the
     * next one as its predecessor.
     */
    public AsyncTask contentTask, thumbnailTask, itemTask;

    /**
     * True when the opened item has a tag containing "VersionTracking". In that case the project
     * name prompt is skipped.
     */
    public Boolean versionTracking = false;
    /**
     * Deduplicated feature service root URLs gathered from a web map's layers and sent as an
     * extra. The shown code never clears it, so URLs add up across downloads started from the same
     * instance.
     */
    public final ArrayList<String> featureServiceUrls = new ArrayList<>();
    /**
     * Holds the full text of the matching tag, not just the marker substring.
     */
    public String versionTag = "";
    /**
     * Written only by the web map branch of DownloadTask and left null before that.
     */
    public Boolean hasExistingGeodatabase;

    public PortalContentDialog() {
        items = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base full-screen style is mapped through ThemeUtils, and setStyle runs before
        // super.onCreate so the style is in place when the dialog is built.
        int theme = R.style.S1DialogFragmentFull;
        theme = ThemeUtils.mapThemeStyle(getContext(), theme);
        setStyle(DialogFragment.STYLE_NORMAL, theme);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(R.layout.list_layout, container, false);
        ThemeUtils.setupFragmentToolbar(this, rootView, getResources().getString(R.string.selectFeatureService));

        spinnerLayout = rootView.findViewById(R.id.spinner_layout_list);
        ProgressBar pgb = rootView.findViewById(R.id.pgbLoading);
        AppUtils.tintProgressBar(pgb);

        // Refreshed on every view creation, so the static reference follows the current dialog
        // without keeping it alive.
        PortalContentDialog.dialogRef = new WeakReference<>(getDialog());
        ListView listView = rootView.findViewById(R.id.portalContentListView);
        adapter = new ItemListAdapter(this.getContext(), items);

        listView.setAdapter(adapter);
        // Must be read before the content task starts, because loadPortalContent chooses its
        // branch from this value.
        contentType = ProgressDialogs.selectedGroupId;

        // The thread pool executor lets content loading run alongside the serial thumbnail tasks
        // instead of queuing behind them.
        contentTask = new ContentLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Any thumbnail loading still in progress is cancelled before the tapped item is
            // opened.
            if (thumbnailTask != null) thumbnailTask.cancel(true);
            selectedItem = (ItemThumbnail) parent.getAdapter().getItem(position);
            // The empty-list placeholder has a null portalItem, so tapping it does nothing.
            if (selectedItem.portalItem != null) {
                if (spinnerLayout.getVisibility() == View.GONE) spinnerLayout.setVisibility(View.VISIBLE);
                itemTask = new ItemOpenTask(selectedItem);
                itemTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });
        return rootView;
    }

    @SuppressLint("StaticFieldLeak")
    public class ContentLoadTask extends AsyncTask {

        @Override
        public Object doInBackground(Object[] params) {
            // Runs on a worker thread because loadPortalContent blocks on portal futures.
            loadPortalContent(PortalContentDialog.this);
            return null;
        }
        @Override
        public void onPostExecute(Object result) {
            // onDestroy cancels contentTask, and this check keeps a cancelled load from adding a
            // placeholder. A placeholder is a single ItemThumbnail with no portal item, shown when
            // nothing was found.
            if (!contentTask.isCancelled()) {
                //If the list is still empty, add a placeholder
                ListView lv = rootView.findViewById(R.id.portalContentListView);
                ItemListAdapter adapter = (ItemListAdapter) lv.getAdapter();
                if (adapter.getCount() == 0) {
                    ItemThumbnail blankItem = new ItemThumbnail(null, null);
                    adapter.items.add(blankItem);
                    adapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onCancelled() {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancel(true) also interrupts the worker, which can break out of a blocking future get().
        if (contentTask != null) contentTask.cancel(true);
        if (thumbnailTask != null) thumbnailTask.cancel(true);
        if (itemTask != null) itemTask.cancel(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {

            // Backgrounds and children are detached before the root reference is dropped.
            removeChildViews(rootView);
            rootView = null;

            // The fragment is removed through the viewer activity's fragment manager.
            // commitAllowingStateLoss lets this run after state is saved, and an
            // IllegalStateException is printed and ignored.
            S1ViewerActivity s1A = S1ViewerActivity.getInstance();
            FragmentManager fgm = s1A.getSupportFragmentManager();
            FragmentTransaction tr = fgm.beginTransaction();
            tr.remove(PortalContentDialog.this);
            tr.commitAllowingStateLoss();

        } catch (IllegalStateException innore) {
            innore.printStackTrace();;
        }
    }

    /**
     * Walks the view tree depth-first. It clears each background drawable's callback and empties
     * every ViewGroup after its children are handled. AdapterView is skipped because its
     * removeAllViews throws UnsupportedOperationException.
     */
    public final void removeChildViews(View targetView){
        Drawable backgroundDrawable = targetView.getBackground();
        //Release the drawable's reference to the view
        if (backgroundDrawable != null) backgroundDrawable.setCallback(null);
        if (targetView instanceof ViewGroup && !(targetView instanceof AdapterView)){
            ViewGroup targetViewGroup = (ViewGroup) targetView;
            for (int i = 0; i < targetViewGroup.getChildCount(); i++) {
                removeChildViews(targetViewGroup.getChildAt(i));
            }
            targetViewGroup.removeAllViews();
        }
    }

    /**
     * Runs on a background thread, blocks on each future, and calls addItems for every batch of
     * results.
     */
    public static void loadPortalContent(PortalContentDialog pcd){
        try {
            // MyContent collects the root items first and then each folder's items, one blocking
            // request per folder.
            if(pcd.contentType.equals("MyContent")){
                PortalUser loggedInUser = pcd.portal.getUser();
                PortalUserContent content = loggedInUser.fetchContentAsync().get();
                pcd.addItems(content.getItems());
                // Each folder's items are appended before the whole list is sorted by title below.
                for (PortalFolder folder : content.getFolders()) {
                    pcd.addItems(loggedInUser.fetchContentInFolderAsync(folder.getFolderId()).get());
                }
                //Sort all items in the list by title
                Collections.sort(pcd.items, (item1, item2) -> String.valueOf(item1.portalItem.getTitle()).compareTo(item2.portalItem.getTitle()));

            } else{
                // Each value is passed as the query start index. loadPortalPage runs ten times in
                // this order, and a failure on one run is printed while the loop moves on.
                Integer [] itemLimits = {0,101,201,301,401,501,601,701,801,901};
                for (Integer i : itemLimits) {
                    try {
                        pcd.loadPortalPage(i);
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception ex) {
            // Any failure in the MyContent branch is reported as a download error, and the spinner
            // is still hidden below.
            GisUtils.reportDownloadError(ex.getMessage());
        }
        //Switch to the UI thread/activity context
        S1ViewerActivity s1v = S1ViewerActivity.getInstance();
        // Runs after either branch, so the spinner goes away whether loading succeeded or not.
        s1v.runOnUiThread(() -> {
            if(pcd.spinnerLayout != null)pcd.spinnerLayout.setVisibility(View.GONE);
        });
    }

    /**
     * Runs one blocking portal search for web map and feature service items, passing contentType
     * into the query. Results are sorted by title in ascending order.
     */
    public final void loadPortalPage(Integer idx){
        try{
            List<PortalItem.Type> types = Arrays.asList(new PortalItem.Type[]{PortalItem.Type.WEBMAP, PortalItem.Type.FEATURE_SERVICE});
            PortalQueryParameters parms = new PortalQueryParameters();
            // Up to 5000 results are requested, starting at the given index.
            parms.setLimit(5000);
            parms.setStartIndex(idx);
            parms.setQuery(types, null, contentType, null);
            parms.setSortField("title");
            parms.setSortOrder(PortalQueryParameters.SortOrder.ASCENDING);
            Future<PortalQueryResultSet<PortalItem>> future = portal.findItemsAsync(parms);
            PortalQueryResultSet<PortalItem> result;

            try {
                // Blocks the calling worker thread until the search returns. Errors here are
                // printed and the page is skipped.
                result = future.get();
                List<PortalItem> matchingWebMaps;
                matchingWebMaps = result.getResults();
                // An empty page adds nothing.
                if (matchingWebMaps.size() > 0) addItems(matchingWebMaps);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Called from worker threads. Only web maps and feature services pass the filter, so the
     * MyContent branch's other item types are dropped here.
     */
    public final void addItems(List<PortalItem> items) {
        for (PortalItem item : items) {

            //Only web maps and feature services are listed
            if ((item.getType() == PortalItem.Type.WEBMAP) || (item.getType() == PortalItem.Type.FEATURE_SERVICE)) {
                ItemThumbnail itemThumbnail = new ItemThumbnail(item, null);
                S1ViewerActivity s1v = S1ViewerActivity.getInstance();
                // The adapter is changed only on the UI thread, and each item is posted separately
                // as it is found.
                s1v.runOnUiThread(()-> { adapter.addItem(itemThumbnail); });
                //Load the thumbnail in the background
                thumbnailTask = new ThumbnailLoadTask(thumbnailTask, adapter, itemThumbnail).execute();
            }
        }
    }

    /**
     * Finds the name and version data for the tapped item and then opens the name prompt. Most of
     * the work happens in async listeners after doInBackground has returned.
     */
    public class ItemOpenTask extends AsyncTask<Object, Object, Object> {
        public final ItemThumbnail item;
        public String itemTitle = "";

        public ItemOpenTask(ItemThumbnail item) {
            this.item = item;
        }

        @Override
        public Object doInBackground(Object[] params) {
            try {
                // The text "Web Map" is how the WEBMAP type prints. Any other type, which after
                // filtering means a feature service, takes the else branch.
                if (item.portalItem.getType().toString().equals("Web Map")) {
                    itemType = "WebMap";
                    // The map is only constructed here. DownloadTask loads it before reading its
                    // layers.
                    webMap = new ArcGISMap(item.portalItem);
                    String title = webMap.getItem().getTitle();

                    BasemapManager bm = BasemapManager.getInstance();
                    // The display title comes from BasemapManager's normalization of the item
                    // title.
                    itemTitle = bm.normalizeMapName(title);
                    PortalItem portalItem = item.portalItem;
                    // Tags are read only inside the done-loading listener, once the item has
                    // loaded.
                    portalItem.loadAsync();
                    portalItem.addDoneLoadingListener(() -> {
                        try {
                            versionTracking = findVersionTag(PortalContentDialog.this, portalItem);
                            S1ViewerActivity s1v = S1ViewerActivity.getInstance();
                            // The prompt builds views, so it is posted to the UI thread.
                            s1v.runOnUiThread(()-> { showProjectNameDialog(PortalContentDialog.this, itemTitle); });
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    });

                } else {
                    try {
                        // Builds the item's REST URL from the portal URI and item id. The response
                        // text is the item's JSON description.
                        String userUrl = portal.getUri() + "/sharing/rest/content/items/" + item.portalItem.getItemId();
                        ListenableFuture<String> future = portal.sendRequestAsync(userUrl);
                        future.addDoneListener(() -> {
                           try {
                               String json = future.get();
                               JsonFactory factory = new JsonFactory();
                               // Tracing {"id":"x","url":"U","extent":[[1,2]]}: "url" gives a
                               // FIELD_NAME token, and getText sets serviceUrl to "url". Its
                               // VALUE_STRING then overwrites it with "U". At "extent", the
                               // START_ARRAY is skipped whole.
                               JsonParser parser = factory.createJsonParser(json);
                               // Every top-level "url" field overwrites serviceUrl, so the last
                               // one read wins; nested objects and arrays are skipped.
                               parser.nextToken();
                               JsonToken token;
                               // The loop ends at the END_OBJECT that closes the top-level object,
                               // because every nested object or array is skipped before its own
                               // END token is reached.
                               while ((token = parser.nextToken()) != JsonToken.END_OBJECT) {
                                   try {
                                       if (token == JsonToken.START_OBJECT || token == JsonToken.START_ARRAY) {
                                           parser.skipChildren();
                                           continue;
                                       }
                                       String fieldName = parser.getCurrentName();
                                       if ("url".equals(fieldName)) {
                                           serviceUrl = parser.getText();
                                       }
                                   } catch (Exception fs) {
                                       fs.printStackTrace();;
                                   }
                               }
                               parser.close();
                               // The type is set only after parsing succeeds. A failed request or
                               // parse instead goes to the catch below.
                               itemType = "FeatureService";
                               PortalItem portalItem = item.portalItem;
                               portalItem.loadAsync();
                               portalItem.addDoneLoadingListener(() -> {
                                   try {
                                       // The item name is preferred, and the title is used when
                                       // the name is empty.
                                       itemTitle = portalItem.getName();
                                       if (itemTitle.equals("")) itemTitle = portalItem.getTitle();
                                       versionTracking = findVersionTag(PortalContentDialog.this, portalItem);
                                       S1ViewerActivity s1v = S1ViewerActivity.getInstance();
                                       s1v.runOnUiThread(()-> { showProjectNameDialog(PortalContentDialog.this, itemTitle); });
                                   } catch (Exception ex) {
                                       ex.printStackTrace();
                                   }
                               });
                           }catch (Exception ef){
                               // A failed request or parse is reported, and all the stacked
                               // dialogs are closed.
                               GisUtils.reportDownloadError(ef.getMessage());
                               dismissAllDialogs(PortalContentDialog.this);
                           }
                        });
                    } catch (Exception ab) {
                        GisUtils.reportDownloadError(ab.getMessage());
                        dismissAllDialogs(PortalContentDialog.this);
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
                try {
                    GisUtils.reportDownloadError(ex.getMessage());
                } catch (Exception ex2) { ex2.printStackTrace(); }
                dismissAllDialogs(PortalContentDialog.this);
            }
            // Returns right away. The title lookup and prompt happen later in listeners, which is
            // why onPostExecute does nothing.
            return null;
        }
        @Override
        public void onPostExecute(Object result) {

        }
    }

    /**
     * Returns true at the first tag that contains "VersionTracking", matched case-sensitively, and
     * stores that whole tag. For example, tags ["roads","VersionTracking_a"] give versionTag
     * "VersionTracking_a".
     */
    public static boolean findVersionTag(PortalContentDialog pcd, PortalItem item){
        for(String i : item.getTags()){
            if (i.contains("VersionTracking")){
                pcd.versionTag = i;
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the same base name the download will use and saves the item's thumbnail under it as
     * an icon. The thumbnail comes from the adapter, from a blocking fetch, or from a bundled
     * fallback image.
     */
    public static void prepareItem(PortalContentDialog pcd, ItemThumbnail item){

        //Prep Geodatabase name
        String dbname;
        String featureName;
        Bitmap thumbnail;

        //Get Name for Geodatabase based on item (item differs for Web Map and Feature Service)
        String itemType = item.portalItem.getType().toString();
        thumbnail = item.thumbnail;
        // Trace for the title "Roads Webmap 2": the case-sensitive replaces leave it unchanged,
        // removing spaces gives "RoadsWebmap2", the case-insensitive replace gives "Roads2", and
        // the letters-only filter below gives "Roads".
        if (itemType.equals("Web Map")) {
            featureName = item.portalItem.getTitle();

            if(featureName.contains("webmap")){
                featureName = featureName.replace("webmap","");
            }
            if(featureName.contains("Webmap")){
                featureName = featureName.replace("webmap","");
            }
            if(featureName.contains(" ")) featureName = featureName.replace(" ","");

            if(featureName.toLowerCase().contains("webmap".toLowerCase())){
                featureName = featureName.replaceAll("(?i)" + "webmap","");
            }

            // NFD splits an accented letter into its base letter plus a combining mark. The
            // letters-only filter then drops the mark, so "é" becomes "e".
            dbname = Normalizer.normalize(featureName, Normalizer.Form.NFD);
            dbname = dbname.replaceAll("[^a-zA-Z]", "");
        }
        else {
            // Feature services use the item name unchanged, without the letter filtering.
            dbname = item.portalItem.getName();
        }
        // The prefix is added only when it has been set, so a null prefix leaves the bare name.
        if(pcd.projectPrefix != null) {
            dbname = pcd.projectPrefix + dbname;
        }

        //Create Thumbnail for the item
        boolean thumbnailSuccessfullyCreated = true;
        // A fetch is made only when the adapter's thumbnail task has not filled one in yet.
        if (thumbnail == null) {
            Future<byte[]> futureThumbData = item.portalItem.fetchThumbnailAsync();
            try {
                byte[] thumbData = futureThumbData.get();
                // Any exception while fetching or decoding counts as a failure and selects the
                // bundled image below.
                thumbnail = BitmapFactory.decodeByteArray(thumbData, 0, thumbData.length);
            } catch (Exception ex) {
                thumbnailSuccessfullyCreated = false;
            }
        }
        if (!thumbnailSuccessfullyCreated) {
            // The fallback image is read as a class loader resource, and the stream is closed by
            // try-with-resources.
            try (InputStream worldStream = PortalContentDialog.class.getClassLoader().getResourceAsStream("world.png")) {
                thumbnail = BitmapFactory.decodeStream(worldStream);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        // The icon file is named after dbname, so it matches the geodatabase name the download
        // produces.
        new SaveIconTask(thumbnail, dbname).execute();
    }

    /**
     * Derives the geodatabase name from the service URL and searches the data directory for it.
     * For example, ".../services/Parks/FeatureServer" with prefix "Proj_" looks for
     * "Proj_Parks.geodatabase". A URL without "FeatureServer" returns false.
     */
    public static boolean hasGeodatabase(PortalContentDialog pcd, String serviceUrl){

        if (serviceUrl.contains("FeatureServer")) {
            String mainName = serviceUrl.substring(0, serviceUrl.lastIndexOf("/FeatureServer"));
            mainName = mainName.substring(mainName.lastIndexOf("/") + 1);
            String dbname = pcd.projectPrefix + mainName;

            // Only subfolders of the data directory are searched. Loose files at its top level are
            // ignored.
            String path = S1ViewerActivity.dataDirectory;
            File downloadsDir = new File(path);
            File[] folders = downloadsDir.listFiles();
            if (folders != null)
                for (File serviceFolder : folders) {
                    if (serviceFolder.isDirectory()) {
                        File inFolder = new File(serviceFolder.getPath());
                        File[] inFiles;
                        // Folders whose path contains "_WebMap_" are listed in full, since web map
                        // downloads can nest their geodatabases. Other folders list only entries
                        // ending in ".geodatabase".
                        if(serviceFolder.getPath().contains("_WebMap_")) {
                            inFiles = inFolder.listFiles();
                        }
                        else{
                            inFiles = inFolder.listFiles((dir,name) ->
                                    name.toLowerCase().endsWith(".geodatabase"));
                        }
                        if (inFiles != null)
                            for (File file : inFiles) {
                                // Directories are searched two levels further down. Plain files
                                // are compared by exact, case-sensitive name, and the first match
                                // returns true.
                                if (file.isDirectory()) {
                                    File webmapFolder = new File(file.getPath());
                                    File[] webmapFolderFiles = webmapFolder.listFiles();
                                    if (webmapFolderFiles != null)
                                        for (File insideFile : webmapFolderFiles) {
                                            if (insideFile.isDirectory()) {
                                                File[] contents = insideFile.listFiles((dir,name) ->
                                                        name.toLowerCase().endsWith(".geodatabase"));
                                                for (File item2 : contents) {
                                                    String compareName = dbname + ".geodatabase";
                                                    if (item2.getName().equals(compareName)) {
                                                        return true;
                                                    }
                                                }
                                            } else {
                                                String compareName = dbname + ".geodatabase";
                                                if (insideFile.getName().equals(compareName)) {
                                                    return true;
                                                }
                                            }
                                        }
                                } else {
                                    String compareName = dbname + ".geodatabase";
                                    if (file.getName().equals(compareName)) {
                                        return true;
                                    }
                                }
                            }
                    }
                }
        }
        return false;
    }

   /**
    * Checks for an existing local copy and, if there is none, saves the icon and starts the
    * matching download activity.
    */
   public class DownloadTask extends AsyncTask<Object, Object, Object> {

        @Override
        public Object doInBackground(Object[] py) {

                try {
                    if (itemType.equals("WebMap")) {
                        webMap.loadAsync();
                        // The done-loading callback moves the work back onto the thread pool, so
                        // the file scan and the blocking thumbnail fetch in prepareItem run there.
                        webMap.addDoneLoadingListener(() -> AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
                            try {
                                LayerList layers = webMap.getOperationalLayers();
                                // Reset on each run, so a result from an earlier attempt does not
                                // carry over.
                                hasExistingGeodatabase = false;
                                for (Layer layer : layers) {
                                    try {
                                        // Layers that are not feature layers backed by a service
                                        // table fail the cast, and the exception skips them.
                                        FeatureLayer fl = (FeatureLayer) layer;
                                        ServiceFeatureTable featureTable = (ServiceFeatureTable) fl.getFeatureTable();
                                        String flUrl = featureTable.getUri();
                                        if (flUrl.indexOf("/FeatureServer") < 0) continue;
                                        // 14 is the length of "/FeatureServer". For example,
                                        // ".../Parks/FeatureServer/3" is cut to
                                        // ".../Parks/FeatureServer".
                                        int index = flUrl.indexOf("/FeatureServer") + 14;

                                        String featureServiceUrl = flUrl.substring(0, index);

                                        if (!featureServiceUrls.contains(featureServiceUrl)) {
                                            featureServiceUrls.add(featureServiceUrl);
                                        }

                                        // The scan stops at the first service that already has a
                                        // geodatabase, so the layers after it are not collected.
                                        if (hasGeodatabase(PortalContentDialog.this, featureServiceUrl)) {
                                            hasExistingGeodatabase = true;
                                            break;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                //If there is an existing geodatabase, they cannot create another
                                if (hasExistingGeodatabase) {
                                    GisUtils.reportDownloadError("Geodatabase already exists on device");

                                    //Makes sure all dialogues on top of the main map are dismissed upon download failure
                                    dismissAllDialogs(PortalContentDialog.this);
                                }
                                //If there is no pre-existing geodatabase on the device, they can create one
                                else {
                                    try {
                                        // The icon is saved before the download activity starts.
                                        prepareItem(PortalContentDialog.this, selectedItem);

                                        Intent downloadIntent = new Intent(S1ViewerActivity.getAppContext(),
                                                MapExtentDownloadWM.class);

                                        // The map is sent as JSON text together with the service
                                        // URLs and tag data that the download activity reads.
                                        downloadIntent.putExtra("jsonWebMap", webMap.toJson());
                                        downloadIntent.putExtra("versionTracking", versionTracking);
                                        downloadIntent.putExtra("versionTrackingTag", versionTag);
                                        downloadIntent.putExtra("featureServicesInWebMap", featureServiceUrls);
                                        downloadIntent.putExtra("itemID", selectedItem.portalItem.getItemId());
                                        downloadIntent.putExtra("projectName", projectPrefix);
                                        downloadIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                                        startActivity(downloadIntent);
                                    } catch (Exception ab) {
                                        ab.printStackTrace();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }));

                    } else {
                        //If there is an existing geodatabase, they cannot create another
                        if (hasGeodatabase(PortalContentDialog.this, serviceUrl)) {
                            GisUtils.reportDownloadError("Geodatabase already exists on device");

                            //Makes sure all dialogues on top of the main map are dismissed upon download failure
                            dismissAllDialogs(PortalContentDialog.this);
                        }
                        //If there is no pre-existing geodatabase on the device, they can create one
                        else {
                            prepareItem(PortalContentDialog.this, selectedItem);
                            Intent downloadIntent = new Intent(S1ViewerActivity.getAppContext(), MapExtentDownloadFS.class);

                            downloadIntent.putExtra("versionTracking", versionTracking);
                            downloadIntent.putExtra("versionTrackingTag", versionTag);
                            downloadIntent.putExtra("itemID", selectedItem.portalItem.getItemId());
                            downloadIntent.putExtra("fsURL", serviceUrl);
                            downloadIntent.putExtra("projectName", projectPrefix);
                            downloadIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                            startActivity(downloadIntent);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return null;
        }

        @Override
        public void onPostExecute(Object result) {
            // In the web map branch, this runs as soon as map loading has been requested, before
            // the layer check has finished.
            if(spinnerLayout != null)spinnerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on the UI thread. An empty title reports an error. A version-tracked item downloads
     * right away with no prefix. Anything else asks the user for a project name.
     */
    public static void showProjectNameDialog(PortalContentDialog pcd, String itemTitle ){

        if (itemTitle.equals("")) {
            GisUtils.reportDownloadError("Could not get name of feature service or web map.");
            pcd.spinnerLayout.setVisibility(View.GONE);

        } else {
            // Only the last character of each insertion is checked. Typing "/" is blocked, pasting
            // "ab?" inserts "ab", and "a?b" passes through to the OK-time cleanup.
            InputFilter filter = (source, start, end, dest, dstart, dend) -> {
                if (source.length() < 1) return null;
                char last = source.charAt(source.length() - 1);
                String reservedChars = "?:\"*|/\\<>";
                if (reservedChars.indexOf(last) > -1)
                    return source.subSequence(0, source.length() - 1);
                return null;
            };
            // The field is created here and added to the dialog's content layout in the show
            // listener.
            EditText input = new EditText(pcd.getContext());
            input.setFilters(new InputFilter[]{filter});
            input.setInputType(InputType.TYPE_CLASS_TEXT);
            input.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));

            String dbnameMessage = "Please Give Geodatabase a Project Name.  Your name will be concatenated as " +
                    "YourName_" + itemTitle;

            //Version Tracking -- If no Project Name dialog -- auto begin download
            if (pcd.versionTracking) {
                // Version-tracked downloads use an empty prefix, so the geodatabase keeps the
                // item's own name.
                pcd.projectPrefix = "";
                pcd.new DownloadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            //Non-Version Tracking Maps and Service -- Project Name dialog
            else {
                // Cancel only hides the spinner. The OK behaviour is replaced below.
                MessageDialog messageDialog = MessageDialog.createDialogWithShowListener(pcd.getContext(), "Geodatabase Name",
                        dbnameMessage, "Cancel", "OK",
                        (dialog1, which) -> {
                            switch (which) {
                                case DialogInterface.BUTTON_NEGATIVE:
                                    pcd.spinnerLayout.setVisibility(View.GONE);
                                    break;
                            }
                        }, dialog -> {
                    if (dialog instanceof MessageDialog) {
                        LinearLayout contentLayout = ((MessageDialog) dialog).contentLayout;
                        if (contentLayout != null) {
                            contentLayout.addView(input);
                            contentLayout.invalidate();
                        }
                    }
                });
                // Setting a new click listener on the OK button replaces the dialog's own handler,
                // so the dialog closes only on the valid path below.
                messageDialog.findViewById(R.id.okBtn).setOnClickListener(v -> {

                    String promptUserInput;
                    String normalizedInput;
                    promptUserInput = input.getText().toString();
                    normalizedInput = Normalizer.normalize(promptUserInput, Normalizer.Form.NFD);
                    // The same NFD step strips accents, and only ASCII letters, digits and
                    // underscores are kept. For example, "Zoë 1" becomes "Zoe1"; the text
                    // differs, so the user gets a toast and the cleaned text to confirm.
                    normalizedInput = normalizedInput.replaceAll("[^a-zA-Z0-9_]", "");

                    // The prefix is assigned before validation, but it is used only when the valid
                    // branch starts DownloadTask. For example, "Parks" gives "Parks_".
                    pcd.projectPrefix = normalizedInput + "_";

                    // After the cleaned text is put back, a second OK with the same text matches
                    // its normalized form and goes on.
                    if (!promptUserInput.equals(normalizedInput)) {
                        Toast.makeText(pcd.getContext(), "You may not enter special characters or spaces. They have been removed.", Toast.LENGTH_SHORT).show();
                        input.setText(normalizedInput);
                        input.setSelection(normalizedInput.length());
                    } else if (normalizedInput.equals("")) {
                        Toast.makeText(pcd.getContext(), "You did not give the Geodatabase a Name.  This is not allowed.", Toast.LENGTH_SHORT).show();
                    } else {
                        pcd.new DownloadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        messageDialog.dismiss();
                        pcd.spinnerLayout.setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    /**
     * Dismisses the chooser, then the progress dialog, then this dialog. They share one try block,
     * so an exception from an earlier dismiss leaves the later dialogs showing.
     */
    public static void dismissAllDialogs(PortalContentDialog pcd){
        try{
            ProjectChooserDialogFragment.currentDialog().dismiss();
            ProgressDialogs.currentDialog().dismiss();
            pcd.dismiss();
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }
}
