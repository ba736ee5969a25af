/*
 * Lists geotagged photos whose file paths arrive in the launching intent's "path" string list, and
 * lets the user delete, share or sort a selection from the toolbar menu. onCreate sets up the
 * toolbar and list, then loadItems builds one gallery item per path from the location read out of
 * the image and its EXIF user comment, and attaches a fresh adapter. The menu actions read the
 * adapter's selectedUris list, which loadItems resets to empty each time it runs. The delete and
 * sort dialogs receive this activity, and the static reloadItems lets other classes rerun
 * loadItems on a given instance.
 */
package gov.s1.s1mobile.geoTag;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.geotag.GalleryAdapter;
import app.geotag.GalleryItem;
import app.geotag.PhotoDeleteListener;
import app.geotag.SortDialogShowListener;
import app.map.layers.ManageLayersFragment;
import app.util2.MessageDialog;
import app.util2.ThemeUtils;

import app.util2.BitmapCache;

import gov.s1.s1mobile.R;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class ShareActivity extends AppCompatActivity {

	public GalleryAdapter adapter;
	public ListView listView;
	public Context context;
	public ArrayList<String> paths;
	public ArrayList<GalleryItem> items;
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		// The window feature must be requested before content is set, so it comes ahead of
		// setContentView; the layout's toolbar then serves as the action bar.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
			setTheme(android.R.style.Theme_Holo_Light);
		setContentView(R.layout.activity_share);
		
		context = this;

		ContextThemeWrapper appContext = new ContextThemeWrapper(this, R.style.AppDialog);

		final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
			toolbar.setBackground(new ColorDrawable(ThemeUtils.getAccentColor()));
		toolbar.setTitle(ManageLayersFragment.geotagFolderName);
		toolbar.setNavigationIcon(R.drawable.ic_arrow_back_36px); 
        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigation arrow goes through the back-pressed dispatcher, so it behaves
                // like the system back action.
                getOnBackPressedDispatcher().onBackPressed();
            }
        });		

		listView = (ListView)findViewById(R.id.listView);
		// loadItems(true) walks this list, making one gallery item per path.
		paths = getIntent().getStringArrayListExtra("path");

		loadItems(true);
	}

	public boolean onCreateOptionsMenu(final Menu menu) {
		final MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.manage, menu);
		// Every inflated entry is forced into the overflow menu instead of appearing as a toolbar
		// icon.
		for (int i = 0; i < menu.size(); i += 1) {
			menu.getItem(i).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_NEVER);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {

		switch (item.getItemId()) {
			case R.id.btn_delete:
				try{
				int count = adapter.selectedUris.size();
				if(adapter.selectedUris == null  || count <= 0){
					Toast.makeText(context, getString(R.string.noItemsSelectedOnDelete), Toast.LENGTH_SHORT).show();
				}else{
					// Title and message are pluralised from the count: 1 gives "Delete Geotag?"
					// and "1 geotag photo", 3 gives "Delete Geotags?" and "3 geotag photos"; the
					// delete listener gets this activity and the count.
					MessageDialog.showMessage(context, "Delete Geotag" + (count > 1 ? "s" : "") + "?", "You are about to delete " + count + " geotag photo" + (count <= 1 ? "" : "s") + ". Proceed?", "Cancel", "Delete", new PhotoDeleteListener(this, count));
				}
				}catch(Exception e){
					e.printStackTrace();
				}
				return true;
			case R.id.btn_share:
				if(adapter.selectedUris == null  || adapter.selectedUris.size() <= 0){
					Toast.makeText(context, getString(R.string.noItemsSelectedOnShare), Toast.LENGTH_SHORT).show();
				}else{
					ArrayList<Uri> uris = new ArrayList<Uri>();

			     	// Each selected URI is rebuilt as a file URI from its path, and the read-grant
			     	// flag goes on the send intent handed to the chooser.
			     	for(Uri u : adapter.selectedUris){
						File file = new File(u.getPath());
						uris.add(Uri.fromFile(file));
					}
					Intent shareIntent = new Intent();
					shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
					shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
					shareIntent.setType("image/*");
					shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					startActivity(Intent.createChooser(shareIntent, "Share..."));
				}		
				return true;
			case R.id.btn_sort:
				int count = items.size();
				String[] types = {"Name", "Date"};
				// The sort dialog receives the two sort keys and the current item count; its
				// message tells the user that a long press picks descending order.
				MessageDialog.createDialogWithShowListener(context, "Sort", "Long press for descending order.", null, null, null, new SortDialogShowListener(this, types, count));
		return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	public final void loadItems(boolean renew){
		// With renew false the existing items list is kept, and only a new adapter is built around
		// it.
		if(renew){
			items = new ArrayList<GalleryItem>();
			String format = null;
			Location location = null;
			DecimalFormat df = null;
			SimpleDateFormat sd = null;
			ExifInterface exif = null;
			for (String path : paths) {
				boolean isJPG = false;
				// Only paths containing ".jpg" get a date and a location string; other paths keep
				// both null but still get an item.
				if (path.contains(".jpg")) isJPG = true;
				File file = new File(path);
				location = BitmapCache.readLocation(path);
				String locString = null;
				String date = null;
				if(isJPG){
					format = getResources().getString(R.string.manual_date_hint);
					sd = new SimpleDateFormat(format, Locale.US);
					sd.setLenient(false);
					long dateInMillis = location.getTime();
					date = "" + sd.format(new Date(dateInMillis));
					// A latitude of exactly 0 counts as no fix; otherwise coordinates are shown
					// with up to five decimals, e.g. 12.3456789 becomes 12.34568.
					if(location.getLatitude() == 0){
						locString = "Location: N/A";
					}else{
						df = new DecimalFormat("0.#####");
						locString = df.format(location.getLatitude()) + ", " + df.format(location.getLongitude());
					}
				}
				try {
					exif = new ExifInterface(path);
					String userMsg = exif.getAttribute(ExifInterface.TAG_USER_COMMENT);
					// The EXIF user comment is parsed as an integer for the item; a missing or
					// non-numeric comment raises NumberFormatException and falls back to 1, while
					// an IOException from reading EXIF skips that path altogether.
					items.add(new GalleryItem(file.getName(), date, new Date(location.getTime()), locString, 
								path, Uri.parse(path), Integer.valueOf(userMsg), isJPG));
				} catch (IOException e) {
					e.printStackTrace();
				} catch(NumberFormatException e){
					items.add(new GalleryItem(file.getName(), date, new Date(location.getTime()), locString, 
								path, Uri.parse(path), 1, isJPG));
				}
			}
		}
		// A new adapter is built on every call, so any earlier selection is dropped and
		// selectedUris starts empty.
		adapter = new GalleryAdapter(this, items);
		if (adapter.items != null) {
			adapter.selectedUris = new ArrayList<>();
		}
		try {
			// If the list rejects the adapter with IllegalArgumentException, the list is hidden
			// rather than letting the error escape.
			listView.setAdapter(adapter);
		} catch (IllegalArgumentException e) {
			listView.setVisibility(View.GONE);
		}
	}

	/**
	 * Static entry point that reruns loadItems on the given activity with the same renew meaning.
	 */
	public static void reloadItems(ShareActivity share, boolean renew){
		share.loadItems(renew);
	}
	
	}
