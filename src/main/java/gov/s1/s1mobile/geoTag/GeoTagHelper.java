package gov.s1.s1mobile.geoTag;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;

import b.b.k.h_2;
import b.m.d.a0;
import b.m.d.q;

import app.geotag.CaptureFragment;
import app.util2.MessageDialog;
import app.util2.ThemeUtils;

import gov.s1.s1mobile.R;

/**
 *
 * GeoTagHelper.class
 *
 * GeoTag activity which loads into the main Geo-Tag camera fragment. Asks for the camera
 * permission upon creation if it is not granted yet.
 */
public class GeoTagHelper extends h_2 {


    /**
     * Both branches add a CaptureFragment to the back stack. They differ only in the tag:
     * "CameraFragment" when the GEOTAG extra is true, "CameraFragmentAttachment" when it is
     * missing or false. On an exception the trace is printed and the container stays empty.
     */
    public final void showCameraFragment(){
        try{
            q fragmentManager;
            if(getIntent().hasExtra("GEOTAG") && getIntent().getExtras().getBoolean("GEOTAG")) {
                fragmentManager = f();
                a0 transaction = new b.m.d.a_2(fragmentManager);
                transaction.a(R.id.geotagFragment, new CaptureFragment(), "CameraFragment");
                transaction.a((String) null);
                transaction.a();
            } else {
                fragmentManager = f();
                a0 transaction = new b.m.d.a_2(fragmentManager);
                transaction.a(R.id.geotagFragment, new CaptureFragment(), "CameraFragmentAttachment");
                transaction.a((String) null);
                transaction.a();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        q fm = f();

        // With count 1, the last fragment is removed and the activity finishes too, so Back never
        // leaves an empty container on screen.
        int count = fm.g();

        if (count == 0) {
            this.finish();
            // Passing 0, 0 turns off the exit animation.
            this.overridePendingTransition(0, 0);
        } else {
            fm.k();
            if(count == 1){
                this.finish();
                this.overridePendingTransition(0,0);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ThemeUtils.setActivityTheme(this, R.style.AppTheme_CompatFullScreenNoActionBar);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geotag_form);

        // If the camera permission is not granted (result other than 0), request it with code 99;
        // the fragment is then shown from onRequestPermissionsResult.
        if(b.i.f.a_2.a(this, Manifest.permission.CAMERA) != 0) {
            b.i.e.a_2.a(this, new String[] {Manifest.permission.CAMERA}, 99);
        } else {
            showCameraFragment();
        }


    }

    /**
     * The request code is not checked, so every permission result goes through this loop.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        int index = 0;
        // 0 marks the camera permission; -1 makes the loop skip any other permission.
        int silence = 0;
        for (String permission : permissions) {
            // Identify the permission, so we can imply the correct Rationale
            switch (permission) {
                case Manifest.permission.CAMERA:
                    silence = 0;
                    break;
                default:
                    silence = -1;
                    break;
            }

            if(silence == 0) {
                if (grantResults[index] == PackageManager.PERMISSION_DENIED) {
                    // Check whether a Rationale could still be shown.
                    silence = b.i.e.a_2.a(this, permission)
                            ? PackageManager.PERMISSION_GRANTED
                            : PackageManager.PERMISSION_DENIED;
                    // The rationale check's result is stored back in silence, so its meaning
                    // changes here.
                    if (silence == PackageManager.PERMISSION_GRANTED) {
                        // Rationale available, leave the screen.
                        onBackPressed();
                    } else {
                        // If Rationale is not given, it probably means that the users disabled
                        // it. Warn the user and leave the screen.
                        MessageDialog.showSimpleDialog(this, "Permission Required", "Camera permissions are required to take a Geotag photo. Enable camera permissions if you would like to continue.", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                onBackPressed();
                            }
                        });
                    }
                } else if(grantResults[index] == PackageManager.PERMISSION_GRANTED) { // The user allowed this permission.
                    showCameraFragment();
                }
            }

            // Next.
            index += 1;
        }
    }
}
