/*
 * Runs one outgoing phone call with live two-way speech translation. The chain starts in
 * initCallView: addPhoneRecord asks the backend for a line, saves a local call record, creates a
 * Linphone core and registers a SIP account with the returned credentials. The first successful
 * registration triggers callPhone. When audio streams first run, the call is charged and a
 * one-second timer starts that saves the duration and repeats the charge. If translation is
 * enabled, a speech token is fetched and two Speech SDK translation recognizers start, fed with
 * raw audio that the core listener pushes in. Recognized text fills the on-screen list and the
 * local history, and our side's translations are synthesized and injected into the outgoing audio.
 * A Released call state posts end-charging, whose callbacks stop everything and close the screen.
 */
package com.weldavio.ywphone.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hjq.http.EasyHttp;
import com.hjq.toast.ToastUtils;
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
import com.weldavio.ywphone.R;
import com.weldavio.ywphone.adapter.CommonAdapter;
import com.weldavio.ywphone.adapter.SingleViewHolder;
import com.weldavio.ywphone.base.MyApplication;
import com.weldavio.ywphone.base.ViewBindingActivity;
import com.weldavio.ywphone.contants.Constant;
import com.weldavio.ywphone.databinding.ActivityCallBinding;
import com.weldavio.ywphone.databinding.ItemCallMessageBinding;
import com.weldavio.ywphone.dialog.KeyBoardDialog;
import com.weldavio.ywphone.dialog.SelectQuickDialog;
import com.weldavio.ywphone.eventBean.RefreshCall;
import com.weldavio.ywphone.greendao.HistoryRecordBeanDao;
import com.weldavio.ywphone.greendao.PhoneRecordBeanDao;
import com.weldavio.ywphone.greendao.QuickBeanDao;
import com.weldavio.ywphone.greendaoBean.HistoryRecordBean;
import com.weldavio.ywphone.greendaoBean.PhoneRecordBean;
import com.weldavio.ywphone.greendaoBean.QuickBean;
import com.weldavio.ywphone.http.BaseHttpCallback;
import com.weldavio.ywphone.http.BaseResponse;
import com.weldavio.ywphone.http.api.AddPhoneRecordApi;
import com.weldavio.ywphone.http.api.ChargingPointApi;
import com.weldavio.ywphone.http.api.EndChargingApi;
import com.weldavio.ywphone.http.api.GetTokenApi;
import com.weldavio.ywphone.http.api.TextTranslateApi;
import com.weldavio.ywphone.model.CallMessageBean;
import com.weldavio.ywphone.utills.AESDecrypt;
import com.weldavio.ywphone.utills.AudioCoreUtils;
import com.weldavio.ywphone.utills.DateUtils;
import com.weldavio.ywphone.utills.JsonUtils;
import com.weldavio.ywphone.utills.MkManger;
import com.weldavio.ywphone.utills.SoftHideKeyBoardUtil;
import com.weldavio.ywphone.utills.ThrottleClickListener;
import com.weldavio.ywphone.utills.WavFileWriter;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.stream.IntStream;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.linphone.core.Account;
import org.linphone.core.AccountParams;
import org.linphone.core.Address;
import org.linphone.core.AudioDevice;
import org.linphone.core.AuthInfo;
import org.linphone.core.Call;
import org.linphone.core.CallParams;
import org.linphone.core.Content;
import org.linphone.core.Core;
import org.linphone.core.CoreListenerStub;
import org.linphone.core.Factory;
import org.linphone.core.MediaEncryption;
import org.linphone.core.RegistrationState;
import org.linphone.core.TransportType;

public class CallActivity extends ViewBindingActivity<ActivityCallBinding> {
    private final String TAG = "妙译电话";
    //main
    private Core mCore;
    /**
     * Created in initLinPhone and cleared in onDestroy; sendMineDataToOther checks it for null
     * before building outgoing audio content.
     */
    private Factory mFactory;
    /**
     * Stays null until callPhone runs, so the registration handler also uses it as an "already
     * dialed" flag; setMuteView and setSpeakerView dereference it.
     */
    private CallParams callParams;
    private PhoneRecordBeanDao phoneRecordBeanDao;
    private HistoryRecordBeanDao historyRecordBeanDao;
    /**
     * Filled from the intent extras in initCallView and concatenated into both the dial string and
     * the stored destination number.
     */
    private String callCode = "", callNumber = "";
    /**
     * Timestamp that is the primary key of this call's PhoneRecordBean; every HistoryRecordBean
     * saved during the call points back to it, and refreshPhoneRecord loads the row by it.
     */
    private Long nowIdTime;
    /**
     * Backend id of this call, set when addPhoneRecord succeeds and sent with every charge and
     * end-charge request.
     */
    private long orderId;
    private KeyBoardDialog keyBoardDialog;
    private SelectQuickDialog selectQuickDialog;

    /**
     * Registered on the core in initLinPhone before start(). Linphone invokes these callbacks
     * itself, so every UI change inside them is posted with runOnUiThread.
     */
    private final CoreListenerStub coreListenerStub = new CoreListenerStub() {
        @Override
        public void onRecvInCb(Core core, Content content) {
            // Each received audio buffer is pushed into minePushStream for recognition. The stream
            // is null until initMineTranslate runs after the token arrives, so audio received
            // earlier is dropped, and empty buffers are skipped.
            boolean isOpenTranslate = MkManger.getValue(Constant.Mk.isOpenTranslate, true);
            if (!isOpenTranslate || content.getSize() == 0)
                return;
            byte[] bytes = content.getBuffer();
            if (minePushStream != null)
                minePushStream.write(bytes);
        }

        @Override
        public void onSendOutCb(Core core, Content content) {
            // Mirror of onRecvInCb: outgoing audio buffers go to otherPushStream, again only while
            // translation is enabled and the stream exists.
            boolean isOpenTranslate = MkManger.getValue(Constant.Mk.isOpenTranslate, true);
            if (!isOpenTranslate || content.getSize() == 0)
                return;
            byte[] bytes = content.getBuffer();
            if (otherPushStream != null)
                otherPushStream.write(bytes);
        }

        @Override
        public void onAccountRegistrationStateChanged(Core core, Account account, RegistrationState state, String message) {
            super.onAccountRegistrationStateChanged(core, account, state, message);
            runOnUiThread(() -> {
                // A failed registration hides the loader and closes the screen, because dialing
                // cannot happen without an account.
                if (state == RegistrationState.Failed) {
                    hideLoading();
                    ToastUtils.show(getString(R.string.phone_connect_fail));
                    finishThis();
                } else if (state == RegistrationState.Ok && callParams == null) {
                    //只在首次注册成功时拨号，注册刷新再报 Ok 时不再拨第二通
                    callPhone();
                }
            });
        }

        @Override
        public void onCallStateChanged(Core core, Call call, Call.State cstate, String message) {
            super.onCallStateChanged(core, call, cstate, message);
            // Most states only change the status text; the real work happens in StreamsRunning
            // (charging, timer, translation) and Released (end of charging).
            switch (cstate) {
                case OutgoingInit:
                    Log.e(TAG, "电话状态：拨打初始化==》OutgoingInit");
                    runOnUiThread(() -> bd.tvCallState.setText(getString(R.string.call_state_call)));
                    break;
                case OutgoingProgress:
                    Log.e(TAG, "电话状态：拨打进行==》OutgoingProgress");
                    runOnUiThread(() -> {
                        hideLoading();
                        bd.tvCallState.setText(getString(R.string.call_state_call));
                    });
                    break;
                case OutgoingRinging:
                    Log.e(TAG, "电话状态：拨打响铃==》OutgoingRinging");
                    runOnUiThread(() -> bd.tvCallState.setText(getString(R.string.call_state_ringing)));
                    break;
                case Connected:
                    Log.e(TAG, "电话状态：拨打已连接==》Connected");
                    runOnUiThread(() -> bd.tvCallState.setText(getString(R.string.call_state_called)));
                    break;
                case StreamsRunning:
                    //暂停恢复或重新协商后会再报 StreamsRunning，计时、扣费和翻译只在首次开启
                    if (timerHandler != null)
                        break;
                    core.setCbs();
                    // The first charge is sent right away when audio starts; the timer sends the
                    // later ones.
                    chargingPoint();
                    startTimer();
                    boolean isOpen = MkManger.getValue(Constant.Mk.isOpenTranslate, true);
                    runOnUiThread(() -> {
                        if (isOpen) {
                            bd.linOnlyPhone.setVisibility(View.GONE);
                            bd.linCalled.setVisibility(View.VISIBLE);
                        }
                    });
                    //开启翻译
                    if (isOpen) {
                        initToken();
                        startTranslate();
                    }
                    Log.e(TAG, "电话状态：拨打音频流进行中==》StreamsRunning");
                    break;
                case Paused:
                    Log.e(TAG, "电话状态：拨打暂停==》Paused");
                    break;
                case PausedByRemote:
                    Log.e(TAG, "电话状态：呼叫远程端暂停==》PausedByRemote");
                    break;
                case Updating:
                    Log.e(TAG, "电话状态：呼叫更新==》Updating");
                    break;
                case UpdatedByRemote:
                    Log.e(TAG, "电话状态：遥控器请求呼叫更新==》UpdatedByRemote");
                    break;
                case Released:
                    // endCharging is asynchronous; both of its callbacks call endCall, which stops
                    // the timer and finishes the activity.
                    endCharging();
                    Log.e(TAG, "电话状态：呼叫状态将在结束状态后不久释放==》Released");
                    break;
                case Error:
                    // The error text is matched against fixed substrings in order, and the first
                    // match picks the toast; any other error is only logged.
                    if (message.contains("Server Failure"))
                        showToast(getString(R.string.call_error_tips1));
                    else if (message.contains("Not available"))
                        showToast(getString(R.string.call_error_tips2));
                    else if (message.contains("Forbidden"))
                        showToast(getString(R.string.call_error_tips3));
                    else if (message.contains("Busy"))
                        showToast(getString(R.string.call_error_tips4));
                    Log.e(TAG, "电话状态：异常==》Error");
                    break;
                default:
                    Log.e(TAG, "电话状态：其他未包含 " + cstate);
                    break;
            }
        }
    };

    @NonNull
    @Override
    protected ActivityCallBinding onCreateViewBinding(@NonNull LayoutInflater inflater) {
        return ActivityCallBinding.inflate(inflater);
    }

    @Override
    public void initView() {
        // The DAOs must exist before initCallView, because the request it starts calls
        // addLocalRecord when it succeeds.
        SoftHideKeyBoardUtil.assistActivity(this);
        phoneRecordBeanDao = MyApplication.getDaoSession().getPhoneRecordBeanDao();
        historyRecordBeanDao = MyApplication.getDaoSession().getHistoryRecordBeanDao();
        initCallView();
        initBt();
        initAdapter();
        //静音
        bd.btMute.setOnClickListener(new ThrottleClickListener(view -> setMuteView()));
        bd.btCallMute.setOnClickListener(new ThrottleClickListener(view -> setMuteView()));
        //扬声器
        bd.btSpeaker.setOnClickListener(new ThrottleClickListener(view -> setSpeakerView()));
        bd.btCallSpeaker.setOnClickListener(new ThrottleClickListener(view -> setSpeakerView()));
        //挂断
        bd.ibtHangUp.setOnClickListener(new ThrottleClickListener(view -> hangUpPhone()));
        bd.btCallHangUp.setOnClickListener(new ThrottleClickListener(view -> hangUpPhone()));
        //键盘
        bd.btKeyboard.setOnClickListener(new ThrottleClickListener(view -> {
            bd.tvAudioState.setVisibility(View.GONE);
            bd.tvMinePhone.setVisibility(View.GONE);
            bd.linAudio.setVisibility(View.GONE);
            bd.linKeyboard.setVisibility(View.VISIBLE);
            bd.ibtKeyboardTrue.setVisibility(View.VISIBLE);
        }));
        bd.ibtKeyboardTrue.setOnClickListener(new ThrottleClickListener(view -> {
            bd.tvAudioState.setVisibility(View.GONE);
            bd.tvMinePhone.setVisibility(View.VISIBLE);
            bd.linAudio.setVisibility(View.VISIBLE);
            bd.linKeyboard.setVisibility(View.GONE);
            bd.ibtKeyboardTrue.setVisibility(View.GONE);
        }));
        bd.btCallKeyboard.setOnClickListener(new ThrottleClickListener(view -> showKeyBoardDialog()));
        //发送
        bd.igbSend.setOnClickListener(new ThrottleClickListener(view -> {
            // Typed text is translated into the other party's language (otherTlKey); isSend=true
            // clears the input box on success, and isLoading=true shows the loader meanwhile.
            String sendContent = bd.edText.getText().toString();
            if (TextUtils.isEmpty(sendContent)) {
                showToast(getString(R.string.content_not_empty));
                return;
            }
            textTranslate(sendContent, otherTlKey, true, true);
        }));
        //快捷
        bd.igbQuick.setOnClickListener(new ThrottleClickListener(view -> showQuickDialog()));
    }

    /**
     * Shared by both recognizers and the typed-message path; addMiddleData changes it only on the
     * main thread.
     */
    private CommonAdapter<CallMessageBean> adapter;
    private final List<CallMessageBean> dataList = new ArrayList<>();

    private void initAdapter() {
        // Each row shows either the "mine" bubble or the "other" bubble, picked by isMine, with
        // original and translated text.
        adapter = new CommonAdapter<CallMessageBean>(mContext, dataList) {
            @Override
            protected SingleViewHolder setComViewHolder(View view, int viewType, ViewGroup parent) {
                return new SingleViewHolder(ItemCallMessageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            }

            @Override
            public void onBindItem(SingleViewHolder holder, int position, CallMessageBean itemData) {
                ItemCallMessageBinding bd = (ItemCallMessageBinding) holder.getBinding();
                if (itemData.isMine()) {
                    bd.itemLinMine.setVisibility(View.VISIBLE);
                    bd.itemLinOther.setVisibility(View.GONE);
                    bd.itemMineOriginal.setText(itemData.getOriginalText());
                    bd.itemMineTranslate.setText(itemData.getTranslatedText());
                } else {
                    bd.itemLinMine.setVisibility(View.GONE);
                    bd.itemLinOther.setVisibility(View.VISIBLE);
                    bd.itemOtherOriginal.setText(itemData.getOriginalText());
                    bd.itemOtherTranslate.setText(itemData.getTranslatedText());
                }
            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        bd.recycle.setLayoutManager(layoutManager);
        bd.recycle.setAdapter(adapter);
        // Rows are re-bound many times while partial results arrive, and with no item animator
        // each update redraws without a change animation.
        bd.recycle.setItemAnimator(null);
    }

    /**
     * Only keys 2 to 0 get two-line labels; every key appends its character to edNumber, and only
     * "#" passes true so the collected digits are sent as DTMF.
     */
    private void initBt() {
        setBtText(getString(R.string.key_two), bd.btCallTwo);
        setBtText(getString(R.string.key_three), bd.btCallThree);
        setBtText(getString(R.string.key_four), bd.btCallFour);
        setBtText(getString(R.string.key_five), bd.btCallFive);
        setBtText(getString(R.string.key_six), bd.btCallSix);
        setBtText(getString(R.string.key_seven), bd.btCallSeven);
        setBtText(getString(R.string.key_eight), bd.btCallEight);
        setBtText(getString(R.string.key_nine), bd.btCallNine);
        setBtText(getString(R.string.key_zero), bd.btCallZero);
        bd.btCallOne.setOnClickListener(view -> getNumS("1", false));
        bd.btCallTwo.setOnClickListener(view -> getNumS("2", false));
        bd.btCallThree.setOnClickListener(view -> getNumS("3", false));
        bd.btCallFour.setOnClickListener(view -> getNumS("4", false));
        bd.btCallFive.setOnClickListener(view -> getNumS("5", false));
        bd.btCallSix.setOnClickListener(view -> getNumS("6", false));
        bd.btCallSeven.setOnClickListener(view -> getNumS("7", false));
        bd.btCallEight.setOnClickListener(view -> getNumS("8", false));
        bd.btCallNine.setOnClickListener(view -> getNumS("9", false));
        bd.btCallZero.setOnClickListener(view -> getNumS("0", false));
        bd.btCallTs1.setOnClickListener(view -> getNumS("*", false));
        bd.btCallTs2.setOnClickListener(view -> getNumS("#", true));
    }

    /**
     * The label must contain a newline; the text before it keeps full size and the text after it
     * is shrunk to 30%. A label without one would give indexOf -1 as a span end, which
     * SpannableString rejects.
     */
    private void setBtText(String allStr, Button button) {
        SpannableString spannableString = new SpannableString(allStr);
        spannableString.setSpan(new RelativeSizeSpan(1f), 0, allStr.indexOf("\n"), 0);
        spannableString.setSpan(new RelativeSizeSpan(0.3f), allStr.indexOf("\n") + 1, allStr.length(), 0);
        button.setText(spannableString);
        button.setLineSpacing(0, 0.85f);
    }

    private void initCallView() {
        // Without extras, callCode and callNumber keep their empty defaults, yet the request still
        // starts.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            callCode = bundle.getString("callCode");
            callNumber = bundle.getString("callNumber");
            bd.tvCallOtherPhone.setText(getString(R.string.area, callCode) + " " + callNumber);
            bd.tvOtherPhone.setText(getString(R.string.area, callCode) + " " + callNumber);
            bd.tvCallState.setText(getString(R.string.call_state_connect));
        }
        bd.linOnlyPhone.setVisibility(View.VISIBLE);
        bd.linCalled.setVisibility(View.GONE);
        //语音语言
        mineSlKey = MkManger.getValue(Constant.Mk.toOriginalKey, "zh-CN");
        mineTlKey = MkManger.getValue(Constant.Mk.toTranslateKey, "zh-Hans");
        otherSlKey = MkManger.getValue(Constant.Mk.fromOriginalKey, "en-US");
        otherTlKey = MkManger.getValue(Constant.Mk.fromTranslateKey, "en");
        voiceKey = MkManger.getValue(Constant.Mk.translatorVoiceKey, "en-AU-NatashaNeural");
        //开始请求
        addPhoneRecord();
    }

    /**
     * Sends destination, call type, languages and call mode. On success the order is fixed: save
     * the local record, create the core, then log in, and the registration callback then dials.
     * Any failure closes the screen.
     */
    private void addPhoneRecord() {
        showLoading(getString(R.string.getting));
        Map<String, Object> maps = new HashMap<>();
        maps.put("toPhone", callNumber);
        maps.put("toCountry", callCode);
        // Computed once so the same type goes both to the server and into the local record.
        String callType = MkManger.getValue(Constant.Mk.isOpenTranslate, true) ? Constant.Phone.translatePhoneType : Constant.Phone.onlyPhoneType;
        maps.put("type", callType);
        maps.put("fromLanguage", MkManger.getValue(Constant.Mk.toOriginalKey, "zh-CN"));
        maps.put("toLanguage", MkManger.getValue(Constant.Mk.fromOriginalKey, "en-US"));
        int translatorType = MkManger.getValue(Constant.Mk.translatorType, 0);
        String callMode;
        // translatorType 1 and 2 map to their own modes; any other stored value, including the
        // default 0, uses Constant.Phone.callType.
        switch (translatorType) {
            case 1:
                callMode = Constant.Phone.callType1;
                break;
            case 2:
                callMode = Constant.Phone.callType2;
                break;
            default:
                callMode = Constant.Phone.callType;
                break;
        }
        maps.put("callMode", callMode);
        EasyHttp.post(this)
                .api(new AddPhoneRecordApi())
                .json(JsonUtils.objectToJson(maps))
                .request(new BaseHttpCallback<BaseResponse<AddPhoneRecordApi.ResultBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<AddPhoneRecordApi.ResultBean> baseResponse) {
                        AddPhoneRecordApi.ResultBean resultBean = baseResponse.getData();
                        if (resultBean != null) {
                            orderId = resultBean.getId();
                            String minPhone = resultBean.getPhone();
                            bd.tvMinePhone.setText(getString(R.string.call_from_phone, minPhone));
                            // totalTime is still 0 here; the timer updates the stored duration
                            // later.
                            addLocalRecord(minPhone, callType);
                            initLinPhone();
                            // The returned account and password are passed through
                            // AESDecrypt.decrypt before being used as SIP credentials.
                            String account = AESDecrypt.decrypt(resultBean.getAccount());
                            String password = AESDecrypt.decrypt(resultBean.getPassword());
                            loginLinPhone(account, password);
                        } else {
                            showToast(getString(R.string.get_phone_fail));
                            finishThis();
                        }
                    }

                    @Override
                    public void onCodeError(String msg) {
                        hideLoading();
                        if (!TextUtils.isEmpty(msg))
                            showToast(msg);
                        else
                            showToast(getString(R.string.get_phone_fail));
                        finishThis();
                    }
                });
    }

    /**
     * The id and the creation time share one timestamp. The destination is callCode and callNumber
     * joined with no separator, so "44" and "2071234567" are stored as "442071234567". The audio
     * path is saved empty.
     */
    private void addLocalRecord(String minPhone, String callType) {
        nowIdTime = DateUtils.getNowTime();
        PhoneRecordBean phoneRecordBean = new PhoneRecordBean();
        phoneRecordBean.setId(nowIdTime);
        phoneRecordBean.setTotalTime(totalTime);
        phoneRecordBean.setToNumber(callCode + callNumber);
        String toLanName = MkManger.getValue(Constant.Mk.originalName, "英语(美国)");
        String fromLanName = MkManger.getValue(Constant.Mk.translationName, "中文(普通话，简体)");
        phoneRecordBean.setToLanName(toLanName);
        phoneRecordBean.setCreateTime(nowIdTime);
        phoneRecordBean.setFromNumber(minPhone);
        phoneRecordBean.setFromLanName(fromLanName);
        phoneRecordBean.setCallType(callType);
        phoneRecordBean.setAudioFilePath("");
        phoneRecordBeanDao.insertOrReplace(phoneRecordBean);
    }

    /**
     * Besides driving the ticks, its null/non-null state is the once-per-call guard checked in the
     * StreamsRunning handler.
     */
    private Handler timerHandler;
    /**
     * Shared by both recognizers and the synthesizer; both token requests reset them to empty
     * strings on failure.
     */
    private String wrToken = "", wrArea = "";
    /**
     * A single thread runs the scheduled token refresh; endCall and onDestroy shut it down.
     */
    private final ScheduledExecutorService wrTokenScheduler = Executors.newSingleThreadScheduledExecutor();

    //定时刷新翻译token
    private void initToken() {
        // The first run comes eight minutes after scheduling and then every eight minutes. A new
        // token is pushed into the existing recognizers and synthesizer instead of rebuilding
        // them; a failed refresh clears the fields but leaves those objects on their previous
        // token.
        Runnable runnable = () ->
                EasyHttp.get(this)
                        .api(new GetTokenApi())
                        .request(new BaseHttpCallback<BaseResponse<GetTokenApi.ResultBean>>() {
                            @Override
                            public void onSuccess(BaseResponse<GetTokenApi.ResultBean> baseResponse) {
                                GetTokenApi.ResultBean resultBean = baseResponse.getData();
                                if (resultBean != null) {
                                    wrArea = resultBean.getArea();
                                    wrToken = AESDecrypt.decrypt(resultBean.getToken());
                                    if (mineTranslationRecognizer != null)
                                        mineTranslationRecognizer.setAuthorizationToken(wrToken);
                                    if (speechSynthesizer != null)
                                        speechSynthesizer.setAuthorizationToken(wrToken);
                                    if (otherTranslationRecognizer != null)
                                        otherTranslationRecognizer.setAuthorizationToken(wrToken);
                                }
                            }

                            @Override
                            public void onCodeError(String msg) {
                                wrArea = "";
                                wrToken = "";
                            }
                        });
        wrTokenScheduler.scheduleAtFixedRate(runnable, 8, 8, TimeUnit.MINUTES);
    }

    //开启翻译
    private void startTranslate() {
        // Loader shown while the first token is fetched; it is hidden on both success and failure.
        showLoading(getString(R.string.getting));
        EasyHttp.get(this)
                .api(new GetTokenApi())
                .request(new BaseHttpCallback<BaseResponse<GetTokenApi.ResultBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<GetTokenApi.ResultBean> baseResponse) {
                        GetTokenApi.ResultBean resultBean = baseResponse.getData();
                        if (resultBean != null) {
                            wrArea = resultBean.getArea();
                            wrToken = AESDecrypt.decrypt(resultBean.getToken());
                            // Both pipelines are built only once a token and region exist; without
                            // them translation silently stays off apart from the toast.
                            initMineTranslate();
                            initOtherTranslate();
                            //开场白等合成器建好后再发，才能播给对方
                            if (MkManger.getValue(Constant.Mk.isOpenPrologue, false))
                                textTranslate("你好，我将使用翻译软件和你聊天，可以吗？", otherTlKey, false, false);
                        } else {
                            wrArea = "";
                            wrToken = "";
                            showToast(getString(R.string.init_translate_fail));
                        }
                        hideLoading();
                    }

                    @Override
                    public void onCodeError(String msg) {
                        hideLoading();
                        wrArea = "";
                        wrToken = "";
                        showToast(getString(R.string.init_translate_fail));
                    }
                });
    }
    //我方语音参数
    private String mineSlKey = "", mineTlKey = "", otherSlKey = "", otherTlKey = "", voiceKey = "";
    //我方语音转换
    private PushAudioInputStream minePushStream;
    private TranslationRecognizer mineTranslationRecognizer;
    private SpeechSynthesizer speechSynthesizer;

    //初始化
    private void initMineTranslate() {
        // The recognizer reads pushed bytes as PCM with the Constant.Audio rate, bit depth and
        // channel count, so the buffers written in the core listener are interpreted in that
        // layout.
        SpeechTranslationConfig config = SpeechTranslationConfig.fromAuthorizationToken(wrToken, wrArea);
        config.setSpeechRecognitionLanguage(mineSlKey);
        config.addTargetLanguage(otherTlKey);
        //添加音频源
        AudioStreamFormat audioFormat = AudioStreamFormat.getWaveFormatPCM(Constant.Audio.Rate, (short) Constant.Audio.Bit, (short) Constant.Audio.Channel);
        minePushStream = AudioInputStream.createPushStream(audioFormat);
        AudioConfig audioConfig = AudioConfig.fromStreamInput(minePushStream);

        mineTranslationRecognizer = new TranslationRecognizer(config, audioConfig);
        //链接语音对象
        SpeechConfig speechConfig = SpeechConfig.fromAuthorizationToken(wrToken, wrArea);
        speechConfig.setSpeechSynthesisVoiceName(voiceKey);
        //设置输出格式
        speechConfig.setSpeechSynthesisOutputFormat(SpeechSynthesisOutputFormat.Raw16Khz16BitMonoPcm);
        // With a null audio config the synthesizer returns the audio in the result instead of
        // playing it, which lets textToVoice write and forward it.
        speechSynthesizer = new SpeechSynthesizer(speechConfig, null);
        // Partial results use the audio offset as the row id, so later partials and the final
        // result for the same utterance update one row. Only one target language is added, so the
        // first translation is the only one.
        mineTranslationRecognizer.recognizing.addEventListener((s, e) -> addMiddleData(e.getResult().getOffset(), e.getResult().getText(), e.getResult().getTranslations().values().iterator().next(), true, false));
        mineTranslationRecognizer.recognized.addEventListener((s, e) -> {
            // Only results with a translation are kept; these are saved to history and, for our
            // side only, spoken to the other party.
            if (e.getResult().getReason() == ResultReason.TranslatedSpeech) {
                BigInteger id = e.getResult().getOffset();
                String originalText = e.getResult().getText();
                String translatedText = e.getResult().getTranslations().values().iterator().next();
                addMiddleData(id, originalText, translatedText, true, true);
                textToVoice(translatedText);
            }
        });
        mineTranslationRecognizer.startContinuousRecognitionAsync();
    }

    //对方语音转换
    private PushAudioInputStream otherPushStream;
    private TranslationRecognizer otherTranslationRecognizer;

    /**
     * Same setup as initMineTranslate for the other party's audio, but the translations are only
     * shown and saved, never synthesized.
     */
    private void initOtherTranslate() {
        SpeechTranslationConfig config = SpeechTranslationConfig.fromAuthorizationToken(wrToken, wrArea);
        config.setSpeechRecognitionLanguage(otherSlKey);
        config.addTargetLanguage(mineTlKey);
        AudioStreamFormat audioFormat = AudioStreamFormat.getWaveFormatPCM(Constant.Audio.Rate, (short) Constant.Audio.Bit, (short) Constant.Audio.Channel);
        otherPushStream = AudioInputStream.createPushStream(audioFormat);
        AudioConfig audioConfig = AudioConfig.fromStreamInput(otherPushStream);
        otherTranslationRecognizer = new TranslationRecognizer(config, audioConfig);
        otherTranslationRecognizer.recognizing.addEventListener((s, e) ->
                addMiddleData(e.getResult().getOffset(), e.getResult().getText(), e.getResult().getTranslations().values().iterator().next(), false, false)
        );
        otherTranslationRecognizer.recognized.addEventListener((s, e) -> {
            if (e.getResult().getReason() == ResultReason.TranslatedSpeech) {
                addMiddleData(e.getResult().getOffset(), e.getResult().getText(), e.getResult().getTranslations().values().iterator().next(), false, true);
            }
        });
        otherTranslationRecognizer.startContinuousRecognitionAsync();
    }

    //添加处理数据
    private void addMiddleData(BigInteger id, String originalText, String translatedText, boolean isMine, boolean isSave) {
        //两个识别器在各自线程回调，列表只在主线程（RecyclerView 读它的线程）修改
        runOnUiThread(() -> {
            int index = IntStream.range(0, dataList.size())
                    .filter(i -> dataList.get(i).getId().equals(id))
                    .findFirst().orElse(-1);
            if (index != -1) {
                dataList.get(index).setOriginalText(originalText);
                dataList.get(index).setTranslatedText(translatedText);
                adapter.notifyItemChanged(index);
            } else {
                dataList.add(new CallMessageBean(id, originalText, translatedText, isMine));
                adapter.notifyItemInserted(dataList.size() - 1);
            }
            // Scrolls to the last row after both insert and update, so the newest line stays
            // visible.
            bd.recycle.scrollToPosition(dataList.size() - 1);
        });
        //处理本地历史记录
        if (isSave) {
            HistoryRecordBean historyRecordBean = new HistoryRecordBean();
            historyRecordBean.setId(DateUtils.getNowTime());
            historyRecordBean.setNowIdTime(nowIdTime);
            historyRecordBean.setOriginalText(originalText);
            historyRecordBean.setTranslateText(translatedText);
            historyRecordBean.setIsMine(isMine);
            historyRecordBeanDao.insertOrReplace(historyRecordBean);
        }
    }

    //语音合成逐条进行，不会同时写或播同一个文件；线程空闲一分钟后自行结束
    private final ExecutorService voiceExecutor = new ThreadPoolExecutor(0, 1, 1, TimeUnit.MINUTES, new LinkedBlockingQueue<>());

    //翻译后的数据转为语音
    private void textToVoice(String content) {
        voiceExecutor.execute(() -> {
            if (speechSynthesizer != null) {
                //生成音频
                SpeechSynthesisResult speechSynthesisResult = speechSynthesizer.SpeakText(content);
                //合成取消（如 token 过期）时没有音频，不写也不播
                if (speechSynthesisResult.getReason() != ResultReason.SynthesizingAudioCompleted) {
                    speechSynthesisResult.close();
                    return;
                }
                // The file is always written to the same path and overwritten each time; it is
                // finished before playLocal reads it, so our side hears the same audio that is
                // sent out.
                WavFileWriter.writeWavFile(getExternalFilesDir(null) + "/" + "mine_audio.wav", speechSynthesisResult.getAudioData(), Constant.Audio.Rate, Constant.Audio.Channel, Constant.Audio.Bit);
                //播放音频
                if (mCore != null) {
                    mCore.playLocal(getExternalFilesDir(null) + "/" + "mine_audio.wav");
                    // The raw PCM bytes from the result, not the WAV file, are handed to the core
                    // for the outgoing stream.
                    sendMineDataToOther(speechSynthesisResult.getAudioData());
                }
                speechSynthesisResult.close();
            }
        });
    }

    //发送音频数据给对方
    private void sendMineDataToOther(byte[] audioData) {
        // Copies the byte array into a Linphone Content and passes it to the core as outgoing
        // audio; nothing is sent when the core has been torn down.
        if (mFactory != null && mCore != null) {
            Content content = mFactory.createContent();
            content.setBuffer(audioData, audioData.length);
            mCore.setSendOutDataBuffer(content);
        }
    }

    //发送消息翻译
    private int sendDataCurrentId = 1;

    /**
     * Posts {"to", "text"} to the translation API. On success it clears the input when isSend is
     * set, adds a "mine" row, saves it to history and speaks the translation; on error only the
     * server message is shown.
     */
    private void textTranslate(String originalText, String to, boolean isSend, boolean isLoading) {
        //开始翻译
        if (isLoading)
            showLoading(getString(R.string.sending));
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("to", to);
            jsonObject.put("text", originalText);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EasyHttp.post(this)
                .api(new TextTranslateApi())
                .json(jsonObject.toString())
                .request(new BaseHttpCallback<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(BaseResponse<String> baseResponse) {
                        hideLoading();
                        if (isSend)
                            bd.edText.setText("");
                        sendDataCurrentId++;
                        String data = baseResponse.getData();
                        addMiddleData(BigInteger.valueOf(sendDataCurrentId), originalText, data, true, true);
                        //转换为语音
                        textToVoice(data);
                    }

                    @Override
                    public void onCodeError(String msg) {
                        hideLoading();
                        if (!TextUtils.isEmpty(msg))
                            showToast(msg);
                    }
                });
    }

    private void initLinPhone() {
        mFactory = Factory.instance();
        // The core is created with this activity as context, and the listener is attached before
        // start() so no registration or call event is missed.
        mCore = mFactory.createCore(null, null, this);
        mCore.setVideoCaptureEnabled(true);
        mCore.setVideoDisplayEnabled(true);
        mCore.addListener(coreListenerStub);
        mCore.start();
    }

    /**
     * Applied to the server address in loginLinPhone; every registration uses TCP.
     */
    private TransportType transport = TransportType.Tcp;

    private void loginLinPhone(String account, String password) {
        // Identity is tag + account + "@" + domain and the registrar is tag + domain over TCP.
        // Making the account the default with registration on starts registering, and the outcome
        // comes back through onAccountRegistrationStateChanged.
        AuthInfo authInfo = mFactory.createAuthInfo(account, null, password, null, null, Constant.Phone.domain, null);
        AccountParams accountParams = mCore.createAccountParams();
        String identify = Constant.Phone.tag + account + "@" + Constant.Phone.domain;
        Address identifyAddress = mFactory.createAddress(identify);
        accountParams.setIdentityAddress(identifyAddress);
        Address address = mFactory.createAddress(Constant.Phone.tag + Constant.Phone.domain);
        if (address != null)
            address.setTransport(transport);
        accountParams.setServerAddress(address);
        accountParams.setRegisterEnabled(true);
        Account mAccount = mCore.createAccount(accountParams);
        mCore.addAuthInfo(authInfo);
        mCore.addAccount(mAccount);
        mCore.setDefaultAccount(mAccount);
    }

    private void callPhone() {
        // The dial string is tag + "00" + code + number + "@" + domain, so code "44" and number
        // "2071234567" become tag + "00442071234567@" + domain.
        String toNumber = Constant.Phone.tag + "00" + callCode + callNumber + "@" + Constant.Phone.domain;
        Address address = mFactory.createAddress(toNumber);
        if (address == null) {
            showToast(getString(R.string.phone_call_fail));
            return;
        }
        // Creating callParams here also marks the call as placed for the registration handler.
        // Audio goes to Bluetooth when AudioCoreUtils reports it, otherwise to the earpiece;
        // encryption and video are off.
        callParams = mCore.createCallParams(null);
        if (AudioCoreUtils.isBluetoothAudio(mCore))
            AudioCoreUtils.setCoreBluetooth(mCore, callParams);
        else
            AudioCoreUtils.setCoreEarpiece(mCore, callParams);
        callParams.setMediaEncryption(MediaEncryption.None);
        callParams.setVideoEnabled(false);
        mCore.inviteAddressWithParams(address, callParams);
    }

    /******************************************************************************************************************************
     * 静音和扬声器
     ******************************************************************************************************************************/
    private void setMuteView() {
        // btMute's selected state is the source of truth: selected means muted, so a click flips
        // both the call params and the core microphone and mirrors the state on both buttons.
        if (bd.btMute.isSelected()) {
            callParams.setMicEnabled(true);
            mCore.setMicEnabled(true);
            bd.btMute.setSelected(false);
            bd.btCallMute.setSelected(false);
            bd.tvAudioState.setText(getString(R.string.call_mute_close));
        } else {
            callParams.setMicEnabled(false);
            mCore.setMicEnabled(false);
            bd.btMute.setSelected(true);
            bd.btCallMute.setSelected(true);
            bd.tvAudioState.setText(getString(R.string.call_mute_open));
        }
        bd.tvAudioState.setVisibility(View.VISIBLE);
    }

    private void setSpeakerView() {
        // After switching route, both buttons take their state from the output device actually set
        // in callParams; if none is set, the buttons keep their previous state.
        if (bd.btSpeaker.isSelected()) {
            AudioCoreUtils.setCoreEarpiece(mCore, callParams);
            bd.tvAudioState.setText(getString(R.string.call_speaker_close));
        } else {
            AudioCoreUtils.setCoreSpeaker(mCore, callParams);
            bd.tvAudioState.setText(getString(R.string.call_speaker_open));
        }
        bd.tvAudioState.setVisibility(View.VISIBLE);
        if (callParams.getOutputAudioDevice() == null)
            return;
        AudioDevice.Type type = callParams.getOutputAudioDevice().getType();
        bd.btSpeaker.setSelected(type == AudioDevice.Type.Speaker);
        bd.btCallSpeaker.setSelected(type == AudioDevice.Type.Speaker);
    }

    /******************************************************************************************************************************
     * 挂断,计时器，
     ******************************************************************************************************************************/
    private void hangUpPhone() {
        // Prefers the current call and falls back to the first listed call. Terminating leads to
        // Released, and from there endCharging hides the loader and closes the screen.
        showLoading(getString(R.string.call_hangup));
        if (mCore.getCallsNb() == 0) {
            hideLoading();
            showToast(getString(R.string.call_hangup_fail));
            return;
        }
        Call call;
        if (mCore.getCurrentCall() != null)
            call = mCore.getCurrentCall();
        else
            call = mCore.getCalls()[0];
        if (call == null) {
            hideLoading();
            showToast(getString(R.string.call_hangup_fail));
        } else {
            call.terminate();
        }
    }

    /**
     * Seconds since audio started; it is also stored as the call duration.
     */
    private int totalTime = 0;
    private int waitTimes = 0;
    /**
     * Set by a successful charge response; the timer counts waitTimes only while it is true.
     */
    private boolean isSuccess = false;

    /**
     * Ticks once a second on the main looper. At second 10 a background thread saves the duration
     * and charges. After any successful charge the timer counts nine ticks, clears the flag and
     * does both again; a charge that never succeeds stops further periodic charges.
     */
    private void startTimer() {
        totalTime = 0;
        waitTimes = 0;
        isSuccess = false;
        timerHandler = new Handler(Looper.getMainLooper());
        Runnable timerRunnable = new Runnable() {
            @Override
            public void run() {
                totalTime++;
                boolean isOpen = MkManger.getValue(Constant.Mk.isOpenTranslate, true);
                String timeStr = formatSecondsToHHMMSS(totalTime);
                if (isOpen) {
                    bd.tvCallTime.setText(timeStr);
                } else {
                    bd.tvCallState.setText(timeStr);
                }
                if (totalTime == 10) {
                    //第一次10秒，开始刷新数据
                    Thread thread = new Thread(() -> {
                        refreshPhoneRecord();
                        chargingPoint();
                    });
                    thread.start();
                } else if (isSuccess) {
                    //刷新数据成功后开始计数
                    waitTimes++;
                    if (waitTimes == 9) {
                        //接下来的每9秒刷新一次
                        waitTimes = 0;
                        isSuccess = false;
                        Thread thread = new Thread(() -> {
                            refreshPhoneRecord();
                            chargingPoint();
                        });
                        thread.start();
                    }
                }
                // The runnable reposts itself, so it runs until stopTimer removes all callbacks.
                timerHandler.postDelayed(this, 1000);
            }
        };
        timerHandler.post(timerRunnable);
    }

    private void stopTimer() {
        if (timerHandler != null) {
            // Nulling the handler also ends the StreamsRunning guard, so a later StreamsRunning
            // would start charging and translation again.
            timerHandler.removeCallbacksAndMessages(null);
            timerHandler = null;
        }
    }

    private void refreshPhoneRecord() {
        // The row inserted by addLocalRecord is loaded by nowIdTime and only its duration is
        // rewritten.
        PhoneRecordBean phoneRecordBean = phoneRecordBeanDao.load(nowIdTime);
        phoneRecordBean.setTotalTime(totalTime);
        phoneRecordBeanDao.update(phoneRecordBean);
    }

    private static String formatSecondsToHHMMSS(int seconds) {
        // 3725 seconds gives 3725 / 3600 = 1 hour, (3725 % 3600) / 60 = 2 minutes, and 3725 % 60 =
        // 5 seconds, which formats as "01:02:05".
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int remainingSeconds = seconds % 60;
        return String.format("%02d:%02d:%02d", hours, minutes, remainingSeconds);
    }

    //扣费api
    private void chargingPoint() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("妙译电话" + "：开始扣费参数：", jsonObject.toString());
        EasyHttp.post(this)
                .api(new ChargingPointApi())
                .json(jsonObject.toString())
                .request(new BaseHttpCallback<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(BaseResponse<String> baseResponse) {
                        isSuccess = true;
                    }

                    @Override
                    public void onCodeError(String msg) {
                        hideLoading();
                        errorMsg = getString(R.string.call_charging_fail);
                        showToast(getString(R.string.call_charging_fail));
                        hangUpPhone();
                    }
                });
    }

    //扣费结束api
    private String errorMsg = "";

    /**
     * Both response paths call endCall, so the screen closes even when the end-charging request
     * fails.
     */
    private void endCharging() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", orderId);
            jsonObject.put("error", errorMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("妙译电话" + "：结束扣费参数：", jsonObject.toString());
        EasyHttp.post(this)
                .api(new EndChargingApi())
                .json(jsonObject.toString())
                .request(new BaseHttpCallback<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(BaseResponse<String> baseResponse) {
                        hideLoading();
                        endCall();
                    }

                    @Override
                    public void onCodeError(String msg) {
                        hideLoading();
                        endCall();
                    }
                });
    }

    private void endCall() {
        // The timer stops before the final duration is saved, so no tick writes a later value
        // afterwards.
        stopTimer();
        refreshPhoneRecord();
        boolean isOpen = MkManger.getValue(Constant.Mk.isOpenTranslate, true);
        // Translation resources are stopped only when the setting is on at hang-up time, read
        // fresh here like everywhere else.
        if (isOpen) {
            if (wrTokenScheduler != null)
                wrTokenScheduler.shutdownNow();
            if (mineTranslationRecognizer != null)
                mineTranslationRecognizer.stopContinuousRecognitionAsync();
            if (otherTranslationRecognizer != null)
                otherTranslationRecognizer.stopContinuousRecognitionAsync();
        }
        finishThis();
    }

    /******************************************************************************************************************************
     * 键盘
     ******************************************************************************************************************************/
    private void getNumS(String num, boolean isSend) {
        // Every key press grows the number shown in edNumber; only "#" sends anything, and only
        // the part that extractContent picks out.
        String number = bd.edNumber.getText().toString() + num;
        bd.edNumber.setText(number);
        //DTMF 发送
        if (isSend && mCore != null) {
            String digits = extractContent(number);
            if (mCore.getCurrentCall() != null) {
                mCore.getCurrentCall().sendDtmfs(digits);
                Log.e(TAG, "发送的数字：" + digits);
            }
        }
    }

    /**
     * Returns the text between the last two "#" characters. "12#345#" gives "345", "123#" gives
     * "123", and input with no "#" or with "#" only at index 0 is returned whole, so "#" alone
     * returns "#".
     */
    public static String extractContent(String input) {
        if (input == null || input.isEmpty()) {
            return "";
        }
        //最后一个#索引
        int end = input.lastIndexOf("#");
        if (end == -1 || end == 0) {
            return input;
        }

        //截取#前的字符串，并查找倒数第二个#的位置
        String tempStr = input.substring(0, end);
        int start = tempStr.lastIndexOf("#");
        if (start == -1) {
            return tempStr;
        }
        return input.substring(start + 1, end);
    }

    //显示快捷消息输入弹窗
    private void showQuickDialog() {
        // Quick phrases load newest first, and a chosen phrase is translated and spoken like typed
        // text, also clearing the input box.
        List<QuickBean> dataList = MyApplication.getDaoSession().getQuickBeanDao()
                .queryBuilder()
                .orderDesc(QuickBeanDao.Properties.CreateTime)
                .build()
                .list();
        selectQuickDialog = new SelectQuickDialog(mContext, dataList);
        selectQuickDialog.setDialogListener(s -> {
            selectQuickDialog.dismiss();
            textTranslate(s, otherTlKey, true, true);
        });
        selectQuickDialog.show();
    }

    //显示键盘
    private void showKeyBoardDialog() {
        // Digits from this dialog go straight out as DTMF with no extraction, and only while a
        // current call exists.
        keyBoardDialog = new KeyBoardDialog(mContext);
        keyBoardDialog.setDialogListener(s -> {
            if (mCore != null && mCore.getCurrentCall() != null) {
                mCore.getCurrentCall().sendDtmfs(s);
                Log.e(TAG, "发送的数字：" + s);
            }
        });
        keyBoardDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts RefreshCall(true) on EventBus before tearing down, then clears accounts and stops
        // the core, so later null checks on mCore skip work.
        EventBus.getDefault().post(new RefreshCall(true));
        if (mCore != null) {
            mCore.clearAccounts();
            mCore.stop();
            mCore = null;
        }
        if (mFactory != null) {
            mFactory = null;
        }
        if (callParams != null) {
            callParams = null;
        }
        stopTimer();
        // Shuts the token scheduler down again in case endCall never ran, and dismisses any open
        // dialogs.
        if (wrTokenScheduler != null)
            wrTokenScheduler.shutdownNow();
        if (selectQuickDialog != null) {
            selectQuickDialog.dismiss();
            selectQuickDialog.cancel();
            selectQuickDialog = null;
        }
        if (keyBoardDialog != null) {
            keyBoardDialog.dismiss();
            keyBoardDialog.cancel();
            keyBoardDialog = null;
        }
    }
}
