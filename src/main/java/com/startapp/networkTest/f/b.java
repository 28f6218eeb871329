package com.startapp.networkTest.f;

import android.os.AsyncTask;
import android.os.SystemClock;

import com.startapp.networkTest.c_2;
import com.startapp.networkTest.data.TimeInfo;
import com.startapp.networkTest.enums.TimeSources;
import com.startapp.networkTest.utils.c;

import java.util.TimeZone;

/**
 * Clock that prefers a GPS fix, then an NTP fix, then the device clock. Each fix is stored as a
 * wall-clock value paired with the elapsedRealtime at which it was taken, so later readings
 * advance by monotonic time and ignore changes to the system clock.
 */
public class b {

    private static final String d = b.class.getSimpleName();
    private boolean e = false;
    private boolean f = false;
    public boolean a = false;
    /**
     * elapsedRealtime of the last failed NTP query. d() waits 30000 ms after it before trying
     * again.
     */
    private long g = 0;
    /**
     * h and i form one pair: h is the elapsedRealtime at which NTP time i was taken. The value -1
     * means no NTP sync has happened yet.
     */
    private long h = -1;

    private long i = -1;
    public long b_3 = -1;
    public long c_3 = -1;

    /**
     * Eight hours in milliseconds, 28,800,000.
     */
    private static final long NTP_RESYNC_INTERVAL_MS = 60 * 60 * 8 * 1000;

    private com.startapp.networkTest.f.a j = new com.startapp.networkTest.f.a();

    public b() {
        if (c_2.a.b.NTP_SYNC_ENABLED) {
            // The NTP query blocks on the network, so it runs on the thread pool rather than the
            // calling thread.
            new a().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    public static synchronized TimeInfo a() {
        b manager = c_2.b();
        long timestamp;
        TimeInfo ret = new TimeInfo();
        // Counts as synced if either GPS or NTP has ever produced a fix.
        ret.IsSynced = manager.f || manager.a;

        // The GPS pair is used only when its elapsed stamp is newer than the NTP one, so the
        // fresher fix wins.
        if (manager.a && (manager.b_3 > manager.h)) {
            long elapsed = SystemClock.elapsedRealtime();
            // For example, with c_3 = 1,000,000, b_3 = 5,000 and elapsed = 8,000, the result is
            // 1,003,000.
            timestamp = manager.c_3 + (elapsed - manager.b_3);
            // A positive drift means the device clock is ahead of the synced time.
            ret.DeviceDriftMillis = System.currentTimeMillis() - timestamp;
            ret.MillisSinceLastSync = timestamp - manager.c_3;
            ret.TimeSource = TimeSources.GPS;
            // NTP is refreshed even while GPS is in use, so it stays current as a fallback.
            if (SystemClock.elapsedRealtime() - manager.h > NTP_RESYNC_INTERVAL_MS) {
                manager.d();
            }
        } else {
            if (manager.f) {
                // Try to resync
                if (SystemClock.elapsedRealtime() - manager.h > NTP_RESYNC_INTERVAL_MS) {
                    manager.d();
                }
                long elapsed = SystemClock.elapsedRealtime();
                timestamp = manager.i + (elapsed - manager.h);
                ret.DeviceDriftMillis = System.currentTimeMillis() - timestamp;
                ret.MillisSinceLastSync = timestamp - manager.i;
                ret.TimeSource = TimeSources.NTP;
            } else {
                // With no fix yet, a query is requested (throttled inside d()) and this call falls
                // back to the device clock.
                manager.d();
                timestamp = System.currentTimeMillis();
                ret.TimeSource = TimeSources.Device;
            }
        }

        ret.TimestampTableau = c.a(timestamp, true);
        ret.TimestampDateTime = c.a(timestamp, false);
        // Converts the zone offset from ms to hours; for example, 19,800,000 ms becomes 5.5.
        ret.TimestampOffset = TimeZone.getDefault().getOffset(timestamp) / 1000.0f / 60.0f / 60.0f;
        ret.TimestampMillis = timestamp;

        com.startapp.networkTest.utils.a.a df = c.a(timestamp);
        ret.year = df.a;
        ret.month = df.b;
        ret.day = df.c;
        ret.hour = df.d;
        ret.minute = df.e;
        ret.second = df.f;
        ret.millisecond = df.g;

        return ret;
    }

    /**
     * Uses the same source selection and resync rules as a(), but returns only the epoch
     * milliseconds.
     */
    public static synchronized long b() {
        long ret;
        b manager = c_2.b();

        if (manager.a && (manager.b_3 > manager.h)) {
            if (SystemClock.elapsedRealtime() - manager.h > NTP_RESYNC_INTERVAL_MS) {
                manager.d();
            }
            ret = manager.c_3 + (SystemClock.elapsedRealtime() - manager.b_3);
        } else if (manager.f) {
            if (SystemClock.elapsedRealtime() - manager.h > NTP_RESYNC_INTERVAL_MS) {
                manager.d();
            }
            ret = manager.i + (SystemClock.elapsedRealtime() - manager.h);
        } else {
            manager.d();
            ret = System.currentTimeMillis();
        }
        return ret;
    }

    private void d() {
        // Skipped while a query is in flight (e) or within 30 s of the last failure.
        if (c_2.a.b.NTP_SYNC_ENABLED && !e && ((SystemClock.elapsedRealtime() - g) > 30000)) {
            new a().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * e is set in onPreExecute and cleared in onPostExecute, so at most one query runs at a time.
     */
    final class a extends
            AsyncTask {

        private a() {
        }


        private Void a() {
            try {
                if (j.a("0.de.pool.ntp.org")) {
                    long requestTime = j.a;

                    // Only accept plausible NTP results
                    if (requestTime > 1458564533202L && requestTime < 3468524400000L) {
                        // Stored under the lock that a() and b() hold, so they never see half
                        // of a new fix.
                        synchronized (b.class) {
                            h = SystemClock.elapsedRealtime();
                            i = requestTime;
                            f = true;
                        }
                    }
                } else {
                    // Records the failure time so d() can throttle retries.
                    g = SystemClock.elapsedRealtime();
                }
            } catch (Exception e) {
            }

            return null;
        }

        protected final Object doInBackground(Object[] params) {
            return this.a();
        }

        protected final void onPostExecute(Object result) {
            e = false;
        }

        protected final void onPreExecute() {
            e = true;
        }
    }
}
