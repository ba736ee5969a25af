package app.map.selection;

/**
 * The map selection waiting to be applied; FeatureInfoManager.discardCurrent drops it.
 */
public class SelectionState {
    public static Object pendingSelection;
}
