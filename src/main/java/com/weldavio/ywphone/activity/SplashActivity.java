/*
 * Launch screen that makes sure the user has accepted the agreement before opening MainActivity.
 * If the stored isAgree flag is false, AgreeDialog is shown. Agreeing saves the flag, seeds
 * first-run settings once, initialises WeChat and opens MainActivity; disagreeing saves false and
 * exits the app. If the flag is already true, a 1500 ms countdown opens MainActivity instead.
 * initView builds the timer before checking the flag because the agreed branch starts it.
 */
package com.weldavio.ywphone.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;

import com.weldavio.ywphone.R;
import com.weldavio.ywphone.base.AppManager;
import com.weldavio.ywphone.base.MyApplication;
import com.weldavio.ywphone.base.ViewBindingActivity;
import com.weldavio.ywphone.contants.Constant;
import com.weldavio.ywphone.databinding.ActivitySplashBinding;
import com.weldavio.ywphone.dialog.AgreeDialog;
import com.weldavio.ywphone.utills.MkManger;

public class SplashActivity extends ViewBindingActivity<ActivitySplashBinding> {

    private CountDownTimer countDownTimer;
    /**
     * Total countdown in milliseconds. onTick overwrites it with the remaining time, but the timer
     * has already copied the starting value.
     */
    private long countDownSeconds = 1500L;
    private AgreeDialog agreeDialog;

    @Override
    protected ActivitySplashBinding onCreateViewBinding(LayoutInflater inflater) {
        return ActivitySplashBinding.inflate(inflater);
    }

    @Override
    public void initView() {
        InitCountdown();
        showAgreeDialog();
    }

    private void showAgreeDialog() {
        boolean isAgree = MkManger.getValue(Constant.Mk.isAgree, false);
        if (!isAgree) {
            agreeDialog = new AgreeDialog(mContext);
            agreeDialog.setDialogListener(new AgreeDialog.OnDialogListener() {
                @Override
                public void onAgree() {
                    // Saved before navigating so the next launch takes the countdown branch and
                    // skips this dialog.
                    MkManger.saveValue(true, Constant.Mk.isAgree);
                    agreeDialog.dismiss();
                    // Seeds defaults only when isFirst is unset, so accepting again after a
                    // reinstall of the flag does not overwrite existing choices.
                    setFirstValue();
                    MyApplication.getInstance().initWechat();
                    goToActivity(MainActivity.class);
                    finishThis();
                }

                @Override
                public void onDisagree() {
                    MkManger.saveValue(false, Constant.Mk.isAgree);
                    // Disagreeing saves false, so the dialog is shown again on the next launch.
                    AppManager.getAppManager().AppExit(mContext);
                    finishThis();
                }

                @Override
                public void goAgree() {
                    // The "title" and "url" keys are the extras WebActivity reads. The dialog
                    // stays open behind the web page so the user can return and choose.
                    Bundle bundle = new Bundle();
                    bundle.putString("title", getString(R.string.set_user_agreement));
                    bundle.putString("url", Constant.Agreement.AgreementURL);
                    goToActivity(WebActivity.class, bundle);
                }

                @Override
                public void goPrivacy() {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", getString(R.string.set_privacy_policy));
                    bundle.putString("url", Constant.Agreement.PrivacyPolicyURL);
                    goToActivity(WebActivity.class, bundle);
                }
            });
            agreeDialog.show();
        } else {
            if (countDownTimer != null) {
                countDownTimer.start();
            }
        }
    }

    private void InitCountdown() {
        // Ticks every 800 ms; onTick only records the remaining time, and navigation happens in
        // onFinish.
        countDownTimer = new CountDownTimer(countDownSeconds, 800) {
            @Override
            public void onTick(long millisUntilFinished) {
                countDownSeconds = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                goToActivity(MainActivity.class);
                finishThis();
            }
        };
    }

    private void setFirstValue() {
        // isFirst defaults to false, so a fresh install writes every default below. The flag is
        // written last, so it is set only after the rest.
        boolean isFirst = MkManger.getValue(Constant.Mk.isFirst, false);
        if (!isFirst) {
            MkManger.saveValue(true, Constant.Mk.isOpenTranslate);
            MkManger.saveValue(false, Constant.Mk.isOpenPrologue);
            MkManger.saveValue("英语(美国)", Constant.Mk.originalName);
            MkManger.saveValue("中文(普通话，简体)", Constant.Mk.translationName);
            MkManger.saveValue("en-US", Constant.Mk.fromOriginalKey);
            MkManger.saveValue("en", Constant.Mk.fromTranslateKey);
            MkManger.saveValue("zh-CN", Constant.Mk.toOriginalKey);
            MkManger.saveValue("zh-Hans", Constant.Mk.toTranslateKey);
            MkManger.saveValue("英语(澳大利亚)(女)", Constant.Mk.translatorVoice);
            MkManger.saveValue("en-AU-NatashaNeural", Constant.Mk.translatorVoiceKey);
            MkManger.saveValue(0, Constant.Mk.translatorType);
            MkManger.saveValue("86", Constant.Mk.defaultCountryCode);
            MkManger.saveValue("1", Constant.Mk.defaultPhoneCode);
            MkManger.saveValue("US", Constant.Mk.defaultCountryImg);
            MkManger.saveValue("美国", Constant.Mk.defaultPhoneName);
            MkManger.saveValue(true, Constant.Mk.isFirst);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onFinish from opening MainActivity after this screen is gone, for
        // example when the user leaves during the countdown.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (agreeDialog != null) {
            agreeDialog.dismiss();
            agreeDialog.cancel();
            agreeDialog = null;
        }
        super.onDestroy();
    }
}
