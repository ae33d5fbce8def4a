/*
 * Country picker with two outcomes chosen by the "isCheck" extra. When it is true, the tapped
 * country's calling code, code and name are posted on the default EventBus as a RefreshCost event.
 * Otherwise the same three values are saved through MkManger under the default phone code, country
 * image and phone name keys. In both cases the screen then finishes. initData fills dataList once,
 * searchData replaces it after every edit, and each row shows a flag image built from the entry's
 * code.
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
import com.weldavio.ywphone.databinding.ItemCountryBinding;
import com.weldavio.ywphone.eventBean.RefreshCost;
import com.weldavio.ywphone.http.BaseHttpCallback;
import com.weldavio.ywphone.http.BaseResponse;
import com.weldavio.ywphone.http.api.GetCountryApi;
import com.weldavio.ywphone.utills.GlideUtils;
import com.weldavio.ywphone.utills.MTextWatcher;
import com.weldavio.ywphone.utills.MkManger;
import com.weldavio.ywphone.utills.ThrottleClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择国家
 * */

public class SelectCountryActivity extends ViewBindingActivity<ActivitySelectBinding> {
    /**
     * False unless the intent carries isCheck set to true: getBoolean returns false for a missing
     * key, and with no extras at all the field keeps its default.
     */
    private boolean isCheck;
    private CommonAdapter<GetCountryApi.ResultBean> adapter;
    private final List<GetCountryApi.ResultBean> dataList = new ArrayList<>();

    @Override
    protected ActivitySelectBinding onCreateViewBinding(LayoutInflater layoutInflater) {
        return ActivitySelectBinding.inflate(layoutInflater);
    }

    @Override
    public void initView() {
        bd.tvTitle.setText(getString(R.string.select_country_area));
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isCheck = bundle.getBoolean("isCheck");
        }
        initAdapter();
        // A search request is sent after every change of the text, including when it is cleared,
        // with the keyword passed to GetCountryApi as typed.
        bd.edSearch.addTextChangedListener(new MTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                searchData(s.toString());
            }
        });
        bd.igbBack.setOnClickListener(new ThrottleClickListener(v -> {
            finishThis();
        }));
    }

    private void initAdapter() {
        adapter = new CommonAdapter<GetCountryApi.ResultBean>(mContext, dataList) {
            @Override
            protected SingleViewHolder setComViewHolder(View view, int viewType, ViewGroup parent) {
                return new SingleViewHolder(ItemCountryBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            }

            @Override
            public void onBindItem(SingleViewHolder holder, int position, GetCountryApi.ResultBean data) {
                ItemCountryBinding binding = (ItemCountryBinding) holder.getBinding();
                // The image address is built by plain concatenation of Constant.Ig.Address, the
                // entry's code and Constant.Ig.Suffix4_3, with no separator added here.
                String url = Constant.Ig.Address + data.getCode() + Constant.Ig.Suffix4_3;
                GlideUtils.intoUrlRadius(mContext,url, binding.itemIg, 0);
                binding.itemName.setText(data.getNameZn());
                binding.itemCode.setText(getString(R.string.area, data.getCountryCode()));
            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext); //垂直
        bd.recycle.setLayoutManager(linearLayoutManager);
        bd.recycle.setAdapter(adapter);
        adapter.setOnItemClickListener((position, v) -> {
            // All three values are read from the same dataList entry, so the code, image key and
            // name that are posted or saved always belong to one country.
            String phoneCode = dataList.get(position).getCountryCode();
            String phoneImage = dataList.get(position).getCode();
            String phoneName = dataList.get(position).getNameZn();
            if (isCheck) {
                // In this branch nothing is stored through MkManger. The event carries true with
                // the code, image key and name, and whatever subscribes to RefreshCost handles it.
                EventBus.getDefault().post(new RefreshCost(true,phoneCode,phoneImage,phoneName));
            } else {
                // Three separate saves, each value written under its own Constant.Mk key, for the
                // screen's default country selection.
                MkManger.saveValue(phoneCode, Constant.Mk.defaultPhoneCode);
                MkManger.saveValue(phoneImage, Constant.Mk.defaultCountryImg);
                MkManger.saveValue(phoneName, Constant.Mk.defaultPhoneName);
            }
            finishThis();
        });
    }

    /**
     * Same as the code picker: only a non-empty response replaces the list, so a failed or empty
     * first load leaves it empty.
     */
    @Override
    public void initData() {
        showLoading(getString(R.string.getting));
        EasyHttp.get(this)
                .api(new GetCountryApi())
                .request(new BaseHttpCallback<BaseResponse<List<GetCountryApi.ResultBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<GetCountryApi.ResultBean>> result) {
                        hideLoading();
                        List<GetCountryApi.ResultBean> data = result.getData();
                        if (data != null && data.size() > 0) {
                            dataList.clear();
                            dataList.addAll(data);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onCodeError(String errorMessage) {
                        hideLoading();
                        if (!TextUtils.isEmpty(errorMessage)) {
                            showToast(errorMessage);
                        }
                    }
                });
    }

    /**
     * No loading indicator is shown here and earlier requests are not cancelled, so the last
     * response to arrive decides what the list holds.
     */
    private void searchData(String keyword) {

        EasyHttp.get(this)
                .api(new GetCountryApi(keyword))
                .request(new BaseHttpCallback<BaseResponse<List<GetCountryApi.ResultBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<GetCountryApi.ResultBean>> result) {
                        hideLoading();
                        List<GetCountryApi.ResultBean> data = result.getData();
                        // Cleared before the null check, so a search with no matches shows an
                        // empty list rather than the previous results.
                        dataList.clear();
                        if (data != null && data.size() > 0) {
                            dataList.addAll(data);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    // Unlike onSuccess, this branch does not call hideLoading.
                    @Override
                    public void onCodeError(String errorMessage) {
                        // Results of an earlier query no longer match the text, so they go.
                        dataList.clear();
                        adapter.notifyDataSetChanged();
                        if (!TextUtils.isEmpty(errorMessage)) {
                            showToast(errorMessage);
                        }
                    }
                });
    }

}
