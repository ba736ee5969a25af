/*
 * Shows portal items with a thumbnail, title and distance, reading from its own items list instead
 * of ArrayAdapter's internal storage.
 */
package app.items.portal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import gov.s1.s1mobile.R;

import java.util.ArrayList;
import java.util.List;

public class PortalItemAdapter extends ArrayAdapter {

    public final Context context;
    /**
     * The list can be replaced or filled by callers. getCount and getItem read it, not the
     * superclass's data.
     */
    public List<DistanceItem> items = new ArrayList<>();

    public PortalItemAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return (DistanceItem) items.get(position);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Any failure while filling a row is logged, and the row is returned partly filled.
        try{
            // Inflate the item layout
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.itemwithimagepublic, parent, false);

            }

            ImageView imageView = (ImageView) convertView.findViewById(R.id.listimageViewPublic);
            TextView textView = (TextView) convertView.findViewById(R.id.listtextViewPublic);
            TextView distanceView = (TextView) convertView.findViewById(R.id.distancetomap);

            imageView.setImageBitmap(items.get(position).thumbnail);
            textView.setText((items.get(position).portalItem.getTitle()));

            DistanceItem distanceItem = items.get(position);
            // A negative distance gives an empty label, and 12 gives "12 Miles Away".
            String distanceText = (distanceItem.distanceMiles < 0) ? "" : distanceItem.distanceMiles + " Miles Away";
            distanceView.setText(distanceText);

        }catch (Exception ex){ ex.printStackTrace(); }


        return convertView;
    }


}
