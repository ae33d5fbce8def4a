/*
 * Manages quick-reply texts kept in the local QuickBeanDao table. initView gets the DAO, builds
 * the adapter over dataList and then loads the rows; the order matters because initData uses both
 * the DAO and the adapter. Adding a text inserts it and reloads the whole list from the database.
 * A long press asks for confirmation through a TipsDialog, then deletes the row from both the
 * database and dataList. The latest dialog is kept in a field so onDestroy can close it.
 */
package com.weldavio.ywphone.activity.mine;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.weldavio.ywphone.R;
import com.weldavio.ywphone.adapter.CommonAdapter;
import com.weldavio.ywphone.adapter.SingleViewHolder;
import com.weldavio.ywphone.base.MyApplication;
import com.weldavio.ywphone.base.ViewBindingActivity;
import com.weldavio.ywphone.databinding.ActivityQuickBinding;
import com.weldavio.ywphone.databinding.ItemQuickBinding;
import com.weldavio.ywphone.dialog.TipsDialog;
import com.weldavio.ywphone.greendao.QuickBeanDao;
import com.weldavio.ywphone.greendaoBean.QuickBean;
import com.weldavio.ywphone.utills.DateUtils;
import com.weldavio.ywphone.utills.ThrottleClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 快捷回复
 */
public class QuickActivity extends ViewBindingActivity<ActivityQuickBinding> {

    private CommonAdapter<QuickBean> adapter;
    private QuickBeanDao quickBeanDao;

    //rv 数据源
    private final List<QuickBean> dataList = new ArrayList<>();

    /**
     * Replaced by a new dialog on each long press; only the most recent one is reachable here.
     */
    private TipsDialog tipsDialog;

    @Override
    protected ActivityQuickBinding onCreateViewBinding(@NonNull LayoutInflater layoutInflater) {
        return ActivityQuickBinding.inflate(layoutInflater);
    }

    @Override
    public void initView() {

        quickBeanDao = MyApplication.getDaoSession().getQuickBeanDao();

        initAdapter();

        initData();

        bd.igbBack.setOnClickListener(new ThrottleClickListener(view -> finishThis()));

        ///新增
        bd.btAdd.setOnClickListener(new ThrottleClickListener(view -> addQuick()));
    }

    private void initAdapter() {
        adapter = new CommonAdapter<QuickBean>(mContext, dataList) {
            @Override
            protected SingleViewHolder setComViewHolder(View view, int viewType, ViewGroup parent) {
                return new SingleViewHolder(ItemQuickBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            }

            @Override
            public void onBindItem(SingleViewHolder holder, int position, QuickBean data) {
                ItemQuickBinding binding = (ItemQuickBinding) holder.getBinding();
                binding.itemContent.setText(data.getContent());
                //长按删除
                binding.itemContent.setOnLongClickListener(view -> {
                    tipsDialog = new TipsDialog(mContext, getString(R.string.delete_quick_tips), getString(R.string.sure));
                    tipsDialog.setDialogListener(() -> {
                        // The row is removed from the database and then from the in-memory list,
                        // so it disappears without reloading the whole table.
                        quickBeanDao.delete(data);
                        dataList.remove(data);
                        adapter.notifyDataSetChanged();
                        showToast(getString(R.string.tips_delete_success));
                        tipsDialog.dismiss();
                    });
                    tipsDialog.show();
                    return false;
                });
            }
        };

        //设置 recyclerView
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        bd.recycleQuick.setLayoutManager(linearLayoutManager);
        bd.recycleQuick.setAdapter(adapter);
    }

    /**
     * 新增
     */
    private void addQuick() {

        //数据
        String content = bd.edContent.getText().toString();

        //校验
        if (TextUtils.isEmpty(content)) {
            showToast(getString(R.string.content_not_empty));
            return;
        }

        //插入
        long now = DateUtils.getNowTime();
        // The current time is the bean's first value. insertOrReplace makes a bean that clashes
        // with an existing key overwrite it instead of failing.
        QuickBean bean = new QuickBean(now, content);
        quickBeanDao.insertOrReplace(bean);
        // Reloading after the insert lets the database ordering, newest CreateTime first, place
        // the new text.
        initData();
        bd.edContent.setText("");
    }

    @Override
    public void initData() {
        List<QuickBean> dataList_db = quickBeanDao.queryBuilder()
                .orderDesc(QuickBeanDao.Properties.CreateTime)
                .build().list();

        dataList.clear();
        if (dataList_db != null && dataList_db.size() > 0) {
            dataList.addAll(dataList_db);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any dialog still open from a long press before the activity goes away, and drops
        // the reference.
        if (tipsDialog != null){
            tipsDialog.dismiss();
            tipsDialog.cancel();
            tipsDialog = null;
        }
    }
}
