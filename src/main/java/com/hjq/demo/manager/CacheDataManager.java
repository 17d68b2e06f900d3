/*
 * Measures and clears the app's internal cache directory, and also the external one when external
 * storage is mounted. Sizes are summed recursively over files and turned into a short string with
 * units. Clearing deletes files but keeps the directory tree. No state is kept between calls.
 */
package com.hjq.demo.manager;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 *    desc   : 缓存清理工具类
 */
public final class CacheDataManager {

    /**
     * 获取整个 App 缓存大小
     */
    public static String getTotalCacheSize(Context context) {
        long cacheSize = getFolderSize(context.getCacheDir());
        // The external cache is counted only when storage is mounted; otherwise only the internal
        // size is reported.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    /**
     * 清除整个 App 的缓存
     */
    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        // Same mounted check as in getTotalCacheSize, so sizing and clearing cover the same
        // directories.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * 删除文件，目录只清空其中的文件，目录本身保留
     */
    private static boolean deleteDir(File dir) {
        // A null directory, such as an unavailable external cache, is skipped.
        if (dir == null) {
            return false;
        }
        // Plain files are deleted, and the result of delete is returned.
        if (!dir.isDirectory()) {
            return dir.delete();
        }

        String[] children = dir.list();
        // list returns null when the directory cannot be read, so nothing is removed.
        if (children == null) {
            return false;
        }

        for (String child : children) {
            // Recurses into each child; subfolders are emptied in turn, but the folders themselves
            // are not deleted.
            deleteDir(new File(dir, child));
        }

        // Any directory that gets this far returns false, whatever happened to its children.
        return false;
    }

    /**
     * Recursively sums file lengths. Any exception, including one from a null argument, is
     * swallowed, and the total gathered so far is returned (0 for null).
     */
    private static long getFolderSize(File file) {
        long size = 0;
        try {
            File[] fileList = file.listFiles();

            // An unreadable or non-directory path counts as 0 bytes.
            if ( fileList == null){
                return 0;
            }

            for (int i = 0; i < fileList.length; i++) {
                // 如果下面还有文件
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
        }
        return size;
    }

    /**
     * 将字节数格式化为带单位的大小
     */
    public static String getFormatSize(double size) {
        // Divides by 1024 at each step and stops at the first unit whose value is under 1024. For
        // example, 1536 bytes give 1.5 and the result is "1.50K". Anything under 1024 bytes is
        // reported as "0K".
        double kiloByte = size / 1024.0;
        if (kiloByte < 1) {
            return "0K";
        }

        double megaByte = kiloByte / 1024.0;
        if (megaByte < 1) {
            // Rounded half up to two decimal places; toPlainString keeps exponent notation out of
            // the text.
            BigDecimal result1 = new BigDecimal(kiloByte);
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "K";
        }

        double gigaByte = megaByte / 1024.0;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(megaByte);
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "M";
        }

        double teraBytes = gigaByte / 1024.0;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(gigaByte);
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        // Sizes of 1024 GB or more are shown in TB with no larger unit.
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }
}
