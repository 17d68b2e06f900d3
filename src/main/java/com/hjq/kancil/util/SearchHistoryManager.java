/*
 * Reads the whole keyword list from preferences, edits it in memory and writes it back as JSON on
 * each change. Every call starts from the stored copy, so nothing is cached between calls.
 */
package com.hjq.kancil.util;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Search keywords kept in preferences as one JSON list, newest first, without duplicates.
 */
public class SearchHistoryManager {
    public static SearchHistoryManager instance = new SearchHistoryManager();
    private static final String KEY = "searchHistory";

    public List<String> getList() {
        String json = SPUtils.getInstance().getString(KEY);
        // A missing key reads as an empty string and becomes an empty, editable list.
        List<String> list = json.isEmpty() ? null : GsonUtils.fromJson(json, GsonUtils.getListType(String.class));
        return list == null ? new ArrayList<>() : list;
    }

    public void addData(String keyword) {
        List<String> list = getList();
        // Removing before re-adding at index 0 moves a repeated keyword to the front: [a, b] plus
        // b gives [b, a].
        list.remove(keyword);
        list.add(0, keyword);
        SPUtils.getInstance().put(KEY, GsonUtils.toJson(list));
    }

    public void deleteData() {
        SPUtils.getInstance().remove(KEY);
    }
}
