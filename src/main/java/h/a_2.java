/*
 * Wraps the sink a so that each write, flush and close is bracketed by calls on b. b.f() runs
 * before the delegated call, and b.a(boolean) runs in finally with true only if the call returned
 * normally. When the call throws, b.g() decides whether the exception is replaced by b.a(e) or
 * rethrown unchanged.
 */
package h;

import java.io.IOException;

/**
 * Sink that runs each write, flush and close of the wrapped sink inside the timeout.
 */
public class a_2 implements x {
    public final c_2 b;
    public final x a;

    public a_2(c_2 timeout, x sink) {
        b = timeout;
        a = sink;
    }

    @Override
    public void a(g_2 source, long byteCount) throws IOException {
        a0.a(source.b, 0L, byteCount);

        while (byteCount > 0L) {
            // Count how much to write, splitting on a segment boundary.
            long toWrite = 0L;
            // Walks the chain through f, adding c - b for each link, and stops once the total
            // reaches 65536 or covers byteCount. Example: with links of 60000 and 8192, the total
            // of 68192 passes the limit, so this chunk writes 68192 bytes unless byteCount is
            // smaller.
            for (u segment = source.a; toWrite < 65536L; segment = segment.f) {
                toWrite += (long) (segment.c - segment.b);
                if (toWrite >= byteCount) {
                    toWrite = byteCount;
                    break;
                }
            }

            // Only this write is subject to the timeout.
            boolean throwOnTimeout = false;
            b.f();
            try {
                // byteCount shrinks only after the delegate returns, so an exception leaves the
                // loop with the remainder unwritten.
                a.a(source, toWrite);
                byteCount -= toWrite;
                // Set last in the try, so finally passes false whenever the write threw.
                throwOnTimeout = true;
            } catch (IOException e) {
                throw b.g() ? b.a(e) : e;
            } finally {
                b.a(throwOnTimeout);
            }
        }
    }

    @Override
    public void flush() throws IOException {
        boolean throwOnTimeout = false;
        b.f();
        try {
            a.flush();
            throwOnTimeout = true;
        } catch (IOException e) {
            throw b.g() ? b.a(e) : e;
        } finally {
            b.a(throwOnTimeout);
        }
    }

    @Override
    public void close() throws IOException {
        boolean throwOnTimeout = false;
        b.f();
        try {
            a.close();
            throwOnTimeout = true;
        } catch (IOException e) {
            throw b.g() ? b.a(e) : e;
        } finally {
            b.a(throwOnTimeout);
        }
    }

    @Override
    public z s() {
        // Returns the same object used to bracket the calls.
        return b;
    }

    @Override
    public String toString() {
        return "AsyncTimeout.sink(" + a + ")";
    }
}
