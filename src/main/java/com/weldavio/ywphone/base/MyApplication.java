/*
 * Application object that sets up process-wide services at start and holds the shared database
 * session and the WeChat API handle. onCreate stores the instance first, so getInstance and the
 * lazily opened getDaoSession work for any code that runs after it. wxApi stays null until
 * initWechat runs, which onCreate does only when consent is already stored.
 */
package com.weldavio.ywphone.base;

import android.app.Application;

import com.hjq.toast.ToastUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mmkv.MMKV;
import com.weldavio.ywphone.contants.Constant;
import com.weldavio.ywphone.greendao.DaoMaster;
import com.weldavio.ywphone.greendao.DaoSession;
import com.weldavio.ywphone.utills.MkManger;
import com.weldavio.ywphone.utills.MyOpenHelper;

public class MyApplication extends Application {

    /** WeChat open-platform app id of this app. */
    public static final String WX_APP_ID = "wx_ywphone";

    /**
     * Null until onCreate runs; getDaoSession relies on it through getInstance.
     */
    private static MyApplication instance;
    private static DaoSession daoSession;
    private IWXAPI wxApi;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        daoSession = null;
        // The settings store comes first: MkManger opens it when the class is first used.
        MMKV.initialize(this);
        ToastUtils.init(this);
        // WeChat is set up only after privacy consent; SplashActivity does it on the first consent.
        if (MkManger.getValue(Constant.Mk.isAgree, false)) {
            initWechat();
        }
    }

    /** The app's one DaoSession, opened on first use; MyOpenHelper migrates older schemas. */
    public static synchronized DaoSession getDaoSession() {
        // The method is synchronized, so two threads using it for the first time cannot open two
        // sessions; the session then lasts for the process.
        if (daoSession == null) {
            daoSession = new DaoMaster(new MyOpenHelper(getInstance(), "ywphone.db", null)
                    .getWritableDb()).newSession();
        }
        return daoSession;
    }

    public void initWechat() {
        // Each call replaces wxApi and registers again; getWxApi returns null until the first
        // call.
        wxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        wxApi.registerApp(WX_APP_ID);
    }

    public IWXAPI getWxApi() {
        return wxApi;
    }
}
