/*
 * Generic base screen that builds its view binding and stays on AppManager's list for as long as
 * it lives. It also gives subclasses shared helpers for navigation, login checks, toasts and the
 * loading dialog. Subclasses supply onCreateViewBinding and initView. initData is optional and
 * runs after initView, so it can use views that are already set up.
 */
package com.weldavio.ywphone.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

import com.hjq.toast.ToastUtils;
import com.weldavio.ywphone.activity.LoginActivity;
import com.weldavio.ywphone.contants.Constant;
import com.weldavio.ywphone.utills.LoadingManager;
import com.weldavio.ywphone.utills.MkManger;
import com.weldavio.ywphone.utills.UserUtils;

/**
 * Base of every screen. onCreate sets mContext, builds bd from onCreateViewBinding, shows its
 * root, then calls initView and after it initData.
 */
public abstract class ViewBindingActivity<B extends ViewBinding> extends FragmentActivity {

    /**
     * Null until onCreate has called onCreateViewBinding, so subclass field initialisers must not
     * use it.
     */
    protected B bd;
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Paired with removeActivity in onDestroy, so every screen built on this base can be
        // finished by AppExit while it is alive.
        AppManager.getAppManager().addActivity(this);
        bd = onCreateViewBinding(getLayoutInflater());
        setContentView(bd.getRoot());
        initView();
        initData();
    }

    protected abstract B onCreateViewBinding(LayoutInflater inflater);

    public abstract void initView();

    public void initData() {
    }

    public void goToActivity(Class<?> cls) {
        goToActivity(cls, null);
    }

    /**
     * The bundle's entries become the intent's extras, so they read back with getXxxExtra.
     */
    public void goToActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        // The one-argument form passes null here, so the intent carries no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * True when a user is signed in; otherwise opens LoginActivity and answers false.
     */
    public boolean goToActivityLogin() {
        // Callers should go on only when this returns true; on false the login screen has already
        // been started.
        if (UserUtils.isLogin()) {
            return true;
        }
        goToActivity(LoginActivity.class);
        return false;
    }

    /**
     * True when the stored point balance is above zero.
     */
    public boolean isCanUse() {
        // A missing balance reads as 0 and counts as unusable: 0.5 passes, while 0 or any negative
        // value fails.
        return MkManger.getValue(Constant.User.point, 0D) > 0;
    }

    public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    public void showLoading() {
        LoadingManager.getInstance().show(mContext);
    }

    public void showLoading(String msg) {
        LoadingManager.getInstance().show(mContext, msg);
    }

    public void hideLoading() {
        LoadingManager.getInstance().dismiss();
    }

    public void finishThis() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // LoadingManager.getInstance() is one object shared by every screen, and each screen's
        // onDestroy calls destroy on that same object.
        LoadingManager.getInstance().destroy();
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }
}
