/*
 * Map touch listener whose overrides return without calling the inherited handlers, so taps,
 * scrolling, flings, double taps, presses, rotation, double-touch drags and multi-pointer taps no
 * longer move or zoom the map. Scale gesture callbacks are not overridden and keep the inherited
 * behavior.
 */
package app.basemap;

import android.content.Context;
import android.view.MotionEvent;

import com.esri.arcgisruntime.mapping.view.DefaultMapViewOnTouchListener;
import com.esri.arcgisruntime.mapping.view.MapView;

import gov.s1.s1mobile.downloadsync.MapExtentDownload;

/**
 * Touch handler for map downloads.  Turns off all gestures.
 */
public class ExtentTouchAdapter extends DefaultMapViewOnTouchListener {

	/* Class member variables */
	public final MapExtentDownload download;

	/**
	 * The context and map view go to the base listener, which still handles any gesture callback
	 * not overridden here.
	 */
	public ExtentTouchAdapter(MapExtentDownload download, Context context, MapView mapView){
		super(context, mapView);
		this.download = download;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e){
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy){
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY){
		return false;
	}

	@Override
	public boolean onDown(MotionEvent e){
		return false;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e){
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e){
	}

	@Override
	public void onShowPress(MotionEvent e){
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e){
		return false;
	}

	@Override
	public boolean onUp(MotionEvent e){
		return false;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e){
		return false;
	}

	@Override
	public boolean onRotate(MotionEvent e, double rotationAngle){
		return false;
	}

	@Override
	public boolean onDoubleTouchDrag(MotionEvent e){
		return false;
	}

	@Override
	public boolean onMultiPointerTap(MotionEvent e){
		return false;
	}
}
