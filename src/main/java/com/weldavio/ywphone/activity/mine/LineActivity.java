/*
 * Shows the three server addresses from Constant.API as selectable lines, measures each one with
 * ApiChecker and shows the result beside it, and stores the chosen line under Constant.Mk.HttpUrl.
 * initView starts the check first, then marks the stored address (falling back to defaultUrl) and
 * wires the row clicks. Every selection, including that initial one, goes through initSelect,
 * which updates the three selection icons and writes the address back. The checker is kept in a
 * field so onDestroy can shut it down.
 */
package com.weldavio.ywphone.activity.mine;

import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.weldavio.ywphone.R;
import com.weldavio.ywphone.base.ViewBindingActivity;
import com.weldavio.ywphone.contants.Constant;
import com.weldavio.ywphone.databinding.ActivityLineBinding;
import com.weldavio.ywphone.http.ApiChecker;
import com.weldavio.ywphone.utills.MkManger;

import java.util.ArrayList;
import java.util.List;

/**
 * 线路
 */
public class LineActivity extends ViewBindingActivity<ActivityLineBinding> {

    /**
     * Kept so onDestroy can call shutdown; it stays null until initPing runs.
     */
    private ApiChecker apiChecker;

    @Override
    protected ActivityLineBinding onCreateViewBinding(@NonNull LayoutInflater layoutInflater) {
        return ActivityLineBinding.inflate(layoutInflater);
    }

    @Override
    public void initView() {
        initPing();
        initSelect(MkManger.getValue(Constant.Mk.HttpUrl, Constant.API.defaultUrl));
        initClick();
    }

    private void initClick() {
        bd.linAuto.setOnClickListener(view -> initSelect(Constant.API.defaultUrl));
        bd.linBackup1.setOnClickListener(view -> initSelect(Constant.API.backupUrl1));
        bd.linBackup2.setOnClickListener(view -> initSelect(Constant.API.backupUrl2));
        bd.igbBack.setOnClickListener(view -> finishThis());
    }

    /**
     * 选中状态
     *
     * @param api api
     */
    private void initSelect(String api) {
        // Exactly one icon is selected when api equals one of the three addresses; an address that
        // matches none leaves the icons as they were but is still saved below.
        if (api.equals(Constant.API.defaultUrl)) {
            bd.igAuto.setSelected(true);
            bd.igBackup1.setSelected(false);
            bd.igBackup2.setSelected(false);
        } else if (api.equals(Constant.API.backupUrl1)) {
            bd.igAuto.setSelected(false);
            bd.igBackup1.setSelected(true);
            bd.igBackup2.setSelected(false);
        } else if (api.equals(Constant.API.backupUrl2)) {
            bd.igAuto.setSelected(false);
            bd.igBackup1.setSelected(false);
            bd.igBackup2.setSelected(true);
        }
        MkManger.saveValue(api, Constant.Mk.HttpUrl);
    }

    /**
     * 监测
     */
    private void initPing() {
        List<String> serverUrls = new ArrayList<>();
        serverUrls.add(Constant.API.defaultUrl);
        serverUrls.add(Constant.API.backupUrl1);
        serverUrls.add(Constant.API.backupUrl2);

        apiChecker = new ApiChecker();
        // Results arrive per address through the callback. The url decides which text view is
        // updated, and errorMessage is not shown.
        apiChecker.checkServers(serverUrls, (url, isReachable, responseTime, errorMessage) -> {
            if (url.equals(Constant.API.defaultUrl)) {
                setTextview(isReachable, responseTime, bd.tvPingAuto);
            } else if (url.equals(Constant.API.backupUrl1)) {
                setTextview(isReachable, responseTime, bd.tvPingBackup1);
            } else if (url.equals(Constant.API.backupUrl2)) {
                setTextview(isReachable, responseTime, bd.tvPingBackup2);
            }
        });
    }

    private void setTextview(boolean isReachable, long responseTime, TextView view) {
        // Response time falls into four colour bands: 50 ms gives color_81DD52, 250 ms gives
        // color_ffcc66, 500 ms gives color_aa5200, and 900 ms or more gives color_FF4B44. An
        // unreachable server also gets color_FF4B44.
        if (isReachable) {
            if (responseTime < 100) {
                view.setTextColor(getColor(R.color.color_81DD52));
            } else if (responseTime < 300) {
                view.setTextColor(getColor(R.color.color_ffcc66));
            } else if (responseTime < 800) {
                view.setTextColor(getColor(R.color.color_aa5200));
            } else {
                view.setTextColor(getColor(R.color.color_FF4B44));
            }
            view.setText(responseTime + "ms");
        } else {
            view.setText(getString(R.string.line_fail));
            view.setTextColor(getColor(R.color.color_FF4B44));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (apiChecker != null) {
            apiChecker.shutdown();
        }
    }
}
