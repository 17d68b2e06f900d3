/*
 * Maps a one-character code to a label from a fixed list, shared by the settlement-form and
 * work-cycle lookups.
 */
package com.hjq.kancil.util;

/**
 * Dictionary codes "1".."4" to list labels; any other code gives "".
 */
public class ClearingFormConvertString {

    /** 结算方式 */
    public static String getClearingFormLabel(String clearingForm) {
        return label(clearingForm, "日结", "周结", "月结", "完工结");
    }

    /** 工作周期 */
    public static String getWorkCycleLabel(String workCycle) {
        return label(workCycle, "长期", "短期", "寒暑假", "周末");
    }

    private static String label(String code, String... labels) {
        // Code "3" gives index 2, so the clearing label is 月结; "0" gives -1, while "10" and null
        // never reach charAt, so all three give "".
        int index = code == null || code.length() != 1 ? -1 : code.charAt(0) - '1';
        return index >= 0 && index < labels.length ? labels[index] : "";
    }
}
