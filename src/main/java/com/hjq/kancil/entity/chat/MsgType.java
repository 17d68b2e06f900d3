/*
 * Content kind of a chat message, from plain text to custom content.
 */
package com.hjq.kancil.entity.chat;

public enum MsgType {
    TEXT,
    AUDIO,
    VIDEO,
    IMAGE,
    FILE,
    LOCATION,
    CUSTOM
}
