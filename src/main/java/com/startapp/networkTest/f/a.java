package com.startapp.networkTest.f;

import org.apache.commons.net.ntp.NTPUDPClient;
import org.apache.commons.net.ntp.TimeInfo;

import java.io.IOException;
import java.net.InetAddress;

/** An SNTP client. */
public class a {

    /** The current time by the last answer, in epoch milliseconds. */
    public long time;

    /**
     * Asks host on UDP port 123 and sets time by its answer. False when no answer comes within the
     * time-out.
     */
    public boolean query(String host) {
        NTPUDPClient client = new NTPUDPClient();
        // Five seconds. With no server, ClockTest waits six for the query to fail.
        client.setDefaultTimeout(5000);
        try {
            client.open();
            TimeInfo info = client.getTime(InetAddress.getByName(host));
            info.computeDetails();
            // The offset is server clock minus local clock, so an offset of 3,600,000 puts time
            // one hour past the device clock.
            time = System.currentTimeMillis() + info.getOffset();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            // Runs on success and on failure, so the socket is always released.
            client.close();
        }
    }
}
