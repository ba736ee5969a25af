package com.esri.arcgisruntime.utilitynetworks;

import com.esri.arcgisruntime.internal.convert3.CoreArrayList;
import com.esri.arcgisruntime.internal.jni.CoreUtilityTerminalConfigurationPath;

import java.util.List;

/**
 * Represents a class describing a specific path between terminals of a terminal configuration.
 */
public final class UtilityTerminalConfigurationPath {

  /**
   * The core object behind this path. Name and description are read from it on each call and are
   * not cached.
   */
  public final CoreUtilityTerminalConfigurationPath mCoreUtilityTerminalConfigurationPath;

  /**
   * Set on the first getTerminalPaths call and reused afterwards.
   */
  public List<UtilityTerminalPath> mTerminalPaths;

  // Constructs a UtilityTerminalConfigurationPath from internal core object.
  public UtilityTerminalConfigurationPath(CoreUtilityTerminalConfigurationPath utilityTerminalConfigurationPath) {
    mCoreUtilityTerminalConfigurationPath = utilityTerminalConfigurationPath;
  }

  public static UtilityTerminalConfigurationPath createFromInternal(CoreUtilityTerminalConfigurationPath utilityTerminalConfigurationPath) {
    // A null core object yields null rather than a wrapper.
    return utilityTerminalConfigurationPath != null ? new UtilityTerminalConfigurationPath(
        utilityTerminalConfigurationPath) : null;
  }

  /**
   * Gets the description of the terminal configuration path.
   *
   * @return the description of the terminal configuration path
   */
  public String getDescription() {
    return mCoreUtilityTerminalConfigurationPath.getDescription();
  }

  /**
   * Gets the name of the terminal configuration path.
   *
   * @return the name of the terminal configuration path
   */
  public String getName() {
    return mCoreUtilityTerminalConfigurationPath.getName();
  }

  /**
   * Gets all terminal paths for this terminal configuration.
   *
   * @return the list of all terminal paths for this terminal configuration
   */
  public List<UtilityTerminalPath> getTerminalPaths() {
    if (mTerminalPaths == null) {
      // The core list is wrapped once, so later calls return the same List instance.
      mTerminalPaths = CoreArrayList.wrap(mCoreUtilityTerminalConfigurationPath.getTerminalPaths());
    }
    return mTerminalPaths;
  }
}
