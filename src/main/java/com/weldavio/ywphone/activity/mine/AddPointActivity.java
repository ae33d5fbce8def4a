/*
 * Lists point packages in a two-column grid, lets a logged-in user pay for one with Alipay or
 * WeChat, then polls the server for the order's status before refreshing the stored user info and
 * the balance at the top. A tapped item's id goes to postPayAli or postPayWechat, whose responses
 * set the shared orderId field that getOrderState later reads. Polling starts either after Alipay
 * reports success or when a RefreshPay event arrives, and it runs on a main-looper Handler that
 * stopTimer cancels. onDestroy both unregisters from EventBus and stops that timer.
 */
package com.weldavio.ywphone.activity.mine;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import com.alipay.sdk.app.PayTask;
import com.hjq.http.EasyHttp;
import com.hjq.toast.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.weldavio.ywphone.R;
import com.weldavio.ywphone.adapter.CommonAdapter;
import com.weldavio.ywphone.adapter.SingleViewHolder;
import com.weldavio.ywphone.base.GridSpacingItemDecoration;
import com.weldavio.ywphone.base.ViewBindingActivity;
import com.weldavio.ywphone.contants.Constant;
import com.weldavio.ywphone.databinding.ActivityAddPointBinding;
import com.weldavio.ywphone.databinding.ItemPointBinding;
import com.weldavio.ywphone.dialog.PayDialog;
import com.weldavio.ywphone.eventBean.RefreshPay;
import com.weldavio.ywphone.http.BaseHttpCallback;
import com.weldavio.ywphone.http.BaseResponse;
import com.weldavio.ywphone.http.api.GetGoodsApi;
import com.weldavio.ywphone.http.api.GetUserInfoApi;
import com.weldavio.ywphone.http.api.LoginApi;
import com.weldavio.ywphone.http.api.PayAliApi;
import com.weldavio.ywphone.http.api.PayWeChatApi;
import com.weldavio.ywphone.http.api.QueryOrderApi;
import com.weldavio.ywphone.utills.AESDecrypt;
import com.weldavio.ywphone.utills.JsonUtils;
import com.weldavio.ywphone.utills.MkManger;
import com.weldavio.ywphone.utills.ThrottleClickListener;
import com.weldavio.ywphone.utills.UserUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddPointActivity extends ViewBindingActivity<ActivityAddPointBinding> {
  /**
   * Backing list shared with the adapter; initData refills it in place, so the adapter keeps the
   * same reference.
   */
  private final List<GetGoodsApi.ResultBean> dataList = new ArrayList<>();
  private CommonAdapter<GetGoodsApi.ResultBean> adapter;

  private PayDialog payDialog;
  /**
   * Decrypted id of the most recent order, set when a payment response arrives and sent by every
   * status query; a new payment overwrites it.
   */
  private String orderId;
  /**
   * Handler for the polling loop; it is null when no polling runs, so stopTimer can be called at
   * any time.
   */
  private Handler timerHandler;
  /**
   * Number of status queries sent in the current polling run; startTimer resets it to 0 and
   * getOrderState compares it with 3.
   */
  private int times = 0;

  @Override
  protected ActivityAddPointBinding onCreateViewBinding(LayoutInflater layoutInflater) {
    return ActivityAddPointBinding.inflate(layoutInflater);
  }

  @Override
  public void initView() {
    // Registered here and unregistered in onDestroy, so onRefreshPay only receives events while
    // the screen exists.
    EventBus.getDefault().register(this);

    // Formats the stored balance with two decimals and falls back to 0 when nothing is stored; for
    // example 12.5 shows as 12.50.
    String point = String.format("%.2f", MkManger.getValue(Constant.User.point, 0D));
    bd.tvPoint.setText(point);

    initAdapter();

    bd.igbBack.setOnClickListener(new ThrottleClickListener(v -> {
      finishThis();
    }));
  }

  private void initAdapter() {
    adapter = new CommonAdapter<GetGoodsApi.ResultBean>(mContext, dataList) {
      @Override
      protected SingleViewHolder setComViewHolder(View itemView, int viewType, ViewGroup parent) {
        return new SingleViewHolder(ItemPointBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
      }

      @Override
      public void onBindItem(SingleViewHolder holder, int position, GetGoodsApi.ResultBean resultBean) {
        ItemPointBinding bind = (ItemPointBinding) holder.getBinding();

        bind.itemName.setText(resultBean.getName());
        bind.itemPrice.setText(getString(R.string.good_price, resultBean.getPrice()));
      }
    };

    // Uses two columns with vertical scrolling turned off, so the grid does not scroll by itself;
    // the decoration below gets the same span count of 2.
    GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2) {
      @Override
      public boolean canScrollVertically() {
        return false;
      }
    };
    bd.recycle.setLayoutManager(layoutManager);
    bd.recycle.addItemDecoration(new GridSpacingItemDecoration(2, 32, false));
    bd.recycle.setAdapter(adapter);

    // A tap opens the payment choice only when goToActivityLogin() returns true; both payment
    // requests send the item's id.
    adapter.setOnItemClickListener((position, itemView) -> {
      if (goToActivityLogin()) {
        showPayDialog(dataList.get(position).getId());
      }
    });
  }


  @Override
  public void initData() {
    showLoading(getString(R.string.getting));

    // On success, a null or empty list leaves any items already shown; errors only hide the
    // loading and show the message if it is not empty.
    EasyHttp.get(this)
        .api(new GetGoodsApi(0))
        .request(new BaseHttpCallback<BaseResponse<List<GetGoodsApi.ResultBean>>>() {
          @Override
          public void onSuccess(BaseResponse<List<GetGoodsApi.ResultBean>> response) {
            hideLoading();
            List<GetGoodsApi.ResultBean> list = response.getData();
            if (list != null && list.size() > 0) {
              dataList.clear();
              dataList.addAll(list);
              adapter.notifyDataSetChanged();
            }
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
   * Builds a new dialog for every tap and keeps it in payDialog, so each payment choice can
   * dismiss it after starting its request.
   */
  private void showPayDialog(long id) {
    payDialog = new PayDialog(mContext);
    payDialog.setDialogListener(new PayDialog.OnDialogListener() {
      @Override
      public void payAli() {
        postPayAli(id);

        payDialog.dismiss();
      }

      @Override
      public void payWechat() {
        postPayWechat(id);

        payDialog.dismiss();
      }
    });

    payDialog.show();
  }

  private void postPayAli(long id) {
    showLoading(getString(R.string.paying));

    Map<String, Object> params = new HashMap<>();
    params.put("id", id);

    // Sends the goods id as JSON. On success the order id is decrypted and kept for polling, and
    // the order string goes to the Alipay SDK while the loading stays visible; a response without
    // data ends the attempt with a failure toast.
    EasyHttp.post(this)
        .api(new PayAliApi())
        .json(JsonUtils.objectToJson(params))
        .request(new BaseHttpCallback<BaseResponse<PayAliApi.ResultBean>>() {
          @Override
          public void onSuccess(BaseResponse<PayAliApi.ResultBean> response) {
            PayAliApi.ResultBean bean = response.getData();
            if (bean != null) {
              orderId = AESDecrypt.decrypt(bean.getOrderId());
              String orderStr = bean.getOrderStr();

              aliPay(orderStr);
            } else {
              hideLoading();
              showToast(getString(R.string.pay_info_fail));
            }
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

  private void aliPay(String orderStr) {
    // PayTask.payV2 blocks until the user finishes the Alipay flow, so it runs on a new thread and
    // the result is handled back on the UI thread through runOnUiThread.
    Runnable payRunnable = () -> {
      PayTask alipay = new PayTask(AddPointActivity.this);
      Map<String, String> result = alipay.payV2(orderStr, true);

      String resultStatus = result.get("resultStatus");
      runOnUiThread(() -> {
        // Only a resultStatus of "9000" leads to polling the server; any other value, including a
        // missing one, hides the loading and shows a failure toast.
        if (TextUtils.equals("9000", resultStatus)) {
          showLoading(getString(R.string.getting));
          startTimer();
        } else {
          hideLoading();
          ToastUtils.show(getString(R.string.pay_fail));
        }
      });
    };

    new Thread(payRunnable).start();
  }

  private void postPayWechat(long id) {
    showLoading(getString(R.string.paying));

    Map<String, Object> params = new HashMap<>();
    params.put("id", id);

    EasyHttp.post(this)
        .api(new PayWeChatApi())
        .json(JsonUtils.objectToJson(params))
        .request(new BaseHttpCallback<BaseResponse<PayWeChatApi.ResultBean>>() {
          @Override
          public void onSuccess(BaseResponse<PayWeChatApi.ResultBean> response) {
            PayWeChatApi.ResultBean bean = response.getData();

            if (bean != null) {
              wechatPay(bean);
            } else {
              hideLoading();
              showToast(getString(R.string.pay_info_fail));
            }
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
   * The order id, app id, partner id, prepay id and sign are decrypted, while nonce, package and
   * timestamp go into PayReq as received. If WeChat is not installed, the loading is hidden and
   * nothing is sent. Otherwise the loading stays visible after sendReq, because this method starts
   * no polling itself.
   */
  private void wechatPay(PayWeChatApi.ResultBean bean) {
    orderId = AESDecrypt.decrypt(bean.getOrderId());
    String appId = AESDecrypt.decrypt(bean.getAppId());
    String nonceStr = bean.getNonceStr();
    String packageName = bean.getPackageX();
    String partnerId = AESDecrypt.decrypt(bean.getPartnerId());
    String prepayId = AESDecrypt.decrypt(bean.getPrepayId());
    String sign = AESDecrypt.decrypt(bean.getSign());
    String timestamp = bean.getTimeStamp();

    IWXAPI wxapi = WXAPIFactory.createWXAPI(mContext, null);
    if (!wxapi.isWXAppInstalled()) {
      hideLoading();
      ToastUtils.show(getString(R.string.please_install_wechat));
      return;
    }

    PayReq payReq = new PayReq();
    payReq.appId = appId;
    payReq.nonceStr = nonceStr;
    payReq.packageValue = packageName;
    payReq.partnerId = partnerId;
    payReq.prepayId = prepayId;
    payReq.timeStamp = timestamp;
    payReq.sign = sign;

    wxapi.sendReq(payReq);
  }

  // Polls the order state every 3 seconds until it is paid or the attempts run out
  private void startTimer() {
    times = 0;
    timerHandler = new Handler(Looper.getMainLooper());

    // Each run counts one attempt, sends a status query and reschedules itself 3000 ms later
    // without waiting for the answer, so only a response callback calling stopTimer ends the loop.
    // Example: queries go out at 0 s, 3 s and 6 s with times at 1, 2 and 3. Any unpaid reply or
    // error that arrives once times has reached 3 stops polling; if none arrives before 9 s, a
    // fourth query starts.
    Runnable timerRunnable = new Runnable() {
      @Override
      public void run() {
        times++;

        getOrderState();

        timerHandler.postDelayed(this, 3000);
      }
    };

    // Posting without a delay sends the first query right away.
    timerHandler.post(timerRunnable);
  }

  private void stopTimer() {
    if (timerHandler != null) {
      // Removing all callbacks cancels the pending reschedule, and clearing the field marks
      // polling as stopped.
      timerHandler.removeCallbacksAndMessages(null);
      timerHandler = null;
    }
  }

  private void getOrderState() {
    EasyHttp.get(this)
        .api(new QueryOrderApi(orderId))
        .request(new BaseHttpCallback<BaseResponse<QueryOrderApi.ResultBean>>() {
          @Override
          public void onSuccess(BaseResponse<QueryOrderApi.ResultBean> response) {
            QueryOrderApi.ResultBean bean = response.getData();
            if (bean != null) {
              // Status 1 means paid. Any other status, no data or an error stops polling once the
              // response arrives with times at 3 or more.
              if (bean.getStatus() == 1) {
                stopTimer();
                // The paid branch leaves the loading visible; getUserInfo hides it when its own
                // request finishes.
                getUserInfo();
              } else {
                if (times >= 3) {
                  stopTimer();
                  hideLoading();
                }
              }
            } else {
              if (times >= 3) {
                stopTimer();
                hideLoading();
              }
            }
          }


          @Override
          public void onCodeError(String message) {
            if (times >= 3) {
              stopTimer();
              hideLoading();
            }
          }
        });
  }

  /**
   * Refreshes the user record after payment. On success it sets isGetUserSuccess to true, saves
   * the data through UserUtils and rebuilds the balance label from storage in the same two-decimal
   * form as initView. On error it sets the flag to false.
   */
  private void getUserInfo() {
    EasyHttp.get(this)
        .api(new GetUserInfoApi())
        .request(new BaseHttpCallback<BaseResponse<LoginApi.ResultBean.UserBean>>() {
          @Override
          public void onSuccess(BaseResponse<LoginApi.ResultBean.UserBean> response) {
            hideLoading();

            MkManger.saveValue(true, Constant.User.isGetUserSuccess);
            UserUtils.saveUserInfo(response.getData());

            String point = String.format("%.2f", MkManger.getValue(Constant.User.point, 0D));
            bd.tvPoint.setText(point);
          }


          @Override
          public void onCodeError(String message) {
            hideLoading();

            MkManger.saveValue(false, Constant.User.isGetUserSuccess);
            if (!TextUtils.isEmpty(message)) {
              showToast(message);
            }
          }
        });
  }

  /**
   * Runs on the main thread. A RefreshPay event with isRefresh true starts the same polling as a
   * successful Alipay result, using the orderId kept from the last payment response.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onRefreshPay(RefreshPay pay) {
    if (pay.isRefresh()) {
      showLoading(getString(R.string.getting));
      startTimer();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    EventBus.getDefault().unregister(this);

    // Stopping the timer here cancels pending status queries, so no new request starts after the
    // screen is destroyed.
    stopTimer();
  }
}
