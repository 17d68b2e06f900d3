/*
 * Runs one picker round trip: selectPhoto records a limit and launches ACTION_GET_CONTENT through
 * the launcher registered at construction, and onResult collects the returned URIs up to that
 * limit, copies each into a new cache file and hands the copies that were written to the observer
 * in one call. The limit field is the only state shared between launching and receiving.
 */
package com.hjq.kancil.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.FileIOUtils;
import com.hjq.demo.app.AppActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens the system image picker and hands the picked images, copied into the cache dir, to the
 * observer. Built in a field initializer: the result launcher is registered before onCreate.
 */
public class PictureSelectHelper {

    private final AppActivity activity;
    private final Observer<List<File>> observer;
    private final ActivityResultLauncher<Intent> launcher;
    /**
     * Set by each selectPhoto call and read when the result arrives; with a limit of 0 or below no
     * item of a multi-select result is kept, while a single returned URI is kept whatever the
     * limit.
     */
    private int max;

    public PictureSelectHelper(AppActivity activity, Observer<List<File>> observer) {
        this.activity = activity;
        this.observer = observer;
        // Every result from this launcher, whichever select call started it, goes to onResult.
        launcher = activity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onResult);
    }

    public void selectHead() {
        selectPhoto(1);
    }

    public void selectPhoto(int max) {
        this.max = max;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        // Multi-select is only requested for a limit above 1; the picker may still return more
        // items, which the loop below trims.
        if (max > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        launcher.launch(intent);
    }

    private void onResult(ActivityResult result) {
        Intent data = result.getData();
        // A cancelled pick or a result without data leaves the observer uncalled.
        if (result.getResultCode() != Activity.RESULT_OK || data == null) {
            return;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            // A multi-select result arrives as ClipData; with max 3 and five images picked, only
            // the first three are kept.
            for (int i = 0; i < clip.getItemCount() && i < max; i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            // A single pick arrives as the intent's data rather than as ClipData.
            uris.add(data.getData());
        }
        List<File> files = new ArrayList<>();
        for (Uri uri : uris) {
            // nanoTime gives each copy its own name; every copy is named .jpg whatever the source
            // format.
            File file = new File(activity.getCacheDir(), "pick_" + System.nanoTime() + ".jpg");
            try {
                // Only copies that report a successful write are passed on.
                if (FileIOUtils.writeFileFromIS(file, activity.getContentResolver().openInputStream(uri))) {
                    files.add(file);
                }
            } catch (FileNotFoundException ignored) {
                // an image that can no longer be read is left out
            }
        }
        // The observer is called only when at least one file was copied.
        if (!files.isEmpty()) {
            observer.onChanged(files);
        }
    }
}
