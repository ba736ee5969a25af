package com.esri.arcgisruntime.internal.portal.request;

import static com.esri.arcgisruntime.internal.portal.request.ItemPropertiesWriter.addItemParams;
import static com.esri.arcgisruntime.internal.convert3.JsonUtils.fromJson;

import com.esri.arcgisruntime.internal.http.RequestBuilder;
import com.esri.arcgisruntime.internal.rest.request.AuthenticationStateStore;
import com.esri.arcgisruntime.internal.rest.request.MultipartEntity;
import com.esri.arcgisruntime.internal.portaljson.PortalJsonUtils;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalItem;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;

public final class ItemUpdateRequest extends PortalRequest {

  public static final String ITEM_UPDATE_FOLDER_ENDPOINT = "%s/sharing/rest/content/users/%s/%s/items/%s/update";
  public static final String ITEM_UPDATE_ROOT_ENDPOINT = "%s/sharing/rest/content/users/%s/items/%s/update";

  public final PortalItem mPortalItem;
  public final String mJsonText;

  /**
   * Set only by buildRequest, and only in the multipart branch. It stays null before buildRequest
   * runs and when neither a thumbnail nor text is sent.
   */
  public String mUploadedThumbnailFileName;

  public ItemUpdateRequest(Portal portal, PortalItem portalItem, String jsonText) {
    // Passing null means PortalRequest.parse would throw IllegalStateException, which is why parse
    // is overridden below.
    super(portal, null);
    mPortalItem = portalItem;
    mJsonText = jsonText;
  }

  /**
   * No JSON class is passed to the base constructor, so the response is parsed here into an
   * {@link ItemUpdateResponse}.
   */
  @Override
  public Object parse() throws IOException {
    return parseResponse();
  }

  public ItemUpdateResponse parseResponse() throws IOException {
    return fromJson((String) getResponse(), ItemUpdateResponse.class);
  }



  @Override
  public RequestBuilder buildRequest() throws IOException {

    // First add all request parameters
    List<NameValuePair> params = newParams();

    // include empty parameters in this request
    addItemParams(params, mPortalItem, true /*update*/);

    // Set the "clearEmptyFields" parameter
    params.add(new BasicNameValuePair("clearEmptyFields", "true"));

    // The token is sent in exactly one place, never both: as a token parameter here, or in the
    // X-Esri-Authorization header further down.
    String token = getToken();

    // If we have a token and it is not supposed to be in the header, then
    // include it along with the request parameters.
    if (token != null && !isTokenInHeader()) {
      params.add(new BasicNameValuePair("token", token));
    }

    String url = getUrl();
    RequestBuilder requestBuilder;
    byte[] thumbnailData = mPortalItem.getThumbnailData();
    if (thumbnailData != null || mJsonText != null) {

      // Include thumbnail data and/or plain text data with the request.
      // Use a multi-part entity which allows multiple types of data to be included in the
      // request.
      if (mJsonText != null) {
        params.add(new BasicNameValuePair("text", mJsonText));
      }
      // The entity is built from params as they stand at this point, so the token and text
      // parameters must already be added.
      MultipartEntity multipartEntity = new MultipartEntity(params);

      // Add thumbnail part
      mUploadedThumbnailFileName = PortalJsonUtils.addThumbnailPart(thumbnailData, multipartEntity,
          mPortalItem);

      requestBuilder = RequestBuilder.newRequest(url, multipartEntity);
    } else {

      // We don't have any file data, so create an Http request with url-encoded form parameters.
      requestBuilder = RequestBuilder.newPost(url).setFormParams(params, Charset.forName("UTF-8"));
    }

    if (token != null && isTokenInHeader()) {
      requestBuilder.addHeader("X-Esri-Authorization", String.format("Bearer %s", token));
    }

    if (!AuthenticationStateStore.shouldOmitReferer(url)) {
      requestBuilder
          .addHeader("referer", AuthenticationStateStore.getReferer(mRemoteResource.getCredential(),
              getRequestConfiguration()));
    }

    return requestBuilder.setRequestConfig(getRequestConfiguration());
  }

  @Override
  public String getUrl() {
    if (mPortalItem.getFolderId() == null || mPortalItem.getFolderId().isEmpty()) {
      return String.format(ITEM_UPDATE_ROOT_ENDPOINT, mBaseUrl, mPortalItem.getOwner(),
          mPortalItem.getItemId());
    } else {
      return String.format(ITEM_UPDATE_FOLDER_ENDPOINT, mBaseUrl, mPortalItem.getOwner(),
          mPortalItem.getFolderId(), mPortalItem.getItemId());
    }
  }

  /**
   * Null until buildRequest has taken the multipart branch.
   */
  public String getUploadedThumbnailFileName() {
    return mUploadedThumbnailFileName;
  }

}
