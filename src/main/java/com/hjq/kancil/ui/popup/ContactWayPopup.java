/*
 * Builds a dialog showing one contact from the app config, chosen by Type, and copies it to the
 * clipboard on tap. Customer service shows the service QQ; business shows the business number,
 * labelled WeChat or QQ by the isWx flag.
 */
package com.hjq.kancil.ui.popup;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.hjq.demo.http.api.AppInfoApi;
import com.hjq.kancil.R;
import com.hjq.kancil.util.UserDataManager;

/** Customer service QQ or business contact (QQ or WeChat) from the app config, with a copy button. */
public class ContactWayPopup {

    /**
     * Selects which contact and title the dialog shows.
     */
    public enum Type { customerService, business }

    private final Dialog dialog;

    public ContactWayPopup(Context context, Type type) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_contact_way);
        // The contact is read once here, so the dialog keeps the value it had when built.
        AppInfoApi.Bean appData = UserDataManager.instance.getAppData();
        String contact;
        String way;
        if (type == Type.customerService) {
            ((TextView) dialog.findViewById(R.id.tvTitle)).setText("联系客服");
            contact = appData.serviceQq;
            way = "QQ";
        } else {
            ((TextView) dialog.findViewById(R.id.tvTitle)).setText("商务合作");
            contact = appData.getBusinessQq();
            way = appData.isWx() ? "微信" : "QQ";
        }
        ((TextView) dialog.findViewById(R.id.tvContact)).setText(way + "：" + contact);
        dialog.findViewById(R.id.tvCopy).setOnClickListener(v -> {
            ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip label is the way name and the clip text is the bare number, without the
            // "way：" prefix shown on screen.
            manager.setPrimaryClip(ClipData.newPlainText(way, contact));
            ToastUtils.showShort("已复制" + way + "号");
            dialog.dismiss();
        });
    }

    public void showDialog() {
        dialog.show();
    }
}
