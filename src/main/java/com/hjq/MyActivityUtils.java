/*
 * Starts activities only after the user data manager's login check passes. The class-based
 * overload builds the Intent and delegates.
 */
package com.hjq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.hjq.kancil.util.UserDataManager;

public class MyActivityUtils {

    /**
     * 跳转Activity，isLoginOrJump 返回 false 时不跳转
     */
    public static void startActivity(Context context, Class<? extends Activity> clz) {
        startActivity(context, new Intent(context, clz));
    }

    public static void startActivity(Context context, Intent intent) {
        // A false result silently drops the start.
        if (!UserDataManager.instance.isLoginOrJump(context)) return;
        context.startActivity(intent);
    }

}
