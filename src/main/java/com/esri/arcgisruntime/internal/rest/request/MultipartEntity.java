/*
 * Builds a multipart/form-data request body on demand: writeTo emits every name-value parameter as
 * a form field, then every file part added through addFilePart, each preceded by a boundary line,
 * and ends with a closing boundary. getContentType advertises the same BOUNDARY constant that
 * writeTo uses, so the server can split the parts. The body is never buffered: getContent throws
 * and getContentLength reports unknown, so writeTo is the only way to read it. File parts must be
 * added before writeTo runs.
 */
package com.esri.arcgisruntime.internal.rest.request;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicHeader;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * An {@link HttpEntity} implementation that is used to perform multi-part POSTS.
 */
public final class MultipartEntity implements HttpEntity {

  public static final byte[] DASHDASH = "--".getBytes();
  public static final byte[] CRLF = "\r\n".getBytes();

  public static final String BOUNDARY = "boundary_AaB03x";
  public static final String PARAM_HDR_LINE = "Content-Disposition: form-data; name=\"%s\"\r\n";
  public static final String FILE_HDR_LINE = "Content-Disposition: form-data; name=\"%s\"; filename=\"%s\"\r\n";
  public static final String CONTENT_TYPE_LINE = "Content-Type: %s\r\n";

  // A helper container class implements a file part.
  public static final class FilePart {
    public final String mName;
    public final String mContentType;
    public final String mFilename;

    public final byte[] mData;

    public FilePart(String name, String contentType, String filename, byte[] data) {
      mName = name;
      mContentType = contentType;
      mFilename = filename;
      mData = data;
    }

    public String getName() {
      return mName;
    }

    public String getContentType() {
      return mContentType;
    }

    public String getFilename() {
      return mFilename;
    }

    public byte[] getData() {
      return mData;
    }
  }

  // The parameters of the MultipartEntity
  public final List<NameValuePair> mParams;
  // The file parts (attachments) of the MultipartEntity
  public final List<FilePart> mFileParts = new ArrayList<>();

  /**
   * Constructor.
   *
   * @param params the name value pairs associated with the entity
   */
  public MultipartEntity(List<NameValuePair> params) {
    mParams = params;
  }

  /**
   * Produces the opening delimiter of a part, "--boundary_AaB03x" followed by CRLF.
   */
  private void writeBoundaryLine(OutputStream out) throws IOException {
    out.write(DASHDASH);
    out.write(BOUNDARY.getBytes());
    out.write(CRLF);
  }

  /**
   * The trailing "--" marks the end of the whole body, as in "--boundary_AaB03x--" followed by
   * CRLF.
   */
  private void writeFinalBoundary(OutputStream out) throws IOException {
    out.write(DASHDASH);
    out.write(BOUNDARY.getBytes());
    out.write(DASHDASH);
    out.write(CRLF);
  }

  @Override
  public void writeTo(OutputStream out) throws IOException {
    // Start with the name value pairs
    for (final NameValuePair p : mParams) {
      writeBoundaryLine(out);
      out.write(String.format(PARAM_HDR_LINE, p.getName()).getBytes());
      // The empty line separates part headers from part content. For example, a pair f=json writes
      // "--boundary_AaB03x", then Content-Disposition: form-data; name="f", a blank line, and
      // "json", each line ending in CRLF.
      out.write(CRLF);
      out.write(p.getValue().getBytes());
      out.write(CRLF);
    }
    // Add the attachments
    for (final FilePart part : mFileParts) {
      writeBoundaryLine(out);
      out.write(String.format(FILE_HDR_LINE, part.getName(), part.getFilename()).getBytes());
      // When the content type is null, the Content-Type header line is left out of the part.
      if (part.getContentType() != null) {
        out.write(String.format(CONTENT_TYPE_LINE, part.getContentType()).getBytes());
      }
      out.write(CRLF);
      out.write(part.getData());
      out.write(CRLF);
    }
    writeFinalBoundary(out);
    out.flush();
    // Closes the stream it was given, so callers must not write more to it afterwards.
    out.close();
  }

  @Override
  public Header getContentType() {
    return new BasicHeader("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
  }

  @Override
  public boolean isRepeatable() {
    // Each call to writeTo regenerates the body from the stored parameter and file-part lists.
    return true;
  }

  @Override
  public boolean isChunked() {
    return true;
  }

  @Override
  public Header getContentEncoding() {
    return null;
  }

  @Override
  public InputStream getContent() {
    throw new UnsupportedOperationException("This entity cannot be represented as an InputStream");
  }

  @Override
  public long getContentLength() {
    // A value of -1 tells the HTTP client that the length is unknown.
    return -1;
  }

  @Override
  public boolean isStreaming() {
    return false;
  }

  @Override
  public void consumeContent() {
  }

  /**
   * Adds a file part to the MultipartEntity.
   *
   * @param name the name
   * @param contentType the content type
   * @param filename the file name
   * @param data the data
   */
  public void addFilePart(String name, String contentType, String filename, byte[] data) {
    // Parts are kept in the order they are added and are written after all of the parameters.
    mFileParts.add(new FilePart(name, contentType, filename, data));
  }

}
