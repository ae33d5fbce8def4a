/*
 * Offers rename and delete actions for a history entry in a cancelable dialog that is centered and
 * 80% of the screen width. Each throttled button forwards its tap to OnDialogListener, and taps do
 * nothing while no listener is set. The dialog does not dismiss itself after a choice, so closing
 * it, or opening a follow-up such as a rename dialog, is left to the host.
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
import com.weldavio.ywphone.databinding.DialogHistoryBinding;
import com.weldavio.ywphone.utills.ThrottleClickListener;
import com.weldavio.ywphone.utills.UIUtils;

import java.util.Objects;

/**
 * 历史记录对话框
 */
public class HistoryDialog extends Dialog {
    private OnDialogListener dialogListener;

    public void setDialogListener(OnDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    public HistoryDialog(Context context) {
        super(context, R.style.NormalDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
    }


    private void initView() {
        DialogHistoryBinding binding = DialogHistoryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The back key or a touch outside closes the dialog without calling rename or delete.
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        binding.rename.setOnClickListener(new ThrottleClickListener(v -> {
            if (dialogListener != null) {
                dialogListener.rename();
            }
        }));

        binding.delete.setOnClickListener(new ThrottleClickListener(v -> {
            if (dialogListener != null) {
                dialogListener.delete();
            }
        }));

        WindowManager.LayoutParams params = Objects.requireNonNull(getWindow()).getAttributes();
        // The width is 80% of the screen, truncated by the cast; a 1080 px screen gives 864 px.
        params.width = (int) (UIUtils.getScreenWidthInPx(MyApplication.getInstance()) * 0.8);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
    }

    public interface OnDialogListener {
        void rename();

        void delete();
    }
}
