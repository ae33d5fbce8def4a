/*
 * Shows a full-screen dialpad that slides up and builds a number by appending each key's character
 * to an input field. initView inflates the binding, calls initBt to give the digit keys two-line
 * labels, and attaches a plain click listener to each key. Only the "#" key triggers output: the
 * field's whole text passes through extractContent, and the resulting segment goes to
 * OnDialogListener. Typed text stays in the field across sends, so each "#" closes the next
 * segment.
 */
package com.weldavio.ywphone.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.weldavio.ywphone.R;
import com.weldavio.ywphone.databinding.DialogKeyBoardBinding;
import com.weldavio.ywphone.utills.ThrottleClickListener;

import java.util.Objects;

/**
 * 键盘对话框
 */
public class KeyBoardDialog extends Dialog {
    private final Context mContext;
    private OnDialogListener dialogListener;
    /**
     * The binding is assigned in initView and shared by initBt, setBtText and getNumS, so those
     * calls depend on onCreate having run.
     */
    private DialogKeyBoardBinding binding;

    public KeyBoardDialog(Context context) {
        super(context, R.style.DialogSlideAnimation);
        this.mContext = context;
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

        binding = DialogKeyBoardBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // Must run after the binding is inflated, because it writes the key labels.
        initBt();

        // Digit keys use plain listeners rather than ThrottleClickListener, so rapid repeated taps
        // all append.
        binding.btDgOne.setOnClickListener(v -> {
            getNumS("1", false);
        });
        binding.btDgTwo.setOnClickListener(v -> {
            getNumS("2", false);
        });
        binding.btDgThree.setOnClickListener(v -> {
            getNumS("3", false);
        });
        binding.btDgFour.setOnClickListener(v -> {
            getNumS("4", false);
        });
        binding.btDgFive.setOnClickListener(v -> {
            getNumS("5", false);
        });
        binding.btDgSix.setOnClickListener(v -> {
            getNumS("6", false);
        });
        binding.btDgSeven.setOnClickListener(v -> {
            getNumS("7", false);
        });
        binding.btDgEight.setOnClickListener(v -> {
            getNumS("8", false);
        });
        binding.btDgNine.setOnClickListener(v -> {
            getNumS("9", false);
        });
        binding.btDgZero.setOnClickListener(v -> {
            getNumS("0", false);
        });
        binding.btDgTs1.setOnClickListener(v -> {
            getNumS("*", false);
        });
        binding.btDgTs2.setOnClickListener(v -> {
            // Only "#" passes true, so only this key sends a segment to the listener.
            getNumS("#", true);
        });
        binding.igbDgClose.setOnClickListener(new ThrottleClickListener(v -> {
            dismiss();
        }));

        WindowManager.LayoutParams params = Objects.requireNonNull(getWindow()).getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // MATCH_PARENT for both dimensions makes the dialog cover the whole screen.
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
    }

    private void initBt() {
        setBtText(mContext.getString(R.string.key_two), binding.btDgTwo);
        setBtText(mContext.getString(R.string.key_three), binding.btDgThree);
        setBtText(mContext.getString(R.string.key_four), binding.btDgFour);
        setBtText(mContext.getString(R.string.key_five), binding.btDgFive);
        setBtText(mContext.getString(R.string.key_six), binding.btDgSix);
        setBtText(mContext.getString(R.string.key_seven), binding.btDgSeven);
        setBtText(mContext.getString(R.string.key_eight), binding.btDgEight);
        setBtText(mContext.getString(R.string.key_nine), binding.btDgNine);
        // Keys 1, "*" and "#" are left with their layout labels.
        setBtText(mContext.getString(R.string.key_zero), binding.btDgZero);
    }

    /**
     * The value must contain a "\n"; the text before it keeps full size and the text after it is
     * drawn at 30% as a small caption line.
     */
    private void setBtText(String value, Button button) {
        SpannableString spannableString = new SpannableString(value);
        RelativeSizeSpan sizeSpanOne = new RelativeSizeSpan(1.0f);
        spannableString.setSpan(sizeSpanOne, 0, value.indexOf("\n"), 0);

        RelativeSizeSpan sizeSpanTwo = new RelativeSizeSpan(0.3f);
        spannableString.setSpan(sizeSpanTwo, value.indexOf("\n") + 1, value.length(), 0);

        button.setText(spannableString);

        // A multiplier of 0.85 pulls the two label lines closer together.
        button.setLineSpacing(0.0f, 0.85f);
    }

    /**
     * Appends num to the field; when isSend is true it extracts the last segment of the full text
     * and passes it on. For example, "10086#" sends "10086", and then "10086#1#" sends "1".
     */
    private void getNumS(String num, boolean isSend) {
        String oldNum = binding.edDgNumber.getText().toString();
        String newNum = oldNum + num;
        binding.edDgNumber.setText(newNum);
        if (isSend) {
            if (dialogListener != null) {
                dialogListener.onClick(extractContent(newNum));
            }
        }
    }

    /**
     * 提取最后两个#之间的内容；只有一个#时返回它之前的内容
     */
    public static String extractContent(String input) {
        if (input == null || input.isEmpty()) {
            return "";
        }

        // When the only "#" is at index 0, as in "#", the input is returned unchanged.
        int lastHashIndex = input.lastIndexOf('#');
        if (lastHashIndex == -1 || lastHashIndex == 0) {
            return input;
        }

        String beforeContent = input.substring(0, lastHashIndex);
        // For "12#34#", lastHashIndex is 5 and beforeContent is "12#34", so the second-last "#" is
        // at index 2.
        int secondLastHashIndex = beforeContent.lastIndexOf('#');

        if (secondLastHashIndex == -1) {
            return beforeContent;
        }

        // Continuing that example, substring(3, 5) yields "34"; for "##", the result is the empty
        // string.
        return input.substring(secondLastHashIndex + 1, lastHashIndex);
    }

    public interface OnDialogListener {
        void onClick(String num);
    }
}
