/*
 * Runs one outgoing call screen. A server request reserves a line and returns encrypted
 * credentials, which LinPhoneManager uses to dial, and PhoneService is bound to receive both
 * sides' audio and return recognized and translated text. The call manager's listener feeds audio
 * to the service, drives the on-screen call state and tells the service to start or stop. The
 * service's listener writes transcripts and durations into PhoneDataManager under the call's
 * nowIdTime key, and the data manager's change callback refreshes the list. Ending the call makes
 * the service report onStop, which closes the screen; onDestroy then releases all three
 * singletons.
 */
package com.weldavio.ywphone.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.toast.ToastUtils;
import com.weldavio.ywphone.R;
import com.weldavio.ywphone.activity.mine.RechargeActivity;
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
import com.weldavio.ywphone.greendao.QuickBeanDao;
import com.weldavio.ywphone.greendaoBean.HistoryRecordBean;
import com.weldavio.ywphone.http.BaseHttpCallback;
import com.weldavio.ywphone.http.BaseResponse;
import com.weldavio.ywphone.http.api.AddPhoneRecordApi;
import com.weldavio.ywphone.service.PhoneService;
import com.weldavio.ywphone.utills.AESDecrypt;
import com.weldavio.ywphone.utills.DateUtils;
import com.weldavio.ywphone.utills.FileUtils;
import com.weldavio.ywphone.utills.JsonUtils;
import com.weldavio.ywphone.utills.LinPhoneManager;
import com.weldavio.ywphone.utills.MkManger;
import com.weldavio.ywphone.utills.OftenUtils;
import com.weldavio.ywphone.utills.PhoneDataManager;
import com.weldavio.ywphone.utills.SoftHideKeyBoardUtil;
import com.weldavio.ywphone.utills.ThrottleClickListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 拨号界面
 */
public class PhoneActivity extends
        ViewBindingActivity<ActivityCallBinding> {

    /**
     * callCode and callNumber hold the destination from the launching intent and stay empty if it
     * carried no extras; orderId is set from the server's record id and later passed to
     * PhoneService.start.
     */
    private String callCode = "", callNumber = "", orderId = "";
    /**
     * Shows the live list owned by PhoneDataManager, so rows change only through its data
     * callback.
     */
    private CommonAdapter<HistoryRecordBean> adapter;
    private PhoneDataManager phoneDataManager;
    private QuickBeanDao quickBeanDao;
    private SelectQuickDialog selectQuickDialog;
    private KeyBoardDialog keyBoardDialog;
    /**
     * Key of the stored call record; every transcript and duration update is filed under this
     * value.
     */
    private long nowIdTime;//发起电话时的id
    private final LinPhoneManager linPhoneManager = LinPhoneManager.getInstance();
    /**
     * Null until onServiceConnected runs and again after a disconnect, which is why every use
     * checks it first.
     */
    private PhoneService phoneService;//服务对象
    private boolean isBoundRecord = false;//是否绑定服务对象
    /**
     * Lets onTime write the first non-zero duration once, before the every-ten-seconds writes
     * begin.
     */
    private boolean isSave = true;//只存一次时间到数据库


    @Override
    protected ActivityCallBinding onCreateViewBinding(LayoutInflater inflater) {
        return ActivityCallBinding.inflate(inflater);
    }

    /**
     * Order matters: initListener must run before initAdapter, because the adapter is built on
     * phoneDataManager.getList(), which is only assigned there.
     */
    @Override
    public void initView() {
        SoftHideKeyBoardUtil.assistActivity(this);
        quickBeanDao = MyApplication.getDaoSession().getQuickBeanDao();
        bindPhoneService();
        initNumberBt();
        initListener();
        initAdapter();
        setPhoneView();
        initClick();
    }

    private void initNumberBt() {
        // Key "1" and the two symbol keys get no secondary text here.
        OftenUtils.setNumberBtText(getString(R.string.key_two), bd.btCallTwo);
        OftenUtils.setNumberBtText(getString(R.string.key_three), bd.btCallThree);
        OftenUtils.setNumberBtText(getString(R.string.key_four), bd.btCallFour);
        OftenUtils.setNumberBtText(getString(R.string.key_five), bd.btCallFive);
        OftenUtils.setNumberBtText(getString(R.string.key_six), bd.btCallSix);
        OftenUtils.setNumberBtText(getString(R.string.key_seven), bd.btCallSeven);
        OftenUtils.setNumberBtText(getString(R.string.key_eight), bd.btCallEight);
        OftenUtils.setNumberBtText(getString(R.string.key_nine), bd.btCallNine);
        OftenUtils.setNumberBtText(getString(R.string.key_zero), bd.btCallZero);
    }

    private void initClick() {
        // Digit and star keys only append to the number field; only "#" also sends, passing the
        // segment extracted by extractContent.
        bd.btCallOne.setOnClickListener(v -> isSendNumber("1", false));
        bd.btCallTwo.setOnClickListener(v -> isSendNumber("2", false));
        bd.btCallThree.setOnClickListener(v -> isSendNumber("3", false));
        bd.btCallFour.setOnClickListener(v -> isSendNumber("4", false));
        bd.btCallFive.setOnClickListener(v -> isSendNumber("5", false));
        bd.btCallSix.setOnClickListener(v -> isSendNumber("6", false));
        bd.btCallSeven.setOnClickListener(v -> isSendNumber("7", false));
        bd.btCallEight.setOnClickListener(v -> isSendNumber("8", false));
        bd.btCallNine.setOnClickListener(v -> isSendNumber("9", false));
        bd.btCallZero.setOnClickListener(v -> isSendNumber("0", false));
        bd.btCallTs1.setOnClickListener(v -> isSendNumber("*", false));
        bd.btCallTs2.setOnClickListener(v -> isSendNumber("#", true));

        // Each button passes its current selected state, and the handlers send the opposite. The
        // visible state is then changed only when onDevice reports back from the call manager.
        bd.btMute.setOnClickListener(new ThrottleClickListener(v -> setMute(bd.btMute.isSelected())));
        bd.btCallMute.setOnClickListener(new ThrottleClickListener(v -> setMute(bd.btCallMute.isSelected())));
        bd.btSpeaker.setOnClickListener(new ThrottleClickListener(v -> setSpeaker(bd.btSpeaker.isSelected())));
        bd.btCallSpeaker.setOnClickListener(new ThrottleClickListener(v -> setSpeaker(bd.btCallSpeaker.isSelected())));
        bd.ibtHangUp.setOnClickListener(new ThrottleClickListener(v -> hangUpPhone(getString(R.string.call_hangup))));
        bd.btCallHangUp.setOnClickListener(new ThrottleClickListener(v -> hangUpPhone(getString(R.string.call_hangup))));
        // Swaps the audio controls for the in-page keypad; ibtKeyboardTrue below restores them.
        bd.btKeyboard.setOnClickListener(new ThrottleClickListener(v -> {
            bd.tvAudioState.setVisibility(View.GONE);
            bd.tvMinePhone.setVisibility(View.GONE);
            bd.linAudio.setVisibility(View.GONE);
            bd.linKeyboard.setVisibility(View.VISIBLE);
            bd.ibtKeyboardTrue.setVisibility(View.VISIBLE);
        }));
        bd.ibtKeyboardTrue.setOnClickListener(new ThrottleClickListener(v -> {
            bd.tvAudioState.setVisibility(View.GONE);
            bd.tvMinePhone.setVisibility(View.VISIBLE);
            bd.linAudio.setVisibility(View.VISIBLE);
            bd.linKeyboard.setVisibility(View.GONE);
            bd.ibtKeyboardTrue.setVisibility(View.GONE);
        }));
        bd.igbQuick.setOnClickListener(new ThrottleClickListener(v -> showQuick()));
        bd.btCallKeyboard.setOnClickListener(new ThrottleClickListener(v -> showKeyBoard()));
        // Typed text goes through the same translate path as quick phrases. The loading shown here
        // is cleared in onSend, which also empties the field on success.
        bd.igbSend.setOnClickListener(new ThrottleClickListener(v -> {
            String sendContent = bd.edText.getText().toString();
            if (TextUtils.isEmpty(sendContent)) {
                showToast(getString(R.string.content_not_empty));
                return;
            }
            if (phoneService != null) {
                showLoading(getString(R.string.sending));
                phoneService.translate(sendContent, true);
            }
        }));
    }

    /**
     * 发送号码
     */
    private void isSendNumber(String num, boolean isSend) {
        // The field keeps the full history of pressed keys, so the value sent is cut out of it.
        // For example, pressing 1, 2, # sends "12"; then pressing 3, 4, # makes "12#34#" and sends
        // "34".
        String nowNum = bd.edNumber.getText().toString() + num;
        bd.edNumber.setText(nowNum);
        String newNum = extractContent(nowNum);
        if (isSend && linPhoneManager != null) {
            linPhoneManager.sendNumber(newNum);
        }
    }

    /**
     * Returns the text between the last "#" and the one before it, or everything before the last
     * "#" if there is only one. Input with no "#", or whose last "#" is at index 0, comes back
     * unchanged. For "12#34#", lastIndex is 5 and preLast is "12#34"; secondLastIndex is 2, so the
     * result is substring(3, 5) = "34". "123#" gives "123", "#" gives "#", and null or empty input
     * gives "".
     */
    public static String extractContent(String input) {
        // 非法情况处理
        if (input == null || input.isEmpty()) {
            return "";
        }

        // 查找最后一个#的位置
        int lastIndex = input.lastIndexOf("#");

        // 确保存在非开头的#
        if (lastIndex == -1 || lastIndex == 0) {
            return input;
        }

        // 提取最后一个#之前的子串
        String preLast = input.substring(0, lastIndex);

        // 查找倒数第二个#的位置
        int secondLastIndex = preLast.lastIndexOf("#");

        // 根据倒数第二个#的位置提取内容
        if (secondLastIndex == -1) {
            return preLast;
        } else {
            return input.substring(secondLastIndex + 1, lastIndex);
        }
    }

    //静音
    private void setMute(boolean isSelect) {
        if (linPhoneManager != null) {
            // Sends the inverse of the button's selection, so a press toggles mute.
            linPhoneManager.setMute(!isSelect);
        }
    }

    //扬声器
    private void setSpeaker(boolean isSelect) {
        if (linPhoneManager != null) {
            linPhoneManager.setSpeaker(!isSelect);
        }
    }

    //挂断
    private int endType = 1;// 结束类型  2是用户自己点击挂断
    /**
     * Every caller, including the no-balance and close-on-toast paths, marks the end as
     * user-initiated. When the Released state arrives, it then skips its own loading and passes 2
     * to phoneService.stop.
     */
    private void hangUpPhone(String msg) {
        if (linPhoneManager != null) {
            endType = 2;
            // Posted to the UI thread because service callbacks can call this method.
            runOnUiThread(() -> showLoading(msg));
            linPhoneManager.hangUpPhone();
        }
    }

    /**
     * -----------------------------------------初始化界面开始-----------------------------
     */
    private void initAdapter() {
        adapter = new CommonAdapter<HistoryRecordBean>(mContext, phoneDataManager.getList()) {
            @Override
            protected SingleViewHolder setComViewHolder(View view, int viewType, ViewGroup parent) {
                return new SingleViewHolder(ItemCallMessageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            }

            @Override
            public void onBindItem(SingleViewHolder holder, int position, HistoryRecordBean bean) {
                ItemCallMessageBinding itemBinding = (ItemCallMessageBinding) holder.getBinding();
                // Both branches set both containers' visibility, because a recycled row may have
                // last shown the other side.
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
        // With the animator removed, the frequent notifyItemChanged calls during streaming
        // recognition update rows in place without change animations.
        bd.recycle.setItemAnimator(null);
    }

    //启动并绑定通话服务
    private void bindPhoneService() {
        Intent serverIntent = new Intent(mContext, PhoneService.class);
        // The service is started as well as bound, so it stays alive independently of the binding
        // until destroyPhoneService stops it.
        startForegroundService(serverIntent);
        // Records whether binding was requested; onServiceConnected later sets the flag true again
        // once the binder arrives.
        isBoundRecord = bindService(serverIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder service) {
            PhoneService.PhoneBinder recordBinder = (PhoneService.PhoneBinder) service;
            phoneService = recordBinder.getService();
            isBoundRecord = true;
            // The default parameters are set before the listener, so the service is configured
            // before it reports any results.
            phoneService.setDefaultParameter(PhoneActivity.this);
            //音频 AI返回监听
            phoneService.setPhoneListener(phoneListener);
        }

        public void onServiceDisconnected(ComponentName className) {
            isBoundRecord = false;
            phoneService = null;
        }
    };


    private void destroyPhoneService() {
        if (isBoundRecord) {
            unbindService(serviceConnection);
            isBoundRecord = false;
        }
        // Unbinding alone does not end a started service, so stopService is called whether or not
        // the binding succeeded.
        stopService(new Intent(mContext, PhoneService.class));
    }

    private void initListener() {
        phoneDataManager = PhoneDataManager.getInstance();
        // The data manager is reset for this call before the list adapter reads from it.
        phoneDataManager.setDefaultData();
        // Each data change refreshes only the changed position, then scrolls to the newest item.
        phoneDataManager.setOnDataListener(position -> runOnUiThread(() -> {
            adapter.notifyItemChanged(position);
            // The nested posts run the scroll two main-queue passes later, after the changed row
            // has been laid out. The offset of 0 puts the last item at the top edge of the list.
            bd.recycle.post(() -> {
                bd.recycle.post(() -> {
                    RecyclerView.LayoutManager layoutManager = bd.recycle.getLayoutManager();
                    int targetPosition = adapter.getItemCount() - 1;
                    if (layoutManager instanceof LinearLayoutManager) {
                        ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(targetPosition, 0);
                    } else {
                        bd.recycle.scrollToPosition(targetPosition);
                    }
                });
            });
        }));

        //lin监听
        linPhoneManager.setOnLinPhoneListener(new LinPhoneManager.OnLinPhoneListener() {
            @Override
            public void onDataMine(byte[] voice) {//自己数据
                //识别
                if (phoneService != null) {
                    phoneService.sendMineData(voice);
                }
            }

            @Override
            public void onDataOther(byte[] voice) {//对方数据
                //转译
                if (phoneService != null) {
                    phoneService.sendOtherData(voice);
                }
            }

            @Override
            public void onConnectionFailed() {
                runOnUiThread(() -> {
                    hideLoading();
                    ToastUtils.show(getString(R.string.phone_connect_fail));
                    // A failed connection closes the screen directly, without going through the
                    // service's onStop.
                    finishThis();
                });
            }

            @Override
            public void onPhoneState(int state) {
                // Only once media is flowing does the service start, with the orderId from
                // addRecord, and the screen switch from the plain call layout to the translation
                // layout when translation is enabled.
                if (state == Constant.Phone.StreamsRunning) {//电话连接成功 开始向服务获取数据
                    if (phoneService != null) {
                        phoneService.start(orderId);
                    }
                    boolean isOpenTranslate = MkManger.getValue(Constant.Mk.isOpenTranslate, true);
                    runOnUiThread(() -> {
                        if (isOpenTranslate) {
                            bd.linOnlyPhone.setVisibility(View.GONE);
                            bd.linCalled.setVisibility(View.VISIBLE);
                        } else {//纯正常电话
                            bd.linOnlyPhone.setVisibility(View.VISIBLE);
                            bd.linCalled.setVisibility(View.GONE);
                        }
                    });

                } else if (state == Constant.Phone.Released) { //挂断  退出
                    // A release that the user did not trigger still shows the hang-up loading,
                    // which stays visible until onStop hides it. The service's stop then leads to
                    // onStop and the screen closing.
                    if (endType != 2) {
                        runOnUiThread(() -> showLoading(getString(R.string.call_hangup)));
                    }
                    if (phoneService != null) {
                        phoneService.stop(endType);
                    }
                } else {
                    runOnUiThread(() -> {
                        if (state == Constant.Phone.OutgoingInit) {//初始
                            bd.tvCallState.setText(getString(R.string.call_state_call));
                        } else if (state == Constant.Phone.OutgoingProgress) {//开始建立连接
                            // The loading shown by addRecord while fetching a line is dismissed
                            // once the call starts progressing.
                            hideLoading();
                            bd.tvCallState.setText(getString(R.string.call_state_call));
                        } else if (state == Constant.Phone.OutgoingRinging) {//开始响铃
                            bd.tvCallState.setText(getString(R.string.call_state_ringing));
                        } else if (state == Constant.Phone.Connected) {//已建立连接
                            bd.tvCallState.setText(getString(R.string.call_state_called));
                        }
                    });
                }
            }

            @Override
            public void onPhoneError(String error) {
                // Matches substrings of the error text; any error that matches none of these four
                // shows no message.
                if (error.contains("Server Failure")) {
                    showToast(getString(R.string.call_error_tips1));
                } else if (error.contains("Not available")) {
                    showToast(getString(R.string.call_error_tips2));
                } else if (error.contains("Forbidden")) {
                    showToast(getString(R.string.call_error_tips3));
                } else if (error.contains("Busy")) {
                    showToast(getString(R.string.call_error_tips4));
                }
            }

            @Override
            public void onDevice(boolean isSpeaker, boolean isOn) {
                // The manager reports the actual device state, and both copies of each button
                // (plain and translation layouts) are kept in step.
                runOnUiThread(() -> {
                    if (isSpeaker) {//扬声器
                        bd.btSpeaker.setSelected(isOn);
                        bd.btCallSpeaker.setSelected(isOn);
                    } else {//静音
                        bd.btMute.setSelected(isOn);
                        bd.btCallMute.setSelected(isOn);
                    }
                });
            }
        });
    }

    private void setPhoneView() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            callCode = extras.getString("callCode");
            callNumber = extras.getString("callNumber");
            // The same caller label goes to the plain call view and the translation view. The
            // plain layout is shown first, until StreamsRunning selects the layout.
            bd.tvCallOtherPhone.setText(getString(R.string.area, callCode) + " " + callNumber);
            bd.tvOtherPhone.setText(getString(R.string.area, callCode) + " " + callNumber);
            bd.tvCallState.setText(getString(R.string.call_state_connect));
        }
        bd.linOnlyPhone.setVisibility(View.VISIBLE);
        bd.linCalled.setVisibility(View.GONE);
    }
    /**
     * -----------------------------------------初始化界面结束-----------------------------
     */


    /**
     * -----------------------------------------服务获取数据开始-----------------------------
     */

    @Override
    public void initData() {
        addRecord();
    }


    //发起电话
    private void addRecord() {
        // The request body carries the destination, the call type (translated or plain, from the
        // isOpenTranslate setting, default on), both language codes and a call mode. For the mode,
        // translatorType 1 or 2 pick callType1 or callType2, and any other value, including the
        // default 0, picks callType.
        showLoading(getString(R.string.getting));
        Map<String, Object> map = new HashMap<>();
        map.put("toPhone", callNumber);
        map.put("toCountry", callCode);
        String phoneType = Constant.Phone.translatePhoneType;
        boolean isOpenTranslate = MkManger.getValue(Constant.Mk.isOpenTranslate, true);
        if (!isOpenTranslate) {//不开启翻译 纯通话
            phoneType = Constant.Phone.onlyPhoneType;
        }
        map.put("type", phoneType);
        map.put("fromLanguage", MkManger.getValue(Constant.Mk.toOriginalKey, "zh-CN"));//目标原文语言
        map.put("toLanguage", MkManger.getValue(Constant.Mk.fromOriginalKey, "en-US"));//目标翻译语言
        int type = MkManger.getValue(Constant.Mk.translatorType, 0);
        String callMode;
        if (type == 1) {
            callMode = Constant.Phone.callType1;
        } else if (type == 2) {
            callMode = Constant.Phone.callType2;
        } else {
            callMode = Constant.Phone.callType;
        }
        map.put("callMode", callMode);
        // Copied to an effectively final local so the callback can store it with the record.
        String finalPhoneType = phoneType;
        EasyHttp.post(this).api(new AddPhoneRecordApi()).json(JsonUtils.objectToJson(map))
                .request(new BaseHttpCallback<BaseResponse<AddPhoneRecordApi.ResultBean>>() {

                    @Override
                    public void onSuccess(BaseResponse<AddPhoneRecordApi.ResultBean> response) {
                        AddPhoneRecordApi.ResultBean bean = response.getData();
                        if (bean != null) {
                            orderId = String.valueOf(bean.getId());
                            // This local shadows the field. It is the line number assigned by the
                            // server and shown as the caller, while PhoneActivity.this.callNumber
                            // remains the destination that is dialled and stored.
                            String callNumber = bean.getPhone();
                            String account = AESDecrypt.decrypt(bean.getAccount());
                            String password = AESDecrypt.decrypt(bean.getPassword());
                            bd.tvMinePhone.setText(getString(R.string.call_from_phone, callNumber));
                            // The record is keyed by the current time before dialling, so
                            // transcripts and durations can be attached to it from the first
                            // callback.
                            nowIdTime = DateUtils.getNowTime();
                            String savePath = FileUtils.getWavFilePath();
                            if (phoneDataManager != null) {
                                phoneDataManager.addPhoneRecord(nowIdTime, callNumber,
                                        finalPhoneType, PhoneActivity.this.callCode + PhoneActivity.this.callNumber, savePath);
                            }
                            // The decrypted credentials and the shared save path are handed to the
                            // call manager, which places the call to callCode and the destination
                            // number.
                            linPhoneManager.initLinPhone(PhoneActivity.this, account, password,
                                    callCode, PhoneActivity.this.callNumber, savePath);//发起通话
                        } else {
                            showToast(getString(R.string.get_phone_fail));
                            finishThis();
                        }
                    }

                    @Override
                    public void onCodeError(String msg) {
                        hideLoading();
                        if (!TextUtils.isEmpty(msg)) {
                            // A message containing the insufficient-balance phrase opens
                            // RechargeActivity with type 1 instead of a toast. Every branch then
                            // closes this screen.
                            if (msg.contains("余额不足")) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("type", 1);
                                goToActivity(RechargeActivity.class, bundle);
                            } else {
                                showToast(msg);
                            }
                        } else {
                            showToast(getString(R.string.get_phone_fail));
                        }
                        finishThis();
                    }
                });
    }

    /**
     * -----------------------------------------服务获取数据结束-----------------------------
     */

    /**
     * -----------------------------------------翻译监听开始-------------------------------------
     */
    private final PhoneService.PhoneListener phoneListener = new PhoneService.PhoneListener() {
        @Override
        public void onBalance() {//余额不足
            // A low-balance notice from the service ends the call with a dedicated loading
            // message.
            hangUpPhone(getString(R.string.call_hangup_no_balance));
        }

        @Override
        public void onToast(String text, boolean isClose) {
            if (!TextUtils.isEmpty(text)) {
                showToast(text);
            }
            if (isClose) {
                // The same text becomes the hang-up loading message, even when it is empty.
                hangUpPhone(text);
            }
        }

        /**
         * AI返回自己语音识别
         *
         * @param id 说的
         */
        @Override
        public void onMineRecognizer(String id, String nowRecognizer, String nowTranslate, boolean isEnd) {
            if (phoneDataManager != null) {
                // The last argument marks the entry as own speech; onOtherRecognizer passes false
                // for the other party.
                phoneDataManager.addMiddleData(id, nowIdTime, nowRecognizer, nowTranslate, isEnd, true);
            }
        }

        /**
         * AI返回对方语音识别
         *
         * @param id 听的
         */
        @Override
        public void onOtherRecognizer(String id, String nowRecognizer, String nowTranslate, boolean isEnd) {
            if (phoneDataManager != null) {
                phoneDataManager.addMiddleData(id, nowIdTime, nowRecognizer, nowTranslate, isEnd, false);
            }
        }

        @Override
        public void onStop(int callTime) {//翻译结束  也就是电话结束
            if (phoneDataManager != null) {
                // The final duration overwrites the periodic values saved by onTime, then the
                // screen closes.
                phoneDataManager.refreshPhoneTime(nowIdTime, callTime);
            }
            runOnUiThread(PhoneActivity.this::hideLoading);
            finishThis();
        }

        @Override
        public void onTime(int time) {//接通时长
            // In translation mode the timer has its own view; in plain mode it replaces the call
            // state text.
            boolean isOpenTranslate = MkManger.getValue(Constant.Mk.isOpenTranslate, true);
            String timeStr = DateUtils.formatTimeSeconds(time);
            runOnUiThread(() -> {
                if (isOpenTranslate) {
                    bd.tvCallTime.setText(timeStr);
                } else {
                    bd.tvCallState.setText(timeStr);
                }
            });
            // Writes the first non-zero second once, then every multiple of ten. For time 1 it
            // writes, 2 to 9 skip, and 10, 20 and so on write again; time 0 also satisfies the
            // modulo test.
            if (isSave && time > 0) {
                isSave = false;
                if (phoneDataManager != null) {
                    phoneDataManager.refreshPhoneTime(nowIdTime, time);
                }
            }
            if (time % 10 == 0) {
                if (phoneDataManager != null) {
                    phoneDataManager.refreshPhoneTime(nowIdTime, time);
                }
            }
        }

        @Override
        public void onSend(boolean isSuccess, String msg) {
            runOnUiThread(() -> {
                hideLoading();
                if (isSuccess) {
                    bd.edText.setText("");//清掉输入内容
                } else {
                    if (!TextUtils.isEmpty(msg)) {
                        showToast(msg);
                    }
                }
            });

        }

        @Override
        public void onPlayVoice(String voiceFilePath, byte[] voiceStream) {//播放音频
            if (linPhoneManager != null) {
                // Passes both the file path and raw bytes from the service to the call manager for
                // playback into the call.
                linPhoneManager.playVoice(voiceFilePath, voiceStream);
            }
        }
    };

    /**
     * -----------------------------------------翻译监听结束--------------------------------------
     */


    /**
     * -----------------------------------------快捷发送窗口开始-----------------------------
     */
    private void showQuick() {
        // Saved quick phrases are listed newest first by CreateTime. A chosen phrase closes the
        // dialog and is sent through the same translate call as typed text.
        List list = quickBeanDao.queryBuilder().orderDesc(QuickBeanDao.Properties.CreateTime).build().list();
        selectQuickDialog = new SelectQuickDialog(mContext, list);
        selectQuickDialog.setDialogListener(text -> {
            selectQuickDialog.dismiss();
            if (phoneService != null) {
                showLoading(getString(R.string.sending));
                phoneService.translate(text, true);
            }
        });
        selectQuickDialog.show();
    }

    /**
     * Called from onDestroy so that no dialog outlives the activity.
     */
    private void destroyQuick() {
        if (selectQuickDialog != null) {
            selectQuickDialog.dismiss();
            selectQuickDialog.cancel();
            selectQuickDialog = null;
        }
    }


    /**
     * -----------------------------------------快捷发送窗口结束-----------------------------
     */

    /**
     * -----------------------------------------键盘窗口开始---------------------------------
     */
    private void showKeyBoard() {
        keyBoardDialog = new KeyBoardDialog(mContext);
        // Unlike the on-screen keys, this keypad sends each key to the call manager as soon as it
        // is pressed.
        keyBoardDialog.setDialogListener(num -> {
            if (linPhoneManager != null) {
                linPhoneManager.sendNumber(num);
            }
        });
        keyBoardDialog.show();
    }

    private void destroyKeyBoard() {
        if (keyBoardDialog != null) {
            keyBoardDialog.dismiss();
            keyBoardDialog.cancel();
            keyBoardDialog = null;
        }
    }
    /**
     * -----------------------------------------键盘窗口结束---------------------------------
     */

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key only shows a hint to hang up.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showToast(getString(R.string.hang_up_tps));
            return false;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // The service is unbound and stopped first, then the data manager and call manager are
        // torn down and the dialogs closed. A RefreshCall event is then posted for any subscribers
        // before the activity finishes destroying.
        destroyPhoneService();
        phoneDataManager.destroy();
        linPhoneManager.destroy();
        destroyQuick();
        destroyKeyBoard();
        EventBus.getDefault().post(new RefreshCall(true));
        super.onDestroy();
    }
}
