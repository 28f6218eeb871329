/*
 * Tests the clock that c_2.b() makes. newClock clears it and turns NTP on before each test, and
 * restoreZone undoes the zone change in aNewerGpsFixWins. An NtpServer on loopback port 123, set
 * an hour ahead, plays the NTP server, and runUntil sleeps while idling the main looper so the
 * clock's query can finish.
 */
package com.startapp.networkTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import com.startapp.networkTest.data.TimeInfo;
import com.startapp.networkTest.enums.TimeSources;
import com.startapp.networkTest.f.b;

import ntp.NtpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ClockTest {

    private static final long HOUR = 3_600_000L;
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void newClock() {
        // A cleared clock makes the next c_2.b() build a new one, so each test sees its own first
        // sync.
        c_2.clock = null;
        c_2.a.b.NTP_SYNC_ENABLED = true;
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Lets the background query run, and its end reach the main looper, for up to about 7 s. */
    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        // 350 rounds of 20 ms is about 7 s, beyond the 5000 ms time-out in f.a.query; the loop
        // ends early once done holds and never fails by itself, leaving that to the asserts.
        for (int i = 0; i < 350 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void syncWithServerAhead() throws Exception {
        try (NtpServer server = new NtpServer(HOUR)) {
            c_2.b();
            runUntil(() -> b.a().TimeSource == TimeSources.NTP);
        }
    }

    @Test
    public void anNtpAnswerSetsTheTime() throws Exception {
        syncWithServerAhead();
        TimeInfo info = b.a();
        assertEquals(TimeSources.NTP, info.TimeSource);
        assertTrue(info.IsSynced);
        assertEquals(HOUR, info.TimestampMillis - System.currentTimeMillis(), 2000);
        // With the server an hour ahead, drift is device time minus clock time: 0 − 3,600,000 =
        // −3,600,000 ms, within 2 s.
        assertEquals(-HOUR, info.DeviceDriftMillis, 2000);
        assertEquals(info.TimestampMillis, b.b(), 2000);
    }

    @Test
    public void aNewerGpsFixWins() throws Exception {
        long beforeNtp = SystemClock.elapsedRealtime();
        syncWithServerAhead();
        b clock = c_2.b();
        clock.a = true;
        clock.c_3 = 1709194530250L; // 2024-02-29 08:15:30.250 UTC
        clock.b_3 = beforeNtp - 1;
        assertEquals(TimeSources.NTP, b.a().TimeSource);

        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // The fix is stamped 1 s after the sync and read 5 s later, so it is newer than the NTP
        // time and 5000 ms old.
        clock.b_3 = SystemClock.elapsedRealtime();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        // The zone is changed after the fix: 08:15:35.250 UTC plus 5:30 reads 13:45:35.250, and
        // the offset is 5.5 hours.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+05:30"));
        TimeInfo info = b.a();
        assertEquals(TimeSources.GPS, info.TimeSource);
        assertEquals(clock.c_3 + 5000, info.TimestampMillis);
        assertEquals(clock.c_3 + 5000, b.b());
        assertEquals(5000, info.MillisSinceLastSync);
        assertEquals("2024-02-29 13:45:35", info.TimestampTableau);
        assertEquals("2024-02-29T13:45:35.250+05:30", info.TimestampDateTime);
        assertEquals(5.5f, info.TimestampOffset, 0f);
        assertEquals("2024-2-29 13:45:35.250", info.year + "-" + info.month + "-" + info.day + " "
                + info.hour + ":" + info.minute + ":" + info.second + "." + info.millisecond);
    }

    @Test
    public void withNoAnswerOrNtpOffTheDeviceClockIsUsed() throws Exception {
        c_2.b();
        // No server listens, and 6 s outlasts the 5 s time-out, so the query has ended either way.
        Thread.sleep(6000); // longer than the query's time-out
        shadowOf(Looper.getMainLooper()).idle();
        TimeInfo info = b.a();
        assertEquals(TimeSources.Device, info.TimeSource);
        assertFalse(info.IsSynced);
        assertEquals(System.currentTimeMillis(), info.TimestampMillis, 2000);

        c_2.clock = null;
        // With NTP off, even a server that answers must leave the device clock as the source.
        c_2.a.b.NTP_SYNC_ENABLED = false;
        try (NtpServer server = new NtpServer(HOUR)) {
            c_2.b();
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(TimeSources.Device, b.a().TimeSource);
        }
    }
}
