/*
 * Shows a list of fee items, each with a name, a description and a price, fetched once from
 * GetFeeApi when the screen opens. getFee shows a loading dialog, and on success clears dataList
 * and refills it from the response before notifying the adapter. A failed request keeps the rows
 * already shown and toasts any message. Tapping the phone text opens CheckCostActivity, and the
 * back button finishes the screen.
 */
package com.weldavio.ywphone.activity.mine;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hjq.http.EasyHttp;
import com.weldavio.ywphone.R;
import com.weldavio.ywphone.adapter.CommonAdapter;
import com.weldavio.ywphone.adapter.SingleViewHolder;
import com.weldavio.ywphone.base.ViewBindingActivity;
import com.weldavio.ywphone.databinding.ActivityFeeBinding;
import com.weldavio.ywphone.databinding.ItemFeeBinding;
import com.weldavio.ywphone.http.BaseHttpCallback;
import com.weldavio.ywphone.http.BaseResponse;
import com.weldavio.ywphone.http.api.GetFeeApi;
import com.weldavio.ywphone.utills.ThrottleClickListener;

import java.util.ArrayList;
import java.util.List;

public class FeeActivity extends ViewBindingActivity<ActivityFeeBinding> {

    private CommonAdapter<GetFeeApi.ResultBean> adapter;

    /**
     * The adapter renders this exact list instance, so getFee changes it in place rather than
     * assigning a new list.
     */
    private final List<GetFeeApi.ResultBean> dataList = new ArrayList<>();

    @NonNull
    @Override
    protected ActivityFeeBinding onCreateViewBinding(@NonNull LayoutInflater layoutInflater) {
        return ActivityFeeBinding.inflate(layoutInflater);
    }

    @Override
    public void initView() {
        initAdapter();

        bd.tvPhone.setOnClickListener(new ThrottleClickListener(view -> goToActivity(CheckCostActivity.class)));
        bd.igbBack.setOnClickListener(new ThrottleClickListener(view -> finishThis()));
    }

    private void initAdapter() {

        adapter = new CommonAdapter<GetFeeApi.ResultBean>(mContext, dataList) {

            @Override
            protected SingleViewHolder setComViewHolder(View inflate, int viewType, ViewGroup parent) {

                return new SingleViewHolder(ItemFeeBinding.inflate(
                        LayoutInflater.from(parent.getContext()), parent, false));
            }

            @Override
            public void onBindItem(SingleViewHolder holder, int position, GetFeeApi.ResultBean data) {

                ItemFeeBinding binding = (ItemFeeBinding) holder.getBinding();
                binding.itemName.setText(data.getName());
                binding.itemDesc.setText(data.getDescription());
                binding.itemPrice.setText(data.getPrice());
            }
        };
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        bd.recycle.setLayoutManager(lm);
        bd.recycle.setAdapter(adapter);
    }

    @Override
    public void initData() {

        // The fee list is requested each time initData runs, with no paging.
        getFee();
    }

    private void getFee(){

        // The loading dialog carries the "getting" string and is hidden in both callbacks.
        showLoading(getString(R.string.getting));
        EasyHttp.get(this).api(new GetFeeApi()).request(new BaseHttpCallback<BaseResponse<List<GetFeeApi.ResultBean>>>() {

            @Override
            public void onSuccess(BaseResponse<List<GetFeeApi.ResultBean>> result) {

                hideLoading();
                // Clearing before the null and empty check means an empty or missing result
                // empties the screen, and the adapter is notified in every success case.
                dataList.clear();
                List<GetFeeApi.ResultBean> data = result.getData();
                if(data != null && data.size() > 0){

                    dataList.addAll(data);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCodeError(String msg) {

                // On error, rows from an earlier load stay visible; the toast appears only for a
                // non-empty message.
                hideLoading();
                if(!TextUtils.isEmpty(msg)){
                    showToast(msg);
                }
            }
        });
    }
}
