/*
 * Home page: a search bar that opens the search screen, five category shortcuts that each open a
 * recruit list with a fixed code, and a two-column staggered feed of jobs loaded ten at a time.
 * Refresh resets to page 1, load more asks for pageNum, and the response callback advances pageNum
 * and redraws. The feed's list is handed to the http helper, which is built in initData before the
 * first request.
 */
package com.hjq.kancil.ui.fragment;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.demo.action.StatusAction;
import com.hjq.demo.app.TitleBarFragment;
import com.hjq.demo.widget.StatusLayout;
import com.hjq.kancil.R;
import com.hjq.kancil.common.widgets.CommonFlowListItem;
import com.hjq.kancil.common.widgets.entity.CommonListItemEntity;
import com.hjq.kancil.httpEntity.commonList.JobListToUserHttpUtil;
import com.hjq.kancil.httpEntity.commonList.RequestJobListToUserEntity;
import com.hjq.kancil.ui.activity.HomeActivity;
import com.hjq.kancil.ui.activity.HomeRecruitListActivity;
import com.hjq.kancil.ui.activity.SearchActivity;
import com.hjq.kancil.util.UserDataManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页: search entry, the five categories and a two-column feed of all jobs, paged.
 */
public final class HomeFragment extends TitleBarFragment<HomeActivity> implements StatusAction {

    private StatusLayout sl;
    private SmartRefreshLayout sm;
    private RecyclerView rv;
    /**
     * The same list object backs the adapter and is handed to the http helper, so it is final and
     * never replaced.
     */
    private final List<CommonListItemEntity> jobs = new ArrayList<>();
    private JobListToUserHttpUtil jobListToUserHttpUtil;
    /** The page the next load more asks for. */
    private int pageNum = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.home_fragment;
    }

    @Override
    protected void initView() {
        sl = findViewById(R.id.sl);
        sm = findViewById(R.id.sm);
        rv = findViewById(R.id.rv);
        // The search bar is only a click target that opens the search screen; no input is taken
        // here.
        findViewById(R.id.hsv).setOnClickListener(v -> SearchActivity.start(getContext()));
        setOnClickListener(R.id.tv_dcs, R.id.tv_xzg, R.id.tv_zjz, R.id.tv_jsk, R.id.tv_lmk);
        // Pull-down sets pageNum back to 1 before asking for page 1, so the following success
        // advances it to 2.
        sm.setOnRefreshListener(refreshLayout -> {
            pageNum = 1;
            requestData(1);
        });
        sm.setOnLoadMoreListener(refreshLayout -> requestData(pageNum));
    }

    @Override
    protected void initData() {
        BaseQuickAdapter<CommonListItemEntity, BaseViewHolder> adapter = new BaseQuickAdapter<CommonListItemEntity, BaseViewHolder>(R.layout.item_home_flow, jobs) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, CommonListItemEntity item) {
                CommonFlowListItem card = holder.getView(R.id.flow_item);
                card.setData(item, holder.getLayoutPosition());
            }
        };
        // Two columns with vertical scrolling; the staggered layout lets cards of different
        // heights pack without being aligned row by row.
        rv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        rv.setAdapter(adapter);
        jobListToUserHttpUtil = new JobListToUserHttpUtil(this, this, this, sm, jobs, result -> {
            // Advances on every success, whether refresh or load more; for example, after the
            // first load pageNum is 2, and after one load more it is 3.
            pageNum++;
            adapter.notifyDataSetChanged();
        });
        requestData(1);
    }

    /**
     * Asks for one 10-job page for the current user, app and online port, with the job title and
     * location code left empty.
     */
    private void requestData(int pageNumber) {
        RequestJobListToUserEntity request = new RequestJobListToUserEntity();
        request.setAppId(UserDataManager.instance.getAppId());
        request.setUserId(UserDataManager.instance.getUserId());
        request.setJobTitle("");
        request.setOnlinePort(UserDataManager.instance.getOnlinePort());
        request.setPageSize(10);
        request.setPageNumber(pageNumber);
        request.setLocationCode("");
        jobListToUserHttpUtil.post(request);
    }

    @Override
    public void onClick(View view) {
        // Each category id maps to its fixed constant for HomeRecruitListActivity; ids not listed
        // do nothing, and the search bar has its own listener.
        switch (view.getId()) {
            case R.id.tv_dcs:
                HomeRecruitListActivity.start(getContext(), HomeRecruitListActivity.fixed_dcs);
                break;
            case R.id.tv_xzg:
                HomeRecruitListActivity.start(getContext(), HomeRecruitListActivity.fixed_xzg);
                break;
            case R.id.tv_zjz:
                HomeRecruitListActivity.start(getContext(), HomeRecruitListActivity.fixed_zjz);
                break;
            case R.id.tv_jsk:
                HomeRecruitListActivity.start(getContext(), HomeRecruitListActivity.fixed_jsk);
                break;
            case R.id.tv_lmk:
                HomeRecruitListActivity.start(getContext(), HomeRecruitListActivity.fixed_lmk);
                break;
            default:
                break;
        }
    }

    @Override
    public StatusLayout getStatusLayout() {
        return sl;
    }
}
