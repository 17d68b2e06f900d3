/*
 * One-tap login request that sends an access token together with the shared base fields.
 */
package com.hjq.demo.http.api;

/**
 * @Desc :    一键登录
 */
public final class OneKeyLoginApi extends BaseRequestApi {

    private String accessToken;

    /**
     * Stores the given token in the accessToken field, which is what gets sent.
     */
    public OneKeyLoginApi setToken(String token) {
        this.accessToken = token;
        return this;
    }

    @Override
    public String getApi() {
        return "user/oneClickLogin";
    }

}
