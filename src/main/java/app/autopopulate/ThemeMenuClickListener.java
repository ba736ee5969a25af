/*
 * Opens a popup menu of themes anchored to the options screen's theme field. The popup uses a
 * context wrapped in the mapped app theme. Reflection finds PopupMenu's private mPopup helper and
 * calls its setForceShowIcon(true) so menu icons are drawn. If that fails, the error is printed
 * and the menu is still shown without forced icons. ThemeMenuListener handles the item that is
 * picked.
 */
package app.autopopulate;

import android.app.Activity;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.PopupMenu;

import app.util2.ThemeMenuListener;
import app.util2.ThemeUtils;

import gov.s1.s1mobile.R;
import gov.s1.s1mobile.settings.S1Options;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ThemeMenuClickListener implements View.OnClickListener {
    public final S1Options options;

    public ThemeMenuClickListener(S1Options options) {
        this.options = options;
    }

    @Override
    public void onClick(View v) {
        // S1Options is an Activity, so it serves both as the context and for the view lookup.
        Activity activity = options;
        int resolvedTheme = ThemeUtils.mapThemeStyle(activity, R.style.AppTheme_NoActionBar);

        // Wrapping the activity in the mapped theme styles the popup to match the current theme.
        ContextThemeWrapper dialogContext = new ContextThemeWrapper(activity, resolvedTheme);

        //Creating the instance of PopupMenu
        PopupMenu popup = new PopupMenu(dialogContext, activity.findViewById(R.id.edtTheme));
        try {
            // Only the first declared field named mPopup is used. The loop stops once it is found.
            Field [] fields = popup.getClass().getDeclaredFields();
            for (Field field : fields) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popup);
                    Class<?> cls = Class.forName(menuPopupHelper.getClass().getName());
                    // getMethod finds only public methods. If the helper class has no such method,
                    // the exception is caught below.
                    Method mi = cls.getMethod("setForceShowIcon", boolean.class);
                    mi.invoke(menuPopupHelper, true);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //Inflating the Popup using xml file
        popup.getMenuInflater()
                .inflate(R.menu.theme_menu, popup.getMenu());

        //registering popup with OnMenuItemClickListener
        popup.setOnMenuItemClickListener(new ThemeMenuListener(activity));
        popup.show();//showing popup menu
    }
}
