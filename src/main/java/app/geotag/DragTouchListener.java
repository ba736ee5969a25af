/*
 * Drags a view with the finger by remembering, on touch-down, the offset between the view's
 * position and the raw screen touch point, then keeping that offset on every move.
 */
package app.geotag;

import android.view.MotionEvent;
import android.view.View;

public class DragTouchListener implements View.OnTouchListener {

	public final CaptureFragment owner;

	public DragTouchListener(CaptureFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch(event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// The offset is stored on the owner and read on later moves. For example, view x
				// 50 and touch rawX 200 give offset -150.
				owner.dragOffsetX = view.getX() - event.getRawX();
				owner.dragOffsetY = view.getY() - event.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				// A zero duration jumps straight to the target. With offset -150, a move to rawX
				// 260 places the view at x 110.
				view.animate()
						.x(event.getRawX() + owner.dragOffsetX)
						.y(event.getRawY() + owner.dragOffsetY)
						.setDuration(0)
						.start();
				break;
			default:
				// Other actions, such as lifting the finger, are not consumed.
				return false;
		}
		return true;
	}
}
