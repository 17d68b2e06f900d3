/*
 * Event object carrying an int code, taken from the constants below, and an optional payload.
 * Receivers branch on getCode and read the payload through getData.
 */
package com.hjq.kancil.entity;

public class MessageEvent {

    public static final int login = 1;//登录成功
    public static final int logout = 2;
    public static final int updateUserInfo = 3;//更新用户信息通知
    public static final int refreshMyDelivery = 4;//刷新我的投递列表
    public static final int refreshList = 5;//刷新列表
    public static final int refreshCollect = 6;//刷新收藏列表
    private int code;
    public Object data;

    public MessageEvent(int code) {
        this.code = code;
    }

    public MessageEvent(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    /**
     * Unchecked cast: T is inferred from the assignment, so a wrong type fails with
     * ClassCastException where the caller stores the result, not here.
     */
    public <T> T getData() {
        return data == null ? null : (T) data;
    }

    @Override
    public String toString() {
        return "MessageEvent{" +
                "code=" + code +
                ", data=" + (data != null ? data.toString() : "") +
                '}';
    }
}
