/*
 * Declares read operations on a source that holds its own buffer, reachable through q(). It
 * extends ReadableByteChannel so it also works as a channel. Counts and offsets are passed as
 * long.
 */
package h;

import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

/**
 * Source that keeps a buffer of its own.
 */
public interface i_2 extends y, ReadableByteChannel {
    long B();

    long G();

    long a(byte b);

    String a(Charset charset);

    boolean a(long offset, j bytes);

    j b(long byteCount);

    byte[] d(long byteCount);

    String e(long byteCount);

    void g(long byteCount);

    g_2 q();

    byte readByte();

    int readInt();

    short readShort();

    void skip(long byteCount);

    String u();

    int v();

    boolean w();

    short z();
}
