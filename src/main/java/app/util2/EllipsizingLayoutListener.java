/*
 * One-shot global layout listener: after the first layout it checks whether the TextView's last
 * line is ellipsized and, if so, lets the text wrap onto more lines.
 */
package app.util2;

import android.text.Layout;
import android.view.ViewTreeObserver;
import android.widget.TextView;

/** GlobalLayout listener that adjusts multi-line ellipsis behavior for TextView. */
public final class EllipsizingLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    public final TextView textView;

    public EllipsizingLayoutListener(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void onGlobalLayout()
    {
        Layout layout = textView.getLayout();
        if (layout != null)
        {
            int lines = layout.getLineCount();
            if (lines > 0)
            {
                int ellipsisCount = layout.getEllipsisCount(lines - 1);
                if (ellipsisCount > 0)
                {
                    textView.setSingleLine(false);
                    textView.append("\n");
                }
            }
        }
        try
        {
            // Removed after its first call, even when the layout was still null, so the text
            // change above does not make it run again on the next pass.
            textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
