package com.esri.arcgisruntime.tasks.offlinemap;

/**
 * An enumeration describing the current status of packaging of a preplanned map area.
 */
public enum PreplannedPackagingStatus {

	/**
	 * packaging status could not be determined.
	 */
	UNKNOWN,
	/**
	 * The package is currently being generated.
	 */
	PROCESSING,

	/**
	 * The packaging step failed.
	 */
	FAILED,

	/**
	 * The package is complete and ready to download.
	 */
	COMPLETE

}
