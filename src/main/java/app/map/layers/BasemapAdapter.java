/*
 * Backs a list or grid of basemap choices with a list of MapFile entries, inflating one thumbnail
 * cell per entry with a name check box. Each cell reports check-box clicks and taps on its wrapper
 * to a BasemapListener by position. It also copies the entry's checked flag into the check box and
 * onto the listener. The adapter keeps the caller's list reference, so entries changed elsewhere
 * show after notifyDataSetChanged. Placeholder and default-map cells are tagged so they are not
 * recycled for ordinary entries.
 */
package app.map.layers;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.map.file.MapFile;
import app.util2.ThemeUtils;

import gov.s1.s1mobile.R;

import java.util.ArrayList;
import java.util.List;

public class BasemapAdapter extends BaseAdapter
{
    /**
     * Themed once in the constructor, so every inflated cell uses the mapped no-action-bar style
     * rather than the caller's theme.
     */
    private ContextThemeWrapper themedContext;
    private List<MapFile> basemapItems;
    private BasemapListener listener;

    public BasemapAdapter(Context context, ArrayList<MapFile> menuItems, BasemapListener basemapListener)
    {
        super();

        int themeStyle = ThemeUtils.mapThemeStyle(context, R.style.AppTheme_NoActionBar);
        themedContext = new ContextThemeWrapper(context, themeStyle);

        this.basemapItems = menuItems;
        listener = basemapListener;
    }


    /* (non-Javadoc)
    * @see android.widget.Adapter#getCount()
    */
    @Override
    public int getCount()
    {
        // A null list counts as empty, so the view shows no cells instead of failing.
        return this.basemapItems == null ? 0 : this.basemapItems.size();
    }

    @Override
    public Object getItem(int position)
    {
        Object item = null;
        // A null list or an out-of-range position returns null; getView checks for this and leaves
        // that cell unfilled.
        if (this.basemapItems != null && position >= 0 && position < basemapItems.size())
        {
            item = this.basemapItems.get(position);
        }
        return item;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        View view = convertView;
        try
        {
            // A recycled view tagged TRUE had its check-box button removed for a placeholder or
            // default entry. Nothing here restores the button, so such a view is replaced by a
            // freshly inflated one instead of being reused.
            if(view == null || Boolean.TRUE.equals(view.getTag(R.id.basemap_grid_item_thumbnail_checkbox)))
            {
                LayoutInflater inflater = (LayoutInflater) this.themedContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.basemap_image, parent, false);
            }
            
            final MapFile mapFile = (MapFile) this.getItem(position);
            if(mapFile != null)
            {
                CheckBox cb = (CheckBox) view.findViewById(R.id.basemap_grid_item_thumbnail_checkbox);
                RelativeLayout wrapper = (RelativeLayout) view.findViewById(R.id.basemap_grid_item_wrapper);
                ImageView iv = (ImageView) view.findViewById(R.id.basemap_grid_item_thumbnail_imageview);
                
                String name = mapFile.name;
                iv.setImageBitmap(mapFile.thumbnail.thumbnail);
                cb.setText(name);
                // The "Nothing Found" placeholder (matched in any case) and the default map get a
                // check box with no button, leaving only the label. The tag marks the view as not
                // reusable.
                if (name.equalsIgnoreCase("Nothing Found") || LayerListFragment.defaultMapName.equals(name))
                {
                    cb.setButtonDrawable(null);    
                    view.setTag(R.id.basemap_grid_item_thumbnail_checkbox, Boolean.TRUE);
                }

                cb.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        CheckBox cb2 = (CheckBox)v;

                        // The entry's flag is updated before the listener runs, so the listener
                        // reads the new state; the same flag drives setChecked on the next bind.
                        mapFile.checked = cb2.isChecked();
                        //  Notify the listener when a basemap layer is checked/unchecked
                        BasemapAdapter.this.listener.onItemCheck(position);
                    }
                });

                wrapper.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View mapIV)
                    {
                        //  Notify the listener when a basemap layer is selected
                        BasemapAdapter.this.listener.onItemClick(position);
                    }
                });

                // Entries named as the current geodatabase, reference map or offline map get a
                // 10-pixel inset around the thumbnail. All others are reset to zero because the
                // view may be recycled from a marked entry.
                if (name.equals(ManageLayersFragment.currentGdbName) || name.equals(ManageLayersFragment.currentRefMapName) || name.equals(ManageLayersFragment.currentOfflineMapName))
                {
                    iv.setPadding(10, 10, 10, 10);
                } 
                else 
                {
                    iv.setPadding(0, 0, 0, 0);
                }
                
                // Binding a checked entry also calls onItemCheck, so the listener hears about
                // checked entries each time their cell is drawn, not only on clicks.
                // setChecked(false) clears a check mark left on a recycled view.
                if(mapFile.checked)
                {
                    cb.setChecked(true);
                    this.listener.onItemCheck(position);
                }
                else
                {
                    cb.setChecked(false);
                }
            }
        }
        catch (Exception e)
        {
            // Any failure while binding, such as a null thumbnail, is printed, and the partly
            // filled view is still returned so the list keeps drawing.
            e.printStackTrace();
        }
        return view;
    }

    @Override 
    public void notifyDataSetChanged()
    {
        super.notifyDataSetChanged();
    }
    
    
    /**
     * Callbacks receive the cell's adapter position, which is the index into the list given to the
     * constructor.
     */
    public interface BasemapListener
    {
        void onItemClick(int position);
        void onItemCheck(int position);
    }
}
