/*
 * Menu screen that links to three phone-related settings screens and has a back button. Every
 * click passes through ThrottleClickListener, and each target is opened with goToActivity.
 */
package com.weldavio.ywphone.activity.mine;

import android.view.LayoutInflater;

import com.weldavio.ywphone.base.ViewBindingActivity;
import com.weldavio.ywphone.databinding.ActivitySetPhoneBinding;
import com.weldavio.ywphone.utills.ThrottleClickListener;

public class SetPhoneActivity extends ViewBindingActivity<ActivitySetPhoneBinding> {
    @Override
    protected ActivitySetPhoneBinding onCreateViewBinding(LayoutInflater layoutInflater) {
        return ActivitySetPhoneBinding.inflate(layoutInflater);
    }

    @Override
    public void initView() {
        // No Bundle is passed, so each target screen is opened with nothing but its class.
        bd.tvPrologue.setOnClickListener(new ThrottleClickListener(v -> {
            goToActivity(PrologueActivity.class);
        }));
        bd.tvQuick.setOnClickListener(new ThrottleClickListener(v -> {
            goToActivity(QuickActivity.class);
        }));
        bd.tvCommunicate.setOnClickListener(new ThrottleClickListener(v -> {
            goToActivity(CommunicateActivity.class);
        }));
        bd.igbBack.setOnClickListener(new ThrottleClickListener(
                v -> {
                    finishThis();
                }
        ));
    }
}
