/*
 * Request that submits user feedback with an optional image URL, tag and contact phone. It
 * implements IRequestApi directly, so the BaseRequestApi fields are not sent. App id and name come
 * from UserDataManager's app data at construction.
 */
package com.hjq.demo.http.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.kancil.util.UserDataManager;

public final class FeedbackApi implements IRequestApi {

    /**
     * Taken from the app data object, not from getAppId as BaseRequestApi does.
     */
    public int appId = UserDataManager.instance.getAppData().id;
    private String appName = UserDataManager.instance.getAppData().appName;
    /**
     * Expected to hold a URL returned by an image upload, such as UploadFeedbackImageApi's Bean.
     */
    public String feedbackImg;
    /**
     * feedbackDetail : 反馈信息反馈信息反馈信息反馈信息
     */

    public String feedbackDetail, linkPhone;

    /**
     * tagId and tagName identify the feedback category chosen by the user.
     */
    public int tagId;

    public String tagName;

    /**
     * id : 11
     * appId : 17
     * appName : 灵鹿
     * createTime : 2021-12-17 17:48:04
     * updateTime : null
     * state : 0
     */

    @Override
    public String getApi() {
        return "job/addFeedback";
    }

    /**
     * Echoes the submitted fields back along with the created record's id, timestamps and state.
     */
    public static final class Bean {
        public int id;
        public int appId;
        public String appName;
        public String createTime;
        public String updateTime;
        public String state;
        public String feedbackDetail;

        public String linkPhone;

        public int tagId;

        public String tagName;

        public String feedbackImg;
    }
}
