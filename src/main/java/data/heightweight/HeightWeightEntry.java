package data.heightweight;

import com.esri.arcgisruntime.data.Feature;

import java.util.ArrayList;
import java.util.List;

/**
 * One measured plant of a height-weight study: grazed or not, its height, its percent utilization
 * and the child feature it is stored in. The study's plants are kept in the static entries list.
 */
public class HeightWeightEntry {
    public static List<HeightWeightEntry> entries = new ArrayList<>();
    public static int ungrazedCount;

    public boolean grazed;
    public Double height;
    public int percentUtilization;
    public Feature feature;

    public HeightWeightEntry(boolean grazed, double height, int percentUtilization, Feature feature) {
        this.grazed = grazed;
        this.height = height;
        this.percentUtilization = percentUtilization;
        this.feature = feature;
    }

    public static void clearEntries() {
        entries = new ArrayList<>();
        ungrazedCount = 0;
    }
}
