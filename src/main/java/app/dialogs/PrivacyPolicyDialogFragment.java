/*
 * Full-screen, retained dialog that shows the privacy policy text under a themed toolbar. The text
 * resource is chosen from AppOptions' public-user flag each time the view is created.
 */
package app.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.autopopulate.AppOptions;
import app.util2.ThemeUtils;

import androidx.fragment.app.DialogFragment;

import gov.s1.s1mobile.R;

public class PrivacyPolicyDialogFragment extends DialogFragment {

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
        View rootView = inflater.inflate(R.layout.privacypolicy, container, false);
        ThemeUtils.setupFragmentToolbar(this, rootView, getResources().getString(R.string.privacyPolicy));
        TextView tvPrivacy = (TextView)
                rootView.findViewById(R.id.tvPrivacy);
        // Public users get the public policy string, and everyone else gets the government one.
        if (AppOptions.getInstance().isPublicUser()) {
            tvPrivacy.setText(R.string.Privacy_Policy_Public);
        } else {
            tvPrivacy.setText(R.string.Privacy_Policy_Government);
        }
        return rootView;
    }

}
