/*
 * Entry screen where the user picks Organization login or Public maps. Organization reads the
 * first-time and upgrade flags from S1Prefs and, when a network is present, opens ChooseAgency
 * with the fromOrgOrPublic extra. Public, when online, sets S1ViewerActivity.firstRunPending and
 * calls handleStartup with "PublicChosenFirstStartup". Both buttons finish this screen whatever
 * the outcome. The two static touch handlers tint a button while it is pressed.
 */
package gov.s1.s1mobile.startuplogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import app.geo.GisUtils;
import app.login.StartupController;
import app.util2.ThemeUtils;

import gov.s1.s1mobile.R;
import gov.s1.s1mobile.map.S1ViewerActivity;

public class OrganizationOrPublic extends Activity {

	/**
	 * onTouchHighlight
	 * Changes the color of the button on touch.
	 * Returns false so the click is still handled.
	 */
	public static boolean onTouchHighlight(View v, MotionEvent event) {

		final int action = event.getAction();

		switch (action) {

		case MotionEvent.ACTION_DOWN: {
			v.getBackground().setColorFilter(0xe0f47521, PorterDuff.Mode.SRC_ATOP);
			v.invalidate();
			break;
		}
		case MotionEvent.ACTION_UP: {
			v.getBackground().clearColorFilter();
			v.invalidate();
			break;
		}

		}

		return false;
	}

	/**
	 * onTouchHighlightCopy
	 * Changes the color of the button on touch.
	 * Returns false so the click is still handled.
	 */
	public static boolean onTouchHighlightCopy(View v, MotionEvent event) {

		final int action = event.getAction();

		switch (action) {

		case MotionEvent.ACTION_DOWN: {
			v.getBackground().setColorFilter(0xe0f47521, PorterDuff.Mode.SRC_ATOP);
			v.invalidate();
			break;
		}
		case MotionEvent.ACTION_UP: {
			v.getBackground().clearColorFilter();
			v.invalidate();
			break;
		}

		}

		return false;
	}

	/**
	 * onBackPressed
	 * When user hits the back button, session ends and activity finishes.
	 */
	@Override
	public void onBackPressed() {
		finish();
		try {
			// The exception is caught and printed, so back still closes this screen if ending the
			// viewer activity throws.
			S1ViewerActivity.getInstance().finish();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * onCreate
	 * Creates the activity.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		ThemeUtils.applyDefaultTheme(this);

		setContentView(R.layout.organization_public);
		GisUtils.initStorageDirs(this);
		final Button b1 = (Button) findViewById(R.id.btnOrganization);
		final Button b2 = (Button) findViewById(R.id.btnPublic);

		final View.OnClickListener oc = new View.OnClickListener() {
			public void onClick(View v) {

				switch (v.getId()) {

				case R.id.btnOrganization: {

					// Reads the same "S1Prefs" file that ChooseAgency.markFirstTimeDone writes.
					SharedPreferences upgradeLogic = S1ViewerActivity.getInstance().getSharedPreferences("S1Prefs", Context.MODE_PRIVATE);
					boolean userFirstTimeUpgradeFor4x = upgradeLogic.getBoolean("user_first_time", true);
					boolean user4xUpgradeDoesNotOccurYet = upgradeLogic.getBoolean("upgrade_4x", true);

					// Example: user_first_time is false (already set by ChooseAgency) and
					// upgrade_4x is absent and so defaults to true, so nothing opens and the
					// screen only finishes. Every other combination goes on to the network check.
					if (!userFirstTimeUpgradeFor4x && user4xUpgradeDoesNotOccurYet) {
						// Do Nothing
					} else {
						if (GisUtils.checkNetworkConnection(OrganizationOrPublic.this, false, true, false)) {

							Intent intent = new Intent(getApplicationContext(), ChooseAgency.class);
							// The extra set to true makes ChooseAgency's back button return to
							// this screen.
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent.putExtra("fromOrgOrPublic", true);
							startActivity(intent);
						} else {
							CharSequence text3 = "You cannot login to an Organization because you do not have a network connection.  Try again with a network connection.";
							int duration2 = Toast.LENGTH_LONG;
							// Uses the application context because this activity finishes right
							// after the toast is shown.
							Toast toast3 = Toast.makeText(S1ViewerActivity.getAppContext(), text3, duration2);
							toast3.show();
						}

					}

					// Runs on every Organization path, including the do-nothing and offline cases.
					finish();
					break;
				}

				case R.id.btnPublic: {
					if (GisUtils.checkNetworkConnection(OrganizationOrPublic.this, false, true, false)) {

						// Set before handleStartup so the viewer sees a pending first run;
						// offline, nothing is set and the screen just closes.
						S1ViewerActivity.firstRunPending = true;
						StartupController startupController = new StartupController();
						startupController.handleStartup("PublicChosenFirstStartup");

					}
					finish();
					break;
				}

				}

			}
		};

		// Both touch handlers return false, so the click listeners attached below still fire after
		// the tint.
		b2.setOnTouchListener(OrganizationOrPublic::onTouchHighlight);

		b1.setOnTouchListener(OrganizationOrPublic::onTouchHighlightCopy);

		b1.setOnClickListener(oc);

		b2.setOnClickListener(oc);

	}

}
