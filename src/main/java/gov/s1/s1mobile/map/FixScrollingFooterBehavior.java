package gov.s1.s1mobile.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Pads the scrolling child's bottom by the part of the app bar's scroll range that is still on
 * screen.
 */
public class FixScrollingFooterBehavior extends AppBarLayout.ScrollingViewBehavior {
    /**
     * Default constructor for instantiating AppBarLayout ScrollingViewBehavior.
     */
    public FixScrollingFooterBehavior() {
    }

    /**
     * Default constructor for inflating AppBarLayout ScrollingViewBehavior from layout.
     *
     * @param context The {@link Context}.
     * @param attrs   The {@link AttributeSet}.
     */
    public FixScrollingFooterBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public AppBarLayout appBarLayout;
    @Override public boolean onDependentViewChanged(CoordinatorLayout parent, View child,
                                                    View dependency) {
        // Only the first dependency is cast and kept. Later calls reuse it whatever view is passed
        // in.
        if (appBarLayout == null) {
            // Get the AppBarLayout.
            appBarLayout = (AppBarLayout) dependency;
        }

        super.onDependentViewChanged(parent, child, dependency);

        // Bottom padding follows the app bar's scroll range and offset.
        int bottomPadding = appBarLayout.getTotalScrollRange() + appBarLayout.getTop();

        // For example, a scroll range of 168 with top -60 gives padding 108. Fully expanded gives
        // 168 and fully collapsed gives 0.
        boolean isChanged = bottomPadding != child.getPaddingBottom();
        if (isChanged) {
            // Apply the new bottom padding.
            child.setPadding(child.getPaddingLeft(), child.getPaddingTop(), child.getPaddingRight(),
                    bottomPadding);
            // Request a layout for this view.
            child.requestLayout();
        }

        // Returns true only when the padding actually changed.
        return isChanged;
    }
}
