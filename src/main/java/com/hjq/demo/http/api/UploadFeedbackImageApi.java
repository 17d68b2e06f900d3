/*
 * Uploads a feedback image through the form upload flow of BaseUploadImageApi.
 */
package com.hjq.demo.http.api;

/**
 * 上传反馈图片
 *
 */
public final class UploadFeedbackImageApi extends BaseUploadImageApi {

    @Override
    public String getApi() {
        return "upload/image/feedback";
    }
}
