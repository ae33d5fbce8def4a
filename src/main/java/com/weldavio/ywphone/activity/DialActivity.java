/*
 * A dial pad that collects a number and leads into a call. Digit buttons insert at the cursor of
 * the number field with the soft keyboard suppressed. The delete button removes one character per
 * tap, and while it is long-pressed it removes another every 80 ms until the finger lifts. The
 * call flow runs in this order: non-empty number, login check, usage check, microphone permission,
 * then a cost query. The cost result opens a language dialog, whose call button starts
 * PhoneActivity with the dial code and number. The dial code and flag are reloaded on each resume,
 * the banner is loaded in initData, and RefreshLan events refresh the open dialog between EventBus
 * register in initView and unregister in onDestroy.
 */
package com.weldavio.ywphone.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.EditText;

import com.hjq.http.EasyHttp;
import com.hjq.permissions.XXPermissions;
import com.weldavio.ywphone.R;
import com.weldavio.ywphone.activity.mine.AddPointActivity;
import com.weldavio.ywphone.activity.mine.ShowImageActivity;
import com.weldavio.ywphone.activity.select.SelectCountryActivity;
import com.weldavio.ywphone.activity.select.SelectLanActivity;
import com.weldavio.ywphone.activity.select.SelectVoiceActivity;
import com.weldavio.ywphone.base.ViewBindingActivity;
import com.weldavio.ywphone.contants.Constant;
import com.weldavio.ywphone.databinding.ActivityDialBinding;
import com.weldavio.ywphone.dialog.SelectLanDialog;
import com.weldavio.ywphone.dialog.TipsDialog;
import com.weldavio.ywphone.dialog.TranslateTypeDialog;
import com.weldavio.ywphone.eventBean.RefreshLan;
import com.weldavio.ywphone.http.BaseHttpCallback;
import com.weldavio.ywphone.http.BaseResponse;
import com.weldavio.ywphone.http.api.BannerApi;
import com.weldavio.ywphone.http.api.CheckCostApi;
import com.weldavio.ywphone.utills.GlideUtils;
import com.weldavio.ywphone.utills.MkManger;
import com.weldavio.ywphone.utills.OftenUtils;
import com.weldavio.ywphone.utills.PermissionManager;
import com.weldavio.ywphone.utills.ThrottleClickListener;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.RoundLinesIndicator;
import com.youth.banner.util.BannerUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 拨号
 */
public class DialActivity extends ViewBindingActivity<ActivityDialBinding> {

    /**
     * Filled from MkManger in onResume, or "" when nothing is stored; it is passed to CheckCostApi
     * and to PhoneActivity.
     */
    private String callCode = "";
    /**
     * One reference serves both the insufficient-points and the permission dialogs. Each show
     * replaces it, so onDestroy dismisses only the most recent one.
     */
    private TipsDialog tipsDialog;
    private SelectLanDialog selectLanDialog;
    private TranslateTypeDialog translateTypeDialog;
    /**
     * Bound to the main looper so the repeated deletes run on the UI thread, where the EditText
     * can be changed.
     */
    private final android.os.Handler deleteHandler = new android.os.Handler(android.os.Looper.getMainLooper());
    /**
     * True from a long press until ACTION_UP or ACTION_CANCEL. It keeps the runnable rescheduling
     * itself and makes the tap listener ignore the click that follows.
     */
    private boolean isLongDeleting = false;
    /**
     * Each run deletes one character and reposts itself 80 ms later while the flag is set.
     * Clearing the flag and removing the callbacks ends the chain.
     */
    private final Runnable deleteRunnable = new Runnable() {
        @Override
        public void run() {
            deleteOneChar();
            if (isLongDeleting) {
                deleteHandler.postDelayed(this, 80); // 80ms 删除一个
            }
        }
    };

    @Override
    protected ActivityDialBinding onCreateViewBinding(LayoutInflater layoutInflater) {
        return ActivityDialBinding.inflate(layoutInflater);
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        initBt();
        initClick();

    }

    private void initClick() {
        // Focus no longer raises the keyboard, so digits come only from the pad while the cursor
        // can still be placed by touch.
        bd.edPhoneNumber.setShowSoftInputOnFocus(false);

        bd.linCountry.setOnClickListener(new ThrottleClickListener(v -> {
            Bundle bundle = new Bundle();
            // Nothing is returned to this screen; initCountry reads the stored dial code and flag
            // again when this screen resumes.
            bundle.putBoolean("isCheck", false);
            goToActivity(SelectCountryActivity.class, bundle);
        }));

        bd.btOne.setOnClickListener(v -> getCallNumber("1"));
        bd.btTwo.setOnClickListener(v -> getCallNumber("2"));
        bd.btThree.setOnClickListener(v -> getCallNumber("3"));
        bd.btFour.setOnClickListener(v -> getCallNumber("4"));
        bd.btFive.setOnClickListener(v -> getCallNumber("5"));
        bd.btSix.setOnClickListener(v -> getCallNumber("6"));
        bd.btSeven.setOnClickListener(v -> getCallNumber("7"));
        bd.btEight.setOnClickListener(v -> getCallNumber("8"));
        bd.btNine.setOnClickListener(v -> getCallNumber("9"));
        bd.btZero.setOnClickListener(v -> getCallNumber("0"));
        bd.ibtDelete.setOnClickListener(v -> {
            // 短按删除
            if (isLongDeleting) return; // 如果正在长按，跳过点击事件
            deleteOneChar();
        });

// 长按事件
        bd.ibtDelete.setOnLongClickListener(v -> {
            isLongDeleting = true;
            deleteOneChar(); // 第一次立即删除
            // The first deletion is immediate and the rest follow every 80 ms. For example,
            // holding for about one second removes roughly 13 characters: 1 at once plus reposts
            // at 80, 160 … 960 ms.
            deleteHandler.postDelayed(deleteRunnable, 80);
            return true; // 消费事件
        });

// 抬起或取消长按
        bd.ibtDelete.setOnTouchListener((v, event) -> {
            int action = event.getAction();
            // Returning false leaves the event unconsumed, so the view still detects clicks and
            // long presses; this listener only ends the repeat.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                isLongDeleting = false;
                deleteHandler.removeCallbacks(deleteRunnable);
            }
            // 必须返回 false，否则长按可能失效
            return false;
        });


        // Each stage gates the next: an empty trimmed number shows a toast, a false login check
        // stops the flow, and a false isCanUse opens the recharge dialog instead of the permission
        // step.
        bd.ibtCall.setOnClickListener(new ThrottleClickListener(v -> {
            if (TextUtils.isEmpty(bd.edPhoneNumber.getText().toString().trim())) {
                showToast(getString(R.string.account_not_empty));
            } else {
                if (goToActivityLogin()) {
                    if (isCanUse()) {
                        applyPer();
                    } else {
                        showTipsDialog();
                    }
                }
            }
        }));

    }


    /**
     * 删除一位
     */
    private void deleteOneChar() {
        EditText editText = bd.edPhoneNumber;
        Editable editable = editText.getText();
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        // A negative selection means the field has no cursor, so nothing is deleted.
        if (start < 0 || end < 0) return;

        // A selected range is deleted as a whole; otherwise the character before the cursor is
        // removed, and a cursor at 0 removes nothing. For example, "1380" with the cursor at 2
        // becomes "180" with the cursor at 1.
        if (start != end) {
            editable.delete(start, end);
            editText.setSelection(start);
        } else {
            if (start > 0) {
                editable.delete(start - 1, start);
                editText.setSelection(start - 1);
            }
        }
    }

    /**
     * 获取拨打号码
     */
    private void getCallNumber(String number) {
        EditText editText = bd.edPhoneNumber;
        Editable editable = editText.getText();
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        // With no cursor the digit is appended at the end. A selected range is replaced by the
        // digit: "1234" with "23" selected and "9" pressed becomes "194" with the cursor at 2.
        if (start < 0 || end < 0) {
            start = editable.length();
            end = start;
        }
        editable.replace(start, end, number);
        editText.setSelection(start + number.length());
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
     * 申请麦克风权限
     */
    private void applyPer() {
        // With permission already granted the cost query runs at once. Otherwise a tips dialog
        // explains why, and the request is made only when the user confirms, with checkCost run as
        // the grant callback.
        if (XXPermissions.isGranted(mContext, PermissionManager.voicePer)) {
            //有麦克风权限 查询积分
            checkCost();
        } else {
            tipsDialog = new TipsDialog(mContext, getString(R.string.per_phone_tips), getString(R.string.go_open));
            tipsDialog.setDialogListener(() -> {
                PermissionManager.getInstance().applyPer(mContext, PermissionManager.voicePer
                        , () -> checkCost());
                tipsDialog.dismiss();
            });
            tipsDialog.show();
        }
    }


    /**
     * 查询积分消耗
     */
    private void checkCost() {
        showLoading(getString(R.string.getting));

        String callNumber = bd.edPhoneNumber.getText().toString().trim();
        // Queries with the dial code and the trimmed number. Null data shows get_fail; otherwise
        // the phone and doubleSingle values are passed to the dialog as point and lanCost.
        EasyHttp.get(this)
                .api(new CheckCostApi(callCode, callNumber))
                .request(new BaseHttpCallback<BaseResponse<CheckCostApi.ResultBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<CheckCostApi.ResultBean> data) {
                        hideLoading();
                        CheckCostApi.ResultBean resultBean = data.getData();
                        if (resultBean != null) {
                            String point = resultBean.getPhone();
                            String lan = resultBean.getDoubleSingle();
                            showSelectDialog(point, lan);
                        } else {
                            showToast(getString(R.string.get_fail));
                        }
                    }

                    @Override
                    public void onCodeError(String errorMsg) {
                        hideLoading();
                        if (!TextUtils.isEmpty(errorMsg))
                            showToast(errorMsg);
                    }
                });
    }

    /**
     * 显示选择设置弹窗
     */
    private void showSelectDialog(String point, String lanCost) {
        selectLanDialog = new SelectLanDialog(mContext, point, lanCost);
        selectLanDialog.setDialogListener(new SelectLanDialog.OnDialogListener() {
            @Override
            public void onMineClick() {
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
            public void onTranslateType() {
                showTranslateType();
            }

            // Login and isCanUse are checked again because time may pass while the dialog is open.
            // The dialog is torn down before PhoneActivity opens.
            @Override
            public void onCallClick() {
                if (goToActivityLogin()) {
                    if (isCanUse()) {
                        destroyLan();
                        Bundle bundle = new Bundle();
                        bundle.putString("callCode", callCode);
                        bundle.putString("callNumber"
                                , bd.edPhoneNumber.getText().toString().trim());
                        goToActivity(PhoneActivity.class, bundle);
                    } else {
                        showTipsDialog();
                    }
                }
            }
        });
        selectLanDialog.show();
    }

    private void destroyLan() {
        if (selectLanDialog != null) {
            selectLanDialog.dismiss();
            // The reference is set to null so the null checks in onRefreshLan and
            // showTranslateType skip the closed dialog.
            selectLanDialog.cancel();
            selectLanDialog = null;
        }
    }

    private void showTranslateType() {
        translateTypeDialog = new TranslateTypeDialog(mContext);
        translateTypeDialog.setDialogListener(type -> {
            // The chosen type is saved and also pushed into the open language dialog, so both stay
            // in step.
            MkManger.saveValue(type, Constant.Mk.translatorType);
            if (selectLanDialog != null)
                selectLanDialog.setTranslate(type);
            destroyTranslateType();
        });
        translateTypeDialog.show();
    }

    private void destroyTranslateType() {
        if (translateTypeDialog != null) {
            translateTypeDialog.dismiss();
            translateTypeDialog.cancel();
            translateTypeDialog = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initCountry();
    }

    private void initCountry() {
        // Both values are read on every resume, so a country stored by another screen shows up
        // here and is used by the next cost query.
        String countryImg = MkManger.getValue(Constant.Mk.defaultCountryImg, "");
        callCode = MkManger.getValue(Constant.Mk.defaultPhoneCode, "");
        String url = Constant.Ig.Address + countryImg + Constant.Ig.Suffix1_1;
        GlideUtils.intoUrlRadius(mContext, url, bd.igCountry, 12);
        bd.tvArea.setText(getString(R.string.area, callCode));

    }

    private void initBt() {
        OftenUtils.setNumberBtText(getString(R.string.key_two), bd.btTwo);
        OftenUtils.setNumberBtText(getString(R.string.key_three), bd.btThree);
        OftenUtils.setNumberBtText(getString(R.string.key_four), bd.btFour);
        OftenUtils.setNumberBtText(getString(R.string.key_five), bd.btFive);
        OftenUtils.setNumberBtText(getString(R.string.key_six), bd.btSix);
        OftenUtils.setNumberBtText(getString(R.string.key_seven), bd.btSeven);
        OftenUtils.setNumberBtText(getString(R.string.key_eight), bd.btEight);
        OftenUtils.setNumberBtText(getString(R.string.key_nine), bd.btNine);
        OftenUtils.setNumberBtText(getString(R.string.key_zero), bd.btZero);
    }

    @Override
    public void initData() {
        // The banner is set up only when the list is non-null and non-empty; a failure shows the
        // server message when there is one.
        showLoading();
        EasyHttp.get(this)
                .api(new BannerApi())
                .request(new BaseHttpCallback<BaseResponse<List<BannerApi.ResultBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<BannerApi.ResultBean>> data) {
                        hideLoading();
                        List<BannerApi.ResultBean> banner = data.getData();
                        if (banner != null && banner.size() > 0) {
                            initBanner(banner);
                        }
                    }

                    @Override
                    public void onCodeError(String errorMsg) {
                        hideLoading();
                        if (!TextUtils.isEmpty(errorMsg))
                            showToast(errorMsg);
                    }
                });
    }

    private void initBanner(List<BannerApi.ResultBean> list) {
        bd.banner.setAdapter(new BannerImageAdapter<BannerApi.ResultBean>(list) {
            @Override
            public void onBindView(BannerImageHolder holder, BannerApi.ResultBean data, int position, int size) {
                GlideUtils.intoUrlRadius(mContext, data.getBanner(), holder.imageView, 10);
            }
        }).setOnBannerListener((data, position) -> {
            // Clicks use the item at the given position. Type "image" opens ShowImageActivity,
            // "web" opens WebActivity, and any other type does nothing.
            String type = list.get(position).getType();
            Bundle bundle = new Bundle();
            String title = list.get(position).getName();
            String url = list.get(position).getUrl();
            bundle.putString("title", title);
            bundle.putString("url", url);

            if (type.equals("image")) {
                goToActivity(ShowImageActivity.class, bundle);
            } else if (type.equals("web")) {
                goToActivity(WebActivity.class, bundle);
            }
        });
        bd.banner.setIndicator(new RoundLinesIndicator(mContext));
        bd.banner.setIndicatorSelectedWidth(BannerUtils.dp2px(17f));
        bd.banner.setIndicatorMargins(new IndicatorConfig.Margins(0, 0, 0, BannerUtils.dp2px(14f)));
        bd.banner.setIndicatorSelectedColor(mContext.getColor(R.color.color_806E67FF));

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshLan(RefreshLan event) {
        if (event.isRefresh()) {
            if (selectLanDialog != null)
                selectLanDialog.setLanView();
        }
    }

    @Override
    public void onDestroy() {
        // Pending deletes are stopped first so the runnable cannot touch the number field after
        // teardown.
        deleteHandler.removeCallbacks(deleteRunnable);
        isLongDeleting = false;

        // Pairs with the register call in initView; the dialogs are then closed so none outlives
        // the activity.
        EventBus.getDefault().unregister(this);
        destroyTranslateType();
        if (tipsDialog != null) {
            tipsDialog.dismiss();
            tipsDialog.cancel();
            tipsDialog = null;
        }
        destroyLan();
        super.onDestroy();
    }
}
