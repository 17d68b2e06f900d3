package com.hjq.kancil.util;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.SPUtils;
import com.hjq.kancil.R;
import com.hjq.kancil.constant.SpConstant;

/**
 * Asks once for the user agreement and privacy policy. Agreeing is stored and answers true;
 * refusing answers false and is asked again on the next start.
 */
public class PrivateAgreementHelper {
    private final Activity activity;
    private final Observer<Boolean> callback;

    public PrivateAgreementHelper(Activity activity, Observer<Boolean> callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void check() {
        if (SPUtils.getInstance().getBoolean(SpConstant.checkPrivateAgreement)) {
            callback.onChanged(true);
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.find_agreement_title)
                .setMessage(R.string.find_agreement_content)
                .setCancelable(false)
                .setPositiveButton(R.string.find_agree, (dialog, which) -> {
                    SPUtils.getInstance().put(SpConstant.checkPrivateAgreement, true);
                    callback.onChanged(true);
                })
                .setNegativeButton(R.string.find_disagree, (dialog, which) -> callback.onChanged(false))
                .show();
    }
}
