/*
 * Runs MapCalculationDialog the way Manage Layers does: a Bundle holds one mode flag and one path,
 * and the dialog runs over the map screen from GeoScreen with the user type switched after
 * opening. The tests build their inputs as they go. tilePackage writes a Web Mercator tile service
 * description of a given extent, and geodatabase writes one point through GdbBuilder. Results are
 * read back from the options document through saved, from the activity's static initial extent,
 * and from layer names on the map through layerNamed. The last test skips the dialog and feeds a
 * layer visibility file to resetMap instead.
 */
package app.geo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.os.Bundle;

import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.layers.Layer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import app.autopopulate.AppOptions;
import gov.s1.s1mobile.settings.S1Options;
import gov.s1.s1mobile.map.S1ViewerActivity;
import testsupport.GdbBuilder;
import testsupport.ServerMap;

/**
 * Loading a map picked in Manage Layers: the dialog works out its extent and maximum scale against the
 * basemap, saves the active maps, and the map screen reloads with them, showing the layers the saved
 * visibility leaves on.
 */
@RunWith(RobolectricTestRunner.class)
public class MapCalculationTest {
    S1ViewerActivity map;

    @Before
    public void openFieldUsersMap() throws Exception {
        map = GeoScreen.open();
        AppOptions.getInstance().setUserType(AppOptions.UserType.BLM);
    }

    @Test
    public void geodatabaseWithinTheBasemapIsLoadedOnTheMap() throws Exception {
        // In Web Mercator, -13302679, 4650302 is about 119.5 W 38.5 N, inside the basemap's area.
        File gdb = geodatabase("Plots", -13302679, 4650302);
        calculate("FeaturelayerLocal", "DBPath", gdb.getPath());
        ServerMap.waitFor(() -> layerNamed("Plots"));
        assertEquals(gdb.getPath(), saved("ActiveDBPath"));
    }

    @Test
    public void geodatabaseOutsideTheBasemapIsNotMadeActive() throws Exception {
        // -8000000, 4900000 lies far east of the basemap, so the dialog leaves ActiveDBPath empty.
        File gdb = geodatabase("Faraway", -8000000, 4900000);
        calculate("FeaturelayerLocal", "DBPath", gdb.getPath());
        assertEquals("", saved("ActiveDBPath"));
    }

    @Test
    public void offlineBasemapGivesTheMapItsExtentAndMaxScale() throws Exception {
        File tpk = tilePackage("Ridge", -13310000, 4640000, -13290000, 4660000);
        calculate("OfflineAdded", "basemapLayerPath", tpk.getPath());
        assertEquals(tpk.getPath(), saved("ActiveBaseMap"));
        // The saved maximum scale is the package's maxScale, which is also the scale of its finest
        // level.
        assertEquals("9027.977411", saved("MaxScale"));
        Envelope extent = S1ViewerActivity.initialExtent;
        // The initial extent takes the corners of the package's full extent.
        assertEquals(-13310000, extent.getXMin(), 0.01);
        assertEquals(4660000, extent.getYMax(), 0.01);
        ServerMap.waitFor(() -> layerNamed("Ridge"));
    }

    @Test
    public void referenceMapOverTheBasemapIsAddedAndOneOutsideIsDropped() throws Exception {
        File inside = tilePackage("Trails", -13310000, 4640000, -13290000, 4660000);
        calculate("RefAdded", "LocalRefPath", inside.getPath());
        assertEquals(inside.getPath(), saved("ActiveReferenceMap"));
        // A reference map loads under the name RefLayer, not under its package's name.
        ServerMap.waitFor(() -> layerNamed("RefLayer"));

        File outside = tilePackage("Coast", -8010000, 4900000, -8000000, 4910000);
        calculate("RefAdded", "LocalRefPath", outside.getPath());
        // A package outside the basemap clears the active reference map set just above, instead of
        // keeping it, and a toast says why.
        assertEquals("", saved("ActiveReferenceMap"));
        assertEquals("User Reference Layer is not within BaseMap Extent!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savedLayerVisibilityKeepsTheLayersTurnedOffOffTheMap() throws Exception {
        File gdb = new GdbBuilder(new File(map.getFilesDir(), "Two.geodatabase")).table(0, "Plots", "Point")
                .table(1, "Trails", "Polyline").close();
        S1Options.saveActiveMaps(gdb.getPath(), "", "");
        // Each line of the visibility file holds the geodatabase path, a layer name, and on or
        // off.
        Files.write(new File(S1ViewerActivity.dataDirectory, "S1LayerVisibility").toPath(), (gdb + ",Plots,off\n" + gdb + ",Trails,on").getBytes());
        map.resetMap();
        // Waiting for Trails first means loading is done, so the absence of Plots comes from its
        // off setting rather than from timing.
        ServerMap.waitFor(() -> layerNamed("Trails"));
        assertFalse(layerNamed("Plots"));
    }

    /** Shows the dialog as Manage Layers does for a picked item, and waits until it is done. */
    private void calculate(String flag, String pathKey, String path) throws Exception {
        MapCalculationDialog calc = new MapCalculationDialog();
        Bundle args = new Bundle();
        args.putBoolean(flag, true);
        args.putString(pathKey, path);
        calc.setArguments(args);
        calc.setCancelable(false);
        calc.show(map.getSupportFragmentManager(), "MapCalcML");
        ServerMap.idle();
        // The dialog dismisses itself once its work is done; the test waits for that before
        // reading any saved values.
        ServerMap.waitFor(() -> map.getSupportFragmentManager().findFragmentByTag("MapCalcML") == null);
        assertNull(map.getSupportFragmentManager().findFragmentByTag("MapCalcML"));
    }

    /** A tile package (the stand-in's plain service JSON) of that Web Mercator extent, down to 1:9028. */
    private File tilePackage(String name, double xmin, double ymin, double xmax, double ymax) throws Exception {
        File tpk = new File(map.getFilesDir(), name + ".tpk");
        // wkid 102100 is the Esri code for Web Mercator, the same system as the 3857 used for
        // geodatabase points.
        String sr = "\"spatialReference\":{\"wkid\":102100}";
        // The two levels keep scale = resolution × 96 dpi / 0.0254 m per inch: 2.388657 × 3779.53
        // ≈ 9027.98, matching maxScale.
        Files.write(tpk.toPath(), ("{\"name\":\"" + name + "\",\"maxScale\":9027.977411," + sr + ",\"fullExtent\":{\"xmin\":" + xmin
                + ",\"ymin\":" + ymin + ",\"xmax\":" + xmax + ",\"ymax\":" + ymax + "," + sr + "},\"tileInfo\":{\"rows\":256,\"cols\":256,"
                + "\"dpi\":96,\"origin\":{\"x\":-20037508.342787,\"y\":20037508.342787}," + sr + ",\"lods\":[{\"level\":0,"
                + "\"resolution\":152.87405657031263,\"scale\":577790.5542886279},{\"level\":1,\"resolution\":2.388657133974685,"
                + "\"scale\":9027.977411}]}}").getBytes());
        return tpk;
    }

    private File geodatabase(String name, double x, double y) throws Exception {
        // One Point table named after the file, with a NAME string field and a single row at that
        // Web Mercator point.
        return new GdbBuilder(new File(map.getFilesDir(), name + ".geodatabase")).table(0, name, "Point").field("NAME:String")
                .row(name, "SHAPE", "{\"x\":" + x + ",\"y\":" + y + ",\"spatialReference\":{\"wkid\":3857}}", "NAME", "a").close();
    }

    private static String saved(String tag) {
        // Reads the text of the first element with that tag in the saved options document.
        return AppOptions.loadDocument().getElementsByTagName(tag).item(0).getTextContent();
    }

    private static boolean layerNamed(String name) {
        // Searches the operational layers first, then the basemap's base layers.
        for (Layer l : S1ViewerActivity.arcGISMap.getOperationalLayers()) if (name.equals(l.getName())) return true;
        for (Layer l : S1ViewerActivity.arcGISMap.getBasemap().getBaseLayers()) if (name.equals(l.getName())) return true;
        return false;
    }
}
