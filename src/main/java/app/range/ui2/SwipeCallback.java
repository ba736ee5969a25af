/*
 * Draws a colored background and an icon behind a RecyclerView row while it is swiped, and hands
 * each completed swipe to a listener. ItemTouchHelper calls onChildDraw on every frame with the
 * row's horizontal offset dX, then calls onSwiped once the swipe completes. onMove returns false,
 * so dragging never reorders rows.
 */
package app.range.ui2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import gov.s1.s1mobile.R;

/**
 *  Item touch callback to perform swipe action
 */
public class SwipeCallback
        extends ItemTouchHelper.SimpleCallback
{
    public Context context;
    public Paint paint;
    /**
     * Must be set before a swipe completes, because onSwiped calls it directly.
     */
    public SwipeCallback.SwipeListener formHelper;

    public SwipeCallback(Context context, int dragDirs, int swipeDirs, SwipeCallback.SwipeListener formHelper)
    {
        super(dragDirs, swipeDirs);
        paint = new Paint();
        this.context = context;
        this.formHelper = formHelper;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive)
    {
        if(actionState == ItemTouchHelper.ACTION_STATE_SWIPE)
        {
            View item = viewHolder.itemView;
            // One third of the row height sets both the icon size and its inset. For a row 90
            // pixels tall, height is 30, so the icon is a 30 by 30 square, 30 pixels in from the
            // edge and centered vertically.
            float height = ((float) item.getBottom() - item.getTop())/3;

            // Positive dX means the row moves right, so the fill grows from the left edge. A zero
            // or negative offset takes the other branch, filling from the right edge and drawing
            // the ic_delete drawable.
            if (dX > 0)
            {
                paint.setColor(Color.parseColor("#388E3C"));
                RectF background = new RectF((float)item.getLeft(), (float) item.getTop(),
                        (float)item.getLeft() + dX , (float)item.getBottom());
                c.drawRect(background, paint);
                // The bitmap is decoded from resources again on every frame.
                Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.editing);
                RectF iconDest = new RectF((float)item.getLeft() + height, (float) item.getTop() + height,
                        (float)item.getLeft()+ 2*height, (float)item.getBottom() - height );
                c.drawBitmap(icon, null, iconDest, paint);
            }
            else
            {
                paint.setColor(Color.parseColor("#D32F2F"));
                RectF background = new RectF((float) item.getRight() + dX, (float) item.getTop(),
                        (float) item.getRight(), (float) item.getBottom());
                c.drawRect( background, paint);
                Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_delete);
                RectF iconDest = new RectF((float) item.getRight() - 2*height, (float) item.getTop() + height,
                        (float) item.getRight() - height, (float)item.getBottom() - height);
                c.drawBitmap(icon, null, iconDest, paint);
            }
        }

        // The superclass call moves the row itself by dX over the background just drawn.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction)
    {
        // Passes the swipe direction and the row's adapter position; what the swipe does, and what
        // becomes of the row, is left to the listener.
        formHelper.onItemChanged(viewHolder, direction, viewHolder.getAdapterPosition());
    }

    public interface SwipeListener
    {
        void onItemChanged(RecyclerView.ViewHolder viewHolder, int direction, int position);
    }
}
