/*
 * Lets the user pick a translator voice for the language stored under fromOriginalKey. initData
 * requests the voices for that key and fills dataList, which the adapter renders. A tap saves the
 * voice label and key, posts RefreshLan(true) and closes the screen.
 */
package com.weldavio.ywphone.activity.select;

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
import com.weldavio.ywphone.http.api.GetVoiceApi;
import com.weldavio.ywphone.utills.MkManger;
import com.weldavio.ywphone.utills.ThrottleClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectVoiceActivity extends ViewBindingActivity<ActivitySelectBinding> {


    /**
     * Shared with the adapter and refilled in place, so positions from click callbacks index
     * straight into it.
     */
    private final List<GetVoiceApi.ResultBean> dataList = new ArrayList<>();
    private CommonAdapter<GetVoiceApi.ResultBean> adapter;

    @Override
    protected ActivitySelectBinding onCreateViewBinding(LayoutInflater inflater) {
        return ActivitySelectBinding.inflate(inflater);
    }

    @Override
    public void initView() {
        bd.tvTitle.setText(getString(R.string.select_translator));
        initAdapter();
        // The shared select layout carries a search bar, but voices are listed only for the one
        // stored language, so the bar is hidden.
        bd.linSearch.setVisibility(View.GONE);
        bd.igbBack.setOnClickListener(new ThrottleClickListener(v -> finishThis()));
    }

    private void initAdapter() {
        adapter = new CommonAdapter<GetVoiceApi.ResultBean>(mContext, dataList) {

            @Override
            protected SingleViewHolder setComViewHolder(View itemView, int viewType, ViewGroup parent) {
                ItemLanBinding viewBinding = ItemLanBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                return new SingleViewHolder(viewBinding);
            }

            @Override
            public void onBindItem(SingleViewHolder holder, final int position, GetVoiceApi.ResultBean result) {
                ItemLanBinding binding = (ItemLanBinding) holder.getBinding();
                // Rows show name and nickName joined with no separator, matching the label that
                // gets saved.
                binding.itemName.setText(result.getName() + result.getNickName());
            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        bd.recycle.setLayoutManager(linearLayoutManager);
        bd.recycle.setAdapter(adapter);
        adapter.setOnItemClickListener((position, v) -> {
            // Builds the same name-plus-nickName label that SelectLanActivity stores for a default
            // voice, so both screens write the translator voice in one form.
            String value = dataList.get(position).getName() + dataList.get(position).getNickName();
            String voiceKey = dataList.get(position).getValue();
            MkManger.saveValue(value, Constant.Mk.translatorVoice);
            MkManger.saveValue(voiceKey, Constant.Mk.translatorVoiceKey);
            EventBus.getDefault().post(new RefreshLan(true));
            showToast(getString(R.string.change_success));
            finishThis();
        });
    }

    /**
     * Uses the "from" language key that SelectLanActivity saves; if none was ever stored, the
     * request is sent with an empty key.
     */
    @Override
    public void initData() {
        showLoading(getString(R.string.getting));
        String key = MkManger.getValue(Constant.Mk.fromOriginalKey, "");
        EasyHttp.get(this)
                .api(new GetVoiceApi(key))
                .request(new BaseHttpCallback<BaseResponse<List<GetVoiceApi.ResultBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<GetVoiceApi.ResultBean>> response) {
                        hideLoading();
                        List<GetVoiceApi.ResultBean> data = response.getData();
                        // An empty or null result leaves the list blank and only the loading
                        // indicator is hidden; error text from the server is toasted only when it
                        // is not empty.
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
}
