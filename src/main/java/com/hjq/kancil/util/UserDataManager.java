/*
 * Each getter reads memory first and falls back to the stored JSON, while each save writes both,
 * so the two copies agree as long as changes go through these methods. Login state is the separate
 * isLogin flag rather than the presence of a user; the login saves set it and logout clears it,
 * also posting a logout event.
 */
package com.hjq.kancil.util;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.hjq.demo.http.api.AppInfoApi;
import com.hjq.demo.http.api.LoginApi;
import com.hjq.demo.ui.activity.LoginActivity;
import com.hjq.kancil.constant.SpConstant;
import com.hjq.kancil.entity.MessageEvent;
import com.hjq.kancil.entity.User;

import org.greenrobot.eventbus.EventBus;

/**
 * App config and the logged-in user, kept in memory and stored as JSON under the SpConstant keys.
 */
public class UserDataManager {

    /**
     * Not final, so the shared instance can be replaced along with its cached config and user.
     */
    public static UserDataManager instance = new UserDataManager();

    private static final String TOKEN = "token";

    private AppInfoApi.Bean appData;
    private User user;

    public AppInfoApi.Bean getAppData() {
        // Parsed from preferences on first use; when nothing parses, the field stays null and the
        // next call reads preferences again.
        if (appData == null) {
            appData = GsonUtils.fromJson(SPUtils.getInstance().getString(SpConstant.appData), AppInfoApi.Bean.class);
        }
        return appData;
    }

    public void saveAppData(AppInfoApi.Bean data) {
        appData = data;
        SPUtils.getInstance().put(SpConstant.appData, GsonUtils.toJson(data));
    }

    public int getAppId() {
        AppInfoApi.Bean data = getAppData();
        // With no stored config the app id is 0.
        return data == null ? 0 : data.id;
    }

    public boolean isLogin() {
        return SPUtils.getInstance().getBoolean(SpConstant.isLogin);
    }

    /** The one cached user; callers may change it in place. Null while logged out. */
    public User getUserInfo() {
        // The stored user is loaded only while the login flag is set, so a logged-out state
        // returns null.
        if (user == null && isLogin()) {
            user = GsonUtils.fromJson(SPUtils.getInstance().getString(SpConstant.loginUser), User.class);
        }
        return user;
    }

    public String getUserId() {
        User info = getUserInfo();
        // Empty string when logged out or when the stored user does not parse.
        return info == null ? "" : String.valueOf(info.id);
    }

    /** Logged out: opens the login screen and answers false. */
    public boolean isLoginOrJump(Context context) {
        if (isLogin()) {
            return true;
        }
        LoginActivity.start(context, !(context instanceof Activity));
        return false;
    }

    public void saveLoginInfo(LoginApi.Bean bean) {
        // Token and user are stored before the flag, so isLogin does not report true before a user
        // is saved.
        SPUtils.getInstance().put(TOKEN, bean.getToken());
        storeUser(bean.getUser());
        SPUtils.getInstance().put(SpConstant.isLogin, true);
    }

    /** Stores the user without an event: MineFragment reloads on event 3 and saves through here. */
    public void saveUserInfo(User user) {
        storeUser(user);
    }

    public void saveUserInfo(User user, boolean isLogin) {
        storeUser(user);
        if (isLogin) {
            SPUtils.getInstance().put(SpConstant.isLogin, true);
            // Posts login, then updateUserInfo, in that order; with isLogin false only the user is
            // stored and nothing is posted.
            EventBus.getDefault().post(new MessageEvent(MessageEvent.login));
            EventBus.getDefault().post(new MessageEvent(MessageEvent.updateUserInfo));
        }
    }

    public void logout() {
        // The cached user is dropped with the stored one, otherwise getUserInfo would keep
        // returning it.
        user = null;
        SPUtils.getInstance().remove(SpConstant.loginUser);
        SPUtils.getInstance().remove(TOKEN);
        SPUtils.getInstance().put(SpConstant.isLogin, false);
        EventBus.getDefault().post(new MessageEvent(MessageEvent.logout));
    }

    /** Port code sent with job list requests. */
    public String getOnlinePort() {
        return "1";
    }

    /**
     * Every user save goes through here, replacing the cached user and its stored JSON together;
     * the login flag and events are left to the callers.
     */
    private void storeUser(User info) {
        user = info;
        SPUtils.getInstance().put(SpConstant.loginUser, GsonUtils.toJson(info));
    }
}
