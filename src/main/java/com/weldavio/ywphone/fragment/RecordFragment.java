/*
 * Lists call records from the local database under three tabs, newest first, and opens a details
 * screen for a tapped record that qualifies. initView registers for events, takes the record DAO
 * from the application session, builds the adapter over dataList, then loads tab 0; each tab click
 * calls setView, which restyles the three tab headers, runs that tab's query and passes the rows
 * to refreshData. The index field keeps the current tab, so onResume and a RefreshRecord event
 * with isRefresh true re-run the same query. EventBus registration in initView is paired with
 * unregistering in onDestroy.
 */
package com.weldavio.ywphone.fragment;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.weldavio.ywphone.R;
import com.weldavio.ywphone.activity.DialActivity;
import com.weldavio.ywphone.activity.RecordDetailsActivity;
import com.weldavio.ywphone.adapter.CommonAdapter;
import com.weldavio.ywphone.adapter.SingleViewHolder;
import com.weldavio.ywphone.base.MyApplication;
import com.weldavio.ywphone.base.ViewBindingFragment;
import com.weldavio.ywphone.contants.Constant;
import com.weldavio.ywphone.databinding.FragmentRecordBinding;
import com.weldavio.ywphone.databinding.ItemRecordBinding;
import com.weldavio.ywphone.eventBean.RefreshRecord;
import com.weldavio.ywphone.greendao.PhoneRecordBeanDao;
import com.weldavio.ywphone.greendaoBean.PhoneRecordBean;
import com.weldavio.ywphone.utills.DateUtils;
import com.weldavio.ywphone.utills.ThrottleClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecordFragment extends ViewBindingFragment<FragmentRecordBinding> {

    /**
     * Final and only changed in place by refreshData; onBindItem and the item click listener both
     * index into it by adapter position.
     */
    private final List<PhoneRecordBean> dataList = new ArrayList<>();
    private CommonAdapter<PhoneRecordBean> adapter;
    private PhoneRecordBeanDao phoneRecordBeanDao;
    /**
     * Current tab: 0 all records, 1 records with total time 0, 2 translate-type records with total
     * time above 0; any other value is stored as given but loads like tab 0 through the switch
     * default.
     */
    private int index = 0;

    @Override
    protected FragmentRecordBinding onCreateViewBinding(LayoutInflater inflater) {
        return FragmentRecordBinding.inflate(inflater);
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        // The DAO and the adapter must both exist before setView(0), since every branch queries
        // the DAO and refreshData notifies the adapter.
        phoneRecordBeanDao = MyApplication.getDaoSession().getPhoneRecordBeanDao();
        initAdapter();
        setView(0);
        bd.tvAll.setOnClickListener(new ThrottleClickListener(v -> setView(0)));
        bd.tvNotAnswered.setOnClickListener(new ThrottleClickListener(v -> setView(1)));
        bd.tvTranslated.setOnClickListener(new ThrottleClickListener(v -> setView(2)));
        bd.igCall.setOnClickListener(new ThrottleClickListener(v -> goToActivity(DialActivity.class)));
    }

    private void initAdapter() {
        adapter = new CommonAdapter<PhoneRecordBean>(mContext, dataList) {

            @Override
            protected SingleViewHolder setComViewHolder(View itemView, int viewType, ViewGroup parent) {
                ItemRecordBinding item = ItemRecordBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                return new SingleViewHolder(item);
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onBindItem(SingleViewHolder holder, int position, PhoneRecordBean bean) {
                ItemRecordBinding item = (ItemRecordBinding) holder.getBinding();
                // Hides the divider on the last row only; with 3 rows, position 2 gets GONE. The
                // else branch is needed because a holder that was last before can be rebound to a
                // middle row.
                if (position == dataList.size() - 1) {
                    item.itemLine.setVisibility(View.GONE);
                } else {
                    item.itemLine.setVisibility(View.VISIBLE);
                }

                item.itemOtherPhone.setText(getString(R.string.area, bean.getToNumber()));
                item.itemMinePhone.setText(getString(R.string.from, bean.getFromNumber()));
                item.itemTime.setText(DateUtils.longToString(bean.getCreateTime()));
            }
        };

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        bd.recycle.setLayoutManager(manager);
        bd.recycle.setAdapter(adapter);
        // position refers to dataList as filtered by the current tab, so the same row number can
        // mean different records on different tabs.
        adapter.setOnItemClickListener((position, v) -> {
            PhoneRecordBean bean = dataList.get(position);
            int totalTime = bean.getTotalTime();
            // Records that are not translate-type get a toast and no details screen, whatever
            // their total time.
            if (!bean.getCallType().equals(Constant.Phone.translatePhoneType)) {
                showToast(getString(R.string.record_not_translate));
                return;
            }
            // A translate-type record with total time 0 or less shows the not-accepted toast
            // instead.
            if (totalTime > 0) {
                String fromLanName = bean.getFromLanName();
                String toLanName = bean.getToLanName();
                Long id = bean.getId();
                String audioFilePath = bean.getAudioFilePath();

                Bundle bundle = new Bundle();
                bundle.putString("mineLan", fromLanName);
                bundle.putString("otherLan", toLanName);
                // The key idTime carries the record's id from getId().
                bundle.putLong("idTime", id);
                bundle.putString("audioPath", audioFilePath);
                goToActivity(RecordDetailsActivity.class, bundle);
            } else {
                showToast(getString(R.string.record_not_accept));
            }
        });
    }

    @SuppressLint({"UseCompatLoadingForColors", "NotifyDataSetChanged"})
    private void setView(int index) {
        // Stored before querying so a later onResume or refresh event reloads this same tab.
        this.index = index;
        List<PhoneRecordBean> list;
        // Each branch makes its own header 20sp, bold and white with its indicator visible, sets
        // the other two to 16sp, normal and white_60 with indicators gone, then runs its query;
        // default shares the case 0 branch.
        switch (index) {
            case 0:
            default:
                bd.tvAll.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                bd.tvAll.setTypeface(null, Typeface.BOLD);
                bd.tvAll.setTextColor(mContext.getColor(R.color.white));
                bd.igAll.setVisibility(View.VISIBLE);
                bd.tvNotAnswered.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                bd.tvNotAnswered.setTypeface(null, Typeface.NORMAL);
                bd.tvNotAnswered.setTextColor(mContext.getColor(R.color.white_60));
                bd.igNotAnswered.setVisibility(View.GONE);
                bd.tvTranslated.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                bd.tvTranslated.setTypeface(null, Typeface.NORMAL);
                bd.tvTranslated.setTextColor(mContext.getColor(R.color.white_60));
                bd.igTranslated.setVisibility(View.GONE);
                list = phoneRecordBeanDao.queryBuilder().orderDesc(PhoneRecordBeanDao.Properties.CreateTime).build().list();
                break;
            case 1:
                bd.tvNotAnswered.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                bd.tvNotAnswered.setTypeface(null, Typeface.BOLD);
                bd.tvNotAnswered.setTextColor(mContext.getColor(R.color.white));
                bd.igNotAnswered.setVisibility(View.VISIBLE);
                bd.tvAll.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                bd.tvAll.setTypeface(null, Typeface.NORMAL);
                bd.tvAll.setTextColor(mContext.getColor(R.color.white_60));
                bd.igAll.setVisibility(View.GONE);
                bd.tvTranslated.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                bd.tvTranslated.setTypeface(null, Typeface.NORMAL);
                bd.tvTranslated.setTextColor(mContext.getColor(R.color.white_60));
                bd.igTranslated.setVisibility(View.GONE);
                // Filters only on total time, so unanswered calls of any call type appear here.
                list = phoneRecordBeanDao.queryBuilder().where(PhoneRecordBeanDao.Properties.TotalTime.eq(0)).orderDesc(PhoneRecordBeanDao.Properties.CreateTime).build().list();
                break;
            case 2:
                bd.tvTranslated.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                bd.tvTranslated.setTypeface(null, Typeface.BOLD);
                bd.tvTranslated.setTextColor(mContext.getColor(R.color.white));
                bd.igTranslated.setVisibility(View.VISIBLE);
                bd.tvNotAnswered.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                bd.tvNotAnswered.setTypeface(null, Typeface.NORMAL);
                bd.tvNotAnswered.setTextColor(mContext.getColor(R.color.white_60));
                bd.igNotAnswered.setVisibility(View.GONE);
                bd.tvAll.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                bd.tvAll.setTypeface(null, Typeface.NORMAL);
                bd.tvAll.setTextColor(mContext.getColor(R.color.white_60));
                bd.igAll.setVisibility(View.GONE);
                // Both conditions must hold, which is the same test the item click applies, so
                // every row on this tab opens the details screen.
                list = phoneRecordBeanDao.queryBuilder().where(PhoneRecordBeanDao.Properties.CallType.eq(Constant.Phone.translatePhoneType), PhoneRecordBeanDao.Properties.TotalTime.gt(0)).orderDesc(PhoneRecordBeanDao.Properties.CreateTime).build().list();
                break;
        }
        refreshData(list);
    }

    private void refreshData(List<PhoneRecordBean> list) {
        dataList.clear();
        // A null or empty result leaves dataList empty and the list shows no rows.
        if (list != null && list.size() > 0) dataList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-queries on every resume, so records written while another screen was shown appear
        // when the user returns.
        setView(index);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshRecord(RefreshRecord event) {
        // Events whose isRefresh is false are ignored.
        if (event.isRefresh()) {
            setView(index);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
