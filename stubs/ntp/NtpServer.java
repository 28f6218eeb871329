package ntp;

import org.apache.commons.net.ntp.NtpV3Impl;
import org.apache.commons.net.ntp.NtpV3Packet;
import org.apache.commons.net.ntp.TimeStamp;

import java.io.Closeable;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Stand-in for an NTP server, since none can be reached here: answers SNTP requests on loopback
 * port 123 with this machine's clock plus the offset that its caller gives.
 */
public class NtpServer implements Closeable {
    private final DatagramSocket socket;
    private final long offsetMillis;

    public NtpServer(long offsetMillis) throws IOException {
        this.offsetMillis = offsetMillis;
        socket = new DatagramSocket(123, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::serve);
        thread.setDaemon(true);
        thread.start();
    }

    private TimeStamp now() {
        return TimeStamp.getNtpTime(System.currentTimeMillis() + offsetMillis);
    }

    private void serve() {
        try {
            while (true) {
                NtpV3Packet request = new NtpV3Impl();
                DatagramPacket in = request.getDatagramPacket();
                socket.receive(in);
                request.setDatagramPacket(in);
                TimeStamp received = now();

                NtpV3Packet answer = new NtpV3Impl();
                answer.setMode(NtpV3Packet.MODE_SERVER);
                answer.setVersion(request.getVersion());
                // Unlike a real server, stratum is fixed at 1 and the reference time is the
                // receive time; no reference id, root delay or dispersion is set.
                answer.setStratum(1);
                answer.setOriginateTimeStamp(request.getTransmitTimeStamp());
                answer.setReferenceTime(received);
                answer.setReceiveTimeStamp(received);
                answer.setTransmitTime(now());
                DatagramPacket out = answer.getDatagramPacket();
                out.setSocketAddress(in.getSocketAddress());
                socket.send(out);
            }
        } catch (IOException closed) {
            // close() ends the loop.
        }
    }

    @Override
    public void close() {
        socket.close();
    }
}
