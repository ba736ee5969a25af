/*
 * Shows details of the map held in MapDownloadPublic.selectedMap: its thumbnail, its description
 * and terms of use as plain text, and its size once the portal item has loaded. The download
 * button checks for a folder named after the item under the reference data path's
 * Offline_Base_Maps directory and shows a toast if it exists. Otherwise it passes the item ID,
 * name, thumbnail and BASE_MAP type to the viewer activity through DownloadCallback, finishes the
 * host activity and dismisses the dialog. Each setup step has its own try block, so one failing
 * step does not stop the others.
 */
package app.basemap;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.portal.PortalItem;

import app.util2.ThemeUtils;

import gov.s1.s1mobile.R;
import gov.s1.s1mobile.downloadsync.DownloadLocalAgency;
import gov.s1.s1mobile.downloadsync.MapDownloadPublic;
import gov.s1.s1mobile.map.S1ViewerActivity;

import java.io.File;

public class MapDownloadInfoDialog extends DialogFragment
{
    public ImageView baseMapImage;
    public TextView descriptionView;
    public TextView constraintsView;
    public TextView sizeView;
    public DownloadCallback callback;
    public Bitmap thumbnail;
    public PortalItem portalItem;

    /**
     * Implemented by the object S1ViewerActivity.getInstance() returns, which is assigned to
     * callback when the view is built.
     */
    public interface DownloadCallback { void download(String itemID, String title, Bitmap thumbnail, DownloadLocalAgency.MapType type); }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setStyle(STYLE_NORMAL, ThemeUtils.mapThemeStyle(getContext(), R.style.S1DialogFragment));
        super.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    @SuppressWarnings("ConstantConditions")
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.map_download_information, container, false);
        // selectedMap must be set before the dialog is shown; reading it sits outside any try
        // block, so a null here ends onCreateView with an exception.
        portalItem = MapDownloadPublic.selectedMap.portalItem;
        ThemeUtils.setupFragmentToolbar(this, view, portalItem.getTitle());
        callback = S1ViewerActivity.getInstance();
        baseMapImage = view.findViewById(R.id.ivBaseMap);
        descriptionView = view.findViewById(R.id.txtBaseMapDescription);
        constraintsView = view.findViewById(R.id.txtBaseMapAccessUseConstraints);
        sizeView = view.findViewById(R.id.txtFileSize);

        ImageButton downloadButton = view.findViewById(R.id.btnDownloadMapPublic);
        downloadButton.setOnClickListener(view1 -> {
            try {
                String title = portalItem.getName();
                // The folder is matched on the item's name, which is also the title passed to the
                // download.
                if (new File(S1ViewerActivity.referenceDataPath + "/Offline_Base_Maps/" + title).exists())
                    Toast.makeText(S1ViewerActivity.getAppContext(), "The base map " + title + " already downloaded to device!", Toast.LENGTH_LONG).show();
                else {
                    callback.download(portalItem.getItemId(), title, thumbnail, DownloadLocalAgency.MapType.BASE_MAP);
                    getActivity().finish();
                    // dismissAllowingStateLoss dismisses without throwing if the activity's state
                    // has already been saved, which can happen once finish() has been called.
                    dismissAllowingStateLoss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        try {
            String description = Html.fromHtml(portalItem.getDescription()).toString();
            String termsOfUse = Html.fromHtml(portalItem.getTermsOfUse()).toString();

            descriptionView.setText(description);
            constraintsView.setText(termsOfUse);

        } catch (Exception e) { e.printStackTrace(); }

        try {
            showBaseMap(MapDownloadPublic.selectedMap.thumbnail);
        } catch (Exception e) { e.printStackTrace(); }

        try {
            // An unloaded item is loaded first and its size is written when loading completes; an
            // already loaded item reports its size at once.
            if (portalItem.getLoadStatus() != LoadStatus.LOADED) {
                portalItem.loadAsync();
                portalItem.addDoneLoadingListener(() -> setSizeText(portalItem.getSize()));
            }
            else
                setSizeText(portalItem.getSize());

        } catch (Exception e) { e.printStackTrace(); }

        return view;
    }

    public final void setSizeText(long size) {
        // Integer division truncates to whole megabytes; e.g. 5,500,000 bytes gives 5 MB, and
        // anything under 1,048,576 bytes shows 0 MB.
        String text = "Map Size: " + "\n" + (size / (1024 * 1024)) + " MB";
        sizeView.setText(text);
    }

    public final void showBaseMap(Bitmap bitmap) {
        // Kept so the download button can pass the same bitmap on to the callback.
        this.thumbnail = bitmap;
        baseMapImage.setImageBitmap(bitmap);
        String description = Html.fromHtml(portalItem.getDescription()).toString();
        String termsOfUse = Html.fromHtml(portalItem.getTermsOfUse()).toString();

        descriptionView.setText(description);
        constraintsView.setText(termsOfUse);
    }
}
