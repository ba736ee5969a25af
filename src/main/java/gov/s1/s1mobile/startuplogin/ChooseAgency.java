/*
 * Shows the agency-choice screen and hands the user's choice to StartupController. onCreate first
 * checks the network. With no connection it shows a toast and closes the screen after 3.5 seconds.
 * With a connection it reads the fromOrgOrPublic extra and attaches one shared click listener to
 * eight agency buttons. Each click checks the network again, clears the first-time flag in
 * S1Prefs, passes a fixed name string to handleStartup and finishes. Back goes to
 * OrganizationOrPublic when the flag is set, and otherwise restarts through StartupController with
 * "fromS1ViewerActivity".
 */
package gov.s1.s1mobile.startuplogin;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import app.geo.GisUtils;
import app.login.StartupController;
import app.util2.ThemeUtils;

import gov.s1.s1mobile.R;

public class ChooseAgency extends Activity {

	/**
	 * Indicates code reached this activity from org or public choice screen.
	 */
	public boolean fromOrgOrPublic = false;

	/**
	 * Marks the fact the first time or upgrade process is done.
	 */
	public final void markFirstTimeDone() {
		// Writes to the same "S1Prefs" key that OrganizationOrPublic reads with a default of true,
		// so once this runs that screen sees the user as no longer first-time; apply() writes in
		// the background without blocking the click.
		SharedPreferences.Editor editor = getSharedPreferences("S1Prefs", MODE_PRIVATE).edit();
		editor.putBoolean("user_first_time", false);
		editor.apply();
	}

	/**
	 * Overrides the onBackPressed method.
	 */
	@Override
	public void onBackPressed() {
		// OrganizationOrPublic starts this screen with the flag set to true, so back returns
		// there; any other caller falls through to the StartupController restart.
		if (fromOrgOrPublic) {
			Intent dv = new Intent(this,
					OrganizationOrPublic.class);
			startActivity(dv);
		} else {
			StartupController startController = new StartupController();
			startController.handleStartup("fromS1ViewerActivity");
		}
		// Runs on both branches, so this screen is removed whether a new activity was started or
		// startup was handed off.
		finish();
	}

	/**
	 * Checks the network connection and warns the user if there is none.
	 * @return boolean, true is connected, false is not
	 */
	public final boolean checkNetworkConnection() {
		boolean valueToReturn = false;
		// The flag returned is this check's result; the false branch only adds the long warning
		// toast, so callers must test the return value to stay on screen.
		boolean networkPresent = GisUtils.checkNetworkConnection(ChooseAgency.this, false, true, false);
		if (networkPresent) {
			valueToReturn = true;
		} else {
			CharSequence text3 = "No internet connection detected or you need to login to Wi-Fi network.  Initial login requires either Wi-Fi or Cell Connection.  You can choose Public Maps with default map and login later when you have a network connection.";
			int duration2 = Toast.LENGTH_LONG;
			Toast toast3 = Toast
					.makeText(ChooseAgency.this, text3, duration2);
			toast3.show();
			Thread no_internet_warning = new Thread() {
				@Override
				public void run() {
					try {
						sleep(13000);
					} catch (Exception ne) {
						ne.printStackTrace();
					}
				}
			};
		}
		return valueToReturn;
	}

	/**
	 * Overriding the onCreate method to instantiate the object.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView adds content, which is why it comes ahead of the layout
		// and theme calls.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		ThemeUtils.applyDefaultTheme(this);

		setContentView(R.layout.agency);

		ThemeUtils.setupActivityToolbar(this, getResources().getString(R.string.choose_agency));

		// Without a network the whole button setup is skipped, and the else branch closes the
		// activity instead.
		boolean networkPresent2 = GisUtils.checkNetworkConnection(ChooseAgency.this, false, true, false);
		if (networkPresent2) {
			// Check to detect if coming from OrganizationOrPublic
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				if (extras.containsKey("fromOrgOrPublic")) {
					// The default false is replaced only when the key is present, so starts
					// without extras keep normal back behaviour.
					fromOrgOrPublic = (Boolean) extras.get("fromOrgOrPublic");
				}
			}
			final Button b1 = (Button) findViewById(R.id.btnBLM);
			final Button b2 = (Button) findViewById(R.id.btnUSFS);
			final Button b6 = (Button) findViewById(R.id.btnNPS);
			final Button b8 = (Button) findViewById(R.id.btnNIFC);
			final Button b7 = (Button) findViewById(R.id.btnUSGS);
			final Button bGP = (Button) findViewById(R.id.btnGeoplatform);
			final Button b13 = (Button) findViewById(R.id.btnOtherAgencies);
			final Button b99 = (Button) findViewById(R.id.btnOtherPortals);

			// A single listener serves every button and picks its case by view id; each case runs
			// the same steps and differs only in the string passed to handleStartup.
			final View.OnClickListener oc = new View.OnClickListener() {
				public void onClick(View v) {

					// Start up with the agency of the pressed button

					switch (v.getId()) {

					case R.id.btnBLM: {
						// The network is checked before the preference is marked, so an offline
						// tap leaves the first-time flag untouched and the screen open with the
						// toast showing.
						if (checkNetworkConnection()) {
							markFirstTimeDone();
							StartupController startupController = new StartupController();
							startupController.handleStartup("BLM");
							finish();
						}
						break;
					}

					case R.id.btnUSFS: {
						if (checkNetworkConnection()) {
							markFirstTimeDone();
							StartupController startupController = new StartupController();
							startupController.handleStartup("USFS");
							finish();
						}
						break;
					}
					case R.id.btnNPS: {
						if (checkNetworkConnection()) {
							markFirstTimeDone();
							StartupController startupController = new StartupController();
							startupController.handleStartup("National Park Service");
							finish();
						}
						break;
					}
					case R.id.btnNIFC: {
						if (checkNetworkConnection()) {
							markFirstTimeDone();
							StartupController startupController = new StartupController();
							startupController.handleStartup("NIFC");
							finish();
						}
						break;

					}
					case R.id.btnUSGS: {
						if (checkNetworkConnection()) {
							markFirstTimeDone();
							StartupController startupController = new StartupController();
							startupController.handleStartup("USGS");
							finish();
						}
						break;
					}

					case R.id.btnGeoplatform: {
						if (checkNetworkConnection()) {
							markFirstTimeDone();
							StartupController startupController = new StartupController();
							startupController.handleStartup("GeoPlatform.gov");
							finish();
						}
						break;
					}

					case R.id.btnOtherAgencies: {
						if (checkNetworkConnection()) {
							markFirstTimeDone();
							StartupController startupController = new StartupController();
							startupController.handleStartup("Other");
							finish();
						}
						break;
					}

					case R.id.btnOtherPortals: {
						if (checkNetworkConnection()) {
							markFirstTimeDone();
							StartupController startupController = new StartupController();
							startupController.handleStartup("Portal");
							finish();
						}
						break;
					}

					}

				}
			};

			// Each button gets the same listener instance, so a new button needs both a listener
			// call here and a matching case in the switch.
			b1.setOnClickListener(oc);
			b2.setOnClickListener(oc);
			b6.setOnClickListener(oc);
			b8.setOnClickListener(oc);
			b7.setOnClickListener(oc);
			bGP.setOnClickListener(oc);

			b13.setOnClickListener(oc);

			b99.setOnClickListener(oc);

		} else {
			// Sleeps 3500 ms on a background thread and then finishes, which gives the user time
			// to read the toast before the screen closes.
			Thread no_internet_warning = new Thread() {
				@Override
				public void run() {
					try {
						sleep(3500);
						finish();
					} catch (Exception ne) {

						ne.printStackTrace();
					}
				}
			};

			CharSequence text3 = "No internet connection detected or you need to login to Wi-Fi network.  Initial login requires either Wi-Fi or Cell Connection.  S1 will now close.";
			int duration2 = Toast.LENGTH_LONG;
			Toast toast3 = Toast.makeText(ChooseAgency.this, text3, duration2);
			toast3.show();
			// Started only after the toast is shown, so the delay is counted from when the message
			// appears.
			no_internet_warning.start();

		}
	}
}
