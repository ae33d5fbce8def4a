/*
 * Describes the login request and the login answer: the host comes from stored settings or
 * Constant.API.defaultUrl, no Authorization header is sent, and ResultBean carries the new token
 * with a UserBean of profile, point balances and VIP details.
 */
package com.weldavio.ywphone.http.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.weldavio.ywphone.contants.Constant;
import com.weldavio.ywphone.utills.MkManger;

/**
 * 验证码登录
 */
public class LoginApi implements IRequestServer, IRequestApi {
    @Override
    public String getHost() {
        return MkManger.getValue(Constant.Mk.HttpUrl, Constant.API.defaultUrl);
    }

    @Override
    public String getApi() {
        return Constant.API.login;
    }

    /**
     * Also the answer of WeChat login; user alone is the answer of GetUserInfoApi.
     */
    public static class ResultBean {

        /**
         * Save this token; the other request classes read it from storage into their Authorization
         * header when each is built.
         */
        private String token;
        private UserBean user;

        public String getToken() {
            return token;
        }

        public UserBean getUser() {
            return user;
        }

        public static class UserBean {

            /**
             * name is the user id shown in Mine; the points are numeric strings.
             */
            private String name;
            private String countryCode;
            private String phone;
            /**
             * Parse these before any arithmetic; a blank or missing value would make a direct
             * parse throw.
             */
            private String points;
            private String vipPoint;
            private String commonPoint;
            /**
             * Null when the user is not a VIP.
             */
            private UserRightBean userRight;

            public String getName() {
                return name;
            }

            public String getCountryCode() {
                return countryCode;
            }

            public String getPhone() {
                return phone;
            }

            public String getPoints() {
                return points;
            }

            public String getVipPoint() {
                return vipPoint;
            }

            public String getCommonPoint() {
                return commonPoint;
            }

            /**
             * Check for null before calling getExpiredAt.
             */
            public UserRightBean getUserRight() {
                return userRight;
            }

            public static class UserRightBean {

                /**
                 * Raw server text; DateUtils.string2ToDate can shorten it to yyyy-MM-dd HH:mm for
                 * display.
                 */
                private String expiredAt;

                public String getExpiredAt() {
                    return expiredAt;
                }
            }
        }
    }
}
