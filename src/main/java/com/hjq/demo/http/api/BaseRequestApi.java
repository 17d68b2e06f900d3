/*
 * Common base for most request classes. It fills five shared parameters when each request object
 * is constructed. Because the app id and user id are read from UserDataManager at that moment, the
 * setters exist to override them per request.
 */
package com.hjq.demo.http.api;

import com.blankj.utilcode.util.DeviceUtils;
import com.hjq.http.config.IRequestApi;
import com.hjq.kancil.util.ProjectUtil;
import com.hjq.kancil.util.UserDataManager;

public abstract class BaseRequestApi implements IRequestApi {

    public String mediaPort = "1";
    /**
     * Read once per request object, so a later change in UserDataManager does not affect an
     * already created request.
     */
    public int appId = UserDataManager.instance.getAppId();
    public String uuid = DeviceUtils.getUniqueDeviceId();
    public String mediaUrl  = ProjectUtil.getChannelName();
    public String userId = UserDataManager.instance.getUserId();

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
