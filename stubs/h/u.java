// Stand-in for Okio 1.x Segment under its ProGuard name h.u: a data, b pos (next byte to read), c limit (first
// byte not yet written), f next segment (null after the last).
package h;

public final class u {
    public final byte[] a = new byte[8192];
    public int b;
    public int c;
    public u f;
}
