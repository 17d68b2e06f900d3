/*
 * Shows a list of label strings as wrapping chips: it inflates kr_common_label_list, puts
 * AutoLineFeedLayoutManager and a LabelAdapter on the inner RecyclerView, and exposes setData and
 * item clicks. The adapter is backed by this view's own data list, which setData changes in place
 * so the adapter always sees the current labels.
 */
package com.hjq.kancil.common.label;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.kancil.R;

import java.util.ArrayList;
import java.util.List;

public class LabelRecyclerView extends FrameLayout {
    private LabelAdapter labelAdapter;
    /**
     * Shared with labelAdapter; assigning a new list object instead of mutating this one would
     * leave the adapter showing the old list.
     */
    List<String> data = new ArrayList<>();
    private RecyclerView recyclerView;

    public LabelRecyclerView(Context context) {
        this(context, null);
    }

    public LabelRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = inflate(context, R.layout.kr_common_label_list, this);
        recyclerView = view.findViewById(R.id.common_rv_label);
        initView();
    }

    private void initView() {
        labelAdapter = new LabelAdapter(data);
        AutoLineFeedLayoutManager autoLineFeedLayoutManager = new AutoLineFeedLayoutManager();
        recyclerView.setLayoutManager(autoLineFeedLayoutManager);
        recyclerView.setAdapter(labelAdapter);
    }

    /**
     * Null or empty input leaves the list cleared, so earlier labels disappear. Otherwise the
     * caller's elements are copied in, so later edits to the caller's list do not change what is
     * shown.
     */
    public void setData(List<String> data) {
        this.data.clear();
        labelAdapter.notifyDataSetChanged();
        if (data != null && data.size() != 0) {
            this.data.clear();
            this.data.addAll(data);
            labelAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Delegates to the adapter, so the listener receives positions within the label list.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        labelAdapter.setOnItemClickListener(onItemClickListener);
    }

}
