/*
 * Request that posts a job listing with its text and contact link. It implements IRequestApi
 * directly and reads the app id and name from UserDataManager's app data when constructed.
 */
package com.hjq.demo.http.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.kancil.util.UserDataManager;

public final class PublishRecruitmentApi implements IRequestApi {

    public int appId = UserDataManager.instance.getAppData().id;
    private String appName = UserDataManager.instance.getAppData().appName;
    public String postJobDetail;
    public String linkDetail;
    /**
     * Sent as an int here, while the Bean below receives linkType as a string.
     */
    public int linkType;

    /**
     * postJobDetail : admjjykkju
     * appId : 2323
     * id : 4
     * appName : admjjykkju
     * createTime : 2021-12-18 17:54:16
     * updateTime : null
     * state : 0
     * linkType : 1
     * linkDetail : https://link.example/xxx
     */

    @Override
    public String getApi() {
        return "job/addPostJob";
    }


    /**
     * Response uses boxed Integer for appId and id, so missing values stay null rather than
     * becoming 0.
     */
    public static final class Bean {
        public String postJobDetail;
        public Integer appId;
        public Integer id;
        public String appName;
        public String createTime;
        public String updateTime;
        public String state;
        public String linkType;
        public String linkDetail;
    }
}
