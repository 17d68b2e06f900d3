/*
 * Shows a company's profile page for the list item that opened it. start puts the
 * CommonListItemEntity into the intent under "commonListItem", initView reads it back and binds
 * every view, and initData sends one RequestCompanyInfoEntity built from the item's companyId. The
 * HttpCallback drives the status layout: loading on start, the filled page on success and the
 * empty state on failure. The head picture comes from the list item, while all other fields come
 * from the response.
 */
package com.hjq.kancil.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.demo.action.StatusAction;
import com.hjq.demo.app.AppActivity;
import com.hjq.demo.http.model.HttpData;
import com.hjq.demo.widget.StatusLayout;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.kancil.R;
import com.hjq.kancil.common.widgets.CommonStarView;
import com.hjq.kancil.common.widgets.entity.CommonListItemEntity;
import com.hjq.kancil.httpEntity.companyInfo.RequestCompanyInfoEntity;
import com.hjq.kancil.httpEntity.companyInfo.ResponseCompanyEntity;
import com.hjq.kancil.util.GlideUtils;

import okhttp3.Call;

public class CompanyInfoActivity  extends AppActivity implements StatusAction {

    private ImageView iv_company_head;
    private ImageView iv_renzheng;
    private TextView tv_company_name;
    private TextView tv_renzheng;
    private TextView tv_chengxindu;
    private TextView tv_pinfen;
    private CommonStarView commonStarView;
    private TextView tv_huifulv;
    private TextView tv_sudu;
    private TextView tv_qiye;
    private TextView tv_jingying;
    private TextView tv_zhuce;
    private TextView tv_hangye;
    private TextView tv_chengli;
    private TextView tv_zhucedizhi;
    private TextView tv_zhuceziben;
    private TextView tv_tongyi;
    private TextView tv_zuzhi;
    private TextView tv_jingyingfanwei;
    private TextView tv_gongsijieshao;
    private CommonListItemEntity commonListItemEntity;
    /**
     * Returned by getStatusLayout, so showLoading, showComplete and showEmpty act on this layout.
     */
    private StatusLayout sl;

    /**
     * The extra key must match the one read in initView, and the item travels as a Serializable.
     */
    public static void start(Context context, CommonListItemEntity commonListItemEntity) {
        Intent intent = new Intent(context, CompanyInfoActivity.class);
        intent.putExtra("commonListItem", commonListItemEntity);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_info;
    }

    @Override
    protected void initView() {
        // Must run before requestData, which reads the company id and the head picture from this
        // item.
        commonListItemEntity = (CommonListItemEntity) getIntent().getSerializableExtra("commonListItem");
        commonStarView = findViewById(R.id.csv);
        sl = findViewById(R.id.sl);
        iv_company_head = findViewById(R.id.iv_company_head);
        iv_renzheng = findViewById(R.id.iv_renzheng);
        tv_company_name = findViewById(R.id.tv_company_name);
        tv_renzheng = findViewById(R.id.tv_renzheng);
        tv_chengxindu = findViewById(R.id.tv_chengxindu);
        tv_pinfen = findViewById(R.id.tv_pinfen);
        tv_huifulv = findViewById(R.id.tv_huifulv);
        tv_sudu = findViewById(R.id.tv_sudu);
        tv_qiye = findViewById(R.id.tv_qiye);
        tv_jingying = findViewById(R.id.tv_jingying);
        tv_zhuce = findViewById(R.id.tv_zhuce);
        tv_hangye = findViewById(R.id.tv_hangye);
        tv_chengli = findViewById(R.id.tv_chengli);
        tv_zhucedizhi = findViewById(R.id.tv_zhucedizhi);
        tv_zhuceziben = findViewById(R.id.tv_zhuceziben);
        tv_tongyi = findViewById(R.id.tv_tongyi);
        tv_zuzhi = findViewById(R.id.tv_zuzhi);
        tv_jingyingfanwei = findViewById(R.id.tv_jingyingfanwei);
        tv_gongsijieshao = findViewById(R.id.tv_gongsijieshao);
    }

    @Override
    protected void initData() {
        requestData();
    }

    private void requestData() {
        RequestCompanyInfoEntity requestCompanyInfoEntity = new RequestCompanyInfoEntity();
        // The company id arrives as a string and must be a decimal integer: Integer.parseInt turns
        // "12" into 12 and throws NumberFormatException for anything else.
        requestCompanyInfoEntity.setId(Integer.parseInt(commonListItemEntity.getCompanyId()));
        EasyHttp.post(this)
                .api(requestCompanyInfoEntity)
                .request(new HttpCallback<HttpData<ResponseCompanyEntity>>(this) {

                    @Override
                    public void onStart(Call call) {
                        showLoading();
                    }

                    @Override
                    public void onSucceed(HttpData<ResponseCompanyEntity> response) {
                        super.onSucceed(response);
                        ResponseCompanyEntity responseCompanyEntity = response.getData();
                        // The picture is rounded with an 8dp radius converted to pixels for the
                        // screen density. Its URL is the list item's company head, not a response
                        // field.
                        GlideUtils.loadRoundedPic(getContext(), commonListItemEntity.getCompanyHead(), iv_company_head, getContext().getResources().getDimensionPixelSize(R.dimen.dp_8));
                        // Only the exact string "9" shows the badge and the first label. Any other
                        // value hides the icon with GONE, so the icon takes no space.
                        if (responseCompanyEntity.getAuthState().equals("9")) {
                            iv_renzheng.setVisibility(View.VISIBLE);
                            tv_renzheng.setText("已认证");
                        } else {
                            iv_renzheng.setVisibility(View.GONE);
                            tv_renzheng.setText("未认证");
                        }
                        tv_company_name.setText(responseCompanyEntity.getCompanyName());
                        //诚信度
                        String percent = String.format("%s%%", responseCompanyEntity.getIntegrityDegree());
                        tv_chengxindu.setText("诚信度 " + percent);
                        tv_pinfen.setText(responseCompanyEntity.getCompanyResource());
                        // The rating text is both displayed and parsed for the star view. "4.5"
                        // becomes 4.5f, and a value that is not a number makes parseFloat throw.
                        commonStarView.setData(Float.parseFloat(responseCompanyEntity.getCompanyResource()));
                        // This uses the same %s%% pattern as above, so a reply rate of "80" shows
                        // "80%".
                        tv_huifulv.setText(String.format("%s%%", responseCompanyEntity.getMessageReply()));
                        // %s only converts the speed value to a string, so a number or a piece of
                        // text is shown unchanged.
                        tv_sudu.setText(String.format("%s", responseCompanyEntity.getProcessingSpeed()));
                        tv_qiye.setText(responseCompanyEntity.getCompanType());
                        tv_jingying.setText(responseCompanyEntity.getManageState());
                        tv_zhuce.setText(responseCompanyEntity.getRegisteredCapital());
                        tv_hangye.setText(responseCompanyEntity.getIndustryType());
                        tv_chengli.setText(responseCompanyEntity.getEstablishedTime());
                        tv_zhucedizhi.setText(responseCompanyEntity.getRegisterdAddress());
                        tv_zhuceziben.setText(responseCompanyEntity.getRegistrationAuthority());
                        tv_tongyi.setText(responseCompanyEntity.getCreditCode());
                        tv_zuzhi.setText(responseCompanyEntity.getStructureCode());
                        tv_jingyingfanwei.setText(responseCompanyEntity.getBusinessScope());
                        tv_gongsijieshao.setText(responseCompanyEntity.getCompanyIntroduction());
                        // This is reached only after every view is set, so the content replaces
                        // the loading state in one step.
                        showComplete();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // A failed request leaves the views unfilled and shows the empty state
                        // instead.
                        showEmpty();
                    }

                });
    }

    @Override
    public StatusLayout getStatusLayout() {
        return sl;
    }
}
