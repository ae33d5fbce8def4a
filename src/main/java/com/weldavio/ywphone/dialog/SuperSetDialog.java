/*
 * Lets the user pick a caption font size, colours for the original and translated text, and a
 * caption mode, then persists the four choices through MkManger when the confirm button is
 * pressed. Each choice is an int index held in a field. initView seeds the fields from MkManger,
 * and the four setX methods both highlight one button of a group via setSelected and record the
 * index. Button taps change only these fields and the highlight, so leaving by back press or
 * outside touch keeps the stored values as they were.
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
import com.weldavio.ywphone.contants.Constant;
import com.weldavio.ywphone.databinding.DialogSuperSetBinding;
import com.weldavio.ywphone.utills.MkManger;
import com.weldavio.ywphone.utills.ThrottleClickListener;
import com.weldavio.ywphone.utills.UIUtils;

import java.util.Objects;

public class SuperSetDialog extends Dialog {


    private DialogSuperSetBinding binding;
    /**
     * Pending selections, overwritten by the setX methods and written to storage only by the
     * confirm button.
     */
    private int fontSize = 0;
    private int originalFontColor = 0;
    private int translateFontColor = 0;
    private int captionsType = 0;

    public SuperSetDialog(Context context) {
        super(context, R.style.NormalDialogStyle);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();

    }

    private void initView() {

        //设置contentView
        binding = DialogSuperSetBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // Each read passes its key and a second argument of 0, except the translate colour, which
        // passes 1; the setX calls below then highlight the matching buttons before any click
        // listener is attached.
        fontSize = MkManger.getValue(Constant.Mk.fontSize,0);
        originalFontColor = MkManger.getValue(Constant.Mk.oFontColor, 0);
        translateFontColor = MkManger.getValue(Constant.Mk.tFontColor, 1);
        captionsType = MkManger.getValue(Constant.Mk.zmType, 0);
        setTextSize(fontSize);
        setOriginalType(originalFontColor);
        setTranslateType(translateFontColor);
        setCaptionsType(captionsType);

        // Size buttons map to indexes 0 to 3 in the order tv13, tv14, tv15, tv18; the two colour
        // groups below also use 0 to 3, and the caption group uses 0 to 2.
        binding.tv13.setOnClickListener(new ThrottleClickListener(v -> setTextSize(0)));
        binding.tv14.setOnClickListener(new ThrottleClickListener(v -> setTextSize(1)));
        binding.tv15.setOnClickListener(new ThrottleClickListener(v -> setTextSize(2)));
        binding.tv18.setOnClickListener(new ThrottleClickListener(v -> setTextSize(3)));

        binding.tvYwWhite.setOnClickListener(new ThrottleClickListener(v -> setOriginalType(0)));
        binding.tvYwGreen.setOnClickListener(new ThrottleClickListener(v -> setOriginalType(1)));
        binding.tvYwRed.setOnClickListener(new ThrottleClickListener(v -> setOriginalType(2)));
        binding.tvYwYellow.setOnClickListener(new ThrottleClickListener(v -> setOriginalType(3)));

        binding.tvTranWhite.setOnClickListener(new ThrottleClickListener(v -> setTranslateType(0)));
        binding.tvTranGreen.setOnClickListener(new ThrottleClickListener(v -> setTranslateType(1)));
        binding.tvTranRed.setOnClickListener(new ThrottleClickListener(v -> setTranslateType(2)));
        binding.tvTranYellow.setOnClickListener(new ThrottleClickListener(v -> setTranslateType(3)));

        binding.tvDouble.setOnClickListener(new ThrottleClickListener(v -> setCaptionsType(0)));
        binding.tvOriginal.setOnClickListener(new ThrottleClickListener(v -> setCaptionsType(1)));
        binding.tvTranslate.setOnClickListener(new ThrottleClickListener(v -> setCaptionsType(2)));

        // Saves all four fields whether or not the user changed them, then closes the dialog.
        binding.btSure.setOnClickListener(new ThrottleClickListener(v -> {
            MkManger.saveValue(fontSize, Constant.Mk.fontSize);
            MkManger.saveValue(originalFontColor, Constant.Mk.oFontColor);
            MkManger.saveValue(translateFontColor, Constant.Mk.tFontColor);
            MkManger.saveValue(captionsType, Constant.Mk.zmType);
            dismiss();
        }));

        WindowManager.LayoutParams params = Objects.requireNonNull(getWindow()).getAttributes();
        // 95% of the screen width, truncated to int: a screen 1080 px wide gives 1026 px.
        params.width = (int) (UIUtils.getScreenWidthInPx(MyApplication.getInstance()) * 0.95);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
    }

    /**
     * Marks exactly one of the four size buttons as selected. Any index outside 1 to 3 falls to
     * default and highlights tv13, but fontSize still takes the raw value: a stored 7 shows tv13
     * yet is saved back as 7 on confirm.
     */
    private void setTextSize(int type) {
        switch (type) {
            case 1:
                binding.tv13.setSelected(false);
                binding.tv14.setSelected(true);
                binding.tv15.setSelected(false);
                binding.tv18.setSelected(false);
                break;
            case 2:
                binding.tv13.setSelected(false);
                binding.tv14.setSelected(false);
                binding.tv15.setSelected(true);
                binding.tv18.setSelected(false);
                break;
            case 3:
                binding.tv13.setSelected(false);
                binding.tv14.setSelected(false);
                binding.tv15.setSelected(false);
                binding.tv18.setSelected(true);
                break;
            default:
                binding.tv13.setSelected(true);
                binding.tv14.setSelected(false);
                binding.tv15.setSelected(false);
                binding.tv18.setSelected(false);
        }
        // Assigned after the highlight, so the field always holds the index from the last call,
        // including the initial seeding.
        fontSize = type;
    }


    /**
     * Same one-of-four pattern for the original-text colour group; indexes other than 1 to 3
     * highlight tvYwWhite.
     */
    private void setOriginalType(int type) {
        switch (type) {
            case 1:
                binding.tvYwWhite.setSelected(false);
                binding.tvYwGreen.setSelected(true);
                binding.tvYwRed.setSelected(false);
                binding.tvYwYellow.setSelected(false);
                break;
            case 2:
                binding.tvYwWhite.setSelected(false);
                binding.tvYwGreen.setSelected(false);
                binding.tvYwRed.setSelected(true);
                binding.tvYwYellow.setSelected(false);
                break;
            case 3:
                binding.tvYwWhite.setSelected(false);
                binding.tvYwGreen.setSelected(false);
                binding.tvYwRed.setSelected(false);
                binding.tvYwYellow.setSelected(true);
                break;
            default:
                binding.tvYwWhite.setSelected(true);
                binding.tvYwGreen.setSelected(false);
                binding.tvYwRed.setSelected(false);
                binding.tvYwYellow.setSelected(false);
        }
        originalFontColor = type;
    }


    /**
     * Translated-text colour group; indexes other than 1 to 3 highlight tvTranWhite.
     */
    private void setTranslateType(int type) {
        switch (type) {
            case 1:
                binding.tvTranWhite.setSelected(false);
                binding.tvTranGreen.setSelected(true);
                binding.tvTranRed.setSelected(false);
                binding.tvTranYellow.setSelected(false);
                break;
            case 2:
                binding.tvTranWhite.setSelected(false);
                binding.tvTranGreen.setSelected(false);
                binding.tvTranRed.setSelected(true);
                binding.tvTranYellow.setSelected(false);
                break;
            case 3:
                binding.tvTranWhite.setSelected(false);
                binding.tvTranGreen.setSelected(false);
                binding.tvTranRed.setSelected(false);
                binding.tvTranYellow.setSelected(true);
                break;
            default:
                binding.tvTranWhite.setSelected(true);
                binding.tvTranGreen.setSelected(false);
                binding.tvTranRed.setSelected(false);
                binding.tvTranYellow.setSelected(false);
        }
        translateFontColor = type;
    }


    /**
     * Three-button caption group; any index other than 1 or 2, such as 0 or -1, highlights
     * tvDouble.
     */
    private void setCaptionsType(int type) {
        switch (type) {
            case 1:
                binding.tvDouble.setSelected(false);
                binding.tvOriginal.setSelected(true);
                binding.tvTranslate.setSelected(false);
                break;
            case 2:
                binding.tvDouble.setSelected(false);
                binding.tvOriginal.setSelected(false);
                binding.tvTranslate.setSelected(true);
                break;
            default:
                binding.tvDouble.setSelected(true);
                binding.tvOriginal.setSelected(false);
                binding.tvTranslate.setSelected(false);
        }
        captionsType = type;
    }
}
