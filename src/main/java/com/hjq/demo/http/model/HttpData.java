/*
 * Generic response envelope holding a status code, a message and a typed payload. Success means
 * status 200, and a token failure means status 1001.
 */
package com.hjq.demo.http.model;

public class HttpData<T> {

    /** 服务器返回的code */
    private int status;
    /** 服务器返回的消息 */
    private String msg;
    /** 服务器返回的数据 */
    private T data;

    /**
     * The server's status field is exposed under the name getCode.
     */
    public int getCode() {
        return status;
    }

    public String getMessage() {
        return msg;
    }

    public T getData() {
        return data;
    }

    /**
     * 是否请求成功
     */
    public boolean isRequestSucceed() {
        return status == 200;
    }

    /**
     * 是否 token 失效
     */
    public boolean isTokenFailure() {
        return status == 1001;
    }
}
