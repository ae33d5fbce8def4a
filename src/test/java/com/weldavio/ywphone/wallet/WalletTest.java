/*
 * Drives the wallet screens under Robolectric against the backend `server` that AppTest holds. It
 * covers the product lists, choosing VIP or points, Alipay and WeChat payment, order polling,
 * consumption and order records with paging, the fee list and the per-country price check. Every
 * screen is opened through `open`, which records its controller so `closeScreens` can tear it down
 * after each test. `call` reaches the same backend with the signed-in token, to place, pay or
 * deduct behind a screen's back. Payment tests follow one order: sign in, open, install WeChat,
 * tap pay, mark the order paid or not, feed WeChat's answer back, then step the clock so polling
 * sees the result.
 */
package com.weldavio.ywphone.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.weldavio.ywphone.AppTest;
import com.weldavio.ywphone.R;
import com.weldavio.ywphone.activity.LoginActivity;
import com.weldavio.ywphone.activity.mine.AddPointActivity;
import com.weldavio.ywphone.activity.mine.CheckCostActivity;
import com.weldavio.ywphone.activity.mine.ConsumptionRecordActivity;
import com.weldavio.ywphone.activity.mine.FeeActivity;
import com.weldavio.ywphone.activity.mine.OrderRecordActivity;
import com.weldavio.ywphone.activity.mine.RechargeActivity;
import com.weldavio.ywphone.activity.select.SelectCountryActivity;
import com.weldavio.ywphone.base.MyApplication;
import com.weldavio.ywphone.contants.Constant;
import com.weldavio.ywphone.utills.MkManger;
import com.weldavio.ywphone.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class WalletTest extends AppTest {

    /**
     * The one account used throughout: every `signIn` and every `server.credit` uses this number.
     */
    private static final String PHONE = "13900139000";
    /**
     * JUnit 4 builds a new test instance per method, so this list only ever holds the current
     * test's controllers.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Screens subscribe to EventBus; closing them keeps later tests free of their subscriptions. */
    @After
    public void closeScreens() {
        for (ActivityController<?> c : opened) {
            // A controller already taken through destroy is skipped, so its lifecycle is not
            // walked a second time.
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
    }

    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        // `setup()` takes the screen through create, start and resume, so its views exist and its
        // first loads have begun before the test looks.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        return c.get();
    }

    private <T extends Activity> T open(Class<T> cls) {
        return open(cls, null);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static boolean loading() {
        // The most recent dialog is treated as the loading indicator. A pay dialog still on screen
        // would also read as loading here.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing();
    }

    private static RecyclerView list(Activity a, int id) {
        return a.findViewById(id);
    }

    private static int count(Activity a, int id) {
        // The adapter's item count can run ahead of the rows laid out, which is why `row` idles
        // before fetching a holder.
        return list(a, id).getAdapter().getItemCount();
    }

    /** The laid-out row of the list at this position. */
    private static View row(Activity a, int id, int position) {
        // Letting the main looper run 100 ms gives pending layout a chance to bind the holder.
        // Without it, `findViewHolderForAdapterPosition` can return null and `.itemView` throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list(a, id).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowText(Activity a, int list, int position, int id) {
        return ((TextView) row(a, list, position).findViewById(id)).getText().toString();
    }

    /** Lets the clock run in 3 s steps (the screens poll the order every 3 s) with time for answers. */
    private static void advance(int steps) {
        for (int i = 0; i < steps; i++) {
            // Idling moves the paused main clock 3 s and fires any poll that is due. The 300 ms
            // real sleep lets network threads answer, and `idle()` then runs what they posted. For
            // example, `advance(4)` covers 12 s, which is four poll periods.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }

    private static void pollUntil(BooleanSupplier condition) {
        // Checks before each step and takes at most 10 steps, that is 30 s of screen time. The
        // final assert fails the test if the condition never held.
        for (int i = 0; i < 10 && !condition.getAsBoolean(); i++) advance(1);
        assertTrue(condition.getAsBoolean());
    }

    private void installWeChat(Activity a) {
        MyApplication.getInstance().initWechat(); // as SplashActivity does on consent
        PackageInfo wechat = new PackageInfo();
        // Without this package reported as installed, the screens answer a WeChat payment with the
        // `please_install_wechat` toast, as `payNeedsSignInProductAndWeChat` shows.
        wechat.packageName = Constant.Base.wxPackageName;
        shadowOf(a.getPackageManager()).installPackage(wechat);
    }

    /** WeChat's answer comes back through the app's WXPayEntryActivity, which closes at once. */
    private void answerFromWeChat(Activity a) {
        // `getNextStartedActivity` consumes the queued intent. The same intent is then used to
        // open WXPayEntryActivity, so the answer carries what the screen sent.
        Intent answer = shadowOf(a).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        assertTrue(open(WXPayEntryActivity.class, answer).isFinishing());
    }

    /** A call on the backend as the signed-in user's other device makes it. */
    private JsonObject call(String api, String json, String token) throws IOException {
        Request.Builder b = new Request.Builder().url(server.getUrl() + api).header("Authorization", "Bearer " + token);
        // A null body selects GET; any JSON string is sent as a POST body.
        b = json == null ? b.get() : b.post(RequestBody.create(json, MediaType.get("application/json")));
        try (okhttp3.Response r = new OkHttpClient().newCall(b.build()).execute()) {
            // The response is closed by try-with-resources. A body that is not a JSON object makes
            // the parse throw.
            return JsonParser.parseString(r.body().string()).getAsJsonObject();
        }
    }

    private String paidOrder(String token, long productId) throws IOException {
        // Places an Alipay order for the product and reads `data.orderNo`. `markPaid` then flips
        // that order to paid on the server directly.
        String orderNo = call(Constant.API.payOrder, "{\"productId\":" + productId + ",\"payMethod\":"
                + Constant.Pay.PayAli + "}", token).getAsJsonObject("data").get("orderNo").getAsString();
        server.markPaid(orderNo);
        return orderNo;
    }

    @Test
    public void buyVipWithAlipayEndsUnpaid() throws IOException {
        String token = signIn(PHONE);
        RechargeActivity a = open(RechargeActivity.class);
        // The screen opens on points, with the first of three products preselected and a zero
        // balance.
        waitUntil(() -> count(a, R.id.recycle_point) == 3);
        assertTrue(row(a, R.id.recycle_point, 0).findViewById(R.id.item_lin).isSelected());
        assertEquals("100点", rowText(a, R.id.recycle_point, 0, R.id.item_name));
        assertEquals("¥10.00", rowText(a, R.id.recycle_point, 0, R.id.item_price));
        assertEquals("0.00", text(a, R.id.tv_point));

        // Switching to VIP hides the points block and loads two plans and three description rows.
        click(a.findViewById(R.id.tv_select_vip));
        waitUntil(() -> count(a, R.id.recycle_vip) == 2 && count(a, R.id.recycle_vip_desc) == 3);
        assertEquals(View.GONE, a.findViewById(R.id.lin_point).getVisibility());
        assertEquals("会员赠送点数优先扣除", rowText(a, R.id.recycle_vip_desc, 0, R.id.item_desc));
        assertEquals("365天会员，赠送5000点", rowText(a, R.id.recycle_vip, 1, R.id.item_desc));
        click(row(a, R.id.recycle_vip, 1));
        assertTrue(row(a, R.id.recycle_vip, 1).findViewById(R.id.item_lin).isSelected());
        assertFalse(row(a, R.id.recycle_vip, 0).findViewById(R.id.item_lin).isSelected());

        // Alipay never completes under test, so the pay tap ends in the `pay_fail` toast with no
        // loading left showing.
        click(a.findViewById(R.id.rel_ali));
        assertTrue(a.findViewById(R.id.rel_ali).isSelected());
        click(a.findViewById(R.id.bt_pay));
        waitUntil(() -> a.getString(R.string.pay_fail).equals(toast()));
        assertFalse(loading());
        // the order placed is for the chosen year of VIP, and Alipay left it unpaid
        assertEquals(0, call(Constant.API.queryPayOrder + "?orderNo=" + server.lastOrderNo(), null, token)
                .getAsJsonObject("data").get("status").getAsInt());
    }

    @Test
    public void payNeedsSignInProductAndWeChat() throws IOException {
        // While signed out, both tapping a product and tapping pay send the user to LoginActivity
        // instead of placing an order.
        RechargeActivity a = open(RechargeActivity.class);
        waitUntil(() -> count(a, R.id.recycle_point) == 3);
        click(row(a, R.id.recycle_point, 1));
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        click(a.findViewById(R.id.bt_pay));
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // signed in, WeChat (the default method) missing
        signIn(PHONE);
        // Signing in after the screen opened is enough. The next tap now fails on the WeChat
        // check, since WeChat is the default method.
        click(a.findViewById(R.id.bt_pay));
        waitUntil(() -> a.getString(R.string.please_install_wechat).equals(toast()));
        assertFalse(loading());
        AddPointActivity p = open(AddPointActivity.class);
        waitUntil(() -> count(p, R.id.recycle) == 3);
        click(row(p, R.id.recycle, 0));
        // A row tap on the points screen opens the pay dialog; its WeChat choice hits the same
        // install check.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.lin_pay_wechat));
        waitUntil(() -> p.getString(R.string.please_install_wechat).equals(toast()) && !loading());

        // no product: the goods never loaded
        MkManger.saveValue("http://localhost:1", Constant.Mk.HttpUrl);
        RechargeActivity b = open(RechargeActivity.class);
        waitUntil(() -> !loading());
        click(b.findViewById(R.id.bt_pay));
        assertEquals(b.getString(R.string.order_info_error), toast());
    }

    @Test
    public void unpaidWeChatAnswerStopsPollingWithoutCredit() throws IOException {
        signIn(PHONE);
        RechargeActivity a = open(RechargeActivity.class);
        installWeChat(a);
        waitUntil(() -> count(a, R.id.recycle_point) == 3);
        click(a.findViewById(R.id.bt_pay));
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        answerFromWeChat(a);
        // After WeChat's answer the loading dialog stays up while the screen polls the order.
        assertTrue(loading());
        // The order stays unpaid, yet polling still ends within the 30 s that `pollUntil` allows
        // and the dialog closes.
        pollUntil(() -> !loading());
        assertEquals("0.00", text(a, R.id.tv_point));
        // polling has ended: a payment made later is not picked up by this screen
        server.markPaid(server.lastOrderNo());
        // Four more periods, 12 s, pass with the order now paid. The balance stays 0.00 because
        // nothing queries any more.
        advance(4);
        assertEquals("0.00", text(a, R.id.tv_point));
    }

    @Test
    public void paidOrderShowsBalanceAndStopsPolling() throws IOException {
        signIn(PHONE);
        RechargeActivity a = open(RechargeActivity.class);
        installWeChat(a);
        waitUntil(() -> count(a, R.id.recycle_point) == 3);
        click(a.findViewById(R.id.bt_pay));
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        // The order is paid before the answer arrives, so the first poll finds it paid and reloads
        // the balance.
        server.markPaid(server.lastOrderNo());
        answerFromWeChat(a);
        pollUntil(() -> "100.00".equals(text(a, R.id.tv_point)));
        assertFalse(loading());
        // The reloaded balance is also stored under `generalPoint` in MkManger.
        assertEquals(100.0, MkManger.getValue(Constant.User.generalPoint, 0d), 0.001);
        // no further polls reload the balance
        server.credit(PHONE, 5);
        advance(4);
        assertEquals("100.00", text(a, R.id.tv_point));
    }

    @Test
    public void topUpPointsFromTheBalanceTips() throws IOException {
        signIn(PHONE);
        AddPointActivity a = open(AddPointActivity.class);
        installWeChat(a);
        waitUntil(() -> count(a, R.id.recycle) == 3);
        assertEquals("¥88.00", rowText(a, R.id.recycle, 2, R.id.item_price));
        assertEquals("0.00", text(a, R.id.tv_point));

        click(row(a, R.id.recycle, 0));
        // Alipay from the dialog fails here just as it does on the recharge screen.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.lin_pay_ali));
        waitUntil(() -> a.getString(R.string.pay_fail).equals(toast()));

        click(row(a, R.id.recycle, 2));
        Dialog pay = ShadowDialog.getLatestDialog();
        click(pay.findViewById(R.id.lin_pay_wechat));
        // Picking a method closes the dialog before the order goes out.
        assertFalse(pay.isShowing());
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        server.markPaid(server.lastOrderNo());
        answerFromWeChat(a);
        // The third product, priced ¥88.00, credits 1000 points.
        pollUntil(() -> "1000.00".equals(text(a, R.id.tv_point)));
        assertFalse(loading());
    }

    @Test
    public void slowOrderAnswersStillEndPolling() throws IOException {
        signIn(PHONE);
        AddPointActivity a = open(AddPointActivity.class);
        installWeChat(a);
        waitUntil(() -> count(a, R.id.recycle) == 3);
        click(row(a, R.id.recycle, 0));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.lin_pay_wechat));
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        answerFromWeChat(a);
        // a slow network: the answers land only after the fourth query has gone out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        pollUntil(() -> !loading());
    }

    @Test
    public void consumptionRecordsPageAndRefresh() throws IOException {
        String token = signIn(PHONE);
        // Ten points are credited so the deductions below can start.
        server.credit(PHONE, 10);
        long last = 0;
        // Twelve deductions are started; each call returns its record id in `data`, and `last`
        // keeps the final one.
        for (int i = 0; i < 12; i++) {
            last = call(Constant.API.startDeduction, "{}", token).get("data").getAsLong();
        }
        // Only the last deduction is cycled, so it is the one row carrying time: 9 s and 0.09
        // points at row 0, while row 1 shows 0 s.
        call(Constant.API.cycleDeduction, "{\"id\":" + last + "}", token);
        ConsumptionRecordActivity a = open(ConsumptionRecordActivity.class);
        assertEquals(a.getString(R.string.mine_consumption_record), text(a, R.id.tv_title));
        // The first page holds 10 of the 12 records.
        waitUntil(() -> count(a, R.id.recycle) == 10);
        assertEquals("同声传译", rowText(a, R.id.recycle, 0, R.id.item_name));
        assertEquals("消耗0.09点", rowText(a, R.id.recycle, 0, R.id.item_value));
        assertEquals("9秒", rowText(a, R.id.recycle, 0, R.id.item_general));
        assertEquals("0秒", rowText(a, R.id.recycle, 1, R.id.item_general));

        SmartRefreshLayout refresh = a.findViewById(R.id.sm_refresh);
        // A load-more that fails on the dead port must not stop the next load-more, once the URL
        // is restored, from adding the remaining 2.
        failedLoadMore(refresh);
        pull(refresh, refresh::autoLoadMore);
        waitUntil(() -> {
            // Idling inside the wait lets SmartRefreshLayout finish its animation so the load
            // result is applied.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return count(a, R.id.recycle) == 12;
        });
        // A further load-more finds nothing new, and the count stays at 12.
        pull(refresh, refresh::autoLoadMore);
        advance(1);
        assertEquals(12, count(a, R.id.recycle));

        // A refresh resets the list to the first page of 10.
        pull(refresh, refresh::autoRefresh);
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return count(a, R.id.recycle) == 10;
        });
    }

    @Test
    public void orderRecordsListPaidOrders() throws IOException {
        String token = signIn(PHONE);
        paidOrder(token, 1);
        // An unpaid order for product 2 is placed between the paid ones. It is left out of the
        // list, giving a count of 2 with the newest order, the monthly VIP, on top.
        call(Constant.API.payOrder, "{\"productId\":2,\"payMethod\":" + Constant.Pay.PayAli + "}", token);
        paidOrder(token, 11);
        OrderRecordActivity a = open(OrderRecordActivity.class);
        assertEquals(a.getString(R.string.mine_recharge_record), text(a, R.id.tv_title));
        waitUntil(() -> count(a, R.id.recycle) == 2);
        assertEquals("会员充值", rowText(a, R.id.recycle, 0, R.id.item_name));
        assertEquals("月度会员", rowText(a, R.id.recycle, 0, R.id.item_value));
        assertEquals("30.00", rowText(a, R.id.recycle, 0, R.id.item_general));
        assertEquals("100点", rowText(a, R.id.recycle, 1, R.id.item_value));

        // Product 3 is paid after the screen loaded, and only a refresh brings it in at the top.
        paidOrder(token, 3);
        SmartRefreshLayout refresh = a.findViewById(R.id.sm_refresh);
        pull(refresh, refresh::autoRefresh);
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return count(a, R.id.recycle) == 3;
        });
        assertEquals("1000点", rowText(a, R.id.recycle, 0, R.id.item_value));

        // Eight more paid orders make 11. A refresh shows a page of 10, and one successful
        // load-more after a failed one brings in the eleventh.
        for (int i = 0; i < 8; i++) paidOrder(token, 1);
        pull(refresh, refresh::autoRefresh);
        waitUntil(() -> count(a, R.id.recycle) == 10);
        failedLoadMore(refresh);
        pull(refresh, refresh::autoLoadMore);
        waitUntil(() -> count(a, R.id.recycle) == 11);
    }

    /** Loads more while the network is down, then brings it back. */
    private void failedLoadMore(SmartRefreshLayout refresh) {
        // Points the app's stored base URL at a refused port, waits for the failure toast, then
        // restores the server URL so the next request works.
        MkManger.saveValue("http://localhost:1", Constant.Mk.HttpUrl);
        pull(refresh, refresh::autoLoadMore);
        waitUntil(() -> toast() != null);
        MkManger.saveValue(server.getUrl(), Constant.Mk.HttpUrl);
    }

    @Test
    public void feeListLeadsToPriceCheck() {
        // The fee list loads without signing in and shows two rows.
        FeeActivity a = open(FeeActivity.class);
        waitUntil(() -> count(a, R.id.recycle) == 2);
        assertEquals("同声传译", rowText(a, R.id.recycle, 1, R.id.item_name));
        assertEquals("0.60点/分钟", rowText(a, R.id.recycle, 1, R.id.item_price));
        assertEquals("见各国资费", rowText(a, R.id.recycle, 0, R.id.item_price));
        click(a.findViewById(R.id.tv_phone));
        assertEquals(CheckCostActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void checkCostForAnotherCountry() {
        // The saved default code and name are what the screen shows first, with the code prefixed
        // by "+".
        MkManger.saveValue("86", Constant.Mk.defaultPhoneCode);
        MkManger.saveValue("中国", Constant.Mk.defaultPhoneName);
        CheckCostActivity a = open(CheckCostActivity.class);
        assertEquals("+86", text(a, R.id.tv_area));
        assertEquals("中国", text(a, R.id.tv_country));
        // Querying with an empty number stops at the `account_not_empty` toast.
        click(a.findViewById(R.id.bt_query));
        assertEquals(a.getString(R.string.account_not_empty), toast());

        click(a.findViewById(R.id.tv_area));
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(SelectCountryActivity.class.getName(), pick.getComponent().getClassName());
        SelectCountryActivity s = open(SelectCountryActivity.class, pick);
        waitUntil(() -> count(s, R.id.recycle) > 1);
        // Choosing row 1 in the picker updates this screen to +852, while the saved default stays
        // 86. The choice therefore affects only this screen.
        click(row(s, R.id.recycle, 1));
        assertEquals("+852", text(a, R.id.tv_area));
        assertEquals("中国香港", text(a, R.id.tv_country));
        assertEquals("86", MkManger.getValue(Constant.Mk.defaultPhoneCode, ""));

        ((EditText) a.findViewById(R.id.ed_account)).setText("91234567");
        click(a.findViewById(R.id.bt_query));
        // With a number entered, the query fills in the phone price and the translate price for
        // the chosen country.
        waitUntil(() -> text(a, R.id.tv_phone_price).equals("0.60 点/分钟"));
        assertEquals("1.20 点/分钟", text(a, R.id.tv_translate_price));
    }
}
