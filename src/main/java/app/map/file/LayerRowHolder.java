/*
 * Keeps the views and symbol drawable of one layer row, so a recycled row needs no new lookups.
 * FeatureLayerAdapter fills only itemCheck, symbolView and symbolDrawable.
 */
package app.map.file;

import android.graphics.drawable.Drawable;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public class LayerRowHolder {
    public CheckedTextView header;
    public CheckedTextView itemCheck;
    public ImageView symbolView;
    public RecyclerView recycler;
    public Drawable symbolDrawable;
}
