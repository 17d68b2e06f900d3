package com.hjq.kancil.common.widgets.entity;

/**
 * Collect and job lists reach only none or registered.
 */
public enum ApplyState {
    none,//未报名
    registered,//已报名
    underway,//进行中
    completed,//已结束
}
