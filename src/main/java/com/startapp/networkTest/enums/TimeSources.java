package com.startapp.networkTest.enums;

/** Where a TimeInfo's time came from. */
public enum TimeSources {
    /**
     * Device is the source when no NTP answer came or NTP sync is off, as ClockTest checks.
     */
    GPS, NTP, Device
}
