/*
 * Shows the static HeightWeightEntry.entries list in a RecyclerView, with one row per entry: its
 * point number, a grazed or ungrazed label and its height. The adapter keeps no copy of the list,
 * so whoever changes the list must notify the adapter. Row taps are forwarded by position to the
 * ItemClickListener given at construction, which the fragment implements to open the point editor.
 */
package heightweight;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import common.text.StringUtils;

import data.heightweight.HeightWeightEntry;

import gov.s1.s1mobile.R;

// wraps the list of features in a adapter
public class HeightWeightAdapter extends RecyclerView.Adapter {
    public final ItemClickListener listener;

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView pointNumberText;
        public final TextView grazedTypeText;
        public final TextView heightText;


        public ViewHolder(View view) {
            super(view);

            pointNumberText = view.findViewById(R.id.plant_number);
            grazedTypeText = view.findViewById(R.id.grazed_type_TextView);
            heightText = view.findViewById(R.id.height_TextView);

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the row's current place even after deletions have shifted
            // it.
            listener.onPointSelected(getAdapterPosition());
        }
    }

    public HeightWeightAdapter(ItemClickListener listener) {
        super();

        this.listener = listener;
    }

    // return the item view by inflating the layout
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.height_weight_item, parent, false);
        return new ViewHolder(view);
    }

    // bind the view holder with the data
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        HeightWeightEntry entry = HeightWeightEntry.entries.get(position);
        String title = entry.grazed ? "Grazed" : "Ungrazed";

        // Point numbers are one-based from the holder's position, so index 0 shows "Point No. 1";
        // they change when rows are rebound after a deletion.
        viewHolder.pointNumberText.setText(StringUtils.newBuilder("Point No. ").append(viewHolder.getAdapterPosition() + 1).toString());
        viewHolder.grazedTypeText.setText(title);
        // The height is shown through its own toString, with no unit or formatting.
        viewHolder.heightText.setText(entry.height.toString());
    }

    // returns the total number of entries in the data set held by the adapter
    @Override
    public int getItemCount() {
        // Reads the shared list size on every call, so the count follows changes that other
        // classes make and then notify.
        return HeightWeightEntry.entries.size();
    }

    // interface to handle recyclerviews click events
    public interface ItemClickListener {
        /**
         * point is the zero-based adapter position of the tapped row.
         */
        void onPointSelected(int point);
    }
}
