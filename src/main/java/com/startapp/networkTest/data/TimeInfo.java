package com.startapp.networkTest.data;

import com.startapp.networkTest.enums.TimeSources;

/** A reading of the clock com.startapp.networkTest.f.b. */
public class TimeInfo {
    public boolean IsSynced;
    public TimeSources TimeSource;
    /** Device clock minus this time; positive when the device clock is ahead. */
    public long DeviceDriftMillis;
    /**
     * ClockTest reads 5000 here when the GPS fix it uses is 5 s old.
     */
    public long MillisSinceLastSync;
    /** "yyyy-MM-dd HH:mm:ss" in the default zone. */
    public String TimestampTableau;
    /** ISO 8601 with the zone's offset. */
    public String TimestampDateTime;
    /** The default zone's offset in hours. */
    public float TimestampOffset;
    /**
     * Epoch milliseconds.
     */
    public long TimestampMillis;
    public int year;
    /**
     * Runs from 1 to 12: ClockTest reads 2 for February.
     */
    public int month;
    public int day;
    public int hour;
    public int minute;
    public int second;
    public int millisecond;
}
