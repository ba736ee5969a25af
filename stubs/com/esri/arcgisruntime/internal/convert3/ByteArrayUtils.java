// Stand-in for the ArcGIS Runtime SDK internal class ByteArrayUtils: small array and list helpers.
package com.esri.arcgisruntime.internal.convert3;

import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class ByteArrayUtils {
  private ByteArrayUtils() {}

  public static boolean startsWith(byte[] data, byte[] prefix) {
    return data != null && data.length >= prefix.length && Arrays.equals(Arrays.copyOf(data, prefix.length), prefix);
  }

  public static X509Certificate[] concat(X509Certificate[][] arrays) {
    List<X509Certificate> all = new ArrayList<>();
    for (X509Certificate[] a : arrays) if (a != null) all.addAll(Arrays.asList(a));
    return all.toArray(new X509Certificate[0]);
  }

  public static List<String> toList(Iterator<String> iterator) {
    List<String> list = new ArrayList<>();
    while (iterator.hasNext()) list.add(iterator.next());
    return list;
  }
}
