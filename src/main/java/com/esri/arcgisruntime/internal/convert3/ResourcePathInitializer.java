package com.esri.arcgisruntime.internal.convert3;

import android.content.Context;

import com.esri.arcgisruntime.internal.jni.CoreArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * An internal class to initialize resource path
 */
public final class ResourcePathInitializer {

  public final static AtomicBoolean sIsResourcePathSet = new AtomicBoolean(false);

  public final static String RESOURCES_DIRECTORY = "assets/arcgisruntime";

  /**
   * Initializes resources using the provided context.
   *
   * @param context the {@link Context} to use to initialize resources.
   */
  static public void initializeResources(Context context) {
    //Initialize the resource path.
    if (sIsResourcePathSet.compareAndSet(false, true)) {
      // The flag is set before these calls, so only the first call does any work, even under
      // concurrent calls. If they throw, no later call retries. RESOURCES_DIRECTORY is a path
      // relative to the APK root.
      CoreArcGISRuntimeEnvironment.a(context.getApplicationInfo().sourceDir);
      CoreArcGISRuntimeEnvironment.e(RESOURCES_DIRECTORY);
    }
  }
}
