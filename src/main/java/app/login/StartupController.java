package app.login;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.security.AuthenticationManager;
import com.esri.arcgisruntime.security.Credential;
import com.esri.arcgisruntime.security.OAuthConfiguration;
import com.esri.arcgisruntime.security.OAuthTokenCredential;

import app.autopopulate.AppOptions;
import app.basemap.BasemapManager;
import app.basemap.ProgressDialogs;
import app.geo.GisUtils;
import app.util2.MessageDialog;

import gov.s1.s1mobile.R;
import gov.s1.s1mobile.map.S1ViewerActivity;
import gov.s1.s1mobile.startuplogin.ChooseAgency;
import gov.s1.s1mobile.startuplogin.OrganizationOrPublic;
import gov.s1.s1mobile.startuplogin.PortalLogin;

/**
 * The start and the portal sign-in of the map screen. The first start asks OrganizationOrPublic;
 * the public choice and every later start open the map. An agency from ChooseAgency signs in to the
 * portal by OAuth; "Portal" signs in with user name and password (PortalLogin, then
 * PortalGroupsDialog) and then lists the user's portal groups. Each path ends in showMap, which
 * hands over to the map screen's LoginCallback. The portal address is the string portal_url, as
 * GisUtils.serverUrl gives it.
 */
public class StartupController {

    /** The OAuth client id of the app's portal sign-in; the map screen keeps it in its saved state. */
    public static String clientId = "s1mobile";
    public static final String redirectUri = "urn:ietf:wg:oauth:2.0:oob";

    /** Implemented by the map screen, which sets up its views and listeners once the user is known. */
    public interface LoginCallback {
        void initViewsAndListeners();
    }

    public void handleStartup(String source) {
        S1ViewerActivity activity = S1ViewerActivity.getInstance();
        AuthenticationManager.setAuthenticationChallengeHandler(new S1AuthenticationChallengeHandler(activity));
        switch (source) {
            case "fromS1ViewerActivity":
                if (activity.getSharedPreferences("S1Prefs", Context.MODE_PRIVATE).getBoolean("user_first_time", true)) {
                    activity.startActivity(new Intent(activity, OrganizationOrPublic.class));
                } else {
                    showMap();
                }
                break;
            case "PublicChosenFirstStartup":
                AppOptions.getInstance().setUserType(AppOptions.UserType.PUBLIC);
                showMap();
                // The answer reaches onRequestPermissionsResult, which then offers the public maps.
                activity.requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, 98);
                break;
            case "Portal":
                AppOptions.getInstance().setUserType(AppOptions.UserType.PORTAL);
                activity.startActivity(new Intent(activity, PortalLogin.class).setAction("intent.action.project_chooser"));
                break;
            default:
                AppOptions.getInstance().setUserType(source.equals("National Park Service") ? AppOptions.UserType.NPS
                        : source.equals("GeoPlatform.gov") ? AppOptions.UserType.GEOPLATFORM : AppOptions.UserType.valueOf(source.toUpperCase()));
                signIn(null);
        }
    }

    /**
     * Signs in to the portal, by OAuth when credential is null, else with that credential. A
     * signed-in session is kept and the map shown, followed by the portal groups after a user-name
     * sign-in. A failed user-name sign-in opens PortalLogin again, which tells of the error; after a
     * failed OAuth sign-in the map opens for offline work.
     */
    public static void signIn(Credential credential) {
        S1ViewerActivity activity = S1ViewerActivity.getInstance();
        String url = GisUtils.serverUrl(activity, activity.getString(R.string.portal_url));
        Portal portal = new Portal(url, true);
        if (credential == null) {
            AuthenticationManager.addOAuthConfiguration(new OAuthConfiguration(url, clientId, redirectUri));
        } else {
            portal.setCredential(credential);
        }
        portal.addDoneLoadingListener(() -> activity.runOnUiThread(() -> {
            if (portal.getLoadStatus() == LoadStatus.LOADED) {
                keepSession(portal);
                showMap();
                // Shown also while the map screen is stopped: it then shows when the screen is back.
                if (credential != null) activity.getSupportFragmentManager().beginTransaction().add(new ProgressDialogs(), "PortalGroups").commitAllowingStateLoss();
            } else if (credential != null) {
                activity.startActivity(new Intent(activity, PortalLogin.class));
            } else {
                MessageDialog.showError(activity, "There was an error logging in. You can work offline and log in later.");
                showMap();
            }
        }));
        // The OAuth challenge waits for the user's answer, which the UI thread can't do.
        if (credential == null) new Thread(portal::loadAsync).start();
        else portal.loadAsync();
    }

    /** Keeps the signed-in portal and its credential, and saves the credential cache for later starts. */
    public static void keepSession(Portal portal) {
        S1ViewerActivity activity = S1ViewerActivity.getInstance();
        S1ViewerActivity.portal = portal;
        if (portal.getCredential() instanceof OAuthTokenCredential) {
            S1ViewerActivity.oAuthCredential = (OAuthTokenCredential) portal.getCredential();
        }
        EncryptedObjectStore.saveObject(activity, activity.getString(R.string.credentials_filename), AuthenticationManager.CredentialCache.toJson());
    }

    /** Sets up the map screen: its (empty) main map, its views and listeners, then the map's layers. */
    public static void showMap() {
        S1ViewerActivity activity = S1ViewerActivity.getInstance();
        activity.initLocationManager();
        activity.loadLayer(null);
        ((LoginCallback) activity).initViewsAndListeners();
        activity.resetMap();
    }

    /**
     * Opens the portal again from the saved session, when it is missing or failed to load, and then
     * goes on with the action that needed it: "DownloadChooser", "LogOff", "Sync", "SyncAndSubmit" or
     * "FSLogin" (which needs only the credential). Without a saved session the user signs in again.
     */
    public static void restoreSession(String action) {
        S1ViewerActivity activity = S1ViewerActivity.getInstance();
        if (BasemapManager.getInstance().loadPortal().isEmpty()) {
            logOffOrLogIn("Login");
            return;
        }
        Portal portal = S1ViewerActivity.portal;
        portal.addDoneLoadingListener(() -> activity.runOnUiThread(() -> {
            if (portal.getLoadStatus() != LoadStatus.LOADED) {
                MessageDialog.showError(activity, "The portal could not be reached. Try again with a network connection.");
                return;
            }
            Credential credential = portal.getCredential();
            if (credential instanceof OAuthTokenCredential) S1ViewerActivity.oAuthCredential = (OAuthTokenCredential) credential;
            switch (action) {
                case "DownloadChooser":
                    S1ViewerActivity.showDownloadChooser(activity);
                    break;
                case "LogOff":
                    confirmLogOff(credential == null ? "" : credential.getUsername());
                    break;
                case "Sync":
                    activity.syncGeodatabases();
                    break;
                case "SyncAndSubmit":
                    S1ViewerActivity.showSyncSubmitDialog(activity);
                    break;
            }
        }));
    }

    /** "Login" opens the agency choice; "Logoff" ends the portal session and leaves the map public. */
    public static void logOffOrLogIn(String mode) {
        S1ViewerActivity activity = S1ViewerActivity.getInstance();
        if ("Login".equals(mode)) {
            activity.startActivity(new Intent(activity, ChooseAgency.class));
            return;
        }
        S1ViewerActivity.portal = null;
        S1ViewerActivity.oAuthCredential = null;
        S1ViewerActivity.credential = null;
        AuthenticationManager.CredentialCache.clear();
        activity.deleteFile(activity.getString(R.string.credentials_filename));
        AppOptions.getInstance().setUserType(AppOptions.UserType.PUBLIC);
        activity.runOnUiThread(activity::resetMap);
    }

    public static void confirmLogOff(String user) {
        MessageDialog.showConfirm(S1ViewerActivity.getInstance(), "Log Off", "Are you sure you want to log off " + user + "?", (dialog, which) -> {
            if (which == DialogInterface.BUTTON_POSITIVE) logOffOrLogIn("Logoff");
        });
    }
}
