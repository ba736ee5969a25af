package com.esri.arcgisruntime.internal.convert3;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Helper utilities related to files.
 */
public final class ExistingFiles {
    private static final String MSG_FILE_DOES_NOT_EXIST = "File does not exist: ";

    /**
     * Returns a list of file paths if all files exist.
     *
     * @param fileNames a collection of files.
     * @return a list containing the paths of the list of files in the same order.
     * @throws IllegalArgumentException if a file with the given file name does not exist
     */
    public static List<String> validateFilePaths(final Iterable<String> fileNames) {
        List<String> filePaths;
        if (fileNames != null) {
            // Every name is checked before the list is built, so the first missing file throws and
            // no list is returned.
            for (String fileName : fileNames) {
                if (!new File(fileName).exists()) {
                    throw new IllegalArgumentException(
                        MSG_FILE_DOES_NOT_EXIST + fileName);
                }
            }
            // Calls iterator() a second time, so the Iterable must support being iterated more
            // than once.
            filePaths = ByteArrayUtils.toList(fileNames.iterator());
        } else {
            // A null input yields an empty list rather than null.
            filePaths = new ArrayList<>();
        }
        return filePaths;
    }
}
