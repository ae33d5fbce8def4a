/*
 * Runs two speech translation recognizers fed by pushed PCM audio, one for the user's own speech
 * and one for the other party's, plus a synthesizer that voices the user's final translations.
 * startTokenRefresh fetches an authorization token and region over HTTP. The first successful
 * answer builds the recognizers and the synthesizer, reports onInit and starts recognition. Later
 * answers only push the new token into the objects that exist, and each answer schedules the next
 * fetch. Audio enters through sendMineData and sendOtherData, results leave through
 * OnMicrosoftListener, and stopRecognizer tears everything down.
 */
package com.weldavio.ywphone.utills;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;
import com.microsoft.cognitiveservices.speech.ResultReason;
import com.microsoft.cognitiveservices.speech.SpeechConfig;
import com.microsoft.cognitiveservices.speech.SpeechSynthesisOutputFormat;
import com.microsoft.cognitiveservices.speech.SpeechSynthesisResult;
import com.microsoft.cognitiveservices.speech.SpeechSynthesizer;
import com.microsoft.cognitiveservices.speech.audio.AudioConfig;
import com.microsoft.cognitiveservices.speech.audio.AudioInputStream;
import com.microsoft.cognitiveservices.speech.audio.AudioStreamFormat;
import com.microsoft.cognitiveservices.speech.audio.PushAudioInputStream;
import com.microsoft.cognitiveservices.speech.translation.SpeechTranslationConfig;
import com.microsoft.cognitiveservices.speech.translation.TranslationRecognizer;
import com.weldavio.ywphone.base.MyApplication;
import com.weldavio.ywphone.contants.Constant;
import com.weldavio.ywphone.http.BaseHttpCallback;
import com.weldavio.ywphone.http.BaseResponse;
import com.weldavio.ywphone.http.api.GetWrTokenApi;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class PhoneMicrosoftManager {

    /**
     * Built by initTranslation from the first token answer and nulled by stopRecognizer;
     * mineRecognizer is never built when the translatorType setting is 2, so every use of it
     * checks for null.
     */
    private TranslationRecognizer otherRecognizer;
    private TranslationRecognizer mineRecognizer;
    private SpeechSynthesizer voiceSynthesizer;

    /**
     * Both streams exist only between initTranslation and stopRecognizer; audio written outside
     * that window is dropped by the send methods.
     */
    private PushAudioInputStream mineStream;
    private PushAudioInputStream otherStream;
    /**
     * One ID is shared by the partial and final results of an utterance: the first event creates
     * it and a translated final clears it, so the next utterance gets a new UUID.
     */
    private String mineStreamId;
    private String otherStreamId;
    /**
     * Non-null only while a refresh cycle is active; the HTTP callback checks it to ignore answers
     * that arrive after a stop.
     */
    private ScheduledExecutorService wrTokenScheduler;
    /**
     * Sent with every token request; it is reset when a cycle starts and then holds the area from
     * the latest answer.
     */
    private String region = "";
    /**
     * Replaced on every generateVoice call, so starting a new synthesis drops one that is still
     * queued or running.
     */
    private ExecutorService playExecutorService;

    /**
     * Threads from this shared pool block until an asynchronous recognizer stop finishes, then
     * close that recognizer.
     */
    private static final ExecutorService s_executorService = Executors.newCachedThreadPool();

    private static volatile PhoneMicrosoftManager instance;
    private OnMicrosoftListener onMicrosoftListener;

    /**
     * The method is synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized PhoneMicrosoftManager getInstance() {
        if (instance == null) {
            instance = new PhoneMicrosoftManager();
        }
        return instance;
    }

    public void setOnMicrosoftListener(OnMicrosoftListener onMicrosoftListener) {
        this.onMicrosoftListener = onMicrosoftListener;
    }

    /**
     * The bytes must be PCM in the Constant.Audio rate, bit depth and channel count that the push
     * stream was created with.
     */
    public void sendMineData(byte[] bytes) {
        if (mineStream != null) {
            mineStream.write(bytes);
        }
    }

    public void sendOtherData(byte[] bytes) {
        if (otherStream != null) {
            otherStream.write(bytes);
        }
    }

    /**
     * Delay 0 marks the first request as the initializing one.
     */
    public void startTokenRefresh(LifecycleOwner lifecycleOwner) {
        region = "";
        scheduleTokenRefresh(lifecycleOwner, 0);
    }

    /**
     * The delay is in seconds, and only a zero delay makes the fetch initialize. Shutting down the
     * old scheduler first keeps at most one refresh pending.
     */
    private void scheduleTokenRefresh(LifecycleOwner lifecycleOwner, long delay) {
        destroyTokenScheduler(); // 确保旧任务终止
        wrTokenScheduler = Executors.newSingleThreadScheduledExecutor();
        wrTokenScheduler.schedule(() -> refreshToken(lifecycleOwner, delay == 0), delay, TimeUnit.SECONDS);
    }

    private void refreshToken(LifecycleOwner lifecycleOwner, boolean isInit) {
        EasyHttp.get(lifecycleOwner)
                .api(new GetWrTokenApi(region))
                .request(new BaseHttpCallback<BaseResponse<GetWrTokenApi.ResultBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<GetWrTokenApi.ResultBean> result) {
                        // stopRecognizer (or the service's teardown) clears the scheduler while
                        // this request is in flight; the answer then neither builds recognizers
                        // nor schedules another refresh.
                        if (wrTokenScheduler == null) {
                            return;
                        }
                        GetWrTokenApi.ResultBean data = result.getData();
                        if (data != null) {
                            // The token arrives encrypted and is decrypted before the speech
                            // objects use it.
                            String token = AESDecrypt.decrypt(data.getToken());
                            String area = data.getArea();
                            region = area;

                            // The first answer builds everything. Later answers only swap the
                            // token, so the languages and voice stay as they were read at start.
                            if (isInit) {
                                initTranslation(token, area);
                                if (onMicrosoftListener != null) {
                                    onMicrosoftListener.onInit();
                                }
                                startRecognizer();
                            } else {
                                if (mineRecognizer != null) {
                                    mineRecognizer.setAuthorizationToken(token);
                                }
                                if (otherRecognizer != null) {
                                    otherRecognizer.setAuthorizationToken(token);
                                }
                                if (voiceSynthesizer != null) {
                                    voiceSynthesizer.setAuthorizationToken(token);
                                }
                            }

                            // A zero duration falls back to 480 seconds: a duration of 300
                            // schedules the next fetch in 300 s, and 0 schedules it in 480 s.
                            long nextDelay = data.getDuration() == 0 ? 480 : data.getDuration();
                            scheduleTokenRefresh(lifecycleOwner, nextDelay);
                        } else {
                            // An answer without data counts as a failure and ends the cycle, the
                            // same as an error code.
                            notifyError(isInit);
                        }
                    }

                    @Override
                    public void onCodeError(String message) {
                        notifyError(isInit);
                    }
                });
    }

    /**
     * Stops the refresh cycle with no retry. The error code is 1 when the first fetch failed and 2
     * when a later refresh failed.
     */
    private void notifyError(boolean isInit) {
        destroyTokenScheduler();
        if (onMicrosoftListener != null) {
            onMicrosoftListener.onError(isInit ? 1 : 2);
        }
    }

    /**
     * shutdownNow cancels the pending fetch, and nulling the field marks the cycle as stopped for
     * any answer still in flight.
     */
    public void destroyTokenScheduler() {
        if (wrTokenScheduler != null && !wrTokenScheduler.isShutdown()) {
            wrTokenScheduler.shutdownNow();
            wrTokenScheduler = null;
        }
    }

    /**
     * Languages and the voice come from MkManger settings, or from the defaults shown. The user's
     * recognizer listens in toOriginalKey and translates into fromTranslateKey; the other party's
     * recognizer listens in fromOriginalKey and translates into toTranslateKey.
     */
    private void initTranslation(String token, String area) {
        // 本人识别设置
        if (MkManger.getValue(Constant.Mk.translatorType, 0) != 2) {
            String toOriginalLanguage = MkManger.getValue(Constant.Mk.toOriginalKey, "zh-CN");
            String fromTranslateLanguage = MkManger.getValue(Constant.Mk.fromTranslateKey, "en");
            SpeechTranslationConfig speechTranslationConfig = SpeechTranslationConfig.fromAuthorizationToken(token, area);
            speechTranslationConfig.setSpeechRecognitionLanguage(toOriginalLanguage);
            speechTranslationConfig.addTargetLanguage(fromTranslateLanguage);
            mineStream = AudioInputStream.createPushStream(AudioStreamFormat.getWaveFormatPCM(Constant.Audio.Rate, (short) Constant.Audio.Bit, (short) Constant.Audio.Channel));
            AudioConfig audioConfig = AudioConfig.fromStreamInput(mineStream);
            mineRecognizer = new TranslationRecognizer(speechTranslationConfig, audioConfig);
            // Partial hypotheses arrive here repeatedly while the user is speaking, and each one
            // reuses the current utterance ID.
            mineRecognizer.recognizing.addEventListener((s, e) -> {
                if (mineStreamId == null) {
                    mineStreamId = UUID.randomUUID().toString();
                }
                handleTranslationResult(mineStreamId, e.getResult().getText(), e.getResult().getTranslations(), false, true);
            });
            mineRecognizer.recognized.addEventListener((s, e) -> {
                // Only TranslatedSpeech finals are forwarded. Any other reason leaves the ID in
                // place, so the next utterance continues under it.
                if (e.getResult().getReason() == ResultReason.TranslatedSpeech) {
                    if (mineStreamId == null) {
                        mineStreamId = UUID.randomUUID().toString();
                    }
                    handleTranslationResult(mineStreamId, e.getResult().getText(), e.getResult().getTranslations(), true, true);
                    mineStreamId = null;
                }
            });
        }

        // 语音输出
        String translatorVoiceKey = MkManger.getValue(Constant.Mk.translatorVoiceKey, "en-AU-NatashaNeural");
        SpeechConfig speechConfig = SpeechConfig.fromAuthorizationToken(token, area);
        speechConfig.setSpeechSynthesisVoiceName(translatorVoiceKey);
        // The output is raw headerless PCM; generateVoice adds the WAV header itself through
        // WavFileWriter.
        speechConfig.setSpeechSynthesisOutputFormat(SpeechSynthesisOutputFormat.Raw16Khz16BitMonoPcm);
        // No audio output config is passed, and generateVoice takes the audio bytes from the
        // result.
        voiceSynthesizer = new SpeechSynthesizer(speechConfig, null);

        // 其他人识别设置
        String fromOriginalLanguage = MkManger.getValue(Constant.Mk.fromOriginalKey, "en-US");
        String toTranslateLanguage = MkManger.getValue(Constant.Mk.toTranslateKey, "zh-Hans");
        SpeechTranslationConfig otherSpeechTranslationConfig = SpeechTranslationConfig.fromAuthorizationToken(token, area);
        otherSpeechTranslationConfig.setSpeechRecognitionLanguage(fromOriginalLanguage);
        otherSpeechTranslationConfig.addTargetLanguage(toTranslateLanguage);
        otherStream = AudioInputStream.createPushStream(AudioStreamFormat.getWaveFormatPCM(Constant.Audio.Rate, (short) Constant.Audio.Bit, (short) Constant.Audio.Channel));
        AudioConfig otherAudioConfig = AudioConfig.fromStreamInput(otherStream);
        otherRecognizer = new TranslationRecognizer(otherSpeechTranslationConfig, otherAudioConfig);
        otherRecognizer.recognizing.addEventListener((s, e) -> {
            if (otherStreamId == null) {
                otherStreamId = UUID.randomUUID().toString();
            }
            handleTranslationResult(otherStreamId, e.getResult().getText(), e.getResult().getTranslations(), false, false);
        });
        otherRecognizer.recognized.addEventListener((s, e) -> {
            if (e.getResult().getReason() == ResultReason.TranslatedSpeech) {
                if (otherStreamId == null) {
                    otherStreamId = UUID.randomUUID().toString();
                }
                handleTranslationResult(otherStreamId, e.getResult().getText(), e.getResult().getTranslations(), true, false);
                otherStreamId = null;
            }
        });
    }

    /**
     * Drops any result whose original or translated text is empty. Only one target language is
     * added per recognizer, so the first map value is that translation. Only the user's own final
     * results are voiced.
     */
    private void handleTranslationResult(String streamId, String originalText, Map<String, String> translations, boolean isFinal, boolean isMine) {
        if (onMicrosoftListener != null && !TextUtils.isEmpty(originalText) && translations != null && !translations.isEmpty()) {
            String text = translations.values().iterator().next();
            if (!TextUtils.isEmpty(text)) {
                if (isMine) {
                    onMicrosoftListener.onMineRecognizer(streamId, originalText, text, isFinal);
                    if (isFinal) {
                        generateVoice(text);
                    }
                } else {
                    onMicrosoftListener.onOtherRecognizer(streamId, originalText, text, isFinal);
                }
            }
        }
    }


    /**
     * Each call discards the previous play executor, so when finals arrive quickly only the latest
     * synthesis is sure to finish. SpeakText blocks, which is why it runs on a worker thread.
     */
    public void generateVoice(String text) {
        // The task keeps the synthesizer it was queued for, as stopRecognizer nulls the field.
        SpeechSynthesizer synthesizer = voiceSynthesizer;
        if (synthesizer != null) {
            destroyPlayExecutor();
            playExecutorService = Executors.newSingleThreadExecutor();
            playExecutorService.execute(() -> {
                SpeechSynthesisResult speechSynthesisResult = synthesizer.SpeakText(text);
                // Every synthesis writes to the same cache file, overwriting the previous audio; a
                // listener that needs it later should copy the bytes.
                String path = MyApplication.getInstance().getCacheDir() + "/mine_audio.wav";
                byte[] audioData = speechSynthesisResult.getAudioData();
                ResultReason reason = speechSynthesisResult.getReason();
                // The audio and the reason are read before close, because the result cannot be
                // used after that.
                speechSynthesisResult.close();
                // A canceled synthesis (for example on an expired token) has no audio; nothing is
                // written or reported.
                if (reason != ResultReason.SynthesizingAudioCompleted) {
                    return;
                }
                WavFileWriter.writeWavFile(path, audioData, Constant.Audio.Rate, Constant.Audio.Channel, Constant.Audio.Bit);
                if (onMicrosoftListener != null) {
                    onMicrosoftListener.onVoice(path, audioData);
                }
            });
        }
    }

    private void destroyPlayExecutor() {
        if (playExecutorService != null && !playExecutorService.isShutdown()) {
            playExecutorService.shutdownNow();
            playExecutorService = null;
        }
    }


    /**
     * Both starts are asynchronous and return at once; recognition events follow on the SDK's
     * threads.
     */
    private void startRecognizer() {
        if (mineRecognizer != null) {
            mineRecognizer.startContinuousRecognitionAsync();
        }
        if (otherRecognizer != null) {
            otherRecognizer.startContinuousRecognitionAsync();
        }
    }


    public void stopRecognizer() {
        if (mineRecognizer != null) {
            // Each recognizer is nulled at once and closed only after its async stop completes, on
            // a pool thread, so a late completion never touches the next call's recognizer. The
            // synthesizer and streams below are closed right away, after any queued synthesis is
            // dropped.
            TranslationRecognizer recognizer = mineRecognizer;
            mineRecognizer = null;
            setOnTaskCompletedListener(recognizer.stopContinuousRecognitionAsync(), result -> recognizer.close());
        }
        if (otherRecognizer != null) {
            TranslationRecognizer recognizer = otherRecognizer;
            otherRecognizer = null;
            setOnTaskCompletedListener(recognizer.stopContinuousRecognitionAsync(), result -> recognizer.close());
        }
        destroyPlayExecutor();
        if (voiceSynthesizer != null) {
            voiceSynthesizer.close();
            voiceSynthesizer = null;
        }
        // Stopping the refresh cycle here also makes any token answer still in flight skip
        // rebuilding the recognizers.
        destroyTokenScheduler();
        if (mineStream != null) {
            mineStream.close();
            mineStream = null;
        }
        if (otherStream != null) {
            otherStream.close();
            otherStream = null;
        }
    }

    /**
     * Only detaches callbacks and drops pending synthesis; the recognizers and the token refresh
     * keep running until stopRecognizer.
     */
    public void destroyListener() {
        onMicrosoftListener = null;
        destroyPlayExecutor();
    }


    /**
     * The wait runs on the shared pool so the caller never blocks on the asynchronous stop.
     */
    private <T> void setOnTaskCompletedListener(Future<T> task, OnTaskCompletedListener<T> listener) {
        s_executorService.submit(() -> {
            T result = task.get();
            listener.onCompleted(result);
            return null;
        });
    }

    private interface OnTaskCompletedListener<T> {
        void onCompleted(T taskResult);
    }

    /**
     * Recognition callbacks run on the recognizers' event threads and onVoice on the play executor
     * thread, so any UI work must be moved to the main thread.
     */
    public interface OnMicrosoftListener {

        void onInit();

        void onVoice(String path, byte[] data);

        void onMineRecognizer(String id, String text, String translatedText, boolean isFinal);

        void onOtherRecognizer(String id, String text, String translatedText, boolean isFinal);

        /**
         * what is 1 when the initial token fetch failed and 2 when a later refresh failed.
         */
        void onError(int what);

    }
}
