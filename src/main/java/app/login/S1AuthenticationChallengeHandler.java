/*
 * Answers ArcGIS Runtime authentication challenges by prompting through the app's own screens and
 * waiting for them on BasemapManager.latch. Portal challenges log off on an invalid token and
 * otherwise get the default handling. For other resources on an arcgis.com portal, the calling
 * thread makes a fresh latch, posts a runnable that opens the login screen suited to
 * BasemapManager.pendingPath, and blocks until that screen or the runnable counts the latch down.
 * It then continues with S1ViewerActivity.credential if that is set, or cancels. Because the latch
 * is released from main-thread code, handleChallenge has to be called off the main thread.
 */
package app.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.security.AuthenticationChallenge;
import com.esri.arcgisruntime.security.AuthenticationChallengeResponse;
import com.esri.arcgisruntime.security.DefaultAuthenticationChallengeHandler;

import app.basemap.BasemapManager;
import app.map.layers.GeodatabaseDeleter;

import gov.s1.s1mobile.downloadsync.MapExtentDownloadFS;
import gov.s1.s1mobile.downloadsync.MapExtentDownloadWM;
import gov.s1.s1mobile.map.S1ViewerActivity;

import java.util.concurrent.CountDownLatch;

public class S1AuthenticationChallengeHandler extends DefaultAuthenticationChallengeHandler {
    /**
     * Static switch: while true, every non-portal challenge is cancelled at once without
     * prompting.
     */
    public static Boolean handlingChallenge = false;

    /**
     * Part of the last prompted service URL before "services", used by the "downloadWM" flow to
     * prompt only once per server; reset to empty when a challenge ends without a credential.
     */
    public String lastAgencyUrl;

    public S1AuthenticationChallengeHandler(Activity activity) {
        super(activity);
        this.lastAgencyUrl = "";
    }

    /**
     * Picks a response by resource type, handlingChallenge and portal host; every path that does
     * not defer to the default handler ends in CONTINUE_WITH_CREDENTIAL or CANCEL.
     */
    @Override
    public AuthenticationChallengeResponse handleChallenge(AuthenticationChallenge challenge) {
        if (challenge.getRemoteResource() instanceof Portal) {
            // A portal error mentioning "Invalid token" triggers a log-off and then falls through
            // to the final CANCEL; any other portal challenge uses the default handler.
            if (challenge.getException().getMessage().contains("Invalid token")) {
                StartupController.logOffOrLogIn("Logoff");
            } else {
                return super.handleChallenge(challenge);
            }
        } else if (!handlingChallenge.booleanValue()) {
            if (S1ViewerActivity.portal.getUri().contains("arcgis.com")) {
                // More than 5 failed attempts for this challenge gives up with a toast and CANCEL.
                if (challenge.getFailureCount() > 5) {
                    S1ViewerActivity.getInstance().runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            Toast.makeText(S1ViewerActivity.getInstance(), "Exceeded maximum amount of attempts. Please try again!", Toast.LENGTH_LONG).show();
                        }
                    });
                    return new AuthenticationChallengeResponse(AuthenticationChallengeResponse.Action.CANCEL, challenge);
                }
                String tmpServiceUrl = challenge.getRemoteResource().getUri();
                // Cuts the URL right after "/FeatureServer" (14 characters), so
                // .../services/Roads/FeatureServer/3 becomes .../services/Roads/FeatureServer; a
                // URL that already ends there, or has no "/FeatureServer", is kept whole.
                final String serviceURL = (tmpServiceUrl.endsWith("/FeatureServer") || !tmpServiceUrl.contains("/FeatureServer")) ? tmpServiceUrl : tmpServiceUrl.substring(0, tmpServiceUrl.indexOf("/FeatureServer") + 14);
                // A new one-count latch is made before the runnable is posted, so a countDown in
                // this challenge, here or in FeatureServiceLoginDialog, releases this wait and not
                // an older one.
                BasemapManager.latch = new CountDownLatch(1);
                S1ViewerActivity.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The runnable matches pendingPath: "delete" creates the shared
                            // GeodatabaseDeleter if needed and shows its login; "download" reopens
                            // a running MapExtentDownloadFS; "downloadWM" goes through the
                            // per-server check below. For null or any other path it does nothing,
                            // and the wait lasts until other code counts the latch down.
                            if (BasemapManager.pendingPath != null) {
                                String str = BasemapManager.pendingPath;
                                // 65535 matches none of the codes 0, 1 or 2, so an unmatched path
                                // takes no branch.
                                char c2 = 65535;
                                int hashCode = str.hashCode();
                                if (hashCode != -1335458389) {
                                    if (hashCode != 1427818632) {
                                        if (hashCode == 2039140702 && str.equals("downloadWM")) {
                                            c2 = 0;
                                        }
                                    } else if (str.equals("download")) {
                                        c2 = 1;
                                    }
                                } else if (str.equals("delete")) {
                                    c2 = 2;
                                }
                                if (c2 != 0) {
                                    if (c2 != 1) {
                                        if (c2 == 2) {
                                            if (GeodatabaseDeleter.instance == null) {
                                                GeodatabaseDeleter.instance = new GeodatabaseDeleter();
                                            }
                                            GeodatabaseDeleter.instance.showLoginDialog(serviceURL);
                                        }
                                    } else if (MapExtentDownloadFS.getInstance() != null) {
                                        Intent i2 = new Intent(S1ViewerActivity.getInstance(), MapExtentDownloadFS.class);
                                        i2.putExtra("errorLabel", "Credential is required to access " + challenge.getRemoteResource().getUri());
                                        i2.putExtra("fsURLPassIn", serviceURL);
                                        // SINGLE_TOP lets an instance already at the top receive
                                        // this intent, with the error label and service URL,
                                        // through onNewIntent rather than starting a new copy.
                                        i2.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        S1ViewerActivity.getInstance().startActivity(i2);
                                    }
                                } else if (MapExtentDownloadWM.getInstance() != null) {
                                    // The server part is everything before the first "services",
                                    // e.g. .../arcgis/rest/services/Roads/FeatureServer gives
                                    // .../arcgis/rest/. The login screen opens on the first prompt
                                    // or for a new server; for the same server the latch is
                                    // released at once, so the credential already in
                                    // S1ViewerActivity.credential is reused.
                                    String[] agencyTemp = serviceURL.split("services");
                                    String agencyURl = agencyTemp[0];
                                    if (S1AuthenticationChallengeHandler.this.lastAgencyUrl.equals("")) {
                                        Intent i3 = new Intent(S1ViewerActivity.getInstance(), MapExtentDownloadWM.class);
                                        i3.putExtra("errorLabel", "Credential is required to access " + challenge.getRemoteResource().getUri());
                                        i3.putExtra("fsURLPassIn", serviceURL);
                                        i3.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        S1ViewerActivity.getInstance().startActivity(i3);
                                    } else if (!S1AuthenticationChallengeHandler.this.lastAgencyUrl.equals(agencyURl)) {
                                        Intent i4 = new Intent(S1ViewerActivity.getInstance(), MapExtentDownloadWM.class);
                                        i4.putExtra("errorLabel", "Credential is required to access " + challenge.getRemoteResource().getUri());
                                        i4.putExtra("fsURLPassIn", serviceURL);
                                        i4.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        S1ViewerActivity.getInstance().startActivity(i4);
                                    } else {
                                        BasemapManager.latch.countDown();
                                    }
                                    S1AuthenticationChallengeHandler.this.lastAgencyUrl = serviceURL.split("services")[0];
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Blocks until released; an interrupt shows a toast and then proceeds as if the
                // latch had been released.
                try {
                    BasemapManager.latch.await();
                } catch (InterruptedException e) {
                    S1ViewerActivity.getInstance().runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            Toast.makeText(S1ViewerActivity.getAppContext(), "Interruption handling AuthenticationChallengeResponse: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                }
                // A set credential is returned for the retry; without one the challenge is
                // cancelled and lastAgencyUrl is cleared, so the next challenge prompts again.
                if (S1ViewerActivity.credential != null) {
                    return new AuthenticationChallengeResponse(AuthenticationChallengeResponse.Action.CONTINUE_WITH_CREDENTIAL, S1ViewerActivity.credential);
                }
                this.lastAgencyUrl = "";
                return new AuthenticationChallengeResponse(AuthenticationChallengeResponse.Action.CANCEL, challenge);
            }
            // On a portal outside arcgis.com no prompt is offered: the open download screen for
            // the pending path is backed out, the challenge's error message is toasted, and the
            // challenge is cancelled.
            if ("downloadWM".equals(BasemapManager.pendingPath)) {
                if (MapExtentDownloadWM.getInstance() != null) {
                    MapExtentDownloadWM.getInstance().onBackPressed();
                }
            } else if ("download".equals(BasemapManager.pendingPath) && MapExtentDownloadFS.getInstance() != null) {
                MapExtentDownloadFS.getInstance().onBackPressed();
            }
            S1ViewerActivity.getInstance().runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    Toast.makeText(S1ViewerActivity.getInstance(), challenge.getException().getMessage(), Toast.LENGTH_LONG).show();
                }
            });
            return new AuthenticationChallengeResponse(AuthenticationChallengeResponse.Action.CANCEL, challenge);
        } else {
            return new AuthenticationChallengeResponse(AuthenticationChallengeResponse.Action.CANCEL, challenge);
        }
        // Reached only after the invalid-token log-off.
        return new AuthenticationChallengeResponse(AuthenticationChallengeResponse.Action.CANCEL, challenge);
    }
}
