package com.esri.arcgisruntime.internal.convert3;

import com.esri.arcgisruntime.internal.jni.CorePortalItemType;
import com.esri.arcgisruntime.portal.PortalItem;

/**
 * Converts portal item types between the core enum used on the native side and the public
 * PortalItem.Type, in both directions. The class is final and has only static methods. The two
 * switches must stay mirror images of each other. For every pair mapped in one method, the reverse
 * pair must appear in the other, so that converting a value there and back returns the value it
 * started with. When a constant is added to either enum, it needs a case in both methods. Without
 * one, the conversion compiles but throws at runtime for that value.
 */
public final class EnumConverter {

  /**
   * Maps a core type to its public counterpart. Each core constant maps to exactly one public
   * constant. The mapping is by explicit case, not by ordinal, so the declaration order of either
   * enum has no effect on the result. A null argument is rejected before any mapping is tried.
   */
  public static PortalItem.Type toPortalItemType(CorePortalItemType corePortalItemType) {

    // This check has to come before the switch. In Java, switching on a null enum reference throws
    // NullPointerException with no argument name. Checking first lets the failure name the
    // parameter instead.
    Preconditions.requireNotNull(corePortalItemType, "corePortalItemType");

    // There is no default branch. Any value without a case falls out of the switch to the throw
    // below, rather than being quietly mapped to some other type.
    switch (corePortalItemType) {
      // UNKNOWN is an ordinary one-to-one case, not a fallback. A core value with no case here
      // never becomes UNKNOWN; it reaches the exception instead.
      case UNKNOWN:
        return PortalItem.Type.UNKNOWN;
      // The public names insert underscores between words that the core names run together. For
      // example, ARCGISPROADDIN becomes ARCGIS_PRO_ADD_IN. The split is not uniform, so check each
      // new pair against the existing constants rather than assuming a pattern.
      case ARCGISPROADDIN:
        return PortalItem.Type.ARCGIS_PRO_ADD_IN;
      case ARCPADPACKAGE:
        return PortalItem.Type.ARCPAD_PACKAGE;
      case CADDRAWING:
        return PortalItem.Type.CAD_DRAWING;
      case CSV:
        return PortalItem.Type.CSV;
      case CITYENGINEWEBSCENE:
        return PortalItem.Type.CITY_ENGINE_WEB_SCENE;
      case CODEATTACHMENT:
        return PortalItem.Type.CODE_ATTACHMENT;
      case CODESAMPLE:
        return PortalItem.Type.CODE_SAMPLE;
      case COLORSET:
        return PortalItem.Type.COLOR_SET;
      case DESKTOPADDIN:
        return PortalItem.Type.DESKTOP_ADD_IN;
      case DESKTOPAPPLICATION:
        return PortalItem.Type.DESKTOP_APPLICATION;
      case DESKTOPAPPLICATIONTEMPLATE:
        return PortalItem.Type.DESKTOP_APPLICATION_TEMPLATE;
      case DESKTOPSTYLE:
        return PortalItem.Type.DESKTOP_STYLE;
      case DOCUMENTLINK:
        return PortalItem.Type.DOCUMENT_LINK;
      case EXPLORERADDIN:
        return PortalItem.Type.EXPLORER_ADD_IN;
      case EXPLORERLAYER:
        return PortalItem.Type.EXPLORER_LAYER;
      case EXPLORERMAP:
        return PortalItem.Type.EXPLORER_MAP;
      case FEATURECOLLECTION:
        return PortalItem.Type.FEATURE_COLLECTION;
      case FEATURECOLLECTIONTEMPLATE:
        return PortalItem.Type.FEATURE_COLLECTION_TEMPLATE;
      case FEATURESERVICE:
        return PortalItem.Type.FEATURE_SERVICE;
      case FILEGEODATABASE:
        return PortalItem.Type.FILE_GEODATABASE;
      case FORM:
        return PortalItem.Type.FORM;
      case GEOCODINGSERVICE:
        return PortalItem.Type.GEOCODING_SERVICE;
      case GEODATASERVICE:
        return PortalItem.Type.GEODATA_SERVICE;
      case GEOMETRYSERVICE:
        return PortalItem.Type.GEOMETRY_SERVICE;
      case GEOPROCESSINGPACKAGE:
        return PortalItem.Type.GEOPROCESSING_PACKAGE;
      case GEOPROCESSINGPACKAGEPROVERSION:
        return PortalItem.Type.GEOPROCESSING_PACKAGE_PRO_VERSION;
      case GEOPROCESSINGSAMPLE:
        return PortalItem.Type.GEOPROCESSING_SAMPLE;
      case GEOPROCESSINGSERVICE:
        return PortalItem.Type.GEOPROCESSING_SERVICE;
      case GLOBEDOCUMENT:
        return PortalItem.Type.GLOBE_DOCUMENT;
      case GLOBESERVICE:
        return PortalItem.Type.GLOBE_SERVICE;
      case IMAGE:
        return PortalItem.Type.IMAGE;
      case IMAGECOLLECTION:
        return PortalItem.Type.IMAGE_COLLECTION;
      case IMAGESERVICE:
        return PortalItem.Type.IMAGE_SERVICE;
      case INSIGHTSMODEL:
        return PortalItem.Type.INSIGHTS_MODEL;
      case INSIGHTSPAGE:
        return PortalItem.Type.INSIGHTS_PAGE;
      case INSIGHTSWORKBOOK:
        return PortalItem.Type.INSIGHTS_WORKBOOK;
      case IWORKKEYNOTE:
        return PortalItem.Type.IWORK_KEYNOTE;
      case IWORKNUMBERS:
        return PortalItem.Type.IWORK_NUMBERS;
      case IWORKPAGES:
        return PortalItem.Type.IWORK_PAGES;
      case KML:
        return PortalItem.Type.KML;
      case KMLCOLLECTION:
        return PortalItem.Type.KML_COLLECTION;
      case LAYER:
        return PortalItem.Type.LAYER;
      case LAYERPACKAGE:
        return PortalItem.Type.LAYER_PACKAGE;
      case LAYOUT:
        return PortalItem.Type.LAYOUT;
      case LOCATORPACKAGE:
        return PortalItem.Type.LOCATOR_PACKAGE;
      case MAPDOCUMENT:
        return PortalItem.Type.MAP_DOCUMENT;
      case MAPPACKAGE:
        return PortalItem.Type.MAP_PACKAGE;
      case MAPSERVICE:
        return PortalItem.Type.MAP_SERVICE;
      case MAPTEMPLATE:
        return PortalItem.Type.MAP_TEMPLATE;
      case MICROSOFTEXCEL:
        return PortalItem.Type.MICROSOFT_EXCEL;
      case MICROSOFTPOWERPOINT:
        return PortalItem.Type.MICROSOFT_POWERPOINT;
      case MICROSOFTWORD:
        return PortalItem.Type.MICROSOFT_WORD;
      case MOBILEAPPLICATION:
        return PortalItem.Type.MOBILE_APPLICATION;
      case MOBILEBASEMAPPACKAGE:
        return PortalItem.Type.MOBILE_BASEMAP_PACKAGE;
      case MOBILEMAPPACKAGE:
        return PortalItem.Type.MOBILE_MAP_PACKAGE;
      case NATIVEAPPLICATION:
        return PortalItem.Type.NATIVE_APPLICATION;
      case NATIVEAPPLICATIONINSTALLER:
        return PortalItem.Type.NATIVE_APPLICATION_INSTALLER;
      case NATIVEAPPLICATIONTEMPLATE:
        return PortalItem.Type.NATIVE_APPLICATION_TEMPLATE;
      // Here the split falls inside one token: NETCDF becomes NET_CDF.
      case NETCDF:
        return PortalItem.Type.NET_CDF;
      case NETWORKANALYSISSERVICE:
        return PortalItem.Type.NETWORK_ANALYSIS_SERVICE;
      case OPERATIONVIEW:
        return PortalItem.Type.OPERATION_VIEW;
      // ADDIN stays one word in this public name, OPERATIONS_DASHBOARD_ADDIN. Other add-in types
      // split it, as in DESKTOP_ADD_IN and SURVEY123_ADD_IN.
      case OPERATIONSDASHBOARDADDIN:
        return PortalItem.Type.OPERATIONS_DASHBOARD_ADDIN;
      case OPERATIONSDASHBOARDEXTENSION:
        return PortalItem.Type.OPERATIONS_DASHBOARD_EXTENSION;
      case PDF:
        return PortalItem.Type.PDF;
      case PROJECTPACKAGE:
        return PortalItem.Type.PROJECT_PACKAGE;
      case PROJECTTEMPLATE:
        return PortalItem.Type.PROJECT_TEMPLATE;
      case PROMAP:
        return PortalItem.Type.PRO_MAP;
      case PUBLISHEDMAP:
        return PortalItem.Type.PUBLISHED_MAP;
      case RASTERFUNCTIONTEMPLATE:
        return PortalItem.Type.RASTER_FUNCTION_TEMPLATE;
      case RELATIONALDATABASECONNECTION:
        return PortalItem.Type.RELATIONAL_DATABASE_CONNECTION;
      case REPORTTEMPLATE:
        return PortalItem.Type.REPORT_TEMPLATE;
      case RULEPACKAGE:
        return PortalItem.Type.RULE_PACKAGE;
      case SCENEDOCUMENT:
        return PortalItem.Type.SCENE_DOCUMENT;
      case SCENEPACKAGE:
        return PortalItem.Type.SCENE_PACKAGE;
      case SCENESERVICE:
        return PortalItem.Type.SCENE_SERVICE;
      case SERVICEDEFINITION:
        return PortalItem.Type.SERVICE_DEFINITION;
      case SHAPEFILE:
        return PortalItem.Type.SHAPEFILE;
      case STATISTICALDATACOLLECTION:
        return PortalItem.Type.STATISTICAL_DATA_COLLECTION;
      case SYMBOLSET:
        return PortalItem.Type.SYMBOL_SET;
      case TASKFILE:
        return PortalItem.Type.TASK_FILE;
      case TILEPACKAGE:
        return PortalItem.Type.TILE_PACKAGE;
      case VECTORTILEPACKAGE:
        return PortalItem.Type.VECTOR_TILE_PACKAGE;
      case VECTORTILESERVICE:
        return PortalItem.Type.VECTOR_TILE_SERVICE;
      case VISIODOCUMENT:
        return PortalItem.Type.VISIO_DOCUMENT;
      // Digits are split off as a separate word here: VR360EXPERIENCE becomes VR_360_EXPERIENCE.
      // In SURVEY123ADDIN, by contrast, the digits stay attached to the preceding word.
      case VR360EXPERIENCE:
        return PortalItem.Type.VR_360_EXPERIENCE;
      case WFS:
        return PortalItem.Type.WFS;
      case WMS:
        return PortalItem.Type.WMS;
      case WMTS:
        return PortalItem.Type.WMTS;
      // WEBMAP keeps no underscore on either side. WEBSCENE, by contrast, becomes WEB_SCENE.
      case WEBMAP:
        return PortalItem.Type.WEBMAP;
      case WEBMAPPINGAPPLICATION:
        return PortalItem.Type.WEB_MAPPING_APPLICATION;
      case WEBSCENE:
        return PortalItem.Type.WEB_SCENE;
      case WINDOWSMOBILEPACKAGE:
        return PortalItem.Type.WINDOWS_MOBILE_PACKAGE;
      case WORKFLOWMANAGERPACKAGE:
        return PortalItem.Type.WORKFLOW_MANAGER_PACKAGE;
      case WORKFLOWMANAGERSERVICE:
        return PortalItem.Type.WORKFLOW_MANAGER_SERVICE;
      case WORKFORCEPROJECT:
        return PortalItem.Type.WORKFORCE_PROJECT;
      // From here on the cases are not in alphabetical order. Where a case sits in the switch does
      // not change the result. Each constant must still appear only once, since a duplicate case
      // label does not compile.
      case SQLITEGEODATABASE:
        return PortalItem.Type.SQLITE_GEODATABASE;
      case MAPAREA:
        return PortalItem.Type.MAP_AREA;
      case HUBINITIATIVE:
        return PortalItem.Type.HUB_INITIATIVE;
      case HUBSITEAPPLICATION:
        return PortalItem.Type.HUB_SITE_APPLICATION;
      case HUBPAGE:
        return PortalItem.Type.HUB_PAGE;
      case APPBUILDEREXTENSION:
        return PortalItem.Type.APP_BUILDER_EXTENSION;
      case APPBUILDERWIDGETPACKAGE:
        return PortalItem.Type.APP_BUILDER_WIDGET_PACKAGE;
      case DASHBOARD:
        return PortalItem.Type.DASHBOARD;
      case ARCGISPROCONFIGURATION:
        return PortalItem.Type.ARCGIS_PRO_CONFIGURATION;
      case CONTENTCATEGORYSET:
        return PortalItem.Type.CONTENT_CATEGORY_SET;
      case INSIGHTSTHEME:
        return PortalItem.Type.INSIGHTS_THEME;
      case MOBILESCENEPACKAGE:
        return PortalItem.Type.MOBILE_SCENE_PACKAGE;
      case ORIENTEDIMAGERYCATALOG:
        return PortalItem.Type.ORIENTED_IMAGERY_CATALOG;
      case ORTHOMAPPINGPROJECT:
        return PortalItem.Type.ORTHO_MAPPING_PROJECT;
      case ORTHOMAPPINGTEMPLATE:
        return PortalItem.Type.ORTHO_MAPPING_TEMPLATE;
      case SOLUTION:
        return PortalItem.Type.SOLUTION;
      case BUILDINGSCENELAYER:
        return PortalItem.Type.BUILDING_SCENE_LAYER;
      case COMPACTTILEPACKAGE:
        return PortalItem.Type.COMPACT_TILE_PACKAGE;
      case DATASTORE:
        return PortalItem.Type.DATA_STORE;
      case DEEPLEARNINGPACKAGE:
        return PortalItem.Type.DEEP_LEARNING_PACKAGE;
      case EXCALIBURIMAGERYPROJECT:
        return PortalItem.Type.EXCALIBUR_IMAGERY_PROJECT;
      case GEOPACKAGE:
        return PortalItem.Type.GEOPACKAGE;
      case MISSION:
        return PortalItem.Type.MISSION;
      case SITEAPPLICATION:
        return PortalItem.Type.SITE_APPLICATION;
      case SITEPAGE:
        return PortalItem.Type.SITE_PAGE;
      case BIGDATAANALYTIC:
        return PortalItem.Type.BIG_DATA_ANALYTIC;
      case FEED:
        return PortalItem.Type.FEED;
      case REALTIMEANALYTIC:
        return PortalItem.Type.REAL_TIME_ANALYTIC;
      case PROREPORT:
        return PortalItem.Type.PRO_REPORT;
      case QUICKCAPTUREPROJECT:
        return PortalItem.Type.QUICK_CAPTURE_PROJECT;
      case SURVEY123ADDIN:
        return PortalItem.Type.SURVEY123_ADD_IN;
      case URBANMODEL:
        return PortalItem.Type.URBAN_MODEL;
      case WEBEXPERIENCE:
        return PortalItem.Type.WEB_EXPERIENCE;
    }

    // This throw serves two purposes. It is reached for any core value that has no case above. It
    // is also needed because the switch has no default, so the compiler cannot tell that every
    // path returns. The message includes the offending value so an unmapped constant can be
    // identified.
    throw new UnsupportedOperationException("Conversion from CorePortalItemType " +
            corePortalItemType + " to PortalItem.Type not supported.");
  }

  /**
   * Maps a public type to the core type. This is the inverse of toPortalItemType and must cover
   * the same set of pairs. A public constant with no case here throws, just as an unmapped core
   * constant does in the other direction.
   */
  public static CorePortalItemType toCorePortalItemType(PortalItem.Type type) {
    // As above, this runs before the switch so that a null argument fails with the parameter name,
    // not with a bare NullPointerException from the switch itself.
    Preconditions.requireNotNull(type, "type");

    // The cases list the same pairs as the switch in toPortalItemType, with the two sides swapped
    // and in the same order. Keeping that order makes a missing or mismatched pair easier to spot
    // when comparing the two methods.
    switch (type) {
      // UNKNOWN maps straight back to UNKNOWN. It is not used for public values that lack a core
      // counterpart; those reach the exception instead.
      case UNKNOWN:
        return CorePortalItemType.UNKNOWN;
      case ARCGIS_PRO_ADD_IN:
        return CorePortalItemType.ARCGISPROADDIN;
      case ARCPAD_PACKAGE:
        return CorePortalItemType.ARCPADPACKAGE;
      case CAD_DRAWING:
        return CorePortalItemType.CADDRAWING;
      case CSV:
        return CorePortalItemType.CSV;
      case CITY_ENGINE_WEB_SCENE:
        return CorePortalItemType.CITYENGINEWEBSCENE;
      case CODE_ATTACHMENT:
        return CorePortalItemType.CODEATTACHMENT;
      case CODE_SAMPLE:
        return CorePortalItemType.CODESAMPLE;
      case COLOR_SET:
        return CorePortalItemType.COLORSET;
      case DESKTOP_ADD_IN:
        return CorePortalItemType.DESKTOPADDIN;
      case DESKTOP_APPLICATION:
        return CorePortalItemType.DESKTOPAPPLICATION;
      case DESKTOP_APPLICATION_TEMPLATE:
        return CorePortalItemType.DESKTOPAPPLICATIONTEMPLATE;
      case DESKTOP_STYLE:
        return CorePortalItemType.DESKTOPSTYLE;
      case DOCUMENT_LINK:
        return CorePortalItemType.DOCUMENTLINK;
      case EXPLORER_ADD_IN:
        return CorePortalItemType.EXPLORERADDIN;
      case EXPLORER_LAYER:
        return CorePortalItemType.EXPLORERLAYER;
      case EXPLORER_MAP:
        return CorePortalItemType.EXPLORERMAP;
      case FEATURE_COLLECTION:
        return CorePortalItemType.FEATURECOLLECTION;
      case FEATURE_COLLECTION_TEMPLATE:
        return CorePortalItemType.FEATURECOLLECTIONTEMPLATE;
      case FEATURE_SERVICE:
        return CorePortalItemType.FEATURESERVICE;
      case FILE_GEODATABASE:
        return CorePortalItemType.FILEGEODATABASE;
      case FORM:
        return CorePortalItemType.FORM;
      case GEOCODING_SERVICE:
        return CorePortalItemType.GEOCODINGSERVICE;
      case GEODATA_SERVICE:
        return CorePortalItemType.GEODATASERVICE;
      case GEOMETRY_SERVICE:
        return CorePortalItemType.GEOMETRYSERVICE;
      case GEOPROCESSING_PACKAGE:
        return CorePortalItemType.GEOPROCESSINGPACKAGE;
      case GEOPROCESSING_PACKAGE_PRO_VERSION:
        return CorePortalItemType.GEOPROCESSINGPACKAGEPROVERSION;
      case GEOPROCESSING_SAMPLE:
        return CorePortalItemType.GEOPROCESSINGSAMPLE;
      case GEOPROCESSING_SERVICE:
        return CorePortalItemType.GEOPROCESSINGSERVICE;
      case GLOBE_DOCUMENT:
        return CorePortalItemType.GLOBEDOCUMENT;
      case GLOBE_SERVICE:
        return CorePortalItemType.GLOBESERVICE;
      case IMAGE:
        return CorePortalItemType.IMAGE;
      case IMAGE_COLLECTION:
        return CorePortalItemType.IMAGECOLLECTION;
      case IMAGE_SERVICE:
        return CorePortalItemType.IMAGESERVICE;
      case INSIGHTS_MODEL:
        return CorePortalItemType.INSIGHTSMODEL;
      case INSIGHTS_PAGE:
        return CorePortalItemType.INSIGHTSPAGE;
      case INSIGHTS_WORKBOOK:
        return CorePortalItemType.INSIGHTSWORKBOOK;
      case IWORK_KEYNOTE:
        return CorePortalItemType.IWORKKEYNOTE;
      case IWORK_NUMBERS:
        return CorePortalItemType.IWORKNUMBERS;
      case IWORK_PAGES:
        return CorePortalItemType.IWORKPAGES;
      case KML:
        return CorePortalItemType.KML;
      case KML_COLLECTION:
        return CorePortalItemType.KMLCOLLECTION;
      case LAYER:
        return CorePortalItemType.LAYER;
      case LAYER_PACKAGE:
        return CorePortalItemType.LAYERPACKAGE;
      case LAYOUT:
        return CorePortalItemType.LAYOUT;
      case LOCATOR_PACKAGE:
        return CorePortalItemType.LOCATORPACKAGE;
      case MAP_DOCUMENT:
        return CorePortalItemType.MAPDOCUMENT;
      case MAP_PACKAGE:
        return CorePortalItemType.MAPPACKAGE;
      case MAP_SERVICE:
        return CorePortalItemType.MAPSERVICE;
      case MAP_TEMPLATE:
        return CorePortalItemType.MAPTEMPLATE;
      case MICROSOFT_EXCEL:
        return CorePortalItemType.MICROSOFTEXCEL;
      case MICROSOFT_POWERPOINT:
        return CorePortalItemType.MICROSOFTPOWERPOINT;
      case MICROSOFT_WORD:
        return CorePortalItemType.MICROSOFTWORD;
      case MOBILE_APPLICATION:
        return CorePortalItemType.MOBILEAPPLICATION;
      case MOBILE_BASEMAP_PACKAGE:
        return CorePortalItemType.MOBILEBASEMAPPACKAGE;
      case MOBILE_MAP_PACKAGE:
        return CorePortalItemType.MOBILEMAPPACKAGE;
      case NATIVE_APPLICATION:
        return CorePortalItemType.NATIVEAPPLICATION;
      case NATIVE_APPLICATION_INSTALLER:
        return CorePortalItemType.NATIVEAPPLICATIONINSTALLER;
      case NATIVE_APPLICATION_TEMPLATE:
        return CorePortalItemType.NATIVEAPPLICATIONTEMPLATE;
      case NET_CDF:
        return CorePortalItemType.NETCDF;
      case NETWORK_ANALYSIS_SERVICE:
        return CorePortalItemType.NETWORKANALYSISSERVICE;
      case OPERATION_VIEW:
        return CorePortalItemType.OPERATIONVIEW;
      case OPERATIONS_DASHBOARD_ADDIN:
        return CorePortalItemType.OPERATIONSDASHBOARDADDIN;
      case OPERATIONS_DASHBOARD_EXTENSION:
        return CorePortalItemType.OPERATIONSDASHBOARDEXTENSION;
      case PDF:
        return CorePortalItemType.PDF;
      case PROJECT_PACKAGE:
        return CorePortalItemType.PROJECTPACKAGE;
      case PROJECT_TEMPLATE:
        return CorePortalItemType.PROJECTTEMPLATE;
      case PRO_MAP:
        return CorePortalItemType.PROMAP;
      case PUBLISHED_MAP:
        return CorePortalItemType.PUBLISHEDMAP;
      case RASTER_FUNCTION_TEMPLATE:
        return CorePortalItemType.RASTERFUNCTIONTEMPLATE;
      case RELATIONAL_DATABASE_CONNECTION:
        return CorePortalItemType.RELATIONALDATABASECONNECTION;
      case REPORT_TEMPLATE:
        return CorePortalItemType.REPORTTEMPLATE;
      case RULE_PACKAGE:
        return CorePortalItemType.RULEPACKAGE;
      case SCENE_DOCUMENT:
        return CorePortalItemType.SCENEDOCUMENT;
      case SCENE_PACKAGE:
        return CorePortalItemType.SCENEPACKAGE;
      case SCENE_SERVICE:
        return CorePortalItemType.SCENESERVICE;
      case SERVICE_DEFINITION:
        return CorePortalItemType.SERVICEDEFINITION;
      case SHAPEFILE:
        return CorePortalItemType.SHAPEFILE;
      case STATISTICAL_DATA_COLLECTION:
        return CorePortalItemType.STATISTICALDATACOLLECTION;
      case SYMBOL_SET:
        return CorePortalItemType.SYMBOLSET;
      case TASK_FILE:
        return CorePortalItemType.TASKFILE;
      case TILE_PACKAGE:
        return CorePortalItemType.TILEPACKAGE;
      case VECTOR_TILE_PACKAGE:
        return CorePortalItemType.VECTORTILEPACKAGE;
      case VECTOR_TILE_SERVICE:
        return CorePortalItemType.VECTORTILESERVICE;
      case VISIO_DOCUMENT:
        return CorePortalItemType.VISIODOCUMENT;
      case VR_360_EXPERIENCE:
        return CorePortalItemType.VR360EXPERIENCE;
      case WFS:
        return CorePortalItemType.WFS;
      case WMS:
        return CorePortalItemType.WMS;
      case WMTS:
        return CorePortalItemType.WMTS;
      case WEBMAP:
        return CorePortalItemType.WEBMAP;
      case WEB_MAPPING_APPLICATION:
        return CorePortalItemType.WEBMAPPINGAPPLICATION;
      case WEB_SCENE:
        return CorePortalItemType.WEBSCENE;
      case WINDOWS_MOBILE_PACKAGE:
        return CorePortalItemType.WINDOWSMOBILEPACKAGE;
      case WORKFLOW_MANAGER_PACKAGE:
        return CorePortalItemType.WORKFLOWMANAGERPACKAGE;
      case WORKFLOW_MANAGER_SERVICE:
        return CorePortalItemType.WORKFLOWMANAGERSERVICE;
      case WORKFORCE_PROJECT:
        return CorePortalItemType.WORKFORCEPROJECT;
      // From here on the order matches the matching stretch of toPortalItemType, not alphabetical
      // order. New pairs belong at the same position in both switches.
      case SQLITE_GEODATABASE:
        return CorePortalItemType.SQLITEGEODATABASE;
      case MAP_AREA:
        return CorePortalItemType.MAPAREA;
      case HUB_INITIATIVE:
        return CorePortalItemType.HUBINITIATIVE;
      case HUB_SITE_APPLICATION:
        return CorePortalItemType.HUBSITEAPPLICATION;
      case HUB_PAGE:
        return CorePortalItemType.HUBPAGE;
      case APP_BUILDER_EXTENSION:
        return CorePortalItemType.APPBUILDEREXTENSION;
      case APP_BUILDER_WIDGET_PACKAGE:
        return CorePortalItemType.APPBUILDERWIDGETPACKAGE;
      case DASHBOARD:
        return CorePortalItemType.DASHBOARD;
      case ARCGIS_PRO_CONFIGURATION:
        return CorePortalItemType.ARCGISPROCONFIGURATION;
      case CONTENT_CATEGORY_SET:
        return CorePortalItemType.CONTENTCATEGORYSET;
      case INSIGHTS_THEME:
        return CorePortalItemType.INSIGHTSTHEME;
      case MOBILE_SCENE_PACKAGE:
        return CorePortalItemType.MOBILESCENEPACKAGE;
      case ORIENTED_IMAGERY_CATALOG:
        return CorePortalItemType.ORIENTEDIMAGERYCATALOG;
      case ORTHO_MAPPING_PROJECT:
        return CorePortalItemType.ORTHOMAPPINGPROJECT;
      case ORTHO_MAPPING_TEMPLATE:
        return CorePortalItemType.ORTHOMAPPINGTEMPLATE;
      case SOLUTION:
        return CorePortalItemType.SOLUTION;
      case BUILDING_SCENE_LAYER:
        return CorePortalItemType.BUILDINGSCENELAYER;
      case COMPACT_TILE_PACKAGE:
        return CorePortalItemType.COMPACTTILEPACKAGE;
      case DATA_STORE:
        return CorePortalItemType.DATASTORE;
      case DEEP_LEARNING_PACKAGE:
        return CorePortalItemType.DEEPLEARNINGPACKAGE;
      case EXCALIBUR_IMAGERY_PROJECT:
        return CorePortalItemType.EXCALIBURIMAGERYPROJECT;
      case GEOPACKAGE:
        return CorePortalItemType.GEOPACKAGE;
      case MISSION:
        return CorePortalItemType.MISSION;
      case SITE_APPLICATION:
        return CorePortalItemType.SITEAPPLICATION;
      case SITE_PAGE:
        return CorePortalItemType.SITEPAGE;
      case BIG_DATA_ANALYTIC:
        return CorePortalItemType.BIGDATAANALYTIC;
      case FEED:
        return CorePortalItemType.FEED;
      case REAL_TIME_ANALYTIC:
        return CorePortalItemType.REALTIMEANALYTIC;
      case PRO_REPORT:
        return CorePortalItemType.PROREPORT;
      case QUICK_CAPTURE_PROJECT:
        return CorePortalItemType.QUICKCAPTUREPROJECT;
      case SURVEY123_ADD_IN:
        return CorePortalItemType.SURVEY123ADDIN;
      case URBAN_MODEL:
        return CorePortalItemType.URBANMODEL;
      case WEB_EXPERIENCE:
        return CorePortalItemType.WEBEXPERIENCE;
    }

    // This is reached only for a public constant with no case above. It is also required to
    // satisfy the compiler, since the switch has no default branch.
    throw new UnsupportedOperationException("Conversion from PortalItem.Type " + type +
            " to CorePortalItem.Type not supported.");
  }
}
