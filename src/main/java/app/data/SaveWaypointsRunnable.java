/*
 * Runnable that calls WaypointLayer.saveWaypoints, which writes or deletes the waypoint JSON file.
 */
package app.data;

public final class SaveWaypointsRunnable implements Runnable {

  @Override
  public void run() {
    WaypointLayer.saveWaypoints();
  }
}
