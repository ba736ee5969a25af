/*
 * Declares write operations on a sink that holds its own buffer, reachable through q(); most
 * writes return h_2 so calls can be chained.
 */
package h;

import java.nio.channels.WritableByteChannel;

/**
 * Sink that keeps a buffer of its own.
 */
public interface h_2 extends x, WritableByteChannel {
    h_2 A();

    long a(y source);

    h_2 a(long value);

    h_2 a(j bytes);

    h_2 f(String string);

    /**
     * Redeclared without a throws clause, so callers of flush through h_2 need not catch
     * IOException.
     */
    @Override
    void flush();

    h_2 h(long value);

    g_2 q();

    h_2 write(byte[] source);

    h_2 write(byte[] source, int offset, int byteCount);

    h_2 writeByte(int b);

    h_2 writeInt(int i);

    h_2 writeShort(int s);
}
