/*
 * Routes the About dialog's two buttons, by view id, to new full-screen dialogs for the privacy
 * policy and the user agreement. Each dialog is shown through the activity's support fragment
 * manager under its own tag. Clicks need the About dialog to be attached to an activity, since
 * getActivity() is dereferenced unchecked.
 */
package app.dialogs;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import gov.s1.s1mobile.R;

public class AboutClickListener implements View.OnClickListener {

    public final AboutDialogFragment aboutDialog;

    public AboutClickListener(AboutDialogFragment aboutDialog) {
        this.aboutDialog = aboutDialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnPrivacyPolicy:
                showPrivacyPolicy();
                break;
            case R.id.btnLicenseAgreement:
                showUserAgreement();
                break;
        }
    }

    /**
     * Each click builds a new instance, so repeated taps can stack several agreement dialogs.
     */
    private void showUserAgreement() {
        UserAgreementDialogFragment agreement = new UserAgreementDialogFragment();
        FragmentManager fm = aboutDialog.getActivity().getSupportFragmentManager();
        agreement.show(fm, "UserAgreement");
    }

    private void showPrivacyPolicy() {
        PrivacyPolicyDialogFragment policy = new PrivacyPolicyDialogFragment();
        FragmentManager fm = aboutDialog.getActivity().getSupportFragmentManager();
        policy.show(fm, "PrivacyPolicy");
    }
}
