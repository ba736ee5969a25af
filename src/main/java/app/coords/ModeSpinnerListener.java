/*
 * Forwards the selected position of a mode spinner to EnterCoordinatesDialog.showPanel, which
 * picks the panel to show; clearing the selection changes nothing.
 */
package app.coords;

import android.view.View;
import android.widget.AdapterView;

public class ModeSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final EnterCoordinatesDialog dialog;

    public ModeSpinnerListener(EnterCoordinatesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected( AdapterView<?> parent, View view, int position, long id) {
        EnterCoordinatesDialog.showPanel(dialog, position);
    }

    @Override
    public void onNothingSelected( AdapterView<?> parent ) {
        // Do Nothing on no selection.
    }
}
