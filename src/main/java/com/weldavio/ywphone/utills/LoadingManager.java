/*
 * Keeps at most one loading dialog on screen: a show call while one is visible is ignored, and
 * dismiss or destroy drop the reference so the next show builds a new dialog.
 */
package com.weldavio.ywphone.utills;

import android.content.Context;

import com.weldavio.ywphone.dialog.LoadingDialog;

/**
 * 只允许显示一个加载弹窗
 */
public class LoadingManager {
    private static LoadingManager instance;
    private LoadingDialog mLoadingDialog;

    public static synchronized LoadingManager getInstance() {
        if (instance == null) {
            instance = new LoadingManager();
        }
        return instance;
    }

    /**
     * The hint applies only when a dialog is created; if one is already showing, its old hint
     * stays.
     */
    public void show(Context context, String hint) {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            return;
        }
        mLoadingDialog = new LoadingDialog(context);
        mLoadingDialog.setHintMsg(hint);
        mLoadingDialog.show();
    }

    public void show(Context context) {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            return;
        }
        mLoadingDialog = new LoadingDialog(context);
        mLoadingDialog.show();
    }

    /**
     * 取消加载弹窗
     */
    public void dismiss() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    /**
     * Unlike dismiss, it releases the dialog even when it is not showing.
     */
    public void destroy() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog.cancel();
            mLoadingDialog = null;
        }
    }
}
