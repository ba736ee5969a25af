/*
 * Full-screen About dialog that shows the installed app's version name and two buttons. The
 * buttons hand off to AboutClickListener, which opens the privacy policy and user agreement
 * dialogs. The theme comes from ThemeUtils before super.onCreate, and the instance is retained
 * across configuration changes.
 */
package app.dialogs;

import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.util2.ThemeUtils;

import androidx.fragment.app.DialogFragment;

import gov.s1.s1mobile.R;

public class AboutDialogFragment extends DialogFragment {

    /**
     * Holds the inflated view for as long as the fragment lives; it is reassigned on each
     * onCreateView.
     */
    public View aboutView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        int style = DialogFragment.STYLE_NORMAL, theme = ThemeUtils.mapThemeStyle(getContext(), R.style.S1DialogFragmentFull);
        setStyle(style, theme);
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        aboutView = inflater.inflate(R.layout.about_s1mobile, container, false);
        ThemeUtils.setupFragmentToolbar(this, aboutView, getResources().getString(R.string.aboutApp));
        PackageInfo pInfo;
        // Stays empty if the package lookup fails, so the label then shows only its prefix.
        String versionNumber = "";

        try {
            // Flag 0 requests only the basic PackageInfo, which is enough for versionName.
            pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            versionNumber = pInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Display version number of the app
        TextView txtVersionNumber = (TextView) aboutView.findViewById(R.id.txtVersionNumber);
        txtVersionNumber.setText("S1 Mobile Version: " + versionNumber);

        // Buttons for the privacy policy and the license agreement
        Button btnPrivacyPolicy = (Button) aboutView.findViewById(R.id.btnPrivacyPolicy);
        Button btnLicenseAgreement = (Button) aboutView.findViewById(R.id.btnLicenseAgreement);

        // A single listener instance serves both buttons and dispatches on their ids.
        AboutClickListener clickListener = new AboutClickListener(this);
        Button[] buttons = new Button[] { btnPrivacyPolicy, btnLicenseAgreement };

        for (Button btn : buttons) btn.setOnClickListener(clickListener);

        return aboutView;
    }

    /**
     * Only delegates to the base class; dismissal needs no extra cleanup.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
