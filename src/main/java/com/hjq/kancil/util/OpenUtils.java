/*
 * Hands contact details to other apps: a dial intent for phone numbers, the clipboard plus a
 * launcher intent for WeChat and QQ ids, and a background HTTP download for QR code images. The id
 * is copied before the app is looked up, so it stays on the clipboard even when the app is
 * missing. The download runs on the app's thread pool and reports its outcome only through toasts.
 */
package com.hjq.kancil.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.blankj.utilcode.util.ToastUtils;
import com.hjq.demo.manager.ThreadPoolManager;
import com.hjq.http.EasyConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Opens a job's contact: dials a phone number, copies a WeChat / QQ id and opens that app, or saves
 * a QR code image.
 */
public class OpenUtils {

    public static void cellPhone(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // NEW_TASK lets the dial screen start when the context is not an Activity, such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openWx(Context context, String id) {
        copyAndOpen(context, id, "com.tencent.mm", "微信");
    }

    public static void openQQ(Context context, String id) {
        copyAndOpen(context, id, "com.tencent.mobileqq", "QQ");
    }

    private static void copyAndOpen(Context context, String id, String packageName, String appName) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The app name becomes the clip's label; the id is the copied text.
        clipboard.setPrimaryClip(ClipData.newPlainText(appName, id));
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher activity; the toast then still says the id was copied.
        if (intent == null) {
            ToastUtils.showShort("已复制，未安装" + appName);
            return;
        }
        ToastUtils.showShort("已复制，正在打开" + appName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Downloads the image on the app's pool and HTTP client into the app's pictures folder. */
    public static void openQrCode(Context context, String url) {
        // The folder is resolved once on the calling thread, before the task is queued.
        final File dir = context.getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The millisecond timestamp gives each save its own name, so earlier QR codes are
                // kept.
                File file = new File(dir, "qrcode_" + System.currentTimeMillis() + ".png");
                // Both the response and the output stream are closed on every path; the empty
                // output file exists as soon as the stream opens, before any bytes arrive.
                try (Response response = EasyConfig.getInstance().getClient().newCall(new Request.Builder().url(url).build()).execute();
                     FileOutputStream out = new FileOutputStream(file)) {
                    // A non-2xx status becomes an IOException so it shares the failure path below.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    out.write(response.body().bytes());
                    ToastUtils.showShort("二维码已保存到图片文件夹");
                } catch (IOException e) {
                    // Removes the empty or partial file the stream had already created.
                    file.delete();
                    ToastUtils.showShort("二维码保存失败");
                }
            }
        });
    }
}
