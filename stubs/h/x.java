// Stand-in for Okio 1.x Sink under its ProGuard name h.x: a(buffer, n) writes n bytes, s() gives the timeout.
package h;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

public interface x extends Closeable, Flushable {
    void a(g_2 source, long byteCount) throws IOException;

    @Override
    void flush() throws IOException;

    @Override
    void close() throws IOException;

    z s();
}
