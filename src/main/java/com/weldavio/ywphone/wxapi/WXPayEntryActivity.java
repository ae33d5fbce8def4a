/*
 * Unlike the sign-in entry, this activity shows a page with a back header and stays open until
 * WeChat's answer arrives or the user goes back. handleIntent passes the intent to the shared API
 * object, which calls onResp; only an answer of the pay type posts the event and finishes. The
 * back button is throttled against repeated taps.
 */
package com.weldavio.ywphone.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.weldavio.ywphone.base.MyApplication;
import com.weldavio.ywphone.databinding.ActivityWxPayBinding;
import com.weldavio.ywphone.eventBean.RefreshPay;
import com.weldavio.ywphone.utills.ThrottleClickListener;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat's answer to a pay request. Only the server knows whether the order is paid, so any pay
 * answer posts RefreshPay(true) and the buying screen polls QueryOrderApi; then this page closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityWxPayBinding bd = ActivityWxPayBinding.inflate(getLayoutInflater());
        setContentView(bd.getRoot());
        bd.headerBack.setOnClickListener(new ThrottleClickListener(v -> finish()));
        MyApplication.getInstance().getWxApi().handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // The event is posted for success, failure and cancel alike, because errCode is never
            // read.
            EventBus.getDefault().post(new RefreshPay(true));
            finish();
        }
    }
}
