package com.esri.arcgisruntime.utilitynetworks;

/**
 * An enumeration of operators for comparing network attribute values.
 */
public enum UtilityAttributeComparisonOperator {

    /**
     * Equal to
     */
	EQUAL,

    /**
     * Not equal to
     */
	NOT_EQUAL,

    /**
     * Greater than
     */
	GREATER_THAN,

    /**
     * Greater or equal to
     */
	GREATER_THAN_EQUAL,

    /**
     * Less than
     */
	LESS_THAN,

    /**
     * Less than or equal to
     */
	LESS_THAN_EQUAL,

    /**
     * Bitset includes all of the values
     */
	INCLUDES_THE_VALUES,

    /**
     * Bitset does not include all of the values
     */
	DOES_NOT_INCLUDE_THE_VALUES,

    /**
     * Bitset includes any of the values
     */
	INCLUDES_ANY,

    /**
     * Bitset does not include any of the values
     */
	DOES_NOT_INCLUDE_ANY

}
