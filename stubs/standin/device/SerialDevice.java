// Stand-in for a Bluetooth serial (RFCOMM, SPP) device: the base of the laser rangefinder and the
// GPS receiver stand-ins. It writes NMEA-style lines into the stream that the app reads from its
// BluetoothSocket. Under Robolectric every BluetoothDevice hands out the same shadowed socket: pair a
// device (ShadowBluetoothDevice.newInstance, setName, ShadowBluetoothAdapter.setBondedDevices) and
// give the stand-in ShadowBluetoothSocket's getInputStreamFeeder() (and getOutputStreamSink()).
package standin.device;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public abstract class SerialDevice {
  public final OutputStream toApp;

  protected SerialDevice(OutputStream toApp) {
    this.toApp = toApp;
  }

  /** "$" + body + "*" + the XOR checksum of the body in two hex digits. */
  public static String sentence(String body) {
    int sum = 0;
    for (char c : body.toCharArray()) sum ^= c;
    return String.format("$%s*%02X", body, sum);
  }

  /** Sends one line, ended by CR LF. */
  public synchronized void send(String line) throws IOException {
    toApp.write((line + "\r\n").getBytes(StandardCharsets.US_ASCII));
    toApp.flush();
  }
}
