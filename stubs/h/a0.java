// Stand-in for Okio 1.x Util under its ProGuard name h.a0: a(size, offset, count) is checkOffsetAndCount.
package h;

public final class a0 {
    public static void a(long size, long offset, long byteCount) {
        if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException(
                    String.format("size=%s offset=%s byteCount=%s", size, offset, byteCount));
        }
    }
}
