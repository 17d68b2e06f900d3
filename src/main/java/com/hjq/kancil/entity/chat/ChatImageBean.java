package com.hjq.kancil.entity.chat;

/**
 * One QR image of a job's contact (link type 6), parsed from the JSON list in linkDetail.
 */
public class ChatImageBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
