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

    private static final String TAG = b.class.getSimpleName();
    private boolean ntpQueryRunning = false;
    private boolean ntpSynced = false;
    public boolean a = false;
    /**
     * elapsedRealtime of the last failed NTP query. requestNtpSync() waits 30000 ms after it
     * before trying again.
     */
    private long lastNtpFailure = 0;
    /**
     * ntpElapsed and ntpTime form one pair: ntpElapsed is the elapsedRealtime at which NTP time
     * ntpTime was taken. The value -1 means no NTP sync has happened yet.
     */
    private long ntpElapsed = -1;

    private long ntpTime = -1;
    public long b_3 = -1;
    public long c_3 = -1;

    /**
     * Eight hours in milliseconds, 28,800,000.
     */
    private static final long NTP_RESYNC_INTERVAL_MS = 60 * 60 * 8 * 1000;

    private com.startapp.networkTest.f.a sntpClient = new com.startapp.networkTest.f.a();

    public b() {
        if (c_2.a.b.NTP_SYNC_ENABLED) {
            // The NTP query blocks on the network, so it runs on the thread pool rather than the
            // calling thread.
            new NtpQuery().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    public static synchronized TimeInfo a() {
        b manager = c_2.b();
        long timestamp;
        TimeInfo ret = new TimeInfo();
        // Counts as synced if either GPS or NTP has ever produced a fix.
        ret.IsSynced = manager.ntpSynced || manager.a;

        // The GPS pair is used only when its elapsed stamp is newer than the NTP one, so the
        // fresher fix wins.
        if (manager.a && (manager.b_3 > manager.ntpElapsed)) {
            long elapsed = SystemClock.elapsedRealtime();
            // For example, with c_3 = 1,000,000, b_3 = 5,000 and elapsed = 8,000, the result is
            // 1,003,000.
            timestamp = manager.c_3 + (elapsed - manager.b_3);
            // A positive drift means the device clock is ahead of the synced time.
            ret.DeviceDriftMillis = System.currentTimeMillis() - timestamp;
            ret.MillisSinceLastSync = timestamp - manager.c_3;
            ret.TimeSource = TimeSources.GPS;
            // NTP is refreshed even while GPS is in use, so it stays current as a fallback.
            if (SystemClock.elapsedRealtime() - manager.ntpElapsed > NTP_RESYNC_INTERVAL_MS) {
                manager.requestNtpSync();
            }
        } else {
            if (manager.ntpSynced) {
                // Try to resync
                if (SystemClock.elapsedRealtime() - manager.ntpElapsed > NTP_RESYNC_INTERVAL_MS) {
                    manager.requestNtpSync();
                }
                long elapsed = SystemClock.elapsedRealtime();
                timestamp = manager.ntpTime + (elapsed - manager.ntpElapsed);
                ret.DeviceDriftMillis = System.currentTimeMillis() - timestamp;
                ret.MillisSinceLastSync = timestamp - manager.ntpTime;
                ret.TimeSource = TimeSources.NTP;
            } else {
                // With no fix yet, a query is requested (throttled inside requestNtpSync()) and
                // this call falls back to the device clock.
                manager.requestNtpSync();
                timestamp = System.currentTimeMillis();
                ret.TimeSource = TimeSources.Device;
            }
        }

        ret.TimestampTableau = c.format(timestamp, true);
        ret.TimestampDateTime = c.format(timestamp, false);
        // Converts the zone offset from ms to hours; for example, 19,800,000 ms becomes 5.5.
        ret.TimestampOffset = TimeZone.getDefault().getOffset(timestamp) / 1000.0f / 60.0f / 60.0f;
        ret.TimestampMillis = timestamp;

        com.startapp.networkTest.utils.a.a df = c.fields(timestamp);
        ret.year = df.year;
        ret.month = df.month;
        ret.day = df.day;
        ret.hour = df.hour;
        ret.minute = df.minute;
        ret.second = df.second;
        ret.millisecond = df.millisecond;

        return ret;
    }

    /**
     * Uses the same source selection and resync rules as a(), but returns only the epoch
     * milliseconds.
     */
    public static synchronized long b() {
        long ret;
        b manager = c_2.b();

        if (manager.a && (manager.b_3 > manager.ntpElapsed)) {
            if (SystemClock.elapsedRealtime() - manager.ntpElapsed > NTP_RESYNC_INTERVAL_MS) {
                manager.requestNtpSync();
            }
            ret = manager.c_3 + (SystemClock.elapsedRealtime() - manager.b_3);
        } else if (manager.ntpSynced) {
            if (SystemClock.elapsedRealtime() - manager.ntpElapsed > NTP_RESYNC_INTERVAL_MS) {
                manager.requestNtpSync();
            }
            ret = manager.ntpTime + (SystemClock.elapsedRealtime() - manager.ntpElapsed);
        } else {
            manager.requestNtpSync();
            ret = System.currentTimeMillis();
        }
        return ret;
    }

    private void requestNtpSync() {
        // Skipped while a query is in flight (ntpQueryRunning) or within 30 s of the last failure.
        if (c_2.a.b.NTP_SYNC_ENABLED && !ntpQueryRunning && ((SystemClock.elapsedRealtime() - lastNtpFailure) > 30000)) {
            new NtpQuery().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * ntpQueryRunning is set in onPreExecute and cleared in onPostExecute, so at most one query
     * runs at a time.
     */
    final class NtpQuery extends
            AsyncTask {

        private NtpQuery() {
        }


        private Void query() {
            try {
                if (sntpClient.query("0.de.pool.ntp.org")) {
                    long requestTime = sntpClient.time;

                    // Only accept plausible NTP results
                    if (requestTime > 1458564533202L && requestTime < 3468524400000L) {
                        // Stored under the lock that a() and b() hold, so they never see half
                        // of a new fix.
                        synchronized (b.class) {
                            ntpElapsed = SystemClock.elapsedRealtime();
                            ntpTime = requestTime;
                            ntpSynced = true;
                        }
                    }
                } else {
                    // Records the failure time so requestNtpSync() can throttle retries.
                    lastNtpFailure = SystemClock.elapsedRealtime();
                }
            } catch (Exception e) {
            }

            return null;
        }

        protected final Object doInBackground(Object[] params) {
            return this.query();
        }

        protected final void onPostExecute(Object result) {
            ntpQueryRunning = false;
        }

        protected final void onPreExecute() {
            ntpQueryRunning = true;
        }
    }
}
