/*
 * Serializable width and height pair, with helpers that render a list of sizes or a single size as
 * text. The text includes the reduced aspect ratio and, optionally, megapixels rounded to one
 * decimal.
 */
package app.geotag;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class Resolution implements Serializable
{
  public static final DecimalFormat megapixelFormat = new DecimalFormat("0.#");
  public final int width;
  public final int height;

  public Resolution(int width, int height)
  {
    this.width = width;
    this.height = height;
  }

  public static String[] toLabels(ArrayList<Resolution> options, boolean showMegapixels)
  {
    String[] result = new String[options.size()];
    for(int i = 0; i < options.size(); i++)
    {
      Resolution r = options.get(i);

      int divisor = gcd(r.width, r.height);
      // Example: 1920x1080 has gcd 120, giving "1920, 1080 (16:9) ", or "2.1M 1920, 1080 (16:9) "
      // with megapixels; the trailing space is kept.
      result[i] = r.width + ", " + r.height
        + " (" + (r.width / divisor) + ":" + (r.height / divisor) + ") ";

      if(showMegapixels)
      {
        result[i] = megapixelFormat.format(r.width * r.height / 1_000_000.0)
          + "M " + result[i];
      }
    }

    return result;
  }

  public static int gcd(int a, int b)
  {
    // Euclid's algorithm. When both sides are 0 it returns 0, and the callers' divisions then
    // throw ArithmeticException.
    return b==0 ? a : gcd(b, a%b);
  }

  public static String describe(Resolution r, boolean showMegapixels)
  {
    int divisor = gcd(r.width, r.height);
    String result = r.width + "x" + r.height +
      " (" + (r.width / divisor)
      + ":" + (r.height / divisor) + ")";

    if(showMegapixels)
    {
      // The same size gives "Capture at 2.1M 1920x1080 (16:9)" here, or "Preview at 1920x1080
      // (16:9)" without megapixels.
      return "Capture at " + megapixelFormat.format(r.width * r.height / 1_000_000.0)
        + "M " + result;
    }

    return "Preview at " + result;
  }
}
