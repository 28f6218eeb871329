package com.startapp.networkTest;

/**
 * Holds the one clock, com.startapp.networkTest.f.b, and the setting that switches its NTP
 * queries off.
 */
public class c_2 {

    /** Settings. */
    public static final class a {

        /** Time settings. */
        public static final class b {
            /** When false, the clock asks no NTP server and falls back to GPS or the device clock. */
            public static boolean NTP_SYNC_ENABLED = true;
        }
    }

    /**
     * Not private: ClockTest sets it to null before each test so that the next call makes a new
     * clock.
     */
    static com.startapp.networkTest.f.b clock;

    /** The clock, made on the first call. */
    public static synchronized com.startapp.networkTest.f.b b() {
        if (clock == null) {
            clock = new com.startapp.networkTest.f.b();
        }
        return clock;
    }
}
