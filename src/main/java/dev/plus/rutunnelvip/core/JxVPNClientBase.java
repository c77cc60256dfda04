package dev.plus.rutunnelvip.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

import dev.plus.rutunnelvip.utils.PrefUtil;

import net.openvpn.ovpn3.ClientAPI_OpenVPNClient;

import java.text.DateFormat;
import java.util.Date;

// The home screen's base: binds to JxVPNService, takes its events and sends it the connect and disconnect intents.
public abstract class JxVPNClientBase extends Fragment implements JxVPNService.EventReceiver {
    private static final long DAY_MS = 24 * 60 * 60 * 1000L;
    private JxVPNService mBoundService;

    public interface EpkiPost {
        void post_dispatch(String epki_alias);
    }

    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mBoundService = ((JxVPNService.LocalBinder) service).getService();
            mBoundService.client_attach(JxVPNClientBase.this);
            post_bind();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mBoundService = null;
        }
    };

    protected abstract void post_bind();

    public abstract PendingIntent get_configure_intent(int request_id);

    protected void doBindService() {
        Activity a = getActivity();
        a.bindService(new Intent(a, JxVPNService.class).setAction(JxVPNService.ACTION_BIND), mConnection, Context.BIND_AUTO_CREATE);
    }

    protected void doUnbindService() {
        if (mBoundService != null) {
            mBoundService.client_detach(this);
            getActivity().unbindService(mConnection);
            mBoundService = null;
        }
    }

    protected boolean is_active() {
        return mBoundService != null && mBoundService.is_active();
    }

    protected JxVPNService.EventMsg get_last_event() {
        return mBoundService != null ? mBoundService.get_last_event() : null;
    }

    // Profiles are written by Utils.writeProfile, not imported through the service: there are no profile management events.
    protected JxVPNService.EventMsg get_last_event_prof_manage() {
        return null;
    }

    protected JxVPNService.ProfileList profile_list() {
        return mBoundService != null ? mBoundService.get_profile_list() : null;
    }

    protected JxVPNService.Profile current_profile() {
        return mBoundService != null ? mBoundService.get_current_profile() : null;
    }

    protected JxVPNService.ConnectionStats get_connection_stats() {
        return mBoundService.get_connection_stats();
    }

    protected ProxyList get_proxy_list() {
        return mBoundService != null ? mBoundService.get_proxy_list() : null;
    }

    protected void gen_ui_reset_event(boolean reflect) {
        if (mBoundService != null)
            mBoundService.gen_ui_reset_event(reflect, this);
    }

    protected void ok_dialog(String title, String message) {
        new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    protected String resString(int res_id) {
        return getString(res_id);
    }

    protected boolean action_enter(int action_id, KeyEvent event) {
        return action_id == EditorInfo.IME_ACTION_DONE || action_id == EditorInfo.IME_ACTION_GO
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN);
    }

    protected String get_gui_version(String name) {
        try {
            return name + " " + getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return name;
        }
    }

    // The profiles carry their certificate inline (CertData): no external PKI alias is asked for.
    protected void resolveExternalPkiAlias(JxVPNService.Profile profile, EpkiPost post) {
        post.post_dispatch(null);
    }

    protected void init_default_preferences(PrefUtil prefs) {
        if (prefs.get_string("conn_timeout") == null)
            prefs.set_string("conn_timeout", "30");
    }

    // Warns when the expiry date that the core reports has passed, or once a day in its last week.
    protected void warn_app_expiration(PrefUtil prefs) {
        long expire = ClientAPI_OpenVPNClient.app_expire() * 1000;
        if (expire <= 0)
            return;
        String date = DateFormat.getDateInstance().format(new Date(expire));
        long now = System.currentTimeMillis();
        if (now >= expire) {
            ok_dialog("App expired", "This version of the app expired on " + date + ".");
        } else if (expire - now < 7 * DAY_MS) {
            String today = String.valueOf(now / DAY_MS);
            if (!today.equals(prefs.get_string("expire_warned"))) {
                prefs.set_string("expire_warned", today);
                ok_dialog("App expires soon", "This version of the app expires on " + date + ".");
            }
        }
    }

    public static String render_duration(int seconds) {
        return String.format("%02d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
    }

    protected void submitConnectIntent(String profile_name, String server, String proto, String conn_timeout,
                                       String username, String password, boolean cache_password, String pk_password,
                                       String response, String epki_alias, String compression_mode, String sso_methods,
                                       String proxy_name, String proxy_username, boolean eval_profile, String gui_version) {
        Activity a = getActivity();
        a.startService(new Intent(a, JxVPNService.class)
                .setAction(JxVPNService.ACTION_CONNECT)
                .putExtra("profile", profile_name)
                .putExtra("server", server)
                .putExtra("conn_timeout", conn_timeout)
                .putExtra("username", username)
                .putExtra("password", password));
    }

    protected void submitDisconnectIntent(boolean stop_service) {
        Activity a = getActivity();
        a.startService(new Intent(a, JxVPNService.class)
                .setAction(JxVPNService.ACTION_DISCONNECT)
                .putExtra("stop_service", stop_service));
    }
}
