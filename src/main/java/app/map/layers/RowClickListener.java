/*
 * Opens the legend dialog for one row: a click passes the stored adapter and ImageViewHolder to
 * LegendAdapter.showLegendDialog.
 */
package app.map.layers;

import android.view.View;

public class RowClickListener implements View.OnClickListener {

    public final LegendAdapter presenter;
    public final LegendAdapter.ImageViewHolder item;

    public RowClickListener(final LegendAdapter presenter, final LegendAdapter.ImageViewHolder item) {

        this.presenter = presenter;
        this.item = item;
    }

    @Override
    public void onClick(final View v) {

        LegendAdapter.showLegendDialog(presenter, item);
    }
}
