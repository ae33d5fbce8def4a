/*
 * Shows a centred confirmation dialog with a title and two buttons: the left one closes it, and
 * the right one forwards to the caller's OnDialogListener. The right button's label comes from the
 * constructor and replaces the layout's text only when non-empty. The dialog does not dismiss
 * itself when the right button is pressed.
 */
package com.weldavio.ywphone.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.weldavio.ywphone.R;
import com.weldavio.ywphone.base.MyApplication;
import com.weldavio.ywphone.databinding.DialogTipsBinding;
import com.weldavio.ywphone.utills.UIUtils;

import java.util.Objects;

public class TipsDialog extends Dialog {

    private final String title;
    private final String rString;
    private OnDialogListener dialogListener;

    public void setDialogListener(OnDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    public TipsDialog(Context context, String title, String rString) {
        super(context, R.style.NormalDialogStyle);
        this.title = title;
        this.rString = rString;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {

        //设置contentView
        DialogTipsBinding binding = DialogTipsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // A null or empty rString keeps whatever label the layout defines.
        if (!TextUtils.isEmpty(rString)) {
            binding.tvRight.setText(rString);
        }
        binding.tvTitle.setText(title);

        binding.tvLeft.setOnClickListener(v -> dismiss());
        // Calls the listener directly, so setDialogListener must be called before the user can tap
        // this button.
        binding.tvRight.setOnClickListener(v -> dialogListener.onClick());


        WindowManager.LayoutParams params = Objects.requireNonNull(getWindow()).getAttributes();
        // 80% of the screen width, truncated to int: a screen 1080 px wide gives 864 px.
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
