/*
 * Tests how the server and network spinners, the Custom switch and the certificate fields feed
 * JxApplication's settings and the preferences. pick selects a spinner position and runs a frame
 * so the asynchronous selection callback applies it. The tests then read JxApplication's getters,
 * the preference files and the views. The custom-proxy test rewrites the two network entries of
 * TestApp's config before starting.
 */
package dev.plus.rutunnelvip;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import dev.plus.rutunnelvip.activity.MainActivity;
import dev.plus.rutunnelvip.view.styles.SwitchButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        TestApp.stop(controller);
    }

    /**
     * Spinner selection callbacks are posted, so without the frame none of the settings would have
     * changed yet.
     */
    private void pick(int spinner, int position) {
        ((Spinner) TestApp.view(controller, spinner)).setSelection(position);
        TestApp.frame();
    }

    @Test
    public void pickingServerAndNetworkSetsTheTunnel() throws Exception {
        controller = TestApp.start();
        pick(R.id.mServer, 1);
        pick(R.id.mSpoof, 1);
        // The positions go to separate SERVERS and NETWORK preference files, and -1 as the default
        // shows that a value was really saved.
        assertEquals(1, TestApp.app().getSharedPreferences("SERVERS", 0).getInt("VALUE_SERVER", -1));
        assertEquals(1, TestApp.app().getSharedPreferences("NETWORK", 0).getInt("VALUE_NETWORK", -1));
        assertEquals("us2.vpn.example", JxApplication.getMainServer());
        assertEquals("US prm 2", JxApplication.getMainServerName());
        // US prm 2 takes certB (NewCert false)
        assertEquals(TestApp.text(controller, R.id.certB), MainActivity.sp.getString("CertData", ""));
        // The proxy combines the selected server's host with port 8080.
        assertEquals("us2.vpn.example:8080", JxApplication.getSquidProxy());
        assertTrue(JxApplication.getPayload().startsWith("CONNECT [host_port] [protocol]"));
        assertEquals("free.host.example", JxApplication.getSniHost());
        assertTrue(JxApplication.getHttpTcpMode());
        // The generated OpenVPN configuration begins with the selected server's remote line.
        assertTrue(JxApplication.getConfiguration().startsWith("remote us2.vpn.example 1194"));

        // AutoSelect takes a random server of the list
        pick(R.id.mServer, 2);
        // Position 2 is AutoSelect, and the check accepts any name in the list, since the pick is
        // random.
        assertTrue(JxApplication.getAuto());
        assertTrue(Arrays.asList("SG VIP 1", "US prm 2", "AutoSelect").contains(JxApplication.getMainServerName()));
    }

    // a network's custom proxy given without a port goes through the network's squid port
    @Test
    public void customProxyWithoutAPortTakesTheSquidPort() throws Exception {
        // Only the second network is given a custom proxy, with no port.
        TestApp.config("\"UseCustom\": \"false\", \"CustomProxy\": \"\"", "\"UseCustom\": \"true\", \"CustomProxy\": \"proxy.example\"");
        controller = TestApp.start();
        assertEquals("proxy.example", JxApplication.getSquidProxy());
        // The generated config carries the proxy host with port 8080 added.
        assertTrue(JxApplication.getConfiguration().contains("\nhttp-proxy proxy.example 8080\n"));
    }

    @Test
    public void networkNameForcesTheModeAndTheLabelFollows() throws Exception {
        controller = TestApp.start();
        RadioButton direct = TestApp.view(controller, R.id.xDirect);
        RadioButton inject = TestApp.view(controller, R.id.xInject);
        RadioButton ssl = TestApp.view(controller, R.id.xSSL);
        // Network 2 forces SSL and disables all three mode buttons, so the user can't change the
        // mode while that network is chosen.
        pick(R.id.mSpoof, 2);
        assertTrue(ssl.isChecked());
        assertFalse(direct.isChecked() || inject.isChecked());
        assertFalse(ssl.isEnabled() || direct.isEnabled() || inject.isEnabled());
        assertTrue(JxApplication.getSslTlsMode());
        assertFalse(JxApplication.getDirectMode() || JxApplication.getHttpTcpMode());
        // The tunnel type label updates later than the mode flags, so the test waits for it.
        TestApp.waitFor("the SSL label", () -> TestApp.text(controller, R.id.tunnel_type).equals("SSL/TLS"));
        pick(R.id.mSpoof, 3);
        // Network 3 switches to UDP mode in the same way.
        assertTrue(JxApplication.getUDPmode());
        TestApp.waitFor("the UDP label", () -> TestApp.text(controller, R.id.tunnel_type).equals("UDP"));
    }

    @Test
    public void customSwitchFreesTheModesAndItsDialogSaves() throws Exception {
        controller = TestApp.start();
        SwitchButton custom = TestApp.view(controller, R.id.xCustom);
        // setChecked fires SwitchButton's listener, which turns Custom on and opens the payload
        // and SNI dialog.
        custom.setChecked(true);
        assertTrue(JxApplication.getCustom());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.payloadEnc)).setText("GET / HTTP/1.1[crlf]Host: my.host[crlf][crlf]");
        ((EditText) dialog.findViewById(R.id.spoofsni)).setText("sni.example");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle();
        // The payload keeps its [crlf] markers as typed, and the payload read back equals that
        // stored text.
        assertEquals("GET / HTTP/1.1[crlf]Host: my.host[crlf][crlf]", JxApplication.getEncPayload());
        assertEquals(JxApplication.getEncPayload(), JxApplication.getPayload());
        assertEquals("sni.example", JxApplication.getSniHost());

        // with Custom on, the modes are free and exclusive
        TestApp.frame();
        RadioButton direct = TestApp.view(controller, R.id.xDirect);
        RadioButton inject = TestApp.view(controller, R.id.xInject);
        assertTrue(direct.isEnabled());
        // Clicking Direct unchecks Inject, leaving direct mode on and HTTP TCP mode off.
        direct.performClick();
        assertTrue(direct.isChecked());
        assertFalse(inject.isChecked());
        assertTrue(JxApplication.getDirectMode());
        assertFalse(JxApplication.getHttpTcpMode());

        // the neutral button opens the payload generator
        TestApp.startedActivities();
        TestApp.view(controller, R.id.CustomPayGen).performClick();
        // The neutral button of the dialog opened by CustomPayGen starts the payload generator
        // activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        TestApp.idle();
        assertTrue(TestApp.startedActivities().contains("dev.plus.rutunnelvip.core.JxGenerator"));
    }

    @Test
    public void certificatesAreSaved() throws Exception {
        controller = TestApp.start();
        ((EditText) TestApp.view(controller, R.id.certA)).setText("<ca>A</ca>");
        ((EditText) TestApp.view(controller, R.id.certB)).setText("<ca>B</ca>");
        // Saving stores the two certificate fields under configA and configB.
        TestApp.view(controller, R.id.saveAll).performClick();
        assertEquals("<ca>A</ca>", MainActivity.sp.getString("configA", ""));
        assertEquals("<ca>B</ca>", MainActivity.sp.getString("configB", ""));
    }
}
