/*
 * Shows the current user's collected jobs as a paged list with pull-to-refresh and load-more. One
 * list instance is handed to both the CommonListViewAdapter and JobCollectHttpUtil; after each
 * response the util's callback advances pageNum and tells the adapter to redraw. Pull-to-refresh
 * and the refresh events reset pageNum to 1 before asking again, while load-more asks for whatever
 * page pageNum already points at. initData must create jobCollectHttpUtil before any requestData
 * call.
 */
package com.hjq.kancil.ui.activity;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.demo.action.StatusAction;
import com.hjq.demo.app.AppActivity;
import com.hjq.demo.widget.StatusLayout;
import com.hjq.kancil.R;
import com.hjq.kancil.common.adapter.CommonListViewAdapter;
import com.hjq.kancil.common.widgets.entity.CommonListItemEntity;
import com.hjq.kancil.entity.MessageEvent;
import com.hjq.kancil.httpEntity.collectJob.JobCollectHttpUtil;
import com.hjq.kancil.httpEntity.collectJob.RequestJobCollectEntity;
import com.hjq.kancil.util.UserDataManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏中心-已收藏的职位
 */
public class CollectJobActivity extends AppActivity implements StatusAction {

    private SmartRefreshLayout sm;
    private RecyclerView rv;
    private StatusLayout sl;
    /**
     * Next 1-based page to request. It starts at 1 and is moved forward only by the
     * JobCollectHttpUtil callback, while pull-to-refresh and refresh events set it back to 1.
     */
    int pageNum = 1;
    private List<CommonListItemEntity> commonListItemEntities = new ArrayList<>();
    private JobCollectHttpUtil jobCollectHttpUtil;

    public static void start(Context context) {
        Intent intent = new Intent(context, CollectJobActivity.class);
        context.startActivity(intent);
    }

    @Override
    public StatusLayout getStatusLayout() {
        return sl;
    }

    @Override
    protected void initView() {
        sm = findViewById(R.id.sm);
        rv = findViewById(R.id.rv);
        sl = findViewById(R.id.sl);
    }

    @Override
    protected void initData() {
        //添加下拉刷新监听
        sm.setOnRefreshListener(refreshLayout -> {
            pageNum = 1;
            requestData(pageNum);
        });
        //上拉加载更多
        sm.setOnLoadMoreListener(refreshLayout -> {
            requestData(pageNum);
        });

        CommonListViewAdapter adapter = new CommonListViewAdapter(commonListItemEntities);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);

        // Gets the same list the adapter shows, so notifyDataSetChanged redraws whatever is in it
        // after a response. pageNum++ makes the next load-more ask for the following page: after
        // page 1 loads, pageNum is 2.
        jobCollectHttpUtil = new JobCollectHttpUtil(this, this, this, sm, commonListItemEntities, result -> {
            pageNum++;
            adapter.notifyDataSetChanged();
        });

        requestData(pageNum);
    }


    @Override
    public void onMessageEvent(MessageEvent messageEvent) {
        super.onMessageEvent(messageEvent);
        // Event codes 5 and 6 (a collect toggled) reload the list from page 1.
        if (messageEvent.getCode() == MessageEvent.refreshList || messageEvent.getCode() == MessageEvent.refreshCollect) {
            pageNum = 1;
            requestData(pageNum);
        }
    }

    /**
     * The parameter shadows the field, so callers pass the page explicitly. Each request asks for
     * 10 items of the current user's collection, identified by the appId and userId from
     * UserDataManager.
     */
    private void requestData(int pageNum) {
        RequestJobCollectEntity requestJobCollectEntity = new RequestJobCollectEntity();
        requestJobCollectEntity.setAppId(UserDataManager.instance.getAppId());
        requestJobCollectEntity.setUserId(UserDataManager.instance.getUserId());
        requestJobCollectEntity.setPageSize(10);
        requestJobCollectEntity.setPageNumber(pageNum);
        jobCollectHttpUtil.post(requestJobCollectEntity);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_collect_job;
    }
}
