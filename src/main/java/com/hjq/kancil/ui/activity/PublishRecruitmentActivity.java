/*
 * Lets the user pick one contact type from a four-column grid and submit it together with a
 * contact value and the posting text. The grid adapter draws each item's icon from its selected
 * flag, and the item click listener stores the tapped position in lastPosition and marks only that
 * item selected. Submitting requires a chosen position, maps it to a link type one higher than the
 * index, posts the request, and on success shows a toast and closes the screen.
 */
package com.hjq.kancil.ui.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.demo.app.AppActivity;
import com.hjq.demo.http.api.PublishRecruitmentApi;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.kancil.R;

import java.util.Arrays;
import java.util.List;

/**
 * 发布招聘
 */
public class PublishRecruitmentActivity extends AppActivity {
    private RecyclerView rv;
    private EditText etContent,etTel;
    private BaseQuickAdapter<ContentTypeItemBean, BaseViewHolder> adapter;
    /**
     * The order of this fixed list sets the link type sent on submit: index 0 (phone) becomes
     * linkType 1 and index 3 (other) becomes 4.
     */
    private List<ContentTypeItemBean> contentTypeList=Arrays.asList(
            new ContentTypeItemBean("手机号",R.drawable.ic_contact_phone_nor,R.drawable.ic_contact_phone_sel),
            new ContentTypeItemBean("微信号", R.drawable.ic_contact_wx_nor,R.drawable.ic_contact_wx_sel),
            new ContentTypeItemBean("QQ号", R.drawable.ic_contact_qq_nor,R.drawable.ic_contact_qq_sel),
            new ContentTypeItemBean("其他(请备注)", R.drawable.ic_feedback_6_nor,R.drawable.ic_feedback_6_sel));
    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_recruitment;
    }

    @Override
    protected void initView() {
        rv = findViewById(R.id.rv);
        etContent=findViewById(R.id.etContent);
        etTel =findViewById(R.id.etTel);
        setOnClickListener(R.id.btnSubmit);
        initContentTypeRv();
    }
    private void initContentTypeRv() {
        // Four columns, so the four contact types fit on a single row.
        rv.setLayoutManager(new GridLayoutManager(getContext(),4)) ;
        adapter=new BaseQuickAdapter<ContentTypeItemBean,  BaseViewHolder>(R.layout.item_feedback_content_type,contentTypeList ){
            @Override
            protected void convert(@NonNull BaseViewHolder holder, ContentTypeItemBean model) {
                holder.setText(R.id.tvTitle,model.title);
                // getImageRes switches between the normal and selected drawable, so the icon
                // changes whenever the list is rebound after a click.
                holder.setImageResource(R.id.ivHead,model.getImageRes());
            }
        };
        // The lambda parameter named adapter hides the field, which is why the body uses
        // this.adapter.
        adapter.setOnItemClickListener((adapter,view,position) -> {
            lastPosition=position;
            // Every item other than the tapped one is cleared, so at most one is selected; tapping
            // the selected item again leaves it selected.
            for (int i=0;i<this.adapter.getData().size();i++){
                ContentTypeItemBean item=this.adapter.getItem(i);
                item.isSelected=i==lastPosition;
            }
            // A full refresh is needed because the previously selected item must also rebind to
            // its normal icon.
            this.adapter.notifyDataSetChanged();
        });
        rv.setAdapter(adapter);
    }
    @Override
    protected void initData() {

    }

    /**
     * -1 means no contact type has been picked yet; only the item click listener changes it.
     */
    private int lastPosition=-1;
    @Override
    public void onClick(View view) {
        int id=view.getId();
        if(id==R.id.btnSubmit){
            submit();
        }
    }

    private void submit() {
        // Blocks submission until a contact type has been tapped.
        if(lastPosition<0){
            toast("请选择联系方式");
            return;
        }
        PublishRecruitmentApi api=new PublishRecruitmentApi();
        if(lastPosition>=0){
            // For example, tapping the second item (position 1) sends linkType 2.
            api.linkType=lastPosition+1;
            api.linkDetail=adapter.getItem(lastPosition).title;
        }
        api.linkDetail= etTel.getText().toString().trim();
        api.postJobDetail= etContent.getText().toString().trim();
        // Only the success path is handled here; any failure is left to the default HttpCallback
        // behaviour.
        EasyHttp.post(this)
                .api(api)
                .request(new HttpCallback<PublishRecruitmentApi.Bean>(this) {
                    @Override
                    public void onSucceed(PublishRecruitmentApi.Bean result) {
                        super.onSucceed(result);
                        toast("提交成功");
                        finish();
                    }
                });
    }

    /**
     * One selectable contact option; the click listener writes isSelected and getImageRes reads
     * it.
     */
    private class ContentTypeItemBean {
        public boolean isSelected=false;
        public String title;
        public int normalImageRes;
        public int selectedImageRes;

        public ContentTypeItemBean(String title, int normalImageRes, int selectedImageRes) {
            this.title = title;
            this.normalImageRes = normalImageRes;
            this.selectedImageRes = selectedImageRes;
        }
        public int getImageRes(){
            return isSelected?selectedImageRes:normalImageRes;
        }
    }
}
