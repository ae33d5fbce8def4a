/*
 * Independent static helpers used across the app: clipboard copy, app version lookup, a check for
 * the package named in Constant.Base, dial-pad button text styling, and fee lookup from the fee
 * list stored through MkManger. Most failures are caught and turned into a default value or a
 * toast rather than thrown.
 */
package com.weldavio.ywphone.utills;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.widget.Button;

import com.hjq.toast.ToastUtils;
import com.weldavio.ywphone.R;
import com.weldavio.ywphone.base.MyApplication;
import com.weldavio.ywphone.contants.Constant;
import com.weldavio.ywphone.http.api.GetFeeApi;

import java.util.List;

public class OftenUtils {
    /**
     * 复制文本
     */
    public static void copyStr(String str) {
        // Any failure, including a missing clipboard service, shows the copy-failure toast instead
        // of throwing.
        try {
            //获取剪贴版
            ClipboardManager clipboard = (ClipboardManager) MyApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
            //创建ClipData对象
            ClipData clip = ClipData.newPlainText("Label", str);
            //添加ClipData对象到剪切板中
            clipboard.setPrimaryClip(clip);
            ToastUtils.show(MyApplication.getInstance().getString(R.string.copy_success));
        } catch (Exception e) {
            ToastUtils.show(MyApplication.getInstance().getString(R.string.copy_fail));
        }
    }

    /**
     * 版本App号
     */
    public static String getVersion(Context context) {
        // If the lookup fails the result is the four-letter string "null", since the null name is
        // joined to an empty string; callers never get a Java null.
        String versionName = null;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception ignored) {

        }
        return versionName + "";
    }

    /**
     * 版本App号
     */
    public static int getVersionCode(Context context) {
        // Falls back to 0 when the lookup fails.
        int code = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            code = packageInfo.versionCode;
        } catch (Exception ignored) {

        }
        return code;
    }

    /**
     * Only a missing package yields false through the caught exception; other exceptions propagate
     * to the caller.
     */
    public static boolean isWeChatInstalled(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo info = packageManager.getPackageInfo(Constant.Base.wxPackageName, PackageManager.GET_ACTIVITIES);
            if (info != null) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return false;
    }

    /**
     * 拨号盘 按钮文字修改
     */
    public static void setNumberBtText(String text, Button numberBt) {
        // Splits at the first line break: text before it stays at full size and text after it is
        // drawn at 30 percent, so "2", a line break, then "ABC" shows a large 2 over a small ABC.
        SpannableString spanString = new SpannableString(text);
        spanString.setSpan(new RelativeSizeSpan(1.0f), 0, text.indexOf("\n"),
                0);
        spanString.setSpan(new RelativeSizeSpan(0.3f), text.indexOf("\n") + 1,
                text.length(), 0);
        numberBt.setText(spanString);
        // A multiplier of 0.85 pulls the two lines closer together.
        numberBt.setLineSpacing(0, 0.85f);
    }


    /**
     * 按类型获取功能费用
     */
    public static String getFunctionPrice(int type) {
        // Parses the stored fee JSON on every call and returns the price of the first entry whose
        // type matches; an empty store or no match gives an empty string.
        String price = "";
        String feeDetails = MkManger.getValue(Constant.Mk.feeDetails, "");
        if (!TextUtils.isEmpty(feeDetails)) {
            List<GetFeeApi.ResultBean> feeList = JsonUtils.jsonToArrayList(feeDetails, GetFeeApi.ResultBean.class);
            for (GetFeeApi.ResultBean feeBean : feeList) {
                if (feeBean.getType() == type) {
                    price = feeBean.getPrice();
                    break;
                }
            }
        }
        return price;
    }
}
