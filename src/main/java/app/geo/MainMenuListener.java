/*
 * Dispatches the main popup menu: help documents, login, feedback, about, log off and videos.
 * Feedback and log off first require a network connection and otherwise show an error or toast.
 * Log off searches for a user name in order: the cached OAuth credential, then the portal's
 * credential, and falls back to restoring the session when there is no loaded portal. Every path
 * returns true, including ids it does not handle.
 */
package app.geo;

import androidx.appcompat.widget.PopupMenu;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.widget.Toast;

import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.security.OAuthTokenCredential;

import app.dialogs.AboutDialogFragment;
import app.login.StartupController;
import app.util2.MessageDialog;

import gov.s1.s1mobile.R;
import gov.s1.s1mobile.map.S1ViewerActivity;

public class MainMenuListener implements PopupMenu.OnMenuItemClickListener {

    public final S1ViewerActivity activity;

    public MainMenuListener(S1ViewerActivity activity) {

        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        // switchState never changes, so every click is reported as handled; it also fills both
        // flag arguments of checkNetworkConnection, while hasValue starts false.
        boolean switchState = true;
        boolean hasValue = false;
        switch (item.getItemId()) {

            case R.id.QuickHelp:

                GisUtils.openHelpDocument(activity, S1ViewerActivity.referenceDataPath, R.id.QuickHelp);

                return switchState;
            case R.id.LogIn:

                StartupController.logOffOrLogIn("Login");
                return switchState;
            case R.id.Feedback:

                // A true result opens the feedback survey through ACTION_VIEW; false shows an
                // error dialog instead.
                hasValue = GisUtils.checkNetworkConnection(S1ViewerActivity.getInstance(), switchState, switchState, hasValue);

                if (hasValue) {

                    Intent intent = new Intent(Intent.ACTION_VIEW);

                    intent.setData(Uri.parse("https://survey123.arcgis.com/share/SURVEY_ID"));

                    S1ViewerActivity.getInstance().startActivity(intent);
                } else {

                    MessageDialog.showError(this.activity, "You must have a network connection to provide feedback");
                }

                return switchState;
            case R.id.About:

                AboutDialogFragment aboutDialogFragment = new AboutDialogFragment();

                aboutDialogFragment.show(activity.getSupportFragmentManager(), "AboutS1");

                return switchState;
            case R.id.LogOff:

                hasValue = GisUtils.checkNetworkConnection(S1ViewerActivity.getInstance(), switchState, switchState, hasValue);

                if (hasValue) {

                    // A cached credential lets log off go ahead without consulting the portal.
                    OAuthTokenCredential credential = S1ViewerActivity.oAuthCredential;

                    if (credential != null) {

                        StartupController.confirmLogOff(credential.getUsername());
                    } else {

                        Portal portal = S1ViewerActivity.portal;

                        if (portal != null) {

                            // A portal that failed to load offers no credential to read, so the
                            // session is restored with the "LogOff" argument instead.
                            if (portal.getLoadStatus() == LoadStatus.FAILED_TO_LOAD) {

                                try {

                                    StartupController.restoreSession("LogOff");
                                } catch (Exception ex) {

                                    ex.printStackTrace();
                                }
                            } else {

                                try {

                                    // Caching the portal's credential in the static field means
                                    // the next log off takes the first branch. If the credential
                                    // is null or not an OAuth one, the cast or getUsername throws
                                    // and log off is confirmed with an empty user name.
                                    S1ViewerActivity.oAuthCredential = (OAuthTokenCredential) S1ViewerActivity.portal.getCredential();

                                    StartupController.confirmLogOff(S1ViewerActivity.oAuthCredential.getUsername());
                                } catch (Exception ex) {

                                    StartupController.confirmLogOff("");
                                }
                            }
                        } else {

                            // Without any portal there is neither credential nor load status, so
                            // the session is restored as in the failed-load case.
                            try {

                                StartupController.restoreSession("LogOff");
                            } catch (Exception ex) {

                                ex.printStackTrace();
                            }
                        }
                    }
                } else {

                    android.widget.Toast toast = android.widget.Toast.makeText(S1ViewerActivity.getInstance(), "You must have a network connection to Log Off or Log In.  Try again when you have a WiFi or 4G connection.", Toast.LENGTH_LONG);

                    toast.show();
                }

                return switchState;
            case R.id.Help:

                GisUtils.openHelpDocument(activity, S1ViewerActivity.referenceDataPath, R.id.Help);

                return switchState;
            case R.id.Videos:

                S1ViewerActivity.openVimeoShowcase(activity);

                return switchState;
        }

        // Unmatched item ids fall through to here and are still consumed.
        return switchState;
    }
}
