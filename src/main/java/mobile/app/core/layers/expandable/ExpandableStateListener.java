package mobile.app.core.layers.expandable;

/** Told by ExpandableRelativeLayout (setListener) when it starts and ends opening or closing. */
public interface ExpandableStateListener {
    void onAnimationStart();

    void onAnimationEnd();

    void onPreOpen();

    void onPreClose();

    void onOpened();

    void onClosed();
}
