/*
 * Shared setup for the call-screen tests. call() signs in once, credits the server balance and
 * creates PhoneService, registering its binder with the shadow application. It then leaves the
 * rest to open(), which starts PhoneActivity with the extras the dialer sends and waits until the
 * line is shown or the screen finishes. Time moves two ways: after() and connect() advance the
 * paused main looper's clock, where SIP events run, while waitSeconds polls in real time for work
 * on other threads. sip() and core() read LinPhoneManager's private listener and Core by
 * reflection, so tests can inject events and inspect the call.
 */
package com.weldavio.ywphone.call;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.weldavio.ywphone.AppTest;
import com.weldavio.ywphone.R;
import com.weldavio.ywphone.activity.PhoneActivity;
import com.weldavio.ywphone.contants.Constant;
import com.weldavio.ywphone.service.PhoneService;
import com.weldavio.ywphone.utills.LinPhoneManager;
import com.weldavio.ywphone.utills.PhoneDataManager;
import com.weldavio.ywphone.utills.PhoneMicrosoftManager;

import org.junit.After;
import org.junit.Before;
import org.linphone.core.Core;
import org.linphone.core.CoreListenerStub;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Calls placed on PhoneActivity as DialActivity opens it, with PhoneService bound. */
public abstract class CallBase extends AppTest {
    static final String PHONE = "13800000009";
    ServiceController<PhoneService> service;
    ActivityController<PhoneActivity> screen;
    /**
     * Bearer token from signIn. call() fills it only while null, and balance() sends it, so
     * balance() needs a prior call() or a direct assignment.
     */
    String token;

    @Before
    public void freshCallData() throws Exception {
        // PhoneDataManager keeps the DAOs of the application it was made in; each test has its own.
        Field f = PhoneDataManager.class.getDeclaredField("instance");
        // The field is static, so set(null, null) clears it and the next getInstance builds a
        // fresh manager.
        f.setAccessible(true);
        f.set(null, null);
    }

    @After
    public void endCall() {
        // Tests may destroy the screen themselves (TranslateTest, and the home-screen reload in
        // CallTest); the isDestroyed check keeps it from being destroyed twice.
        if (screen != null && !screen.get().isDestroyed()) screen.destroy();
        if (service != null) service.destroy();
        PhoneMicrosoftManager.getInstance().stopRecognizer();
    }

    /** Signs in with a balance and opens the call screen; answers once the line is assigned. */
    PhoneActivity call(double points) throws IOException {
        if (token == null) token = signIn(PHONE);
        // credit adds to the balance, so calls within one test accumulate: CallTest credits 0.5
        // and then 0.3, and after a debit of 0.75 the server reports 0.05.
        server.credit(PHONE, points);
        Application app = RuntimeEnvironment.getApplication();
        // The service must exist before open(): the activity's bindService is answered with this
        // binder, so it binds to the service built here.
        service = Robolectric.buildService(PhoneService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PhoneService.class), service.get().onBind(null));
        return open();
    }

    /** Opens the call screen on the current service; answers once the line is assigned. */
    PhoneActivity open() {
        screen = Robolectric.buildActivity(PhoneActivity.class, new Intent(RuntimeEnvironment.getApplication(), PhoneActivity.class)
                .putExtra("callCode", "1").putExtra("callNumber", "2025550123")).setup();
        PhoneActivity a = screen.get();
        // Either outcome ends the wait: a short balance finishes the screen, and an assigned line
        // fills tv_mine_phone.
        waitUntil(() -> a.isFinishing() || text(a, R.id.tv_mine_phone).length() > 0);
        return a;
    }

    /** Registration, then the call states up to StreamsRunning (SIP time runs on the main looper). */
    static void connect() {
        // In CallTest the states arrive at about 60, 460 and 960 ms, so 1200 ms passes
        // StreamsRunning with room to spare.
        after(1200);
    }

    static void after(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static String text(PhoneActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits in real time (call audio and speech run on their own threads). */
    static void waitSeconds(int seconds, java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Each pass checks the condition first, then fails once the deadline has passed, runs
        // pending main-looper work and sleeps 25 ms; 10 seconds allows at most about 400 passes.
        for (long end = System.currentTimeMillis() + seconds * 1000L; !condition.getAsBoolean(); Thread.sleep(25)) {
            assertTrue("condition not reached", System.currentTimeMillis() < end);
            idle();
        }
    }

    /** The SIP events LinPhoneManager listens to, to report what the engine reports during a call. */
    static CoreListenerStub sip() throws Exception {
        Field f = LinPhoneManager.class.getDeclaredField("coreListenerStub");
        f.setAccessible(true);
        return (CoreListenerStub) f.get(LinPhoneManager.getInstance());
    }

    static Core core() throws Exception {
        Field f = LinPhoneManager.class.getDeclaredField("mCore");
        f.setAccessible(true);
        return (Core) f.get(LinPhoneManager.getInstance());
    }

    /** The balance the server holds for the signed-in user. */
    double balance() {
        Request r = new Request.Builder().url(server.getUrl() + Constant.API.getUserInfo)
                .header("Authorization", "Bearer " + token).build();
        // IOException becomes AssertionError, so balance() can be used inside waitUntil lambdas
        // without a checked exception.
        try (okhttp3.Response response = new OkHttpClient().newCall(r).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject()
                    .getAsJsonObject("data").get("points").getAsDouble();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    static void hangUp(PhoneActivity a) {
        click(a.findViewById(R.id.ibt_hang_up));
        // The 50 ms lets the work posted by the click run before waiting for the screen to finish.
        after(50);
        waitUntil(a::isFinishing);
    }
}
