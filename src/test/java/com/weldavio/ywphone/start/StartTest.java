/*
 * Checks the app's first screens: the splash agreement dialog and what agreeing or refusing
 * stores, and the links inside that dialog. It also covers the delayed jump to the main screen on
 * later launches, the main screen's three tabs, and pressing back twice to exit. Activities are
 * built with Robolectric and inspected through their shadows, and next consumes the next started
 * intent and reduces it to a class name. Stored flags are read with a default opposite to the
 * expected value, so a missing write fails the check.
 */
package com.weldavio.ywphone.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.weldavio.ywphone.AppTest;
import com.weldavio.ywphone.R;
import com.weldavio.ywphone.activity.MainActivity;
import com.weldavio.ywphone.activity.SplashActivity;
import com.weldavio.ywphone.activity.WebActivity;
import com.weldavio.ywphone.base.MyApplication;
import com.weldavio.ywphone.contants.Constant;
import com.weldavio.ywphone.utills.MkManger;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import android.os.Looper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class StartTest extends AppTest {

    private static String next(Activity a) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        // Returns null when nothing was started, so a test can assert that no navigation happened.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void firstLaunchAgreeOpensMainWithDefaults() {
        SplashActivity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // The Wx api object appears only after agreeing: it is null before the click and non-null
        // after it.
        assertNull(MyApplication.getInstance().getWxApi());
        click(d.findViewById(R.id.bt_agree));
        assertEquals(MainActivity.class.getName(), next(a));
        assertTrue(a.isFinishing());
        assertFalse(d.isShowing());
        assertTrue(MkManger.getValue(Constant.Mk.isAgree, false));
        // Agreeing also writes defaults for the translator voice key and the default phone name.
        assertEquals("en-AU-NatashaNeural", MkManger.getValue(Constant.Mk.translatorVoiceKey, ""));
        assertEquals("美国", MkManger.getValue(Constant.Mk.defaultPhoneName, ""));
        assertNotNull(MyApplication.getInstance().getWxApi());
    }

    @Test
    public void agreeKeepsSettingsWrittenBefore() {
        // With isFirst stored as true and originalName already set, agreeing must leave
        // originalName as it was.
        MkManger.saveValue(true, Constant.Mk.isFirst);
        MkManger.saveValue("日语(日本)", Constant.Mk.originalName);
        Robolectric.buildActivity(SplashActivity.class).setup();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_agree));
        assertEquals("日语(日本)", MkManger.getValue(Constant.Mk.originalName, ""));
        assertTrue(MkManger.getValue(Constant.Mk.isAgree, false));
    }

    @Test
    public void disagreeExitsAndAsksAgainNextLaunch() {
        SplashActivity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_disagree));
        assertTrue(a.isFinishing());
        assertNull(next(a));
        // The default true means this passes only if false was actually stored.
        assertFalse(MkManger.getValue(Constant.Mk.isAgree, true));

        // A second splash shows the dialog again because isAgree was never set to true.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void agreementLinksOpenWebPages() {
        SplashActivity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView desc = ShadowDialog.getLatestDialog().findViewById(R.id.tv_desc);
        // The dialog text holds clickable spans. tapLink finds the one over the agree_xy label and
        // calls it as a tap would.
        tapLink(desc, a.getString(R.string.agree_xy));
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals(a.getString(R.string.set_user_agreement), ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        // The title and url travel in the intent to WebActivity, which loads the agreement address
        // into its WebView.
        assertEquals(Constant.Agreement.AgreementURL, shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());

        tapLink(desc, a.getString(R.string.agree_zc));
        intent = shadowOf(a).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        // The second link is checked only by its intent extras, and the dialog stays open behind
        // both pages.
        assertEquals(a.getString(R.string.set_privacy_policy), intent.getStringExtra("title"));
        assertEquals(Constant.Agreement.PrivacyPolicyURL, intent.getStringExtra("url"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Taps the link span that covers this label. */
    private static void tapLink(TextView tv, String label) {
        Spanned text = (Spanned) tv.getText();
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            // Matches the exact text under the span, so a label that differs from it even by
            // spacing is not found.
            if (text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString().equals(label)) {
                span.onClick(tv);
                idle();
                return;
            }
        }
        // Reaching this line means no span covers the label.
        throw new AssertionError("no link " + label);
    }

    @Test
    public void laterLaunchOpensMainAfterSplash() {
        MkManger.saveValue(true, Constant.Mk.isAgree);
        SplashActivity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        // The jump happens between 1400 and 1600 ms of main looper time: nothing has started after
        // 1400 ms, and MainActivity has started by 1600 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertNull(next(a));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(MainActivity.class.getName(), next(a));
        assertTrue(a.isFinishing());
    }

    @Test
    public void mainOpensOnRecordAndSwitchesTabs() {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tabs are listed in the order of the fragment tags fg1, fg2 and fg3. Index 1 is the
        // record tab, which is the one shown at start.
        View[] tabs = {m.findViewById(R.id.rb_ss), m.findViewById(R.id.rb_record), m.findViewById(R.id.rb_mine)};
        assertTab(m, tabs, 1);
        // Visiting 0, 2 and then 1 makes each tap switch to a different tab and ends on the
        // starting tab.
        for (int i : new int[]{0, 2, 1}) {
            click(tabs[i]);
            assertTab(m, tabs, i);
        }
        // The fee list loaded at start gives SsFragment its price.
        TextView price = m.findViewById(R.id.tv_price);
        waitUntil(() -> price.getText().toString().equals("0.60点/分钟"));
    }

    private static void assertTab(MainActivity m, View[] tabs, int index) {
        for (int i = 0; i < 3; i++) {
            // Only the fragment tagged fg(i+1) for the selected tab may be visible. A fragment not
            // yet added counts as not visible.
            Fragment f = m.getSupportFragmentManager().findFragmentByTag("fg" + (i + 1));
            assertEquals(i == index, tabs[i].isSelected());
            assertEquals(i == index, f != null && f.isVisible());
        }
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws InterruptedException {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        String tips = m.getString(R.string.log_out_tips);
        back(m);
        assertEquals(tips, ShadowToast.getTextOfLatestToast());
        // Thread.sleep passes real time, not looper time. After 2.2 s the next press counts as a
        // first press again and shows the hint a second time.
        Thread.sleep(2200);
        back(m);
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(m.isFinishing());
        // This press comes within two seconds of the previous one, so the activity finishes
        // without a third toast.
        back(m);
        assertTrue(m.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
    }

    private static void back(Activity a) {
        // Both the down and up events are sent, as a hardware key delivers them, and idle runs
        // whatever the key posted to the main looper.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }
}
