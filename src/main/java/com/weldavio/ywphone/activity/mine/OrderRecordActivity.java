/*
 * Lists the account's order records page by page in a pull-to-refresh RecyclerView. initData loads
 * page 1 with a loading dialog. Pulling down resets page to 1 and pulling up increments it before
 * getData runs, so page always names the page being requested. getData merges the response into
 * dataList, which the adapter reads directly: page 1 replaces the list and later pages append to
 * it. Each request ends by finishing the refresh header or load-more footer that matches the page,
 * so the layout's animation stops on both success and error.
 */
package com.weldavio.ywphone.activity.mine;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hjq.http.EasyHttp;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.weldavio.ywphone.R;
import com.weldavio.ywphone.adapter.CommonAdapter;
import com.weldavio.ywphone.adapter.SingleViewHolder;
import com.weldavio.ywphone.base.ViewBindingActivity;
import com.weldavio.ywphone.databinding.ActivityMineRecordBinding;
import com.weldavio.ywphone.databinding.ItemMineRecordBinding;
import com.weldavio.ywphone.http.BaseHttpCallback;
import com.weldavio.ywphone.http.BaseResponse;
import com.weldavio.ywphone.http.api.GetOrderApi;
import com.weldavio.ywphone.utills.DateUtils;
import com.weldavio.ywphone.utills.ThrottleClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 账户记录
 */
public class OrderRecordActivity extends ViewBindingActivity<ActivityMineRecordBinding> {
    /**
     * Bound to dataList, so every change to that list has to be followed by notifyDataSetChanged
     * for the rows to update.
     */
    private CommonAdapter<GetOrderApi.ResultBean> adapter;

    /**
     * 1-based page index sent to GetOrderApi. It changes before each request and is stepped back
     * only when a load-more fails.
     */
    private int page = 1;

    //rv 数据源
    private final List<GetOrderApi.ResultBean> dataList = new ArrayList<>();

    @Override
    protected ActivityMineRecordBinding onCreateViewBinding(@NonNull LayoutInflater layoutInflater) {
        return ActivityMineRecordBinding.inflate(layoutInflater);
    }

    @Override
    public void initView() {
        bd.tvTitle.setText(getString(R.string.mine_recharge_record));
        initAdapter();
        initRefresh();
        bd.igbBack.setOnClickListener(new ThrottleClickListener(view -> finishThis()));
    }

    private void initRefresh() {
        bd.smRefresh.setRefreshHeader(new ClassicsHeader(this));
        bd.smRefresh.setRefreshFooter(new ClassicsFooter(this));

        // Pull gestures pass false to getData because the refresh header already shows progress;
        // only the first load from initData shows the dialog.
        bd.smRefresh.setOnRefreshListener(refreshLayout -> {
            page = 1;
            getData(false);
        });

        bd.smRefresh.setOnLoadMoreListener(refreshLayout -> {
            page++;
            getData(false);
        });
    }

    private void initAdapter() {
        adapter = new CommonAdapter<GetOrderApi.ResultBean>(mContext, dataList) {

            @Override
            protected SingleViewHolder setComViewHolder(View view, int viewType, ViewGroup parent) {
                return new SingleViewHolder(ItemMineRecordBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            }

            @Override
            public void onBindItem(SingleViewHolder holder, int position, GetOrderApi.ResultBean data) {
                // The cast holds because setComViewHolder always builds the holder from
                // ItemMineRecordBinding.
                ItemMineRecordBinding binding = (ItemMineRecordBinding) holder.getBinding();
                //商品类型
                binding.itemName.setText(data.getProductType());
                //商品名称
                binding.itemValue.setText(data.getProductName());
                //加入时间
                binding.itemTime.setText(DateUtils.string2ToDate(data.getCreatedAt()));
                //金额
                binding.itemGeneral.setText(data.getPrice());
            }
        };

        //设置 recyclerView
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        bd.recycle.setLayoutManager(linearLayoutManager);
        bd.recycle.setAdapter(adapter);
    }

    @Override
    public void initData() {
        getData(true);
    }

    private void getData(boolean isShow) {
        // hideLoading runs in both callbacks whether or not isShow showed the dialog.
        if (isShow) showLoading();
        EasyHttp.get(this).api(new GetOrderApi(page)).request(new BaseHttpCallback<BaseResponse<List<GetOrderApi.ResultBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<GetOrderApi.ResultBean>> baseResponse) {
                hideLoading();
                List<GetOrderApi.ResultBean> newDataList = baseResponse.getData();

                // A null or empty response means no more data. On page 1 the list is emptied so
                // stale rows disappear. On later pages nothing is appended and page keeps its
                // value, so after an empty page 3 the next pull-up asks for page 4.
                if (newDataList != null && newDataList.size() > 0) {
                    // Page 1 replaces the rows instead of adding to them, so a refresh after
                    // scrolling through several pages shows only the first page again.
                    if (page == 1) {
                        dataList.clear();
                        dataList.addAll(newDataList);
                        bd.smRefresh.finishRefresh(true);
                    } else {
                        dataList.addAll(newDataList);
                        bd.smRefresh.finishLoadMore(true);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    if (page == 1) {
                        dataList.clear();
                        adapter.notifyDataSetChanged();
                        bd.smRefresh.finishRefresh(true);
                    } else {
                        bd.smRefresh.finishLoadMore(true);
                    }
                }
            }

            @Override
            public void onCodeError(String errorMsg) {
                hideLoading();
                if (!TextUtils.isEmpty(errorMsg)) showToast(errorMsg);

                // Page 1 ends the refresh animation and any other page ends load-more, both marked
                // as failed; a failed load-more steps the page back so it is asked again.
                if (page == 1) {
                    bd.smRefresh.finishRefresh(false);
                } else {
                    page--;
                    bd.smRefresh.finishLoadMore(false);
                }
            }
        });
    }
}
