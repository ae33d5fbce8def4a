/*
 * Shows the user's conversation settings, all read from MkManger: their own language, the other
 * party's language, the translator voice and the translation type. Language and voice are changed
 * on other screens, and a RefreshLan event makes setView read the stored values again. The
 * translation type is changed here in a TranslateTypeDialog, which saves the choice and updates
 * the label. The dialog is kept in a field so it can be closed both after a choice and in
 * onDestroy.
 */
package com.weldavio.ywphone.activity.mine;

import android.os.Bundle;
import android.view.LayoutInflater;

import com.weldavio.ywphone.R;
import com.weldavio.ywphone.activity.select.SelectLanActivity;
import com.weldavio.ywphone.activity.select.SelectVoiceActivity;
import com.weldavio.ywphone.base.ViewBindingActivity;
import com.weldavio.ywphone.contants.Constant;
import com.weldavio.ywphone.databinding.ActivityCommunicateBinding;
import com.weldavio.ywphone.dialog.TranslateTypeDialog;
import com.weldavio.ywphone.eventBean.RefreshLan;
import com.weldavio.ywphone.utills.MkManger;
import com.weldavio.ywphone.utills.ThrottleClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommunicateActivity extends ViewBindingActivity<ActivityCommunicateBinding> {
  private TranslateTypeDialog translateTypeDialog;

  @Override
  protected ActivityCommunicateBinding onCreateViewBinding(LayoutInflater layoutInflater) {
    return ActivityCommunicateBinding.inflate(layoutInflater);
  }

  @Override
  public void initView() {
    EventBus.getDefault().register(this);

    setView();

    // The stored type defaults to 0, which initTranslate shows with the default label.
    int translatorType = MkManger.getValue(Constant.Mk.translatorType, 0);
    initTranslate(translatorType);

    initClick();
  }

  private void initClick() {
    bd.tvMineLan.setOnClickListener(new ThrottleClickListener(v -> {
      Bundle bundle = new Bundle();
      // The isMine flag tells SelectLanActivity which side's language is being chosen: true from
      // the own-language row, false from the other row.
      bundle.putBoolean("isMine", true);
      goToActivity(SelectLanActivity.class, bundle);
    }));

    bd.tvOtherLan.setOnClickListener(new ThrottleClickListener(v -> {
      Bundle bundle = new Bundle();
      bundle.putBoolean("isMine", false);
      goToActivity(SelectLanActivity.class, bundle);
    }));

    bd.tvTranslator.setOnClickListener(new ThrottleClickListener(v -> {
      goToActivity(SelectVoiceActivity.class);
    }));

    bd.tvTranslateType.setOnClickListener(new ThrottleClickListener(v -> {
      showTranslateType();
    }));

    bd.igbBack.setOnClickListener(new ThrottleClickListener(v -> {
      finishThis();
    }));
  }

  private void showTranslateType() {
    translateTypeDialog = new TranslateTypeDialog(mContext);
    // Saving comes before updating the label, so the choice persists even if the screen closes
    // right after. The dialog is then dismissed and released.
    translateTypeDialog.setDialogListener(translatorType -> {
      MkManger.saveValue(translatorType, Constant.Mk.translatorType);
      initTranslate(translatorType);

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

  private void setView() {
    String translationName = MkManger.getValue(Constant.Mk.translationName, "");
    String translatorVoice = MkManger.getValue(Constant.Mk.translatorVoice, "");

    String originalName = MkManger.getValue(Constant.Mk.originalName, "");

    bd.tvMineLan.setText(translationName);
    bd.tvTranslator.setText(translatorVoice);

    bd.tvOtherLan.setText(originalName);
    // The text translation row shows the same stored translationName as the own-language row.
    bd.tvTextTranslate.setText(translationName);
  }

  private void initTranslate(int translatorType) {
    // Types 1 and 2 have their own labels; every other value, including the stored default 0,
    // falls back to default_translate_type.
    switch (translatorType) {
      case 1:
        bd.tvTranslateType.setText(getString(R.string.translate_type_1));
        break;
      case 2:
        bd.tvTranslateType.setText(getString(R.string.translate_type_2));
        break;
      default:
        bd.tvTranslateType.setText(getString(R.string.default_translate_type));
        break;
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onRefreshLan(RefreshLan refreshLan) {
    if (refreshLan.isRefresh()) {
      setView();
    }
  }

  @Override
  protected void onDestroy() {
    // Closing the dialog here covers the case where the screen finishes while the dialog is still
    // open.
    destroyTranslateType();

    super.onDestroy();

    EventBus.getDefault().unregister(this);
  }
}
