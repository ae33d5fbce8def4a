/*
 * Activity that the WeChat SDK's handleIntent dispatches into. It passes the launching intent to
 * the app's shared WeChat API object, sets no layout, and finishes at once. The sign-in result
 * leaves only through an EventBus post.
 */
package com.weldavio.ywphone.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.weldavio.ywphone.base.MyApplication;
import com.weldavio.ywphone.eventBean.WeChatLogin;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat's answer to a sign-in request. A granted authorization is handed to LoginActivity as
 * WeChatLogin(code); a cancelled or denied one posts nothing.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().getWxApi().handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // The type is checked first because only a COMMAND_SENDAUTH answer is a SendAuth.Resp, so
        // the cast holds.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new WeChatLogin(((SendAuth.Resp) resp).code));
        }
    }
}
