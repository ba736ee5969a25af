package com.esri.arcgisruntime.location;

import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.internal.attribution.ListenerRunner;
import com.esri.arcgisruntime.internal.convert3.CoreArrayList;
import com.esri.arcgisruntime.internal.convert3.CoreConverters;
import com.esri.arcgisruntime.internal.convert3.EnumConverter;
import com.esri.arcgisruntime.internal.convert3.Preconditions;
import com.esri.arcgisruntime.internal.convert3.SatelliteInfoConverter;
import com.esri.arcgisruntime.internal.jni.CoreLocation;
import com.esri.arcgisruntime.internal.jni.CoreNMEADataSource;
import com.esri.arcgisruntime.internal.jni.CoreNMEALocation;
import com.esri.arcgisruntime.internal.jni.CoreNMEASatelliteInfo;
import com.esri.arcgisruntime.internal.jni.CoreNMEASatelliteSystem;
import com.esri.arcgisruntime.internal.jni.OnLocationChangedCallback;

import java.util.Calendar;
import java.util.EventObject;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A data source producing {@linkplain Location locations} from NMEA data.
 * <p>
 * Parses National Marine Electronics Association (NMEA) sentences received via
 * {@linkplain NmeaDataSource#parseData(byte[]) parseData(byte[])} and notifies the registered
 * {@linkplain LocationChangedListener listeners} when a new location is available.
 * </p>
 */
public final class NmeaDataSource
{
  /**
   * The native NMEA source that does all parsing; every public method here delegates to it.
   */
  private final CoreNMEADataSource mCoreNmeaDataSource;
  /**
   * Held in a field so the callback object stays reachable for as long as this data source is.
   */
  private final OnLocationChangedCallback mCoreLocationChangedCallbackListener;
  /**
   * Copy-on-write, so the dispatch loop walks a snapshot and a listener added or removed during
   * dispatch, even from inside a listener, cannot cause a ConcurrentModificationException. Each
   * add or remove copies the array, which suits few registrations and frequent dispatch.
   */
  private final List<ListenerRunner<LocationChangedListener, LocationChangedEvent>> mLocationChangedListeners = new CopyOnWriteArrayList<>();

  /**
   * Creates a new <code>NmeaDataSource</code> object, with the default constructor.
   */
  public NmeaDataSource()
  {
    // Goes through the private constructor so the native callback is always registered, even for a
    // new native source.
    this(new CoreNMEADataSource());
  }

  /**
   * Adds a listener to notify when new locations are available.
   *
   * @param locationChangedListener a listener to notify when new locations are available
   */
  public void addLocationChangedListener(final LocationChangedListener locationChangedListener)
  {
    // Rejected here because the runner below calls the listener directly; a null would otherwise
    // only fail with a NullPointerException on the first dispatch.
    Preconditions.checkNotNull(locationChangedListener, "locationChangedListener");
    // Each call wraps the listener in a new runner, so adding the same listener twice leaves two
    // entries in the list.
    mLocationChangedListeners.add(new ListenerRunner<LocationChangedListener, LocationChangedEvent>(locationChangedListener)
    {
      @Override
      public void run(LocationChangedEvent e)
      {
        locationChangedListener.onLocationChanged(e);
      }
    });
  }

  /**
   * Parses NMEA sentences. These may represent a location. When there is an actual change in location, the
   * OnLocationChanged event will fire.
   *
   * @param nmeaData The NMEA data to parse. May be a single sentence or multiple NMEA sentences.
   */
  public void parseData(byte[] nmeaData)
  {
    // Listeners are never called from here directly. Location changes reach them only through the
    // callback registered in the private constructor.
    mCoreNmeaDataSource.parseData(nmeaData);
  }

  /**
   * Removes the specified {@linkplain LocationChangedListener LocationChangedListener}.
   *
   * @param locationChangedListener the LocationChangedListener to remove
   * @return <tt>true</tt> the listener was removed
   */
  public boolean removeLocationChangedListener(LocationChangedListener locationChangedListener)
  {
    // The list holds runners, not listeners, so matching against the wrapped listener is left to
    // ListenerRunner.
    return ListenerRunner.removeListener(mLocationChangedListeners, locationChangedListener);
  }

  /**
   * A location produced from NMEA data.
   */
  public static final class Location extends LocationDataSource.Location
  {
    /**
     * The same native object is passed to the base class, so base getters and the NMEA getters
     * below read one location.
     */
    private final CoreNMEALocation mCoreNmeaLocation;
    /**
     * Built lazily by getSatellites and then reused.
     */
    private List<SatelliteInfo> mSatellites;

    /**
     * Specifies the possible accuracy types of an NMEA location.
     */
    public static enum AccuracyType
    {
      /**
       * The GST sentence
       */
      GST,
      /**
       * The GSA sentence
       */
      GSA,
      /**
       * The GGA sentence
       */
      GGA,
    }

    /**
     * Specifies the possible fix types of an NMEA location.
     */
    public static enum FixType
    {
      /**
       * No fix.
       */
      INVALID,
      /**
       * Standard mode fix.
       */
      STANDARD,
      /**
       * Differential GPS mode fix.
       */
      DGPS,
      /**
       * Precise positioning service fix.
       */
      PPS,
      /**
       * Real-time kinematic fix.
       */
      RTK,
      /**
       * Floating point RTK fix.
       */
      FRTK,
      /**
       * Estimated (dead reckoning) fix.
       */
      ESTIMATED,
      /**
       * Manual input mode fix.
       */
      MANUAL,
      /**
       * Simulation mode fix.
       */
      SIMULATION,
    }

    /**
     * Returns the accuracyType type of the location.
     *
     * @return the accuracyType type of the location
     */
    public AccuracyType getAccuracyType()
    {
      return CoreConverters.toNmeaAccuracyType(mCoreNmeaLocation.getAccuracyType());
    }

    /**
     * The age of the differential correction data. Measured in seconds.
     *
     * @return the age of the differential correction data in seconds
     */
    public double getDgpsAge()
    {
      return mCoreNmeaLocation.getDgpsAge();
    }

    /**
     * The fix type of a NMEA location.
     *
     * @return The fix type of a NMEA location
     */
    public FixType getFixType()
    {
      return CoreConverters.toNmeaFixType(mCoreNmeaLocation.getFixType());
    }

    /**
     * The geoid separation is the height, in meters, of the geoid above the WGS84
     * ellipsoid at the current latitude and longitude. A
     * positive value indicates that the geoid is above the ellipsoid; a
     * negative value indicates that the geoid is below the ellipsoid.
     * <p>
     * {@linkplain Double#NaN} if the position does not include a height value.
     *
     * @return the geoid separation in meters
     */
    public double getGeoidSeparation()
    {
      return mCoreNmeaLocation.getGeoidSeparation();
    }

    /**
     * The horizontal dilution of precision (HDOP).
     * <p>
     * A measure of the accuracy of the position fix in the horizontal dimension.
     *
     * @return the horizontal dilution of precision
     */
    public double getHdop()
    {
      return mCoreNmeaLocation.getHdop();
    }

    /**
     * The position dilution of precision (PDOP).
     * <p>
     * A measure of the accuracy of the position fix in the 3D dimension.
     *
     * @return the position dilution of precision
     */
    public double getPdop()
    {
      return mCoreNmeaLocation.getPdop();
    }

    /**
     * The differential reference station ID.
     *
     * @return the differential reference station ID
     */
    public int getReferenceStationId()
    {
      return mCoreNmeaLocation.getReferenceStationId();
    }

    /**
     * A list of NMEA satellites.
     *
     * @return a list of NMEA satellites
     */
    public List<SatelliteInfo> getSatellites()
    {
      if (mSatellites == null)
      {
        // Wrapped on the first call only; every later call returns this same list instance.
        mSatellites = CoreArrayList.wrap(mCoreNmeaLocation.getSatellites());
      }
      return mSatellites;
    }

    /**
     * The vertical dilution of precision (VDOP).
     * <p>
     * A measure of the accuracy of the position fix in the veritcal dimension.
     *
     * @return the veritcal dilution of precision
     */
    public double getVdop()
    {
      return mCoreNmeaLocation.getVdop();
    }

    /**
     * Creates a {@linkplain NmeaDataSource.Location Nmea Location} object.
     *
     * @param timeStamp         the time and date of the location
     * @param position          the geographical position of the location
     * @param horizontalError   the horizontal accuracy of the location measured in meters
     * @param verticalError     the vertical accuracy of the location measured in meters
     * @param velocity          the velocity of the device measured in meters per second
     * @param course            the direction the device is traveling measured in degrees (0 ... 360)
     *                          clockwise from true north
     * @param isReal          true to create a real NMEA location; false to create a simulated NMEA location
     * @param dgpsAge           the age of the differential correction data measured in seconds.
     *                          0 means DGPS is not used
     * @param hdop              the horizontal dilution of precision. A measure of the accuracy of the
     *                          position fix in the horizontal dimension
     * @param pdop              the position dilution of precision. A measure of the accuracy of the
     *                          position fix in the 3D dimension
     * @param vdop              the vertical dilution of precision. A measure of the accuracy of the
     *                          position fix in the veritcal dimension
     * @param referenceStationId the differential reference station ID
     * @param fixType           the fix type of a location
     * @param satellites        an {@linkplain Iterable Iterable} of {@linkplain SatelliteInfo SatelliteInfo} objects
     * @param accuracyType      the accuracy type of a location
     * @param geoidSeparation   the geoid separation is the height, in meters, of the
     *                          geoid above the WGS84 ellipsoid at the current latitude and longitude.
     *                          A positive value indicates that the geoid is above the ellipsoid;
     *                          a negative value indicates that the geoid is below the ellipsoid.
     * {@linkplain Double#NaN} if the position does not include a height value
     */
    public Location(Calendar timeStamp, Point position, double horizontalError, double verticalError, double velocity, double course, boolean isReal, double dgpsAge, double hdop, double pdop, double vdop, int referenceStationId, FixType fixType, Iterable<SatelliteInfo> satellites, AccuracyType accuracyType, double geoidSeparation)
    {
      // The this(...) call must come first, so null checks and conversion to the native form
      // happen in a static helper.
      this(createCoreLocation(timeStamp, position, horizontalError, verticalError, velocity, course, isReal, dgpsAge, hdop, pdop, vdop, referenceStationId, fixType, satellites, accuracyType, geoidSeparation));
    }

    private Location(CoreNMEALocation coreNmeaLocation)
    {
      // Shares the native object with the base class instead of copying it.
      super(coreNmeaLocation);
      mCoreNmeaLocation = coreNmeaLocation;
    }

    private static CoreNMEALocation createCoreLocation(Calendar timeStamp, Point position, double horizontalError, double verticalError, double velocity, double course, boolean isReal, double dgpsAge, double hdop, double pdop, double vdop, int referenceStationId, FixType fixType, Iterable<SatelliteInfo> satellites, AccuracyType accuracyType, double geoidSeparation)
    {
      // The object arguments are rejected when null before any conversion. Numeric arguments are
      // passed on unchecked, so NaN reaches the native side, for example geoidSeparation when
      // there is no height.
      Preconditions.checkNotNull(timeStamp, "timeStamp");
      Preconditions.checkNotNull(position, "position");
      Preconditions.checkNotNull(fixType, "fixType");
      // The message names the argument "satelliteInfoList". An empty iterable passes this check.
      Preconditions.checkNotNull(satellites, "satelliteInfoList");
      Preconditions.checkNotNull(accuracyType, "accuracyType");
      // The enums and the satellite iterable are converted to native forms; the result is what the
      // public constructor wraps.
      return new CoreNMEALocation(EnumConverter.toCoreDateTime(timeStamp), position.getInternal(), horizontalError, verticalError, velocity, course, isReal, dgpsAge, hdop, pdop, vdop, referenceStationId, CoreConverters.toCoreFixType(fixType), SatelliteInfoConverter.toCoreVector(satellites, SatelliteInfo.class), CoreConverters.toCoreAccuracyType(accuracyType), geoidSeparation);
    }

    /*package*/
    static NmeaDataSource.Location createFromInternal(CoreNMEALocation coreNmeaLocation)
    {
      // A null native location maps to null. An event built from such a callback therefore carries
      // a null location.
      return (coreNmeaLocation == null) ? null : new NmeaDataSource.Location(coreNmeaLocation);
    }

    /*package*/
    @Override
    CoreLocation getInternal()
    {
      // Narrows the base class's native object to the NMEA-specific one held here.
      return mCoreNmeaLocation;
    }

    /**
     * Satellite information for NMEA sources.
     */
    public static final class SatelliteInfo
    {
      private final CoreNMEASatelliteInfo mCoreNmeaSatelliteInfo;

      /**
       * Creates a new instance of SatelliteInfo.
       *
       * @param ID        the satellite ID number
       * @param azimuth   the satellite azimuth angle in degrees
       * @param elevation the satellite elevation in degrees
       * @param inUse     true if the satellite is being used (active)
       */
      public SatelliteInfo(int ID, double azimuth, double elevation, boolean inUse)
      {
        // Same pattern as Location: the static helper builds the native object before this(...).
        this(createCoreSatelliteInfo(ID, azimuth, elevation, inUse));
      }

      private SatelliteInfo(CoreNMEASatelliteInfo coreNmeaSatInfo)
      {
        mCoreNmeaSatelliteInfo = coreNmeaSatInfo;
      }

      private static CoreNMEASatelliteInfo createCoreSatelliteInfo(int ID, double azimuth, double elevation, boolean inUse)
      {
        // Satellites built through the public constructor always get the UNKNOWN satellite system;
        // no public member sets another.
        return new CoreNMEASatelliteInfo(ID, azimuth, elevation, inUse, CoreNMEASatelliteSystem.UNKNOWN);
      }

      public static NmeaDataSource.Location.SatelliteInfo createFromInternal(CoreNMEASatelliteInfo coreNmeaSatInfo)
      {
        // Null in, null out.
        return (coreNmeaSatInfo != null) ? new NmeaDataSource.Location.SatelliteInfo(coreNmeaSatInfo) : null;
      }

      /**
       * Returns the satellite azimuth angle in degrees.
       *
       * @return the satellite azimuth angle in degrees
       */
      public double getAzimuth()
      {
        return mCoreNmeaSatelliteInfo.getAzimuth();
      }

      /**
       * Returns the satellite elevation in degrees.
       *
       * @return the satellite elevation in degrees
       */
      public double getElevation()
      {
        return mCoreNmeaSatelliteInfo.getElevation();
      }

      /**
       * Returns the satellite ID number.
       *
       * @return the satellite ID number
       */
      public int getId()
      {
        return mCoreNmeaSatelliteInfo.getId();
      }

      /**
       * Returns a value that indicates if the satellite is being used.
       *
       * @return <tt>true</tt> if the satellite is being used
       */
      public boolean isInUse()
      {
        return mCoreNmeaSatelliteInfo.isInUse();
      }

      public CoreNMEASatelliteInfo getInternal()
      {
        return mCoreNmeaSatelliteInfo;
      }
    }
  }

  /*package*/ final CoreNMEADataSource getInternal()
  {
    return mCoreNmeaDataSource;
  }

  /*package*/
  static NmeaDataSource createFromInternal(CoreNMEADataSource coreNmeaDataSource)
  {
    // Null in, null out; a non-null native source gets its callback registered by the private
    // constructor.
    return (coreNmeaDataSource != null) ? new NmeaDataSource(coreNmeaDataSource) : null;
  }

  private NmeaDataSource(CoreNMEADataSource coreNmeaDataSource)
  {
    mCoreNmeaDataSource = coreNmeaDataSource;
    // The callback can read mLocationChangedListeners safely here, because field initializers run
    // before this constructor body.
    mCoreLocationChangedCallbackListener = new OnLocationChangedCallback()
    {
      @Override
      public void onLocationChanged(CoreNMEALocation location)
      {
        // With no listeners, no Location wrapper or event object is created for the update.
        if (mLocationChangedListeners.isEmpty())
        {
          return;
        }
        // One event instance is shared by every listener in this dispatch, and its location may be
        // null.
        LocationChangedEvent locationChangedEvent = new LocationChangedEvent(NmeaDataSource.this, NmeaDataSource.Location.createFromInternal(location));
        // Iterates a snapshot of the copy-on-write list, so changes made during dispatch apply
        // only to the next update.
        for (ListenerRunner<LocationChangedListener, LocationChangedEvent> listenerRunner : mLocationChangedListeners)
        {
          listenerRunner.dispatch(locationChangedEvent);
        }
      }
    };
    // Registered last, so both fields are assigned before any callback can arrive.
    mCoreNmeaDataSource.setOnLocationChangedCallback(mCoreLocationChangedCallbackListener);
  }

  /**
   * A listener to notify when new locations are available.
   */
  public interface LocationChangedListener
  {
    /**
     * This method will be called when a new location is available
     *
     * @param event the new event data
     */
    void onLocationChanged(LocationChangedEvent event);
  }

  /**
   * The event arguments of a location change.
   */
  public static final class LocationChangedEvent extends EventObject
  {
    /*package*/ static final long serialVersionUID = 1L;
    /**
     * Typed copy of the source, kept so getSource can return NmeaDataSource without a cast.
     */
    private final Location mLocation;
    private final NmeaDataSource mNmeaDataSource;

    /*package*/
    LocationChangedEvent(NmeaDataSource nmeaDataSource, Location location)
    {
      super(nmeaDataSource);
      mNmeaDataSource = nmeaDataSource;
      mLocation = location;
    }

    /**
     * Returns the new location object.
     *
     * @return the new location object
     */
    public Location getLocation()
    {
      return mLocation;
    }

    @Override
    public NmeaDataSource getSource()
    {
      // Covariant override of EventObject.getSource that returns the typed field.
      return mNmeaDataSource;
    }
  }
}
