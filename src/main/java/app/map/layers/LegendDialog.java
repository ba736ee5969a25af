/*
 * Full-screen dialog listing every legend entry of the layer stored in
 * ManageLayersFragment.selectedLayer, one row per NamedBitmap with its name and image.
 * onCreateView reads that static field, fills a ListView through the inner LegendItemAdapter and
 * titles the toolbar with the layer's description. Unnamed rows read the layer description from
 * the same field while binding, so the field must stay set while the list is shown.
 */
package app.map.layers;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.map.file.ImageSection;
import app.map.file.NamedBitmap;
import app.util2.AppUtils;
import app.util2.ThemeUtils;

import gov.s1.s1mobile.R;
import gov.s1.s1mobile.map.S1ViewerActivity;

import java.util.ArrayList;
import java.util.List;

public class LegendDialog extends DialogFragment
{
    private View legendView;
    
    public LegendDialog()
    {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        // The style is set before super.onCreate because setStyle only affects a dialog that has
        // not yet been created.
        int theme = ThemeUtils.mapThemeStyle(this.getContext(), R.style.S1DialogFragmentFull);
        setStyle(DialogFragment.STYLE_NORMAL, theme);
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps this fragment across configuration changes such as rotation
        // instead of recreating it.
        setRetainInstance(true);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);

        legendView = inflater.inflate(R.layout.legend, container, false);
        ListView lvItems = legendView.findViewById(R.id.lvLegendItems);
        // Set by LegendAdapter.showLegendDialog before showing. A dialog restored after the
        // process was ended has no layer, and closes.
        ImageSection selectedLayer = ManageLayersFragment.selectedLayer;
        if (selectedLayer == null) {
            dismissAllowingStateLoss();
            return legendView;
        }
        // The layer's own item list is handed to the ArrayAdapter, so the rows are that layer's
        // entries in their stored order.
        ArrayList<NamedBitmap> items = selectedLayer.items;
        LegendItemAdapter adapter = new LegendItemAdapter(S1ViewerActivity.getAppContext(), R.layout.legend_item_row, items);
        lvItems.setAdapter(adapter);

        String title = selectedLayer.description;
        ThemeUtils.setupFragmentToolbar(this, legendView, title);
        return legendView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) 
    {
        super.onDismiss(dialog);
    }
    
    public class LegendItemAdapter extends ArrayAdapter<NamedBitmap>
    {
        /**
         * Used only to obtain the inflater; the superclass always receives the application
         * context, whatever context is passed.
         */
        private Context context;
        
        public LegendItemAdapter(Context context, int resourceID, List<NamedBitmap> items)
        {
            super(S1ViewerActivity.getAppContext(), resourceID, items);
            this.context = context;
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            View layerItem = null;
            LegendItemViewHolder itemViewHolder = null;
            
            final NamedBitmap itemRow = this.getItem(position);
            LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // A fresh row stores its two child views in its tag, and a recycled convertView reuses
            // them without another findViewById. This works because every row uses the same
            // legend_item_row layout.
            if (convertView == null)
            {
                layerItem = layoutInflater.inflate(R.layout.legend_item_row, parent, false);
                itemViewHolder = new LegendItemViewHolder();
                itemViewHolder.featureName = (TextView)layerItem.findViewById(R.id.tvFeatureName);
                itemViewHolder.featureImage = (ImageView)layerItem.findViewById(R.id.imageFeature);
                layerItem.setTag(itemViewHolder);
            }
            else
            {
                layerItem = convertView;
                itemViewHolder = (LegendItemViewHolder) convertView.getTag();
            }

            // When AppUtils.isEmpty reports the entry's name as empty, the row shows the selected
            // layer's description instead.
            if (AppUtils.isEmpty(itemRow.name))
            {
                itemViewHolder.featureName.setText(ManageLayersFragment.selectedLayer.description);
            }
            else
            {
                itemViewHolder.featureName.setText(itemRow.name);
            }
            itemViewHolder.featureImage.setImageBitmap(itemRow.bitmap);
            return layerItem;
        }
        
        private class LegendItemViewHolder
        {
            TextView featureName;
            ImageView featureImage;
        }
    }
}
