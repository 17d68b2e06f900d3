/*
 * Shows a rating as a horizontal row of star icons. The constructors set up a RecyclerView with a
 * CommonStarAdapter over starList. setData refills that list in place and tells the adapter to
 * redraw.
 */
package com.hjq.kancil.common.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.kancil.R;

import java.util.ArrayList;
import java.util.List;

public class CommonStarView extends FrameLayout {
    private CommonStarAdapter commonStarAdapter;
    /**
     * Shared with the adapter built in initView; it is changed in place and never replaced.
     */
    List<Boolean> starList=new ArrayList<>();



    private Context mContext;

    public CommonStarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        initView();

    }

    public CommonStarView(@NonNull Context context) {
        this(context,null);
    }

    public CommonStarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }


    private void initView() {

        View inflate = inflate(mContext, R.layout.kr_common_star_view, this);

        RecyclerView rv_star = inflate.findViewById(R.id.rv_star);


        commonStarAdapter = new CommonStarAdapter(starList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_star.setLayoutManager(layoutManager);

        rv_star.setAdapter(commonStarAdapter);
    }


    /**
     * The count is truncated, not rounded: 3.7 gives 3 filled and 2 empty stars. Counts from 0 to
     * 5 always give five stars in total, while 7 gives seven filled stars and no empty ones.
     */
    public void setData(float countStar) {
        starList.clear();
        for (int i = 0; i < (int) countStar; i++) {

            starList.add(true);
        }
        if ((int) countStar < 5) {
            for (int j = 0; j < 5 - (int) countStar; j++) {
                starList.add(false);
            }
        }
        // Needed because the list changed without going through the adapter.
        commonStarAdapter.notifyDataSetChanged();
    }




}
