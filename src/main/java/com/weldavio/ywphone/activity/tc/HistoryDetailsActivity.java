/*
 * Shows one saved record: the "applyId" extra selects its detail rows from the database, and those
 * rows are listed with original and translated text. The record's audio plays through
 * ExoAudioManager. Player callbacks drive the seek bar and pass positions to TranslateSyncManager,
 * which is built on the same list, RecyclerView and adapter; manual seeks go the same way. A
 * playback error rewrites the WAV file, points the stored record at the new file and reloads it.
 * Export goes through ExportDialog and ExportManager, whose callback hides loading and closes the
 * dialog.
 */
package com.weldavio.ywphone.activity.tc;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.weldavio.ywphone.R;
import com.weldavio.ywphone.adapter.CommonAdapter;
import com.weldavio.ywphone.adapter.SingleViewHolder;
import com.weldavio.ywphone.base.MyApplication;
import com.weldavio.ywphone.base.ViewBindingActivity;
import com.weldavio.ywphone.contants.Constant;
import com.weldavio.ywphone.databinding.ActivityHistoryDetailsBinding;
import com.weldavio.ywphone.databinding.ItemTcBinding;
import com.weldavio.ywphone.dialog.ExportDialog;
import com.weldavio.ywphone.greendao.TcRecordBeanDao;
import com.weldavio.ywphone.greendao.TcRecordDetailsBeanDao;
import com.weldavio.ywphone.greendaoBean.TcRecordBean;
import com.weldavio.ywphone.greendaoBean.TcRecordDetailsBean;
import com.weldavio.ywphone.utills.DateUtils;
import com.weldavio.ywphone.utills.ExoAudioManager;
import com.weldavio.ywphone.utills.ExportManager;
import com.weldavio.ywphone.utills.FileUtils;
import com.weldavio.ywphone.utills.ThrottleClickListener;
import com.weldavio.ywphone.utills.TranslateSyncManager;
import com.weldavio.ywphone.utills.WavRepairUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class HistoryDetailsActivity extends ViewBindingActivity<ActivityHistoryDetailsBinding> {

    /**
     * Set in initView and queried in initData, so initView has to run before initData.
     */
    private TcRecordDetailsBeanDao tcRecordDetailsBeanDao;
    private CommonAdapter<TcRecordDetailsBean> adapter;
    /**
     * The adapter, TranslateSyncManager and the exports all hold this list, so it is cleared and
     * refilled in place, never replaced.
     */
    private final List<TcRecordDetailsBean> dataList = new ArrayList<>();
    private ExportDialog exportDialog;
    /**
     * Comes from the intent, and becomes the repaired file's path once repairWav succeeds.
     */
    private String audioPath;
    /**
     * Stays null when the audio path is empty or the file is missing, because initExoPlayer is
     * then skipped; row clicks check for null, while the buttons recheck the path instead.
     */
    private ExoAudioManager exoAudioManager;
    /**
     * True while the user drags the seek bar, so onProgress does not overwrite the thumb and time
     * text during the drag.
     */
    private boolean isTrackingTouch = false;
    /**
     * Created only in initExoPlayer together with the player, so it is null whenever
     * exoAudioManager is.
     */
    private TranslateSyncManager translateSyncManager;

    @Override
    protected ActivityHistoryDetailsBinding onCreateViewBinding(LayoutInflater inflater) {
        return ActivityHistoryDetailsBinding.inflate(inflater);
    }

    @Override
    public void initView() {
        tcRecordDetailsBeanDao = MyApplication.getDaoSession().getTcRecordDetailsBeanDao();
        initAdapter();
        initClick();
    }

    private void initClick() {
        // Each player button rechecks the path because the player and sync manager exist only if
        // the file was found at load; after the jump, the new position is passed to the sync
        // manager.
        bd.igAdd5.setOnClickListener(v -> {
            if (TextUtils.isEmpty(audioPath) || !FileUtils.fileIsExists(audioPath)) {
                showToast(getString(R.string.tc_audio_error));
                return;
            }

            exoAudioManager.forward5s();
            translateSyncManager.onSeek(exoAudioManager.getCurrentPosition());
        });
        bd.igReduce5.setOnClickListener(v -> {
            if (TextUtils.isEmpty(audioPath) || !FileUtils.fileIsExists(audioPath)) {
                showToast(getString(R.string.tc_audio_error));
                return;
            }

            exoAudioManager.rewind5s();
            translateSyncManager.onSeek(exoAudioManager.getCurrentPosition());
        });
        bd.start.setOnClickListener(v -> {
            if (TextUtils.isEmpty(audioPath) || !FileUtils.fileIsExists(audioPath)) {
                showToast(getString(R.string.tc_audio_error));
                return;
            }

            // The selected state mirrors playback, since onPlayStateChanged sets it from the
            // player.
            if (bd.start.isSelected()) {
                exoAudioManager.pause();
            } else {
                // replayIfEnded runs before play, and the sync manager then gets the position
                // playback resumes from.
                exoAudioManager.replayIfEnded();
                exoAudioManager.play();
                translateSyncManager.onSeek(exoAudioManager.getCurrentPosition());
            }

        });
        // Export and back are throttled; the player buttons are not.
        bd.igExport.setOnClickListener(new ThrottleClickListener(v -> showExport()));
        bd.igbBack.setOnClickListener(new ThrottleClickListener(v -> finishThis()));
    }

    private void initAdapter() {
        adapter = new CommonAdapter<TcRecordDetailsBean>(mContext, dataList) {
            @Override
            protected SingleViewHolder setComViewHolder(View view, int viewType, ViewGroup parent) {
                return new SingleViewHolder(ItemTcBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            }

            @Override
            public void onBindViewHolder(SingleViewHolder holder, int position, List<Object> payloads) {
                ItemTcBinding binding = (ItemTcBinding) holder.getBinding();
                TcRecordDetailsBean bean = dataList.get(position);
                // A bind with the "updateText" payload only reapplies the mark style on the
                // original text and leaves time and translation untouched; other payloads do
                // nothing, and an empty payload list means a full bind.
                if (!payloads.isEmpty()) {
                    for (Object payload : payloads) {
                        if (payload.equals("updateText")) {
                            setMarkStyle(binding.itemOriginal, bean.getOriginalText(), bean.getTextType());
                        }
                    }
                } else {
                    // starTime is the value derived in initData from the previous row's end time.
                    binding.itemTime.setText(DateUtils.formatTime(bean.getStarTime()));
                    binding.itemOriginal.setText(bean.getOriginalText());
                    binding.itemTranslate.setText(bean.getTranslatedText());
                    setMarkStyle(binding.itemOriginal, bean.getOriginalText(), bean.getTextType());
                }

            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        bd.recycle.setLayoutManager(layoutManager);
        bd.recycle.setAdapter(adapter);

        adapter.setOnItemClickListener((position, v) -> {
            // The player only exists when the audio file was found
            if (exoAudioManager == null) {
                showToast(getString(R.string.tc_audio_error));
                return;
            }
            // A tapped row seeks to its derived start time, starts playback and tells the sync
            // manager about the jump.
            TcRecordDetailsBean bean = dataList.get(position);
            long startTime = bean.getStarTime();
            exoAudioManager.seekTo(startTime);
            exoAudioManager.play();
            translateSyncManager.onSeek(startTime);
        });

    }

    /**
     * textType 0 gets a background span over the whole text; any other value gets plain text.
     */
    public void setMarkStyle(TextView textView, String text, int textType) {
        SpannableString spannable = new SpannableString(text);
        if (textType == 0) {
            // 已标记：添加背景色
            spannable.setSpan(
                    new BackgroundColorSpan(getColor(R.color.color_71B678)),
                    0,
                    text.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
        } else {
            // 未标记：移除背景色 span
            spannable.removeSpan(BackgroundColorSpan.class);
        }

        // Setting a fresh SpannableString replaces the old text, which is what drops an earlier
        // highlight, since a new SpannableString starts without spans.
        textView.setText(spannable);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // If the extra is missing, 0 is used and the query runs for applyId 0.
        long applyId = intent.getLongExtra("applyId", 0);


        // The ascending CreateTime order matters, because start times below are chained in list
        // order.
        List<TcRecordDetailsBean> detailsBeans = tcRecordDetailsBeanDao.queryBuilder().
                where(TcRecordDetailsBeanDao.Properties.ApplyId.eq(applyId))
                .orderAsc(TcRecordDetailsBeanDao.Properties.CreateTime)
                .build()
                .list();

        dataList.clear();

        if (detailsBeans != null && detailsBeans.size() > 0) {
            dataList.addAll(detailsBeans);

            // Each row starts where the previous one ended, and the first starts at 0. End times
            // 3000, 7500, 9000 give start times 0, 3000, 7500.
            long starTime = 0;
            for (TcRecordDetailsBean detailsBean : dataList) {
                detailsBean.setStarTime(starTime);
                starTime = detailsBean.getEndTime();
            }

        }
        // Runs even when no rows were found, so the cleared list is shown.
        adapter.notifyDataSetChanged();
        audioPath = getIntent().getStringExtra("audioPath");
        // Without a usable file the rows still show, but no player or sync manager is created.
        if (TextUtils.isEmpty(audioPath) || !FileUtils.fileIsExists(audioPath)) {
            showToast(getString(R.string.tc_audio_error));
            return;
        }
        initExoPlayer(applyId);
    }

    private void initExoPlayer(long applyId) {
        // The instance from getInstance is initialized with this activity and loaded before the
        // listeners are attached.
        exoAudioManager = ExoAudioManager.getInstance();
        exoAudioManager.init(this);
        exoAudioManager.load(audioPath);

        translateSyncManager = new TranslateSyncManager(dataList, bd.recycle, adapter);
        exoAudioManager.setListener(new ExoAudioManager.OnPlayerListener() {
            @Override
            public void onReady(long duration) {
                // The duration is cast to int because SeekBar works in int; progress values use
                // the same scale as the player positions.
                bd.playSeekBar.setMax((int) duration);
                bd.tvTotal.setText(DateUtils.formatTime(duration));
            }

            @Override
            public void onProgress(long currentPlayTime, long totalTime) {
                if (isTrackingTouch) return;
                bd.playSeekBar.setProgress((int) currentPlayTime);
                bd.tvStart.setText(DateUtils.formatTime(currentPlayTime));
                translateSyncManager.onProgress(currentPlayTime);
            }

            @Override
            public void onComplete() {
                translateSyncManager.reset();
                // At the end, the bar and time text are pinned to the full duration, the sync
                // state is reset and the start button is deselected.
                bd.playSeekBar.setProgress((int) exoAudioManager.getDuration());
                bd.tvStart.setText(DateUtils.formatTime(exoAudioManager.getDuration()));
                bd.start.setSelected(false);
            }

            @Override
            public void onPlayStateChanged(boolean playing) {
                bd.start.setSelected(playing);
            }

            @Override
            public void onError() {
                // 播放出错时尝试修复 Wav 文件后重新加载
                repairWav(applyId);
            }
        });


        bd.playSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isTrackingTouch = true;
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // During a drag, only the time text and the sync manager follow the thumb; the
                    // player seeks once, in onStopTrackingTouch.
                    bd.tvStart.setText(DateUtils.convertTime(progress));
                    translateSyncManager.onSeek(progress);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The flag is cleared first, so onProgress updates resume after the seek.
                isTrackingTouch = false;
                long newPosition = seekBar.getProgress();
                exoAudioManager.seekTo(newPosition);
                translateSyncManager.onSeek(newPosition);
            }
        });
    }

    /**
     * Writes a repaired copy at a new path using the constant rate, channel and bit settings. Only
     * after that succeeds is the old file deleted, the stored record repointed and the player
     * reloaded. An empty target path returns silently. An IOException leaves the original file in
     * place and shows the error toast.
     */
    private void repairWav(long applyId) {
        File inputWavFile = new File(audioPath);
        String wavPath = FileUtils.getWavFilePath();
        if (TextUtils.isEmpty(wavPath)) {
            return;
        }
        File outputWavFile = new File(wavPath);
        try {
            WavRepairUtil.repairWavFileStream(inputWavFile, outputWavFile, Constant.Audio.Rate, Constant.Audio.Channel, Constant.Audio.Bit);
            FileUtils.deleteFile(audioPath);

            TcRecordBeanDao tcRecordBeanDao = MyApplication.getDaoSession().getTcRecordBeanDao();
            // The record is loaded by applyId as its key; if none exists, only the database update
            // is skipped and the new path is still used.
            TcRecordBean applyRecord = tcRecordBeanDao.load(applyId);
            if (applyRecord != null) {
                applyRecord.setAudioPath(wavPath);
                tcRecordBeanDao.update(applyRecord);
            }
            audioPath = wavPath;
            exoAudioManager.load(wavPath);
        } catch (IOException e) {
            e.printStackTrace();
            showToast(getString(R.string.tc_audio_error));
        }
    }

    private void showExport() {
        exportDialog = new ExportDialog(mContext);
        exportDialog.setDialogListener(new ExportDialog.OnDialogListener() {
            @Override
            public void audio() {
                // Audio export closes the dialog at once and uses the current audioPath, which may
                // be the repaired file.
                destroyExport();
                ExportManager.getInstance().exportAudio(audioPath, mContext);
            }

            @Override
            public void txt() {
                // exportFile codes: 1 is txt, 2 is pdf, 3 is docx.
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

    private void exportFile(int fileType) {
        // With no rows, a toast is shown before any loading view appears, and the dialog stays
        // open.
        if (dataList == null || dataList.isEmpty()) {
            showToast(getString(R.string.history_null));
            return;
        }
        showLoading(getString(R.string.exporting));

        if (fileType == 1) {
            ExportManager.getInstance().exportTxt(dataList, mContext, this::showExportToast);
        } else if (fileType == 2) {
            ExportManager.getInstance().exportPdf(dataList, mContext, this::showExportToast);
        } else if (fileType == 3) {
            ExportManager.getInstance().exportDoc(dataList, mContext, this::showExportToast);
        }

    }

    /**
     * Callback shared by the three file exports: it hides loading, closes the dialog, then reports
     * the outcome.
     */
    private void showExportToast(boolean isSuccess) {
        hideLoading();
        destroyExport();
        if (isSuccess) {
            showToast(getString(R.string.export_success));
        } else {
            showToast(getString(R.string.export_failed));
        }
    }

    private void destroyExport() {
        // The dialog is dismissed, cancelled and nulled, so a second call from the export callback
        // or onDestroy does nothing.
        if (exportDialog != null) {
            exportDialog.dismiss();
            exportDialog.cancel();
            exportDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        // The player is released only if it was created, which requires that the audio file
        // existed.
        if (exoAudioManager != null) {
            exoAudioManager.release();
        }
        destroyExport();
        super.onDestroy();
    }
}
