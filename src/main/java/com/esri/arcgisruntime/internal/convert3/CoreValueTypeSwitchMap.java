/*
 * Builds a lookup table that turns each CoreValueType constant into a fixed case number, indexed
 * by the constant's ordinal, with the numbers running from 1 to 191 in the order the stores are
 * written. The static initializer fills the array once, when the class is first initialized. Each
 * store is guarded on its own, so a constant absent from the CoreValueType present at run time
 * leaves its slot at 0 and the other stores still run. A caller reads table[value.ordinal()] and
 * switches on the int it gets, so a case number stays tied to a constant's name even if the enum's
 * declaration order changes.
 */
package com.esri.arcgisruntime.internal.convert3;

import com.esri.arcgisruntime.internal.jni.CoreValueType;

/**
 * Has no constructor, methods or instance state; its single member is the public static table, so
 * code reaches it through the class name, and that first access is what triggers the static block
 * below. Keying by ordinal keeps each lookup to one array read, table[value.ordinal()], with no
 * map, hashing or string comparison involved, and the array reference is final, so it always
 * points at the one table filled here.
 */
public class CoreValueTypeSwitchMap {
    // Case number for each CoreValueType ordinal; constants missing at run time are skipped.
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType = new int[CoreValueType.values().length];

    static {
        // Java runs this block once, under the JVM's class-initialization lock, and other threads
        // only see the class as initialized after it finishes, so readers never observe a
        // half-filled table. The array was sized from CoreValueType.values().length by the field
        // initializer, which runs before this block, so every ordinal of a constant that exists at
        // run time is a valid index and none of these stores can go out of bounds.
        try {
            // Worked case: if ARRAY is declared first in the enum, ARRAY.ordinal() is 0, slot 0
            // gets 1, and table[ARRAY.ordinal()] later returns 1. If ARRAY were declared fifth
            // instead, slot 4 would get 1 and the lookup would still return 1, so the number
            // follows the constant, not its position.
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.ARRAY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        // Each constant gets its own try so one failure cannot skip the others: the reference
        // CoreValueType.DATETIME is resolved against the enum class loaded at run time, and if
        // that class has no such field the JVM throws NoSuchFieldError here, the empty catch
        // swallows it, and the case number 2 is simply never stored anywhere.
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.DATETIME.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        // Without these catch blocks a single missing constant would throw out of the static
        // initializer, the class would fail to initialize, and any later access to the table would
        // end in NoClassDefFoundError, so no constant would get a case number at all, not just the
        // missing one.
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.DICTIONARY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.ERROR.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.GUID.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            // Each constant in this block appears once and each number is used once, so two
            // constants never share a case number. Ordinals are distinct too, so no store
            // overwrites another's slot, and the finished table is the same whatever order the
            // stores run in.
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.GEOPACKAGEFEATURETABLE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.GEOPACKAGERASTER.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.ANALYSISOVERLAY.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.ANNOTATIONSUBLAYER.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            // Worked case with a reordered enum: if MAP moved from being declared tenth to being
            // declared first, MAP.ordinal() would change from 9 to 0. This store would then write
            // 10 into slot 0, and a lookup for MAP would still return 10, so a reader of the table
            // needs no change when the enum is reordered.
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.MAP.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.SCENE.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.SUBTYPESUBLAYER.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.ARCGISSUBLAYER.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.ATTACHMENT.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.ATTRIBUTEPARAMETERVALUE.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.BOOKMARK.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            // Each store does three things in order: it resolves the CoreValueType.CLASSBREAK
            // field, calls ordinal() on it, and writes 17 at that index. A NoSuchFieldError can
            // only come from the first step, so a failed entry never writes a partial value or the
            // wrong slot.
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.CLASSBREAK.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.CLOSESTFACILITYPARAMETERS.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.CLOSESTFACILITYRESULT.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.CLOSESTFACILITYROUTE.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.CODEDVALUE.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.COSTATTRIBUTE.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.DATUMTRANSFORMATION.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.DICTIONARYSYMBOLSTYLECONFIGURATION.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.DIRECTIONEVENT.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.DIRECTIONMANEUVER.ordinal()] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.DIRECTIONMESSAGE.ordinal()] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.DISTANCESYMBOLRANGE.ordinal()] = 28;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.DOMAIN.ordinal()] = 29;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.DOWNLOADPREPLANNEDOFFLINEMAPPARAMETERS.ordinal()] = 30;
        } catch (NoSuchFieldError e) {}
        try {
            // FEATUREEDITRESULT takes 31 and EDITRESULT 32. Each lookup is an exact match on one
            // ordinal, so listing one of them first gives it no precedence over the other; the
            // order only decides which number each carries.
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.FEATUREEDITRESULT.ordinal()] = 31;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.EDITRESULT.ordinal()] = 32;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.ELEVATIONSOURCE.ordinal()] = 33;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.ENCDATASET.ordinal()] = 34;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.ENCFEATURE.ordinal()] = 35;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.ESTIMATETILECACHESIZERESULT.ordinal()] = 36;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.EXPORTTILECACHEPARAMETERS.ordinal()] = 37;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.EXPORTVECTORTILESPARAMETERS.ordinal()] = 38;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.EXTENSIONLICENSE.ordinal()] = 39;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.FACILITY.ordinal()] = 40;
        } catch (NoSuchFieldError e) {}
        try {
            // Worked case: if ARCGISFEATURE were absent at run time, its store would be skipped
            // and no slot would hold 41, yet FEATURE's store below would still write 42 at
            // FEATURE's ordinal. Neighbouring entries never depend on each other.
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.ARCGISFEATURE.ordinal()] = 41;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.FEATURE.ordinal()] = 42;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.FEATUREQUERYRESULT.ordinal()] = 43;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.FEATURESUBTYPE.ordinal()] = 44;
        } catch (NoSuchFieldError e) {}
        try {
            // Numbers 45 through 51 run consecutively from GEODATABASEFEATURETABLE to
            // FEATURETABLE. A Java switch cannot test a numeric range, so any code that wants to
            // handle several of these the same way still needs one case label per number.
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.GEODATABASEFEATURETABLE.ordinal()] = 45;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.SERVICEFEATURETABLE.ordinal()] = 46;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.ARCGISFEATURETABLE.ordinal()] = 47;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.FEATURECOLLECTIONTABLE.ordinal()] = 48;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.OGCFEATURECOLLECTIONTABLE.ordinal()] = 49;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.WFSFEATURETABLE.ordinal()] = 50;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.FEATURETABLE.ordinal()] = 51;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.FEATURETABLEEDITRESULT.ordinal()] = 52;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.FEATURETEMPLATE.ordinal()] = 53;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.FEATURETYPE.ordinal()] = 54;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.FIELD.ordinal()] = 55;
        } catch (NoSuchFieldError e) {}
        try {
            // To give another constant a case number, add one more guarded store with a number not
            // already used in this block. Reusing a number would make two constants
            // indistinguishable to any switch on the table, and leaving a constant out leaves its
            // slot at 0.
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.GENERATEGEODATABASEPARAMETERS.ordinal()] = 56;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.GENERATELAYEROPTION.ordinal()] = 57;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.GENERATEOFFLINEMAPPARAMETEROVERRIDES.ordinal()] = 58;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.GENERATEOFFLINEMAPPARAMETERS.ordinal()] = 59;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.GEOCODERESULT.ordinal()] = 60;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.GEODATABASE.ordinal()] = 61;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.GEOGRAPHICTRANSFORMATIONSTEP.ordinal()] = 62;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.GEOMETRICEFFECT.ordinal()] = 63;
        } catch (NoSuchFieldError e) {}
        try {
            // Worked lookup: for a value v equal to GEOMETRY, table[v.ordinal()] yields 64
            // whatever GEOMETRY's position. A null v would throw NullPointerException at
            // v.ordinal() before the array is touched, so a reader has to rule out null before
            // indexing.
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.GEOMETRY.ordinal()] = 64;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.GEOPROCESSINGFEATURESET.ordinal()] = 65;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.GEOPROCESSINGPARAMETER.ordinal()] = 66;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.GEOPROCESSINGPARAMETERINFO.ordinal()] = 67;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.GEOPROCESSINGPARAMETERS.ordinal()] = 68;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.GRAPHIC.ordinal()] = 69;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.GRAPHICSOVERLAY.ordinal()] = 70;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.HORIZONTALVERTICALTRANSFORMATIONSTEP.ordinal()] = 71;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.IDINFO.ordinal()] = 72;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.IDENTIFYGRAPHICSOVERLAYRESULT.ordinal()] = 73;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.IDENTIFYLAYERRESULT.ordinal()] = 74;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.IMAGEFRAME.ordinal()] = 75;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.IMAGEOVERLAY.ordinal()] = 76;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.INCIDENT.ordinal()] = 77;
        } catch (NoSuchFieldError e) {}
        try {
            // A constant missing at run time leaves a gap in the numbers actually stored: if
            // PORTALITEM were absent, the stored values would jump from 77 to 79. This does no
            // harm, because readers look up by ordinal and never count or scan the stored numbers.
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.PORTALITEM.ordinal()] = 78;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.ITEMRESOURCECACHE.ordinal()] = 79;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.JOB.ordinal()] = 80;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.JOBMESSAGE.ordinal()] = 81;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.KMLGEOMETRY.ordinal()] = 82;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.KMLNODE.ordinal()] = 83;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.LABELDEFINITION.ordinal()] = 84;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.LABELINGINFO.ordinal()] = 85;
        } catch (NoSuchFieldError e) {}
        try {
            // Slots this block never writes keep Java's default int value 0, and no store here
            // uses 0. So a 0 from the table can only mean a constant with no case number, and a
            // switch reading it falls to its default branch or past all of its cases.
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.LAYER.ordinal()] = 86;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.LEGENDINFO.ordinal()] = 87;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.LEVELOFDETAIL.ordinal()] = 88;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.LICENSEINFO.ordinal()] = 89;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.LOCATION.ordinal()] = 90;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.LOCATORATTRIBUTE.ordinal()] = 91;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.OFFLINECAPABILITY.ordinal()] = 92;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.OFFLINEMAPCAPABILITIES.ordinal()] = 93;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.OFFLINEMAPPARAMETERSKEY.ordinal()] = 94;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.OFFLINEMAPSYNCLAYERRESULT.ordinal()] = 95;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.OFFLINEMAPSYNCPARAMETERS.ordinal()] = 96;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.OFFLINEMAPUPDATESINFO.ordinal()] = 97;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.OGCFEATURECOLLECTIONINFO.ordinal()] = 98;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.ORDERBY.ordinal()] = 99;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.POINTBARRIER.ordinal()] = 100;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.POLYGONBARRIER.ordinal()] = 101;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.POLYLINEBARRIER.ordinal()] = 102;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.POPUP.ordinal()] = 103;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.POPUPEXPRESSION.ordinal()] = 104;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.POPUPEXPRESSIONEVALUATION.ordinal()] = 105;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.POPUPFIELD.ordinal()] = 106;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.POPUPMEDIA.ordinal()] = 107;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.POPUPRELATEDFEATURESSORTORDER.ordinal()] = 108;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.PREPLANNEDMAPAREA.ordinal()] = 109;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.QUERYPARAMETERS.ordinal()] = 110;
        } catch (NoSuchFieldError e) {}
        try {
            // The stores run in the order written, but each writes a different slot, so moving
            // these try blocks around would change nothing in the finished table. Only editing the
            // number on a right-hand side changes what a reader sees.
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.RASTERCELL.ordinal()] = 111;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.RELATEDFEATUREQUERYRESULT.ordinal()] = 112;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.RELATIONSHIPINFO.ordinal()] = 113;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.RENDERINGRULEINFO.ordinal()] = 114;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.RESTRICTIONATTRIBUTE.ordinal()] = 115;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.ROUTE.ordinal()] = 116;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.ROUTEPARAMETERS.ordinal()] = 117;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.ROUTERESULT.ordinal()] = 118;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.SERVICEAREAFACILITY.ordinal()] = 119;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.SERVICEAREAPARAMETERS.ordinal()] = 120;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.SERVICEAREAPOLYGON.ordinal()] = 121;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.SERVICEAREAPOLYLINE.ordinal()] = 122;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.SERVICEAREARESULT.ordinal()] = 123;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.SERVICEVERSIONINFO.ordinal()] = 124;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.SPATIALREFERENCE.ordinal()] = 125;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.STATISTICDEFINITION.ordinal()] = 126;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.STATISTICRECORD.ordinal()] = 127;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.STATISTICSQUERYPARAMETERS.ordinal()] = 128;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.STATISTICSQUERYRESULT.ordinal()] = 129;
        } catch (NoSuchFieldError e) {}
        try {
            // The array is sized from values().length, not from the count of stores here. If the
            // enum declares constants that are not listed, their ordinals still have valid slots
            // and read 0. If it lacks some that are listed, those stores are skipped by their
            // catch blocks.
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.STOP.ordinal()] = 130;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.SUGGESTRESULT.ordinal()] = 131;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.SYMBOL.ordinal()] = 132;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.SYMBOLLAYER.ordinal()] = 133;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.SYMBOLSTYLE.ordinal()] = 134;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.SYMBOLSTYLESEARCHPARAMETERS.ordinal()] = 135;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.SYMBOLSTYLESEARCHRESULT.ordinal()] = 136;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.SYNCGEODATABASEPARAMETERS.ordinal()] = 137;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.SYNCLAYEROPTION.ordinal()] = 138;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.SYNCLAYERRESULT.ordinal()] = 139;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.TILECACHE.ordinal()] = 140;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.TRANSPORTATIONNETWORKDATASET.ordinal()] = 141;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.TRAVELMODE.ordinal()] = 142;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.UNIQUEVALUE.ordinal()] = 143;
        } catch (NoSuchFieldError e) {}
        try {
            // Only NoSuchFieldError is caught. Any other error thrown inside one of these try
            // blocks is not swallowed: it ends class initialization, and the later slots stay
            // unset.
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.UTILITYASSETGROUP.ordinal()] = 144;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.UTILITYASSETTYPE.ordinal()] = 145;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.UTILITYASSOCIATION.ordinal()] = 146;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.UTILITYCATEGORY.ordinal()] = 147;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.UTILITYDOMAINNETWORK.ordinal()] = 148;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.UTILITYELEMENT.ordinal()] = 149;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.UTILITYNETWORKATTRIBUTE.ordinal()] = 150;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.UTILITYNETWORKSOURCE.ordinal()] = 151;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.UTILITYPROPAGATOR.ordinal()] = 152;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.UTILITYTERMINAL.ordinal()] = 153;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.UTILITYTERMINALCONFIGURATION.ordinal()] = 154;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.UTILITYTERMINALCONFIGURATIONPATH.ordinal()] = 155;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.UTILITYTERMINALPATH.ordinal()] = 156;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.UTILITYTIER.ordinal()] = 157;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.UTILITYTIERGROUP.ordinal()] = 158;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.UTILITYTRACEFUNCTION.ordinal()] = 159;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.UTILITYTRACEFUNCTIONBARRIER.ordinal()] = 160;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.UTILITYTRACEFUNCTIONOUTPUT.ordinal()] = 161;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.UTILITYFUNCTIONTRACERESULT.ordinal()] = 162;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.UTILITYGEOMETRYTRACERESULT.ordinal()] = 163;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.UTILITYTRACERESULT.ordinal()] = 164;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.VECTORMARKERSYMBOLELEMENT.ordinal()] = 165;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.VECTORTILECACHE.ordinal()] = 166;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.WFSLAYERINFO.ordinal()] = 167;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.WMSFEATURE.ordinal()] = 168;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.WMSLAYERINFO.ordinal()] = 169;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.WMSSUBLAYER.ordinal()] = 170;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.WMTSLAYERINFO.ordinal()] = 171;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.WMTSTILEMATRIX.ordinal()] = 172;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.WMTSTILEMATRIXSET.ordinal()] = 173;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.MAPSERVICEIMAGEFORMAT.ordinal()] = 174;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.TILEIMAGEFORMAT.ordinal()] = 175;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.UTILITYTRACERESULTTYPE.ordinal()] = 176;
        } catch (NoSuchFieldError e) {}
        try {
            // BOOL through UINT64 take 177 to 187, and STRING takes 188. Signed and unsigned names
            // each get their own number, for example INT32 is 184 and UINT32 is 185, so a switch
            // on the table can tell them apart.
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.BOOL.ordinal()] = 177;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.FLOAT32.ordinal()] = 178;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.FLOAT64.ordinal()] = 179;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.INT8.ordinal()] = 180;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.UINT8.ordinal()] = 181;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.INT16.ordinal()] = 182;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.UINT16.ordinal()] = 183;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.INT32.ordinal()] = 184;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.UINT32.ordinal()] = 185;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.INT64.ordinal()] = 186;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.UINT64.ordinal()] = 187;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.STRING.ordinal()] = 188;
        } catch (NoSuchFieldError e) {}
        try {
            // NONE gets a real case number, 189, not the 0 of an unwritten slot. A NONE value
            // therefore stays distinguishable from a constant that has no entry in the table.
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.NONE.ordinal()] = 189;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.BUFFER.ordinal()] = 190;
        } catch (NoSuchFieldError e) {}
        try {
            // VARIANT's 191 is the largest number stored, so every value this table can hold lies
            // between 0 and 191. Case labels 1 through 191 cover every named entry, and anything
            // else a reader receives is 0.
            $SwitchMap$com$esri$arcgisruntime$internal$jni$CoreValueType[CoreValueType.VARIANT.ordinal()] = 191;
        } catch (NoSuchFieldError e) {}
    }
}
