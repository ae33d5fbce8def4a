/*
 * Shows a centred update prompt whose behaviour depends on isForce. When forced, back press and
 * outside touches cannot cancel it, and the left button and its divider are hidden, leaving only
 * the right button, whose listener decides what happens next. Otherwise the left button dismisses
 * the dialog. The right button never dismisses it by itself.
 */
package com.weldavio.ywphone.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.weldavio.ywphone.R;
import com.weldavio.ywphone.base.MyApplication;
import com.weldavio.ywphone.databinding.DialogUpdateBinding;
import com.weldavio.ywphone.utills.UIUtils;

import java.util.Objects;

public class UpdateDialog extends Dialog {

    /**
     * Fixed at construction and read once in initView to set cancelability and button visibility.
     */
    private final boolean isForce;
    private OnDialogListener dialogListener;

    public void setDialogListener(OnDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    public UpdateDialog(Context context, boolean isForce) {
        super(context, R.style.NormalDialogStyle);
        this.isForce = isForce;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {

        //设置contentView
        DialogUpdateBinding binding = DialogUpdateBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setCancelable(!isForce);
        setCanceledOnTouchOutside(!isForce);
        // Both branches set visibility explicitly, so the result does not depend on the layout's
        // defaults.
        if(isForce){
            binding.tvLeft.setVisibility(View.GONE);
            binding.line.setVisibility(View.GONE);
        }else {
            binding.tvLeft.setVisibility(View.VISIBLE);
            binding.line.setVisibility(View.VISIBLE);
        }

        binding.tvLeft.setOnClickListener(v -> dismiss());
        // Invoked without a null check, so a listener must be set before the user can tap this
        // button.
        binding.tvRight.setOnClickListener(v -> dialogListener.onClick());


        WindowManager.LayoutParams params = Objects.requireNonNull(getWindow()).getAttributes();
        params.width = (int) (UIUtils.getScreenWidthInPx(MyApplication.getInstance()) * 0.8);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
    }


    /**
     * dialog监听
     */
    public interface OnDialogListener {
        /**
         * 点击了确定
         */
        void onClick();
    }

}
