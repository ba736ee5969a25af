/*
 * Walks the app's start-up screens under Robolectric, using a StandInServer that serves the
 * /server test resources and is started once for the whole class. Each activity is driven by hand:
 * a click makes the current screen start the next one, next() takes that intent from the
 * application's queue, checks its class and builds the activity, and idle() runs the main looper
 * after each step. The launcher is kept in the viewer controller. It is stopped while other
 * screens cover it and resumed by back() once they finish, so tests must call launch() before
 * next() or back().
 */
package gov.s1.s1mobile.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.os.NetworkOnMainThreadException;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.esri.arcgisruntime.mapping.ArcGISMap;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import app.geo.GeoScreen;
import gov.s1.s1mobile.R;
import gov.s1.s1mobile.startuplogin.ChooseAgency;
import gov.s1.s1mobile.startuplogin.OrganizationOrPublic;
import gov.s1.s1mobile.startuplogin.PortalLogin;
import standin.server.StandInServer;
import testsupport.ServerMap;

/**
 * The start: the launcher, then organisation or public, the agency, the portal login against the
 * stand-in server, and the map screen. With -Dstart.show=true each screen's visible texts are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Shared by both tests for the life of the class; stopServer is the only place it is shut
     * down.
     */
    static StandInServer server;
    static String base;
    /**
     * The launcher's controller, kept so back() can bring the same instance to the front again
     * after the screens above it finish.
     */
    ActivityController<S1ViewerActivity> viewer;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StandInServer(new File(StartTest.class.getResource("/server").toURI()));
        // The returned base string is what each test writes into the serverBase preference before
        // the launcher is built.
        base = server.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void pointAtServer() {
        S1ViewerActivity.portal = null; // as in a new process
        S1ViewerActivity.gpsRunning = false;
        // commit() writes synchronously, so the preference is in place before launch() creates the
        // activity that reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("S1Prefs", 0).edit().putString("serverBase", base).commit();
    }

    @Test
    public void organisationUserSignsInToThePortalAndGetsTheMap() throws Exception {
        S1ViewerActivity map = launch();
        // Organisation, then other portals, leads to the portal login screen.
        click(next(OrganizationOrPublic.class), R.id.btnOrganization);
        click(next(ChooseAgency.class), R.id.btnOtherPortals);

        // After a wrong password there is no portal. signIn's back() has resumed the launcher, so
        // it is stopped again because the login screen is started anew over it, showing the error.
        signIn(next(PortalLogin.class), "fielduser", "wrong");
        assertNull(S1ViewerActivity.portal);
        viewer.pause().stop();
        PortalLogin again = next(PortalLogin.class);
        assertTrue(texts(again).contains("Login Error"));

        signIn(again, "fielduser", "secret1");
        assertEquals("fielduser", S1ViewerActivity.portal.getUser().getUsername());
        assertMapShows(map);
        // Polls for up to 100 rounds of 50 ms, about 5 s in all, running the main looper each
        // round so the group list can arrive and be shown.
        for (int i = 0; i < 100 && !texts(map).contains("Field Crew"); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(texts(map).contains("Field Crew"));
        show("Map screen with the portal groups", map);

        GeoScreen.click(R.id.btnS1Help);
        GeoScreen.choose("Log Off"); // the session is the signed-in user's
        // The confirmation names the signed-in user, so this checks that the session still belongs
        // to fielduser.
        assertEquals("Log Off: Are you sure you want to log off fielduser?", ServerMap.lastMessage());
    }

    @Test
    public void publicUserGetsTheMapOnFirstRun() {
        S1ViewerActivity map = launch();
        click(next(OrganizationOrPublic.class), R.id.btnPublic);
        // The public choice needs no sign-in, so back() returns to the launcher without any login
        // screen in between.
        back();
        assertTrue(app.autopopulate.AppOptions.getInstance().isPublicUser());
        assertMapShows(map);
        assertEquals(View.VISIBLE, map.findViewById(R.id.txtPublicMode).getVisibility());
        show("Map screen", map);
    }

    /** The launcher, created and resumed, then covered by the first start screen. */
    private S1ViewerActivity launch() {
        viewer = Robolectric.buildActivity(S1ViewerActivity.class).setup();
        idle();
        show("S1ViewerActivity", viewer.get());
        viewer.pause().stop();
        return viewer.get();
    }

    private void signIn(PortalLogin login, String user, String password) throws Exception {
        login.u.setText(user);
        login.p.setText(password);
        click(login, R.id.btnSubmitBLMPortalLogin);
        // The submit click starts PortalGroupsDialog. Its intent is taken here so that the
        // activity is created below, while the proxy selector is in place.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ProxySelector proxies = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() { // as on a device, a connection from the UI thread throws
            public List<Proxy> select(URI uri) {
                // Only connections opened on the main looper's thread fail. Background threads
                // fall through to the saved selector.
                if (Looper.getMainLooper().isCurrentThread()) throw new NetworkOnMainThreadException();
                return proxies.select(uri);
            }
            public void connectFailed(URI uri, SocketAddress address, IOException e) {}
        });
        try {
            Activity signIn = Robolectric.buildActivity(app.basemap.PortalGroupsDialog.class, intent).create().get();
            ServerMap.waitFor(signIn::isFinishing); // signs in and finishes, while the map screen is still stopped
        } finally {
            // Restored even when the wait fails, so the other test and later classes get the
            // normal selector.
            ProxySelector.setDefault(proxies);
        }
        // The launcher resumes only after the dialog activity has finished.
        back();
    }

    /** The start screens above it have finished: the launcher comes back to the front. */
    private void back() {
        // restart() comes before start() because a stopped activity comes back through onRestart.
        viewer.restart().start().resume();
        idle();
    }

    /** The map screen shows with its map. */
    private static void assertMapShows(S1ViewerActivity map) {
        // mapView is static on S1ViewerActivity, so this checks the shared map view and not a
        // field of the map argument.
        assertTrue(S1ViewerActivity.mapView.getMap() instanceof ArcGISMap);
        for (int id : new int[]{R.id.mainMapView, R.id.btnS1Options, R.id.btnSwitch, R.id.btnGPSOff, R.id.btnAddFeature}) {
            assertEquals(View.VISIBLE, map.findViewById(id).getVisibility());
        }
    }

    /** The next activity started, created and resumed, after checking its class. */
    private static <T extends Activity> T next(Class<T> type) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = shadowOf(app).getNextStartedActivity();
        while (intent.getComponent() == null) intent = shadowOf(app).getNextStartedActivity(); // permission requests
        // Fails as soon as the flow starts a different screen, so every next() call also checks
        // the order of the screens.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume. idle() then runs posted work before show() reads
        // the texts.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        show(type.getSimpleName(), activity);
        return activity;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs whatever the listener posted on the main looper, such as starting the next
        // activity.
        idle();
    }

    private static void idle() {
        // Runs every task that is due on the main looper. Delayed tasks stay queued until the
        // clock advances.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The visible texts of the activity and of the dialogs shown on it. */
    private static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        // The set drops duplicate entries from the shadow's list while keeping their order.
        for (Dialog d : new LinkedHashSet<>(ShadowDialog.getShownDialogs())) {
            Context c = d.getContext();
            while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
            // Only dialogs that are still showing and belong to this activity count, so dialogs
            // left from earlier screens are ignored.
            if (d.isShowing() && c == activity) collect(d.getWindow().getDecorView(), out);
        }
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A hidden view drops its whole subtree, because the return comes before the children are
        // visited.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // An empty EditText contributes its hint instead, so blank fields still show what they
            // ask for.
            if (t.length() == 0 && v instanceof EditText) t = ((EditText) v).getHint();
            if (t != null && t.toString().trim().length() > 0) out.add(t.toString().trim());
        } else if (v.getContentDescription() != null) {
            out.add("[" + v.getContentDescription() + "]");
        }
        // The loop condition includes the instanceof check, so views that are not ViewGroups run
        // zero iterations.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    private static void show(String screen, Activity activity) {
        // Boolean.getBoolean reads the start.show system property, and texts are only collected
        // when it is true.
        if (Boolean.getBoolean("start.show")) System.out.println("[start] " + screen + ": " + String.join(" | ", texts(activity)));
    }
}
