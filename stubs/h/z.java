// Stand-in for Okio 1.x Timeout under its ProGuard name h.z; the h/ files only pass it around as a type.
package h;

public class z {
}
