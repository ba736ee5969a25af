/*
 * Wraps the source a so that each read and close follows the same bracket as a_2's writes. b.f()
 * runs first, and b.a(boolean) runs in finally with true only on a normal return. On an exception,
 * b.g() chooses between b.a(e) and the original exception.
 */
package h;

import java.io.IOException;

/**
 * Source that runs each read and close of the wrapped source inside the timeout.
 */
public class b_2 implements y {
    public final c_2 b;
    public final y a;

    public b_2(c_2 timeout, y source) {
        b = timeout;
        a = source;
    }

    @Override
    public long b(g_2 sink, long byteCount) throws IOException {
        boolean throwOnTimeout = false;
        b.f();
        try {
            // The delegate's count is returned unchanged, so its end-of-input value passes
            // straight through.
            long result = a.b(sink, byteCount);
            throwOnTimeout = true;
            return result;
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
        return b;
    }

    @Override
    public String toString() {
        return "AsyncTimeout.source(" + a + ")";
    }
}
