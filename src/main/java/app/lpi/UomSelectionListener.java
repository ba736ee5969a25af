/*
 * Shows the collect fragment's soil surface code layout while the selected spinner item, read as a
 * CodedValueItem, has the code PC, and hides it for any other code.
 */
package app.lpi;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import app.util2.CodedValueItem;

public class UomSelectionListener implements AdapterView.OnItemSelectedListener {
    public final LinePointAppearanceFragment collectFragment;

    public UomSelectionListener(LinePointAppearanceFragment fragment) {

        collectFragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Adapter adapter = parent.getAdapter();
        // With no adapter attached, the layout's visibility is left unchanged.
        if (adapter != null) {
            CodedValueItem spinnerItem = (CodedValueItem) adapter.getItem(position);
            String spinnerValue = spinnerItem.code;
            if ("PC".equals(spinnerValue)) {
//                the soil surface code field is only shown for the "PC" code
                collectFragment.soilSurfaceCodeLayout.setVisibility(View.VISIBLE);
            }
            else {
                collectFragment.soilSurfaceCodeLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Clearing the selection keeps the layout's current visibility.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
