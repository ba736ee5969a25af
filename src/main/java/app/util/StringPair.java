/*
 * Holds two mutable strings, first and second, set by the constructor.
 */
package app.util;

public class StringPair {
    public String first;
    public String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
