/*
 * Shows a privacy-consent dialog whose description text carries two tinted, tappable phrases.
 * onCreate calls initView, which builds the layout, blocks back-key and outside-touch dismissal,
 * fills the text through setTextTips, wires the agree and disagree buttons and sizes the window.
 * Every choice, including taps on the two phrases, goes out through the OnDialogListener, and the
 * dialog never dismisses itself, so the host must close it.
 */
package com.weldavio.ywphone.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.weldavio.ywphone.R;
import com.weldavio.ywphone.base.MyApplication;
import com.weldavio.ywphone.databinding.DialogAgreeBinding;
import com.weldavio.ywphone.utills.ThrottleClickListener;
import com.weldavio.ywphone.utills.UIUtils;

import java.util.Objects;

/**
 * 同意隐私协议
 */
public class AgreeDialog extends Dialog {

    /**
     * Kept so setTextTips can read strings and colors.
     */
    private final Context mContext;
    private OnDialogListener dialogListener;

    public void setDialogListener(OnDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    public AgreeDialog(Context context) {
        super(context, R.style.NormalDialogStyle);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
    }


    private void initView() {
        DialogAgreeBinding binding = DialogAgreeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // With both flags off, the back key and outside touches leave the dialog open.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        setTextTips(binding);

        // These two buttons call dialogListener without a null check, so setDialogListener must
        // run before the dialog is shown.
        binding.btAgree.setOnClickListener(new ThrottleClickListener(v -> {
            dialogListener.onAgree();
        }));

        binding.btDisagree.setOnClickListener(new ThrottleClickListener(v -> {
            dialogListener.onDisagree();
        }));

        WindowManager.LayoutParams params = Objects.requireNonNull(getWindow()).getAttributes();
        // The width is 85% of the screen, truncated by the cast; a 1080 px screen gives 918 px.
        params.width = (int) (UIUtils.getScreenWidthInPx(MyApplication.getInstance()) * 0.85);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
    }

    private void setTextTips(DialogAgreeBinding binding) {
        String desc = mContext.getString(R.string.agree_desc);
        SpannableStringBuilder builder = new SpannableStringBuilder(desc);
        int color = mContext.getColor(R.color.color_6E67FF);

        String agreement = mContext.getString(R.string.agree_xy);
        // agree_xy must appear inside agree_desc; only its first occurrence gets the color and
        // click spans.
        int agreementStart = desc.indexOf(agreement);
        int agreementEnd = agreementStart + agreement.length();
        // The color span and click span share one range, and EXCLUSIVE_EXCLUSIVE keeps text
        // inserted at either edge out of it.
        builder.setSpan(new ForegroundColorSpan(color), agreementStart, agreementEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (dialogListener != null) {
                    dialogListener.goAgree();
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Overriding without calling super drops the default link color and underline, so
                // the ForegroundColorSpan color stays.
                ds.setUnderlineText(false);
            }
        }, agreementStart, agreementEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The same rule and span setup as the agreement phrase applies to the agree_zc phrase.
        String privacy = mContext.getString(R.string.agree_zc);
        int privacyStart = desc.indexOf(privacy);
        int privacyEnd = privacyStart + privacy.length();
        builder.setSpan(new ForegroundColorSpan(color), privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (dialogListener != null) {
                    dialogListener.goPrivacy();
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        binding.tvDesc.setText(builder);
        // LinkMovementMethod is what routes taps to the ClickableSpans, and the transparent
        // highlight hides the tap background.
        binding.tvDesc.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tvDesc.setHighlightColor(mContext.getColor(R.color.transparent));
    }

    /**
     * onAgree and onDisagree come from the buttons, and goAgree and goPrivacy come from the two
     * phrases.
     */
    public interface OnDialogListener {
        void onAgree();

        void onDisagree();

        void goAgree();

        void goPrivacy();
    }
}
