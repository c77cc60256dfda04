/*
 * Robolectric tests of JxTunnelService as a local forwarder: each test points the app's settings
 * at a loopback ServerSocket, starts the service, then plays the core by connecting to the app's
 * listen port and sending a CONNECT line. The HTTP tests check what the fake proxy receives and
 * that bytes then flow both ways through the tunnel. The SSL test makes the target itself the
 * listening socket and checks the first bytes of the TLS hello that reach it.
 */
package dev.plus.rutunnelvip;

import dev.plus.rutunnelvip.core.JxTunnelService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TunnelTest {
    private ServerSocket squid;
    private ServiceController<JxTunnelService> tunnel;

    // A local server stands for the squid proxy; the tunnel runs in INJECT mode.
    @Before
    public void setUp() throws Exception {
        // Port 0 takes a free ephemeral port on loopback, and the proxy setting below is built
        // from whatever port was given.
        squid = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        new JxApplication().initialize(TestApp.app());
        JxApplication.setHttpTcpMode(true);
        JxApplication.setSquidProxy("127.0.0.1:" + squid.getLocalPort());
        // Creates the service and delivers one start command with flags 0 and start id 1.
        tunnel = Robolectric.buildService(JxTunnelService.class).create().startCommand(0, 1);
    }

    @After
    public void tearDown() throws Exception {
        // The service is destroyed before the fake proxy closes.
        tunnel.destroy();
        squid.close();
    }

    /**
     * Reads one byte at a time and checks for the marker before each read, so it stops right after
     * the marker and leaves later bytes unread; at end of stream it returns what came so far.
     */
    private static String read(InputStream in, String end) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int c;
        while (!out.toString(StandardCharsets.UTF_8).endsWith(end) && (c = in.read()) >= 0)
            out.write(c);
        return out.toString(StandardCharsets.UTF_8);
    }

    // As the core does: asks the tunnel for its server, then bytes go both ways. Gives what the proxy got first.
    private String connectThroughTheTunnel() throws Exception {
        try (Socket core = new Socket("127.0.0.1", JxApplication.getListenPort())) {
            core.getOutputStream().write("CONNECT 10.8.0.1:1194 HTTP/1.0\r\n\r\n".getBytes(StandardCharsets.UTF_8));
            try (Socket proxy = squid.accept()) {
                // Reads the proxy's request only up to the blank line that ends the headers.
                String request = read(proxy.getInputStream(), "\r\n\r\n");
                // Status line and data go in one write, so the core must receive both, showing
                // that the proxy's reply is passed on unchanged.
                proxy.getOutputStream().write("HTTP/1.1 200 OK\r\n\r\nfrom server".getBytes(StandardCharsets.UTF_8));
                assertEquals("HTTP/1.1 200 OK\r\n\r\nfrom server", read(core.getInputStream(), "from server"));
                core.getOutputStream().write("to server".getBytes(StandardCharsets.UTF_8));
                assertEquals("to server", read(proxy.getInputStream(), "to server"));
                return request;
            }
        }
    }

    @Test
    public void injectsThePayloadWithItsTokensFilled() throws Exception {
        JxApplication.setPayload("CONNECT [host_port] [protocol][crlf]Host: bug.example[crlf]X-Online-Host: [host][crlf][crlf]");
        assertEquals("CONNECT 10.8.0.1:1194 HTTP/1.0\r\nHost: bug.example\r\nX-Online-Host: 10.8.0.1\r\n\r\n", connectThroughTheTunnel());
    }

    @Test
    public void emptyPayloadForwardsTheRequestAsItCame() throws Exception {
        // With no payload the proxy receives the core's CONNECT line exactly as sent.
        JxApplication.setPayload("");
        assertEquals("CONNECT 10.8.0.1:1194 HTTP/1.0\r\n\r\n", connectThroughTheTunnel());
    }

    // SSL mode: the tunnel opens TLS to the requested server, naming the SNI host in its hello.
    @Test
    public void sslModeOpensTlsWithTheSniHost() throws Exception {
        // Turned on in addition to the HTTP mode from setUp; here the tunnel connects to the
        // CONNECT target, not to the fake proxy.
        JxApplication.setSslTlsMode(true);
        // The setting carries a port, but only the name sni.example is looked for in the hello.
        JxApplication.setSniHost("sni.example:443");
        try (ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
             Socket core = new Socket("127.0.0.1", JxApplication.getListenPort())) {
            core.getOutputStream().write(("CONNECT 127.0.0.1:" + server.getLocalPort() + " HTTP/1.0\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            try (Socket tls = server.accept()) {
                // A hello that never contains the name ends in a timeout exception instead of a
                // hang.
                tls.setSoTimeout(5000);
                InputStream in = tls.getInputStream();
                // 0x16 is the TLS record type for a handshake, the first byte of a ClientHello
                // record.
                assertEquals(0x16, in.read());
                // The server name travels unencrypted in the ClientHello, so reading until it
                // appears is enough.
                assertTrue(read(in, "sni.example").endsWith("sni.example"));
            }
        }
    }
}
