package app.items.portal;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Future;

/**
 * Task for loading thumbnails for a list of PortalItems.<br/>
 * If the thumbnail is null, then default to a world image.
 */
public class ThumbnailLoadTask extends AsyncTask<Void, Void, Bitmap> {

	public final AsyncTask previousTask;
	public final ItemListAdapter adapter;
	public final ItemThumbnail item;

	/**
	 * Constructor for loading an itemThumbnail.
	 * 
	 * @param previousTask	the previous task, in case you need to cancel
	 * @param adapter		the ListAdapter for PortalItems
	 * @param itemThumb		The object to populate
	 */
	public ThumbnailLoadTask(AsyncTask previousTask, ItemListAdapter adapter, ItemThumbnail itemThumb) {
		this.previousTask = previousTask;
		this.adapter = adapter;
		this.item = itemThumb;
	}

	@Override
	public Bitmap doInBackground(Void... params) {
		Bitmap bitmap = null;

		// Stop running if task was cancelled
		if (previousTask != null && previousTask.isCancelled()) {
			return bitmap; // Null
		}

		// Try fetching thumbnail
		Future<byte[]> thumbFuture = item.portalItem.fetchThumbnailAsync();
		try {
			// get() blocks this background thread until the fetch finishes. A failed or
			// interrupted fetch, or a null byte array, throws and falls through to the fallback
			// image.
			final byte[] thumbBytes = thumbFuture.get();
			bitmap = BitmapFactory.decodeByteArray(thumbBytes, 0, thumbBytes.length);
		}
		// Use a dummy thumbnail if it wasn't found
		catch (Exception e) {
			// The fallback is read through the thread's context class loader under the name
			// world.png, not from Android resources.
			InputStream stream = (Thread.currentThread().getContextClassLoader().getResourceAsStream("world.png"));
			try {
				bitmap = BitmapFactory.decodeStream(stream);
			} finally {
				if (stream != null) {
					try {
						stream.close();
					} catch (IOException ignored) {
					}
				}
			}
		}
		// The result is null if the task was cancelled or an image could not be decoded.
		return bitmap;
	}

	@Override
	public void onPostExecute(Bitmap bmp) {
		// Populate the itemThumbnail with the (possibly null) thumbnail
		try {
			// This runs on the UI thread, so the adapter is refreshed where the list is drawn. Any
			// failure here is only logged.
			item.thumbnail = bmp;
			adapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
