/*
 * Shows four export choices in a cancelable dialog that is centered and 80% of the screen width.
 * Each row is wrapped in a ThrottleClickListener and forwards its tap to a matching
 * OnDialogListener method. The dialog never dismisses itself, and with no listener set the taps do
 * nothing.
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
import com.weldavio.ywphone.databinding.DialogExportBinding;
import com.weldavio.ywphone.utills.ThrottleClickListener;
import com.weldavio.ywphone.utills.UIUtils;

import java.util.Objects;

/**
 * 导出对话框
 */
public class ExportDialog extends Dialog {
    private OnDialogListener dialogListener;

    public void setDialogListener(OnDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    public ExportDialog(Context context) {
        super(context, R.style.NormalDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
    }


    private void initView() {
        DialogExportBinding binding = DialogExportBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The back key or a touch outside closes the dialog without calling any listener method.
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // The share row reports audio(); there is no separate share callback.
        binding.tvShare.setOnClickListener(new ThrottleClickListener(v -> {
            if (dialogListener != null) {
                dialogListener.audio();
            }
        }));

        binding.tvTxt.setOnClickListener(new ThrottleClickListener(v -> {
            if (dialogListener != null) {
                dialogListener.txt();
            }
        }));

        binding.tvPdf.setOnClickListener(new ThrottleClickListener(v -> {
            if (dialogListener != null) {
                dialogListener.pdf();
            }
        }));

        binding.tvDocx.setOnClickListener(new ThrottleClickListener(v -> {
            if (dialogListener != null) {
                dialogListener.docx();
            }
        }));

        WindowManager.LayoutParams params = Objects.requireNonNull(getWindow()).getAttributes();
        // The width is 80% of the screen width, truncated by the cast; a 1080 px screen gives 864
        // px.
        params.width = (int) (UIUtils.getScreenWidthInPx(MyApplication.getInstance()) * 0.8);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
    }

    /**
     * The host decides what each format does and whether to dismiss the dialog afterwards.
     */
    public interface OnDialogListener {
        void audio();

        void txt();

        void pdf();

        void docx();
    }
}
