/*
 * Robolectric base class for the app's UI tests. Each test gets a new BackendServer, and the line
 * setting points at it before the test body runs, so every request the app makes goes there. The
 * helpers drive the main looper by hand: click moves the fake clock past the click throttle,
 * waitUntil alternates looper runs with real sleeps while OkHttp threads answer, pull waits for
 * the refresh layout to settle, and signIn logs in over plain HTTP and stores the token as the app
 * would.
 */
package com.weldavio.ywphone;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.weldavio.ywphone.contants.Constant;
import com.weldavio.ywphone.utills.MkManger;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Runs each test against its own backend replacement, which the app reaches through the line
 * setting (Constant.Mk.HttpUrl), as LineActivity sets it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected BackendServer server;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system choose a free port, so tests never collide on a fixed one.
        server = BackendServer.start(0);
        MkManger.saveValue(server.getUrl(), Constant.Mk.HttpUrl);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Clicks as a user does: later than ThrottleClickListener's interval after the last one. */
    protected static void click(View view) {
        // One second of fake time per click, so a second click soon after the first is not dropped
        // by the throttle.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; answers come from OkHttp's threads. */
    protected static void waitUntil(BooleanSupplier condition) {
        // 200 rounds of 25 ms give each condition about 5 s of real time before the test fails.
        for (int i = 0; i < 200; i++) {
            idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not reached");
    }

    /**
     * Pulls as a user does once the layout is at rest: autoRefresh and autoLoadMore are refused
     * while a finished refresh or load-more still shows its result (LoadFinish, RefreshFinish).
     */
    protected static void pull(SmartRefreshLayout refresh, BooleanSupplier autoRefreshOrLoadMore) {
        waitUntil(() -> {
            // Moving fake time on by 100 ms each round lets the finish animation and the result
            // display run out.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return refresh.getState() == RefreshState.None;
        });
        assertTrue(autoRefreshOrLoadMore.getAsBoolean());
    }

    /** Signs a phone in on the server (SMS code and login) and stores the token as the app does. */
    protected String signIn(String phone) throws IOException {
        post(Constant.API.sendCode, "{\"countryCode\":\"86\",\"phone\":\"" + phone + "\",\"data\":\"t\"}");
        JsonObject data = post(Constant.API.login, "{\"countryCode\":\"86\",\"phone\":\"" + phone
                + "\",\"smsCode\":\"" + server.lastCode(phone) + "\"}").getAsJsonObject("data");
        String token = data.get("token").getAsString();
        // Stored with the Bearer prefix, the same form the app uses for its own token.
        MkManger.saveValue("Bearer " + token, Constant.User.token);
        MkManger.saveValue(true, Constant.User.isLogin);
        return token;
    }

    private JsonObject post(String api, String json) throws IOException {
        Request request = new Request.Builder().url(server.getUrl() + api)
                .post(RequestBody.create(json, MediaType.get("application/json"))).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }
}
