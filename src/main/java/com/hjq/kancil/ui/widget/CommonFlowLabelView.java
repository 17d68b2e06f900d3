/*
 * Shows tags from a comma-separated string as wrapping chips and keeps the selected ones in a set
 * keyed by tag text. setData replaces the tags shown, setSelectedData replaces the selection, and
 * getSelectedData returns the selected tags in display order. The selection is kept apart from the
 * shown list, so it can be set before or after the data.
 */
package com.hjq.kancil.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.kancil.R;
import com.hjq.kancil.common.label.AutoLineFeedLayoutManager;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Wrapping rows of tags from a comma list; tapping a tag selects or deselects it. */
public class CommonFlowLabelView extends RecyclerView {

    /**
     * Keyed by text, so duplicate tags share one state; insertion order is kept, but
     * getSelectedData orders by display instead.
     */
    private final Set<String> selected = new LinkedHashSet<>();
    private final BaseQuickAdapter<String, BaseViewHolder> adapter =
            new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_flow_label) {
                @Override
                protected void convert(@NonNull BaseViewHolder holder, String tag) {
                    TextView view = (TextView) holder.itemView;
                    view.setText(tag);
                    view.setSelected(selected.contains(tag));
                    // Selected chips get white text and the others dark text.
                    view.setTextColor(view.isSelected() ? 0xFFFFFFFF : 0xFF1F2129);
                }
            };

    public CommonFlowLabelView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new AutoLineFeedLayoutManager());
        adapter.setOnItemClickListener((a, view, position) -> {
            String tag = adapter.getItem(position);
            // remove returns false when the tag was absent, so one call both deselects and decides
            // whether to select.
            if (!selected.remove(tag)) {
                selected.add(tag);
            }
            adapter.notifyItemChanged(position);
        });
        setAdapter(adapter);
    }

    public void setData(String tags) {
        adapter.setNewInstance(split(tags));
    }

    public void setSelectedData(String tags) {
        selected.clear();
        // A selected tag that is not among the shown tags stays in the set but is never shown and
        // never appears in getSelectedData.
        selected.addAll(split(tags));
        adapter.notifyDataSetChanged();
    }

    /** Selected tags in the order shown, joined by commas. */
    public String getSelectedData() {
        List<String> list = new ArrayList<>();
        for (String tag : adapter.getData()) {
            if (selected.contains(tag)) {
                list.add(tag);
            }
        }
        return TextUtils.join(",", list);
    }

    /**
     * Trims each piece and drops blank ones; e.g. " a, ,b," gives [a, b], and null or empty input
     * gives an empty list.
     */
    private static List<String> split(String tags) {
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(tags)) {
            for (String tag : tags.split(",")) {
                if (!tag.trim().isEmpty()) {
                    list.add(tag.trim());
                }
            }
        }
        return list;
    }
}
