/*
 * Shows one state's applications as a paged list with pull-to-refresh and load more, taking the
 * state from the type argument set by newInstance. Requests go through deliverJobHttpUtil, which
 * is handed the shared list and runs the callback that recomputes the next page and redraws. Card
 * buttons come back through DeliverJobClick. State changes are posted to the server, and a success
 * broadcasts event 4, which every open page, this one included, answers by reloading from page 1.
 */
package com.hjq.kancil.ui.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.demo.action.StatusAction;
import com.hjq.demo.app.TitleBarFragment;
import com.hjq.demo.http.model.HttpData;
import com.hjq.demo.widget.StatusLayout;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.kancil.R;
import com.hjq.kancil.common.adapter.CommonDeliverJobViewAdapter;
import com.hjq.kancil.common.widgets.entity.CommonListItemEntity;
import com.hjq.kancil.entity.MessageEvent;
import com.hjq.kancil.httpEntity.deliverJob.DeliverJobHttpUtil;
import com.hjq.kancil.httpEntity.deliverJob.RequestDeliverJobEditEntity;
import com.hjq.kancil.httpEntity.deliverJob.RequestDeliverJobEntity;
import com.hjq.kancil.ui.activity.ChatActivity;
import com.hjq.kancil.ui.activity.MyDeliverJobActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的报名: one page of the user's applications in one state (type 1 registered, 2 underway,
 * 3 completed).
 */
public final class DeliverJobFragment extends TitleBarFragment<MyDeliverJobActivity> implements StatusAction, DeliverJobClick {

    private SmartRefreshLayout sm;
    private RecyclerView rv;
    private StatusLayout sl;
    /**
     * Next page to ask for on load more; reset to 1 by reload and recomputed from the rows held
     * after each response.
     */
    private int pageNum = 1;
    /**
     * Shared by the adapter and deliverJobHttpUtil, so it is never reassigned.
     */
    private final List<CommonListItemEntity> commonListItemEntities = new ArrayList<>();
    private DeliverJobHttpUtil deliverJobHttpUtil;

    /**
     * The type goes into the arguments rather than a field, so it survives the system recreating
     * the fragment.
     */
    public static DeliverJobFragment newInstance(int type) {
        DeliverJobFragment fragment = new DeliverJobFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.deliver_job_fragment;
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
        // Pull-down starts again from page 1; load more asks for the current pageNum, which the
        // last response has already advanced.
        sm.setOnRefreshListener(refreshLayout -> reload());
        sm.setOnLoadMoreListener(refreshLayout -> requestData(pageNum));

        CommonDeliverJobViewAdapter adapter = new CommonDeliverJobViewAdapter(commonListItemEntities);
        adapter.setOnDeliverJobClick(this);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(adapter);

        deliverJobHttpUtil = new DeliverJobHttpUtil(this, this, this, sm, commonListItemEntities, result -> {
            // from the rows held, as two reloads of page 1 can overlap (a tab built by the pager, then event 4)
            pageNum = commonListItemEntities.size() / 10 + 1;
            adapter.notifyDataSetChanged();
        });
        // The first load happens here, after both the adapter and the helper exist, because
        // requestData posts through the helper.
        reload();
    }

    @Override
    public void onMessageEvent(MessageEvent event) {
        // The superclass handles the event first; only code 4 concerns this page.
        super.onMessageEvent(event);
        // 4: refresh my applications (page switch, or a state changed).
        if (event.getCode() == MessageEvent.refreshMyDelivery) {
            reload();
        }
    }

    private void reload() {
        // Resets the counter to page 1; the response callback recomputes it from the rows held
        // once the reply arrives.
        pageNum = 1;
        requestData(pageNum);
    }

    /**
     * Builds a 10-row request for the given page of this fragment's state; getArguments comes from
     * newInstance, so the fragment must be created through it.
     */
    private void requestData(int pageNum) {
        RequestDeliverJobEntity request = new RequestDeliverJobEntity();
        request.setDataState(getArguments().getInt("type"));
        request.setPageSize(10);
        request.setPageNumber(pageNum);
        deliverJobHttpUtil.post(request);
    }

    /**
     * CommonDeliverListItem keeps the registered card's left button invisible, so nothing calls this.
     */
    @Override
    public void onClickCancelRegistration(int position, CommonListItemEntity entity) {
    }

    @Override
    public void onClickConfirmationOfAppointment(int position, CommonListItemEntity entity) {
        // 确定上岗: registered → underway
        editDataState(entity, "2");
    }

    @Override
    public void onClickConfirmCompletion(int position, CommonListItemEntity entity) {
        // 确定完成: underway → completed
        editDataState(entity, "3");
    }

    @Override
    public void onClickContactCompany(int position, CommonListItemEntity entity) {
        // The same conversation id as the job detail's chat: companyId_jobId.
        ChatActivity.start(getContext(), entity.getCompanyId() + "_" + entity.getJobId(), entity);
    }

    /**
     * Moves one application to the given state code ("2" underway, "3" completed) by its delivery
     * id and job id. The list itself is not edited here; it changes only when event 4 triggers a
     * reload.
     */
    private void editDataState(CommonListItemEntity entity, String dataState) {
        RequestDeliverJobEditEntity request = new RequestDeliverJobEditEntity(entity.isSimple());
        request.setId(entity.getMyDeliveryID());
        request.setJobId(entity.getJobId());
        request.setDataState(dataState);
        EasyHttp.post(this)
                .api(request)
                .request(new HttpCallback<HttpData<Object>>(this) {
                    @Override
                    public void onSucceed(HttpData<Object> result) {
                        // The superclass callback runs first, so its default success handling
                        // happens before the broadcast.
                        super.onSucceed(result);
                        // Every tab of my applications reloads, this one included.
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.refreshMyDelivery));
                    }
                });
    }
}
