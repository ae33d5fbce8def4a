/*
 * Wraps an XXPermissions request for a group of permissions, reached through the shared singleton
 * instance. applyPer hands the group to the library and reacts to its callback: the listener runs
 * only when the whole group is granted, and a denial stays silent unless the library reports it as
 * permanent.
 */
package com.weldavio.ywphone.utills;

import android.Manifest;
import android.content.Context;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.weldavio.ywphone.R;

import java.util.List;

/**
 * Asks for a permission group and runs the listener once every permission in it is granted. A
 * permanent refusal shows agree_use_tips.
 */
public class PermissionManager {

    /** The microphone. */
    public static final String[] voicePer = {Manifest.permission.RECORD_AUDIO};

    private static final PermissionManager instance = new PermissionManager();

    public static PermissionManager getInstance() {
        return instance;
    }

    public void applyPer(Context context, String[] permissions, OnGrantedListener listener) {
        XXPermissions.with(context)
                .permission(permissions)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> granted, boolean all) {
                        // A partial grant (all == false) does not run the listener, so the
                        // caller's action waits until a later request grants everything.
                        if (all) {
                            listener.onGranted();
                        }
                    }

                    @Override
                    public void onDenied(List<String> denied, boolean never) {
                        if (never) {
                            ToastUtils.show(context.getString(R.string.agree_use_tips));
                        }
                    }
                });
    }

    public interface OnGrantedListener {
        void onGranted();
    }
}
