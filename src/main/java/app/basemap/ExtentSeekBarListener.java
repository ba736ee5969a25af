package app.basemap;

import android.widget.SeekBar;

import gov.s1.s1mobile.R;
import gov.s1.s1mobile.downloadsync.MapExtentDownload;

/**
 * Listener for extent changes when using the map extent seek bar.  Makes calls to the
 * map download class to update the map extent and scale
 */
public class ExtentSeekBarListener implements SeekBar.OnSeekBarChangeListener {

	/* Class member variables */
	public final MapExtentDownload download;

	public ExtentSeekBarListener(MapExtentDownload download) {
		this.download = download;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		try{
			// Level 9 is the lowest allowed. setProgress calls this listener again with fromUser
			// false, so that nested call skips the update.
			if (progress < 9) {
				progress = 9;
				seekBar.setProgress(9);
			}
			if(fromUser) {
				String tempLevelNum = download.getString(R.string.exportDetailText);
				// Label text followed by the level, e.g. the label plus 12.
				String levelString = tempLevelNum + progress;
				download.baseLayer.getMapServiceInfo().getTileInfo().getLevelsOfDetail();
				download.sizeText.setText(download.getString(R.string.calculatingText));
				download.seekValueText.setText(levelString);
				// Set the globals of chosen level of detail
				download.selectedLevel = progress;
				download.centerLodMap();
				download.increaseLevelForExtent("ProgressChange");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar){
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar){
		// The tile size is recalculated only when the drag ends, not on every step.
		MapExtentDownload.refreshSizeEstimate(download);
	}
}
