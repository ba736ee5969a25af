/*
 * Exercises Log Off and Log In from the map's help menu and the saved portal session. A signed-in
 * open writes a credentials file. Confirming Log Off drops the static portal, deletes the file and
 * makes the user public. Signing in again through ChooseAgency restores all three. Another test
 * clears the static portal state to act as a new process and expects the saved file alone to
 * supply the user's name. The last checks that Log Off without a saved session sends the user to
 * ChooseAgency.
 */
package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.autopopulate.AppOptions;
import app.geo.GeoScreen;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.security.AuthenticationManager;
import gov.s1.s1mobile.R;
import gov.s1.s1mobile.map.S1ViewerActivity;
import gov.s1.s1mobile.startuplogin.ChooseAgency;
import testsupport.ServerMap;

/** Log off and log in from the map's main menu, and the portal session kept for later starts. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    @Test
    public void signedInUserLogsOffAfterConfirmingAndLogsInAgainWithAnAgency() throws Exception {
        S1ViewerActivity map = ServerMap.open(true);
        // The credentials file name comes from a string resource, so the path matches whatever the
        // app writes.
        File saved = map.getFileStreamPath(map.getString(R.string.credentials_filename));
        assertTrue(saved.exists());
        logOff();
        assertEquals("Log Off: Are you sure you want to log off fielduser?", ServerMap.lastMessage());
        // Cancelling must keep the portal, and the same confirmation is asked again below.
        answer(R.id.cancelBtn);
        assertNotNull(S1ViewerActivity.portal);

        logOff();
        answer(R.id.okBtn);
        assertNull(S1ViewerActivity.portal);
        // Logging off must delete the saved session as well as the in-memory portal.
        assertFalse(saved.exists());
        assertTrue(AppOptions.getInstance().isPublicUser());

        GeoScreen.click(R.id.btnS1Help);
        GeoScreen.choose("Log In");
        ServerMap.next(ChooseAgency.class).findViewById(R.id.btnBLM).performClick();
        ServerMap.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog signIn = (AlertDialog) ShadowDialog.getLatestDialog();
        List<EditText> fields = new ArrayList<>();
        // The sign-in dialog's fields are found by walking its view tree, so the first EditText is
        // taken as the user name and the second as the password.
        editTexts(signIn.getWindow().getDecorView(), fields);
        fields.get(0).setText("fielduser");
        fields.get(1).setText("secret1");
        signIn.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Sign-in loads the portal asynchronously, so the user name is read only once loading is
        // complete.
        ServerMap.waitFor(() -> S1ViewerActivity.portal != null && S1ViewerActivity.portal.getLoadStatus() == LoadStatus.LOADED);
        assertEquals("fielduser", S1ViewerActivity.portal.getUser().getUsername());
        assertEquals(AppOptions.UserType.BLM, AppOptions.getInstance().userType);
        // A successful sign-in writes the credentials file again.
        assertTrue(saved.exists());
    }

    @Test
    public void laterStartRestoresTheSavedSessionWhenThePortalIsNeeded() throws Exception {
        S1ViewerActivity first = ServerMap.open(true);
        // Clears the first-time flag before the second start.
        first.getSharedPreferences("S1Prefs", 0).edit().putBoolean("user_first_time", false).commit();
        S1ViewerActivity.portal = null; // a new process
        S1ViewerActivity.oAuthCredential = null;
        // With the static portal, the OAuth credential and the runtime's credential cache all
        // cleared, only the saved file can supply the user named below.
        AuthenticationManager.CredentialCache.clear();

        Robolectric.buildActivity(S1ViewerActivity.class).setup();
        ServerMap.idle();
        logOff();
        // The session is restored when the portal is needed, so the message is awaited instead of
        // read at once.
        ServerMap.waitFor(() -> ServerMap.lastMessage().startsWith("Log Off"));
        assertEquals("Log Off: Are you sure you want to log off fielduser?", ServerMap.lastMessage());
    }

    @Test
    public void withoutASavedSessionLogOffAsksToSignInAgain() throws Exception {
        // No saved session. Setting a signed-in user type makes Log Off take the path that asks
        // for sign-in, and ChooseAgency must open next.
        ServerMap.open(false);
        AppOptions.getInstance().setUserType(AppOptions.UserType.BLM);
        logOff();
        ServerMap.next(ChooseAgency.class);
    }

    private static void logOff() {
        GeoScreen.click(R.id.btnS1Help);
        GeoScreen.choose("Log Off");
    }

    private static void editTexts(View v, List<EditText> out) {
        if (v instanceof EditText) out.add((EditText) v);
        // Depth-first over the children, so EditTexts are collected in layout order. The loop
        // condition stops at views that are not groups.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) editTexts(((ViewGroup) v).getChildAt(i), out);
    }

    private static void answer(int button) {
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        // Runs the click's queued work before the caller checks the result.
        ServerMap.idle();
    }
}
