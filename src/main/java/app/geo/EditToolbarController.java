/*
 * Keeps the map screen's editing toolbar in step with the shared FeatureInfoManager state. The
 * constructor resolves every view once and builds a table giving each view's visibility for five
 * cases. applyMode picks a column from the measuring flag, the edit mode and the geometry type,
 * then refines the controls through updateGpsButtons, updateButtonVisibility and setSelectionMode.
 * Much of the state read here is static: GPS, Bluetooth and the selected feature live in
 * S1ViewerActivity. setSelectionMode(true, ...) also writes SELECTION back into the
 * FeatureInfoManager singleton.
 */
package app.geo;

import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import app.data.FormUtils;
import app.data.SketchTool;
import app.data.session.FeatureInfo;
import app.data.session.FeatureInfoManager;
import app.util2.AppUtils;

import gov.s1.s1mobile.R;
import gov.s1.s1mobile.map.S1ViewerActivity;

public class EditToolbarController {
    public FragmentActivity fragment;
    public AppBarLayout appBarLayout;
    public RelativeLayout expandableToolbar;
    public CollapsingToolbarLayout collapsingToolbar;
    public RelativeLayout swipeResize;
    public View btnDeleteFeature;
    public View btnEditFeature;
    public View btnNavigationTop;
    public View btnNavigationBottom;
    public View btnNavigationCarTop;
    public View btnNavigationCarBottom;
    public TextView txtEditMode;
    public View btnAttachToSelectedFeature;
    public View btnCopyGeometry;
    public View pagerMain;

    public View btnPauseFeature ;
    public View btnPlayFeature;
    public View btnAverageVertexAdd;
    public View btnUndoVertex;
    public View btnAttachment;
    public View btnStopAverageVertex;
    public View btnGpsRunning;
    public View btnGpsOff;
    public View btnCancelFeature;
    public View btnS1Options;
    public View btnSwitch;
    public View btnAddFeature;
    public View btnSaveFeature;
    public View btnCollectFeatureOptions;
    public View btnCancelGeometryEdits;
    public View btnEditAttributes;
    public View btnSaveGeometryEdits;
    public View txtEditingLayerName;
    public View txtInfo;
    public View txtModeInfo;

    // Visibility of a view per toolbar mode; null leaves the view unchanged
    public class ButtonVisibility {
        public View view;
        public Integer selectVisibility;
        public Integer geometryVisibility;
        public Integer averageVisibility;
        public Integer normalVisibility;
        public Integer editingVisibility;

        /**
         * Arguments are assigned by position to selectVisibility, geometryVisibility,
         * averageVisibility, normalVisibility and editingVisibility, which is the column order of
         * the table in the constructor.
         */
        public ButtonVisibility(View view, Integer select, Integer selected, Integer edit, Integer normal, Integer measure) {
            this.view = view;
            this.selectVisibility = select;
            this.geometryVisibility = selected;
            this.averageVisibility = edit;
            this.normalVisibility = normal;
            this.editingVisibility = measure;
        }
    }

    public ButtonVisibility[] buttons;

    /**
     * Views are looked up once, so the activity's layout must already be set. An id missing from
     * that layout leaves a null field, which fails later when its visibility is set.
     */
    public EditToolbarController(FragmentActivity fragment) {
        this.fragment = fragment;
        appBarLayout = fragment.findViewById(R.id.app_bar_layout);
        expandableToolbar = fragment.findViewById(R.id.expandableToolbar);
        collapsingToolbar = (CollapsingToolbarLayout) fragment.findViewById(R.id.collapsing_toolbar);
        swipeResize = fragment.findViewById(R.id.swipe_resize);

        btnDeleteFeature = fragment.findViewById(R.id.btnDeleteFeature);
        btnEditFeature = fragment.findViewById(R.id.btnEditFeature);
        btnNavigationTop = fragment.findViewById(R.id.btnNavigationTop);
        btnNavigationBottom = fragment.findViewById(R.id.btnNavigationBottom);
        btnNavigationCarTop = fragment.findViewById(R.id.btnNavigationCarTop);
        btnNavigationCarBottom = fragment.findViewById(R.id.btnNavigationCarBottom);
        txtEditMode = fragment.findViewById(R.id.txtEditMode);
        btnAttachToSelectedFeature = fragment.findViewById(R.id.btnAttachToSelectedFeature);
        btnCopyGeometry = fragment.findViewById(R.id.btnCopyGeometry);
        pagerMain = fragment.findViewById(R.id.pager_main);

        btnPauseFeature = fragment.findViewById(R.id.btnPauseFeature);
        btnPlayFeature = fragment.findViewById(R.id.btnPlayFeature);
        btnAverageVertexAdd = fragment.findViewById(R.id.btnAverageVertexAdd);
        btnUndoVertex = fragment.findViewById(R.id.btnUndoVertex);
        btnAttachment = fragment.findViewById(R.id.btnAttachment);
        btnStopAverageVertex = fragment.findViewById(R.id.btnStopAverageVertex);
        btnGpsRunning = fragment.findViewById(R.id.btnGPSRunning);
        btnGpsOff = fragment.findViewById(R.id.btnGPSOff);
        btnCancelFeature = fragment.findViewById(R.id.btnCancelFeature);
        btnS1Options = fragment.findViewById(R.id.btnS1Options);
        btnSwitch = fragment.findViewById(R.id.btnSwitch);
        btnAddFeature = fragment.findViewById(R.id.btnAddFeature);
        btnSaveFeature = fragment.findViewById(R.id.btnSaveFeature);
        btnCollectFeatureOptions = fragment.findViewById(R.id.btnCollectFeatureOptions);
        btnCancelGeometryEdits = fragment.findViewById(R.id.btnCancelGeometryEdits);
        btnEditAttributes = fragment.findViewById(R.id.btnEditAttributes);
        btnSaveGeometryEdits = fragment.findViewById(R.id.btnSaveGeometryEdits);
        txtEditingLayerName = fragment.findViewById(R.id.txtEditingLayerName);
        txtInfo = fragment.findViewById(R.id.txtInfo);
        txtModeInfo = fragment.findViewById(R.id.txtModeInfo);

        // Values are Android visibility constants, 0 for View.VISIBLE and 8 for View.GONE. For
        // example, btnCancelFeature (0, 8, 8, 8, 0) is shown in the selectVisibility and
        // editingVisibility cases and hidden in the other three. Null cells leave the view as
        // other methods set it, which lets updateButtonVisibility own the vertex buttons in those
        // columns.
        this.buttons = new ButtonVisibility[] {
                new ButtonVisibility(btnCancelFeature, 0, 8, 8, 8, 0),
                new ButtonVisibility(btnS1Options, 8, 0, 8, 0, 8),
                new ButtonVisibility(btnSwitch, 8, 0, 8, 0, 8),
                new ButtonVisibility(btnAddFeature, 8, 0, 8, 0, 8),
                new ButtonVisibility(btnSaveFeature, 0, 8, 8, 8, 8),
                new ButtonVisibility(btnCollectFeatureOptions, 0, 8, 0, 8, 0),
                new ButtonVisibility(btnCancelGeometryEdits, 8, 8, 0, 8, 8),
                new ButtonVisibility(btnEditAttributes, 0, 8, 0, 8, 8),
                new ButtonVisibility(btnSaveGeometryEdits, 8, 8, 0, 8, 8),
                new ButtonVisibility(btnEditFeature, 8, 0, 8, 8, 8),
                new ButtonVisibility(btnPlayFeature, null, 8, null, 8, 8),
                new ButtonVisibility(btnPauseFeature, null, 8, null, 8, 8),
                new ButtonVisibility(btnAverageVertexAdd, null, 8, null, 8, 8),
                new ButtonVisibility(btnUndoVertex, null, 8, null, 8, 0),
                new ButtonVisibility(btnStopAverageVertex, null, 8, null, 8, 8),
                new ButtonVisibility(btnAttachment, null, 8, null, 8, 8),

                new ButtonVisibility(btnAttachToSelectedFeature, null, 0, 8, 8, 8),
                new ButtonVisibility(btnNavigationTop, null, 0, 8, 8, 8),
                new ButtonVisibility(btnNavigationBottom, null, 0, 8, 8, 8),
                new ButtonVisibility(btnNavigationCarTop, null, 0, 8, 8, 8),
                new ButtonVisibility(btnNavigationCarBottom, null, 0, 8, 8, 8),
                new ButtonVisibility(btnCopyGeometry, null, 0, 8, 8, 8),

                new ButtonVisibility(txtEditingLayerName, null, 8, null, 8, 8),
                new ButtonVisibility(txtInfo, null, null, null, 8, 0),
                new ButtonVisibility(txtModeInfo, null, null, null, 8, 0),
                new ButtonVisibility(collapsingToolbar, 0, 0, 0, 8, 0)
        };
    }



    /**
     * Saved by applyMode and read by updateButtonVisibility, so that method uses whatever the last
     * applyMode call passed.
     */
    public boolean isEditingFeature;
    public boolean isAveragingActive;

    /**
     * Each view takes one column of the table. That is editingVisibility while measuring,
     * geometryVisibility in SELECTION mode, averageVisibility when FormUtils reports geometry edit
     * mode, normalVisibility when no geometry type is set, and selectVisibility otherwise. The
     * final if-chain then sets the label, the selection buttons or the toolbar for the mode.
     */
    public void applyMode(boolean isEditingFeatureMaybe, boolean isAveragingActiveMaybe) {
        isEditingFeature = isEditingFeatureMaybe;
        isAveragingActive = isAveragingActiveMaybe;
        try {
            FeatureInfoManager.GeometryType gt = FeatureInfoManager.getInstance().geometryType;
            FeatureInfoManager.EditMode mode = FeatureInfoManager.getInstance().editMode;
            // Set only in the geometry-edit and selectVisibility cases, which are the ones whose
            // vertex buttons are left null by the table.
            boolean updateButtons = false;
            for (ButtonVisibility bv : buttons) {
                if (FeatureInfoManager.getInstance().isMeasuring()) {
                    setViewVisibility(bv.view, bv.editingVisibility);
                } else if (mode == FeatureInfoManager.EditMode.SELECTION) {
                    setViewVisibility(bv.view, bv.geometryVisibility);
                }
                else {
                    // Geometry edit mode is tested before the geometry type, so it uses
                    // averageVisibility even when the type is NONE.
                    if (FormUtils.isGeometryEditMode()) {
                        setViewVisibility(bv.view, bv.averageVisibility);
                        updateButtons = true;
                    }else if (gt == FeatureInfoManager.GeometryType.NONE) {
                        setViewVisibility(bv.view, bv.normalVisibility);
                    } else {
                        setViewVisibility(bv.view, bv.selectVisibility);
                        updateButtons = true;
                    }
                }
            }
            updateGpsButtons();
            if (updateButtons) {
                // Decides the play, pause, average, undo and attachment buttons that the table
                // leaves null in these two columns. Passing whether the mode is GEOMETRY_EDIT
                // changes the undo, attachment and average rules.
                updateButtonVisibility(mode == FeatureInfoManager.EditMode.GEOMETRY_EDIT);
                // Clears the selection buttons and, because animated is false, also collapses the
                // toolbar through setToolbarExpanded(false).
                setSelectionMode(false, false);
            }

            // Runs after the table pass, so these calls win over table values for the same views.
            if (FeatureInfoManager.getInstance().isMeasuring()) {
                txtEditMode.setText(fragment.getString(R.string.measure_toolbar_text));
            } else if (mode == FeatureInfoManager.EditMode.SELECTION) {
                // Selection mode shows its own buttons, which requires
                // S1ViewerActivity.editState to be set.
                setSelectionMode(true, false);
            } else if (mode == FeatureInfoManager.EditMode.GEOMETRY_EDIT) {
                // Collapses the toolbar for geometry editing; setToolbarExpanded also hides
                // collapsingToolbar when the geometry type is NONE.
                setToolbarExpanded(false);
            } else if (gt == FeatureInfoManager.GeometryType.NONE) {
                // With no geometry type, the selection controls are cleared and the toolbar
                // collapsed, which also hides collapsingToolbar.
                setSelectionMode(false, false);
            }

        } catch (Exception e) {
            // An exception stops the pass partway, so views already visited keep their new state
            // and the rest are unchanged.
            e.printStackTrace();
        }
    }

    /** applyMode under the name the map screen's geotag preview calls. */
    public void update(boolean isEditingFeatureMaybe, boolean isAveragingActiveMaybe) {
        applyMode(isEditingFeatureMaybe, isAveragingActiveMaybe);
    }

    /**
     * Attachment and undo get a default first, and later branches override them, so the order of
     * these blocks decides the result. The GPS branches also depend on the flags stored by the
     * last applyMode call.
     */
    public final void updateButtonVisibility(boolean inGeometryEdit) {
        FeatureInfo fi = FeatureInfoManager.getInstance().getCurrent();
        if (fi.modified) {
            btnAttachment.setVisibility(View.VISIBLE);
        } else {
            btnAttachment.setVisibility(View.GONE);
        }

        // Undo shows once any point is collected or the sketch history has more than one entry.
        // For example, zero points and a history of one hides it.
        if (fi.points.size() >= 1 ||
                SketchTool.getInstance().geometryHistory.size() > 1) {
            btnUndoVertex.setVisibility(View.VISIBLE);
        } else {
            btnUndoVertex.setVisibility(View.GONE);
        }

        // For TABLE features every vertex control is hidden whatever the GPS state; attachment
        // keeps its default.
        if (fi.geometryType == FeatureInfoManager.GeometryType.TABLE) {
            btnPauseFeature.setVisibility(View.GONE);
            btnPlayFeature.setVisibility(View.GONE);
            btnAverageVertexAdd.setVisibility(View.GONE);
            btnStopAverageVertex.setVisibility(View.GONE);
            btnUndoVertex.setVisibility(View.GONE);
        } else if (S1ViewerActivity.gpsRunning || S1ViewerActivity.locationDisplay.isStarted()) {
            if (isEditingFeature) {
                btnPauseFeature.setVisibility(View.VISIBLE);
                btnPlayFeature.setVisibility(View.GONE);
                btnAverageVertexAdd.setVisibility(View.GONE);
                btnUndoVertex.setVisibility(View.GONE);
            } else {
                btnPauseFeature.setVisibility(View.GONE);
                btnPlayFeature.setVisibility(View.VISIBLE);

                if (isAveragingActive) {
                    btnAverageVertexAdd.setVisibility(View.GONE);
                    btnStopAverageVertex.setVisibility(View.VISIBLE);
                } else {
                    btnStopAverageVertex.setVisibility(View.GONE);
                    btnAverageVertexAdd.setVisibility(View.VISIBLE);
                }
                // A POINT feature that already has a point, outside geometry edit, gets no average
                // button. With one entry in fi.points it is hidden even when averaging is off.
                if (fi.geometryType == FeatureInfoManager.GeometryType.POINT && !inGeometryEdit && fi.points.size() > 0) {
                    btnAverageVertexAdd.setVisibility(View.GONE);
                }

                // Averaging hides play and undo, and outside geometry edit it also hides
                // attachment, overriding the defaults set at the top.
                if (isAveragingActive) {
                    btnPlayFeature.setVisibility(View.GONE);
                    btnUndoVertex.setVisibility(View.GONE);
                    if (!inGeometryEdit) {
                        btnAttachment.setVisibility(View.GONE);
                    }
                } else {
                    btnPlayFeature.setVisibility(View.VISIBLE);
                    if (!inGeometryEdit) {
                        // Undo is restored for every type except POINT, and attachment for a
                        // modified feature, but only outside geometry edit.
                        if (fi.geometryType != FeatureInfoManager.GeometryType.POINT) {
                            btnUndoVertex.setVisibility(View.VISIBLE);
                        }
                        if (fi.modified) {
                            btnAttachment.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            // In point sketch mode or for POINT features, pause and play end up hidden whatever
            // the branches above chose.
            if (SketchTool.getInstance().mode == SketchTool.SketchMode.POINT || fi.geometryType == FeatureInfoManager.GeometryType.POINT) {
                btnPauseFeature.setVisibility(View.GONE);
                btnPlayFeature.setVisibility(View.GONE);
            }
        } else {
            // Without GPS, the GPS-driven controls are hidden, while undo and attachment keep the
            // defaults set above.
            btnAverageVertexAdd.setVisibility(View.GONE);
            btnStopAverageVertex.setVisibility(View.GONE);
            btnPlayFeature.setVisibility(View.GONE);
            btnPauseFeature.setVisibility(View.GONE);
        }


    }

    /**
     * Chooses between the internal and Bluetooth GPS buttons from the GPS-active test and
     * S1ViewerActivity.bluetoothConnected. Some of these buttons come from this controller's
     * fields and others from S1ViewerActivity getters.
     */
    public final void updateGpsButtons() {
        if (S1ViewerActivity.gpsRunning || S1ViewerActivity.locationDisplay.isStarted()) {
            // With GPS active and Bluetooth connected, this shows and enables the Bluetooth button
            // and ends the connecting state. It also hides the progress layout and the other GPS
            // buttons.
            if(S1ViewerActivity.bluetoothConnected == true){
                S1ViewerActivity.getBluetoothGpsButton().setVisibility(View.VISIBLE);
                S1ViewerActivity.bluetoothConnecting = false;
                S1ViewerActivity.getBluetoothGpsButton().setEnabled(true);
                S1ViewerActivity.getBluetoothGpsOffButton().setVisibility(View.GONE);
                S1ViewerActivity.getProgressLayout().setVisibility(View.GONE);
                S1ViewerActivity.getGpsOffButton().setVisibility(View.GONE);
                S1ViewerActivity.getGpsRunningButton().setVisibility(View.GONE);
            }
            else{
                S1ViewerActivity.getGpsRunningButton().setVisibility(View.VISIBLE);
                S1ViewerActivity.getGpsOffButton().setVisibility(View.GONE);

            }
        } else {
            // When GPS is inactive, the running button is hidden. The off indicator shown is the
            // Bluetooth one when connected, otherwise btnGpsOff.
            btnGpsRunning.setVisibility(View.GONE);
            if(S1ViewerActivity.bluetoothConnected == true){
                S1ViewerActivity.getBluetoothGpsButton().setVisibility(View.GONE);
                S1ViewerActivity.getBluetoothGpsOffButton().setVisibility(View.VISIBLE);
            }else{
                btnGpsOff.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Null means the mode leaves this view alone, matching the null cells of the table.
     */
    public final void setViewVisibility(View viewById, Integer visibility) {
        if (visibility != null) {
            viewById.setVisibility(visibility);
        }
    }


    /**
     * App bar top recorded when the toolbar collapses, then compared with -10 on the next expand
     * or selection.
     */
    public int toolbarTop = 0;
    public boolean isFirstExpand = true;

    /**
     * The swipe handle follows the requested state. Collapsing records the app bar top before
     * hiding the expandable toolbar. Expanding shows that toolbar and then settles the app bar
     * from isFirstExpand or the saved top.
     */
    public final void setToolbarExpanded(boolean expanded) {
        if (expanded) {
            swipeResize.setVisibility(View.VISIBLE);
        } else {
            swipeResize.setVisibility(View.GONE);
        }

        if (!expanded) {
            toolbarTop = appBarLayout.getTop();
            expandableToolbar.setVisibility(View.GONE);
            // collapsingToolbar is hidden only when no geometry type is set; with any type set it
            // keeps its visibility.
            if (FeatureInfoManager.getInstance().geometryType == FeatureInfoManager.GeometryType.NONE) {
                collapsingToolbar.setVisibility(View.GONE);
            }
        } else {
            expandableToolbar.setVisibility(View.VISIBLE);
            if (isFirstExpand) {
                isFirstExpand = false;

                // The first expansion collapses the app bar 1500 ms later through a Handler bound
                // to the calling thread's looper, so this must run on a looper thread such as the
                // UI thread.
                new Handler().postDelayed(new Runnable() {@Override public void run() {
                    appBarLayout.setExpanded(false);
                }}, 1500);

            } else {
                // Later expansions collapse at once only when the saved top is below -10. A top of
                // -40 collapses, while -10 or 0 leaves the bar as it is.
                if (toolbarTop < -10) {
                    appBarLayout.setExpanded(false);
                }
            }
        }
    }

    /**
     * Shows exactly one of the two views for the selected feature: the second for a waypoint table
     * or an editable table, the first otherwise. With no selection, both views keep their current
     * visibility.
     */
    public final void showOneOf(View view, View view2) {
        app.pager.FeatureInfo selected = S1ViewerActivity.editState;
        if (selected != null) {
            if (AppUtils.isWaypointTable(selected.table) || S1ViewerActivity.editState.table.isEditable()) {
                view2.setVisibility(View.VISIBLE);
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
                view2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * When select is true, this shows the selection controls for S1ViewerActivity.editState and
     * stores SELECTION as the shared edit mode. When false, it hides them and expands the app bar.
     * With animated false, the toolbar is also expanded or collapsed to match select.
     */
    public void setSelectionMode(Boolean select, boolean animated) {

        if (!animated) {
            setToolbarExpanded(select);
        }
        if (select) {
            collapsingToolbar.setVisibility(View.VISIBLE);
            FeatureInfoManager.getInstance().editMode = FeatureInfoManager.EditMode.SELECTION;
            txtEditMode.setText("Select\nMode");
            btnDeleteFeature.setVisibility(View.VISIBLE);
            btnEditFeature.setVisibility(View.VISIBLE);
            btnCopyGeometry.setVisibility(View.VISIBLE);
            showOneOf(btnNavigationCarTop, btnNavigationCarBottom);
            showOneOf(btnNavigationTop, btnNavigationBottom);
            // This first attach choice excludes waypoint tables; the branches below decide again
            // and can override it.
            boolean waypointsTable = AppUtils.isWaypointTable(S1ViewerActivity.editState.table);
            if (!waypointsTable && S1ViewerActivity.editState.table.hasAttachments()) {
                btnAttachToSelectedFeature.setVisibility(View.VISIBLE);
            } else {
                btnAttachToSelectedFeature.setVisibility(View.GONE);
            }

            // A read-only table hides edit and delete, shows attach purely from hasAttachments,
            // and collapses the app bar. A null table takes the else branch and is treated as
            // editable.
            if(S1ViewerActivity.editState.table != null && !S1ViewerActivity.editState.table.isEditable()) {
                btnEditFeature.setVisibility(View.GONE);
                if (S1ViewerActivity.editState.table != null && S1ViewerActivity.editState.table.hasAttachments()) {
                    btnAttachToSelectedFeature.setVisibility(View.VISIBLE);
                } else {
                    btnAttachToSelectedFeature.setVisibility(View.GONE);
                }
                btnDeleteFeature.setVisibility(View.GONE);
                appBarLayout.setExpanded(false);
            }else {
                btnEditFeature.setVisibility(View.VISIBLE);
                // Here attach can only be switched on, so the earlier choice stands when the table
                // has no attachments.
                if (S1ViewerActivity.editState.table != null && S1ViewerActivity.editState.table.hasAttachments()) {
                    btnAttachToSelectedFeature.setVisibility(View.VISIBLE);
                }
                btnDeleteFeature.setVisibility(View.VISIBLE);
                // The bar expands only when the saved top is above -10. At exactly -10, neither
                // this nor setToolbarExpanded changes it.
                if (toolbarTop > -10) {
                    appBarLayout.setExpanded(true);
                }
            }
            pagerMain.setVisibility(View.VISIBLE);
        } else {
            // Leaving selection always expands the app bar and hides every selection control and
            // the pager.
            appBarLayout.setExpanded(true);
            txtEditMode.setText(R.string.edit_mode);
            btnDeleteFeature.setVisibility(View.GONE);
            btnEditFeature.setVisibility(View.GONE);
            btnNavigationTop.setVisibility(View.GONE);
            btnNavigationBottom.setVisibility(View.GONE);
            btnNavigationCarTop.setVisibility(View.GONE);
            btnNavigationCarBottom.setVisibility(View.GONE);
            btnAttachToSelectedFeature.setVisibility(View.GONE);
            btnCopyGeometry.setVisibility(View.GONE);
            pagerMain.setVisibility(View.GONE);
        }
    }
}
