/*
 * Dialer screen: digit keys build a number in tvPhoneNumber, and the call key checks for a
 * non-empty number, a login, a positive stored point balance and the RECORD_AUDIO permission
 * before asking the server for the call cost. A successful cost reply opens SelectLanDialog, whose
 * call button starts CallActivity with the country code and number. callCode is reloaded from
 * stored values on every resume, while callNumber is rewritten from the text view by each key
 * press. EventBus registration in initView is undone in onDestroy, and RefreshLan events redraw
 * the open language dialog.
 */
package com.weldavio.ywphone.fragment;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.widget.Button;

import com.hjq.http.EasyHttp;
import com.hjq.http.request.GetRequest;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.weldavio.ywphone.R;
import com.weldavio.ywphone.activity.CallActivity;
import com.weldavio.ywphone.activity.mine.AddPointActivity;
import com.weldavio.ywphone.activity.select.SelectCountryActivity;
import com.weldavio.ywphone.activity.select.SelectLanActivity;
import com.weldavio.ywphone.activity.select.SelectVoiceActivity;
import com.weldavio.ywphone.base.ViewBindingFragment;
import com.weldavio.ywphone.contants.Constant;
import com.weldavio.ywphone.databinding.FragmentMainBinding;
import com.weldavio.ywphone.dialog.SelectLanDialog;
import com.weldavio.ywphone.dialog.TipsDialog;
import com.weldavio.ywphone.eventBean.RefreshLan;
import com.weldavio.ywphone.http.BaseHttpCallback;
import com.weldavio.ywphone.http.BaseResponse;
import com.weldavio.ywphone.http.api.CheckCostApi;
import com.weldavio.ywphone.utills.GlideUtils;
import com.weldavio.ywphone.utills.MkManger;
import com.weldavio.ywphone.utills.ThrottleClickListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页面
 */
public class MainFragment extends ViewBindingFragment<FragmentMainBinding> {

    /**
     * Reset from the stored default phone code in initCountry on each onResume, then sent with the
     * number to both CheckCostApi and CallActivity.
     */
    private String callCode = "";//国家编号
    /**
     * Mirrors tvPhoneNumber: the digit and delete handlers read the view, change the text and
     * write both back, so the call key can test this field for emptiness.
     */
    private String callNumber = "";//你要拨打的号码
    /**
     * Kept as a field so onRefreshLan can update the open dialog and onDestroy can close it; each
     * successful cost reply replaces it with a new dialog.
     */
    private SelectLanDialog selectLanDialog;
    private TipsDialog tipsDialog;


    @Override
    protected FragmentMainBinding onCreateViewBinding(LayoutInflater layoutInflater) {
        return FragmentMainBinding.inflate(layoutInflater);
    }

    @Override
    public void initView() {
        // Must stay paired with the unregister in onDestroy; EventBus rejects a second
        // registration of the same instance.
        EventBus.getDefault().register(this);
        initBt();
        // Opens country selection with isCheck false; whatever country is stored when the user
        // comes back is shown by initCountry in onResume.
        bd.linCountry.setOnClickListener(new ThrottleClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isCheck", false);
            goToActivity(SelectCountryActivity.class, bundle);
        }));
        bd.btOne.setOnClickListener(view -> getCallNumber("1"));
        bd.btTwo.setOnClickListener(view -> getCallNumber("2"));
        bd.btThree.setOnClickListener(view -> getCallNumber("3"));
        bd.btFour.setOnClickListener(view -> getCallNumber("4"));
        bd.btFive.setOnClickListener(view -> getCallNumber("5"));
        bd.btSix.setOnClickListener(view -> getCallNumber("6"));
        bd.btSeven.setOnClickListener(view -> getCallNumber("7"));
        bd.btEight.setOnClickListener(view -> getCallNumber("8"));
        bd.btNine.setOnClickListener(view -> getCallNumber("9"));
        bd.btZero.setOnClickListener(view -> getCallNumber("0"));
        bd.ibtDelete.setOnClickListener(view -> {
            // Reads the display rather than the field so the two cannot drift; for "138" the
            // substring keeps "13".
            callNumber = bd.tvPhoneNumber.getText().toString();
            if (!TextUtils.isEmpty(callNumber)) {
                if (callNumber.length() >= 1) {
                    callNumber = callNumber.substring(0, callNumber.length() - 1);
                    bd.tvPhoneNumber.setText(callNumber);
                }
            }
        });
        // Long press clears the number; returning false leaves the event unconsumed, so the click
        // handler can still run on release and then finds nothing to delete.
        bd.ibtDelete.setOnLongClickListener(view -> {
            callNumber = "";
            bd.tvPhoneNumber.setText(callNumber);
            return false;
        });
        // Checks run in this order: non-empty number, goToActivityLogin returning true, a positive
        // balance, then the permission flow. A missing stored balance reads as 0.00 and opens the
        // recharge prompt instead.
        bd.ibtCall.setOnClickListener(new ThrottleClickListener(view -> {
            if (!TextUtils.isEmpty(callNumber)) {
                if (goToActivityLogin()) {
                    double point = MkManger.getValue(Constant.User.point, 0.00);
                    if (point > 0) {
                        startApplyPer();
                    } else {
                        showTipsDialog();
                    }
                }
            } else {
                showToast(getString(R.string.account_not_empty));
            }
        }));
    }

    /**
     * Appends one digit to the displayed text with no length limit, e.g. "86" and "5" give "865",
     * and stores the result in callNumber.
     */
    private void getCallNumber(String number) {
        callNumber = bd.tvPhoneNumber.getText().toString();
        callNumber = callNumber + number;
        bd.tvPhoneNumber.setText(callNumber);
    }

    @Override
    public void onResume() {
        super.onResume();
        //刷新国家信息
        initCountry();
    }

    /**
     * Builds the flag URL by joining Constant.Ig.Address, the stored image name and
     * Constant.Ig.Suffix1_1, draws it with corner radius 12, and formats the area label with
     * callCode; empty stored values give an empty code.
     */
    private void initCountry() {
        String countryImg = MkManger.getValue(Constant.Mk.defaultCountryImg, "");
        callCode = MkManger.getValue(Constant.Mk.defaultPhoneCode, "");
        String countryUrl = Constant.Ig.Address + countryImg + Constant.Ig.Suffix1_1;
        GlideUtils.intoUrlRadius(mContext, countryUrl, bd.igCountry, 12);
        bd.tvArea.setText(getString(R.string.area, callCode));
    }

    /**
     * Only keys two through zero get the two-size label; btOne keeps the text its layout gives it.
     */
    private void initBt() {
        setBtText(getString(R.string.key_two), bd.btTwo);
        setBtText(getString(R.string.key_three), bd.btThree);
        setBtText(getString(R.string.key_four), bd.btFour);
        setBtText(getString(R.string.key_five), bd.btFive);
        setBtText(getString(R.string.key_six), bd.btSix);
        setBtText(getString(R.string.key_seven), bd.btSeven);
        setBtText(getString(R.string.key_eight), bd.btEight);
        setBtText(getString(R.string.key_nine), bd.btNine);
        setBtText(getString(R.string.key_zero), bd.btZero);
    }

    /**
     * Each label must contain "\n": the part before it stays full size and the part after shrinks
     * to 30%, so "2\nABC" shows a large 2 over a small ABC. Without a newline indexOf returns -1
     * and setSpan gets an invalid range.
     */
    private void setBtText(String number, Button button) {
        SpannableString ss = new SpannableString(number);
        ss.setSpan(new RelativeSizeSpan(1f), 0, number.indexOf("\n"), 0);//设置号码大小
        ss.setSpan(new RelativeSizeSpan(0.3f), number.indexOf("\n") + 1, number.length(), 0);//设置字母大小
        button.setText(ss);
        button.setLineSpacing(0, 0.85f);
    }

    private void showTipsDialog() {
        tipsDialog = new TipsDialog(mContext, getString(R.string.point_insufficient), getString(R.string.go_recharge));
        tipsDialog.setDialogListener(() -> {
            goToActivity(AddPointActivity.class);
            tipsDialog.dismiss();
        });
        tipsDialog.show();
    }

    /**
     * Without RECORD_AUDIO, an explanation prompt appears first and its confirm action starts the
     * request; with it, applyPer runs at once, since its granted callback is the only path to
     * checkCost.
     */
    private void startApplyPer() {
        boolean isGranted = XXPermissions.isGranted(mContext, "android.permission.RECORD_AUDIO");
        if (!isGranted) {
            tipsDialog = new TipsDialog(mContext, getString(R.string.per_phone_tips), getString(R.string.go_open));
            tipsDialog.setDialogListener(() -> {
                applyPer();
                tipsDialog.dismiss();
            });
            tipsDialog.show();
        } else {
            applyPer();
        }
    }

    private void applyPer() {
        XXPermissions.with(mContext)
                .permission("android.permission.RECORD_AUDIO")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // The cost query runs only when every requested permission was granted,
                        // which for this single permission means it was granted.
                        if (all) {
                            checkCost();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // A permanent denial shows the agree_use_tips toast; an ordinary denial
                        // ends with no message.
                        if (never) {
                            showToast(getString(R.string.agree_use_tips));
                        }
                    }
                });
    }

    /**
     * 查询费用
     */
    private void checkCost() {
        // Both callbacks below hide this loading indicator before handling the reply, and the
        // query uses callCode and callNumber as they are at this moment.
        showLoading(getString(R.string.getting));
        GetRequest getRequest = EasyHttp.get(this);
        getRequest.api(new CheckCostApi(callCode, callNumber));
        getRequest.request(new BaseHttpCallback<BaseResponse<CheckCostApi.ResultBean>>() {
            @Override
            public void onSuccess(BaseResponse<CheckCostApi.ResultBean> result) {
                hideLoading();
                CheckCostApi.ResultBean resultBean = result.getData();
                // Null data counts as failure; otherwise the returned phone and doubleSingle cost
                // feed the language dialog.
                if (resultBean != null) {
                    String phone = resultBean.getPhone();
                    String singleCost = resultBean.getDoubleSingle();
                    showSelectDialog(phone, singleCost);
                } else {
                    showToast(getString(R.string.get_fail));
                }
            }

            @Override
            public void onCodeError(String msg) {
                hideLoading();
                if (!TextUtils.isEmpty(msg)) {
                    showToast(msg);
                }
            }
        });
    }

    /**
     * 展示语言选择弹窗
     */
    private void showSelectDialog(String phone, String singleCost) {
        selectLanDialog = new SelectLanDialog(mContext, phone, singleCost);
        selectLanDialog.setDialogListener(new SelectLanDialog.OnDialogListener() {
            @Override
            public void onMineClick() {
                // The two language choices open the same screen and differ only in the isMine
                // extra.
                Bundle bundle = new Bundle();
                bundle.putBoolean("isMine", true);
                goToActivity(SelectLanActivity.class, bundle);
            }

            @Override
            public void onOtherClick() {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isMine", false);
                goToActivity(SelectLanActivity.class, bundle);
            }

            @Override
            public void onTranslatorClick() {
                goToActivity(SelectVoiceActivity.class);
            }

            @Override
            public void onCallClick() {
                // Login and balance are checked again here; only with a positive balance is the
                // dialog closed and CallActivity opened with callCode and callNumber, otherwise
                // the recharge prompt appears over the dialog.
                if (goToActivityLogin()) {
                    double point = MkManger.getValue(Constant.User.point, 0.00);
                    if (point > 0) {
                        if (selectLanDialog != null) {
                            selectLanDialog.dismiss();
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("callCode", callCode);
                        bundle.putString("callNumber", callNumber);
                        goToActivity(CallActivity.class, bundle);
                    } else {
                        showTipsDialog();
                    }
                }
            }

            @Override
            public void onTranslateType() {

            }
        });
        selectLanDialog.show();
    }

    /**
     * Delivered on the main thread; the dialog redraws its language views only for a true flag and
     * only once a dialog has been created.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshLan(RefreshLan refreshLan) {
        if (refreshLan.isRefresh()) {
            if (selectLanDialog != null) {
                selectLanDialog.setLanView();
            }
        }
    }

    /**
     * Unregisters from EventBus and dismisses, cancels and drops both dialogs so none outlives the
     * fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (tipsDialog != null) {
            tipsDialog.dismiss();
            tipsDialog.cancel();
            tipsDialog = null;
        }
        if (selectLanDialog != null) {
            selectLanDialog.dismiss();
            selectLanDialog.cancel();
            selectLanDialog = null;
        }
    }
}
