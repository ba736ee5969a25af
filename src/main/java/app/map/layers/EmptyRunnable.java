/*
 * Runnable that does nothing; its constructor ignores the ManageLayersFragment argument.
 */
package app.map.layers;

public class EmptyRunnable implements Runnable {

    public EmptyRunnable(final ManageLayersFragment layerManager) {
    }

    @Override
    public void run() {
    }
}
