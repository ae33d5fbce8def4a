/*
 * Shows a full-width sheet pinned to the bottom of the screen, using the slide style, with two
 * image-source choices. Each throttled row forwards its tap to the listener and then dismisses the
 * dialog. The back key or an outside touch also closes it.
 */
package com.weldavio.ywphone.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.weldavio.ywphone.R;
import com.weldavio.ywphone.databinding.DialogFeedbackBinding;
import com.weldavio.ywphone.utills.ThrottleClickListener;

import java.util.Objects;

/**
 * 反馈选择对话框
 */
public class FeedbackDialog extends Dialog {
    private OnDialogListener dialogListener;

    public FeedbackDialog(Context context) {
        // DialogSlideAnimation is passed as the theme, unlike the centered dialogs, which use
        // NormalDialogStyle.
        super(context, R.style.DialogSlideAnimation);
    }

    public void setDialogListener(OnDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
    }


    private void initView() {
        DialogFeedbackBinding binding = DialogFeedbackBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        binding.tvTake.setOnClickListener(new ThrottleClickListener(v -> {
            // The dismiss sits inside the null check, so without a listener a tap neither reports
            // anything nor closes the dialog.
            if (dialogListener != null) {
                dialogListener.onTake();
                // The callback runs before dismiss, so the host still sees the dialog showing
                // while it handles onTake.
                dismiss();
            }
        }));

        binding.tvAlbum.setOnClickListener(new ThrottleClickListener(v -> {
            if (dialogListener != null) {
                dialogListener.onAlbum();
                dismiss();
            }
        }));

        WindowManager.LayoutParams params = Objects.requireNonNull(getWindow()).getAttributes();
        // MATCH_PARENT width together with BOTTOM gravity makes the dialog span the screen along
        // its lower edge.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
    }

    public interface OnDialogListener {
        void onTake();

        void onAlbum();
    }
}
