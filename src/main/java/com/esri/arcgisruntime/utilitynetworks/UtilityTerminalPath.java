package com.esri.arcgisruntime.utilitynetworks;

import com.esri.arcgisruntime.internal.jni.CoreUtilityTerminalPath;

/**
 * Represents a terminal path that is an object describing a specific path between
 * terminals of a terminal configuration.
 */
public final class UtilityTerminalPath {

  public CoreUtilityTerminalPath mCoreUtilityTerminalPath;

  /**
   * Filled by the getters. A field stays null, and the core is queried again, for as long as the
   * core yields no terminal.
   */
  public UtilityTerminal mFromTerminal;
  public UtilityTerminal mToTerminal;

  // Constructs a UtilityTerminalPath from internal core object.
  public UtilityTerminalPath(CoreUtilityTerminalPath coreUtilityTerminalPath) {
    mCoreUtilityTerminalPath = coreUtilityTerminalPath;
  }

  public static UtilityTerminalPath createFromInternal(CoreUtilityTerminalPath coreUtilityTerminalPath) {
    // A null core object yields null rather than a wrapper.
    return coreUtilityTerminalPath != null ? new UtilityTerminalPath(coreUtilityTerminalPath) : null;
  }

  /**
   * Gets the origin terminal for the terminal path.
   *
   * @return the origin terminal for the terminal path
   */
  public UtilityTerminal getFromTerminal() {
    if (mFromTerminal == null) {
      // Once a UtilityTerminal has been created, repeated calls return that same instance.
      mFromTerminal = UtilityTerminal.createFromInternal(mCoreUtilityTerminalPath.getFromTerminal());
    }
    return mFromTerminal;
  }

  /**
   * Gets the CoreUtilityTerminalPath associated with this UtilityTerminalPath.
   *
   * @return the CoreUtilityTerminalPath associated with this UtilityTerminalPath.
   * @exclude
   */
  public CoreUtilityTerminalPath getInternal() {
    return mCoreUtilityTerminalPath;
  }

  /**
   * Gets the destination terminal for the terminal path.
   *
   * @return the destination terminal for the terminal path
   */
  public UtilityTerminal getToTerminal() {
    if (mToTerminal == null) {
      mToTerminal = UtilityTerminal.createFromInternal(mCoreUtilityTerminalPath.getToTerminal());
    }
    return mToTerminal;
  }
}
