/*
 * Tests the home screen's actions other than connecting. The cases cover the account dialog's
 * validation, the HTTP helper's body-or-null result, the payload generator, the reaction to listed
 * installed packages, the stop flag with its developer message, and the top-right menu. Each test
 * starts MainActivity through TestApp, and tearDown stops it.
 */
package dev.plus.rutunnelvip;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import dev.plus.rutunnelvip.activity.AccountDialog;
import dev.plus.rutunnelvip.activity.HttpHandler;
import dev.plus.rutunnelvip.activity.MainActivity;
import dev.plus.rutunnelvip.core.JxGenerator;
import dev.plus.rutunnelvip.core.JxVPNService;

import me.wangyuwei.flipshare.FlipShareView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActionsTest {
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        TestApp.stop(controller);
    }

    @Test
    public void accountIsSavedAndAnEmptyFieldRefused() throws Exception {
        controller = TestApp.start();
        // With no account saved, starting asks for one; the dialog is then built separately
        // because the recorded intent is never run.
        assertTrue(TestApp.startedActivities().contains(AccountDialog.class.getName()));
        ActivityController<AccountDialog> account = Robolectric.buildActivity(AccountDialog.class).setup();
        ((EditText) TestApp.view(account, R.id.username)).setText("bob");
        // With only the username filled, saving shows a toast and stores nothing.
        TestApp.view(account, R.id.saveAll).performClick();
        assertEquals("Please fill username and password", ShadowToast.getTextOfLatestToast());
        assertNull(MainActivity.sp.getString("mUser", null));
        ((EditText) TestApp.view(account, R.id.password)).setText("pw");
        // Once both fields are filled, both values are stored and the dialog finishes.
        TestApp.view(account, R.id.saveAll).performClick();
        assertEquals("bob", MainActivity.sp.getString("mUser", null));
        assertEquals("pw", MainActivity.sp.getString("mPass", null));
        assertTrue(account.get().isFinishing());
    }

    @Test
    public void httpHandlerGivesTheBodyOrNull() throws Exception {
        controller = TestApp.start();
        // Port 0 picks a free port, and a backlog of 0 means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "{\"expiry\": \"2027-01-31\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
        // A 200 response gives back the body text unchanged.
        assertEquals("{\"expiry\": \"2027-01-31\"}", new HttpHandler().makeServiceCall(url));
        server.stop(0);
        // Once the server has stopped, the connection fails and the helper returns null instead of
        // throwing.
        assertNull(new HttpHandler().makeServiceCall(url));
    }

    @Test
    public void generatorSavesAPayloadThatGetRawDataFills() throws Exception {
        controller = TestApp.start();
        ActivityController<JxGenerator> generator = Robolectric.buildActivity(JxGenerator.class).setup();
        ((EditText) TestApp.view(generator, R.id.gen_host)).setText("bug.example");
        TestApp.view(generator, R.id.saveAll).performClick();
        assertEquals(JxApplication.getEncPayload(), JxApplication.getPayload());
        // getRawData puts the generator's host in both Host and X-Online-Host, then Connection:
        // Keep-Alive, before the blank line that ends the request.
        assertEquals("CONNECT 10.8.0.1:1194 HTTP/1.0\r\nHost: bug.example\r\nX-Online-Host: bug.example\r\nConnection: Keep-Alive\r\n\r\n",
                JxApplication.getRawData("CONNECT 10.8.0.1:1194 HTTP/1.0\r\n\r\n"));
    }

    @Test
    public void snifferAndTorrentAppsStopTheVpn() throws Exception {
        // Both package names are installed through the shadow package manager before start, so the
        // startup scan finds one of each kind.
        for (String name : new String[]{"com.guoshi.httpcanary", "com.utorrent.client"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            shadowOf(TestApp.app().getPackageManager()).installPackage(info);
        }
        controller = TestApp.start();
        assertNotNull(TestApp.dialog("Sniffer Apps Detected"));
        assertNotNull(TestApp.dialog("Torrent/Hotspot Apps Detected"));
        Intent stop = TestApp.startedService(JxVPNService.ACTION_DISCONNECT);
        // Besides the two warning dialogs, the app sends a disconnect with stop_service set to
        // true.
        assertTrue(stop.getBooleanExtra("stop_service", false));
    }

    @Test
    public void stopVpnDisablesConnectWithTheDevelopersMessage() throws Exception {
        // The flag and message are committed before start, because they are read while the home
        // screen is set up.
        PreferenceManager.getDefaultSharedPreferences(TestApp.app()).edit()
                .putBoolean("JX_STOPVPN", true).putString("DEVMSG", "Server maintenance").commit();
        controller = TestApp.start();
        assertFalse(TestApp.view(controller, R.id.connect).isEnabled());
        AlertDialog dialog = TestApp.dialog("Developer Message !");
        // Only the message's ending is checked, since the developer text comes after the dialog's
        // own wording.
        assertTrue(String.valueOf(shadowOf(dialog).getMessage()).endsWith("Server maintenance"));
    }

    private View menuItem(String title) {
        // The menu button is clicked on each call, so a fresh menu is opened every time an item is
        // looked up.
        TestApp.view(controller, R.id.btn_right_top).performClick();
        ViewGroup decor = (ViewGroup) controller.get().getWindow().getDecorView();
        // The menu is taken as the decor view's last child, the view added on top of the window.
        FlipShareView menu = (FlipShareView) decor.getChildAt(decor.getChildCount() - 1);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (((TextView) menu.getChildAt(i)).getText().toString().equals(title))
                return menu.getChildAt(i);
        }
        // No title matched, so the caller's performClick would fail here.
        return null;
    }

    @Test
    public void topRightMenu() throws Exception {
        controller = TestApp.start();
        // Updates: the update check and the account info, whose server is not reached here
        menuItem("Updates").performClick();
        assertEquals("Checking Updates", ShadowToast.getTextOfLatestToast());
        // The account-info request reaches no server here, so the expiry keeps its placeholder
        // text.
        TestApp.waitFor("the account info", () -> TestApp.text(controller, R.id.daysRemain).equals("Expiry: --/--/--"));

        menuItem("Exit").performClick();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to minimize or exit?", shadowOf(exit).getMessage());
        // Read here so the later check concerns what the negative button starts, which is an
        // ACTION_MAIN intent.
        TestApp.startedActivities();
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestApp.idle();
        assertTrue(TestApp.startedActivities().contains(Intent.ACTION_MAIN));

        menuItem("Clear Data").performClick();
        AlertDialog clear = TestApp.dialog("Clear Setting/data");
        assertEquals("Are you sure you want to reset all the data?", shadowOf(clear).getMessage());
        // The negative button on the reset prompt only closes the dialog.
        clear.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestApp.idle();
        assertFalse(clear.isShowing());
    }
}
