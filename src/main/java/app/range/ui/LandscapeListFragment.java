/*
 * Shows the nine appearance rows in a RecyclerView backed by AppearanceAdapter over the shared
 * BitmapCache.appearanceEntries, and adds a Done menu item. Done clears the form's finished flag
 * and pops back to the form. The next Finish then builds and saves the record using this adapter's
 * usageValues.
 */
package app.range.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.DividerItemDecoration;

import app.util2.BitmapCache;

import gov.s1.s1mobile.R;

public class LandscapeListFragment extends Fragment {
  /**
   * Null until onCreateView runs; LandscapeFormFragment.buildValues checks for that case.
   */
  public AppearanceAdapter adapter;

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.landscape_collect_main_menu, menu);
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.action_done:
        // The form is looked up by the tag "Landscape". Clearing finished makes the form's next
        // Finish build and save instead of only popping.
        LandscapeFormFragment form = (LandscapeFormFragment)getActivity().getSupportFragmentManager().findFragmentByTag("Landscape");
        form.finished = false;
        getFragmentManager().popBackStack();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.landscape_appearance_item_list, parent, false);
    setHasOptionsMenu(true);
    getActivity();
    // A new adapter is created each time the view is made, and its constructor recomputes the
    // totals from the shared entries.
    adapter = new AppearanceAdapter(BitmapCache.appearanceEntries);
    Context context = view.getContext();
    RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.list);
    recyclerView.setHasFixedSize(true);
    recyclerView.setLayoutManager(new LinearLayoutManager(context));
    recyclerView.setAdapter(adapter);
    // Orientation 1 draws vertical-list dividers between the rows.
    recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), 1));
    return view;
  }
}
