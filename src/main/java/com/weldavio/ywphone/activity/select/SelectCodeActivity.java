/*
 * Calling-code picker that loads the full list on start, sends a new query to the server after
 * every edit of the search box, and saves the tapped entry's country code under
 * Constant.Mk.defaultCountryCode before closing. The adapter is built over the single dataList, so
 * every response replaces that list's contents in place and then notifies the adapter. initData
 * fills the list only when the server returns at least one entry. searchData clears the list
 * first, so an empty search result empties the screen.
 */
package com.weldavio.ywphone.activity.select;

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
import com.weldavio.ywphone.databinding.ItemCodeCountryBinding;
import com.weldavio.ywphone.http.BaseHttpCallback;
import com.weldavio.ywphone.http.BaseResponse;
import com.weldavio.ywphone.http.api.GetCodeApi;
import com.weldavio.ywphone.utills.MTextWatcher;
import com.weldavio.ywphone.utills.MkManger;
import com.weldavio.ywphone.utills.ThrottleClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择国家区号
 * */

public class SelectCodeActivity extends ViewBindingActivity<ActivitySelectBinding> {
    private CommonAdapter<GetCodeApi.ResultBean> adapter;
    /**
     * Shared with the adapter by reference and never reassigned, so every change is made in place
     * and followed by notifyDataSetChanged.
     */
    private final List<GetCodeApi.ResultBean> dataList = new ArrayList<>();

    @Override
    protected ActivitySelectBinding onCreateViewBinding(LayoutInflater layoutInflater) {
        return ActivitySelectBinding.inflate(layoutInflater);
    }

    @Override
    public void initView() {
        bd.tvTitle.setText(getString(R.string.select_country_area));
        initAdapter();
        // A request is sent after every text change, including when the box is cleared, and the
        // keyword goes to GetCodeApi exactly as typed.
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

    /**
     * Each row shows getNameZn and the country code formatted through R.string.area. Taps are
     * resolved against the same dataList the adapter renders.
     */
    private void initAdapter() {
        adapter = new CommonAdapter<GetCodeApi.ResultBean>(mContext, dataList) {
            @Override
            protected SingleViewHolder setComViewHolder(View view, int viewType, ViewGroup parent) {
                return new SingleViewHolder(ItemCodeCountryBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            }

            @Override
            public void onBindItem(SingleViewHolder holder, int position, GetCodeApi.ResultBean data) {
                ItemCodeCountryBinding binding = (ItemCodeCountryBinding) holder.getBinding();
                binding.itemName.setText(data.getNameZn());
                binding.itemCode.setText(getString(R.string.area, data.getCountryCode()));
            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext); //垂直
        bd.recycle.setLayoutManager(linearLayoutManager);
        bd.recycle.setAdapter(adapter);
        // position indexes dataList directly, which stays correct because the adapter shows that
        // very list.
        adapter.setOnItemClickListener((position, v) -> {
            MkManger.saveValue(dataList.get(position).getCountryCode(), Constant.Mk.defaultCountryCode);
            finishThis();
        });
    }

    /**
     * Initial full load. A null or empty response leaves the list as it was instead of blanking
     * the screen.
     */
    @Override
    public void initData() {
        showLoading(getString(R.string.getting));
        EasyHttp.get(this)
                .api(new GetCodeApi())
                .request(new BaseHttpCallback<BaseResponse<List<GetCodeApi.ResultBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<GetCodeApi.ResultBean>> result) {
                        hideLoading();
                        List<GetCodeApi.ResultBean> data = result.getData();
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
     * Unlike initData, this shows no loading indicator, although onSuccess still calls
     * hideLoading. Requests are not cancelled, so the last response to arrive sets the list.
     */
    private void searchData(String keyword) {

        EasyHttp.get(this)
                .api(new GetCodeApi(keyword))
                .request(new BaseHttpCallback<BaseResponse<List<GetCodeApi.ResultBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<GetCodeApi.ResultBean>> result) {
                        hideLoading();
                        List<GetCodeApi.ResultBean> data = result.getData();
                        // Cleared before the null check, so a null or empty result shows an empty
                        // list rather than the previous matches.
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
