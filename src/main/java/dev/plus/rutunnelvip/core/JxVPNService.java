package dev.plus.rutunnelvip.core;

import android.content.Intent;
import android.net.VpnService;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import dev.plus.rutunnelvip.JxApplication;
import dev.plus.rutunnelvip.R;
import dev.plus.rutunnelvip.activity.StoredData;
import dev.plus.rutunnelvip.utils.Utils;

import net.openvpn.ovpn3.ClientAPI_Config;
import net.openvpn.ovpn3.ClientAPI_ConnectionInfo;
import net.openvpn.ovpn3.ClientAPI_Event;
import net.openvpn.ovpn3.ClientAPI_OpenVPNClient;
import net.openvpn.ovpn3.ClientAPI_ProvideCreds;
import net.openvpn.ovpn3.ClientAPI_Status;
import net.openvpn.ovpn3.ClientAPI_TransportStats;

import java.util.ArrayList;
import java.util.List;

public class JxVPNService extends VpnService {
    public static final String PROFILE_FILE = "JxVPN.ovpn";
    public static final String ACTION_BIND = "dev.plus.rutunnelvip.BIND";
    public static final String ACTION_CONNECT = "dev.plus.rutunnelvip.CONNECT";
    public static final String ACTION_DISCONNECT = "dev.plus.rutunnelvip.DISCONNECT";
    // true from the "connected" event until the connection ends
    public static boolean active;

    private final IBinder binder = new LocalBinder();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<EventReceiver> clients = new ArrayList<EventReceiver>();
    private ProxyList proxy_list;
    private Client client;
    private Profile current_profile;
    private EventMsg last_event;
    private long connected_at;
    private long sampled_in;
    private long sampled_out;

    public interface EventReceiver {
        void event(EventMsg evt);
    }

    public class LocalBinder extends Binder {
        public JxVPNService getService() {
            return JxVPNService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        proxy_list = new ProxyList(PreferenceManager.getDefaultSharedPreferences(this));
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (SERVICE_INTERFACE.equals(intent.getAction()))
            return super.onBind(intent);
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_CONNECT.equals(intent.getAction())) {
            connect(intent);
        } else if (intent != null && ACTION_DISCONNECT.equals(intent.getAction())) {
            stop_core();
            if (intent.getBooleanExtra("stop_service", false))
                stopSelf();
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        stop_core();
        super.onDestroy();
    }

    public void client_attach(EventReceiver receiver) {
        clients.add(receiver);
    }

    public void client_detach(EventReceiver receiver) {
        clients.remove(receiver);
    }

    // a VPN session runs: from the connect intent until the core thread ends
    public boolean is_active() {
        return client != null;
    }

    public EventMsg get_last_event() {
        return last_event;
    }

    public Profile get_current_profile() {
        return current_profile;
    }

    public ProxyList get_proxy_list() {
        return proxy_list;
    }

    // the profile that Utils.writeProfile writes
    public ProfileList get_profile_list() {
        ProfileList list = new ProfileList();
        if (getFileStreamPath(PROFILE_FILE).exists())
            list.add(new Profile(PROFILE_FILE.replace(".ovpn", ""), Utils.readFile(this, PROFILE_FILE)));
        return list;
    }

    public ConnectionStats get_connection_stats() {
        ConnectionStats stats = new ConnectionStats();
        if (client != null) {
            ClientAPI_TransportStats t = client.transport_stats();
            stats.bytes_in = t.getBytesIn();
            stats.bytes_out = t.getBytesOut();
            stats.last_packet_received = t.getLastPacketReceived() < 0 ? -1 : (int) (t.getLastPacketReceived() / 1000);
            if (active)
                stats.duration = (int) ((SystemClock.elapsedRealtime() - connected_at) / 1000);
        }
        return stats;
    }

    public void gen_ui_reset_event(final boolean reflect, final EventReceiver sender) {
        final EventMsg evt = new EventMsg(0, 0, "");
        evt.flags = EventMsg.F_UI_RESET;
        evt.sender = sender;
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (EventReceiver receiver : new ArrayList<EventReceiver>(clients)) {
                    if (reflect || receiver != sender)
                        receiver.event(evt);
                }
            }
        });
    }

    private void connect(Intent intent) {
        stop_core();
        String profile_name = intent.getStringExtra("profile");
        current_profile = get_profile_list().get_profile_by_name(profile_name);
        if (current_profile == null) {
            post_event(new EventMsg(R.string.profile_not_found, 1, String.valueOf(profile_name)));
            return;
        }
        final Client c = new Client();
        ClientAPI_Config config = new ClientAPI_Config();
        try {
            config.setContent(JxApplication.getConfiguration());
        } catch (RuntimeException e) {
            post_event(new EventMsg(R.string.config_file_parse_error, 1, e.toString()));
            return;
        }
        config.setServerOverride(intent.getStringExtra("server"));
        String timeout = intent.getStringExtra("conn_timeout");
        if (timeout != null)
            config.setConnTimeout(Integer.parseInt(timeout));
        ClientAPI_Status status = c.eval_config(config);
        if (status.getError()) {
            post_event(new EventMsg(R.string.config_file_parse_error, 1, status.getMessage()));
            return;
        }
        ClientAPI_ProvideCreds creds = new ClientAPI_ProvideCreds();
        creds.setUsername(intent.getStringExtra("username"));
        creds.setPassword(intent.getStringExtra("password"));
        c.provide_creds(creds);

        client = c;
        sampled_in = 0;
        sampled_out = 0;
        post_event(new EventMsg(R.string.core_thread_active, 0, ""));
        handler.postDelayed(sampler, 1000);
        new Thread(new Runnable() {
            @Override
            public void run() {
                c.connect();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (client == c) {
                            client = null;
                            active = false;
                            handler.removeCallbacks(sampler);
                            dispatch(new EventMsg(R.string.core_thread_inactive, 0, ""));
                        }
                    }
                });
            }
        }).start();
    }

    private void stop_core() {
        if (client != null)
            client.stop();
    }

    private void post_event(final EventMsg evt) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                dispatch(evt);
            }
        });
    }

    private void dispatch(EventMsg evt) {
        if (evt.priority >= 1)
            last_event = evt;
        for (EventReceiver receiver : new ArrayList<EventReceiver>(clients))
            receiver.event(evt);
    }

    // one sample a second of the bytes that came in and went out, for the traffic graph (its x axis holds 300)
    private final Runnable sampler = new Runnable() {
        @Override
        public void run() {
            if (client == null)
                return;
            ClientAPI_TransportStats stats = client.transport_stats();
            StoredData.downloadSpeed = stats.getBytesIn() - sampled_in;
            StoredData.uploadSpeed = stats.getBytesOut() - sampled_out;
            sampled_in = stats.getBytesIn();
            sampled_out = stats.getBytesOut();
            StoredData.downloadList.add(StoredData.downloadSpeed);
            StoredData.uploadList.add(StoredData.uploadSpeed);
            if (StoredData.downloadList.size() > 300) {
                StoredData.downloadList.remove(0);
                StoredData.uploadList.remove(0);
            }
            handler.postDelayed(this, 1000);
        }
    };

    private class Client extends ClientAPI_OpenVPNClient {
        @Override
        public void event(ClientAPI_Event event) {
            String name = event.getName();
            final int res_id = name.equals("CONNECTED") ? R.string.connected
                    : name.equals("AUTH_FAILED") ? R.string.auth_failed
                    : name.equals("DISCONNECTED") ? R.string.disconnected
                    : name.equals("CONNECTING") ? R.string.connecting
                    : name.equals("PROXY_ERROR") ? R.string.proxy_error
                    : R.string.transport_error;
            final EventMsg evt = new EventMsg(res_id, 1, event.getInfo());
            if (res_id == R.string.connected)
                evt.conn_info = connection_info();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (client != Client.this)
                        return;
                    if (res_id == R.string.connected) {
                        active = true;
                        connected_at = SystemClock.elapsedRealtime();
                    } else if (res_id == R.string.disconnected) {
                        active = false;
                    }
                    dispatch(evt);
                }
            });
        }
    }

    public static class EventMsg {
        public static final int F_UI_RESET = 8;
        public int flags;
        public int res_id;
        public int priority;
        public String info;
        public String profile_override;
        public ClientAPI_ConnectionInfo conn_info;
        EventReceiver sender;

        EventMsg(int res_id, int priority, String info) {
            this.res_id = res_id;
            this.priority = priority;
            this.info = info;
        }

        public static EventMsg disconnected() {
            return new EventMsg(R.string.disconnected, 1, "");
        }

        // an event that this client asked for itself
        public boolean is_reflected(EventReceiver receiver) {
            return sender == receiver;
        }
    }

    public static class ConnectionStats {
        public long bytes_in;
        public long bytes_out;
        public int duration;
        public int last_packet_received = -1;
    }

    public static class Challenge {
        private final String challenge;
        private final boolean echo;

        Challenge(String challenge, boolean echo) {
            this.challenge = challenge;
            this.echo = echo;
        }

        public String get_challenge() {
            return challenge;
        }

        public boolean get_echo() {
            return echo;
        }

        public boolean get_response_required() {
            return true;
        }
    }

    public static class ServerList {
        private final List<String> names = new ArrayList<String>();

        public String[] display_names() {
            return names.toArray(new String[0]);
        }
    }

    // An OpenVPN profile: its remotes make the server list, "auth-user-pass" asks for a login, and
    // "static-challenge <text> <echo>" for a response. The core stand-in issues no dynamic challenge.
    public static class Profile {
        private final String name;
        private final ServerList server_list = new ServerList();
        private boolean autologin = true;
        private Challenge challenge;

        Profile(String name, String text) {
            this.name = name;
            for (String line : text.split("\n")) {
                String l = line.trim();
                String[] w = l.split("\\s+");
                if (w[0].equals("remote") && w.length > 1) {
                    server_list.names.add(w[1]);
                } else if (w[0].equals("auth-user-pass")) {
                    autologin = false;
                } else if (w[0].equals("static-challenge") && w.length > 2) {
                    String prompt = l.substring(w[0].length(), l.lastIndexOf(' ')).trim().replace("\"", "");
                    challenge = new Challenge(prompt, w[w.length - 1].equals("1"));
                }
            }
        }

        public String get_name() {
            return name;
        }

        public boolean get_autologin() {
            return autologin;
        }

        public boolean server_list_defined() {
            return !server_list.names.isEmpty();
        }

        public ServerList get_server_list() {
            return server_list;
        }

        public boolean challenge_defined() {
            return challenge != null;
        }

        public Challenge get_challenge() {
            return challenge;
        }

        public boolean is_dynamic_challenge() {
            return false;
        }

        public long get_dynamic_challenge_expire_delay() {
            return 0;
        }

        public void reset_dynamic_challenge() {
        }
    }

    public static class ProfileList extends ArrayList<Profile> {
        public Profile get_profile_by_name(String name) {
            for (Profile profile : this) {
                if (profile.get_name().equals(name))
                    return profile;
            }
            return null;
        }

        public String[] profile_names() {
            String[] names = new String[size()];
            for (int i = 0; i < size(); i++)
                names[i] = get(i).get_name();
            return names;
        }
    }
}
