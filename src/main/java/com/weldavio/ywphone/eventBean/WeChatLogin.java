/*
 * Holds a single string passed in at construction, readable through getWxCode and replaceable
 * through setWxCode.
 */
package com.weldavio.ywphone.eventBean;

/**
 * 微信登录
 */
public class WeChatLogin {

    private String wxCode;

    public WeChatLogin(String wxCode) {
        this.wxCode = wxCode;
    }

    public String getWxCode() {
        return wxCode;
    }

    public void setWxCode(String wxCode) {
        this.wxCode = wxCode;
    }

}
