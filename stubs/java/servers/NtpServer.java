// Stand-in for the NTP pool servers (0-3.pool.ntp.org) that GamesManager.fetchNetworkTime asks for
// the time: a small NTP responder on this machine (UDP, 127.0.0.1, port 123 as the client asks)
// that answers each client request with this machine's clock, as a stratum 1 server would.
// Runs and tests that need the server time start it (ensureStarted) and point the game at it with
// the setting -Dntp.server=localhost (or System.setProperty("ntp.server", "localhost") before the
// game starts). Port 123 is a privileged port: the process must be allowed to bind it (root here).
package servers;

import org.apache.commons.net.ntp.NtpV3Impl;
import org.apache.commons.net.ntp.NtpV3Packet;
import org.apache.commons.net.ntp.TimeStamp;

import java.io.IOException;
import java.net.BindException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;

public final class NtpServer {

    public static final int PORT = 123;
    /** "LOCL": the reference identifier of an uncalibrated local clock. */
    private static final int REFERENCE_ID = 0x4C4F434C;

    private static NtpServer shared;

    private final DatagramSocket socket;
    private final Thread thread;

    private NtpServer(DatagramSocket socket) {
        this.socket = socket;
        this.thread = new Thread(new Runnable() {
            public void run() {
                serve();
            }
        }, "ntp-responder");
        this.thread.setDaemon(true);
    }

    /** Answers on localhost:port until stop(). */
    public static NtpServer start(int port) throws IOException {
        NtpServer server = new NtpServer(new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), port)));
        server.thread.start();
        return server;
    }

    /**
     * Starts the responder on PORT once. When the port is already taken, an earlier start (for
     * instance from another class loader in this JVM) is taken to be serving it.
     */
    public static synchronized void ensureStarted() throws IOException {
        if (shared != null) return;
        try {
            shared = start(PORT);
        } catch (BindException e) {
            System.err.println("NtpServer: port " + PORT + " is already served");
        }
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    public void stop() {
        socket.close();
    }

    private void serve() {
        byte[] buffer = new byte[512];
        while (!socket.isClosed()) {
            try {
                DatagramPacket received = new DatagramPacket(buffer, buffer.length);
                socket.receive(received);
                if (received.getLength() < 48) continue;
                NtpV3Impl request = new NtpV3Impl();
                request.setDatagramPacket(received);
                if (request.getMode() != NtpV3Packet.MODE_CLIENT) continue;
                TimeStamp receivedAt = TimeStamp.getCurrentTime();
                NtpV3Impl reply = new NtpV3Impl();
                reply.setLeapIndicator(NtpV3Packet.LI_NO_WARNING);
                reply.setVersion(request.getVersion());
                reply.setMode(NtpV3Packet.MODE_SERVER);
                reply.setStratum(1);
                reply.setPoll(request.getPoll());
                // The precision is a fixed value of about a microsecond rather than one measured
                // from this machine's clock.
                reply.setPrecision(-20);
                reply.setReferenceId(REFERENCE_ID);
                // Each request's arrival time is given as the reference time, whereas a real NTP
                // server gives the time its clock was last set or corrected.
                reply.setReferenceTime(receivedAt);
                reply.setOriginateTimeStamp(request.getTransmitTimeStamp());
                reply.setReceiveTimeStamp(receivedAt);
                reply.setTransmitTime(TimeStamp.getCurrentTime());
                DatagramPacket answer = reply.getDatagramPacket();
                answer.setAddress(received.getAddress());
                answer.setPort(received.getPort());
                socket.send(answer);
            } catch (SocketException e) {
                return;
            } catch (IOException e) {
                // a bad request is dropped; the client retries
            }
        }
    }
}
