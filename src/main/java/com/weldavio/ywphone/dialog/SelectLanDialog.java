/*
 * Shows a full-width sheet at the bottom of the screen for call and translation settings. It reads
 * language names, the translation type and a translation on/off toggle from MkManger storage.
 * initView fills these values in, then wires five throttled buttons that only report taps through
 * OnDialogListener. The toggle is the one control handled inside the dialog: it saves its state,
 * recomputes the price line and enables or disables the four language and type buttons. After the
 * host changes a stored setting, it can call setLanView or setTranslate to refresh the shown text.
 */
package com.weldavio.ywphone.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.weldavio.ywphone.R;
import com.weldavio.ywphone.contants.Constant;
import com.weldavio.ywphone.databinding.DialogSelectLanBinding;
import com.weldavio.ywphone.utills.MkManger;
import com.weldavio.ywphone.utills.ThrottleClickListener;

import java.util.Objects;

/**
 * 选择语言类型
 */
public class SelectLanDialog extends Dialog {
    private final Context mContext;
    /**
     * Price strings supplied by the caller and used only for formatting in setPrice.
     */
    private final String phonePrice;
    private final String translatePrice;
    private OnDialogListener dialogListener;
    /**
     * Assigned in initView; the public refresh methods use it, so they must not be called before
     * the dialog is created.
     */
    private DialogSelectLanBinding binding;

    public SelectLanDialog(Context context, String phone, String translate) {
        super(context, R.style.DialogSlideAnimation);
        this.mContext = context;
        this.phonePrice = phone;
        this.translatePrice = translate;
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
        binding = DialogSelectLanBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // This runs before the buttons are wired, so the stored toggle state sets their enabled
        // state from the start.
        setDefaultView();

        // 初始化语言
        setLanView();

        // 初始化翻译类型
        setTranslate(MkManger.getValue(Constant.Mk.translatorType, 0));

        binding.btMineLan.setOnClickListener(new ThrottleClickListener(v -> {
            if (dialogListener != null) {
                dialogListener.onMineClick();
            }
        }));

        binding.btOtherLan.setOnClickListener(new ThrottleClickListener(v -> {
            if (dialogListener != null) {
                dialogListener.onOtherClick();
            }
        }));

        binding.btTranslator.setOnClickListener(new ThrottleClickListener(v -> {
            if (dialogListener != null) {
                dialogListener.onTranslatorClick();
            }
        }));

        binding.btTranslateType.setOnClickListener(new ThrottleClickListener(v -> {
            if (dialogListener != null) {
                dialogListener.onTranslateType();
            }
        }));


        binding.btCall.setOnClickListener(new ThrottleClickListener(v -> {
            if (dialogListener != null) {
                dialogListener.onCallClick();
            }
        }));

        WindowManager.LayoutParams params = Objects.requireNonNull(getWindow()).getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
    }

    private void setDefaultView() {
        // If nothing is stored yet, translation defaults to on.
        boolean value = MkManger.getValue(Constant.Mk.isOpenTranslate, true);
        binding.offTranslate.setDefOff(value);
        setPrice(value);
        // Each toggle change updates the price and buttons right away and stores the new state
        // under isOpenTranslate.
        binding.offTranslate.setCheckBoxCall(isOpen -> {
            setPrice(isOpen);
            MkManger.saveValue(isOpen, Constant.Mk.isOpenTranslate);
        });
    }

    public void setLanView() {
        // Missing keys fall back to empty strings, which leaves the buttons blank.
        String translatorValue = MkManger.getValue(Constant.Mk.translationName, "");
        String voiceValue = MkManger.getValue(Constant.Mk.translatorVoice, "");
        String originalValue = MkManger.getValue(Constant.Mk.originalName, "");

        binding.btMineLan.setText(translatorValue);
        binding.btTranslator.setText(voiceValue);
        binding.btOtherLan.setText(originalValue);
    }

    /**
     * Stored type 1 or 2 picks its own label, and any other value, including the default 0, shows
     * the default label.
     */
    public void setTranslate(int type) {
        switch (type) {
            case 1:
                binding.btTranslateType.setText(mContext.getString(R.string.translate_type_1));
                break;
            case 2:
                binding.btTranslateType.setText(mContext.getString(R.string.translate_type_2));
                break;
            default:
                binding.btTranslateType.setText(mContext.getString(R.string.default_translate_type));
                break;
        }
    }

    private void setPrice(boolean isOpen) {
        if (isOpen) {
            // With phonePrice "0.5" and translatePrice "0.3", the string built here is "0.5 +
            // (0.3)", which is formatted into phone_price.
            String price = phonePrice + " + (" + translatePrice + ")";
            binding.tvPrice.setText(mContext.getString(R.string.phone_price, price));
        } else {
            binding.tvPrice.setText(mContext.getString(R.string.phone_price, phonePrice));
        }
        // When translation is off, the language and type buttons are disabled, but the call button
        // stays usable.
        binding.btMineLan.setEnabled(isOpen);
        binding.btTranslator.setEnabled(isOpen);
        binding.btOtherLan.setEnabled(isOpen);
        binding.btTranslateType.setEnabled(isOpen);
    }

    public interface OnDialogListener {
        void onCallClick();

        void onMineClick();

        void onOtherClick();

        void onTranslatorClick();

        void onTranslateType();
    }
}
