/*
 * Runs MainActivity under Robolectric against a local server that accepts one username and
 * password pair. setUp opens that server on a free loopback port and writes a config whose first
 * server and proxy ports point at it. Each test stores an account, starts the activity and clicks
 * connect. It then finds the service-start intent the activity produced and hands it to
 * TestApp.service.onStartCommand itself, because the runner only records started services. Finally
 * it waits on the status text. tearDown stops the activity before closing the socket.
 */
package dev.plus.rutunnelvip;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;

import dev.plus.rutunnelvip.activity.MainActivity;
import dev.plus.rutunnelvip.activity.StoredData;
import dev.plus.rutunnelvip.core.JxVPNService;
import dev.plus.rutunnelvip.utils.Utils;

import net.openvpn.ovpn3.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowVpnService;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConnectTest {
    private ActivityController<MainActivity> controller;
    private ServerSocket server;

    // The stand-in VPN server on this machine, and config.json's first server and its proxy port pointed at it.
    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, the backlog is 50, and binding to loopback
        // keeps the socket local to this machine.
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        // The server runs on its own thread so the test thread stays free to drive the UI while
        // connections are served.
        new Thread(() -> StandInServer.serve(server, Arrays.asList("alice:secret"))).start();
        // The port is quoted because the config takes JSON string values; port 40123, for example,
        // becomes "40123" with its quotes.
        String port = "\"" + server.getLocalPort() + "\"";
        TestApp.config("sg1.vpn.example", "127.0.0.1", "\"1194\"", port, "\"8080\"", port);
    }

    @After
    public void tearDown() throws Exception {
        TestApp.stop(controller);
        server.close();
    }

    private void account(String user, String password) {
        // commit writes synchronously, so the account is in place before the activity starts and
        // reads it.
        PreferenceManager.getDefaultSharedPreferences(TestApp.app()).edit()
                .putString("mUser", user).putString("mPass", password).commit();
    }

    private void connect() throws Exception {
        // connect assumes no VPN consent screen is needed, so the click leads straight to the
        // connect intent; the first test covers the consent path instead.
        TestApp.view(controller, R.id.connect).performClick();
        // Flags 0 and startId 1 are passed as for a first start command.
        TestApp.service.onStartCommand(TestApp.startedService(JxVPNService.ACTION_CONNECT), 0, 1);
    }

    private String status() {
        return TestApp.text(controller, R.id.status);
    }

    @Test
    public void connectsAfterTheVpnPermissionAndShowsTheConnection() throws Exception {
        account("alice", "secret");
        controller = TestApp.start();
        // A non-null prepare result means consent is still needed, so the click must start that
        // system intent for a result instead of connecting.
        ShadowVpnService.setPrepareResult(new Intent("android.net.vpn.PREPARE"));
        TestApp.view(controller, R.id.connect).performClick();
        ShadowActivity.IntentForResult request = shadowOf(controller.get()).getNextStartedActivityForResult();
        assertEquals("android.net.vpn.PREPARE", request.intent.getAction());
        // Returning RESULT_OK stands for the user granting consent, and only then does the connect
        // intent appear, carrying the saved username.
        shadowOf(controller.get()).receiveResult(request.intent, Activity.RESULT_OK, null);
        Intent intent = TestApp.startedService(JxVPNService.ACTION_CONNECT);
        assertEquals("alice", intent.getStringExtra("username"));
        TestApp.service.onStartCommand(intent, 0, 1);

        TestApp.waitFor("connected", () -> status().equals("Connected"));
        assertTrue(JxVPNService.active);
        assertTrue(TestApp.text(controller, R.id.ipv4_addr).startsWith("10.8.0."));
        assertEquals("alice", TestApp.text(controller, R.id.user));
        // The host and port shown must be the loopback address and the server's real port, which
        // proves the config written in setUp was used.
        assertEquals("127.0.0.1", TestApp.text(controller, R.id.server_host));
        assertEquals(String.valueOf(server.getLocalPort()), TestApp.text(controller, R.id.server_port));
        // Non-zero byte counters in both directions show traffic actually passed through the
        // tunnel.
        assertTrue(Long.parseLong(TestApp.text(controller, R.id.bytes_in)) > 0);
        assertTrue(Long.parseLong(TestApp.text(controller, R.id.bytes_out)) > 0);
        assertEquals(View.VISIBLE, TestApp.view(controller, R.id.disconnect).getVisibility());
        // The tunnel service is matched by its class name string.
        assertNotNull(TestApp.startedService("dev.plus.rutunnelvip.core.JxTunnelService"));

        // a second later the stats and the graph's data have moved on
        SystemClock.sleep(1000);
        TestApp.waitFor("a traffic sample", () -> !StoredData.downloadList.isEmpty());
        // With one second slept, the duration reads exactly one second in hours:minutes:seconds.
        assertEquals("00:00:01", TestApp.text(controller, R.id.duration));
    }

    @Test
    public void disconnects() throws Exception {
        account("alice", "secret");
        controller = TestApp.start();
        connect();
        TestApp.waitFor("connected", () -> status().equals("Connected"));
        TestApp.view(controller, R.id.disconnect).performClick();
        // The disconnect intent is delivered as the second command, with startId 2.
        TestApp.service.onStartCommand(TestApp.startedService(JxVPNService.ACTION_DISCONNECT), 0, 2);
        TestApp.waitFor("disconnected", () -> status().equals("Disconnected")
                && TestApp.view(controller, R.id.connect).getVisibility() == View.VISIBLE);
        assertTrue(!JxVPNService.active);
    }

    @Test
    public void wrongPasswordFailsAndAsksForTheAccount() throws Exception {
        account("alice", "wrong");
        controller = TestApp.start();
        // Because an account is saved, starting does not ask for one, so an AccountDialog that
        // shows up later can only come from the rejected login.
        TestApp.startedActivities();
        connect();
        TestApp.waitFor("the account dialog", () -> TestApp.startedActivities().contains("dev.plus.rutunnelvip.activity.AccountDialog"));
    }

    @Test
    public void touchTogglesTheStatsDetails() throws Exception {
        account("alice", "secret");
        controller = TestApp.start();
        View boxed = TestApp.view(controller, R.id.conn_details_boxed);
        // A bare ACTION_DOWN at time 0 and position 0,0 is enough to toggle the details; a second
        // one collapses them again.
        boxed.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(View.VISIBLE, TestApp.view(controller, R.id.stats_expansion_group).getVisibility());
        assertEquals("Touch for less", TestApp.text(controller, R.id.details_more_less));
        boxed.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(View.GONE, TestApp.view(controller, R.id.stats_expansion_group).getVisibility());
        assertEquals("Touch for more details", TestApp.text(controller, R.id.details_more_less));
    }

    // A profile with servers and a static challenge: ui_setup shows them, and enter in the response connects.
    @Test
    public void profileServersAndChallengeDriveTheConnect() throws Exception {
        account("alice", "secret");
        // The two remote lines give two servers. The static-challenge line's text is shown as the
        // prompt, and its trailing 1 is OpenVPN's echo flag for the response.
        Utils.writeProfile(TestApp.app(), "client\nremote a.vpn.example 1194\nremote b.vpn.example 1194\nauth-user-pass\nstatic-challenge \"Enter PIN\" 1\n");
        controller = TestApp.start();
        assertEquals(View.VISIBLE, TestApp.view(controller, R.id.profile_group).getVisibility());
        assertEquals("JxVPN", ((Spinner) TestApp.view(controller, R.id.profile)).getSelectedItem());
        Spinner servers = TestApp.view(controller, R.id.server);
        assertEquals(View.VISIBLE, TestApp.view(controller, R.id.server_group).getVisibility());
        assertEquals(2, servers.getCount());
        servers.setSelection(1);
        // A spinner reports a selection change asynchronously, so a frame runs before the saved
        // server is checked.
        TestApp.frame();
        // The key has the form PrefUtil's per-profile keys take, so the choice is kept per
        // profile.
        assertEquals("b.vpn.example", MainActivity.sp.getString("PROFILE.JxVPN.server", null));
        assertEquals(View.VISIBLE, TestApp.view(controller, R.id.cr_group).getVisibility());
        assertEquals("Enter PIN", TestApp.text(controller, R.id.challenge));

        EditText response = TestApp.view(controller, R.id.response);
        response.setText("1234");
        // Pressing done in the response field connects on its own, without the connect button, and
        // the intent carries the profile and the chosen server.
        response.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Intent intent = TestApp.startedService(JxVPNService.ACTION_CONNECT);
        assertEquals("JxVPN", intent.getStringExtra("profile"));
        assertEquals("b.vpn.example", intent.getStringExtra("server"));
    }
}
