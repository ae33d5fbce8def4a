/*
 * Runs the login screen, which offers two ways to sign in: a phone number with an SMS code, or
 * WeChat. Tapping send code first runs the captcha; its onValidate callback passes the validate
 * token to sendCode, and a successful send starts a 60-second countdown on the send button. Phone
 * login and WeChat login each post to their own API and, on success, save the same login flags,
 * token and user info, then close the screen. The WeChat auth code comes back as a WeChatLogin
 * event on the EventBus. That bus is registered in initView and unregistered in onDestroy. Both
 * login paths are blocked until the agreement toggle is selected.
 */
package com.weldavio.ywphone.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;

import com.hjq.http.EasyHttp;
import com.netease.nis.captcha.Captcha;
import com.netease.nis.captcha.CaptchaConfiguration;
import com.netease.nis.captcha.CaptchaListener;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.weldavio.ywphone.R;
import com.weldavio.ywphone.activity.select.SelectCodeActivity;
import com.weldavio.ywphone.base.MyApplication;
import com.weldavio.ywphone.base.ViewBindingActivity;
import com.weldavio.ywphone.contants.Constant;
import com.weldavio.ywphone.databinding.ActivityLoginBinding;
import com.weldavio.ywphone.dialog.TipsDialog;
import com.weldavio.ywphone.eventBean.WeChatLogin;
import com.weldavio.ywphone.http.BaseHttpCallback;
import com.weldavio.ywphone.http.BaseResponse;
import com.weldavio.ywphone.http.api.LoginApi;
import com.weldavio.ywphone.http.api.SendCodeApi;
import com.weldavio.ywphone.http.api.WxLoginApi;
import com.weldavio.ywphone.utills.GlideUtils;
import com.weldavio.ywphone.utills.JsonUtils;
import com.weldavio.ywphone.utills.MkManger;
import com.weldavio.ywphone.utills.OftenUtils;
import com.weldavio.ywphone.utills.ThrottleClickListener;
import com.weldavio.ywphone.utills.UserUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends ViewBindingActivity<ActivityLoginBinding> {

    private Captcha captcha;
    /**
     * Read again in every onResume from the stored default, which is "86" when nothing is stored.
     * It is sent as countryCode with both the send-code and the login requests.
     */
    private String countryCode;
    private TipsDialog tipsDialog;
    private CountDownTimer countDownTimer;
    /**
     * Holds the countdown length in milliseconds. onTick then overwrites it with the time left, so
     * it also drives the number shown on the send button.
     */
    private long codeSeconds = 60 * 1000;

    @Override
    protected ActivityLoginBinding onCreateViewBinding(LayoutInflater inflater) {
        return ActivityLoginBinding.inflate(inflater);
    }

    @Override
    public void initView() {
        // The matching unregister is in onDestroy; without it the bus would keep delivering
        // WeChatLogin events to a destroyed activity.
        EventBus.getDefault().register(this);
        GlideUtils.intoLocalRadius(mContext, R.mipmap.logo, bd.igLogo, 10);
        initVerify();
        initClick();
    }

    private void initClick() {
        bd.tvArea.setOnClickListener(new ThrottleClickListener(v -> goToActivity(SelectCodeActivity.class)));
        // An empty account stops here with a toast. Otherwise the captcha is shown, and the SMS
        // request is only sent later, from its onValidate callback.
        bd.tvSendCode.setOnClickListener(new ThrottleClickListener(v -> {
            String account = bd.edAccount.getText().toString();
            if (TextUtils.isEmpty(account)) {
                showToast(getString(R.string.account_not_empty));
            } else {
                if (captcha != null) {
                    captcha.validate();
                }
            }

        }));
        bd.btLogin.setOnClickListener(new ThrottleClickListener(v -> login()));
        bd.btWechatLogin.setOnClickListener(new ThrottleClickListener(v -> weChatLogin()));

        // The selected state of this view is the only record of the user's agreement; login and
        // weChatLogin both check it before doing anything.
        bd.igbAgree.setOnClickListener(new ThrottleClickListener(v -> {
            bd.igbAgree.setSelected(!bd.igbAgree.isSelected());
        }));

        bd.tvCustomer.setOnClickListener(new ThrottleClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("title", getString(R.string.contact_customer));
            bundle.putString("url", Constant.Agreement.ContactMeURL);
            goToActivity(WebActivity.class, bundle);
        }));

        bd.tvAgreement.setOnClickListener(new ThrottleClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("title", getString(R.string.set_user_agreement));
            bundle.putString("url", Constant.Agreement.AgreementURL);
            goToActivity(WebActivity.class, bundle);
        }));

        bd.tvPrivacy.setOnClickListener(new ThrottleClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("title", getString(R.string.set_privacy_policy));
            bundle.putString("url", Constant.Agreement.PrivacyPolicyURL);
            goToActivity(WebActivity.class, bundle);
        }));

        bd.igbBack.setOnClickListener(new ThrottleClickListener(v -> {
            finishThis();
        }));
    }

    /**
     * Must run before any send-code tap, since the click handler does nothing while captcha is
     * null. onError and onClose only log, so a failed or dismissed captcha sends no SMS.
     */
    private void initVerify() {
        captcha = Captcha.getInstance();
        CaptchaConfiguration config = new CaptchaConfiguration.Builder()
                .captchaId(Constant.Base.codeKey)
                .listener(new CaptchaListener() {
                    @Override
                    public void onValidate(String result, String validate, String message, String seccode, String extra) {
                        sendCode(validate);
                    }

                    @Override
                    public void onError(int errCode, String message) {
                        Log.e("验证", "错误");
                    }

                    @Override
                    public void onCaptchaShow() {
                    }

                    @Override
                    public void onClose(Captcha.CloseType closeType) {
                        Log.e("验证", "关闭");
                    }
                }).build(this);
        captcha.init(config);
    }

    /**
     * The captcha's validate string goes out as the "data" field next to countryCode and phone. A
     * failure shows the server message only when it is non-empty.
     */
    private void sendCode(String validate) {
        showLoading(getString(R.string.sending));
        String phone = bd.edAccount.getText().toString();
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("countryCode", countryCode);
        dataMap.put("phone", phone);
        dataMap.put("data", validate);
        String jsonString = JsonUtils.objectToJson(dataMap);
        EasyHttp.post(this)
                .api(new SendCodeApi())
                .json(jsonString)
                .request(new BaseHttpCallback<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        hideLoading();
                        // The countdown starts only after the server accepts the request, so a
                        // failed send leaves the button usable right away.
                        startCountdown();
                    }

                    @Override
                    public void onCodeError(String message) {
                        hideLoading();
                        if (!TextUtils.isEmpty(message)) {
                            showToast(message);
                        }
                    }
                });
    }

    /**
     * The first call builds the timer and starts it; later calls restart the same timer. A
     * CountDownTimer keeps the 60000 ms length it was built with, and it ticks every 1000 ms.
     */
    private void startCountdown() {
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(codeSeconds, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The button is made unclickable on every tick and clickable again only in
                    // onFinish. The label shows whole seconds: 45300 ms left gives 45300 / 1000 =
                    // 45.
                    codeSeconds = millisUntilFinished;
                    bd.tvSendCode.setClickable(false);
                    bd.tvSendCode.setText(getString(R.string.code_desc, (int) (codeSeconds / 1000)));
                }

                @Override
                public void onFinish() {
                    bd.tvSendCode.setClickable(true);
                    bd.tvSendCode.setText(getString(R.string.login_send_code));
                }
            }.start();
        } else {
            // Resets the shown value for a restart; the timer's own length is fixed by the
            // constructor call above.
            codeSeconds = 60 * 1000;
            countDownTimer.start();
        }
    }

    /**
     * Without the agreement, only a dialog is shown. With it, an auth request goes to WeChat
     * through the app-wide API, and the result arrives later in onWeChatLogin.
     */
    private void weChatLogin() {
        if (!bd.igbAgree.isSelected()) {
            tipsDialog = new TipsDialog(mContext, getString(R.string.agree_agreement), getString(R.string.agree));
            // Accepting only ticks the agreement toggle and closes the dialog; the user has to tap
            // the login button again to continue.
            tipsDialog.setDialogListener(() -> {
                bd.igbAgree.setSelected(true);
                tipsDialog.dismiss();
            });
            tipsDialog.show();
            return;
        }
        if (OftenUtils.isWeChatInstalled(mContext)) {
            //判断手机上是否存在微信
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "";
            MyApplication.getInstance().getWxApi().sendReq(req);
        } else {
            showToast(getString(R.string.please_install_wechat));
        }
    }

    /**
     * Checks run in order: agreement, then a non-empty account, then an SMS code of exactly 4
     * characters. The first check that fails shows its message and returns before any request is
     * sent.
     */
    private void login() {//登录
        if (!bd.igbAgree.isSelected()) {
            tipsDialog = new TipsDialog(mContext, getString(R.string.agree_agreement), getString(R.string.agree));
            tipsDialog.setDialogListener(() -> {
                bd.igbAgree.setSelected(true);
                tipsDialog.dismiss();
            });
            tipsDialog.show();
            return;
        }
        String account = bd.edAccount.getText().toString();
        String code = bd.edCode.getText().toString();
        if (TextUtils.isEmpty(account)) {
            showToast(getString(R.string.account_not_empty));
            return;
        }
        if (TextUtils.isEmpty(code) || code.length() != 4) {
            showToast(getString(R.string.code_error));
            return;
        }
        showLoading(getString(R.string.logging));
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("countryCode", countryCode);
        dataMap.put("phone", account);
        dataMap.put("smsCode", code);
        String jsonString = JsonUtils.objectToJson(dataMap);
        EasyHttp.post(this)
                .api(new LoginApi())
                .json(jsonString)
                .request(new BaseHttpCallback<BaseResponse<LoginApi.ResultBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<LoginApi.ResultBean> response) {
                        hideLoading();
                        // Saves the same state as the WeChat path: both flags set true and the
                        // token stored with a "Bearer " prefix, then the user object is saved and
                        // the screen closes.
                        MkManger.saveValue(true, Constant.User.isLogin);
                        MkManger.saveValue(true, Constant.User.isGetUserSuccess);
                        MkManger.saveValue("Bearer " + response.getData().getToken(), Constant.User.token);
                        UserUtils.saveUserInfo(response.getData().getUser());
                        finishThis();
                    }

                    @Override
                    public void onCodeError(String message) {
                        hideLoading();
                        if (!TextUtils.isEmpty(message)) {
                            showToast(message);
                        }
                    }
                });
    }

    /**
     * Trades the WeChat auth code for the same ResultBean that phone login returns, and saves the
     * result the same way.
     */
    private void startWeChatLogin(String wxCode) {
        showLoading(getString(R.string.logging));
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("code", wxCode);
        String jsonString = JsonUtils.objectToJson(dataMap);
        EasyHttp.post(this)
                .api(new WxLoginApi())
                .json(jsonString)
                .request(new BaseHttpCallback<BaseResponse<LoginApi.ResultBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<LoginApi.ResultBean> response) {
                        hideLoading();
                        MkManger.saveValue(true, Constant.User.isLogin);
                        MkManger.saveValue(true, Constant.User.isGetUserSuccess);
                        MkManger.saveValue("Bearer " + response.getData().getToken(), Constant.User.token);
                        UserUtils.saveUserInfo(response.getData().getUser());
                        finishThis();
                    }

                    @Override
                    public void onCodeError(String message) {
                        hideLoading();
                        if (!TextUtils.isEmpty(message)) {
                            showToast(message);
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading the value here, not once in initView, picks up any code stored under
        // defaultCountryCode while another screen (such as the area picker) was in front.
        countryCode = MkManger.getValue(Constant.Mk.defaultCountryCode, "86");
        bd.tvArea.setText(getString(R.string.area, countryCode));
    }

    /**
     * Runs on the main thread because startWeChatLogin shows a loading view; an empty code is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeChatLogin(WeChatLogin event) {
        String wxCode = event.getWxCode();
        if (!TextUtils.isEmpty(wxCode)) {
            startWeChatLogin(wxCode);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Dismisses any agreement dialog that is still open so it is not left attached to a
        // destroyed window.
        if (tipsDialog != null) {
            tipsDialog.dismiss();
            tipsDialog.cancel();
            tipsDialog = null;
        }
        // Stops future ticks, which would otherwise keep writing to the send button's views after
        // the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (captcha != null) {
            captcha.destroy();
        }
    }
}
