/*
 * Switches a layer's on/off setting from a checkable row whose text is the layer label. It flips
 * the check, swaps the matching ",label,off" or ",label,on" entry in ManageLayersFragment's shared
 * visibility text, and rewrites that whole text to the visibility file. layersHidden is set on
 * every click, and cast or I/O errors are only printed.
 */
package app.map.view;

import android.view.View;
import android.widget.CheckedTextView;

import app.map.layers.ManageLayersFragment;

import gov.s1.s1mobile.map.S1ViewerActivity;

import java.io.BufferedWriter;
import java.io.FileWriter;

public class SettingToggleListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        try {
            CheckedTextView ct = (CheckedTextView) v;
            String label = ct.getText().toString();
            S1ViewerActivity.layersHidden = true;
            if (!ct.isChecked()) {
                ct.setChecked(true);
                // For label Roads, checking turns ",Roads,off" into ",Roads,on", and replace
                // changes every such occurrence. When no entry matches, only the check mark
                // changes and the file is not written.
                if (ManageLayersFragment.layerVisibilityData.contains("," + label + ",off")) {
                    ManageLayersFragment.layerVisibilityData = ManageLayersFragment.layerVisibilityData.replace("," + label + ",off", "," + label + ",on");
                    // Passing false opens the file for overwrite, so the file ends up holding
                    // exactly the in-memory text. The finally block closes the writer even if the
                    // write fails.
                    FileWriter fw = new FileWriter(ManageLayersFragment.layerVisibilityFile.getPath(), false);
                    BufferedWriter bw = new BufferedWriter(fw);
                    try {
                        bw.write(ManageLayersFragment.layerVisibilityData);
                    } finally {
                        bw.close();
                    }
                }
            } else {
                ct.setChecked(false);
                if (ManageLayersFragment.layerVisibilityData.contains("," + label + ",on")) {
                    // This mirrors the branch above: unchecking turns ",label,on" into
                    // ",label,off", and the file is rewritten only when such an entry exists.
                    ManageLayersFragment.layerVisibilityData = ManageLayersFragment.layerVisibilityData.replace("," + label + ",on", "," + label + ",off");
                    FileWriter fw = new FileWriter(ManageLayersFragment.layerVisibilityFile.getPath(), false);
                    BufferedWriter bw = new BufferedWriter(fw);
                    try {
                        bw.write(ManageLayersFragment.layerVisibilityData);
                    } finally {
                        bw.close();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
