package app.basemap;

import android.content.Context;
import android.view.MotionEvent;

import com.esri.arcgisruntime.mapping.view.DefaultMapViewOnTouchListener;
import com.esri.arcgisruntime.mapping.view.MapView;

import gov.s1.s1mobile.downloadsync.MapExtentDownload;

/**
 * Listener for extent changes based on map touch events.  Makes calls to the map
 * download class to update the map extent and scale
 */
public class ExtentTouchListener extends DefaultMapViewOnTouchListener {

	/* Class member variables */
	public final MapExtentDownload download;

	public ExtentTouchListener(MapExtentDownload download, Context context, MapView mapView){
		super(context, mapView);
		this.download = download;
	}

	/**
	 * Skips super, so rotating the map is turned off.
	 */
	@Override
	public boolean onRotate(MotionEvent event, double rotationAngle){
		return false;
	}

	/**
	 * Runs after every gesture ends. It updates the level before estimating size and recentring.
	 * Returning true without calling super consumes the event.
	 */
	@Override
	public boolean onUp(MotionEvent up){
		MapExtentDownload.refreshLevel(download);
		download.estimateTileSizeMb();
		download.centerLodMap();
		download.increaseLevelForExtent("Other");
		return true;
	}
}
