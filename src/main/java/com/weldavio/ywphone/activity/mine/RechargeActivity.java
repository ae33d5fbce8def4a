/*
 * Runs a recharge screen for buying either point packages or membership packages and paying
 * through Alipay or WeChat. Each tab fetches its products into the shared dataList, preselects the
 * first one and keeps its id in productId. The pay button posts an order built from productId and
 * buyType, then hands the returned parameters to the matching payment SDK. After an Alipay success
 * status or a RefreshPay event, a main-thread handler polls the order status every 3 seconds until
 * it is paid or the query count reaches three, then fetches user info to refresh the shown point
 * balance. EventBus registration in initView is paired with unregistering and cancelling the poll
 * in onDestroy.
 */
package com.weldavio.ywphone.activity.mine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alipay.sdk.app.PayTask;
import com.hjq.http.EasyHttp;
import com.hjq.http.request.PostRequest;
import com.hjq.toast.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.weldavio.ywphone.R;
import com.weldavio.ywphone.activity.WebActivity;
import com.weldavio.ywphone.adapter.CommonAdapter;
import com.weldavio.ywphone.adapter.SingleViewHolder;
import com.weldavio.ywphone.base.GridSpacingItemDecoration;
import com.weldavio.ywphone.base.ViewBindingActivity;
import com.weldavio.ywphone.contants.Constant;
import com.weldavio.ywphone.databinding.ActivityRechargeBinding;
import com.weldavio.ywphone.databinding.ItemPointBinding;
import com.weldavio.ywphone.databinding.ItemVipBinding;
import com.weldavio.ywphone.databinding.ItemVipDescBinding;
import com.weldavio.ywphone.eventBean.RefreshPay;
import com.weldavio.ywphone.http.BaseHttpCallback;
import com.weldavio.ywphone.http.BaseResponse;
import com.weldavio.ywphone.http.api.GetGoodsApi;
import com.weldavio.ywphone.http.api.GetGoodsDescApi;
import com.weldavio.ywphone.http.api.GetUserInfoApi;
import com.weldavio.ywphone.http.api.LoginApi;
import com.weldavio.ywphone.http.api.PayOrderApi;
import com.weldavio.ywphone.http.api.QueryOrderApi;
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

public class RechargeActivity extends ViewBindingActivity<ActivityRechargeBinding> {
    private CommonAdapter<GetGoodsApi.ResultBean> adapterPoint;
    private CommonAdapter<GetGoodsApi.ResultBean> adapterVip;
    private CommonAdapter<String> adapterVipDesc;
    /**
     * Also sent to GetGoodsApi to pick which product list comes back, and read again inside
     * getProduct's callback.
     */
    private int type = 0;//0-充值点数 1-开通会员
    /**
     * Starts as WeChat, and initView applies it to the payment-method icons through
     * setRechargeType.
     */
    private int buyType = Constant.Pay.PayWechat;
    /**
     * Set only when postPay succeeds and read by every status query, so it stays null until an
     * order has been created in this activity.
     */
    private String orderNo;
    /**
     * Backs both adapterPoint and adapterVip; each product fetch replaces its contents, and only
     * the adapter for the current tab is notified.
     */
    private final List<GetGoodsApi.ResultBean> dataList = new ArrayList<>();
    private final List<String> dataDescList = new ArrayList<>();
    /**
     * Zero means nothing is selected, and the pay button refuses to order then. An empty product
     * response leaves the previous id and list in place.
     */
    private long productId = 0;
    /**
     * Non-null only while polling; stopTimer clears it.
     */
    private Handler timerHandler;
    /**
     * Counts the status queries sent in the current polling run; startTimer resets it to 0.
     */
    private int times = 0;

    @Override
    protected ActivityRechargeBinding onCreateViewBinding(LayoutInflater layoutInflater) {
        return ActivityRechargeBinding.inflate(layoutInflater);
    }

    @Override
    public void initView() {
        // Registered before anything can post a RefreshPay event; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        initAdapter();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Bundle.getInt returns 0 when the "type" key is absent, so a bundle without it also
            // opens the points tab.
            type = bundle.getInt("type");
        } else {
            type = 0;
        }
        initRechargeView(type);
        // Applies the default buyType to the icons and selection state before any click.
        setRechargeType(buyType);
        initClick();
    }

    private void initAdapter() {
        adapterVipDesc = new CommonAdapter<String>(mContext, dataDescList) {
            @Override
            protected SingleViewHolder setComViewHolder(View view, int viewType, ViewGroup viewGroup) {
                return new SingleViewHolder(ItemVipDescBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
            }

            @Override
            public void onBindItem(SingleViewHolder singleViewHolder, int position, String desc) {
                ItemVipDescBinding binding = (ItemVipDescBinding) singleViewHolder.getBinding();
                binding.itemDesc.setText(desc);
            }
        };
        // Vertical scrolling is turned off for this list itself, and the points and VIP lists
        // below do the same.
        LinearLayoutManager managerDesc = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        bd.recycleVipDesc.setLayoutManager(managerDesc);
        bd.recycleVipDesc.setAdapter(adapterVipDesc);

        adapterPoint = new CommonAdapter<GetGoodsApi.ResultBean>(mContext, dataList) {
            @Override
            protected SingleViewHolder setComViewHolder(View view, int viewType, ViewGroup viewGroup) {
                return new SingleViewHolder(ItemPointBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
            }

            @Override
            public void onBindItem(SingleViewHolder singleViewHolder, int position, GetGoodsApi.ResultBean res) {
                ItemPointBinding binding = (ItemPointBinding) singleViewHolder.getBinding();
                binding.itemLin.setSelected(res.isSelect());
                binding.itemName.setText(res.getName());
                binding.itemPrice.setText(getString(R.string.good_price, res.getPrice()));
            }
        };
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        bd.recyclePoint.setLayoutManager(layoutManager);
        bd.recyclePoint.addItemDecoration(new GridSpacingItemDecoration(2, 32, false));
        bd.recyclePoint.setAdapter(adapterPoint);

        // Only one item may be selected: every flag is cleared, then the tapped one is set and its
        // id becomes productId. A full refresh redraws both the old and the new selection.
        adapterPoint.setOnItemClickListener((index, view) -> {
            if (goToActivityLogin()) {
                for (GetGoodsApi.ResultBean result : dataList) {
                    result.setSelect(false);
                }
                productId = dataList.get(index).getId();
                dataList.get(index).setSelect(true);
                adapterPoint.notifyDataSetChanged();
            }
        });

        // Shares dataList with adapterPoint, so the selection flags and productId logic are the
        // same for both tabs.
        adapterVip = new CommonAdapter<GetGoodsApi.ResultBean>(mContext, dataList) {
            @Override
            protected SingleViewHolder setComViewHolder(View view, int viewType, ViewGroup viewGroup) {
                return new SingleViewHolder(ItemVipBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
            }

            @Override
            public void onBindItem(SingleViewHolder singleViewHolder, int position, GetGoodsApi.ResultBean res) {
                ItemVipBinding binding = (ItemVipBinding) singleViewHolder.getBinding();
                binding.itemLin.setSelected(res.isSelect());
                binding.itemName.setText(res.getName());
                binding.itemDesc.setText(res.getDescription());
                binding.itemPrice.setText(getString(R.string.good_price, res.getPrice()));
            }
        };
        LinearLayoutManager managerVip = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        bd.recycleVip.setLayoutManager(managerVip);
        bd.recycleVip.setAdapter(adapterVip);
        adapterVip.setOnItemClickListener((index, view) -> {
            if (goToActivityLogin()) {
                for (GetGoodsApi.ResultBean result : dataList) {
                    result.setSelect(false);
                }
                productId = dataList.get(index).getId();
                dataList.get(index).setSelect(true);
                adapterVip.notifyDataSetChanged();
            }
        });
    }

    private void initClick() {
        bd.igbClose.setOnClickListener(new ThrottleClickListener(view -> {
            finishThis();
        }));
        bd.tvSelectPoint.setOnClickListener(new ThrottleClickListener(view -> {
            // Every tap refetches the product list, even a tap on the tab already shown.
            initRechargeView(0);
        }));
        bd.tvSelectVip.setOnClickListener(new ThrottleClickListener(view -> {
            initRechargeView(1);
        }));
        bd.relWechat.setOnClickListener(new ThrottleClickListener(view -> {
            setRechargeType(Constant.Pay.PayWechat);
        }));
        bd.relAli.setOnClickListener(new ThrottleClickListener(view -> {
            setRechargeType(Constant.Pay.PayAli);
        }));
        bd.linCost.setOnClickListener(new ThrottleClickListener(view -> {
            goToActivity(CheckCostActivity.class);
        }));
        bd.tvCustomer.setOnClickListener(new ThrottleClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("title", getString(R.string.contact_customer));
            bundle.putString("url", Constant.Agreement.ContactMeURL);
            goToActivity(WebActivity.class, bundle);
        }));
        // The pay action needs goToActivityLogin to return true and a non-zero productId before
        // any order request is made.
        bd.btPay.setOnClickListener(new ThrottleClickListener(view -> {
            if (goToActivityLogin()) {
                if (productId == 0) {
                    showToast(getString(R.string.order_info_error));
                    return;
                }
                postPay();
            }
        }));
        bd.tvPayXy.setOnClickListener(new ThrottleClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("title", getString(R.string.pay_xy_title));
            bundle.putString("url", Constant.Agreement.PayURL);
            goToActivity(WebActivity.class, bundle);
        }));
    }

    /**
     * Sends a JSON body of the form {productId, payMethod}. The loading indicator shown here stays
     * up through the SDK hand-off and is hidden only on an error or when polling or the user-info
     * fetch ends.
     */
    private void postPay() {
        showLoading(getString(R.string.paying));
        Map<String, Object> request = new HashMap<>();
        request.put("productId", productId);
        request.put("payMethod", buyType);
        PostRequest postRequest = EasyHttp.post(this);
        postRequest.api(new PayOrderApi());
        postRequest.json(JsonUtils.objectToJson(request));
        postRequest.request(new BaseHttpCallback<BaseResponse<PayOrderApi.ResultBean>>() {
            @Override
            public void onSuccess(BaseResponse<PayOrderApi.ResultBean> data) {
                // Stored before branching so a later status poll can query this order.
                orderNo = data.getData().getOrderNo();
                // buyType is read when the response arrives, not when the request was sent, so the
                // branch follows whatever method is selected at that moment.
                if (buyType == Constant.Pay.PayAli) {
                    String aliPay = data.getData().getAliPaymentParams();
                    // An empty or null Alipay string is treated as a bad order: the loading
                    // indicator is hidden and an error toast is shown.
                    if (!TextUtils.isEmpty(aliPay)) {
                        aliPay(aliPay);
                        return;
                    }
                    hideLoading();
                    showToast(getString(R.string.order_info_error));
                } else {
                    PayOrderApi.ResultBean.WxParams wxPay = data.getData().getWxPaymentParams();
                    if (wxPay != null) {
                        wechatPay(wxPay);
                        return;
                    }
                    hideLoading();
                    showToast(getString(R.string.order_info_error));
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
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread, and its result is
     * handled back on the UI thread.
     */
    private void aliPay(String orderInfo) {
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(RechargeActivity.this);
            Map<String, String> result = alipay.payV2(orderInfo, true);
            String resultStatus = result.get("resultStatus");
            runOnUiThread(() -> {
                // Only a resultStatus of "9000" starts polling. Any other value, or a missing key,
                // counts as a failure.
                if ("9000".equals(resultStatus)) {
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

    /**
     * Does not start polling itself. Apart from the Alipay path, polling starts only from a
     * RefreshPay event whose isRefresh is true, and the loading indicator stays shown until then.
     */
    private void wechatPay(PayOrderApi.ResultBean.WxParams wxParams) {
        // No app id is passed here; the request carries the one returned in the server's payment
        // parameters.
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, null);
        // When WeChat is not installed, the order has already been created but no payment is
        // attempted.
        if (!api.isWXAppInstalled()) {
            hideLoading();
            ToastUtils.show(getString(R.string.please_install_wechat));
            return;
        }
        PayReq request = new PayReq();
        request.appId = wxParams.getAppid();
        request.nonceStr = wxParams.getNoncestr();
        request.packageValue = wxParams.getPackageX();
        request.partnerId = wxParams.getPartnerid();
        request.prepayId = wxParams.getPrepayid();
        request.timeStamp = wxParams.getTimestamp();
        request.sign = wxParams.getSign();
        api.sendReq(request);
    }

    /**
     * Switches the tab highlight and which panel is visible, then reloads products for the chosen
     * type.
     */
    private void initRechargeView(int type) {
        this.type = type;
        if (type == 0) {
            bd.tvSelectPoint.setSelected(true);
            bd.tvSelectVip.setSelected(false);
            bd.linPoint.setVisibility(View.VISIBLE);
            bd.linVip.setVisibility(View.GONE);

            // Shows the stored balance with two decimals, e.g. 12.5 becomes "12.50". String.format
            // uses the default locale, so the decimal separator can differ.
            String point = String.format("%.2f", MkManger.getValue(Constant.User.generalPoint, 0.0d));
            bd.tvPoint.setText(point);
        } else {
            bd.tvSelectPoint.setSelected(false);
            bd.tvSelectVip.setSelected(true);
            bd.linPoint.setVisibility(View.GONE);
            bd.linVip.setVisibility(View.VISIBLE);
        }
        getProduct();
    }

    /**
     * For the VIP tab it also fetches the description lines. Only the goods request hides the
     * loading indicator, so it controls when loading ends.
     */
    private void getProduct() {
        showLoading();
        if (type == 1) {
            EasyHttp.get(this)
                    .api(new GetGoodsDescApi())
                    .request(new BaseHttpCallback<BaseResponse<GetGoodsDescApi.ResultBean>>() {
                        @Override
                        public void onSuccess(BaseResponse<GetGoodsDescApi.ResultBean> data) {
                            GetGoodsDescApi.ResultBean bean = data.getData();
                            if (bean != null) {
                                List<String> desc = bean.getTitle();
                                // The description list is replaced only when the response has at
                                // least one line; an empty response keeps the old lines.
                                if (desc.size() > 0) {
                                    dataDescList.clear();
                                    dataDescList.addAll(desc);
                                    adapterVipDesc.notifyDataSetChanged();
                                }
                            }
                        }

                        @Override
                        public void onCodeError(String message) {
                        }
                    });
        }
        // type here is the field, not a copy, so if the user switches tabs before the response
        // arrives, the adapter for the newer tab is notified.
        EasyHttp.get(this)
                .api(new GetGoodsApi(type))
                .request(new BaseHttpCallback<BaseResponse<List<GetGoodsApi.ResultBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<GetGoodsApi.ResultBean>> data) {
                        hideLoading();
                        List<GetGoodsApi.ResultBean> list = data.getData();
                        if (list != null && list.size() > 0) {
                            dataList.clear();
                            dataList.addAll(list);
                            // Preselecting the first product lets the user pay without tapping a
                            // product.
                            dataList.get(0).setSelect(true);
                            productId = dataList.get(0).getId();
                            if (type == 0) {
                                adapterPoint.notifyDataSetChanged();
                            } else {
                                adapterVip.notifyDataSetChanged();
                            }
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
     * Alipay shows igAli; any other value shows the WeChat icon. relAli counts as selected
     * whenever the method is not WeChat.
     */
    private void setRechargeType(int type) {
        this.buyType = type;
        if (type == Constant.Pay.PayAli) {
            bd.igWechat.setVisibility(View.GONE);
            bd.igAli.setVisibility(View.VISIBLE);
        } else {
            bd.igWechat.setVisibility(View.VISIBLE);
            bd.igAli.setVisibility(View.GONE);
        }
        bd.relWechat.setSelected(this.buyType == Constant.Pay.PayWechat);
        bd.relAli.setSelected(this.buyType != Constant.Pay.PayWechat);
    }

    /**
     * The first query runs right away through post, then every 3000 ms. Because times is
     * incremented first, the queries at 0 s, 3 s and 6 s see 1, 2 and 3, so a non-paid answer to
     * the third one stops polling.
     */
    private void startTimer() {
        times = 0;
        timerHandler = new Handler(Looper.getMainLooper());
        Runnable timerRunnable = new Runnable() {
            @Override
            public void run() {
                // 执行定时任务
                times++;
                getOrderState();
                // 设置下一个定时任务
                timerHandler.postDelayed(this, 3000);
            }
        };
        timerHandler.post(timerRunnable);
    }

    /**
     * Removes every pending callback on the handler and drops it; it does nothing when no poll is
     * running.
     */
    private void stopTimer() {
        if (timerHandler != null) {
            timerHandler.removeCallbacksAndMessages(null);
            timerHandler = null;
        }
    }

    /**
     * A status of 1 means the order is paid: polling stops and the user info is fetched again. A
     * missing result or an error from the third query on (times >= 3) stops polling and hides the
     * loading indicator.
     */
    private void getOrderState() {
        // Every query uses the current orderNo field. times is read when the response arrives, so
        // a slow reply to query 2 that lands after query 3 was sent already sees times == 3 and
        // ends polling.
        EasyHttp.get(this)
                .api(new QueryOrderApi(orderNo))
                .request(new BaseHttpCallback<BaseResponse<QueryOrderApi.ResultBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<QueryOrderApi.ResultBean> data) {
                        QueryOrderApi.ResultBean bean = data.getData();
                        if (bean != null) {
                            if (bean.getStatus() == 1) {
                                stopTimer();
                                getUserInfo();
                            } else {
                                // From the third query on, any status other than 1 stops
                                // polling and hides the loading indicator.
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
     * Called only after an order reports status 1. On success it records that the fetch succeeded
     * and saves the user, then re-reads generalPoint from MkManger so the balance shows whatever
     * saveUserInfo left stored.
     */
    private void getUserInfo() {
        EasyHttp.get(this)
                .api(new GetUserInfoApi())
                .request(new BaseHttpCallback<BaseResponse<LoginApi.ResultBean.UserBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<LoginApi.ResultBean.UserBean> data) {
                        hideLoading();
                        MkManger.saveValue(true, Constant.User.isGetUserSuccess);
                        UserUtils.saveUserInfo(data.getData());
                        String point = String.format("%.2f", MkManger.getValue(Constant.User.generalPoint, 0.0d));
                        bd.tvPoint.setText(point);
                    }

                    @Override
                    public void onCodeError(String message) {
                        hideLoading();
                        // The failure flag is saved so other code reading isGetUserSuccess can
                        // tell this fetch did not complete.
                        MkManger.saveValue(false, Constant.User.isGetUserSuccess);
                        if (!TextUtils.isEmpty(message)) {
                            showToast(message);
                        }
                    }
                });
    }

    /**
     * Delivered on the main thread, which the handler and view updates need. Events with isRefresh
     * false are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshPay(RefreshPay refreshPay) {
        if (refreshPay.isRefresh()) {
            showLoading(getString(R.string.getting));
            // Polls the orderNo from the most recent postPay in this activity.
            startTimer();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancels pending status queries so none are sent after the activity is destroyed.
        stopTimer();
    }
}
