/*
 * Fragment for one pane of the multipane screen; it shows the map_download_multipane_alpha layout.
 */
package gov.s1.s1mobile.downloadsync.Multipane;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gov.s1.s1mobile.R;

public class AlphaFragment extends Fragment
{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.map_download_multipane_alpha, container, false);
        return(view);
    }
}
