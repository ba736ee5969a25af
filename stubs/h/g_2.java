// Stand-in for Okio 1.x Buffer under its ProGuard name h.g_2: a head segment, b size in bytes; readByte() and
// a(byte[], int, int) read from the head.
package h;

public class g_2 {
    public u a;
    public long b;

    public byte readByte() {
        if (b == 0) throw new IllegalStateException("size == 0");
        u s = a;
        byte v = s.a[s.b++];
        b--;
        if (s.b == s.c) a = s.f;
        return v;
    }

    /** Reads up to byteCount bytes of the head segment into sink; -1 when the buffer is empty. */
    public int a(byte[] sink, int offset, int byteCount) {
        a0.a(sink.length, offset, byteCount);
        u s = a;
        if (s == null) return -1;
        int n = Math.min(byteCount, s.c - s.b);
        System.arraycopy(s.a, s.b, sink, offset, n);
        s.b += n;
        b -= n;
        if (s.b == s.c) a = s.f;
        return n;
    }
}
