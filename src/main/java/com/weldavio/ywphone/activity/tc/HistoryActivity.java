/*
 * Shows saved records from the local greenDAO store, newest first, filtered by a name search.
 * initData fills dataList through getData(""), and each text change reruns getData with the typed
 * text. Tapping a row opens HistoryDetailsActivity with the record's createTime as "applyId" and
 * its audio path. The per-row "more" button opens HistoryDialog; rename goes through ModifyDialog
 * and delete through TipsDialog. Both update the database and dataList together, then close every
 * open dialog.
 */
package com.weldavio.ywphone.activity.tc;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.weldavio.ywphone.R;
import com.weldavio.ywphone.adapter.CommonAdapter;
import com.weldavio.ywphone.adapter.SingleViewHolder;
import com.weldavio.ywphone.base.MyApplication;
import com.weldavio.ywphone.base.ViewBindingActivity;
import com.weldavio.ywphone.databinding.ActivitySelectBinding;
import com.weldavio.ywphone.databinding.ItemHistoryBinding;
import com.weldavio.ywphone.dialog.HistoryDialog;
import com.weldavio.ywphone.dialog.ModifyDialog;
import com.weldavio.ywphone.dialog.TipsDialog;
import com.weldavio.ywphone.greendao.TcRecordBeanDao;
import com.weldavio.ywphone.greendao.TcRecordDetailsBeanDao;
import com.weldavio.ywphone.greendaoBean.TcRecordBean;
import com.weldavio.ywphone.greendaoBean.TcRecordDetailsBean;
import com.weldavio.ywphone.utills.DateUtils;
import com.weldavio.ywphone.utills.FileUtils;
import com.weldavio.ywphone.utills.MTextWatcher;
import com.weldavio.ywphone.utills.ThrottleClickListener;

import java.util.ArrayList;
import java.util.List;

public class HistoryActivity extends ViewBindingActivity<ActivitySelectBinding> {


    private final List<TcRecordBean> dataList = new ArrayList<>();
    private CommonAdapter<TcRecordBean> adapter;
    /**
     * Records are keyed by createTime, so deleteByKey and the "applyId" extra both use that value.
     */
    private TcRecordBeanDao tcRecordBeanDao;
    /**
     * Detail rows point to their parent record through ApplyId, which holds the parent's
     * createTime.
     */
    private TcRecordDetailsBeanDao tcRecordDetailsBeanDao;
    /**
     * Dialogs are kept in fields so the callbacks and onDestroy can dismiss them; each is set back
     * to null once closed.
     */
    private HistoryDialog historyDialog;
    private TipsDialog tipsDialog;
    private ModifyDialog modifyDialog;

    @Override
    protected ActivitySelectBinding onCreateViewBinding(LayoutInflater inflater) {
        return ActivitySelectBinding.inflate(inflater);
    }

    @Override
    public void initView() {
        bd.tvTitle.setText(getString(R.string.ss_record));
        tcRecordBeanDao = MyApplication.getDaoSession().getTcRecordBeanDao();
        tcRecordDetailsBeanDao = MyApplication.getDaoSession().getTcRecordDetailsBeanDao();
        initAdapter();
        // Every edit reruns the database query, so the list always reflects the current search
        // text.
        bd.edSearch.addTextChangedListener(new MTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String name = s.toString();
                getData(name);
            }
        });
        bd.igbBack.setOnClickListener(new ThrottleClickListener((v -> finishThis())));
    }

    private void initAdapter() {
        adapter = new CommonAdapter<TcRecordBean>(mContext, dataList) {

            @Override
            protected SingleViewHolder setComViewHolder(View itemView, int viewType, ViewGroup parent) {
                ItemHistoryBinding viewBinding = ItemHistoryBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                return new SingleViewHolder(viewBinding);
            }

            @Override
            public void onBindItem(SingleViewHolder holder, final int position, TcRecordBean bean) {
                ItemHistoryBinding ih = (ItemHistoryBinding) holder.getBinding();
                ih.itemName.setText(bean.getName());
                ih.itemTime.setText(DateUtils.longToString(bean.getCreateTime()));
                ih.itemTotalTime.setText(bean.getTotalTime());
                // The position is captured at bind time, and the dialogs later use it to index
                // dataList.
                ih.itemMore.setOnClickListener(v -> showHistory(position));
            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        bd.recycle.setLayoutManager(linearLayoutManager);
        bd.recycle.setAdapter(adapter);
        adapter.setOnItemClickListener((position, v) -> {
            long createTime = dataList.get(position).getCreateTime();
            String audioPath = dataList.get(position).getAudioPath();
            Bundle bundle = new Bundle();
            // The record's createTime is passed under the "applyId" key because detail rows are
            // linked to their record by that value.
            bundle.putLong("applyId", createTime);
            bundle.putString("audioPath", audioPath);
            goToActivity(HistoryDetailsActivity.class, bundle);
        });
    }

    private void showHistory(int position) {
        historyDialog = new HistoryDialog(mContext);
        historyDialog.setDialogListener(new HistoryDialog.OnDialogListener() {
            @Override
            public void rename() {
                modifyName(position);
            }

            @Override
            public void delete() {
                showTips(position);
            }
        });
        historyDialog.show();
    }

    /**
     * Dismisses, cancels and then nulls the dialog, so repeated calls, including the one from
     * onDestroy, do nothing once it is gone.
     */
    private void destroyHistory() {
        if (historyDialog != null) {
            historyDialog.dismiss();
            historyDialog.cancel();
            historyDialog = null;
        }
    }

    private void destroyTips() {
        if (tipsDialog != null) {
            tipsDialog.dismiss();
            tipsDialog.cancel();
            tipsDialog = null;
        }
    }

    private void destroyModify() {
        if (modifyDialog != null) {
            modifyDialog.dismiss();
            modifyDialog.cancel();
            modifyDialog = null;
        }
    }

    private void modifyName(int position) {
        modifyDialog = new ModifyDialog(mContext);
        // The dialog returns the new name; the record is updated in the database and in dataList,
        // then both the rename and the menu dialog are closed.
        modifyDialog.setDialogListener(s -> {
            TcRecordBean bean = dataList.get(position);
            bean.setName(s);
            tcRecordBeanDao.update(bean);
            dataList.get(position).setName(s);
            adapter.notifyDataSetChanged();
            showToast(getString(R.string.modify_success));
            destroyModify();
            destroyHistory();
        });
        modifyDialog.show();
    }

    private void showTips(int position) {
        tipsDialog = new TipsDialog(mContext, getString(R.string.delete_history_tips), getString(R.string.sure));
        // Order on confirm: delete the audio file, delete the record by createTime, then delete
        // each detail row whose ApplyId matches, and only then drop the row from dataList and
        // close both dialogs.
        tipsDialog.setDialogListener(() -> {
            showLoading();
            String audioPath = dataList.get(position).getAudioPath();
            FileUtils.deleteFile(audioPath);
            long createTime = dataList.get(position).getCreateTime();
            tcRecordBeanDao.deleteByKey(createTime);
            // Each detail row is deleted by its own createTime key, not by ApplyId.
            List<TcRecordDetailsBean> list = tcRecordDetailsBeanDao.queryBuilder().where(TcRecordDetailsBeanDao.Properties.ApplyId.eq(createTime)).build().list();
            if (list != null && list.size() > 0) {
                for (TcRecordDetailsBean bean : list) {
                    tcRecordDetailsBeanDao.deleteByKey(bean.getCreateTime());
                }
            }
            // The row is removed from dataList after the database deletes, so the position still
            // points at the same record while its fields are read.
            dataList.remove(position);
            adapter.notifyDataSetChanged();
            hideLoading();
            showToast(getString(R.string.delete_success));
            destroyHistory();
            destroyTips();
        });
        tipsDialog.show();
    }

    private void getData(String name) {
        List<TcRecordBean> tempList;
        // An empty search returns every record; otherwise the name is matched with LIKE "%name%",
        // so "call" matches "My call 2". A typed % or _ acts as a LIKE wildcard.
        if (TextUtils.isEmpty(name)) {
            tempList = tcRecordBeanDao.queryBuilder()
                    .orderDesc(TcRecordBeanDao.Properties.CreateTime).build().list();
        } else {
            tempList = tcRecordBeanDao.queryBuilder()
                    .where(TcRecordBeanDao.Properties.Name.like("%" + name + "%"))
                    .orderDesc(TcRecordBeanDao.Properties.CreateTime).build().list();
        }
        // The list is always cleared first, so no matches leaves it empty.
        dataList.clear();
        if (tempList != null && tempList.size() > 0) {
            dataList.addAll(tempList);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initData() {
        // The first load uses an empty name, which takes the unfiltered branch of getData.
        getData("");
    }

    @Override
    protected void onDestroy() {
        destroyHistory();
        destroyTips();
        destroyModify();
        super.onDestroy();
    }

}
