// Stand-in for Okio 1.x AsyncTimeout under its ProGuard name h.c_2: f() enter, g() exit, a(boolean) exit that
// may throw, a(IOException) the timeout exception. No deadline can be set on it, so it never times out.
package h;

import java.io.IOException;
import java.io.InterruptedIOException;

public class c_2 extends z {
    private boolean inQueue;

    public final void f() {
        if (inQueue) throw new IllegalStateException("Unbalanced enter/exit");
        inQueue = true;
    }

    /** Leaves the timeout; true when it fired while entered. */
    public final boolean g() {
        inQueue = false;
        return false;
    }

    public final void a(boolean throwOnTimeout) throws IOException {
        if (g() && throwOnTimeout) throw a((IOException) null);
    }

    public IOException a(IOException cause) {
        InterruptedIOException e = new InterruptedIOException("timeout");
        if (cause != null) e.initCause(cause);
        return e;
    }
}
