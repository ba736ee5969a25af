/*
 * Handles the answer to the delete-confirmation dialog raised by a left swipe on a point row.
 * Confirming deletes the row's feature from its geodatabase table, then removes the matching
 * RangeRecord.records entry and notifies the fragment's adapter; cancelling only redraws the list.
 */
package app.lpi;

import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import com.esri.arcgisruntime.data.FeatureTable;
import com.esri.arcgisruntime.data.GeodatabaseFeatureTable;

import app.range.model.RangeRecord;

public class DeleteRecordListener implements DialogInterface.OnClickListener {
    public final LinePointInterceptFragment fragment;
    public final RecyclerView.ViewHolder viewHolder;

    public DeleteRecordListener(LinePointInterceptFragment fragment, RecyclerView.ViewHolder viewHolder) {
        this.fragment = fragment;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        if (id == DialogInterface.BUTTON_POSITIVE) {
            // The holder's current position indexes RangeRecord.records directly, because the
            // adapter lists that same static list in order.
            int adapterPosition = viewHolder.getAdapterPosition();
            RecyclerView.Adapter pointAdapter = fragment.adapter;
            RangeRecord record = RangeRecord.records.get(adapterPosition);
            FeatureTable featureTable = (GeodatabaseFeatureTable) record.feature.getFeatureTable();
            try {
                // The entry is removed only after the delete has succeeded.
                featureTable.deleteFeatureAsync(record.feature).get();
                RangeRecord.records.remove(adapterPosition);
                pointAdapter.notifyItemRangeRemoved(adapterPosition, 1);
                int size = RangeRecord.records.size();
                // Later rows are renumbered because PointAdapter derives the point number from the
                // adapter position; e.g. deleting position 1 of 5 leaves 4 rows and refreshes
                // positions 1 to 3.
                pointAdapter.notifyItemRangeChanged(adapterPosition, size - adapterPosition);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (id == DialogInterface.BUTTON_NEGATIVE) {
//            redraw the list so the swiped item shows again
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
