/*
 * Recommendation marker of a job item; none means no marker.
 */
package com.hjq.kancil.common.widgets.entity;

public enum HotType {
    none,
    Hot,
    HighQuality,
    ReZhao
}
