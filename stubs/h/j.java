// Stand-in for Okio 1.x ByteString under its ProGuard name h.j; the h/ files only name it as a type.
package h;

public class j {
}
