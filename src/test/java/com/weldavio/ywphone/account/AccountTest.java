/*
 * Account tests that drive the sign-in, country-code, WeChat, phone-binding, Mine-tab, log-out and
 * log-off screens against the test backend. Each test builds its activities with Robolectric,
 * types and clicks through the helpers, waits for the server's answers, and then checks the UI,
 * the stored login state and the toasts. Some also call the API directly, as a second device
 * would, to set up or check server state. requestCode is the shared step that gets and types a
 * real SMS code from the server.
 */
package com.weldavio.ywphone.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.weldavio.ywphone.AppTest;
import com.weldavio.ywphone.R;
import com.weldavio.ywphone.activity.BindActivity;
import com.weldavio.ywphone.activity.LoginActivity;
import com.weldavio.ywphone.activity.MainActivity;
import com.weldavio.ywphone.activity.mine.SetBasisActivity;
import com.weldavio.ywphone.activity.select.SelectCodeActivity;
import com.weldavio.ywphone.base.MyApplication;
import com.weldavio.ywphone.contants.Constant;
import com.weldavio.ywphone.utills.MkManger;
import com.weldavio.ywphone.utills.UserUtils;
import com.weldavio.ywphone.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.time.LocalDate;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class AccountTest extends AppTest {

    /**
     * The same phone is used in every test; each test has a fresh server from AppTest.
     */
    private static final String PHONE = "13800138000";

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
        // Idles the main looper so any work the text change posted runs before the next step.
        idle();
    }

    private static void assertToast(Activity a, int res) {
        // Compares only against the most recent toast, so call it right after the action that
        // shows it.
        assertEquals(a.getString(res), ShadowToast.getTextOfLatestToast());
    }

    /** Types the phone, passes the captcha to get an SMS code, and types the code it got. */
    private void requestCode(Activity a, String phone) {
        type(a, R.id.ed_account, phone);
        click(a.findViewById(R.id.tv_send_code));
        // Waits both for the code to reach the server and for the send button to become
        // unclickable, which marks the start of the countdown.
        waitUntil(() -> server.lastCode(phone) != null && !a.findViewById(R.id.tv_send_code).isClickable());
        // The 60 s countdown has started (the looper's clock may have moved on a little).
        String left = text(a, R.id.tv_send_code);
        assertTrue(left, left.equals(a.getString(R.string.code_desc, 60)) || left.equals(a.getString(R.string.code_desc, 59)));
        type(a, R.id.ed_code, server.lastCode(phone));
    }

    /** An API call as another device of the same user makes it: JSON body, optional token. */
    private JsonObject call(String api, String json, String token) throws IOException {
        Request.Builder b = new Request.Builder().url(server.getUrl() + api)
                .post(RequestBody.create(json, MediaType.get("application/json")));
        // A null token sends no Authorization header, as for the WeChat login call.
        if (token != null) b.header("Authorization", "Bearer " + token);
        try (okhttp3.Response response = new OkHttpClient().newCall(b.build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /**
     * Opens MainActivity and switches to the Mine tab; callers keep the controller so they can
     * destroy it.
     */
    private MainActivity mineTab(ActivityController<MainActivity> c) {
        MainActivity main = c.setup().get();
        click(main.findViewById(R.id.rb_mine));
        return main;
    }

    @Test
    public void logInWithPhoneAndSmsCode() {
        ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class);
        MainActivity main = mineTab(mc);
        // Logged out, the Mine tab shows the please-login text, and tapping the ID row opens
        // LoginActivity.
        assertEquals(main.getString(R.string.please_login), text(main, R.id.tv_id_desc));
        click(main.findViewById(R.id.lin_id));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class, next).setup();
        LoginActivity a = c.get();
        requestCode(a, PHONE);
        // 61 s of fake time outlasts the 60 s countdown, after which the button is reset and
        // clickable again.
        shadowOf(a.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(a.getString(R.string.login_send_code), text(a, R.id.tv_send_code));
        assertTrue(a.findViewById(R.id.tv_send_code).isClickable());

        // The agreement box must be ticked first, or login shows the tips dialog instead, as
        // loginAndBindInputChecks shows.
        click(a.findViewById(R.id.igb_agree));
        click(a.findViewById(R.id.bt_login));
        // LoginActivity finishes once the server's answer has been handled, so isFinishing marks
        // the end of sign-in.
        waitUntil(a::isFinishing);
        assertTrue(UserUtils.isLogin());
        assertTrue(MkManger.getValue(Constant.User.token, "").startsWith("Bearer "));
        c.destroy();
        // RefreshUser has re-rendered the Mine tab with the saved user.
        assertEquals(main.getString(R.string.mine_id), text(main, R.id.tv_id_desc));
        assertEquals("+86 " + PHONE, text(main, R.id.tv_phone));
        mc.destroy();
    }

    @Test
    public void pickSmsCountryCodeWithSearch() {
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = c.get();
        // +86 is the default area before any pick.
        assertEquals("+86", text(login, R.id.tv_area));
        click(login.findViewById(R.id.tv_area));
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(SelectCodeActivity.class.getName(), next.getComponent().getClassName());

        SelectCodeActivity select = Robolectric.buildActivity(SelectCodeActivity.class, next).setup().get();
        RecyclerView list = select.findViewById(R.id.recycle);
        // The list fills asynchronously to 10 rows, and the search below must leave exactly one,
        // whose code is +81.
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        type(select, R.id.ed_search, "日本");
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // Measure and layout are forced by hand so that findViewHolderForAdapterPosition has a
        // holder for row 0.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("+81", ((TextView) row.findViewById(R.id.item_code)).getText().toString());
        click(row);
        // Tapping a row returns the code and closes the picker.
        assertTrue(select.isFinishing());

        // The chosen code shows in LoginActivity only after a pause and resume, as when it comes
        // back to the front.
        c.pause().resume();
        assertEquals("+81", text(login, R.id.tv_area));
        c.destroy();
    }

    @Test
    public void logInWithWeChat() {
        MyApplication.getInstance().initWechat(); // as SplashActivity does on consent
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity a = c.get();
        click(a.findViewById(R.id.igb_agree));
        click(a.findViewById(R.id.bt_wechat_login));
        // Without the WeChat package installed, the button only shows a toast.
        assertToast(a, R.string.please_install_wechat);

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = Constant.Base.wxPackageName;
        // Once a package with that name is installed, the button starts an activity, and the test
        // feeds that intent to WXEntryActivity as WeChat's answer.
        shadowOf(a.getPackageManager()).installPackage(wechat);
        click(a.findViewById(R.id.bt_wechat_login));
        Intent answer = shadowOf(a).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
        assertTrue(entry.isFinishing());
        // The code travels from WXEntryActivity to LoginActivity, which signs in with the server
        // and then finishes.
        waitUntil(a::isFinishing);
        assertTrue(UserUtils.isLogin());
        assertTrue(MkManger.getValue(Constant.User.token, "").startsWith("Bearer "));
        // A WeChat sign-in stores an empty phone; the default "x" makes a missing key fail the
        // check.
        assertEquals("", MkManger.getValue(Constant.User.phone, "x"));
        c.destroy();
    }

    @Test
    public void bindPhoneFromMine() throws IOException {
        // A WeChat account has no phone yet.
        JsonObject data = call(Constant.API.weChatLogin, "{\"code\":\"" + UUID.randomUUID() + "\"}", null)
                .getAsJsonObject("data");
        // Stored as signIn does, so MainActivity starts as this WeChat user.
        MkManger.saveValue("Bearer " + data.get("token").getAsString(), Constant.User.token);
        MkManger.saveValue(true, Constant.User.isLogin);
        ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class);
        MainActivity main = mineTab(mc);
        // The bind row appears only after the user fetch finds no phone.
        waitUntil(() -> main.findViewById(R.id.lin_bind_phone).getVisibility() == View.VISIBLE);
        click(main.findViewById(R.id.lin_bind_phone));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(BindActivity.class.getName(), next.getComponent().getClassName());

        BindActivity bind = Robolectric.buildActivity(BindActivity.class, next).setup().get();
        requestCode(bind, PHONE);
        click(bind.findViewById(R.id.bt_bind));
        waitUntil(bind::isFinishing);
        assertToast(bind, R.string.bind_success);
        assertEquals(View.VISIBLE, main.findViewById(R.id.lin_phone).getVisibility());
        assertEquals("+86 " + PHONE, text(main, R.id.tv_phone));
        // The server side is checked too, with the original token.
        assertEquals(PHONE, call(Constant.API.getUserInfo, "{}", data.get("token").getAsString())
                .getAsJsonObject("data").get("phone").getAsString());
        mc.destroy();
    }

    @Test
    public void mineShowsAccountRefreshesAndCopies() throws IOException {
        String token = signIn(PHONE);
        // An order for product 11 is created and then marked paid directly on the server, and
        // credit adds 12.5 points, so the Mine tab has VIP data and a balance to show.
        String orderNo = call(Constant.API.payOrder, "{\"productId\":\"11\",\"payMethod\":\""
                + Constant.Pay.PayAli + "\"}", token).getAsJsonObject("data").get("orderNo").getAsString();
        server.markPaid(orderNo);
        server.credit(PHONE, 12.5);
        // The tab opens once MainActivity's fetch of the user has landed, so it starts none of
        // its own whose late finishRefresh would cancel the pull-down below.
        ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> MkManger.getValue(Constant.User.isGetUserSuccess, false));
        MainActivity main = mc.get();
        click(main.findViewById(R.id.rb_mine));
        // Points show with two decimals: 12.5 becomes 12.50.
        waitUntil(() -> text(main, R.id.tv_general_point).equals("12.50"));
        assertEquals("400.00", text(main, R.id.tv_vip_point));
        assertEquals(main.getString(R.string.vip_desc), text(main, R.id.tv_vip_desc));
        // The VIP time shown starts with the date thirty days from today.
        assertTrue(text(main, R.id.tv_vip_time).startsWith(LocalDate.now().plusDays(30).toString()));
        String id = text(main, R.id.tv_id);
        assertFalse(id.isEmpty());
        assertEquals("+86 " + PHONE, text(main, R.id.tv_phone));

        // One more point is credited, so the pull-down must fetch again before 13.50 can appear.
        server.credit(PHONE, 1);
        com.scwang.smart.refresh.layout.SmartRefreshLayout refresh = main.findViewById(R.id.sm_refresh);
        pull(refresh, refresh::autoRefresh);
        waitUntil(() -> text(main, R.id.tv_general_point).equals("13.50"));

        ClipboardManager clip = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // When logged in, tapping the ID row copies the ID and shows a toast.
        click(main.findViewById(R.id.lin_id));
        assertEquals(id, clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertToast(main, R.string.copy_success);
        click(main.findViewById(R.id.lin_phone));
        // The phone row copies the bare number, without the +86 prefix shown on screen.
        assertEquals(PHONE, clip.getPrimaryClip().getItemAt(0).getText().toString());
        mc.destroy();
    }

    @Test
    public void logOutThenLogOff() throws IOException {
        signIn(PHONE);
        SetBasisActivity a = Robolectric.buildActivity(SetBasisActivity.class).setup().get();
        // Log out takes effect within the click's looper run, so no waitUntil is needed.
        click(a.findViewById(R.id.bt_logout_user));
        assertFalse(UserUtils.isLogin());
        assertToast(a, R.string.log_out_success);
        // The settings screen closes itself after logging out.
        assertTrue(a.isFinishing());

        String token = signIn(PHONE);
        SetBasisActivity basis = Robolectric.buildActivity(SetBasisActivity.class).setup().get();
        // Log off asks for confirmation in a dialog, and its right button confirms.
        click(basis.findViewById(R.id.tv_logoff_user));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right));
        // Log off waits on the server, so the test waits until the screen closes.
        waitUntil(basis::isFinishing);
        assertFalse(UserUtils.isLogin());
        assertToast(basis, R.string.logoff_success);
        // A 401 from the server shows the old token stops working after log-off.
        assertEquals(401, call(Constant.API.getUserInfo, "{}", token).get("code").getAsInt());
    }

    @Test
    public void loginAndBindInputChecks() {
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity a = c.get();
        // Not ticked: the tips dialog, whose confirm only ticks the box.
        click(a.findViewById(R.id.bt_login));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right));
        assertTrue(a.findViewById(R.id.igb_agree).isSelected());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(a.findViewById(R.id.tv_send_code));
        // An empty phone is refused for both sending a code and logging in.
        assertToast(a, R.string.account_not_empty);
        click(a.findViewById(R.id.bt_login));
        assertToast(a, R.string.account_not_empty);
        type(a, R.id.ed_account, PHONE);
        // Three digits fail the code-format check, and a toast shows.
        type(a, R.id.ed_code, "123");
        click(a.findViewById(R.id.bt_login));
        assertToast(a, R.string.code_error);
        // A well-formed but wrong code: the server's message.
        requestCode(a, PHONE);
        // Picks a four-digit code that is sure to differ from the one that was sent.
        type(a, R.id.ed_code, server.lastCode(PHONE).equals("0000") ? "1111" : "0000");
        click(a.findViewById(R.id.bt_login));
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserUtils.isLogin());
        c.destroy();

        // Bind applies the same checks; a five-digit code is refused as well.
        BindActivity bind = Robolectric.buildActivity(BindActivity.class).setup().get();
        click(bind.findViewById(R.id.bt_bind));
        assertToast(bind, R.string.account_not_empty);
        type(bind, R.id.ed_account, PHONE);
        type(bind, R.id.ed_code, "12345");
        click(bind.findViewById(R.id.bt_bind));
        assertToast(bind, R.string.code_error);
    }

    @Test
    public void expiredTokenSignsOut() throws IOException {
        String token = signIn(PHONE);
        call(Constant.API.logOff, "{}", token); // the account is closed on another device
        ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class);
        MainActivity main = mineTab(mc);
        // With the account closed, the app's user fetch fails, and the app signs out and shows a
        // toast.
        waitUntil(() -> !UserUtils.isLogin());
        assertToast(main, R.string.user_info_error);
        // The Mine tab falls back to the logged-out text.
        assertEquals(main.getString(R.string.please_login), text(main, R.id.tv_id_desc));
        mc.destroy();
    }
}
