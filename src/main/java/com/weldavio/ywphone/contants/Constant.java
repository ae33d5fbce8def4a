/*
 * Fixed keys and values shared across the app, grouped into nested classes by use. Mk and User
 * hold key names for the settings store. API holds the backend base addresses and request paths.
 * The other groups hold page addresses, flag image parts, the audio format, call states and type
 * codes. Every member is a compile-time constant, so changing one needs a rebuild of each class
 * that uses it.
 */
package com.weldavio.ywphone.contants;

/**
 * Keys of the settings store and the fixed values the app works with.
 */
public final class Constant {

    /**
     * Settings store id and the keys of the app's own settings.
     */
    public static final class Mk {
        public static final String Mk_Name = "ywphone";
        public static final String HttpUrl = "HttpUrl";
        public static final String isAgree = "isAgree";
        public static final String isFirst = "isFirst";
        public static final String isOpenTranslate = "isOpenTranslate";
        public static final String isOpenPrologue = "isOpenPrologue";
        public static final String originalName = "originalName";
        public static final String translationName = "translationName";
        public static final String fromOriginalKey = "fromOriginalKey";
        public static final String fromTranslateKey = "fromTranslateKey";
        public static final String toOriginalKey = "toOriginalKey";
        public static final String toTranslateKey = "toTranslateKey";
        public static final String translatorVoice = "translatorVoice";
        public static final String translatorVoiceKey = "translatorVoiceKey";
        public static final String translatorType = "translatorType";
        public static final String defaultCountryCode = "defaultCountryCode";
        public static final String defaultPhoneCode = "defaultPhoneCode";
        public static final String defaultCountryImg = "defaultCountryImg";
        public static final String defaultPhoneName = "defaultPhoneName";
        public static final String feeDetails = "feeDetails";
        public static final String fontSize = "fontSize";
        public static final String oFontColor = "oFontColor";
        public static final String tFontColor = "tFontColor";
        public static final String zmType = "zmType";
    }

    /**
     * Keys of the signed-in user's data.
     */
    public static final class User {
        /**
         * Key names only; what is stored under each, and its type, is decided by the code that
         * writes it.
         */
        public static final String isLogin = "isLogin";
        public static final String isGetUserSuccess = "isGetUserSuccess";
        public static final String token = "token";
        public static final String userId = "userId";
        public static final String countryCode = "countryCode";
        public static final String phone = "phone";
        /**
         * ViewBindingActivity.isCanUse reads this key as a double with a default of 0.
         */
        public static final String point = "point";
        public static final String vipPoint = "vipPoint";
        public static final String generalPoint = "generalPoint";
        public static final String isVip = "isVip";
        public static final String expiredAt = "expiredAt";
    }

    /**
     * Backend lines (this machine's backend by default) and the paths of its APIs.
     */
    public static final class API {
        /**
         * Base addresses have no trailing slash and every path below starts with one, so base +
         * path joins with a single slash; for example, defaultUrl + login ends in
         * "/api/user/login".
         */
        public static final String defaultUrl = "http://localhost:8848";
        public static final String backupUrl1 = "http://localhost:8849";
        public static final String backupUrl2 = "http://localhost:8850";

        public static final String sendCode = "/api/user/sendCode";
        public static final String login = "/api/user/login";
        public static final String weChatLogin = "/api/user/weChatLogin";
        public static final String bindPhone = "/api/user/bindPhone";
        public static final String getUserInfo = "/api/user/info";
        public static final String logOff = "/api/user/logOff";
        public static final String getCode = "/api/base/countryCode";
        public static final String getCountry = "/api/base/country";
        public static final String getLan = "/api/base/language";
        public static final String getVoice = "/api/base/voice";
        public static final String getCost = "/api/base/cost";
        public static final String getFee = "/api/base/fee";
        public static final String banner = "/api/base/banner";
        public static final String checkVersion = "/api/base/version";
        public static final String submitFeedback = "/api/feedback/submit";
        public static final String ossUpload = "/api/oss/upload";
        public static final String textTranslate = "/api/translate/text";
        public static final String getToken = "/api/speech/token";
        public static final String getWrToken = "/api/speech/wrToken";
        public static final String addPhoneRecord = "/api/phone/addRecord";
        public static final String chargingPoint = "/api/phone/charging";
        public static final String endChargingPoint = "/api/phone/endCharging";
        public static final String startDeduction = "/api/deduction/start";
        public static final String controlDeduction = "/api/deduction/control";
        public static final String cycleDeduction = "/api/deduction/cycle";
        public static final String stopDeduction = "/api/deduction/stop";
        public static final String getConsumption = "/api/record/consumption";
        public static final String getGoods = "/api/goods/list";
        public static final String getGoodsDesc = "/api/goods/desc";
        public static final String payOrder = "/api/pay/order";
        public static final String payAli = "/api/pay/ali";
        public static final String payWeChat = "/api/pay/weChat";
        public static final String queryPayOrder = "/api/pay/query";
        public static final String getOrder = "/api/record/order";
    }

    /**
     * Pages opened in WebActivity.
     */
    public static final class Agreement {
        /**
         * Joined with defaultUrl at compile time, so these pages always come from the default
         * line; backupUrl1 and backupUrl2 play no part.
         */
        public static final String AgreementURL = API.defaultUrl + "/page/agreement.html";
        public static final String PrivacyPolicyURL = API.defaultUrl + "/page/privacy.html";
        public static final String ContactMeURL = API.defaultUrl + "/page/contact.html";
        public static final String QuestionURL = API.defaultUrl + "/page/question.html";
        public static final String PayURL = API.defaultUrl + "/page/pay.html";
    }

    public static final class Base {
        /** Captcha id of the SMS-code check. */
        public static final String codeKey = "ywphone-captcha";
        /**
         * Same string as Pay.wechatName, so either one can be used where the WeChat package name
         * is needed.
         */
        public static final String wxPackageName = "com.tencent.mm";
    }

    public static final class Pay {
        /**
         * Int codes, compared with ==; the String call types in Phone must be compared with equals
         * instead.
         */
        public static final int PayWechat = 1;
        public static final int PayAli = 2;
        public static final String wechatName = "com.tencent.mm";
    }

    public static final class Function {
        /** Fee type of face-to-face translation. */
        public static final int superType = 2;
    }

    /**
     * Flag image: Address + country code + suffix.
     */
    public static final class Ig {
        /**
         * Example: Address + "us" + Suffix4_3 gives a path ending in "/flag/us_4x3.png". Address
         * already ends with a slash, so the code goes straight after it.
         */
        public static final String Address = API.defaultUrl + "/flag/";
        public static final String Suffix1_1 = "_1x1.png";
        public static final String Suffix4_3 = "_4x3.png";
    }

    /**
     * Call and recording audio: 16 kHz, 16-bit, mono.
     */
    public static final class Audio {
        /**
         * Together these give 16000 × 16 / 8 × 1 = 32000 bytes of audio per second, so a 20 ms
         * frame is 640 bytes.
         */
        public static final int Rate = 16000;
        public static final int Bit = 16;
        public static final int Channel = 1;
    }

    public static final class Phone {
        public static final String tag = "sip:";
        public static final String domain = "localhost";
        /**
         * Codes run from 1 to 6 with none at 0, so an int still at Java's default of 0 matches no
         * state.
         */
        public static final int OutgoingInit = 1;
        public static final int OutgoingProgress = 2;
        public static final int OutgoingRinging = 3;
        public static final int Connected = 4;
        public static final int StreamsRunning = 5;
        public static final int Released = 6;
        /** Call types sent to the server and kept in each call record. */
        public static final String translatePhoneType = "1";
        public static final String onlyPhoneType = "2";
        /** Call modes for translation types 0, 1 and 2. */
        public static final String callType = "0";
        public static final String callType1 = "1";
        public static final String callType2 = "2";
    }
}
