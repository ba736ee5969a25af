// Stand-in for the ArcGIS Runtime SDK class FeatureLayer: shows the features of a feature table of the
// data stand-in. Loading loads the table; the layer keeps a selection, a renderer (by default one symbol
// per feature type, else one for all, by geometry type), labels on/off and a popup definition (by default
// every field of the table).
package com.esri.arcgisruntime.layers;

import android.graphics.Color;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.concurrent.SettableListenableFuture;
import com.esri.arcgisruntime.data.ArcGISFeatureTable;
import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureCollectionTable;
import com.esri.arcgisruntime.data.FeatureQueryResult;
import com.esri.arcgisruntime.data.FeatureTable;
import com.esri.arcgisruntime.data.FeatureType;
import com.esri.arcgisruntime.data.Field;
import com.esri.arcgisruntime.data.QueryParameters;
import com.esri.arcgisruntime.internal.jni.CoreFeatureLayer;
import com.esri.arcgisruntime.mapping.popup.PopupDefinition;
import com.esri.arcgisruntime.mapping.popup.PopupField;
import com.esri.arcgisruntime.symbology.Renderer;
import com.esri.arcgisruntime.symbology.SimpleFillSymbol;
import com.esri.arcgisruntime.symbology.SimpleLineSymbol;
import com.esri.arcgisruntime.symbology.SimpleMarkerSymbol;
import com.esri.arcgisruntime.symbology.SimpleRenderer;
import com.esri.arcgisruntime.symbology.Symbol;
import com.esri.arcgisruntime.symbology.UniqueValueRenderer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FeatureLayer extends Layer {
  public enum RenderingMode { AUTOMATIC, DYNAMIC, STATIC }

  public enum SelectionMode { ADD, NEW, SUBTRACT }

  private final FeatureTable mFeatureTable;
  private final Map<Object, Feature> mSelection = new LinkedHashMap<>();
  private Renderer mRenderer;
  private PopupDefinition mPopupDefinition;
  private boolean mLabelsEnabled;

  public FeatureLayer(FeatureTable featureTable) {
    this(null, featureTable, true);
    if (featureTable == null) throw new IllegalArgumentException("Parameter featureTable must not be null");
  }

  /** A layer over a core layer; with a table, the table learns that this is its layer. */
  FeatureLayer(CoreFeatureLayer internal, FeatureTable featureTable, boolean ownsTable) {
    super(internal);
    mFeatureTable = featureTable;
    if (featureTable != null && ownsTable) featureTable.setLayer(this);
  }

  public static FeatureLayer createFromInternal(CoreFeatureLayer internal) {
    return internal == null ? null : new FeatureLayer(internal, null, false);
  }

  @Override public CoreFeatureLayer getInternal() { return (CoreFeatureLayer) super.getInternal(); }

  public FeatureTable getFeatureTable() { return mFeatureTable; }

  @Override protected void onLoad() {
    if (mFeatureTable == null) throw new IllegalStateException("The layer has no feature table");
    mFeatureTable.loadAsync();
    if (mFeatureTable.getLoadError() != null) throw mFeatureTable.getLoadError();
    if (mName.isEmpty()) mName = mFeatureTable.getDisplayName();
    mFullExtent = mFeatureTable.getExtent();
    mSpatialReference = mFeatureTable.getSpatialReference();
  }

  public boolean isLabelsEnabled() { return mLabelsEnabled; }

  public void setLabelsEnabled(boolean labelsEnabled) { mLabelsEnabled = labelsEnabled; }

  public void setRenderer(Renderer renderer) { mRenderer = renderer; }

  /** The renderer set, else a collection table's own, else a default one for the table. */
  public Renderer getRenderer() {
    if (mRenderer == null && mFeatureTable instanceof FeatureCollectionTable) {
      mRenderer = ((FeatureCollectionTable) mFeatureTable).getRenderer();
    }
    if (mRenderer == null && mFeatureTable != null) mRenderer = defaultRenderer();
    return mRenderer;
  }

  private Renderer defaultRenderer() {
    Symbol symbol = switch (mFeatureTable.getGeometryType()) {
      case POINT, MULTIPOINT -> new SimpleMarkerSymbol(SimpleMarkerSymbol.Style.CIRCLE, Color.rgb(0, 112, 255), 8);
      case POLYLINE -> new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, Color.rgb(0, 112, 255), 2);
      default -> new SimpleFillSymbol(SimpleFillSymbol.Style.SOLID, Color.argb(96, 0, 112, 255),
          new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, Color.rgb(0, 112, 255), 1));
    };
    if (mFeatureTable instanceof ArcGISFeatureTable) {
      ArcGISFeatureTable t = (ArcGISFeatureTable) mFeatureTable;
      if (t.getSubtypeField() != null && !t.getFeatureTypes().isEmpty()) {
        UniqueValueRenderer r = new UniqueValueRenderer(Collections.singletonList(t.getSubtypeField()), null, "", symbol);
        for (FeatureType type : t.getFeatureTypes()) {
          r.getUniqueValues().add(new UniqueValueRenderer.UniqueValue(type.getName(), type.getName(), symbol,
              Collections.singletonList(type.getId())));
        }
        return r;
      }
    }
    return new SimpleRenderer(symbol);
  }

  /** A renderer's entries: one per unique value, or the one symbol under the layer's name. */
  @Override List<LegendInfo> legendInfos() {
    List<LegendInfo> infos = new ArrayList<>();
    Renderer r = getRenderer();
    if (r instanceof UniqueValueRenderer) {
      for (UniqueValueRenderer.UniqueValue v : ((UniqueValueRenderer) r).getUniqueValues()) {
        infos.add(new LegendInfo(v.getLabel(), v.getSymbol()));
      }
    } else if (r instanceof SimpleRenderer && ((SimpleRenderer) r).getSymbol() != null) {
      infos.add(new LegendInfo(getName(), ((SimpleRenderer) r).getSymbol()));
    }
    return infos;
  }

  public void setPopupDefinition(PopupDefinition popupDefinition) { mPopupDefinition = popupDefinition; }

  /** The popup definition set, else one that shows every field of the table under its alias. */
  public PopupDefinition getPopupDefinition() {
    if (mPopupDefinition == null && mFeatureTable != null) {
      PopupDefinition d = new PopupDefinition();
      for (Field f : mFeatureTable.getFields()) {
        PopupField p = new PopupField();
        p.setFieldName(f.getName());
        p.setLabel(f.getAlias());
        d.getFields().add(p);
      }
      mPopupDefinition = d;
    }
    return mPopupDefinition;
  }

  /** Queries the table and changes the selection by the mode; the result is the queried features. */
  public ListenableFuture<FeatureQueryResult> selectFeaturesAsync(QueryParameters parameters, SelectionMode mode) {
    return SettableListenableFuture.run(() -> {
      FeatureQueryResult result = mFeatureTable.queryFeaturesAsync(parameters).get();
      synchronized (mSelection) {
        if (mode == SelectionMode.NEW) mSelection.clear();
        for (Feature f : result) {
          if (mode == SelectionMode.SUBTRACT) mSelection.remove(key(f)); else mSelection.put(key(f), f);
        }
      }
      return result;
    });
  }

  public void clearSelection() {
    synchronized (mSelection) {
      mSelection.clear();
    }
  }

  /** Every feature shows again; no feature is hidden one by one in this stand-in, so nothing changes. */
  public void resetFeaturesVisible() {}

  private Object key(Feature f) {
    if (mFeatureTable instanceof ArcGISFeatureTable) {
      Object id = f.getAttributes().get(((ArcGISFeatureTable) mFeatureTable).getObjectIdField());
      if (id != null) return ((Number) id).longValue();
    }
    return f;
  }
}
