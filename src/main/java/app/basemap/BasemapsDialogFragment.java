/*
 * Shows a grid of basemap thumbnails fetched from a portal and hands the tapped one to
 * BasemapManager. onCreateView installs an empty list and adapter, and onResume calls loadPortal
 * while that list is still empty. loadPortal picks a portal URI, loads the portal, queries a fixed
 * set of item IDs, and adds a thumbnail tile as each item finishes loading. A failed query shows a
 * re-login or error prompt and closes both this dialog and the project chooser. Tapping a tile
 * turns its item ID into a basemap name and source before opening the name dialog.
 */
package app.basemap;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.mapping.Basemap;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalItem;
import com.esri.arcgisruntime.portal.PortalQueryParameters;
import com.esri.arcgisruntime.portal.PortalQueryResultSet;
import com.esri.arcgisruntime.security.OAuthTokenCredential;

import app.items.portal.ItemThumbnail;
import app.geo.GisUtils;
import app.util2.ThemeUtils;

import gov.s1.s1mobile.R;
import gov.s1.s1mobile.map.S1ViewerActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Dialog whose grid is filled asynchronously by loadPortal; the adapter reports taps back through
 * onItemClicked.
 */
public class BasemapsDialogFragment extends DialogFragment implements BasemapAdapter.BasemapClickListener {
    public View rootView = null;
    /**
     * Static weak reference to the dialog from the latest onCreateView, so other code can reach it
     * without keeping it alive.
     */
    public static WeakReference<Dialog> dialogRef;
    /**
     * Set to this fragment in onCreateView so the loadPortal callback can retitle the toolbar.
     */
    public DialogFragment hostFragment = null;
    public BasemapAdapter adapter;
    /**
     * Backing list shared with the adapter; it is only appended to on the UI thread after a
     * thumbnail decodes.
     */
    public ArrayList<ItemThumbnail> items;
    public Portal portal;
    /**
     * Basemaps fetched from a non-arcgis.com portal; loading is started for each but nothing here
     * waits on it.
     */
    public List<Basemap> basemaps;

    // Releases background callbacks and removes child views recursively.
    public final void clearViewTree(View v) {
        // Detaching the background's callback stops the drawable from holding a reference to the
        // view after teardown.
        if (v.getBackground() != null) v.getBackground().setCallback(null);
        // AdapterView is skipped because calling removeAllViews on it throws
        // UnsupportedOperationException.
        if ((v instanceof ViewGroup) && (!(v instanceof AdapterView<?>))) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                clearViewTree(((ViewGroup) v).getChildAt(i));
            }
            ((ViewGroup) v).removeAllViews();
        }
    }

    @Override
    public void onItemClicked(int position) {
        // Stays empty when the tapped item's ID matches no case below.
        String basemapName = "";
        Bitmap thumbnail = items.get(position).thumbnail;
        String itemID = items.get(position).portalItem.getItemId();

        // Most names have two IDs, one from each query list in loadPortal, so a tile maps to the
        // same name whichever portal served it; World_Boundaries has only the one ID that appears
        // in the arcgis.com list.
        switch(itemID) {
            case "b9b1b422198944fbbd5250b3241691b6":
            case "baabed05a76a4220867158473d189acf":
                basemapName = "NatGeo_World";
                break;
            case "3b93337983e9436f8db950e38a8629af":
            case "e384f5aa4eb1433c92afff09500b073d":
                basemapName = "World_Street";
                break;
            case "30e5fe3149c34df1ba922e6f5bbf808f":
            case "eaee8760ed754019a964a6d785613a50":
                basemapName = "World_Topo";
                break;
            case "10df2279f9684e4a9f6a7f08febac2a9":
            case "226d23f076da478bba4589e7eae95952":
                basemapName = "World_Imagery";
                break;
            case "87fcdf91a0f14e4a9fda40a763c6f2b8":
            case "ed1527cdc8964d358180134025991b8d":
                basemapName = "World_Light_Gray_Ref";
                break;
            case "94f838a535334cf1aa061846514b77c7":
            case "c593a8c5f3e342bf9bf890de855fbd8a":
                basemapName = "World_Transportation";
                break;
            case "87fbe184f5934603b52053b527bc8f6f":
                basemapName = "World_Boundaries";
                break;
            case "ed712cb1db3e4bae9e85329040fb9a49":
            case "4e860d0d86fb45e292e8db90873e921a":
                basemapName = "World_Light_Gray_Base";
                break;
            case "99cd5fbd98934028802b4f797c4b1732":
            case "cd422b61a748457993e508d012396fdb":
                basemapName = "USA_Topo";
                break;
        }
        String basemapSource = "Portal";

        // A URI containing "arcgis.com" marks the basemap as "ESRI"; any other portal keeps
        // "Portal" and is first registered with BasemapManager.
        if (portal.getUri().contains("arcgis.com"))
            basemapSource = "ESRI";
        else {
            BasemapManager.getInstance().loadBasemapPortal(portal);
        }
        // Passes the resolved name, thumbnail and item ID on; an unmatched ID arrives here with an
        // empty name.
        BasemapManager.getInstance().showBasemapNameDialog(getContext(), basemapName, thumbnail, itemID,"",basemapSource);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Choose the application's theme here.
        int theme = ThemeUtils.mapThemeStyle(getActivity(), R.style.S1DialogFragment);
        // setStyle has to run before the dialog is created, so it comes ahead of super.onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, theme);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.grid_layout, container, false);
        hostFragment = BasemapsDialogFragment.this;
        // The toolbar shows the fetching title until loadPortal's query succeeds and replaces it
        // with the basemaps title.
        ThemeUtils.setupFragmentToolbar(this, rootView, getString(R.string.fetching_basemaps));


        items = new ArrayList<>();
        // The adapter shares this list, so later appends only need notifyDataSetChanged to appear
        // in the grid.
        adapter = new BasemapAdapter(getActivity(), items, this);
        GridView gridView = rootView.findViewById(R.id.basemap_gridview);
        gridView.setAdapter(adapter);

        dialogRef = new WeakReference<>(this.getDialog());
        getDialog().getActionBar();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Tears down the view tree before the reference is dropped, so its child views and
            // drawable callbacks are released.
            clearViewTree(rootView);
            rootView = null;
            // Removes this fragment through the viewer activity's fragment manager; committing
            // after the activity has saved its state throws IllegalStateException, which is caught
            // and logged.
            FragmentManager fm = S1ViewerActivity.getInstance().getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.remove(this);
            ft.commit();
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Only an empty list triggers a query, so resuming a populated dialog does not fetch
            // again; if no thumbnail was ever added, each resume queries again.
            if(items.size() == 0) {
                loadPortal();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void loadPortal() {
        // With no viewer portal, the URI comes from BasemapManager; otherwise a new Portal is
        // built on the viewer portal's URI, with the same fallback if that throws.
        if (S1ViewerActivity.portal == null) {
            String basemapUri = BasemapManager.getInstance().loadPortal();
            portal =  new Portal(basemapUri, true);
        } else {
            try {
                portal = new Portal(S1ViewerActivity.portal.getUri(), true);
            } catch (Exception ex) {
                String basemapUri = BasemapManager.getInstance().loadPortal();
                portal =  new Portal(basemapUri, true);
            }
        }
        // The done-loading listener runs the whole query; nothing in it happens unless the load
        // status is LOADED.
        portal.loadAsync();
        portal.addDoneLoadingListener(() -> {
            if (portal.getLoadStatus() == LoadStatus.LOADED) {
                PortalQueryParameters queryParameters = new PortalQueryParameters();
                queryParameters.setCanSearchPublic(true);
                // Item IDs queried on arcgis.com; this list has nine entries.
                String ids[] = {"cd422b61a748457993e508d012396fdb", "226d23f076da478bba4589e7eae95952", "4e860d0d86fb45e292e8db90873e921a", "ed1527cdc8964d358180134025991b8d", "baabed05a76a4220867158473d189acf", "87fbe184f5934603b52053b527bc8f6f", "e384f5aa4eb1433c92afff09500b073d", "eaee8760ed754019a964a6d785613a50", "c593a8c5f3e342bf9bf890de855fbd8a"};
                // Eight IDs used for any other portal; they are the counterparts of the first
                // list, with no entry for World_Boundaries.
                String portalIDS[] = {"99cd5fbd98934028802b4f797c4b1732", "10df2279f9684e4a9f6a7f08febac2a9", "ed712cb1db3e4bae9e85329040fb9a49", "87fcdf91a0f14e4a9fda40a763c6f2b8", "b9b1b422198944fbbd5250b3241691b6", "3b93337983e9436f8db950e38a8629af", "30e5fe3149c34df1ba922e6f5bbf808f", "94f838a535334cf1aa061846514b77c7"};

                // For a non-arcgis.com portal, the portal's own basemaps are fetched and the ID
                // list is switched, even if the fetch throws.
                if (!portal.getUri().contains("arcgis.com")) {
                    try {
                        basemaps = portal.fetchBasemapsAsync().get();
                        for(Basemap basemap : basemaps) {
                            basemap.loadAsync();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    ids = portalIDS;
                }

                // Joins the IDs into one search, for example two IDs A and B give "id:A OR id:B"
                // with no trailing OR.
                StringBuilder strBuilder = new StringBuilder();
                for (int i = 0 ; i < ids.length; i++) {
                    strBuilder.append("id:");
                    strBuilder.append(ids[i]);
                    if (i < ids.length-1) {
                        strBuilder.append(" OR ");
                    }
                }
                queryParameters.setQuery(strBuilder.toString());
                ListenableFuture<PortalQueryResultSet<PortalItem>> future = portal.findItemsAsync(queryParameters);
                try {
                    // Blocks until the search finishes; any failure here, including a token error,
                    // goes to the catch below.
                    PortalQueryResultSet<PortalItem> results = future.get();
                    // This local list of query results hides the field, which is why the UI update
                    // below uses BasemapsDialogFragment.this.items.
                    List<PortalItem> items = results.getResults();
                    for(PortalItem item : items) {
                        item.loadAsync();
                        // Thumbnails are fetched once each item has loaded, so tiles arrive in
                        // completion order, not query order.
                        item.addDoneLoadingListener(() -> {
                            try {
                                byte[] thumbnailData = item.fetchThumbnailAsync().get();
                                // An item with no thumbnail bytes gets no tile, so the grid can
                                // hold fewer tiles than the query returned.
                                if (thumbnailData != null && thumbnailData.length > 0) {
                                    Bitmap bmp = BitmapFactory.decodeByteArray(thumbnailData, 0, thumbnailData.length);
                                    ItemThumbnail itemThumbnail = new ItemThumbnail(item, bmp);
                                    // The list and adapter are changed only on the UI thread,
                                    // since this callback may run on another thread.
                                    getActivity().runOnUiThread(() -> {
                                        BasemapsDialogFragment.this.items.add(itemThumbnail);
                                        adapter.notifyDataSetChanged();
                                    });
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        });

                    }
                    ThemeUtils.setupFragmentToolbar(hostFragment,rootView,getResources().getString(R.string.title_basemaps_dialog));
                    // Clears any fixed orientation request once the results are in.
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                }catch(Exception ex)
                {
                    String msg = ex.getMessage();
                    // The prompt depends on the error text: a token error with a stored OAuth
                    // credential is split into expired or invalid, a token error without one gets
                    // a generic invalid prompt, and any other error shows its raw message.
                    if (msg.contains("Invalid token used to access a secure service")){
                        if(S1ViewerActivity.oAuthCredential!=null){

                            OAuthTokenCredential scrubCred = S1ViewerActivity.oAuthCredential;
                            Calendar tempCal = scrubCred.getExpiration();
                            Date expDate = tempCal.getTime();
                            long currentTimeL = System.currentTimeMillis();
                            Date currentTime = new Date(currentTimeL);
                            // Compares the credential's expiration with the current time; only a
                            // past expiration counts as expired.
                            if(currentTime.after(expDate))

                                GisUtils.showLogoffPrompt("Your credentials are expired.  In order to download or sync_and_submit you will need to re-login again to S1.  Do you want to re-login into S1?  If you choose No you can still work offline, you will just not be able to download maps/geodatabases or sync_and_submit data.");
                            else
                                GisUtils.showLogoffPrompt("Your credentials are invalid.  You may be logged in as a different user then who downloaded this feature service.  In order to download or sync_and_submit you will need to re-login again to S1.  Do you want to re-login into S1?  If you choose No you can still work offline, you will just not be able to download maps/geodatabases or sync_and_submit data.");

                        } else

                            GisUtils.showLogoffPrompt("Your credentials are invalid.  In order to download or sync_and_submit you will need to re-login again to S1.  Do you want to re-login into S1?  If you choose No you can still work offline, you will just not be able to download maps/geodatabases or sync_and_submit data.");
                    } else
                        GisUtils.showLogoffPrompt(msg);
                    // On failure the project chooser is closed as well as this dialog.
                    if(ProjectChooserDialogFragment.currentDialog() != null)
                        ProjectChooserDialogFragment.currentDialog().dismiss();
                    // Allows state loss, so dismissing works even if the activity has already
                    // saved its state.
                    dismissAllowingStateLoss();
                }
            }
        });

    }
}
