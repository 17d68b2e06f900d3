/*
 * Posts a job list request and keeps a caller-owned list, a SmartRefreshLayout and a StatusAction
 * page state in step with the paged results. post() sends the request, and its callback clears the
 * list for a first page, appends the converted items and settles the refresh views. It then either
 * shows the empty state and stops, or checks for the last page and notifies callBack. This differs
 * from the other list helpers in two ways: callBack is skipped when the list ends up empty, and a
 * failure before any success shows the error view.
 */
package com.hjq.kancil.httpEntity.commonList;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.hjq.demo.action.StatusAction;
import com.hjq.demo.http.model.HttpListData;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.kancil.common.widgets.entity.CommonListItemEntity;
import com.hjq.kancil.httpEntity.CommonConvertUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import okhttp3.Call;

public class JobListToUserHttpUtil {
    private LifecycleOwner context;
    private List<CommonListItemEntity> allData;
    private OnHttpListener listener;
    private StatusAction statusAction;
    /**
     * Cleared by the first successful response. While it stays true, onStart shows the full-page
     * loading view and onFail shows the error view.
     */
    private boolean isFirst = true;
    private SmartRefreshLayout sm;
    private Observer<Boolean> callBack;


    /**
     * allData is stored by reference, so the rows are added to the list the caller's adapter
     * shows.
     */
    public JobListToUserHttpUtil(LifecycleOwner context, OnHttpListener httpListener, StatusAction statusAction, SmartRefreshLayout sm, List<CommonListItemEntity> allData, Observer<Boolean> callBack) {
        this.context = context;
        this.listener = httpListener;
        this.statusAction = statusAction;
        this.sm = sm;
        this.callBack = callBack;
        this.allData = allData;
        isFirst = true;
    }

    public void post(RequestJobListToUserEntity api) {
        EasyHttp.post(context)
                .api(api)
                .request(new HttpCallback<HttpListData<ResponseJobListToUserEntity>>(listener) {
                    @Override
                    public void onStart(Call call) {
                        // Loading is shown only until one request has succeeded. Later pages rely
                        // on the refresh layout's own header or footer instead.
                        if (isFirst && statusAction != null) {
                            statusAction.showLoading();
                        }
                    }

                    @Override
                    public void onSucceed(HttpListData<ResponseJobListToUserEntity> result) {
                        super.onSucceed(result);
                        if (isFirst) {
                            // 初始页面
                            isFirst = false;
                        }
                        if (statusAction != null) {
                            statusAction.showComplete();
                        }
                        // On a first page the old rows are dropped before the new ones are added.
                        // For example, 10 old rows plus 5 new first-page rows leaves 5 rows, not
                        // 15.
                        if (result.getData().isFirstPage()) {
                            // 如果是第一页，要全部更新
                            allData.clear();
                        }
                        allData.addAll(CommonConvertUtils.JobListConvertData(result.getData().getItems()));
                        // allData is 0 only when the page just added was empty and, for a later
                        // page, the list was already empty.
                        if (allData.size() == 0) {
                            isFirst = false;
                        }
                        if (sm != null) {
                            sm.finishRefresh();
                            sm.finishLoadMore();
                        }
                        // With statusAction and sm both present, an empty list shows the empty
                        // view and returns before callBack, so the caller is not told about a
                        // change. If either is null, the code goes on to the last-page check.
                        if (allData.size() == 0 && statusAction != null && sm != null) {
                            sm.finishRefreshWithNoMoreData();
                            statusAction.showEmpty();
                            return;
                        } else {
                            if (result.getData().isLastPage() && sm != null) {
                                sm.finishLoadMoreWithNoMoreData();
                            }
                        }
                        // Runs only for a non-empty list, or when statusAction or sm is null.
                        callBack.onChanged(true);
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Only a failure before the first success swaps the page to the error
                        // view. A failure while loading a later page keeps the rows already shown.
                        if (isFirst && statusAction != null) {
                            isFirst = true;
                            statusAction.showError(null);
                        }
                        // The spinners are stopped whether or not the error view was shown.
                        if (sm != null) {
                            sm.finishRefresh();
                            sm.finishLoadMore();
                        }
                    }
                });
    }
}
