// Stand-in for NetEase yidun captcha's CaptchaListener (com.netease.nis.captcha, a sign-in service, not served here).
package com.netease.nis.captcha;

public interface CaptchaListener {
    void onValidate(String result, String validate, String msg, String captchaId, String extra);

    void onError(int code, String msg);

    void onClose(Captcha.CloseType closeType);

    void onCaptchaShow();
}
