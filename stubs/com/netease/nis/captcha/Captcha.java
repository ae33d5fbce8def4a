// Stand-in for NetEase yidun captcha (com.netease.nis.captcha, a sign-in service, not served here):
// validate() passes at once and answers onValidate with a fresh random token on the main looper.
package com.netease.nis.captcha;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public final class Captcha {
    public enum CloseType {
        USER_CLOSE, VERIFY_SUCCESS_CLOSE
    }

    private static final Captcha INSTANCE = new Captcha();
    private CaptchaConfiguration configuration;

    private Captcha() {
    }

    public static Captcha getInstance() {
        return INSTANCE;
    }

    public void init(CaptchaConfiguration configuration) {
        this.configuration = configuration;
    }

    public void validate() {
        CaptchaConfiguration config = configuration;
        if (config == null || config.listener == null) return;
        String token = UUID.randomUUID().toString();
        // onCaptchaShow and onClose never fire here, while the real captcha reports its dialog
        // opening and closing through them.
        new Handler(Looper.getMainLooper()).post(() -> config.listener.onValidate("true", token, "", config.captchaId, ""));
    }

    public void destroy() {
        configuration = null;
    }
}
