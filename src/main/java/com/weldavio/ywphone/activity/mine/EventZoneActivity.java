/*
 * Lists event banners from BannerApi as rounded images and opens the matching screen when one is
 * tapped. initData loads the whole list once, replacing the contents of dataList and refreshing
 * the adapter. The click listener reads the tapped entry from that same list by position. An entry
 * of type "image" opens ShowImageActivity and one of type "web" opens WebActivity. Both receive
 * the entry's name and url in a Bundle. There is no paging or pull-to-refresh here.
 */
package com.weldavio.ywphone.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hjq.http.EasyHttp;
import com.weldavio.ywphone.activity.WebActivity;
import com.weldavio.ywphone.adapter.CommonAdapter;
import com.weldavio.ywphone.adapter.SingleViewHolder;
import com.weldavio.ywphone.base.ViewBindingActivity;
import com.weldavio.ywphone.databinding.ActivityEventZoneBinding;
import com.weldavio.ywphone.databinding.ItemBannerBinding;
import com.weldavio.ywphone.http.BaseHttpCallback;
import com.weldavio.ywphone.http.BaseResponse;
import com.weldavio.ywphone.http.api.BannerApi;
import com.weldavio.ywphone.utills.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class EventZoneActivity extends ViewBindingActivity<ActivityEventZoneBinding> {

    private CommonAdapter<BannerApi.ResultBean> adapter;

    /**
     * Shared by the adapter and the click listener; positions reported by the adapter index
     * straight into this list, so it is changed in place only.
     */
    private final List<BannerApi.ResultBean> dataList = new ArrayList<>();

    @NonNull
    @Override
    protected ActivityEventZoneBinding onCreateViewBinding(@NonNull LayoutInflater layoutInflater) {
        return ActivityEventZoneBinding.inflate(layoutInflater);
    }

    @Override
    public void initView() {
        initAdapter();
        initClick();
    }

    private void initClick() {

        bd.igbBack.setOnClickListener(view -> finishThis());
    }

    private void initAdapter() {

        adapter = new CommonAdapter<BannerApi.ResultBean>(mContext, dataList) {

            @Override
            protected SingleViewHolder setComViewHolder(View inflate, int viewType, ViewGroup parent) {

                return new SingleViewHolder(ItemBannerBinding.inflate(
                        LayoutInflater.from(parent.getContext()), parent, false));
            }

            @Override
            public void onBindItem(SingleViewHolder holder, int position, BannerApi.ResultBean data) {
                ItemBannerBinding binding = (ItemBannerBinding) holder.getBinding();
                // Only the banner image is bound; the entry's name, type and url are used when it
                // is clicked, not shown in the row.
                GlideUtils.intoUrlRadius(mContext, data.getBanner(), binding.itemIg, 10);
            }
        };
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        bd.recycle.setLayoutManager(lm);
        bd.recycle.setAdapter(adapter);

        adapter.setOnItemClickListener((position, view) -> {
            String type = dataList.get(position).getType();//web跳转 image放大新页面
            Bundle bundle = new Bundle();
            String title = dataList.get(position).getName();
            String url = dataList.get(position).getUrl();
            // Both target screens are handed the same two keys, "title" and "url", whichever type
            // the entry has.
            bundle.putString("title", title);
            bundle.putString("url", url);
            // An entry whose type is neither "image" nor "web" does nothing when tapped.
            if(type.equals("image")){
                goToActivity(ShowImageActivity.class, bundle);
            }else if(type.equals("web")){
                goToActivity(WebActivity.class, bundle);
            }
        });
    }

    @Override
    public void initData() {

        showLoading();
        EasyHttp.get(this).api(new BannerApi()).request(new BaseHttpCallback<BaseResponse<List<BannerApi.ResultBean>>>() {

            @Override
            public void onSuccess(BaseResponse<List<BannerApi.ResultBean>> result) {

                hideLoading();
                // The list is cleared and refilled on each success, so the response fully replaces
                // what was shown.
                dataList.clear();
                dataList.addAll(result.getData());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCodeError(String msg) {

                // On error the rows already shown are kept and a toast appears only when the
                // server sent a non-empty message.
                hideLoading();
                if(!TextUtils.isEmpty(msg)){
                    showToast(msg);
                }
            }
        });
    }
}
