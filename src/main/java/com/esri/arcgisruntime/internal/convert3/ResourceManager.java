/*
 * Answers the native layer's requests for localized strings. A listener registered on a
 * CoreResourceProvider receives a locale name, a key and arguments. It converts the arguments to
 * Java objects, then looks up an Android string resource whose name is the key with a fixed
 * prefix, in a configuration set to that locale. Locale names are resolved through a fixed table,
 * falling back to the device default. getInstance lazily creates one shared instance.
 */
package com.esri.arcgisruntime.internal.convert3;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreGetResourceStringCallbackListener;
import com.esri.arcgisruntime.internal.jni.CoreResourceProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * An internal class to return localized resources.
 */
public final class ResourceManager {

  public final static String ANDROID_RESOURCE_PREFIX = "arcgisruntime_";

  /**
   * Both codes for Hebrew (iw, he) and for Indonesian (in, id) are listed so either name matches.
   * A name not in the table, such as plain "pt", resolves to Locale.getDefault().
   */
  public final static Map<String, Locale> LOCALES = Collections
      .unmodifiableMap(new HashMap<String, Locale>() {
        {
          // Supported resource languages mapped to their locales.
          put("en", new Locale("en"));
          put("ar", new Locale("ar"));
          put("bs", new Locale("bs"));
          put("ca", new Locale("ca"));
          put("cs", new Locale("cs"));
          put("da", new Locale("da"));
          put("de", new Locale("de"));
          put("el", new Locale("el"));
          put("es", new Locale("es"));
          put("et", new Locale("et"));
          put("fi", new Locale("fi"));
          put("fr", new Locale("fr"));
          put("he", new Locale("he"));
          put("hu", new Locale("hu"));
          put("iw", new Locale("iw"));
          put("hr", new Locale("hr"));
          put("id", new Locale("id"));
          put("in", new Locale("in"));
          put("it", new Locale("it"));
          put("ja", new Locale("ja"));
          put("ko", new Locale("ko"));
          put("lt", new Locale("lt"));
          put("lv", new Locale("lv"));
          put("nl", new Locale("nl"));
          put("no", new Locale("no"));
          put("pl", new Locale("pl"));
          put("pt-BR", new Locale("pt", "BR"));
          put("pt-PT", new Locale("pt", "PT"));
          put("ro", new Locale("ro"));
          put("ru", new Locale("ru"));
          put("sl", new Locale("sl"));
          put("sr", new Locale("sr"));
          put("sv", new Locale("sv"));
          put("th", new Locale("th"));
          put("tr", new Locale("tr"));
          put("uk", new Locale("uk"));
          put("vi", new Locale("vi"));
          put("zh", new Locale("zh"));
          put("zh-CN", new Locale("zh", "CN"));
          put("zh-HK", new Locale("zh", "HK"));
          put("zh-TW", new Locale("zh", "TW"));
        }
      });

  public final CoreResourceProvider mCoreResourceProvider;

  public final Context mContext;

  public CoreGetResourceStringCallbackListener mCoreGetResourceStringCallbackListener = (locale, key, arguments,
      callback) -> {
    CoreElement result = null;
    try {
      // An empty key or a missing callback skips the lookup, but the finally block still runs.
      if (StringUtils.isNotEmpty(key) && callback != null) {
        final List<Object> argumentsList = new ArrayList<Object>();
        if (arguments != null) {
          final long size = arguments.b();
          for (int i = 0; i < size; i++) {
            final CoreElement argument = arguments.c(i);
            // Arguments keep their native order so they line up with the positional format
            // specifiers in the resource string.
            argumentsList.add(ElementConverter.toJavaObject(argument));
            argument.cN();
          }
        }
        // For a key "x", the resource looked up is arcgisruntime_x.
        result = CoreElement.a(getLocalizedString(ANDROID_RESOURCE_PREFIX + key, locale, argumentsList.toArray()));
        callback.a(result);
      }
    } catch (Exception e) {
      // Failures while resolving the string are ignored; the native objects are still released below.
    } finally {
      if (arguments != null) {
        arguments.d();
      }
      if (callback != null) {
        callback.b();
      }
      if (result != null) {
        result.cN();
      }
    }
  };

  /**
   * volatile lets the double-checked locking in getInstance publish a fully built instance to
   * other threads.
   */
  public static volatile ResourceManager sInstance;

  public ResourceManager(Context context) {
    Preconditions.checkNotNull(context, "context");
    mCoreResourceProvider = new CoreResourceProvider();
    mContext = context.getApplicationContext();
    mCoreResourceProvider.a(mCoreGetResourceStringCallbackListener);
  }

  /**
   * Gets the single instance of the ResourceManager class.
   *
   * @return ResourceManager instance
   */
  public static ResourceManager getInstance(Context context) {
    // The context matters only on the call that creates the instance; later calls ignore it.
    if (sInstance == null) {
      synchronized (ResourceManager.class) {
        if (sInstance == null) {
          sInstance = new ResourceManager(context);
        }
      }
    }

    return sInstance;
  }

  public CoreResourceProvider getCoreResourceProvider() {
    return mCoreResourceProvider;
  }

  private String getLocalizedString(String resourceKey, String locale, Object... args) {
    Resources r = mContext.getResources();
    // A copy is changed so the application's own Resources keep their configuration.
    Configuration c = new Configuration(r.getConfiguration());
    c.setLocale(localeFor(locale));

    Resources resource = mContext.createConfigurationContext(c).getResources();
    // getIdentifier returns 0 for an unknown name; the result is then an empty string instead of
    // an exception.
    int resId = resource.getIdentifier(resourceKey, "string", mContext.getPackageName());
    // getString fills the format arguments in the order given.
    return resId != 0 ? resource.getString(resId, args) : "";
  }

  private Locale localeFor(String localeName) {
    Locale result = LOCALES.get(localeName);
    return result != null ? result : Locale.getDefault();
  }

}
