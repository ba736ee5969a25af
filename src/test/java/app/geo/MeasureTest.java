/*
 * Measures on the map screen from GeoScreen. The Options popup leads through Tools to Measure, and
 * the map is zoomed so that a square about one kilometre on each side fills the view. Taps sent
 * through tap draw a line and then a polygon, and the results are read from the info text. The
 * mode popup on the mode label switches to area, the feature-options popup starts the options
 * screen, and cancelling restores the normal toolbar.
 */
package app.geo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.mapping.view.DefaultMapViewOnTouchListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import gov.s1.s1mobile.R;
import gov.s1.s1mobile.map.S1ViewerActivity;
import gov.s1.s1mobile.settings.S1Options;
import testsupport.ServerMap;

/**
 * Measuring a distance, then an area, by tapping the map (Options, Tools, Measure), with the toolbar and the
 * feature-options popup of that mode.
 */
@RunWith(RobolectricTestRunner.class)
public class MeasureTest {

    @Test
    public void tapsMeasureADistanceThenAnArea() throws Exception {
        S1ViewerActivity map = GeoScreen.open();
        GeoScreen.click(R.id.btnS1Options);
        GeoScreen.choose("Tools");
        GeoScreen.choose("Measure");
        TextView mode = map.findViewById(R.id.txtModeInfo), shown = map.findViewById(R.id.txtInfo);
        assertEquals("Distance Mode", mode.getText().toString());
        // Measure mode swaps the options button for a cancel button.
        assertEquals(View.GONE, map.findViewById(R.id.btnS1Options).getVisibility());
        assertEquals(View.VISIBLE, map.findViewById(R.id.btnCancelFeature).getVisibility());
        // Web Mercator stretches distances by 1 / cos(latitude). At 38.5° that is 1 / 0.7826, so
        // side ≈ 1277.8 map units is about 1000 m on the ground.
        double x = -13302679, y = 4650302, side = 1000 / Math.cos(Math.toRadians(38.5));
        // A 200-unit margin keeps every tapped corner on screen, so locationToScreen returns
        // pixels inside the view.
        S1ViewerActivity.mapView.setViewpointAsync(new Viewpoint(new Envelope(x - 200, y - 200, x + side + 200, y + side + 200, GisUtils.webMercator)));
        ServerMap.idle();
        tap(x, y);
        tap(x, y + side);
        // 1000 m is 3280.8 ft, accepted within 15 ft.
        assertEquals(3281, Double.parseDouble(shown.getText().toString().replace(" ft", "")), 15);

        GeoScreen.click(R.id.txtModeInfo);
        GeoScreen.choose("Area");
        assertEquals("Area Mode", mode.getText().toString());
        tap(x, y);
        tap(x, y + side);
        tap(x + side, y + side);
        tap(x + side, y);
        // A square 1000 m on each side is 1 km², which is 247.1 acres, accepted within 2 acres.
        assertEquals(247.1, Double.parseDouble(shown.getText().toString().replace(" ac", "")), 2);

        GeoScreen.click(R.id.btnCollectFeatureOptions);
        GeoScreen.choose("Options");
        Intent options = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(S1Options.class.getName(), options.getComponent().getClassName());

        GeoScreen.click(R.id.btnCancelFeature);
        assertEquals(View.VISIBLE, map.findViewById(R.id.btnS1Options).getVisibility());
        // Cancelling also hides the measure result.
        assertEquals(View.GONE, shown.getVisibility());
    }

    /** A single tap on the map at that Web Mercator point. */
    private static void tap(double x, double y) {
        // The map point is turned into screen pixels and passed to the map view's own touch
        // listener as a confirmed single tap.
        android.graphics.Point p = S1ViewerActivity.mapView.locationToScreen(new Point(x, y, GisUtils.webMercator));
        DefaultMapViewOnTouchListener touch = (DefaultMapViewOnTouchListener) shadowOf(S1ViewerActivity.mapView).getOnTouchListener();
        touch.onSingleTapConfirmed(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, p.x, p.y, 0));
        ServerMap.idle();
    }
}
