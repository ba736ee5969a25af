/*
 * Collapsible RelativeLayout that resizes itself along one axis by writing the height or width of
 * its own layout params. The first onMeasure re-measures without limit on that axis to learn the
 * full size (openPosition) and records each child's size. The first onLayout records child
 * offsets, collapses to closePosition unless set to start expanded, applies the child-count and
 * pixel caps and reapplies any restored size. Animations run a ValueAnimator between sizes, track
 * progress in the animating flag and report start, pre-open/close, end and opened/closed to an
 * optional ExpandableStateListener. The measured and laidOut flags make this setup run only once
 * per instance.
 */
package gov.s1.s1mobile.managelayers.expandablelayouts;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import gov.s1.s1mobile.R;
import app.map.layers.ManageLayersFragment;
import mobile.app.core.layers.expandable.ExpandableStateListener;
import app.map.view.SavedViewState;

import java.util.ArrayList;
import java.util.List;

public class ExpandableRelativeLayout extends RelativeLayout {
    /**
     * Collapsed size in pixels along the axis; it defaults to 0 and is changed through the
     * setters.
     */
    public int closePosition = 0;
    /**
     * Full content size, set by the first onMeasure and left as is after that.
     */
    public int openPosition = 0;
    /**
     * childSizes (filled in onMeasure, including margins) and childPositions (filled in onLayout)
     * are indexed by child order, and getChildEndPosition needs both to be filled.
     */
    public List<Integer> childSizes = new ArrayList<>();
    public List<Integer> childPositions = new ArrayList<>();
    public int duration;
    public boolean expandedAtStart;
    public int orientation;
    /**
     * Updated by setExpanded, at animation end and by the two caps in onLayout, and read by
     * notifyStateChanged.
     */
    public boolean expanded;
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    public ExpandableStateListener listener;
    public int maxChildCount;
    public int maxSize;
    public TimeInterpolator interpolator = new LinearInterpolator();

    /**
     * True after layout has measured view position and size. onLayout sets it true.
     */
    public boolean laidOut = false;
    /**
     * Once true, later measure passes skip the unconstrained re-measure, so openPosition and
     * childSizes keep their first values.
     */
    public boolean measured = false;
    /**
     * True from the animator's start callback to its end callback. ValueAnimator.cancel also
     * delivers onAnimationEnd, so a cancel resets it.
     */
    public boolean animating = false;
    public ValueAnimator animator;
    /**
     * A restored state is applied only by the first onLayout pass.
     */
    public SavedViewState savedState;

    public ExpandableRelativeLayout(Context context) {
        this(context, null);
    }

    public ExpandableRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ExpandableRelativeLayout(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initAttributes(context, attrs, defStyle);
    }

    public static boolean isVerticalLayout(ExpandableRelativeLayout parent) {
        return parent.isVertical();
    }

    public final void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.expandableLayout, defStyle, 0);
        // Indexes into R.styleable.expandableLayout: 2 is duration in ms (default 300), 3 is start
        // expanded, 5 is orientation, 0 is the maximum child count and 1 is the maximum size. The
        // MIN_VALUE default disables the size cap, since onLayout requires maxSize > 0.
        duration = a.getInteger(2, 300);
        expandedAtStart = a.getBoolean(3, false);
        orientation = a.getInteger(5, LinearLayout.VERTICAL);
        maxChildCount = a.getInteger(0, Integer.MAX_VALUE);
        maxSize = a.getDimensionPixelSize(1, Integer.MIN_VALUE);

        // Index 4 picks the interpolator; the default 8 and any unknown value both give
        // LinearInterpolator.
        int index = a.getInteger(4, 8);
        a.recycle();

        switch (index) {
            case 0:
                interpolator = new AccelerateDecelerateInterpolator();
                break;
            case 1:
                interpolator = new AccelerateInterpolator();
                break;
            case 2:
                interpolator = new AnticipateInterpolator();
                break;
            case 3:
                interpolator = new AnticipateOvershootInterpolator();
                break;
            case 4:
                interpolator = new BounceInterpolator();
                break;
            case 5:
                interpolator = new DecelerateInterpolator();
                break;
            case 6:
                interpolator = new FastOutLinearInInterpolator();
                break;
            case 7:
                interpolator = new FastOutSlowInInterpolator();
                break;
            case 8:
                interpolator = new LinearInterpolator();
                break;
            case 9:
                interpolator = new LinearOutSlowInInterpolator();
                break;
            case 10:
                interpolator = new OvershootInterpolator();
                break;
            default:
                interpolator = new LinearInterpolator();
                break;
        }

        // Starting state comes from the attribute; the actual collapse happens in onLayout.
        expanded = expandedAtStart;
    }

    public void animateToOpenPosition() {
        // The target is ManageLayersFragment.listHeight, not openPosition. Listeners get onPreOpen
        // and onOpened only when the two are equal. A running animation is cancelled, so the new
        // target takes over from the current size.
        if (animating) {
            animator.cancel();
        }
        animator = createAnimator(getCurrentPosition(), ManageLayersFragment.listHeight, duration, interpolator);
        animator.start();
    }

    /**
     * Unlike opening, which cancels a running animation, closing is ignored while any animation
     * runs.
     */
    public void animateToClosePosition() {
        if (animating) {
            return;
        }
        animator = createAnimator(getCurrentPosition(), closePosition, duration, interpolator);
        animator.start();
    }

    public int getClosePosition() {
        return closePosition;
    }

    public void setClosePosition(int sizeInPixels) {
        this.closePosition = sizeInPixels;
    }

    /**
     * Closes just past the given child. For example, a child at offset 40 with size 30 gives 70.
     * It throws until measure and layout have filled the child lists.
     */
    public void setClosePositionIndex(int index) {
        this.closePosition = getChildEndPosition(index);
    }

    public int getChildEndPosition(int index) {
        // The bound is checked against childSizes only; childPositions must hold at least as many
        // entries.
        if (index < 0 || childSizes.size() <= index) {
            throw new IllegalArgumentException("There aren't the view having this index.");
        }
        return childPositions.get(index) + childSizes.get(index);
    }

    /**
     * Measured size along the axis, which is 0 before the first measure.
     */
    public int getCurrentPosition() {
        return isVertical() ? getMeasuredHeight() : getMeasuredWidth();
    }


    public void setDuration(int duration) {
        if (duration < 0) {
            throw new IllegalArgumentException("Animators cannot have negative duration: " + duration);
        }
        this.duration = duration;
    }

    /**
     * Jumps straight to the target size without animating or notifying the listener, and does
     * nothing if the view already has that size.
     */
    public void setExpanded(boolean expanded) {
        int position = getCurrentPosition();

        if ((expanded && position == openPosition) || (!expanded && position == closePosition)) {
            return;
        }

        this.expanded = expanded;
        setLayoutSize(expanded ? openPosition : closePosition);
        requestLayout();
    }

    public void setInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
    }

    /**
     * Each frame writes the animated int into the layout params and requests layout. The end value
     * decides which open or close callbacks fire.
     */
    public final ValueAnimator createAnimator(int start, final int endValue, long duration, TimeInterpolator interpolator) {
        ValueAnimator animator = ValueAnimator.ofInt(start, endValue);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (isVerticalLayout(ExpandableRelativeLayout.this)) {
                    getLayoutParams().height = (int) animation.getAnimatedValue();
                } else {
                    getLayoutParams().width = (int) animation.getAnimatedValue();
                }
                requestLayout();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Set before the listener check so the flag works even with no listener attached.
                animating = true;
                if (listener == null) {
                    return;
                }

                listener.onAnimationStart();
                if (openPosition == endValue) {
                    listener.onPreOpen();
                } else if (closePosition == endValue) {
                    listener.onPreClose();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                // For example, with closePosition 0, ending at 500 gives true and ending at 0
                // gives false.
                expanded = endValue > closePosition;
                if (listener == null) {
                    return;
                }
                listener.onAnimationEnd();
                if (endValue == openPosition) {
                    listener.onOpened();
                } else if (endValue == closePosition) {
                    listener.onClosed();
                }
            }
        });
        return animator;
    }

    public final boolean isVertical() {
        return orientation == LinearLayout.VERTICAL;
    }

    /**
     * Only the layout params change; callers request layout themselves. Layout params must already
     * exist.
     */
    private void setLayoutSize(int value) {
        if (isVertical()) {
            getLayoutParams().height = value;
        } else {
            getLayoutParams().width = value;
        }
    }

    /**
     * Emits the start and pre callbacks immediately, and the end and final callbacks after the
     * next global layout.
     */
    public final void notifyStateChanged() {
        if (this.listener == null) {
            return;
        }
        listener.onAnimationStart();
        if (expanded) {
            listener.onPreOpen();
        } else {
            listener.onPreClose();
        }

        // report the final state once the new size has been laid out
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first so the final callbacks fire once per call.
                getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                listener.onAnimationEnd();
                if (expanded) {
                    listener.onOpened();
                } else {
                    listener.onClosed();
                }
            }
        };
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // All setup below runs on the first layout pass only.
        if (laidOut) {
            return;
        }

        childPositions.clear();
        for (int i = 0; i < getChildCount(); i++) {
            // Offsets are read after super.onLayout has positioned the children.
            childPositions.add((int) (isVertical() ? getChildAt(i).getY() : getChildAt(i).getX()));
        }

        if (!expandedAtStart) {
            setLayoutSize(closePosition);
        }

        // The size cap by child count applies only when there are more children than
        // maxChildCount, which also keeps the index valid; the default Integer.MAX_VALUE never
        // triggers it. The size runs to the end of the child at index maxChildCount plus the
        // trailing padding. For example, with maxChildCount 2 and children of 50 at 0, 50 and 100,
        // the size is 150 plus padding.
        if (childSizes.size() > maxChildCount && childSizes.size() > 0 && !animating) {
            int size = getChildEndPosition(maxChildCount) + (isVertical() ? getPaddingBottom() : getPaddingRight());
            expanded = size > closePosition;
            setLayoutSize(size);
            requestLayout();
            notifyStateChanged();
        }

        // Caps the size only when maxSize is positive and the content reaches it. For example,
        // maxSize 400 with openPosition 600 sizes the view to 400, and expanded is true if 400
        // exceeds closePosition.
        if (maxSize > 0 && openPosition >= maxSize && openPosition > 0 && !animating && maxSize >= 0 && openPosition >= maxSize) {
            expanded = maxSize > closePosition;
            setLayoutSize(maxSize);
            requestLayout();
            notifyStateChanged();
        }
        // Set before the saved size is applied, so a restore happens only on this first pass.
        laidOut = true;

        if (savedState == null) {
            return;
        }

        setLayoutSize(savedState.index);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // After the normal measure, the view is re-measured with UNSPECIFIED on its axis to get
        // the full size. The constrained size is then put back. For example, a constrained height
        // of 0 with content of 600 gives openPosition 600 while the measured height stays 0.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (measured) {
            return;
        }

        int expandSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

        if (isVertical()) {
            int measuredHeight = getMeasuredHeight();
            super.onMeasure(widthMeasureSpec, expandSpec);
            openPosition = getMeasuredHeight();
            setMeasuredDimension(getMeasuredWidth(), measuredHeight);
        } else {
            int measuredWidth = getMeasuredWidth();
            super.onMeasure(expandSpec, heightMeasureSpec);
            openPosition = getMeasuredWidth();
            setMeasuredDimension(measuredWidth, getMeasuredHeight());
        }

        childSizes.clear();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The cast is to RelativeLayout.LayoutParams, whose margins are added to each child's
            // measured size.
            LayoutParams params = (LayoutParams) child.getLayoutParams();
            childSizes.add(isVertical() ? (child.getMeasuredHeight() + params.topMargin + params.bottomMargin) : (child.getMeasuredWidth() + params.leftMargin + params.rightMargin));
        }

        measured = true;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedViewState savedState = new SavedViewState(superState);
        // The current size along the axis is what gets saved and later reapplied.
        savedState.index = getCurrentPosition();
        return savedState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // A state of another type is handed to super unchanged.
        if (!(state instanceof SavedViewState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedViewState savedState = (SavedViewState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        this.savedState = savedState;
    }

    public void setListener(ExpandableStateListener listener) {
        this.listener = listener;
    }

    /**
     * Only the field changes. openPosition and the child lists keep the values measured for the
     * earlier orientation.
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
}
