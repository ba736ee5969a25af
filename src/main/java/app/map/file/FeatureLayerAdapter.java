/*
 * Adapter for checkable rows of GeodatabaseItem, each drawn with one shared symbol swatch. The
 * constructor makes a themed context for inflating rows and renders the tracklog marker symbol
 * into the swatch bitmap once. Toggling a row writes the Visibility attribute, shows or hides the
 * download overlay and tracklog for items flagged visible, and saves the feature through
 * updateFeature. The item's checked field mirrors the check mark so that rebound rows show the
 * right state.
 */
package app.map.file;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureCollectionTable;
import com.esri.arcgisruntime.symbology.SimpleRenderer;
import com.esri.arcgisruntime.symbology.Symbol;

import app.data.SaveTracklogRunnable;
import app.data.TracklogFragment;
import app.util2.ThemeUtils;

import gov.s1.s1mobile.R;
import gov.s1.s1mobile.map.S1ViewerActivity;

import java.util.ArrayList;
import java.util.List;

public class FeatureLayerAdapter extends ArrayAdapter<GeodatabaseItem> {

    public List<GeodatabaseItem> items;
    public ContextThemeWrapper themeContext;
    public Bitmap swatch;


    public FeatureLayerAdapter(Context context, int textViewResourceId,
                               ArrayList<GeodatabaseItem> items) {
        super(context, textViewResourceId, items);
        themeContext = new ContextThemeWrapper(context, ThemeUtils.mapThemeStyle(context, R.style.AppTheme_NoActionBar));
        this.items = items;

        // get() blocks until the swatch is drawn. If building or drawing the symbol fails, swatch
        // stays null and each row gets a drawable with no bitmap.
        try {
            SimpleRenderer renderer = new SimpleRenderer(TracklogFragment.markerSymbol);
            Symbol symbol = renderer.getSymbol();
            // The second argument is the swatch's background color; 0 as an ARGB int is fully
            // transparent.
            ListenableFuture<Bitmap> listener = symbol.createSwatchAsync(S1ViewerActivity.getInstance(), 0);
            swatch = listener.get();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves a feature to the table found by findTracklogTable. A SaveTracklogRunnable is attached
     * to run when the update finishes, and the method then waits on the future, so it returns only
     * after the update completes. With no table found nothing is saved, and update failures are
     * only printed.
     */
    public static void updateFeature(FeatureLayerAdapter adapter, Feature feature) {
        FeatureCollectionTable collectionTable = TracklogFragment.findTracklogTable();
        if (collectionTable != null) {
            ListenableFuture<Void> saveFuture = collectionTable.updateFeatureAsync(feature);
            saveFuture.addDoneListener(new SaveTracklogRunnable(collectionTable));
            try {
                saveFuture.get();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final GeodatabaseItem item = items.get(position);
        final View row;
        LayerRowHolder holder;
        // A new row is inflated with the themed context and its views are kept in a LayerRowHolder
        // tag, while a reused row reads its holder back from the tag. The swatch drawable is made
        // once for each inflated row.
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) themeContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = vi.inflate(R.layout.checkedtext_imageview, parent, false);
            holder = new LayerRowHolder();
            holder.itemCheck = row.findViewById(R.id.ckxTextView);
            holder.symbolView = row.findViewById(R.id.imageSymbology);
            holder.symbolDrawable = new BitmapDrawable(row.getResources(), swatch);
            row.setTag(holder);
        } else {
            row = convertView;
            holder = (LayerRowHolder) convertView.getTag();
        }

        // The listener is replaced on every bind and captures this position's item, so a recycled
        // row acts on the item it currently shows.
        holder.itemCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckedTextView ct = (CheckedTextView) view;
                final Feature feature = item.feature;
                if (ct.isChecked()) {
                    ct.setChecked(false);
                    feature.getAttributes().put("Visibility", "false");
                    // Only items flagged isVisible also switch the download overlay and tracklog;
                    // other items change just their Visibility attribute.
                    if (item.isVisible) {
                        S1ViewerActivity.downloadOverlay.setVisible(false);
                        TracklogFragment.setTracklogVisible(false);
                    }
                    updateFeature(FeatureLayerAdapter.this, feature);
                } else {
                    ct.setChecked(true);
                    feature.getAttributes().put("Visibility", "true");
                    ListenableFuture future = feature.getFeatureTable().updateFeatureAsync(feature);
                    if (item.isVisible) {
                        S1ViewerActivity.downloadOverlay.setVisible(true);
                        TracklogFragment.setTracklogVisible(true);
                    }
                    updateFeature(FeatureLayerAdapter.this, feature);
                }
                // This keeps the model in step with the check mark, so a later getView sets it
                // back correctly.
                item.checked = ct.isChecked();
            }
        });
        holder.itemCheck.setText(item.name);
        holder.itemCheck.setChecked(item.checked);
        holder.symbolView.setImageDrawable(holder.symbolDrawable);
        return row;
    }
}
