/*
 * Reacts to the buttons of the delete confirmation dialog for one swiped row. A positive answer
 * deletes that row's feature from its geodatabase table. It then removes the entry from the static
 * HeightWeightEntry.entries list and tells the fragment's adapter which rows moved. A negative
 * answer only redraws the list so the swiped-away row comes back.
 */
package heightweight;

import android.content.DialogInterface;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.esri.arcgisruntime.data.GeodatabaseFeatureTable;

import data.heightweight.HeightWeightEntry;

// handles the button clicks of the delete confirmation dialog
public class DeleteClickListener implements DialogInterface.OnClickListener {
    public final HeightWeightFragment fragment;
    public final RecyclerView.ViewHolder viewHolder;

    public DeleteClickListener(HeightWeightFragment fragment, RecyclerView.ViewHolder viewHolder) {
        super();

        this.fragment = fragment;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if(i == DialogInterface.BUTTON_POSITIVE) {
            // The holder's current adapter position indexes the shared entries list directly,
            // because the adapter reads that same list.
            int pos = viewHolder.getAdapterPosition();

            HeightWeightAdapter adapter = fragment.adapter;
            HeightWeightEntry selectedEntry = HeightWeightEntry.entries.get(pos);
            GeodatabaseFeatureTable table = (GeodatabaseFeatureTable) selectedEntry.feature.getFeatureTable();

            // try to delete the child from the feature table
            try {
                // get() blocks the click thread until the delete finishes and rethrows its
                // failure, so the list is changed only after the table change succeeds.
                table.deleteFeatureAsync(selectedEntry.feature).get();
                HeightWeightEntry.entries.remove(pos);
                adapter.notifyItemRangeRemoved(pos, 1);
                int total = HeightWeightEntry.entries.size();
                // Later rows shift up by one and are rebound so their point numbers renumber; e.g.
                // deleting index 2 of 6 leaves total 5, so the range (2, 3) covers indexes 2 to 4.
                adapter.notifyItemRangeChanged(pos, total - pos);

            } catch (Exception ex) {
                // On failure the point stays in the list, its swiped row shows again and the user
                // is told.
                ex.printStackTrace();
                adapter.notifyDataSetChanged();
                Toast.makeText(fragment.getContext(), "An Error occurred trying to delete this record. " + ex.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        else if (i == DialogInterface.BUTTON_NEGATIVE) {
            // Redraws every row so the row swiped away but not deleted reappears.
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
