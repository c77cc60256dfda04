/*
 * Stand-in for the VPN server that the OpenVPN core stand-in (ClientAPI_OpenVPNClient) talks to.
 * Usage: StandInServer <port> <user:password>...   (listens on 127.0.0.1)
 * A request that comes first (a proxy CONNECT, or the payload that JxTunnelService injects) is answered
 * as the HTTP proxy on the server's machine would; then it checks the username and password lines
 * against its list, answers "OK <vpn address>" or "AUTH_FAILED", and echoes what it gets.
 */
package net.openvpn.ovpn3;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

public class StandInServer {

    public static void main(String[] args) throws IOException {
        ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getLoopbackAddress());
        System.out.println("StandInServer listening on 127.0.0.1:" + server.getLocalPort());
        serve(server, Arrays.asList(args).subList(1, args.length));
    }

    public static void serve(ServerSocket server, final List<String> users) {
        int sessions = 0;
        while (!server.isClosed()) {
            try {
                final Socket socket = server.accept();
                final String address = "10.8.0." + (2 + sessions++ % 250);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        session(socket, users, address);
                    }
                }).start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private static void session(Socket socket, List<String> users, String address) {
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            String line = read_line(in);
            while (line.matches("\\S+ \\S+ HTTP/1\\.[01]")) {
                while (!read_line(in).isEmpty()) ;
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.UTF_8));
                line = read_line(in);
            }
            String password = read_line(in);
            if (!users.contains(line + ":" + password)) {
                out.write("AUTH_FAILED\n".getBytes(StandardCharsets.UTF_8));
                return;
            }
            out.write(("OK " + address + "\n").getBytes(StandardCharsets.UTF_8));
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0)
                out.write(buf, 0, n);
        } catch (IOException e) {
        }
    }

    private static String read_line(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        int c;
        while ((c = in.read()) != '\n') {
            if (c < 0)
                throw new IOException("closed");
            if (c != '\r')
                line.append((char) c);
        }
        return line.toString();
    }
}
