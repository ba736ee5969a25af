package com.esri.arcgisruntime.tasks.networkanalysis;

/**
 * Indicates whether network directions can be calculated.
 */
public enum NetworkDirectionsSupport {

	/**
	 * Directions support is unknown.
	 */
	UNKNOWN,

	/**
	 * Directions are not supported.
	 */
	UNSUPPORTED,

	/**
	 * Directions are supported.
	 */
	SUPPORTED

}
