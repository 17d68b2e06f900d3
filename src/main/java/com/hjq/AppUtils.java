/*
 * Converts between dp and px using the context's display density, and reads the default display's
 * pixel width and height; each method is static and needs only a Context.
 */
package com.hjq;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class AppUtils {
    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dp2px(Context context, float dpValue) {
        float scale;
        try {
            scale = context.getResources().getDisplayMetrics().density;
        } catch (Exception e) {
            // 取不到屏幕密度时直接返回原值
            return (int) dpValue;
        }
        // Adding 0.5 before the int cast rounds positive results to the nearest whole number: 10
        // dp at density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dp(Context context, float pxValue) {
        float scale;
        try {
            scale = context.getResources().getDisplayMetrics().density;
        } catch (Exception e) {
            // 取不到屏幕密度时直接返回原值
            return (int) pxValue;
        }
        // Same rounding in reverse: 28 px at density 2.75 gives about 10.18 + 0.5, truncated to 10
        // dp.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 获取当前手机屏幕的宽度（像素）
     */
    public static int getPhoneWidthPixels(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        // If no WindowManager comes back, the metrics are never filled and the method returns 0.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (manager != null) {
            manager.getDefaultDisplay().getMetrics(displayMetrics);
        }
        return displayMetrics.widthPixels;
    }

    /**
     * 获取当前手机屏幕的高度（像素）
     */
    public static int getPhoneHeightPixels(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (manager != null) {
            manager.getDefaultDisplay().getMetrics(displayMetrics);
        }
        return displayMetrics.heightPixels;
    }
}
