/*
 * Checks the About dialog on a map screen from ServerMap.open: its version text, its license
 * agreement button, and a privacy policy button whose text follows the user type set in AppOptions
 * at the moment of the tap. The helpers open the dialog through the main menu's listener and read
 * the shown policy dialog's text.
 */
package app.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.autopopulate.AppOptions;
import app.geo.MainMenuListener;
import gov.s1.s1mobile.R;
import gov.s1.s1mobile.map.S1ViewerActivity;
import testsupport.ServerMap;

@RunWith(RobolectricTestRunner.class)
public class AboutDialogTest {

    @Test
    public void aboutShowsTheVersionAndOpensThePolicyOfTheUsersKindAndTheAgreement() throws Exception {
        S1ViewerActivity map = ServerMap.open(false);
        // The user type is set before the dialog opens and is changed again below; each policy tap
        // shows the text for the type set at that moment.
        AppOptions.getInstance().setUserType(AppOptions.UserType.BLM);
        DialogFragment about = openAbout(map);
        assertEquals("S1 Mobile Version: 1.0", ((TextView) about.getView().findViewById(R.id.txtVersionNumber)).getText().toString());

        about.getView().findViewById(R.id.btnPrivacyPolicy).performClick();
        ServerMap.idle();
        assertEquals(map.getString(R.string.Privacy_Policy_Government), policy(map));
        about.getView().findViewById(R.id.btnLicenseAgreement).performClick();
        ServerMap.idle();
        assertNotNull(((DialogFragment) map.getSupportFragmentManager().findFragmentByTag("UserAgreement")).getView());

        // Switching to PUBLIC on the same dialog, without reopening it, changes the next policy
        // shown.
        AppOptions.getInstance().setUserType(AppOptions.UserType.PUBLIC);
        about.getView().findViewById(R.id.btnPrivacyPolicy).performClick();
        ServerMap.idle();
        assertEquals(map.getString(R.string.Privacy_Policy_Public), policy(map));
    }

    /** About, chosen in the map's main menu (the listener that menu gets). */
    static DialogFragment openAbout(S1ViewerActivity map) {
        // The help button serves only as the popup's anchor; the menu is inflated but never shown.
        PopupMenu menu = new PopupMenu(map, map.findViewById(R.id.btnS1Help));
        menu.inflate(R.menu.main_s1_menu);
        new MainMenuListener(map).onMenuItemClick(menu.getMenu().findItem(R.id.About));
        ServerMap.idle();
        // The dialog is found by its tag once the looper has run the commit that added it.
        return (DialogFragment) map.getSupportFragmentManager().findFragmentByTag("AboutS1");
    }

    static String policy(S1ViewerActivity map) {
        DialogFragment policy = (DialogFragment) map.getSupportFragmentManager().findFragmentByTag("PrivacyPolicy");
        return ((TextView) policy.getView().findViewById(R.id.tvPrivacy)).getText().toString();
    }
}
