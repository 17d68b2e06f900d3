/*
 * Shows one job posting and lets the user favourite it, sign up for it and open a chat about it.
 * The list-item entity passed in through start is read in initView to draw the sign-up buttons,
 * then initData fills the company header and calls requestData. requestData loads the full job
 * detail into responseJobDetailEntity, which the favourite, sign-up, browse-record and chat paths
 * all read, so those paths depend on a successful load first. After a load or a successful
 * sign-up, refreshApply redraws the buttons from the entity's apply state, and a login event
 * triggers a fresh load.
 */
package com.hjq.kancil.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.base.action.DoubleClickHelper;
import com.hjq.demo.action.StatusAction;
import com.hjq.demo.aop.CheckLogin;
import com.hjq.demo.app.AppActivity;
import com.hjq.demo.http.listener.SimpleHttpListener;
import com.hjq.demo.http.model.HttpData;
import com.hjq.demo.ui.fragment.MineFragment;
import com.hjq.demo.widget.StatusLayout;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.kancil.R;
import com.hjq.kancil.common.adapter.CommonListViewAdapter;
import com.hjq.kancil.common.widgets.CommonPostInfoView;
import com.hjq.kancil.common.widgets.ExpandedTextView;
import com.hjq.kancil.common.widgets.entity.ApplyState;
import com.hjq.kancil.common.widgets.entity.CommonListItemEntity;
import com.hjq.kancil.constant.Constant;
import com.hjq.kancil.entity.MessageEvent;
import com.hjq.kancil.entity.SignUpEntity;
import com.hjq.kancil.entity.User;
import com.hjq.kancil.httpEntity.RequestCollectEntity;
import com.hjq.kancil.httpEntity.RequestEditJobBrowse;
import com.hjq.kancil.httpEntity.RequestSignUpJobEntity;
import com.hjq.kancil.httpEntity.commonList.JobListToUserHttpUtil;
import com.hjq.kancil.httpEntity.commonList.RequestJobListToUserEntity;
import com.hjq.kancil.httpEntity.jobDetail.RequestJobDetailEntity;
import com.hjq.kancil.httpEntity.jobDetail.ResponseJobDetailEntity;
import com.hjq.kancil.ui.popup.BottomSignUpPopup;
import com.hjq.kancil.util.GlideUtils;
import com.hjq.kancil.util.ProjectUtil;
import com.hjq.kancil.util.UserDataManager;
import com.hjq.shape.builder.ShapeDrawableBuilder;
import com.hjq.shape.view.ShapeTextView;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 职位详情
 */
public class PositionInfoActivity extends AppActivity implements StatusAction {
    /**
     * Puts the entity in the intent as a serializable extra; the key must match the one initView
     * reads back.
     */
    public static void start(Context context, CommonListItemEntity mAboveItemEntity) {
        Intent intent = new Intent(context, PositionInfoActivity.class);
        intent.putExtra("commonListItemEntity", mAboveItemEntity);
        context.startActivity(intent);
    }

    /**
     * Entity received from the caller; it is changed in place (apply state, company id) and passed
     * on to the company and chat pages.
     */
    private CommonListItemEntity mAboveItemEntity;
    private ExpandedTextView etv;
    private TextView tv_djdzk;
    private RecyclerView rv;
    /**
     * The same list instance is given to the adapter and to jobListToUserHttpUtil, so the util's
     * callback can read its size after a load.
     */
    private List<CommonListItemEntity> commonListItemEntities = new ArrayList<>();
    private JobListToUserHttpUtil jobListToUserHttpUtil;
    private ImageView iv_company_head;
    private ImageView iv_renzheng;
    private TextView tv_company_name;
    private TextView tv_renzheng;
    private TextView tv_address;
    private TextView tv_time;
    private CommonPostInfoView cpiv;
    private StatusLayout sl;
    private LinearLayout llBtn;
    @Override
    public void onMessageEvent(MessageEvent event) {
        super.onMessageEvent(event);
        if (event.getCode() == MessageEvent.login) {
            requestData();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_position_info;
    }

    @Override
    protected void initView() {
        setTitle("职位详情");
        // Casts the extra back to the entity type; every later step reads this object.
        mAboveItemEntity = (CommonListItemEntity) getIntent().getSerializableExtra("commonListItemEntity");
        rv = findViewById(R.id.rv);
        rv_head = findViewById(R.id.rv_head);
        // Eight-column grid for the avatar row, filled from Constant.getRandomList and loaded
        // through Glide.
        rv_head.setLayoutManager(new GridLayoutManager(getContext(), 8));
        BaseQuickAdapter headAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_head, Constant.getRandomList()) {
            @Override
            protected void convert(BaseViewHolder helper, String s) {
                GlideUtils.loadHead(getContext(), s, helper.getView(R.id.ivHead));
            }
        };
        rv_head.setAdapter(headAdapter);


        sl = findViewById(R.id.sl);
        llBtn = findViewById(R.id.ll_btn);
        iv_company_head = findViewById(R.id.iv_company_head);
        iv_renzheng = findViewById(R.id.iv_renzheng);
        tv_company_name = findViewById(R.id.tv_company_name);
        tv_renzheng = findViewById(R.id.tv_renzheng);
        TextView tv_baomingrenshu = findViewById(R.id.tv_baomingrenshu);
        // The sign-up count shown is the random value from getRandom, not a figure from the
        // server.
        tv_baomingrenshu.setText(String.format("已有%d人报名", getRandom()));
        tv_address = findViewById(R.id.tv_address);
        tv_time = findViewById(R.id.tv_time);
        cpiv = findViewById(R.id.cpiv);
        tv_djdzk = findViewById(R.id.tv_djdzk);
        etv = findViewById(R.id.etv);

        findViewById(R.id.ll_company).setOnClickListener(v -> {
            // Copies the loaded detail's numeric company id into the entity as a string before
            // opening the company page, so this click needs requestData to have succeeded.
            mAboveItemEntity.setCompanyId(responseJobDetailEntity.getCompanyId() + "");
            CompanyInfoActivity.start(getContext(), mAboveItemEntity);
        });
        findViewById(R.id.ll_hint).setOnClickListener(v -> {
            MinHintActivity.start(getContext());
        });

        // Draws the buttons from the apply state carried in by the caller; requestData calls this
        // again once the server state is known.
        refreshApply();
    }

    /**
     * Kept as a field so the profile-save callback in setLocalSignUpEntity can dismiss it.
     */
    private BottomSignUpPopup bottomSignUpPopup;//底部弹窗

    /**
     * Only ApplyState.none counts as "can register"; any other state shows the chat button and the
     * greyed "already signed up" label.
     */
    private void refreshApply() {
        boolean isCanRegister = mAboveItemEntity.getApplyState() == ApplyState.none;
        TextView tv_zaixiangoutong = findViewById(R.id.tv_zaixiangoutong);
        // The chat button is hidden while the user can still register and shown once registered.
        tv_zaixiangoutong.setVisibility(isCanRegister ? View.GONE : View.VISIBLE);
        tv_zaixiangoutong.setOnClickListener(v -> {
            if (isCanRegister) {
                ToastUtils.show("您好,请先报名才可以沟通哦!");
            } else {
                if (!DoubleClickHelper.isClickAllowed()) {
                    return;
                }
                jumpChatPage();
            }
        });

        // The sign-up button gets a yellow gradient with black text when open, and a flat grey
        // fill with grey text once registered.
        ShapeTextView tv_baoming = findViewById(R.id.tv_baoming);
        ShapeDrawableBuilder builder = tv_baoming.getShapeDrawableBuilder();
        if (isCanRegister) {
            tv_baoming.setTextColor(ColorUtils.string2Int("#FF000000"));
            builder.setGradientColor(new int[]{ColorUtils.string2Int("#FFFBF350"), ColorUtils.string2Int("#FFFBAF01")});
            tv_baoming.setText("立即报名");
        } else {
            tv_baoming.setTextColor(ColorUtils.string2Int("#FF828387"));
            builder.setSolidColor(ColorUtils.string2Int("#FFF6F6F7"));
            tv_baoming.setText("已报名");
        }

        // Applies the colours just set on the builder to the button background; without it the
        // style would not change.
        builder.intoBackground();

        // In the registered state, the sign-up listener of an earlier call is dropped.
        if (!isCanRegister) {
            tv_baoming.setOnClickListener(null);
            return;
        }
        // Chooses one of three sign-up paths from the loaded detail and the cached user profile.
        tv_baoming.setOnClickListener(v -> {
            if (!DoubleClickHelper.isClickAllowed()) {
                return;
            }
            // Stops here if no user is logged in; the call itself decides whether to redirect to
            // login.
            if (!UserDataManager.instance.isLoginOrJump(getContext())) {
                return;
            }
            // When applyCondition is "1", signs up at once with no profile data, so signUpData
            // uses the masked phone as the name.
            if (responseJobDetailEntity.getApplyCondition().equals("1")) {
                signUpData(null);
            } else {
                //报名数据
                if (isNeedSaveUserInfo()) {
                    //弹出底部
                    bottomSignUpPopup = new BottomSignUpPopup(getContext()).setCallback(signUpEntity -> {
                        setLocalSignUpEntity(signUpEntity);
                    });
                    bottomSignUpPopup.showDialog();
                } else {
                    // With a complete profile, the age, gender and identity rules are checked
                    // before the request goes out.
                    if (!canClick()) {
                        return;
                    }
                    signUpData(getLocalSignUpEntity());
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The title bar's right view is the favourite toggle; it needs a logged-in user and a
        // loaded detail.
        getTitleBar().getRightView().setOnClickListener(v -> {
            if (!DoubleClickHelper.isClickAllowed()) {
                return;
            }
            if (!UserDataManager.instance.isLoginOrJump(getContext())) {
                return;
            }
            onRequestCollect();
        });

        //        职位名字
        cpiv.setData(mAboveItemEntity);
        GlideUtils.loadRoundedPic(PositionInfoActivity.this, mAboveItemEntity.getCompanyHead(), iv_company_head, getContext().getResources().getDimensionPixelSize(R.dimen.dp_5));
        tv_company_name.setText(mAboveItemEntity.getCompanyName());
        tv_renzheng.setText(mAboveItemEntity.isCompanyAuthentication() ? "已认证" : "未认证");
        iv_renzheng.setVisibility(mAboveItemEntity.isCompanyAuthentication() ? View.VISIBLE : View.GONE);
        //底部
        CommonListViewAdapter commonListViewAdapter = new CommonListViewAdapter(commonListItemEntities);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(commonListViewAdapter);
        // After each related-jobs load the adapter is refreshed, and the section label is shown
        // only when the list has items.
        jobListToUserHttpUtil = new JobListToUserHttpUtil(this, this, null, null, commonListItemEntities, entities -> {
            commonListViewAdapter.notifyDataSetChanged();
            tv_djdzk.setVisibility(commonListItemEntities.size() > 0 ? View.VISIBLE : View.GONE);
        });
        requestData();
    }

    /**
     * Mirrors whether the loaded detail carries a collect id; onRequestCollect flips it after each
     * successful toggle.
     */
    private boolean isCollect = false; //默认为没有收藏

    /**
     * Builds one toggle request: when already favourited it sends the stored collect id with state
     * "N", otherwise no id and state "Y".
     */
    private void onRequestCollect() {
        RequestCollectEntity requestCollectEntity = new RequestCollectEntity(responseJobDetailEntity.getIsSimple());
        if (isCollect) {
            requestCollectEntity.setId(responseJobDetailEntity.getCollectId() + "");
        } else {
            requestCollectEntity.setId(null);
        }
        requestCollectEntity.setAppId(UserDataManager.instance.getAppId());
        requestCollectEntity.setUserId(UserDataManager.instance.getUserId());
        requestCollectEntity.setJobId(responseJobDetailEntity.getId());
        requestCollectEntity.setState(isCollect ? "N" : "Y");
        EasyHttp.post(this).api(requestCollectEntity)
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onSucceed(HttpData<String> result) {
                        super.onSucceed(result);
                        // Tells other screens that favourites changed.
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.refreshCollect));
                        // The reply holds the new favourite's id, which the next toggle sends.
                        responseJobDetailEntity.setCollectId(isCollect ? null : Integer.valueOf(result.getData()));
                        isCollect = !isCollect;
                        if (isCollect) {
                            // The icon follows the new state: filled when favourited, outline when
                            // not.
                            setRightIcon(getContext().getDrawable(R.drawable.icon_shouchang));
                        } else {
                            setRightIcon(getContext().getDrawable(R.drawable.icon_un_shouchang));
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }

    ResponseJobDetailEntity responseJobDetailEntity;

    /**
     * Loads the full job detail by the entity's job id; the id string must be numeric or
     * Integer.parseInt throws.
     */
    void requestData() {
        RequestJobDetailEntity requestJobDetailEntity = new RequestJobDetailEntity(mAboveItemEntity.isSimple());
        requestJobDetailEntity.setJobId(Integer.parseInt(mAboveItemEntity.getJobId()));
        EasyHttp.post(this).api(requestJobDetailEntity)
                .request(new HttpCallback<HttpData<ResponseJobDetailEntity>>(this) {
                    @Override
                    public void onStart(Call call) {
                        showLoading();
                        // The button bar stays hidden until the detail arrives, so its handlers do
                        // not run with no detail loaded.
                        llBtn.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSucceed(HttpData<ResponseJobDetailEntity> result) {
                        super.onSucceed(result);
                        llBtn.setVisibility(View.VISIBLE);
                        responseJobDetailEntity = result.getData();
                        // Address is the work address and the detail joined with no separator.
                        tv_address.setText(responseJobDetailEntity.getWorkAddress() + responseJobDetailEntity.getAddressDetail());
                        tv_time.setText(responseJobDetailEntity.getWorkTime());
//                        内容简介
                        etv.setData(responseJobDetailEntity.getJobDesc());
//                        收藏按钮

                        if (responseJobDetailEntity.getCollectId() == null) {
                            isCollect = false;
                            setRightIcon(getContext().getDrawable(R.drawable.icon_un_shouchang));
                        } else {
                            isCollect = true;
                            setRightIcon(getContext().getDrawable(R.drawable.icon_shouchang));
                        }

                        // Logged-out users always see the open state; for logged-in users data
                        // state "0" means open and "1" to "3" mean registered.
                        if (!UserDataManager.instance.isLogin()) {
                            mAboveItemEntity.setApplyState(ApplyState.none);
                        } else {
                            // Any other value matches no case and leaves the entity's current
                            // apply state unchanged.
                            switch (responseJobDetailEntity.getApplyDataState()) {
                                case "0": //dataState:0:全部数据
                                    mAboveItemEntity.setApplyState(ApplyState.none);
                                    break;
                                case "1": //dataState:1:已投递(刚报名成功的)
                                case "2": //dataState:2:待定
                                case "3": //dataState:3:已接纳
                                    mAboveItemEntity.setApplyState(ApplyState.registered);
                                    break;
                            }
                        }

                        // Redraws the buttons with the state just set, then leaves the loading
                        // view.
                        refreshApply();
                        showComplete();

                        // Records the browse, then asks for page 1 of the user's job list with
                        // page size 3, so at most three related jobs are shown.
                        upBurialPoint();
                        RequestJobListToUserEntity requestJobListToUserEntity = new RequestJobListToUserEntity();
                        requestJobListToUserEntity.setAppId(UserDataManager.instance.getAppId());
                        requestJobListToUserEntity.setUserId(UserDataManager.instance.getUserId());
                        requestJobListToUserEntity.setJobTitle("");
                        requestJobListToUserEntity.setOnlinePort(UserDataManager.instance.getOnlinePort());
                        requestJobListToUserEntity.setLocationCode(HomeRecruitListActivity.fixed_mrjx);
                        requestJobListToUserEntity.setPageSize(3);
                        requestJobListToUserEntity.setPageNumber(1);
                        jobListToUserHttpUtil.post(requestJobListToUserEntity);
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // A failed load shows the empty status and keeps the buttons hidden.
                        showEmpty();
                        llBtn.setVisibility(View.GONE);
                    }
                });
    }


    /**
     * Sends a sign-up with the user's phone and data state "1"; signUpEntity is null on the
     * no-condition path and filled on the profile paths.
     */
    void signUpData(SignUpEntity signUpEntity) {
        RequestSignUpJobEntity requestSignUpJobEntity = new RequestSignUpJobEntity(responseJobDetailEntity.getIsSimple());
        requestSignUpJobEntity.setAppId(UserDataManager.instance.getAppId());
        requestSignUpJobEntity.setUserId(UserDataManager.instance.getUserId());
        requestSignUpJobEntity.setJobId(responseJobDetailEntity.getId());

        String mobile = UserDataManager.instance.getUserInfo().phone;
        requestSignUpJobEntity.setMobile(mobile);

        //dataState	状态	1已投递
        requestSignUpJobEntity.setDataState("1");

        //applyName	用户姓名
        String applyName;
        // Without profile data the applicant name is MineFragment.mobileEncrypt of the phone; with
        // profile data it is the stored user name, falling back to the same value when that is
        // empty.
        if (signUpEntity == null) {
            applyName = MineFragment.mobileEncrypt(mobile);
        } else {
            applyName = UserDataManager.instance.getUserInfo().userName;
            if (StringUtils.isEmpty(applyName)) {
                applyName = MineFragment.mobileEncrypt(mobile);
            }
        }
        requestSignUpJobEntity.setApplyName(applyName);

        if (signUpEntity != null) {
            //age	年龄
            requestSignUpJobEntity.setAge(Integer.parseInt(signUpEntity.getAge()));

            //gender	性别	M:男 F:女
            requestSignUpJobEntity.setGender(signUpEntity.getSex());

            //studentStatus	是否在学校读书 1:是 2:不是
            requestSignUpJobEntity.setStudentStatus(signUpEntity.isStudent());
        }
        EasyHttp.post(this).api(requestSignUpJobEntity)
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onStart(Call call) {
                        showDialog();
                    }

                    @Override
                    public void onSucceed(HttpData<String> result) {
                        super.onSucceed(result);
                        hideDialog();
                        ToastUtils.show("报名成功");
                        // Tells other screens to refresh their lists, then marks this entity
                        // registered so the chat page receives the new state.
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.refreshList));
                        mAboveItemEntity.setApplyState(ApplyState.registered);
                        refreshApply();
                        // Closes this screen and then opens the chat for the job.
                        finish();
                        jumpChatPage();

                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        hideDialog();
                    }
                });

    }

    /**
     * Reports that the user viewed this job; the listener does nothing with the reply.
     */
    void upBurialPoint() {
        RequestEditJobBrowse requestEditJobBrowse = new RequestEditJobBrowse(responseJobDetailEntity.getIsSimple());
        requestEditJobBrowse.setAppId(UserDataManager.instance.getAppId());
        requestEditJobBrowse.setUserId(UserDataManager.instance.getUserId());
        requestEditJobBrowse.setJobId(responseJobDetailEntity.getId());
        EasyHttp.post(this).api(requestEditJobBrowse)
                .request(new SimpleHttpListener<>());
    }

    @Override
    public StatusLayout getStatusLayout() {
        // Supplies the layout that showLoading, showComplete and showEmpty switch.
        return sl;
    }

    /// 头像列表
    private RecyclerView rv_head;

    /// 随机报名人数,范围 500 到 1500
    public static int getRandom() {
        // nextInt(1500) gives 0 to 1499; the modulo folds that to 0 to 1000, then 500 is added.
        // For example 1200 gives 1200 % 1001 = 199, then 699.
        Random r = new Random();
        int i = r.nextInt(1500);
        i = i % 1001 + 500;
        return i;
    }

    /// 点击聊天逻辑
    @CheckLogin
    public void jumpChatPage() {
        // The conversation key is the company id, an underscore and the job id, e.g. company 12
        // and job "345" give "12_345".
        ChatActivity.start(getActivity(), responseJobDetailEntity.getCompanyId() + "_" + mAboveItemEntity.getJobId(), mAboveItemEntity);
    }

    //需要保存报名者信息的入口
    private boolean isNeedSaveUserInfo() {
        // Any one missing field (empty name, gender or profession, or age 0) is enough to require
        // the form.
        if (StringUtils.isEmpty(UserDataManager.instance.getUserInfo().userName)) {
            return true;
        }
        if (StringUtils.isEmpty(UserDataManager.instance.getUserInfo().gender)) {
            return true;
        }
        if (UserDataManager.instance.getUserInfo().age == 0) {
            return true;
        }
        if (StringUtils.isEmpty(UserDataManager.instance.getUserInfo().profession)) {
            return true;
        }
        return false;
    }

    /**
     * Writes the form values into the cached user, then posts the whole user as JSON to the
     * edit-user endpoint before signing up.
     */
    private void setLocalSignUpEntity(SignUpEntity signUpEntity) {
        UserDataManager.instance.getUserInfo().age = Integer.parseInt(signUpEntity.getAge());
        UserDataManager.instance.getUserInfo().userName = signUpEntity.getName();
        UserDataManager.instance.getUserInfo().gender = signUpEntity.getSex();
        UserDataManager.instance.getUserInfo().profession = signUpEntity.isStudent();
        // Profession "1" selects index 0 of the profession list and "2" selects index 1; the value
        // must be a number of at least 1.
        UserDataManager.instance.getUserInfo().operatingPost = ProjectUtil.getZhiyeData().get(Integer.parseInt(signUpEntity.isStudent()) - 1);
        EasyHttp.post(this).api("user/editUser")
                .json(GsonUtils.toJson(UserDataManager.instance.getUserInfo()))
                .request(new HttpCallback<HttpData<User>>(this) {
                    @Override
                    public void onSucceed(HttpData<User> result) {
                        super.onSucceed(result);
                        // The rules are checked against the just-saved profile; a failing check
                        // only closes the form, and a passing one signs up with the form data.
                        if (!canClick()) {
                            bottomSignUpPopup.dismiss();
                        } else {
                            signUpData(signUpEntity);
                        }
                    }
                });
    }

    /**
     * Rebuilds a sign-up entity from the cached profile, turning the int age into a string, e.g.
     * 23 becomes "23".
     */
    private SignUpEntity getLocalSignUpEntity() {
        SignUpEntity signUpEntity = new SignUpEntity();
        signUpEntity.setAge(UserDataManager.instance.getUserInfo().age + "");
        signUpEntity.setName(UserDataManager.instance.getUserInfo().userName);
        signUpEntity.setSex(UserDataManager.instance.getUserInfo().gender);
        signUpEntity.setStudent(UserDataManager.instance.getUserInfo().profession);
        return signUpEntity;
    }

    /**
     * Returns false and shows a toast at the first rule the cached profile breaks; requires a
     * loaded detail and non-null gender and profession.
     */
    private boolean canClick() {
        //判断年龄
        String ageRequirement = responseJobDetailEntity.getAgeRequirement();
        int age = UserDataManager.instance.getUserInfo().age;
        // Age requirement "2" rejects users younger than 22.
        if (ageRequirement.equals("2") && age < 22) {
            toast("报名年龄不符合职位要求！");
            return false;
        }

        //判断性别
        String sex = UserDataManager.instance.getUserInfo().gender;
        String sexRequirement = responseJobDetailEntity.getGenderRequirement(); //1:不限制 2:女性 3:男性
        if (sexRequirement.equals("2")) {
            if (!sex.equals("F")) {
                toast("该职位只限女生报名！");
                return false;
            }
        } else if (sexRequirement.equals("3")) {
            if (!sex.equals("M")) {
                toast("该职位只限男生报名！");
                return false;
            }
        }

        //判断身份
        String zhiye = UserDataManager.instance.getUserInfo().profession; //1:学生 2:非学生
        String applyAdentity = responseJobDetailEntity.getApplyAdentity();
        boolean isStudent  = zhiye.equals("1");
        // Identity requirement "2" rejects users whose profession is "1"; any other combination
        // passes.
        if(applyAdentity.equals("2") && isStudent){
            toast("此职位仅限非学生报名！");
            return false;
        }

        return true;
    }
}
