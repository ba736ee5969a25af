package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.internal.jni.CoreFeatureTableEditResult;
import com.esri.arcgisruntime.internal.convert3.CoreArrayList;
import com.esri.arcgisruntime.internal.convert3.EnumConverter;

import java.util.List;

/**
 * Edit results for a feature table. Contains a list of FeatureEditResult.
 */
public final class FeatureTableEditResult {

	public final CoreFeatureTableEditResult mCoreFeatureTableEditResult;
	/**
	 * Built from the core list on the first call and then reused. Every later call returns the
	 * same list instance.
	 */
	public List<FeatureEditResult> mFeatureEditResults;
	/**
	 * Resolved on the first call and then reused, in the same way as the edit results list.
	 */
	public FeatureTable mFeatureTable;

	public FeatureTableEditResult(CoreFeatureTableEditResult coreFeatureTableEditResult) {
		mCoreFeatureTableEditResult = coreFeatureTableEditResult;
	}

	public static FeatureTableEditResult createFromInternal(CoreFeatureTableEditResult coreFeatureTableEditResult) {
		return coreFeatureTableEditResult != null ? new FeatureTableEditResult(coreFeatureTableEditResult) : null;
	}

	/**
	 * Gets the list of FeatureEditResult.
	 *
	 * @return the list of FeatureEditResult
	 */
	public List<FeatureEditResult> getEditResult() {

		if (mFeatureEditResults == null) {
			mFeatureEditResults = CoreArrayList.wrap(mCoreFeatureTableEditResult.getEditResults());
		}
		return mFeatureEditResults;
	}

	/**
	 * Gets the feature table the edits belong to.
	 *
	 * @return the feature table the edits belong to
	 */
	public FeatureTable getFeatureTable() {

		if (mFeatureTable == null) {
			mFeatureTable = EnumConverter.toFeatureTable(mCoreFeatureTableEditResult.getFeatureTable());
		}
		return mFeatureTable;
	}
}
