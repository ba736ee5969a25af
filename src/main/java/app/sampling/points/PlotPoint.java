/*
 * Holds one sampled plot point and, in static lists shared by every instance, the running
 * per-class tallies and totals for the current plot. resetCounts must run before the first point
 * is built, since the constructor indexes into the count lists it creates. Each constructor call
 * adds the new point's form, age and use classes to those tallies and, on replace, first subtracts
 * the tallies of the point at replaceIndex in points. The constructor never adds itself to points,
 * so the static totals that walk that list only see points added elsewhere.
 */
package app.sampling.points;

import app.util2.BitmapCache;

import app.velvirix.VelviRixFragment;

import app.range.ui2.FormHelper;

import app.util2.CodedValueItem;

import com.esri.arcgisruntime.data.Feature;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlotPoint {
    public Integer pointNum;
    public Integer formClass;
    public Integer ageClass;
    public String ageClassName;
    public Integer useClass;
    public String leaderUsePct;
    public Integer cover;
    public Float totalLength;
    public List<Float> leaderLengths;
    public Feature feature;
    /**
     * Shared by all instances; its size is the total point count behind validPointCount and
     * weightedUsePct.
     */
    public static List<PlotPoint> points;
    /**
     * Each class value is stored at index class - 1, so form class 3 updates formCounts.get(2).
     */
    public static List<Integer> formCounts;
    public static List<Integer> ageClassCounts;
    public static List<Integer> useClassCounts;
    public static List<CodedValueItem> ageClassDomain;
    public static List<String> ageClassLabels;

    public PlotPoint(Feature feature, List<Float> leaderLengths, Integer pointNum, Integer formClass, Integer ageClass, String ageClassName, Integer useClass, String leaderUsePct, Integer cover, Float totalLength, boolean replace, int replaceIndex) {
        this.feature = feature;
        this.leaderLengths = leaderLengths;
        // The stored number is one more than the value passed in, so an argument of 0 becomes
        // point 1.
        this.pointNum = pointNum + 1;
        this.formClass = formClass;
        this.ageClass = ageClass;
        this.useClass = useClass;
        this.cover = cover;
        this.totalLength = totalLength;
        this.ageClassName = ageClassName;
        this.leaderUsePct = leaderUsePct;

        // When replacing an existing point, remove its contribution to the class counts first
        if (replace) {
            // replaceIndex must be a valid index into points, and points.get(replaceIndex) must
            // still be the old point when this runs.
            PlotPoint replacePlotPoint = points.get(replaceIndex);
            formCounts.set(replacePlotPoint.formClass - 1, formCounts.get(replacePlotPoint.formClass - 1) - 1);
            // A null or 0 class was never counted, so it is not taken off either.
            if (replacePlotPoint.ageClass != null && replacePlotPoint.ageClass != 0) ageClassCounts.set(replacePlotPoint.ageClass - 1, ageClassCounts.get(replacePlotPoint.ageClass - 1) - 1);
            if (replacePlotPoint.useClass != null && replacePlotPoint.useClass != 0) useClassCounts.set(replacePlotPoint.useClass - 1, useClassCounts.get(replacePlotPoint.useClass - 1) - 1);
        }

        // formClass must be 1 to 8; unlike age and use, it has no null or 0 guard, so null fails
        // on unboxing.
        formCounts.set(this.formClass - 1, formCounts.get(this.formClass - 1) + 1);
        if (this.ageClass != null && this.ageClass != 0) ageClassCounts.set(this.ageClass - 1, ageClassCounts.get(this.ageClass - 1) + 1);
        if (this.useClass != null && this.useClass != 0) useClassCounts.set(this.useClass - 1, useClassCounts.get(this.useClass - 1) + 1);
    }

    // Each use class is weighted by its percentage value, averaged over the usable points
    public static double weightedUsePct() {
        // Index 0 (use class 1) carries no weight; classes 2 to 6 weigh 5, 25, 50, 75 and 95.
        int totalUse = (5*useClassCounts.get(1)+25*useClassCounts.get(2)+50*useClassCounts.get(3)+75*useClassCounts.get(4)+95*useClassCounts.get(5));
        // 61 over 3 usable points gives 20.333. Throws ArithmeticException when there are no points
        // or every point is unusable.
        int usable = points.size() - unusableCount();
        if (usable == 0) throw new ArithmeticException("/ by zero");
        return (double) totalUse / usable;
    }

    public static double totalFormCount() {
        double count = 0;
        // Sums the tally of every form class, so a replaced point is counted once, not twice.
        for (int f : formCounts) count += f;
        return count;
    }

    public static double validPointCount() {
        return points.size() - unusableCount();
    }

    // Form classes 7 and 8 (unavailable and dead) are not counted as usable points
    public static int unusableCount() {
        // Indexes 6 and 7 hold form classes 7 and 8.
        return formCounts.get(6) + formCounts.get(7);
    }

    public static Float totalLeaderLength() {
        Float length = 0f;
        for (PlotPoint f : points) {
            for (Float l : f.leaderLengths) {
                // Adds every leader of every point in points; a null length in any list would fail
                // on unboxing.
                length += l;
            }
        }
        return length;
    }

    public static int totalLeaderCount() {
        int total = 0;
        for (PlotPoint f : points) {
            total += f.leaderLengths.size();
        }
        return total;
    }

    public static void resetCounts() {
        points = new ArrayList<>();
        // Sizes fix the valid ranges: form 1 to 8, age 1 to 4, use 1 to 6.
        formCounts = new ArrayList<>(Collections.nCopies(8, 0));
        ageClassCounts = new ArrayList<>(Collections.nCopies(4, 0));
        useClassCounts = new ArrayList<>(Collections.nCopies(6, 0));
    }

    public Map<String, Object> toAttributeMap() {
        try {
            Map<String, Object> attributes = new HashMap<>();
            attributes.put("VISIT_GUID", VelviRixFragment.savedGlobalId);
            attributes.put("POINT_NUM", pointNum);
            attributes.put("FORM_CLASS", formClass);
            // The age class is written by its name, not its numeric code; cover, useClass and
            // totalLength are not written.
            attributes.put("AGE_CLASS", ageClassName);
            attributes.put("LEADER_USE_PCT", leaderUsePct);
            // Always writes LEADER_LENGTH_1 to LEADER_LENGTH_10: three leaders give keys 1 to 3
            // their lengths and keys 4 to 10 null, and leaders past ten are left out.
            for (int s = 1; s <= 10; s++) {
                if (leaderLengths.size() >= s) {
                    attributes.put("LEADER_LENGTH_" + s, leaderLengths.get(s - 1));
                } else {
                    attributes.put("LEADER_LENGTH_" + s, null);
                }
            }
            return attributes;
        }
        catch (Exception e) {
            return null;
        }
    }

    static {
        // Index 0 is a placeholder, so a 1-based class value from 1 to 8 indexes its label
        // directly.
        ageClassLabels = new ArrayList<>();
        ageClassLabels.add("");
        ageClassLabels.add("All - Little");
        ageClassLabels.add("All - Moderate");
        ageClassLabels.add("All - Severe");
        ageClassLabels.add("Partial - Little");
        ageClassLabels.add("Partial - Moderate");
        ageClassLabels.add("Partial - Severe");
        ageClassLabels.add("Unavailable");
        ageClassLabels.add("Dead");

        // Runs when the class is first loaded, so FormHelper.tables must already hold this table
        // and its AGE_CLASS field by then.
        ageClassDomain = BitmapCache.toCodedValueItems(FormHelper.tables.get("COLE_BROWSE_DATA_TBL").getField("AGE_CLASS").getDomain());
    }
}
