package com.hjq.kancil.entity.chat;

import java.io.Serializable;

/**
 * Common type of the message bodies; storage keeps a body as JSON next to its class name.
 */
public abstract class MsgBody implements Serializable {
}
