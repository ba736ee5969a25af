/*
 * Routes a hemisphere choice from any of the three spinner pairs in EnterCoordinatesDialog to the
 * matching label update. Each north/south spinner, whether plain, DDM or DMS, goes to
 * updateNorthSouthLabel, and each west/east spinner goes to updateWestEastLabel. Both calls pass
 * the spinner and the selected position; selections from other views are ignored.
 */
package app.coords;

import android.view.View;
import android.widget.AdapterView;

import gov.s1.s1mobile.R;

public class HemisphereSpinnerListener implements AdapterView.OnItemSelectedListener{
    public final EnterCoordinatesDialog dialog;

    // Constructor for the Hemisphere Listener
    public HemisphereSpinnerListener(EnterCoordinatesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int selected, long i) {
        // Dispatch is by the view id of the spinner that fired, so one instance can serve all six
        // spinners.
        switch (adapterView.getId()) {
            case R.id.spnNorthOrSouth:
                EnterCoordinatesDialog.updateNorthSouthLabel(dialog, adapterView, selected);
                break;
            case R.id.spnWestOrEast:
                EnterCoordinatesDialog.updateWestEastLabel(dialog, adapterView, selected);
                break;
            case R.id.spnNorthOrSouthDDM:
                EnterCoordinatesDialog.updateNorthSouthLabel(dialog, adapterView, selected);
                break;
            case R.id.spnWestOrEastDDM:
                EnterCoordinatesDialog.updateWestEastLabel(dialog, adapterView, selected);
                break;
            case R.id.spnNorthOrSouthDMS:
                EnterCoordinatesDialog.updateNorthSouthLabel(dialog, adapterView, selected);
                break;
            case R.id.spnWestOrEastDMS:
                EnterCoordinatesDialog.updateWestEastLabel(dialog, adapterView, selected);
                break;
            default:
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Do Nothing on no selection.
    }
}
