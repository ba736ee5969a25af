/*
 * Holds one range entry as public mutable fields: naming and description text, a linked map
 * Feature, and five Integer bounds for start, end, step, minimum and maximum. The constructor sets
 * every field once. A static list holds records shared by all callers, and clearRecords swaps in a
 * fresh list.
 */
package app.range.model;

import com.esri.arcgisruntime.data.Feature;

import java.util.ArrayList;
import java.util.List;

public class RangeRecord
{
    public String name;
    public String label;
    public String group;
    public String code;
    public String unit;
    public String description;
    public Feature feature;
    public Integer startValue;
    public Integer endValue;
    public Integer stepValue;
    public Integer minValue;
    public Integer maxValue;

    /**
     * Static, so every caller sees one list; code that kept a reference to the old list still sees
     * the old contents after clearRecords.
     */
    public static List<RangeRecord> records = new ArrayList<>();

    /**
     * The parameter order differs from the field order: code and unit come before group, so
     * positional arguments must follow this signature.
     */
    public RangeRecord(String name, String label, String code, String unit, String group, String description,
                       Feature feature, Integer startValue, Integer endValue, Integer stepValue, Integer minValue, Integer maxValue)
    {
        this.name = name ;
        this.label = label;
        this.code = code ;
        this.unit = unit ;
        this.group = group ;
        this.description =  description;
        this.feature =  feature;
        this.startValue = startValue;
        this.endValue = endValue;
        this.stepValue = stepValue;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public static void clearRecords()
    {
        records = new ArrayList<>();
    }
}
