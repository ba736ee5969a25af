// Stand-in for a Bluetooth GPS receiver: a paired serial device that streams NMEA 0183 sentences
// (GGA and RMC) for the position it is given, through the app's Bluetooth socket.
package standin.device;

import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class GpsReceiver extends SerialDevice {
  public static final String NAME = "GNSS Receiver STANDIN";

  public GpsReceiver(OutputStream toApp) {
    super(toApp);
  }

  /**
   * Sends a GGA and an RMC sentence for a fix at latitude/longitude (decimal degrees), altitude
   * (metres above mean sea level) and time; quality is the GGA fix indicator (0 none, 1 GPS, 2 DGPS/SBAS,
   * 4 RTK fixed, 5 RTK float).
   */
  public void fix(double latitude, double longitude, double altitude, int quality, int satellites, Date time) throws IOException {
    SimpleDateFormat utc = new SimpleDateFormat("HHmmss.SS,ddMMyy", Locale.US);
    utc.setTimeZone(TimeZone.getTimeZone("UTC"));
    String[] t = utc.format(time).split(",");
    String position = coordinate(latitude, 2, "N", "S") + "," + coordinate(longitude, 3, "E", "W");
    send(sentence(String.format(Locale.US, "GPGGA,%s,%s,%d,%02d,0.9,%.1f,M,0.0,M,,", t[0], position, quality, satellites, altitude)));
    send(sentence(String.format(Locale.US, "GPRMC,%s,%s,%s,0.0,0.0,%s,,,%s", t[0], quality > 0 ? "A" : "V", position, t[1],
        quality == 0 ? "N" : quality == 2 ? "D" : "A")));
  }

  /** NMEA (d)ddmm.mmmm,hemisphere. */
  static String coordinate(double degrees, int width, String positive, String negative) {
    double a = Math.abs(degrees);
    int d = (int) a;
    return String.format(Locale.US, "%0" + width + "d%07.4f,%s", d, (a - d) * 60, degrees < 0 ? negative : positive);
  }
}
