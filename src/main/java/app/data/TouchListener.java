/*
 * A single shared touch listener that hands every touch to the form's related-list handler.
 */
package app.data;

import android.view.MotionEvent;
import android.view.View;

public final class TouchListener implements View.OnTouchListener
{
    public static final TouchListener INSTANCE = new TouchListener();

    private TouchListener()
    {
    }

    @Override
    public final boolean onTouch(View v, MotionEvent e)
    {
        FeatureFormFragment.onRelatedListTouch(v, e);
        // Returning true marks the event as consumed.
        return true;
    }

}
