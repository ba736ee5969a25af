/*
 * Handles a tap on a feature-type row in the add-feature dialog. The row's tags pick a TableInfo
 * from AddFeatureDialog.layerEntries and an optional type code, and that table becomes the active
 * table. Editable tables open an edit session before the sketch, coordinate or listener step.
 * Other tables pass the type code straight to the dialog's listener. Every path clears selections
 * first and dismisses the dialog last.
 */
package app.data;

import android.view.View;

import app.util2.BitmapCache;
import app.editor.form.AttributeFormHelper;
import app.data.session.FeatureInfoManager;
import app.data.session.TableInfo;
import app.geo.GisUtils;
import app.util2.AppUtils;

import com.esri.arcgisruntime.data.GeodatabaseFeatureTable;

import gov.s1.s1mobile.R;
import gov.s1.s1mobile.map.S1ViewerActivity;

public class FeatureTypeClickListener implements View.OnClickListener {

  public final AddFeatureDialog dialog;

  public FeatureTypeClickListener(AddFeatureDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    AddFeatureDialog.restoreSelection(dialog);

    FeatureInfoManager manager = FeatureInfoManager.getInstance();
    manager.editMode = FeatureInfoManager.EditMode.NONE;
    GisUtils.clearAllSelections();

    // The plain tag holds the row's index into layerEntries. The keyed tag holds the feature type
    // code, which stays null when the row carries none.
    Integer position = (Integer) view.getTag();
    TableInfo layerEntry = AddFeatureDialog.layerEntries.get(position);
    GeodatabaseFeatureTable featureTable = layerEntry.table;
    Object tag = view.getTag(R.id.featureTypeTagID);
    String featureTypeCode = tag != null ? tag.toString() : null;

    BitmapCache.setActiveTable(featureTable);

    if (AppUtils.isEditableTable(featureTable)) {

      // For copy or buffer, the session opens with its seventh argument true, the sketch is reset
      // and committed, and the listener gets codes 1 then -1. Here the type code goes only to
      // initEditSession, so the listener receives null.
      if (dialog.copyGeometry || dialog.bufferGeometry) {

        AttributeFormHelper.initEditSession(
          featureTable.getGeodatabase(),
          featureTypeCode,
          featureTable.getTableName(),
          S1ViewerActivity.getInstance(),
          false, null,
          true,
          dialog.nestedFeature
        );

        SketchTool.getInstance().clear();
        FeatureInfoManager.getInstance().commitSketch();

        dialog.listener.onFeatureSelected(1, null);

        dialog.listener.onFeatureSelected(-1, null);
      }

      else {

        AttributeFormHelper.initEditSession(
          featureTable.getGeodatabase(),
          featureTypeCode,
          featureTable.getTableName(),
          S1ViewerActivity.getInstance(),
          false, null, false,
          dialog.nestedFeature
        );

        // in-case where popUp has to be made for point geometries
        if (dialog.pointOnly) {

          // Passes true, unlike the non-editable point path further down, which passes false.
          AddFeatureDialog.onCoordinatesEntered(
            dialog,
            true,
            null
          );
        }
        else {
          dialog.listener.onFeatureSelected(-1, null);
        }
      }
    }
    else {

      if (dialog.copyGeometry || dialog.bufferGeometry) {

        FeatureInfoManager.getInstance().commitSketch();
        SketchTool.getInstance().clear();

        dialog.listener.onFeatureSelected(1, featureTypeCode);

        // When both flags are set, copyGeometry wins and -3 is sent; -6 is sent only when
        // bufferGeometry alone is set.
        if (dialog.copyGeometry) {
          dialog.listener.onFeatureSelected(-3, featureTypeCode);
        }

        else if (dialog.bufferGeometry) {
          dialog.listener.onFeatureSelected(-6, featureTypeCode);
        }
      }
      else if (dialog.pointOnly) {

        AddFeatureDialog.onCoordinatesEntered(
          dialog,
          false,
          featureTypeCode
        );
      }
      else {
        dialog.listener.onFeatureSelected(-2, featureTypeCode);
      }
    }

    dialog.dismiss();
  }
}
