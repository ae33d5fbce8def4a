/*
 * Presents three centred choice buttons and reports the chosen index (0, 1 or 2) to an
 * OnDialogListener. Each button's click is wrapped in a ThrottleClickListener and checks for a
 * listener first, so taps before setDialogListener do nothing. The dialog stays open after a
 * choice. Closing is left to the caller or to back press and outside touches, both of which are
 * enabled.
 */
package com.weldavio.ywphone.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.weldavio.ywphone.R;
import com.weldavio.ywphone.base.MyApplication;
import com.weldavio.ywphone.databinding.DialogTranslateTypeBinding;
import com.weldavio.ywphone.utills.ThrottleClickListener;
import com.weldavio.ywphone.utills.UIUtils;

import java.util.Objects;

public class TranslateTypeDialog extends Dialog {
    private OnDialogListener dialogListener;

    public void setDialogListener(OnDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    public TranslateTypeDialog(Context context) {
        super(context, R.style.NormalDialogStyle);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {

        //设置contentView
        DialogTranslateTypeBinding binding = DialogTranslateTypeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // tvType, tvType1 and tvType2 send 0, 1 and 2 respectively; the meaning of each index is
        // up to the caller.
        binding.tvType.setOnClickListener(new ThrottleClickListener(v -> {
            if (dialogListener != null) {
                dialogListener.selectType(0);
            }
        }));
        binding.tvType1.setOnClickListener(new ThrottleClickListener(v -> {
            if (dialogListener != null) {
                dialogListener.selectType(1);
            }
        }));
        binding.tvType2.setOnClickListener(new ThrottleClickListener(v -> {
            if (dialogListener != null) {
                dialogListener.selectType(2);
            }
        }));


        WindowManager.LayoutParams params = Objects.requireNonNull(getWindow()).getAttributes();
        // Width is 80% of the screen, truncated to int.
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
         * 选择模式
         */
        void selectType(int type);
    }

}
