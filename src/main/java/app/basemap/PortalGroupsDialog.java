package app.basemap;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.esri.arcgisruntime.security.OAuthLoginManager;

import app.geo.GisUtils;
import app.login.StartupController;

import gov.s1.s1mobile.R;
import gov.s1.s1mobile.startuplogin.PortalLogin;

/**
 * Started by PortalLogin with the "username" and "password" it read: signs in to the portal's OAuth
 * with them, so that the session holds an OAuthTokenCredential as after an agency sign-in. Once
 * signed in, the map screen opens and lists the user's portal groups (ProgressDialogs); a failed
 * sign-in opens PortalLogin again.
 */
public class PortalGroupsDialog extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = GisUtils.serverUrl(this, getString(R.string.portal_url));
        // The sign-in reaches the network, so it runs off the UI thread; signIn finishes on it.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            try {
                StartupController.signIn(new OAuthLoginManager(url, StartupController.clientId, StartupController.redirectUri, 20160)
                        .fetchOAuthTokenCredential(getIntent().getStringExtra("username"), getIntent().getStringExtra("password")));
            } catch (Exception e) {
                startActivity(new Intent(this, PortalLogin.class));
            }
            finish();
        });
    }
}
