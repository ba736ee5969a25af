/*
 * Shows or hides the feature-type rows under one group header in the add-feature dialog. The
 * header's arrow icon follows the group's loaded flag.
 */
package app.data;

import android.view.View;

import app.data.session.TableInfo;
import app.util2.AppUtils;

import gov.s1.s1mobile.R;

public class FeatureTypeExpandClickListener implements View.OnClickListener {

  public final AddFeatureDialog dialog;
  public final TableInfo group;

  public FeatureTypeExpandClickListener(AddFeatureDialog dialog, TableInfo group) {
    this.dialog = dialog;
    this.group = group;
  }

  @Override
  public void onClick(View view) {
    Integer position = (Integer) view.getTag();

    for (int i = 0; i < dialog.featureContainer.getChildCount(); i++) {

      View child = dialog.featureContainer.getChildAt(i);
      Integer layerIndex = (Integer) child.getTag();

      // Children whose tag is null or a different index are skipped. Each matching child flips on
      // its own, so group.loaded ends up matching the last child that matched.
      if (position.equals(layerIndex)) {

        if (child.getVisibility() == View.GONE) {
          child.setVisibility(View.VISIBLE);
          group.loaded = true;
        }
        else {
          child.setVisibility(View.GONE);
          group.loaded = false;
        }

      }
    }

    AppUtils.setArrowIcon(view, R.id.featureTypeArrow, group.loaded);
  }
}
