/*
 * Shows the signed-in user's portal groups as a list with thumbnails, so the user can pick a
 * group, or their own content, to browse. PortalLoadTask opens the portal on a worker thread; when
 * loading succeeds, the header gets the user's name and a letter tile, and each group is posted to
 * the UI thread, added to the shared list, sorted by title and given its own ThumbnailTask.
 * Tapping a group or "My Content" stores the choice in the static selectedGroupId and opens the
 * next dialog, whose type depends on the static groupType. Load failures go to reportError, which
 * picks a re-login or error prompt from the message text, and the tasks are cancelled when the
 * fragment is destroyed.
 */
package app.basemap;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalGroup;

import app.geo.GisUtils;
import app.util2.AppUtils;
import app.util2.MessageDialog;
import app.util2.ThemeUtils;

import gov.s1.s1mobile.R;
import gov.s1.s1mobile.map.S1ViewerActivity;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class ProgressDialogs extends DialogFragment {
    public Portal portal;

    /**
     * Static, so it is shared by all instances and survives between dialogs. It is overwritten
     * from the "Group_Type" argument. 0 opens PortalContentDialog and any other value opens
     * PortalReferenceContentDialog.
     */
    public static int groupType = 0;

    /**
     * Set from getDialog() in onCreateView, so it is null until the first view is created; being
     * weak, its referent may already be gone when read.
     */
    public static WeakReference<Dialog> dialogRef;

    public GroupAdapter adapter;
    public ArrayList<GroupItem> groupItems;
    public AsyncTask loadTask;
    public AsyncTask thumbnailTask;

    /**
     * Once a group is tapped, groups that arrive later no longer start thumbnail fetches.
     */
    public Boolean itemClicked = false;

    /**
     * Static, so the dialog opened next can read the choice: a group id, or "MyContent".
     */
    public static String selectedGroupId;
    public LinearLayout spinnerLayout = null;

    public View rootView;


    /**
     * Can return null if the dialog has been collected.
     */
    public static Dialog currentDialog() {
        return dialogRef.get();
    }

    /**
     * Decodes the bundled "world.png" from the class loader and closes the stream; a read error
     * gives null, which shows as an empty image.
     */
    private static Bitmap decodeFallbackThumbnail() {
        try (InputStream in = ProgressDialogs.class.getClassLoader().getResourceAsStream("world.png")) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Thumbnail starts as null and is filled in later by a ThumbnailTask.
     */
    public class GroupItem {
        public final PortalGroup portalGroup;
        public Bitmap thumbnail;

        public GroupItem(PortalGroup portalGroup, Bitmap thumbnail) {
            this.portalGroup = portalGroup;
            this.thumbnail = thumbnail;
        }
    }

    /**
     * Fetches one group's thumbnail on a worker thread; an empty or failed fetch falls back to the
     * bundled world image.
     */
    public class ThumbnailTask extends AsyncTask<Void, Void, Bitmap> {
        public final GroupItem group;

        public ThumbnailTask(GroupItem group) {
            this.group = group;
        }

        @Override
        public Bitmap doInBackground(Void... voids) {
            Bitmap bmpThumbnail;
            Future<byte[]> thumbnailFuture;
            byte[] thumbnailData;

            // skip fetching when the current thumbnail task was cancelled
            if (thumbnailTask != null && thumbnailTask.isCancelled()) {
                bmpThumbnail = null;
            } else {
                // The check above reads the fragment's thumbnailTask field, which holds the most
                // recently started task, so after a tap cancels that task, queued tasks that have
                // not yet started skip their fetch as well.
                thumbnailFuture = group.portalGroup.fetchThumbnailAsync();

                try {
                    // Blocks this worker thread until the portal returns the bytes.
                    thumbnailData = thumbnailFuture.get();

                    if (thumbnailData == null) {
                        bmpThumbnail = decodeFallbackThumbnail();
                    } else {
                        bmpThumbnail = BitmapFactory.decodeByteArray(thumbnailData, 0, thumbnailData.length);
                    }
                } catch (InterruptedException | ExecutionException e) {
                    bmpThumbnail = decodeFallbackThumbnail();
                }
            }

            return bmpThumbnail;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            try {
                // Runs on the UI thread, and AsyncTask calls it only for tasks that were not
                // cancelled; refreshing the adapter makes getView show the new bitmap.
                this.group.thumbnail = bitmap;
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Binds the group list to the ListView, showing each group's thumbnail beside its title.
     */
    public class GroupAdapter extends BaseAdapter {

        public final List<GroupItem> items;

        public GroupAdapter(ArrayList<GroupItem> groupList) {
            // Keeps the caller's list itself, so items added to groupItems show up after
            // notifyDataSetChanged.
            items = groupList;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public long getItemId(int position) {
            // Every row has id 0; the click handler looks items up by position instead.
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // Reuses a recycled row view when Android passes one and inflates a new one only
            // otherwise.
            if (view == null) {
                LayoutInflater vi = (LayoutInflater) ProgressDialogs.this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                view = vi.inflate(R.layout.itemwithimage, null);
            }

            ImageView iv = view.findViewById(R.id.listimageView);

            // A null thumbnail leaves the image empty until the thumbnail task finishes.
            iv.setImageBitmap(items.get(position).thumbnail);

            TextView tv = view.findViewById(R.id.listtextView);

            tv.setText(items.get(position).portalGroup.getTitle());

            return view;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }
    }

    /**
     * Runs loadPortal off the UI thread; exceptions thrown while setting the portal up are
     * reported and both dialogs closed.
     */
    public class PortalLoadTask extends AsyncTask<Void, Void, Void> {
        @Override
        public Void doInBackground(Void... voids) {
            try {
                // loadPortal rethrows setup exceptions so they reach this catch; failures inside
                // its load listener are handled there instead.
                loadPortal();
            } catch (Exception e) {
                e.printStackTrace();
                String errorMessage = e.getMessage();
                reportError(ProgressDialogs.this, errorMessage);
                ProjectChooserDialogFragment.currentDialog().dismiss();
                ProgressDialogs.this.dismissAllowingStateLoss();
            }

            return null;
        }
    }

    // recursively releases child view background resources so they can be reclaimed.
    public final void releaseViews(View v) {

        if (v.getBackground() != null) {
            v.getBackground().setCallback(null);
        }

        // AdapterView throws UnsupportedOperationException from removeAllViews, so lists are left
        // intact and only other groups are emptied.
        if (v instanceof ViewGroup && !(v instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                releaseViews(((ViewGroup) v).getChildAt(i));
            }
            ((ViewGroup) v).removeAllViews();
        }
    }

    /**
     * Passes this dialog's portal to the next dialog, so the portal loaded here is reused rather
     * than reloaded.
     */
    public final void openItemDialog() {
        if (groupType == 0) {
            PortalContentDialog dlg = new PortalContentDialog();
            dlg.portal = portal;
            dlg.show(getActivity().getSupportFragmentManager(), "ItemListGeneralFeatureService");
        } else {
            PortalReferenceContentDialog dlg = new PortalReferenceContentDialog();
            dlg.portal = portal;
            dlg.show(getActivity().getSupportFragmentManager(), "ItemListGeneralUserReference");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The style must be set before super.onCreate for DialogFragment to apply it.
        setStyle(STYLE_NORMAL, ThemeUtils.mapThemeStyle(getContext(), R.style.S1DialogFragment));
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // Bundle.getInt returns 0 when the key is missing, so arguments without "Group_Type"
            // reset the static value to 0, while no arguments at all keep the previous value.
            groupType = getArguments().getInt("Group_Type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.list_layout, container, false);
        ThemeUtils.setupFragmentToolbar(this, rootView, getResources().getString(R.string.agolGroups));
        // Records the dialog that now holds this view, for currentDialog.
        dialogRef = new WeakReference<>(getDialog());
        spinnerLayout = (LinearLayout) rootView.findViewById(R.id.spinner_layout_list);

        final ProgressBar pgbLoading = rootView.findViewById(R.id.pgbLoading);

        AppUtils.tintProgressBar(pgbLoading);

        ListView portalContentListView = rootView.findViewById(R.id.portalContentListView);

        groupItems = new ArrayList<>();
        // The adapter and groupItems share one list, which the load listener adds to.
        adapter = new GroupAdapter(groupItems);
        portalContentListView.setAdapter(adapter);

        // Uses the thread pool so this load can run alongside the thumbnail tasks instead of
        // queueing behind them on the serial executor.
        loadTask = new PortalLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        portalContentListView.setOnItemClickListener((adapterView, view, i, l) -> {
            itemClicked = true;

            if (thumbnailTask != null) {
                // Only the most recent thumbnail task is held, so only that one is cancelled here.
                thumbnailTask.cancel(true);
            }

            GroupItem selectedItem = (GroupItem) adapterView.getAdapter().getItem(i);
            selectedGroupId = selectedItem.portalGroup.getGroupId();


            openItemDialog();
        });

        LinearLayout mycontentLayout = rootView.findViewById(R.id.linearlayoutMC);

        mycontentLayout.setOnClickListener(v -> {
            // Also stops the group loading loop, which is not needed for the user's own content.
            if (loadTask != null) {
                loadTask.cancel(true);
            }

            if (thumbnailTask != null) {
                thumbnailTask.cancel(true);
            }

            selectedGroupId = "MyContent";
            openItemDialog();
        });

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancelling lets the group loop and any queued thumbnail task stop once the fragment is
        // gone.
        if (loadTask != null) {
            loadTask.cancel(true);
        }

        if (thumbnailTask != null) {
            thumbnailTask.cancel(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {

            // Releases drawable callbacks and child views before the references are dropped, so
            // the old view tree can be reclaimed.
            releaseViews(rootView);
            spinnerLayout = null;
            rootView = null;
            // Removes this fragment through the viewer activity's manager; commitAllowingStateLoss
            // avoids an exception after state is saved, and an IllegalStateException is only
            // logged.
            FragmentManager fragmentManager = S1ViewerActivity.getInstance().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(this);
            fragmentTransaction.commitAllowingStateLoss();
        } catch (IllegalStateException ise) {
            ise.printStackTrace();
        }
    }

    /**
     * Opens a fresh login-required Portal, reusing the viewer's portal URL when there is one and
     * otherwise the URL from saved credentials. On load it fills the header and the group list,
     * and on failure it reports and dismisses.
     */
    public void loadPortal() {
        try {
            if (S1ViewerActivity.portal == null) {
                // No shared portal yet, so the server URL comes from the saved credentials.
                portal = new Portal(BasemapManager.getInstance().loadPortal(), true);
            } else {
                try {
                    portal = new Portal(S1ViewerActivity.portal.getUri(), true);
                } catch (Exception e) {
                    // If reading the shared portal's URL throws, falls back to the saved
                    // credentials as well.
                    portal = new Portal(BasemapManager.getInstance().loadPortal(), true);
                }
            }
            portal.loadAsync();
            // The listener runs off the UI thread, so every view change below is posted with
            // runOnUiThread.
            portal.addDoneLoadingListener(() -> {
                try {
                    if (portal.getLoadStatus() == LoadStatus.LOADED) {
                        // The groups and the full name are read on the listener's thread, before
                        // any UI work is posted.
                        final List<PortalGroup> groups = portal.getUser().getGroups();
                        final String userName = portal.getUser().getFullName();

                        getActivity().runOnUiThread(() -> {
                            final TextView txtMC = rootView.findViewById(R.id.txtMC);

                            // The leading spaces indent the label within the header.
                            txtMC.setText("    " + userName + "'s Content");

                            final int letterTileSize = getResources().getDimensionPixelSize(R.dimen.letter_tile_size);
                            Context context = getActivity();
                            final TextPaint mTextPaint;
                            Rect mTempRect;
                            Canvas mCanvas;
                            char[] mFirstChar;
                            final Resources res = context.getResources();
                            mTextPaint = new TextPaint();
                            mTempRect = new Rect();
                            mCanvas = new Canvas();
                            mFirstChar = new char[1];
                            mTextPaint.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
                            mTextPaint.setColor(Color.WHITE);
                            mTextPaint.setTextAlign(Paint.Align.CENTER);
                            mTextPaint.setAntiAlias(true);
                            TypedArray mColors = res.obtainTypedArray(R.array.letter_tile_colors);
                            final int tileFontSize = res.getDimensionPixelSize(R.dimen.tile_letter_font_size);
                            final Bitmap defaultContactImage = BitmapFactory.decodeResource(res,
                                    android.R.drawable.sym_def_app_icon);
                            // Builds a square letter tile of letter_tile_size pixels to stand in
                            // for the user's picture.
                            final Bitmap bitmap = Bitmap.createBitmap(
                                    letterTileSize, letterTileSize, Bitmap.Config.ARGB_8888);
                            final char firstChar = userName.charAt(0);
                            mCanvas.setBitmap(bitmap);
                            // Select a color from the list of available tile colors
                            final int color;
                            try {
                                // The index comes from a fixed constant expression, so every user
                                // gets the same tile colour; the typed array is recycled even if
                                // the read fails.
                                color = mColors.getColor(Math.abs(-1876865317) % 8, Color.BLACK);
                            } finally {
                                mColors.recycle();
                            }
                            mCanvas.drawColor(color);
                            boolean displayAsLetterOrDigit = false;
                            // Draw letter/digit only if the first character is an english letter or digit
                            if (('A' <= firstChar && firstChar <= 'Z') || ('a' <= firstChar && firstChar <= 'z')
                                    || ('0' <= firstChar && firstChar <= '9')) {
                                displayAsLetterOrDigit = true;
                            }
                            if (displayAsLetterOrDigit) {
                                mFirstChar[0] = Character.toUpperCase(firstChar);
                                mTextPaint.setTextSize(tileFontSize);
                                mTextPaint.getTextBounds(mFirstChar, 0, 1, mTempRect);
                                // The text is centred horizontally, and the baseline is pushed
                                // down by half the glyph height to centre it vertically: a
                                // 100-pixel tile with a 40-pixel-tall letter draws the baseline at
                                // 70.
                                mCanvas.drawText(mFirstChar, 0, 1, letterTileSize / 2,
                                        letterTileSize / 2 +
                                                (mTempRect.bottom - mTempRect.top) / 2, mTextPaint);
                            } else {
                                // Draws the default app icon at the tile's top-left corner without
                                // scaling.
                                mCanvas.drawBitmap(defaultContactImage, 0, 0, null);
                            }
                            final ImageView imageView = rootView.findViewById(R.id.imageView);
                            imageView.setImageBitmap(bitmap);
                            imageView.setVisibility(View.VISIBLE);
                        });

                        // Each group is posted to the UI thread on its own, so the list fills in
                        // gradually.
                        for (PortalGroup group : groups) {
                            // Stops posting groups once the load task is cancelled, for example by
                            // the My Content tap or onDestroy.
                            if (loadTask.isCancelled()) {
                                break;
                            }

                            getActivity().runOnUiThread(() -> {
                                try {
                                    GroupItem groupItem = new GroupItem(group, null);
                                    groupItems.add(groupItem);
                                    // The whole list is re-sorted by title after each insertion;
                                    // String.valueOf keeps a null title on the left-hand item from
                                    // throwing.
                                    Collections.sort(groupItems, (groupItem1, t1) -> String.valueOf(groupItem1.portalGroup.getTitle()).compareTo(t1.portalGroup.getTitle()));
                                    adapter.notifyDataSetChanged();

                                    if (!itemClicked) {
                                        // Starts one thumbnail fetch per group, but the field
                                        // keeps only the latest task.
                                        thumbnailTask = new ThumbnailTask(groupItem).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            });
                        }
                        // Posted after every group, so the UI thread's queue hides the spinner
                        // only after those rows were added.
                        getActivity().runOnUiThread(() -> spinnerLayout.setVisibility(View.GONE));
                    } else {
                        // A failed load with no error object passes the text "null", which matches
                        // no specific message in reportError.
                        reportError(ProgressDialogs.this, String.valueOf(portal.getLoadError() != null ? portal.getLoadError().getMessage() : null));
                        ProgressDialogs.this.dismissAllowingStateLoss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Shows its prompt on the UI thread, chosen by the error text and by whether an OAuth
     * credential exists.
     */
    public static void reportError(ProgressDialogs dialog, final String errorMessage) {
        dialog.getActivity().runOnUiThread(() -> {
            // For a token error, the credential's expiry time decides between the expired and the
            // invalid wording.
            if (errorMessage.contains("Invalid token used to access a secure service")) {
                if (S1ViewerActivity.oAuthCredential != null) {
                    Date expirationDate = S1ViewerActivity.oAuthCredential.getExpiration().getTime();
                    Date nowDate = new Date(System.currentTimeMillis());

                    if (nowDate.after(expirationDate)) {
                        GisUtils.showLogoffPrompt("Your credentials are expired.  In order to download or sync_and_submit you will need to re-login again to S1.  Do you want to re-login into S1?  If you choose No you can still work offline, you will just not be able to download maps/geodatabases or sync_and_submit data.");
                    } else {
                        GisUtils.showLogoffPrompt("Your credentials are invalid.  You may be logged in as a different user then who downloaded this feature service.  In order to download or sync_and_submit you will need to re-login again to S1.  Do you want to re-login into S1?  If you choose No you can still work offline, you will just not be able to download maps/geodatabases or sync_and_submit data.");
                    }
                } else {
                    GisUtils.showLogoffPrompt("Your credentials are invalid.  In order to download or sync_and_submit you will need to re-login again to S1.  Do you want to re-login into S1?  If you choose No you can still work offline, you will just not be able to download maps/geodatabases or sync_and_submit data.");
                }
            } else if (S1ViewerActivity.oAuthCredential != null) {//Problem connecting to arcgis
                // With an OAuth credential, a certificate error shows an error dialog with the
                // message; any other error offers re-login.
                if (errorMessage.contains("Untrusted server certificate")) {
                    MessageDialog.showError(S1ViewerActivity.getInstance(), "Problem connecting to ArcGIS.com.  Try disabling and re-enabling WiFi on your mobile device and then try again.  Error details: " + errorMessage);
                } else {
                    GisUtils.showLogoffPrompt("There was an error connecting to ArcGIS.com or your ArcGIS.com credentials are expired.  Check your network connectivity and username and password.  Do you want to re-login into S1?  If you choose No you can still work offline, you will just not be able to download maps/geodatabases or sync_and_submit data.");
                }
            } else {
                // Without an OAuth credential, any other error gets the generic
                // invalid-credentials re-login prompt.
                GisUtils.showLogoffPrompt("Your credentials are invalid.  In order to download or sync_and_submit you will need to re-login again to S1.  Do you want to re-login into S1?  If you choose No you can still work offline, you will just not be able to download maps/geodatabases or sync_and_submit data.");
            }
        });
    }


}
