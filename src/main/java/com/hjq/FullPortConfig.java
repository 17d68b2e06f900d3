/*
 * Sets up a full-screen portrait one-click phone-number login page on the auth helper. It installs
 * a click listener that reacts to the page's controls, drops earlier registered XML and view
 * configs, picks a screen orientation, and applies a UI config built from the app's agreement
 * links, colors, offsets and resource names. configAuthPage does all of this in one call, using
 * the activity and auth helper passed to the base class constructor.
 */
package com.hjq;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;
import com.hjq.kancil.util.UserDataManager;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

import org.json.JSONException;
import org.json.JSONObject;

class FullPortConfig extends BaseUIConfig {

    private final String TAG = "全屏竖屏样式";

    public FullPortConfig(Activity activity, PhoneNumberAuthHelper authHelper) {
        super(activity, authHelper);
    }

    @Override
    public void configAuthPage() {
        // The listener gets a code string and an optional JSON payload for each click on the auth
        // page.
        mAuthHelper.setUIClickListener(new AuthUIControlClickListener() {
            @Override
            public void onClick(String code, Context context, String jsonObj) {

                // It starts as an empty object, so a blank or malformed payload still allows the
                // opt lookups below, which then yield false or empty strings.
                JSONObject obj = new JSONObject();
                try {
                    if (!TextUtils.isEmpty(jsonObj)) {
                        obj = new JSONObject(jsonObj);
                    }
                } catch (JSONException exception) {
                    obj = new JSONObject();
                }
                // The back, switch-method and two user-controlled back codes each close the login
                // page first and then finish the host activity. The other codes only log or show a
                // toast.
                switch (code) {
                    case "700000":
                        //点击返回按钮
                        Log.e(TAG, "点击了授权页默认返回按钮");
                        mAuthHelper.quitLoginPage();
                        mActivity.finish();
                        break;
                    case "700001":
                        //点击切换按钮
                        Log.e(TAG, "点击了授权页默认切换其他登录方式");
                        mAuthHelper.quitLoginPage();
                        mActivity.finish();
                        break;
                    case "700002":
                        // 点击登录按钮，未勾选协议时提示
                        if (!obj.optBoolean("isChecked")) {//checkbox的状态
                            ToastUtils.showShort("请勾选下方协议");
                        }
                        break;
                    case "700003":
                        //点击CheckBox, jsonobj.isChecked字段返回checkbox是否选中
                        Log.e(TAG, "checkbox状态变为" + obj.optBoolean("isChecked"));
                        break;
                    case "700004":
                        //点击协议，jsonobj.name 字段返回协议名称，jsonObj.url 字段返回协议地址
                        Log.e(TAG, "点击协议，name: " + obj.optString("name") + ", url: " + obj.optString("url"));
                        break;
                    case "700010":
                        //左上角返回按钮
                        Log.e(TAG, "用户调用userControlAuthPageCancel后使用左上角返回按钮返回交由sdk接入方控制");
                        mAuthHelper.quitLoginPage();
                        mActivity.finish();
                        break;
                    case "700011":
                        //物理返回键
                        Log.e(TAG, "用户调用userControlAuthPageCancel后使用物理返回键返回交由sdk接入方控制");
                        mAuthHelper.quitLoginPage();
                        mActivity.finish();
                        break;
                    default:
                        break;
                }
            }
        });

        // Previously registered XML layouts and custom views are dropped before the new UI config
        // is set.
        mAuthHelper.removeAuthRegisterXmlConfig();
        mAuthHelper.removeAuthRegisterViewConfig();
        int screenOrientation;
        // On API level O exactly, the page takes the orientation of the activity behind it. On
        // every other level it follows the sensor within portrait.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        } else {
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        }
        // The same orientation value goes to updateScreenSize and to setScreenOrientation below,
        // so the two stay in step.
        updateScreenSize(screenOrientation);

        // The agreement links are read from the user data manager when this runs. Later changes to
        // them take effect only after another configAuthPage call.
        mAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                .setAppPrivacyOne("《用户协议》", UserDataManager.instance.getAppData().userAgreement)
                .setAppPrivacyTwo("《隐私政策》", UserDataManager.instance.getAppData().privacyAgreement)
                .setAppPrivacyColor(Color.GRAY, Color.parseColor("#FBAF01"))
                .setSwitchAccText("验证码登录")
                .setSwitchAccHidden(false)
                .setNumberSizeDp(24)
                .setNumFieldOffsetY(180)
                .setSloganOffsetY(220)
                .setLogBtnToastHidden(true)
                .setNavColor(Color.parseColor("#FFFFFF"))
                .setStatusBarColor(Color.parseColor("#FFFFFF"))
                .setWebViewStatusBarColor(Color.parseColor("#FFFFFF"))
                .setLightColor(true)
                .setBottomNavColor(Color.TRANSPARENT)
                .setWebNavTextSizeDp(20)
                .setAuthPageActIn("in_activity", "out_activity")
                .setAuthPageActOut("in_activity", "out_activity")
                .setProtocolShakePath("protocol_shake")
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setPageBackgroundPath("page_background_color")
                .setLogoImgPath("ic_logo")
                .setLogoWidth(100)
                .setLogoHeight(100)
                .setLogBtnText("本机号码一键登录")
                .setLogBtnTextColor(Color.parseColor("#000000"))
                .setLogBtnBackgroundPath("button_login_selector")
                .setScreenOrientation(screenOrientation)
                .create());
    }

}
