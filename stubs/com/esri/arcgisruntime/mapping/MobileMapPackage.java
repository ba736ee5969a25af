// Stand-in for the ArcGIS Runtime SDK class MobileMapPackage. The stand-in's plain form is a directory (as
// an offline map download leaves it) holding the map definition "p13/mobile_map.mmap", a JSON file
// {"map": WEB MAP} where WEB MAP is web map JSON of which these keys are read: "operationalLayers" and
// "tables" [{"title", "visibility", "url", "layerType", "popupInfo" {"description", "fieldInfos"
// [{"fieldName", "label", "visible"}]}, "path"}], "baseMap" {"baseMapLayers" [{"url" or "styleUrl",
// "layerType", "isReference", "path"}]} and "initialState" {"viewpoint" {"targetGeometry"}}. A "path"
// "file:./<file>" names a file beside the .mmap (see WebMapReader). Loading opens the files and builds the
// map.
package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.internal.standin.MapFiles;
import com.esri.arcgisruntime.loadable.AbstractLoadable;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MobileMapPackage extends AbstractLoadable {
  private final String mPath;
  private final List<ArcGISMap> mMaps = new ArrayList<>();

  public MobileMapPackage(String path) {
    if (path == null || path.isEmpty()) throw new IllegalArgumentException("Parameter path must not be null or empty");
    mPath = path;
  }

  public String getPath() { return mPath; }

  public List<ArcGISMap> getMaps() { return Collections.unmodifiableList(mMaps); }

  @Override protected void onLoad() throws Exception {
    File definition = new File(mPath, "p13/mobile_map.mmap");
    if (!definition.isFile()) throw new IllegalStateException(mPath + " holds no p13/mobile_map.mmap");
    ArcGISMap map = new ArcGISMap(new Basemap());
    new WebMapReader(definition.getParentFile()).read(MapFiles.readJson(definition).getJSONObject("map"), map);
    mMaps.add(map);
  }
}
