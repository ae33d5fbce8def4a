/*
 * Runs an offline intercom session that records audio and streams it to the shared
 * TcMicrosoftManager for translated recognition. It charges the server once for every nine seconds
 * of recorded audio. A bound client sets a LifecycleOwner and a TcListener, then calls
 * startOrResume. The manager refreshes its token and reports back through onTokenSuccess, which
 * either opens a new order and starts recording or reactivates the current order and resumes
 * recording. Each recorder chunk advances timeCount, goes to recognition and may queue charging
 * requests on a single-thread executor. pauseDeduction and stopDeduction clear the charging flag
 * and tell the server, then pause or stop the recorder whatever the answer.
 */
package com.weldavio.ywphone.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;
import com.weldavio.ywphone.R;
import com.weldavio.ywphone.contants.Constant;
import com.weldavio.ywphone.http.BaseHttpCallback;
import com.weldavio.ywphone.http.BaseResponse;
import com.weldavio.ywphone.http.api.ControlDeductionApi;
import com.weldavio.ywphone.http.api.CycleDeductionApi;
import com.weldavio.ywphone.http.api.StartDeductionApi;
import com.weldavio.ywphone.http.api.StopDeductionApi;
import com.weldavio.ywphone.utills.FileUtils;
import com.weldavio.ywphone.utills.JsonUtils;
import com.weldavio.ywphone.utills.MkManger;
import com.weldavio.ywphone.utills.TcMicrosoftManager;
import com.weldavio.ywphone.utills.TcRecordManager;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

/**
 * @Description : 通用前台服务-线下对讲
 */
public class TcService extends Service {

    /**
     * Returned from onBind; getService gives bound clients this instance so they can call
     * startOrResume, pauseDeduction and stopDeduction.
     */
    private final IBinder binder = new TcBinder();

    public class TcBinder extends Binder {
        public TcService getService() {
            return TcService.this;
        }
    }

    /**
     * Server order id. It is set to 0 when a new order is requested and replaced by the id that
     * StartDeductionApi returns. It is sent as "id" in every later charge, pause, resume and stop
     * request.
     */
    private Long orderId;

    private final TcRecordManager tcRecordManager = TcRecordManager.getInstance();
    private final TcMicrosoftManager tcMicrosoftManager = TcMicrosoftManager.getInstance();

    /**
     * Grows only from recorder data, not wall-clock time, so paused periods are not counted. It is
     * reset by startRecord and onDestroy.
     */
    private final AtomicLong timeCount = new AtomicLong(0);//时间计数器（毫秒）

    /**
     * Moves only in steps of 9000, so audio left over after a charge carries into the next
     * nine-second block.
     */
    private final AtomicLong lastDeductionTime = new AtomicLong(0);//最后一次扣点时的时间计数（毫秒）

    /**
     * Has a single thread, so queued charges run one after another in the order they were
     * submitted. It is shut down in onDestroy.
     */
    private final ExecutorService deductionExecutor = Executors.newSingleThreadExecutor();

    /**
     * Milliseconds of audio recorded in the current session. The counter is atomic, so this can be
     * read from any thread.
     */
    public long getTime() {
        return timeCount.get();
    }

    /**
     * Callbacks to the bound client. onRecognizer receives the value of timeCount at the moment a
     * result arrives.
     */
    public interface TcListener {

        //开始
        void onStart(String filePath);

        //暂停
        void onPause();

        //恢复
        void onResume();

        //停止时，返回当次录音时长，单位毫秒
        void onStop(long millis);

        //余额不足，循环扣点时为true
        void onBalance(boolean isOrder);

        //实时语音识别
        void onRecognizer(BigInteger sequenceId, String originalText, String translatedText, long millis, boolean isFinal);

        /**
         * isClose is true for token error code 2 and for charging failures during recording. Start
         * and resume failures, and token error code 1, pass false.
         */
        void onToast(String msg, boolean isClose);
    }

    /**
     * Every callback site checks this for null, so events that arrive while no listener is set are
     * dropped.
     */
    private TcListener tcListener;

    public void setTcListener(TcListener tcListener) {
        this.tcListener = tcListener;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startNotification();
        initListener();
    }

    /**
     * Connects recorder data to timing, recognition and charging, and connects the manager's token
     * result to opening or resuming the order.
     */
    private void initListener() {
        tcRecordManager.setRecordListener(new TcRecordManager.RecordListener() {
            @Override
            public void onData(byte[] bytes, int pcmSize) {
                // 32000 bytes count as one second, so a 3200-byte chunk adds 100 ms. Integer
                // division drops the fraction, so a 3199-byte chunk adds 99 ms.
                long duration = pcmSize * 1000L / 32000;
                long newTotal = timeCount.addAndGet(duration);
                tcSendData(bytes);
                // 每累计9秒录音扣点一次
                while (newTotal - lastDeductionTime.get() >= 9 * 1000L) {
                    // The loop catches up when one chunk crosses several boundaries. With
                    // lastDeductionTime at 0 and newTotal at 18100, it runs twice, queues two
                    // charges and leaves lastDeductionTime at 18000.
                    lastDeductionTime.addAndGet(9 * 1000L);
                    // cycleDeduction checks isCanCycle only when the task runs. A charge queued
                    // just before a pause or stop is therefore dropped if the flag has been
                    // cleared by then.
                    deductionExecutor.submit(() -> {
                        cycleDeduction();
                    });
                }
            }

            @Override
            public void onError(int errorCode) {

            }
        });
        tcMicrosoftManager.setOnMicrosoftListener(new TcMicrosoftManager.OnMicrosoftListener() {
            @Override
            public void onTokenSuccess(boolean isStart) {
                if (isStart) {
                    startDeduction();
                } else {
                    resumeDeduction();
                }
            }

            @Override
            public void onRecognizer(BigInteger sequenceId, String originalText, String translatedText, boolean isFinal) {
                if (tcListener != null) {
                    long millis = timeCount.get();
                    tcListener.onRecognizer(sequenceId, originalText, translatedText, millis, isFinal);
                }
            }

            @Override
            public void onError(int errorCode) {
                if (tcListener == null) {
                    return;
                }
                // Codes 1 and 2 show the same token-error text and differ only in isClose; any
                // other code is ignored.
                if (errorCode == 1) {
                    tcListener.onToast(getString(R.string.wr_token_error), false);
                } else if (errorCode == 2) {
                    tcListener.onToast(getString(R.string.wr_token_error), true);
                }
            }
        });
    }

    /**
     * 发送录音数据
     */
    private void tcSendData(byte[] bytes) {
        // Forwards the recorder chunk to the manager as given; the manager field is final and set
        // at construction.
        if (tcMicrosoftManager != null) {
            tcMicrosoftManager.sendByteData(bytes);
        }
    }

    /**
     * Serves both a first start and a resume. Recording does not begin here but only after the
     * token refresh reports success through onTokenSuccess.
     */
    public void startOrResume(boolean isStart) {
        if (tcMicrosoftManager != null) {
            tcMicrosoftManager.startTokenRefresh(isStart, lifecycleOwner);
        }
    }

    public void stopDeduction() {
        // The flag is cleared at once, so charges still queued on the executor are skipped. The
        // recorder is stopped after the server answers, on success or error.
        isCanCycle = false;
        Map<String, Object> map = new HashMap<>();
        map.put("id", orderId);
        EasyHttp.post(lifecycleOwner)
                .api(new StopDeductionApi())
                .json(JsonUtils.objectToJson(map))
                .request(new BaseHttpCallback<BaseResponse<Boolean>>() {
                    @Override
                    public void onCodeError(String errorMsg) {
                        stopRecorder();
                    }

                    @Override
                    public void onSuccess(BaseResponse<Boolean> response) {
                        stopRecorder();
                    }
                });
    }

    public void pauseDeduction() {
        // The flag is cleared before the request, the same as in stopDeduction. Status 0 is then
        // sent for the current order, and the recorder is paused on either outcome. timeCount is
        // kept, so audio recorded after a resume adds to it.
        isCanCycle = false;
        Map<String, Object> map = new HashMap<>();
        map.put("id", orderId);
        map.put("status", 0);
        EasyHttp.post(lifecycleOwner)
                .api(new ControlDeductionApi())
                .json(JsonUtils.objectToJson(map))
                .request(new BaseHttpCallback<BaseResponse<Boolean>>() {
                    @Override
                    public void onCodeError(String errorMsg) {
                        pauseRecorder();
                    }

                    @Override
                    public void onSuccess(BaseResponse<Boolean> response) {
                        pauseRecorder();
                    }
                });
    }

    private void startRecord() {
        // Called only after a new order succeeds. Both counters restart at 0, so the new order's
        // first charge comes after nine seconds of audio.
        timeCount.set(0);
        lastDeductionTime.set(0);
        // The path given to the recorder is also passed to the client through onStart.
        String filePath = FileUtils.getWavFilePath();
        tcRecordManager.start(filePath);
        if (tcMicrosoftManager != null) {
            tcMicrosoftManager.startRecognizer();
        }
        isPause = false;
        if (tcListener != null) {
            tcListener.onStart(filePath);
        }
    }

    private void pauseRecorder() {
        // Recognition is stopped while paused and restarted by resumeRecorder; timeCount is left
        // untouched.
        tcRecordManager.pause();
        if (tcMicrosoftManager != null) {
            tcMicrosoftManager.stopRecognizer();
        }
        isPause = true;
        if (tcListener != null) {
            tcListener.onPause();
        }
    }

    private void resumeRecorder() {
        tcRecordManager.resume();
        if (tcMicrosoftManager != null) {
            tcMicrosoftManager.startRecognizer();
        }
        isPause = false;
        if (tcListener != null) {
            tcListener.onResume();
        }
    }

    private void stopRecorder() {
        // onStop reports the total recorded milliseconds across all pauses. The counters stay as
        // they are until the next startRecord or onDestroy.
        tcRecordManager.stop();
        if (tcMicrosoftManager != null) {
            tcMicrosoftManager.stopRecognizer();
        }
        isPause = false;
        if (tcListener != null) {
            long millis = timeCount.get();
            tcListener.onStop(millis);
        }
    }

    private boolean isPause = false;

    //开始扣点
    private void startDeduction() {
        // orderId stays 0 until the server returns the new id.
        orderId = 0L;
        Map<String, Object> map = new HashMap<>();
        // Language display names from settings, or these defaults, are sent as fromLanguage and
        // toLanguage.
        String originalName = MkManger.getValue(Constant.Mk.originalName, "英语(美国)");
        String translationName = MkManger.getValue(Constant.Mk.translationName, "中文(普通话，简体)");
        map.put("fromLanguage", originalName);
        map.put("toLanguage", translationName);
        EasyHttp.post(lifecycleOwner)
                .api(new StartDeductionApi())
                .json(JsonUtils.objectToJson(map))
                .request(new BaseHttpCallback<BaseResponse<Long>>() {

                    @Override
                    public void onCodeError(String errorMsg) {
                        if (tcListener == null) {
                            return;
                        }
                        // Low balance reports onBalance(false), and other errors show a toast with
                        // isClose false. Recording does not start in either case.
                        if (errorMsg.contains("余额不足")) {
                            tcListener.onBalance(false);
                        } else {
                            tcListener.onToast(errorMsg, false);
                        }
                    }

                    @Override
                    public void onSuccess(BaseResponse<Long> response) {
                        // isCanCycle is set before startRecord so that audio from the very start
                        // can already be charged.
                        isCanCycle = true;
                        orderId = response.getData();
                        startRecord();
                    }
                });
    }

    //继续扣点
    public void resumeDeduction() {
        // Sends status 1 for the existing orderId. Failures are handled as in startDeduction, and
        // the recorder stays paused.
        Map<String, Object> map = new HashMap<>();
        map.put("id", orderId);
        map.put("status", 1);
        EasyHttp.post(lifecycleOwner)
                .api(new ControlDeductionApi())
                .json(JsonUtils.objectToJson(map))
                .request(new BaseHttpCallback<BaseResponse<Boolean>>() {
                    @Override
                    public void onCodeError(String errorMsg) {
                        if (tcListener == null) {
                            return;
                        }
                        if (errorMsg.contains("余额不足")) {
                            tcListener.onBalance(false);
                        } else {
                            tcListener.onToast(errorMsg, false);
                        }
                    }

                    @Override
                    public void onSuccess(BaseResponse<Boolean> response) {
                        // The flag is set before the recorder resumes, so audio recorded after the
                        // resume is charged.
                        isCanCycle = true;
                        resumeRecorder();
                    }
                });
    }

    /**
     * Volatile because cycleDeduction reads it on the deduction thread.
     */
    private volatile boolean isCanCycle = false;

    //循环扣点
    private void cycleDeduction() {
        // Runs on the executor thread. It returns without a request while paused, after a stop, or
        // before any order has succeeded.
        if (!isCanCycle) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("id", orderId);
        EasyHttp.post(lifecycleOwner)
                .api(new CycleDeductionApi())
                .json(JsonUtils.objectToJson(map))
                .request(new BaseHttpCallback<BaseResponse<Boolean>>() {

                    @Override
                    public void onCodeError(String errorMsg) {
                        if (tcListener == null) {
                            return;
                        }
                        // Low balance during recording reports onBalance(true); other errors pass
                        // isClose true. A successful charge needs no action.
                        if (errorMsg.contains("余额不足")) {
                            tcListener.onBalance(true);
                        } else {
                            tcListener.onToast(errorMsg, true);
                        }
                    }

                    @Override
                    public void onSuccess(BaseResponse<Boolean> response) {
                    }
                });
    }

    /**
     * Passed to every EasyHttp request and to the token refresh. Set it through
     * setDefaultParameter before calling startOrResume.
     */
    private LifecycleOwner lifecycleOwner;

    public void setDefaultParameter(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }


    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * 启动前台服务
     */
    private void startNotification() {
        // This channel id differs from the phone service's, so each service posts under its own
        // channel.
        String channelId = "com.weldavio.phone.tc";
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel(channelId, "实时翻译服务", NotificationManager.IMPORTANCE_DEFAULT));
        // Tapping brings the app's task back to the front as it was left.
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        PendingIntent pendingIntent;
        // From Android 12 a PendingIntent must declare its mutability, so FLAG_MUTABLE is given
        // there; older versions get FLAG_UPDATE_CURRENT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_MUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        Notification notification = new NotificationCompat.Builder(this, channelId)
                .setContentTitle("实时翻译运行中")
                .setContentText("正在进行实时语音翻译")
                .setSmallIcon(R.mipmap.logo)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.logo_round))
                .setContentIntent(pendingIntent)
                .build();
        // From Android 14, startForeground takes a foreground service type, and microphone is
        // declared for the recording; older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE);
        } else {
            startForeground(1, notification);
        }
    }

    @Override
    public void onDestroy() {
        // Releases the recorder and the manager's token scheduler and listener. It then calls
        // shutdownNow on the charge executor, which discards charges not yet started, and zeroes
        // both counters.
        tcRecordManager.destroy();
        tcMicrosoftManager.destroyTokenScheduler();
        tcMicrosoftManager.destroyListener();
        deductionExecutor.shutdownNow();
        timeCount.set(0);
        lastDeductionTime.set(0);
        super.onDestroy();
    }

}
