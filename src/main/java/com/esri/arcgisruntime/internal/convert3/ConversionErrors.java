package com.esri.arcgisruntime.internal.convert3;

/**
 * Utility class for handling the conversion errors.
 */
public final class ConversionErrors {

    /**
     * %1$s is the source type, %2$s the value, and %3$s the target description.
     */
    public final static String MSG_UNSUPPORTED_CONVERSION =
        "Conversion from %1$s %2$s to %3$s is not supported.";

    /**
     * %1$s appears twice. For an entity named Point, the message reads "Conversion from Point
     * <value> to CorePoint is not supported."
     */
    public final static String MSG_UNSUPPORTED_CONVERSION_TO_INTERNAL =
        "Conversion from %1$s %2$s to Core%1$s is not supported.";

    public final static String MSG_UNSUPPORTED_CONVERSION_TO_PUBLIC =
        "Conversion from Core%1$s %2$s to %1$s is not supported.";

    /**
     * Throws an UnsupportedOperationException with a formatted message for unsupported conversion from Core versions of
     * internal entity implementations to their corresponding public classes.
     */
    public static void throwToPublicConversionError(Class<?> entityType, Object value) {
        // With a null entityType nothing is thrown and the method returns normally.
        if (entityType != null) {
            throw new UnsupportedOperationException(
                String.format(MSG_UNSUPPORTED_CONVERSION_TO_PUBLIC, entityType.getSimpleName(), value));
        }
    }

    /**
     * Throws an UnsupportedOperationException with a formatted message for unsupported conversion from public
     * entity implementations to their corresponding Core classes.
     */
    public static void throwToInternalConversionError(Class<?> entityType, Object value) {
        // With a null entityType nothing is thrown and the method returns normally.
        if (entityType != null) {
            throw new UnsupportedOperationException(
                String.format(MSG_UNSUPPORTED_CONVERSION_TO_INTERNAL, entityType.getSimpleName(), value));
        }
    }

    /**
     * Throws an UnsupportedOperationException with a formatted message of the form:
     *    "Conversion from %1$s %2$s to %3$s is not supported."
     */
    public static void throwConversionError(String fromType, Object convertedFrom, String conversionMsg) {
        // Always throws; this method never returns normally.
        throw new UnsupportedOperationException(
            String.format(
                MSG_UNSUPPORTED_CONVERSION,
                fromType,
                convertedFrom,
                conversionMsg));
    }
}
