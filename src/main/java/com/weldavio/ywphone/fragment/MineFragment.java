/*
 * Profile screen: setUserInfo draws balances, VIP state, ID and phone from values stored through
 * MkManger, and shows placeholders when logged out. When logged in but the isGetUserSuccess flag
 * is false, it fetches user info from the server instead; a successful reply saves the data, sets
 * the flag and calls setUserInfo again, while a failure clears the flag. Pull-to-refresh and
 * RefreshUser events lead back to the same fetch or redraw, and the remaining rows open recharge,
 * record, settings, feedback and help screens.
 */
package com.weldavio.ywphone.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.hjq.http.EasyHttp;
import com.hjq.http.request.GetRequest;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.weldavio.ywphone.R;
import com.weldavio.ywphone.activity.BindActivity;
import com.weldavio.ywphone.activity.WebActivity;
import com.weldavio.ywphone.activity.mine.ConsumptionRecordActivity;
import com.weldavio.ywphone.activity.mine.EventZoneActivity;
import com.weldavio.ywphone.activity.mine.FeeActivity;
import com.weldavio.ywphone.activity.mine.FeedbackActivity;
import com.weldavio.ywphone.activity.mine.OrderRecordActivity;
import com.weldavio.ywphone.activity.mine.RechargeActivity;
import com.weldavio.ywphone.activity.mine.SetBasisActivity;
import com.weldavio.ywphone.activity.mine.SetPhoneActivity;
import com.weldavio.ywphone.base.ViewBindingFragment;
import com.weldavio.ywphone.contants.Constant;
import com.weldavio.ywphone.databinding.FragmentMineBinding;
import com.weldavio.ywphone.eventBean.RefreshUser;
import com.weldavio.ywphone.http.BaseHttpCallback;
import com.weldavio.ywphone.http.BaseResponse;
import com.weldavio.ywphone.http.api.GetUserInfoApi;
import com.weldavio.ywphone.http.api.LoginApi;
import com.weldavio.ywphone.utills.DateUtils;
import com.weldavio.ywphone.utills.MkManger;
import com.weldavio.ywphone.utills.OftenUtils;
import com.weldavio.ywphone.utills.ThrottleClickListener;
import com.weldavio.ywphone.utills.UserUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人中心页面
 */
public class MineFragment extends ViewBindingFragment<FragmentMineBinding> {

    @Override
    protected FragmentMineBinding onCreateViewBinding(LayoutInflater layoutInflater) {
        return FragmentMineBinding.inflate(layoutInflater);
    }

    @Override
    public void initView() {
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        setUserInfo();
        initRefresh();
        // The general balance row opens RechargeActivity without a type extra, while the VIP row
        // passes type 1.
        bd.linGeneralPoint.setOnClickListener(new ThrottleClickListener(view -> goToActivity(RechargeActivity.class)));
        bd.linVipPoint.setOnClickListener(new ThrottleClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            goToActivity(RechargeActivity.class, bundle);
        }));
        // VIP users are sent with type 0 and everyone else with type 1, the same extra as the VIP
        // balance row.
        bd.tvRecharge.setOnClickListener(new ThrottleClickListener(view -> {
            Bundle bundle = new Bundle();
            if (MkManger.getValue(Constant.User.isVip, false)) {
                bundle.putInt("type", 0);
            } else {
                bundle.putInt("type", 1);
            }
            goToActivity(RechargeActivity.class, bundle);
        }));
        // Copying the ID requires login; copying the phone does not, and copies an empty string
        // when none is stored.
        bd.linId.setOnClickListener(new ThrottleClickListener(view -> {
            if (goToActivityLogin()) {
                String id = MkManger.getValue(Constant.User.userId, "");
                OftenUtils.copyStr(id);
            }
        }));
        bd.linPhone.setOnClickListener(new ThrottleClickListener(view -> {
            String phone = MkManger.getValue(Constant.User.phone, "");
            OftenUtils.copyStr(phone);
        }));
        bd.tvRate.setOnClickListener(new ThrottleClickListener(view -> goToActivity(FeeActivity.class)));
        // Only the two record screens sit behind the login check; the other rows open directly.
        bd.tvConsumptionRecord.setOnClickListener(new ThrottleClickListener(view -> {
            if (goToActivityLogin()) {
                goToActivity(ConsumptionRecordActivity.class);
            }
        }));
        bd.tvRechargeRecord.setOnClickListener(new ThrottleClickListener(view -> {
            if (goToActivityLogin()) {
                goToActivity(OrderRecordActivity.class);
            }
        }));
        bd.linBindPhone.setOnClickListener(new ThrottleClickListener(view -> goToActivity(BindActivity.class)));
        bd.btPhoneSet.setOnClickListener(new ThrottleClickListener(view -> goToActivity(SetPhoneActivity.class)));
        bd.btBasisSet.setOnClickListener(new ThrottleClickListener(view -> goToActivity(SetBasisActivity.class)));
        bd.btOperation.setOnClickListener(new ThrottleClickListener(view -> goToActivity(EventZoneActivity.class)));
        bd.tvFeedback.setOnClickListener(new ThrottleClickListener(view -> goToActivity(FeedbackActivity.class)));
        // Help opens the shared web screen with a title and a URL from Constant.Agreement.
        bd.tvQuestion.setOnClickListener(new ThrottleClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("title", getString(R.string.mine_question));
            bundle.putString("url", Constant.Agreement.QuestionURL);
            goToActivity(WebActivity.class, bundle);
        }));
    }

    private void initRefresh() {
        bd.smRefresh.setRefreshHeader(new ClassicsHeader(mContext));
        // A pull fetches user info without the toast; the callbacks end the pull animation with
        // success or failure.
        bd.smRefresh.setOnRefreshListener(refreshLayout -> getUserInfo(false));
    }

    /**
     * Three cases: logged out shows placeholders; logged in with the success flag draws stored
     * values; logged in without it fetches. The fetch cannot loop, because success sets the flag
     * before calling back here and failure never calls back.
     */
    private void setUserInfo() {
        boolean isLogin = UserUtils.isLogin();
        if (isLogin) {
            boolean isGetUserSuccess = MkManger.getValue(Constant.User.isGetUserSuccess, false);
            if (isGetUserSuccess) {
                double generalPoint = MkManger.getValue(Constant.User.generalPoint, 0.0);
                double vipPoint = MkManger.getValue(Constant.User.vipPoint, 0.0);
                String userId = MkManger.getValue(Constant.User.userId, "");
                String countryCode = MkManger.getValue(Constant.User.countryCode, "");
                String phone = MkManger.getValue(Constant.User.phone, "");
                boolean isVip = MkManger.getValue(Constant.User.isVip, false);
                if (isVip) {
                    String expiredAt = MkManger.getValue(Constant.User.expiredAt, "");
                    bd.tvVipDesc.setText(getString(R.string.vip_desc));
                    // The stored expiry string is reformatted by DateUtils.string2ToDate.
                    bd.tvVipTime.setText(DateUtils.string2ToDate(expiredAt));
                    bd.tvRecharge.setText(getString(R.string.mine_recharge));
                } else {
                    bd.tvVipDesc.setText(getString(R.string.mine_recharge_desc1));
                    bd.tvVipTime.setText(getString(R.string.mine_recharge_desc3));
                    bd.tvRecharge.setText(getString(R.string.mine_open));
                }
                // Balances show two decimals, e.g. 12.5 becomes "12.50"; String.format uses the
                // default locale, so some locales print a comma.
                bd.tvGeneralPoint.setText(String.format("%.2f", generalPoint));
                bd.tvVipPoint.setText(String.format("%.2f", vipPoint));
                bd.tvIdDesc.setText(getString(R.string.mine_id));
                bd.tvId.setText(userId);
                // With a stored phone the bind row hides and the phone row shows the formatted
                // area code, a space and the number; without one only the bind row shows.
                if (!TextUtils.isEmpty(phone)) {
                    bd.linBindPhone.setVisibility(View.GONE);
                    bd.linPhone.setVisibility(View.VISIBLE);
                    phone = getString(R.string.area, countryCode) + " " + phone;
                    bd.tvPhone.setText(phone);
                } else {
                    bd.linBindPhone.setVisibility(View.VISIBLE);
                    bd.linPhone.setVisibility(View.GONE);
                }
            } else {
                getUserInfo(true);
            }
        } else {
            bd.linBindPhone.setVisibility(View.GONE);
            bd.linPhone.setVisibility(View.GONE);
            bd.tvVipDesc.setText(getString(R.string.mine_recharge_desc1));
            bd.tvVipTime.setText(getString(R.string.mine_recharge_desc2));
            bd.tvRecharge.setText(getString(R.string.mine_recharge));
            bd.tvIdDesc.setText(getString(R.string.please_login));
            bd.tvId.setText("");
            bd.tvGeneralPoint.setText(getString(R.string.default_point));
            bd.tvVipPoint.setText(getString(R.string.default_point));
        }
    }

    /**
     * isShow only decides whether a toast announces the request; pull-to-refresh passes false.
     */
    private void getUserInfo(boolean isShow) {
        if (isShow) {
            showToast(getString(R.string.getting));
        }
        GetRequest getRequest = EasyHttp.get(this);
        getRequest.api(new GetUserInfoApi());
        getRequest.request(new BaseHttpCallback<BaseResponse<LoginApi.ResultBean.UserBean>>() {
            @Override
            public void onSuccess(BaseResponse<LoginApi.ResultBean.UserBean> result) {
                hideLoading();
                // The flag is saved before setUserInfo runs so that it takes the stored-values
                // branch instead of fetching again.
                MkManger.saveValue(true, Constant.User.isGetUserSuccess);
                LoginApi.ResultBean.UserBean userBean = result.getData();
                UserUtils.saveUserInfo(userBean);
                setUserInfo();
                // Ends the pull animation whether the request came from a pull or from
                // setUserInfo.
                bd.smRefresh.finishRefresh(true);
            }

            @Override
            public void onCodeError(String msg) {
                hideLoading();
                // Clearing the flag makes the next setUserInfo, such as one from a RefreshUser
                // event, fetch again.
                MkManger.saveValue(false, Constant.User.isGetUserSuccess);
                if (!TextUtils.isEmpty(msg)) {
                    showToast(msg);
                }
                bd.smRefresh.finishRefresh(false);
            }
        });
    }

    /**
     * Delivered on the main thread; only a true flag triggers a redraw, which may itself start a
     * fetch when the success flag is false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshUser(RefreshUser refreshUser) {
        if (refreshUser.isRefresh()) {
            setUserInfo();
        }
    }

    /**
     * Unregisters from EventBus, matching the registration in initView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
