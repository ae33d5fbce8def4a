/*
 * Drives whole calls through CallBase against the SIP engine and the server. It covers a plain
 * call's state sequence, charging, recording and record row, then a second call on the same
 * service, the low-balance and charging-error exits, DTMF from both keypads, and the mute and
 * speaker toggles checked against the Linphone Core. Most tests switch translation off first, so
 * the call is stored as a plain phone call.
 */
package com.weldavio.ywphone.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.weldavio.ywphone.R;
import com.weldavio.ywphone.activity.MainActivity;
import com.weldavio.ywphone.activity.PhoneActivity;
import com.weldavio.ywphone.activity.mine.RechargeActivity;
import com.weldavio.ywphone.base.MyApplication;
import com.weldavio.ywphone.contants.Constant;
import com.weldavio.ywphone.greendaoBean.PhoneRecordBean;
import com.weldavio.ywphone.utills.MkManger;

import org.junit.Test;
import org.linphone.core.AudioDevice;
import org.linphone.core.Call;
import org.linphone.core.RegistrationState;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.List;

public class CallTest extends CallBase {
    @Test
    public void callConnectsChargesAndHangsUp() throws Exception {
        MkManger.saveValue(false, Constant.Mk.isOpenTranslate);
        // Setting the token here makes call() skip its own sign-in.
        token = signIn(PHONE);
        // Kept alive so its balance reload can be checked once the call screen closes.
        Robolectric.buildActivity(MainActivity.class).setup(); // the home screen under the dialer
        PhoneActivity a = call(1);
        Notification shown = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals("实时翻译运行中", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("本机线路：+85230001000", text(a, R.id.tv_mine_phone));
        assertEquals(a.getString(R.string.call_state_connect), text(a, R.id.tv_call_state));
        List<PhoneRecordBean> rows = MyApplication.getDaoSession().getPhoneRecordBeanDao().loadAll();
        assertEquals(1, rows.size());
        // The stored number is the callCode "1" from open() followed by "2025550123".
        assertEquals("12025550123", rows.get(0).getToNumber());
        assertEquals(Constant.Phone.onlyPhoneType, rows.get(0).getCallType());

        // The steps add up in virtual time: 60, 460 and 960 ms for the call, ringing and connected
        // states.
        after(60);
        assertEquals(a.getString(R.string.call_state_call), text(a, R.id.tv_call_state));
        after(400);
        assertEquals(a.getString(R.string.call_state_ringing), text(a, R.id.tv_call_state));
        after(500);
        assertEquals(a.getString(R.string.call_state_called), text(a, R.id.tv_call_state));
        after(100);
        assertEquals(View.VISIBLE, a.findViewById(R.id.lin_only_phone).getVisibility());
        // one 10 s step of 0.80 points a minute is charged at once, then the timer runs
        waitUntil(() -> balance() == 0.87);
        waitUntil(() -> text(a, R.id.tv_call_state).equals("00:00:01"));
        // a registration refresh and a renegotiation during the call place no second call and
        // charge no second time
        sip().onAccountRegistrationStateChanged(core(), null, RegistrationState.Ok, "Registration successful");
        sip().onCallStateChanged(core(), core().getCurrentCall(), Call.State.StreamsRunning, "Streams running");
        assertEquals(1, core().getCallsNb());

        hangUp(a);
        PhoneRecordBean row = MyApplication.getDaoSession().getPhoneRecordBeanDao().loadAll().get(0);
        assertTrue(row.getTotalTime() >= 1);
        File wav = new File(row.getAudioFilePath());
        // More than 44 bytes means the recording holds audio after a canonical WAV header.
        assertTrue(wav.length() > 44);
        try (RandomAccessFile f = new RandomAccessFile(wav, "r")) {
            byte[] head = new byte[4];
            f.readFully(head);
            assertEquals("RIFF", new String(head));
        }
        // Hanging up charges nothing more, so the balance still reads 0.87.
        assertEquals(0.87, balance(), 0);
        // the home screen reloads the balance when the call screen closes
        screen.pause().stop().destroy();
        waitUntil(() -> MkManger.getValue(Constant.User.point, 0D) == 0.87);

        // a second call on the same service counts its own time from 0
        PhoneActivity b = open();
        connect();
        waitUntil(() -> text(b, R.id.tv_call_state).startsWith("00:"));
        assertEquals("00:00:01", text(b, R.id.tv_call_state));
        hangUp(b);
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
        // call() builds a new service next, so this one and its screen are closed first.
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
        // The failed charge takes nothing: 0.05 remains.
        assertEquals(0.05, balance(), 0.001);
    }

    @Test
    public void chargingErrorEndsTheCall() throws Exception {
        MkManger.saveValue(false, Constant.Mk.isOpenTranslate);
        PhoneActivity a = call(2);
        // With the server down the first charge request cannot connect, and its error message is
        // shown as a toast before the screen finishes.
        server.stop(); // the first charge gets no answer
        connect();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().contains("Failed to connect"));
        after(50);
        waitUntil(a::isFinishing);
    }

    @Test
    public void keypadSendsTheDigitsBeforeEachHash() throws Exception {
        PhoneActivity a = call(2);
        connect();
        click(a.findViewById(R.id.bt_keyboard));
        assertEquals(View.VISIBLE, a.findViewById(R.id.lin_keyboard).getVisibility());
        // bt_call_ts1 enters '*' and bt_call_ts2 enters '#', as the field text below shows;
        // nothing is sent before a '#'.
        for (int id : new int[]{R.id.bt_call_one, R.id.bt_call_two, R.id.bt_call_ts1}) click(a.findViewById(id));
        assertEquals("", core().getCurrentCall().getSentDtmfs());
        // Each '#' sends the digits typed since the previous one, without the '#' itself: the
        // first sends "12*", the second "3".
        click(a.findViewById(R.id.bt_call_ts2));
        click(a.findViewById(R.id.bt_call_three));
        click(a.findViewById(R.id.bt_call_ts2));
        assertEquals("12*#3#", text(a, R.id.ed_number));
        assertEquals("12*3", core().getCurrentCall().getSentDtmfs());

        // The in-call keypad dialog follows the same rule: "4" then '#' appends 4 to the sent
        // tones.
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
        // bt_mute and bt_call_mute are kept in step, and their selection mirrors the Core's
        // microphone state.
        click(mute);
        assertTrue(mute.isSelected());
        assertTrue(a.findViewById(R.id.bt_call_mute).isSelected());
        assertFalse(core().isMicEnabled());
        click(mute);
        assertFalse(mute.isSelected());
        assertTrue(core().isMicEnabled());

        View speaker = a.findViewById(R.id.bt_call_speaker);
        // The speaker toggle also selects bt_speaker and switches the call's output device between
        // Speaker and Earpiece.
        click(speaker);
        assertTrue(a.findViewById(R.id.bt_speaker).isSelected());
        assertEquals(AudioDevice.Type.Speaker, core().getCurrentCall().getOutputAudioDevice().getType());
        click(speaker);
        assertFalse(speaker.isSelected());
        assertEquals(AudioDevice.Type.Earpiece, core().getCurrentCall().getOutputAudioDevice().getType());
        hangUp(a);
    }
}
