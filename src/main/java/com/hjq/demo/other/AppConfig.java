/*
 * Holds fixed app settings: package name, version, server address, crash reporting id, and debug,
 * logging and build type flags. Only the host URL can change at runtime, through a system
 * property.
 */
package com.hjq.demo.other;

/**
 *    desc   : 应用配置类
 */
public final class AppConfig {

    /**
     * 当前应用的包名
     */
    public static String getPackageName() {
        return "com.hjq.kancil";
    }

    /**
     * 当前应用的版本名
     */
    public static String getVersionName() {
        return "1.0";
    }

    /**
     * 当前应用的版本号
     */
    public static int getVersionCode() {
        return 10;
    }

    /**
     * 接口服务器地址，系统属性 kancil.host 可以替换
     */
    public static String getHostUrl() {
        // Uses the kancil.host system property when it is set; otherwise the built-in address is
        // returned.
        return System.getProperty("kancil.host", "http://203.0.113.10:8081/");
    }

    /**
     * Bugly 的 APPID
     */
    public static String getBuglyId() {
        return "请自行替换 Bugly 上面的 AppID";
    }

    /**
     * 是否为 Debug 模式
     */
    public static boolean isDebug() {
        // Debug and log flags are both hard-coded to false.
        return false;
    }

    /**
     * 是否打印日志
     */
    public static boolean isLogEnable() {
        return false;
    }

    /**
     * 当前构建类型（如 debug、release 等）
     */
    public static String getBuildType() {
        return "release";
    }
}
