/*
 * Shows a cancelable, centered rename dialog that is 80% of the screen width, with a name field
 * and cancel and confirm buttons. Cancel only dismisses. Confirm reads the field, shows a toast
 * when it is empty, and otherwise passes the text to OnDialogListener.rename. The dialog does not
 * dismiss itself after a successful rename, so closing it is up to the host.
 */
package com.weldavio.ywphone.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.hjq.toast.ToastUtils;
import com.weldavio.ywphone.R;
import com.weldavio.ywphone.base.MyApplication;
import com.weldavio.ywphone.databinding.DialogModifyBinding;
import com.weldavio.ywphone.utills.ThrottleClickListener;
import com.weldavio.ywphone.utills.UIUtils;

import java.util.Objects;

/**
 * 修改名称对话框
 */
public class ModifyDialog extends Dialog {
    /**
     * Used only to load the empty-name toast message.
     */
    private final Context mContext;
    private OnDialogListener dialogListener;

    public void setDialogListener(OnDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    public ModifyDialog(Context context) {
        super(context, R.style.NormalDialogStyle);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
    }


    private void initView() {
        DialogModifyBinding binding = DialogModifyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        binding.tvCancel.setOnClickListener(new ThrottleClickListener(v -> {
            dismiss();
        }));

        binding.tvSure.setOnClickListener(new ThrottleClickListener(v -> {
            // With no listener set, confirm does nothing, not even the empty check.
            if (dialogListener != null) {
                String name = binding.edName.getText().toString();
                // TextUtils.isEmpty only rejects zero-length text, so a name made of spaces
                // reaches rename unchanged.
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.show(mContext.getString(R.string.rename_null_tips));
                } else {
                    dialogListener.rename(name);
                }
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
        void rename(String name);
    }
}
