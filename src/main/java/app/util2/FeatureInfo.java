/*
 * Mutable holder for an optional weight, label and count, all of which start null.
 */
package app.util2;

public class FeatureInfo {
	public Float weight = null;
	public String label = null;
	public Integer count = null;
}
