/*
 * Uploads a user avatar through the form upload flow of BaseUploadImageApi.
 */
package com.hjq.demo.http.api;

/**
 * 上传头像
 *
 */
public final class UploadHeadImageApi extends BaseUploadImageApi {

    @Override
    public String getApi() {
        return "upload/image/userIcon";
    }
}
