/*
 * Posts a request for delivered job applications and keeps a list owned by the caller, a
 * SmartRefreshLayout and a StatusAction page state in step with the paged results. post() sends
 * the request, and its callback clears the list for a first page and appends items converted with
 * the request's own data state. It then stops the refresh animations, notifies callBack and shows
 * either the empty state or the no-more-data footer. isFirst limits the full-page loading view to
 * requests made before the first success. onFail only stops the animations.
 */
package com.hjq.kancil.httpEntity.deliverJob;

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

public class DeliverJobHttpUtil {
    private LifecycleOwner context;
    private List<CommonListItemEntity> allData;
    private OnHttpListener listener;
    private StatusAction statusAction;
    /**
     * Becomes false after the first successful response and is not set back to true by this class.
     */
    private boolean isFirst = true;
    private SmartRefreshLayout sm;
    private Observer<Boolean> callBack;


    /**
     * The list is stored by reference, so results are written into the caller's list.
     */
    public DeliverJobHttpUtil(LifecycleOwner context, OnHttpListener httpListener, StatusAction statusAction, SmartRefreshLayout sm, List<CommonListItemEntity> allData, Observer<Boolean> callBack) {
        this.context = context;
        this.listener = httpListener;
        this.statusAction = statusAction;
        this.sm = sm;
        this.callBack = callBack;
        this.allData = allData;
        isFirst = true;
    }

    public void post(RequestDeliverJobEntity api) {
        EasyHttp.post(context)
                .api(api)
                .request(new HttpCallback<HttpListData<ResponseDeliverJobEntity>>(listener) {
                    @Override
                    public void onStart(Call call) {
                        // 如果不是第一页，又有数据就 不需要 全局loading，数据在底部显示
                        if (isFirst && statusAction != null) {
                            statusAction.showLoading();
                        }
                    }

                    @Override
                    public void onSucceed(HttpListData<ResponseDeliverJobEntity> result) {
                        super.onSucceed(result);
                        if (isFirst) {
                            // 初始页面
                            isFirst = false;
                        }
                        if (statusAction != null) {
                            statusAction.showComplete();
                        }
                        if (result.getData().isFirstPage()) {
                            // 如果是第一页，要全部更新
                            allData.clear();
                        }
                        // The converter also receives the data state taken from the same request
                        // object that post() was given, which the anonymous callback keeps.
                        allData.addAll(CommonConvertUtils.DeliverJobConvertData(result.getData().getItems(), api.getDataState()));
                        if (allData.size() == 0) {
                            isFirst = false;
                        }
                        if (sm != null) {
                            sm.finishRefresh();
                            sm.finishLoadMore();
                        }
                        // Called before the empty check, so the caller is notified even when the
                        // result leaves the list empty.
                        callBack.onChanged(true);
                        // The empty view needs both statusAction and sm. If either is null, an
                        // empty list goes to the last-page branch instead.
                        if (allData.size() == 0 && statusAction != null && sm != null) {
                            sm.finishRefreshWithNoMoreData();
                            statusAction.showEmpty();
                        } else {
                            // After a last page, the footer stops offering load-more.
                            if (result.getData().isLastPage() && sm != null) {
                                sm.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // The page state is left as it was. Only the refresh and load-more
                        // animations are stopped.
                        super.onFail(e);
                        if (sm != null) {
                            sm.finishRefresh();
                            sm.finishLoadMore();
                        }
                    }
                });
    }
}
