/*
 * Logs in with a phone number and SMS code, on top of the shared base fields. The Bean returns a
 * token and the user record.
 */
package com.hjq.demo.http.api;

import com.hjq.kancil.entity.User;

/**
 * @Desc :    登录
 */
public final class LoginApi extends BaseRequestApi {

    private String phone;
    private String sms;

    public LoginApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public LoginApi setSms(String sms) {
        this.sms = sms;
        return this;
    }

    @Override
    public String getApi() {
        return "user/loginByMobileAndSms";
    }


    /**
     * Read-only response; the token and the user are exposed through getters.
     */
    public static final class Bean {
        private String token;
        private User userInfo;

        public String getToken() {
            return token;
        }

        public User getUser() {
            return userInfo;
        }
    }
}
