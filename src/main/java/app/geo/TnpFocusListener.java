/*
 * Tracks whether the azimuth field is being edited, and on focus gain removes the "° TNP" suffix
 * so only the number is left to edit. Unlike the inclination listener, it starts no recomputation.
 */
package app.geo;

import android.view.View;

import gov.s1.s1mobile.map.OffsetFragment;

public class TnpFocusListener implements View.OnFocusChangeListener {
    public final OffsetFragment fragment;

    public TnpFocusListener(OffsetFragment fragment) {
        this.fragment = fragment;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        fragment.isEditing = hasFocus;
        if (hasFocus && fragment.azimuthEdit.getText().toString().contains("° TNP")) {
            String s = fragment.azimuthEdit.getText().toString();
            s = s.replace("° TNP", "");
            fragment.azimuthEdit.setText(s);
        }
    }
}
