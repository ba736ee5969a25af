// Stand-in for a Bluetooth laser rangefinder (the device LaserSensor reads): a paired serial device
// whose name starts with one of LaserSensor.deviceNamePrefixes. It answers the app's "$BV" query with
// a battery line and sends each shot as "$PLTIT,HV,HD,unit,azimuth,D,inclination,D,SD,unit*checksum".
package standin.device;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

public class LaserRangefinder extends SerialDevice implements Runnable {
  public static final String NAME = "TP360B-STANDIN";
  public final InputStream fromApp;
  /** Number of "$BV" queries answered. */
  public volatile int queries;
  public double batteryVolts = 3.0;

  public LaserRangefinder(InputStream fromApp, OutputStream toApp) {
    super(toApp);
    this.fromApp = fromApp;
  }

  /** Answers the app's queries on a daemon thread until the app's side of the link closes. */
  public Thread start() {
    Thread t = new Thread(this, "laser-rangefinder");
    t.setDaemon(true);
    t.start();
    return t;
  }

  @Override
  public void run() {
    StringBuilder line = new StringBuilder();
    try {
      for (int b; (b = fromApp.read()) >= 0; ) {
        if (b != '\n') { line.append((char) b); continue; }
        if (line.toString().trim().equals("$BV")) {
          send(sentence(String.format(Locale.US, "PLTIT,BV,%.1f", batteryVolts)));
          queries++;
        }
        line.setLength(0);
      }
    } catch (IOException ignored) {
      // the app closed the link or its listen thread ended
    }
  }

  /**
   * Sends one shot at a target slopeDistance away (in unit M, Y or F) at azimuth and inclination
   * (degrees); the horizontal distance is computed from them.
   */
  public void shoot(double slopeDistance, double azimuth, double inclination, char unit) throws IOException {
    double hd = slopeDistance * Math.cos(Math.toRadians(inclination));
    send(sentence(String.format(Locale.US, "PLTIT,HV,%.2f,%c,%.2f,D,%.2f,D,%.2f,%c",
        hd, unit, azimuth, inclination, slopeDistance, unit)));
  }
}
