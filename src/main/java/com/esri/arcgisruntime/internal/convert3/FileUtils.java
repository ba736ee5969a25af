/*
 * Static file and stream helpers: reading streams and files into byte arrays, copying files,
 * opening output streams after creating parent directories, mapping MIME types to file extensions
 * and extracting bytes from a core image. It also keeps the temporary directory passed to
 * setEnvironmentTempDir and forwards it to the core runtime environment.
 */
package com.esri.arcgisruntime.internal.convert3;

import com.esri.arcgisruntime.internal.jni.CoreArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.internal.jni.CoreByteArray;
import com.esri.arcgisruntime.internal.jni.CoreImage;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public final class FileUtils {

    /**
     * Holds the last value given to setEnvironmentTempDir; it is null until that is called.
     */
    public static String sEnvironmentTempDir;

    /**
     * Reads a stream into a byte array.
     *
     * @param inputStream The inputStream to read.
     * @return A byte array containing all data from this inputstream, or null if the stream is null.
     */
    public static byte[] readStream(InputStream inputStream)
        throws IOException {
        byte[] data = null;
        if (inputStream != null) {
            ByteArrayOutputStream byteArray = new ByteArrayOutputStream();
            // Reads chunks of at most 1024 bytes until read reports -1 at end of stream. The
            // stream is not closed here, so the caller keeps ownership. For example, a 2500-byte
            // stream yields a 2500-byte array after several reads.
            byte[] block = new byte[1024];

            while (true) {
                int result = inputStream.read(block, 0, block.length);
                if (result == -1) {
                    break;
                }

                byteArray.write(block, 0, result);
            }
            data = byteArray.toByteArray();
        }
        return data;
    }

    public static String mimeTypeToExtension(final String mimeType) {
        final String extension;
        // Switching on a String throws NullPointerException for a null mime type. Matching is
        // exact and case-sensitive, and any unlisted type, including application/octet-stream,
        // maps to bin.
        switch (mimeType) {
            case "image/tif":
                extension = "tif";
                break;
            case "image/gif":
                extension = "gif";
                break;
            case "image/png":
                extension = "png";
                break;
            case "image/jpeg":
                extension = "jpeg";
                break;
            case "text/plain":
                extension = "txt";
                break;
            case "text/html":
                extension = "html";
                break;
            case "text/xml":
                extension = "xml";
                break;
            case "text/csv":
                extension = "csv";
                break;
            case "video/mpeg":
                extension = "mpeg";
                break;
            case "video/mp4":
                extension = "f4v";
                break;
            case "video/quicktime":
                extension = "mov";
                break;
            case "video/x-flv":
                extension = "flv";
                break;
            case "video/x-msvideo":
                extension = "avi";
                break;
            case "application/pdf":
                extension = "pdf";
                break;
            case "application/msword":
                extension = "doc";
                break;
            case "application/vnd.ms-powerpoint":
                extension = "ppt";
                break;
            case "application/vnd.ms-excel":
                extension = "xls";
                break;
            case "application/vnd.openxmlformats-officedocument.wordprocessingml.document":
                extension = "docx";
                break;
            case "application/vnd.openxmlformats-officedocument.presentationml.presentation":
                extension = "pptx";
                break;
            case "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet":
                extension = "xlsx";
                break;
            case "application/x-shockwave-flash":
                extension = "swf";
                break;
            case "application/zip":
                extension = "zip";
                break;
            case "application/octet-stream":
            default:
                extension = "bin";
                break;
        }

        return extension;
    }

    public static void setEnvironmentTempDir(String tempDir) {
        // The value is stored locally and pushed to the core runtime environment;
        // getEnvironmentTempDir returns only the stored copy.
        sEnvironmentTempDir = tempDir;
        CoreArcGISRuntimeEnvironment.setTempDirectory(tempDir);
    }

    public static String getEnvironmentTempDir() {
        return sEnvironmentTempDir;
    }

    public static FileOutputStream openOutputStream(File file) throws IOException {
        Preconditions.checkNotNull(file, "file");
        // An existing path must be a writable regular file; for a missing path, the parent
        // directories are created first.
        if (file.exists()) {
            if (file.isDirectory()) {
                throw new IOException("File '" + file + "' exists but is a directory");
            }

            if (!file.canWrite()) {
                throw new IOException("File '" + file + "' cannot be written to");
            }
        } else {
            File parent = file.getParentFile();
            // mkdirs returns false when the directory already exists, so failure is reported only
            // if the parent is still not a directory afterwards.
            if ((parent != null) && ((!parent.mkdirs()) && (!parent.isDirectory()))) {
                throw new IOException("Directory '" + parent + "' could not be created");
            }
        }

        // FileOutputStream creates the file if needed and truncates any existing content.
        return new FileOutputStream(file);
    }

    public static byte[] readFileBytes(File file) throws IOException {
        byte[] bytes = null;
        if (file != null) {
            // A null file gives null. Otherwise the stream is closed in finally, even when reading
            // fails.
            InputStream inputStream = new FileInputStream(file);
            try {
                bytes = readStream(inputStream);
            } finally {
                inputStream.close();
            }
        }
        return bytes;
    }

    /**
     * Convenience method for converting a core image to a byte array
     */
    public static byte[] imageToBytes(CoreImage coreImage) {
        byte[] bytes = null;
        if (coreImage != null) {
            CoreByteArray byteArray = coreImage.getByteArray();
            // The bytes are copied into java and the core byte array is then disposed; the core
            // image itself is left to the caller.
            if (byteArray != null) {
                bytes = byteArray.getBytes();
                byteArray.dispose();
            }
        }

        return bytes;
    }

    public static byte[] readFileBytesFromPath(String filePath) throws IOException {
        // The buffer is sized from the file length narrowed to int, and one read call is made into
        // it.
        int size = (int) new File(filePath).length();
        byte[] result = new byte[size];
        BufferedInputStream in = new BufferedInputStream(new FileInputStream(filePath));
        try {
            in.read(result, 0, size);
        } finally {
            in.close();
        }
        return result;
    }

    public static File copyFile(File sourceLocation, File targetLocation) throws IOException {
        FileChannel source = null;
        FileChannel destination = null;
        FileInputStream in = null;
        FileOutputStream out = null;

        try {
            in = new FileInputStream(sourceLocation);
            source = in.getChannel();

            out = new FileOutputStream(targetLocation);
            destination = out.getChannel();

            long size = source.size();
            // The whole source file is mapped read-only and written to the destination channel.
            // The target is created or truncated when its FileOutputStream opens.
            MappedByteBuffer buf = source.map(FileChannel.MapMode.READ_ONLY, 0, size);
            destination.write(buf);
            buf.clear();

        } finally {
            // Each channel and stream is closed if it was opened, in this order, whether the copy
            // succeeded or threw. System.gc is then requested on both paths.
            if (source != null) {
                source.close();
            }
            if (in != null) {
                in.close();
            }
            if (destination != null) {
                destination.close();
            }
            if (out != null) {
                out.close();
            }

            System.gc();
        }
        return targetLocation;
    }
}
