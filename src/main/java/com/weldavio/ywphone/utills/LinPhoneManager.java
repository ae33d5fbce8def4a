/*
 * Drives one outgoing VoIP call through a Linphone Core and reports its progress to a single
 * listener. initLinPhone saves the dialling code, number and recording path, builds and starts the
 * Core, and registers a TCP account. The call is placed from the registration callback once
 * registration first succeeds, so nothing dials until the server accepts the account. Call-state
 * changes are forwarded as Constant.Phone codes, and the buffers from the two core audio callbacks
 * go to the listener while the stored translate flag is on. playVoice, setMute, setSpeaker,
 * sendNumber and hangUpPhone act on the live call, and destroy stops the Core and clears its
 * fields.
 */
package com.weldavio.ywphone.utills;

import android.util.Log;

import com.weldavio.ywphone.activity.PhoneActivity;
import com.weldavio.ywphone.contants.Constant;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.linphone.core.Account;
import org.linphone.core.AccountParams;
import org.linphone.core.Address;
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

public class LinPhoneManager {
    /**
     * Created lazily in getInstance under the class lock; volatile so other threads see the
     * published object.
     */
    private volatile static LinPhoneManager instance;
    /**
     * Set by initLinPhone and nulled by destroy; hangUpPhone and setSpeaker use it without a null
     * check, so they assume initLinPhone has run.
     */
    private Core mCore;
    private Factory mFactory;
    /**
     * Null until startCallPhone runs, so it also marks that the call has been placed; the
     * registration callback and setMute both test it.
     */
    private CallParams callParams;

    private OnLinPhoneListener onLinPhoneListener;

    /**
     * Each playVoice shuts the previous executor down before queuing its own task, so a playback
     * that has not started yet is discarded.
     */
    private ExecutorService playExecutorService;

    /**
     * 注册状态、通话状态及通话音频数据回调
     */
    private final CoreListenerStub coreListenerStub = new CoreListenerStub() {
        // Forwards the buffer to onDataMine only when the stored translate flag is on (default
        // true) and the content is not empty; empty buffers are dropped.
        @Override
        public void onRecvInCb(Core core, Content content) {
            if (MkManger.getValue(Constant.Mk.isOpenTranslate, true) && content.getSize() != 0) {
                if (null != onLinPhoneListener) {
                    byte[] buffer = content.getBuffer();
                    onLinPhoneListener.onDataMine(buffer);
                }
            }
        }

        // Same gating as onRecvInCb, but the buffer goes to onDataOther.
        @Override
        public void onSendOutCb(Core core, Content content) {
            if (MkManger.getValue(Constant.Mk.isOpenTranslate, true) && content.getSize() != 0) {
                if (null != onLinPhoneListener) {
                    byte[] buffer = content.getBuffer();
                    onLinPhoneListener.onDataOther(buffer);
                }
            }
        }

        @Override
        public void onAccountRegistrationStateChanged(Core core, Account account, RegistrationState state, String message) {
            super.onAccountRegistrationStateChanged(core, account, state, message);
            // A failed registration logs the server message and reports onConnectionFailed, and no
            // call is placed.
            if (state == RegistrationState.Failed) {
                Log.e("电话", message);
                if (null != onLinPhoneListener) {
                    onLinPhoneListener.onConnectionFailed();
                }
            } else if (state == RegistrationState.Ok && callParams == null) {
                // The first transition to Ok dials, using the code, number and record path saved by
                // initLinPhone. A later Ok (a registration refresh) finds callParams set by
                // startCallPhone and places no second call.
                startCallPhone();
            }
        }

        @Override
        public void onCallStateChanged(Core core, Call call, Call.State state, String message) {
            super.onCallStateChanged(core, call, state, message);
            // States not listed, such as incoming ones, are ignored; each listed state is
            // forwarded as its Constant.Phone code, except Error, which passes the message to
            // onPhoneError instead.
            switch (state) {
                case OutgoingInit:
                    // 呼出拨打初始化
                    callbackPhoneState(Constant.Phone.OutgoingInit);
                    break;
                case OutgoingProgress:
                    // 呼出拨打中
                    callbackPhoneState(Constant.Phone.OutgoingProgress);
                    break;
                case OutgoingRinging:
                    // 呼出振铃
                    callbackPhoneState(Constant.Phone.OutgoingRinging);
                    break;
                case Connected:
                    // 呼出已接通
                    callbackPhoneState(Constant.Phone.Connected);
                    break;
                case StreamsRunning:
                    // 通话中
                    core.setCbs();
                    // Recording starts only once streams run, writing to the file given to
                    // setRecordFile in startCallPhone.
                    call.startRecording();
                    int translatorType = MkManger.getValue(Constant.Mk.translatorType, 0);
                    // setDisableOriginCb receives true only for a stored translatorType of 1; the
                    // default 0 and every other value give false.
                    core.setDisableOriginCb(translatorType == 1);
                    callbackPhoneState(Constant.Phone.StreamsRunning);
                    break;
                case Released:
                    // 已结束,包括本方挂断,对方挂断
                    callbackPhoneState(Constant.Phone.Released);
                    break;
                case Error:
                    // 拨打出现错误
                    if (null != onLinPhoneListener)
                        onLinPhoneListener.onPhoneError(message);
                    break;
            }
        }
    };
    /**
     * Saved by initLinPhone and read by startCallPhone once registration succeeds; empty until
     * then.
     */
    private String callCode = "";
    private String callNumber = "";
    private String audioFilePath = "";

    /**
     * Synchronized on the class, so concurrent first calls still create a single instance.
     */
    public static synchronized LinPhoneManager getInstance() {
        if (null == instance) {
            instance = new LinPhoneManager();
        }
        return instance;
    }

    /**
     * monitor 电话监听
     */
    public void setOnLinPhoneListener(LinPhoneManager.OnLinPhoneListener onLinPhoneListener) {
        this.onLinPhoneListener = onLinPhoneListener;
    }

    public interface OnLinPhoneListener {
        void onDataMine(byte[] buffer);//本地音频数据

        void onDataOther(byte[] buffer);//通话音频数据

        void onPhoneError(String message);//电话错误

        void onConnectionFailed();//连接失败

        void onPhoneState(int type);//电话状态

        void onDevice(boolean isSpeaker, boolean isOn);//扬声器听筒状况   true 扬声器
    }

    private void callbackPhoneState(int type) {
        if (null != onLinPhoneListener)
            onLinPhoneListener.onPhoneState(type);
    }

    /**
     * Only stores the dial details and starts registration; the call itself is placed later from
     * onAccountRegistrationStateChanged. The activity serves as the Core's context, and both
     * config paths are null, so no config files are used.
     */
    public void initLinPhone(PhoneActivity activity, String userName, String pwd, String callCode, String callNumber, String audioFilePath) {
        this.callCode = callCode;
        this.callNumber = callNumber;
        this.audioFilePath = audioFilePath;

        //创建
        mFactory = Factory.instance();
        mCore = mFactory.createCore(null, null, activity);
        //启动
        mCore.setVideoCaptureEnabled(true);
        mCore.setVideoDisplayEnabled(true);
        mCore.addListener(coreListenerStub);
        mCore.start();

        //创建账号
        String username = userName;
        String domain = Constant.Phone.domain;
        TransportType transportType = TransportType.Tcp;

        // Credentials are keyed on username and domain, with the password in plain form and no
        // user id, hash or realm.
        AuthInfo authInfo = mFactory.createAuthInfo(username, null, pwd, null, null, domain, null);
        AccountParams params = mCore.createAccountParams();
        // The identity is Constant.Phone.tag + user + "@" + domain; the server address is the same
        // tag before the bare domain.
        Address identity = mFactory.createAddress(Constant.Phone.tag + username + "@" + Constant.Phone.domain);
        params.setIdentityAddress(identity);
        Address address = mFactory.createAddress(Constant.Phone.tag + Constant.Phone.domain);
        // createAddress can return null for an unparsable string; the transport is then left unset
        // and null goes in as the server address.
        if (address != null) {
            address.setTransport(transportType);
        }
        params.setServerAddress(address);
        // Registration begins once the account is added; its outcome arrives in
        // onAccountRegistrationStateChanged.
        params.setRegisterEnabled(true);
        Account account = mCore.createAccount(params);
        mCore.addAuthInfo(authInfo);
        mCore.addAccount(account);
        mCore.setDefaultAccount(account);
    }

    /**
     * Builds the callee URI as tag + "00" + callCode + callNumber + "@" + domain; for example code
     * 44 and number 2071234567 give tag + "00442071234567@" + domain. If it cannot be parsed, it
     * returns before callParams is set, so a later registration Ok tries again.
     */
    private void startCallPhone() {
        String sipUri = Constant.Phone.tag + "00" + callCode + callNumber + "@" + Constant.Phone.domain;
        Address remoteAddress = mFactory.createAddress(sipUri);
        if (remoteAddress == null) {
            return;
        }
        callParams = mCore.createCallParams(null);

        // A connected Bluetooth audio device takes priority; otherwise the call starts on the
        // earpiece, not the speaker.
        if (AudioCoreUtils.isBluetoothAudio(mCore)) {
            AudioCoreUtils.setCoreBluetooth(mCore, callParams);
        } else {
            AudioCoreUtils.setCoreEarpiece(mCore, callParams);
        }

        //基本音频通话：音频无加密
        callParams.setMediaEncryption(MediaEncryption.None);
        //设置本地录音的路径
        callParams.setRecordFile(audioFilePath);
        //不接受视频通话
        callParams.setVideoEnabled(false);
        //开始通话
        mCore.inviteAddressWithParams(remoteAddress, callParams);
    }

    /**
     * Prefers the current call and falls back to the first call in the list when none is current;
     * does nothing when there are no calls.
     */
    public void hangUpPhone() {
        if (mCore.getCallsNb() != 0) {
            Call currentCall;
            if (mCore.getCurrentCall() != null) {
                currentCall = mCore.getCurrentCall();
            } else {
                currentCall = mCore.getCalls()[0];
            }
            if (currentCall != null) {
                currentCall.terminate();
            }
        }
    }

    /**
     * 翻译后的音频文件播放
     */
    public void playVoice(String playFilePath, byte[] translateData) {
        // Ignored before initLinPhone or after destroy.
        if (mFactory == null || mCore == null) {
            return;
        }
        // The task keeps the Core and Factory it was queued for, as destroy nulls the fields.
        Core core = mCore;
        Factory factory = mFactory;
        // shutdownNow on the old executor interrupts a playback task still running and drops one
        // not yet started.
        destroyPlayExecutor();
        playExecutorService = Executors.newSingleThreadExecutor();
        playExecutorService.execute(() -> {
            // Plays the file locally, then hands the translated bytes to the core as the outgoing
            // buffer; translateData must be non-null, as its length is read.
            core.playLocal(playFilePath);
            Content content = factory.createContent();
            content.setBuffer(translateData, translateData.length);
            core.setSendOutDataBuffer(content);
        });
    }

    private void destroyPlayExecutor() {
        if (playExecutorService != null && !playExecutorService.isShutdown()) {
            playExecutorService.shutdownNow();
            playExecutorService = null;
        }
    }

    /**
     * Does nothing until a call has been placed. Sets the microphone on both the call params and
     * the core, then reports onDevice(false, isMute), where false marks a microphone change.
     */
    public void setMute(boolean isMute) {
        if (callParams != null) {
            callParams.setMicEnabled(!isMute);
            mCore.setMicEnabled(!isMute);
            if (null != onLinPhoneListener) {
                onLinPhoneListener.onDevice(false, isMute);
            }
        }
    }

    /**
     * Reports onDevice(true, isOn), where true marks a speaker or earpiece change; unlike setMute
     * it runs even before a call is placed.
     */
    public void setSpeaker(boolean isOn) {
        if (isOn) {
            AudioCoreUtils.setCoreSpeaker(mCore, callParams);
        } else {
            AudioCoreUtils.setCoreEarpiece(mCore, callParams);
        }
        if (null != onLinPhoneListener) {
            onLinPhoneListener.onDevice(true, isOn);
        }
    }

    /**
     * 发送拨号盘
     */
    public void sendNumber(String num) {
        // Sends the digits as DTMF tones on the current call; with no core or no current call it
        // returns silently.
        if (mCore == null || mCore.getCurrentCall() == null) {
            return;
        }
        mCore.getCurrentCall().sendDtmfs(num);
    }

    /**
     * Stops playback first, then removes accounts and stops the Core. Clearing callParams lets the
     * next session's first registration place a call again.
     */
    public void destroy() {
        destroyPlayExecutor();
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
    }
}
