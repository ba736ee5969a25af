/*
 * Runnable that, when run, shows a long success toast on the activity returned by
 * S1ViewerActivity.getInstance; Toast needs a Looper thread such as the main thread.
 */
package app.map.layers;

import android.widget.Toast;

import gov.s1.s1mobile.map.S1ViewerActivity;

public class GeodatabaseDeletedToast implements Runnable
{
    public GeodatabaseDeletedToast(LayerListFragment fragment)
    {
    }

    @Override
    public void run()
    {
        Toast.makeText(S1ViewerActivity.getInstance(), "Geodatabase Successfully Deleted", Toast.LENGTH_LONG).show();
    }
}
