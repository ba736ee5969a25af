/*
 * Writes a PortalItem's editable properties into a list of form parameters for portal requests.
 * Each text property is added when it is non-null. When includeEmptyParams is true, a null text
 * property is sent as an empty string instead, so the server still gets that key. The extent is
 * written in WGS84 as four numbers, and tags and type keywords are each joined into one
 * comma-separated value.
 */
package com.esri.arcgisruntime.internal.portal.request;

import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import com.esri.arcgisruntime.portal.PortalItem;

import java.util.List;
import java.util.Locale;

public class ItemPropertiesWriter {

  public static final String TITLE = "title";
  public static final String SNIPPET = "snippet";
  public static final String DESCRIPTION = "description";
  public static final String TAGS = "tags";
  public static final String LICENSE_INFO = "licenseInfo";
  public static final String ACCESS_INFORMATION = "accessInformation";
  public static final String TYPE_KEYWORDS = "typeKeywords";
  public static final String EXTENT = "extent";

  /**
   * Appends to params in place, in a fixed order. The item's terms of use are sent under the
   * licenseInfo key.
   */
  public static void addItemParams(List<NameValuePair> params, PortalItem portalItem, boolean includeEmptyParams) {

    // Add the "accessInformation" parameter
    String accessInformation = portalItem.getAccessInformation();
    if (accessInformation != null) {
      params.add(new BasicNameValuePair(ACCESS_INFORMATION, accessInformation));
    } else if (includeEmptyParams) {
      params.add(new BasicNameValuePair(ACCESS_INFORMATION, ""));
    }

    // Add the "description" parameter
    String description = portalItem.getDescription();
    if (description != null) {
      params.add(new BasicNameValuePair(DESCRIPTION, description));
    } else if (includeEmptyParams) {
      params.add(new BasicNameValuePair(DESCRIPTION, ""));
    }

    // Add the "snippet" parameter
    String snippet = portalItem.getSnippet();
    if (snippet != null) {
      params.add(new BasicNameValuePair(SNIPPET, snippet));
    } else if (includeEmptyParams) {
      params.add(new BasicNameValuePair(SNIPPET, ""));
    }

    // Add the "title" parameter
    String title = portalItem.getTitle();
    if (title != null) {
      params.add(new BasicNameValuePair(TITLE, title));
    } else if (includeEmptyParams) {
      params.add(new BasicNameValuePair(TITLE, ""));
    }

    // Add the "licenseInfo" parameter
    String licenseInfo = portalItem.getTermsOfUse();
    if (licenseInfo != null) {
      params.add(new BasicNameValuePair(LICENSE_INFO, licenseInfo));
    } else if (includeEmptyParams) {
      params.add(new BasicNameValuePair(LICENSE_INFO, ""));
    }

    // Add the "extent" parameter
    Envelope extent = portalItem.getExtent();
    // The extent has no empty fallback: a null extent is left out even when includeEmptyParams is
    // true.
    if (extent != null) {
      // Any extent whose spatial reference is not the same instance that getWgs84 returns is
      // projected first, so the written coordinates are in WGS84.
      if (extent.getSpatialReference() != SpatialReferences.getWgs84()) {
        extent = (Envelope) GeometryEngine.project(extent, SpatialReferences.getWgs84());
      }
      // Locale.ROOT keeps a dot as the decimal separator whatever the default locale is, and %f
      // prints six decimals. For example, xmin -120.5 and ymin 30 start the string as
      // "-120.500000, 30.000000, ...".
      String extentString = String
          .format(Locale.ROOT, "%f, %f, %f, %f", extent.getXMin(), extent.getYMin(), extent.getXMax(),
              extent.getYMax());
      params.add(new BasicNameValuePair(EXTENT, extentString));
    }

    // Add the "tags" parameter which is a comma separated list.
    List<String> tags = portalItem.getTags();
    // Tags are joined with a comma and a space, so the list [a, b] becomes "a, b". The list is
    // read without a null check.
    StringBuilder tagsBuilder = new StringBuilder();
    for (int i = 0; i < tags.size(); i++) {
      if (i > 0) {
        tagsBuilder.append(", ");
      }
      tagsBuilder.append(tags.get(i));
    }
    // An empty tag list is sent as an empty value only when includeEmptyParams is set; otherwise
    // the key is omitted.
    if (includeEmptyParams || tags.size() > 0) {
      params.add(new BasicNameValuePair(TAGS, tagsBuilder.toString()));
    }

    // Add the "typeKeywords" parameter
    List<String> typeKeywords = portalItem.getTypeKeywords();
    StringBuilder typeKeywordsBuilder = new StringBuilder();
    for (int i = 0; i < typeKeywords.size(); i++) {
      if (i > 0) {
        typeKeywordsBuilder.append(", ");
      }
      typeKeywordsBuilder.append(typeKeywords.get(i));
    }
    // Type keywords follow the same rule as tags: an empty list is sent only with
    // includeEmptyParams.
    if (includeEmptyParams || typeKeywords.size() > 0) {
      params.add(new BasicNameValuePair(TYPE_KEYWORDS, typeKeywordsBuilder.toString()));
    }
  }

}
