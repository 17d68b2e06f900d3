/*
 * Collects a feedback report. The user picks one of six categories from a four-column grid, types
 * details and a phone number, and may attach pictures. Pictures chosen through PictureSelectHelper
 * replace the image grid's data and are each uploaded at once, and each returned URL is stored in
 * imageUrls under its File. submit needs a chosen category; it then sends the category number and
 * title, the trimmed texts and the URLs joined by list2Str, and on success shows a toast and
 * closes the screen.
 */
package com.hjq.kancil.ui.activity;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.demo.app.AppActivity;
import com.hjq.demo.http.api.BaseUploadImageApi;
import com.hjq.demo.http.api.FeedbackApi;
import com.hjq.demo.http.api.UploadFeedbackImageApi;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.kancil.R;
import com.hjq.kancil.util.PictureSelectHelper;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedbackActivity extends AppActivity {

    private RecyclerView rv;
    private RecyclerView rvImg;
    private EditText etContent;
    private EditText etTel;

    /**
     * The order of this list matters: an entry's index plus one is sent as tagId, so "验证码" at
     * index 3 is sent as 4.
     */
    private List<ContentTypeItemBean> contentTypeList = Arrays.asList(
            new ContentTypeItemBean("闪退卡顿", R.drawable.ic_feedback_1_nor, R.drawable.ic_feedback_1_sel),
            new ContentTypeItemBean("意见建议", R.drawable.ic_feedback_2_nor, R.drawable.ic_feedback_2_sel),
            new ContentTypeItemBean("聊天功能", R.drawable.ic_feedback_3_nor, R.drawable.ic_feedback_3_sel),
            new ContentTypeItemBean("验证码", R.drawable.ic_feedback_4_nor, R.drawable.ic_feedback_4_sel),
            new ContentTypeItemBean("视频语音", R.drawable.ic_feedback_5_nor, R.drawable.ic_feedback_5_sel),
            new ContentTypeItemBean("其他问题", R.drawable.ic_feedback_6_nor, R.drawable.ic_feedback_6_sel)
    );
    private BaseQuickAdapter<ContentTypeItemBean, BaseViewHolder> typeAdapter;
    private ImgAdapter imgAdapter;
    /** The URL the server gave for each uploaded picture. */
    private final Map<File, String> imageUrls = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        rv = findViewById(R.id.rv);
        rvImg = findViewById(R.id.rvImg);
        etContent = findViewById(R.id.etContent);
        etTel = findViewById(R.id.etTel);
        setOnClickListener(R.id.btnSubmit);
        initContentTypeRv();
        initImgRv();
    }

    @Override
    protected void initData() {

    }

    private void initContentTypeRv() {
        rv.setLayoutManager(new GridLayoutManager(getContext(), 4));
        typeAdapter = new BaseQuickAdapter<ContentTypeItemBean, BaseViewHolder>(R.layout.item_feedback_content_type, contentTypeList) {
            @Override
            protected void convert(BaseViewHolder holder, ContentTypeItemBean bean) {
                holder.setText(R.id.tvTitle, bean.title);
                holder.setImageResource(R.id.ivHead, bean.getImageRes());
            }
        };

        // Only one category can be chosen. The loop marks the tapped item selected and clears the
        // rest, and redrawing every item lets convert pick each item's image from its new flag.
        typeAdapter.setOnItemClickListener((adapter, view, position) -> {
            lastPosition = position;
            for (int i = 0; i < typeAdapter.getData().size(); i++) {
                typeAdapter.getItem(i).isSelected = i == position;
            }
            typeAdapter.notifyDataSetChanged();
        });
        rv.setAdapter(typeAdapter);
    }

    private void initImgRv() {
        rvImg.setLayoutManager(new GridLayoutManager(getContext(), 3));
        imgAdapter = new ImgAdapter(this);
        rvImg.setAdapter(imgAdapter);
        imgAdapter.setOnImageItemClickListener(new ImgAdapter.OnImageItemClickListener() {
            @Override
            public void onAdd() {
                // The chosen pictures arrive in the pictureSelectHelper callback declared below.
                pictureSelectHelper.selectPhoto(3);
            }

            @Override
            public void onPreview(int index) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Only btnSubmit was registered in initView, so other ids are ignored.
        if (viewId == R.id.btnSubmit) {
            submit();
        }
    }

    /**
     * Index of the chosen category, or -1 while none has been tapped. The item click listener sets
     * it.
     */
    private int lastPosition = -1;

    private void submit() {
        // Without a category nothing is sent, and the user is asked to choose one.
        if (lastPosition < 0) {
            toast("请选择反馈的类型");
            return;
        }

        FeedbackApi feedbackApi = new FeedbackApi();
        if (lastPosition >= 0) {
            feedbackApi.tagId = lastPosition + 1;
            feedbackApi.tagName = typeAdapter.getItem(lastPosition).title;
        }
        // Both texts are trimmed of leading and trailing whitespace before sending.
        feedbackApi.linkPhone = etTel.getText().toString().trim();
        feedbackApi.feedbackDetail = etContent.getText().toString().trim();
        // feedbackImg holds the server's URLs of the pictures still in the grid, joined by commas.
        feedbackApi.feedbackImg = list2Str(imgAdapter.getData());

        EasyHttp.post(this)
                .api(feedbackApi)
                .request(new HttpCallback<FeedbackApi.Bean>(this) {
                    @Override
                    public void onSucceed(FeedbackApi.Bean result) {
                        super.onSucceed(result);
                        toast("提交成功");
                        finish();
                    }
                });
    }

    /**
     * Joins the uploaded files' URLs with commas and no trailing comma, in the list's order.
     * [a.jpg, b.jpg] becomes "urlA,urlB", and an empty list gives "".
     */
    public String list2Str(List<File> images) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < images.size(); i++) {
            // Files are the map keys, and File equality compares path names, so a file is found by
            // its path.
            String image = imageUrls.get(images.get(i));
            builder.append(image);
            if (i < images.size() - 1) {
                builder.append(",");
            }
        }
        return builder.toString();
    }


    /**
     * This is built as a field initializer with this activity, which runs before initView. The
     * callback uses imgAdapter, which exists by the time the user can tap the add cell.
     */
    private PictureSelectHelper pictureSelectHelper = new PictureSelectHelper(this, list -> {
        // The new selection replaces the grid's data instead of being added to it, and then every
        // file in it is uploaded.
        imgAdapter.setData(list);
        for (File image : list) {
            uploadImage(image);
        }
    });

    private void uploadImage(File file) {
        // Each file gets its own request. The file reference is captured by the callback, so the
        // URL can be stored under it.
        UploadFeedbackImageApi uploadImageApi = new UploadFeedbackImageApi();
        uploadImageApi.setImage(file);

        EasyHttp.post(this)
                .api(uploadImageApi)
                .request(new HttpCallback<BaseUploadImageApi.Bean>(this) {
                    @Override
                    public void onSucceed(BaseUploadImageApi.Bean result) {
                        // The URL is kept for submit and the local file is deleted once its upload
                        // succeeds. It stays on disk if the upload fails.
                        imageUrls.put(file, result.getUrl());
                        file.delete();
                    }
                });
    }
}
