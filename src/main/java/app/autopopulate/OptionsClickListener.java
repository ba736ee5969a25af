/*
 * Handles clicks for four controls on the options screen, chosen by view id. Two open the laser
 * settings or the auto-populate dialog, and two radio buttons refresh the streaming label for time
 * or distance mode. Other ids are ignored.
 */
package app.autopopulate;

import android.view.View;
import android.widget.Spinner;

import gov.s1.s1mobile.R;
import gov.s1.s1mobile.settings.S1Options;

public class OptionsClickListener implements View.OnClickListener {
    public final S1Options options;
    public final Spinner spinner;

    public OptionsClickListener(S1Options options, Spinner spinner) {
        this.options = options;
        this.spinner = spinner;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){

            case R.id.btnLaserSettings:
                S1Options.openLaserSettings(options);
                break;

            case R.id.btnAutoPopFields:
                S1Options.showAutoPopDialog(options);

                break;

            case R.id.rdoTimeStreaming:
                S1Options.updateStreamingIntervalSecondsLabel(options);
                break;

            case R.id.rdoDistanceStreaming:
                // Assumes the spinner has an item selected. Its toString() becomes the distance
                // text.
                String distance = spinner.getSelectedItem().toString();
                S1Options.updateStreamingDistanceLabel(options, distance);
                break;
        }
    }
}
