package com.esri.arcgisruntime.arcgisservices;

import com.esri.arcgisruntime.internal.jni.CoreServiceVersionInfo;
import com.esri.arcgisruntime.internal.convert3.EnumConverter;

import java.util.Calendar;
import java.util.UUID;

/**
 * Information about an existing feature service version, including name, id, description, creation and modification
 * date, access type, reconcile & evaluation date, and the common ancestor date.
 */
public final class ServiceVersionInfo {

	/**
	 * Wrapper over the core version record. Getters read through to it on each call, except
	 * ownership, which is held only here.
	 */
	public final CoreServiceVersionInfo mCoreServiceVersionInfo;

	/**
	 * Not part of the core record. Stays false until ServiceGeodatabase sets it after creating or
	 * fetching versions, and only when a credential with a user name is present.
	 */
	public boolean mIsOwner;

	public ServiceVersionInfo(CoreServiceVersionInfo coreServiceVersionInfo) {
		mCoreServiceVersionInfo = coreServiceVersionInfo;
	}

	/**
	 * A null core object maps to null, so results that carry no version info pass through without
	 * a wrapper.
	 */
	public static ServiceVersionInfo createFromInternal(CoreServiceVersionInfo coreServiceVersionInfo) {
		return coreServiceVersionInfo != null ? new ServiceVersionInfo(coreServiceVersionInfo) : null;
	}

	/**
	 * Gets the access type.
	 *
	 * @return the access type
	 */
	public VersionAccess getAccess() {
		return EnumConverter.toVersionAccess(mCoreServiceVersionInfo.getAccess());
	}

	/**
	 * Gets the common ancestor date.
	 *
	 * @return the date of the common ancestor
	 */
	public Calendar getCommonAncestorDate() {
		return EnumConverter.toCalendar(mCoreServiceVersionInfo.getCommonAncestorDate());
	}

	/**
	 * Gets the date and time the service version was created.
	 *
	 * @return the creation date
	 */
	public Calendar getCreationDate() {
		return EnumConverter.toCalendar(mCoreServiceVersionInfo.getCreationDate());
	}

	/**
	 * Gets the description of the version.
	 *
	 * @return the description of the version
	 */
	public String getDescription() {
		return mCoreServiceVersionInfo.getDescription();
	}

	/**
	 * Gets the date and time the service version was evaluated.
	 *
	 * @return the evaluation date
	 */
	public Calendar getEvaluationDate() {
		return EnumConverter.toCalendar(mCoreServiceVersionInfo.getEvaluationDate());
	}

	public CoreServiceVersionInfo getInternal() {
		return mCoreServiceVersionInfo;
	}

	/**
	 * Gets the date and time the service version was modified.
	 *
	 * @return the modification date
	 */
	public Calendar getModifiedDate() {
		return EnumConverter.toCalendar(mCoreServiceVersionInfo.getModifiedDate());
	}

	/**
	 * Gets the name of the version.
	 *
	 * @return the name of the version
	 */
	public String getName() {
		return mCoreServiceVersionInfo.getName();
	}

	/**
	 * Gets the date and time the service version was reconciled.
	 *
	 * @return the reconcile date
	 */
	public Calendar getReconcileDate() {
		return EnumConverter.toCalendar(mCoreServiceVersionInfo.getReconcileDate());
	}

	/**
	 * Gets the unique version ID.
	 *
	 * @return the unique version ID
	 */
	public UUID getVersionId() {
		return EnumConverter.toUuid(mCoreServiceVersionInfo.getVersionId());
	}

	/**
	 * Indicates whether the authenticated user is the owner of the version.
	 *
	 * @return true if the user is owner, false otherwise
	 */
	public boolean isOwner() {
		return mIsOwner;
	}

	/**
	 * Called by ServiceGeodatabase.updateOwner. The value is not sent back to the core record.
	 */
	public void setOwner(boolean owner) {
		mIsOwner = owner;
	}
}
