/*
 * Lists the nine appearance rows held in BitmapCache.appearanceEntries. The user can step the
 * first seven counts between 0 and 100, and the last two rows show a computed average and total.
 * Each plus or minus tap writes the new count back into the shared entry and calls
 * recalculateTotals. That method rebuilds usageValues from the entries and rewrites rows 7 and 8,
 * both in the entries and on screen when those rows are bound. onBindViewHolder keeps percentText
 * and countText pointing at whichever holders show rows 7 and 8, and LandscapeFormFragment reads
 * usageValues to fill the fields it saves.
 */
package app.range.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.species.SpeciesEntry;
import app.util2.MessageDialog;

import app.util2.BitmapCache;

import gov.s1.s1mobile.R;

import java.text.DecimalFormat;
import java.text.ParsePosition;
import java.util.List;

public class AppearanceAdapter extends RecyclerView.Adapter {
  public final List<SpeciesEntry> items;
  /**
   * With this pattern an average of 34.0 is formatted as "34.00"; the two decimals are always
   * present.
   */
  public final DecimalFormat percentFormat = new DecimalFormat("#.00");
  /**
   * Slots 0 to 6 hold the seven counts, slot 7 the average rounded to two decimals and slot 8 the
   * truncated weighted sum. The array is replaced on every recalculation.
   */
  public double[] usageValues;
  /**
   * Count view of row 7 while some holder shows that row, otherwise null; maintained by
   * onBindViewHolder.
   */
  public TextView percentText;
  /**
   * Count view of row 8 while bound, otherwise null.
   */
  public TextView countText;

  public AppearanceAdapter(List<SpeciesEntry> items) {
    this.items = items;
    // The values start from the rows, so an edited record's stored counts are kept even before
    // the average and total rows are shown.
    recalculateTotals(this);
  }

  public static void recalculateTotals(AppearanceAdapter adapter) {
    adapter.usageValues = new double[9];

    // Every entry except the last two is read as an integer count, so with nine entries this
    // covers indices 0 to 6. A count string that is not an integer throws NumberFormatException,
    // which the catch below does not handle.
    for (int i = 0; i < BitmapCache.appearanceEntries.size() - 2; i++) {
      adapter.usageValues[i] = Integer.valueOf(BitmapCache.appearanceEntries.get(i).commonName);
    }

    try {
      int total = (int)(adapter.usageValues[0] + adapter.usageValues[1] + adapter.usageValues[2] + adapter.usageValues[3] + adapter.usageValues[4] + adapter.usageValues[5] + adapter.usageValues[6]);
      String newTotal = String.valueOf(total);
      // Average utilization, weighting each usage class by its midpoint
      double acreTotal = (adapter.usageValues[0] * 2.5f);
      acreTotal += (adapter.usageValues[1] * 13);
      acreTotal += (adapter.usageValues[2] * 30);
      acreTotal += (adapter.usageValues[3] * 50);
      acreTotal += (adapter.usageValues[4] * 70);
      acreTotal += (adapter.usageValues[5] * 88);
      acreTotal += (adapter.usageValues[6] * 97.5f);
      // The weighted sum is truncated before dividing. Example: 1 count at 0-5 and 2 counts at
      // 41-60 give 2.5 + 100 = 102.5, which is truncated to 102; the total is 3, so the average is
      // 34.0.
      acreTotal = (int)acreTotal;

      // This is double division, so a zero total with a zero sum gives NaN instead of throwing.
      // The NaN is turned into an ArithmeticException below so that the catch writes the zero
      // defaults.
      double d = acreTotal / total;

      if (Double.isNaN(d)) {
        throw new ArithmeticException("NaN");
      }

      String dS = adapter.percentFormat.format(d);
      // Parsing the formatted text back stores the rounded average, for example 34.0 becomes
      // "34.00" and then 34.0.
      adapter.usageValues[7] = adapter.percentFormat.parse(dS, new ParsePosition(0)).doubleValue();
      adapter.usageValues[8] = acreTotal;
      dS = dS + "%";
      // The average and total rows have no views until they are first shown, and are bound from
      // the kept values; each row's view is updated once it exists.
      if (adapter.percentText != null) {
        adapter.percentText.setText(dS);
      }
      if (adapter.countText != null) {
        adapter.countText.setText(newTotal);
      }
      // Rows 7 and 8 of the shared entries receive the text too, so a later bind or a new adapter
      // shows the same values.
      BitmapCache.appearanceEntries.get(7).commonName = dS;
      BitmapCache.appearanceEntries.get(8).commonName = newTotal;
    } catch (ArithmeticException e) {
      // Reached when every count is zero, in which case both rows show zero.
      if (adapter.percentText != null) {
        adapter.percentText.setText("0%");
      }
      if (adapter.countText != null) {
        adapter.countText.setText("0");
      }
      BitmapCache.appearanceEntries.get(7).commonName = "0%";
      BitmapCache.appearanceEntries.get(8).commonName = "0";
    }
  }

  public class AppearanceItemHolder extends RecyclerView.ViewHolder {
    public final TextView categoryText;
    public final TextView countText;
    public final ImageButton plusButton;
    public final ImageButton minusButton;
    public final ImageButton infoButton;
    /**
     * Replaced on every bind and read by the info dialog.
     */
    public SpeciesEntry item;

    public AppearanceItemHolder(View view) {
      super(view);
      categoryText = (TextView) view.findViewById(R.id.category);
      countText = (TextView) view.findViewById(R.id.count);
      plusButton = (ImageButton) view.findViewById(R.id.plus);
      minusButton = (ImageButton) view.findViewById(R.id.minus);
      infoButton = (ImageButton) view.findViewById(R.id.info);

      // clickListener is a field initializer, which runs before the constructor body, so it is
      // already set here.
      categoryText.setOnClickListener(clickListener);
      plusButton.setOnClickListener(clickListener);
      minusButton.setOnClickListener(clickListener);
      infoButton.setOnClickListener(clickListener);
    }

    public final View.OnClickListener clickListener = new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        switch (view.getId()) {
          case R.id.minus:
            String cnt = countText.getText().toString();

            // Counts stop at 0. The new value is parsed from the text the view currently shows.
            if (!"0".equals(cnt)) {
              cnt = String.valueOf(Integer.valueOf(countText.getText().toString()) - 1);
              countText.setText(cnt);
              // The count is written into the shared entry at this holder's position, and the
              // totals are recomputed so that rows 7 and 8 follow.
              BitmapCache.appearanceEntries.get(getAdapterPosition()).commonName = cnt;
              recalculateTotals(AppearanceAdapter.this);
            }

            break;
          case R.id.plus:
            cnt = countText.getText().toString();

            // Counts stop at 100.
            if (!"100".equals(cnt)) {
              cnt = String.valueOf(Integer.valueOf(countText.getText().toString()) + 1);
              countText.setText(cnt);
              BitmapCache.appearanceEntries.get(getAdapterPosition()).commonName = cnt;
              recalculateTotals(AppearanceAdapter.this);
            }

            break;
          case R.id.category:
          case R.id.info:
            Context context = view.getContext();
            String[] aliases = item.aliases;
            // Tapping the label or the info button shows the same dialog, built from the bound
            // entry's first two aliases.
            MessageDialog.showSimpleDialog(context, aliases[0], aliases[1], null);
            break;
        }
      }
    };
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder vh, int p) {
    AppearanceItemHolder realHolder = (AppearanceItemHolder)vh;
    realHolder.item = items.get(p);
    // The last two rows show the computed average and total instead of counters
    int buttons = p > 6 ? View.INVISIBLE : View.VISIBLE;
    realHolder.minusButton.setVisibility(buttons);
    realHolder.plusButton.setVisibility(buttons);
    // A recycled holder that last showed row 7 or 8 may now show a different row. Its reference is
    // dropped first so that a recalculation does not write the average or total into the wrong
    // row.
    if (percentText == realHolder.countText) {
      percentText = null;
    }
    if (countText == realHolder.countText) {
      countText = null;
    }
    if (p == 7) {
      percentText = realHolder.countText;
    } else if (p == 8) {
      countText = realHolder.countText;
    }
    realHolder.categoryText.setText(items.get(p).scientificName);
    realHolder.countText.setText(items.get(p).commonName);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.landscape_appearance_item, parent, false);
    return new AppearanceItemHolder(view);
  }

  @Override
  public int getItemCount() {
    return items.size();
  }
}
