/*
 * Hosts the three main tabs as fragments in one container and switches between them by hiding and
 * showing, not by replacing. On start it registers for EventBus events, logs the signing
 * certificate, loads the fee list and, when logged in, the user profile. The fee list is stored as
 * JSON and the first tab is asked to redraw its prices. A RefreshCall event reloads the user
 * profile. A back press must be repeated within 2 seconds to exit the app.
 */
package com.weldavio.ywphone.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.hjq.http.EasyHttp;
import com.weldavio.ywphone.R;
import com.weldavio.ywphone.base.AppManager;
import com.weldavio.ywphone.base.ViewBindingActivity;
import com.weldavio.ywphone.contants.Constant;
import com.weldavio.ywphone.databinding.ActivityMainBinding;
import com.weldavio.ywphone.eventBean.RefreshCall;
import com.weldavio.ywphone.eventBean.RefreshRecord;
import com.weldavio.ywphone.fragment.MineFragment;
import com.weldavio.ywphone.fragment.RecordFragment;
import com.weldavio.ywphone.fragment.SsFragment;
import com.weldavio.ywphone.http.BaseHttpCallback;
import com.weldavio.ywphone.http.BaseResponse;
import com.weldavio.ywphone.http.api.GetFeeApi;
import com.weldavio.ywphone.http.api.GetUserInfoApi;
import com.weldavio.ywphone.http.api.LoginApi;
import com.weldavio.ywphone.utills.JsonUtils;
import com.weldavio.ywphone.utills.MkManger;
import com.weldavio.ywphone.utills.ThrottleClickListener;
import com.weldavio.ywphone.utills.UserUtils;

import java.security.MessageDigest;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends ViewBindingActivity<ActivityMainBinding> {

    /**
     * Index order matters: 0 is the ss tab, 1 is records, 2 is mine, matching the tags array and
     * the cases in setIndexSelected.
     */
    private Fragment[] mFragments;
    private String[] tags;
    /**
     * Starts at 0, which matches ssFragment being the first fragment added in initFragment.
     */
    private int mIndex;

    @Override
    protected ActivityMainBinding onCreateViewBinding(LayoutInflater inflater) {
        return ActivityMainBinding.inflate(inflater);
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        getPublicKeyAndCertificateMD5();
        initFragment();
        getFee();
        getUserInfo();
        // A RefreshRecord event is posted before switching, so the record list is asked to refresh
        // on every tap, even when its tab is already showing.
        bd.rbRecord.setOnClickListener(new ThrottleClickListener(v -> {
            EventBus.getDefault().post(new RefreshRecord(true));
            setIndexSelected(1);
        }));
        bd.rbSs.setOnClickListener(new ThrottleClickListener(v -> setIndexSelected(0)));
        bd.rbMine.setOnClickListener(new ThrottleClickListener(v -> setIndexSelected(2)));
    }

    /**
     * Only ssFragment is added here. setIndexSelected(1) then hides it and adds the record
     * fragment, so records is the first visible tab and mIndex becomes 1.
     */
    private void initFragment() {
        RecordFragment recordFragment = new RecordFragment();
        ssFragment = new SsFragment();
        MineFragment mineFragment = new MineFragment();

        mFragments = new Fragment[]{ssFragment, recordFragment, mineFragment};
        tags = new String[]{"fg1", "fg2", "fg3"};
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fl = fm.beginTransaction();
        fl.add(R.id.fragment, ssFragment, tags[0]).commit();
        setIndexSelected(1);
    }

    /**
     * The tab highlights are updated before the early return, so the same index still refreshes
     * them. Example: switching from 1 to 2 for the first time hides the records fragment, adds
     * mine with tag "fg3" and sets mIndex to 2.
     */
    private void setIndexSelected(int index) {
        switch (index) {
            case 0:
                bd.rbRecord.setSelected(false);
                bd.rbMine.setSelected(false);
                bd.rbSs.setSelected(true);
                break;
            case 1:
                bd.rbRecord.setSelected(true);
                bd.rbMine.setSelected(false);
                bd.rbSs.setSelected(false);
                break;
            case 2:
                bd.rbRecord.setSelected(false);
                bd.rbMine.setSelected(true);
                bd.rbSs.setSelected(false);
                break;
        }
        if (mIndex == index) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction trx = fm.beginTransaction();
        trx.hide(mFragments[mIndex]);
        // The tag lookup also catches a fragment the manager already holds under that tag, so the
        // same tag is not added twice.
        if (!mFragments[index].isAdded() && fm.findFragmentByTag(tags[index]) == null) {
            trx.add(R.id.fragment, mFragments[index], tags[index]).show(mFragments[index]);
        } else {
            trx.show(mFragments[index]);
        }
        trx.commit();
        mIndex = index;
    }

    /**
     * Static, so the value is shared by all instances. It is set on the first back press and
     * cleared by the timer task 2000 ms later, or in onDestroy.
     */
    private static Boolean isQuit = false;
    Timer timer = new Timer();
    private SsFragment ssFragment;

    /**
     * The first back press only shows a hint. A second press while isQuit is still true calls
     * AppManager's exit and then finishes this activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isQuit) {
                isQuit = true;
                showToast(getString(R.string.log_out_tips));
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        isQuit = false;
                    }
                };
                timer.schedule(task, 2000);
            } else {
                AppManager.getAppManager().AppExit(this);
                finishThis();
            }
        }
        // Returns false for every key, and super is never called.
        return false;
    }

    /**
     * Requests the profile only when logged in. The isGetUserSuccess flag records the outcome as
     * true on success and false on any error response.
     */
    private void getUserInfo() {
        if (UserUtils.isLogin()) {
            EasyHttp.get(this)
                    .api(new GetUserInfoApi())
                    .request(new BaseHttpCallback<BaseResponse<LoginApi.ResultBean.UserBean>>() {
                        @Override
                        public void onSuccess(BaseResponse<LoginApi.ResultBean.UserBean> response) {
                            MkManger.saveValue(true, Constant.User.isGetUserSuccess);
                            UserUtils.saveUserInfo(response.getData());
                        }

                        @Override
                        public void onCodeError(String message) {
                            MkManger.saveValue(false, Constant.User.isGetUserSuccess);
                        }
                    });
        }
    }

    /**
     * Sent on every start whether or not the user is logged in. A null or empty list leaves the
     * stored fee details unchanged.
     */
    private void getFee() {
        EasyHttp.get(this)
                .api(new GetFeeApi())
                .request(new BaseHttpCallback<BaseResponse<List<GetFeeApi.ResultBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<GetFeeApi.ResultBean>> response) {
                        List<GetFeeApi.ResultBean> data = response.getData();
                        if (data != null && !data.isEmpty()){
                            MkManger.saveValue(JsonUtils.objectToJson(data), Constant.Mk.feeDetails);
                            // ssFragment may still be null if the response came before
                            // initFragment ran; in that case the stored JSON is only read by the
                            // fragment later.
                            if (ssFragment != null){
                                ssFragment.setPriceView();
                            }
                        }
                    }

                    @Override
                    public void onCodeError(String message) {
                        // 不需要处理异常信息
                    }
                });
    }

    /**
     * Writes nothing into outState and does not call super, so the base Activity puts nothing into
     * the bundle.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
    }

    /**
     * Logs, for each signing certificate of this package, its MD5 and its toCharsString form under
     * the tag "weixin:". Any failure is printed and swallowed.
     */
    private void getPublicKeyAndCertificateMD5() {
        try {
            String packageName = getPackageName();
            PackageInfo packageInfo = getPackageManager().getPackageInfo(
                    packageName, PackageManager.GET_SIGNATURES);

            for (Signature signature : packageInfo.signatures) {
                // 获取证书的MD5
                String certificateMD5 = getMD5(signature.toByteArray());
                Log.e("weixin:", "Certificate MD5: " + certificateMD5);

                // 获取公钥
                String publicKey = signature.toCharsString();
                Log.e("weixin:", "Public Key: " + publicKey);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a lowercase hex string of two digits per digest byte, so 16 bytes give 32
     * characters. A byte of 10 becomes "0a", and a byte of -1 is formatted as "ff".
     */
    private String getMD5(byte[] certificateBytes) throws Exception {
        MessageDigest md = MessageDigest.getInstance("MD5");
        byte[] certificateMD5Bytes = md.digest(certificateBytes);

        StringBuilder hexString = new StringBuilder();
        for (byte b : certificateMD5Bytes) {
            hexString.append(String.format("%02x", b));
        }

        return hexString.toString();
    }

    /**
     * Runs on the main thread; an event whose isRefresh is false does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshCall(RefreshCall event) {
        if (event.isRefresh()) {
            getUserInfo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Ends the back-press timer's thread; the reset it may still owe isQuit is done here.
        timer.cancel();
        isQuit = false;
    }
}
