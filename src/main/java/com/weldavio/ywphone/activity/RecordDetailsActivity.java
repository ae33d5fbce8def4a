/*
 * Shows one stored call conversation and plays its recording. The message list comes from a
 * greenDAO query on the idTime extra, and each row shows either the "mine" or the "other" layout.
 * The recording is played through the shared ExoAudioManager, and its seek bar and labels follow
 * the player's callbacks. The isTrackingTouch flag is shared between the seek bar listener and the
 * progress callback. The export dialog lives in a field so that the export result callback or
 * onDestroy can close it. initData calls notifyDataSetChanged on the adapter, so initAdapter (run
 * from initView) must have created it first.
 */
package com.weldavio.ywphone.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.weldavio.ywphone.R;
import com.weldavio.ywphone.adapter.CommonAdapter;
import com.weldavio.ywphone.adapter.SingleViewHolder;
import com.weldavio.ywphone.base.MyApplication;
import com.weldavio.ywphone.base.ViewBindingActivity;
import com.weldavio.ywphone.databinding.ActivityRecordDetailsBinding;
import com.weldavio.ywphone.databinding.ItemCallMessageBinding;
import com.weldavio.ywphone.dialog.ExportDialog;
import com.weldavio.ywphone.greendao.HistoryRecordBeanDao;
import com.weldavio.ywphone.greendaoBean.HistoryRecordBean;
import com.weldavio.ywphone.utills.DateUtils;
import com.weldavio.ywphone.utills.ExoAudioManager;
import com.weldavio.ywphone.utills.ExportManager;
import com.weldavio.ywphone.utills.FileUtils;
import com.weldavio.ywphone.utills.ThrottleClickListener;

import java.util.ArrayList;
import java.util.List;

public class RecordDetailsActivity extends ViewBindingActivity<ActivityRecordDetailsBinding> {
    /**
     * Backing list for the adapter and the source for text, PDF and DOCX export; initData clears
     * and refills it in place so the adapter keeps the same reference.
     */
    private final List<HistoryRecordBean> dataList = new ArrayList<>();
    private CommonAdapter<HistoryRecordBean> adapter;
    private ExoAudioManager exoAudioManager;
    /**
     * Stays null when there are no extras. The player is only created once this path names an
     * existing file.
     */
    private String audioPath;
    /**
     * True while the user drags the seek bar; onProgress then skips its updates so player ticks
     * don't pull the thumb back mid-drag.
     */
    private boolean isTrackingTouch = false;
    private ExportDialog exportDialog;


    @Override
    protected ActivityRecordDetailsBinding onCreateViewBinding(LayoutInflater inflater) {
        return ActivityRecordDetailsBinding.inflate(inflater);
    }

    @Override
    public void initView() {
        initAdapter();
        initClick();
    }

    private void initClick() {
        // Each playback button repeats the file check. If the recording was missing in initData,
        // initExoPlayer never ran and exoAudioManager is still null, so the early return keeps
        // these handlers away from it.
        bd.igAdd5.setOnClickListener(v -> {
            if (TextUtils.isEmpty(audioPath) || !FileUtils.fileIsExists(audioPath)) {
                showToast(getString(R.string.tc_audio_error));
                return;
            }
            exoAudioManager.forward5s();
        });

        bd.igReduce5.setOnClickListener(v -> {
            if (TextUtils.isEmpty(audioPath) || !FileUtils.fileIsExists(audioPath)) {
                showToast(getString(R.string.tc_audio_error));
                return;
            }
            exoAudioManager.rewind5s();
        });

        bd.start.setOnClickListener(v -> {
            if (TextUtils.isEmpty(audioPath) || !FileUtils.fileIsExists(audioPath)) {
                showToast(getString(R.string.tc_audio_error));
                return;
            }
            // The button's selected state is set by onPlayStateChanged and cleared by onComplete,
            // so it works as a play/pause toggle. After a completed track, a tap takes the else
            // branch.
            if (bd.start.isSelected()) {
                exoAudioManager.pause();
            } else {
                exoAudioManager.replayIfEnded();
                exoAudioManager.play();
            }
        });

        bd.igExport.setOnClickListener(new ThrottleClickListener(v -> showExport()));

        bd.igbBack.setOnClickListener(new ThrottleClickListener(v -> finishThis()));
    }

    private void initAdapter() {
        adapter = new CommonAdapter<HistoryRecordBean>(mContext, dataList) {


            @Override
            protected SingleViewHolder setComViewHolder(View view, int viewType, ViewGroup viewGroup) {
                ItemCallMessageBinding binding = ItemCallMessageBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
                return new SingleViewHolder(binding);
            }

            @Override
            public void onBindItem(SingleViewHolder holder, int position, HistoryRecordBean bean) {
                ItemCallMessageBinding itemBinding = (ItemCallMessageBinding) holder.getBinding();
                // Both containers get their visibility set on every bind because rows are
                // recycled. A row last used for the other side would otherwise keep showing its
                // old layout.
                if (bean.getIsMine()) {
                    itemBinding.itemLinMine.setVisibility(View.VISIBLE);
                    itemBinding.itemLinOther.setVisibility(View.GONE);

                    itemBinding.itemMineOriginal.setText(bean.getOriginalText());
                    itemBinding.itemMineTranslate.setText(bean.getTranslateText());
                } else {
                    itemBinding.itemLinMine.setVisibility(View.GONE);
                    itemBinding.itemLinOther.setVisibility(View.VISIBLE);

                    itemBinding.itemOtherOriginal.setText(bean.getOriginalText());
                    itemBinding.itemOtherTranslate.setText(bean.getTranslateText());
                }
            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        bd.recycle.setLayoutManager(layoutManager);
        bd.recycle.setAdapter(adapter);
        // With no item animator, the whole-list refresh in initData shows rows without change
        // animations.
        bd.recycle.setItemAnimator(null);
    }

    @Override
    public void initData() {
        Bundle extras = getIntent().getExtras();
        // With no extras, the list stays empty, no player is created, and the playback buttons
        // only show the error toast.
        if (extras == null) {
            return;
        }
        String mineLan = extras.getString("mineLan");
        String otherLan = extras.getString("otherLan");
        bd.tvMineLan.setText(mineLan);
        bd.tvOtherLan.setText(otherLan);
        // Bundle.getLong returns 0 when the key is absent, so a missing idTime makes the query
        // match records whose NowIdTime is 0.
        Long idTime = extras.getLong("idTime");
        List<HistoryRecordBean> hisList = MyApplication.getDaoSession().getHistoryRecordBeanDao().queryBuilder()
                .where(HistoryRecordBeanDao.Properties.NowIdTime.eq(idTime))
                .orderAsc(HistoryRecordBeanDao.Properties.Id).build().list();
        // Cleared before refilling so a repeated call does not duplicate rows. The adapter is only
        // notified when the query found records.
        dataList.clear();
        if (hisList != null && hisList.size() > 0) {
            dataList.addAll(hisList);
            adapter.notifyDataSetChanged();
        }
        audioPath = extras.getString("audioPath");
        // The message list is still shown when the recording is missing; only the player setup is
        // skipped.
        if (TextUtils.isEmpty(audioPath) || !FileUtils.fileIsExists(audioPath)) {
            showToast(getString(R.string.tc_audio_error));
            return;
        }
        initExoPlayer();
    }

    private void initExoPlayer() {
        // The shared manager is given this activity, then the file, then the listener; the
        // listener's callbacks write to this screen's views.
        exoAudioManager = ExoAudioManager.getInstance();
        exoAudioManager.init(this);
        exoAudioManager.load(audioPath);
        exoAudioManager.setListener(new ExoAudioManager.OnPlayerListener() {
            @Override
            public void onReady(long duration) {
                // The seek bar uses the same units the player reports, so the progress read in
                // onStopTrackingTouch can go straight back into seekTo.
                bd.playSeekBar.setMax((int) duration);
                bd.tvTotal.setText(DateUtils.formatTime(duration));
            }

            @Override
            public void onProgress(long position, long duration) {
                if (isTrackingTouch) return;

                bd.playSeekBar.setProgress((int) position);
                bd.tvStart.setText(DateUtils.formatTime(position));
            }

            @Override
            public void onComplete() {
                // On completion the bar and the elapsed label are pinned to the full duration, and
                // the button goes back to its unselected play state.
                bd.playSeekBar.setProgress((int) exoAudioManager.getDuration());
                bd.tvStart.setText(DateUtils.formatTime(exoAudioManager.getDuration()));
                bd.start.setSelected(false);
            }

            @Override
            public void onPlayStateChanged(boolean isPlaying) {
                bd.start.setSelected(isPlaying);
            }

            @Override
            public void onError() {
                showToast(getString(R.string.tc_audio_error));
            }
        });

        bd.playSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Only user drags update the label here; player-driven progress is already
                    // labelled in onProgress.
                    bd.tvStart.setText(DateUtils.convertTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isTrackingTouch = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isTrackingTouch = false;
                // Seeking happens once on release, using the final thumb position, rather than on
                // every move.
                exoAudioManager.seekTo(seekBar.getProgress());
            }
        });

    }

    private void showExport() {
        // A new dialog is built on each tap and replaces the field, so destroyExport closes the
        // most recent one.
        exportDialog = new ExportDialog(mContext);
        exportDialog.setDialogListener(new ExportDialog.OnDialogListener() {
            @Override
            public void audio() {
                // Audio export closes the dialog at once and shows no loading indicator, unlike
                // the document exports, which wait for the showExportToast callback.
                destroyExport();
                ExportManager.getInstance().exportAudio(audioPath, mContext);
            }

            @Override
            public void txt() {
                exportFile(1);
            }

            @Override
            public void pdf() {
                exportFile(2);
            }

            @Override
            public void docx() {
                exportFile(3);
            }
        });
        exportDialog.show();
    }

    private void exportFile(int type) {
        // With no messages, only a toast appears and the dialog stays open.
        if (dataList == null || dataList.isEmpty()) {
            showToast(getString(R.string.history_null));
            return;
        }
        showLoading(getString(R.string.exporting));
        // 1 is text, 2 is PDF and 3 is DOCX, matching the dialog callbacks above.
        if (type == 1) {
            ExportManager.getInstance().exportTxtP(dataList, mContext, this::showExportToast);
        } else if (type == 2) {
            ExportManager.getInstance().exportPdfP(dataList, mContext, this::showExportToast);
        } else if (type == 3) {
            ExportManager.getInstance().exportDocP(dataList, mContext, this::showExportToast);
        }
    }

    /**
     * Export result callback: it ends the loading state started in exportFile, closes the dialog,
     * and reports success or failure.
     */
    private void showExportToast(boolean isTrue) {
        hideLoading();
        destroyExport();
        if (isTrue) {
            showToast(getString(R.string.export_success));
        } else {
            showToast(getString(R.string.export_failed));
        }
    }

    private void destroyExport() {
        // The null check and reset let this run twice, for example after an export and again in
        // onDestroy, without touching a dismissed dialog.
        if (exportDialog != null) {
            exportDialog.dismiss();
            exportDialog.cancel();
            exportDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Null when the recording was missing and initExoPlayer never ran.
        if (exoAudioManager != null) {
            exoAudioManager.release();
        }
        destroyExport();
        super.onDestroy();
    }
}
