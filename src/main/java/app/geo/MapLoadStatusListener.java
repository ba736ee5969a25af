/*
 * Listener on a map's load status that reacts only when the new status is FAILED_TO_LOAD, compared
 * by enum name; other statuses are ignored. It shows an error dialog on the S1ViewerActivity
 * instance. The click handler dismisses that dialog for any button, and the positive button also
 * hides the owner's wait cursor and dismisses the owner dialog.
 */
package app.geo;

import android.content.DialogInterface;
import android.view.View;

import com.esri.arcgisruntime.loadable.LoadStatusChangedEvent;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;

import app.util2.MessageDialog;

import gov.s1.s1mobile.map.S1ViewerActivity;

public class MapLoadStatusListener implements LoadStatusChangedListener {
    public final MapCalculationDialog owner;
    public MapLoadStatusListener(MapCalculationDialog layersDialog){
        this.owner = layersDialog;
    }
    @Override
    public void loadStatusChanged(LoadStatusChangedEvent arg0) {
        if(arg0.getNewLoadStatus().name().equals("FAILED_TO_LOAD")){
            MessageDialog.showSimpleDialog(S1ViewerActivity.getInstance(),
                    "Error",
                    "Selected map failed to load. Map download still in progress or failed.  If this is a BLM Field Office, National Forest Agency Base Map or User Reference Map restart download of the appropriate base map via the Options menu.",
                    new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if(which == DialogInterface.BUTTON_POSITIVE){
                                owner.waitCursor.setVisibility(View.GONE);
                                // The owner is dismissed only while its dialog exists.
                                // dismissAllowingStateLoss allows this after the activity has
                                // saved its state.
                                if(owner.getDialog() != null){
                                    owner.dismissAllowingStateLoss();
                                }
                            }
                        }
                    });
        }
    }


}
