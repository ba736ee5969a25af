/*
 * Backs a list of portal search or browse results, drawing each row from an ItemThumbnail as an
 * image plus title.
 */
package app.items.portal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import gov.s1.s1mobile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * ListAdapter for PortalItems from searching or browsing
 */
public class ItemListAdapter extends BaseAdapter {

	/**
	 * The caller's list is held directly, so changes to it show up once the adapter is notified.
	 */
	public final List<ItemThumbnail> items;
	public final Context context;

	/**
	 * Constructor for Adapter.<br/>
	 * Items are text and thumbnail
	 *
	 * @param context Activity context
	 * @param items   List of wrapped PortalItems
	 */
	public ItemListAdapter(Context context, ArrayList<ItemThumbnail> items) {
		this.context = context;
		this.items = items;
		
	}

	public void addItem(ItemThumbnail thumb) {
		items.add(thumb);
		// Each call adds one row and refreshes the list at once.
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Inflate the item layout
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.itemwithimage, parent, false);
		}

		ItemThumbnail item = items.get(position);
		ImageView imageView = (ImageView) convertView.findViewById(R.id.listimageView);
		imageView.setImageBitmap(item.thumbnail);
		
		// Get the textView to display the item's title.
		TextView textView = (TextView) convertView.findViewById(R.id.listtextView);
		
		// A row without a portal item is a placeholder: it shows "NOTHING FOUND" and hides the
		// image. A null thumbnail simply leaves the image empty until ThumbnailLoadTask sets it
		// and notifies the adapter.
		if(item.portalItem != null ) {
			String title = item.portalItem.getTitle();
			textView.setText(item.portalItem.getTitle());
			imageView.setVisibility(View.VISIBLE);
		}else{
			textView.setText("NOTHING FOUND");
			imageView.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
