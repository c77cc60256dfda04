/*
 * Helpers that boot the app under Robolectric for the tests: start() fakes a retail phone build,
 * makes sure config.json exists in the files dir, resets the VPN service's static state, creates
 * JxVPNService and routes bindService to its binder, then sets up MainActivity and drains the main
 * looper. A test keeps the returned controller and passes it to stop(), which tears down both the
 * activity and the service kept in the static field. The other helpers read views, pull started
 * activity and service intents, find shown dialogs by title, and poll a condition while idling the
 * looper.
 */
package dev.plus.rutunnelvip;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import dev.plus.rutunnelvip.activity.MainActivity;
import dev.plus.rutunnelvip.activity.StoredData;
import dev.plus.rutunnelvip.core.JxVPNService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVpnService;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

// Starts the app as a user's phone does, behind the start checks: a real-looking device, config.json in the files dir.
public final class TestApp {
    /**
     * Set by each start() and read by stop(); being static, it still holds the previous test's
     * instance until start() runs again.
     */
    public static JxVPNService service;

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Gives every shadowed Build field a value from one consistent user/release-keys phone, so
     * code that inspects Build does not see Robolectric's defaults.
     */
    public static void realDevice() {
        ShadowBuild.setFingerprint("google/oriole/oriole:14/UP1A.231005.007/10754064:user/release-keys");
        ShadowBuild.setDevice("oriole");
        ShadowBuild.setModel("Pixel 6");
        ShadowBuild.setBrand("google");
        ShadowBuild.setProduct("oriole");
        ShadowBuild.setManufacturer("Google");
        ShadowBuild.setHardware("oriole");
    }

    // The bundled config.json in the files dir; each pair of strings replaces a text in it.
    public static void config(String... replace) throws Exception {
        String text;
        try (InputStream in = app().getAssets().open("config.json")) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Arguments come in pairs, applied in order, and each pair replaces every occurrence; with
        // an odd count the last key has no partner and the index throws.
        for (int i = 0; i < replace.length; i += 2)
            text = text.replace(replace[i], replace[i + 1]);
        // MODE_PRIVATE overwrites any config.json already in the files dir.
        try (OutputStream out = app().openFileOutput("config.json", Context.MODE_PRIVATE)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    public static ActivityController<MainActivity> start() throws Exception {
        realDevice();
        // The bundled file is written only when none exists, so a test that called config(...)
        // with replacements before start() keeps its edited file.
        if (!app().getFileStreamPath("config.json").exists())
            config();
        // These statics outlive a test's activity, so they are reset to stop one test's VPN state
        // and traffic lists leaking into the next.
        JxVPNService.active = false;
        StoredData.downloadList.clear();
        StoredData.uploadList.clear();
        // A null prepare result makes VpnService.prepare report the permission as already granted,
        // so no consent activity is started.
        ShadowVpnService.setPrepareResult(null);
        service = Robolectric.setupService(JxVPNService.class);
        // Any bindService to this component gets this very instance's binder, so the activity
        // talks to the same object that stop() destroys.
        shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), JxVPNService.class),
                service.onBind(new Intent(JxVPNService.ACTION_BIND)));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs after setup(), so it copies whatever MainActivity.sp holds once the activity has
        // been created.
        JxApplication.sp = MainActivity.sp;
        idle();
        return controller;
    }

    public static void stop(ActivityController<MainActivity> controller) {
        // The activity goes through its full shutdown before the service it was bound to is
        // destroyed.
        controller.pause().stop().destroy();
        service.onDestroy();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // lets a frame pass, for layout and the spinners' selection
    public static void frame() {
        // Unlike idle(), which runs only what is due now, this advances the looper clock by 50 ms
        // and runs delayed messages that fall due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T view(ActivityController<? extends Activity> controller, int id) {
        // The cast is unchecked: asking for the wrong view type throws ClassCastException at the
        // caller, and an id not in the layout gives null.
        return (T) controller.get().findViewById(id);
    }

    public static String text(ActivityController<? extends Activity> controller, int id) {
        return ((TextView) view(controller, id)).getText().toString();
    }

    // the class names of the activities started since the last call
    public static List<String> startedActivities() {
        List<String> started = new ArrayList<>();
        Intent intent;
        // Drains the queue, so each intent is reported once; an intent with no component, such as
        // an implicit one, is listed by its action.
        while ((intent = shadowOf(app()).getNextStartedActivity()) != null)
            started.add(intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction());
        return started;
    }

    // the next started service intent with that action or service class
    public static Intent startedService(String action) {
        Intent intent;
        // Non-matching intents met on the way are consumed too, so a later call will not see them.
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            if (action.equals(intent.getAction()) || action.equals(intent.getComponent().getClassName()))
                return intent;
        }
        return null;
    }

    public static AlertDialog dialog(String title) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // String.valueOf turns a missing title into "null", so such a dialog matches only the
            // title "null"; the first match in shown order wins.
            if (dialog instanceof AlertDialog && title.equals(String.valueOf(shadowOf((AlertDialog) dialog).getTitle())))
                return (AlertDialog) dialog;
        }
        return null;
    }

    public static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        // Up to 1000 rounds of idling the main looper, so callbacks posted from background threads
        // can run, then sleeping 10 ms: about 10 s of sleeping before the test fails.
        for (int i = 0; i < 1000; i++) {
            idle();
            if (done.getAsBoolean())
                return;
            Thread.sleep(10);
        }
        fail("timed out waiting for " + what);
    }
}
