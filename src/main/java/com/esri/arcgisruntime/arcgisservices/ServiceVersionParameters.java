package com.esri.arcgisruntime.arcgisservices;

import com.esri.arcgisruntime.internal.jni.CoreServiceVersionParameters;
import com.esri.arcgisruntime.internal.convert3.Preconditions;
import com.esri.arcgisruntime.internal.convert3.EnumConverter;

/**
 * Attributes of a new feature service version, including name, description, and access type.
 */
public final class ServiceVersionParameters {

	/**
	 * Created by and owned by this wrapper. getInternal hands out this same object, so later
	 * setter calls change what the core sees.
	 */
	public final CoreServiceVersionParameters mCoreServiceVersionParameters;

	/**
	 * Constructs a new empty {@link ServiceVersionParameters}.
	 */
	public ServiceVersionParameters() {
		mCoreServiceVersionParameters = new CoreServiceVersionParameters();
	}

	/**
	 * Gets the access type.
	 *
	 * @return version access type
	 */
	public VersionAccess getAccess() {
		return EnumConverter.toVersionAccess(mCoreServiceVersionParameters.getAccess());
	}

	/**
	 * Gets the description for the new version.
	 *
	 * @return the description for the new version
	 */
	public String getDescription() {
		return mCoreServiceVersionParameters.getDescription();
	}

	public CoreServiceVersionParameters getInternal() {
		return mCoreServiceVersionParameters;
	}

	/**
	 * Gets the name of the new version.
	 *
	 * @return the name of the new version
	 */
	public String getName() {
		return mCoreServiceVersionParameters.getName();
	}

	/**
	 * Sets the access type.
	 *
	 * @param access the access type
	 */
	public void setAccess(VersionAccess access) {
		// Nulls are rejected here, before enum conversion, so the core object never receives a
		// null access type.
		Preconditions.checkNotNull(access, "versionAccess");
		mCoreServiceVersionParameters.setAccess(EnumConverter.toCoreVersionAccess(access));
	}

	/**
	 * Sets the description for the new version.
	 *
	 * @param description the description for the new version
	 */
	public void setDescription(String description) {
		// Null is rejected, but an empty description is accepted and passed through.
		Preconditions.checkNotNull(description, "description");
		mCoreServiceVersionParameters.setDescription(description);
	}

	/**
	 * Sets the name of the new version.
	 *
	 * @param name the name of the new version
	 */
	public void setName(String name) {
		// Only null is checked here. An empty name reaches the core unchanged.
		Preconditions.checkNotNull(name, "name");
		mCoreServiceVersionParameters.setName(name);
	}
}
