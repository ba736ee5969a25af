/*
 * Binds the static RangeRecord.records list to the point RecyclerView without copying it, so the
 * item count and row contents follow that list, and callers notify the adapter after changing it.
 * Each row shows a number derived from its adapter position plus one, the record's name and its
 * label. Row taps report the adapter position to the owning fragment's onPointClick.
 */
package app.lpi;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.range.model.RangeRecord;

import gov.s1.s1mobile.R;

public class PointAdapter extends RecyclerView.Adapter {
    public final LinePointInterceptFragment fragment;

    public PointAdapter(LinePointInterceptFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PointViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.line_point_intercept_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder,
                                 int position)
    {
        PointViewHolder holder = (PointViewHolder) viewHolder;
        RangeRecord rangeRecord = RangeRecord.records.get(position);
        // Numbers follow position, e.g. the third row reads Point No. 3, so rows after a removal
        // must be rebound to renumber.
        String pointNumber = "Point No. " + (holder.getAdapterPosition() + 1);
        holder.plantNumberText.setText(pointNumber);
        holder.topCanopyText.setText(rangeRecord.name);
        holder.layerOneText.setText(rangeRecord.label);
    }

    @Override
    public int getItemCount() {
        int size = RangeRecord.records.size();
        return size;
    }

    public interface PointClickListener {
        void onPointClick(int position);
    }

    public class PointViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        public final TextView plantNumberText;
        public final TextView topCanopyText;
        public final TextView layerOneText;

        public PointViewHolder(View view) {
            super(view);
            plantNumberText = (TextView) view.findViewById(R.id.plant_number);
            topCanopyText = (TextView) view.findViewById(R.id.top_canopy_TextView);
            layerOneText = (TextView)view.findViewById(R.id.layer_1_TextView);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time, so it reflects any moves since the row was
            // bound.
            int clickIndex = getAdapterPosition();
            fragment.onPointClick(clickIndex);
        }
    }
}
