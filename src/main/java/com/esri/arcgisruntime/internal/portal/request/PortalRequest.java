/*
 * Base class for requests to a portal's REST sharing API. Subclasses supply getUrl and the request
 * parameters, and parse turns the response text into the jsonClass type using the Gson held in
 * mGson. The portal constructors read from PortalInfo whether OAuth is supported and what the
 * current version is. Subclasses that need custom deserialization replace the Gson through setGson
 * in their constructors, before parse runs.
 */
package com.esri.arcgisruntime.internal.portal.request;

import static com.esri.arcgisruntime.internal.portaljson.PortalJsonUtils.createGson;
import static com.esri.arcgisruntime.internal.util.StringUtils.isNotEmpty;

import com.google.gson.Gson;
import com.esri.arcgisruntime.internal.rest.request.RemoteRequest;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalInfo;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Base class for portal requests.
 *
 * @param <T> the return type of the request.
 */
public abstract class PortalRequest<T> extends RemoteRequest<T> {

  public final Portal portal;
  public final String mPortalVersion;

  public final boolean mSupportsOauth;
  public final Class<T> mJsonClass;

  // Default Gson configuration. Subclasses will likely overwrite, e.g., by adding a deserializer.
  public Gson mGson = createGson().create();

  public PortalRequest(Portal portal, Class<T> jsonClass) {
    this(portal, null, jsonClass);
  }

  /**
   * getPortalInfo is called on the portal, so it must be non-null here. When no PortalInfo is
   * loaded yet, OAuth support defaults to false and the version to null.
   */
  public PortalRequest(Portal portal, String thumbnailFileName, Class<T> jsonClass) {
    super(portal, thumbnailFileName);
    this.portal = portal;
    this.mJsonClass = jsonClass;
    PortalInfo portalInfo = portal.getPortalInfo();
    if (portalInfo == null) {
      mSupportsOauth = false;
      mPortalVersion = null;
    } else {
      mSupportsOauth = portalInfo.isSupportsOAuth();

      Map<String, Object> unknownJson = portalInfo.getUnknownJson();

      // Set the Portal version, which is available in the unknownJson property of PortalInfo.
      String currentVersionKey = "currentVersion";
      // The version is read only when the key is present, and is stored as the toString form of
      // whatever object is mapped to it.
      if (unknownJson.containsKey(currentVersionKey)) {
        mPortalVersion = unknownJson.get(currentVersionKey).toString();
      } else {
        mPortalVersion = null;
      }
    }
  }

  /**
   * Used for remote resources that are not a Portal. The portal and version stay null, and OAuth
   * support comes from the caller.
   */
  public PortalRequest(RemoteResource remoteResource, String thumbnailFileName,
      boolean supportsOauth, Class<T> jsonClass) {
    super(remoteResource, thumbnailFileName);
    this.portal = null;
    this.mPortalVersion = null;
    this.mJsonClass = jsonClass;
    this.mSupportsOauth = supportsOauth;
  }

  public void setGson(Gson gson) {
    this.mGson = gson;
  }

 @Override
  public T parse() throws IOException {
    // A null jsonClass, as passed by subclasses that parse the response themselves, makes this
    // default parse fail at once instead of handing Gson a null type.
    if (mJsonClass == null) {
      throw new IllegalStateException("You must either pass a jsonClass to the PortalRequest constructor"
          + " or override PortalRequest.execute()");
    }

    String json = getResponse();
    return mGson.fromJson(json, mJsonClass);
  }

  @Override
  public String getUrl() {
    // The default is the bare base URL; the request classes in this package override it to format
    // their own endpoint paths.
    return mBaseUrl;
  }

  public boolean supportsOauth() {
    return mSupportsOauth;
  }

  public String getPortalVersion() {
    return mPortalVersion;
  }

  /**
   * Adds the search parameters to the list of request parameters.
   *
   * @param searchParams list of search parameters.
   * @param params       list of request parameters.
   */
  public void addSearchParams(List<Map.Entry<String, String>> searchParams, List<NameValuePair> params) {
    if (searchParams != null) {
      for (Map.Entry<String, String> searchParam : searchParams) {
        String paramName = searchParam.getKey();
        String paramValue = searchParam.getValue();
        // An entry is skipped when its name fails isNotEmpty or its value is null. An empty value
        // string still passes, so ("q", "") is sent but ("num", null) is not.
        if (isNotEmpty(paramName) && paramValue != null) {
          params.add(new BasicNameValuePair(paramName, paramValue));
        }
      }
    }
  }

}
