/*
 * Shows one key species section as rows of counts, each kept between 0 and 100 by the minus and
 * plus buttons on the first seven rows, followed by a computed average row and a computed total
 * row. A button press writes the new count into the shared BitmapCache.categories list selected by
 * rangeIndex and then calls recalculateTotals. That method reads the counts back from the model,
 * derives the total and the weighted average, and writes them to the cached average and total
 * views and to model rows 7 and 8. Those two views are captured when the 8th and 9th holders are
 * created, and captured again by position on each bind.
 */
package app.telrono.ui;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.range.data.Choice;

import app.util2.BitmapCache;

import app.util2.MessageDialog;

import gov.s1.s1mobile.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class TelroNoAdapter extends RecyclerView.Adapter<TelroNoAdapter.TelroNoViewHolder> {
    public final List<Choice> items;
    /**
     * The US symbols keep the decimal separator a dot, so recalculateTotals can read the formatted
     * text back with Double.parseDouble. For example, 45.678 formats as "45.68".
     */
    public final DecimalFormat percentFormat = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));

    /**
     * Null until the first recalculation. Indexes 0 to 6 hold the counts, 7 holds the rounded
     * average and 8 holds the weighted sum.
     */
    public double[] values;
    /**
     * Counts created view holders, not binds. Rows 8 and 9 are set again by position on each bind.
     */
    public int boundViewCount;

    /**
     * Selects which list in BitmapCache.categories this adapter reads and writes.
     */
    public int rangeIndex;

    /**
     * Count view of the average row, or null while no holder is bound to position 7.
     */
    public TextView percentView;
    public TextView totalView;

    public TelroNoAdapter(List<Choice> items, int rangeIndex) {
        this.items = items;
        this.rangeIndex = rangeIndex;
    }

    @Override
    public TelroNoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TelroNoViewHolder viewHolder = new TelroNoViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.telrono_appearance_item, parent, false));

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(TelroNoViewHolder holder, int position) {
        holder.item = this.items.get(position);
        holder.categoryView.setText(this.items.get(position).title);
        holder.countView.setText(this.items.get(position).value);
        // Visibility is set both ways because holders are reused, and an editable row may land in
        // a holder that last showed a computed row.
        boolean computedRow = position > 6;
        holder.minusButton.setVisibility(computedRow ? View.INVISIBLE : View.VISIBLE);
        holder.plusButton.setVisibility(computedRow ? View.INVISIBLE : View.VISIBLE);
        // When a holder that showed row 7 is rebound to another position, the reference is dropped
        // so that recalculation does not write into the recycled row.
        if (position == 7) {
            this.percentView = holder.countView;
        } else if (this.percentView == holder.countView) {
            this.percentView = null;
        }
        if (position == 8) {
            this.totalView = holder.countView;
        } else if (this.totalView == holder.countView) {
            this.totalView = null;
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Example: 2 counts in 0-5 and 3 in 41-60 give total 5 and weighted sum 2*2.5 + 3*50 = 155, so
     * the average is 155 / 5 = 31.00.
     */
    public static void recalculateTotals(TelroNoAdapter adapter) {
        /*
        This is the formula to calculate the total vegitative coverage.
        total = (0-5 count) + (6-20 count) + (21-40 count) + (41-60 count) + (61-80 count) + (81-94 count) + (95-100 count)
        veg_cov = [ (0-5 count)(2.5) + (6-20 count)(13) + (21-40 count)(30) + (41-60 count)(50) +
        (61-80 count)(70) + (81-94 count)(88) + (95-100 count)(97.5) ] / total);

         */

        adapter.values = new double[9];

        //Pick up the vegetative covreag information here
        for (int y = 0; y < BitmapCache.categories.get(adapter.rangeIndex).size() - 2; y++) { //-2 skips the average utilization and total rows
            // The loop reads size minus 2 rows, which is indexes 0 to 6 for a nine-row list. Each
            // model value must be numeric text.
            adapter.values[y] = Integer.valueOf(BitmapCache.categories.get(adapter.rangeIndex).get(y).value);
        }

        try {
            int total = (int) (adapter.values[0] + adapter.values[1] + adapter.values[2] + adapter.values[3] + adapter.values[4] + adapter.values[5] + adapter.values[6]);
            String totalStr = String.valueOf(total);
            // The weighted sum is truncated to an int before the division. For example, a single
            // count in 0-5 gives 2.5, which becomes 2 and then an average of 2.00.
            double weightedSum = (int) ((adapter.values[0] * 2.5) + (adapter.values[1] * 13.0) + (adapter.values[2] * 30.0) + (adapter.values[3] * 50.0) +

                            (adapter.values[4] * 70.0) + (adapter.values[5] * 88.0) + (adapter.values[6] * 97.5));
            // With every count at 0 this double division gives 0/0, which is NaN and does not
            // throw. The check below turns it into an ArithmeticException so that the reset branch
            // runs.
            double average = weightedSum / total;

            if(Double.isNaN(average)) {
                throw new ArithmeticException("NaN");
            }
            String avgStr = adapter.percentFormat.format(average);
            // Parsing the formatted text back keeps the array value equal to what the view and the
            // model show.
            adapter.values[7] = Double.parseDouble(avgStr);
            adapter.values[8] = weightedSum;

            try {
                String avgText = avgStr + "%";
                adapter.percentView.setText(avgText);
                adapter.totalView.setText(totalStr);
            } catch(NullPointerException ne) {
                // The average and total views are not created yet while they are outside of the screen.
                Log.i(".TelroNoAdapter", "Average or Total threw a null because they " +
                        "aren't created. They are outside of phone's screen." );
                Log.i(".TelroNoAdapter", "This is fine. Just update their values and when the " +
                        "user scrolls down they get their updated values.");
            }

            // The model is written whether or not the views exist, so an off-screen row shows the
            // new value when it is next bound.
            BitmapCache.categories.get(adapter.rangeIndex).get(7).value = avgStr;
            BitmapCache.categories.get(adapter.rangeIndex).get(8).value = totalStr;

        } catch (ArithmeticException ae) {
            // The views may be null here too, because this branch is reached outside the inner
            // try.
            if (adapter.percentView != null) {
                adapter.percentView.setText("0%");
            }
            if (adapter.totalView != null) {
                adapter.totalView.setText("0");
            }
            // On a zero total both the average and total rows are reset.
            BitmapCache.categories.get(adapter.rangeIndex).get(7).value = "0";
            BitmapCache.categories.get(adapter.rangeIndex).get(8).value = "0";
        }
    }

    /**
     * An inner class, so that each holder can reach rangeIndex, the cached views and the creation
     * counter of its adapter.
     */
    public class TelroNoViewHolder extends RecyclerView.ViewHolder {
        public final TextView categoryView;
        public final TextView countView;

        public final ImageButton infoButton;
        public final ImageButton plusButton;
        public final ImageButton minusButton;

        public Choice item;

        /**
         * One listener serves the category text and the three buttons, and it branches on the id
         * of the clicked view.
         */
        public final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.minus:
                        // The text is compared as a string, so the count stops at "0" and a press
                        // at zero does nothing.
                        if (!"0".equals(countView.getText().toString())) {
                            int countInt = Integer.valueOf(countView.getText().toString()) - 1;
                            String count = String.valueOf(countInt);
                            countView.setText(count);
                            // update the current model
                            BitmapCache.categories.get(rangeIndex).get(getAdapterPosition()).value = count;
                            // This runs after the model write because recalculateTotals reads the
                            // counts from BitmapCache, not from the views.
                            recalculateTotals(TelroNoAdapter.this);
                        }
                        break;
                    case R.id.plus:
                        // For example, "99" becomes "100", and any further press is ignored.
                        if (!"100".equals(countView.getText().toString())) {
                            int countInt = Integer.valueOf(countView.getText().toString()) + 1;
                            String count = String.valueOf(countInt);
                            countView.setText(count);

                            // update the current model
                            BitmapCache.categories.get(rangeIndex).get(getAdapterPosition()).value = count;
                            recalculateTotals(TelroNoAdapter.this);
                        }
                        break;

                    case R.id.category:
                    case R.id.info:
                        // Needs item to be set by a bind, and needs its links array to hold at
                        // least two entries.
                        MessageDialog.showSimpleDialog(v.getContext(), item.links[0], item.links[1], null);
                        break;
                }
            }
        };

        public TelroNoViewHolder(View itemView) {
            super(itemView);

            this.categoryView = itemView.findViewById(R.id.category);
            this.countView = itemView.findViewById(R.id.count);

            this.plusButton = itemView.findViewById(R.id.plus);
            this.minusButton = itemView.findViewById(R.id.minus);
            this.infoButton = itemView.findViewById(R.id.info);

            this.categoryView.setOnClickListener(this.clickListener);
            this.plusButton.setOnClickListener(this.clickListener);
            this.minusButton.setOnClickListener(this.clickListener);
            this.infoButton.setOnClickListener(this.clickListener);

            // The 8th and 9th holders created are taken as the average and total rows. Rows 8 and 9
            // are set again by position in onBindViewHolder.
            TelroNoAdapter.this.boundViewCount++;

            //The last rows are computed values and cannot be edited. The 8th row shows the
            //average and the 9th row shows the total, so their count views are kept for updates.
            if (TelroNoAdapter.this.boundViewCount > 7) {
                // Holders created 8th and later start with hidden buttons. Binding resets their
                // visibility by position.
                this.minusButton.setVisibility(View.INVISIBLE);
                this.plusButton.setVisibility(View.INVISIBLE);
                if (TelroNoAdapter.this.boundViewCount == 8) {
                    TelroNoAdapter.this.percentView = this.countView;
                } else if (TelroNoAdapter.this.boundViewCount == 9) {
                    TelroNoAdapter.this.totalView = this.countView;

                    // The first recalculation runs once both computed views are captured, so the
                    // model rows 7 and 8 are filled before these rows are bound.
                    TelroNoAdapter.recalculateTotals(TelroNoAdapter.this);
                }
            }
        }
    }

}
