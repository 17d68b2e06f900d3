/*
 * Kinds of contact link, from a phone number to a QR code; none means no link.
 */
package com.hjq.kancil.entity.chat;

public enum LinkType {
    none,
    cellPhone,
    wx,
    qq,
    wxGroup,
    qqGroup,
    qrCode,
}
