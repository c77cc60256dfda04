/*
 * Stand-in for the OpenVPN 3 core (net.openvpn.ovpn3) that JxVPNService drives, with only what the
 * project's code calls. It is no VPN protocol and creates no tun: it reads the config text that it is
 * handed (remote, proto, http-proxy with its CUSTOM-HEADER options, auth-user-pass), opens the TCP
 * connection that the config names (through the HTTP proxy when there is one), sends the username and
 * password, takes the server's answer (see StandInServer), and reports events and byte counts.
 */
package net.openvpn.ovpn3;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public abstract class ClientAPI_OpenVPNClient {
    /**
     * A fixed 10-second idle interval before a PING line is sent; the real core takes its ping
     * timing from the config's ping or keepalive directives instead.
     */
    private static final int PING_MS = 10000;
    // The build's expiry date in seconds since 1970, as the core reports it; this stand-in is built without one.
    private static long expire_time = 0;

    private String host;
    private int port;
    private String proxy_host;
    private int proxy_port;
    private final List<String> proxy_headers = new ArrayList<String>();
    private boolean auth_user_pass;
    private String server_override;
    private int timeout_seconds;
    private String username = "";
    private String password = "";
    private final ClientAPI_ConnectionInfo info = new ClientAPI_ConnectionInfo();
    private final Socket socket = new Socket();
    private volatile boolean stopped;
    private volatile long bytes_in;
    private volatile long bytes_out;
    private volatile long last_packet;

    public abstract void event(ClientAPI_Event event);

    public static long app_expire() {
        return expire_time;
    }

    public ClientAPI_Status eval_config(ClientAPI_Config config) {
        try {
            for (String line : config.content.split("\n")) {
                String[] w = line.trim().split("\\s+");
                if (w[0].equals("remote")) {
                    host = w[1];
                    port = Integer.parseInt(w[2]);
                } else if (w[0].equals("http-proxy")) {
                    proxy_host = w[1];
                    proxy_port = Integer.parseInt(w[2]);
                } else if (w[0].equals("http-proxy-option") && w.length > 3 && w[1].equals("CUSTOM-HEADER")) {
                    proxy_headers.add(w[2] + ": " + line.trim().split("\\s+", 4)[3]);
                } else if (w[0].equals("auth-user-pass")) {
                    auth_user_pass = true;
                }
            }
        } catch (RuntimeException e) {
            return new ClientAPI_Status(true, "bad config line: " + e.getMessage());
        }
        if (host == null)
            return new ClientAPI_Status(true, "no remote in config");
        server_override = config.server_override;
        timeout_seconds = config.conn_timeout;
        return new ClientAPI_Status(false, "");
    }

    public void provide_creds(ClientAPI_ProvideCreds creds) {
        username = creds.username;
        password = creds.password;
    }

    // Runs the connection until it ends or stop() is called.
    public ClientAPI_Status connect() {
        Socket s = socket;
        try {
            String target = server_override != null ? server_override : host;
            event(new ClientAPI_Event("CONNECTING", target + ":" + port));
            boolean proxied = proxy_host != null;
            s.connect(new InetSocketAddress(proxied ? proxy_host : target, proxied ? proxy_port : port), timeout_seconds * 1000);
            InputStream in = s.getInputStream();
            if (proxied) {
                StringBuilder request = new StringBuilder("CONNECT " + target + ":" + port + " HTTP/1.0\r\n");
                for (String header : proxy_headers)
                    request.append(header).append("\r\n");
                send(request.append("\r\n").toString());
                String status = read_line(in);
                while (!read_line(in).isEmpty()) ;
                if (!status.matches("HTTP/1\\.[01] 200.*")) {
                    event(new ClientAPI_Event("PROXY_ERROR", status));
                    return new ClientAPI_Status(true, status);
                }
            }
            if (auth_user_pass)
                send(username + "\n" + password + "\n");
            String answer = read_line(in);
            if (answer.startsWith("AUTH_FAILED")) {
                event(new ClientAPI_Event("AUTH_FAILED", ""));
                return new ClientAPI_Status(true, "AUTH_FAILED");
            }
            if (!answer.startsWith("OK "))
                throw new IOException("unexpected answer: " + answer);
            info.vpnIp4 = answer.substring(3).trim();
            info.user = username;
            info.clientIp = s.getLocalAddress().getHostAddress();
            info.serverHost = target;
            info.serverIp = address_of(target);
            info.serverPort = String.valueOf(port);
            info.serverProto = "TCP";
            event(new ClientAPI_Event("CONNECTED", ""));
            s.setSoTimeout(PING_MS);
            byte[] buf = new byte[4096];
            while (true) {
                try {
                    int n = in.read(buf);
                    if (n < 0)
                        break;
                    received(n);
                } catch (SocketTimeoutException e) {
                    send("PING\n");
                }
            }
            return new ClientAPI_Status(false, "");
        } catch (IOException e) {
            if (stopped)
                return new ClientAPI_Status(false, "");
            event(new ClientAPI_Event("TRANSPORT_ERROR", String.valueOf(e.getMessage())));
            return new ClientAPI_Status(true, e.toString());
        } finally {
            close();
            event(new ClientAPI_Event("DISCONNECTED", ""));
        }
    }

    public void stop() {
        stopped = true;
        close();
    }

    public ClientAPI_ConnectionInfo connection_info() {
        return info;
    }

    public ClientAPI_TransportStats transport_stats() {
        long last = last_packet;
        return new ClientAPI_TransportStats(bytes_in, bytes_out, last == 0 ? -1 : System.currentTimeMillis() - last);
    }

    private void close() {
        try {
            socket.close();
        } catch (IOException e) {
        }
    }

    private void send(String text) throws IOException {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        socket.getOutputStream().write(data);
        bytes_out += data.length;
    }

    private void received(int n) {
        bytes_in += n;
        last_packet = System.currentTimeMillis();
    }

    private String read_line(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        int c;
        while ((c = in.read()) != '\n') {
            if (c < 0)
                throw new EOFException("connection closed by the server");
            received(1);
            if (c != '\r')
                line.append((char) c);
        }
        received(1);
        return line.toString();
    }

    private static String address_of(String host) {
        try {
            return InetAddress.getByName(host).getHostAddress();
        } catch (IOException e) {
            return "";
        }
    }
}
