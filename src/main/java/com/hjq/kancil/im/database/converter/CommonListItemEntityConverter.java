/*
 * Turns a CommonListItemEntity into a Gson JSON string and back, as two static converters for a
 * database column.
 */
package com.hjq.kancil.im.database.converter;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.hjq.kancil.common.widgets.entity.CommonListItemEntity;

/**
 * Stores a conversation's extra as JSON; null stays null both ways.
 */
public class CommonListItemEntityConverter {

    public static String convert(CommonListItemEntity entity) {
        return entity == null ? null : GsonUtils.toJson(entity);
    }

    public static CommonListItemEntity revert(String json) {
        // An empty string reverts to null just as null does, so Gson is never asked to parse it.
        return TextUtils.isEmpty(json) ? null : GsonUtils.fromJson(json, CommonListItemEntity.class);
    }
}
