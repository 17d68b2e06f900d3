/*
 * Builds the profile page: it binds the header views, a four-column grid of eight service
 * shortcuts and the counters for the user's job applications. The page switches between a
 * logged-in and a logged-out header based on UserDataManager's login flag. User data flows from
 * the server through requestUserInfo into UserDataManager and then into setUserInfo, which is the
 * one place that renders it. A refresh runs on every resume and on an updateUserInfo event. A
 * logout event clears the display through the same renderer.
 */
package com.hjq.demo.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.MyActivityUtils;
import com.hjq.demo.aop.SingleClick;
import com.hjq.demo.app.TitleBarFragment;
import com.hjq.demo.http.api.AppInfoApi;
import com.hjq.demo.http.api.UserInfoApi;
import com.hjq.demo.http.model.HttpData;
import com.hjq.demo.ui.activity.AboutActivity;
import com.hjq.demo.ui.activity.BrowserActivity;
import com.hjq.demo.ui.activity.SettingActivity;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.kancil.R;
import com.hjq.kancil.common.ArcProgressView;
import com.hjq.kancil.entity.MessageEvent;
import com.hjq.kancil.entity.User;
import com.hjq.kancil.ui.activity.CollectJobActivity;
import com.hjq.kancil.ui.activity.FeedbackActivity;
import com.hjq.kancil.ui.activity.HomeActivity;
import com.hjq.kancil.ui.activity.MinHintActivity;
import com.hjq.kancil.ui.activity.MyDeliverJobActivity;
import com.hjq.kancil.ui.activity.MyInfoActivity;
import com.hjq.kancil.ui.activity.MyJianLiActivity;
import com.hjq.kancil.ui.activity.PublishRecruitmentActivity;
import com.hjq.kancil.ui.popup.ContactWayPopup;
import com.hjq.kancil.util.GlideUtils;
import com.hjq.kancil.util.UserDataManager;

import java.util.Arrays;
import java.util.List;

/**
 *    desc   : 我的
 */
public final class MineFragment extends TitleBarFragment<HomeActivity> {

    public static MineFragment newInstance() {
        return new MineFragment();
    }
    private View llUserInfo;
    private ImageView ivHead;
    private View llLogin;
    private TextView tvName;
    private TextView tvSign;
    private TextView tvNoLogin;
    private TextView tvApplyNum;
    private TextView tvUnderwayNum;
    private TextView tvCompleteNum;
    private ArcProgressView apvJianLiProgress;
    private TextView tvTips;
    private RecyclerView rv;

    @Override
    protected int getLayoutId() {
        return R.layout.mine_fragment;
    }

    @Override
    protected void initView() {
        llUserInfo = findViewById(R.id.llUserInfo);
        ivHead = findViewById(R.id.ivHead);
        llLogin = findViewById(R.id.llLogin);

        tvName = findViewById(R.id.tvName);
        tvSign = findViewById(R.id.tvSign);
        tvNoLogin = findViewById(R.id.tvNoLogin);
        tvApplyNum = findViewById(R.id.tvApplyNum);
        tvUnderwayNum = findViewById(R.id.tvUnderwayNum);
        tvCompleteNum = findViewById(R.id.tvCompleteNum);
        tvTips = findViewById(R.id.tvTips);

        apvJianLiProgress = findViewById(R.id.apvJianLiProgress);

        // Only these six ids are routed to onClick; the grid cells use the adapter's item listener
        // instead.
        setOnClickListener(R.id.llUserInfo, R.id.llJianli, R.id.ll_registered, R.id.ll_underway,
                R.id.ll_complete, R.id.ll_hint);
        rv = findViewById(R.id.rv);
        // With four columns, the eight entries of list fill two rows.
        rv.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // The adapter reads the list field. That field is initialised when the fragment is
        // constructed, so it already holds all eight entries when initView runs.
        BaseQuickAdapter adapter = new BaseQuickAdapter<ItemData, BaseViewHolder>(R.layout.item_mine_more_service, list) {
            @Override
            protected void convert(BaseViewHolder holder, ItemData data) {
                holder.setImageResource(R.id.ivHead, data.iconResId);
                holder.setText(R.id.tvTitle, data.title);
            }
        };

        // The position i is an index into list, so the branch order must match the entry order.
        // For example, i = 4 is the fifth entry, "用户协议", which opens the browser on the cached
        // userAgreement address. Positions outside 0 to 7 do nothing.
        adapter.setOnItemClickListener((adapter1, view, i) -> {
            if(i == 0) {
                MyActivityUtils.startActivity(getContext(), CollectJobActivity.class);
            }else if(i == 1) {
                startActivity(PublishRecruitmentActivity.class);
            }else if(i == 2) {
                new ContactWayPopup(getContext(), ContactWayPopup.Type.business).showDialog();
            }else if(i == 3) {
                startActivity(FeedbackActivity.class);
            }else if (i == 4){
                BrowserActivity.start(getContext(), UserDataManager.instance.getAppData().userAgreement);
            }else if (i == 5){
                BrowserActivity.start(getContext(), UserDataManager.instance.getAppData().privacyAgreement);
            }else if (i == 6){
                startActivity(AboutActivity.class);
            }else if (i == 7){
                MyActivityUtils.startActivity(getContext(), SettingActivity.class);
            }
        });
        rv.setAdapter(adapter);
    }

    @Override
    public void onMessageEvent(MessageEvent event) {
        super.onMessageEvent(event);

        switch (event.getCode()) {
            case MessageEvent.logout:
                //退出登录后
                setUserInfo(null);
                break;
            case MessageEvent.updateUserInfo://登录成功后

                requestUserInfo();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        // The tips text comes from cached app data rather than a request, so it shows without
        // waiting for the network.
        AppInfoApi.Bean appData = UserDataManager.instance.getAppData();
        tvTips.setText(appData.tips);

        if (UserDataManager.instance.isLogin()) {
            llLogin.setVisibility(View.VISIBLE);
            tvNoLogin.setVisibility(View.GONE);
            // Renders the locally saved user right away; onResume then replaces it with a fresh
            // copy from the server.
            setUserInfo(UserDataManager.instance.getUserInfo());
        } else {
            llLogin.setVisibility(View.GONE);

            tvNoLogin.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The profile and counters are fetched again each time the page returns to the foreground.
        // When logged out, requestUserInfo returns before sending anything.
        requestUserInfo();
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // The three counter rows open the same delivered-job screen and differ only in the number
        // 1, 2 or 3 they pass.
        switch (view.getId()) {
            case R.id.llUserInfo:
                MyActivityUtils.startActivity(getContext(), MyInfoActivity.class);
                break;
            case R.id.llJianli:
                MyActivityUtils.startActivity(getContext(), MyJianLiActivity.class);
                break;
            case R.id.ll_registered:
                //已报名的进入
                MyDeliverJobActivity.start(getContext(), 1);
                break;
            case R.id.ll_underway:
                //进行中的
                MyDeliverJobActivity.start(getContext(), 2);
                break;
            case R.id.ll_complete:
                //完成的
                MyDeliverJobActivity.start(getContext(), 3);
                break;
            case R.id.ll_hint:
                MinHintActivity.start(getContext());
                break;
            default:
                break;
        }
    }

    /**
     * On success the user is saved to UserDataManager before rendering. As a result, a later
     * initData shows the most recently fetched copy.
     */
    void requestUserInfo() {
        if (!UserDataManager.instance.isLogin()) {
            return;
        }
        EasyHttp.post(this)
                .api(new UserInfoApi())
                .request(new HttpCallback<HttpData<User>>(this) {

                    @Override
                    public void onSucceed(HttpData<User> data) {
                        super.onSucceed(data);
                        UserDataManager.instance.saveUserInfo(data.getData());
                        setUserInfo(data.getData());
                    }


                });
    }

    /**
     * Header visibility follows the login flag, not whether data is null. With null data, the
     * avatar gets a fixed placeholder string, the signature is cleared and every counter and the
     * resume progress drop to zero, while tvName keeps its previous text.
     */
    private void setUserInfo(User data) {
        if (UserDataManager.instance.isLogin()) {
            llLogin.setVisibility(View.VISIBLE);
            tvNoLogin.setVisibility(View.GONE);
        } else {
            llLogin.setVisibility(View.GONE);

            tvNoLogin.setVisibility(View.VISIBLE);
        }

        if (data == null) {
            GlideUtils.loadHead(getContext(), "00", ivHead);
            tvSign.setText("");
            tvApplyNum.setText("0");
            tvUnderwayNum.setText("0");
            tvCompleteNum.setText("0");
            apvJianLiProgress.setProgress(0);
        } else {
            GlideUtils.loadHead(getContext(), data.photo, ivHead);

            // An empty userName falls back to the masked phone number, so "12345678901" is shown
            // as "123****8901".
            String nickName = StringUtils.isEmpty(data.userName) ? mobileEncrypt(data.phone) : data.userName;
            tvName.setText(nickName);
            tvSign.setText(data.signature);

            // Appending an empty string turns each count into a String, so setText receives text.
            tvApplyNum.setText(data.applyNum + "");
            tvUnderwayNum.setText(data.underwayNum + "");
            tvCompleteNum.setText(data.completeNum + "");

            apvJianLiProgress.setProgress(data.resumePercent);

        }
    }

    /**
     * 加密手机中间4位
     */
    public static String mobileEncrypt(String phoneNum) {
        // Expects a non-null number; an empty string is returned unchanged.
        if (phoneNum.isEmpty()) {
            return phoneNum;
        }
        // Only 11-character values are masked, and only when all eleven characters are digits,
        // since the pattern needs 3 + 4 + 4 consecutive digits. For example, "+8612345678" has
        // only ten digits, so it is returned unchanged.
        if (phoneNum.length() == 11) {
            phoneNum = phoneNum.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        }
        return phoneNum;
    }

    /**
     * Entry order defines the click positions handled in initView. Arrays.asList gives a
     * fixed-size list, so entries cannot be added or removed at runtime.
     */
    private List<ItemData> list = Arrays.asList(new ItemData(R.drawable.ic_mine_collect, "我的收藏"),
            new ItemData(R.drawable.ic_mine_pulish_zhaopin, "我要招人"),
            new ItemData(R.drawable.ic_mine_bisiness, "商务合作"),
            new ItemData(R.drawable.ic_mine_feedback, "意见反馈"),
            new ItemData(R.drawable.ic_mine_user_agrement, "用户协议"),
            new ItemData(R.drawable.ic_mine_private_zhengce, "隐私政策"),
            new ItemData(R.drawable.ic_mine_about_us, "关于我们"),
            new ItemData(R.drawable.ic_mine_setting, "用户设置"));

    /**
     * Holds one grid cell's icon resource id and title. As a non-static inner class, each instance
     * is tied to its fragment.
     */
    class ItemData {
        public int iconResId;
        public String title;

        public ItemData(int iconResId, String title) {
            this.iconResId = iconResId;
            this.title = title;
        }
    }
}
