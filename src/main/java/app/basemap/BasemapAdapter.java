/*
 * Feeds a grid of basemap thumbnails from a list of ItemThumbnail entries. Each row shows the
 * item's bitmap and a shortened title. A tap on the image reports the row's position to the
 * BasemapClickListener given at construction.
 */
package app.basemap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.items.portal.ItemThumbnail;

import gov.s1.s1mobile.R;

import java.util.ArrayList;
import java.util.List;

public class BasemapAdapter extends BaseAdapter {

    public final Context context;
    public final List<ItemThumbnail> items;
    public final BasemapClickListener listener;

    public BasemapAdapter(Context context, ArrayList<ItemThumbnail> items, BasemapClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the view shows no rows instead of failing; getItem
        // and getView have no such guard.
        if (items == null) {
            return 0;
        } else {
            return items.size();
        }
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are only stable while the list order is
        // unchanged.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled row keeps its inflated layout; only a fresh row is inflated, without being
        // attached to the parent.
        if (view == null) {
            final LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.download_basemap_image,parent,false);
        }
        ImageView thumbnailImageView = view.findViewById(R.id.basemap_grid_item_thumbnail_imageview);
        thumbnailImageView.setImageBitmap(items.get(position).thumbnail);
        // The bitmap and click listener are set on every call because a recycled row still carries
        // the previous row's image and position.
        thumbnailImageView.setOnClickListener(view1 -> listener.onItemClicked(position));

        TextView titleTextView = view.findViewById(R.id.basemap_grid_item_title_textview);
        // The title drops the two fixed substrings, so "World Topo (for Export)" is shown as
        // "Topo".
        titleTextView.setText(items.get(position).portalItem.getTitle().replace(" (for Export)", "").replace("World ", ""));

        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Receives the adapter position of the tapped thumbnail, which the caller maps back into the
     * same list.
     */
    public interface BasemapClickListener{
        void onItemClicked(int position);
    }
}
