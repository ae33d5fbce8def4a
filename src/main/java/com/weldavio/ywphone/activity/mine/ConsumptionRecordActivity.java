/*
 * Shows the user's consumption records as a paged list with pull-to-refresh and load-more. The
 * page number and dataList are shared by the refresh listeners and getData. Refresh resets page to
 * 1 and load-more adds one before the same request is sent. On success, page 1 replaces the list
 * and any later page is appended. Each response ends the matching refresh or load-more animation.
 * Only the first load in initData shows the loading dialog; later loads rely on the header and
 * footer animations.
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
import com.weldavio.ywphone.http.api.GetConsumptionApi;
import com.weldavio.ywphone.utills.DateUtils;
import com.weldavio.ywphone.utills.ThrottleClickListener;

import java.util.ArrayList;
import java.util.List;

public class ConsumptionRecordActivity extends ViewBindingActivity<ActivityMineRecordBinding> {

    private CommonAdapter<GetConsumptionApi.ResultBean.RecordsBean> adapter;
    /**
     * 1-based number of the page most recently asked for; getData reads it when building the
     * request, so callers set it before each call.
     */
    private int page = 1;

    /**
     * The adapter is built around this exact list instance, so it is only cleared or appended to
     * in place and never reassigned; each change is followed by notifyDataSetChanged.
     */
    private final List<GetConsumptionApi.ResultBean.RecordsBean> dataList = new ArrayList<>();

    @NonNull
    @Override
    protected ActivityMineRecordBinding onCreateViewBinding(@NonNull LayoutInflater layoutInflater) {
        return ActivityMineRecordBinding.inflate(layoutInflater);
    }

    @Override
    public void initView() {
        bd.tvTitle.setText(getString(R.string.mine_consumption_record));
        initAdapter();
        initRefresh();
        bd.igbBack.setOnClickListener(new ThrottleClickListener(view -> finishThis()));
    }

    private void initRefresh() {
        bd.smRefresh.setRefreshHeader(new ClassicsHeader(this));
        bd.smRefresh.setRefreshFooter(new ClassicsFooter(this));
        // Refresh restarts at page 1 so the success branch clears and replaces the list; false
        // skips the loading dialog because the header animation already shows progress.
        bd.smRefresh.setOnRefreshListener(refreshLayout ->{
            page = 1;
            getData(false);
        });
        // The page is advanced before the request: after pages 1 and 2 are shown, page is 2 and
        // this pull asks for page 3.
        bd.smRefresh.setOnLoadMoreListener(refreshLayout -> {
            page = page + 1;
            getData(false);
        });
    }

    private void initAdapter() {
        adapter = new CommonAdapter<GetConsumptionApi.ResultBean.RecordsBean>(mContext, dataList) {

            @Override
            protected SingleViewHolder setComViewHolder(View inflate, int viewType, ViewGroup parent) {

                return new SingleViewHolder(ItemMineRecordBinding.inflate(
                        LayoutInflater.from(parent.getContext()), parent, false));
            }

            @Override
            public void onBindItem(SingleViewHolder holder, int position, GetConsumptionApi.ResultBean.RecordsBean data) {

                ItemMineRecordBinding binding = (ItemMineRecordBinding) holder.getBinding();
                binding.itemName.setText(data.getType());
                // The cost in points and the cost in seconds are each filled into a format string
                // resource, and the creation time is converted by DateUtils before display.
                binding.itemValue.setText(getString(R.string.charging_desc, data.getCostPoint()));
                binding.itemTime.setText(DateUtils.string2ToDate(data.getCreatedAt()));
                binding.itemGeneral.setText(getString(R.string.second_desc, data.getCostSec()));
            }
        };
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        bd.recycle.setLayoutManager(lm);
        bd.recycle.setAdapter(adapter);
    }

    @Override
    public void initData() {

        // The first load starts with page still at its initial value of 1 and is the only one that
        // shows the loading dialog.
        getData(true);
    }

    /**
     * isShow is true only for the initial load; pull gestures pass false.
     */
    private void getData(boolean isShow){

        if(isShow){
            showLoading();
        }
        EasyHttp.get(this).api(new GetConsumptionApi(page)).request(new BaseHttpCallback<BaseResponse<GetConsumptionApi.ResultBean>>() {

            @Override
            public void onSuccess(BaseResponse<GetConsumptionApi.ResultBean> result) {

                hideLoading();
                // A null or empty records list is handled by the else branch rather than treated
                // as an error.
                List<GetConsumptionApi.ResultBean.RecordsBean> data = result.getData().getRecords();
                if(data != null && data.size() > 0){
                    //刷新
                    if(page == 1){
                        // Page 1 swaps in the new records; a later page grows the list, for
                        // example 20 shown rows plus 10 new records gives 30.
                        dataList.clear();
                        dataList.addAll(data);
                        bd.smRefresh.finishRefresh(true);
                    }else{
                        dataList.addAll(data);
                        bd.smRefresh.finishLoadMore(true);
                    }

                    adapter.notifyDataSetChanged();
                }else{

                    // An empty first page still clears the list so stale rows disappear; an empty
                    // later page only ends the load-more animation and leaves the list as it was.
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
            public void onCodeError(String msg) {

                hideLoading();
                if(!TextUtils.isEmpty(msg)){
                    showToast(msg);
                }

                // The page check picks which animation to end. Passing false marks that refresh or
                // load as failed, and a failed load-more steps the page back so it is asked again.
                if(page == 1){

                    bd.smRefresh.finishRefresh(false);
                }else{

                    page = page - 1;
                    bd.smRefresh.finishLoadMore(false);
                }
            }
        });
    }
}
