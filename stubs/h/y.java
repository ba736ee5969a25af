// Stand-in for Okio 1.x Source under its ProGuard name h.y: b(buffer, n) reads up to n bytes, s() gives the timeout.
package h;

import java.io.Closeable;
import java.io.IOException;

public interface y extends Closeable {
    long b(g_2 sink, long byteCount) throws IOException;

    @Override
    void close() throws IOException;

    z s();
}
