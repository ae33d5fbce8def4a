/*
 * Lets the user switch the opening greeting on or off: the switch starts from the stored
 * Constant.Mk.isOpenPrologue value (false when never saved), and every toggle writes the new state
 * back at once, so nothing needs saving on exit.
 */
package com.weldavio.ywphone.activity.mine;

import android.view.LayoutInflater;

import androidx.annotation.NonNull;

import com.weldavio.ywphone.base.ViewBindingActivity;
import com.weldavio.ywphone.contants.Constant;
import com.weldavio.ywphone.databinding.ActivityPrologueBinding;
import com.weldavio.ywphone.utills.MkManger;
import com.weldavio.ywphone.utills.ThrottleClickListener;

/**
 * 开场白
 */
public class PrologueActivity extends ViewBindingActivity<ActivityPrologueBinding> {

    @Override
    protected ActivityPrologueBinding onCreateViewBinding(@NonNull LayoutInflater layoutInflater) {
        return ActivityPrologueBinding.inflate(layoutInflater);
    }

    @Override
    public void initView() {

        boolean isOpenprologue = MkManger.getValue(Constant.Mk.isOpenPrologue, false);
        bd.isOpen.setDefOff(isOpenprologue);
        bd.isOpen.setCheckBoxCall(isCheck -> MkManger.saveValue(isCheck, Constant.Mk.isOpenPrologue));
        bd.igbBack.setOnClickListener(new ThrottleClickListener(view -> finishThis()));
    }
}
