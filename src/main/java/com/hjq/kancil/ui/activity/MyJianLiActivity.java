/*
 * Edits the user's resume: gender, name, age, occupation and self-description, with completion
 * shown on an arc progress view. initData copies the stored user into editUser and fills the
 * views. Gender taps write editUser.gender at once. Age and occupation are chosen in bottom popups
 * that only set their text views. The right title action reads the views back, posts editUser to
 * user/editUser, and on success stores the returned user and finishes.
 */
package com.hjq.kancil.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hjq.demo.app.AppActivity;
import com.hjq.demo.http.model.HttpData;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.kancil.R;
import com.hjq.kancil.common.ArcProgressView;
import com.hjq.kancil.entity.User;
import com.hjq.kancil.ui.popup.BottomChoosePopup;
import com.hjq.kancil.util.ProjectUtil;
import com.hjq.kancil.util.UserDataManager;

public class MyJianLiActivity extends AppActivity {

    private ArcProgressView apvJianLiProgress;
    /**
     * These two act as a pair: the selected state of exactly one of them marks the chosen gender.
     */
    private View llGirl, llBoy;
    private EditText etName;
    private EditText etDes;
    private TextView tvAge;
    private TextView tvZhiye;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_jianli;
    }

    @Override
    protected void initView() {
        apvJianLiProgress = findViewById(R.id.apvJianLiProgress);

        llGirl = findViewById(R.id.llGirl);
        llBoy = findViewById(R.id.llBoy);
        etName = findViewById(R.id.etName);
        etDes = findViewById(R.id.etDes);
        tvAge = findViewById(R.id.tvAge);
        tvZhiye = findViewById(R.id.tvZhiye);
        setOnClickListener(R.id.llGirl, R.id.llBoy, R.id.llAge, R.id.llZhiye);
    }

    private User editUser;
    private String profession;

    @Override
    protected void initData() {
        User user = UserDataManager.instance.getUserInfo();
        editUser = GsonUtils.fromJson(GsonUtils.toJson(user), User.class);
        apvJianLiProgress.setProgress(user.resumePercent);
        // An empty gender leaves both options unselected, and editUser keeps its copied value
        // until a tap.
        if (!TextUtils.isEmpty(user.gender)) {
            if (user.isBoy()) {
                llGirl.setSelected(false);
                llBoy.setSelected(true);
            } else {
                llGirl.setSelected(true);
                llBoy.setSelected(false);
            }
        }

        etName.setText(user.userName);
        if (!StringUtils.isEmpty(user.userName)) {
            etName.setSelection(user.userName.length());
        }
        // Ages of 0 or below show as blank; saving turns a blank back into 0.
        tvAge.setText(user.age > 0 ? user.age + "" : "");

        tvZhiye.setText(user.operatingPost);
        etDes.setText(user.userInfo);
        // Stored but not read on save; profession is recomputed from the occupation text instead.
        profession = user.profession;
    }

    @Override
    public void onRightClick(View view) {
        editUser.userName = etName.getText().toString().trim();
        String age = tvAge.getText().toString().trim();
        // The text comes only from initData's number or the age popup's list, which parseInt
        // expects to be numeric.
        editUser.age = TextUtils.isEmpty(age) ? 0 : Integer.parseInt(age);
        editUser.operatingPost = tvZhiye.getText().toString().trim();
        // Saves the 1-based position of the occupation in the list as a string: the third entry
        // gives "3". Text not in the list gives indexOf -1, so it is saved as "0".
        editUser.profession = ProjectUtil.getZhiyeData().indexOf(editUser.operatingPost) + 1 + "";
        editUser.userInfo = etDes.getText().toString().trim();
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
        switch (view.getId()) {
            case R.id.llAge:
                // The popup callback only sets tvAge; editUser.age is read from the view on save.
                new BottomChoosePopup(getContext())
                        .setTitle("年龄")
                        .setList(ProjectUtil.getAgeData())
                        .setCallback(value -> tvAge.setText(value))
                        .showDialog();
                break;
            case R.id.llBoy:
                llGirl.setSelected(false);
                llBoy.setSelected(true);
                // Gender is stored as "M" or "F"; "F" is written in the llGirl branch.
                editUser.gender = "M";
                break;
            case R.id.llGirl:
                llGirl.setSelected(true);
                llBoy.setSelected(false);
                editUser.gender = "F";
                break;
            case R.id.llZhiye:
                new BottomChoosePopup(getContext())
                        .setTitle("职业")
                        .setList(ProjectUtil.getZhiyeData())
                        .setCallback(value -> tvZhiye.setText(value))
                        .showDialog();
                break;
            default:

                break;
        }
    }
}
