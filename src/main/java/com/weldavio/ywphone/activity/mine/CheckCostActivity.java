/*
 * Lets the user pick a country and enter an account, then asks the server for call prices and
 * shows them. The country starts from values saved in MkManger and is replaced when a RefreshCost
 * event arrives; this is how a choice made in SelectCountryActivity, opened with isCheck set,
 * reaches this screen. The countryCode field is what queryPrice sends along with the account.
 */
package com.weldavio.ywphone.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.hjq.http.EasyHttp;
import com.weldavio.ywphone.R;
import com.weldavio.ywphone.activity.select.SelectCountryActivity;
import com.weldavio.ywphone.base.ViewBindingActivity;
import com.weldavio.ywphone.contants.Constant;
import com.weldavio.ywphone.databinding.ActivityCheckCostBinding;
import com.weldavio.ywphone.eventBean.RefreshCost;
import com.weldavio.ywphone.http.BaseHttpCallback;
import com.weldavio.ywphone.http.BaseResponse;
import com.weldavio.ywphone.http.api.CheckCostApi;
import com.weldavio.ywphone.utills.GlideUtils;
import com.weldavio.ywphone.utills.MkManger;
import com.weldavio.ywphone.utills.ThrottleClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CheckCostActivity extends ViewBindingActivity<ActivityCheckCostBinding> {
  /**
   * Dialing code sent by queryPrice; initCountry sets it from storage and each RefreshCost event
   * replaces it.
   */
  private String countryCode;

  @Override
  protected ActivityCheckCostBinding onCreateViewBinding(LayoutInflater layoutInflater) {
    return ActivityCheckCostBinding.inflate(layoutInflater);
  }

  @Override
  public void initView() {
    EventBus.getDefault().register(this);

    initCountry();

    bd.tvArea.setOnClickListener(new ThrottleClickListener(v -> {
      Bundle bundle = new Bundle();
      bundle.putBoolean("isCheck", true);
      goToActivity(SelectCountryActivity.class, bundle);
    }));


    bd.btQuery.setOnClickListener(new ThrottleClickListener(v -> {
      queryPrice();
    }));


    bd.igbBack.setOnClickListener(new ThrottleClickListener(v -> {
      finishThis();
    }));
  }

  private void initCountry() {
    String img = MkManger.getValue(Constant.Mk.defaultCountryImg, "");
    countryCode = MkManger.getValue(Constant.Mk.defaultPhoneCode, "");
    String countryName = MkManger.getValue(Constant.Mk.defaultPhoneName, "");

    // The flag image URL joins the configured address, the stored image name and a fixed suffix,
    // in that order.
    String url = Constant.Ig.Address + img + Constant.Ig.Suffix1_1;
    GlideUtils.intoUrlRadius(mContext, url, bd.igCountry, 10);
    bd.tvArea.setText(getString(R.string.area, countryCode));
    bd.tvCountry.setText(countryName);
  }

  private void queryPrice() {
    String account = bd.edAccount.getText().toString();
    // An empty account stops here with a toast, so no request is sent.
    if (TextUtils.isEmpty(account)) {
      showToast(getString(R.string.account_not_empty));
      return;
    }

    showLoading(getString(R.string.in_search));

    EasyHttp.get(this)
        .api(new CheckCostApi(countryCode, account))
        .request(new BaseHttpCallback<BaseResponse<CheckCostApi.ResultBean>>() {
          @Override
          public void onSuccess(BaseResponse<CheckCostApi.ResultBean> response) {
            hideLoading();
            CheckCostApi.ResultBean bean = response.getData();

            // Both prices use the same phone_price format string, filled with the phone price and
            // the translated-call price respectively.
            bd.tvPhonePrice.setText(getString(R.string.phone_price, bean.getPhone()));
            bd.tvTranslatePrice.setText(getString(R.string.phone_price, bean.getTransPhone()));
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
   * Unlike initCountry, the image name here comes from getCode and the dialing code from
   * getCountryCode, and the stored defaults are left unchanged.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onRefreshCost(RefreshCost refreshCost) {
    if (refreshCost.isRefresh()) {
      countryCode = refreshCost.getCountryCode();
      String url = Constant.Ig.Address + refreshCost.getCode() + Constant.Ig.Suffix1_1;
      GlideUtils.intoUrlRadius(mContext, url, bd.igCountry, 10);
      bd.tvArea.setText(getString(R.string.area, countryCode));
      bd.tvCountry.setText(refreshCost.getCountryName());
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    EventBus.getDefault().unregister(this);
  }
}
