// Stand-in for the library helper StringConcat (ProGuard-renamed in the SDK build): string joining.
package support.text.util.concat;

public final class StringConcat {
  private StringConcat() {}

  /** value with prefix in front: ("/", "f1") gives "/f1". */
  public static String toStringWithPrefix(String prefix, String value) { return prefix + value; }
}
