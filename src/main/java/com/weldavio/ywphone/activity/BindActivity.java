/*
 * Binds a phone number to the current account in two network steps. Tapping send-code runs the
 * captcha, and the captcha's validate token goes to sendCode, which posts the country code, the
 * phone number and the token; a success starts a 60-second resend countdown. Tapping bind checks
 * the phone number and a 4-character code, then posts them. On success it stores the country code
 * and phone, posts a RefreshUser event and closes the screen. The countryCode field is shared by
 * both requests and is read again on every resume.
 */
package com.weldavio.ywphone.activity;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;

import com.hjq.http.EasyHttp;
import com.netease.nis.captcha.Captcha;
import com.netease.nis.captcha.CaptchaConfiguration;
import com.netease.nis.captcha.CaptchaListener;
import com.weldavio.ywphone.R;
import com.weldavio.ywphone.activity.select.SelectCodeActivity;
import com.weldavio.ywphone.base.ViewBindingActivity;
import com.weldavio.ywphone.contants.Constant;
import com.weldavio.ywphone.databinding.ActivityBindBinding;
import com.weldavio.ywphone.eventBean.RefreshUser;
import com.weldavio.ywphone.http.BaseHttpCallback;
import com.weldavio.ywphone.http.BaseResponse;
import com.weldavio.ywphone.http.api.BindApi;
import com.weldavio.ywphone.http.api.SendCodeApi;
import com.weldavio.ywphone.utills.GlideUtils;
import com.weldavio.ywphone.utills.JsonUtils;
import com.weldavio.ywphone.utills.MkManger;
import com.weldavio.ywphone.utills.ThrottleClickListener;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 绑定手机号
 */
public class BindActivity extends ViewBindingActivity<ActivityBindBinding> {

    /**
     * Set by initVerify during initView and released in onDestroy; it is null before that, which
     * is why the send-code click checks it.
     */
    private Captcha captcha;
    /**
     * Assigned only in onResume, falling back to "86"; both requests send this value, and a
     * successful bind persists it.
     */
    private String countryCode;
    /**
     * Remaining countdown in milliseconds. It starts at 60000, each tick overwrites it, and it is
     * reset to 60000 before a restart.
     */
    private long codeSeconds = 60 * 1000;
    /**
     * Built on the first successful send and reused for later sends; cancelled in onDestroy.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected ActivityBindBinding onCreateViewBinding(LayoutInflater layoutInflater) {
        return ActivityBindBinding.inflate(layoutInflater);
    }

    @Override
    public void initView() {
        GlideUtils.intoLocalRadius(mContext, R.mipmap.logo, bd.igLogo, 10);
        initVerify();
        bd.tvArea.setOnClickListener(new ThrottleClickListener(v ->
                goToActivity(SelectCodeActivity.class)));
        // An empty account only shows a toast. Otherwise the captcha is shown, and the SMS request
        // waits for its onValidate callback.
        bd.tvSendCode.setOnClickListener(new ThrottleClickListener(v -> {
            if (TextUtils.isEmpty(bd.edAccount.getText().toString()))
                showToast(getString(R.string.account_not_empty));
            else {
                if (captcha != null)
                    captcha.validate();
            }

        }));

        bd.btBind.setOnClickListener(new ThrottleClickListener(v ->
                bindPhone()));

        bd.igbBack.setOnClickListener(new ThrottleClickListener(v ->
                finishThis()));
    }


    /**
     * 初始化验证码
     */
    private void initVerify() {
        captcha = Captcha.getInstance();
        CaptchaConfiguration captchaConfiguration = new CaptchaConfiguration.Builder()
                .captchaId(Constant.Base.codeKey) // 验证码 ID
                .listener(new CaptchaListener() {
                    @Override
                    public void onValidate(String result, String validate, String message, String captchaId, String extra) {
                        // The captcha's validate token is sent as the "data" field; onError and
                        // onClose only log, so no code request is made in those cases.
                        sendCode(validate);
                    }

                    @Override
                    public void onError(int status, String message) {
                        Log.e("验证", "错误");
                    }

                    @Override
                    public void onClose(Captcha.CloseType closeType) {
                        Log.e("验证", "关闭");
                    }

                    @Override
                    public void onCaptchaShow() {

                    }
                })
                .build(BindActivity.this);
        // The captcha must be initialised before validate() can be called; initView calls
        // initVerify before any click listener can fire.
        captcha.init(captchaConfiguration);
    }

    /**
     * 发送验证码
     */
    private void sendCode(String validate) {
        showLoading(getString(R.string.sending));
        String phone = bd.edAccount.getText().toString();
        Map<String, Object> map = new HashMap<>();
        map.put("countryCode", countryCode);
        map.put("phone", phone);
        map.put("data", validate);
        // The map is sent as a JSON body. The countdown starts only on success, and a code error
        // shows a toast only when its message is non-empty.
        EasyHttp.post(this)
                .api(new SendCodeApi())
                .json(JsonUtils.objectToJson(map))
                .request(new BaseHttpCallback<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(BaseResponse<String> data) {
                        hideLoading();
                        //点击获取验证码
                        startCountdown();
                    }

                    @Override
                    public void onCodeError(String errorMsg) {
                        hideLoading();
                        if (!TextUtils.isEmpty(errorMsg))
                            showToast(errorMsg);
                    }
                });
    }

    /**
     * 倒计时
     */
    private void startCountdown() {
        // The first call builds the timer with a 60000 ms total and 1000 ms ticks. Later calls
        // restart the same timer, which keeps the duration it was built with, so each send runs a
        // fresh 60 seconds; codeSeconds is reset so it matches.
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(codeSeconds, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    codeSeconds = millisUntilFinished;
                    // Remaining milliseconds are shown in whole seconds, rounded down. For
                    // example, millisUntilFinished = 42300 shows 42.
                    int seconds = (int) (codeSeconds / 1000);
                    // The send button stays unclickable while ticks arrive, which blocks a second
                    // send until onFinish restores it.
                    bd.tvSendCode.setClickable(false);
                    bd.tvSendCode.setText(getString(R.string.code_desc, seconds));
                }

                @Override
                public void onFinish() {
                    bd.tvSendCode.setClickable(true);
                    bd.tvSendCode.setText(getString(R.string.login_send_code));
                }
            }.start();
        } else {
            codeSeconds = 60 * 1000;
            countDownTimer.start();
        }

    }

    /**
     * 绑定手机号
     */
    private void bindPhone() {
        String phone = bd.edAccount.getText().toString();
        String code = bd.edCode.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast(getString(R.string.account_not_empty));
            return;
        }

        // The code must be exactly 4 characters. For example, "123" or "12345" shows code_error
        // and sends nothing.
        if (TextUtils.isEmpty(code) || code.length() != 4) {
            showToast(getString(R.string.code_error));
            return;
        }
        showLoading(getString(R.string.binding));
        Map<String, Object> map = new HashMap<>();
        map.put("countryCode", countryCode);
        map.put("phone", phone);
        map.put("smsCode", code);

        EasyHttp.post(this)
                .api(new BindApi())
                .json(JsonUtils.objectToJson(map))
                .request(new BaseHttpCallback<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(BaseResponse<String> data) {
                        hideLoading();
                        // MkManger.saveValue takes the value first and the key second, unlike
                        // getValue, which takes the key first.
                        MkManger.saveValue(countryCode, Constant.User.countryCode);
                        MkManger.saveValue(phone, Constant.User.phone);
                        // Subscribers to RefreshUser are told the bound phone changed before this
                        // screen closes.
                        EventBus.getDefault().post(new RefreshUser(true));
                        showToast(getString(R.string.bind_success));
                        finishThis();
                    }

                    @Override
                    public void onCodeError(String errorMsg) {
                        hideLoading();
                        if (!TextUtils.isEmpty(errorMsg))
                            showToast(errorMsg);
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on each resume, so the label and later requests use the currently stored
        // default; "86" is used when none is stored.
        countryCode = MkManger.getValue(Constant.Mk.defaultCountryCode, "86");
        bd.tvArea.setText(getString(R.string.area, countryCode));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from updating views after the screen is gone.
        if (countDownTimer != null)
            countDownTimer.cancel();
        if (captcha != null)
            captcha.destroy();
    }
}
