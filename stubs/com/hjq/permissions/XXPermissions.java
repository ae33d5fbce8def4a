// Stand-in for XXPermissions (com.hjq.permissions, not served here), on Android's own permission calls.
// request(): when everything is granted already the callback answers at once. Otherwise the missing
// ones are asked for with Activity.requestPermissions, and the answer comes from checkSelfPermission
// when the activity resumes after the system dialog (a test grants with ShadowApplication and then
// pauses and resumes the activity). A refused permission whose rationale the system would not show
// counts as "do not ask again". A context that is not a LifecycleOwner activity gets onDenied at once.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {
    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String p : permissions) {
            if (context.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public XXPermissions permission(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public void request(OnPermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (!isGranted(context, p)) missing.add(p);
        }
        if (missing.isEmpty()) {
            callback.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        // A ContextWrapper around an activity is not unwrapped here, unlike XXPermissions, which
        // looks for the activity behind the context.
        if (!(context instanceof Activity) || !(context instanceof LifecycleOwner)) {
            callback.onDenied(missing, false);
            return;
        }
        Activity activity = (Activity) context;
        Lifecycle lifecycle = ((LifecycleOwner) context).getLifecycle();
        lifecycle.addObserver(new LifecycleEventObserver() {
            private boolean paused;

            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_PAUSE) {
                    paused = true;
                } else if (event == Lifecycle.Event.ON_DESTROY || (paused && event == Lifecycle.Event.ON_RESUME)) {
                    lifecycle.removeObserver(this);
                    if (event == Lifecycle.Event.ON_RESUME) answer(activity, callback);
                }
            }
        });
        // XXPermissions asks through its own fragment and answers from the permission result
        // rather than from the next resume.
        activity.requestPermissions(missing.toArray(new String[0]), 0x5050);
    }

    private void answer(Activity activity, OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String p : permissions) {
            (isGranted(activity, p) ? granted : denied).add(p);
        }
        if (!granted.isEmpty()) {
            callback.onGranted(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            boolean never = false;
            for (String p : denied) {
                never |= !activity.shouldShowRequestPermissionRationale(p);
            }
            callback.onDenied(denied, never);
        }
    }
}
