/*
 * Shows two payment-method choices in a cancelable dialog that is centered and 85% of the screen
 * width. Each row is wrapped in a ThrottleClickListener and forwards its tap to the matching
 * OnDialogListener method. Taps do nothing while no listener is set. The dialog never dismisses
 * itself after a choice, so the host closes it.
 */
package com.weldavio.ywphone.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.weldavio.ywphone.R;
import com.weldavio.ywphone.base.MyApplication;
import com.weldavio.ywphone.databinding.DialogPayBinding;
import com.weldavio.ywphone.utills.ThrottleClickListener;
import com.weldavio.ywphone.utills.UIUtils;

import java.util.Objects;

/**
 * 支付选择对话框
 */
public class PayDialog extends Dialog {
    private OnDialogListener dialogListener;

    public void setDialogListener(OnDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    public PayDialog(Context context) {
        super(context, R.style.NormalDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
    }


    private void initView() {
        DialogPayBinding binding = DialogPayBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The back key or a touch outside closes the dialog without choosing a method.
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        binding.linPayAli.setOnClickListener(new ThrottleClickListener(v -> {
            if (dialogListener != null) {
                dialogListener.payAli();
            }
        }));

        binding.linPayWechat.setOnClickListener(new ThrottleClickListener(v -> {
            if (dialogListener != null) {
                dialogListener.payWechat();
            }
        }));

        WindowManager.LayoutParams params = Objects.requireNonNull(getWindow()).getAttributes();
        // The width is 85% of the screen, truncated by the cast; a 1080 px screen gives 918 px.
        params.width = (int) (UIUtils.getScreenWidthInPx(MyApplication.getInstance()) * 0.85);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
    }

    /**
     * Only the host's implementation decides what each payment choice starts.
     */
    public interface OnDialogListener {
        void payAli();

        void payWechat();
    }
}
