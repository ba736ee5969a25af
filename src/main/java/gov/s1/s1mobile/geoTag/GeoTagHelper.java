package gov.s1.s1mobile.geoTag;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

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
public class GeoTagHelper extends AppCompatActivity {


    /**
     * Both branches add a CaptureFragment to the back stack. They differ only in the tag:
     * "CameraFragment" when the GEOTAG extra is true, "CameraFragmentAttachment" when it is
     * missing or false. On an exception the trace is printed and the container stays empty.
     */
    public final void showCameraFragment(){
        try{
            FragmentManager fragmentManager;
            if(getIntent().hasExtra("GEOTAG") && getIntent().getExtras().getBoolean("GEOTAG")) {
                fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.geotagFragment, new CaptureFragment(), "CameraFragment");
                transaction.addToBackStack((String) null);
                transaction.commit();
            } else {
                fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.geotagFragment, new CaptureFragment(), "CameraFragmentAttachment");
                transaction.addToBackStack((String) null);
                transaction.commit();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();

        // With count 1, the last fragment is removed and the activity finishes too, so Back never
        // leaves an empty container on screen.
        int count = fm.getBackStackEntryCount();

        if (count == 0) {
            this.finish();
            // Passing 0, 0 turns off the exit animation.
            this.overridePendingTransition(0, 0);
        } else {
            fm.popBackStack();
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
        // On re-creation the back stack is restored, so nothing is added again.
        if(savedInstanceState == null) {
            if(ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != 0) {
                ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.CAMERA}, 99);
            } else {
                showCameraFragment();
            }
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
                    silence = ActivityCompat.shouldShowRequestPermissionRationale(this, permission)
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
