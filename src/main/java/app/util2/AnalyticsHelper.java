/*
 * Logs a selection event to the shared analytics instance on S1ViewerActivity, using the item name
 * as both the event name and its item_name parameter; exceptions are printed, not thrown.
 */
package app.util2;

import android.os.Bundle;

import app.autopopulate.AppOptions;
import gov.s1.s1mobile.map.S1ViewerActivity;

public class AnalyticsHelper {

    public static void logItemSelected(String name) {
        try {
            Bundle params = new Bundle();
            // Affiliation is optional; if the user type lookup fails, the event is still logged
            // without it.
            try {
                params.putString("affiliation", AppOptions.getInstance().userType.label);
            } catch (Exception e) {
                e.printStackTrace();
            }
            params.putString("item_name", name);
            S1ViewerActivity.analytics.logEvent(name, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
