package app.basemap;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import gov.s1.s1mobile.downloadsync.MapExtentDownload;

/**
 *  Listener for map scale changed when location is updated. Makes calls to the map download
 *  class to update the map extent and scale
 */
public class MapScaleLocationListener implements LocationListener {

	/* Class member variables */
	public final MapExtentDownload download;

	public MapScaleLocationListener(MapExtentDownload mapExtentDownload) {
		this.download = mapExtentDownload;
	}

	@Override
	public void onLocationChanged(Location location) {
		try{
			MapExtentDownload.refreshLevel(download);
			// Re-estimates tile size only when the map scale differs from the value saved at the
			// end of the previous update.
			if(!(Double.valueOf(download.extentMapView.getMapScale()) - download.scaleFactor == 0.0)) {
				download.estimateTileSizeMb();
			}
			download.centerLodMap();
			download.increaseLevelForExtent("Other");
			// Saved last so the next location update compares against this scale.
			download.scaleFactor = download.extentMapView.getMapScale();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}
}
