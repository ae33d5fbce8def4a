/*
 * Keeps the signed-in user's profile in MkManger storage. clearUserInfo resets every user key to
 * false, empty or zero, and saveUserInfo copies fields from a login response. Both post
 * RefreshUser(true) on the default EventBus so screens can reload. saveUserInfo sets neither the
 * login flag nor the token.
 */
package com.weldavio.ywphone.utills;

import com.weldavio.ywphone.contants.Constant;
import com.weldavio.ywphone.eventBean.RefreshUser;
import com.weldavio.ywphone.http.api.LoginApi;

import org.greenrobot.eventbus.EventBus;

public class UserUtils {

    public static boolean isLogin() {
        return MkManger.getValue(Constant.User.isLogin, false);
    }

    public static void clearUserInfo() {
        MkManger.saveValue(false, Constant.User.isLogin);
        MkManger.saveValue("", Constant.User.token);
        MkManger.saveValue(false, Constant.User.isGetUserSuccess);
        MkManger.saveValue("", Constant.User.userId);
        MkManger.saveValue("", Constant.User.countryCode);
        MkManger.saveValue("", Constant.User.phone);
        MkManger.saveValue(0D, Constant.User.point);
        MkManger.saveValue(0D, Constant.User.vipPoint);
        MkManger.saveValue(0D, Constant.User.generalPoint);
        MkManger.saveValue(false, Constant.User.isVip);
        MkManger.saveValue("", Constant.User.expiredAt);
        EventBus.getDefault().post(new RefreshUser(true));
    }

    public static void saveUserInfo(LoginApi.ResultBean.UserBean userBean) {
        // The user's name is stored under the userId key.
        MkManger.saveValue(userBean.getName(), Constant.User.userId);
        MkManger.saveValue(userBean.getCountryCode(), Constant.User.countryCode);
        MkManger.saveValue(userBean.getPhone(), Constant.User.phone);
        // Points must be a numeric string; Double.parseDouble throws otherwise, and in that case
        // nothing after this line is saved and no event is posted.
        MkManger.saveValue(Double.parseDouble(userBean.getPoints()), Constant.User.point);
        // When VIP or common points are null, the stored values are left as they were, not reset.
        if (userBean.getVipPoint() != null) {
            MkManger.saveValue(Double.parseDouble(userBean.getVipPoint()), Constant.User.vipPoint);
        }
        if (userBean.getCommonPoint() != null) {
            MkManger.saveValue(Double.parseDouble(userBean.getCommonPoint()), Constant.User.generalPoint);
        }
        // isVip is true exactly when userRight is present. Without it, expiredAt keeps its earlier
        // value.
        MkManger.saveValue(userBean.getUserRight() != null, Constant.User.isVip);
        if (userBean.getUserRight() != null) {
            MkManger.saveValue(userBean.getUserRight().getExpiredAt(), Constant.User.expiredAt);
        }
        EventBus.getDefault().post(new RefreshUser(true));
    }

}
