/*
 * Handles taps on the offset screen's toolbar by view id, acting on one shared OffsetFragment. The
 * buttons open the input dialog, apply the offset, zoom the camera in or out, or toggle the camera
 * lock, and ids not matched do nothing. The lock toggle keeps the fragment's sensorsIgnored,
 * azimuthLocked and inclinationLocked flags equal. It mirrors them into the "offsetAzimuth" and
 * "offsetInclination" preferences: the frozen readings when locking, and empty strings when
 * unlocking.
 */
package app.geo;

import android.view.View;

import gov.s1.s1mobile.R;
import gov.s1.s1mobile.geoTag.CameraSurface;
import gov.s1.s1mobile.map.OffsetFragment;

public class OffsetToolbarClickListener implements View.OnClickListener {
    /**
     * The fragment whose fields, views and preferences every case reads or changes.
     */
    public final OffsetFragment fragment;

    public OffsetToolbarClickListener(OffsetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.input:
                OffsetFragment.showOffsetDialog(fragment);
                break;

            case R.id.lockCamera:
                // Toggles sensor use and swaps the camera icon to match the new state.
                fragment.sensorsIgnored = !fragment.sensorsIgnored;
                // Passing null means the drawable is resolved without a theme.
                fragment.lockCameraButton.setImageDrawable(
                        fragment.getResources().getDrawable(fragment.sensorsIgnored ?
                                        R.drawable.ic_offset_camera_close :
                                        R.drawable.ic_offset_camera_open,
                                null));

                if (fragment.sensorsIgnored) {
                    // When sensors are switched off, the readings on screen are frozen into
                    // preferences without their suffixes. For example, "87° TNP" is stored as
                    // "87".
                    fragment.preferences.edit().putString("offsetAzimuth",
                            fragment.bearingValue.getText().toString()
                                    .replace("° TNP", "")).apply();
                    // The pitch loses only its degree sign, so "12.5°" is stored as "12.5".
                    fragment.preferences.edit().putString("offsetInclination",
                            fragment.pitchValue.getText().toString()
                                    .replace("°", "")).apply();
                }

                // Set locks
                fragment.azimuthLocked = fragment.sensorsIgnored;
                // Both locks follow sensorsIgnored. Unlocking one stores "" for its value.
                if (!fragment.azimuthLocked) {
                    // On unlocking, both stored values end up empty, discarding readings saved by
                    // an earlier lock; on locking, this is skipped so the frozen reading stays.
                    fragment.preferences.edit().putString("offsetAzimuth", "").apply();
                }
                fragment.inclinationLocked = fragment.sensorsIgnored;
                if (!fragment.inclinationLocked) {
                    fragment.preferences.edit().putString("offsetInclination", "").apply();
                }
                break;

            case R.id.offset:
                OffsetFragment.applyOffset(fragment);
                break;

            case R.id.unZoom:
                // Both zoom cases act on the camera through the fragment's context and leave the
                // fragment's own state unchanged.
                CameraSurface.zoomOut(fragment.context);
                break;

            case R.id.zoom:
                CameraSurface.zoomIn(fragment.context);
                break;
        }
    }
}
