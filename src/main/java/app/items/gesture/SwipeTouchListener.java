/*
 * Turns raw touches into gestures through a GestureDetector and reports horizontal flings as
 * consumed. Both swipe directions currently do nothing.
 */
package app.items.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class SwipeTouchListener implements View.OnTouchListener {

	public final GestureDetector gestureDetector;

	public SwipeTouchListener (Context context) {
		gestureDetector = new GestureDetector(context, new SwipeListener());
	}

	public final class SwipeListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onFling(MotionEvent motionEvent1, MotionEvent motionEvent2, float velocityX, float velocityY) {
			float firstTouchX = motionEvent1.getX();
			float firstTouchY = motionEvent1.getY();
			float secondTouchX = motionEvent2.getX();
			float secondTouchY = motionEvent2.getY();
			float distanceX = secondTouchX - firstTouchX;
			float distanceY = secondTouchY - firstTouchY;
			// A fling counts only if it is more horizontal than vertical and moves over 100 pixels
			// at over 100 pixels per second. For example, a move from x 300 to 150 with a y change
			// of 20 counts as a left swipe.
			if (Math.abs(distanceX) > Math.abs(distanceY) && Math.abs(distanceX) > 100 && Math.abs(velocityX) > 100) {
				if (distanceX > 0) {
					// swipe right: no action
				} else {
					// swipe left: no action
				}
				return true;
			}
			return false;
		}

		@Override
		public boolean onDown (MotionEvent e) {
			// Claiming the down event makes the detector's result true for it, so the view keeps
			// receiving the gesture and a later fling can be detected.
			return true;
		}
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		return gestureDetector.onTouchEvent(motionEvent);
	}
}
