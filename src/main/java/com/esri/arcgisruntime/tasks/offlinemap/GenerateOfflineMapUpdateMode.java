package com.esri.arcgisruntime.tasks.offlinemap;

/**
 * Enumeration for offline map update modes.
 */
public enum GenerateOfflineMapUpdateMode {

	/**
	 * Synchronize data with the feature service.
	 */
	SYNC_WITH_FEATURE_SERVICES,

	/**
	 * No synchronization with the feature service.
	 */
	NO_UPDATES

}
