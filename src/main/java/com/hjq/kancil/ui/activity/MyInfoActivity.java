/*
 * Edits the signed-in user's profile: avatar, name, signature and tags. The phone is shown masked
 * and sent back unchanged. initData fills the views from UserDataManager and makes editUser a copy
 * of the stored user. Picking an avatar uploads it at once but only keeps the returned URL
 * locally. The title bar's right action copies the fields into editUser, posts it to
 * user/editUser, and on success stores the returned user and closes.
 */
package com.hjq.kancil.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hjq.demo.app.AppActivity;
import com.hjq.demo.http.api.AppInfoApi;
import com.hjq.demo.http.api.BaseUploadImageApi;
import com.hjq.demo.http.api.UploadHeadImageApi;
import com.hjq.demo.http.model.HttpData;
import com.hjq.demo.ui.fragment.MineFragment;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.kancil.R;
import com.hjq.kancil.entity.User;
import com.hjq.kancil.ui.widget.CommonFlowLabelView;
import com.hjq.kancil.util.GlideUtils;
import com.hjq.kancil.util.PictureSelectHelper;
import com.hjq.kancil.util.UserDataManager;

import java.io.File;
import java.util.List;

public class MyInfoActivity extends AppActivity {

    private ImageView ivHead;
    private EditText etName;
    private TextView edPhone;
    private EditText etSign;
    private CommonFlowLabelView label;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_info;
    }

    @Override
    protected void initView() {
        ivHead = findViewById(R.id.ivHead);
        etName = findViewById(R.id.etName);
        edPhone = findViewById(R.id.edPhone);
        etSign = findViewById(R.id.etSign);
        label = findViewById(R.id.label);
        // Only the avatar is clickable here; the other fields are edited in place.
        setOnClickListener(R.id.ivHead);
    }

    private User editUser;
    private String mAvatarUrl;

    @Override
    protected void initData() {
        User userInfo = UserDataManager.instance.getUserInfo();
        // A Gson round trip makes a separate copy, so edits never touch the stored user until the
        // server returns the saved one.
        editUser = GsonUtils.fromJson(GsonUtils.toJson(userInfo), User.class);
        AppInfoApi.Bean appData = UserDataManager.instance.getAppData();
        // Starts as the current photo, so saving without picking a new avatar keeps it.
        mAvatarUrl = userInfo.photo;
        GlideUtils.loadHead(getContext(), mAvatarUrl, ivHead);
        etName.setText(userInfo.userName);
        if (!StringUtils.isEmpty(userInfo.userName)) {
            etName.setSelection(userInfo.userName.length());
        }
        // The raw phone is kept in a field because edPhone only shows the masked form; saving
        // reads this field, not the view.
        phone = userInfo.phone;
        edPhone.setText(MineFragment.mobileEncrypt(phone));
        etSign.setText(userInfo.signature);
        // Options come from the app data and are set before the user's saved tags are marked
        // selected.
        label.setData(appData.userTag);
        label.setSelectedData(userInfo.userTag);
    }

    @Override
    public void onRightClick(View view) {
        // If an avatar upload is still in flight, the previous URL is what gets saved.
        editUser.photo = mAvatarUrl;
        editUser.userName = etName.getText().toString().trim();
        editUser.phone = phone;
        editUser.signature = etSign.getText().toString().trim();
        editUser.userTag = label.getSelectedData();
        EasyHttp.post(this).api("user/editUser")
                .json(GsonUtils.toJson(editUser))
                .request(new HttpCallback<HttpData<User>>(this) {
                    @Override
                    public void onSucceed(HttpData<User> data) {
                        super.onSucceed(data);
                        ToastUtils.showShort("保存成功");
                        UserDataManager.instance.saveUserInfo(data.getData());
                        finish();
                    }
                });

    }

    @Override
    public void onClick(View view) {
        if (view == ivHead) {
            pictureSelectHelper.selectHead();
        }
    }


    private String phone;
    /**
     * Uses only the first file of the result. An empty list would throw IndexOutOfBoundsException.
     */
    private PictureSelectHelper pictureSelectHelper = new PictureSelectHelper(this, new Observer<List<File>>() {
        @Override
        public void onChanged(List<File> files) {
            uploadImage(files.get(0));
        }
    });

    private void uploadImage(File file) {
        UploadHeadImageApi uploadHeadImageApi = new UploadHeadImageApi();
        uploadHeadImageApi.setImage(file);
        BaseUploadImageApi.UploadParams uploadParams = new BaseUploadImageApi.UploadParams();
        // A default UploadParams object is sent as a JSON string alongside the image.
        uploadHeadImageApi.uploadParams = GsonUtils.toJson(uploadParams);

        EasyHttp.post(this)
                .api(uploadHeadImageApi)
                .request(new HttpCallback<BaseUploadImageApi.Bean>(this) {
                    @Override
                    public void onSucceed(BaseUploadImageApi.Bean data) {
                        // Only the local URL and the preview change here. The profile on the
                        // server changes only when the user saves.
                        mAvatarUrl = data.getUrl();
                        GlideUtils.loadHead(getContext(), mAvatarUrl, ivHead);
                    }
                });
    }

}
