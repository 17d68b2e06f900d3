package com.hjq.kancil.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProjectUtil {

    /** Channel the app was published on, sent as mediaUrl. */
    public static String getChannelName() {
        return "official";
    }

    /** Professions; position + 1 is the profession code ("1" student, "2" non-student). */
    public static List<String> getZhiyeData() {
        return Arrays.asList("学生", "非学生");
    }

    /** Ages 16 to 60 as digit strings. */
    public static List<String> getAgeData() {
        List<String> list = new ArrayList<>();
        for (int age = 16; age <= 60; age++) {
            list.add(String.valueOf(age));
        }
        return list;
    }
}
