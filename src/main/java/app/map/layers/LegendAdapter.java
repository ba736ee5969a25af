/*
 * Shows a layer's legend images in a RecyclerView and opens a full LegendDialog for that layer.
 * Each bind sets the row's bitmap and attaches click listeners to the thumbnail and to the
 * placeholder image. The placeholder's listener calls showLegendDialog, which finds the owning
 * layer by walking up from the row to the enclosing ListView. It then stores that layer in
 * ManageLayersFragment.selectedLayer for the dialog to read.
 */
package app.map.layers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import app.map.file.ImageSection;
import app.map.file.NamedBitmap;

import gov.s1.s1mobile.R;
import gov.s1.s1mobile.map.S1ViewerActivity;

import java.util.ArrayList;

public class LegendAdapter extends RecyclerView.Adapter
{
    private ArrayList<NamedBitmap> items;
    private ImageView placeholder;

    public LegendAdapter(ArrayList<NamedBitmap> items, ImageView placeholder)
    {
        this.items = items;
        this.placeholder = placeholder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        final ImageViewHolder imgViewHolder = (ImageViewHolder) holder;
        if (imgViewHolder.thumbnail != null)
        {
            imgViewHolder.thumbnail.setImageBitmap(items.get(position).bitmap);
            imgViewHolder.thumbnail.setOnClickListener(new RowClickListener(this, imgViewHolder));
        }

        if (imgViewHolder.clickTarget != null)
        {
            imgViewHolder.clickTarget.setOnClickListener(new LegendItemClickListener(this, imgViewHolder));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycle_view, viewGroup, false);
        return new ImageViewHolder(view, null);
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    class ImageViewHolder extends RecyclerView.ViewHolder
    {
        ImageView thumbnail;
        ImageView clickTarget;

        ImageViewHolder(final View view, RowClickListener listener)
        {
            super(view);
            this.thumbnail = view.findViewById(R.id.imageView);
            // Every holder points at the same placeholder view given to the adapter, so its click
            // listener is the one set by the most recent bind.
            this.clickTarget = placeholder;
        }
    }

    public static void showLegendDialog(LegendAdapter legend, LegendAdapter.ImageViewHolder holder)
    {
        // The layer list sits three levels above the item view
        ListView lv = (ListView) holder.itemView.getParent().getParent().getParent();
        // The RecyclerView, the item's direct parent, sits inside a ListView row, so
        // getPositionForView on it gives the layer index. The ListView's adapter must return
        // ImageSection items or this cast fails.
        ImageSection layerSelected = (ImageSection) lv.getAdapter().getItem(lv.getPositionForView((View) holder.itemView.getParent()));
        // The dialog takes no arguments and reads this static field in onCreateView, so the field
        // must be set before show is called.
        ManageLayersFragment.selectedLayer = layerSelected;
        LegendDialog legendDialog = new LegendDialog();
        legendDialog.show(S1ViewerActivity.getInstance().getSupportFragmentManager(), "sometag");
    }
}
