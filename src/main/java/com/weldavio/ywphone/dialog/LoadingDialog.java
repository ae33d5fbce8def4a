/*
 * Shows a modal loading indicator built from DialogLoadingBinding that neither the back key nor an
 * outside tap can close, so whoever shows it must dismiss it. A hint can be set before or after
 * showing: setHintMsg stores it, and it reaches the TextView through onCreate or through the
 * setter.
 */
package com.weldavio.ywphone.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.weldavio.ywphone.R;
import com.weldavio.ywphone.databinding.DialogLoadingBinding;

/**
 * Centred loading indicator with a hint; only hideLoading closes it.
 */
public class LoadingDialog extends Dialog {

    private DialogLoadingBinding binding;
    private String hintMsg;

    public LoadingDialog(Context context) {
        super(context, R.style.NormalDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogLoadingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setHintView();
    }

    /**
     * An empty hint shows the default "loading" text.
     */
    public void setHintMsg(String hint) {
        hintMsg = hint;
        // binding stays null until onCreate runs on first show. Until then the hint is only
        // stored, and onCreate applies it.
        if (binding != null) {
            setHintView();
        }
    }

    private void setHintView() {
        binding.loadingHint.setText(TextUtils.isEmpty(hintMsg)
                ? getContext().getString(R.string.http_loading) : hintMsg);
    }
}
