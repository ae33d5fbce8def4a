/*
 * Feeds PCM audio pushed by the caller into a speech translation recognizer and reports partial
 * and final recognized text, with its translation, to a single listener. An authorization token is
 * fetched over HTTP and decrypted, and the returned area is remembered as the region. The first
 * answer builds the push stream and recognizer and calls onTokenSuccess; later answers only
 * replace the recognizer's token. Each successful answer schedules the next fetch on a fresh
 * single-thread scheduler, so only one fetch is pending at a time. Callers are expected to run
 * startTokenRefresh, wait for onTokenSuccess, call startRecognizer, feed sendByteData and finally
 * call stopRecognizer.
 */
package com.weldavio.ywphone.utills;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;
import com.hjq.toast.ToastUtils;
import com.microsoft.cognitiveservices.speech.CancellationErrorCode;
import com.microsoft.cognitiveservices.speech.ResultReason;
import com.microsoft.cognitiveservices.speech.audio.AudioConfig;
import com.microsoft.cognitiveservices.speech.audio.AudioInputStream;
import com.microsoft.cognitiveservices.speech.audio.AudioStreamFormat;
import com.microsoft.cognitiveservices.speech.audio.PushAudioInputStream;
import com.microsoft.cognitiveservices.speech.translation.SpeechTranslationConfig;
import com.microsoft.cognitiveservices.speech.translation.TranslationRecognizer;
import com.weldavio.ywphone.contants.Constant;
import com.weldavio.ywphone.http.BaseHttpCallback;
import com.weldavio.ywphone.http.BaseResponse;
import com.weldavio.ywphone.http.api.GetWrTokenApi;

import java.math.BigInteger;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class TcMicrosoftManager {

    private static volatile TcMicrosoftManager instance;
    private OnMicrosoftListener onMicrosoftListener;
    private TranslationRecognizer translationRecognizer;
    private PushAudioInputStream dataPushStream;
    /**
     * Static and shared by every call of setOnTaskCompletedListener; its threads only block on
     * stop futures and then close recognizers.
     */
    private static final ExecutorService s_executorService = Executors.newCachedThreadPool();
    /**
     * Passed to GetWrTokenApi on each fetch: empty for the first fetch of a session, then the area
     * returned by the previous answer.
     */
    private String region = "";
    private ScheduledExecutorService wrTokenScheduler;

    public static synchronized TcMicrosoftManager getInstance() {
        if (instance == null) {
            instance = new TcMicrosoftManager();
        }
        return instance;
    }

    public void setOnMicrosoftListener(OnMicrosoftListener onMicrosoftListener) {
        this.onMicrosoftListener = onMicrosoftListener;
    }

    /**
     * Bytes are dropped silently before initTranslation has built the push stream and after
     * stopRecognizer has closed it. They must match the Constant.Audio format given to the stream.
     */
    public void sendByteData(byte[] buffer) {
        if (dataPushStream != null) {
            dataPushStream.write(buffer);
        }
    }

    /**
     * Clears the remembered region and runs the fetch with no delay; a delay of zero is what marks
     * the fetch as the initial one. isStart is only handed back through onTokenSuccess.
     */
    public void startTokenRefresh(boolean isStart, LifecycleOwner lifecycleOwner) {
        this.region = "";
        scheduleTokenRefresh(lifecycleOwner, 0, isStart);
    }

    private void scheduleTokenRefresh(LifecycleOwner lifecycleOwner, long initialDelaySeconds, boolean isStart) {
        // Shutting down the previous scheduler first keeps a single pending fetch; its thread ends
        // once its one task has run.
        destroyTokenScheduler();
        wrTokenScheduler = Executors.newSingleThreadScheduledExecutor();
        wrTokenScheduler.schedule(
                () -> refreshToken(lifecycleOwner, initialDelaySeconds == 0, isStart),
                initialDelaySeconds,
                TimeUnit.SECONDS
        );
    }

    private void refreshToken(LifecycleOwner lifecycleOwner, boolean isInit, boolean isStart) {
        // Every fetch builds a new request carrying the current region.
        GetWrTokenApi getWrTokenApi = new GetWrTokenApi(region);
        EasyHttp.get(lifecycleOwner).api(getWrTokenApi).request(new BaseHttpCallback<BaseResponse<GetWrTokenApi.ResultBean>>() {
            @Override
            public void onSuccess(BaseResponse<GetWrTokenApi.ResultBean> resultBeanBaseResponse) {
                // stopRecognizer clears the scheduler while this request is in flight; the answer
                // then neither builds a recognizer nor schedules another refresh.
                if (wrTokenScheduler == null) {
                    return;
                }
                GetWrTokenApi.ResultBean data = resultBeanBaseResponse.getData();
                if (data != null) {
                    // The token arrives encrypted and is decrypted before it is used.
                    String token = AESDecrypt.decrypt(data.getToken());
                    TcMicrosoftManager.this.region = data.getArea();
                    // Only the initial fetch builds the recognizer; refreshes keep the running
                    // session and just swap its token.
                    if (isInit) {
                        initTranslation(token, TcMicrosoftManager.this.region);
                        if (onMicrosoftListener != null) {
                            onMicrosoftListener.onTokenSuccess(isStart);
                        }
                    } else {
                        if (translationRecognizer != null) {
                            translationRecognizer.setAuthorizationToken(token);
                        }
                    }
                    // The duration is used in seconds because the scheduler runs with
                    // TimeUnit.SECONDS. Zero falls back to 480 s, so the next refresh comes eight
                    // minutes later.
                    long time = data.getDuration();
                    if (time == 0) {
                        time = 480;
                    }
                    scheduleTokenRefresh(lifecycleOwner, time, isStart);
                } else {
                    // An answer with no data is treated like a failed request.
                    notifyError(isInit);
                }
            }

            @Override
            public void onCodeError(String errorMsg) {
                notifyError(isInit);
            }
        });
    }

    /**
     * Stops further refreshes, then reports type 1 if the initial fetch failed and 2 if a refresh
     * failed.
     */
    private void notifyError(boolean isInit) {
        destroyTokenScheduler();
        if (onMicrosoftListener != null) {
            onMicrosoftListener.onError(isInit ? 1 : 2);
        }
    }

    /**
     * Nulling the field is also what tells a fetch that is still in flight to ignore its answer.
     */
    public void destroyTokenScheduler() {
        if (wrTokenScheduler != null && !wrTokenScheduler.isShutdown()) {
            wrTokenScheduler.shutdownNow();
            wrTokenScheduler = null;
        }
    }

    private AudioConfig initAudioConfig() {
        // The stream format comes from Constant.Audio, and TcRecordManager records with the same
        // rate and channel settings.
        AudioStreamFormat format = AudioStreamFormat.getWaveFormatPCM(Constant.Audio.Rate, (short) Constant.Audio.Bit, (short) Constant.Audio.Channel);
        dataPushStream = AudioInputStream.createPushStream(format);
        return AudioConfig.fromStreamInput(dataPushStream);
    }

    private void initTranslation(String token, String region) {
        // Source and target language codes are read from MkManger, defaulting to en-US and
        // zh-Hans. Only one target language is added, which is why handleTranslationResult reads
        // just the first translation.
        String fromOriginal = MkManger.getValue(Constant.Mk.fromOriginalKey, "en-US");
        String toKey = MkManger.getValue(Constant.Mk.toTranslateKey, "zh-Hans");
        SpeechTranslationConfig config = SpeechTranslationConfig.fromAuthorizationToken(token, region);
        config.setSpeechRecognitionLanguage(fromOriginal);
        config.addTargetLanguage(toKey);
        AudioConfig audioConfig = initAudioConfig();
        translationRecognizer = new TranslationRecognizer(config, audioConfig);
        // Partial hypotheses are forwarded with isFinal false.
        translationRecognizer.recognizing.addEventListener((s, e) ->
                handleTranslationResult(e.getResult().getOffset(), e.getResult().getText(), e.getResult().getTranslations(), false));
        translationRecognizer.recognized.addEventListener((s, e) -> {
            // Final results are forwarded only when the reason is TranslatedSpeech, so a final
            // result with no translation never reaches the listener.
            if (e.getResult().getReason() == ResultReason.TranslatedSpeech) {
                handleTranslationResult(e.getResult().getOffset(), e.getResult().getText(), e.getResult().getTranslations(), true);
            }
        });
        // Cancellation only shows a toast. The recognizer is not stopped and the listener is not
        // told.
        translationRecognizer.canceled.addEventListener((s, e) -> handleError(e.getErrorCode()));
    }

    /**
     * Shows one of three messages: one for an authentication failure, one shared by the four
     * connection and service errors, and one for any other code.
     */
    private void handleError(CancellationErrorCode errorCode) {
        if (errorCode == CancellationErrorCode.AuthenticationFailure) {
            ToastUtils.show("密钥失效");
        } else if (errorCode == CancellationErrorCode.ConnectionFailure
                || errorCode == CancellationErrorCode.ServiceTimeout
                || errorCode == CancellationErrorCode.ServiceError
                || errorCode == CancellationErrorCode.ServiceUnavailable) {
            ToastUtils.show("网络异常，连接超时");
        } else {
            ToastUtils.show("Asr异常");
        }
    }

    /**
     * Nothing is reported unless a listener is set and both the source text and the first
     * translation are non-empty. The offset is passed on as the listener's sequenceId.
     */
    private void handleTranslationResult(BigInteger offset, String text, Map<String, String> map, boolean isFinal) {
        if (onMicrosoftListener != null && text != null && !text.isEmpty() && map != null && !map.isEmpty()) {
            String result = map.values().iterator().next();
            if (!TextUtils.isEmpty(result)) {
                onMicrosoftListener.onRecognizer(offset, text, result, isFinal);
            }
        }
    }

    public void startRecognizer() {
        // Does nothing until a token has built a recognizer, and again after stopRecognizer, until
        // a new startTokenRefresh succeeds.
        if (translationRecognizer != null) {
            translationRecognizer.startContinuousRecognitionAsync();
        }
    }

    public void stopRecognizer() {
        if (translationRecognizer != null) {
            // Stopping is asynchronous. The recognizer being stopped is closed later on the pool
            // thread, so a recognizer built meanwhile for a new session is left alone; the field,
            // the token timer and the push stream are cleared right away.
            TranslationRecognizer recognizer = translationRecognizer;
            translationRecognizer = null;
            setOnTaskCompletedListener(recognizer.stopContinuousRecognitionAsync(), result -> {
                recognizer.close();
            });
        }
        destroyTokenScheduler();
        if (dataPushStream != null) {
            dataPushStream.close();
            dataPushStream = null;
        }
    }

    public void destroyListener() {
        onMicrosoftListener = null;
    }

    private interface OnTaskCompletedListener<T> {
        void onCompleted(T taskResult);
    }

    /**
     * Blocks a pool thread on the future and then calls the listener with its result. An exception
     * from get ends the task without calling the listener.
     */
    private <T> void setOnTaskCompletedListener(Future<T> task, OnTaskCompletedListener<T> listener) {
        s_executorService.submit(() -> {
            T result = task.get();
            listener.onCompleted(result);
            return null;
        });
    }

    /**
     * errorType is 1 when the initial token fetch fails and 2 when a refresh fails.
     */
    public interface OnMicrosoftListener {
        void onTokenSuccess(boolean isStart);

        void onError(int errorType);

        void onRecognizer(BigInteger sequenceId, String origin, String translate, boolean isFinish);
    }

}
