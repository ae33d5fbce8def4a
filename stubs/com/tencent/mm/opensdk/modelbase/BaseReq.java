// Stand-in for WeChat OpenSDK's BaseReq (com.tencent.mm.opensdk, not served here): a request to WeChat.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public abstract int getType();
}
