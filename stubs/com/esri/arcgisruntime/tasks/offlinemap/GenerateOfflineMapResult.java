// Stand-in for the ArcGIS Runtime SDK class GenerateOfflineMapResult: the mobile map package written.
package com.esri.arcgisruntime.tasks.offlinemap;

import com.esri.arcgisruntime.mapping.MobileMapPackage;

public class GenerateOfflineMapResult {
  private final MobileMapPackage mobileMapPackage;

  GenerateOfflineMapResult(MobileMapPackage mobileMapPackage) { this.mobileMapPackage = mobileMapPackage; }

  public MobileMapPackage getMobileMapPackage() { return mobileMapPackage; }
}
