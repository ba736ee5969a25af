package app.geo;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.List;

import gov.s1.s1mobile.R;
import gov.s1.s1mobile.map.S1ViewerActivity;
import gov.s1.s1mobile.settings.S1Options;
import testsupport.ServerMap;

/**
 * The map screen of a public user on an offline basemap in Web Mercator (the server's World_Imagery
 * description as a tile package, around 119.5 W 38.5 N), and what a user does on it: pick from the
 * popup that shows, tap a view, get a GPS fix.
 */
public final class GeoScreen {

    public static S1ViewerActivity open() throws Exception {
        S1ViewerActivity map = ServerMap.open(false);
        File tpk = new File(map.getFilesDir(), "Imagery.tpk");
        Files.copy(Paths.get(GeoScreen.class.getResource("/server/services/World_Imagery/MapServer/index.json").toURI()), tpk.toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        S1Options.saveActiveMaps("", tpk.getPath(), "");
        map.resetMap();
        ServerMap.waitFor(() -> S1ViewerActivity.mapView.getSpatialReference() != null);
        return map;
    }

    /** Taps the item of that title in the popup menu showing last. */
    public static void choose(String title) {
        ListView list = popupList();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            MenuItem item = (MenuItem) list.getAdapter().getItem(i);
            if (item != null && title.equals(item.getTitle().toString())) {
                list.performItemClick(null, i, 0);
                ServerMap.idle();
                return;
            }
        }
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) shown.append(list.getAdapter().getItem(i)).append('|');
        throw new AssertionError(title + " not in the menu: " + shown);
    }

    /** The list of the popup (menu or drop-down) showing last. */
    public static ListView popupList() {
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(S1ViewerActivity.getInstance().getWindowManager())).getViews();
        for (int i = views.size() - 1; i >= 0; i--) {
            if (views.get(i).getClass().getName().contains("PopupDecorView") && listIn(views.get(i)) != null) return listIn(views.get(i));
        }
        throw new AssertionError("no popup shows");
    }

    /** Clicks the view, as a tap on it. */
    public static void click(int id) {
        S1ViewerActivity.getInstance().findViewById(id).performClick();
        ServerMap.idle();
    }

    /** Starts the GPS from the toolbar (once) and gives it a fix. */
    public static void fix(double latitude, double longitude) {
        S1ViewerActivity map = S1ViewerActivity.getInstance();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) map.getSystemService(LocationManager.class);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        if (!S1ViewerActivity.locationDisplay.isStarted()) click(R.id.btnGPSOff);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(3);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(manager).simulateLocation(location);
        ServerMap.idle();
    }

    /** Whether the view or one inside it shows that text. */
    public static boolean hasText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    private static ListView listIn(View v) {
        if (v instanceof ListView) return (ListView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView found = listIn(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
