/*
 * The negative button only dismisses the dialog. The positive button compares currentLayerName
 * exactly against four names, stops the matching download service, then clears the name and
 * dismisses. Any other button id reaches neither case and leaves the dialog open.
 */
package app.geo;

import android.content.DialogInterface;
import android.content.Intent;

import gov.s1.s1mobile.downloadsync.CacheTileMapService;
import gov.s1.s1mobile.downloadsync.DownloadLocalAgency;
import gov.s1.s1mobile.downloadsync.DownloadLocalFeatureService;
import gov.s1.s1mobile.downloadsync.TakeWebMapOffline;
import gov.s1.s1mobile.map.S1ViewerActivity;

/**
 * Stops the download service named by S1ViewerActivity.currentLayerName when the user confirms.
 */
public class StopServiceClickListener implements DialogInterface.OnClickListener {
    public final S1ViewerActivity viewer;
    public StopServiceClickListener(S1ViewerActivity viewer){
        this.viewer = viewer;
    }
    public void onClick(DialogInterface dialog, int id) {
        switch (id){
            case DialogInterface.BUTTON_NEGATIVE:
                dialog.dismiss();
                break;
            case DialogInterface.BUTTON_POSITIVE:
                // Matching is exact and case-sensitive; an unknown name stops nothing but is still
                // cleared below.
                if (S1ViewerActivity.currentLayerName.equals("FeatureService")) {
                    // The Intent names the service class directly, so stopService targets that one
                    // service.
                    Intent intent = new Intent(S1ViewerActivity.getInstance(),
                            DownloadLocalFeatureService.class);
                    viewer.stopService(intent);
                } else if (S1ViewerActivity.currentLayerName.equals("TiledMapService")) {
                    Intent intent = new Intent(S1ViewerActivity.getInstance(),
                            CacheTileMapService.class);
                    viewer.stopService(intent);
                }else if(S1ViewerActivity.currentLayerName.equals("TakeWebMapOffline")){
                    Intent intent = new Intent(S1ViewerActivity.getInstance(),
                            TakeWebMapOffline.class);
                    viewer.stopService(intent);
                }else if(S1ViewerActivity.currentLayerName.equals("DownloadLocalAgency")){
                    Intent intent = new Intent(S1ViewerActivity.getInstance(),
                            DownloadLocalAgency.class);
                    viewer.stopService(intent);
                }
                // Once the name is cleared, a second confirmation stops nothing until the name is
                // set again.
                S1ViewerActivity.currentLayerName = "";
                dialog.dismiss();

        }
    }

}
