/*
 * Runs a phone-call translation session as a foreground service that bound clients drive through
 * PhoneBinder. A client hands over a LifecycleOwner for the EasyHttp requests and a PhoneListener,
 * then calls start with an order id. start launches a one-second call timer and a ten-second
 * charging timer for that order, and starts the shared PhoneMicrosoftManager's token refresh when
 * translation is enabled. Recognition, speech and token-error events from the manager are
 * forwarded to the listener, and typed text goes through translate. stop clears the charging flag
 * and ends the order on the server; on either answer it stops recognition and reports the final
 * second count.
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
import com.weldavio.ywphone.http.api.ChargingPointApi;
import com.weldavio.ywphone.http.api.EndChargingApi;
import com.weldavio.ywphone.http.api.TextTranslateApi;
import com.weldavio.ywphone.utills.JsonUtils;
import com.weldavio.ywphone.utills.MkManger;
import com.weldavio.ywphone.utills.PhoneMicrosoftManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * @Description : 通用前台服务-监听电话
 */
public class PhoneService extends Service {

    /**
     * Returned from onBind; getService gives bound clients this instance so they can call start,
     * stop, translate and the send methods directly.
     */
    private final IBinder binder = new PhoneBinder();

    public class PhoneBinder extends Binder {
        public PhoneService getService() {
            return PhoneService.this;
        }
    }

    /**
     * 初始化本地SDK相关
     *
     */
    private final PhoneMicrosoftManager phoneMicrosoftManager = PhoneMicrosoftManager.getInstance();
    /**
     * Call-seconds timer; it is replaced on each start and shut down by stop and onDestroy.
     */
    private ScheduledExecutorService secondExecutor;

    /**
     * 通话秒
     */
    private int currentSecond = 0;

    /**
     * Callbacks to the bound client. onTime runs on the timer's own thread, so an implementation
     * that updates views must post to the main thread. The other callbacks come from
     * PhoneMicrosoftManager events or from EasyHttp request callbacks.
     */
    public interface PhoneListener {

        //通话计时，单位秒
        void onTime(int second);

        //停止时，返回当次通话时长，单位秒
        void onStop(int second);

        //余额不足
        void onBalance();

        //发送结果
        void onSend(boolean isSuccess, String responseMsg);

        //实时语音识别
        void onMineRecognizer(String id, String originalText, String translatedText, boolean isFinal);

        /**
         * Counterpart of onMineRecognizer for the other party's audio, which is passed in through
         * sendOtherData.
         */
        void onOtherRecognizer(String id, String originalText, String translatedText, boolean isFinal);

        //播放语音
        void onPlayVoice(String voiceFilePath, byte[] audio);

        /**
         * isClose is true for token error code 2 and for charging errors other than low balance.
         * It is false for token error code 1.
         */
        void onToast(String msg, boolean isClose);
    }

    /**
     * Only one listener is held, and setting a new one replaces the old. Every callback site
     * checks it for null, so events that arrive while no listener is set are dropped.
     */
    private PhoneListener phoneListener;

    public void setPhoneListener(PhoneListener phoneListener) {
        this.phoneListener = phoneListener;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The service enters the foreground at creation, before any session starts, and the
        // manager listener is attached once for the service's whole lifetime.
        startNotification();
        initListener();
    }

    /**
     * Any previous timer is destroyed first so a repeated start() never leaves two timers
     * incrementing currentSecond, and the count starts again from 0 for each call. With an initial
     * delay of 1, the first onTime reports 1 after one second.
     */
    private void startSecondExecutor() {
        destroySecondExecutor();
        currentSecond = 0;
        secondExecutor = Executors.newSingleThreadScheduledExecutor();
        // Runs on the executor's single thread. After three seconds currentSecond is 3, and stop
        // later reports that value through onStop.
        secondExecutor.scheduleAtFixedRate(() -> {
            currentSecond++;
            if (phoneListener != null) {
                phoneListener.onTime(currentSecond);
            }
        }, 1, 1, TimeUnit.SECONDS);
    }

    /**
     * Shuts the timer down with shutdownNow and clears the field, so the next start builds a new
     * timer. With no timer present it does nothing.
     */
    private void destroySecondExecutor() {
        if (secondExecutor != null && !secondExecutor.isShutdown()) {
            secondExecutor.shutdownNow();
            secondExecutor = null;
        }
    }

    private ScheduledExecutorService deductionExecutor;

    /**
     * With a zero initial delay, the first cycleDeduction runs as soon as it is scheduled and then
     * every ten seconds, so a 25-second call charges at 0, 10 and 20 seconds. stop leaves this
     * executor running, but each later tick returns early because isCanCycle is false.
     */
    private void startDeductionExecutor() {
        destroyDeductionExecutor();
        deductionExecutor = Executors.newSingleThreadScheduledExecutor();
        deductionExecutor.scheduleAtFixedRate(this::cycleDeduction, 0, 10, TimeUnit.SECONDS);
    }

    /**
     * Called only from startDeductionExecutor and onDestroy; it has the same shutdown-and-clear
     * behaviour as destroySecondExecutor.
     */
    private void destroyDeductionExecutor() {
        if (deductionExecutor != null && !deductionExecutor.isShutdown()) {
            deductionExecutor.shutdownNow();
            deductionExecutor = null;
        }
    }

    /**
     * Order id received in start and sent as "id" in every charging request and in the end
     * request.
     */
    private String orderId;
    /**
     * Row id for translated typed text. translate increments it before use, so the first result
     * carries "2", the next "3", and so on.
     */
    private int sendDataCurrentId = 1;

    /**
     * isCanCycle must be true before the deduction executor starts, because its first tick runs
     * immediately and returns early while the flag is false. Token refresh starts only when
     * translation is enabled, which is on by default. The flag stays true until stop(), so a
     * repeated start() during the same call (StreamsRunning is reported again after a pause or a
     * renegotiation) changes nothing.
     */
    public void start(String orderId) {
        if (isCanCycle) {
            return;
        }
        this.orderId = orderId;
        isCanCycle = true;
        startSecondExecutor();
        startDeductionExecutor();
        boolean isOpenTranslate = MkManger.getValue(Constant.Mk.isOpenTranslate, true);
        if (isOpenTranslate && phoneMicrosoftManager != null) {
            // The token refresh receives lifecycleOwner here, so setDefaultParameter must already
            // have been called.
            phoneMicrosoftManager.startTokenRefresh(lifecycleOwner);
        }
    }

    /**
     * Routes the manager's events to phoneListener; onInit triggers the optional opening sentence
     * through textToTranslate.
     */
    private void initListener() {
        phoneMicrosoftManager.setOnMicrosoftListener(new PhoneMicrosoftManager.OnMicrosoftListener() {
            @Override
            public void onInit() {
                textToTranslate();
            }

            @Override
            public void onMineRecognizer(String id, String originalText, String translatedText, boolean isFinal) {
                if (phoneListener != null) {
                    phoneListener.onMineRecognizer(id, originalText, translatedText, isFinal);
                }
            }

            @Override
            public void onOtherRecognizer(String id, String originalText, String translatedText, boolean isFinal) {
                if (phoneListener != null) {
                    phoneListener.onOtherRecognizer(id, originalText, translatedText, isFinal);
                }
            }

            @Override
            public void onVoice(String path, byte[] audio) {
                if (phoneListener != null) {
                    phoneListener.onPlayVoice(path, audio);
                }
            }

            @Override
            public void onError(int errorCode) {
                if (phoneListener == null) {
                    return;
                }
                // Codes 1 and 2 show the same token-error text and differ only in isClose; any
                // other code is ignored.
                if (errorCode == 1) {
                    phoneListener.onToast(getString(R.string.wr_token_error), false);
                } else if (errorCode == 2) {
                    phoneListener.onToast(getString(R.string.wr_token_error), true);
                }
            }
        });
    }

    /**
     * 发送我的语音
     */
    public void sendMineData(byte[] bytes) {
        // Forwards the local user's audio buffer to the manager as given; the manager field is
        // final and set at construction.
        if (phoneMicrosoftManager != null) {
            phoneMicrosoftManager.sendMineData(bytes);
        }
    }

    /**
     * 发送对方的语音
     */
    public void sendOtherData(byte[] bytes) {
        if (phoneMicrosoftManager != null) {
            phoneMicrosoftManager.sendOtherData(bytes);
        }
    }

    /**
     * 开场白
     */
    private void textToTranslate() {
        // Both switches are read at each call. Translation defaults to on and the prologue to off,
        // so the sentence is sent only when the prologue has been switched on and translation has
        // not been switched off.
        boolean isOpenTranslate = MkManger.getValue(Constant.Mk.isOpenTranslate, true);
        boolean isOpenPrologue = MkManger.getValue(Constant.Mk.isOpenPrologue, false);
        if (!(isOpenTranslate && isOpenPrologue)) {
            return;
        }
        // Passes isSend false, so the sentence is shown and spoken but no onSend result is
        // reported.
        translate("你好，我将使用翻译软件和你聊天，可以吗？", false);
    }

    /**
     * 翻译文本并生成语音
     */
    public void translate(String text, boolean isSend) {
        Map<String, Object> map = new HashMap<>();
        // The target language comes from the fromTranslateKey setting and defaults to "en". The
        // request body is {"to": key, "text": text}.
        String toLangKey = MkManger.getValue(Constant.Mk.fromTranslateKey, "en");
        map.put("to", toLangKey);
        map.put("text", text);
        EasyHttp.post(lifecycleOwner)
                .api(new TextTranslateApi())
                .json(JsonUtils.objectToJson(map))
                .request(new BaseHttpCallback<BaseResponse<String>>() {
                    @Override
                    public void onCodeError(String errorMsg) {
                        // Only callers that pass isSend true get a send result, so a failure on
                        // the prologue produces no callback.
                        if (isSend && phoneListener != null) {
                            phoneListener.onSend(false, errorMsg);
                        }
                    }

                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        if (isSend && phoneListener != null) {
                            phoneListener.onSend(true, "");
                        }

                        //显示翻译的文本
                        sendDataCurrentId = sendDataCurrentId + 1;
                        // The translated text is shown as the local user's own final line, paired
                        // with the original text, under the new id.
                        String translatedText = response.getData();
                        if (phoneListener != null) {
                            phoneListener.onMineRecognizer(String.valueOf(sendDataCurrentId), text, translatedText, true);
                        }

                        //生成播放语音
                        if (phoneMicrosoftManager != null) {
                            // The translated text, not the original, is turned into speech.
                            phoneMicrosoftManager.generateVoice(translatedText);
                        }
                    }
                });
    }

    //是否允许循环扣点；cycleDeduction reads it on the deduction thread
    private volatile boolean isCanCycle = false;

    //停止
    public void stop(int endType) {
        // The flag is cleared and the call timer stopped before the request, so still-scheduled
        // deduction ticks stop charging and onStop reports the time at hang-up, whatever the
        // server answers.
        isCanCycle = false;
        destroySecondExecutor();
        Map<String, Object> map = new HashMap<>();
        // Uses the orderId stored by start.
        map.put("id", orderId);
        // endType is sent under the key "type".
        map.put("type", endType);
        EasyHttp.post(lifecycleOwner)
                .api(new EndChargingApi())
                .json(JsonUtils.objectToJson(map))
                .request(new BaseHttpCallback<BaseResponse<Boolean>>() {
                    @Override
                    public void onCodeError(String errorMsg) {
                        // Recognition is stopped and onStop is sent whether the server accepts or
                        // rejects the end request.
                        stopRecognizer();
                    }

                    @Override
                    public void onSuccess(BaseResponse<Boolean> response) {
                        stopRecognizer();
                    }
                });
    }

    /**
     * Shared by both outcomes of the end request. It stops the manager's recognizer before
     * reporting the frozen seconds.
     */
    private void stopRecognizer() {
        if (phoneMicrosoftManager != null) {
            phoneMicrosoftManager.stopRecognizer();
        }
        if (phoneListener != null) {
            phoneListener.onStop(currentSecond);
        }
    }

    //循环扣点
    private void cycleDeduction() {
        if (!isCanCycle) {
            return;
        }
        // Each tick sends its own charging request for the same orderId. A successful charge needs
        // no action.
        Map<String, Object> map = new HashMap<>();
        map.put("id", orderId);
        EasyHttp.post(lifecycleOwner)
                .api(new ChargingPointApi())
                .json(JsonUtils.objectToJson(map))
                .request(new BaseHttpCallback<BaseResponse<Boolean>>() {

                    @Override
                    public void onCodeError(String errorMsg) {
                        if (phoneListener == null) {
                            return;
                        }
                        // Errors whose message contains 余额不足 go to onBalance. Any other error goes
                        // to onToast with isClose true.
                        if (errorMsg.contains("余额不足")) {
                            phoneListener.onBalance();
                        } else {
                            phoneListener.onToast(errorMsg, true);
                        }
                    }

                    @Override
                    public void onSuccess(BaseResponse<Boolean> response) {
                    }
                });
    }

    /**
     * Passed to every EasyHttp request and to the token refresh. Set it through
     * setDefaultParameter before calling start or translate.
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
        // This channel id differs from the intercom service's, so each service posts under its own
        // channel. createNotificationChannel can be called again with an existing id on every
        // onCreate.
        String channelId = "com.weldavio.phone.phone";
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel(channelId, "实时翻译服务", NotificationManager.IMPORTANCE_DEFAULT));
        // Tapping the notification brings the app's task, with the call screen, to the front.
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
        // declared here; older versions use the two-argument form. Notification id 1 is used in
        // both branches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE);
        } else {
            startForeground(1, notification);
        }
    }

    @Override
    public void onDestroy() {
        // Stops both timers, then the manager's token scheduler and listener, before the service
        // itself is destroyed.
        destroySecondExecutor();
        destroyDeductionExecutor();
        phoneMicrosoftManager.destroyTokenScheduler();
        phoneMicrosoftManager.destroyListener();
        super.onDestroy();
    }

}
