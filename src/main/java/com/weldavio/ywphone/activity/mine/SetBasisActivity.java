/*
 * Settings screen that shows the logoff and logout controls only for a logged-in user, opens the
 * agreement, privacy and contact pages in WebActivity, and runs a version check and an account
 * logoff over the network. initView routes every button through ThrottleClickListener.
 * checkVersion chooses between a forced update dialog, an optional update dialog and a toast.
 * logoffAccount only shows a confirmation dialog, whose listener calls logoff. Both dialogs are
 * kept in fields so onDestroy can close them, and logoff's success callback dismisses tipsDialog,
 * so logoff depends on logoffAccount having created it first.
 */
package com.weldavio.ywphone.activity.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.hjq.http.EasyHttp;
import com.hjq.toast.ToastUtils;
import com.weldavio.ywphone.R;
import com.weldavio.ywphone.activity.WebActivity;
import com.weldavio.ywphone.base.ViewBindingActivity;
import com.weldavio.ywphone.contants.Constant;
import com.weldavio.ywphone.databinding.ActivitySetBasisBinding;
import com.weldavio.ywphone.dialog.TipsDialog;
import com.weldavio.ywphone.dialog.UpdateDialog;
import com.weldavio.ywphone.http.BaseHttpCallback;
import com.weldavio.ywphone.http.BaseResponse;
import com.weldavio.ywphone.http.api.CheckVersionApi;
import com.weldavio.ywphone.http.api.LogOffApi;
import com.weldavio.ywphone.utills.OftenUtils;
import com.weldavio.ywphone.utills.ThrottleClickListener;
import com.weldavio.ywphone.utills.UserUtils;

public class SetBasisActivity extends ViewBindingActivity<ActivitySetBasisBinding> {
    /**
     * Replaced by a new instance on each update prompt, so only the most recent dialog is held for
     * onDestroy to close.
     */
    private UpdateDialog updateDialog;
    /**
     * Set by logoffAccount and dereferenced in logoff's success callback, so logoff must not run
     * before logoffAccount.
     */
    private TipsDialog tipsDialog;

    @Override
    protected ActivitySetBasisBinding onCreateViewBinding(LayoutInflater layoutInflater) {
        return ActivitySetBasisBinding.inflate(layoutInflater);
    }

    @Override
    public void initView() {
        // Login state is read once when the view is built, so these two controls keep this
        // visibility even if the state changes while the screen is open.
        if (UserUtils.isLogin()) {
            bd.tvLogoffUser.setVisibility(View.VISIBLE);
            bd.btLogoutUser.setVisibility(View.VISIBLE);
        } else {
            bd.tvLogoffUser.setVisibility(View.GONE);
            bd.btLogoutUser.setVisibility(View.GONE);
        }
        // All three web entries follow one pattern: WebActivity receives the page title under
        // "title" and the address under "url".
        bd.tvUserAgreement.setOnClickListener(new ThrottleClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("title", getString(R.string.set_user_agreement));
            bundle.putString("url", Constant.Agreement.AgreementURL);
            goToActivity(WebActivity.class, bundle);
        }));
        bd.tvPrivacyPolicy.setOnClickListener(new ThrottleClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("title", getString(R.string.set_privacy_policy));
            bundle.putString("url", Constant.Agreement.PrivacyPolicyURL);
            goToActivity(WebActivity.class, bundle);
        }));
        bd.tvContactUs.setOnClickListener(new ThrottleClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("title", getString(R.string.contact_us));
            bundle.putString("url", Constant.Agreement.ContactMeURL);
            goToActivity(WebActivity.class, bundle);
        }));
        bd.tvAboutUs.setOnClickListener(new ThrottleClickListener(v -> {
            goToActivity(AboutUsActivity.class);
        }));
        bd.tvCheckVersion.setOnClickListener(new ThrottleClickListener(v -> {
            checkVersion();
        }));
        bd.tvLogoffUser.setOnClickListener(new ThrottleClickListener(v -> {
            logoffAccount();
        }));
        // Logout stays on the device: it calls UserUtils.clearUserInfo without any request, unlike
        // the logoff path, which asks the server first.
        bd.btLogoutUser.setOnClickListener(new ThrottleClickListener(v -> {
            UserUtils.clearUserInfo();
            showToast(getString(R.string.log_out_success));
            finishThis();
        }));
        bd.tvLine.setOnClickListener(new ThrottleClickListener(
                v -> {
                    goToActivity(LineActivity.class);
                }
        ));
        bd.igbBack.setOnClickListener(new ThrottleClickListener(
                v -> {
                    finishThis();
                }
        ));
    }

    /**
     * Compares the installed version code with the server's minBuild and build. Example: installed
     * 10 with minBuild 12 gives a forced update; installed 10 with minBuild 8 and build 11 gives
     * an optional update; a build of 10 or lower gives the up-to-date toast.
     */
    private void checkVersion() {
        showLoading(getString(R.string.getting));
        EasyHttp.get(this)
                .api(new CheckVersionApi())
                .request(new BaseHttpCallback<BaseResponse<CheckVersionApi.ResultBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<CheckVersionApi.ResultBean> result) {
                        hideLoading();
                        // getData() is used without a null check, so a successful response is
                        // expected to carry data.
                        int minBuild = result.getData().getMinBuild();
                        int versionCode = OftenUtils.getVersionCode(mContext);
                        // The minBuild test comes first, so a version below the minimum is always
                        // forced even when a newer build also exists.
                        if (versionCode < minBuild) {
                            //强制更新
                            showUpdateDialog(true);
                        } else if (result.getData().getBuild() > versionCode) {
                            //有新版本
                            showUpdateDialog(false);
                        } else {
                            ToastUtils.show(getString(R.string.version_new_tips));
                        }
                    }

                    @Override
                    public void onCodeError(String errorMessage) {
                        hideLoading();
                        if (!TextUtils.isEmpty(errorMessage)) {
                            showToast(errorMessage);
                        }
                    }
                });
    }

    /**
     * isUpdate is the forced flag chosen by checkVersion. The dialog's listener opens the app's
     * store page through a market: URI, and if no activity can handle it, startActivity throws and
     * the catch shows the no-market toast instead.
     */
    private void showUpdateDialog(boolean isUpdate) {
        updateDialog = new UpdateDialog(mContext, isUpdate);
        updateDialog.setDialogListener(() -> {
            try {
                Uri uri = Uri.parse("market://details?id=com.weldavio.ywphone");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (Exception e) {
                ToastUtils.show(getString(R.string.no_Market));
            }
        });
        updateDialog.show();
    }

    /**
     * Only asks for confirmation; the server request is sent by logoff when the dialog's listener
     * fires.
     */
    private void logoffAccount() {
        tipsDialog = new TipsDialog(mContext, getString(R.string.logoff_user_tips), getString(R.string.logoff));
        tipsDialog.setDialogListener(this::logoff);
        tipsDialog.show();
    }

    /**
     * On success it clears user info, dismisses the confirmation dialog, shows a toast and
     * finishes the screen. onCodeError does not dismiss tipsDialog and leaves the user logged in.
     */
    private void logoff() {
        showLoading(getString(R.string.logoff_ing));
        EasyHttp.post(this)
                .api(new LogOffApi())
                .request(new BaseHttpCallback<BaseResponse<Boolean>>() {
                    @Override
                    public void onSuccess(BaseResponse<Boolean> result) {
                        hideLoading();
                        UserUtils.clearUserInfo();
                        tipsDialog.dismiss();
                        ToastUtils.show(getString(R.string.logoff_success));
                        finishThis();
                    }

                    @Override
                    public void onCodeError(String errorMessage) {
                        hideLoading();
                        if (!TextUtils.isEmpty(errorMessage)) {
                            showToast(errorMessage);
                        }
                    }
                });
    }

    /**
     * Each dialog is dismissed, cancelled and dropped only if it was ever created, so the activity
     * does not keep a dialog attached to its closed window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (updateDialog != null) {
            updateDialog.dismiss();
            updateDialog.cancel();
            updateDialog = null;
        }
        if (tipsDialog != null) {
            tipsDialog.dismiss();
            tipsDialog.cancel();
            tipsDialog = null;
        }
    }
}
