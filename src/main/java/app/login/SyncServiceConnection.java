/*
 * Binding callback for the sync service started by FeatureServiceLoginDialog; the constructor
 * keeps nothing, and neither callback acts on connect or disconnect.
 */
package app.login;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public class SyncServiceConnection implements ServiceConnection {
    public SyncServiceConnection(FeatureServiceLoginDialog featureServiceLoginDialog) {
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
    }
}
