package com.esri.arcgisruntime.location;

import com.esri.arcgisruntime.internal.convert3.EnumConverter;
import com.esri.arcgisruntime.internal.convert3.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreDateTime;
import com.esri.arcgisruntime.internal.jni.CoreSimulationParameters;

import java.util.Calendar;

/**
 * Properties of a simulated {@linkplain SimulatedLocationDataSource location data source}.
 */
public final class SimulationParameters
{
  /*package*/
  CoreSimulationParameters getInternal()
  {
    // The native object that SimulatedLocationDataSource passes to the native source.
    return mCoreSimulationParameters;
  }

  private final CoreSimulationParameters mCoreSimulationParameters;
  /**
   * Holds the caller's Calendar reference itself. Later changes the caller makes to that object
   * show in getStartTime but never reach the native parameters.
   */
  private Calendar mStartTime;

  /**
   * Constructor called by static method createFromInternal to initialize java object with internal core object.
   *
   * @param coreSimulationParameters the internal core simulation parameters object
   */
  private SimulationParameters(CoreSimulationParameters coreSimulationParameters)
  {
    mCoreSimulationParameters = coreSimulationParameters;
  }

  /**
   * Create java object by calling constructor with internal core object.
   *
   * @param coreSimulationParameters the internal core simulation parameters object
   * @return The java object
   */
  /*package*/
  static SimulationParameters createFromInternal(CoreSimulationParameters coreSimulationParameters)
  {
    return (coreSimulationParameters == null) ? null :
        new SimulationParameters(coreSimulationParameters);
  }

  /**
   * Constructs a new instance of the SimulationParameter object with properties assigned to desired values.
   * Locations will have a velocity equal to the value passed into the velocity parameter (in meters/second)
   *
   * @param startTime          the start time the simulation uses
   * @param velocity           the velocity of the location source (in meters/second)
   * @param horizontalAccuracy the horizontal accuracy of the data source (in meters)
   * @param verticalAccuracy   the vertical accuracy of the data source (in meters)
   */
  public SimulationParameters(Calendar startTime, double velocity, double horizontalAccuracy, double verticalAccuracy)
  {
    // Velocity must not be negative; zero is allowed. The accuracy values get only a validity
    // check and no sign check.
    Preconditions.checkNotNegative(velocity, "velocity");
    Preconditions.checkValidDouble(horizontalAccuracy, "horizontalAccuracy");
    Preconditions.checkValidDouble(verticalAccuracy, "verticalAccuracy");

    // When startTime is null this stays null, and getStartTime later builds a Calendar from the
    // native value.
    mStartTime = startTime;
    // A null start time reaches the native side as epoch time 0, not as a null value.
    mCoreSimulationParameters = new CoreSimulationParameters((startTime == null) ?
        CoreDateTime.fromEpochTime(0l) :
        EnumConverter.toCoreDateTime(startTime), velocity, horizontalAccuracy, verticalAccuracy);
  }

  /**
   * Constructs a new instance of the SimulationParameter class with default params.
   */
  public SimulationParameters()
  {
    // mStartTime stays null here; the first getStartTime call reads the native default.
    mCoreSimulationParameters = new CoreSimulationParameters();
  }


  /**
   * Returns the horizontal accuracy of the source. This defines how accurately the locations can be determined in
   * the horizontal plane.
   * <p></p>
   * Units are in meters.
   *
   * @return the horizontal accuracy of the source measured in meters
   */
  public double getHorizontalAccuracy()
  {
    return mCoreSimulationParameters.getHorizontalAccuracy();
  }

  /**
   * The date and time that locations will be simulated from.
   *
   * @return the date and time that locations will be simulated from
   */
  public Calendar getStartTime()
  {
    // Converted lazily once; after that, the same Calendar instance is returned on every call.
    if (mStartTime == null)
    {
      mStartTime = EnumConverter.toCalendar(mCoreSimulationParameters.getStartTime());
    }
    return mStartTime;
  }

  /**
   * Returns the velocity of the location source. This defines how quickly the locations will change.
   * <p></p>
   * Units are in meters per second.
   *
   * @return the velocity of the location source measured in meters per second
   */
  public double getVelocity()
  {
    return mCoreSimulationParameters.getVelocity();
  }

  /**
   * Returns the vertical accuracy of the data source. This defines how accurately the locations can be determined in
   * the vertical plane.
   * <p></p>
   * Units are in meters.
   *
   * @return the vertical accuracy of the data source measured in meters
   */
  public double getVerticalAccuracy()
  {
    return mCoreSimulationParameters.getVerticalAccuracy();
  }

  /**
   * Sets the horizontal accuracy of the data source. This defines how accurately the locations can be determined in
   * the horizontal plane.
   * <p></p>
   * Units are in meters.
   *
   * @param horizontalAccuracy the horizontal accuracy of the data source measured in meters
   */
  public void setHorizontalAccuracy(double horizontalAccuracy)
  {
    Preconditions.checkValidDouble(horizontalAccuracy, "horizontalAccuracy");
    mCoreSimulationParameters.setHorizontalAccuracy(horizontalAccuracy);
  }

  /**
   * Sets the date and time that locations will be simulated from.
   *
   * @param startTime the date and time that locations will be simulated from
   */
  public void setStartTime(Calendar startTime)
  {
    // Same null rule as the constructor: the native start becomes epoch 0 and the cached Calendar
    // becomes null.
    mStartTime = startTime;
    mCoreSimulationParameters.setStartTime((startTime == null) ? CoreDateTime.fromEpochTime(0l) :
        EnumConverter.toCoreDateTime(startTime));
  }

  /**
   * Sets velocity of the location source. This defines how quickly the locations will change.
   * <p></p>
   * Units are in meters per second.
   *
   * @param velocity the velocity of the location source measured in meters per second
   */
  public void setVelocity(double velocity)
  {
    // Same rule as the constructor: negative values are rejected, and zero is allowed.
    Preconditions.checkNotNegative(velocity, "velocity");
    mCoreSimulationParameters.setVelocity(velocity);
  }

  /**
   * Sets vertical accuracy of the data source. This defines how accurately the locations can be determined in
   * the vertical plane.
   * <p></p>
   * Units are in meters.
   *
   * @param verticalAccuracy the vertical accuracy of the data source measured in meters
   */
  public void setVerticalAccuracy(double verticalAccuracy)
  {
    Preconditions.checkValidDouble(verticalAccuracy, "verticalAccuracy");
    mCoreSimulationParameters.setVerticalAccuracy(verticalAccuracy);
  }
}
