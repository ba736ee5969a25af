/*
 * Handles the dialog that offers the video app. The positive button shows a search hint, opens the
 * app's store listing and dismisses the dialog. The negative button opens the showcase page in a
 * view intent. Any other button is ignored and leaves the dialog open.
 */
package app.geo;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import gov.s1.s1mobile.map.S1ViewerActivity;

public class VimeoDialogListener implements DialogInterface.OnClickListener {

    public final S1ViewerActivity activity;

    public VimeoDialogListener(S1ViewerActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        switch (which){

            case DialogInterface.BUTTON_POSITIVE:

                // The toast goes out before the store opens, so the hint is already visible when
                // the user switches apps.
                android.widget.Toast toast = android.widget.Toast.makeText(S1ViewerActivity.getInstance(), "After install of Vimeo you will have to search for S1 Mobile Mapper!", Toast.LENGTH_LONG);

                toast.show();

                GisUtils.openStoreOrBrowser(S1ViewerActivity.getInstance(), "https://play.google.com/store/apps/details?id=com.vimeo.android.videoapp&hl=en_US&gl=US");

                dialog.dismiss();

                break;

            case DialogInterface.BUTTON_NEGATIVE:

                Intent intent = new Intent(Intent.ACTION_VIEW);

                intent.setData(Uri.parse("https://vimeo.com/showcase/SHOWCASE_ID"));

                activity.startActivity(intent);

                dialog.dismiss();

                break;
        }
    }
}
