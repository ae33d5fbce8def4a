// Stand-in for WeChat OpenSDK's WXAPIFactory (com.tencent.mm.opensdk, a sign-in/billing service, not
// served here). WeChat counts as installed when package com.tencent.mm is. sendReq answers by starting
// the app's <package>.wxapi.WXEntryActivity (auth: errCode 0 and a fresh random code) or
// WXPayEntryActivity (pay: errCode -2, the user cancelled, so nothing is paid) with the answer in the
// intent extras; handleIntent reads them back into a BaseResp for the handler.
package com.tencent.mm.opensdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.UUID;

public final class WXAPIFactory {
    private static final String EXTRA_TYPE = "wxapi_type";
    private static final String EXTRA_ERR_CODE = "wxapi_err_code";
    private static final String EXTRA_ERR_STR = "wxapi_err_str";
    private static final String EXTRA_CODE = "wxapi_auth_code";
    private static final String EXTRA_STATE = "wxapi_auth_state";
    private static final String EXTRA_PREPAY_ID = "wxapi_prepay_id";

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    /**
     * appId and checkSignature are ignored here, while the SDK uses them to identify the app to
     * WeChat and to check WeChat's signature.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                // Registers nothing and always succeeds, while the SDK registers the app id with
                // WeChat.
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!isWXAppInstalled()) return false;
                String entry;
                Intent answer = new Intent().putExtra(EXTRA_TYPE, req.getType());
                if (req instanceof SendAuth.Req) {
                    entry = ".wxapi.WXEntryActivity";
                    answer.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK)
                            .putExtra(EXTRA_CODE, UUID.randomUUID().toString())
                            .putExtra(EXTRA_STATE, ((SendAuth.Req) req).state);
                } else if (req instanceof PayReq) {
                    entry = ".wxapi.WXPayEntryActivity";
                    answer.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL)
                            .putExtra(EXTRA_ERR_STR, "user cancelled")
                            .putExtra(EXTRA_PREPAY_ID, ((PayReq) req).prepayId);
                } else {
                    // Other request kinds, such as sharing a message, are refused here, while the
                    // SDK hands them to WeChat.
                    return false;
                }
                answer.setClassName(context.getPackageName(), context.getPackageName() + entry);
                if (!(context instanceof Activity)) answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(answer);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                // Only intents built by sendReq above are understood, and onReq is never called,
                // while the SDK also passes requests coming from WeChat to the handler.
                if (intent == null || !intent.hasExtra(EXTRA_TYPE)) return false;
                BaseResp resp;
                int type = intent.getIntExtra(EXTRA_TYPE, 0);
                if (type == ConstantsAPI.COMMAND_SENDAUTH) {
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.code = intent.getStringExtra(EXTRA_CODE);
                    auth.state = intent.getStringExtra(EXTRA_STATE);
                    resp = auth;
                } else if (type == ConstantsAPI.COMMAND_PAY_BY_WX) {
                    PayResp pay = new PayResp();
                    pay.prepayId = intent.getStringExtra(EXTRA_PREPAY_ID);
                    resp = pay;
                } else {
                    return false;
                }
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
                resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
