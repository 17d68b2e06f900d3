/*
 * Text message body whose message is fixed at construction and has no setter.
 */
package com.hjq.kancil.entity.chat;

public class TextMsgBody extends MsgBody {
    private String message;

    public TextMsgBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
