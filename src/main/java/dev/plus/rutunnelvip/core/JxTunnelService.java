package dev.plus.rutunnelvip.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import dev.plus.rutunnelvip.JxApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

// The local injector that the OpenVPN config's "http-proxy 127.0.0.1 8989" points at (INJECT and SSL modes).
public class JxTunnelService extends Service {
    private static final String TAG = "JxTunnelService";
    private static final String ESTABLISHED = "HTTP/1.1 200 Connection established\r\n\r\n";
    private ServerSocket server;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (server == null) {
            try {
                server = new ServerSocket(JxApplication.getListenPort(), 50, InetAddress.getByName("127.0.0.1"));
            } catch (IOException e) {
                Log.e(TAG, e.toString());
                return START_NOT_STICKY;
            }
            final ServerSocket listening = server;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    while (!listening.isClosed()) {
                        try {
                            final Socket client = listening.accept();
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    handle(client);
                                }
                            }).start();
                        } catch (IOException e) {
                            Log.d(TAG, "stopped listening");
                        }
                    }
                }
            }).start();
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        close(server);
        server = null;
        super.onDestroy();
    }

    // Reads the core's proxy request, opens the way to the server, answers the request, then relays both ways.
    private void handle(Socket client) {
        Socket remote = null;
        try {
            String request = read_head(client.getInputStream());
            OutputStream to_client = client.getOutputStream();
            if (JxApplication.getSslTlsMode()) {
                String[] target = request.split("\r\n")[0].split(" ")[1].split(":");
                remote = open_tls(target[0], Integer.parseInt(target[1]));
                to_client.write(ESTABLISHED.getBytes(StandardCharsets.UTF_8));
            } else {
                remote = new Socket(JxApplication.getSquidAddress(), JxApplication.getSquidPort());
                String payload = JxApplication.getRawData(request);
                remote.getOutputStream().write((payload == null || payload.isEmpty() ? request : payload).getBytes(StandardCharsets.UTF_8));
                String response = read_head(remote.getInputStream());
                to_client.write((JxApplication.getAutoResponse() ? ESTABLISHED : response).getBytes(StandardCharsets.UTF_8));
            }
            final Socket from = client, to = remote;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    relay(from, to, JxApplication.getSendBuffer());
                }
            }).start();
            relay(remote, client, JxApplication.getReceiveBuffer());
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            close(client);
            close(remote);
        }
    }

    // TLS to the host:port of the request, with the SNI host as server name.
    private static Socket open_tls(String host, int port) throws Exception {
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, new TrustManager[]{new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String auth_type) {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String auth_type) {
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        }}, null);
        // layered on the connection to the server, the socket names the SNI host in its hello
        SSLSocket socket = (SSLSocket) context.getSocketFactory().createSocket(new Socket(host, port), JxApplication.getSpoofHost(), port, true);
        socket.startHandshake();
        return socket;
    }

    private static void relay(Socket from, Socket to, int buffer_size) {
        byte[] buf = new byte[buffer_size];
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            int n;
            while ((n = in.read(buf)) > 0)
                out.write(buf, 0, n);
        } catch (IOException e) {
            Log.d(TAG, "relay ended: " + e);
        }
        close(from);
        close(to);
    }

    // an HTTP head: up to and with the blank line
    private static String read_head(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int c, last = 0;
        while ((c = in.read()) >= 0) {
            head.write(c);
            last = (last << 8) | c;
            if (last == 0x0d0a0d0a)
                break;
        }
        return head.toString(StandardCharsets.UTF_8.name());
    }

    private static void close(java.io.Closeable closeable) {
        try {
            if (closeable != null)
                closeable.close();
        } catch (IOException e) {
        }
    }
}
