package com.weldavio.ywphone.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.weldavio.ywphone.AppTest;
import com.weldavio.ywphone.R;
import com.weldavio.ywphone.activity.MainActivity;
import com.weldavio.ywphone.activity.PhoneActivity;
import com.weldavio.ywphone.activity.mine.RechargeActivity;
import com.weldavio.ywphone.base.MyApplication;
import com.weldavio.ywphone.contants.Constant;
import com.weldavio.ywphone.greendaoBean.PhoneRecordBean;
import com.weldavio.ywphone.service.PhoneService;
import com.weldavio.ywphone.utills.LinPhoneManager;
import com.weldavio.ywphone.utills.MkManger;
import com.weldavio.ywphone.utills.PhoneDataManager;
import com.weldavio.ywphone.utills.PhoneMicrosoftManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.linphone.core.AudioDevice;
import org.linphone.core.Core;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Calls placed on PhoneActivity as DialActivity opens it, with PhoneService bound. */
public class CallTest extends AppTest {
    static final String PHONE = "13800000009";
    private ServiceController<PhoneService> service;
    ActivityController<PhoneActivity> screen;
    private String token;

    @Before
    public void freshCallData() throws Exception {
        // PhoneDataManager keeps the DAOs of the application it was made in; each test has its own.
        Field f = PhoneDataManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    @After
    public void endCall() {
        if (screen != null && !screen.get().isDestroyed()) screen.destroy();
        if (service != null) service.destroy();
        PhoneMicrosoftManager.getInstance().stopRecognizer();
    }

    /** Signs in with a balance and opens the call screen; answers once the line is assigned. */
    PhoneActivity call(double points) throws IOException {
        if (token == null) token = signIn(PHONE);
        server.credit(PHONE, points);
        Application app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(PhoneService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PhoneService.class), service.get().onBind(null));
        screen = Robolectric.buildActivity(PhoneActivity.class, new Intent(app, PhoneActivity.class)
                .putExtra("callCode", "1").putExtra("callNumber", "2025550123")).setup();
        PhoneActivity a = screen.get();
        waitUntil(() -> a.isFinishing() || text(a, R.id.tv_mine_phone).length() > 0);
        return a;
    }

    /** Registration, then the call states up to StreamsRunning (SIP time runs on the main looper). */
    static void connect() {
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
        for (long end = System.currentTimeMillis() + seconds * 1000L; !condition.getAsBoolean(); Thread.sleep(25)) {
            assertTrue("condition not reached", System.currentTimeMillis() < end);
            idle();
        }
    }

    static Core core() throws Exception {
        Field f = LinPhoneManager.class.getDeclaredField("mCore");
        f.setAccessible(true);
        return (Core) f.get(LinPhoneManager.getInstance());
    }

    double balance() throws IOException {
        Request r = new Request.Builder().url(server.getUrl() + Constant.API.getUserInfo)
                .header("Authorization", "Bearer " + token).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(r).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject()
                    .getAsJsonObject("data").get("points").getAsDouble();
        }
    }

    static void hangUp(PhoneActivity a) {
        click(a.findViewById(R.id.ibt_hang_up));
        after(50);
        waitUntil(a::isFinishing);
    }

    @Test
    public void callConnectsChargesAndHangsUp() throws Exception {
        MkManger.saveValue(false, Constant.Mk.isOpenTranslate);
        token = signIn(PHONE);
        Robolectric.buildActivity(MainActivity.class).setup();
        PhoneActivity a = call(1);
        assertEquals("本机线路：+85230001000", text(a, R.id.tv_mine_phone));
        assertEquals(a.getString(R.string.call_state_connect), text(a, R.id.tv_call_state));
        List<PhoneRecordBean> rows = MyApplication.getDaoSession().getPhoneRecordBeanDao().loadAll();
        assertEquals(1, rows.size());
        assertEquals("12025550123", rows.get(0).getToNumber());
        assertEquals(Constant.Phone.onlyPhoneType, rows.get(0).getCallType());

        after(60);
        assertEquals(a.getString(R.string.call_state_call), text(a, R.id.tv_call_state));
        after(400);
        assertEquals(a.getString(R.string.call_state_ringing), text(a, R.id.tv_call_state));
        after(500);
        assertEquals(a.getString(R.string.call_state_called), text(a, R.id.tv_call_state));
        after(100);
        assertEquals(View.VISIBLE, a.findViewById(R.id.lin_only_phone).getVisibility());
        // one 10 s step of 0.80 points a minute is charged at once, then the timer runs
        waitUntil(() -> {
            try {
                return balance() == 0.87;
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });
        waitUntil(() -> text(a, R.id.tv_call_state).equals("00:00:01"));

        hangUp(a);
        PhoneRecordBean row = MyApplication.getDaoSession().getPhoneRecordBeanDao().loadAll().get(0);
        assertTrue(row.getTotalTime() >= 1);
        File wav = new File(row.getAudioFilePath());
        assertTrue(wav.length() > 44);
        try (RandomAccessFile f = new RandomAccessFile(wav, "r")) {
            byte[] head = new byte[4];
            f.readFully(head);
            assertEquals("RIFF", new String(head));
        }
        assertEquals(0.87, balance(), 0);
        // the home screen reloads the balance when the call screen closes
        screen.pause().stop().destroy();
        waitUntil(() -> MkManger.getValue(Constant.User.point, 0D) == 0.87);
    }

    @Test
    public void lowBalanceSendsToRechargeOrHangsUpTheCall() throws Exception {
        MkManger.saveValue(false, Constant.Mk.isOpenTranslate);
        // not enough for a minute: no line, the recharge screen instead
        PhoneActivity first = call(0.5);
        assertTrue(first.isFinishing());
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("type", 0));
        service.destroy();
        screen.destroy();

        // spent elsewhere before the first charge: the call is hung up
        PhoneActivity a = call(0.3);
        server.credit(PHONE, -0.75);
        connect();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && a.getString(R.string.call_hangup_no_balance).equals(
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.loading_hint)).getText().toString()));
        after(50);
        waitUntil(a::isFinishing);
        assertEquals(0.05, balance(), 0.001);
    }

    @Test
    public void keypadSendsTheDigitsBeforeEachHash() throws Exception {
        PhoneActivity a = call(2);
        connect();
        click(a.findViewById(R.id.bt_keyboard));
        assertEquals(View.VISIBLE, a.findViewById(R.id.lin_keyboard).getVisibility());
        for (int id : new int[]{R.id.bt_call_one, R.id.bt_call_two, R.id.bt_call_ts1}) click(a.findViewById(id));
        assertEquals("", core().getCurrentCall().getSentDtmfs());
        click(a.findViewById(R.id.bt_call_ts2));
        click(a.findViewById(R.id.bt_call_three));
        click(a.findViewById(R.id.bt_call_ts2));
        assertEquals("12*#3#", text(a, R.id.ed_number));
        assertEquals("12*3", core().getCurrentCall().getSentDtmfs());

        click(a.findViewById(R.id.bt_call_keyboard));
        android.app.Dialog keys = ShadowDialog.getLatestDialog();
        click(keys.findViewById(R.id.bt_dg_four));
        click(keys.findViewById(R.id.bt_dg_ts2));
        assertEquals("12*34", core().getCurrentCall().getSentDtmfs());
        hangUp(a);
    }

    @Test
    public void muteAndSpeakerFollowTheButtons() throws Exception {
        MkManger.saveValue(false, Constant.Mk.isOpenTranslate);
        PhoneActivity a = call(2);
        connect();
        View mute = a.findViewById(R.id.bt_mute);
        click(mute);
        assertTrue(mute.isSelected());
        assertTrue(a.findViewById(R.id.bt_call_mute).isSelected());
        assertFalse(core().isMicEnabled());
        click(mute);
        assertFalse(mute.isSelected());
        assertTrue(core().isMicEnabled());

        View speaker = a.findViewById(R.id.bt_call_speaker);
        click(speaker);
        assertTrue(a.findViewById(R.id.bt_speaker).isSelected());
        assertEquals(AudioDevice.Type.Speaker, core().getCurrentCall().getOutputAudioDevice().getType());
        click(speaker);
        assertFalse(speaker.isSelected());
        assertEquals(AudioDevice.Type.Earpiece, core().getCurrentCall().getOutputAudioDevice().getType());
        hangUp(a);
    }
}
