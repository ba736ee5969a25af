/*
 * Holds one choice's title, its array of links and a value that can be changed.
 */
package app.range.data;

public class Choice {
  public final String title;
  public final String[] links;

  public String value;

  public Choice(String title, String value, String[] links) {
    this.title = title;
    this.value = value;
    this.links = links;
  }
}
