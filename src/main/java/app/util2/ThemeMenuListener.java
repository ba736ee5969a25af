/*
 * Popup menu click handler that maps each of three theme menu items to a label string and a stored
 * theme name, then opens the change-theme confirmation; other item ids return false and stay
 * unhandled here.
 */
package app.util2;

import android.app.Activity;
import android.view.MenuItem;
import android.widget.PopupMenu;

import gov.s1.s1mobile.R;

public final class ThemeMenuListener implements PopupMenu.OnMenuItemClickListener
{
    public final Activity activity;

    public ThemeMenuListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.menu_item_blm:
                ThemeUtils.showChangeThemeDialog(activity, R.string.menu_blm, "BLM");
                return true;
            case R.id.menu_item_fs:
                ThemeUtils.showChangeThemeDialog(activity, R.string.menu_fs, "USFS");
                return true;
            // The range item selects the name "Classic", the same value getThemeName falls back
            // to.
            case R.id.menu_item_range:
                ThemeUtils.showChangeThemeDialog(activity, R.string.menu_classic, "Classic");
                return true;
            default:
                return false;
        }
    }
}
