/*
 * Search screen that switches between a history panel and a results panel. While the query is
 * empty the history list shows, and onRequest fetches up to three hot jobs whose callback rebuilds
 * that list: an optional history section of saved keywords, optional hot-search tags from app
 * data, then a hot-recommendation title and one row per hot job. Submitting a non-empty query
 * saves it, resets paging and requests page 1 through jobListToUserHttpUtil, then hides the
 * history and shows the status layout holding the results. pageNum holds the next page to load;
 * the results callback increments it and load-more uses it. Emptying the text restores the history
 * panel and fetches again.
 */
package com.hjq.kancil.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.demo.action.StatusAction;
import com.hjq.demo.app.AppActivity;
import com.hjq.demo.widget.StatusLayout;
import com.hjq.kancil.R;
import com.hjq.kancil.common.adapter.CommonListViewAdapter;
import com.hjq.kancil.common.widgets.CommonSearchView;
import com.hjq.kancil.common.widgets.entity.CommonListItemEntity;
import com.hjq.kancil.entity.MessageEvent;
import com.hjq.kancil.entity.SearchHistoryEntity;
import com.hjq.kancil.httpEntity.commonList.JobListToUserHttpUtil;
import com.hjq.kancil.httpEntity.commonList.RequestJobListToUserEntity;
import com.hjq.kancil.ui.adapter.SearchHistoryAdapter;
import com.hjq.kancil.ui.adapter.SearchHistoryClick;
import com.hjq.kancil.util.SearchHistoryManager;
import com.hjq.kancil.util.UserDataManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends AppActivity implements StatusAction {

    private RecyclerView rv;
    private RecyclerView rvHistory;
    private StatusLayout sl;
    private SmartRefreshLayout sm;
    private CommonSearchView searchView; // 自定义的SearchView
    private SearchHistoryAdapter searchHistoryAdapter;
    /**
     * Backing list of searchHistoryAdapter; it is cleared and refilled in place, so the adapter
     * keeps the same reference.
     */
    List<SearchHistoryEntity> searchHistoryEntities = new ArrayList<>();
    /**
     * Next page to request: reset to 1 on a new search or refresh, incremented after each results
     * callback.
     */
    int  pageNum = 1;
    private JobListToUserHttpUtil jobListToUserHttpUtil;
    private JobListToUserHttpUtil hotJobHttpUtil;
    /**
     * The same list is handed to the results adapter and to jobListToUserHttpUtil.
     */
    private List<CommonListItemEntity> commonListItemEntities = new ArrayList<>();
    private List<CommonListItemEntity> hotListItemEntities = new ArrayList<>();
    /**
     * Query reused by refresh and load-more; set to "" when the text is emptied and null before
     * any search.
     */
    private String searchName;


    /**
     * 启动自己
     *
     * @param context         上下文
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onMessageEvent(MessageEvent event) {
        super.onMessageEvent(event);
        // A refresh event only refetches the hot jobs and rebuilds the history panel, not the
        // search results.
        if(event.getCode()==MessageEvent.refreshList){
            onRequest();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        searchView = findViewById(R.id.sv); // 自定义的SearchView
        // Back works in two steps: on the history panel it leaves the screen, otherwise it hides
        // the keyboard and clears the search text.
        findViewById(R.id.iv_back).setOnClickListener((v) -> {
            if (rvHistory.getVisibility() == View.VISIBLE) {
                this.finish();
            } else {
                hideKeyboard(getCurrentFocus());
                searchView.onCleanText();
            }
        });
        rvHistory = findViewById(R.id.rv_history_search);
        rv = findViewById(R.id.rv);
        sm = findViewById(R.id.sm);
        sl = findViewById(R.id.sl);
        // Pull-to-refresh reloads page 1 of the current query; after it succeeds pageNum becomes
        // 2.
        sm.setOnRefreshListener(refreshLayout -> {
            pageNum = 1;
            requestData(1,searchName);
        });
        // Load-more asks for pageNum, e.g. page 2 after the first page has loaded.
        sm.setOnLoadMoreListener(refreshLayout -> {
            requestData(pageNum,searchName);
        });
        // 初始化 RecyclerView 和适配器
        rvHistory.setLayoutManager(new LinearLayoutManager(this)); // 设置布局管理器
        searchHistoryAdapter = new SearchHistoryAdapter(searchHistoryEntities);
        searchHistoryAdapter.setCallBack(new SearchHistoryClick() {
            @Override
            public void onClickDelete() {
                // After the stored keywords are deleted, onRequest rebuilds the panel without the
                // history section.
                SearchHistoryManager.instance.deleteData();
                onRequest();

            }

            @Override
            public void onClickLab(String text) {
                // Only puts the label into the search box.
                searchView.setText(text);
            }
        });
        rvHistory.setAdapter(searchHistoryAdapter);

        // Results stay hidden until a search is submitted.
        sl.setVisibility(View.GONE);

    }

    @Override
    protected void initData() {
        // 设置文字输入监听
        searchView.setEditTextListener((string)->{
            // An empty submission does nothing, so no empty keyword is saved or searched.
            if(TextUtils.isEmpty(string)){
                return;
            }
            SearchHistoryManager.instance.addData(string);
            searchName=string;
            pageNum = 1;
            requestData(1,string);
            hideKeyboard(getCurrentFocus());
            rvHistory.setVisibility(View.GONE);
            sl.setVisibility(View.VISIBLE);
        });
        searchView.addTextChangedListener((string)->{
            // Only the change to empty text acts here; typing non-empty text does not start a
            // search.
            if(TextUtils.isEmpty(string)){
                searchName="";
                rvHistory.setVisibility(View.VISIBLE);
                sl.setVisibility(View.GONE);
                onRequest();
            }

        });

        CommonListViewAdapter adapterSearch = new CommonListViewAdapter(commonListItemEntities);
        rv.setLayoutManager(new LinearLayoutManager(this)); // 设置布局管理器
        rv.setAdapter(adapterSearch);
        // Each results callback increments pageNum and redraws the results list.
        jobListToUserHttpUtil = new JobListToUserHttpUtil(this, this, this, sm, commonListItemEntities, (it) -> {
            pageNum++;
            adapterSearch.notifyDataSetChanged();
        });
        // The hot-job request gets no status view or refresh layout.
        hotJobHttpUtil = new JobListToUserHttpUtil(this, this, null, null, hotListItemEntities, (it) -> {
            // Cleared first so repeated onRequest calls rebuild the sections instead of appending
            // duplicates.
            searchHistoryEntities.clear();
            List<String> keyWordList = SearchHistoryManager.instance.getList();
            // The history section and its delete button appear only when keywords are stored.
            if (keyWordList != null && keyWordList.size() > 0) {
                SearchHistoryEntity searchHistoryEntity1 = new SearchHistoryEntity();
                searchHistoryEntity1.setTitleName("历史推荐");
                searchHistoryEntity1.setShowDeleteBtn(true);
                searchHistoryEntity1.setItemType(SearchHistoryEntity.typeTitle);
                searchHistoryEntities.add(searchHistoryEntity1);

                SearchHistoryEntity searchHistoryEntity2 = new SearchHistoryEntity();
                searchHistoryEntity2.setListLabel(keyWordList);
                searchHistoryEntity2.setItemType(SearchHistoryEntity.typeLabel);
                searchHistoryEntities.add(searchHistoryEntity2);
            }

            String userSearchTag = UserDataManager.instance.getAppData().userSearchTag;
            if (userSearchTag != null && !TextUtils.isEmpty(userSearchTag)) {

                SearchHistoryEntity searchHistoryEntity3 = new SearchHistoryEntity();
                searchHistoryEntity3.setTitleName("热门搜索");
                searchHistoryEntity3.setItemType(SearchHistoryEntity.typeTitle);
                searchHistoryEntities.add(searchHistoryEntity3);

                // Tags are split on the full-width comma, so "a，b" yields the two labels "a" and
                // "b".
                String[] arraysTag = userSearchTag.split("，");
                List<String> list = new ArrayList<>();
                for (String string : arraysTag) {
                    list.add(string);
                }
                SearchHistoryEntity searchHistoryEntity4 = new SearchHistoryEntity();
                searchHistoryEntity4.setListLabel(list);
                searchHistoryEntity4.setItemType(SearchHistoryEntity.typeLabel);
                searchHistoryEntities.add(searchHistoryEntity4);
            }

            // This title is added even when no hot jobs came back.
            SearchHistoryEntity searchHistoryEntity5 = new SearchHistoryEntity();
            searchHistoryEntity5.setTitleName("热门推荐");
            searchHistoryEntity5.setUseBottom(false);
            searchHistoryEntity5.setItemType(SearchHistoryEntity.typeTitle);
            searchHistoryEntities.add(searchHistoryEntity5);

            // One list row per hot job; the request asks for a page size of 3.
            for (int i = 0; i < hotListItemEntities.size(); i++) {
                SearchHistoryEntity searchHistoryEntity = new SearchHistoryEntity();
                searchHistoryEntity.setItemType(SearchHistoryEntity.typeList);
                searchHistoryEntity.setCommonListItem(hotListItemEntities.get(i));
                searchHistoryEntities.add(searchHistoryEntity);
            }
            searchHistoryAdapter.notifyDataSetChanged();
        });
        onRequest();
    }

    /**
     * Builds a search request filtered by job title, 10 items per page, with an empty location
     * code.
     */
    private void requestData(int pageNumber,String searchTitle) {
        RequestJobListToUserEntity getParam = new RequestJobListToUserEntity();
        getParam.setAppId(UserDataManager.instance.getAppId());
        getParam.setUserId(UserDataManager.instance.getUserId());
        getParam.setJobTitle(searchTitle);
        getParam.setOnlinePort(UserDataManager.instance.getOnlinePort());
        getParam.setPageSize(10);
        getParam.setPageNumber(pageNumber);
        getParam.setLocationCode("");
        jobListToUserHttpUtil.post(getParam);
    }
    /**
     * Hot-job request: empty title, page 1 with 3 items, and the fixed location code from
     * HomeRecruitListActivity.
     */
    private void onRequest(){
        RequestJobListToUserEntity getParam = new RequestJobListToUserEntity();
        getParam.setAppId(UserDataManager.instance.getAppId());
        getParam.setUserId(UserDataManager.instance.getUserId());
        getParam.setJobTitle("");
        getParam.setOnlinePort(UserDataManager.instance.getOnlinePort());
        getParam.setPageSize(3);
        getParam.setPageNumber(1);
        getParam.setLocationCode(HomeRecruitListActivity.fixed_mrjx);
        hotJobHttpUtil.post(getParam);
    }


    @NonNull
    @Override
    public StatusLayout getStatusLayout() {
        // The same layout that holds the search results serves as this activity's status layout.
        return sl;
    }
}
