/*
 * Static helpers shared across the app: screen and locale queries, file-name handling, map-table
 * checks against the current feature, unit parsing, colour and drawable lookups, file deletion,
 * and a location-settings check whose asynchronous result goes to LocationSettingsCallback. Most
 * helpers reach the running activity through S1ViewerActivity's static accessors, so that activity
 * must exist when they are called. The class keeps no state of its own; the only shared state it
 * changes is S1ViewerActivity.pageCount, which is cleared when a cached file is deleted.
 */
package app.util2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import app.data.session.FeatureInfoManager;

import com.esri.arcgisruntime.data.GeodatabaseFeatureTable;
import com.esri.arcgisruntime.geometry.LinearUnit;
import com.esri.arcgisruntime.geometry.LinearUnitId;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;

import gov.s1.s1mobile.R;
import gov.s1.s1mobile.map.S1ViewerActivity;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;

public class AppUtils {
	public AppUtils() {
	}
    
	public static boolean isTablet(Context ctx) {
    	return ctx.getResources().getBoolean(R.bool.isTablet);
    }
	
	public static boolean isEmpty(String str) {
		return str == null || str.isEmpty();
	}
	
	/**
	 * Keeps the last path segment up to its first dot, so "maps/area.tar.gz" gives "area"; a name
	 * with no dot is returned whole.
	 */
	public static String getBaseName(String fileName) {
		File file = new File(fileName);
		return file.getName().split("\\.")[0];
	}

	/**
	 * Asks Play services whether current settings allow high-accuracy updates every 10 s (fastest
	 * 5 s); setAlwaysShow asks for the dialog even when location is off. The check runs
	 * asynchronously, and LocationSettingsCallback may then show a resolution dialog on the same
	 * activity.
	 */
	public static void requestLocationSettings() {
		Activity activity = S1ViewerActivity.getInstance();
        GoogleApiClient mGoogleApiClient = new GoogleApiClient.Builder(activity).addApi(LocationServices.API).build();
        mGoogleApiClient.connect();

        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);

        builder.setAlwaysShow(true);

        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
        result.setResultCallback(new LocationSettingsCallback());
    }
	
	/**
	 * Greys out and disables a menu item using the disabled-text colour of the current theme; for
	 * any theme other than the three named, the colour stays 0.
	 */
	public static void tintMenuItem(MenuItem item) {
		try {
			int color = 0;
			String theme = ThemeUtils.getThemeName(S1ViewerActivity.getInstance());
			if ("BLM".equals(theme)) {
				color = getColorCompat(R.color.blm_colorTextDisabled);
			} else if ("Classic".equals(theme)) {
				color = getColorCompat(R.color.classic_colorTextDisabled);
			} else if ("USFS".equals(theme)) {
				color = getColorCompat(R.color.fs_colorTextDisabled);
			}
			SpannableStringBuilder builder= new SpannableStringBuilder(item.getTitle());
			builder.setSpan(new ForegroundColorSpan(color), 0, item.getTitle().length(), 0);
			item.setTitle(builder);
			item.setEnabled(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A null table, or a table without a name, counts as the waypoint table, so a caller with no
	 * table gets true.
	 */
	public static boolean isWaypointTable(GeodatabaseFeatureTable table) {
		boolean isWaypointLayer = true;
		if (table != null) {
			String layer = table.getTableName();
			isWaypointLayer = layer == null || "S1Waypoint".equalsIgnoreCase(layer);
		}
		return isWaypointLayer;
	}

	/**
	 * Assumes FeatureInfoManager has a current feature whose table carries layer info.
	 */
	public static boolean isRangeMonitoringLayer() {
		String name = FeatureInfoManager.getInstance().getCurrent().table.getLayerInfo().getServiceLayerName();
		return "Range Monitoring Point".equalsIgnoreCase(name);
	}

	public static boolean isWaypointLayerSelected() {
		return isWaypointTable(FeatureInfoManager.getInstance().getCurrent().table);
	}

	/**
	 * Matches the input as a substring of each full unit name after upper-casing, so "m" gives
	 * meters (checked first), "mi" gives miles and "kilo" gives kilometers, while "km" matches
	 * nothing and falls back to meters. An empty string matches meters, and a null argument
	 * throws.
	 */
	public static LinearUnit parseLinearUnit(String distUnits) {
		String units = distUnits.toUpperCase();
		LinearUnitId unitId = LinearUnitId.METERS;
		if ("METERS".contains(units)) {
			return new LinearUnit(LinearUnitId.METERS);
		}
		unitId = LinearUnitId.FEET;
		if ("FEET".contains(units)) {
			return new LinearUnit(LinearUnitId.FEET);
		}
		unitId = LinearUnitId.MILES;
		if ("MILES".contains(units)) {
			return new LinearUnit(LinearUnitId.MILES);
		}
		unitId = LinearUnitId.KILOMETERS;
		if ("KILOMETERS".contains(units)) {
			return new LinearUnit(LinearUnitId.KILOMETERS);
		}
		return new LinearUnit(LinearUnitId.METERS);
	}

	/**
	 * Clears the shared page count before removing the cached copy, which is stored in the data
	 * directory under the file's base name without extension.
	 */
	public static void deleteCachedFile(String fileName) {
		S1ViewerActivity.pageCount = null;
		File file = new File(S1ViewerActivity.dataDirectory, AppUtils.getBaseName(fileName));
		if (file.exists()) file.delete();
	}

	/**
	 * If recreate throws, the method relaunches the package's launcher activity as a fresh task
	 * and then ends the process, so nothing after this call runs in that case.
	 */
	public static void restartActivity(Activity activity) {
		try {
			activity.recreate();
		} catch (Exception e) {
			e.printStackTrace();
			Intent restartIntent = activity.getPackageManager()
					.getLaunchIntentForPackage(activity.getPackageName());
			restartIntent = Intent.makeRestartActivityTask(restartIntent.getComponent());
			activity.startActivity(restartIntent);
			Runtime.getRuntime().exit(0);
		}
	}

	/**
	 * Tries the platform drawable loader first and falls back to VectorDrawableCompat only when
	 * the resource is not found.
	 */
	public static Drawable getDrawableCompat(Context context, int id) {
		try {
			return context.getResources().getDrawable(id, null);
		} catch (Resources.NotFoundException e) {
			return VectorDrawableCompat.create(context.getResources(), id, null);
		}
	}

	/**
	 * Returns 0 for a non-positive id; if the colour lookup throws, the raw resource id is
	 * returned in place of a colour.
	 */
	public static int getColorCompat(int id) {
		int result = 0;
		if (id > 0) {
			result = id;
			try {
				result = S1ViewerActivity.getInstance().getResources().getColor(id);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Works like getColorCompat but resolves the colour against the given activity instead of the
	 * main one.
	 */
	public static int getColorForActivity(int id, Activity activity) {
		int result = 0;
		if (id > 0) {
			result = id;
			try {
				result = activity.getResources().getColor(id);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Multiplying by black darkens both the indeterminate and the determinate drawable; both must
	 * be non-null.
	 */
	public static void tintProgressBar(ProgressBar progressBar) {
		progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
		progressBar.getProgressDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
	}

	/**
	 * On API 24 and later, the first entry of the configuration's locale list is the primary
	 * locale; older versions expose a single locale field.
	 */
	public static Locale getLocale() {
		Locale locale;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			locale = S1ViewerActivity.getAppContext().getResources().getConfiguration().getLocales().get(0);
		} else{
			locale = S1ViewerActivity.getAppContext().getResources().getConfiguration().locale;
		}
		return locale;
	}

	public static void setArrowIcon(View view, int imageViewId, boolean expanded) {
		ImageView imageView = view.findViewById(imageViewId);
		if (imageView != null) {
			imageView.setImageResource(expanded ? R.drawable.baseline_keyboard_arrow_up_black_24
					: R.drawable.baseline_keyboard_arrow_down_black_24);
		}
	}

	/**
	 * Tables that AttributeFormHelper opens its own form for (the names its showAttributeForm
	 * handles); other tables use the generic feature form.
	 */
	public static boolean isEditableTable(GeodatabaseFeatureTable table) {
		return table != null && Arrays.asList("InfestationPT", "InfestationLN", "InfestationPG", "TreatmentPT",
				"TreatmentLN", "TreatmentPG", "SurveyLN", "SurveyPG").contains(table.getTableName());
	}

	/**
	 * Takes the file name between the last slash and the last dot, so
	 * "/data/BLM_Natl_VMAP_FC_1.geodatabase" yields "BLM_Natl_VMAP_FC_1" and matches. The path
	 * must have a dot after its last slash, otherwise substring throws.
	 */
	public static boolean isBlmTable(GeodatabaseFeatureTable table) {
		String gdbName = table.getGeodatabase().getPath();
		gdbName = gdbName.substring(gdbName.lastIndexOf("/") + 1, gdbName.lastIndexOf("."));
		return gdbName.contains("BLM_Natl_VMAP_FC");
	}

	/**
	 * Adds 0.5 before truncating, which rounds to the nearest pixel: 10 at scale 1.5 gives 15, and
	 * 3 at 1.5 gives 4.5 + 0.5 = 5.
	 */
	public static int scaleDimension(int dimension, float scale) {
		return (int) (dimension * scale + 0.5f);
	}

	/**
	 * Deletes children depth-first so that each directory is already empty when its own delete
	 * runs; a plain file is deleted directly.
	 */
	public static void deleteRecursive(File path) {
		if (path.isDirectory()) {
			for (String file : path.list()) {
				File f = new File(path, file);
				if (f.isDirectory()) {
					deleteRecursive(f);
				} else {
					f.delete();
				}
			}
		}
		path.delete();
	}
}
