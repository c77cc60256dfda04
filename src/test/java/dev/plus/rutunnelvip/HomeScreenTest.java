/*
 * Starts MainActivity with TestApp's default config, prints the values the home screen shows and
 * then checks them. The helpers format a spinner as its items plus the selected one, and a radio
 * button as its label with [x] or [ ]. A second test sets the client's static expire_time before
 * start, expects the expiry dialog, and restores the field afterwards.
 */
package dev.plus.rutunnelvip;

import android.widget.RadioButton;
import android.widget.Spinner;

import dev.plus.rutunnelvip.activity.AccountDialog;
import dev.plus.rutunnelvip.activity.MainActivity;

import net.openvpn.ovpn3.ClientAPI_OpenVPNClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

// The README's start command runs startShowsHomeScreen: it prints what the home screen shows.
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        TestApp.stop(controller);
    }

    /**
     * Produces, for example, "SG VIP 1, US prm 2, AutoSelect  (selected: SG VIP 1)".
     */
    private static String items(Spinner spinner) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < spinner.getCount(); i++)
            items.add(String.valueOf(spinner.getItemAtPosition(i)));
        return String.join(", ", items) + "  (selected: " + spinner.getSelectedItem() + ")";
    }

    private String mode(int id) {
        RadioButton button = TestApp.view(controller, id);
        return button.getText() + (button.isChecked() ? " [x]" : " [ ]");
    }

    @Test
    public void startShowsHomeScreen() throws Exception {
        controller = TestApp.start();
        // The tunnel type label is filled in after start, so the test waits for it before
        // printing.
        TestApp.waitFor("the tunnel type", () -> !TestApp.text(controller, R.id.tunnel_type).isEmpty());
        System.out.println("== " + controller.get().getString(R.string.app_name) + ": home screen ==");
        System.out.println("Build version: " + TestApp.text(controller, R.id.buildVersion));
        System.out.println("Config version: " + TestApp.text(controller, R.id.configVersion));
        System.out.println("Servers: " + items(TestApp.view(controller, R.id.mServer)));
        System.out.println("Networks: " + items(TestApp.view(controller, R.id.mSpoof)));
        System.out.println("Tunnel type: " + TestApp.text(controller, R.id.tunnel_type));
        System.out.println("Modes: " + mode(R.id.xDirect) + "  " + mode(R.id.xInject) + "  " + mode(R.id.xSSL));
        // Index 1 is the certificate's second line; the first is "<ca>", so this prints the BEGIN
        // CERTIFICATE line.
        System.out.println("certA: " + TestApp.text(controller, R.id.certA).split("\n")[1] + " ...");
        System.out.println("Status: " + TestApp.text(controller, R.id.status));

        assertEquals("1.0 Build 1", TestApp.text(controller, R.id.buildVersion));
        assertEquals("1.0", TestApp.text(controller, R.id.configVersion));
        assertEquals("SG VIP 1", ((Spinner) TestApp.view(controller, R.id.mServer)).getSelectedItem());
        assertEquals("GTM DIRECT", ((Spinner) TestApp.view(controller, R.id.mSpoof)).getSelectedItem());
        assertEquals("DIRECT", TestApp.text(controller, R.id.tunnel_type));
        assertTrue(TestApp.text(controller, R.id.certA).startsWith("<ca>\n-----BEGIN CERTIFICATE-----"));
        // the package/label check (its names stay hidden) asks for a restart; no account yet asks for one
        List<String> started = TestApp.startedActivities();
        assertTrue(started.contains(MainActivity.class.getName()));
        assertTrue(started.contains(AccountDialog.class.getName()));
        // The restart request is why the activity is already finishing right after start.
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void expiredBuildIsWarnedAtStart() throws Exception {
        // The field is static, so the finally block puts 0 back for every later test in the same
        // JVM.
        ReflectionHelpers.setStaticField(ClientAPI_OpenVPNClient.class, "expire_time", 1L);
        try {
            controller = TestApp.start();
            assertNotNull(TestApp.dialog("App expired"));
        } finally {
            ReflectionHelpers.setStaticField(ClientAPI_OpenVPNClient.class, "expire_time", 0L);
        }
    }
}
