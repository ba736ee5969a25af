// Stand-in for the ArcGIS Runtime SDK class FeatureType: a subtype of a table, with its id (the value of
// the type-id field), its per-field domains and its templates.
package com.esri.arcgisruntime.data;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class FeatureType {
  private final Object id;
  private final String name;
  private final List<FeatureTemplate> templates;
  private final Map<String, Domain> domains;

  FeatureType(Object id, String name, List<FeatureTemplate> templates, Map<String, Domain> domains) {
    this.id = id;
    this.name = name;
    this.templates = Collections.unmodifiableList(templates);
    this.domains = Collections.unmodifiableMap(domains);
  }

  public Object getId() { return id; }

  public String getName() { return name; }

  public List<FeatureTemplate> getTemplates() { return templates; }

  public Map<String, Domain> getDomains() { return domains; }
}
