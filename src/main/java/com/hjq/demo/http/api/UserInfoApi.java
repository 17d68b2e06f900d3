/*
 * Fetches the current user's details by id, plus the shared base fields.
 */
package com.hjq.demo.http.api;

import com.hjq.kancil.util.UserDataManager;

/**
 * @Desc :   获取用户详情
 */
public final class UserInfoApi extends BaseRequestApi {

    /**
     * Same value as the inherited userId, sent again under the name id.
     */
    public String id = UserDataManager.instance.getUserId();

    @Override
    public String getApi() {
        return "user/findUserById";
    }

}
