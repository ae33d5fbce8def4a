/*
 * Runs a live transcription-and-translation screen: it starts and binds TcService, sends the
 * user's start, pause, resume and stop taps to it, and reacts to its TcListener callbacks for
 * state changes, recognized text, balance and errors. Recognized segments go to the TcDataManager
 * singleton, whose list backs the RecyclerView adapter and whose listener asks for full or
 * single-row refreshes, with auto-scroll to the newest row. Each session is stored as a
 * TcRecordBean keyed by fileId, and its total time is rewritten on each final result and at stop.
 * The isStart and isRecording flags encode idle, recording and paused, while isFinish and isGoBuy
 * decide what onStop does after a stop.
 */
package com.weldavio.ywphone.activity.tc;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldavio.ywphone.R;
import com.weldavio.ywphone.activity.mine.RechargeActivity;
import com.weldavio.ywphone.activity.select.SelectLanActivity;
import com.weldavio.ywphone.adapter.CommonAdapter;
import com.weldavio.ywphone.adapter.SingleViewHolder;
import com.weldavio.ywphone.base.MyApplication;
import com.weldavio.ywphone.base.ViewBindingActivity;
import com.weldavio.ywphone.contants.Constant;
import com.weldavio.ywphone.databinding.ActivitySuperBinding;
import com.weldavio.ywphone.databinding.ItemTcBinding;
import com.weldavio.ywphone.dialog.SuperSetDialog;
import com.weldavio.ywphone.dialog.TipsDialog;
import com.weldavio.ywphone.eventBean.RefreshLan;
import com.weldavio.ywphone.greendao.TcRecordBeanDao;
import com.weldavio.ywphone.greendaoBean.TcRecordBean;
import com.weldavio.ywphone.greendaoBean.TcRecordDetailsBean;
import com.weldavio.ywphone.service.TcService;
import com.weldavio.ywphone.utills.DateUtils;
import com.weldavio.ywphone.utills.GlideUtils;
import com.weldavio.ywphone.utills.MkManger;
import com.weldavio.ywphone.utills.TcDataManager;
import com.weldavio.ywphone.utills.ThrottleClickListener;

import java.math.BigInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SuperActivity extends ViewBindingActivity<ActivitySuperBinding> {
    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected; click handlers and listener
     * callbacks check it for null before calling the service.
     */
    private TcService tcService;
    private TcDataManager tcDataManager;
    /**
     * Millisecond timestamp assigned in onStart; it is the primary key of the session's record
     * row, the suffix of its display name, and the key passed to addMiddleData.
     */
    private long fileId;
    private TcRecordBeanDao tcRecordBeanDao;
    /**
     * Together with isStart: false/false is idle, true/true is recording, and isStart true with
     * isRecording false is paused.
     */
    private boolean isRecording = false;
    private boolean isStart = false;
    private TipsDialog tipsDialog;
    /**
     * When isFinish is true, onStop closes the screen; otherwise onStop shows the purchase prompt
     * if isGoBuy is true.
     */
    private boolean isFinish, isGoBuy;
    /**
     * Taken from bindService's return value and set again on connect; it guards unbindService so
     * unbinding happens at most once.
     */
    private boolean isBoundRecord = false;
    private SuperSetDialog superSetDialog;

    @Override
    protected ActivitySuperBinding onCreateViewBinding(LayoutInflater layoutInflater) {
        return ActivitySuperBinding.inflate(layoutInflater);
    }

    @Override
    public void initView() {
        // Registration lets onRefreshLan receive language changes; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // The binding completes asynchronously, so tcService stays null until onServiceConnected
        // runs. initListener must precede initAdapter because the adapter reads tcDataManager.
        bindTcService();
        initLan();
        initListener();
        initAdapter();
        initClick();
    }

    private void initListener() {
        tcDataManager = TcDataManager.getInstance();
        // Only one listener is set on the shared manager. Its callbacks hop to the UI thread
        // before touching the adapter or views.
        tcDataManager.setOnTcDataListener(new TcDataManager.OnTcDataListener() {
            @Override
            public void onRefreshAll() {
                runOnUiThread(() -> {
                    adapter.notifyDataSetChanged();
                });
            }

            @Override
            public void onScrollBottom(int position) {
                runOnUiThread(() -> {
                    // 局部刷新
                    adapter.notifyItemChanged(position);
                    // 自动滚动到底部
                    if (shouldAutoScroll) {
                        // 使用 RecyclerView 的 post 方法确保在 UI 更新后滚动
                        bd.recycle.post(() -> {
                            RecyclerView.LayoutManager layoutManager = bd.recycle.getLayoutManager();
                            if (layoutManager instanceof LinearLayoutManager) {
                                // 滚动到现有条目底部，而不是底部空白
                                ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, Integer.MIN_VALUE);
                            } else {
                                bd.recycle.scrollToPosition(position);
                            }
                        });
                    }
                });
            }
        });
    }

    private CommonAdapter<TcRecordDetailsBean> adapter;

    private void initAdapter() {
        // The adapter is built on the list from tcDataManager.getList(), and the manager's
        // listener drives every refresh of it.
        adapter = new CommonAdapter<TcRecordDetailsBean>(mContext, tcDataManager.getList()) {
            @Override
            protected SingleViewHolder setComViewHolder(View view, int viewType, ViewGroup viewGroup) {
                return new SingleViewHolder(ItemTcBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
            }

            @Override
            public void onBindItem(SingleViewHolder holder, int position, TcRecordDetailsBean item) {
                ItemTcBinding itemBd = (ItemTcBinding) holder.getBinding();
                itemBd.itemTime.setText(DateUtils.formatTime(item.getStarTime()));
                itemBd.itemOriginal.setText(item.getOriginalText());
                itemBd.itemTranslate.setText(item.getTranslatedText());
                // Style settings are read again on every bind, so changed saved settings reach
                // rows as they are rebound.
                setTextStyle(itemBd.itemOriginal, itemBd.itemTranslate);
            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                // 设置为可垂直滚动
                return true;
            }
        };
        bd.recycle.setLayoutManager(layoutManager);
        bd.recycle.setAdapter(adapter);
        // Without an item animator, repeated notifyItemChanged calls on streaming text replace the
        // row in place instead of running a change animation.
        bd.recycle.setItemAnimator(null);
        bd.recycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 计算是否滚动到底部
                LinearLayoutManager layoutManager = (LinearLayoutManager) bd.recycle.getLayoutManager();
                int lastVisibleItemPosition = layoutManager != null ? layoutManager.findLastVisibleItemPosition() : 0;
                int totalItemCount = adapter != null ? adapter.getItemCount() : 0;
                // For example, with 10 rows and last visible index 9 the difference is 1, so it
                // counts as bottom; at index 8 it is 2, so not. An empty list gives
                // findLastVisibleItemPosition of -1, so 0 - (-1) = 1 still counts as bottom.
                boolean isAtBottom = (totalItemCount - lastVisibleItemPosition) <= 1;
                // 更新是否是用户滚动状态
                isUserScrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
                // 更新自动滚动状态
                shouldAutoScroll = isAtBottom && !isUserScrolling;
                // 控制 "滚动到底部" 按钮的显示/隐藏
                bd.igbSiBottom.setVisibility(isAtBottom ? View.GONE : View.VISIBLE);
            }
        });
    }

    //设置字体样式
    private void setTextStyle(TextView tvOriginal, TextView tvTranslation) {
        //字体大小
        int size = MkManger.getValue(Constant.Mk.fontSize, 0);
        //原文颜色
        int color = MkManger.getValue(Constant.Mk.oFontColor, 0);
        //译文颜色
        int traColor = MkManger.getValue(Constant.Mk.tFontColor, 1);
        //字幕模式
        int zmType = MkManger.getValue(Constant.Mk.zmType, 0);
        // Size index 0 to 3 maps to 13, 14, 15 and 18 sp for both texts; any other stored value
        // falls back to 13 sp.
        switch (size) {
            case 0:
            default:
                tvOriginal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tvTranslation.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                break;
            case 1:
                tvOriginal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tvTranslation.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                break;
            case 2:
                tvOriginal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                tvTranslation.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                break;
            case 3:
                tvOriginal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                tvTranslation.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                break;
        }
        // Index 0 or any unknown value gives white, and 1 to 3 pick fixed color resources. The
        // original defaults to 0 when unset.
        switch (color) {
            case 0:
            default:
                tvOriginal.setTextColor(mContext.getColor(R.color.white));
                break;
            case 1:
                tvOriginal.setTextColor(mContext.getColor(R.color.color_71B678));
                break;
            case 2:
                tvOriginal.setTextColor(mContext.getColor(R.color.color_FF4B44));
                break;
            case 3:
                tvOriginal.setTextColor(mContext.getColor(R.color.color_ffcc66));
                break;
        }
        // The translation color defaults to index 1 when unset, so a fresh install shows it in a
        // different color from the white original.
        switch (traColor) {
            case 0:
            default:
                tvTranslation.setTextColor(mContext.getColor(R.color.white));
                break;
            case 1:
                tvTranslation.setTextColor(mContext.getColor(R.color.color_71B678));
                break;
            case 2:
                tvTranslation.setTextColor(mContext.getColor(R.color.color_FF4B44));
                break;
            case 3:
                tvTranslation.setTextColor(mContext.getColor(R.color.color_ffcc66));
                break;
        }
        // Mode 0 or unknown shows both lines, mode 1 shows only the original, and mode 2 shows
        // only the translation.
        switch (zmType) {
            case 0:
            default:
                tvOriginal.setVisibility(View.VISIBLE);
                tvTranslation.setVisibility(View.VISIBLE);
                break;
            case 1:
                tvOriginal.setVisibility(View.VISIBLE);
                tvTranslation.setVisibility(View.GONE);
                break;
            case 2:
                tvOriginal.setVisibility(View.GONE);
                tvTranslation.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void initClick() {
        //源文
        bd.tvFrom.setOnClickListener(new ThrottleClickListener(view -> {
            // Language pickers and the settings dialog are blocked while a session exists, whether
            // recording or paused.
            if (isCanDo()) {
                Bundle bundle = new Bundle();
                // The source-language button passes isMine false and the target-language button
                // passes true, which tells SelectLanActivity which side to change.
                bundle.putBoolean("isMine", false);
                goToActivity(SelectLanActivity.class, bundle);
            }
        }));
        //译文
        bd.tvTo.setOnClickListener(new ThrottleClickListener(view -> {
            if (isCanDo()) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isMine", true);
                goToActivity(SelectLanActivity.class, bundle);
            }
        }));
        //开始、暂停或继续录制
        bd.igbStart.setOnClickListener(new ThrottleClickListener(view -> {
            if (goToActivityLogin()) {
                onStartOrPauseOrResumeTc();
            }
        }));
        //结束识别
        bd.igbStop.setOnClickListener(new ThrottleClickListener(view -> {
            // Stop is ignored when no session exists. isFinish false keeps the screen open after
            // the confirmed stop reaches onStop.
            if (!isStart) {
                return;
            }
            isFinish = false;
            showTipsDialog(3);
        }));
        //回退
        bd.igbBack.setOnClickListener(new ThrottleClickListener(view -> clickStop()));
        //视图
        bd.linMore.setOnClickListener(new ThrottleClickListener(view -> {
            if (isCanDo()) {
                showSetDialog();
            }
        }));
    }

    private void onStartOrPauseOrResumeTc() {
        // Chooses a new start when idle, a resume when paused, or a pause when recording. Each
        // branch shows a loader that the matching service callback hides.
        if (!isStart && !isRecording) {
            //开始
            if (isCanUse()) {
                showLoading();
                if (tcService != null) {
                    tcService.setDefaultParameter(this);
                    // True is passed only for a new session from idle; the paused branch passes
                    // false.
                    tcService.startOrResume(true);
                }
            } else {
                // With no usable balance, the type-2 purchase prompt appears instead of starting.
                showTipsDialog(2);
            }
        } else if (isStart) {
            //暂停或继续
            if (!isRecording) {
                showLoading();
                if (tcService != null) {
                    tcService.startOrResume(false);
                }
            } else {
                showLoading();
                if (tcService != null) {
                    tcService.pauseDeduction();
                }
            }
        }
    }

    private void updateUi(boolean isRecord) {
        // Service callbacks call this, so the view work is posted to the UI thread. The selected
        // state also chooses which start-button image is loaded.
        runOnUiThread(() -> {
            bd.igbStart.setSelected(isRecord);
            if (!bd.igbStart.isSelected()) {
                GlideUtils.intoLocalRadius(mContext, R.mipmap.function_super_false, bd.igbStart, 0);
            } else {
                GlideUtils.intoLocalRadius(mContext, R.mipmap.function_super_true, bd.igbStart, 0);
            }
        });
    }

    private boolean isCanDo() {
        if (isStart) {
            showToast(getString(R.string.please_stop_switch));
            return false;
        }
        return true;
    }

    private void bindTcService() {
        Intent intent = new Intent(mContext, TcService.class);
        startForegroundService(intent);
        // The service is both started and bound, so unbinding alone does not end it;
        // destroyTcService also calls stopService.
        isBoundRecord = bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private void destroyTcService() {
        if (isBoundRecord) {
            this.unbindService(serviceConnection);
            isBoundRecord = false;
        }
        stopService(new Intent(mContext, TcService.class));
    }

    private void initLan() {
        // The DAO fetched here is used later by saveTcData and updateTcData. Language names fall
        // back to fixed display names when none are saved.
        tcRecordBeanDao = MyApplication.getDaoSession().getTcRecordBeanDao();
        String oLan = MkManger.getValue(Constant.Mk.originalName, "英语(美国)");
        String tLan = MkManger.getValue(Constant.Mk.translationName, "中文(普通话，简体)");
        bd.tvFrom.setText(oLan);
        bd.tvTo.setText(tLan);
    }


    private void saveTcData(String path) {
        // The new row is keyed by fileId, named from a string resource plus fileId, stores the
        // service's file path, and starts at "0s".
        String name = getString(R.string.ss_super) + fileId;
        TcRecordBean tcRecordBean = new TcRecordBean(fileId, name, "0s", path);
        tcRecordBeanDao.insert(tcRecordBean);
    }

    private void updateTcData(long allTime) {
        TcRecordBean tcRecordBean = tcRecordBeanDao.load(fileId);
        if (tcRecordBean != null) {
            // Milliseconds are truncated to whole seconds, for example 65432 becomes "65s".
            // Nothing is written if the row is missing.
            tcRecordBean.setTotalTime((allTime / 1000) + "s");
            tcRecordBeanDao.update(tcRecordBean);
        }
    }

    private void showTipsDialog(int type) {
        String content;
        String sure;
        // Types 1 and 2 are purchase prompts with a buy button; any other value, as 3 here, is the
        // stop confirmation.
        if (type == 1) {
            content = this.getString(R.string.tips_1);
            sure = this.getString(R.string.now_buy);
        } else if (type == 2) {
            content = this.getString(R.string.tips_2);
            sure = this.getString(R.string.now_buy);
        } else {
            content = this.getString(R.string.tips_3);
            sure = this.getString(R.string.sure);
        }
        tipsDialog = new TipsDialog(mContext, content, sure);
        tipsDialog.setDialogListener(() -> {
            //点击确定
            if (type == 1 || type == 2) {
                goToActivity(RechargeActivity.class);
                destroyTips();
            } else {
                showLoading(this.getString(R.string.save_history_ing));
                if (tcService != null) {
                    tcService.stopDeduction();
                }
            }
        });
        tipsDialog.show();
    }

    private void destroyTips() {
        // Dismiss, cancel and null together make repeated calls no-ops, as in onStop and
        // onDestroy.
        if (tipsDialog != null) {
            tipsDialog.dismiss();
            tipsDialog.cancel();
            tipsDialog = null;
        }
    }

    private void showSetDialog() {
        superSetDialog = new SuperSetDialog(this.mContext);
        superSetDialog.show();
    }

    private void destroySet() {
        if (superSetDialog != null) {
            superSetDialog.dismiss();
            superSetDialog.cancel();
            superSetDialog = null;
        }
    }

    private void clickStop() {
        // isFinish true makes onStop close the screen after a confirmed stop; with no session, the
        // screen closes at once.
        isFinish = true;
        if (isStart) {
            //开始状态，确认是否结束
            showTipsDialog(3);
        } else {
            finishThis();
        }
    }

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The binder is assumed to be TcService's own local binder, which hands back the
            // service instance.
            TcService.TcBinder binder = (TcService.TcBinder) iBinder;
            tcService = binder.getService();
            isBoundRecord = true;
            tcService.setDefaultParameter(SuperActivity.this);
            tcService.setTcListener(new TcService.TcListener() {
                @Override
                public void onBalance(boolean isOrder) {
                    // When isOrder is true, the session is stopped. isGoBuy makes onStop show the
                    // purchase dialog afterwards. When false, the dialog is shown at once.
                    if (isOrder) {
                        //是否强制退出
                        isFinish = false;
                        //是否跳转
                        isGoBuy = true;
                        showLoading();
                        if (tcService != null) {
                            tcService.stopDeduction();
                        }
                    } else {
                        // Hides any loader left from a pending start or resume before the purchase
                        // prompt appears.
                        hideLoading();
                        showTipsDialog(2);
                    }
                }

                @Override
                public void onToast(String msg, boolean isClose) {
                    // A closing error stops the session with an error loader; isGoBuy false means
                    // onStop shows no purchase prompt afterwards.
                    if (isClose) {
                        //是否强制退出
                        isFinish = false;
                        //是否跳转
                        isGoBuy = false;
                        showLoading(SuperActivity.this.getString(R.string.deduction_error));
                        if (tcService != null) {
                            tcService.stopDeduction();
                        }
                    } else {
                        hideLoading();
                        showToast(msg);
                    }
                }

                @Override
                public void onRecognizer(BigInteger sequenceId, String original, String translation, long reqTime, boolean isFinal) {
                    // Both partial and final results go to the manager under the current fileId.
                    // Only final ones rewrite the stored total time, using reqTime.
                    tcDataManager.addMiddleData(fileId, sequenceId, original, translation, reqTime, isFinal);
                    if (isFinal) {
                        updateTcData(reqTime);
                    }
                }

                @Override
                public void onStart(String filePath) {
                    isStart = true;
                    isRecording = true;
                    // setDefaultData runs before fileId changes, and saveTcData runs after, so the
                    // new row and later results share the new key.
                    tcDataManager.setDefaultData();
                    fileId = System.currentTimeMillis();
                    saveTcData(filePath);
                    updateUi(true);
                    hideLoading();
                }

                @Override
                public void onPause() {
                    isStart = true;
                    isRecording = false;
                    updateUi(false);
                    hideLoading();
                }

                @Override
                public void onResume() {
                    isStart = true;
                    isRecording = true;
                    updateUi(true);
                    hideLoading();
                }

                @Override
                public void onStop(long allTime) {
                    isStart = false;
                    isRecording = false;
                    //保存最后一次中间数据
                    tcDataManager.saveTempData(allTime);
                    updateTcData(allTime);
                    updateUi(false);
                    hideLoading();
                    // Closes the stop confirmation that was left open while the save ran.
                    destroyTips();
                    if (isFinish) {
                        //直接退出
                        finishThis();
                    } else {
                        if (isGoBuy) {
                            showTipsDialog(2);
                        }
                    }
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Clearing tcService makes later click handlers skip service calls until a new
            // connection arrives.
            isBoundRecord = false;
            tcService = null;
        }
    };

    /**
     * Delivered on the main thread, so initLan can set the language labels directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshLan(RefreshLan refreshLan) {
        if (refreshLan.isRefresh()) {
            initLan();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through clickStop so a running session asks for confirmation first.
        // Default back handling is not reached because super is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            clickStop();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Starts true so new rows are followed until the user scrolls away. Both flags are recomputed
     * on every scroll state change.
     */
    private boolean shouldAutoScroll = true;
    private boolean isUserScrolling = true;

    @Override
    protected void onDestroy() {
        // Releases the manager, unbinds and stops the service, and dismisses both dialogs.
        // EventBus is unregistered before the superclass teardown.
        tcDataManager.destroy();
        destroyTcService();
        destroyTips();
        destroySet();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
