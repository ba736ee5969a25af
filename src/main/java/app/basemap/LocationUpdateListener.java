/*
 * Refreshes the map-extent download state of the given downloader on each location fix, but only
 * while its extent view is visible. Each fix updates the extent and calls onScaleIncreased when
 * the map scale grew since the last fix. It then refreshes the download info, applies the "Other"
 * extent mode and saves the current scale. Failures are printed and dropped.
 */
package app.basemap;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.view.View;

import gov.s1.s1mobile.downloadsync.MapExtentDownloadWM;

public class LocationUpdateListener implements LocationListener
{
    public final MapExtentDownloadWM downloader;

    public LocationUpdateListener(MapExtentDownloadWM downloader) { this.downloader = downloader; }

    @Override
    public void onLocationChanged(Location location)
    {
        try {
            if (downloader.extentView.getVisibility() == View.VISIBLE) {
                downloader.updateExtent();
                double currentScale = Double.valueOf((downloader.mapView.getMapScale()));
                double prevScale = downloader.previousScale;
                double plus = currentScale - prevScale;
                if (plus > 0) {
                    downloader.onScaleIncreased();
                }
                downloader.refreshDownloadInfo();
                downloader.applyExtentMode("Other");
                // Saved last so the next fix compares against this scale; e.g. 5000 then 8000
                // gives plus 3000 and triggers onScaleIncreased.
                downloader.previousScale = downloader.mapView.getMapScale();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) { }

    @Override
    public void onProviderEnabled(String provider) { }

    @Override
    public void onProviderDisabled(String provider) { }
}
