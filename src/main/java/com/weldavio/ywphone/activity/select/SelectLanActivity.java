/*
 * Lists selectable languages from the server and stores the choice under one of two groups of
 * keys, depending on the boolean "isMine" extra. initView sets the title, loads the full list
 * through getData and re-queries through searchData as the search text changes; both fill the same
 * dataList the adapter draws from. Tapping a row saves the "to" name and keys directly when isMine
 * is true. Otherwise getVoiceKey first fetches that language's voices and saves the "from" keys
 * plus the first voice. Each successful save posts RefreshLan(true), shows a toast and closes the
 * screen.
 */
package com.weldavio.ywphone.activity.select;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.hjq.http.EasyHttp;
import com.weldavio.ywphone.R;
import com.weldavio.ywphone.adapter.CommonAdapter;
import com.weldavio.ywphone.adapter.SingleViewHolder;
import com.weldavio.ywphone.base.ViewBindingActivity;
import com.weldavio.ywphone.contants.Constant;
import com.weldavio.ywphone.databinding.ActivitySelectBinding;
import com.weldavio.ywphone.databinding.ItemLanBinding;
import com.weldavio.ywphone.eventBean.RefreshLan;
import com.weldavio.ywphone.http.BaseHttpCallback;
import com.weldavio.ywphone.http.BaseResponse;
import com.weldavio.ywphone.http.api.GetLanApi;
import com.weldavio.ywphone.http.api.GetVoiceApi;
import com.weldavio.ywphone.utills.MTextWatcher;
import com.weldavio.ywphone.utills.MkManger;
import com.weldavio.ywphone.utills.ThrottleClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectLanActivity extends ViewBindingActivity<ActivitySelectBinding> {


    /**
     * Backing list shared with the adapter; it is cleared and refilled in place, then the adapter
     * is notified, so the adapter must never get a new list instance.
     */
    private final List<GetLanApi.ResultBean> dataList = new ArrayList<>();
    private CommonAdapter<GetLanApi.ResultBean> adapter;
    /**
     * Chooses which key group a tap writes to; stays false when the activity is started without
     * extras.
     */
    private boolean isMine;

    @Override
    protected ActivitySelectBinding onCreateViewBinding(LayoutInflater inflater) {
        return ActivitySelectBinding.inflate(inflater);
    }

    @Override
    public void initView() {
        initAdapter();
        // With no extras the title is left as laid out and getData is never called, so the list
        // stays empty until the user types a search.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isMine = bundle.getBoolean("isMine");
            if (isMine) {
                bd.tvTitle.setText(getString(R.string.select_mine_lan));
            } else {
                bd.tvTitle.setText(getString(R.string.select_other_lan));
            }
            getData();
        }
        // Fires a new GetLanApi request on every edit, so each keystroke replaces the list with
        // that keyword's results.
        bd.edSearch.addTextChangedListener(new MTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                searchData(s.toString());
            }
        });
        bd.igbBack.setOnClickListener(new ThrottleClickListener(v -> finishThis()));
    }

    private void initAdapter() {
        adapter = new CommonAdapter<GetLanApi.ResultBean>(mContext, dataList) {

            @Override
            protected SingleViewHolder setComViewHolder(View itemView, int viewType, ViewGroup parent) {
                ItemLanBinding viewBinding = ItemLanBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                return new SingleViewHolder(viewBinding);
            }

            @Override
            public void onBindItem(SingleViewHolder holder, final int position, GetLanApi.ResultBean result) {
                ItemLanBinding binding = (ItemLanBinding) holder.getBinding();
                binding.itemName.setText(result.getName());
            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        bd.recycle.setLayoutManager(linearLayoutManager);
        bd.recycle.setAdapter(adapter);
        // Reads name and both keys from dataList by the tapped position, so the list must still
        // match what is drawn when the tap arrives.
        adapter.setOnItemClickListener((position, v) -> {
            String value = dataList.get(position).getName();
            String originalKey = dataList.get(position).getOriginalKey();
            String translationKey = dataList.get(position).getTranslationKey();
            if (isMine) {
                // The "mine" choice needs no server round trip: it writes the translation name and
                // the toOriginalKey/toTranslateKey pair, then posts RefreshLan(true) before
                // closing.
                MkManger.saveValue(value,Constant.Mk.translationName);
                MkManger.saveValue(originalKey, Constant.Mk.toOriginalKey);
                MkManger.saveValue(translationKey, Constant.Mk.toTranslateKey);
                EventBus.getDefault().post(new RefreshLan(true));
                showToast(getString(R.string.change_success));
                finishThis();
            } else {
                // The other side's language also needs a translator voice, so the keys are only
                // saved once getVoiceKey's request returns one.
                getVoiceKey(value,originalKey, translationKey);
            }

        });
    }

    /**
     * Loads the unfiltered list by passing an empty keyword to GetLanApi, behind a loading
     * indicator that both callbacks hide.
     */
    private void getData() {
        showLoading(getString(R.string.getting));
        EasyHttp.get(this)
                .api(new GetLanApi(""))
                .request(new BaseHttpCallback<BaseResponse<List<GetLanApi.ResultBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<GetLanApi.ResultBean>> response) {
                        hideLoading();
                        List<GetLanApi.ResultBean> data = response.getData();
                        // An empty or null result keeps whatever rows are already shown rather
                        // than clearing them.
                        if (data != null && data.size() > 0) {
                            dataList.clear();
                            dataList.addAll(data);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onCodeError(String error) {
                        hideLoading();
                        if (!TextUtils.isEmpty(error)) {
                            showToast(error);
                        }
                    }
                });
    }

    /**
     * Unlike getData, this clears dataList before checking the result, so a keyword with no
     * matches empties the list; server errors are ignored and the old rows stay.
     */
    private void searchData(String keyword) {
        EasyHttp.get(this)
                .api(new GetLanApi(keyword))
                .request(new BaseHttpCallback<BaseResponse<List<GetLanApi.ResultBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<GetLanApi.ResultBean>> response) {
                        hideLoading();
                        List<GetLanApi.ResultBean> data = response.getData();
                        dataList.clear();
                        if (data != null && data.size() > 0) {
                            dataList.addAll(data);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onCodeError(String error) {

                    }
                });
    }

    /**
     * Requests the voices for originalKey; only when at least one comes back are all five values
     * saved together, so the "from" language and its voice are never stored apart by this path.
     */
    private void getVoiceKey(String value,String originalKey, String translationKey) {
        showLoading(getString(R.string.changing));
        EasyHttp.get(this)
                .api(new GetVoiceApi(originalKey))
                .request(new BaseHttpCallback<BaseResponse<List<GetVoiceApi.ResultBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<GetVoiceApi.ResultBean>> response) {
                        hideLoading();
                        List<GetVoiceApi.ResultBean> data = response.getData();
                        if (data != null && data.size() > 0) {
                            // The first returned voice becomes the default translator, its label
                            // built as name followed by nickName, the same form
                            // SelectVoiceActivity shows and saves; for example name "Anna" and
                            // nickName "(F)" give "Anna(F)".
                            String tsVoice = data.get(0).getName() + data.get(0).getNickName();
                            String tsVoiceKey = data.get(0).getValue();
                            // Writes the original name, the fromOriginalKey/fromTranslateKey pair,
                            // the voice label and the voice key; SelectVoiceActivity later reads
                            // fromOriginalKey to list voices.
                            MkManger.saveValue(value, Constant.Mk.originalName);
                            MkManger.saveValue(originalKey, Constant.Mk.fromOriginalKey);
                            MkManger.saveValue(translationKey, Constant.Mk.fromTranslateKey);
                            MkManger.saveValue(tsVoice, Constant.Mk.translatorVoice);
                            MkManger.saveValue(tsVoiceKey, Constant.Mk.translatorVoiceKey);
                            EventBus.getDefault().post(new RefreshLan(true));
                            showToast(getString(R.string.change_success));
                            finishThis();
                        } else {
                            showToast(getString(R.string.change_fail));
                        }
                    }

                    @Override
                    public void onCodeError(String error) {
                        hideLoading();
                        showToast(getString(R.string.change_fail));
                    }
                });
    }
}
