/*
 * Collects a portal username and password and passes them to PortalGroupsDialog. On creation it
 * shows a login-error dialog unless the intent's string form contains the project_chooser action.
 * Submit rejects a blank username or password with an error dialog. Otherwise it starts
 * PortalGroupsDialog with both values as extras and finishes.
 */
package gov.s1.s1mobile.startuplogin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import app.basemap.PortalGroupsDialog;
import app.util2.AppUtils;
import app.util2.MessageDialog;
import app.util2.ThemeUtils;

import gov.s1.s1mobile.R;

public class PortalLogin extends Activity {
	/**
	 * Bound in onCreate and read only when Submit is pressed, so the text is taken as it stands at
	 * click time.
	 */
	public EditText u;
	public EditText p;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);

		ThemeUtils.applyDefaultTheme(this);

		setContentView(R.layout.portal_login);

		final Button submit = (Button) findViewById(R.id.btnSubmitBLMPortalLogin);

		u = (EditText) findViewById(R.id.txtBLMPortalUsername);

		p = (EditText) findViewById(R.id.txtBLMPortalPassword);

		// Show the login error unless started through the project chooser action
		if (!this.getIntent().toString().contains("intent.action.project_chooser")) {
			MessageDialog.showMessage(this, "Login Error", "There was an error logging in.  Either your username or password is incorrect or you are not connected through BLM VPN.",
							"Cancel", "OK", null);
		}

		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final String uString = u.getText().toString();
				final String pString = p.getText().toString();

				// The username is checked first, so if both fields are blank only the username
				// message appears.
				if (AppUtils.isEmpty(uString)) {
					MessageDialog.showErrorWithListener(PortalLogin.this, "User Name is blank. You must type in a user name.", null);
					return;
				} else {
					if (AppUtils.isEmpty(pString)) {
						MessageDialog.showErrorWithListener(PortalLogin.this, "Password is blank. You must type in a password.", null);
						return;
					}
				}
				// PortalGroupsDialog receives the values under the keys "username" and "password".
				Intent intent = new Intent(getApplicationContext(), PortalGroupsDialog.class);

				intent.putExtra("username", uString);
				intent.putExtra("password", pString);
				startActivity(intent);

				// Finishing removes the form, so back from the next screen does not return to it.
				finish();
			}
		});

	}

}
