/*
 * Notification screen with a list inside a status layout. initData shows the empty state every
 * time, and the adapter's convert binds nothing, so rows would show only the item layout as it is.
 */
package com.hjq.kancil.ui.activity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.demo.action.StatusAction;
import com.hjq.demo.app.AppActivity;
import com.hjq.demo.widget.StatusLayout;
import com.hjq.kancil.R;

public class SystemNotificationActivity extends AppActivity implements StatusAction {
    private MyAdapter adapter;
    private RecyclerView rv;
    private StatusLayout mStatusLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_notification;
    }

    @Override
    protected void initView() {
        // This status layout is returned by getStatusLayout and used by showEmpty.
        mStatusLayout=findViewById(R.id.hl_status_hint);
        rv=findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter=new MyAdapter();
        rv.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // StatusAction's showEmpty draws the empty state in mStatusLayout through getStatusLayout.
        showEmpty();
    }

    @NonNull
    @Override
    public StatusLayout getStatusLayout() {
        return mStatusLayout;
    }



    /**
     * Adapter over strings using the notification item layout; no data is ever added to it here.
     */
    class MyAdapter extends BaseQuickAdapter<String,BaseViewHolder>{
        public MyAdapter() {
            super(R.layout.item_system_notifycation);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, String model) {

        }
    }
}
