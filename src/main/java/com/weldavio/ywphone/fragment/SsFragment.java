/*
 * Shows the price of the superType function and starts that feature after a login check and a
 * voice-permission check. A click on linSuper calls goToActivityLogin and only continues when it
 * returns true; applyPer then opens SuperActivity at once if the voice permissions are granted.
 * Otherwise it shows a TipsDialog whose confirm action asks PermissionManager for them and opens
 * SuperActivity in the grant callback. The tipsDialog field keeps the latest dialog so onDestroy
 * can close it.
 */
package com.weldavio.ywphone.fragment;

import android.view.LayoutInflater;

import com.hjq.permissions.XXPermissions;
import com.weldavio.ywphone.R;
import com.weldavio.ywphone.activity.tc.HistoryActivity;
import com.weldavio.ywphone.activity.tc.SuperActivity;
import com.weldavio.ywphone.base.ViewBindingFragment;
import com.weldavio.ywphone.contants.Constant;
import com.weldavio.ywphone.databinding.FragmentSsBinding;
import com.weldavio.ywphone.dialog.TipsDialog;
import com.weldavio.ywphone.utills.OftenUtils;
import com.weldavio.ywphone.utills.PermissionManager;
import com.weldavio.ywphone.utills.ThrottleClickListener;

public class SsFragment extends ViewBindingFragment<FragmentSsBinding> {

    private TipsDialog tipsDialog;

    @Override
    protected FragmentSsBinding onCreateViewBinding(LayoutInflater inflater) {
        return FragmentSsBinding.inflate(inflater);
    }

    @Override
    public void initView() {
        bd.tvPrice.setText(OftenUtils.getFunctionPrice(Constant.Function.superType));
        bd.linSuper.setOnClickListener(new ThrottleClickListener(v -> {
            // applyPer runs only when goToActivityLogin returns true.
            if (goToActivityLogin()) {
                applyPer();
            }
        }));
        bd.tvHistory.setOnClickListener(new ThrottleClickListener(v -> goToActivity(HistoryActivity.class)));
    }

    private void applyPer() {
        if (XXPermissions.isGranted(mContext, PermissionManager.voicePer)) {
            goToActivity(SuperActivity.class);
            return;
        }
        // Each call without the permissions builds a new dialog and replaces the field.
        tipsDialog = new TipsDialog(mContext, getString(R.string.per_super_tips), getString(R.string.go_open));
        tipsDialog.setDialogListener(() -> {
            PermissionManager.getInstance().applyPer(mContext, PermissionManager.voicePer, () -> {
                goToActivity(SuperActivity.class);
            });
            // The dialog is dismissed right after applyPer is called, without waiting for its
            // callback.
            tipsDialog.dismiss();
        });
        tipsDialog.show();
    }

    /**
     * Repeats the initView price text so the price can be refreshed from outside; it needs bd, so
     * the view must already be created.
     */
    public void setPriceView() {
        bd.tvPrice.setText(OftenUtils.getFunctionPrice(Constant.Function.superType));
    }

    /**
     * The null check and reset to null let this run more than once without effect.
     */
    private void destroyTips() {
        if (tipsDialog != null) {
            tipsDialog.dismiss();
            tipsDialog.cancel();
            tipsDialog = null;
        }
    }

    @Override
    public void onDestroy() {
        // Dialog closed before super.onDestroy.
        destroyTips();
        super.onDestroy();
    }
}
