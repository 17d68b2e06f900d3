/*
 * Shows a paged job list for one fixed category code passed through the "type" extra. initView
 * reads the code, picks the header background and title for it, and wires pull-to-refresh to page
 * 1 and load-more to the current pageNum. initData binds one shared list to both the adapter and
 * JobListToUserHttpUtil, whose callback advances pageNum and redraws, and then loads page 1. Every
 * request sends the code as locationCode, and a refreshList event reloads from page 1.
 */
package com.hjq.kancil.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.demo.action.StatusAction;
import com.hjq.demo.app.AppActivity;
import com.hjq.demo.widget.StatusLayout;
import com.hjq.kancil.R;
import com.hjq.kancil.common.adapter.CommonListViewAdapter;
import com.hjq.kancil.common.widgets.entity.CommonListItemEntity;
import com.hjq.kancil.entity.MessageEvent;
import com.hjq.kancil.httpEntity.commonList.JobListToUserHttpUtil;
import com.hjq.kancil.httpEntity.commonList.RequestJobListToUserEntity;
import com.hjq.kancil.util.UserDataManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 招聘列表-通过固定条件
 */
public class HomeRecruitListActivity extends AppActivity implements StatusAction {
    /**
     * Category codes for start. dcs, xzg, zjz, jsk and lmk each get their own header in
     * setImageBg, while mrjx and jxzw fall through to the default background.
     */
    public static final String fixed_zjz = "zjz";
    public static final String fixed_lmk = "lmk";
    public static final String fixed_xzg = "xzg";
    public static final String fixed_dcs = "dcs";
    public static final String fixed_jsk = "jsk";
    public static final String fixed_mrjx = "mrjx";
    public static final String fixed_jxzw = "jxzw";

    private String type;
    private SmartRefreshLayout sm;
    private RecyclerView rv;
    private StatusLayout sl;
    /**
     * Next 1-based page to request. The util's callback moves it from 1 to 2 after the first page,
     * so load-more then asks for page 2.
     */
    int pageNum = 1;
    private List<CommonListItemEntity> commonListItemEntities = new ArrayList<>();
    private JobListToUserHttpUtil jobListToUserHttpUtil;

    @Override
    public void onMessageEvent(MessageEvent messageEvent) {
        super.onMessageEvent(messageEvent);
        if (messageEvent.getCode() == MessageEvent.refreshList) {
            pageNum = 1;
            requestData(pageNum);
        }
    }

    /**
     * type must not be null, because setImageBg switches on it and a switch on a null String
     * throws NullPointerException.
     */
    public static void start(Context context, String type) {
        Intent intent = new Intent(context, HomeRecruitListActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        type = getIntent().getStringExtra("type");
        RelativeLayout iv_bg = findViewById(R.id.iv_bg);
        TextView tv = findViewById(R.id.tv);
        setImageBg(type, iv_bg, tv);
        sm = findViewById(R.id.sm);
        rv = findViewById(R.id.rv);
        sl=findViewById(R.id.sl);
        findViewById(R.id.iv_back).setOnClickListener(v -> {
            finish();
        });
        //添加下拉刷新监听
        sm.setOnRefreshListener(refreshLayout -> {
            pageNum=1;
            requestData(pageNum);
        });
        //上拉加载更多
        sm.setOnLoadMoreListener(refreshLayout -> {
            requestData(pageNum);
        });
    }

    @Override
    protected void initData() {
        CommonListViewAdapter adapter = new CommonListViewAdapter(commonListItemEntities);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);

        jobListToUserHttpUtil = new JobListToUserHttpUtil(this, this, this, sm, commonListItemEntities, result -> {
            pageNum++;
            adapter.notifyDataSetChanged();
        });
        // Passing 1 here matches the field's starting value, and later pages come from pageNum.
        requestData(1);
    }

    private void setImageBg(String type, RelativeLayout iv_bg, TextView tv) {
        // The default is chosen before the switch, so a code with no case, such as mrjx, still
        // gets a background. Its title text is left as the layout sets it.
        Drawable drawable = getResources().getDrawable(R.drawable.image_bg_dachangshang);
        switch (type) {
            case fixed_dcs:
                drawable = getResources().getDrawable(R.drawable.image_bg_dachangshang);
                tv.setText("大厂商");
                break;
            case fixed_xzg:
                drawable = getResources().getDrawable(R.drawable.image_bg_xinzigao);
                tv.setText("薪资高");
                break;
            case fixed_zjz:
                drawable = getResources().getDrawable(R.drawable.image_bg_zaijiazuo);
                tv.setText("宅家做");
                break;
            case fixed_jsk:
                drawable = getResources().getDrawable(R.drawable.image_bg_jiesuankuai);
                tv.setText("结算快");
                break;
            case fixed_lmk:
                drawable = getResources().getDrawable(R.drawable.image_bg_lmk);
                tv.setText("零门槛");
                break;
        }
        iv_bg.setBackground(drawable);
    }

    @Override
    public StatusLayout getStatusLayout() {
        return sl;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_recruit_list;
    }

    @Override
    protected ImmersionBar createStatusBarConfig() {
        // Keeps the base status bar setup and only changes the navigation bar color to white.
        return super.createStatusBarConfig()
                .navigationBarColor(R.color.white);
    }

    /**
     * The parameter shadows the field. Each call builds a new request for 10 items with the user's
     * appId, userId and online port, an empty job title, and the category code as locationCode.
     */
    private void requestData(int pageNum) {
        RequestJobListToUserEntity requestJobListToUserEntity = new RequestJobListToUserEntity();
        requestJobListToUserEntity.setAppId(UserDataManager.instance.getAppId());
        requestJobListToUserEntity.setUserId(UserDataManager.instance.getUserId());
        requestJobListToUserEntity.setJobTitle("");
        requestJobListToUserEntity.setOnlinePort(UserDataManager.instance.getOnlinePort());
        requestJobListToUserEntity.setPageSize(10);
        requestJobListToUserEntity.setPageNumber(pageNum);
        requestJobListToUserEntity.setLocationCode(type);
        jobListToUserHttpUtil.post(requestJobListToUserEntity);
    }
}
