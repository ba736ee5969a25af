/*
 * Presents the buffer a as an InputStream, taking single bytes while its count b is positive and
 * passing bulk reads to a.a.
 */
package h;

import java.io.InputStream;

/**
 * Input stream that reads from a buffer.
 */
public class f_2 extends InputStream {
    public final g_2 a;

    public f_2(g_2 buffer) {
        a = buffer;
    }

    @Override
    public int read() {
        if (a.b > 0L) {
            // The mask maps bytes to 0..255, so a 0xff byte returns 255 instead of the -1 that
            // means end of stream.
            return a.readByte() & 0xff;
        }
        return -1;
    }

    @Override
    public int read(byte[] sink, int offset, int byteCount) {
        return a.a(sink, offset, byteCount);
    }

    @Override
    public int available() {
        // Clamps the long count into int: 3,000,000,000 bytes reports 2147483647.
        return (int) Math.min(a.b, Integer.MAX_VALUE);
    }

    /**
     * Does nothing, so the buffer stays readable after the stream is closed.
     */
    @Override
    public void close() {
    }

    @Override
    public String toString() {
        return a + ".inputStream()";
    }
}
