/*
 * Image message body; only its thumbnail URL is held, and storage keeps it as JSON.
 */
package com.hjq.kancil.entity.chat;

public class ImageMsgBody extends MsgBody {
    private String thumbUrl;

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }
}
