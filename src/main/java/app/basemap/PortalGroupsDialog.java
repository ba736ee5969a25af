package app.basemap;

import android.app.Activity;
import android.os.Bundle;

import com.esri.arcgisruntime.security.UserCredential;

import app.login.StartupController;

/**
 * Started by PortalLogin with the "username" and "password" it read: signs in to the portal with
 * them. Once signed in, the map screen opens and lists the user's portal groups (ProgressDialogs);
 * a failed sign-in opens PortalLogin again.
 */
public class PortalGroupsDialog extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartupController.signIn(new UserCredential(getIntent().getStringExtra("username"), getIntent().getStringExtra("password")));
        finish();
    }
}
