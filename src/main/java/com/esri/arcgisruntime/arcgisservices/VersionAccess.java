package com.esri.arcgisruntime.arcgisservices;

/**
 * An enumeration of possible access types for a {@link ServiceVersionInfo} instance.
 *
 * @see ServiceVersionInfo
 */
public enum VersionAccess {

	/**
	 * Public access.
	 */
	PUBLIC,

	/**
	 * Protected access.
	 */
	PROTECTED,

	/**
	 * Private access.
	 */
	PRIVATE
}
