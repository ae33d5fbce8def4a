/*
 * Generic base fragment that builds its view binding in onCreateView, gives the root to the
 * framework and calls initView once that view exists. The host context saved in onAttach is what
 * navigation and the loading dialog use, so those helpers need the fragment to be attached.
 */
package com.weldavio.ywphone.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.hjq.toast.ToastUtils;
import com.weldavio.ywphone.activity.LoginActivity;
import com.weldavio.ywphone.utills.LoadingManager;
import com.weldavio.ywphone.utills.UserUtils;

/**
 * Base of the main tabs. mContext is the host activity; bd is built in onCreateView and
 * initView runs once the view exists.
 */
public abstract class ViewBindingFragment<B extends ViewBinding> extends Fragment {

    /**
     * Set again on each onCreateView, so after the view is rebuilt it points at the new views.
     */
    protected B bd;
    protected Context mContext;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Null before the first attach; it is not cleared on detach.
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        bd = onCreateViewBinding(inflater);
        return bd.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after bd is built and its root returned, so initView may use bd freely.
        initView();
    }

    protected abstract B onCreateViewBinding(LayoutInflater inflater);

    public abstract void initView();

    public void goToActivity(Class<?> cls) {
        goToActivity(cls, null);
    }

    public void goToActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(mContext, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Fragment.startActivity, which needs the fragment to be attached to a host.
        startActivity(intent);
    }

    /**
     * Same rule as in the activity base: go on only on true, because on false the login screen is
     * already opening.
     */
    public boolean goToActivityLogin() {
        if (UserUtils.isLogin()) {
            return true;
        }
        goToActivity(LoginActivity.class);
        return false;
    }

    public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    public void showLoading(String msg) {
        LoadingManager.getInstance().show(mContext, msg);
    }

    public void hideLoading() {
        LoadingManager.getInstance().dismiss();
    }
}
