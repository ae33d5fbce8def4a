/*
 * Exercises DialActivity up to the point where it starts PhoneActivity. It covers the banner, the
 * country pick, keypad and delete, the language dialog with its price line and translation
 * switches, and the chain of checks the call button runs before that dialog appears. open() types
 * digits through KEYS, signInWithPoints stores the balance under Constant.User.point as well as on
 * the server, and started() takes the next started activity's class name. The intent checked at
 * the end carries the same extras CallBase.open() builds.
 */
package com.weldavio.ywphone.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldavio.ywphone.AppTest;
import com.weldavio.ywphone.R;
import com.weldavio.ywphone.activity.DialActivity;
import com.weldavio.ywphone.activity.LoginActivity;
import com.weldavio.ywphone.activity.PhoneActivity;
import com.weldavio.ywphone.activity.WebActivity;
import com.weldavio.ywphone.activity.mine.AddPointActivity;
import com.weldavio.ywphone.activity.select.SelectCountryActivity;
import com.weldavio.ywphone.activity.select.SelectLanActivity;
import com.weldavio.ywphone.activity.select.SelectVoiceActivity;
import com.weldavio.ywphone.contants.Constant;
import com.weldavio.ywphone.dialog.SelectLanDialog;
import com.weldavio.ywphone.dialog.TipsDialog;
import com.weldavio.ywphone.utills.MkManger;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class DialTest extends AppTest {
    /**
     * Indexed by digit value, so KEYS[c - '0'] maps a character to its button.
     */
    private static final int[] KEYS = {R.id.bt_zero, R.id.bt_one, R.id.bt_two, R.id.bt_three, R.id.bt_four,
            R.id.bt_five, R.id.bt_six, R.id.bt_seven, R.id.bt_eight, R.id.bt_nine};

    private ActivityController<DialActivity> dialer;

    private DialActivity open(String number) {
        dialer = Robolectric.buildActivity(DialActivity.class).setup();
        DialActivity a = dialer.get();
        // Only the digits 0–9 can be typed; any other character indexes outside KEYS.
        for (char c : number.toCharArray()) click(a.findViewById(KEYS[c - '0']));
        return a;
    }

    /** Signs in with a balance, cached as the app's user-info fetch stores it. */
    private void signInWithPoints(String phone, double points) throws Exception {
        signIn(phone);
        server.credit(phone, points);
        MkManger.saveValue(points, Constant.User.point);
    }

    private static String started(Activity a) {
        // Consumes the next started intent; if none was started, getComponent is called on null
        // and throws.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void dialerPricesTheCallAndOpensTheCallScreen() throws Exception {
        // Granted up front, so the call button skips the microphone tips the other test walks
        // through.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        signInWithPoints("13800000001", 5);
        DialActivity a = open("");
        Banner<?, ?> banner = a.findViewById(R.id.banner);
        waitUntil(() -> banner.getAdapter() != null);
        assertEquals(2, banner.getRealCount());
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        // Runs pending layout so the banner's first page exists before it is clicked.
        idle();
        pages.getChildAt(0).performClick();
        assertEquals(WebActivity.class.getName(), started(a));

        // country pick: the list screen stores the choice, the dialer shows it on return
        click(a.findViewById(R.id.lin_country));
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(SelectCountryActivity.class.getName(), pick.getComponent().getClassName());
        SelectCountryActivity countries = Robolectric.buildActivity(SelectCountryActivity.class, pick).setup().get();
        RecyclerView list = countries.findViewById(R.id.recycle);
        waitUntil(() -> list.getChildCount() > 2);
        // The row at position 2 is the one whose code is +1, shown once the dialer resumes.
        click(list.findViewHolderForAdapterPosition(2).itemView);
        assertTrue(countries.isFinishing());
        // The dialer reads the choice again on resume, so pausing and resuming here takes the
        // place of returning from the list.
        dialer.pause().resume();
        assertEquals("+1", ((TextView) a.findViewById(R.id.tv_area)).getText().toString());

        // keypad and delete
        for (char c : "20255501239".toCharArray()) click(a.findViewById(KEYS[c - '0']));
        click(a.findViewById(R.id.ibt_delete));
        assertEquals("2025550123", ((TextView) a.findViewById(R.id.ed_phone_number)).getText().toString());

        click(a.findViewById(R.id.ibt_call));
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof SelectLanDialog);
        Dialog lan = ShadowDialog.getLatestDialog();
        // With translation on, the price is the call rate plus the translation rate in brackets.
        // Switching it off leaves 0.80 alone, disables bt_mine_lan and stores false under
        // isOpenTranslate.
        assertEquals("0.80 + (1.00) 点/分钟", text(lan, R.id.tv_price));
        click(lan.findViewById(R.id.off_translate));
        assertEquals("0.80 点/分钟", text(lan, R.id.tv_price));
        assertFalse(lan.findViewById(R.id.bt_mine_lan).isEnabled());
        assertFalse(MkManger.getValue(Constant.Mk.isOpenTranslate, true));
        // A second tap turns translation back on and stores true.
        click(lan.findViewById(R.id.off_translate));
        assertTrue(MkManger.getValue(Constant.Mk.isOpenTranslate, false));

        click(lan.findViewById(R.id.bt_mine_lan));
        Intent mine = shadowOf(a).getNextStartedActivity();
        assertEquals(SelectLanActivity.class.getName(), mine.getComponent().getClassName());
        // Both language buttons open the same picker, told apart by the isMine extra.
        assertTrue(mine.getBooleanExtra("isMine", false));
        click(lan.findViewById(R.id.bt_other_lan));
        assertFalse(shadowOf(a).getNextStartedActivity().getBooleanExtra("isMine", true));
        click(lan.findViewById(R.id.bt_translator));
        assertEquals(SelectVoiceActivity.class.getName(), started(a));

        click(lan.findViewById(R.id.bt_translate_type));
        // Picking tv_type_1 stores 1 under translatorType and relabels the button.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_type_1));
        assertEquals(1, (int) MkManger.getValue(Constant.Mk.translatorType, 0));
        assertEquals(a.getString(R.string.translate_type_1), text(lan, R.id.bt_translate_type));

        click(lan.findViewById(R.id.bt_call));
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(PhoneActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("1", call.getStringExtra("callCode"));
        assertEquals("2025550123", call.getStringExtra("callNumber"));
        // Starting the call also dismisses the dialog.
        assertFalse(lan.isShowing());
    }

    @Test
    public void callButtonChecksNumberLoginBalanceAndMicrophone() throws Exception {
        // A stored default code lets the number check pass without picking a country.
        MkManger.saveValue("1", Constant.Mk.defaultPhoneCode);
        DialActivity a = open("");
        // The checks run in order: empty number, login, balance, microphone. Each step below
        // satisfies the previous ones to reach the next.
        click(a.findViewById(R.id.ibt_call));
        assertEquals(a.getString(R.string.account_not_empty), ShadowToast.getTextOfLatestToast());

        click(a.findViewById(KEYS[5]));
        click(a.findViewById(R.id.ibt_call));
        assertEquals(LoginActivity.class.getName(), started(a));

        // Signed in with no balance, the insufficient-points tips lead to AddPointActivity.
        signIn("13800000002");
        click(a.findViewById(R.id.ibt_call));
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips instanceof TipsDialog);
        assertEquals(a.getString(R.string.point_insufficient), text(tips, R.id.tv_title));
        click(tips.findViewById(R.id.tv_right));
        assertEquals(AddPointActivity.class.getName(), started(a));

        signInWithPoints("13800000002", 5);
        click(a.findViewById(R.id.ibt_call));
        tips = ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.per_phone_tips), text(tips, R.id.tv_title));
        // Accepting the tips requests RECORD_AUDIO; after the grant, resuming the dialer goes on
        // to the language dialog.
        click(tips.findViewById(R.id.tv_right));
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        dialer.pause().resume();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof SelectLanDialog);
    }
}
