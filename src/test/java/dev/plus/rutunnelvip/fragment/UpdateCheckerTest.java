/*
 * Robolectric tests that run HomeFragment's three network checkers against a JDK HttpServer on a
 * loopback ephemeral port that serves a fixed JSON body. setUp starts the server before the app so
 * a URL can be built from its port, then starts the app through TestApp and takes the HomeFragment
 * holding android.R.id.content. Each test builds the checkers as inner classes of that fragment
 * and polls, while idling the main looper, for their callbacks or toast; tearDown stops the app,
 * then the server.
 */
package dev.plus.rutunnelvip.fragment;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpServer;

import dev.plus.rutunnelvip.TestApp;
import dev.plus.rutunnelvip.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

// The update, manual update and JxGuard checkers, given a local URL (the app's own URLs are hidden strings).
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {
    private ActivityController<MainActivity> controller;
    private HttpServer server;
    private HomeFragment home;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/update.json", exchange -> {
            // The declared length equals the byte array's length, so the client reads exactly this
            // body.
            byte[] body = "{\"ConfigVersion\": 2.0, \"ApkVersion\": 3, \"Message\": 0, \"Virus\": 0, \"StopVPN\": 0}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        controller = TestApp.start();
        // The platform fragment manager is searched; anything other than a HomeFragment in the
        // content container fails the cast.
        home = (HomeFragment) controller.get().getFragmentManager().findFragmentById(android.R.id.content);
    }

    @After
    public void tearDown() {
        TestApp.stop(controller);
        server.stop(0);
    }

    @Test
    public void checkersHandTheServedJsonToTheirListener() throws Exception {
        URL url = new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/update.json");
        ObjectMapper mapper = new ObjectMapper();
        List<JsonNode> answers = new ArrayList<>();
        // The checkers are inner classes, so each needs the enclosing fragment instance.
        HomeFragment.UpdateChecker update = home.new UpdateChecker(controller.get(), mapper, url);
        update.setResponseListener(answers::add);
        update.execute();
        HomeFragment.UpdateCheckerManual manual = home.new UpdateCheckerManual(controller.get(), mapper, url);
        manual.setResponseListenerManual(answers::add);
        manual.execute();
        HomeFragment.JxGuardChecker guard = home.new JxGuardChecker(controller.get(), mapper, url);
        guard.setResponseListener(answers::add);
        guard.execute();
        // The answers may come in any order, so only the count is awaited and each one is checked
        // for the served value.
        TestApp.waitFor("three answers", () -> answers.size() == 3);
        for (JsonNode answer : answers)
            assertEquals(2.0, answer.get("ConfigVersion").asDouble(), 0);
    }

    @Test
    public void manualCheckerToastsWhenNothingAnswers() throws Exception {
        URL url = new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/update.json");
        // The URL keeps the old port, so the checker's request is refused once the server has
        // stopped.
        server.stop(0);
        HomeFragment.UpdateCheckerManual manual = home.new UpdateCheckerManual(controller.get(), new ObjectMapper(), url);
        manual.setResponseListenerManual(answer -> { });
        manual.execute();
        // String.valueOf turns "no toast yet" into "null", which does not match, so polling goes
        // on.
        TestApp.waitFor("the error toast", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Error checking updates"));
    }
}
