/*
 * Click handler that opens the legend dialog for the layer owning the holder's row by passing the
 * adapter and holder it was built with to LegendAdapter.showLegendDialog.
 */
package app.map.layers;

import android.view.View;

public class LegendItemClickListener implements View.OnClickListener
{
    private final LegendAdapter legend;
    private final LegendAdapter.ImageViewHolder holder;

    public LegendItemClickListener(LegendAdapter legend, LegendAdapter.ImageViewHolder holder)
    {
        this.legend = legend;
        this.holder = holder;
    }

    @Override
    public void onClick(View v)
    {
        LegendAdapter.showLegendDialog(legend, holder);
    }
}
