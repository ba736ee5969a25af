/*
 * Handles the confirm dialog that a swipe on VelviRixFragment's plant list opens. The table row is
 * deleted first, and only then are the static counts and the list changed, so a failed delete
 * leaves all of them as they were.
 */
package app.velvirix;

import android.content.DialogInterface;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.sampling.points.PlotPoint;

/**
 * Deletes a swiped plant once the user confirms: its child row, its share of the class counts and
 * its list entry. Cancel redraws the list so the swiped row shows again.
 */
public class DeleteClickListener implements DialogInterface.OnClickListener {
    public final VelviRixFragment fragment;
    public final RecyclerView.ViewHolder viewHolder;

    public DeleteClickListener(VelviRixFragment fragment, RecyclerView.ViewHolder viewHolder) {
        this.fragment = fragment;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // The holder's position at click time indexes PlotPoint.points directly, because the
            // adapter lists that static list by position.
            int pos = viewHolder.getAdapterPosition();
            PlotPoint point = PlotPoint.points.get(pos);
            try {
                // get() waits for the delete; a failure throws here, before any count or the list
                // changes.
                point.feature.getFeatureTable().deleteFeatureAsync(point.feature).get();
                // Undo what the PlotPoint constructor counted for this plant.
                PlotPoint.formCounts.set(point.formClass - 1, PlotPoint.formCounts.get(point.formClass - 1) - 1);
                // A null or 0 class (the blank entry) was never counted; class n sits at index
                // n-1, so ageClass 3 lowers ageClassCounts[2].
                if (point.ageClass != null && point.ageClass != 0) PlotPoint.ageClassCounts.set(point.ageClass - 1, PlotPoint.ageClassCounts.get(point.ageClass - 1) - 1);
                if (point.useClass != null && point.useClass != 0) PlotPoint.useClassCounts.set(point.useClass - 1, PlotPoint.useClassCounts.get(point.useClass - 1) - 1);
                PlotPoint.points.remove(pos);
                fragment.adapter.notifyItemRangeRemoved(pos, 1);
                // Later rows shift up and their "Point No." labels must be redrawn: deleting
                // position 2 of 5 leaves 4 and rebinds positions 2 and 3.
                fragment.adapter.notifyItemRangeChanged(pos, PlotPoint.points.size() - pos);
            } catch (Exception ex) {
                ex.printStackTrace();
                // Redraws the swiped row so it shows again beside the error toast.
                fragment.adapter.notifyDataSetChanged();
                Toast.makeText(fragment.getContext(), "An Error occurred trying to delete this record. " + ex.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
