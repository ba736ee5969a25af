package com.esri.arcgisruntime.utilitynetworks;

/**
 * An enumeration that is used to represent operator in a {@link UtilityCategoryComparison}.
 *
 * @see UtilityCategoryComparison
 */
public enum UtilityCategoryComparisonOperator {

    /**
     * Exists
     */
	EXISTS,

    /**
     * Does not exist
     */
	DOES_NOT_EXIST

}
