package testsupport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.security.OAuthLoginManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.function.BooleanSupplier;

import app.autopopulate.AppOptions;
import app.geo.GisUtils;
import app.login.StartupController;
import app.util2.MessageDialog;
import gov.s1.s1mobile.R;
import gov.s1.s1mobile.map.S1ViewerActivity;
import standin.server.StandInServer;

/**
 * The stand-in server on the test data (src/test/resources/server), started once, and the map screen in
 * front of it: a public user's, or that of fielduser signed in to the portal (OAuth, as the agencies' users).
 */
public final class ServerMap {
    public static StandInServer server;
    public static String base;
    /** The map screen's lifecycle, for the screens that the tests open over it. */
    public static ActivityController<S1ViewerActivity> screen;

    public static S1ViewerActivity open(boolean signedIn) throws Exception {
        if (server == null) {
            server = new StandInServer(new File(ServerMap.class.getResource("/server").toURI()));
            base = server.start(0);
        }
        System.setProperty("standin.server", base);
        RuntimeEnvironment.getApplication().getSharedPreferences("S1Prefs", 0).edit().putString("serverBase", base).commit();
        S1ViewerActivity.dataDirectory = null; // a new process finds its folders again (statics outlive a test)
        S1ViewerActivity.gpsRunning = false;
        S1ViewerActivity map = (screen = Robolectric.buildActivity(S1ViewerActivity.class).setup()).get();
        idle();
        S1ViewerActivity.portal = null;
        if (signedIn) {
            AppOptions.getInstance().setUserType(AppOptions.UserType.PORTAL);
            String portal = GisUtils.serverUrl(map, map.getString(R.string.portal_url));
            StartupController.signIn(new OAuthLoginManager(portal, StartupController.clientId, StartupController.redirectUri, 120)
                    .fetchOAuthTokenCredential("fielduser", "secret1"));
            waitFor(() -> S1ViewerActivity.portal != null && S1ViewerActivity.portal.getLoadStatus() == LoadStatus.LOADED);
        } else {
            AppOptions.getInstance().setUserType(AppOptions.UserType.PUBLIC);
            StartupController.showMap();
        }
        idle();
        waitForLoad(map);
        return map;
    }

    /** The activity of the next intent started, created and resumed. */
    public static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (intent != null && (intent.getComponent() == null || !type.getName().equals(intent.getComponent().getClassName()))) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertTrue(type.getSimpleName() + " started", intent != null);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The service of the next intent started, created and given its start command, as the system does. */
    public static <T extends Service> T run(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertTrue(type.getSimpleName() + " started", intent != null && type.getName().equals(intent.getComponent().getClassName()));
        T service = Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
        idle();
        return service;
    }

    /** Runs the main looper until done holds (at most 20 s). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Waits until the map's geodatabase load is done: its wait cursor goes once the layers and overlays are set up. */
    public static void waitForLoad(S1ViewerActivity map) throws InterruptedException {
        waitFor(() -> map.bottomLayout.getVisibility() == android.view.View.GONE);
    }

    /** "title: message" of the last message dialog shown, or "". */
    public static String lastMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        Bundle a = d instanceof MessageDialog ? ((MessageDialog) d).arguments : null;
        return a == null ? "" : a.getString("DIALOG_TITLE") + ": " + a.getString("DIALOG_MESSAGE");
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
