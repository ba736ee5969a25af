/*
 * Full-screen, retained dialog that shows the static user agreement layout under a toolbar titled
 * from resources. The theme is resolved before super.onCreate, and onDismiss only delegates.
 */
package app.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.util2.ThemeUtils;

import androidx.fragment.app.DialogFragment;

import gov.s1.s1mobile.R;

public class UserAgreementDialogFragment extends DialogFragment {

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
        View rootView = inflater.inflate(R.layout.useragreement, container, false);
        ThemeUtils.setupFragmentToolbar(this, rootView, getResources().getString(R.string.userAgreement));
        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
