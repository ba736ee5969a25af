/*
 * Hosts a resizable form panel: the view inflates a layout holding formContainer and changes that
 * container's width when the user drags sideways. dispatchTouchEvent keeps an anchor in
 * startX/startY and measures each move against it. Once a move is mostly sideways and more than 5
 * px from lastX, it adds the scaled offset to the current width and passes the sum to
 * setViewWidth, which ignores values under 200 and caps them at screenWidth - 1. Every event still
 * goes on to the normal dispatch, so child views get their touches as usual.
 */
package gov.s1.s1mobile.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.util2.AppUtils;

import gov.s1.s1mobile.R;

public class AttributeContainer extends FrameLayout {

    //Touch Point Variables.
    public float startX = 0, startY = 0, lastX = 0;
    public FrameLayout formContainer;
    public float density;

    /**
     * Static, so it is shared by every instance; each constructor overwrites it with the display
     * width in pixels.
     */
    public static int screenWidth;

    public AttributeContainer(Context context){
        this(context, null);
    }

    public final void setTouchPoint(Float xCoord, Float yCoord) {
        startX = xCoord;
        startY = yCoord;
        lastX = xCoord;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            switch (ev.getAction()) {

                case MotionEvent.ACTION_DOWN:

                    setTouchPoint(ev.getX(), ev.getY());
                    break;

                case MotionEvent.ACTION_MOVE:


                    Float Y = ev.getY();
                    Float X = ev.getX();

                    // A startX of 0 means there is no anchor, so the first move after a reset
                    // anchors at the current point. A touch that really starts at x = 0 is treated
                    // the same way.
                    if(startX == 0){
                        setTouchPoint(X, Y);
                    }

                    float xVal = startX - X;
                    float yVal = startY - Y;


                    // Example: with an anchor at (100, 50) and a move to (140, 52), xVal is -40
                    // and yVal is -2. The difference is 38 and the vertical part is smaller, so
                    // the move counts as horizontal. A move to (120, 35) gives -20 and 15, which
                    // also passes. Skipped moves keep the anchor, so the offset builds up across
                    // them.
                    if(Math.abs(xVal - yVal) < 10 || Math.abs(yVal) > Math.abs(xVal)){
                        //not moving horizontally
                        break;
                    }

                    // Horizontal drag resizes the form container.
                    if ( Math.abs(lastX -  X)  > 5) {

                        lastX = X;
                        // Negating xVal makes a drag to the right give a positive deltaVal. In the
                        // example above, deltaVal is 40 before scaling.
                        int deltaVal = Math.round(xVal * -1);
                        int screenDiff = AppUtils.scaleDimension(deltaVal, density);
                        screenDiff += formContainer.getWidth();
                        if(screenDiff > 200){
                            setViewWidth(screenDiff, formContainer);
                        }
                        else{
                            setViewWidth(200, formContainer);
                        }

                    }
                    // Clears the anchor after each horizontal move, so the next move re-anchors
                    // and each resize step is measured from a fresh point.
                    setTouchPoint(0f, 0f);
                    break;

                case MotionEvent.ACTION_UP:
                    setTouchPoint(0f,0f);
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onLayout (boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onMeasure (int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public static void setViewWidth(int width, View v){
        if(width < 200){
            return;
        }
        if(width >= screenWidth) width = screenWidth - 1;
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        layoutParams.width = width;
        v.setLayoutParams(layoutParams);
        v.requestLayout();
    }

    public AttributeContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttributeContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        try {
            // If inflation or the lookup fails, the exception is only logged, and formContainer
            // may stay null.
            inflate(context, R.layout.attribute_container, this);
            formContainer = findViewById(R.id.attributeFormContainer);

            density = getResources().getDisplayMetrics().density;
            screenWidth = getResources().getDisplayMetrics().widthPixels;
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }
}
